// Stand-in for Cloud Firestore (com.google.firebase.firestore): in-memory documents for the process, each
// the stored object converted to a Map as Firestore converts it (see BeanMapper), kept by its path
// ("collection/document/collection/document..."). Tasks complete later on the main thread.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Documents by path. */
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Stand-in only (see StandIns.reset): forgets every document. */
    public static synchronized void resetStandIn() {
        instance = null;
    }
}
