/*
 * Full record of one attendance session. It holds the session's ids, date, title, idSMSifSent, the
 * stored counts, a school code, the absent users' mobile numbers and names, and allUsers, the list
 * of per-user AttendanceEntry snapshots. Both history adapters read allUsers to list each user's
 * presence under class headings and to compute their own totals, and they use the date and title
 * for row text. It is a Serializable bean with a no-arg constructor and plain accessors, and it
 * derives nothing from its fields.
 */
package com.telretro.telretro.Module.ClassCore.ClassAttendance;

import java.io.Serializable;
import java.util.List;

public class AttendanceMaster implements Serializable {
    private String id;
    private String entityId;
    private String userAuthId;
    /**
     * The charted history adapter calls toString on this value, so it must be non-null for records
     * shown there. The text-only adapter prints a null value as "null".
     */
    private String dateOfAttendance;
    /**
     * Shown as the row's details when allUsers is null, or when the history screen's render mode
     * is USERHOME.
     */
    private String titleOfAttendance;
    private String idSMSifSent;
    /**
     * The history adapters call these getters but discard the results, and they recount totals
     * from allUsers. These stored values can therefore differ from what is displayed.
     */
    private int numOfAbsent;
    private int numOfStudents;

    private String schoolCode;
    private List<String> absentMobileNumbers;
    /**
     * Order matters to the adapters: a class heading is printed whenever the role title changes
     * between neighbouring entries, so entries should be grouped by class. A null list makes the
     * adapters show only the title.
     */
    private List<AttendanceEntry> allUsers;
    private List<String> absentNames;

    public AttendanceMaster() {
    }

    /**
     * Arguments are assigned in declaration order, and allUsers sits between the two string lists.
     * The lists are stored by reference, not copied.
     */
    public AttendanceMaster(String id, String entityId, String userAuthId, String dateOfAttendance, String titleOfAttendance, String idSMSifSent, int numOfAbsent, int numOfStudents, String schoolCode, List<String> absentMobileNumbers, List<AttendanceEntry> allUsers, List<String> absentNames) {
        this.id = id;
        this.entityId = entityId;
        this.userAuthId = userAuthId;
        this.dateOfAttendance = dateOfAttendance;
        this.titleOfAttendance = titleOfAttendance;
        this.idSMSifSent = idSMSifSent;
        this.numOfAbsent = numOfAbsent;
        this.numOfStudents = numOfStudents;
        this.schoolCode = schoolCode;
        this.absentMobileNumbers = absentMobileNumbers;
        this.allUsers = allUsers;
        this.absentNames = absentNames;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getUserAuthId() {
        return userAuthId;
    }

    public void setUserAuthId(String userAuthId) {
        this.userAuthId = userAuthId;
    }

    public String getDateOfAttendance() {
        return dateOfAttendance;
    }

    public void setDateOfAttendance(String dateOfAttendance) {
        this.dateOfAttendance = dateOfAttendance;
    }

    public String getTitleOfAttendance() {
        return titleOfAttendance;
    }

    public void setTitleOfAttendance(String titleOfAttendance) {
        this.titleOfAttendance = titleOfAttendance;
    }

    public String getIdSMSifSent() {
        return idSMSifSent;
    }

    public void setIdSMSifSent(String idSMSifSent) {
        this.idSMSifSent = idSMSifSent;
    }

    public int getNumOfAbsent() {
        return numOfAbsent;
    }

    public void setNumOfAbsent(int numOfAbsent) {
        this.numOfAbsent = numOfAbsent;
    }

    public int getNumOfStudents() {
        return numOfStudents;
    }

    public void setNumOfStudents(int numOfStudents) {
        this.numOfStudents = numOfStudents;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public List<String> getAbsentMobileNumbers() {
        return absentMobileNumbers;
    }

    public void setAbsentMobileNumbers(List<String> absentMobileNumbers) {
        this.absentMobileNumbers = absentMobileNumbers;
    }

    public List<AttendanceEntry> getAllUsers() {
        return allUsers;
    }

    public void setAllUsers(List<AttendanceEntry> allUsers) {
        this.allUsers = allUsers;
    }

    public List<String> getAbsentNames() {
        return absentNames;
    }

    public void setAbsentNames(List<String> absentNames) {
        this.absentNames = absentNames;
    }
}
