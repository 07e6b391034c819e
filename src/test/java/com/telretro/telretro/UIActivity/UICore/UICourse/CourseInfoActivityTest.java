/*
 * Tests the screens that CourseInfoActivity shows for a book and for a channel. freshStart clears
 * the static focus role and records a first visit. It also seeds a Gardening book with three
 * lessons in the user's personal channel and sets the static schedule filter to YEAR. Each test
 * seeds anything more it needs and only then calls AppHost.start. openBook reaches a book through
 * the profile tab's book list, and openChannel reaches a channel through the latest-channels list.
 * The other helpers read tab labels, lesson rows and list sizes, and stored results are read back
 * through AppHost.read by path.
 */
package com.telretro.telretro.UIActivity.UICore.UICourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassCore.ClassCourse.CourseContent;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassSchedule.ScheduleEntry;
import com.telretro.telretro.Module.ClassJitsi.LiveSession;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.R;
import com.telretro.telretro.Seeds;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UIAcademic.AcademicDegreeSearchActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UICore.CoreSeed;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIResources.FolderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

/** One book: its About/Content/Statistics tabs, its chat, and its lessons. */
@RunWith(RobolectricTestRunner.class)
public class CourseInfoActivityTest {

    /**
     * Auth id from the first visit; books and channels seeded as the user's own are created with
     * it.
     */
    private String uid;
    private Course garden;
    /**
     * Assigned in each test only after its extra seeding, so the started app finds everything
     * already written.
     */
    private AppHost host;

    @Before
    public void freshStart() {
        StandIns.reset();
        // Static on MainActivity, so it is cleared to keep a focus chosen in an earlier test from
        // carrying over.
        MainActivity.focusUserAssignedRole = null;
        uid = CoreSeed.firstVisit("ravi@example.com", "Ravi");
        garden = CoreSeed.course("Gardening", uid);
        CoreSeed.personalDegree(uid, "Ravi's Channel", garden);
        // filterLevelSchedule is static and one test leaves it at DAY, so every test starts again
        // from YEAR.
        CourseInfoActivity.filterLevelSchedule = "YEAR";
    }

    /** A channel's home, from the news tab's channels header (the user joins on the way); Ravi's own are skipped. */
    private CourseInfoActivity openChannel() {
        host.top(ActionHomeActivity.class).findViewById(R.id.socialTextDegrees).performClick();
        host.settle();
        RecyclerView list = host.top(AcademicDegreeSearchActivity.class).findViewById(R.id.mainDegreeListRecyclerView);
        // firstChannel skips entries of type PERSON, so the tapped row is the seeded school
        // channel, not the user's own channel.
        CoreSeed.row(list, CoreSeed.firstChannel()).findViewById(R.id.imageUserHome).performClick();
        host.settle();
        return host.top(CourseInfoActivity.class);
    }

    /**
     * Depth-first search for the first view of the given type, the root included, for dialog views
     * that have no id to look up; returns null when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void select(CourseInfoActivity screen, int tab) {
        ((TabLayout) screen.findViewById(R.id.tabsCourse)).getTabAt(tab).select();
        // Selecting a tab only queues work; idling the main looper lets the chosen tab's views
        // switch before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the adapter's items rather than laid-out rows, so rows outside the view are counted
     * too.
     */
    private int rows(CourseInfoActivity screen, int id) {
        return ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount();
    }

    /** My books, then the book's row. */
    private CourseInfoActivity openBook() {
        CoreSeed.tapOnProfile(host, R.id.imageGuruCourses);
        CourseListActivity list = host.top(CourseListActivity.class);
        // The search item fills the list; row 0 is taken to be Gardening, the only book seeded in
        // the tests that call this.
        shadowOf(list).clickMenuItem(R.id.searchCourse);
        host.settle();
        CoreSeed.row((RecyclerView) list.findViewById(R.id.listCourses), 0).findViewById(R.id.loadCourse).performClick();
        host.settle();
        return host.top(CourseInfoActivity.class);
    }

    private View lesson(CourseInfoActivity screen, int position) {
        // CoreSeed.row scrolls to the position and lays the list out, so the lesson's view holder
        // exists before its icons are tapped.
        return CoreSeed.row((RecyclerView) screen.findViewById(R.id.courseContents), position);
    }

    private String tab(CourseInfoActivity screen, int position) {
        return ((TabLayout) screen.findViewById(R.id.tabsCourse)).getTabAt(position).getText().toString();
    }

    private void back() {
        // Finishes the top screen and settles, so the screen beneath is on top for the next tap.
        host.top().finish();
        host.settle();
    }

    @Test
    public void tabsAboutContentStatisticsAndTheChat() {
        host = AppHost.start("ravi@example.com", "Ravi");
        CourseInfoActivity screen = openBook();
        assertEquals("Course> Gardening", screen.getSupportActionBar().getTitle().toString());
        assertEquals("About", tab(screen, 0));
        assertEquals("Content", tab(screen, 1));
        assertEquals("Statistics", tab(screen, 2));
        // The three lessons CoreSeed.course writes: one section followed by two items.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.courseContents)).getAdapter().getItemCount());

        ((TabLayout) screen.findViewById(R.id.tabsCourse)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        TextView about = screen.findViewById(R.id.textCourseDesc);
        assertEquals(View.VISIBLE, about.getVisibility());
        assertTrue(about.getText().toString().contains("This course is for - "));
        ((TabLayout) screen.findViewById(R.id.tabsCourse)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textCourseStats).getVisibility());

        // the visitor joins the book's chat once, as themself
        String observers = "ChatWindows/" + garden.getBaseChatWindowId() + "/currentObserverUsersUIDs";
        // Opening the book adds the visitor to its chat's observers, stored as a list whose entry
        // 0 holds the user's auth id.
        assertEquals(1, AppHost.read(observers).getChildrenCount());
        assertEquals(uid, AppHost.read(observers + "/0/userProfileAuthId").getValue(String.class));
        back();
        // The same book is opened a second time; the observer count must stay at 1, not grow to 2.
        CoreSeed.row((RecyclerView) host.top().findViewById(R.id.listCourses), 0).findViewById(R.id.loadCourse).performClick();
        host.settle();
        assertEquals(1, AppHost.read(observers).getChildrenCount());

        shadowOf(host.top()).clickMenuItem(R.id.openChat);
        // peekNextStartedActivity leaves the intent queued, so its extras are checked here and
        // settle below still starts the chat screen.
        Intent sent = shadowOf(host.top()).peekNextStartedActivity();
        assertEquals("COURSE", sent.getStringExtra("CALLINGFROM"));
        assertEquals(garden.getBaseChatWindowId(), sent.getStringExtra("CHATWINDOWID"));
        host.settle();
        host.top(ChatWindowActivity.class);
    }

    @Test
    public void aBookGoesLiveIntoAVideoCallOnItsChat() {
        host = AppHost.start("ravi@example.com", "Ravi");
        CourseInfoActivity screen = openBook();
        shadowOf(screen).clickMenuItem(R.id.openVideo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The book's chat window id is passed as the live session code, and the one LiveSessions
        // entry stores it as its call code.
        assertEquals(garden.getBaseChatWindowId(),
                shadowOf(screen).peekNextStartedActivity().getStringExtra("LIVESESSIONCODE"));
        host.settle();
        assertTrue(host.visibleTexts().toString().contains("Joined room " + garden.getBaseChatWindowId()));
        assertEquals(1, AppHost.read("LiveSessions").getChildrenCount());
        assertEquals(garden.getBaseChatWindowId(),
                AppHost.read("LiveSessions").getChildren().iterator().next().getValue(LiveSession.class).getCallCode());
    }

    @Test
    public void addCourseFromABookIsDeniedToItsReader() {
        host = AppHost.start("ravi@example.com", "Ravi");
        CourseInfoActivity screen = openBook();
        // The item is refused with a toast, and the book screen stays on top.
        shadowOf(screen).clickMenuItem(R.id.addCourse);
        host.settle();
        host.top(CourseInfoActivity.class);
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLessonAddedInTheComposerShowsOnceAndTheBasePostOpensForEdit() {
        host = AppHost.start("ravi@example.com", "Ravi");
        CourseInfoActivity screen = openBook();
        screen.findViewById(R.id.floatingActionButton).performClick();
        // Checked before settle, since peek leaves the intent queued for settle to start.
        assertEquals("COURSEINFO", shadowOf(screen).peekNextStartedActivity().getStringExtra("CALLINGFROM"));
        host.settle();
        UIPostNEWSActivity composer = host.top(UIPostNEWSActivity.class);
        ((EditText) composer.findViewById(R.id.editPostTitle)).setText("Compost");
        // Only the title is set before saving, and the saved post comes back to the book as a new
        // lesson.
        composer.findViewById(R.id.buttonPostSave).performClick();
        host.settle();
        // the new lesson shows once, after the book's three
        assertEquals(4, rows(screen, R.id.courseContents));
        // The banner opens the book's base post in the composer under COURSEINFOBASEPOST, unlike
        // the COURSEINFO of the new-lesson button.
        screen.findViewById(R.id.imageCourseBanner).performClick();
        assertEquals("COURSEINFOBASEPOST", shadowOf(screen).peekNextStartedActivity().getStringExtra("CALLINGFROM"));
        host.settle();
        host.top(UIPostNEWSActivity.class);
    }

    @Test
    public void deleteThenReorderKeepsTheOtherLessons() {
        host = AppHost.start("ravi@example.com", "Ravi");
        CourseInfoActivity screen = openBook();
        // Worked case: deleting row 0 (Introduction) leaves Seeds then Soil; pushing the new row 0
        // down swaps them to Soil then Seeds, with Soil renumbered to 1.
        lesson(screen, 0).findViewById(R.id.imageContentDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete asks for confirmation; nothing is removed until the positive button is
        // pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        lesson(screen, 0).findViewById(R.id.imageContentPushDown).performClick();
        host.settle();

        // The stored list is read, not the screen, so both the delete and the swap must have been
        // written back; the row text shows title and sequence joined by a colon.
        assertEquals(2, AppHost.read("planetCourses/" + garden.getId() + "/courseContents").getChildrenCount());
        CourseContent first = AppHost.read("planetCourses/" + garden.getId() + "/courseContents/0").getValue(CourseContent.class);
        CourseContent second = AppHost.read("planetCourses/" + garden.getId() + "/courseContents/1").getValue(CourseContent.class);
        assertEquals("Soil", first.getContentTitle());
        assertEquals(1, first.getContentSequenceNumber());
        assertEquals("Seeds", second.getContentTitle());
        assertEquals("Soil:1", ((TextView) lesson(screen, 0).findViewById(R.id.textCourseContentTitle)).getText().toString());
    }

    @Test
    public void aLessonOpensItsPostEditorChatFolderAndTaskPost() {
        host = AppHost.start("ravi@example.com", "Ravi");
        CourseInfoActivity screen = openBook();
        // Row 1 is the Seeds lesson; each icon opens a different screen, and back() returns to the
        // book before the next icon is tapped.
        lesson(screen, 1).findViewById(R.id.loadPost).performClick();
        host.settle();
        host.top(UISoloPostNEWSActivity.class);
        back();
        lesson(screen, 1).findViewById(R.id.imageContentTypeEdit).performClick();
        host.settle();
        // The lesson's edit icon opens the composer under COURSELIST, while makePost below uses
        // TASKLIST.
        assertEquals("COURSELIST", host.top(UIPostNEWSActivity.class).getIntent().getStringExtra("CALLINGFROM"));
        back();
        lesson(screen, 1).findViewById(R.id.loadChat).performClick();
        host.settle();
        // The lesson's own chat id from the seeded course is expected, not the book's base chat.
        assertEquals(garden.getCourseContents().get(1).getChatWindowId(),
                host.top(ChatWindowActivity.class).getIntent().getStringExtra("CHATWINDOWID"));
        back();
        lesson(screen, 1).findViewById(R.id.contentFolder).performClick();
        host.settle();
        host.top(FolderActivity.class);
        back();
        lesson(screen, 1).findViewById(R.id.makePost).performClick();
        host.settle();
        assertEquals("TASKLIST", host.top(UIPostNEWSActivity.class).getIntent().getStringExtra("CALLINGFROM"));
    }

    @Test
    public void aChannelsFollowersScheduleContentFilterAndChat() {
        // This channel is created under the user's id; the post tagged with its id is what the
        // Content tab should list.
        AcademicDegree botany = CoreSeed.schoolDegree("Botany", uid);
        DataNewsPost post = new DataNewsPost();
        post.setId(CoreSeed.db().child("newspost").push().getKey());
        post.setTextOfPost("Leaves in autumn");
        post.setPostTagEntity(botany.getId());
        CoreSeed.db().child("newspost").child(post.getId()).setValue(post);
        host = AppHost.start("ravi@example.com", "Ravi");
        CourseInfoActivity screen = openChannel();
        assertEquals("Followers", tab(screen, 0));
        assertEquals("Schedule", tab(screen, 1));
        assertEquals("Content", tab(screen, 2));
        // The user joined on the way in through openChannel, so the followers list holds one row.
        assertEquals(1, rows(screen, R.id.followersList));

        select(screen, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scheduleLayout).getVisibility());
        screen.findViewById(R.id.floatingAddSchedule).performClick();
        // The first tap from the YEAR filter lists 12 rows, the months; a second tap leaves the
        // filter at DAY.
        assertEquals(12, rows(screen, R.id.degreeSchedule));
        screen.findViewById(R.id.floatingAddSchedule).performClick();
        assertEquals("DAY", CourseInfoActivity.filterLevelSchedule);

        select(screen, 2);
        assertEquals(1, rows(screen, R.id.contentList));

        shadowOf(screen).clickMenuItem(R.id.guideMe);
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first spinner found in the filter dialog picks the filter type; position 1 is
        // expected to be saved as GURU.
        find(filter.getWindow().getDecorView(), Spinner.class).setSelection(1);
        // Idling delivers the spinner's selection before the positive button reads it.
        shadowOf(Looper.getMainLooper()).idle();
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals("GURU", AppHost.read("planetDegrees/" + botany.getId() + "/degreeFilterType").getValue(String.class));

        // the strip's book, then back to the channel
        screen.findViewById(R.id.topLayout).performClick();
        // The first tap on the top strip shows the book's tabs, starting with About; the second
        // returns to the channel, so the chat opened next is the channel's, under DEGREE.
        assertEquals("About", tab(screen, 0));
        screen.findViewById(R.id.topLayout).performClick();
        shadowOf(screen).clickMenuItem(R.id.openChat);
        host.settle();
        ChatWindowActivity chat = host.top(ChatWindowActivity.class);
        assertEquals("DEGREE", chat.getIntent().getStringExtra("CALLINGFROM"));
        assertEquals(botany.getBaseChatWindowId(), chat.getIntent().getStringExtra("CHATWINDOWID"));
    }

    /** Lays the list out in a short window, so only a few rows are in view. */
    private static void layOutShort(RecyclerView list) {
        // Exact 1000 by 300 specs give a window only a few rows tall, so scrolling changes which
        // rows are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
    }

    @Test
    public void theYearScheduleShowsEachRowsYearAfterAScroll() {
        CoreSeed.schoolDegree("Botany", uid);
        host = AppHost.start("ravi@example.com", "Ravi");
        CourseInfoActivity screen = openChannel();
        select(screen, 1);
        // the months, then a tap on a month's year lists the years
        screen.findViewById(R.id.floatingAddSchedule).performClick();
        RecyclerView schedule = screen.findViewById(R.id.degreeSchedule);
        // Tapping a row's year switches the filter back to YEAR.
        CoreSeed.row(schedule, 0).findViewById(R.id.sessionYear).performClick();
        assertEquals("YEAR", CourseInfoActivity.filterLevelSchedule);
        // Layout runs before and after the jump, so a view holder for row 5 exists before its
        // height is read for the scroll back.
        layOutShort(schedule);
        ((LinearLayoutManager) schedule.getLayoutManager()).scrollToPositionWithOffset(5, 0);
        layOutShort(schedule);
        // back up one row: row 4 comes into view while the list last began at row 5
        schedule.scrollBy(0, -schedule.findViewHolderForAdapterPosition(5).itemView.getHeight());
        TextView year = schedule.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.sessionYear);
        // Row 4, bound while scrolling back up, must show its own year, 2004.
        assertEquals("2004", year.getText().toString());
    }

    @After
    public void zoneBack() {
        // One test changes the default time zone; passing null to TimeZone.setDefault makes Java
        // fall back to the system's zone for the tests that follow.
        TimeZone.setDefault(null);
    }

    @Test
    public void aLessonIsScheduledIntoTheChannelsChat() {
        // a zone where it is afternoon now, where a 12-hour clock would differ
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 14 minus the UTC hour, so local time reads 14:xx: at 09 UTC the zone is
        // GMT+5 and at 20 UTC it is GMT-6.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - utcHour)));
        MainActivity.userProfile.get(0).setSuperPlanetAdmin(true);
        // Written back so the stored profile also carries the super admin flag when the app
        // starts.
        CoreSeed.db().child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));
        AcademicDegree botany = CoreSeed.schoolDegree("Botany", "teacher-uid");
        host = AppHost.start("ravi@example.com", "Ravi");
        shadowOf(openChannel()).clickMenuItem(R.id.openChat);
        host.settle();
        // The chat's add-degree view opens the channel screen again, this time with a STUDENTS tab
        // first.
        host.top(ChatWindowActivity.class).findViewById(R.id.layout_add_degree).performClick();
        host.settle();
        CourseInfoActivity screen = host.top(CourseInfoActivity.class);
        assertEquals("STUDENTS", tab(screen, 0));
        screen.findViewById(R.id.topLayout).performClick();
        // Lesson 1 is Seeds, which becomes the schedule entry's title.
        lesson(screen, 1).findViewById(R.id.imageSchedule).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first button found in the options dialog is the assign option, its label starting
        // with ASSIGN - .
        android.widget.Button assign = find(options.getWindow().getDecorView(), android.widget.Button.class);
        assertTrue(assign.getText().toString().startsWith("ASSIGN - "));
        assign.performClick();
        host.settle();

        String entries = "ChatWindowsSchedule/" + botany.getBaseChatWindowId() + "/ScheduleEntries";
        assertEquals(1, AppHost.read(entries).getChildrenCount());
        ScheduleEntry entry = AppHost.read(entries).getChildren().iterator().next().getValue(ScheduleEntry.class);
        assertEquals("Seeds", entry.getScheduleTitle());
        // Month is stored as Calendar's zero-based month plus one, and hour as the 24-hour value,
        // 14 in the zone set above, both as strings.
        assertEquals("" + (Calendar.getInstance().get(Calendar.MONTH) + 1), entry.getStartTime().getMonth());
        assertEquals("" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY), entry.getStartTime().getHour());
        // Scheduling also posts exactly one message to the channel's chat.
        assertEquals(1, AppHost.read("ChatWindowsMessages/" + botany.getBaseChatWindowId() + "/ChatMessages").getChildrenCount());
    }

    @Test
    public void booksAreAddedToAChannel() {
        MainActivity.userProfile.get(0).setSuperPlanetAdmin(true);
        CoreSeed.db().child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));
        AcademicDegree botany = CoreSeed.schoolDegree("Botany", uid);
        host = AppHost.start("ravi@example.com", "Ravi");
        shadowOf(openChannel()).clickMenuItem(R.id.addDegreeCourses);
        host.settle();
        CourseListActivity books = host.top(CourseListActivity.class);
        shadowOf(books).clickMenuItem(R.id.searchCourse);
        host.settle();
        RecyclerView list = books.findViewById(R.id.listCourses);
        // After the search, both books created under the user's id are listed: Gardening and the
        // channel's own starter book.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = CoreSeed.row(list, 0);
        first.findViewById(R.id.loadCourse).performClick();
        // In this mode a tap marks the row Selected instead of opening the book as openBook's tap
        // does.
        assertEquals("Selected", ((TextView) first.findViewById(R.id.textEnroll)).getText().toString());
        shadowOf(books).clickMenuItem(R.id.addDegree);
        host.settle();
        String subjects = "planetDegrees/" + botany.getId() + "/degreeCourseSubjects";
        // The channel already held its starter book at index 0, so the picked book is appended at
        // index 1, and the picked row 0 must have been Gardening.
        assertEquals(2, AppHost.read(subjects).getChildrenCount());
        assertEquals(garden.getId(), AppHost.read(subjects + "/1/id").getValue(String.class));
    }

    @Test
    public void booksAreAddedToAChannelBeforeASearch() {
        Seeds.makeMeSuperAdmin();
        AcademicDegree botany = CoreSeed.schoolDegree("Botany", uid);
        host = AppHost.start("ravi@example.com", "Ravi");
        shadowOf(openChannel()).clickMenuItem(R.id.addDegreeCourses);
        host.settle();
        CourseListActivity books = host.top(CourseListActivity.class);
        // No search is run here, so the list must already hold the books when it opens for the row
        // tap to find row 0.
        CoreSeed.row((RecyclerView) books.findViewById(R.id.listCourses), 0).findViewById(R.id.loadCourse).performClick();
        shadowOf(books).clickMenuItem(R.id.addDegree);
        host.settle();
        assertEquals(garden.getId(), AppHost.read("planetDegrees/" + botany.getId() + "/degreeCourseSubjects/1/id").getValue(String.class));
    }
}
