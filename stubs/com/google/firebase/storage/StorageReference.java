// Stand-in for Firebase Storage (com.google.firebase.storage): a stored file, kept at
// <files folder>/storage/<path> of the running application (the Context comes from StandIns.application()).
// putFile copies the bytes that the ContentResolver reads from the Uri; getDownloadUrl gives the file:// Uri
// of the stored copy. Both finish later on the main thread.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.standin.StandIns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        for (String name : pathString.split("/")) {
            if (!name.isEmpty()) {
                childPath.append('/').append(name);
            }
        }
        return new StorageReference(childPath.toString());
    }

    File file() {
        return new File(StandIns.application().getFilesDir(), "storage" + path);
    }

    public UploadTask putFile(final Uri uri) {
        final TaskCompletionSource<UploadTask.TaskSnapshot> result = new TaskCompletionSource<>();
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                File file = file();
                try {
                    if (path.isEmpty()) {
                        throw new IOException("Cannot upload to the root of the storage");
                    }
                    Context context = StandIns.application();
                    file.getParentFile().mkdirs();
                    InputStream in = context.getContentResolver().openInputStream(uri);
                    if (in == null) {
                        throw new FileNotFoundException("Cannot read " + uri);
                    }
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int count;
                            while ((count = in.read(buffer)) != -1) {
                                out.write(buffer, 0, count);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    result.setResult(new UploadTask.TaskSnapshot(StorageReference.this, Uri.fromFile(file)));
                } catch (IOException | RuntimeException e) {
                    file.delete();
                    // The Task fails with the raw IOException or RuntimeException, where Firebase
                    // Storage fails it with a StorageException.
                    result.setException(e);
                }
            }
        });
        return new UploadTask(result.getTask());
    }

    public Task<Uri> getDownloadUrl() {
        final TaskCompletionSource<Uri> result = new TaskCompletionSource<>();
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                File file = file();
                if (file.isFile()) {
                    result.setResult(Uri.fromFile(file));
                } else {
                    // Fails with a FileNotFoundException, where Firebase Storage fails the Task
                    // with a StorageException whose code is ERROR_OBJECT_NOT_FOUND.
                    result.setException(new FileNotFoundException("Object does not exist at location " + path));
                }
            }
        });
        return result.getTask();
    }

    /** The path in the storage, from its root. */
    @Override
    public String toString() {
        return path.isEmpty() ? "/" : path;
    }
}
