/*
 * Shared fixtures plus Robolectric tests for FormListActivity. The static helpers write users,
 * degrees, schools, chat windows and forms straight into the database through db(). They also open
 * screens by clicking through AppHost, and the other form test classes use them. By default the
 * list shows the user's own forms, and the showForm menu item shows every form. Opened from a
 * chat, the list shows only forms tied to that chat's window, and its title is "Forms> " plus the
 * chat's title. Assigning a form from such a list adds a chat message tagged with the form's title
 * and a schedule entry of type FORM.
 */
package com.telretro.telretro.UIActivity.UICore.UIForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatMessage;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Question;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAnswerOption;
import com.telretro.telretro.Module.ClassCore.ClassSchedule.ScheduleEntry;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UICore.CoreSeed;
import com.telretro.telretro.UIActivity.UICore.UIAcademic.AcademicDegreeSearchActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My forms, all forms, a chat window's forms, a new form, and assigning a form to a chat. */
@RunWith(RobolectricTestRunner.class)
public class FormListActivityTest {

    @Before
    public void freshStart() {
        // Runs before each test. StandIns is reset, and the static chat window, entity profile and
        // focused role are cleared so no test inherits another's screen state.
        StandIns.reset();
        ChatWindowActivity.chatWindow = null;
        EntityHomeActivity.entityProfile = null;
        MainActivity.focusUserAssignedRole = null;
    }

    public static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    public static UserAuthProfile me() {
        // Index 0 of the loaded profiles: this only works once AppHost has started for a user, as
        // signUp does.
        return MainActivity.userProfile.get(0);
    }

    /** A form with one multiple-choice question (right: "4") and one single-answer question. */
    public static Form seedForm(String title, String creatorAuthId, String chatWindowId) {
        Form form = new Form();
        form.setId(db().child("planetForms").push().getKey());
        form.setTitle(title);
        form.setDescription("About " + title);
        form.setType("QUIZ");
        form.setFlavorId("telretro");
        form.setVersionNumber(1);
        form.setCreatorUserAuthId(creatorAuthId);
        form.setCreatorUserName("Creator");
        form.setCreatorChatWindowId(chatWindowId);
        Question mcq = new Question();
        mcq.setId("q1");
        mcq.setQuestionTitle("2 + 2 ?");
        mcq.setQuestionType("MULTIPLE CHOICE");
        QuestionAnswerOption three = new QuestionAnswerOption();
        three.setTitle("3");
        QuestionAnswerOption four = new QuestionAnswerOption();
        four.setTitle("4");
        four.setGivenIsRight(true);
        mcq.setAnswerOptions(new ArrayList<>(Arrays.asList(three, four)));
        Question city = new Question();
        city.setId("q2");
        city.setQuestionTitle("Capital of France?");
        city.setQuestionType("SINGLE ANSWER");
        city.setRightAnswerText("Paris");
        form.setQuestions(new ArrayList<>(Arrays.asList(mcq, city)));
        db().child("planetForms").child(form.getId()).setValue(form);
        return form;
    }

    public static void openProfileTab(AppHost host) {
        ((TabLayout) host.top(ActionHomeActivity.class).findViewById(R.id.tabsHome)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static RecyclerView list(Activity activity, int id) {
        RecyclerView recycler = activity.findViewById(id);
        // The measure and layout calls bind holders for the rows that fit in a 1000 by 4000 area.
        // Callers then read rows by position, and a row outside that area would give a null
        // holder.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 4000);
        return recycler;
    }

    public static void makeMeSuperAdmin() {
        // The flag is set on the loaded profile, and the profile is written back under its id.
        // Tests call this before AppHost.start so the started app reads the flag.
        me().setSuperPlanetAdmin(true);
        db().child("userProfile").child(me().getId()).setValue(me());
    }

    /** Signs up, closes the app and gives the user a personal degree, which the form list titles itself with. */
    public static void signUp(String email, String name) {
        // The app is started once to create the account and then closed. me() is read afterwards
        // and still returns this user's profile, which owns the personal degree.
        AppHost.start(email, name).close();
        AcademicDegree mine = new AcademicDegree();
        mine.setId(db().child("planetDegrees").push().getKey());
        mine.setDegreeTitle(name + "'s Channel");
        mine.setPersonalCreatorUserAuthId(me().getAuthId());
        db().child("planetDegrees").child(mine.getId()).setValue(mine);
    }

    /**
     * Signs up, then gives the user a Teacher role at a school whose role chat is "Class 5";
     * the app is started again so the role is loaded. Returns the chat window's id.
     */
    public static String signUpAsTeacher(String email, String name) {
        // The new school has one Teacher role whose chat window is the "Class 5" ROLE chat. That
        // title later appears in the form list's title and in the assign button.
        signUp(email, name);
        EntityProfile school = new EntityProfile();
        school.setEntityId(db().child("entityProfile").push().getKey());
        school.setEntityName("Hill School");
        Role teacher = new Role();
        teacher.setRoleTitle("Teacher");
        String chatWindowId = db().child("ChatWindows").push().getKey();
        teacher.setChatWindowId(chatWindowId);
        school.setAllRoles(new ArrayList<>(Arrays.asList(teacher)));
        db().child("entityProfile").child(school.getEntityId()).setValue(school);
        ChatWindow chat = new ChatWindow();
        chat.setId(chatWindowId);
        chat.setEntityProfileId(school.getEntityId());
        chat.setWindowTitle("Class 5");
        chat.setEntityRoleTitle("Teacher");
        chat.setWindowType("ROLE");
        db().child("ChatWindows").child(chatWindowId).setValue(chat);
        AssignedRole role = new AssignedRole();
        role.setRoleTitle("Teacher");
        role.setAssignedRoleMetaData("Hill School");
        role.setEntityProfileId(school.getEntityId());
        String path = "userAssignedRoles/" + me().getId() + "/Roles";
        List<AssignedRole> roles = new ArrayList<>();
        // Roles already stored at the path are read and kept, and the new role is appended. The
        // whole list is then written back, so roles given at sign-up are not lost.
        for (DataSnapshot child : AppHost.read(path).getChildren()) {
            roles.add(child.getValue(AssignedRole.class));
        }
        roles.add(role);
        db().child(path).setValue(roles);
        return chatWindowId;
    }

    /** From the home screen, the Roles tab's Teacher row opens the role's chat. */
    public static ChatWindowActivity openTeacherChat(AppHost host) {
        ((TabLayout) host.top(ActionHomeActivity.class).findViewById(R.id.tabsHome)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView roles = list(host.top(), R.id.userRolesRecyclerViewFragmentRoles);
        for (int i = 0; i < roles.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = roles.findViewHolderForAdapterPosition(i);
            if (((TextView) row.itemView.findViewById(R.id.textUserRoleTitle)).getText().toString().equals("Teacher")) {
                row.itemView.performClick();
            }
        }
        host.settle();
        return host.top(ChatWindowActivity.class);
    }

    /** The button of that text in the latest dialog. */
    public static Button dialogButton(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case. The
        // assertion fails if no view matches, or if more than one does.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return (Button) found.get(0);
    }

    @Test
    public void myFormsAllFormsAndANewForm() {
        signUp("ana@example.com", "Ana");
        // Only "Mine" is created by the user, so the default list shows one row while all forms
        // shows two.
        seedForm("Mine", me().getAuthId(), null);
        seedForm("Theirs", "someone-else", null);
        AppHost host = AppHost.start("ana@example.com", "Ana");

        openProfileTab(host);
        host.top().findViewById(R.id.imageGuruForms).performClick();
        host.settle();
        FormListActivity forms = host.top(FormListActivity.class);
        assertEquals(1, list(forms, R.id.listForms).getAdapter().getItemCount());

        shadowOf(forms).clickMenuItem(R.id.showForm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(forms, R.id.listForms).getAdapter().getItemCount());

        // The floating button opens an empty editor for a new form.
        forms.findViewById(R.id.floatingActionButton).performClick();
        host.settle();
        FormCRUDActivity crud = host.top(FormCRUDActivity.class);
        ((EditText) crud.findViewById(R.id.editFormTitle)).setText("Geography");
        ((EditText) crud.findViewById(R.id.editQuestionTitle)).setText("Capital of Italy?");
        ((Spinner) crud.findViewById(R.id.spinnerQuestionType)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) crud.findViewById(R.id.editRightAnswer)).setText("Rome");
        crud.findViewById(R.id.buttonSaveQuestion).performClick();
        crud.findViewById(R.id.buttonSaveForm).performClick();
        host.settle();

        host.top(FormListActivity.class);
        // Three nodes are the two seeded forms plus the new one. The loop finds the new one by
        // title and checks its single question, its answer and its creator.
        assertEquals(3, AppHost.read("planetForms").getChildrenCount());
        boolean saved = false;
        for (DataSnapshot child : AppHost.read("planetForms").getChildren()) {
            Form form = child.getValue(Form.class);
            if ("Geography".equals(form.getTitle())) {
                saved = form.getQuestions().size() == 1 && "Rome".equals(form.getQuestions().get(0).getRightAnswerText())
                        && me().getAuthId().equals(form.getCreatorUserAuthId());
            }
        }
        assertTrue(saved);
    }

    @Test
    public void aChatWindowsFormsAndAssigningOne() {
        String chatWindowId = signUpAsTeacher("ben@example.com", "Ben");
        seedForm("Chat quiz", "someone-else", chatWindowId);
        seedForm("Other quiz", "someone-else", null);
        makeMeSuperAdmin();
        AppHost host = AppHost.start("ben@example.com", "Ben");

        ChatWindowActivity chat = openTeacherChat(host);
        chat.findViewById(R.id.layout_add_form).performClick();
        host.settle();
        FormListActivity forms = host.top(FormListActivity.class);
        RecyclerView rows = list(forms, R.id.listForms);
        // Of the two seeded forms, only "Chat quiz" carries this chat's window id.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Forms> Class 5", forms.getSupportActionBar().getTitle().toString());

        // The imageCourse click, unlike loadCourse, opens the dialog whose button assigns the form
        // to the chat.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageCourse).performClick();
        dialogButton("ASSIGN - Class 5").performClick();
        host.settle();

        // After an assignment the app returns to the home screen. The chat then has one message
        // tagged with the form's title, plus a FORM schedule entry.
        host.top(ActionHomeActivity.class);
        DataSnapshot messages = AppHost.read("ChatWindowsMessages/" + chatWindowId + "/ChatMessages");
        assertEquals(1, messages.getChildrenCount());
        assertEquals("Chat quiz", messages.getChildren().iterator().next().getValue(ChatMessage.class).getTagFormTitle());
        DataSnapshot schedule = AppHost.read("ChatWindowsSchedule/" + chatWindowId + "/ScheduleEntries");
        assertEquals("FORM", schedule.getChildren().iterator().next().getValue(ScheduleEntry.class).getScheduleType());
    }

    @Test
    public void inAChatAllFormsThenMyFormsShowsTheChatsFormsAgain() {
        String chatWindowId = signUpAsTeacher("ben@example.com", "Ben");
        seedForm("Chat quiz", "someone-else", chatWindowId);
        seedForm("Other quiz", "someone-else", null);
        makeMeSuperAdmin();
        AppHost host = AppHost.start("ben@example.com", "Ben");
        openTeacherChat(host).findViewById(R.id.layout_add_form).performClick();
        host.settle();
        FormListActivity forms = host.top(FormListActivity.class);

        // Switching to all forms and then back to the user's own forms must restore the chat
        // filter and the chat title, not the user's own list.
        shadowOf(forms).clickMenuItem(R.id.showForm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(forms, R.id.listForms).getAdapter().getItemCount());
        shadowOf(forms).clickMenuItem(R.id.showFormSelf);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Forms> Class 5", forms.getSupportActionBar().getTitle().toString());
        assertEquals(1, list(forms, R.id.listForms).getAdapter().getItemCount());
    }

    @Test
    public void aFormIsAssignedInAChannelsChat() {
        // CoreSeed is used here instead of signUp, and the form is tied to the base chat window of
        // the seeded "Botany" degree.
        CoreSeed.firstVisit("ben@example.com", "Ben");
        makeMeSuperAdmin();
        String chatWindowId = CoreSeed.schoolDegree("Botany", "teacher-uid").getBaseChatWindowId();
        seedForm("Leaf quiz", "someone-else", chatWindowId);
        AppHost host = AppHost.start("ben@example.com", "Ben");

        // no entity home on the way: the latest channels on the news tab, a channel's chat
        host.top(ActionHomeActivity.class).findViewById(R.id.socialTextDegrees).performClick();
        host.settle();
        RecyclerView channels = host.top(AcademicDegreeSearchActivity.class).findViewById(R.id.mainDegreeListRecyclerView);
        CoreSeed.row(channels, CoreSeed.firstChannel()).findViewById(R.id.imageUserMessage).performClick();
        host.settle();
        host.top(ChatWindowActivity.class).findViewById(R.id.layout_add_form).performClick();
        host.settle();
        RecyclerView rows = list(host.top(FormListActivity.class), R.id.listForms);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageCourse).performClick();
        // In this channel chat the assign button carries the text "Interaction Zone - Botany"
        // rather than a role chat's title.
        dialogButton("ASSIGN - Interaction Zone - Botany").performClick();
        host.settle();

        host.top(ActionHomeActivity.class);
        DataSnapshot messages = AppHost.read("ChatWindowsMessages/" + chatWindowId + "/ChatMessages");
        assertEquals("Leaf quiz", messages.getChildren().iterator().next().getValue(ChatMessage.class).getTagFormTitle());
    }
}
