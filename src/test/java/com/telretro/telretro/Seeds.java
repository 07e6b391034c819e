/*
 * Seeds user profiles into the database under userProfile and drives the app's latest AlertDialog
 * from tests. user builds a profile with a fresh push key and writes it through save, which idles
 * the main looper so queued main-thread work runs before the test goes on. The dialog helpers all
 * read ShadowDialog's latest dialog, so they must be called after the intended dialog is shown and
 * before another opens. answer fills the first EditText found depth-first, then presses the
 * positive button through press.
 */
package com.telretro.telretro;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;

import org.robolectric.shadows.ShadowDialog;

/** Small helpers for the search, settings and admin tests: seeded users and the app's dialogs. */
public class Seeds {

    /** A user profile as the app stores it, under a push key. */
    public static UserAuthProfile user(String name, String email, String authId) {
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        UserAuthProfile user = new UserAuthProfile();
        // The push key becomes the profile's id, and save writes under that same id, so the stored
        // key and getId() agree.
        user.setId(db.child("userProfile").push().getKey());
        user.setAuthId(authId);
        user.setName(name);
        user.setEmail(email);
        // The email also serves as the main auth profile type value.
        user.setMainAuthProfileTypeValue(email);
        user.setMainFlavor("telretro");
        save(user);
        return user;
    }

    /**
     * Overwrites whatever is stored at userProfile/<id>, so the profile's id must be set, as user
     * does before calling it.
     */
    public static void save(UserAuthProfile user) {
        FirebaseDatabase.getInstance().getReference().child("userProfile").child(user.getId()).setValue(user);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The signed-in user made a super admin, as data. */
    public static void makeMeSuperAdmin() {
        // Only the first entry of MainActivity.userProfile is changed, so the app must already
        // hold the signed-in profile; save then stores the flag so a later read sees it too.
        MainActivity.userProfile.get(0).setSuperPlanetAdmin(true);
        save(MainActivity.userProfile.get(0));
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String title() {
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    public static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Types into the latest dialog's text field and presses its positive button. */
    public static void answer(String text) {
        AlertDialog dialog = dialog();
        editText(dialog.getWindow().getDecorView()).setText(text);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    public static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
