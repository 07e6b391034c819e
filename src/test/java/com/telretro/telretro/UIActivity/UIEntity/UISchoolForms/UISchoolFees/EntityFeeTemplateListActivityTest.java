/*
 * Checks fee templates from the school home's template list. A template stored under
 * EARTH_ENTITYID appears as a school copy that keeps the shared template's id. Editing that copy
 * renames it in place, and a new template built through the add dialogs is stored with its
 * sub-entry. schoolTemplates re-reads the database after each step, so every check sees what was
 * written rather than what the screen holds.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeEntryTemplate;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Fee templates: the shared ones copied to the school, one edited from its icon, one created. */
@RunWith(RobolectricTestRunner.class)
public class EntityFeeTemplateListActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        EntityHomeActivity.setEntityProfile(null);
    }

    /**
     * Titles are the map keys, so two templates with one title would leave only the later one.
     * Templates of other entities, such as the shared one, are skipped.
     */
    private static Map<String, FeeEntryTemplate> schoolTemplates() {
        Map<String, FeeEntryTemplate> byTitle = new HashMap<>();
        for (DataSnapshot record : AppHost.read("EntityFeesEntryTemplateN").getChildren()) {
            FeeEntryTemplate template = record.getValue(FeeEntryTemplate.class);
            if (SchoolOffice.SCHOOL.equals(template.getEntityId())) {
                byTitle.put(template.getTemplateTitle(), template);
            }
        }
        return byTitle;
    }

    @Test
    public void sharedTemplateCopiedThenEditedAndANewOneCreated() {
        AppHost host = SchoolOffice.startAsAdmin();
        FirebaseDatabase.getInstance().getReference().child("EntityFeesEntryTemplateN").child("flav1")
                .setValue(SchoolOffice.template("flav1", MainActivity.EARTH_ENTITYID, "Annual Charges", "YEARLY"));
        SchoolOffice.openSchoolHome(host).findViewById(R.id.button4a).performClick();
        host.settle();
        ListView list = host.top(EntityFeeTemplateListActivity.class).findViewById(R.id.listFeeTemplates);
        assertEquals("Annual Charges|Green Valley School / telretro|FOR - CLASS V", SchoolOffice.rows(list).get(0));
        // Opening the list made the school copy, and its flavor id points back to the shared
        // template "flav1".
        assertEquals("flav1", schoolTemplates().get("Annual Charges").getFlavorTemplateId());

        // the row's edit icon
        list.getAdapter().getView(0, null, list).findViewById(R.id.imageChatFragmentRoles).performClick();
        host.settle();
        CRUDFeeTemplateActivity edit = host.top(CRUDFeeTemplateActivity.class);
        // The edit screen starts on the copy's type, YEARLY.
        assertEquals("YEARLY", ((Spinner) edit.findViewById(R.id.idSpinnerType)).getSelectedItem());
        ((EditText) edit.findViewById(R.id.editTextTemplateTitle)).setText("Annual Charges 2021");
        edit.findViewById(R.id.buttonSave).performClick();
        // Save asks for confirmation in a dialog, and that dialog's Save button does the write.
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "Save");
        host.settle();
        // There is still only one school template: the edit updated the copy instead of adding
        // another, and the copy keeps its flavor id.
        assertEquals(1, schoolTemplates().size());
        assertEquals("flav1", schoolTemplates().get("Annual Charges 2021").getFlavorTemplateId());

        shadowOf(host.top(EntityFeeTemplateListActivity.class)).clickMenuItem(R.id.main_menubar_add);
        host.settle();
        CRUDFeeTemplateActivity create = host.top(CRUDFeeTemplateActivity.class);
        ((EditText) create.findViewById(R.id.editTextTemplateTitle)).setText("Exam Fee");
        ((Spinner) create.findViewById(R.id.idSpinnerType)).setSelection(4);
        // The add menu on the create screen opens a sub-entry dialog whose four fields take a
        // code, an English title, an other-language title and the amount.
        shadowOf(create).clickMenuItem(R.id.main_menubar_add);
        List<EditText> fields = SchoolOffice.dialogFields();
        fields.get(0).setText("Exam");
        fields.get(1).setText("Examination");
        fields.get(2).setText("परीक्षा");
        fields.get(3).setText("200");
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "Save");
        // The template itself is saved only after its sub-entry, again through a confirming
        // dialog.
        create.findViewById(R.id.buttonSave).performClick();
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "Save");
        host.settle();

        FeeEntryTemplate exam = schoolTemplates().get("Exam Fee");
        // Spinner position 4 was selected and the stored type is MONTHLY, so position 4 maps to
        // that type.
        assertEquals("MONTHLY", exam.getTemplateType());
        assertEquals(200, exam.getFeesEntry().getFeeSubEntries().get(0).getAmountAsked());
        // The list now shows the copy and the new template.
        assertEquals(2, ((ListView) host.top(EntityFeeTemplateListActivity.class).findViewById(R.id.listFeeTemplates)).getAdapter().getCount());
    }
}
