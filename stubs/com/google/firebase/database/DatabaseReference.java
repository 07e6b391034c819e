// Stand-in for the Firebase Realtime Database (com.google.firebase.database): a location in the in-memory
// tree. setValue stores the object converted as Firebase converts it (null or removeValue deletes the node),
// at once; listeners, the completion listener and the returned Task hear of it later on the main thread.
// push() makes Firebase-style 20-character keys that sort in creation order.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.standin.BeanMapper;
import com.google.firebase.standin.StandIns;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static long lastPushTime;
    private static final int[] lastRandomChars = new int[12];

    /** Called when a write has been stored; error is null on success. */
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(List<String> path) {
        super(path);
    }

    static List<String> split(String pathString) {
        List<String> keys = new ArrayList<>();
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(split(pathString));
        return new DatabaseReference(childPath);
    }

    /** A child with a new key: 8 characters of the time in ms, then 12 that go up within the same ms. */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now > lastPushTime) {
            lastPushTime = now;
            for (int i = 0; i < lastRandomChars.length; i++) {
                lastRandomChars[i] = random.nextInt(64);
            }
        } else {
            // same (or an earlier) millisecond: count up so the key still sorts after the last one
            int i = lastRandomChars.length - 1;
            while (i >= 0 && lastRandomChars[i] == 63) {
                lastRandomChars[i] = 0;
                i--;
            }
            if (i < 0) {
                lastPushTime++;
            } else {
                lastRandomChars[i]++;
            }
        }
        char[] key = new char[20];
        long time = lastPushTime;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        }
        return new String(key);
    }

    /** The last key of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        return write(value, null);
    }

    public void setValue(Object value, CompletionListener listener) {
        write(value, listener);
    }

    public Task<Void> removeValue() {
        return write(null, null);
    }

    /** Runs the handler once on the node's current value and stores what it leaves; onComplete comes later. */
    public void runTransaction(final Transaction.Handler handler) {
        MutableData data = new MutableData(Tree.get(path));
        final Transaction.Result result = handler.doTransaction(data);
        Tree.set(path, result.data.value);
        final DataSnapshot stored = new DataSnapshot(this, Tree.get(path));
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                handler.onComplete(null, true, stored);
            }
        });
    }

    private Task<Void> write(Object value, final CompletionListener listener) {
        Tree.set(path, BeanMapper.toPlain(value));
        final TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(null, DatabaseReference.this);
                }
                done.setResult(null);
            }
        });
        return done.getTask();
    }

    /** The path of the location, from the root of the tree. */
    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
