/*
 * Checks that starting the app as a new user makes one personal degree of type PERSON in
 * planetDegrees, tied to that user's auth id and profile id. The forms and books screens reached
 * from the profile tab open on it, titled with the user's name plus "'s Channel". A second start
 * must reuse the stored degree rather than write another, which a child count of 1 and the static
 * personalDegree id confirm. personalDegree and focusUserAssignedRole are static, so both are
 * cleared before each test.
 */
package com.telretro.telretro.UIActivity.UIAction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UICore.CoreSeed;
import com.telretro.telretro.UIActivity.UICore.UICourse.CRUDCourseActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseListActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseListActivityTest;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user's own channel is made by the home screen, so "my forms" opens with nothing seeded. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDegreeTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        ActionHomeActivity.personalDegree = null;
        MainActivity.focusUserAssignedRole = null;
    }

    @Test
    public void aNewUsersFormsOpenOnTheirOwnChannel() {
        AppHost host = AppHost.start("mia@example.com", "Mia");
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(1).select();
        // Idling lets the profile tab fill its views before the forms icon is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.imageGuruForms).performClick();
        host.settle();
        FormListActivity forms = host.top(FormListActivity.class);
        assertEquals("Forms> Mia's Channel", forms.getSupportActionBar().getTitle().toString());

        DataSnapshot degrees = AppHost.read("planetDegrees");
        // Exactly one degree was stored, and its id field equals its database key.
        assertEquals(1, degrees.getChildrenCount());
        DataSnapshot stored = degrees.getChildren().iterator().next();
        AcademicDegree mine = stored.getValue(AcademicDegree.class);
        assertEquals(stored.getKey(), mine.getId());
        assertEquals("PERSON", mine.getDegreeType());
        assertEquals(MainActivity.userProfile.get(0).getAuthId(), mine.getPersonalCreatorUserAuthId());
        assertEquals(MainActivity.userProfile.get(0).getId(), mine.getCreatorUserProfileId());

        // the next start finds it and makes no other
        host.close();
        AppHost.start("mia@example.com", "Mia");
        assertEquals(1, AppHost.read("planetDegrees").getChildrenCount());
        assertEquals(mine.getId(), ActionHomeActivity.personalDegree.getId());
    }

    @Test
    public void aNewUserMakesAFirstBookAfterARestart() {
        // The first start, closed at once, makes the account; the book list opened during the
        // second start is empty before one is made.
        AppHost.start("noa@example.com", "Noa").close();
        AppHost host = AppHost.start("noa@example.com", "Noa");
        CoreSeed.tapOnProfile(host, R.id.imageGuruCourses);
        CourseListActivity books = host.top(CourseListActivity.class);
        assertEquals("Books> Noa's Channel", books.getSupportActionBar().getTitle().toString());
        assertEquals(0, ((RecyclerView) books.findViewById(R.id.listCourses)).getAdapter().getItemCount());
        books.findViewById(R.id.floatingActionButton).performClick();
        host.settle();
        // saveBook fills and saves the course form; tapping the courses icon again reloads the
        // list, which then holds one row titled Weaving.
        CourseListActivityTest.saveBook(host.top(CRUDCourseActivity.class), "Weaving");
        host.settle();

        CoreSeed.tapOnProfile(host, R.id.imageGuruCourses);
        RecyclerView list = host.top(CourseListActivity.class).findViewById(R.id.listCourses);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Weaving", ((TextView) CoreSeed.row(list, 0).findViewById(R.id.textCourseTitle)).getText().toString());
    }
}
