/*
 * Checks the task editor that is reached from a role's member list, where a task gets a title, a
 * description, a start and a deadline. Setup places an entity profile in EntityHomeActivity's
 * static, starts the member list with the role extras and opens the editor from its add-task menu.
 * The pick helper drives a date dialog and then the time dialog that follows it, and the tests
 * read the saved task back from planetTasks.
 */
package com.telretro.telretro.UIActivity.UICore.UITask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUsersListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A task for one role of an entity, with a start and a deadline, from the role's member list. */
@RunWith(RobolectricTestRunner.class)
public class TaskCRUDActivityTest {

    /**
     * Built fresh by setup for each test; the editor sits on top of the member list.
     */
    private AppHost host;

    @Before
    public void freshStart() {
        StandIns.reset();
        host = AppHost.start("omar@example.com", "Omar");
        EntityProfile school = new EntityProfile();
        school.setEntityId("school-1");
        school.setEntityName("Hill School");
        // The editor reads the entity from this static instead of from an intent, so it must be
        // set before the editor opens.
        EntityHomeActivity.entityProfile = school;
        // The role's member list comes through the entity's home and its roles (the entity area's
        // flow); it is started here with the extras EntityRoleAdapter.callRoleList sends.
        Role role = new Role();
        role.setRoleTitle("Class 5");
        role.setRoleCode("TEACHER");
        // Both extras are sent: the title as a string and the whole Role, which the saved task
        // keeps as its role.
        Intent intent = new Intent(host.top(), EntityUsersListActivity.class);
        intent.putExtra("ROLESELECTED", role.getRoleTitle());
        intent.putExtra("ROLESELECTEDOBJ", role);
        host.top().startActivity(intent);
        host.settle();
        shadowOf(host.top(EntityUsersListActivity.class)).clickMenuItem(R.id.addTask);
        host.settle();
    }

    /**
     * Clicking the field opens a date dialog; confirming it and idling the main looper opens a
     * time dialog, so the two must be handled in this order.
     */
    private void pick(int id, int year, int month, int day, int hour, int minute) {
        host.top().findViewById(id).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months passed to DatePickerDialog count from zero, so the 2 used below is stored as
        // month "3".
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The final idle lets the editor write the chosen date and time into the field before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesTheRolesTaskWithStartAndDeadline() {
        TaskCRUDActivity screen = host.top(TaskCRUDActivity.class);
        assertEquals("Hill School", ((TextView) screen.findViewById(R.id.entityName)).getText().toString());
        assertEquals("Class 5", ((TextView) screen.findViewById(R.id.entityRoleName)).getText().toString());
        ((EditText) screen.findViewById(R.id.textEditTaskTitle)).setText("Leaf album");
        ((EditText) screen.findViewById(R.id.textEditTaskDesc)).setText("Ten pressed leaves");
        pick(R.id.startDate, 2026, 2, 5, 9, 30);
        pick(R.id.endDate, 2026, 2, 12, 17, 0);
        // The deadline text shows the month index 2 as 3 and the minute 0 as "0" with no padding,
        // so the time shows as 17:0.
        assertEquals("Deadline: 12/3/2026\nTime:17:0hrs",
                ((TextView) screen.findViewById(R.id.endDate)).getText().toString());
        screen.findViewById(R.id.buttonSave).performClick();
        host.settle();

        assertEquals("Task Added", ShadowToast.getTextOfLatestToast());
        // After a save the editor closes and the member list is back on top.
        host.top(EntityUsersListActivity.class);
        DataSnapshot tasks = AppHost.read("planetTasks");
        // Exactly one child shows that one save writes one task under planetTasks.
        assertEquals(1, tasks.getChildrenCount());
        Task task = tasks.getChildren().iterator().next().getValue(Task.class);
        assertEquals("Leaf album", task.getTaskTitle());
        assertEquals("school-1", task.getTaskEntityId());
        // The role stored on the task is the Role object passed in setup, so its title comes back
        // as "Class 5".
        assertEquals("Class 5", task.getTaskEntityRoleId().getRoleTitle());
        assertEquals("3", task.getStartDateOfTask().getMonth());
        assertEquals("9", task.getStartDateOfTask().getHour());
        assertEquals("12", task.getEndDateOfTask().getDay());
    }

    @Test
    public void missingTitleSavesNothingAndCancelCloses() {
        TaskCRUDActivity screen = host.top(TaskCRUDActivity.class);
        // With the title left empty, this save shows Missing Fields and writes nothing, so
        // planetTasks does not exist at all.
        screen.findViewById(R.id.buttonSaveUniversal).performClick();
        host.settle();
        assertEquals("Missing Fields", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHost.read("planetTasks").exists());
        screen.findViewById(R.id.buttonCancel).performClick();
        // Cancel finishes the editor at once, so isFinishing is true with no settle needed.
        assertTrue(screen.isFinishing());
    }
}
