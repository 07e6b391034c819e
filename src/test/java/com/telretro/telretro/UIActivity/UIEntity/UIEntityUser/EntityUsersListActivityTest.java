/*
 * Drives the class member list and the screens around it through the UI with Robolectric, and
 * checks both what they show and what they write to the database. Two tests start from
 * MemberSeed.openClass, which returns the list activity and hands back the running AppHost through
 * a one-element array. The other two sign in an admin through EntitySteps and build their data by
 * clicking. Each click that opens a screen is followed by settle() before top(...) returns the
 * activity of the expected class. freshStart runs before every test so static state from an
 * earlier test does not carry over.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityUser;

import static com.telretro.telretro.UIActivity.UIChat.ChatWindowActivityTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassCore.ClassTasks.TaskAssigned;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowUsersActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A class's member list: members, observers, and a member's home; a child added to EARTH's Child role. */
@RunWith(RobolectricTestRunner.class)
public class EntityUsersListActivityTest {

    @Before
    public void freshStart() {
        // Both resets run before each test, so data and static fields left by an earlier test
        // cannot change this one's outcome.
        StandIns.reset();
        EntitySteps.resetStatics();
    }

    @Test
    public void listsMembersAndObserversAndOpensAMember() {
        // A one-element array lets openClass return the list activity and still pass back the host
        // it created.
        AppHost[] host = new AppHost[1];
        EntityUsersListActivity list = MemberSeed.openClass(host);
        assertEquals("> CLASS I - A", list.getSupportActionBar().getTitle().toString());
        ListView rows = list.findViewById(R.id.listEntityUsers);
        // The list opens on members, so only one row shows even though the seeded chat window
        // holds two profiles; the observer appears only after the observers menu is chosen.
        assertEquals(1, rows.getAdapter().getCount());
        EntityUserProfile ravi = (EntityUserProfile) rows.getAdapter().getItem(0);
        assertEquals("Ravi", ravi.getUserName());
        // The seed sets only the observer's observing list (to "eu1") and never sets the member's
        // observed-by list, so the list must derive this link from the observer's side, and it
        // reports the observer by name rather than by id.
        assertEquals("Uma", ravi.getObservedByEntityUserProfileIds().get(0));

        // The menus change what the same ListView shows, so rows is read again after each switch
        // instead of being looked up afresh.
        EntitySteps.menu(list, R.id.observersList);
        assertEquals("Uma", ((EntityUserProfile) rows.getAdapter().getItem(0)).getUserName());
        EntitySteps.menu(list, R.id.membersList);
        assertEquals("Ravi", ((EntityUserProfile) rows.getAdapter().getItem(0)).getUserName());

        // A click on row 0 opens that member's home screen, which top(...) then expects.
        rows.performItemClick(null, 0, 0);
        host[0].settle();
        host[0].top(EntityUserHomeActivity.class);
    }

    @Test
    public void allUsersMenuSetsATaskForEachMemberShown() {
        AppHost[] host = new AppHost[1];
        EntityUsersListActivity list = MemberSeed.openClass(host);
        // The all-users menu opens the post composer, and saving a titled post creates one task
        // for the class plus assignments for the listed members.
        EntitySteps.menu(list, R.id.showAllUsers);
        host[0].settle();
        UIPostNEWSActivity composer = host[0].top(UIPostNEWSActivity.class);
        ((EditText) composer.findViewById(R.id.editPostTitle)).setText("Leaf album");
        composer.findViewById(R.id.buttonPostSave).performClick();
        host[0].settle();

        assertEquals("Task Added", ShadowToast.getTextOfLatestToast());
        // Only the first stored task is read, so this check depends on the save writing exactly
        // one task.
        Task task = AppHost.read("planetTasks").getChildren().iterator().next().getValue(Task.class);
        assertEquals(Commons.TASK_TYPE_CHATROLE, task.getTaskAccessType());
        assertEquals(MemberSeed.school.getEntityId(), task.getTaskEntityId());
        DataSnapshot assigned = AppHost.read("planetTaskAssigned");
        // Exactly one assignment is written: only the member shown in the members list gets one,
        // and the observer gets none.
        assertEquals(1, assigned.getChildrenCount());
        TaskAssigned ravi = assigned.getChildren().iterator().next().getValue(TaskAssigned.class);
        assertEquals(task.getId(), ravi.getTaskId());
        // The assignment carries the member's auth id, which MemberSeed.member builds as "auth-"
        // plus the id, so "eu1" gives "auth-eu1".
        assertEquals("auth-eu1", ravi.getAssignedToUserAuthId());
    }

    /** Roles tab, the first role, Child @ Planet EARTH: its chat. */
    private static ChatWindowActivity openEarthChat(AppHost host) {
        // Tab index 2 is the roles tab, and its first role is Child at EARTH, whose row opens the
        // chat.
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(2).select();
        host.settle();
        // laidOut is needed because a RecyclerView has no child views to click until it has been
        // measured and laid out.
        laidOut(home.findViewById(R.id.userRolesRecyclerViewFragmentRoles)).getChildAt(0).performClick();
        host.settle();
        return host.top(ChatWindowActivity.class);
    }

    @Test
    public void aChildAddedFromEarthsHomeJoinsTheChatOfThoseWhoSignedUp() {
        // an admin who signed up opens her Child chat, and from its menu EARTH's home
        AppHost host = EntitySteps.startAdmin("ada@example.com", "Ada");
        // The entity-list item in the chat's menu opens EARTH's home screen.
        EntitySteps.menu(openEarthChat(host), R.id.main_menubar_entitylist);
        host.settle();
        EntityHomeActivity earth = host.top(EntityHomeActivity.class);
        ((TabLayout) earth.findViewById(R.id.tabsEntityHome)).getTabAt(1).select();
        host.settle();
        // Tab 1 holds the people-by-role list, and the role icon on its first row opens that
        // role's member list, whose menu adds a member.
        ListView people = earth.findViewById(R.id.listPeopleRoles);
        // The row view is built straight from the adapter, because an unattached ListView has no
        // child views to click.
        people.getAdapter().getView(0, null, people).findViewById(R.id.imageUserRoleIcon).performClick();
        host.settle();
        EntitySteps.menu(host.top(EntityUsersListActivity.class), R.id.addNewEntityUser);
        host.settle();
        // saveMember leaves the app signed back in on its home screen, which the next
        // openEarthChat call starts from.
        EntitySteps.saveMember(host, "Sita");

        // the save signs her out and starts the app again; signed in, her Child chat lists Sita
        EntitySteps.menu(openEarthChat(host), R.id.main_menubar_people);
        host.settle();
        RecyclerView members = laidOut(host.top(ChatWindowUsersActivity.class).findViewById(R.id.userList));
        // The chat's people list holds only the added child, not the admin who opened it.
        assertEquals(1, members.getAdapter().getItemCount());
        assertTrue(EntitySteps.texts(members.getChildAt(0)).contains("Sita"));
    }

    @Test
    public void aRoleWithAMemberIsNotDeletedFromItsObserversList() {
        AppHost host = EntitySteps.startAdmin("ada@example.com", "Ada");
        // Only the id of the created school is kept, so the stored profile can be re-read after
        // the delete attempt.
        String school = EntitySteps.createEntity(host, "Hill School", "Dehradun").getEntityId();
        EntitySteps.openEntityHome(host, "Hill School");
        EntitySteps.createRole(host, "Morning");
        // The home screen is reopened after the role is created so that the new role is listed.
        // The role is created as "Morning" but opened as "MORNING", so titles are stored
        // upper-cased.
        EntitySteps.openEntityHome(host, "Hill School");
        EntitySteps.menu(EntitySteps.openRole(host, "MORNING"), R.id.addNewEntityUser);
        host.settle();
        EntitySteps.saveMember(host, "Sita");

        // the role's list, menu Observers (none), then Delete
        EntitySteps.openEntityHome(host, "Hill School");
        EntityUsersListActivity list = EntitySteps.openRole(host, "MORNING");
        EntitySteps.menu(list, R.id.observersList);
        // Delete is tried from the observers list, which is empty, to check that the role's member
        // still blocks the delete.
        EntitySteps.menu(list, R.id.deleteList);
        host.settle();

        // The trailing space belongs to the expected toast text.
        assertEquals("Can't Delete ", ShadowToast.getTextOfLatestToast());
        host.top(EntityUsersListActivity.class);
        // The stored profile still lists the role, so the refused delete wrote nothing.
        assertTrue(AppHost.read("entityProfile/" + school).getValue(EntityProfile.class).getAllRoles().stream()
                .anyMatch(role -> "MORNING".equals(role.getBatchTitle())));
    }
}
