/*
 * Drives the app from launch to the home screen through AppHost and checks what signing in leaves
 * behind. It checks the userProfile and entityUserProfile records and the static
 * MainActivity.userProfile. It also checks ActionHomeActivity.assignedRoles, the notification
 * channel, the welcome toast, and which activity ends up on top. Every test starts from
 * StandIns.reset(), so a later sign-in does not see profiles from an earlier test.
 */
package com.telretro.telretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIAction.ActionNewsFragment;
import com.telretro.telretro.UIActivity.UIAction.ActionProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in, the profile record, the messaging token and signing out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
    }

    @Test
    public void newUserGetsOneProfileWithEarthRoleAndLandsOnTheNewsTab() {
        // start signs in with this email and name on the sign-in screen and runs until no more
        // activities start or finish.
        AppHost host = AppHost.start("asha@example.com", "Asha");

        // top(Class) throws an AssertionError when another activity is on top, which fails the
        // test.
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.homeContainer) instanceof ActionNewsFragment);
        DataSnapshot profiles = AppHost.read("userProfile");
        // Exactly one profile record must exist after a first sign-in.
        assertEquals(1, profiles.getChildrenCount());
        UserAuthProfile me = profiles.getChildren().iterator().next().getValue(UserAuthProfile.class);
        assertEquals("Asha", me.getName());
        // The profile is tied to the signed-in account by its uid.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), me.getAuthId());
        assertEquals("EMAIL", me.getMainAuthProfileType());
        // The first assigned role points at the Earth entity.
        assertEquals(MainActivity.EARTH_ENTITYID, me.getUserAssignedRoles().get(0).getEntityProfileId());
        // A single entityUserProfile record must link the new user to the Earth entity.
        DataSnapshot members = AppHost.read("entityUserProfile");
        assertEquals(1, members.getChildrenCount());
        assertEquals(MainActivity.EARTH_ENTITYID,
                members.getChildren().iterator().next().getValue(EntityUserProfile.class).getEntityProfileId());
        // the Earth role and the one in the user's own channel
        assertEquals(2, ActionHomeActivity.assignedRoles.size());
    }

    @Test
    public void returningUserIsWelcomedAndKeepsTheSameProfile() {
        // close destroys every activity; signing out afterwards makes the next start show the
        // sign-in screen again, where the same email is typed.
        AppHost.start("ravi@example.com", "Ravi").close();
        FirebaseAuth.getInstance().signOut();

        AppHost host = AppHost.start("ravi@example.com", "Ravi");

        host.top(ActionHomeActivity.class);
        // A returning user is greeted by name through a toast.
        assertEquals("Welcome Ravi!", ShadowToast.getTextOfLatestToast());
        // The count stays at one, so signing in again reuses the existing profile and does not add
        // one.
        assertEquals(1, AppHost.read("userProfile").getChildrenCount());
    }

    @Test
    public void homeCreatesTheNotificationChannelAndStoresAToken() {
        AppHost.start("meena@example.com", "Meena");

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up by its id, PLTSKL.
        assertNotNull(manager.getNotificationChannel("PLTSKL"));
        // The profile key comes from the static MainActivity.userProfile list that sign-in fills.
        String key = MainActivity.userProfile.get(0).getId();
        String token = AppHost.read("userProfile/" + key).getValue(UserAuthProfile.class).getFirebaseMessagingToken();
        // Reading the stored record confirms the token was written to the database and not only
        // held in memory.
        assertFalse(token == null || token.isEmpty());
    }

    @Test
    public void logoutFromTheProfileTabReturnsToSignIn() {
        AppHost host = AppHost.start("tara@example.com", "Tara");
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(1).select();
        // Runs the queued fragment transaction so the profile fragment is in the container before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.homeContainer) instanceof ActionProfileFragment);

        // The settings icon on the profile tab opens the sign-out confirmation dialog.
        home.findViewById(R.id.imageSettings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button confirms signing out.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no email set, AppHost leaves the sign-in screen up instead of signing in again.
        host.email = null;
        // Lets the sign-out finish and the sign-in activity start and come to the top.
        host.settle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        host.top(SignInActivity.class);
    }
}
