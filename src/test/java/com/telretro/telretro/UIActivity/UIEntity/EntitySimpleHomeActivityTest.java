package com.telretro.telretro.UIActivity.UIEntity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityDepartment.EntityDepartmentsActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityRoles.EntityRoleListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entity's simple home, opened from the entity home's menu, and the screens its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class EntitySimpleHomeActivityTest {

    AppHost host;

    @Before
    public void freshStart() {
        StandIns.reset();
        EntitySteps.resetStatics();
    }

    void opens(int button, Class<? extends Activity> screen) {
        host.top(EntitySimpleHomeActivity.class).findViewById(button).performClick();
        host.settle();
        host.top(screen);
        host.top().finish();
        host.settle();
    }

    @Test
    public void buttonsOpenRolesGroupsAdmissionTransferAndAffiliations() {
        host = EntitySteps.startAdmin("ada@example.com", "Ada");
        EntitySteps.createEntity(host, "Hill School", "Dehradun");
        EntityHomeActivity home = EntitySteps.openEntityHome(host, "Hill School");
        EntitySteps.menu(home, R.id.menuEntitySimpleHome);
        host.settle();
        assertEquals("Hill School", ((EntitySimpleHomeActivity) host.top(EntitySimpleHomeActivity.class)).entityProfile.getEntityName());

        opens(R.id.buttonEntityRoles, EntityRoleListActivity.class);
        opens(R.id.buttonEntityGroups, EntityDepartmentsActivity.class);
        opens(R.id.buttonAdmission, EntityAdmissionActivity.class);
        opens(R.id.buttonTransfer, EntityTransferActivity.class);
        opens(R.id.buttonAffiliation, EntityAffiliationActivity.class);
        opens(R.id.buttonAdmin, EntityAffiliationActivity.class);
    }
}
