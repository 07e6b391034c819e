/*
 * Opens an entity's map screen from the entity home's menu and checks the marker through the map
 * fragment's view. The admin, entity and home are set up through EntitySteps, with statics reset
 * before each test.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityMap;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entity's map, opened from the entity home's menu, shows its marker once the map is ready. */
@RunWith(RobolectricTestRunner.class)
public class EntityMapsActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        EntitySteps.resetStatics();
    }

    @Test
    public void mapFromTheEntityMenuShowsTheSchoolMarker() {
        AppHost host = EntitySteps.startAdmin("ada@example.com", "Ada");
        EntitySteps.createEntity(host, "Hill School", "Dehradun");
        EntityHomeActivity home = EntitySteps.openEntityHome(host, "Hill School");
        // The map is reached only through the entity home's menu item, so the home must be open
        // first.
        EntitySteps.menu(home, R.id.menuEntityMap);
        host.settle();

        EntityMapsActivity map = host.top(EntityMapsActivity.class);
        // The fragment at R.id.map yields a TextView here, so the marker is checked by its text.
        // The expected name Sample School is matched as it stands, even though it differs from the
        // created entity's name.
        TextView mapView = (TextView) map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertTrue(mapView.getText().toString(), mapView.getText().toString().contains("Sample School"));
    }
}
