/*
 * Checks a chat window's schedule list, where each entry opens the screen of its form, task or
 * news post. Setup writes a quiz form, a task and a lesson post, then one schedule entry for each
 * under the Botany channel's schedule node. It then opens the schedule the way a user does, from
 * the news tab through the channel's chat. The tests read rows by position from the schedule's
 * RecyclerView and click their icons, finishing the top screen between clicks to get back to the
 * list.
 */
package com.telretro.telretro.UIActivity.UICore.UISchedule;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassSchedule.ScheduleEntry;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.DateTime;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UICore.CoreSeed;
import com.telretro.telretro.UIActivity.UICore.UIAcademic.AcademicDegreeSearchActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIResources.FolderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat window's schedule: its form, task and lesson entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    /**
     * Set in setup and shared by the helpers; each test then drives the schedule screen it opened.
     */
    private AppHost host;
    /**
     * Database path of this channel's schedule entries, built in setup from the Botany degree's
     * chat window id.
     */
    private String entries;

    /**
     * Takes a fresh push key, so entries seeded this way sort in the order they are written.
     */
    private void entry(String title, String formId, String taskId, DataNewsPost post) {
        entry(CoreSeed.db().child(entries).push().getKey(), title, formId, taskId, post);
    }

    /**
     * The key doubles as the entry id and its child name under the schedule path, so a caller that
     * passes its own key decides where the entry sorts.
     */
    private void entry(String key, String title, String formId, String taskId, DataNewsPost post) {
        ScheduleEntry entry = new ScheduleEntry();
        entry.setId(key);
        entry.setScheduleTitle(title);
        entry.setScheduleFormId(formId);
        entry.setScheduleTaskId(taskId);
        // Only lesson and video entries carry a post; form and task entries point at their item
        // through the form or task id instead.
        if (post != null) {
            entry.setBaseNewsPostId(post.getId());
            entry.setNewsPost(post);
        }
        // Each entry gets the same creation day, which the first test reads back from a row's time
        // field as day, month and year joined by dashes.
        DateTime on = new DateTime();
        on.setDay("5");
        on.setMonth("3");
        on.setYear("2026");
        entry.setCreatedOn(on);
        CoreSeed.db().child(entries).child(entry.getId()).setValue(entry);
    }

    @Before
    public void freshStart() {
        StandIns.reset();
        MainActivity.focusUserAssignedRole = null;
        CoreSeed.firstVisit("noor@example.com", "Noor");
        AcademicDegree botany = CoreSeed.schoolDegree("Botany", "teacher-uid");
        // Schedule entries live under the channel's base chat window id, so the path must come
        // from the seeded degree.
        entries = "ChatWindowsSchedule/" + botany.getBaseChatWindowId() + "/ScheduleEntries";
        Form quiz = new Form();
        quiz.setId(CoreSeed.db().child("planetForms").push().getKey());
        quiz.setTitle("Leaf quiz");
        quiz.setDescription("Ten questions");
        CoreSeed.db().child("planetForms").child(quiz.getId()).setValue(quiz);
        Task task = new Task();
        task.setId(CoreSeed.db().child("planetTasks").push().getKey());
        task.setTaskTitle("Press a leaf");
        CoreSeed.db().child("planetTasks").child(task.getId()).setValue(task);
        DataNewsPost lesson = new DataNewsPost();
        lesson.setId(CoreSeed.db().child("newspost").push().getKey());
        lesson.setPostingUser("Teacher");
        lesson.setTextOfPost("Roots drink water");
        CoreSeed.db().child("newspost").child(lesson.getId()).setValue(lesson);
        // Seeded in this order, the rows are the quiz at 0, the task at 1 and the lesson at 2.
        entry("Leaf quiz", quiz.getId(), null, null);
        entry("Press a leaf", null, task.getId(), null);
        entry("Roots", null, null, lesson);

        // the channel's chat, from the latest channels on the news tab
        host = AppHost.start("noor@example.com", "Noor");
        // The degrees link on the news tab lists the latest channels; firstChannel gives the row
        // of the seeded Botany channel.
        host.top(ActionHomeActivity.class).findViewById(R.id.socialTextDegrees).performClick();
        host.settle();
        RecyclerView channels = host.top(AcademicDegreeSearchActivity.class).findViewById(R.id.mainDegreeListRecyclerView);
        CoreSeed.row(channels, CoreSeed.firstChannel()).findViewById(R.id.imageUserMessage).performClick();
        host.settle();
        // The schedule opens from the chat window's add-schedule control, so every test begins
        // with ScheduleActivity on top.
        host.top(ChatWindowActivity.class).findViewById(R.id.layout_add_schedule).performClick();
        host.settle();
    }

    /**
     * The video test sets this system property, so it is cleared after every test to keep the key
     * from leaking into the next one.
     */
    @After
    public void noYouTubeKey() {
        System.clearProperty("telretro.youtube.apiKey");
    }

    /**
     * Looks the schedule list up again on every call, so it reads the current adapter state after
     * each settle.
     */
    private View row(int position) {
        return CoreSeed.row((RecyclerView) host.top(ScheduleActivity.class).findViewById(R.id.listSchedule), position);
    }

    /**
     * Builds the post in memory only, with an id derived from the video id; it reaches the
     * database inside the entry that holds it.
     */
    private DataNewsPost video(String videoId) {
        DataNewsPost post = new DataNewsPost();
        post.setId("video-" + videoId);
        post.setPostingUser("Teacher");
        post.setPostedYoutubeVideo(videoId);
        return post;
    }

    /**
     * Finishing the top screen and settling returns to the screen beneath, here the schedule list.
     */
    private void back() {
        host.top().finish();
        host.settle();
    }

    /**
     * The bare host.top calls after each click are how this test checks which screen opened.
     */
    @Test
    public void theScheduleListsItsEntriesAndOpensEach() {
        RecyclerView list = host.top(ScheduleActivity.class).findViewById(R.id.listSchedule);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("5-3-2026", ((TextView) row(0).findViewById(R.id.text_message_time)).getText().toString());
        assertEquals("Leaf quiz", ((TextView) row(0).findViewById(R.id.text_message_body_system)).getText().toString());

        row(0).findViewById(R.id.imageMessage).performClick();
        host.settle();
        host.top(FormHomeActivity.class);
        back();
        row(1).findViewById(R.id.imageMessage).performClick();
        host.settle();
        assertEquals("Press a leaf", ((Task) host.top(UIPostNEWSActivity.class).getIntent()
                .getSerializableExtra("FOCUSTASK")).getTaskTitle());
        back();
        // On a task row the type icon opens the task's folder, while the body icon opened the post
        // composer with the task.
        row(1).findViewById(R.id.imageMessageType).performClick();
        host.settle();
        host.top(FolderActivity.class);
        back();
        row(2).findViewById(R.id.imageMessage).performClick();
        host.settle();
        host.top(UISoloPostNEWSActivity.class);
    }

    @Test
    public void anEntryAddedAtTheTopLeavesEachRowItsOwnIconAndThumbnail() {
        // With a key set, video rows are expected to show a YouTube thumbnail whose content
        // description names the video.
        System.setProperty("telretro.youtube.apiKey", "test-key");
        // These two go after the three seeded entries, so the list becomes quiz, task, lesson,
        // Video A at 3 and Video B at 4.
        entry("Video A", null, null, video("AAA"));
        entry("Video B", null, null, video("BBB"));
        host.settle();
        // the user scrolls down to both videos
        row(4);
        host.settle();
        // a form entry that sorts first moves every row down by one
        entry("-0000000000000000000", "Stem quiz", "stem-quiz", null, null);
        host.settle();
        assertEquals("Video A", ((TextView) row(4).findViewById(R.id.text_message_body_system)).getText().toString());
        host.settle();
        // The thumbnail is checked after another settle, so a row that moved down must still show
        // its own video's image.
        assertEquals("YouTube video AAA", row(4).findViewById(R.id.youtube_thumbnail).getContentDescription());
        // the type icon of a form row opens nothing
        row(1).findViewById(R.id.imageMessageType).performClick();
        host.settle();
        host.top(ScheduleActivity.class);
    }

    @Test
    public void aScheduleWithNoEntriesStopsLoading() {
        // Goes back to the chat window, clears every entry and reopens the schedule, so it loads
        // from an empty node.
        back();
        CoreSeed.db().child(entries).removeValue();
        host.top(ChatWindowActivity.class).findViewById(R.id.layout_add_schedule).performClick();
        host.settle();
        // With nothing to load, the progress bar must end hidden.
        assertEquals(View.GONE, host.top(ScheduleActivity.class).findViewById(R.id.imageProgressBar).getVisibility());
    }
}
