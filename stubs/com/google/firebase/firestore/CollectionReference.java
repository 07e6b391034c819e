// Stand-in for Cloud Firestore (com.google.firebase.firestore): a collection of the in-memory documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;

public class CollectionReference {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        // Joins the paths with no check, unlike Firestore, which throws IllegalArgumentException
        // for an empty path or one that does not name a document.
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    /** Stores the object as a new document with a generated 20-character id. */
    public Task<DocumentReference> add(Object data) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        final DocumentReference document = document(id.toString());
        final TaskCompletionSource<DocumentReference> result = new TaskCompletionSource<>();
        document.set(data).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    result.setResult(document);
                } else {
                    result.setException(task.getException());
                }
            }
        });
        return result.getTask();
    }
}
