/*
 * Holds one user's attendance snapshot for a single attendance record: the user id, role title,
 * name, status, mobile number, and the updated and present flags. It is a Serializable bean with a
 * public no-arg constructor and getter/setter pairs, and AttendanceMaster keeps a list of these in
 * allUsers. Nothing here validates or derives values; every field holds exactly what was last set.
 */
package com.telretro.telretro.Module.ClassCore.ClassAttendance;

import java.io.Serializable;

public class AttendanceEntry implements Serializable {

    private String entityUserId;
    /**
     * The history adapters print this as the "Class" heading and compare it with the previous
     * entry's value, so it must be non-null when a record is rendered.
     */
    private String entityUserProfileRoleTitle;
    private String entityUserName;
    private String entityUserStatus;
    private String entityUserMobileNumber;
    /**
     * Under bean naming, isUpdated()/setUpdated and isPresent()/setPresent map to properties
     * called updated and present, not isUpdated and isPresent.
     */
    private boolean isUpdated;
    private boolean isPresent;

    public AttendanceEntry() {
    }

    public AttendanceEntry(String entityUserId, String entityUserProfileRoleTitle, String entityUserName, String entityUserStatus, String entityUserMobileNumber, boolean isUpdated, boolean isPresent) {
        this.entityUserId = entityUserId;
        this.entityUserProfileRoleTitle = entityUserProfileRoleTitle;
        this.entityUserName = entityUserName;
        this.entityUserStatus = entityUserStatus;
        this.entityUserMobileNumber = entityUserMobileNumber;
        this.isUpdated = isUpdated;
        this.isPresent = isPresent;
    }

    public String getEntityUserMobileNumber() {
        return entityUserMobileNumber;
    }

    public void setEntityUserMobileNumber(String entityUserMobileNumber) {
        this.entityUserMobileNumber = entityUserMobileNumber;
    }

    public String getEntityUserName() {
        return entityUserName;
    }

    public void setEntityUserName(String entityUserName) {
        this.entityUserName = entityUserName;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }

    public String getEntityUserId() {
        return entityUserId;
    }

    /**
     * This stores into entityUserId, whatever the parameter is called.
     */
    public void setEntityUserId(String entityUserProfileId) {
        this.entityUserId = entityUserProfileId;
    }

    public String getEntityUserProfileRoleTitle() {
        return entityUserProfileRoleTitle;
    }

    public void setEntityUserProfileRoleTitle(String entityUserProfileRoleTitle) {
        this.entityUserProfileRoleTitle = entityUserProfileRoleTitle;
    }

    public String getEntityUserStatus() {
        return entityUserStatus;
    }

    public void setEntityUserStatus(String entityUserStatus) {
        this.entityUserStatus = entityUserStatus;
    }

    public boolean isPresent() {
        return isPresent;
    }

    public void setPresent(boolean present) {
        isPresent = present;
    }
}
