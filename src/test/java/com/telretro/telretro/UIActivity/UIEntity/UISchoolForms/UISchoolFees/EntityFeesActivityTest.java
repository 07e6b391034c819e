/*
 * Runs a class's monthly fee screen end to end and checks both the rows on screen and the
 * FeesMaster records stored under EntityFeesTest, one per month. The gateway rule captures
 * outgoing text messages so the reminder can be checked. mastersByMonth and entryOf re-read the
 * database to find a month's record and a student's entry in it. The main test depends on its
 * order: the payment, reminder, class-wide update, printed slip and month switch each build on the
 * data the step before left.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeEntryTemplate;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesEntry;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesMaster;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;


/** A class's monthly fees: a payment, the whole class, a slip, the reminder and another month. */
@RunWith(RobolectricTestRunner.class)
public class EntityFeesActivityTest {

    @Rule
    public final SchoolOffice.Gateway gateway = new SchoolOffice.Gateway();

    @Before
    public void freshStart() {
        StandIns.reset();
        EntityHomeActivity.setEntityProfile(null);
        // The affiliation code starts at "VB" so that the logo tap later can be seen changing it
        // to "BSS".
        EntityHomeActivity.entityFormsAffiliationCode = "VB";
    }

    private static Map<String, FeesMaster> mastersByMonth() {
        // Records are keyed by month, so a second record for the same month would replace the
        // first in this map.
        Map<String, FeesMaster> byMonth = new HashMap<>();
        for (DataSnapshot record : AppHost.read("EntityFeesTest").getChildren()) {
            FeesMaster master = record.getValue(FeesMaster.class);
            byMonth.put(master.getMonthOfFees(), master);
        }
        return byMonth;
    }

    private static FeesEntry entryOf(FeesMaster master, String name) {
        for (FeesEntry entry : master.getAllUsers()) {
            if (entry.getEntityUserName().equals(name)) {
                return entry;
            }
        }
        // A missing student fails the test, with the name as the failure message.
        throw new AssertionError(name);
    }

    @Test
    public void paymentUpdateAllSlipReminderAndMonthSwitch() throws Exception {
        final AppHost host = SchoolOffice.startAsAdmin();
        EntityFeesActivity fees = SchoolOffice.openAprilFees(host);
        assertEquals("FEE - Apr-2019", fees.getSupportActionBar().getTitle().toString());
        ListView list = fees.findViewById(R.id.listStudentsFee);
        // Each row shows the name, paid over fee, and a status; Asha starts unpaid at 800.
        assertEquals("Asha|Paid: 0/FEE: 800|UNPAID", SchoolOffice.rows(list).get(0));

        // Asha pays in full
        SchoolOffice.clickRow(list, 0);
        // Field index 2 of the payment dialog takes the amount paid.
        SchoolOffice.dialogFields().get(2).setText("800");
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "SAVE");
        assertEquals("Asha|Paid: 800/FEE: 800|PAID", SchoolOffice.rows(list).get(0));
        assertEquals("800", entryOf(mastersByMonth().get("Apr-2019"), "Asha").getAmountGiven());

        // the unpaid are reminded
        shadowOf(fees).clickMenuItem(R.id.main_menubar_save_fee);
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "Yes");
        // The reminder is sent asynchronously, so the test waits for the first message. It then
        // sleeps briefly so that any extra message would show up in the count.
        SchoolOffice.waitFor(host, () -> gateway.getMessages().size() > 0);
        Thread.sleep(200);
        // Only one message is sent: Asha has paid, so only the unpaid Ravi is reminded, at his
        // number.
        assertEquals(1, gateway.getMessages().size());
        assertEquals("919123456780", gateway.getMessages().get(0).get("msisdn"));
        assertTrue(gateway.getMessages().get(0).get("msg").contains("school fees for Ravi"));

        // tuition goes up to 600 for the whole class
        shadowOf(fees).clickMenuItem(R.id.main_menubar_home_updateall);
        // Field 0 of the update-all dialog takes the tuition amount.
        SchoolOffice.dialogFields().get(0).setText("600");
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "SAVE");
        // Ravi's asked amount goes from 800 to 900 once tuition is set to 600, so tuition rose by
        // 100 (from 500) and the other particulars stayed at 300.
        assertEquals("900", entryOf(mastersByMonth().get("Apr-2019"), "Ravi").getAmountAsked());
        FeeEntryTemplate template = AppHost.read("EntityFeesEntryTemplateN/t1").getValue(FeeEntryTemplate.class);
        // The class-wide change is also written to template t1.
        assertEquals(600, template.getFeesEntry().getFeeSubEntries().get(0).getAmountAsked());

        // Ravi pays 500 and prints the slip
        SchoolOffice.clickRow(list, 1);
        SchoolOffice.dialogFields().get(2).setText("500");
        // SAVE & Print stores the 500 and opens the style-one slip.
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "SAVE & Print");
        host.settle();
        EntityFeeSlipStyleOneActivity slip = host.top(EntityFeeSlipStyleOneActivity.class);
        assertEquals("Green Valley School", ((TextView) slip.findViewById(R.id.textView7)).getText().toString());
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().toString().contains("Ravi"));
        slip.findViewById(R.id.imageView3).performClick();
        assertEquals("BSS", EntityHomeActivity.entityFormsAffiliationCode);
        // The slip is closed so the fees screen is back on top for the month menu.
        slip.finish();
        host.settle();

        // another month starts its own record
        shadowOf(host.top(EntityFeesActivity.class)).clickMenuItem(R.id.main_menubar_month);
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "May-2019");
        // The month is picked in one dialog and confirmed with CHOOSE in the next.
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "CHOOSE");
        host.settle();
        // The same fees activity switches month in place, so the earlier reference already shows
        // the new title.
        assertEquals("FEE - May-2019", fees.getSupportActionBar().getTitle().toString());
        assertEquals(2, mastersByMonth().size());
        // The new month starts its own record with nothing paid, while April keeps its payments.
        assertEquals("0", entryOf(mastersByMonth().get("May-2019"), "Asha").getAmountGiven());
    }

    @Test
    public void twoRecordsForTheMonthStillListEachStudentOnce() {
        AppHost host = SchoolOffice.startAsAdmin();
        SchoolOffice.seedFeeMonth("f1", "Apr-2019", "Asha", "CLASS V", "0");
        SchoolOffice.seedFeeMonth("f2", "Apr-2019", "Asha", "CLASS V", "0");
        EntityFeesActivity fees = SchoolOffice.openAprilFees(host);
        // Asha is in both stored April records, yet the screen still lists each student only once.
        assertEquals(Arrays.asList("Asha|Paid: 0/FEE: 800|UNPAID", "Ravi|Paid: 0/FEE: 800|UNPAID"),
                SchoolOffice.rows(fees.findViewById(R.id.listStudentsFee)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePrintedSlipIsStoredAsTheLaidOutScreen() throws Exception {
        AppHost host = SchoolOffice.startAsAdmin();
        SchoolOffice.clickRow(SchoolOffice.openAprilFees(host).findViewById(R.id.listStudentsFee), 0);
        SchoolOffice.dialogFields().get(2).setText("800");
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "SAVE & Print");
        host.settle();
        EntityFeeSlipStyleOneActivity slip = host.top(EntityFeeSlipStyleOneActivity.class);
        // The slip image stored under the "FeeSlip_" prefix has the width of the slip's window,
        // which native graphics mode really lays out.
        assertEquals(slip.getWindow().getDecorView().getWidth(), SchoolOffice.storedImage("FeeSlip_").getWidth());
    }
}
