// Stand-in for Firebase Storage (com.google.firebase.storage): the entry point to the stored files, which
// live under the app's files folder, in storage/<path> (see StorageReference).
package com.google.firebase.storage;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /** The root of the stored files. */
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
