/*
 * Drives the latest-channels list that the home screen's channels header opens, acting on one
 * seeded school channel's row. freshStart clears the static focus role and records a first visit,
 * so the account and its personal channel exist. It then seeds a school channel created under
 * another id and starts the app again. latestChannel does the navigation and returns the laid-out
 * row of the school channel. followers counts the entityUserProfile records that point at the
 * channel, which is how each join is checked.
 */
package com.telretro.telretro.UIActivity.UICore.UIAcademic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UICore.CoreSeed;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseInfoActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The latest channels, from the news tab's channels header: join, open, post, message, focus. */
@RunWith(RobolectricTestRunner.class)
public class AcademicDegreeSearchActivityTest {

    private AcademicDegree botany;
    private AppHost host;

    @Before
    public void freshStart() {
        StandIns.reset();
        // focusUserAssignedRole is static on MainActivity, so without this reset a value set by an
        // earlier test in the same run would carry over.
        MainActivity.focusUserAssignedRole = null;
        // firstVisit signs out after making the account, so the channel below is written with
        // nobody signed in and the start that follows signs the same user back in.
        CoreSeed.firstVisit("lila@example.com", "Lila");
        // The creator id is not the user's, so the channel belongs to someone else.
        botany = CoreSeed.schoolDegree("Botany", "teacher-uid");
        host = AppHost.start("lila@example.com", "Lila");
    }

    private View latestChannel() {
        host.top(ActionHomeActivity.class).findViewById(R.id.socialTextDegrees).performClick();
        host.settle();
        AcademicDegreeSearchActivity screen = host.top(AcademicDegreeSearchActivity.class);
        RecyclerView list = screen.findViewById(R.id.mainDegreeListRecyclerView);
        // Lila's own channel, made on her first visit, is listed too
        assertEquals(2, list.getAdapter().getItemCount());
        // firstChannel skips the PERSON entries, so with the two items here it returns the school
        // channel's position in either order.
        return CoreSeed.row(list, CoreSeed.firstChannel());
    }

    private int followers() {
        int count = 0;
        // Each child of entityUserProfile is one follow record, and a record counts when its
        // entityProfileId is this channel's id; a second join would make the count 2.
        for (DataSnapshot user : AppHost.read("entityUserProfile").getChildren()) {
            if (botany.getId().equals(user.getValue(EntityUserProfile.class).getEntityProfileId())) count++;
        }
        return count;
    }

    @Test
    public void openingAChannelJoinsItThenShowsItsHome() {
        View row = latestChannel();
        assertEquals("ONLINE : Botany / Hill School", ((TextView) row.findViewById(R.id.userName)).getText().toString());
        row.findViewById(R.id.imageUserHome).performClick();
        host.settle();
        CourseInfoActivity home = host.top(CourseInfoActivity.class);
        assertEquals("> Botany - Hill School", home.getSupportActionBar().getTitle().toString());
        // The home icon both opened the channel and joined it, so one follow record exists.
        assertEquals(1, followers());
    }

    @Test
    public void joinOnceThenPostMessageAndFocus() {
        latestChannel().findViewById(R.id.imageUserFollow).performClick();
        host.settle();
        host.top(ActionHomeActivity.class);
        assertEquals(1, followers());

        // The list is opened again after the join; the second follow tap must only toast and leave
        // the count at 1.
        View row = latestChannel();
        row.findViewById(R.id.imageUserFollow).performClick();
        assertEquals("Already a Follower", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.imageUserPost).performClick();
        host.settle();
        UIPostNEWSActivity post = host.top(UIPostNEWSActivity.class);
        assertEquals("DEGREELIST", post.getIntent().getStringExtra("CALLINGFROM"));
        assertEquals(botany.getId(), post.getIntent().getStringExtra("POSTENTITY"));
        // The composer is closed and settled before the next tap, so the message icon is tapped
        // with the list screen on top again.
        post.finish();
        host.settle();

        row.findViewById(R.id.imageUserMessage).performClick();
        host.settle();
        assertEquals(botany.getBaseChatWindowId(),
                host.top(ChatWindowActivity.class).getIntent().getStringExtra("CHATWINDOWID"));
        host.top().finish();
        host.settle();

        row.findViewById(R.id.imageUserFocus).performClick();
        assertEquals("Focusing on Botany", ShadowToast.getTextOfLatestToast());
        // After a join, a refused second join, a post, a message and a focus, there is still
        // exactly one follow record.
        assertEquals(1, followers());
    }
}
