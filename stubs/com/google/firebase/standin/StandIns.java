// Stand-in helper shared by the Firebase stand-ins (Realtime Database, Auth, Storage, Firestore, FirebaseUI).
// Not part of any Firebase library: it posts their callbacks to the main Looper, as Firebase calls back on the
// main thread and never inside the call, gives them the application Context, and wipes their in-memory state.
package com.google.firebase.standin;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

public final class StandIns {

    private StandIns() {
    }

    /** Runs the callback later on the main thread. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * The running application. Firebase takes it from its init provider; the stand-ins ask the framework's
     * ActivityThread (a hidden API that android-all exposes and Robolectric sets up).
     */
    public static Application application() {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            throw new IllegalStateException("No application is running");
        }
        return application;
    }

    /**
     * Puts the database tree back as it starts and drops its listeners; wipes the accounts, the signed-in
     * user and the auth-state listeners, and the Firestore documents. The state lives in statics, which
     * outlive a test in the same Robolectric sandbox, so tests call this first.
     */
    public static void reset() {
        FirebaseDatabase.resetStandIn();
        FirebaseAuth.resetStandIn();
        FirebaseFirestore.resetStandIn();
    }
}
