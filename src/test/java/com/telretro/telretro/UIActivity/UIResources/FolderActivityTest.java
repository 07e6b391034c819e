/*
 * Robolectric test for FolderActivity when it is opened from a task's folder icon on the home
 * screen's Tasks tab. It writes one task and three submissions under planetTaskAssigned, two for
 * that task and one for another task id. It then restarts the app, opens the task's folder and
 * checks that only the task's own two submissions are listed.
 */
package com.telretro.telretro.UIActivity.UIResources;

import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.db;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.list;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.me;
import static com.telretro.telretro.UIActivity.UIResources.ResourceListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassCore.ClassTasks.TaskAssigned;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A task's submissions, opened from the folder icon of the task on the Tasks tab. */
@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
    }

    /**
     * Writes one TaskAssigned under a fresh push key; the status also goes into the file URL, so
     * each seeded submission has a distinct file.
     */
    static void seedSubmission(String taskId, String status) {
        TaskAssigned submission = new TaskAssigned();
        submission.setId(db().child("planetTaskAssigned").push().getKey());
        submission.setTaskId(taskId);
        submission.setTaskStatus(status);
        submission.setFileType("PHOTO");
        submission.setFileURL("file:///" + status + ".jpg");
        db().child("planetTaskAssigned").child(submission.getId()).setValue(submission);
    }

    @Test
    public void aTasksFolderListsItsSubmissions() {
        // A first start and close comes before seeding, so me() has a profile whose auth id the
        // task is credited to.
        AppHost.start("kim@example.com", "Kim").close();
        Task task = new Task();
        task.setId(db().child("planetTasks").push().getKey());
        task.setTaskTitle("Draw a map");
        task.setCreatedByUserAuthId(me().getAuthId());
        db().child("planetTasks").child(task.getId()).setValue(task);
        seedSubmission(task.getId(), "DONE");
        seedSubmission(task.getId(), "LATE");
        // A submission for a different task id, which the folder must leave out.
        seedSubmission("another-task", "DONE");
        AppHost host = AppHost.start("kim@example.com", "Kim");

        ((TabLayout) host.top(ActionHomeActivity.class).findViewById(R.id.tabsHome)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        list(host.top(), R.id.userRolesRecyclerViewTasks).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.imageTaskFolder).performClick();
        host.settle();

        FolderActivity folder = host.top(FolderActivity.class);
        assertEquals("Submissions> Draw a map", folder.getTitle().toString());
        ListView files = folder.findViewById(R.id.listFiles);
        // Two of the three seeded submissions belong to the task, so both the adapter and the
        // static pskFileTaskAssignedList hold two entries.
        assertEquals(2, files.getAdapter().getCount());
        // Rows are titled with the task title plus a number; the row at index 1 shows 2.
        assertEquals("Draw a map - 2", ((TextView) row(files, 1).findViewById(R.id.folderTitle)).getText().toString());
        assertEquals(2, FolderActivity.pskFileTaskAssignedList.size());
    }
}
