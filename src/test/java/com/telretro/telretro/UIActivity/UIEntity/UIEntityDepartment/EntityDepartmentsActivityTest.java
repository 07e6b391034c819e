/*
 * Checks an entity's department screens as an admin. The test creates an entity, opens its home
 * and reaches the departments list through its button. The list starts with four departments, and
 * clicking one shows a toast. The add menu opens a form that refuses an empty name and saves a
 * named one. After saving, the list shows five rows, and the new department is stored at index 4
 * of the entity's allDepartments with one record under entityDepartments.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityDepartment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassEntity.EntityDepartment;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An entity's departments: the list and adding one. */
@RunWith(RobolectricTestRunner.class)
public class EntityDepartmentsActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        // EntitySteps.resetStatics clears state kept in static fields between tests, along with
        // the StandIns reset above.
        EntitySteps.resetStatics();
    }

    @Test
    public void listsTheDepartmentsAndAddsOne() {
        AppHost host = EntitySteps.startAdmin("ada@example.com", "Ada");
        EntityProfile school = EntitySteps.createEntity(host, "Hill School", "Dehradun");
        EntityHomeActivity home = EntitySteps.openEntityHome(host, "Hill School");
        home.findViewById(R.id.button).performClick();
        host.settle();
        EntityDepartmentsActivity list = host.top(EntityDepartmentsActivity.class);
        ListView rows = list.findViewById(R.id.listEntityDepartments);
        // A newly created entity comes with 4 departments, which take indices 0 to 3.
        assertEquals(4, rows.getAdapter().getCount());
        // Clicking row 1 toasts that department's text, asserted below exactly as it stands.
        rows.performItemClick(null, 1, 1);
        assertEquals("e user in - MANAGEMENT", ShadowToast.getTextOfLatestToast());

        EntitySteps.menu(list, R.id.addNewEntityDepartment);
        host.settle();
        EntityDepartmentCRUDActivity form = host.top(EntityDepartmentCRUDActivity.class);
        // Saving with an empty name is refused with the Invalid toast, and the form stays on top.
        form.findViewById(R.id.buttonSaveEditEntityDept).performClick();
        assertEquals("Invalid", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.textEditEntityDeptName)).setText("Sports");
        form.findViewById(R.id.buttonSaveEditEntityDept).performClick();
        host.settle();

        list = host.top(EntityDepartmentsActivity.class);
        assertEquals(5, ((ListView) list.findViewById(R.id.listEntityDepartments)).getAdapter().getCount());
        // The new department lands at index 4, after the four created with the entity. Its code is
        // the typed name upper-cased: Sports gives SPORTS.
        EntityDepartment sports = AppHost.read("entityProfile/" + school.getEntityId() + "/allDepartments/4").getValue(EntityDepartment.class);
        assertEquals("SPORTS", sports.getDepartmentCode());
        // Exactly one record exists under entityDepartments after the save.
        assertEquals(1, AppHost.read("entityDepartments").getChildrenCount());
    }
}
