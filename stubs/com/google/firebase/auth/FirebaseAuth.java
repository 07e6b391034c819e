// Stand-in for Firebase Auth (com.google.firebase.auth): accounts kept in memory for the process, one
// signed-in user, and auth-state listeners that are called (later, on the main thread) when added and on
// every sign-in or sign-out. Creating an account signs it in, as Firebase does. Tasks complete on the main
// thread.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.standin.StandIns;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** Accounts by email. */
    private final Map<String, FirebaseUser> accounts = new LinkedHashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        tell(listener);
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public synchronized void signOut() {
        setCurrentUser(null);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(final String email, final String password) {
        final TaskCompletionSource<AuthResult> result = new TaskCompletionSource<>();
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseAuth.this) {
                    if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
                        // Failures in this stub are plain IllegalArgumentException or
                        // IllegalStateException with Firebase's message text, unlike Firebase,
                        // whose task fails with FirebaseAuthException subclasses such as
                        // FirebaseAuthUserCollisionException.
                        result.setException(new IllegalArgumentException("The email address is badly formatted."));
                    } else if (password == null || password.length() < 6) {
                        result.setException(new IllegalArgumentException("The password must be 6 characters long or more."));
                    } else if (accounts.containsKey(email)) {
                        result.setException(new IllegalStateException("The email address is already in use by another account."));
                    } else {
                        FirebaseUser user = newAccount(email, null);
                        setCurrentUser(user);
                        result.setResult(new SignedIn(user));
                    }
                }
            }
        });
        return result.getTask();
    }

    public Task<Void> sendPasswordResetEmail(final String email) {
        final TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseAuth.this) {
                    // No mail is sent in this stub. The task only succeeds when an account with
                    // this email is held in memory, unlike Firebase, which emails a password-reset
                    // link.
                    if (accounts.containsKey(email)) {
                        result.setResult(null);
                    } else {
                        result.setException(new IllegalArgumentException("There is no user record corresponding to this identifier."));
                    }
                }
            }
        });
        return result.getTask();
    }

    /**
     * Stand-in only, for the FirebaseUI sign-in screen (com.firebase.ui.auth.SignInActivity): signs in the
     * account with this email, first creating it (provider "password", this display name) if there is none.
     */
    public synchronized FirebaseUser signInFromAuthUI(String email, String displayName) {
        FirebaseUser user = accounts.get(email);
        if (user == null) {
            user = newAccount(email, displayName);
        }
        setCurrentUser(user);
        return user;
    }

    /** Stand-in only (see StandIns.reset): forgets every account, the signed-in user and the listeners. */
    public static synchronized void resetStandIn() {
        instance = null;
    }

    private FirebaseUser newAccount(String email, String displayName) {
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28),
                email, displayName, EmailAuthProvider.PROVIDER_ID);
        accounts.put(email, user);
        return user;
    }

    private void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        for (AuthStateListener listener : listeners) {
            tell(listener);
        }
    }

    private void tell(final AuthStateListener listener) {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseAuth.this) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }

    private static final class SignedIn implements AuthResult {
        private final FirebaseUser user;

        SignedIn(FirebaseUser user) {
            this.user = user;
        }

        @Override
        public String toString() {
            return "AuthResult { user = " + user.getUid() + " }";
        }
    }
}
