/*
 * Checks the task list screen in its two starting points. From the profile it shows the user's own
 * tasks, the search menu switches to universal tasks, and the action button hands a new personal
 * task to the post composer. A row opens either its task's post or its folder. From a channel's
 * chat it lists that chat's tasks, can add one for the chat and can switch to the user's own
 * tasks. Setup signs the user up and gives them a personal channel whose name shows in the list's
 * title.
 */
package com.telretro.telretro.UIActivity.UICore.UITask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UICore.UIAcademic.AcademicDegreeSearchActivity;
import com.telretro.telretro.UIActivity.UICore.CoreSeed;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIResources.FolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The task list: my tasks, universal tasks, a new task, a task's post and its folder. */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {

    /**
     * The signed-up user's id, used as the creator of that user's own seeded tasks.
     */
    private String uid;

    @Before
    public void freshStart() {
        StandIns.reset();
        MainActivity.focusUserAssignedRole = null;
        // The first visit runs before any AppHost starts, so the user's profile exists when the
        // app loads.
        uid = CoreSeed.firstVisit("tara@example.com", "Tara");
        CoreSeed.personalDegree(uid, "Tara's Channel");
    }

    /**
     * The description is built from the title, so "Water the plants" is stored with "Water the
     * plants today".
     */
    private Task task(String title, String creator, String access) {
        Task task = new Task();
        task.setId(CoreSeed.db().child("planetTasks").push().getKey());
        task.setTaskTitle(title);
        task.setTaskDescription(title + " today");
        task.setCreatedByUserAuthId(creator);
        task.setTaskAccessType(access);
        CoreSeed.db().child("planetTasks").child(task.getId()).setValue(task);
        return task;
    }

    /**
     * Opens the list from the profile's tasks icon, which shows the user's own tasks.
     */
    private TaskListActivity openMyTasks(AppHost host) {
        CoreSeed.tapOnProfile(host, R.id.imageGuruTasks);
        return host.top(TaskListActivity.class);
    }

    private RecyclerView list(TaskListActivity screen) {
        return screen.findViewById(R.id.userRolesRecyclerViewTasks);
    }

    @Test
    public void myTasksThenUniversalTasks() {
        task("Water the plants", uid, Commons.TASK_TYPE_PERSONAL);
        task("Clean the beach", "someone-else", Commons.TASK_TYPE_UNIVERSAL);
        AppHost host = AppHost.start("tara@example.com", "Tara");
        TaskListActivity screen = openMyTasks(host);
        assertEquals("Tasks> Tara's Channel", screen.getSupportActionBar().getTitle().toString());
        // Of the two seeded tasks only the user's personal one is listed here, so the count is 1.
        assertEquals(1, list(screen).getAdapter().getItemCount());

        // The search menu switches to universal tasks; it retitles the list and leaves only the
        // task created by another uid.
        shadowOf(screen).clickMenuItem(R.id.searchTask);
        host.settle();
        assertEquals("Tasks> Search", screen.getSupportActionBar().getTitle().toString());
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals("Clean the beach", ((android.widget.TextView) CoreSeed.row(list(screen), 0)
                .findViewById(R.id.textTaskTitle)).getText().toString());
    }

    @Test
    public void noTasksSaysSo() {
        AppHost host = AppHost.start("tara@example.com", "Tara");
        openMyTasks(host);
        // With no tasks seeded, the toast is the only sign that loading found nothing.
        assertEquals("No Tasks Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newTaskHandsOffToTheComposer() {
        AppHost host = AppHost.start("tara@example.com", "Tara");
        TaskListActivity screen = openMyTasks(host);
        screen.findViewById(R.id.floatingActionButtonTask).performClick();
        // peekNextStartedActivity reads the intent before the settle consumes it, so the extras
        // can be checked before the composer opens.
        Intent sent = shadowOf(screen).peekNextStartedActivity();
        assertEquals("TASKFRAGMENT", sent.getStringExtra("CALLINGFROM"));
        // Started from the user's own list, the new task is personal.
        assertEquals(Commons.TASK_TYPE_PERSONAL, sent.getStringExtra("TASKTYPE"));
        host.settle();
        host.top(UIPostNEWSActivity.class);
    }

    @Test
    public void aTaskOpensItsPostAndItsFolder() {
        Task mine = task("Water the plants", uid, Commons.TASK_TYPE_PERSONAL);
        AppHost host = AppHost.start("tara@example.com", "Tara");
        TaskListActivity screen = openMyTasks(host);
        CoreSeed.row(list(screen), 0).findViewById(R.id.loadTask).performClick();
        // The body of a row starts the composer with CALLINGFROM TASKLIST and the row's Task under
        // FOCUSTASK.
        Intent sent = shadowOf(screen).peekNextStartedActivity();
        assertEquals("TASKLIST", sent.getStringExtra("CALLINGFROM"));
        assertEquals(mine.getId(), ((Task) sent.getSerializableExtra("FOCUSTASK")).getId());
        host.settle();
        // Closing the composer returns to the list so its first row can be clicked again.
        host.top(UIPostNEWSActivity.class).finish();
        host.settle();

        // The row's image opens the task's folder instead of its post.
        CoreSeed.row(list(screen), 0).findViewById(R.id.imageTask).performClick();
        host.settle();
        host.top(FolderActivity.class);
    }

    @Test
    public void aChatWindowsTasksAndANewOneForIt() {
        // The flag is set on the profile in memory and written back under userProfile before the
        // app starts, so both copies agree when it loads.
        MainActivity.userProfile.get(0).setSuperPlanetAdmin(true);
        CoreSeed.db().child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));
        AppHost host = openChatTasks();
        TaskListActivity screen = host.top(TaskListActivity.class);
        // From a chat the title names the chat window instead of the user's channel.
        assertEquals("Tasks> " + ChatWindowActivity.chatWindow.getWindowTitle(), screen.getSupportActionBar().getTitle().toString());
        // Only the chat task is listed; the user's personal task also seeded by openChatTasks is
        // left out.
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals("Leaf walk", ((android.widget.TextView) CoreSeed.row(list(screen), 0)
                .findViewById(R.id.textTaskTitle)).getText().toString());

        shadowOf(screen).clickMenuItem(R.id.addTask);
        Intent sent = shadowOf(screen).peekNextStartedActivity();
        // Adding from a chat's list marks the new task as a chat-window task.
        assertEquals(Commons.TASK_TYPE_CHATWINDOW, sent.getStringExtra("TASKTYPE"));
        host.settle();
        host.top(UIPostNEWSActivity.class);
    }

    @Test
    public void inAChatMyTasksStayMineAtTheEndOfTheList() {
        AppHost host = openChatTasks();
        TaskListActivity screen = host.top(TaskListActivity.class);

        // my tasks, then on to the end of the list
        shadowOf(screen).clickMenuItem(R.id.searchTaskSelf);
        host.settle();
        // The count of the user's tasks is taken first, so the end-of-list check can compare
        // against it.
        int mine = list(screen).getAdapter().getItemCount();
        CoreSeed.row(list(screen), mine - 1);
        // Reaching the last row and nudging one more pixel, then three seconds of idling, gives
        // any end-of-list load time to run.
        list(screen).smoothScrollBy(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Tasks> Tara's Channel", screen.getSupportActionBar().getTitle().toString());
        // The count staying equal shows that reaching the end adds no rows to the user's own list.
        assertEquals(mine, list(screen).getAdapter().getItemCount());
    }

    /** Seeds a chat task for a Botany channel and a personal task, then opens the channel chat's tasks as Tara. */
    private AppHost openChatTasks() {
        AcademicDegree botany = CoreSeed.schoolDegree("Botany", "teacher-uid");
        Task forChat = task("Leaf walk", "teacher-uid", Commons.TASK_TYPE_CHATWINDOW);
        // The chat window id is known only after the degree exists, so the task is written a
        // second time with it set.
        forChat.setCreatorChatWindowId(botany.getBaseChatWindowId());
        CoreSeed.db().child("planetTasks").child(forChat.getId()).setValue(forChat);
        task("Water the plants", uid, Commons.TASK_TYPE_PERSONAL);

        // the channel's chat, from the latest channels on the news tab
        AppHost host = AppHost.start("tara@example.com", "Tara");
        host.top(ActionHomeActivity.class).findViewById(R.id.socialTextDegrees).performClick();
        host.settle();
        RecyclerView channels = host.top(AcademicDegreeSearchActivity.class).findViewById(R.id.mainDegreeListRecyclerView);
        CoreSeed.row(channels, CoreSeed.firstChannel()).findViewById(R.id.imageUserMessage).performClick();
        host.settle();
        // The tasks control in the chat window opens the chat's task list.
        host.top(ChatWindowActivity.class).findViewById(R.id.layout_add_tasks).performClick();
        host.settle();
        return host;
    }
}
