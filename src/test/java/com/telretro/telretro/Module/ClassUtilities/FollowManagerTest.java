/*
 * Robolectric tests of FollowManager against profiles seeded by Seeds: following a user writes the
 * follower's followingIds and the followed user's followersIds, both as authIds, and unfollowing
 * takes them out again. Writes finish only after the main looper is idled, so each check of stored
 * profiles comes after that step. isFollowing reads only the in-memory profile, while
 * isFollowingEntity reads the static role list on ActionHomeActivity, which setup clears.
 */
package com.telretro.telretro.Module.ClassUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Seeds;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Following users, both sides stored by authId, and following an entity through a Follower role. */
@RunWith(RobolectricTestRunner.class)
public class FollowManagerTest {

    /**
     * Seeded afresh before each test with authIds asha-auth and bina-auth; these objects are not
     * refreshed from the database, which the old-copy test relies on.
     */
    private UserAuthProfile me;
    private UserAuthProfile bina;

    @Before
    public void freshStart() {
        StandIns.reset();
        ActionHomeActivity.assignedRoles.clear();
        me = Seeds.user("Asha", "asha@example.com", "asha-auth");
        bina = Seeds.user("Bina", "bina@example.com", "bina-auth");
    }

    private UserAuthProfile stored(UserAuthProfile user) {
        // Reads the profile as stored under its key, not the in-memory object.
        return AppHost.read("userProfile/" + user.getId()).getValue(UserAuthProfile.class);
    }

    @Test
    public void isFollowingReadsMyFollowingIds() {
        // No database is involved: the answer comes from the profile's own followingIds list.
        assertFalse(FollowManager.isFollowing(me, "bina-auth"));
        me.setFollowingIds(new ArrayList<>(Arrays.asList("carl-auth", "bina-auth")));
        assertTrue(FollowManager.isFollowing(me, "bina-auth"));
        assertFalse(FollowManager.isFollowing(me, "dev-auth"));
    }

    @Test
    public void followThenUnfollowUpdatesBothProfiles() {
        FollowManager.addFollower(me, "bina-auth");
        // Idling lets the asynchronous writes complete before the stored profiles are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("bina-auth"), stored(me).getFollowingIds());
        assertEquals(Collections.singletonList("asha-auth"), stored(bina).getFollowersIds());
        assertTrue(FollowManager.isFollowing(me, "bina-auth"));

        FollowManager.removeFollower(me, "bina-auth");
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the only entry leaves the stored lists null rather than empty.
        assertNull(stored(me).getFollowingIds());
        assertNull(stored(bina).getFollowersIds());
        assertFalse(FollowManager.isFollowing(me, "bina-auth"));
    }

    @Test
    public void followingAndUnfollowingFromAnOldCopyOfMyProfileKeepsMyFollowers() {
        UserAuthProfile carl = Seeds.user("Carl", "carl@example.com", "carl-auth");
        // Bina follows me first, so my stored profile gains a follower the me object never sees;
        // following Carl from that old object must keep it.
        FollowManager.addFollower(bina, "asha-auth");
        shadowOf(Looper.getMainLooper()).idle();
        FollowManager.addFollower(me, "carl-auth");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("bina-auth"), stored(me).getFollowersIds());
        assertEquals(Collections.singletonList("carl-auth"), stored(me).getFollowingIds());

        FollowManager.removeFollower(me, "carl-auth");
        shadowOf(Looper.getMainLooper()).idle();
        // Unfollowing from the same old object also keeps Bina as my follower.
        assertEquals(Collections.singletonList("bina-auth"), stored(me).getFollowersIds());
        assertNull(stored(me).getFollowingIds());
        assertNull(stored(carl).getFollowersIds());
    }

    @Test
    public void unfollowingSomeoneWithNoFollowersListIsSaved() {
        // Bina never had a followers list, yet my side of the unfollow must still be saved.
        me.setFollowingIds(new ArrayList<>(Collections.singletonList("bina-auth")));
        Seeds.save(me);
        FollowManager.removeFollower(me, "bina-auth");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stored(me).getFollowingIds());
    }

    @Test
    public void followingAnUnknownUserOrUnfollowingNobodyWritesNothing() {
        FollowManager.addFollower(me, "ghost-auth");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stored(me).getFollowingIds());

        FollowManager.removeFollower(me, "bina-auth");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stored(me).getFollowingIds());
        assertNull(stored(bina).getFollowersIds());
    }

    @Test
    public void followingAnEntityNeedsAFollowerRoleForIt() {
        // Only a role titled Follower whose entityProfileId matches counts; a Follower role with
        // no entity and a Teacher role on school-1 both fail the check.
        AssignedRole noEntity = new AssignedRole();
        noEntity.setRoleTitle("Follower");
        AssignedRole teacher = new AssignedRole();
        teacher.setEntityProfileId("school-1");
        teacher.setRoleTitle("Teacher");
        ActionHomeActivity.assignedRoles.add(noEntity);
        ActionHomeActivity.assignedRoles.add(teacher);
        assertFalse(FollowManager.isFollowingEntity(me, "school-1"));

        AssignedRole follower = new AssignedRole();
        follower.setEntityProfileId("school-1");
        follower.setRoleTitle("Follower");
        ActionHomeActivity.assignedRoles.add(follower);
        assertTrue(FollowManager.isFollowingEntity(me, "school-1"));
        assertFalse(FollowManager.isFollowingEntity(me, "school-2"));
    }
}
