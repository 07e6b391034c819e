package com.telretro.telretro.UIActivity.UIEntity.UIEntityUser;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassCore.ClassTasks.TaskAssigned;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A class's member list: members, observers, and a member's home. */
@RunWith(RobolectricTestRunner.class)
public class EntityUsersListActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        EntitySteps.resetStatics();
    }

    @Test
    public void listsMembersAndObserversAndOpensAMember() {
        AppHost[] host = new AppHost[1];
        EntityUsersListActivity list = MemberSeed.openClass(host);
        assertEquals("> CLASS I - A", list.getSupportActionBar().getTitle().toString());
        ListView rows = list.findViewById(R.id.listEntityUsers);
        assertEquals(1, rows.getAdapter().getCount());
        EntityUserProfile ravi = (EntityUserProfile) rows.getAdapter().getItem(0);
        assertEquals("Ravi", ravi.getUserName());
        assertEquals("Uma", ravi.getObservedByEntityUserProfileIds().get(0));

        EntitySteps.menu(list, R.id.observersList);
        assertEquals("Uma", ((EntityUserProfile) rows.getAdapter().getItem(0)).getUserName());
        EntitySteps.menu(list, R.id.membersList);
        assertEquals("Ravi", ((EntityUserProfile) rows.getAdapter().getItem(0)).getUserName());

        rows.performItemClick(null, 0, 0);
        host[0].settle();
        host[0].top(EntityUserHomeActivity.class);
    }

    @Test
    public void allUsersMenuSetsATaskForEachMemberShown() {
        AppHost[] host = new AppHost[1];
        EntityUsersListActivity list = MemberSeed.openClass(host);
        EntitySteps.menu(list, R.id.showAllUsers);
        host[0].settle();
        UIPostNEWSActivity composer = host[0].top(UIPostNEWSActivity.class);
        ((EditText) composer.findViewById(R.id.editPostTitle)).setText("Leaf album");
        composer.findViewById(R.id.buttonPostSave).performClick();
        host[0].settle();

        assertEquals("Task Added", ShadowToast.getTextOfLatestToast());
        Task task = AppHost.read("planetTasks").getChildren().iterator().next().getValue(Task.class);
        assertEquals(Commons.TASK_TYPE_CHATROLE, task.getTaskAccessType());
        assertEquals(MemberSeed.school.getEntityId(), task.getTaskEntityId());
        DataSnapshot assigned = AppHost.read("planetTaskAssigned");
        assertEquals(1, assigned.getChildrenCount());
        TaskAssigned ravi = assigned.getChildren().iterator().next().getValue(TaskAssigned.class);
        assertEquals(task.getId(), ravi.getTaskId());
        assertEquals("auth-eu1", ravi.getAssignedToUserAuthId());
    }
}
