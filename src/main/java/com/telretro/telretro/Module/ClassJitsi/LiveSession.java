/*
 * Describes one scheduled live video session as text fields plus a DateTime, each with a get and
 * set pair and no logic. Only an empty constructor exists, so every value reaches the object
 * through its setters. Being Serializable, the whole session can be passed between screens.
 */
package com.telretro.telretro.Module.ClassJitsi;

import com.telretro.telretro.Module.ClassUtilities.DateTime;

import java.io.Serializable;

/**
 * A live video session, stored under LiveSessions/<id>. callCode is the room joined;
 * startTime is the date text, startDateTime the schedule's date and time.
 */
public class LiveSession implements Serializable {

    private String id;
    private String title;
    private String description;
    /**
     * Two sessions given the same callCode would join the same room, so each session needs its own
     * value.
     */
    private String callCode;
    /**
     * Stored apart from callCode, so the session's chat and its call room are reached through
     * separate ids.
     */
    private String chatWindowId;
    /**
     * Two creator ids are kept because auth ids and profile ids differ (compare
     * UserAuthProfile.authId and id). Code matching the signed-in user must compare against the
     * matching kind of id.
     */
    private String creatorUserAuthId;
    private String creatorUserProfileId;
    /**
     * startTime and startDateTime are set independently and nothing keeps them in agreement, so
     * changing one means changing the other too.
     */
    private String startTime;
    private DateTime startDateTime;

    /**
     * Every field starts null.
     */
    public LiveSession() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCallCode() {
        return callCode;
    }

    public void setCallCode(String callCode) {
        this.callCode = callCode;
    }

    public String getChatWindowId() {
        return chatWindowId;
    }

    public void setChatWindowId(String chatWindowId) {
        this.chatWindowId = chatWindowId;
    }

    public String getCreatorUserAuthId() {
        return creatorUserAuthId;
    }

    public void setCreatorUserAuthId(String creatorUserAuthId) {
        this.creatorUserAuthId = creatorUserAuthId;
    }

    public String getCreatorUserProfileId() {
        return creatorUserProfileId;
    }

    public void setCreatorUserProfileId(String creatorUserProfileId) {
        this.creatorUserProfileId = creatorUserProfileId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public DateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(DateTime startDateTime) {
        this.startDateTime = startDateTime;
    }
}
