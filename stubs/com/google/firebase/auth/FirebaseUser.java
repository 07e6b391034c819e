// Stand-in for Firebase Auth (com.google.firebase.auth): an account of the in-memory auth stand-in.
// Email verification mails go nowhere here, so an email stays unverified.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.standin.StandIns;

import java.util.Collections;
import java.util.List;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String displayName;
    private final UserInfo provider;

    FirebaseUser(String uid, String email, String displayName, final String providerId) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.provider = new UserInfo() {
            @Override
            public String getProviderId() {
                return providerId;
            }

            @Override
            public String toString() {
                return "UserInfo { providerId = " + providerId + " }";
            }
        };
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** No account of the stand-in has a phone number. */
    public String getPhoneNumber() {
        return null;
    }

    /**
     * This stub lists only the account's sign-in provider, unlike Firebase, whose list also holds
     * an entry with the provider id "firebase".
     */
    public List<? extends UserInfo> getProviderData() {
        return Collections.singletonList(provider);
    }

    public boolean isEmailVerified() {
        return false;
    }

    public Task<Void> sendEmailVerification() {
        final TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                result.setResult(null);
            }
        });
        return result.getTask();
    }
}
