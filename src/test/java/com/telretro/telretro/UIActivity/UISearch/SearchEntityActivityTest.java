/*
 * Robolectric tests for SearchEntityActivity, reached from the Search screen on the home menu.
 * freshStart seeds three truncated entity records under entityProfileTrunc, one with a null
 * address, and a full entityProfile only for e2, the entity the join test opens. Tests cover the
 * full list, name and location filters answered through a text dialog, the Join? dialog,
 * cancelling that dialog, and the menu item back home. The join test expects a Follower role to be
 * added, stored and followed by EntityHomeActivity opening.
 */
package com.telretro.telretro.UIActivity.UISearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityProfileTruncated;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.R;
import com.telretro.telretro.Seeds;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Institution search from the home screen's Search menu: browse, filter, join, go home. */
@RunWith(RobolectricTestRunner.class)
public class SearchEntityActivityTest {

    /**
     * Every test sets this through openSearch, and closeApp closes it.
     */
    private AppHost host;
    private SearchEntityActivity search;

    @Before
    public void freshStart() {
        StandIns.reset();
        ActionHomeActivity.newsPosts.clear();
        // Seeded before each test; e3 has no address, which the empty-location filter depends on.
        DatabaseReference trunc = FirebaseDatabase.getInstance().getReference().child("entityProfileTrunc");
        trunc.child("e1").setValue(new EntityProfileTruncated(null, "Central Public School", "MG Road, Pune", "12", "telretro"));
        trunc.child("e2").setValue(new EntityProfileTruncated(null, "River College", "Nashik", "40", "telretro"));
        EntityProfile river = new EntityProfile();
        river.setEntityId("e2");
        river.setEntityName("River College");
        // Only e2 gets a full profile, the one the join test opens.
        FirebaseDatabase.getInstance().getReference().child("entityProfile").child("e2").setValue(river);
        trunc.child("e3").setValue(new EntityProfileTruncated(null, "Hill Academy", null, "3", "telretro"));
    }

    @After
    public void closeApp() {
        host.close();
    }

    /**
     * Home options menu, then Search, then the entity search button; the resulting screen is kept
     * in search for the helpers below.
     */
    private void openSearch() {
        host = AppHost.start("asha@example.com", "Asha");
        shadowOf(host.top(ActionHomeActivity.class)).clickMenuItem(R.id.menubar_search);
        host.settle();
        host.top(SearchHomeActivity.class).findViewById(R.id.buttonSearchEntity).performClick();
        host.settle();
        search = host.top(SearchEntityActivity.class);
    }

    private ListView list() {
        return search.findViewById(R.id.listEntities);
    }

    /**
     * Reads the adapter's item rather than a row view, so no layout is needed.
     */
    private String name(int position) {
        return ((EntityProfileTruncated) list().getAdapter().getItem(position)).getEntityName();
    }

    @Test
    public void browseThenFilterByNameAndByLocation() {
        openSearch();
        assertEquals(3, list().getCount());

        shadowOf(search).clickMenuItem(R.id.searchByName);
        // Seeds.answer fills in the dialog the menu item opened; the name filter matches part of a
        // name regardless of case.
        Seeds.answer("pub");
        assertEquals(1, list().getCount());
        assertEquals("Central Public School", name(0));

        shadowOf(search).clickMenuItem(R.id.searchByCity);
        // The location filter also matches regardless of case.
        Seeds.answer("nashik");
        assertEquals(1, list().getCount());
        assertEquals("River College", name(0));

        // an empty location lists every institution with an address
        shadowOf(search).clickMenuItem(R.id.searchByCity);
        Seeds.answer("");
        // Three seeded records minus the one with a null address gives 2.
        assertEquals(2, list().getCount());
    }

    @Test
    public void joiningMakesMeAFollowerAndOpensTheInstitution() {
        openSearch();
        // The role count before joining, so the new Follower role can be found at this index
        // afterwards.
        int myRoles = ActionHomeActivity.assignedRoles.size();
        // The test does not rely on list order, so e2's row is found by name among the three.
        int row = name(0).equals("River College") ? 0 : name(1).equals("River College") ? 1 : 2;

        // performItemClick needs a view, so one is built from the adapter for that row.
        list().performItemClick(list().getAdapter().getView(row, null, list()), row, row);
        assertEquals("Join?", Seeds.title());
        Seeds.press(DialogInterface.BUTTON_POSITIVE);
        host.settle();

        EntityHomeActivity entity = host.top(EntityHomeActivity.class);
        assertEquals("e2", entity.getIntent().getStringExtra("ENTITYPROFILEID"));
        assertEquals(myRoles + 1, ActionHomeActivity.assignedRoles.size());
        AssignedRole follower = ActionHomeActivity.assignedRoles.get(myRoles);
        assertEquals("Follower", follower.getRoleTitle());
        assertEquals("e2", follower.getEntityProfileId());
        // The stored roles under the user's id grow by the same one role.
        DataSnapshot archive = AppHost.read("userAssignedRoles/" + MainActivity.userProfile.get(0).getId() + "/Roles");
        assertEquals(myRoles + 1, archive.getChildrenCount());
    }

    @Test
    public void cancellingTheJoinDialogLetsMeTapARowAgain() {
        openSearch();
        // A cancelled dialog must not block later taps: the second click has to open a new
        // AlertDialog, not return the first one.
        list().performItemClick(list().getAdapter().getView(0, null, list()), 0, 0);
        AlertDialog first = Seeds.dialog();
        first.cancel();
        host.settle();
        list().performItemClick(list().getAdapter().getView(0, null, list()), 0, 0);
        assertNotSame(first, Seeds.dialog());
        assertEquals("Join?", Seeds.title());
    }

    @Test
    public void homeFromTheMenu() {
        openSearch();
        shadowOf(search).clickMenuItem(R.id.loadHome);
        host.settle();
        host.top(ActionHomeActivity.class);
    }
}
