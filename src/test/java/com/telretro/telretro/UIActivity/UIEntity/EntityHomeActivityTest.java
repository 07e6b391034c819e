/*
 * Checks the entity home's three tabs after a planet admin creates a school. Management opens
 * departments and affiliation types, people lists the 125 roles and opens a role's members, and
 * website lists pages by group and edits them. The edit test checks that renaming the school
 * reaches every stored copy of its name, in its profile, in its short profile and in affiliation
 * types where it is the affiliated entity or the issuer. Setup gives each test a fresh app and
 * school, shared through these fields.
 */
package com.telretro.telretro.UIActivity.UIEntity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityProfileTruncated;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityDepartment.EntityDepartmentsActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUsersListActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityWebsite.CRUDEntityWebsiteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The entity home: its management, people and website tabs. */
@RunWith(RobolectricTestRunner.class)
public class EntityHomeActivityTest {

    /**
     * Started in setup as a planet admin and used by every step to settle and find the top screen.
     */
    AppHost host;
    /**
     * The school created in setup; its id keys every database path the tests read.
     */
    EntityProfile school;

    @Before
    public void freshStart() {
        StandIns.reset();
        EntitySteps.resetStatics();
        host = EntitySteps.startAdmin("ada@example.com", "Ada");
        school = EntitySteps.createEntity(host, "Hill School", "Dehradun");
    }

    /**
     * Selecting a tab and settling lets that tab's list load before the test reads it.
     */
    void tab(EntityHomeActivity home, int position) {
        ((TabLayout) home.findViewById(R.id.tabsEntityHome)).getTabAt(position).select();
        host.settle();
    }

    /** The text of the page shown under a website group. */
    String pageText(ExpandableListView pages, int group) {
        // Passing a null convert view makes the adapter build a new view for the group's first
        // child.
        return ((TextView) pages.getExpandableListAdapter().getChildView(group, 0, false, null, pages)
                .findViewById(R.id.mainWebpageContent)).getText().toString();
    }

    @Test
    public void editRenamesTheEntityInItsRecordsAndAffiliationTypes() {
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        ArrayList<EntityAffiliation> list = new ArrayList<>();
        // In t1 the school is the affiliated entity at index 0, which the rename must reach
        // through the list.
        list.add(new EntityAffiliation("", "t1", "board", "Board", school.getEntityId(), "Hill School", "", "SCHOOL", 0, 0, 0, 0));
        db.child("entityProfileAffiliationType/t1").setValue(new EntityAffiliationType("t1", "board", "Board", "u", "Schools", "SCHOOL", "", "", list, 1));
        // In t2 the school is the issuer, so the rename must reach the issuer name field instead.
        db.child("entityProfileAffiliationType/t2").setValue(new EntityAffiliationType("t2", school.getEntityId(), "Hill School", "u", "Clubs", "CLUB", "", "", null, 0));

        EntityHomeActivity home = EntitySteps.openEntityHome(host, "Hill School");
        // This button opens the entity form filled with the current name.
        home.findViewById(R.id.button7).performClick();
        host.settle();
        CRUDEntityActivity form = host.top(CRUDEntityActivity.class);
        assertEquals("Hill School", ((EditText) form.findViewById(R.id.textEditEntityName)).getText().toString());
        ((EditText) form.findViewById(R.id.textEditEntityName)).setText("Valley School");
        form.findViewById(R.id.buttonSaveEditPrincipal).performClick();
        host.settle();

        // After the save the affiliation-type list is expected on top.
        host.top(EntityAffiliationTypeListActivity.class);
        String id = school.getEntityId();
        assertEquals("Valley School", AppHost.read("entityProfile/" + id).getValue(EntityProfile.class).getEntityName());
        assertEquals("Valley School", AppHost.read("entityProfileTrunc/" + id).getValue(EntityProfileTruncated.class).getEntityName());
        assertEquals("Valley School", AppHost.read("entityProfileAffiliationType/t1/entityAffiliations/0/affiliatedEntityName").getValue(String.class));
        // Four paths are read back, so a rename that missed any copy of the name would fail one of
        // them.
        assertEquals("Valley School", AppHost.read("entityProfileAffiliationType/t2/entityAffiliationIssuerEntityName").getValue(String.class));
    }

    @Test
    public void managementOpensDepartmentsAndAffiliationTypes() {
        EntityHomeActivity home = EntitySteps.openEntityHome(host, "Hill School");
        // The management tab's buttons each open a screen; finishing the first returns to the home
        // for the second.
        home.findViewById(R.id.button).performClick();
        host.settle();
        host.top(EntityDepartmentsActivity.class);
        host.top().finish();
        host.settle();
        host.top(EntityHomeActivity.class).findViewById(R.id.button3).performClick();
        host.settle();
        host.top(EntityAffiliationTypeListActivity.class);
    }

    @Test
    public void peopleListsTheRolesAndOpensAMembersList() {
        EntityHomeActivity home = EntitySteps.openEntityHome(host, "Hill School");
        tab(home, 1);
        ListView roles = home.findViewById(R.id.listPeopleRoles);
        // The people tab shows one row per seeded role, 125 for a new school.
        assertEquals(125, roles.getAdapter().getCount());
        // getView with a null convert view builds row 0 so its icon can be clicked outside a
        // layout pass.
        roles.getAdapter().getView(0, null, roles).findViewById(R.id.imageUserRoleIcon).performClick();
        host.settle();
        host.top(EntityUsersListActivity.class);
    }

    @Test
    public void websiteShowsThePagesAndEditsOne() {
        EntityHomeActivity home = EntitySteps.openEntityHome(host, "Hill School");
        tab(home, 2);
        ExpandableListView pages = home.findViewById(R.id.listExpandWebpages);
        // A new school has two website pages, shown as two groups.
        assertEquals(2, pages.getExpandableListAdapter().getGroupCount());
        // The edit icon in group 1 opens that page in the website editor.
        pages.getExpandableListAdapter().getGroupView(1, false, null, pages).findViewById(R.id.editViewWebpageType).performClick();
        host.settle();
        CRUDEntityWebsiteActivity page = host.top(CRUDEntityWebsiteActivity.class);
        ((EditText) page.findViewById(R.id.textEditWebpageTitle)).setText("Our History");
        page.findViewById(R.id.buttonSaveWebpage).performClick();
        host.settle();
        host.top(EntityHomeActivity.class);
        // The new title is stored at index 1 of entityWebpages, matching the group position that
        // was edited.
        assertEquals("Our History", AppHost.read("entityProfile/" + school.getEntityId() + "/entityWebpages/1/webpageTitle").getValue(String.class));
    }

    @Test
    public void aSecondPageWithTheSameTitleShowsAsItsOwnGroupAndEditsItself() {
        // menu Add webpage: a second "History" page
        EntityHomeActivity home = EntitySteps.openEntityHome(host, "Hill School");
        // Adds the page from the home's menu before the website tab has been shown.
        EntitySteps.menu(home, R.id.menuEntityAddWebpage);
        host.settle();
        CRUDEntityWebsiteActivity added = host.top(CRUDEntityWebsiteActivity.class);
        ((EditText) added.findViewById(R.id.textEditWebpageTitle)).setText("History");
        ((EditText) added.findViewById(R.id.textEditWebpageDescription)).setText("Second history");
        added.findViewById(R.id.buttonSaveWebpage).performClick();
        host.settle();

        tab(home, 2);
        ExpandableListView pages = home.findViewById(R.id.listExpandWebpages);
        // A second page with an existing title still gets its own group, making 3.
        assertEquals(3, pages.getExpandableListAdapter().getGroupCount());
        // Group 1 keeps the seeded page's text and group 2 holds the new one, so pages with the
        // same title stay apart.
        assertEquals("History of the school...", pageText(pages, 1));
        assertEquals("Second history", pageText(pages, 2));
        pages.getExpandableListAdapter().getGroupView(2, false, null, pages).findViewById(R.id.editViewWebpageType).performClick();
        host.settle();
        CRUDEntityWebsiteActivity page = host.top(CRUDEntityWebsiteActivity.class);
        // Editing group 2 must load the second page's own description and not the first page with
        // that title.
        assertEquals("Second history", ((EditText) page.findViewById(R.id.textEditWebpageDescription)).getText().toString());
    }
}
