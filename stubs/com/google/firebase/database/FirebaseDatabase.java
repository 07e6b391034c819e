// Stand-in for the Firebase Realtime Database (com.google.firebase.database): the entry point to the one
// in-memory tree of the process (see Tree).
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    /** Stand-in only (see StandIns.reset): empties the tree and drops every listener. */
    public static void resetStandIn() {
        Tree.reset();
    }
}
