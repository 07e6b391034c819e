/*
 * Stores one post under newspost, writes two news items under rssFeed, opens an item from the home
 * screen's list and checks its detail screen. One item points at the stored post through its base
 * post field, and the other has an empty base post. Tests read an item and follow its image to the
 * post's full-screen view, and, as a super admin, use the delete menu: it removes the post behind
 * an item and leaves all posts in place for an item without one.
 */
package com.telretro.telretro.UIActivity.UINews.UIRSSFeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassNEWS.ClassRSSNewsFeed.DataRSSFeed;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News items of the home tab's NEWS section, as the outside feed service writes them at rssFeed. */
@RunWith(RobolectricTestRunner.class)
public class UIRSSFeedNEWSActivityTest {

    private AppHost host;
    private String postId;

    @Before
    public void freshStart() {
        StandIns.reset();
        ActionHomeActivity.newsPosts.clear();
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        DataNewsPost post = new DataNewsPost();
        postId = db.child("newspost").push().getKey();
        post.setId(postId);
        post.setTextOfPost("Results are out");
        post.setPostingUser("Principal");
        post.setPostingUserKey("principal-uid");
        db.child("newspost").child(postId).setValue(post);
    }

    /**
     * Each item goes under a pushed key. Its description wraps the title in bold tags, and the
     * detail screen is expected to show it without them.
     */
    private static void item(String title, String basePost) {
        DataRSSFeed item = new DataRSSFeed();
        item.setTitle(title);
        item.setDate("17-Dec-2026");
        item.setDescription("<b>" + title + "</b> in detail");
        item.setImageAuthor("");
        item.setImageContent("file:///results.jpg");
        item.setBaseNewsPost(basePost);
        FirebaseDatabase.getInstance().getReference().child("rssFeed").push().setValue(item);
    }

    /** Starts the app with two news items (the one with a post written first) and opens one. */
    private UIRSSFeedNEWSActivity openItem(int position) {
        // Both items are written before the host starts so the home screen lists them when it
        // loads; the item with a post is written first.
        item("Results", postId);
        item("Holiday list", "");
        host = AppHost.start("ravi@example.com", "Ravi");
        RecyclerView items = host.top().findViewById(R.id.newsRSSFeed);
        // Scrolling to the row, then measuring and laying out at 4000 by 800, gives that row a
        // bound view holder; otherwise findViewHolderForAdapterPosition returns null.
        items.scrollToPosition(position);
        items.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 4000, 800);
        items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textNewsTitle).performClick();
        host.settle();
        return host.top(UIRSSFeedNEWSActivity.class);
    }

    /**
     * The flag is set on the in-memory profile at index 0 and written back under userProfile.
     * Tests call this after the item screen is open, so the delete menu must take the flag into
     * account when it is clicked.
     */
    private void makeMeSuperAdmin() {
        UserAuthProfile me = MainActivity.userProfile.get(0);
        me.setSuperPlanetAdmin(true);
        FirebaseDatabase.getInstance().getReference().child("userProfile").child(me.getId()).setValue(me);
    }

    @Test
    public void readAnItemThenOpenItsPost() {
        // items with a post come first
        UIRSSFeedNEWSActivity item = openItem(0);
        assertEquals("Results", ((TextView) item.findViewById(R.id.textHeadlineNews)).getText().toString());
        // The markup is rendered, not shown: "<b>Results</b> in detail" appears as "Results in
        // detail".
        assertEquals("Results in detail", ((TextView) item.findViewById(R.id.textBodyNews)).getText().toString());
        // Tapping the image opens the item's base post full screen, whose body shows the stored
        // post's text.
        item.findViewById(R.id.imageNews).performClick();
        host.settle();
        UISoloPostNEWSActivity solo = host.top(UISoloPostNEWSActivity.class);
        assertEquals("Results are out", ((TextView) solo.findViewById(R.id.textBodyNews)).getText().toString());
    }

    @Test
    public void superAdminDeletesThePostBehindAnItem() {
        UIRSSFeedNEWSActivity item = openItem(0);
        makeMeSuperAdmin();
        // clickMenuItem delivers the menu selection straight to the activity, with no menu opened
        // first.
        shadowOf(item).clickMenuItem(R.id.menubar_delete);
        host.settle();
        assertFalse(AppHost.read("newspost/" + postId).exists());
    }

    @Test
    public void deletingAnItemWithoutAPostKeepsAllPosts() {
        // Position 1 is the item whose base post is empty; deleting it leaves the stored post in
        // place.
        UIRSSFeedNEWSActivity item = openItem(1);
        assertEquals("Holiday list", ((TextView) item.findViewById(R.id.textHeadlineNews)).getText().toString());
        makeMeSuperAdmin();
        shadowOf(item).clickMenuItem(R.id.menubar_delete);
        host.settle();
        assertTrue(AppHost.read("newspost/" + postId).exists());
    }
}
