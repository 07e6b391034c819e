/*
 * Runs the online admission form end to end: a school admin opens it from the school home menu,
 * picks a class, fills the student fields and saves, and the test then reads the results back from
 * the database. The first test seeds a degree and an "ONLINE: CLASS VII" role on the school before
 * opening the form. It then checks where each typed field lands, that the student joins the role's
 * chat window, and that the closing dialog leads to the action home. The second test saves with no
 * class picked and checks that nothing is written.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAdmissionProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfileExtended;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A signed-in user applies online to a school's class and joins its class chat. */
@RunWith(RobolectricTestRunner.class)
public class OnlineAdmissionActivityTest {

    @Before
    public void freshStart() {
        // The exact counts asserted below, such as one admission record, only hold if no earlier
        // test left data behind.
        StandIns.reset();
        // EntityHomeActivity keeps its entity profile in a static, so it is cleared here or the
        // previous test's school would carry over.
        EntityHomeActivity.setEntityProfile(null);
    }

    /**
     * Sets the text directly, with no key events, so only listeners that react to setText will see
     * it.
     */
    private void type(OnlineAdmissionActivity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    @Test
    public void formIsSavedOnceWithEachFieldInItsPlace() {
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        AcademicDegree degree = new AcademicDegree("deg7", "CLASS VII", "Class seven", SchoolOffice.SCHOOL, "Green Valley School",
                "ENTITY", Commons.DEGREE_FILTER_SCHOOL, "", "", "", "", null, "", "", "2021-22", "", "", 0, 0, "", "", "");
        // The degree is written under planetDegrees before the admin starts, keyed by its own id
        // "deg7", and tied to the school with the school degree filter.
        db.child("planetDegrees").child("deg7").setValue(degree);
        AppHost host = SchoolOffice.startAsAdmin();
        EntityProfile school = AppHost.read("entityProfile/" + SchoolOffice.SCHOOL).getValue(EntityProfile.class);
        // The role title is "ONLINE: " followed by the degree's class name, and the role is
        // appended to the school's roles and written back before the form opens.
        Role online = new Role();
        online.setId("r7");
        online.setRoleTitle("ONLINE: CLASS VII");
        school.getAllRoles().add(online);
        db.child("entityProfile").child(SchoolOffice.SCHOOL).setValue(school);

        shadowOf(SchoolOffice.openSchoolHome(host)).clickMenuItem(R.id.menuEntityOnlineAdmission);
        host.settle();
        OnlineAdmissionActivity form = host.top(OnlineAdmissionActivity.class);
        ((Spinner) form.findViewById(R.id.idSpinnerClass)).setSelection(1);
        type(form, R.id.textEdituserNameEnglish, "Meena Rao");
        type(form, R.id.textEdituserLastClass, "VI");
        // The "last class section" box fills the previous school name.
        type(form, R.id.textEdituserLastClassSection, "Sunrise School");
        type(form, R.id.textEdituserMotherNameOther, "Sita Rao");
        type(form, R.id.textEdituserFatherMobileNumberHome, "9000000001");
        // The field names do not match the record fields: the father address box fills the
        // permanent address and the mother address box fills the current address, as the asserts
        // below check.
        type(form, R.id.textEdituserFatherCurrentAddress, "12 Hill Road");
        type(form, R.id.textEdituserMotherCurrentAddress, "4 Lake View");
        form.findViewById(R.id.buttonSave).performClick();
        host.settle();

        DataSnapshot records = AppHost.read("entityUserProfileExtended");
        // Exactly one record proves the save ran once, even though the click and the later settle
        // could each trigger a write.
        assertEquals(1, records.getChildrenCount());
        EntityUserProfileExtended record = records.getChildren().iterator().next().getValue(EntityUserProfileExtended.class);
        assertEquals("VI", record.getUserLastClass());
        assertEquals("Sunrise School", record.getUserPreviousSchoolName());
        assertEquals("Sita Rao", record.getUserMotherNameOther());
        assertEquals("12 Hill Road", record.getUserPermanentAddress());
        assertEquals("4 Lake View", record.getUserCurrentAddress());

        // The appended online role sits at index 2, after the school's two existing roles; its
        // chat window id was empty when seeded, so a value here means the save set it.
        String windowId = AppHost.read("entityProfile/" + SchoolOffice.SCHOOL).getValue(EntityProfile.class).getAllRoles().get(2).getChatWindowId();
        ChatWindow window = AppHost.read("ChatWindows/" + windowId).getValue(ChatWindow.class);
        assertEquals("Meena Rao", window.getCurrentUsersUIDs().get(0).getUserName());
        // The chat member's id must equal the new admission record's profile id, which ties the
        // two writes together.
        assertEquals(record.getUserProfileId(), window.getCurrentUsersUIDs().get(0).getId());

        // A confirmation dialog is left showing after the save, and its OK button leads on to the
        // action home.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        SchoolOffice.clickButton(ShadowDialog.getLatestDialog(), "OK");
        host.settle();
        host.top(ActionHomeActivity.class);
    }

    @Test
    public void savingWithoutPickingAClassAsksForOneAndEnrolsNoOne() {
        AppHost host = SchoolOffice.startAsAdmin();
        shadowOf(SchoolOffice.openSchoolHome(host)).clickMenuItem(R.id.menuEntityOnlineAdmission);
        host.settle();
        OnlineAdmissionActivity form = host.top(OnlineAdmissionActivity.class);
        type(form, R.id.textEdituserNameEnglish, "Meena Rao");
        // Baselines are taken before saving, so the asserts compare against whatever the seeded
        // school already holds rather than against zero.
        long windows = AppHost.read("ChatWindows").getChildrenCount();
        long members = AppHost.read("entityUserProfile").getChildrenCount();
        form.findViewById(R.id.buttonSave).performClick();
        host.settle();

        assertEquals("Please select a class", ShadowToast.getTextOfLatestToast());
        // The form is still on top, so a refused save does not close it.
        host.top(OnlineAdmissionActivity.class);
        assertEquals(windows, AppHost.read("ChatWindows").getChildrenCount());
        assertEquals(members, AppHost.read("entityUserProfile").getChildrenCount());
    }
}
