/*
 * Robolectric tests that drive one home-feed row's controls by clicks and then read the post back
 * from the database to check what was written. Setup seeds a post by another user whose profile
 * authId is the post's postingUserKey, and each test then starts the app as a signed-in user
 * through AppHost.start. Row views are fetched again after each action through row(), and every
 * tap is followed by host.settle() so callbacks and writes finish before any assert. The statics
 * on ActionHomeActivity and the StandIns state are reset first because they outlive a single test.
 */
package com.telretro.telretro.Module.ClassNEWS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassFile.PskFile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIAction.ActionNewsFragment;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSCommentsActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSLikesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The controls of a post in the home feed: like, reactions, comments, trend, delete. */
@RunWith(RobolectricTestRunner.class)
public class DataNewsPostAdapterTest {

    /**
     * Set by each test through AppHost.start; tap() and press() call settle on it, so neither may
     * run before a test has set it.
     */
    private AppHost host;
    /**
     * Key of the post seeded in freshStart; stored() and the existence checks read newspost/ under
     * this key.
     */
    private String postId;

    @Before
    public void freshStart() {
        // The lists and tab on ActionHomeActivity are static and would carry one test's posts into
        // the next, so they are emptied along with the StandIns reset.
        StandIns.reset();
        ActionHomeActivity.newsPosts.clear();
        ActionHomeActivity.feedPosts.clear();
        ActionHomeActivity.tabToSet = "";
        // a post by another user, who has a profile
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        UserAuthProfile principal = new UserAuthProfile();
        // The profile is saved under a pushed key; its authId, not that key, is what the post's
        // postingUserKey matches and what the ban check later looks for.
        principal.setId(db.child("userProfile").push().getKey());
        principal.setAuthId("principal-uid");
        principal.setName("Principal");
        db.child("userProfile").child(principal.getId()).setValue(principal);
        DataNewsPost post = new DataNewsPost();
        postId = db.child("newspost").push().getKey();
        post.setId(postId);
        post.setTextOfPost("Library opens at nine");
        post.setPostingUser("Principal");
        post.setPostingUserKey("principal-uid");
        // Written before any test starts the app, so the feed already holds this post when it
        // first loads.
        db.child("newspost").child(postId).setValue(post);
    }

    /** The feed sits below the home sections, off the test screen: it is laid out on a tall one. */
    public static View row(int position) {
        RecyclerView feed = ActionNewsFragment.newsRecycler;
        // An exact 1080 by 4000 measure and layout lets the RecyclerView bind rows a normal test
        // screen would leave unattached; findViewHolderForAdapterPosition returns null for a
        // position with no laid-out holder, and reading itemView would then throw.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 4000);
        // Callers fetch the row again after each action because a rebind may give the position a
        // different view.
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(View view) {
        view.performClick();
        // Settling after the click lets posted work and database callbacks run, so the next read
        // sees the result.
        host.settle();
    }

    private DataNewsPost stored() {
        // Reads the stored copy on every call, so two calls in one test can see different data.
        return AppHost.read("newspost/" + postId).getValue(DataNewsPost.class);
    }

    private void makeMeSuperAdmin() {
        // Index 0 of MainActivity.userProfile is taken as the signed-in user's profile; the flag
        // is set on it and the whole profile is written back under its id so the stored copy
        // carries it too.
        UserAuthProfile me = MainActivity.userProfile.get(0);
        me.setSuperPlanetAdmin(true);
        FirebaseDatabase.getInstance().getReference().child("userProfile").child(me.getId()).setValue(me);
    }

    private void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        host.settle();
    }

    @Test
    public void likeWithAReactionAndSeeWhoLiked() {
        host = AppHost.start("ravi@example.com", "Ravi");
        // A long press on the rate icon opens the reaction picker; the love emoji is picked there
        // before the plain tap that records the like.
        row(0).findViewById(R.id.imageRate).performLongClick();
        host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.popEmojiLove).performClick();
        tap(row(0).findViewById(R.id.imageRate));
        // a second like is not counted
        tap(row(0).findViewById(R.id.imageRate));
        DataNewsPost liked = stored();
        // Despite the repeated tap only one reaction is stored, with the type set by the picked
        // emoji and the signed-in user's name.
        assertEquals(1, liked.getNumberOfReactions());
        assertEquals(6, liked.getReactions().get(0).getTypeOfReaction());
        assertEquals("Ravi", liked.getReactions().get(0).getCommentUserName());

        // Tapping the counter opens the likes screen, whose list holds the one reaction.
        tap(row(0).findViewById(R.id.imageRateCounter));
        UIPostNEWSLikesActivity likes = host.top(UIPostNEWSLikesActivity.class);
        assertEquals(1, ((ListView) likes.findViewById(R.id.listLikes)).getAdapter().getCount());
    }

    @Test
    public void commentOnAPostAndReadTheComments() {
        host = AppHost.start("ravi@example.com", "Ravi");
        // imageReact opens the row's comment box; posting with the box still empty gives the toast
        // and stores no comment list.
        tap(row(0).findViewById(R.id.imageReact));
        tap(row(0).findViewById(R.id.postComment));
        assertEquals("Empty Message", ShadowToast.getTextOfLatestToast());
        assertNull(stored().getComments());

        ((EditText) row(0).findViewById(R.id.editTextComment)).setText("See you there");
        tap(row(0).findViewById(R.id.postComment));
        // With text, the comment is stored at index 0 and the post's comment count becomes 1.
        assertEquals("See you there", stored().getComments().get(0).getComment());
        assertEquals(1, stored().getNumberOfComments());

        // the row shows its comments once it is bound again; a tap on one opens them all
        ActionNewsFragment.newsAdapter.notifyItemChanged(0);
        host.settle();
        ListView inline = row(0).findViewById(R.id.listAdapterComments);
        // Clicking the first inline comment opens the full comments screen for the post.
        inline.performItemClick(inline.getChildAt(0), 0, 0);
        host.settle();
        UIPostNEWSCommentsActivity comments = host.top(UIPostNEWSCommentsActivity.class);
        assertEquals(1, ((ListView) comments.findViewById(R.id.listComments)).getAdapter().getCount());
    }

    @Test
    public void commentAndLikeKeepAnotherUsersCommentAndLike() {
        host = AppHost.start("ravi@example.com", "Ravi");
        // meanwhile another user comments on the post and likes it
        DatabaseReference post = FirebaseDatabase.getInstance().getReference().child("newspost").child(postId);
        post.child("comments").child("0").setValue(new DataNewsPostComment("", postId, "asha-uid", "Asha",
                null, null, null, null, "Count me in", null, null, null, null));
        post.child("reactions").child("0").setValue(new DataNewsPostReaction("", postId, "asha-profile", 1,
                "asha-uid", "Asha", null));
        host.settle();
        tap(row(0).findViewById(R.id.imageReact));
        ((EditText) row(0).findViewById(R.id.editTextComment)).setText("See you there");
        tap(row(0).findViewById(R.id.postComment));
        tap(row(0).findViewById(R.id.imageRate));
        DataNewsPost stored = stored();
        // This user's comment and like are added after the existing entries rather than replacing
        // them: index 0 still holds Asha's, and both counts reach 2.
        assertEquals("Count me in", stored.getComments().get(0).getComment());
        assertEquals(2, stored.getNumberOfComments());
        assertEquals("Asha", stored.getReactions().get(0).getCommentUserName());
        assertEquals(2, stored.getNumberOfReactions());
    }

    @Test
    public void trendAPostOnce() {
        host = AppHost.start("ravi@example.com", "Ravi");
        // Two taps on the trend icon store only one share, and the trend records the signed-in
        // profile's id.
        tap(row(0).findViewById(R.id.imageRoot));
        tap(row(0).findViewById(R.id.imageRoot));
        assertEquals(1, stored().getNumberOfShares());
        assertEquals(MainActivity.userProfile.get(0).getId(), stored().getTrends().get(0).getTrendUserId());
    }

    @Test
    public void ownerDeletesOwnPostOthersGetNoOptions() {
        host = AppHost.start("ravi@example.com", "Ravi");
        // someone else's post: no options
        tap(row(0).findViewById(R.id.loadNewPostOptionsView));
        // No options dialog opened for another user's post, so the newest dialog is still null.
        assertNull(ShadowDialog.getLatestDialog());

        // enterNewsTest on the home screen opens the composer, where a post of the signed-in
        // user's own is written and saved.
        tap(host.top(ActionHomeActivity.class).findViewById(R.id.enterNewsTest));
        ((EditText) host.top(UIPostNEWSActivity.class).findViewById(R.id.editPostText)).setText("Oops");
        tap(host.top(UIPostNEWSActivity.class).findViewById(R.id.buttonPostSave));
        // The new post is taken as index 0 of newsPosts and so as row 0 of the feed; for its owner
        // the options dialog's positive button deletes it.
        String mine = ActionHomeActivity.newsPosts.get(0).getId();
        tap(row(0).findViewById(R.id.loadNewPostOptionsView));
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(AppHost.read("newspost/" + mine).exists());
        // Only the owner's post is gone; the other user's post still exists.
        assertTrue(AppHost.read("newspost/" + postId).exists());
    }

    @Test
    public void superAdminDeletesAndBansOrConvertsToNews() {
        host = AppHost.start("ravi@example.com", "Ravi");
        makeMeSuperAdmin();
        // On another user's post a super admin gets options: the negative button of the first
        // dialog leads to a second whose positive button turns the post into a NEWS post.
        tap(row(0).findViewById(R.id.loadNewPostOptionsView));
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("NEWS", stored().getPostedFeatureType());

        // Options again: positive deletes the post, then positive in the following dialog bans its
        // author.
        tap(row(0).findViewById(R.id.loadNewPostOptionsView));
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(AppHost.read("newspost/" + postId).exists());
        press(DialogInterface.BUTTON_POSITIVE);
        boolean banned = false;
        // The author's profile key stays local to freshStart, so every stored profile is scanned
        // for the author's authId; if none matches, banned stays false and the test fails.
        for (DataSnapshot user : AppHost.read("userProfile").getChildren()) {
            UserAuthProfile profile = user.getValue(UserAuthProfile.class);
            if ("principal-uid".equals(profile.getAuthId())) {
                banned = "BANNED".equals(profile.getAdminPermissions());
            }
        }
        assertTrue(banned);
    }
    @Test
    public void aPostsPicturesLoadIntoItsGrid() {
        // This test seeds its own post with two pictures before starting the app, alongside the
        // one from freshStart, and expects it at row 0.
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        DataNewsPost post = new DataNewsPost();
        post.setId(db.child("newspost").push().getKey());
        post.setTextOfPost("Sports day");
        post.setPostingUser("Asha");
        post.setPostingUserKey("asha-uid");
        List<PskFile> pictures = new ArrayList<>();
        for (String name : new String[]{"race", "prize"}) {
            PskFile picture = new PskFile();
            // Only paths are set; the asserts check that a load was begun into each image, not
            // that the files exist.
            picture.setFileURL("/sdcard/" + name + ".jpg");
            pictures.add(picture);
        }
        post.setPostedPskFiles(pictures);
        db.child("newspost").child(post.getId()).setValue(post);
        host = AppHost.start("ravi@example.com", "Ravi");
        View row = row(0);
        // Two pictures show the first line of the grid, and Glide's target tag on each image view
        // shows a load was started into both.
        assertEquals(View.VISIBLE, row.findViewById(R.id.imagesFOURline1).getVisibility());
        assertNotNull(row.findViewById(R.id.imageNewsFOUR1).getTag(R.id.glide_custom_view_target_tag));
        assertNotNull(row.findViewById(R.id.imageNewsFOUR2).getTag(R.id.glide_custom_view_target_tag));
    }

    @Test
    public void focusTheFeedOnThePostersEntity() {
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        DataNewsPost post = new DataNewsPost();
        post.setId(db.child("newspost").push().getKey());
        post.setTextOfPost("Annual day");
        post.setPostingUser("Asha");
        post.setPostingUserKey("asha-uid");
        // The entity tag and the role's metadata are what the role popup shows and what the focus
        // uses.
        post.setPostTagEntity("school-1");
        AssignedRole role = new AssignedRole();
        role.setRoleTitle("Teacher");
        role.setAssignedRoleMetaData("Sunrise School");
        post.setPostingUserRole(role);
        db.child("newspost").child(post.getId()).setValue(post);
        host = AppHost.start("ravi@example.com", "Ravi");
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        // Tapping the role line opens a popup named after the role's metadata; focusing from it
        // shows a toast and opens a new home screen.
        tap(row(0).findViewById(R.id.textPostUserRole));
        View popUp = ShadowDialog.getLatestDialog().findViewById(R.id.userName).getRootView();
        assertEquals("Sunrise School", ((TextView) popUp.findViewById(R.id.userName)).getText().toString());
        tap(popUp.findViewById(R.id.imageUserFocus));
        assertEquals("Focusing on Sunrise School", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top(ActionHomeActivity.class) != home);
        // The refocused feed holds only the post tagged school-1; the post from freshStart has no
        // entity tag and is left out.
        assertEquals(1, ActionHomeActivity.newsPosts.size());
        assertEquals("Annual day", ActionHomeActivity.newsPosts.get(0).getTextOfPost());
    }
}
