/*
 * Tests the affiliation type list in two modes. Opened with the join extras, it lists types from
 * the Earth entity. Opened from an entity's home, it lists only the types that entity issues, and
 * the admin can add a new one through a form. The last test renames an affiliated school while a
 * second admin adds another affiliate, and checks that both changes end up stored.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.CRUDEntityActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Browsing affiliation types (join flow and an entity's own) and creating one. */
@RunWith(RobolectricTestRunner.class)
public class EntityAffiliationTypeListActivityTest {

    @Before
    public void freshStart() {
        // EntitySteps statics are cleared too, including the static type list that one test reads
        // directly.
        StandIns.reset();
        EntitySteps.resetStatics();
    }

    int rows(EntityAffiliationTypeListActivity list) {
        return ((ListView) list.findViewById(R.id.listEntityAffiliationType)).getAdapter().getCount();
    }

    @Test
    public void joinFlowFromTheWorkTabListsTheTypesAndOpensOne() {
        EntitySteps.seedType("t1", MainActivity.EARTH_ENTITYID, "States", "ABVP State", "abvp", "ABVP", "s1", "Kerala", "s2", "Goa");
        AppHost host = AppHost.start("ben@example.com", "Ben");
        // The join flow's callers (SearchUserRoleActivity's add menu, reached from the course and
        // event forms) are other areas' deep flows: the list starts with the intent they send.
        Intent join = new Intent(host.top(), EntityAffiliationTypeListActivity.class);
        // Both extras carry the same join value, matching the intent these callers send.
        join.putExtra("CALLINGFROM", "JOINUSER");
        join.putExtra("CALLEDFROM", "JOINUSER");
        host.top(ActionHomeActivity.class).startActivity(join);
        host.settle();

        EntityAffiliationTypeListActivity list = host.top(EntityAffiliationTypeListActivity.class);
        assertEquals("Join - telretro", list.getSupportActionBar().getTitle().toString());
        // The join flow shows the single type seeded under the Earth entity.
        assertEquals(1, rows(list));
        EntitySteps.clickRow((ListView) list.findViewById(R.id.listEntityAffiliationType), "States");
        host.settle();
        EntityAffiliationListActivity affiliates = host.top(EntityAffiliationListActivity.class);
        // Opening a type lists its two seeded affiliates, Kerala and Goa.
        assertEquals(2, ((ListView) affiliates.findViewById(R.id.listEntityAffiliation)).getAdapter().getCount());
    }

    @Test
    public void entityAdminCreatesATypeAndSeesItInTheEntitysList() {
        EntitySteps.seedType("t1", MainActivity.EARTH_ENTITYID, "States", "ABVP State", "abvp", "ABVP", "s1", "Kerala");
        AppHost host = EntitySteps.startAdmin("ada@example.com", "Ada");
        EntityProfile school = EntitySteps.createEntity(host, "Hill School", "Dehradun");
        EntityHomeActivity home = EntitySteps.openEntityHome(host, "Hill School");
        home.findViewById(R.id.button3).performClick();
        host.settle();
        EntityAffiliationTypeListActivity list = host.top(EntityAffiliationTypeListActivity.class);
        // The type seeded under the Earth entity is left out, because the entity's own list shows
        // only the types it issues.
        assertEquals(0, rows(list));

        EntitySteps.menu(list, R.id.main_menubar_affiliation_add);
        host.settle();
        CRUDEntityAffiliationTypeActivity form = host.top(CRUDEntityAffiliationTypeActivity.class);
        form.findViewById(R.id.buttonSaveEdit).performClick();
        // Saving with an empty title is refused with a toast, and the form stays open for the next
        // attempt.
        assertEquals("Enter Title", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.textEditEntityTypeTitle)).setText("Branches");
        ((EditText) form.findViewById(R.id.textEditEntityTypeCode)).setText("BRANCH");
        form.findViewById(R.id.buttonSaveEdit).performClick();
        host.settle();

        list = host.top(EntityAffiliationTypeListActivity.class);
        assertEquals(1, rows(list));
        // The list keeps its loaded types in a static field, which the test reads here instead of
        // the row views.
        EntityAffiliationType saved = EntityAffiliationTypeListActivity.entityAffiliationTypes.get(0);
        assertEquals("Branches", saved.getEntityAffiliationTypeTitle());
        // The stored type is issued by the school that created it.
        assertEquals(school.getEntityId(), AppHost.read("entityProfileAffiliationType/" + saved.getId())
                .getValue(EntityAffiliationType.class).getEntityAffiliationIssuerEntityId());
    }

    @Test
    public void renamingKeepsAnAffiliationAddedMeanwhileByAnotherUser() {
        AppHost host = EntitySteps.startAdmin("ada@example.com", "Ada");
        String id = EntitySteps.createEntity(host, "Hill School", "Dehradun").getEntityId();
        // A type issued by "board" lists Hill School as its first affiliate, at index 0.
        EntitySteps.seedType("tb", "board", "Schools", "SCHOOL", "board", "Board", id, "Hill School");
        // button7 on the entity home opens the entity's edit form.
        EntitySteps.openEntityHome(host, "Hill School").findViewById(R.id.button7).performClick();
        host.settle();
        CRUDEntityActivity form = host.top(CRUDEntityActivity.class);
        ((EditText) form.findViewById(R.id.textEditEntityName)).setText("Valley School");
        form.findViewById(R.id.buttonSaveEditPrincipal).performClick();
        // the renaming list has read the types when another admin adds Lake School to the type
        Robolectric.buildActivity(EntityAffiliationTypeListActivity.class, shadowOf(form).getNextStartedActivity()).create();
        EntityAffiliation lake = new EntityAffiliation("", "tb", "board", "Board", "lk", "Lake School", "", "SCHOOL", 0, 0, 0, 0);
        // Lake School is written at index 1 while those reads are still pending.
        FirebaseDatabase.getInstance().getReference().child("entityProfileAffiliationType/tb/entityAffiliations/1").setValue(lake);
        // Idling the main looper runs the queued callbacks, including the rename's write-back.
        shadowOf(Looper.getMainLooper()).idle();

        String list = "entityProfileAffiliationType/tb/entityAffiliations/";
        assertEquals("Valley School", AppHost.read(list + "0/affiliatedEntityName").getValue(String.class));
        // The rename writes only the Valley School entry, so Lake School at index 1 survives.
        assertEquals("Lake School", AppHost.read(list + "1/affiliatedEntityName").getValue(String.class));
    }
}
