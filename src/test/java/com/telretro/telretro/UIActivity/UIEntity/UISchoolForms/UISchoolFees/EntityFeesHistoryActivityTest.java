/*
 * Seeds two fee months for the school, opens the fee history from the school home, and narrows it
 * with the month and class menus before widening the class filter again. choose drives each menu
 * through its two dialogs, an option and then CHOOSE. The filters change only what is shown: the
 * April record still holds both students once the class filter goes back to all roles.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Fee history: every month's record, narrowed by month and by class and widened again. */
@RunWith(RobolectricTestRunner.class)
public class EntityFeesHistoryActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        EntityHomeActivity.setEntityProfile(null);
    }

    private static void choose(EntityFeesHistoryActivity history, int menuItem, String option) {
        shadowOf(history).clickMenuItem(menuItem);
        // The first dialog picks the option and the second confirms it; both are reached as the
        // latest dialog, so the two clicks must come in this order.
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), option);
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "CHOOSE");
    }

    @Test
    public void monthAndClassFiltersKeepTheLoadedRecordsWhole() {
        AppHost host = SchoolOffice.startAsAdmin();
        SchoolOffice.seedFeeMonth("f1", "Apr-2019", "Asha", "CLASS V", "800", "Kiran", "CLASS VI", "400");
        SchoolOffice.seedFeeMonth("f2", "May-2019", "Asha", "CLASS V", "0");
        SchoolOffice.openSchoolHome(host).findViewById(R.id.button4).performClick();
        host.settle();
        EntityFeesHistoryActivity history = host.top(EntityFeesHistoryActivity.class);
        ListView list = history.findViewById(R.id.feesHistoryList);
        // There is one row per stored record, so the two seeded months give two rows.
        assertEquals(2, list.getAdapter().getCount());

        choose(history, R.id.main_menubar_month, "Apr-2019");
        choose(history, R.id.main_menubar_class, "CLASS VI");
        List<String> rows = SchoolOffice.rows(list);
        assertEquals(1, rows.size());
        // After filtering by April and CLASS VI, the row shows only Kiran, who paid 400 of the 800
        // asked.
        assertTrue(rows.get(0), rows.get(0).contains("Kiran : 400/800"));
        assertFalse(rows.get(0).contains("Asha"));

        choose(history, R.id.main_menubar_class, "All Roles");
        rows = SchoolOffice.rows(list);
        // With All Roles chosen, the April row again holds both students, Asha at 800/800, so the
        // class filter hid entries without removing them from the loaded record.
        assertTrue(rows.get(0), rows.get(0).contains("Kiran : 400/800") && rows.get(0).contains("Asha : 800/800"));
    }
}
