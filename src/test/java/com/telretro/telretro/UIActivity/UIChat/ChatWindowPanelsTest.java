/*
 * Robolectric tests for a chat's add panel, its members screen, system messages that tag forms,
 * tasks and posts, and a degree's chat and call. They reuse db, laidOut and resetStatics from
 * ChatWindowActivityTest. Most tests seed a window with one member, start the app, open the chat
 * from the first row of the roles tab, tap views and settle, then check the top activity, its
 * intent extras, toasts or the database. The entity flows build a school, roles and members
 * through the EntitySteps and SchoolOffice helpers, and each member save restarts the app under
 * the open chat.
 */
package com.telretro.telretro.UIActivity.UIChat;

import static com.telretro.telretro.UIActivity.UIChat.ChatWindowActivityTest.db;
import static com.telretro.telretro.UIActivity.UIChat.ChatWindowActivityTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatMessage;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassCore.ClassCourse.CourseContent;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseInfoActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseListActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivity;
import com.telretro.telretro.UIActivity.UICore.UISchedule.ScheduleActivity;
import com.telretro.telretro.UIActivity.UICore.UITask.TaskListActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationListActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUserCRUDActivity;
import com.telretro.telretro.UIActivity.UIJitsi.JitsiCallActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;
import org.jitsi.meet.sdk.JitsiMeetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A chat's add panel, its members, the items its system messages tag, and a degree's chat and call. */
@RunWith(RobolectricTestRunner.class)
public class ChatWindowPanelsTest {

    private static final String WINDOW = MainActivity.EARTH_ENTITYID;
    private AppHost host;
    private ChatWindowActivity chat;

    @Before
    public void freshStart() {
        // Shares the reset of the chat screens' static fields with the other chat tests.
        ChatWindowActivityTest.resetStatics();
    }

    @After
    public void close() {
        if (host != null) {
            host.close();
        }
    }

    /**
     * Builds a window with one member, known only by name and auth id, so the members screen has a
     * single row to show.
     */
    private static ChatWindow window(String id, String title) {
        EntityUserProfile bo = new EntityUserProfile();
        bo.setUserName("Bo");
        bo.setUserProfileAuthId("bo-uid");
        List<EntityUserProfile> members = new ArrayList<>();
        members.add(bo);
        return new ChatWindow(id, id, "Child", "", "Entity", "", "", "", title,
                "01-Jan-2026", "", "", members, null, null, null, null, false, null, null, null, "TRUE");
    }

    /**
     * An empty sender and the SYSTEM type make these render as system lines, the rows that
     * systemRow searches.
     */
    private static void systemMessage(String key, ChatMessage message) {
        message.setChatWindowId(WINDOW);
        message.setSenderUid("");
        message.setMessageType("SYSTEM");
        db().child("ChatWindowsMessages").child(WINDOW).child("ChatMessages").child(key).setValue(message);
    }

    private void openEarthChat() {
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(2).select();
        host.settle();
        // The first role row is taken, which for a new user is the EARTH role that points at
        // WINDOW.
        laidOut(home.findViewById(R.id.userRolesRecyclerViewFragmentRoles)).getChildAt(0).performClick();
        host.settle();
        chat = host.top(ChatWindowActivity.class);
    }

    /**
     * Finishing the given top screen and settling brings the one below back on top.
     */
    private void back(Class<? extends Activity> screen) {
        host.top(screen).finish();
        host.settle();
    }

    private void tap(int id) {
        chat.findViewById(id).performClick();
        host.settle();
    }

    @Test
    public void addPanelOpensScheduleAndTasksAndSaysWhatIsMissing() {
        db().child("ChatWindows").child(WINDOW).setValue(window(WINDOW, "Planet talk"));
        host = AppHost.start("mira@example.com", "Mira");
        openEarthChat();
        // The filter button swaps the chat box for the add panel.
        tap(R.id.button_chatbox_filter);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_add).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.layout_chatbox).getVisibility());
        tap(R.id.layout_add_schedule);
        back(ScheduleActivity.class);
        tap(R.id.layout_add_tasks);
        back(TaskListActivity.class);
        tap(R.id.layout_add_degree);
        // Nothing degree- or course-related is seeded, so both buttons answer with a toast instead
        // of opening a screen.
        assertEquals("No Degree Found", ShadowToast.getTextOfLatestToast());
        tap(R.id.layout_add_course);
        assertEquals("No Books Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addPanelFormsAndQuestionsOpenTheChatsForms() {
        db().child("ChatWindows").child(WINDOW).setValue(window(WINDOW, "Planet talk"));
        host = AppHost.start("mira@example.com", "Mira");
        openEarthChat();
        tap(R.id.button_chatbox_filter);
        // Both buttons open the same form list, passing CALLINGFROM CHATWINDOW and the window
        // itself; its title is "Forms> " followed by the window title.
        for (int button : new int[] {R.id.layout_add_form, R.id.layout_add_question}) {
            tap(button);
            FormListActivity forms = host.top(FormListActivity.class);
            assertEquals("CHATWINDOW", forms.getIntent().getStringExtra("CALLINGFROM"));
            assertEquals(WINDOW, ((ChatWindow) forms.getIntent().getSerializableExtra("CHATWINDOW")).getId());
            assertEquals("Forms> Planet talk", forms.getSupportActionBar().getTitle().toString());
            back(FormListActivity.class);
        }
    }

    /** The school's home, People, the role's member list, menu Chat: the role's chat. */
    private void openClubChat() {
        // Role titles show in upper case in the entity's role list, hence "MUSIC CLUB".
        SchoolOffice.openSchoolHome(host);
        EntitySteps.menu(EntitySteps.openRole(host, "MUSIC CLUB"), R.id.openChat);
        host.settle();
        chat = host.top(ChatWindowActivity.class);
    }

    /** Saves a member: the admin is signed out and the app starts over, signing her in again. */
    private void saveMember(String name) {
        EntitySteps.saveMember(host, name);
        // After the restart the signed-in profile at index 0 must be the admin again.
        assertEquals("ada@example.com", MainActivity.userProfile.get(0).getEmail());
    }

    @Test
    public void membersAreListedOnceAndAnAdminAddsTwo() {
        host = EntitySteps.startAdmin("ada@example.com", "Ada");
        String school = EntitySteps.createEntity(host, "Hill School", "Dehradun").getEntityId();
        SchoolOffice.openSchoolHome(host);
        EntitySteps.createRole(host, "Music Club");
        SchoolOffice.openSchoolHome(host);
        EntitySteps.menu(EntitySteps.openRole(host, "MUSIC CLUB"), R.id.addNewEntityUser);
        host.settle();
        // The first member is added from the role's own menu, before any chat has been opened.
        saveMember("Sita");

        openClubChat();
        shadowOf(chat).clickMenuItem(R.id.main_menubar_people);
        host.settle();
        ChatWindowUsersActivity members = host.top(ChatWindowUsersActivity.class);
        // One member so far, listed once.
        assertEquals(1, ((RecyclerView) members.findViewById(R.id.userList)).getAdapter().getItemCount());
        // the members screen was opened once: one Back from it is the chat
        back(ChatWindowUsersActivity.class);
        host.top(ChatWindowActivity.class);
        // each save signs the admin out and starts the app over, under the stopped chat
        for (String name : new String[] {"Ravi", "Uma"}) {
            shadowOf(chat).clickMenuItem(R.id.main_menubar_people);
            host.settle();
            shadowOf(host.top(ChatWindowUsersActivity.class)).clickMenuItem(R.id.main_menubar_adduser);
            host.settle();
            // The user editor receives the role as a role, year and type label.
            assertEquals("MUSIC CLUB / 2021-22 /STUDENT", host.top().getIntent().getStringExtra("ROLESELECTED"));
            saveMember(name);
            openClubChat();
        }
        // The Music Club is the last role created for the school, so its chat window id is read
        // from the end of allRoles.
        List<Role> roles = AppHost.read("entityProfile/" + school).getValue(EntityProfile.class).getAllRoles();
        String window = roles.get(roles.size() - 1).getChatWindowId();
        List<EntityUserProfile> all = AppHost.read("ChatWindows/" + window).getValue(ChatWindow.class).getCurrentUsersUIDs();
        // Three members, in the order they were added, with the first at index 0.
        assertEquals(3, all.size());
        assertEquals("Uma", all.get(2).getUserName());
        assertEquals("Ravi", all.get(1).getUserName());
        String messages = "";
        for (DataSnapshot message : AppHost.read("ChatWindowsMessages/" + window + "/ChatMessages").getChildren()) {
            messages += message.getValue(ChatMessage.class).getMessage();
        }
        // Each add also writes a system message naming the admin and the new member.
        assertTrue(messages, messages.contains("Ada added Sita") && messages.contains("Ada added Ravi") && messages.contains("Ada added Uma"));
        // the Members screen shows the three names at once: each picture is avatar-sized
        shadowOf(chat).clickMenuItem(R.id.main_menubar_people);
        host.settle();
        String shown = host.visibleTexts().toString();
        assertTrue(shown, shown.contains("Sita") && shown.contains("Ravi") && shown.contains("Uma"));
    }

    @Test
    public void aWindowWithNoMembersSaysSoAndOpensNoList() {
        ChatWindow empty = window(WINDOW, "Planet talk");
        // A window stored with no member list makes the members item show a toast and stay on the
        // chat.
        empty.setCurrentUsersUIDs(null);
        db().child("ChatWindows").child(WINDOW).setValue(empty);
        host = AppHost.start("mira@example.com", "Mira");
        openEarthChat();
        shadowOf(chat).clickMenuItem(R.id.main_menubar_people);
        host.settle();
        assertEquals("Can't find members", ShadowToast.getTextOfLatestToast());
        host.top(ChatWindowActivity.class);
    }

    @Test
    public void membersOfAWindowFromAnEntityListCanBeAddedTo() {
        db().child("ChatWindows").child("w2").setValue(window("w2", "Class talk"));
        host = AppHost.start("mira@example.com", "Mira");
        // Super-planet-admin is set on the profile before the add-user item is used below.
        MainActivity.userProfile.get(0).setSuperPlanetAdmin(true);
        // EntityAffiliationListAdapter (deep in the entity screens) opens it with this intent
        Intent intent = new Intent(host.top(), ChatWindowUsersActivity.class);
        intent.putExtra("CALLINGFROM", "ENTITYUSERLIST");
        intent.putExtra("CHATWINDOWID", "w2");
        // The activity is built straight from the intent, since the entity screens that would open
        // it are not walked here.
        ChatWindowUsersActivity members = Robolectric.buildActivity(ChatWindowUsersActivity.class, intent).setup().get();
        host.settle();
        assertEquals(1, ((RecyclerView) members.findViewById(R.id.userList)).getAdapter().getItemCount());
        shadowOf(members).clickMenuItem(R.id.main_menubar_adduser);
        Intent started = shadowOf(members).getNextStartedActivity();
        assertEquals(EntityUserCRUDActivity.class.getName(), started.getComponent().getClassName());
        // The user editor gets the window as CHATSELECTED.
        assertEquals("w2", ((ChatWindow) started.getSerializableExtra("CHATSELECTED")).getId());
    }

    @Test
    public void addingToTheMembersOfABranchWithNoChatOpensNothing() {
        // The entity helpers keep their own static state, which is cleared as well.
        EntitySteps.resetStatics();
        host = EntitySteps.startAdmin("ada@example.com", "Ada");
        String school = EntitySteps.createEntity(host, "Hill School", "Dehradun").getEntityId();
        // Seeds one affiliation type "Branches" with a single branch under the school.
        EntitySteps.seedType("tb", school, "Branches", "BRANCH", school, "Hill School", "nw", "North Wing");
        EntitySteps.openEntityHome(host, "Hill School").findViewById(R.id.button3).performClick();
        host.settle();
        EntitySteps.clickRow((ListView) host.top(EntityAffiliationTypeListActivity.class).findViewById(R.id.listEntityAffiliationType), "Branches");
        host.settle();
        // the branch's picture opens its members
        ListView branches = host.top(EntityAffiliationListActivity.class).findViewById(R.id.listEntityAffiliation);
        // A ListView row can be built with getView without any layout, unlike the RecyclerView
        // rows elsewhere.
        branches.getAdapter().getView(0, null, branches).findViewById(R.id.imageNewsPoster).performClick();
        host.settle();
        shadowOf(host.top(ChatWindowUsersActivity.class)).clickMenuItem(R.id.main_menubar_adduser);
        host.settle();
        // The branch has no chat window, so the add-user item starts nothing and the members
        // screen stays on top.
        host.top(ChatWindowUsersActivity.class);
    }

    @Test
    public void systemMessagesOpenTheFormTaskAndPostTheyTag() {
        // Seeds a form under planetForms, a task under planetTasks and a system message for each
        // tag, one of them tagging course content with a post and a link.
        db().child("ChatWindows").child(WINDOW).setValue(window(WINDOW, "Planet talk"));
        Form form = new Form();
        form.setId("f1");
        db().child("planetForms").child("f1").setValue(form);
        Task task = new Task();
        task.setId("t1");
        task.setTaskTitle("Draw a tree");
        db().child("planetTasks").child("t1").setValue(task);
        ChatMessage formTag = new ChatMessage();
        formTag.setMessage("fill it in");
        formTag.setTagFormId("f1");
        formTag.setTagFormTitle("Survey");
        systemMessage("-0a", formTag);
        ChatMessage taskTag = new ChatMessage();
        taskTag.setMessage("task for today");
        taskTag.setTagTaskId("t1");
        systemMessage("-0b", taskTag);
        ChatMessage contentTag = new ChatMessage();
        contentTag.setMessage("read this");
        contentTag.setTagCourseContentTitle("Trees lesson");
        DataNewsPost post = new DataNewsPost();
        post.setId("p1");
        post.setPostingUser("Bo");
        post.setTextOfPost("Trees");
        contentTag.setNewsPost(post);
        contentTag.setURL("https://example.com/trees");
        systemMessage("-0c", contentTag);

        host = AppHost.start("mira@example.com", "Mira");
        openEarthChat();
        // A form tag's row shows the form title and the message on two lines.
        systemRow("Survey\nfill it in").performClick();
        host.settle();
        back(FormHomeActivity.class);
        systemRow("task for today").performClick();
        host.settle();
        // The task tag opens the post screen with the task as FOCUSTASK; a missing extra gives
        // null, which fails the check.
        assertEquals("t1", host.top(UIPostNEWSActivity.class).getIntent().getSerializableExtra("FOCUSTASK") == null
                ? null : ((Task) host.top().getIntent().getSerializableExtra("FOCUSTASK")).getId());
        back(UIPostNEWSActivity.class);
        // A course-content tag opens the single-post screen.
        systemRow("Trees lesson").performClick();
        host.settle();
        host.top(UISoloPostNEWSActivity.class);
    }

    @Test
    public void aMissingFormLeavesTheOtherTagsWorking() {
        db().child("ChatWindows").child(WINDOW).setValue(window(WINDOW, "Planet talk"));
        // Only f1 is stored, so the tag for f0 points at a form that does not exist.
        db().child("planetForms").child("f1").setValue(new Form());
        ChatMessage gone = new ChatMessage();
        gone.setTagFormId("f0");
        gone.setTagFormTitle("Old form");
        systemMessage("-0a", gone);
        ChatMessage formTag = new ChatMessage();
        formTag.setTagFormId("f1");
        formTag.setTagFormTitle("Survey");
        systemMessage("-0b", formTag);

        host = AppHost.start("mira@example.com", "Mira");
        openEarthChat();
        systemRow("Old form").performClick();
        host.settle();
        // The missing form gives a toast, and the next tag still opens its form.
        assertEquals("No Forms Found", ShadowToast.getTextOfLatestToast());
        systemRow("Survey").performClick();
        host.settle();
        host.top(FormHomeActivity.class);
    }

    /**
     * Returns the first system row whose text contains the given text; unlike messageOption the
     * match is partial.
     */
    private TextView systemRow(String text) {
        RecyclerView list = laidOut(chat.findViewById(R.id.reyclerview_message_list));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = list.getChildAt(i).findViewById(R.id.text_message_body_system);
            if (body != null && body.getText().toString().contains(text)) {
                return body;
            }
        }
        throw new AssertionError("no system message " + text);
    }

    @Test
    public void degreeChatBooksCallAndCalendarFromMyDegree() {
        // A first start creates the user's uid, which is read before signing out and used as the
        // creator of the degree and course seeded below.
        host = AppHost.start("mira@example.com", "Mira");
        host.close();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseAuth.getInstance().signOut();
        AcademicDegree degree = new AcademicDegree();
        degree.setId("d1");
        degree.setDegreeTitle("Mira's class");
        degree.setPersonalCreatorUserAuthId(uid);
        // The degree's base chat window and the lesson's chat window are both "dchat", so the call
        // and the chat below use that room and window.
        degree.setBaseChatWindowId("dchat");
        Course course = new Course();
        course.setCourseTitle("Drawing");
        course.setId("c1");
        CourseContent lesson = new CourseContent();
        lesson.setContentTitle("Lines");
        lesson.setChatWindowId("dchat");
        lesson.setTaskId("t0");
        course.setCourseContents(Collections.singletonList(lesson));
        course.setCreatorUserAuthId(uid);
        db().child("planetCourses").child("c1").setValue(course);
        degree.setDegreeCourseSubjects(Collections.singletonList(course));
        db().child("planetDegrees").child("d1").setValue(degree);
        db().child("ChatWindows").child("dchat").setValue(window("dchat", "Mira's class"));

        host = AppHost.start("mira@example.com", "Mira");
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(1).select();
        host.settle();
        // On tab 1 the channel image opens the course info screen for the user's own degree.
        home.findViewById(R.id.imageGuruChannel).performClick();
        host.settle();
        CourseInfoActivity course1 = host.top(CourseInfoActivity.class);

        // the calendar of sessions: the schedule button steps the level, a row's year steps it back
        ((TabLayout) course1.findViewById(R.id.tabsCourse)).getTabAt(1).select();
        host.settle();
        // The level starts at YEAR so the first step is known: the button moves it to MONTH, and a
        // row's year moves it back.
        CourseInfoActivity.filterLevelSchedule = "YEAR";
        course1.findViewById(R.id.floatingAddSchedule).performClick();
        assertEquals("MONTH", CourseInfoActivity.filterLevelSchedule);
        RecyclerView calendar = laidOut(course1.findViewById(R.id.degreeSchedule));
        assertTrue(calendar.getAdapter().getItemCount() > 0);
        calendar.getChildAt(0).findViewById(R.id.sessionYear).performClick();
        assertEquals("YEAR", CourseInfoActivity.filterLevelSchedule);

        // Confirming the video item writes one LiveSession and joins a room named after the
        // degree's chat; two Backs leave the call screens.
        shadowOf(course1).clickMenuItem(R.id.openVideo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals(1, AppHost.read("LiveSessions").getChildrenCount());
        assertTrue(host.visibleTexts().toString().contains("Joined room dchat"));
        back(JitsiMeetActivity.class);
        back(JitsiCallActivity.class);

        // The chat item opens the degree's window, titled like the degree.
        shadowOf(host.top(CourseInfoActivity.class)).clickMenuItem(R.id.openChat);
        host.settle();
        chat = host.top(ChatWindowActivity.class);
        assertEquals("Mira's class", chat.getSupportActionBar().getTitle().toString());
        tap(R.id.button_chatbox_filter);
        // Adding a book from this chat opens the course list with CALLINGFROM CHATWINDOW.
        tap(R.id.layout_add_course);
        CourseListActivity books = host.top(CourseListActivity.class);
        assertEquals("CHATWINDOW", books.getIntent().getStringExtra("CALLINGFROM"));
    }
}
