/*
 * Opens the seeded class's April fees, prints the slips from the menu, and checks the sheet built
 * for them.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import static org.junit.Assert.assertEquals;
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

/** The class's fee slips, four to a printed row. */
@RunWith(RobolectricTestRunner.class)
public class EntityFeeSlipActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        EntityHomeActivity.setEntityProfile(null);
    }

    @Test
    public void slipSheetShowsEachStudentsSlip() {
        AppHost host = SchoolOffice.startAsAdmin();
        shadowOf(SchoolOffice.openAprilFees(host)).clickMenuItem(R.id.main_menubar_print_slips);
        host.settle();

        ListView sheet = host.top(EntityFeeSlipActivity.class).findViewById(R.id.listStudentsFeeSlip);
        // Two students give a single list row, since one row holds up to four slips side by side.
        assertEquals(1, sheet.getAdapter().getCount());
        // rows joins each text of a row with "|", so both slips appear in one string, each with
        // name, class and roll number, month, fee and amount paid.
        assertEquals("Name: Asha|Class: CLASS V  Roll No: 1|Month: Apr-2019|Fee: 800|Paid: 0"
                + "|Name: Ravi|Class: CLASS V  Roll No: 1|Month: Apr-2019|Fee: 800|Paid: 0", SchoolOffice.rows(sheet).get(0));
    }
}
