/*
 * Checks creating an entity and adding an affiliation while another writer changes the same
 * affiliation type. Both tests reset StandIns and the entity screens' statics, start as a planet
 * admin and create a school through EntitySteps. The first checks the records written with the new
 * school; the second opens the add-affiliation form and writes to the database under it before
 * saving.
 */
package com.telretro.telretro.UIActivity.UIEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityProfileTruncated;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationListActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creating and editing an entity. */
@RunWith(RobolectricTestRunner.class)
public class CRUDEntityActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        // Entity screens share state through statics, so they are cleared along with StandIns
        // before each test.
        EntitySteps.resetStatics();
    }

    @Test
    public void planetAdminCreatesASchoolWithItsSeededRecords() {
        AppHost host = EntitySteps.startAdmin("ada@example.com", "Ada");
        EntityProfile school = EntitySteps.createEntity(host, "Hill School", "Dehradun");

        // A new school takes this type code and gets 125 roles, each pointing back at the school's
        // id.
        assertEquals("telretro", school.getEntityTypeCode());
        assertEquals(125, school.getAllRoles().size());
        for (Role role : school.getAllRoles()) {
            assertEquals(school.getEntityId(), role.getEntityProfileId());
        }
        // The first department is checked as well, so seeded departments must carry the entity id
        // too.
        assertEquals(school.getEntityId(), school.getAllDepartments().get(0).getEntityProfileId());
        // A shortened copy of the profile is written under entityProfileTrunc with the same id and
        // name.
        EntityProfileTruncated trunc = AppHost.read("entityProfileTrunc/" + school.getEntityId()).getValue(EntityProfileTruncated.class);
        assertEquals("Hill School", trunc.getEntityName());
        // Only a lower bound is checked, so creation must seed at least two affiliations.
        assertTrue(school.getEntityAffiliations().size() >= 2);
    }

    @Test
    public void anAffiliationAddedMeanwhileByAnotherUserIsKept() {
        AppHost host = EntitySteps.startAdmin("ada@example.com", "Ada");
        String id = EntitySteps.createEntity(host, "Hill School", "Dehradun").getEntityId();
        // Seeds affiliation type tb with East Wing and North Wing, which take indices 0 and 1 of
        // its list.
        EntitySteps.seedType("tb", id, "Branches", "BRANCH", id, "Hill School", "ea", "East Wing", "nw", "North Wing");
        EntitySteps.openEntityHome(host, "Hill School").findViewById(R.id.button3).performClick();
        host.settle();
        EntitySteps.clickRow((ListView) host.top(EntityAffiliationTypeListActivity.class).findViewById(R.id.listEntityAffiliationType), "Branches");
        host.settle();
        // The add menu of the Branches list opens the entity form, which loads its own copy of
        // type tb when it opens.
        EntitySteps.menu(host.top(EntityAffiliationListActivity.class), R.id.main_menubar_affiliation_add);
        host.settle();
        CRUDEntityActivity form = host.top(CRUDEntityActivity.class);
        // another admin adds West Wing after this form got its copy of the type
        EntityAffiliation west = new EntityAffiliation("", "tb", id, "Hill School", "ww", "West Wing", "", "BRANCH", 0, 0, 0, 0);
        // Written straight to index 2 after the form has loaded, so the form's copy still holds
        // only two entries.
        FirebaseDatabase.getInstance().getReference().child("entityProfileAffiliationType/tb/entityAffiliations/2").setValue(west);
        ((EditText) form.findViewById(R.id.textEditEntityName)).setText("South Wing");
        form.findViewById(R.id.buttonSaveEditPrincipal).performClick();
        host.settle();

        String list = "entityProfileAffiliationType/tb/entityAffiliations/";
        // West Wing must still be at index 2 after the save; a save built only from the form's
        // copy would have put South Wing there in its place.
        assertEquals("West Wing", AppHost.read(list + "2").getValue(EntityAffiliation.class).getAffiliatedEntityName());
        assertEquals("South Wing", AppHost.read(list + "3").getValue(EntityAffiliation.class).getAffiliatedEntityName());
        // Two seeded, plus West Wing and South Wing, makes 4, so the count must be taken from the
        // list in the database and not from the form's copy.
        assertEquals(4, (int) AppHost.read("entityProfileAffiliationType/tb/entityAffiliationTypeEntityCount").getValue(Integer.class));
    }
}
