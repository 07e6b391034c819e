/*
 * Robolectric tests that start the app signed in through AppHost and open SearchUserRoleActivity
 * as a new course's form does. They then check two paths out of the picker: tapping a listed role
 * hands that role to the form and returns to the home screen, and the add menu item opens the
 * affiliation-type list. Each test must begin with openPicker, because that call sets the host
 * that closeApp closes.
 */
package com.telretro.telretro.UIActivity.UISearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The role picker a new course or event opens, and adding a role from it. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserRoleActivityTest {

    private AppHost host;

    @Before
    public void freshStart() {
        // Static fields of the activities can carry over between tests in one JVM, so posts and a
        // chosen role are cleared here to keep one test's state out of the next.
        StandIns.reset();
        ActionHomeActivity.newsPosts.clear();
        MainActivity.focusUserAssignedRole = null;
    }

    @After
    public void closeApp() {
        host.close();
    }

    /** CRUDCourseActivity.callHomeRoles (the course form, another area's deep flow) opens the picker so. */
    private SearchUserRoleActivity openPicker() {
        host = AppHost.start("asha@example.com", "Asha");
        // The picker is told it came from NEWCOURSE in two ways, the static roleAdapterCalledFrom
        // and the CALLINGFROM extra, and the test sets both.
        ActionHomeActivity.roleAdapterCalledFrom = "NEWCOURSE";
        Intent intent = new Intent(host.top(), SearchUserRoleActivity.class);
        intent.putExtra("CALLINGFROM", "NEWCOURSE");
        host.top().startActivity(intent);
        host.settle();
        return host.top(SearchUserRoleActivity.class);
    }

    @Test
    public void pickingARoleHandsItToTheForm() {
        SearchUserRoleActivity picker = openPicker();
        assertEquals("Select a Role", picker.getSupportActionBar().getTitle().toString());
        RecyclerView roles = picker.findViewById(R.id.userRolesRecyclerViewFragmentRoles);
        assertEquals(2, roles.getAdapter().getItemCount());

        // A RecyclerView makes its view holders only during layout, so without measuring and
        // laying it out in this 480 by 800 pixel box, findViewHolderForAdapterPosition(0) would
        // give null.
        roles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        roles.layout(0, 0, 480, 800);
        roles.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.settle();

        // assertSame requires the very object at index 0 of assignedRoles, not an equal copy, to
        // become the focused role.
        assertSame(ActionHomeActivity.assignedRoles.get(0), MainActivity.focusUserAssignedRole);
        // The returned activity is unused; the call only requires ActionHomeActivity to be back on
        // top after the pick.
        host.top(ActionHomeActivity.class);
    }

    @Test
    public void addingARoleOpensTheAffiliationTypes() {
        SearchUserRoleActivity picker = openPicker();
        // The add item reaches EntityAffiliationTypeListActivity with CALLEDFROM set to JOINUSER,
        // not NEWCOURSE.
        shadowOf(picker).clickMenuItem(R.id.main_add);
        host.settle();

        EntityAffiliationTypeListActivity types = host.top(EntityAffiliationTypeListActivity.class);
        assertEquals("JOINUSER", types.getIntent().getStringExtra("CALLEDFROM"));
    }
}
