/*
 * Seeds one school in the Realtime Database with two class roles and a two-member chat window,
 * signs in as its creator, and navigates from the action home to its screens. The route runs
 * through search, the school's home and its role list to member, fee and form screens. Tests call
 * startAsAdmin or openMemberForm first; the open helpers then rely on the seeded data and pick
 * rows by position. Further seeders add a member's extended record, a fee template and monthly fee
 * records under the same school id. Gateway is a JUnit rule that starts SmsGatewayStub around each
 * test and points a system property at it.
 */
package com.telretro.telretro.UIActivity.UIEntity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityProfileTruncated;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityRoles.EntityRoleListActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUsersListActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchEntityActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchHomeActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import smsgateway.SmsGatewayStub;

/**
 * Test help for the school-office jobs: a school "Green Valley School" whose creator is the
 * signed-in user, with class CLASS V (chat window cw5, members Asha and Ravi) and CLASS VI, and
 * the app's path from the home screen to its screens.
 */
public class SchoolOffice {

    /** The SMS gateway stand-in, up for each test, with the app's gateway setting pointed at it. */
    public static class Gateway extends ExternalResource {
        /**
         * One stub per rule instance; tests read what it received through getMessages.
         */
        private final SmsGatewayStub stub = new SmsGatewayStub();

        /**
         * The value start() returns becomes the telretro.sms.gateway system property for the
         * length of the test.
         */
        @Override
        protected void before() throws IOException {
            System.setProperty("telretro.sms.gateway", stub.start());
        }

        /**
         * The stub is stopped before the property is cleared, so the setting does not carry into a
         * later test in the same JVM.
         */
        @Override
        protected void after() {
            stub.stop();
            System.clearProperty("telretro.sms.gateway");
        }

        public List<SmsGatewayStub.Message> getMessages() {
            return stub.getMessages();
        }
    }

    /**
     * Key of the school under entityProfile and entityProfileTrunc, and the entity id written on
     * every role, member and record seeded here.
     */
    public static final String SCHOOL = "school1";

    /**
     * The signed-in user's uid becomes the school's authId, making that user its creator.
     * AppHost.start must have signed a user in, or getCurrentUser returns null.
     */
    public static AppHost startAsAdmin() {
        AppHost host = AppHost.start("principal@example.com", "Principal");
        seedSchool(FirebaseAuth.getInstance().getCurrentUser().getUid());
        return host;
    }

    /**
     * The ids derive from id: "m1" gives profile id "up-m1" and auth id "auth-m1". The single
     * assigned role always points to chat window cw5, whatever title is passed, and the role
     * number is always "1".
     */
    public static EntityUserProfile member(String id, String name, String mobile, String role) {
        EntityUserProfile user = new EntityUserProfile();
        user.setId(id);
        user.setUserProfileId("up-" + id);
        user.setUserProfileAuthId("auth-" + id);
        user.setUserName(name);
        user.setMobileNumber(mobile);
        user.setRoleNumber("1");
        user.setEntityProfileId(SCHOOL);
        AssignedRole assigned = new AssignedRole();
        assigned.setRoleTitle(role);
        assigned.setEntityProfileId(SCHOOL);
        assigned.setChatWindowId("cw5");
        user.setAllAssignRoles(new ArrayList<>(Arrays.asList(assigned)));
        return user;
    }

    /**
     * Every role gets the same code and session; only the id, title and chat window differ.
     */
    static Role role(String id, String title, String chatWindowId) {
        Role role = new Role();
        role.setId(id);
        role.setEntityProfileId(SCHOOL);
        role.setRoleTitle(title);
        role.setRoleCode("STUDENT");
        role.setRoleSession("2021-22");
        role.setChatWindowId(chatWindowId);
        return role;
    }

    /**
     * Writes three records (the full profile, the truncated profile and chat window cw5), then
     * idles the main looper so any main-thread work the writes queued runs before the caller goes
     * on.
     */
    public static void seedSchool(String adminAuthId) {
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        EntityProfile school = new EntityProfile();
        school.setEntityId(SCHOOL);
        school.setEntityName("Green Valley School");
        school.setEntityAddress("Hill Road, Pune");
        school.setEntityContactNumber("0201234567");
        school.setEntityTypeCode("telretro");
        school.setAuthId(adminAuthId);
        // CLASS V comes first and links to cw5; CLASS VI has no chat window.
        school.setAllRoles(new ArrayList<>(Arrays.asList(role("r5", "CLASS V", "cw5"), role("r6", "CLASS VI", null))));
        db.child("entityProfile").child(SCHOOL).setValue(school);
        db.child("entityProfileTrunc").child(SCHOOL).setValue(
                new EntityProfileTruncated(SCHOOL, "Green Valley School", "Hill Road, Pune", "2", "telretro"));
        ChatWindow window = new ChatWindow();
        window.setId("cw5");
        window.setEntityProfileId(SCHOOL);
        window.setEntityRoleTitle("CLASS V");
        // Asha is index 0 in currentUsersUIDs, which openMemberForm relies on when it writes under
        // currentUsersUIDs/0.
        window.setCurrentUsersUIDs(new ArrayList<>(Arrays.asList(
                member("m1", "Asha", "9876543210", "CLASS V"), member("m2", "Ravi", "9123456780", "CLASS V"))));
        db.child("ChatWindows").child("cw5").setValue(window);
        idle();
    }

    /**
     * Runs every task queued on Robolectric's main looper.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home → Search → Institution → the school's row → Yes: the school's home. */
    public static EntityHomeActivity openSchoolHome(AppHost host) {
        // Reaches the school through search. Row 0 is taken, so the seeded school must be the
        // first entity the list shows.
        shadowOf(host.top(ActionHomeActivity.class)).clickMenuItem(R.id.menubar_search);
        host.settle();
        host.top(SearchHomeActivity.class).findViewById(R.id.buttonSearchEntity).performClick();
        host.settle();
        ListView list = host.top(SearchEntityActivity.class).findViewById(R.id.listEntities);
        clickRow(list, 0);
        // The row tap raises a confirmation dialog, which is answered by the button whose text is
        // Yes, ignoring case.
        clickButton(ShadowDialog.getLatestDialog(), "Yes");
        host.settle();
        return host.top(EntityHomeActivity.class);
    }

    /** School home → Roles menu → the class's members icon: the class's member list. */
    public static EntityUsersListActivity openClass(AppHost host, int rolePosition) {
        // rolePosition is a row of the role list; the members icon is clicked on a newly built row
        // view.
        shadowOf(host.top(EntityHomeActivity.class)).clickMenuItem(R.id.menuEntityRoles);
        host.settle();
        ListView roles = host.top(EntityRoleListActivity.class).findViewById(R.id.listEntityRolesAll);
        roles.getAdapter().getView(rolePosition, null, roles).findViewById(R.id.imageUserRoleIcon).performClick();
        host.settle();
        return host.top(EntityUsersListActivity.class);
    }

    /** The school's monthly fee template; school home → class V → Take fees → it, for Apr-2019. */
    public static com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees.EntityFeesActivity openAprilFees(AppHost host) {
        // The template is written under EntityFeesEntryTemplateN/t1 before navigating, so the
        // template list has it to show.
        FirebaseDatabase.getInstance().getReference().child("EntityFeesEntryTemplateN").child("t1")
                .setValue(template("t1", SCHOOL, "Monthly Fee", "MONTHLY"));
        openSchoolHome(host);
        // takeFees is a menu item on the member list of the class at role position 0.
        shadowOf(openClass(host, 0)).clickMenuItem(R.id.takeFees);
        host.settle();
        // host.top() is used without a class, and the first template row is picked. The month
        // button and then CHOOSE are pressed on the two dialogs that follow, each being the latest
        // dialog at its turn.
        clickRow((ListView) host.top().findViewById(R.id.listFeeTemplates), 0);
        clickButton(ShadowDialog.getLatestDialog(), "Apr-2019");
        clickButton(ShadowDialog.getLatestDialog(), "CHOOSE");
        host.settle();
        return host.top(com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees.EntityFeesActivity.class);
    }

    /**
     * Unlike EntitySteps.clickRow, this picks by position, passes the adapter's own item id and
     * does not idle first; callers settle afterwards.
     */
    public static void clickRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** Clicks the dialog button or the view inside the dialog that shows this text. */
    public static void clickButton(Dialog dialog, String text) {
        // Dialogs that are not androidx AlertDialogs skip straight to the view search below.
        if (dialog instanceof AlertDialog) {
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                View button = ((AlertDialog) dialog).getButton(which);
                // Only visible buttons count, and the text must match in full, ignoring case, so
                // "yes" presses a button shown as YES.
                if (button instanceof TextView && button.getVisibility() == View.VISIBLE && text.equalsIgnoreCase(((TextView) button).getText().toString())) {
                    button.performClick();
                    idle();
                    return;
                }
            }
        }
        // Otherwise the first TextView with that text anywhere in the dialog's view tree is
        // clicked; if there is none, the assertion fails and names the text.
        View view = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no '" + text + "' in the dialog", view != null);
        view.performClick();
        idle();
    }

    /**
     * Walks depth-first, checking the parent before its children, and returns the first exact
     * case-insensitive match or null. Unlike EntitySteps.find, it stops at the first hit.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of a list's rows, each row's texts joined by "|". */
    public static List<String> rows(ListView list) {
        // Each row comes from a new getView call, so rows outside the visible area are included as
        // well.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Empty texts are skipped and the join adds no trailing bar. A row with Asha, an empty
            // view and CLASS V gives "Asha|CLASS V", where EntitySteps.rowText would give
            // "Asha||CLASS V|".
            collect(list.getAdapter().getView(i, null, list), texts);
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits for background work (the SMS tasks) while running the main Looper. */
    public static void waitFor(AppHost host, java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls done up to 200 times with 25 ms sleeps, about five seconds of sleeping in all, and
        // settles the host each round so main-thread callbacks can run. done is called once more
        // after the loop, so the assertion reflects the final state.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            host.settle();
        }
        assertTrue("timed out", done.call());
    }

    /** Asha's school record (her extended profile). */
    public static void seedAshaRecord() {
        // userProfileId is set to m1, which is Asha's member id, and entityId ties the record to
        // the school.
        com.telretro.telretro.Module.ClassEntity.EntityUserProfileExtended record = new com.telretro.telretro.Module.ClassEntity.EntityUserProfileExtended();
        record.setId("x1");
        record.setUserProfileId("m1");
        record.setEntityId(SCHOOL);
        record.setUserNameEnglish("Asha Verma");
        record.setUserNameOther("आशा वर्मा");
        record.setUserFatherNameEnglish("Mohan Verma");
        record.setUserFatherNameOther("मोहन वर्मा");
        record.setUserRegistrationNumber1("R-101");
        record.setUserRegistrationNumber2("A-7");
        record.setUserCurrentClass("CLASS V");
        record.setUserResultXClassEndDate("2019");
        record.setUserResultXClass("X");
        record.setUserResultXClassGrade("First");
        // Stored under entityUserProfileExtended/x1, then the main looper is idled like in the
        // other seeders.
        FirebaseDatabase.getInstance().getReference().child("entityUserProfileExtended").child("x1").setValue(record);
        idle();
    }

    /** The school's home → CLASS V → the member's row: the member's home. */
    public static com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUserHomeActivity openMemberHome(AppHost host, int position) {
        // Opens the school home and the class at role row 0 every time, so the action home must be
        // on top; position is a row of that class's member list.
        openSchoolHome(host);
        EntityUsersListActivity members = openClass(host, 0);
        clickRow((ListView) members.findViewById(R.id.listEntityUsers), position);
        host.settle();
        return host.top(com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUserHomeActivity.class);
    }

    /** Signs in as the school's admin with the VB forms, and taps the given button on Asha's home. */
    public static AppHost openMemberForm(int buttonId) {
        // Same as the two-argument form, with no photo written.
        return openMemberForm(buttonId, null);
    }

    /** The same, with Asha's profile photo (her role text) at the given path when not null. */
    public static AppHost openMemberForm(int buttonId, String photo) {
        // Clears StandIns and the static entity profile, and sets the forms affiliation code to
        // VB, before signing in. Screens therefore start from these values and not from ones an
        // earlier test left.
        com.google.firebase.standin.StandIns.reset();
        EntityHomeActivity.setEntityProfile(null);
        EntityHomeActivity.entityFormsAffiliationCode = "VB";
        AppHost host = startAsAdmin();
        seedAshaRecord();
        // The photo path goes into primaryEntityRoleText of the first cw5 member, Asha. It is
        // written after seeding and before any navigation.
        if (photo != null) {
            FirebaseDatabase.getInstance().getReference().child("ChatWindows").child("cw5").child("currentUsersUIDs")
                    .child("0").child("primaryEntityRoleText").setValue(photo);
            idle();
        }
        // Member row 0 is opened and the button clicked; whatever the button opens is left on top
        // for the caller.
        openMemberHome(host, 0).findViewById(buttonId).performClick();
        host.settle();
        return host;
    }

    /** The text fields of the latest dialog, in view order. */
    public static List<android.widget.EditText> dialogFields() {
        // Collected depth-first, so the order follows the view tree, not on-screen position.
        List<android.widget.EditText> fields = new ArrayList<>();
        fields(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fields);
        return fields;
    }

    static void fields(View view, List<android.widget.EditText> fields) {
        if (view instanceof android.widget.EditText) {
            fields.add((android.widget.EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /** A month's fee record for the school: each payer is name, class and amount given of 800. */
    public static void seedFeeMonth(String id, String month, String... payers) {
        // payers holds triples: ("Asha","CLASS V","800","Ravi","CLASS V","300") gives user ids
        // u0Asha and u3Ravi, since i steps by three. A count not divisible by three throws
        // ArrayIndexOutOfBoundsException.
        List<com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesEntry> entries = new ArrayList<>();
        for (int i = 0; i < payers.length; i += 3) {
            // Each entry starts from the fees entry of a new template, so it carries the Tuition
            // and Transport particulars and no two entries share an object.
            com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesEntry entry = template("t1", SCHOOL, "", "").getFeesEntry();
            entry.setEntityUserId("u" + i + payers[i]);
            entry.setEntityUserName(payers[i]);
            entry.setEntityUserProfileRoleTitle(payers[i + 1]);
            // The asked amount 800 equals the template's particulars, 500 plus 300.
            entry.setAmountAsked("800");
            entry.setAmountGiven(payers[i + 2]);
            entries.add(entry);
        }
        // Written under EntityFeesTest/<id>; month fills two fields of the FeesMaster.
        FirebaseDatabase.getInstance().getReference().child("EntityFeesTest").child(id).setValue(
                new com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesMaster(id, SCHOOL, "", "t1", "MONTHLY", month,
                        "", "", month, "", 0, 0, SCHOOL, null, entries, null));
        idle();
    }

    /** A school fee template with two particulars, Tuition 500 and Transport 300. */
    public static com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeEntryTemplate template(
            String id, String entityId, String title, String type) {
        // A new FeesEntry is built on every call, so entries taken from different templates are
        // independent.
        com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesEntry entry = new com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesEntry();
        entry.setAmountGiven("0");
        entry.setFeeSubEntries(new ArrayList<>(Arrays.asList(
                new com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeSubEntry("Tuition", "शिक्षण", "Tuition", "", 500, 0, 0),
                new com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeSubEntry("Transport", "वाहन", "Transport", "", 300, 0, 0))));
        // The id is passed twice, and the school name and class are fixed; only the entity id,
        // title and type vary.
        return new com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeEntryTemplate(id, id, "", entityId,
                "Green Valley School", "CLASS V", title, type, "01-Apr-2019", entry);
    }

    /** The one picture a screen stored under the given name start, read back (needs native graphics). */
    public static android.graphics.Bitmap storedImage(String nameStart) throws IOException {
        // Scans only the top level of external storage, not its subfolders.
        List<java.io.File> stored = new ArrayList<>();
        for (java.io.File file : android.os.Environment.getExternalStorageDirectory().listFiles()) {
            if (file.getName().startsWith(nameStart)) {
                stored.add(file);
            }
        }
        // Exactly one file must match; the failure message lists the files that did.
        assertTrue(stored.toString(), stored.size() == 1);
        byte[] png = java.nio.file.Files.readAllBytes(stored.get(0).toPath());
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode.
        return android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
