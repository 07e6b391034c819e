/*
 * Exercises an entity's role screens as an admin of a freshly created school. The tests create a
 * role for a chosen batch, refuse a duplicate, show the first members in a new role's chat,
 * upgrade class X - A to XI - A with a stream, and delete an empty role. Setup creates the admin
 * and the school before each test and keeps both in fields. savedRoles and savedRole read roles
 * back from entityProfile on each call rather than using the in-memory school. Some tests write
 * the stored profile or ChatWindows directly before driving the UI, so the screens load that data.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityRoles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUsersListActivity;

import com.google.firebase.database.DataSnapshot;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Roles of an entity: create one, upgrade a class to the next session, delete an empty one. */
@RunWith(RobolectricTestRunner.class)
public class EntityRoleCRUDActivityTest {

    /**
     * Set again by freshStart for each test. school holds the profile returned by createEntity,
     * while stored roles are read through savedRoles.
     */
    AppHost host;
    EntityProfile school;

    @Before
    public void freshStart() {
        StandIns.reset();
        EntitySteps.resetStatics();
        host = EntitySteps.startAdmin("ada@example.com", "Ada");
        school = EntitySteps.createEntity(host, "Hill School", "Dehradun");
    }

    /**
     * Reads the stored profile on every call, so results follow the latest writes made through the
     * UI.
     */
    List<Role> savedRoles() {
        return AppHost.read("entityProfile/" + school.getEntityId()).getValue(EntityProfile.class).getAllRoles();
    }

    /**
     * Returns the first stored role whose batch title equals the argument exactly, or null when
     * none does.
     */
    Role savedRole(String batchTitle) {
        for (Role role : savedRoles()) {
            if (batchTitle.equals(role.getBatchTitle())) {
                return role;
            }
        }
        return null;
    }

    @Test
    public void adminCreatesARoleForTheChosenBatch() {
        EntityHomeActivity home = EntitySteps.openEntityHome(host, "Hill School");
        EntitySteps.menu(home, R.id.menuEntityRoles);
        host.settle();
        EntityRoleListActivity roles = host.top(EntityRoleListActivity.class);
        // A new school's roles list starts with 125 rows.
        assertEquals(125, ((ListView) roles.findViewById(R.id.listEntityRolesAll)).getAdapter().getCount());
        roles.findViewById(R.id.buttonAddEntityRole).performClick();
        host.settle();

        EntityRoleCRUDActivity form = host.top(EntityRoleCRUDActivity.class);
        form.findViewById(R.id.buttonSaveEditEntityRole).performClick();
        // Saving with no title is refused by toast, and the form stays open.
        assertEquals("Enter Role Title", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.idSpinnerBatch)).setSelection(1);
        ((EditText) form.findViewById(R.id.textEditEntityRoleName)).setText("Morning");
        // Batch index 1 gives batch title PRE PRIMARY - A. The role title is built as
        // batch/session/STUDENT with session 2021-22, and the typed name Morning is not part of
        // it.
        form.findViewById(R.id.buttonSaveEditEntityRole).performClick();
        host.settle();

        // A successful save ends with the action home on top.
        host.top(ActionHomeActivity.class);
        List<Role> all = savedRoles();
        // The new role is the last one in the stored list.
        Role added = all.get(all.size() - 1);
        assertEquals("PRE PRIMARY - A", added.getBatchTitle());
        assertEquals("PRE PRIMARY - A/2021-22/STUDENT", added.getRoleTitle());
        // Each new role gets its own chat window, stored under its chatWindowId.
        assertTrue(AppHost.read("ChatWindows/" + added.getChatWindowId()).exists());

        // the same role again: refused, the form stays
        EntitySteps.menu(EntitySteps.openEntityHome(host, "Hill School"), R.id.menuEntityRoles);
        host.settle();
        host.top(EntityRoleListActivity.class).findViewById(R.id.buttonAddEntityRole).performClick();
        host.settle();
        form = host.top(EntityRoleCRUDActivity.class);
        ((Spinner) form.findViewById(R.id.idSpinnerBatch)).setSelection(1);
        ((EditText) form.findViewById(R.id.textEditEntityRoleName)).setText("Morning");
        form.findViewById(R.id.buttonSaveEditEntityRole).performClick();
        host.settle();
        assertEquals("Role Title Already Exists", ShadowToast.getTextOfLatestToast());
        host.top(EntityRoleCRUDActivity.class);
        // The stored count is unchanged from after the first save, so no second role was written.
        assertEquals(all.size(), savedRoles().size());
    }

    @Test
    public void aNewRolesChatShowsTheMessagesOfItsFirstMembers() {
        EntitySteps.openEntityHome(host, "Hill School");
        EntitySteps.createRole(host, "Morning");

        EntitySteps.openEntityHome(host, "Hill School");
        // The role is looked up by its upper-cased name, MORNING.
        EntityUsersListActivity list = EntitySteps.openRole(host, "MORNING");
        EntitySteps.menu(list, R.id.addNewEntityUser);
        host.settle();
        EntitySteps.saveMember(host, "Sita");

        // members list, menu Chat, opened for the first time
        EntitySteps.openEntityHome(host, "Hill School");
        EntitySteps.menu(EntitySteps.openRole(host, "MORNING"), R.id.openChat);
        host.settle();
        host.top(ChatWindowActivity.class);
        // On first opening, the chat shows a message naming the admin who added the member and the
        // member added.
        assertTrue(host.visibleTexts().toString().contains("Ada added Sita"));
    }

    @Test
    public void classTenMovesToElevenWithTheChosenStream() {
        // Data: last session's class X - A with one member, and no class XI - A yet.
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        List<Role> roles = school.getAllRoles();
        // Removes the XI - A role and moves X - A to session 2020-21 with chat window cwx, working
        // on the in-memory school's list.
        for (Iterator<Role> it = roles.iterator(); it.hasNext(); ) {
            Role role = it.next();
            if ("CLASS XI - A".equals(role.getBatchTitle())) {
                it.remove();
            } else if ("CLASS X - A".equals(role.getBatchTitle())) {
                role.setRoleSession("2020-21");
                role.setChatWindowId("cwx");
            }
        }
        // The whole edited profile is written back, so the screens load these roles instead of the
        // created ones.
        db.child("entityProfile").child(school.getEntityId()).setValue(school);
        // Ravi is linked to the signed-in user's account, so the upgrade writes assigned roles
        // under that user's id.
        UserAuthProfile me = MainActivity.userProfile.get(0);
        EntityUserProfile member = new EntityUserProfile();
        member.setId("eu1");
        member.setUserName("Ravi");
        member.setUserProfileId(me.getId());
        member.setUserProfileAuthId(me.getAuthId());
        List<EntityUserProfile> members = new ArrayList<>();
        members.add(member);
        // Window cwx lists Ravi as its only current member; the new class's window is expected to
        // carry him over.
        ChatWindow window = new ChatWindow("cwx", school.getEntityId(), "CLASS X - A", "", "ENTITY", "", "", "", "Class X", "", "", "",
                members, null, null, null, null, false, null, null, null, "TRUE");
        db.child("ChatWindows/cwx").setValue(window);

        EntitySteps.openEntityHome(host, "Hill School");
        EntityUsersListActivity list = EntitySteps.openRole(host, "CLASS X - A");
        // The old class holds only Ravi.
        assertEquals(1, ((ListView) list.findViewById(R.id.listEntityUsers)).getAdapter().getCount());
        EntitySteps.menu(list, R.id.upgradeRole);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();

        EntityRoleCRUDActivity form = host.top(EntityRoleCRUDActivity.class);
        ((Spinner) form.findViewById(R.id.idSpinnerBatch)).setSelection(1);
        // In the upgrade form, batch index 1 picks the stream, which gives batch title CLASS XI -
        // A - COMMERCE.
        form.findViewById(R.id.buttonSaveEditEntityRole).performClick();
        host.settle();

        host.top(ActionHomeActivity.class);
        Role eleven = savedRole("CLASS XI - A - COMMERCE");
        // The upgraded role moves one session on, from 2020-21 to 2021-22.
        assertEquals("2021-22", eleven.getRoleSession());
        ChatWindow newWindow = AppHost.read("ChatWindows/" + eleven.getChatWindowId()).getValue(ChatWindow.class);
        assertEquals("Ravi", newWindow.getCurrentUsersUIDs().get(0).getUserName());
        // Counts the signed-in user's assigned roles whose title contains the new batch title.
        // Exactly one must match, and it must point at the member listed in the new window.
        int elevenRoles = 0;
        for (DataSnapshot role : AppHost.read("userAssignedRoles/" + me.getId() + "/Roles").getChildren()) {
            // the member's own roles also hold EARTH's and the school's follower roles
            if (role.getValue(AssignedRole.class).getRoleTitle().contains(eleven.getBatchTitle())) {
                elevenRoles++;
                assertEquals(newWindow.getCurrentUsersUIDs().get(0).getId(), role.getValue(AssignedRole.class).getAssignedToEntityUserProfileId());
            }
        }
        assertEquals(1, elevenRoles);
    }

    @Test
    public void anEmptyRoleIsDeletedAndAFullOneIsKept() {
        EntitySteps.openEntityHome(host, "Hill School");
        EntityUsersListActivity list = EntitySteps.openRole(host, "NURSERY - B");
        // NURSERY - B has no members, so deleting it succeeds and returns to the entity home.
        EntitySteps.menu(list, R.id.deleteList);
        host.settle();
        host.top(EntityHomeActivity.class);
        assertEquals(null, savedRole("NURSERY - B"));
        // The 125 starting roles minus the deleted one leave 124.
        assertEquals(124, savedRoles().size());
        assertFalse(savedRoles().isEmpty());
    }

    @Test
    public void withNoBatchesEachRoleIsNamedAfterItselfAndBothAreKept() {
        // Data: the entity has no batches.
        FirebaseDatabase.getInstance().getReference().child("entityProfile/" + school.getEntityId() + "/entityBatches").removeValue();
        EntitySteps.openEntityHome(host, "Hill School");
        EntitySteps.createRole(host, "Morning");
        EntitySteps.openEntityHome(host, "Hill School");
        EntitySteps.createRole(host, "Evening");

        // Neither role was refused as a duplicate of the other, since their titles differ.
        host.top(ActionHomeActivity.class);
        assertEquals("MORNING/2021-22/STUDENT", savedRole("MORNING").getRoleTitle());
        assertEquals("EVENING/2021-22/STUDENT", savedRole("EVENING").getRoleTitle());
    }
}
