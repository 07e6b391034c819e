/*
 * Describes one leaderboard entry: the user's ids, name, status, picture and a list of
 * LeaderMetric scores. Both the constructor and setMetrics send the list through one conversion,
 * so metrics is always null or an ArrayList. That is what lets getMetrics return the ArrayList
 * type.
 */
package com.telretro.telretro.Module.ClassLeaderboard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One user on a leaderboard. The first metric is the score the board is ordered by.
 */
public class LeaderProfile implements Serializable {

    private String id;
    private String userAuthId;
    private String userProfileId;
    private String userEntityProfileId;
    private String userName;
    private String userStatus;
    private String userProfilePic;
    /**
     * Always null or an ArrayList, never another List type. An empty list has no first metric to
     * order by, so get(0) on it throws IndexOutOfBoundsException.
     */
    private ArrayList<LeaderMetric> metrics;

    /**
     * metrics stays null here until setMetrics is called.
     */
    public LeaderProfile() {
    }

    /**
     * Callers pass any List of metrics; it is held as an ArrayList (the same list when it already
     * is one), since readers take getMetrics() as an ArrayList.
     */
    public LeaderProfile(String id, String userAuthId, String userProfileId, String userEntityProfileId, String userName, String userStatus, String userProfilePic, List<LeaderMetric> metrics) {
        this.id = id;
        this.userAuthId = userAuthId;
        this.userProfileId = userProfileId;
        this.userEntityProfileId = userEntityProfileId;
        this.userName = userName;
        this.userStatus = userStatus;
        this.userProfilePic = userProfilePic;
        // Calls setMetrics instead of assigning directly, so this path applies the same conversion
        // as later calls.
        setMetrics(metrics);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserAuthId() {
        return userAuthId;
    }

    public void setUserAuthId(String userAuthId) {
        this.userAuthId = userAuthId;
    }

    public String getUserProfileId() {
        return userProfileId;
    }

    public void setUserProfileId(String userProfileId) {
        this.userProfileId = userProfileId;
    }

    public String getUserEntityProfileId() {
        return userEntityProfileId;
    }

    public void setUserEntityProfileId(String userEntityProfileId) {
        this.userEntityProfileId = userEntityProfileId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public void setUserProfilePic(String userProfilePic) {
        this.userProfilePic = userProfilePic;
    }

    public ArrayList<LeaderMetric> getMetrics() {
        return metrics;
    }

    public void setMetrics(List<LeaderMetric> metrics) {
        // null passes through unchanged. An ArrayList is kept by reference, so later changes the
        // caller makes to that list show up here.
        if (metrics == null || metrics instanceof ArrayList) {
            // The cast cannot fail: the condition admits only null or an ArrayList, and casting
            // null is allowed.
            this.metrics = (ArrayList<LeaderMetric>) metrics;
        } else {
            // Any other List, for example one from Arrays.asList, is copied into a new ArrayList,
            // so later changes to the caller's list are not seen.
            this.metrics = new ArrayList<>(metrics);
        }
    }
}
