/*
 * Seeds one fee template and one April fee record for two students in two classes, opens the
 * template list from the school home, and then opens its report menu. It checks the report's class
 * list and its per-student text. The expected numbers show each student's payment split across the
 * template's particulars in a fixed proportion.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fee report: per class and student, each particular's share of what was paid. */
@RunWith(RobolectricTestRunner.class)
public class EntityFeeReportActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        // Clears the static entity profile left by an earlier test.
        EntityHomeActivity.setEntityProfile(null);
    }

    @Test
    public void particularsScaledByWhatEachStudentPaid() {
        AppHost host = SchoolOffice.startAsAdmin();
        FirebaseDatabase.getInstance().getReference().child("EntityFeesEntryTemplateN").child("t1")
                .setValue(SchoolOffice.template("t1", SchoolOffice.SCHOOL, "Monthly Fee", "MONTHLY"));
        SchoolOffice.seedFeeMonth("f1", "Apr-2019", "Asha", "CLASS V", "800", "Kiran", "CLASS VI", "400");
        SchoolOffice.openSchoolHome(host).findViewById(R.id.button4a).performClick();
        host.settle();
        shadowOf(host.top(EntityFeeTemplateListActivity.class)).clickMenuItem(R.id.main_menubar_report);
        host.settle();
        EntityFeeReportActivity report = host.top(EntityFeeReportActivity.class);
        String roles = ((TextView) report.findViewById(R.id.textViewRoles)).getText().toString();
        String values = ((TextView) report.findViewById(R.id.textViewSubEntryTitles)).getText().toString();
        assertTrue(roles, roles.contains("CLASS V") && roles.contains("CLASS VI"));
        // The particular titles come first, each after a tab and bar, before any student block.
        assertTrue(values, values.startsWith("\t| Tuition\t| Transport"));
        // A payment of 800 splits as 500 and 300, and a payment of 400 as 250 and 150, so each
        // particular's share scales with what the student paid.
        assertTrue(values, values.contains("Asha:\n\t| 500\t| 300"));
        assertTrue(values, values.contains("Kiran:\n\t| 250\t| 150"));
    }
}
