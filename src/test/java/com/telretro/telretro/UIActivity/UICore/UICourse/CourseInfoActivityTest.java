package com.telretro.telretro.UIActivity.UICore.UICourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassCore.ClassCourse.CourseContent;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UICore.CoreSeed;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIResources.FolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** One book: its About/Content/Statistics tabs, its chat, and its lessons. */
@RunWith(RobolectricTestRunner.class)
public class CourseInfoActivityTest {

    private String uid;
    private Course garden;
    private AppHost host;

    @Before
    public void freshStart() {
        StandIns.reset();
        MainActivity.focusUserAssignedRole = null;
        uid = CoreSeed.firstVisit("ravi@example.com", "Ravi");
        garden = CoreSeed.course("Gardening", uid);
        CoreSeed.personalDegree(uid, "Ravi's Channel", garden);
    }

    /** My books, then the book's row. */
    private CourseInfoActivity openBook() {
        CoreSeed.tapOnProfile(host, R.id.imageGuruCourses);
        CourseListActivity list = host.top(CourseListActivity.class);
        shadowOf(list).clickMenuItem(R.id.searchCourse);
        host.settle();
        CoreSeed.row((RecyclerView) list.findViewById(R.id.listCourses), 0).findViewById(R.id.loadCourse).performClick();
        host.settle();
        return host.top(CourseInfoActivity.class);
    }

    private View lesson(CourseInfoActivity screen, int position) {
        return CoreSeed.row((RecyclerView) screen.findViewById(R.id.courseContents), position);
    }

    private String tab(CourseInfoActivity screen, int position) {
        return ((TabLayout) screen.findViewById(R.id.tabsCourse)).getTabAt(position).getText().toString();
    }

    private void back() {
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
        assertEquals(1, AppHost.read(observers).getChildrenCount());
        assertEquals(uid, AppHost.read(observers + "/0/userProfileAuthId").getValue(String.class));
        back();
        CoreSeed.row((RecyclerView) host.top().findViewById(R.id.listCourses), 0).findViewById(R.id.loadCourse).performClick();
        host.settle();
        assertEquals(1, AppHost.read(observers).getChildrenCount());

        shadowOf(host.top()).clickMenuItem(R.id.openChat);
        Intent sent = shadowOf(host.top()).peekNextStartedActivity();
        assertEquals("COURSE", sent.getStringExtra("CALLINGFROM"));
        assertEquals(garden.getBaseChatWindowId(), sent.getStringExtra("CHATWINDOWID"));
        host.settle();
        host.top(ChatWindowActivity.class);
    }

    @Test
    public void addContentAndEditTheBasePostHandOffToTheComposer() {
        host = AppHost.start("ravi@example.com", "Ravi");
        CourseInfoActivity screen = openBook();
        screen.findViewById(R.id.floatingActionButton).performClick();
        assertEquals("COURSEINFO", shadowOf(screen).peekNextStartedActivity().getStringExtra("CALLINGFROM"));
        host.settle();
        host.top(UIPostNEWSActivity.class);
        back();
        screen.findViewById(R.id.imageCourseBanner).performClick();
        assertEquals("COURSEINFOBASEPOST", shadowOf(screen).peekNextStartedActivity().getStringExtra("CALLINGFROM"));
        host.settle();
        host.top(UIPostNEWSActivity.class);
    }

    @Test
    public void deleteThenReorderKeepsTheOtherLessons() {
        host = AppHost.start("ravi@example.com", "Ravi");
        CourseInfoActivity screen = openBook();
        lesson(screen, 0).findViewById(R.id.imageContentDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        lesson(screen, 0).findViewById(R.id.imageContentPushDown).performClick();
        host.settle();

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
        lesson(screen, 1).findViewById(R.id.loadPost).performClick();
        host.settle();
        host.top(UISoloPostNEWSActivity.class);
        back();
        lesson(screen, 1).findViewById(R.id.imageContentTypeEdit).performClick();
        host.settle();
        assertEquals("COURSELIST", host.top(UIPostNEWSActivity.class).getIntent().getStringExtra("CALLINGFROM"));
        back();
        lesson(screen, 1).findViewById(R.id.loadChat).performClick();
        host.settle();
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
}
