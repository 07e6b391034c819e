package com.telretro.telretro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part of running the app under Robolectric: starts each activity that the app
 * starts, on top of a back stack, pauses the one below, hands results back to the activity that
 * asked for them, and lets finished activities go, until the main Looper has nothing left to do.
 * The sign-in screen is filled in with the given email and name when it comes up.
 */
public class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity on the stack, whether its starter asked for a result. */
    private final List<Boolean> forResult = new ArrayList<>();
    /** Typed into the sign-in screen; with no email the sign-in screen is left up. */
    public String email;
    public String name;

    public AppHost(String email, String name) {
        this.email = email;
        this.name = name;
    }

    /** Launches the app at its launcher, MainActivity, and runs until it settles. */
    public static AppHost start(String email, String name) {
        AppHost host = new AppHost(email, name);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), false);
        host.settle();
        return host;
    }

    /** Closes the app: every activity on the stack is paused and destroyed, top first. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        stack.clear();
        forResult.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("on top: " + top.getClass().getName() + ", not " + type.getName());
        }
        return (T) top;
    }

    private void launch(Intent intent, boolean resultAsked) {
        forResult.add(resultAsked);
        if (!stack.isEmpty()) {
            // ActivityController stops an activity keeping its window going; on a device the window
            // is stopped too and no longer laid out (restart() starts it again, in performRestart)
            Activity below = stack.get(stack.size() - 1).pause().stop().get();
            WindowManagerGlobal.getInstance().setStoppedState(below.getActivityToken(), true);
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, copy(intent)).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A copy of an intent as a device hands it over: written to a parcel and read back. */
    private static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(AppHost.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** Runs the main Looper and follows started and finished activities until nothing changes. */
    public void settle() {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!step()) {
                return;
            }
        }
    }

    private boolean step() {
        // Robolectric records every start twice, in one list with its request code (-1 for a
        // plain start) and in one without: both are taken together.
        ShadowActivity shadow = shadowOf(top());
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        if (next != null) {
            shadow.getNextStartedActivity();
            // an intent for another app (a picker, a browser) has no component here and is dropped
            if (next.intent.getComponent() != null) {
                launch(next.intent, next.requestCode >= 0);
                if (email != null && next.intent.getComponent().getClassName().equals(SignInActivity.class.getName())) {
                    signIn();
                }
            }
            return true;
        }
        if (top().isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
            boolean resultAsked = forResult.remove(forResult.size() - 1);
            ShadowActivity finishedShadow = shadowOf(finished.get());
            finished.pause().stop().destroy();
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (resultAsked) {
                Intent result = finishedShadow.getResultIntent();
                shadowOf(below.get()).receiveResult(finished.getIntent(), finishedShadow.getResultCode(),
                        result == null ? null : copy(result));
            }
            below.restart().resume();
            return true;
        }
        return false;
    }

    private void signIn() {
        Activity signIn = top();
        ((EditText) signIn.findViewById(SignInActivity.ID_EMAIL)).setText(email);
        ((EditText) signIn.findViewById(SignInActivity.ID_NAME)).setText(name);
        signIn.findViewById(SignInActivity.ID_SIGN_IN).performClick();
    }

    /** Reads a node of the database stand-in, as the app would, and waits for the answer. */
    public static DataSnapshot read(String path) {
        final DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    /** The texts that show on the top screen, in view order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
