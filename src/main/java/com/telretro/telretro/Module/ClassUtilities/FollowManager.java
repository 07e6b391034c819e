/*
 * Adds and removes follow links between user profiles in the Firebase Realtime Database, and
 * answers follow checks from data already in memory. addFollower and removeFollower look up the
 * target profile under userProfile by its authId. The listener then stores that profile in the
 * static followedUser and calls the matching save step. That step edits both in-memory profiles
 * and runs one transaction for each stored profile. The static follower, followedUser and
 * databaseReference hold the values from the most recent call, and the save steps read them once
 * the query returns.
 */
package com.telretro.telretro.Module.ClassUtilities;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FollowManager {
    static FirebaseDatabase database;
    static DatabaseReference databaseReference;
    /**
     * Both fields are set by each add or remove call and read later by the save step, so a newer
     * call replaces the values of an earlier one.
     */
    public static UserAuthProfile followedUser;
    public static UserAuthProfile follower;

    static String TAG = "FollowManager";

    /**
     * Returns true when any entry in ActionHomeActivity.assignedRoles has this entity id and the
     * exact role title "Follower". The user argument is never read, and a null role list returns
     * false.
     */
    public static boolean isFollowingEntity(UserAuthProfile user, String entityId) {
        LogCreator.writeLog(TAG, "check follower entityId:" + entityId);
        if (ActionHomeActivity.assignedRoles != null) {
            for (int i = 0; i < ActionHomeActivity.assignedRoles.size(); i++) {
                // Entries without an entity id are skipped so that equals is never called on null.
                if (ActionHomeActivity.assignedRoles.get(i).getEntityProfileId() == null) continue;

                if (ActionHomeActivity.assignedRoles.get(i).getEntityProfileId().equals(entityId)) {
                    if (ActionHomeActivity.assignedRoles.get(i).getRoleTitle().equals("Follower"))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Does a linear scan of the user's followingIds for an exact match. For example, with the list
     * ["a","b"] and the id "b", it returns true at i = 1. A null list returns false.
     */
    public static boolean isFollowing(UserAuthProfile user, String usertocheckforId) {
        LogCreator.writeLog(TAG, "check follower:" + usertocheckforId);
        List<String> followingIds = user.getFollowingIds();
        if (followingIds == null)
        {
            LogCreator.writeLog(TAG, "no followings:" + user.getName());
            return false;

        }
        for (int i = 0; i < followingIds.size(); i++) {
            LogCreator.writeLog(TAG, "id: " + followingIds.get(i) + " : " + usertocheckforId);

            if (followingIds.get(i).equals(usertocheckforId)) {
                return true;
            }
        }
        return false;
    }

    public static void addFollower(UserAuthProfile user, final String usertofollowId) {
        LogCreator.writeLog(TAG, "add follower:" + usertofollowId);
        // followedUser stays a blank profile until a query result replaces it.
        followedUser = new UserAuthProfile();
        follower = user;
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        // Matches profiles whose authId child equals the given id. The single-value listener reads
        // the result once and then detaches.
        Query query = databaseReference.child("userProfile").orderByChild("authId").equalTo(usertofollowId);
        LogCreator.writeLog(TAG, "query:" + query.toString());

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog(TAG, "loading user:" + usertofollowId);
                if (dataSnapshot.exists()) {
                    LogCreator.writeLog(TAG, "found here:");
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    // only the first matching profile is used
                    if (iterator.hasNext()) {
                        followedUser = iterator.next().getValue(UserAuthProfile.class);
                        // The save step runs only when a matching profile is found, so nothing is
                        // written when the query is empty or cancelled.
                        addFollowerSave();
                    }
                } else {
                    LogCreator.writeLog(TAG, "nothing found here:");

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog(TAG, "nothing found:");
            }
        });
    }

    /**
     * Appends each user's authId to the other user's list, creating the list if it is null, then
     * updates the follower's followingIds and the followed user's followersIds in storage. Nothing
     * checks for duplicates, so following the same user twice stores the id twice.
     */
    static void addFollowerSave() {
        LogCreator.writeLog(TAG, "addFollowerSave:");

        List<String> followingIds = follower.getFollowingIds();
        if (followingIds == null) {
            followingIds = new ArrayList<>();
        }
        followingIds.add(followedUser.getAuthId());
        // follower is the same object that was passed to addFollower, so the caller's profile gets
        // the new list through this setter.
        follower.setFollowingIds(followingIds);

        List<String> followerIds = followedUser.getFollowersIds();
        if (followerIds == null) {
            followerIds = new ArrayList<>();

        }
        followerIds.add(follower.getAuthId());
        followedUser.setFollowersIds(followerIds);

        // Each stored profile is updated from its current stored value inside a transaction.
        changeIdInTransaction(databaseReference.child("userProfile").child(follower.getId()), true, followedUser.getAuthId(), true);
        changeIdInTransaction(databaseReference.child("userProfile").child(followedUser.getId()), false, follower.getAuthId(), true);

    }

    /**
     * Inside a transaction, adds id to or removes it from followingIds when toFollowing is true,
     * or followersIds otherwise, then writes the whole profile back. Firebase reruns doTransaction
     * if the stored value changes before commit, so the edit applies to the latest stored profile
     * and not to the in-memory copy.
     */
    private static void changeIdInTransaction(DatabaseReference profileRef, final boolean toFollowing, final String id, final boolean add) {
        profileRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                UserAuthProfile profile = currentData.getValue(UserAuthProfile.class);
                // Firebase can call this first with null before the server value is known.
                // Returning success unchanged lets it retry with the real value when one exists.
                if (profile == null) {
                    return Transaction.success(currentData);
                }
                List<String> ids = toFollowing ? profile.getFollowingIds() : profile.getFollowersIds();
                if (ids == null) {
                    ids = new ArrayList<>();
                }
                if (add) {
                    ids.add(id);
                } else {
                    // remove(Object) drops only the first equal entry, so an id stored twice keeps
                    // one copy after a single unfollow.
                    ids.remove(id);
                }
                if (toFollowing) {
                    profile.setFollowingIds(ids);
                } else {
                    profile.setFollowersIds(ids);
                }
                currentData.setValue(profile);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
            }
        });
    }

    /**
     * Uses the same lookup as addFollower, but an empty or cancelled query does nothing and logs
     * nothing.
     */
    public static void removeFollower(UserAuthProfile user, final String usertofollowId) {
        followedUser = new UserAuthProfile();
        follower = user;
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        Query query = databaseReference.child("userProfile").orderByChild("authId").equalTo(usertofollowId);
        LogCreator.writeLog("getUserPro:", "query:" + query.toString());

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("usertofollowId:", "loading user:" + usertofollowId);
                if (dataSnapshot.exists()) {
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    // only the first matching profile is used
                    if (iterator.hasNext()) {
                        followedUser = iterator.next().getValue(UserAuthProfile.class);
                        removeFollowerSave();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    static void removeFollowerSave() {
        List<String> followingIds = follower.getFollowingIds();
        // The check reads the in-memory follower and not the stored profile, so a stored id stays
        // in place when the local copy has no list.
        if (followingIds == null) {
            LogCreator.writeLog(TAG, "no followed found");
            // An early return here writes nothing to the database.
            return;
        }
        followingIds.remove(followedUser.getAuthId());
        follower.setFollowingIds(followingIds);
        List<String> followerIds = followedUser.getFollowersIds();
        // A missing followers list is treated as empty so the unfollow is still saved.
        if (followerIds == null) {
            LogCreator.writeLog(TAG, "no followers found");
            followerIds = new ArrayList<>();
        }
        followerIds.remove(follower.getAuthId());
        followedUser.setFollowersIds(followerIds);
        // The two transactions run independently and onComplete ignores their outcome, so each one
        // commits or fails on its own without any report.
        changeIdInTransaction(databaseReference.child("userProfile").child(follower.getId()), true, followedUser.getAuthId(), false);
        changeIdInTransaction(databaseReference.child("userProfile").child(followedUser.getId()), false, follower.getAuthId(), false);

    }
}
