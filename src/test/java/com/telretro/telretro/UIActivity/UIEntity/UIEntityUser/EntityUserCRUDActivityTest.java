/*
 * Drives the member form of an entity's class as an admin, both for adding a member with a new
 * login account and for editing an existing one. MemberSeed.openClass fills the single-slot host
 * array and returns the class's members list, which the tests then drive through menus and rows.
 * Results are checked in the stored data: entityUserProfile and userProfile for the member and the
 * account, and chat window cw1 for its members and messages.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding a member with a new login account, and editing a member. */
@RunWith(RobolectricTestRunner.class)
public class EntityUserCRUDActivityTest {

    /**
     * A one-element array, so MemberSeed.openClass can hand back the host it starts; each test
     * reads host[0] after that call.
     */
    AppHost[] host = new AppHost[1];

    @Before
    public void freshStart() {
        StandIns.reset();
        EntitySteps.resetStatics();
    }

    /**
     * Types text into the form field with the given id.
     */
    void fill(EntityUserCRUDActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void adminAddsAMemberWithANewAccount() {
        EntityUsersListActivity list = MemberSeed.openClass(host);
        EntitySteps.menu(list, R.id.addNewEntityUser);
        host[0].settle();
        EntityUserCRUDActivity form = host[0].top(EntityUserCRUDActivity.class);
        form.findViewById(R.id.buttonSaveEditEntityUser).performClick();
        // Validation runs in order, email first and then mobile number. The 5-digit 98765 is
        // refused, while the 10-digit 9876500000 passes.
        assertEquals("Invalid Email", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.textEditEntityUserEmail, "sita@example.com");
        fill(form, R.id.textEditEntityUserContactNumber, "98765");
        form.findViewById(R.id.buttonSaveEditEntityUser).performClick();
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.textEditEntityUserContactNumber, "9876500000");
        fill(form, R.id.textEditEntityUserName, "Sita");
        fill(form, R.id.textEditEntityUserNote, "R-17");
        // With a valid email and number plus a name and note, the save creates both the member and
        // a new account.
        form.findViewById(R.id.buttonSaveEditEntityUser).performClick();
        host[0].settle();

        EntityUserProfile sita = null;
        // Scans all member profiles for the one named Sita; if several matched, the last one would
        // be kept.
        for (DataSnapshot each : AppHost.read("entityUserProfile").getChildren()) {
            EntityUserProfile p = each.getValue(EntityUserProfile.class);
            if ("Sita".equals(p.getUserName())) {
                sita = p;
            }
        }
        assertNotNull(sita);
        // The member's userProfileId points to the new account, which holds the typed email.
        UserAuthProfile account = AppHost.read("userProfile/" + sita.getUserProfileId()).getValue(UserAuthProfile.class);
        assertEquals("sita@example.com", account.getEmail());
        ChatWindow window = AppHost.read("ChatWindows/cw1").getValue(ChatWindow.class);
        // Sita is added to cw1 as its third current member, at index 2.
        assertEquals("Sita", window.getCurrentUsersUIDs().get(2).getUserName());
        // cw1 holds 2 chat messages after the member is added.
        assertEquals(2, AppHost.read("ChatWindowsMessages/cw1/ChatMessages").getChildrenCount());
    }

    @Test
    public void adminEditsAMemberFromTheMembersHome() {
        EntityUsersListActivity list = MemberSeed.openClass(host);
        // Row 0 of the seeded class is Ravi, whose record is eu1.
        list.<android.widget.ListView>findViewById(R.id.listEntityUsers).performItemClick(null, 0, 0);
        host[0].settle();
        host[0].top(EntityUserHomeActivity.class).findViewById(R.id.buttonEditMember).performClick();
        host[0].settle();
        EntityUserCRUDActivity form = host[0].top(EntityUserCRUDActivity.class);
        assertEquals("Ravi", ((EditText) form.findViewById(R.id.textEditEntityUserName)).getText().toString());
        fill(form, R.id.textEditEntityUserName, "Ravi Kumar");
        form.findViewById(R.id.buttonSaveEditEntityUser).performClick();
        host[0].settle();

        host[0].top(EntityUserHomeActivity.class);
        assertEquals("Ravi Kumar", AppHost.read("entityUserProfile/eu1").getValue(EntityUserProfile.class).getUserName());
        // The member's name is updated in the chat window too. startsWith allows for text that
        // follows the name.
        assertTrue(AppHost.read("ChatWindows/cw1").getValue(ChatWindow.class).getCurrentUsersUIDs().get(0).getUserName().startsWith("Ravi Kumar"));
    }
}
