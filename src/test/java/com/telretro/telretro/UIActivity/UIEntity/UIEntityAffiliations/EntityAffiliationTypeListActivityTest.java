package com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Browsing affiliation types (join flow and an entity's own) and creating one. */
@RunWith(RobolectricTestRunner.class)
public class EntityAffiliationTypeListActivityTest {

    @Before
    public void freshStart() {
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
        join.putExtra("CALLINGFROM", "JOINUSER");
        join.putExtra("CALLEDFROM", "JOINUSER");
        host.top(ActionHomeActivity.class).startActivity(join);
        host.settle();

        EntityAffiliationTypeListActivity list = host.top(EntityAffiliationTypeListActivity.class);
        assertEquals("Join - telretro", list.getSupportActionBar().getTitle().toString());
        assertEquals(1, rows(list));
        EntitySteps.clickRow((ListView) list.findViewById(R.id.listEntityAffiliationType), "States");
        host.settle();
        EntityAffiliationListActivity affiliates = host.top(EntityAffiliationListActivity.class);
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
        assertEquals(0, rows(list));

        EntitySteps.menu(list, R.id.main_menubar_affiliation_add);
        host.settle();
        CRUDEntityAffiliationTypeActivity form = host.top(CRUDEntityAffiliationTypeActivity.class);
        form.findViewById(R.id.buttonSaveEdit).performClick();
        assertEquals("Enter Title", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.textEditEntityTypeTitle)).setText("Branches");
        ((EditText) form.findViewById(R.id.textEditEntityTypeCode)).setText("BRANCH");
        form.findViewById(R.id.buttonSaveEdit).performClick();
        host.settle();

        list = host.top(EntityAffiliationTypeListActivity.class);
        assertEquals(1, rows(list));
        EntityAffiliationType saved = EntityAffiliationTypeListActivity.entityAffiliationTypes.get(0);
        assertEquals("Branches", saved.getEntityAffiliationTypeTitle());
        assertEquals(school.getEntityId(), AppHost.read("entityProfileAffiliationType/" + saved.getId())
                .getValue(EntityAffiliationType.class).getEntityAffiliationIssuerEntityId());
    }
}
