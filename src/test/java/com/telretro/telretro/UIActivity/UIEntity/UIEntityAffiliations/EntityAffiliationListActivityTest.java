/*
 * Tests the list of entities affiliated under one affiliation type, reached from a school's home
 * through its type list. Setup seeds a Branches type that the school issues, with East Wing and
 * North Wing as affiliates, plus a Clubs type that North Wing affiliates, with Chess Club as its
 * affiliate. Only North Wing gets a stored profile. The tests drive the per-row options dialog
 * (drill down, join, focus, home, chat), the add menu, row icons and the report menu. They check
 * what the screen shows and what lands in the database or in CSV files on external storage.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassChat.ChatMessage;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowUsersActivity;
import com.telretro.telretro.UIActivity.UIEntity.CRUDEntityActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The affiliated entities of a type: drill-down, add, join, home, chat, members, focus, report. */
@RunWith(RobolectricTestRunner.class)
public class EntityAffiliationListActivityTest {

    /**
     * The fields are reassigned during a test whenever a screen is finished and reopened, so
     * helpers always act on the current list.
     */
    AppHost host;
    EntityProfile school;
    EntityAffiliationListActivity list;

    @Before
    public void freshStart() {
        // EntitySteps keeps static state of its own, so it is reset as well as the database.
        StandIns.reset();
        EntitySteps.resetStatics();
        host = EntitySteps.startAdmin("ada@example.com", "Ada");
        school = EntitySteps.createEntity(host, "Hill School", "Dehradun");
        String id = school.getEntityId();
        // As the asserts read it, the arguments are the type id, issuer, title, code, affiliating
        // entity id and name, then affiliate id-name pairs.
        EntitySteps.seedType("tb", id, "Branches", "BRANCH", id, "Hill School", "ea", "East Wing", "nw", "North Wing");
        EntitySteps.seedType("tc", id, "Clubs", "CLUB", "nw", "North Wing", "cc", "Chess Club");
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        EntityProfile north = new EntityProfile("nw", "North Wing", "Dehradun");
        north.setEntityTypeCode("telretro");
        // Only North Wing gets a stored profile, which the home page and chat options below open.
        db.child("entityProfile/nw").setValue(north);
        EntityHomeActivity home = EntitySteps.openEntityHome(host, "Hill School");
        // button3 on the entity home opens the affiliation type list.
        home.findViewById(R.id.button3).performClick();
        host.settle();
        EntityAffiliationTypeListActivity types = host.top(EntityAffiliationTypeListActivity.class);
        EntitySteps.clickRow((ListView) types.findViewById(R.id.listEntityAffiliationType), "Branches");
        host.settle();
        list = host.top(EntityAffiliationListActivity.class);
    }

    ListView rows() {
        // Looked up on each call because tests replace the list field when they reopen the screen.
        return list.findViewById(R.id.listEntityAffiliation);
    }

    /** Taps the name of the row at position: the options dialog. */
    void options(int position) {
        // Builds a fresh row view from the adapter instead of using an on-screen child, so it
        // works before any layout pass.
        rows().getAdapter().getView(position, null, rows()).findViewById(R.id.EntityRoleName).performClick();
        host.settle();
    }

    @Test
    public void listsByActivityAndDrillsDownToAffiliates() {
        assertEquals(2, rows().getAdapter().getCount());
        // North Wing is at position 0 although it was seeded after East Wing, so the list is
        // reordered rather than kept in seed order.
        assertEquals("North Wing", ((EntityAffiliation) rows().getAdapter().getItem(0)).getAffiliatedEntityName());
        TextView name = rows().getAdapter().getView(0, null, rows()).findViewById(R.id.EntityRoleName);
        // The row name carries a parenthesised number before it, 0 here.
        assertEquals("(0) North Wing", name.getText().toString());

        options(0);
        EntitySteps.dialogButton("Load Affiliates").performClick();
        host.settle();
        // After drilling down, the same screen shows North Wing's own affiliates from the Clubs
        // type, here only Chess Club.
        assertEquals(1, rows().getAdapter().getCount());
        assertEquals("Chess Club", ((EntityAffiliation) rows().getAdapter().getItem(0)).getAffiliatedEntityName());
        // adding from here ties the new entity to the drilled-into one
        EntitySteps.menu(list, R.id.main_menubar_affiliation_add);
        host.settle();
        // The add form is labelled with the drilled-into type's code, CLUB, and its parent, North
        // Wing.
        assertEquals("Affiliating as - CLUB, to - North Wing", ((TextView) host.top(CRUDEntityActivity.class).findViewById(R.id.affiliationText)).getText().toString());
        rows().getAdapter().getView(0, null, rows()).findViewById(R.id.loadAffiliates).performClick();
        // Chess Club has no type of its own, so the drill-down icon shows a toast and stays on
        // this list.
        assertEquals("No Affiliates yet for Chess Club", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drillingDownOnTheScreenRestoredInANewProcessShowsNoAffiliates() {
        // a restarted process re-creates this screen from its intent, before any type list is loaded
        EntityAffiliationTypeListActivity.entityAffiliationTypes = null;
        list = Robolectric.buildActivity(EntityAffiliationListActivity.class, list.getIntent()).setup().get();
        rows().getAdapter().getView(0, null, rows()).findViewById(R.id.loadAffiliates).performClick();
        // The lookup then finds no type for North Wing even though Clubs exists, and falls back to
        // the toast.
        assertEquals("No Affiliates yet for North Wing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addAfterADrillDownToABranchWithNoAffiliatesSavesUnderIt() {
        String[] clubs = {"Art Club", "Drama Club"};
        for (int n = 0; n < clubs.length; n++) {
            // East Wing's position is searched for on each pass because adding entities can change
            // the order; if it is missing, getItem throws.
            int east = 0;
            while (!"East Wing".equals(((EntityAffiliation) rows().getAdapter().getItem(east)).getAffiliatedEntityName())) {
                east++;
            }
            options(east);
            EntitySteps.dialogButton("Load Affiliates").performClick();
            host.settle();
            EntitySteps.menu(list, R.id.main_menubar_affiliation_add);
            host.settle();
            CRUDEntityActivity form = host.top(CRUDEntityActivity.class);
            // East Wing has no type of its own, so the add form falls back to the Branches type
            // and BRANCH code, with East Wing as the parent.
            assertEquals("Affiliating as - BRANCH, to - East Wing", ((TextView) form.findViewById(R.id.affiliationText)).getText().toString());
            ((EditText) form.findViewById(R.id.textEditEntityName)).setText(clubs[n]);
            form.findViewById(R.id.buttonSaveEditPrincipal).performClick();
            host.settle();
            host.top(ActionHomeActivity.class);
            // Branches started with two affiliates, so Art Club is saved at index 2 and Drama Club
            // at index 3, both under tb with "ea" as the affiliating entity.
            EntityAffiliation added = AppHost.read("entityProfileAffiliationType/tb/entityAffiliations/" + (2 + n)).getValue(EntityAffiliation.class);
            assertEquals(clubs[n], added.getAffiliatedEntityName());
            assertEquals("ea", added.getAffiliatingEntityId());
            // The list is reopened from the entity home so that the second pass starts from
            // freshly read data.
            EntitySteps.openEntityHome(host, "Hill School").findViewById(R.id.button3).performClick();
            host.settle();
            EntitySteps.clickRow((ListView) host.top(EntityAffiliationTypeListActivity.class).findViewById(R.id.listEntityAffiliationType), "Branches");
            host.settle();
            list = host.top(EntityAffiliationListActivity.class);
        }
    }

    @Test
    public void adminAddsAnAffiliatedEntityUnderTheType() {
        EntitySteps.menu(list, R.id.main_menubar_affiliation_add);
        host.settle();
        CRUDEntityActivity form = host.top(CRUDEntityActivity.class);
        assertEquals("Affiliating as - BRANCH, to - Hill School", ((TextView) form.findViewById(R.id.affiliationText)).getText().toString());
        ((EditText) form.findViewById(R.id.textEditEntityName)).setText("South Wing");
        form.findViewById(R.id.buttonSaveEditPrincipal).performClick();
        host.settle();

        host.top(ActionHomeActivity.class);
        // Index 2 follows the two seeded affiliates; the school itself is the affiliating entity
        // because no drill-down happened.
        EntityAffiliation added = AppHost.read("entityProfileAffiliationType/tb/entityAffiliations/2").getValue(EntityAffiliation.class);
        assertEquals("South Wing", added.getAffiliatedEntityName());
        assertEquals(school.getEntityId(), added.getAffiliatingEntityId());
        // The save also creates a profile for the new entity under its generated id.
        assertEquals("South Wing", AppHost.read("entityProfile/" + added.getAffiliatedEntityId()).getValue(EntityProfile.class).getEntityName());
        // the type list, read again, counts it
        EntitySteps.openEntityHome(host, "Hill School").findViewById(R.id.button3).performClick();
        host.settle();
        ListView types = host.top(EntityAffiliationTypeListActivity.class).findViewById(R.id.listEntityAffiliationType);
        // Three comes from the two seeded branches plus the one just added.
        assertTrue(EntitySteps.texts(types.getAdapter().getView(0, null, types)).contains("BRANCH - 3"));
    }

    @Test
    public void joiningMakesTheUserAFollowerAndGoesHome() {
        options(0);
        EntitySteps.dialogButton("JOIN").performClick();
        host.settle();
        // JOIN first asks for confirmation, and only the positive button writes anything.
        assertTrue(titleOf((AlertDialog) ShadowDialog.getLatestDialog()).contains("Join North Wing ?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();

        host.top(ActionHomeActivity.class);
        boolean found = false;
        for (DataSnapshot each : AppHost.read("entityUserProfile").getChildren()) {
            // Any follower record pointing at "nw" counts; the admin may already hold other
            // follower records.
            found |= "nw".equals(each.getValue(EntityUserProfile.class).getEntityProfileId());
        }
        assertTrue(found);
    }

    String titleOf(AlertDialog dialog) {
        // Collects every text in the dialog's decor view, so callers match with contains rather
        // than reading the title alone.
        return EntitySteps.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void optionsOpenTheHomeChatAndMembersAndFocus() {
        options(0);
        EntitySteps.dialogButton("FOCUS").performClick();
        // The toast is checked before settling, so FOCUS shows it right away on the click.
        assertEquals("Focusing on North Wing", ShadowToast.getTextOfLatestToast());
        host.settle();
        // Finishing the screen that FOCUS opened brings the affiliation list back on top for the
        // next option.
        host.top().finish();
        host.settle();

        list = host.top(EntityAffiliationListActivity.class);
        options(0);
        EntitySteps.dialogButton("GOTO HOMEPAGE").performClick();
        host.settle();
        assertEquals("North Wing", host.top(EntityHomeActivity.class).getTitle().toString());
        host.top().finish();
        host.settle();

        list = host.top(EntityAffiliationListActivity.class);
        options(0);
        EntitySteps.dialogButton("GOTO CHAT").performClick();
        host.settle();
        // The chat window opened for North Wing uses the entity id "nw" as its window id.
        assertEquals("nw", host.top(ChatWindowActivity.class).getIntent().getStringExtra("CHATWINDOWID"));
        host.top().finish();
        host.settle();

        list = host.top(EntityAffiliationListActivity.class);
        // The row's poster image opens the member list instead of the options dialog.
        rows().getAdapter().getView(0, null, rows()).findViewById(R.id.imageNewsPoster).performClick();
        host.settle();
        host.top(ChatWindowUsersActivity.class);
    }

    @Test
    public void reportCountsMembersAndWritesTheCsv() throws Exception {
        EntityUserProfile mira = new EntityUserProfile();
        mira.setUserName("Mira");
        mira.setRegistrationNumber("R1");
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        // Mira becomes the only member of North Wing's chat window.
        db.child("ChatWindows/nw/currentUsersUIDs/0").setValue(mira);
        for (String[] added : new String[][]{{"Ada", "Mira", "R1"}, {"Ben", "Ravi", "R2"}}) {
            ChatMessage m = new ChatMessage();
            m.setSenderName(added[0]);
            m.setMessageType("SYSTEM");
            m.setDateOfMessage("10:00 @ 12-May-2024");
            // Each system message reads "sender added member from registration, on date"; Ravi is
            // not a member, so his line only reaches the log.
            m.setMessage(added[0] + " added " + added[1] + " from " + added[2] + ", on 10:00 @ 12-May-2024");
            db.child("ChatWindowsMessages/nw/ChatMessages").push().setValue(m);
        }
        // The list is closed and reopened so that it reads the member and message data just
        // written.
        host.top().finish();
        host.settle();
        EntitySteps.clickRow((ListView) host.top(EntityAffiliationTypeListActivity.class).findViewById(R.id.listEntityAffiliationType), "Branches");
        host.settle();
        list = host.top(EntityAffiliationListActivity.class);

        EntitySteps.menu(list, R.id.main_menubar_affiliation_report);
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(titleOf(report).contains("REPORT"));
        // One member is counted for North Wing, the single entry in its chat window.
        assertTrue(EntitySteps.texts(report.getWindow().getDecorView()).contains("North Wing : 1"));
        // Mira's row names who added her
        String csv = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "telretro/media/files/Hill School.csv").toPath()));
        // Mira's row is joined to the message naming her registration R1, which fills in who added
        // her and when.
        assertTrue(csv, csv.contains("\"Mira\",,,\"R1\",,\"added by - \",\"Ada\",\"10:00 @ 12-May-2024\""));
        // a second press appends no chat row the first one wrote
        EntitySteps.menu(list, R.id.main_menubar_affiliation_report);
        String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "telretro/media/files/LogEntries.csv").toPath()));
        // Splitting with a limit of -1 gives one more piece than there are matches, so 2 means
        // "Ben added Ravi" appears once after two report presses.
        assertEquals(log, 2, log.split("Ben added Ravi", -1).length);
    }
}
