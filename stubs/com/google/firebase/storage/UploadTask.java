// Stand-in for Firebase Storage (com.google.firebase.storage): an upload, a play-services Task whose result
// is a TaskSnapshot; it hands every call to the Task of the upload (see StorageReference.putFile).
package com.google.firebase.storage;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Extends Task directly, whereas Firebase's UploadTask extends StorageTask, so this stub offers no
 * pause, resume, cancel or progress listeners.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    private final Task<TaskSnapshot> upload;

    UploadTask(Task<TaskSnapshot> upload) {
        this.upload = upload;
    }

    /** The state of a finished upload. */
    public static class TaskSnapshot {

        private final StorageReference reference;
        private final Uri uploadedUri;

        TaskSnapshot(StorageReference reference, Uri uploadedUri) {
            this.reference = reference;
            this.uploadedUri = uploadedUri;
        }

        public StorageMetadata getMetadata() {
            return new StorageMetadata(reference);
        }

        /** Where the upload went: the file:// Uri of the stored copy. */
        public Uri getUploadSessionUri() {
            // Firebase returns the storage server's resumable-session Uri here; this stub returns
            // the Uri it was constructed with.
            return uploadedUri;
        }
    }

    @Override
    public boolean isComplete() {
        return upload.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return upload.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return upload.isCanceled();
    }

    @Override
    public TaskSnapshot getResult() {
        return upload.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> exceptionType) throws X {
        return upload.getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return upload.getException();
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        upload.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        upload.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        upload.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        upload.addOnFailureListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        upload.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        upload.addOnFailureListener(activity, listener);
        return this;
    }
}
