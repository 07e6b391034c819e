/*
 * Opens each of six task-assignment and task-update screens directly by intent, since no flow in
 * the app reaches them, and checks that each shows a content view. The screens open one at a time
 * from whatever screen is on top and are finished before the next one opens.
 */
package com.telretro.telretro.UIActivity.UICore.UITask;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task-assignment and task-update screens only show their layouts; nothing in the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class TaskAssignedListActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
    }

    @Test
    public void theAssignmentAndUpdateScreensOpen() {
        AppHost host = AppHost.start("ivy@example.com", "Ivy");
        // Each class is started with a bare intent and no extras, so each screen must come up
        // without any input.
        Class<?>[] screens = {TaskAssignedListActivity.class, TaskAssignedCRUDActivity.class, TaskAssignedInfoActivity.class,
                TaskUpdateListActivity.class, TaskUpdateCRUDActivity.class, TaskUpdateInfoActivity.class};
        for (Class<?> screen : screens) {
            host.top().startActivity(new Intent(host.top(), screen));
            host.settle();
            // asSubclass lets the loop pass a Class<?> to host.top, which also checks that this
            // screen is the one now on top.
            Activity open = host.top(screen.asSubclass(Activity.class));
            org.junit.Assert.assertNotNull(open.findViewById(android.R.id.content));
            // Finishing before the next start keeps a single test screen above the app's home at a
            // time.
            open.finish();
            host.settle();
        }
    }
}
