/*
 * Drives the course list screen end to end under Robolectric through AppHost. Each test starts
 * from a seeded user who holds a Guru role in a personal degree containing one course, while a
 * second course belongs to another owner. The tests tap from the profile into the list, course
 * info and the course form, then read back the paths the screens write:
 * planetDegrees/<id>/degreeCourseSubjects, planetCourses and ChatWindows. Two tests write a course
 * straight into the degree's subject list while a screen still holds an older copy. They then
 * check that saving adds after that course instead of overwriting it.
 */
package com.telretro.telretro.UIActivity.UICore.UICourse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.R;
import com.telretro.telretro.Seeds;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.CoreSeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My books, all books, opening one, and "Create a Book" from the list. */
@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {

    /**
     * Id returned for the seeded user; the first course, the personal degree and its role are all
     * tied to it.
     */
    private String uid;
    /**
     * Personal degree whose id builds the degreeCourseSubjects paths the tests read.
     */
    private AcademicDegree channel;
    /**
     * Only course placed in the channel, so My Books starts with a single row at index 0.
     */
    private Course garden;

    @Before
    public void freshStart() {
        // Clears stored data and the static focus role so nothing carries over from an earlier
        // test, since a static field survives between test methods.
        StandIns.reset();
        MainActivity.focusUserAssignedRole = null;
        uid = CoreSeed.firstVisit("mina@example.com", "Mina");
        garden = CoreSeed.course("Gardening", uid);
        // Owned by another user, so it shows only in the all-books search list; this is why that
        // list counts 2 while My Books counts 1.
        CoreSeed.course("Pottery", "someone-else");
        channel = CoreSeed.personalDegree(uid, "Mina's Channel", garden);
        // Role in the channel; the My Books title is built from the channel's name.
        CoreSeed.roleIn(channel, "Guru");
    }

    /**
     * Taps the Books icon on the profile and returns the list screen that opens; these tests call
     * host.top with a class, even when the result is ignored, as their check that this screen is
     * on top.
     */
    private CourseListActivity openMyBooks(AppHost host) {
        CoreSeed.tapOnProfile(host, R.id.imageGuruCourses);
        return host.top(CourseListActivity.class);
    }

    private RecyclerView list(CourseListActivity screen) {
        return screen.findViewById(R.id.listCourses);
    }

    /** Fills in every field of the new book form with the title and saves it. */
    public static void saveBook(CRUDCourseActivity form, String title) {
        // Every field gets the same title; aBookNeedsEveryField shows that filling only the name
        // makes the save stop with a Missing Fields toast.
        int[] fields = {R.id.textEditCourseName, R.id.textEditCourseDesc, R.id.textEditCourseaboutGuru,
                R.id.textEditCoursewhoIsThisCourseFor, R.id.textEditCoursewhatWillYouLearn,
                R.id.textEditCoursewhatYouShouldAlreadyKnow};
        for (int id : fields) ((EditText) form.findViewById(id)).setText(title);
        form.findViewById(R.id.buttonSave).performClick();
    }

    @Test
    public void myBooksThenAllBooksThenOpenOne() {
        AppHost host = AppHost.start("mina@example.com", "Mina");
        CourseListActivity screen = openMyBooks(host);
        assertEquals("Books> Mina's Channel", screen.getSupportActionBar().getTitle().toString());
        // My Books lists only the channel's subjects, which is just the first seeded course.
        assertEquals(1, list(screen).getAdapter().getItemCount());

        // The search menu item switches the same screen to all books, so the title changes and
        // both seeded courses show; row 1 is the other owner's course.
        shadowOf(screen).clickMenuItem(R.id.searchCourse);
        host.settle();
        assertEquals("Books> Search", screen.getSupportActionBar().getTitle().toString());
        assertEquals(2, list(screen).getAdapter().getItemCount());
        CoreSeed.row(list(screen), 1).findViewById(R.id.loadCourse).performClick();
        // peekNextStartedActivity reads the intent before settle starts it, so its extras can be
        // checked; COURSELIST tags a launch from the search list.
        Intent sent = shadowOf(screen).peekNextStartedActivity();
        assertEquals("COURSELIST", sent.getStringExtra("CALLFROM"));
        assertEquals("Pottery", ((Course) sent.getSerializableExtra("COURSE")).getCourseTitle());
        host.settle();
        host.top(CourseInfoActivity.class);
    }

    @Test
    public void aRowStillOpensAfterComingBackFromTheChannel() {
        AppHost host = AppHost.start("mina@example.com", "Mina");
        CourseListActivity screen = openMyBooks(host);
        CoreSeed.row(list(screen), 0).findViewById(R.id.loadCourse).performClick();
        host.settle();
        // From My Books the same kind of row opens course info tagged DEGREELIST instead.
        assertEquals("DEGREELIST", host.top(CourseInfoActivity.class).getIntent().getStringExtra("CALLFROM"));
        // Finishing course info and tapping the row again checks that the list still handles
        // clicks after the user comes back.
        host.top().finish();
        host.settle();
        CoreSeed.row(list(screen), 0).findViewById(R.id.loadCourse).performClick();
        host.settle();
        host.top(CourseInfoActivity.class);
    }

    @Test
    public void aRowStillOpensAfterTheChannelsAddModeListWasOpenedAndClosed() {
        AppHost host = AppHost.start("mina@example.com", "Mina");
        CourseListActivity screen = openMyBooks(host);
        CoreSeed.row(list(screen), 0).findViewById(R.id.loadCourse).performClick();
        host.settle();
        // addDegreeCourses opens a second CourseListActivity in add mode on top; its search is
        // toggled, then both screens are finished in turn before the first list's row is tapped.
        shadowOf(host.top(CourseInfoActivity.class)).clickMenuItem(R.id.addDegreeCourses);
        host.settle();
        shadowOf(host.top(CourseListActivity.class)).clickMenuItem(R.id.searchCourse);
        host.settle();
        host.top().finish();
        host.settle();
        host.top(CourseInfoActivity.class).finish();
        host.settle();
        CoreSeed.row(list(screen), 0).findViewById(R.id.loadCourse).performClick();
        host.settle();
        assertEquals("DEGREELIST", host.top(CourseInfoActivity.class).getIntent().getStringExtra("CALLFROM"));
    }

    @Test
    public void addingBooksKeepsOneAddedToTheChannelMeanwhile() {
        Seeds.makeMeSuperAdmin();
        AppHost host = AppHost.start("mina@example.com", "Mina");
        CoreSeed.row(list(openMyBooks(host)), 0).findViewById(R.id.loadCourse).performClick();
        host.settle();
        shadowOf(host.top(CourseInfoActivity.class)).clickMenuItem(R.id.addDegreeCourses);
        host.settle();
        CourseListActivity books = host.top(CourseListActivity.class);
        // Subject list of the channel; index 0 already holds the course from setup.
        String subjects = "planetDegrees/" + channel.getId() + "/degreeCourseSubjects";
        // another device files Weaving under the channel after this list got its copy
        CoreSeed.db().child(subjects + "/1").setValue(CoreSeed.course("Weaving", uid));
        // Picks row 0 in the add-mode list, then addDegree saves the pick to the channel. The
        // expected count of 3 is the setup course at 0, Weaving written meanwhile at 1, and the
        // pick after them, so the save must not write back the list's stale copy.
        CoreSeed.row(list(books), 0).findViewById(R.id.loadCourse).performClick();
        shadowOf(books).clickMenuItem(R.id.addDegree);
        host.settle();
        assertEquals(3, AppHost.read(subjects).getChildrenCount());
        assertEquals("Weaving", AppHost.read(subjects + "/1/courseTitle").getValue(String.class));
    }

    @Test
    public void createABookFilesItUnderMyChannel() {
        AppHost host = AppHost.start("mina@example.com", "Mina");
        CourseListActivity screen = openMyBooks(host);
        // The floating button opens the course form in create mode.
        screen.findViewById(R.id.floatingActionButton).performClick();
        host.settle();
        CRUDCourseActivity form = host.top(CRUDCourseActivity.class);
        assertEquals("Create a Book", form.getSupportActionBar().getTitle().toString());
        saveBook(form, "Weaving");
        host.settle();
        // A successful save lands on the action home screen.
        host.top(ActionHomeActivity.class);

        DataSnapshot degree = AppHost.read("planetDegrees/" + channel.getId() + "/degreeCourseSubjects");
        // Two subjects: the setup course at 0 and the new book at 1.
        assertEquals(2, degree.getChildrenCount());
        Course made = AppHost.read("planetDegrees/" + channel.getId() + "/degreeCourseSubjects/1").getValue(Course.class);
        assertEquals("Weaving", made.getCourseTitle());
        // A new course is typed PERSON and gets two content entries when it is created.
        assertEquals("PERSON", made.getCourseType());
        assertEquals(2, made.getCourseContents().size());
        // Creation also makes a chat window whose entityRoleId points back at the course, plus a
        // copy under planetCourses keyed by the course id.
        ChatWindow chat = AppHost.read("ChatWindows/" + made.getBaseChatWindowId()).getValue(ChatWindow.class);
        assertEquals(made.getId(), chat.getEntityRoleId());
        assertEquals("Weaving", AppHost.read("planetCourses/" + made.getId() + "/courseTitle").getValue(String.class));
    }

    @Test
    public void aNewBookKeepsOneAddedToTheChannelMeanwhile() {
        AppHost host = AppHost.start("mina@example.com", "Mina");
        openMyBooks(host).findViewById(R.id.floatingActionButton).performClick();
        host.settle();
        String subjects = "planetDegrees/" + channel.getId() + "/degreeCourseSubjects";
        // another device files Knitting under the channel after the form got its copy
        CoreSeed.db().child(subjects + "/1").setValue(CoreSeed.course("Knitting", uid));
        // With Knitting at index 1 before the save, Weaving must land at 2 and Knitting must stay
        // put, for 3 children in all.
        saveBook(host.top(CRUDCourseActivity.class), "Weaving");
        host.settle();
        assertEquals(3, AppHost.read(subjects).getChildrenCount());
        assertEquals("Knitting", AppHost.read(subjects + "/1/courseTitle").getValue(String.class));
        assertEquals("Weaving", AppHost.read(subjects + "/2/courseTitle").getValue(String.class));
    }

    @Test
    public void aBookNeedsEveryField() {
        AppHost host = AppHost.start("mina@example.com", "Mina");
        openMyBooks(host).findViewById(R.id.floatingActionButton).performClick();
        host.settle();
        CRUDCourseActivity form = host.top(CRUDCourseActivity.class);
        ((EditText) form.findViewById(R.id.textEditCourseName)).setText("Weaving");
        // Only the name is filled, so the save is refused with a toast.
        form.findViewById(R.id.buttonSave).performClick();
        host.settle();
        assertEquals("Missing Fields", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Passes only when planetCourses has exactly two children, which a third course from this
        // save would break.
        assertEquals(1, AppHost.read("planetCourses").getChildrenCount() - 1);
    }
}
