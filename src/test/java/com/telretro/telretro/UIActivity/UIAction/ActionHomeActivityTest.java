/*
 * Robolectric tests of ActionHomeActivity's tabs. Each test starts the app as a signed-in user
 * through AppHost, takes the home activity from the top, and selects tabs on R.id.tabsHome, idling
 * the main looper so the tab's content loads before asserting. Data meant for a user is written
 * between a first start, which makes the account, and a second start that reads it. Tab positions
 * are fixed: 0 feed, 1 profile, 2 roles, 3 tasks, 4 the work tab with its search sheet and join
 * panel.
 */
package com.telretro.telretro.UIActivity.UIAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The home screen's tabs, each showing what the database holds for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ActionHomeActivityTest {

    private ActionHomeActivity home;

    @Before
    public void freshStart() {
        // newsPosts is static and keeps its contents across tests in the same JVM, so it is
        // cleared here; otherwise the feed count below could include posts from earlier tests.
        StandIns.reset();
        ActionHomeActivity.newsPosts.clear();
    }

    /**
     * Selecting a tab only queues its work; idling the looper lets the tab's views fill before the
     * caller reads them.
     */
    private void openTab(int position) {
        ((TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int rows(int recyclerId) {
        return ((RecyclerView) home.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void tabsShowFeedProfileRolesTasksAndTheSearchSheet() {
        // a first visit makes the account; the content below is there for the next one
        AppHost.start("lena@example.com", "Lena").close();
        // Lena's uid is kept from the first start so the task below names her as creator; she is
        // signed out before the data is seeded.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseAuth.getInstance().signOut();
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        DataNewsPost post = new DataNewsPost();
        post.setId(db.child("newspost").push().getKey());
        post.setTextOfPost("Library opens at nine");
        post.setPostingUser("Principal");
        post.setPostingUserKey("principal-uid");
        db.child("newspost").child(post.getId()).setValue(post);
        Task task = new Task();
        task.setId(db.child("planetTasks").push().getKey());
        task.setTaskTitle("Read chapter one");
        // The task names Lena's uid as creator; the tasks tab below is expected to show exactly
        // this one row.
        task.setCreatedByUserAuthId(uid);
        db.child("planetTasks").child(task.getId()).setValue(task);

        AppHost host = AppHost.start("lena@example.com", "Lena");
        home = host.top(ActionHomeActivity.class);

        // One post was seeded, so the feed shows one row and the static newsPosts list holds it
        // first.
        assertEquals(1, rows(R.id.socialFeed));
        assertEquals("Library opens at nine", ActionHomeActivity.newsPosts.get(0).getTextOfPost());

        openTab(1);
        assertEquals("Lena", ((TextView) home.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("Followers - None", ((TextView) home.findViewById(R.id.textFollowers)).getText().toString());

        openTab(2);
        // A newly made account is expected to show two role rows.
        assertEquals(2, rows(R.id.userRolesRecyclerViewFragmentRoles));

        openTab(3);
        assertEquals(1, rows(R.id.userRolesRecyclerViewTasks));

        openTab(4);
        // The magnifier opens a fragment tagged bottomMenu; its search button leads to
        // SearchUserActivity, which top() expects on top after settle.
        home.findViewById(R.id.ic_magnify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("bottomMenu"));
        home.getSupportFragmentManager().findFragmentByTag("bottomMenu").getView()
                .findViewById(R.id.buttonSearchUser).performClick();
        host.settle();
        host.top(SearchUserActivity.class);
    }

    @Test
    public void rolesTabAsksForEveryMissingPermissionInOneRequest() {
        home = AppHost.start("lena@example.com", "Lena").top(ActionHomeActivity.class);
        openTab(2);
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
    }

    @Test
    public void workTabsJoinPanelSwitchesItsPanelsAndJoinOpensTheJoinList() {
        AppHost host = AppHost.start("lena@example.com", "Lena");
        home = host.top(ActionHomeActivity.class);
        openTab(4);
        TabLayout panelTabs = home.findViewById(R.id.tabsinfo);
        // Tab 1 of the inner panel shows history and hides join; tab 0 is selected again before
        // the join button is tapped.
        panelTabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, home.findViewById(R.id.infoHistory).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.infoJoin).getVisibility());

        panelTabs.getTabAt(0).select();
        home.findViewById(R.id.joinImageButton).performClick();
        host.settle();
        // The join list learns where it was opened from by the CALLEDFROM extra, here "JOINUSER".
        assertEquals("JOINUSER", host.top(EntityAffiliationTypeListActivity.class).getIntent().getStringExtra("CALLEDFROM"));
    }
}
