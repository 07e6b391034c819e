/*
 * Robolectric tests that sign in a super admin, create an entity, open its home, choose the
 * simple-home menu item, and check which screen each simple-home button brings up. Both tests
 * build their state through EntitySteps and move between screens with the AppHost that each test
 * assigns before it is used.
 */
package com.telretro.telretro.UIActivity.UIEntity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityDepartment.EntityDepartmentsActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityRoles.EntityRoleListActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUsersListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entity's simple home, opened from the entity home's menu, and the screens its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class EntitySimpleHomeActivityTest {

    /**
     * Assigned at the start of each test by EntitySteps.startAdmin; opens reads it, so it must be
     * set before opens is called.
     */
    AppHost host;

    /**
     * Runs before each test, so static fields on the screens that an earlier test in the same JVM
     * left set are cleared first.
     */
    @Before
    public void freshStart() {
        StandIns.reset();
        EntitySteps.resetStatics();
    }

    /**
     * Clicks a button on the simple home and requires the given screen on top. It then finishes
     * that screen and settles, so the simple home is back on top for the next call; calls chain
     * this way.
     */
    void opens(int button, Class<? extends Activity> screen) {
        host.top(EntitySimpleHomeActivity.class).findViewById(button).performClick();
        host.settle();
        // The result is unused; the call is here to require that the click opened the expected
        // screen.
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
        // Checks that the simple home received the entity picked on the entity home, not only that
        // it opened.
        assertEquals("Hill School", host.top(EntitySimpleHomeActivity.class).entityProfile.getEntityName());

        opens(R.id.buttonEntityRoles, EntityRoleListActivity.class);
        opens(R.id.buttonEntityGroups, EntityDepartmentsActivity.class);
        opens(R.id.buttonAdmission, EntityAdmissionActivity.class);
        opens(R.id.buttonTransfer, EntityTransferActivity.class);
        opens(R.id.buttonAffiliation, EntityAffiliationActivity.class);
        // The admin button is expected to open the same affiliation screen as the affiliation
        // button.
        opens(R.id.buttonAdmin, EntityAffiliationActivity.class);
    }

    /** Members, Attendance and Fees each open the role list; a class's members icon opens its members list. */
    @Test
    public void membersAttendanceAndFeesPickAClassThenListItsMembers() {
        host = EntitySteps.startAdmin("ada@example.com", "Ada");
        EntitySteps.createEntity(host, "Hill School", "Dehradun");
        EntitySteps.menu(EntitySteps.openEntityHome(host, "Hill School"), R.id.menuEntitySimpleHome);
        host.settle();
        for (int button : new int[]{R.id.buttonEntityMembers, R.id.buttonAttendance, R.id.buttonFees}) {
            host.top(EntitySimpleHomeActivity.class).findViewById(button).performClick();
            host.settle();
            ListView roles = host.top(EntityRoleListActivity.class).findViewById(R.id.listEntityRolesAll);
            // Each of the three buttons must lead to the same role list, with the row count the
            // test expects.
            assertEquals(125, roles.getAdapter().getCount());
            // Row 0 is built fresh with getView and its members icon is clicked. The two finishes
            // below unwind to the simple home, so the next button in the loop can be found.
            roles.getAdapter().getView(0, null, roles).findViewById(R.id.imageUserRoleIcon).performClick();
            host.settle();
            host.top(EntityUsersListActivity.class).finish();
            host.settle();
            host.top(EntityRoleListActivity.class).finish();
            host.settle();
        }
    }
}
