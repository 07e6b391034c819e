/*
 * Tests event creation reached through the course form's role picker, reusing sign-up, database
 * and list helpers from FormListActivityTest. Each test signs a user up, then ownThePersonalDegree
 * gives the last stored degree one book and appends an Owner role for it to the user's roles, all
 * before AppHost.start. The role selected in the picker decides what the event form shows and
 * whether saving stores anything. A Teacher role at a school yields an event, its chat window and
 * a news post. With no role tapped, the form shows the Owner role on the personal channel, and
 * nothing reaches planetEvents.
 */
package com.telretro.telretro.UIActivity.UICore.UIEvent;

import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.db;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.list;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.me;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.openProfileTab;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.signUp;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.signUpAsTeacher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassCore.ClassEvent.Event;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CRUDCourseActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseListActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchUserRoleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Creating an event, from the role picker that the course form opens. */
@RunWith(RobolectricTestRunner.class)
public class CRUDEventActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        // Static focus role is cleared along with stored data so each test starts from home with
        // no role chosen.
        MainActivity.focusUserAssignedRole = null;
    }

    /** The personal degree (the newest, the one home loads) gets a first book and the user a role in it, as its owner. */
    static void ownThePersonalDegree() {
        // Keeps the last degree the loop reads; mine stays null when planetDegrees is empty, so a
        // sign-up has to run first.
        AcademicDegree mine = null;
        for (DataSnapshot degree : AppHost.read("planetDegrees").getChildren()) {
            mine = degree.getValue(AcademicDegree.class);
        }
        Course book = new Course();
        book.setId("book-1");
        book.setCourseTitle("First book");
        // Replaces the degree's subject list with the single book, then writes the whole degree
        // back under its id.
        mine.setDegreeCourseSubjects(new ArrayList<>(Arrays.asList(book)));
        db().child("planetDegrees").child(mine.getId()).setValue(mine);
        // The user's roles are read, the Owner role is appended and the full list is written back,
        // so roles already stored keep their order.
        String path = "userAssignedRoles/" + me().getId() + "/Roles";
        List<AssignedRole> roles = new ArrayList<>();
        for (DataSnapshot child : AppHost.read(path).getChildren()) {
            roles.add(child.getValue(AssignedRole.class));
        }
        AssignedRole owner = new AssignedRole();
        owner.setRoleTitle("Owner");
        // Metadata holds the degree title; the event form shows a role as its title, " @ ", then
        // this metadata.
        owner.setAssignedRoleMetaData(mine.getDegreeTitle());
        owner.setEntityProfileId(mine.getId());
        roles.add(owner);
        db().child(path).setValue(roles);
    }

    /** Starts as Lia, owner of her channel, and opens the new-course form from her Books. */
    private static AppHost openNewCourseForm() {
        // Ownership is seeded before the host starts; the host then goes through the profile tab,
        // Books and the floating button, leaving the course form on top.
        ownThePersonalDegree();
        AppHost host = AppHost.start("lia@example.com", "Lia");
        openProfileTab(host);
        host.top().findViewById(R.id.imageGuruCourses).performClick();
        host.settle();
        host.top(CourseListActivity.class).findViewById(R.id.floatingActionButton).performClick();
        host.settle();
        return host;
    }

    /** Writes "Sports day" in each of the event form's six fields and taps Save. */
    private static void fillAndSave(CRUDEventActivity form) {
        int[] fields = {R.id.textEditEventName, R.id.textEditEventDesc, R.id.textEditEventaboutGuru,
                R.id.textEditEventwhoIsThisEventFor, R.id.textEditEventwhatWillYouLearn, R.id.textEditEventwhatYouShouldAlreadyKnow};
        for (int field : fields) {
            ((EditText) form.findViewById(field)).setText("Sports day");
        }
        // All six fields hold the same text; it reappears as the event name in the chat window
        // title checked below.
        form.findViewById(R.id.buttonSave).performClick();
    }

    /** The role picker opened from the course form's role icon. */
    static SearchUserRoleActivity openRolePicker(AppHost host) {
        // host.top with CRUDCourseActivity needs the course form on top before its role icon is
        // tapped to open the picker.
        host.top(CRUDCourseActivity.class).findViewById(R.id.loadNewPostOptionsView).performClick();
        host.settle();
        return host.top(SearchUserRoleActivity.class);
    }

    @Test
    public void aTeacherCreatesAnEventForTheSchool() {
        signUpAsTeacher("lia@example.com", "Lia");
        AppHost host = openNewCourseForm();

        RecyclerView roles = list(openRolePicker(host), R.id.userRolesRecyclerViewFragmentRoles);
        // Scans the picker's rows for the one titled Teacher and taps it; break stops at the first
        // match, and with no match nothing is tapped and the later role text check fails.
        for (int i = 0; i < roles.getAdapter().getItemCount(); i++) {
            if (((TextView) roles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textUserRoleTitle)).getText().toString().equals("Teacher")) {
                roles.findViewHolderForAdapterPosition(i).itemView.performClick();
                break;
            }
        }
        host.settle();
        // After a row is tapped the course form is on top again, so the picker is reopened to
        // reach the New Event menu item.
        SearchUserRoleActivity picker = openRolePicker(host);
        shadowOf(picker).clickMenuItem(R.id.newEvent);
        host.settle();

        CRUDEventActivity form = host.top(CRUDEventActivity.class);
        assertEquals("Teacher @ Hill School", ((TextView) form.findViewById(R.id.textPostUserRole)).getText().toString());
        // Saving with every field empty gives Missing Fields before the full save is tried.
        form.findViewById(R.id.buttonSave).performClick();
        assertEquals("Missing Fields", ShadowToast.getTextOfLatestToast());
        fillAndSave(form);
        host.settle();

        host.top(ActionHomeActivity.class);
        DataSnapshot events = AppHost.read("planetEvents");
        // Exactly one event is stored, and its entity name comes from the school of the Teacher
        // role.
        assertEquals(1, events.getChildrenCount());
        Event event = events.getChildren().iterator().next().getValue(Event.class);
        assertEquals("Hill School", event.getEntityName());
        // The event's chat window points back at the event id and is titled from the event name
        // and entity, and a news post exists under its id.
        ChatWindow chat = AppHost.read("ChatWindows/" + event.getBaseChatWindowId()).getValue(ChatWindow.class);
        assertEquals(event.getId(), chat.getEntityRoleId());
        assertEquals("Interaction Zone - Sports day @ Hill School", chat.getWindowTitle());
        assertTrue(AppHost.read("newspost/" + event.getBaseNewsPostId()).exists());
    }

    @Test
    public void savingAnEventAsThePersonalChannelsOwnerShowsAToastAndStoresNoEvent() {
        // Plain sign-up, and no role is tapped in the picker, so the form shows the Owner role
        // that ownThePersonalDegree added.
        signUp("lia@example.com", "Lia");
        AppHost host = openNewCourseForm();
        shadowOf(openRolePicker(host)).clickMenuItem(R.id.newEvent);
        host.settle();

        CRUDEventActivity form = host.top(CRUDEventActivity.class);
        assertEquals("Owner @ Lia's Channel", ((TextView) form.findViewById(R.id.textPostUserRole)).getText().toString());
        fillAndSave(form);
        host.settle();

        // The form stays on top after the save and the toast explains why; planetEvents is never
        // created.
        host.top(CRUDEventActivity.class);
        assertEquals("Entity not loaded yet, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHost.read("planetEvents").exists());
    }
}
