// Stand-in for Cloud Firestore (com.google.firebase.firestore): one document of the in-memory store. set
// replaces it with the object converted to a Map at once; the Tasks complete later on the main thread.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.standin.BeanMapper;
import com.google.firebase.standin.StandIns;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<Void> set(Object data) {
        final TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        Object plain = BeanMapper.toPlain(data);
        if (plain instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> document = (Map<String, Object>) plain;
            synchronized (firestore) {
                firestore.documents.put(path, document);
            }
            finish(result, null);
        } else {
            // A value that is not an object or Map fails the returned Task here, whereas
            // Firestore's set throws IllegalArgumentException at once.
            finish(result, new IllegalArgumentException("A document must be an object or a Map, not " + data));
        }
        return result.getTask();
    }

    public Task<DocumentSnapshot> get() {
        final TaskCompletionSource<DocumentSnapshot> result = new TaskCompletionSource<>();
        final Map<String, Object> document;
        synchronized (firestore) {
            document = firestore.documents.get(path);
        }
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                result.setResult(new DocumentSnapshot(document));
            }
        });
        return result.getTask();
    }

    private static void finish(final TaskCompletionSource<Void> result, final Exception error) {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    result.setResult(null);
                } else {
                    result.setException(error);
                }
            }
        });
    }
}
