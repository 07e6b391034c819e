/*
 * Covers creating a school channel from the planet admin screen, with the form's Save checked both
 * for a valid channel and for one with missing fields. freshStart flags the user as super planet
 * admin and seeds a personal channel with one book, the school's profile and two roles. It then
 * starts the app and picks the school role in the role picker that the book editor opens, cancels
 * the book, and walks from the profile tab to the admin screen's degree button. Both tests begin
 * on the open form. One saves and reads back the channel, its chat, and its first starter book
 * with that book's own chat. The other leaves the description empty and checks that no
 * non-personal channel was written.
 */
package com.telretro.telretro.UIActivity.UICore.UIAcademic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.CoreSeed;
import com.telretro.telretro.UIActivity.UICore.UICourse.CRUDCourseActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseListActivity;
import com.telretro.telretro.UIActivity.UIPlanetAdmin.PlanetAdminHomeActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchUserRoleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "Create a Degree" from the planet admin's screen, for the school the user works for. */
@RunWith(RobolectricTestRunner.class)
public class CRUDAcademicDegreeActivityTest {

    private AppHost host;

    @Before
    public void freshStart() {
        StandIns.reset();
        MainActivity.focusUserAssignedRole = null;
        String uid = CoreSeed.firstVisit("zara@example.com", "Zara");
        // The cached profile is changed and the next line writes it back, so the stored profile in
        // userProfile carries the flag as well.
        MainActivity.userProfile.get(0).setSuperPlanetAdmin(true);
        CoreSeed.db().child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));
        AcademicDegree channel = CoreSeed.personalDegree(uid, "Zara's Channel", CoreSeed.course("Maths", uid));
        EntityProfile school = new EntityProfile();
        school.setEntityId("school-1");
        school.setEntityName("Hill School");
        CoreSeed.db().child("entityProfile").child("school-1").setValue(school);
        // The roles are kept in this order; the picker's row 1 chosen below is expected to be the
        // Teacher role, as the form's role label later confirms.
        CoreSeed.keepRoles(CoreSeed.role(channel.getId(), "Zara's Channel", "Guru"),
                CoreSeed.role("school-1", "Hill School", "Teacher"));

        // The app is started only after all seeding, so the home screen starts with the roles,
        // profile and school already stored.
        host = AppHost.start("zara@example.com", "Zara");
        // the role to act as is picked in the role picker, which "Create a Book" offers
        CoreSeed.tapOnProfile(host, R.id.imageGuruCourses);
        host.top(CourseListActivity.class).findViewById(R.id.floatingActionButton).performClick();
        host.settle();
        host.top(CRUDCourseActivity.class).findViewById(R.id.loadNewPostOptionsView).performClick();
        host.settle();
        RecyclerView roles = host.top(SearchUserRoleActivity.class).findViewById(R.id.userRolesRecyclerViewFragmentRoles);
        // Tapping a role row in the picker chooses the role to act as and returns to the book
        // editor.
        CoreSeed.row(roles, 1).performClick();
        host.settle();
        // No book is wanted: the editor is cancelled, and the test relies on the chosen role
        // outlasting the cancel, as the form's role label shows.
        host.top(CRUDCourseActivity.class).findViewById(R.id.buttonCancel).performClick();
        host.settle();
        ((TabLayout) host.top(ActionHomeActivity.class).findViewById(R.id.tabsHome)).getTabAt(1).select();
        // Selecting a tab only queues work on the main looper; idling it lets the profile tab's
        // views exist before textViewName is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        host.top().findViewById(R.id.textViewName).performClick();
        host.settle();
        host.top(PlanetAdminHomeActivity.class).findViewById(R.id.buttonFlavorDegree).performClick();
        host.settle();
    }

    @Test
    public void createsTheChannelWithTwoStarterBooksAndItsChat() {
        CRUDAcademicDegreeActivity form = host.top(CRUDAcademicDegreeActivity.class);
        assertEquals("Create a Degree", form.getSupportActionBar().getTitle().toString());
        assertEquals("Teacher @ Hill School", ((TextView) form.findViewById(R.id.textPostUserRole)).getText().toString());
        ((EditText) form.findViewById(R.id.textEditCourseName)).setText("Botany");
        ((EditText) form.findViewById(R.id.textEditCourseDesc)).setText("Plants and trees");
        ((Spinner) form.findViewById(R.id.idSpinnerCourse)).setSelection(2);
        // Idling delivers the spinner's selection callback before Save reads it; position 2 is the
        // choice the assertions below expect to store SCHOOL as the filter type.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.buttonSave).performClick();
        host.settle();
        host.top(ActionHomeActivity.class);

        AcademicDegree botany = null;
        // The new channel's id is not known to the test, so it is found by title among all
        // planetDegrees; the personal channel seeded earlier has another title.
        for (DataSnapshot d : AppHost.read("planetDegrees").getChildren()) {
            AcademicDegree degree = d.getValue(AcademicDegree.class);
            if ("Botany".equals(degree.getDegreeTitle())) botany = degree;
        }
        assertNotNull(botany);
        assertEquals("SCHOOL", botany.getDegreeFilterType());
        assertEquals("Hill School", botany.getDegreeOwnerEntityName());
        ChatWindow chat = AppHost.read("ChatWindows/" + botany.getBaseChatWindowId()).getValue(ChatWindow.class);
        assertEquals(botany.getId(), chat.getEntityRoleId());
        // The form adds two starter books to the channel; only the first is read back in full.
        assertEquals(2, botany.getDegreeCourseSubjects().size());
        Course first = AppHost.read("planetCourses/" + botany.getDegreeCourseSubjects().get(0).getId()).getValue(Course.class);
        assertEquals("Research Papers", first.getCourseTitle());
        assertEquals("Hill School", first.getEntityName());
        ChatWindow bookChat = AppHost.read("ChatWindows/" + first.getBaseChatWindowId()).getValue(ChatWindow.class);
        assertEquals(first.getId(), bookChat.getEntityRoleId());
        // Each starter book gets a chat of its own, titled with the book and the school.
        assertEquals("Interaction Zone - Research Papers @ Hill School", bookChat.getWindowTitle());
    }

    @Test
    public void aChannelNeedsANameAndADescription() {
        CRUDAcademicDegreeActivity form = host.top(CRUDAcademicDegreeActivity.class);
        ((EditText) form.findViewById(R.id.textEditCourseName)).setText("Botany");
        // Only the name is filled in, so the empty description must block the save.
        form.findViewById(R.id.buttonSave).performClick();
        host.settle();
        assertEquals("Missing Fields", ShadowToast.getTextOfLatestToast());
        // The personal channel from freshStart is stored under planetDegrees too, so only entries
        // that are not PERSON are counted; a blocked save leaves that count at 0.
        int channels = 0;
        for (DataSnapshot d : AppHost.read("planetDegrees").getChildren()) {
            if (!"PERSON".equals(d.getValue(AcademicDegree.class).getDegreeType())) channels++;
        }
        assertEquals(0, channels);
    }
}
