/*
 * Seeds two users, Meera and Principal, each with a profile, a leaderboard entry and one post,
 * then signs in as Ravi and works the people lists on the News tab. Rows come from
 * ActionNewsFragment's static RecyclerViews after a forced layout big enough to bind them. Follow
 * state is checked in two places: the follow icon's drawable resource and Ravi's followingIds as
 * stored in the database. Each click is followed by host.settle(), so database writes, toasts and
 * started activities are done before the asserts run.
 */
package com.telretro.telretro.Module.ClassNEWS.ClassTopUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassLeaderboard.LeaderMetric;
import com.telretro.telretro.Module.ClassLeaderboard.LeaderProfile;
import com.telretro.telretro.Module.ClassLeaderboard.Leaderboard;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostAdapterTest;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIAction.ActionNewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** People on the News tab: the top users (leaderboard), the poster pop-up; follow, unfollow, focus. */
@RunWith(RobolectricTestRunner.class)
public class DataTopUsersAdapterTest {

    private AppHost host;
    private DatabaseReference db;

    /**
     * ActionHomeActivity keeps its post lists and leaderboard in static fields that outlive a
     * test, so they are emptied here along with the StandIns reset.
     */
    @Before
    public void freshStart() {
        StandIns.reset();
        ActionHomeActivity.newsPosts.clear();
        ActionHomeActivity.feedPosts.clear();
        ActionHomeActivity.socialLeaderboard = null;
        db = FirebaseDatabase.getInstance().getReference();
        List<LeaderProfile> leaders = new ArrayList<>();
        // Scores 3 and 9 are stored in insertion order, so the list must sort them for Principal,
        // with 9, to come first.
        leaders.add(user("Meera", "meera-uid", 3));
        leaders.add(user("Principal", "principal-uid", 9));
        db.child("Leaderboards").child("board1").setValue(new Leaderboard("board1", "Top users", "Activity score",
                "ACTIVITY", "telretro", leaders));
        post("Library opens at nine", "Principal", "principal-uid");
        // Choir practice is pushed last and is the newest post, which is why row 0 of the feed is
        // Meera's in the pop-up test.
        post("Choir practice", "Meera", "meera-uid");
    }

    /** A user with a profile and a leaderboard entry. */
    private LeaderProfile user(String name, String authId, int score) {
        UserAuthProfile profile = new UserAuthProfile();
        // The profile's id is a fresh push key, separate from the auth id; the leaderboard entry
        // carries both.
        profile.setId(db.child("userProfile").push().getKey());
        profile.setAuthId(authId);
        profile.setName(name);
        profile.setMainFlavor("telretro");
        db.child("userProfile").child(profile.getId()).setValue(profile);
        List<LeaderMetric> metrics = new ArrayList<>();
        metrics.add(new LeaderMetric("ActivityScore", score));
        // Each entry has a single ActivityScore metric holding the given score.
        return new LeaderProfile("", authId, profile.getId(), "", name, "", null, metrics);
    }

    private void post(String text, String name, String authId) {
        DataNewsPost post = new DataNewsPost();
        post.setId(db.child("newspost").push().getKey());
        post.setTextOfPost(text);
        post.setPostingUser(name);
        // The post's posting-user key is set to the auth id, the same value the leaderboard entry
        // holds.
        post.setPostingUserKey(authId);
        db.child("newspost").child(post.getId()).setValue(post);
    }

    private View topUser(int position) {
        // A 4000 by 800 layout is forced so each row has a bound view holder; for a position that
        // is not laid out, findViewHolderForAdapterPosition returns null.
        RecyclerView list = ActionNewsFragment.socialTopUsersRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int icon(View row) {
        // getCreatedFromResId returns the resource id the icon was loaded from, compared against
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.imageUserFollow)).getDrawable()).getCreatedFromResId();
    }

    private List<String> myFollowing() {
        // Reads the stored record, not the in-memory profile, so the check sees what the follow
        // actually wrote.
        UserAuthProfile me = AppHost.read("userProfile/" + MainActivity.userProfile.get(0).getId()).getValue(UserAuthProfile.class);
        // A profile with no followingIds counts as following nobody.
        return me.getFollowingIds() == null ? new ArrayList<String>() : me.getFollowingIds();
    }

    @Test
    public void topUsersShowTheLeaderboardHighestFirst() {
        host = AppHost.start("ravi@example.com", "Ravi");
        // Only the two seeded leaders appear; Ravi has no leaderboard entry.
        assertEquals(2, ActionNewsFragment.socialTopUsersAdapter.getItemCount());
        assertEquals("Principal", text(topUser(0), R.id.userName));
        // The stored score of 9 is shown as Karma - 9.
        assertEquals("Karma - 9", text(topUser(0), R.id.userInformation));
    }

    @Test
    public void followAndUnfollowATopUser() {
        host = AppHost.start("ravi@example.com", "Ravi");
        // Before following, the row shows the add-person icon.
        assertEquals(R.drawable.ic_person_add_black_24dp, icon(topUser(0)));
        topUser(0).findViewById(R.id.imageUserFollow).performClick();
        host.settle();
        assertEquals("principal-uid", myFollowing().get(0));
        // After following, the icon switches to the account icon.
        assertEquals(R.drawable.ic_account_circle_black_24dp, icon(topUser(0)));

        // A second click on a top user unfollows at once with a toast and no confirmation dialog.
        topUser(0).findViewById(R.id.imageUserFollow).performClick();
        host.settle();
        assertEquals("unfollowing... ", ShadowToast.getTextOfLatestToast());
        assertTrue(myFollowing().isEmpty());
        assertEquals(R.drawable.ic_person_add_black_24dp, icon(topUser(0)));
    }

    @Test
    public void focusTheFeedOnATopUser() {
        host = AppHost.start("ravi@example.com", "Ravi");
        // Tapping the focus icon narrows the feed to that user's posts.
        topUser(0).findViewById(R.id.imageUserFocus).performClick();
        host.settle();
        assertEquals("Focusing on Principal", ShadowToast.getTextOfLatestToast());
        host.top(ActionHomeActivity.class);
        // Of the two seeded posts, only Principal's remains in the feed.
        assertEquals(1, ActionHomeActivity.newsPosts.size());
        assertEquals("Library opens at nine", ActionHomeActivity.newsPosts.get(0).getTextOfPost());
        assertEquals("Principal", ActionHomeActivity.focusOnUserProfile.getName());
    }

    @Test
    public void posterPopUpFollowsUnfollowsAndRecomputesTheScoreForASuperAdmin() {
        host = AppHost.start("ravi@example.com", "Ravi");
        UserAuthProfile me = MainActivity.userProfile.get(0);
        // Ravi is made a super admin and the change is written, since the pop-up recomputes the
        // score only for such a user.
        me.setSuperPlanetAdmin(true);
        db.child("userProfile").child(me.getId()).setValue(me);
        // the newest post is Meera's
        DataNewsPostAdapterTest.row(0).findViewById(R.id.imageNewsPoster).performClick();
        host.settle();
        // getRootView climbs from a view inside the dialog to its whole content, so the later
        // lookups search the entire pop-up.
        View popUp = ShadowDialog.getLatestDialog().findViewById(R.id.userName).getRootView();
        assertEquals("Meera", text(popUp, R.id.userName));
        // one post: 10 for it and 10 to start
        for (LeaderProfile leader : ActionHomeActivity.socialLeaderboard.getLeaders()) {
            // Meera's stored score was 3; after the pop-up recomputes it, her entry must hold 20.
            if (leader.getUserAuthId().equals("meera-uid")) {
                assertEquals(20, leader.getMetrics().get(0).getValue());
            }
        }
        // Following from the pop-up adds Meera's auth id to Ravi's followingIds.
        popUp.findViewById(R.id.imageUserFollow).performClick();
        host.settle();
        assertEquals("meera-uid", myFollowing().get(0));
        // In the pop-up, unfollowing asks for confirmation; the positive button is pressed on the
        // next line.
        popUp.findViewById(R.id.imageUserFollow).performClick();
        host.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(myFollowing().isEmpty());
        // The pop-up's own icon must return to the add-person drawable after the unfollow.
        assertEquals(R.drawable.ic_person_add_black_24dp, icon(popUp));
    }
    /** The row of a user in the app's users list (the section is laid out on a wide screen). */
    private View appUser(String name) {
        RecyclerView list = ActionNewsFragment.socialFlavorUsersRecycler;
        // Uses the same wide layout as topUser so every row of the app's users list is bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 800);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.userName).equals(name)) {
                return row;
            }
        }
        // Returns null when no row shows that name, so a missing user fails the calling test with
        // a NullPointerException.
        return null;
    }

    @Test
    public void followAndUnfollowFromTheAppsUsers() {
        host = AppHost.start("ravi@example.com", "Ravi");
        appUser("Principal").findViewById(R.id.imageUserFollow).performClick();
        host.settle();
        assertEquals("principal-uid", myFollowing().get(0));
        // Unfollowing from the users list also opens a confirmation dialog, which is accepted
        // below.
        appUser("Principal").findViewById(R.id.imageUserFollow).performClick();
        host.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(myFollowing().isEmpty());
        // The row is looked up again after the settle, so the check reads the icon as it is after
        // the unfollow.
        assertEquals(R.drawable.ic_person_add_black_24dp, icon(appUser("Principal")));
    }
}
