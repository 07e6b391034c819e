/*
 * Tests the top-entities carousel on the action home's news tab. Setup seeds a "States" type under
 * the Earth entity with Kerala and Goa, plus two stored followers of Kerala. The follow icon first
 * writes a fresh follower count into the type's affiliation entry, then confirms and adds the user
 * as a follower. The post icon opens the news post screen for that entity, but only for an admin.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The top-entities carousel on the news tab: follow (with the recount), official post. */
@RunWith(RobolectricTestRunner.class)
public class EntityAffiliationRecyclerTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        EntitySteps.resetStatics();
        EntitySteps.seedType("t1", MainActivity.EARTH_ENTITYID, "States", "ABVP State", "abvp", "ABVP", "s1", "Kerala", "s2", "Goa");
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        for (String key : new String[]{"f1", "f2"}) {
            EntityUserProfile follower = new EntityUserProfile();
            // Both followers point at Kerala ("s1"), so the recount below should write 2.
            follower.setEntityProfileId("s1");
            db.child("entityUserProfile").child(key).setValue(follower);
        }
    }

    RecyclerView.ViewHolder row(AppHost host, int position) {
        RecyclerView carousel = host.top(ActionHomeActivity.class).findViewById(R.id.socialEntityListRecyclerView);
        RecyclerView.Adapter adapter = carousel.getAdapter();
        // Checked on every call, so each test also confirms that the carousel holds exactly the
        // two seeded states.
        assertEquals(2, adapter.getItemCount());
        // The view holder is created and bound by hand, with view type 0, instead of waiting for
        // the RecyclerView to lay out its children.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(carousel, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void superAdminFollowsAStateAndItsFollowersAreRecounted() {
        AppHost host = EntitySteps.startAdmin("ada@example.com", "Ada");
        // Kerala is bound at position 1; Goa sits at 0, the row the post test uses for "s2".
        RecyclerView.ViewHolder kerala = row(host, 1);
        assertEquals("Kerala", ((TextView) kerala.itemView.findViewById(R.id.userName)).getText().toString());
        // Before any recount the row shows placeholder texts for followers and karma.
        assertEquals("Followers - Unknown / Karma - Unrecorded", ((TextView) kerala.itemView.findViewById(R.id.userInformation)).getText().toString());

        kerala.itemView.findViewById(R.id.imageUserFollow).performClick();
        host.settle();
        // The recount is written on the click itself, before the dialog is confirmed, into entry
        // 0, the entry seeded for Kerala.
        assertEquals(2, (int) AppHost.read("entityProfileAffiliationType/t1/entityAffiliations/0/totalFollowers").getValue(Integer.class));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        host.top(ActionHomeActivity.class);
        int followers = 0;
        for (com.google.firebase.database.DataSnapshot each : AppHost.read("entityUserProfile").getChildren()) {
            followers += "s1".equals(each.getValue(EntityUserProfile.class).getEntityProfileId()) ? 1 : 0;
        }
        // Three is the two seeded followers plus the admin added by confirming.
        assertEquals(3, followers);
    }

    @Test
    public void theRecountKeepsAStateAddedMeanwhileByAnotherUser() {
        AppHost host = EntitySteps.startAdmin("ada@example.com", "Ada");
        RecyclerView.ViewHolder kerala = row(host, 1);
        // another admin adds Punjab to the type after the types were read
        EntityAffiliation punjab = new EntityAffiliation("", "t1", "abvp", "ABVP", "s3", "Punjab", "", "ABVP State", 4, 0, 0, 0);
        // Punjab is written at index 2 after the carousel has read the type, the way a second
        // user's write would arrive.
        FirebaseDatabase.getInstance().getReference().child("entityProfileAffiliationType/t1/entityAffiliations/2").setValue(punjab);
        kerala.itemView.findViewById(R.id.imageUserFollow).performClick();
        host.settle();
        assertEquals(2, (int) AppHost.read("entityProfileAffiliationType/t1/entityAffiliations/0/totalFollowers").getValue(Integer.class));
        // The recount updates Kerala's entry without writing back a stale copy of the list, so
        // Punjab survives.
        assertEquals("Punjab", AppHost.read("entityProfileAffiliationType/t1/entityAffiliations/2/affiliatedEntityName").getValue(String.class));
    }

    @Test
    public void officialPostNeedsAnEntityAdmin() {
        AppHost host = AppHost.start("ben@example.com", "Ben");
        row(host, 0).itemView.findViewById(R.id.imageUserPost).performClick();
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // The first host is closed before starting a second user, so the two sessions do not share
        // a screen stack.
        host.close();

        host = EntitySteps.startAdmin("ada@example.com", "Ada");
        row(host, 0).itemView.findViewById(R.id.imageUserPost).performClick();
        host.settle();
        UIPostNEWSActivity post = host.top(UIPostNEWSActivity.class);
        // Row 0 is Goa, so the post screen is opened for "s2" and marked as called from the entity
        // list.
        assertEquals("s2", post.getIntent().getStringExtra("POSTENTITY"));
        assertTrue(post.getIntent().getStringExtra("CALLINGFROM").equals("ENTITYLIST"));
    }
}
