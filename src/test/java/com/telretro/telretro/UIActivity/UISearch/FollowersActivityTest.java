/*
 * Robolectric tests for FollowersActivity, opened by tapping the followers or following text on
 * the home screen's tab at index 1. A user with no followers gets an empty list titled Followers.
 * A user who follows a seeded user gets a Following list whose single row shows that user's name.
 */
package com.telretro.telretro.UIActivity.UISearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.R;
import com.telretro.telretro.Seeds;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** The followers and following lists, opened from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class FollowersActivityTest {

    /**
     * Both tests assign this before opening a list, since closeApp closes it after every test.
     */
    private AppHost host;

    @Before
    public void freshStart() {
        StandIns.reset();
        ActionHomeActivity.newsPosts.clear();
    }

    @After
    public void closeApp() {
        host.close();
    }

    /**
     * Selects the tab at index 1, idles so its views exist, clicks the given text view, then
     * returns the FollowersActivity expected on top.
     */
    private FollowersActivity open(int textId) {
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(textId).performClick();
        host.settle();
        return host.top(FollowersActivity.class);
    }

    @Test
    public void aUserWithNoFollowersSeesAnEmptyList() {
        host = AppHost.start("asha@example.com", "Asha");
        FollowersActivity followers = open(R.id.textFollowers);
        assertEquals("Followers", followers.getSupportActionBar().getTitle().toString());
        assertEquals(0, ((ListView) followers.findViewById(R.id.listFollow)).getCount());
    }

    @Test
    public void theFollowingListShowsEachUsersName() {
        Seeds.user("Bina", "bina@example.com", "bina-auth");
        host = AppHost.start("asha@example.com", "Asha");
        // The follow is set only in memory, on the first entry of the static
        // MainActivity.userProfile list, after start and before the list opens.
        MainActivity.userProfile.get(0).setFollowingIds(new ArrayList<>(Collections.singletonList("bina-auth")));

        FollowersActivity following = open(R.id.textFollowing);
        assertEquals("Following", following.getSupportActionBar().getTitle().toString());
        ListView list = following.findViewById(R.id.listFollow);
        assertEquals(1, list.getCount());
        // The row is built once and the looper drained, then built again, so the name the adapter
        // loads after the first build is in place on the row that is checked.
        list.getAdapter().getView(0, null, list);
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.userDetails);
        assertEquals("Bina", name.getText().toString());
    }
}
