/*
 * Serializable data holder for a leaderboard, with an id, title, description, code, a flavor
 * string and a list of LeaderProfile entries, all exposed through plain getters and setters.
 */
package com.telretro.telretro.Module.ClassLeaderboard;

import java.io.Serializable;
import java.util.List;

public class Leaderboard implements Serializable {

    String id, leaderboardTitle, leaderboardDescription, leaderboardCode, flavor;
    /**
     * Java serialization of a Leaderboard also writes this list, so it succeeds only if the list
     * and its elements are serializable.
     */
    List<LeaderProfile> leaders;

    /**
     * The empty constructor lets code create a blank instance and fill it through the setters, and
     * the fields stay null until set.
     */
    public Leaderboard(){}

    public Leaderboard(String id, String leaderboardTitle, String leaderboardDescription, String leaderboardCode, String flavor, List<LeaderProfile> leaders) {
        this.id = id;
        this.leaderboardTitle = leaderboardTitle;
        this.leaderboardDescription = leaderboardDescription;
        this.leaderboardCode = leaderboardCode;
        this.flavor = flavor;
        this.leaders = leaders;
    }

    public String getFlavor() {
        return flavor;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeaderboardTitle() {
        return leaderboardTitle;
    }

    public void setLeaderboardTitle(String leaderboardTitle) {
        this.leaderboardTitle = leaderboardTitle;
    }

    public String getLeaderboardDescription() {
        return leaderboardDescription;
    }

    public void setLeaderboardDescription(String leaderboardDescription) {
        this.leaderboardDescription = leaderboardDescription;
    }

    public String getLeaderboardCode() {
        return leaderboardCode;
    }

    public void setLeaderboardCode(String leaderboardCode) {
        this.leaderboardCode = leaderboardCode;
    }

    public List<LeaderProfile> getLeaders() {
        return leaders;
    }

    /**
     * The list is stored as given rather than copied, so later changes by the caller show through
     * getLeaders.
     */
    public void setLeaders(List<LeaderProfile> leaders) {
        this.leaders = leaders;
    }
}
