/*
 * Drives the attendance history screen as an admin of the school that SchoolOffice sets up, after
 * writing two attendance days under EntityAttendance. The history is opened either from the school
 * home's reports button or from one member's home. The first test narrows the day list with the
 * month and class menu dialogs. The second checks that a member's summary counts that member's
 * entries across both days while the static list of loaded days keeps both. Each test resets
 * StandIns and clears the entity profile that EntityHomeActivity keeps in a static field.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAttendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceEntry;
import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceMaster;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUserHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUsersListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Attendance history: every day with class and month filters, and one member's summary. */
@RunWith(RobolectricTestRunner.class)
public class UIAttendanceHistoryActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        // The profile is static on EntityHomeActivity, so without this a previous test's school
        // would still be set.
        EntityHomeActivity.setEntityProfile(null);
    }

    /**
     * Only id, role, name and the present flag vary; the other arguments are the same for every
     * entry.
     */
    private static AttendanceEntry entry(String id, String role, String name, boolean present) {
        return new AttendanceEntry(id, role, name, "", "", true, present);
    }

    /**
     * Day d1 (05-Apr-2019) holds Asha of CLASS V present and Kiran of CLASS VI absent. Day d2
     * (06-May-2019) holds Asha absent, so member m1 has one present and one absent across the two
     * days.
     */
    private static void seedDays() {
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        db.child("EntityAttendance").child("d1").setValue(new AttendanceMaster("d1", SchoolOffice.SCHOOL, "", "05-Apr-2019",
                "Apr day", "", 1, 2, SchoolOffice.SCHOOL, null,
                new ArrayList<>(Arrays.asList(entry("m1", "CLASS V", "Asha", true), entry("k1", "CLASS VI", "Kiran", false))), null));
        db.child("EntityAttendance").child("d2").setValue(new AttendanceMaster("d2", SchoolOffice.SCHOOL, "", "06-May-2019",
                "May day", "", 1, 1, SchoolOffice.SCHOOL, null,
                new ArrayList<>(Arrays.asList(entry("m1", "CLASS V", "Asha", false))), null));
    }

    /**
     * Clicks the menu item, lets pending work run with idle, then picks the option by its button
     * text and confirms with CHOOSE. The dialog is looked up only after idle, and the confirm uses
     * whichever dialog is latest at that point.
     */
    private static void choose(UIAttendanceHistoryActivity history, int menuItem, String option) {
        shadowOf(history).clickMenuItem(menuItem);
        SchoolOffice.idle();
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), option);
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "CHOOSE");
    }

    @Test
    public void everyDayFilteredByMonthAndClass() {
        AppHost host = SchoolOffice.startAsAdmin();
        seedDays();
        SchoolOffice.openSchoolHome(host).findViewById(R.id.button5reports).performClick();
        host.settle();
        UIAttendanceHistoryActivity history = host.top(UIAttendanceHistoryActivity.class);
        ListView list = history.findViewById(R.id.attendanceHistoryList);
        // With no filter, each seeded day is one row: 2.
        assertEquals(2, list.getAdapter().getCount());

        // Apr-2019 keeps only d1, so 1 row remains.
        choose(history, R.id.main_menubar_month, "Apr-2019");
        assertEquals(1, list.getAdapter().getCount());
        // The class filter applies on top of the month filter. It drops Kiran's CLASS VI entry
        // from d1, so the single row shows Asha with 1 present and 0 absent.
        choose(history, R.id.main_menubar_class, "CLASS V");
        List<String> rows = SchoolOffice.rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Asha") && rows.get(0).contains("Presents: 1 Absents: 0"));
        assertFalse(rows.get(0).contains("Kiran"));
    }

    @Test
    public void memberSummaryLeavesTheLoadedDaysWhole() {
        AppHost host = SchoolOffice.startAsAdmin();
        seedDays();
        SchoolOffice.openSchoolHome(host);
        // Row 0 of the first class is opened; the totals asserted below match Asha (m1), who
        // appears in both days.
        EntityUsersListActivity members = SchoolOffice.openClass(host, 0);
        SchoolOffice.clickRow((ListView) members.findViewById(R.id.listEntityUsers), 0);
        host.settle();
        host.top(EntityUserHomeActivity.class).findViewById(R.id.buttonUserAttendance).performClick();
        host.settle();
        ListView list = host.top(UIAttendanceHistoryActivity.class).findViewById(R.id.attendanceHistoryList);
        List<String> rows = SchoolOffice.rows(list);
        assertEquals(1, rows.size());
        // 2 entries: present on d1 and absent on d2.
        assertTrue(rows.get(0), rows.get(0).contains("Total Entries: 2 Presents: 1 Absents: 1"));
        // Building the member summary must leave the static list of loaded days whole, so d1 and
        // d2 are both still there.
        assertEquals(2, EntityHomeActivity.getAllAttendance.size());
    }
}
