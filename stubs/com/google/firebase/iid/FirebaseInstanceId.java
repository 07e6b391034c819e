// Stand-in for Firebase Instance ID (com.google.firebase.iid): a random id and messaging token made once per
// process (the install of the stand-in), handed out through a Task that completes later on the main thread.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.standin.StandIns;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final String TOKEN_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static FirebaseInstanceId instance;

    private final String id;
    private final String token;

    private FirebaseInstanceId() {
        SecureRandom random = new SecureRandom();
        // A new id is made in each process, unlike Firebase, which keeps the instance id across
        // restarts until the app's data is cleared or the id is deleted.
        id = randomText(random, 22);
        token = id + ":" + randomText(random, 140);
    }

    private static String randomText(SecureRandom random, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
        }
        return text.toString();
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final TaskCompletionSource<InstanceIdResult> result = new TaskCompletionSource<>();
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                result.setResult(new InstanceIdResult() {
                    @Override
                    public String getToken() {
                        return token;
                    }

                    @Override
                    public String toString() {
                        return "InstanceIdResult { id = " + id + " }";
                    }
                });
            }
        });
        return result.getTask();
    }
}
