/*
 * Robolectric tests of Permissions helpers: focusing the home feed on a user, an entity or a
 * selfie state, banning a user by authId, and finding an assignment of the same task made today
 * with a matching mobile or Aadhaar number. The helpers report through statics on
 * ActionHomeActivity and UIPostNEWSActivity, which setup resets, and through activities they start
 * from a plain Activity, read with started(). Database work is asynchronous, so each check idles
 * the main looper before reading results.
 */
package com.telretro.telretro.Module.ClassUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassTasks.TaskAssigned;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Seeds;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Focusing the feed, banning a user, and the duplicate mobile/Aadhaar check of a task. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * A bare activity used only as the context that starts the home screen.
     */
    private Activity screen;

    @Before
    public void freshStart() {
        StandIns.reset();
        ActionHomeActivity.focusOn = Commons.FOCUS_ON_NONE;
        ActionHomeActivity.focusOnUserProfile = null;
        UIPostNEWSActivity.duplicateBaseNewsPostId = "";
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent started() {
        // Idling first lets any database callback that starts an activity run; the call then takes
        // the next started intent off the queue, or null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void focusOnAUserOpensHomeOnlyForAKnownUser() {
        Seeds.user("Bina", "bina@example.com", "bina-auth");
        Permissions.focusThisUser("bina-auth", screen);
        // Bina exists, so the home screen opens focused on her profile.
        assertEquals(ActionHomeActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(Commons.FOCUS_ON_USER, ActionHomeActivity.focusOn);
        assertEquals("Bina", ActionHomeActivity.focusOnUserProfile.getName());

        // An unknown authId starts nothing, though the id itself is still recorded.
        Permissions.focusThisUser("ghost-auth", screen);
        assertNull(started());
        assertEquals("ghost-auth", ActionHomeActivity.focusUserAuthId);
    }

    @Test
    public void focusOnAnEntityOrAStateOpensHome() {
        Permissions.focusThisEntity("school-1", "Green School", screen);
        assertEquals(ActionHomeActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(Commons.FOCUS_ON_ENTITY, ActionHomeActivity.focusOn);
        assertEquals("Green School", ActionHomeActivity.focusEntityName);

        // A selfie state focus opens home the same way and keeps the state code.
        Permissions.focusThisSelfieState("MH", screen);
        assertEquals(ActionHomeActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(Commons.FOCUS_ON_SELFIE, ActionHomeActivity.focusOn);
        assertEquals("MH", ActionHomeActivity.focusSelfieState);
    }

    @Test
    public void banningMarksTheUsersProfile() {
        UserAuthProfile spammer = Seeds.user("Spammer", "spam@example.com", "spam-auth");
        Permissions.banThisUserAuthId("spam-auth");
        shadowOf(Looper.getMainLooper()).idle();
        // The ban sets the admin permission field while the rest of the profile, such as the name,
        // stays as it was.
        assertEquals(Commons.ADMIN_USER_PERMISSION_BANNED,
                AppHost.read("userProfile/" + spammer.getId()).getValue(UserAuthProfile.class).getAdminPermissions());
        assertEquals("Spammer", AppHost.read("userProfile/" + spammer.getId() + "/name").getValue(String.class));
    }

    /**
     * Writes one assignment of task t1 under planetTaskAssigned; the base post id is post- plus
     * the key, so the value the check reports names the record that matched.
     */
    private void assigned(String key, String endDate, String mobile, String aadhar) {
        Identification person = new Identification();
        person.setMobile(mobile);
        person.setAadharNo(aadhar);
        TaskAssigned assigned = new TaskAssigned();
        assigned.setId(key);
        assigned.setTaskId("t1");
        assigned.setEndDateOfTask(endDate);
        assigned.setPerson(person);
        assigned.setBaseDataNewsPostId("post-" + key);
        FirebaseDatabase.getInstance().getReference().child("planetTaskAssigned").child(key).setValue(assigned);
    }

    @Test
    public void duplicateMobileOrAadhaarOnTheSameDay() {
        // end dates as UIPostNEWSActivity stores them
        SimpleDateFormat stored = new SimpleDateFormat("dd-MMM-yyyy");
        Calendar now = Calendar.getInstance();
        String today = stored.format(now.getTime());
        now.add(Calendar.DATE, -1);
        // a1 ended yesterday, a2 ends today, and a3 has today's day of month in January 2001, so a
        // check matching on the day alone would take it for today.
        assigned("a1", stored.format(now.getTime()), "9000000001", "1111");
        assigned("a2", today, "9000000002", "2222");
        assigned("a3", today.substring(0, 2) + "-Jan-2001", "9000000003", "3333");

        // a1's own numbers find nothing because its end date is not today.
        Permissions.checkForDuplicateMobileOrAadharTaskAssigned("9000000001", "1111", "t1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UIPostNEWSActivity.duplicateBaseNewsPostId);

        // a2's mobile with another Aadhaar matches, and so does another mobile with a2's Aadhaar:
        // either number is enough.
        Permissions.checkForDuplicateMobileOrAadharTaskAssigned("9000000002", "9999", "t1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("post-a2", UIPostNEWSActivity.duplicateBaseNewsPostId);

        // Cleared between checks so each assertion sees only the result of the call that follows.
        UIPostNEWSActivity.duplicateBaseNewsPostId = "";
        Permissions.checkForDuplicateMobileOrAadharTaskAssigned("9000000009", "2222", "t1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("post-a2", UIPostNEWSActivity.duplicateBaseNewsPostId);

        // the same day of month in an earlier month is not today
        UIPostNEWSActivity.duplicateBaseNewsPostId = "";
        Permissions.checkForDuplicateMobileOrAadharTaskAssigned("9000000003", "3333", "t1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UIPostNEWSActivity.duplicateBaseNewsPostId);
    }
}
