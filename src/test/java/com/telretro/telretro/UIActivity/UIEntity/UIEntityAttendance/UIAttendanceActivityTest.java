/*
 * Tests the daily attendance screen that a school admin opens from a class's member list. The
 * admin marks students, confirms the save, and lands on the attendance history. The test then
 * checks the texts recorded by the gateway rule and the stored day record. Further tests cover
 * confirming again after coming back from the history, finding today's stored day when the device
 * language differs, and refusing a member who is not an admin.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAttendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceEntry;
import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceMaster;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUsersListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


/** A class's daily attendance: the absent are texted and the day is stored. */
@RunWith(RobolectricTestRunner.class)
public class UIAttendanceActivityTest {

    /**
     * The rule records each outgoing text as a map with "MobileNumbers" and "Message" keys, for
     * the asserts below.
     */
    @Rule
    public final SchoolOffice.Gateway gateway = new SchoolOffice.Gateway();

    @Before
    public void freshStart() {
        StandIns.reset();
        EntityHomeActivity.setEntityProfile(null);
    }

    @Test
    public void firstDayIsSavedWithTheClassAndTheAbsentAreTexted() throws Exception {
        final AppHost host = SchoolOffice.startAsAdmin();
        SchoolOffice.openSchoolHome(host);
        // Opens the member list of the first class, from which attendance is taken.
        EntityUsersListActivity members = SchoolOffice.openClass(host, 0);
        shadowOf(members).clickMenuItem(R.id.takeAttendance);
        host.settle();
        UIAttendanceActivity attendance = host.top(UIAttendanceActivity.class);
        assertTrue(attendance.getSupportActionBar().getTitle().toString().startsWith("Attendance - "));

        ListView list = attendance.findViewById(R.id.listStudentsAttendance);
        assertEquals(2, list.getAdapter().getCount());
        // Toggling the second student, Ravi, marks him absent; the other stays present.
        list.getAdapter().getView(1, null, list).findViewById(R.id.toggleButtonAttendance).performClick();
        shadowOf(attendance).clickMenuItem(R.id.main_menubar_save_attendance);
        // Saving first asks for confirmation, and nothing is stored until "Yes" is pressed.
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "Yes");
        // The save finishes asynchronously, so the test waits until the history screen is on top.
        SchoolOffice.waitFor(host, () -> host.top() instanceof UIAttendanceHistoryActivity);

        // One text goes out, one per absent student.
        assertEquals(1, gateway.getMessages().size());
        assertEquals("919123456780", gateway.getMessages().get(0).get("MobileNumbers"));
        assertTrue(gateway.getMessages().get(0).get("Message").contains("Ravi is marked ABSENT today - Green Valley School"));

        DataSnapshot records = AppHost.read("EntityAttendance");
        assertEquals(1, records.getChildrenCount());
        AttendanceMaster day = records.getChildren().iterator().next().getValue(AttendanceMaster.class);
        assertEquals(1, day.getNumOfAbsent());
        assertEquals(2, day.getNumOfStudents());
        // Every entry carries the class title "CLASS V", and only Ravi is marked not present.
        for (AttendanceEntry entry : day.getAllUsers()) {
            assertEquals("CLASS V", entry.getEntityUserProfileRoleTitle());
            assertEquals(!entry.getEntityUserName().equals("Ravi"), entry.isPresent());
        }
        // The history screen lists the one day just saved.
        assertEquals(1, ((ListView) host.top().findViewById(R.id.attendanceHistoryList)).getAdapter().getCount());
    }

    @Test
    public void backFromTheHistoryAfterSavingSaveAsksAgain() throws Exception {
        final AppHost host = SchoolOffice.startAsAdmin();
        SchoolOffice.openSchoolHome(host);
        shadowOf(SchoolOffice.openClass(host, 0)).clickMenuItem(R.id.takeAttendance);
        host.settle();
        shadowOf(host.top(UIAttendanceActivity.class)).clickMenuItem(R.id.main_menubar_save_attendance);
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "Yes");
        SchoolOffice.waitFor(host, () -> host.top() instanceof UIAttendanceHistoryActivity);

        host.top().finish();
        host.settle();
        // Pressing save again after coming back from the history shows the confirmation again
        // instead of saving straight away.
        shadowOf(host.top(UIAttendanceActivity.class)).clickMenuItem(R.id.main_menubar_save_attendance);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertNotNull(SchoolOffice.find(asked.getWindow().getDecorView(), "Save Attendance?"));
    }

    @Test
    public void todaysStoredDayIsFoundOnADeviceInAnotherLanguage() {
        // The default locale is saved first and restored in finally, so the switch below cannot
        // affect later tests.
        Locale before = Locale.getDefault();
        try {
            final AppHost host = SchoolOffice.startAsAdmin();
            // Today's date is formatted with English month names, the form in which the day record
            // is seeded.
            String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
            FirebaseDatabase.getInstance().getReference().child("EntityAttendance/day1").setValue(
                    new AttendanceMaster("day1", SchoolOffice.SCHOOL, "u", today, today, "", 0, 2, SchoolOffice.SCHOOL, null, null, null));
            // The locale is switched only after sign-in. Month names then come out in Chinese, so
            // looking up today with a locale-dependent date format would miss the stored day.
            Locale.setDefault(Locale.CHINA);
            SchoolOffice.openSchoolHome(host);
            shadowOf(SchoolOffice.openClass(host, 0)).clickMenuItem(R.id.takeAttendance);
            host.settle();
            host.top(UIAttendanceActivity.class);
            // Opening attendance finds the stored day for today and does not create a second
            // record.
            assertEquals(1, AppHost.read("EntityAttendance").getChildrenCount());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aMemberWhoIsNotAnAdminCannotTakeAttendance() {
        AppHost host = AppHost.start("parent@example.com", "Parent");
        // The school is seeded with a different uid, "principal-uid", so the signed-in parent is
        // only a member of it.
        SchoolOffice.seedSchool("principal-uid");
        SchoolOffice.openSchoolHome(host);
        EntityUsersListActivity members = SchoolOffice.openClass(host, 0);
        shadowOf(members).clickMenuItem(R.id.takeAttendance);
        host.settle();
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the member list on top; no attendance screen is opened.
        host.top(EntityUsersListActivity.class);
    }
}
