/*
 * Serializable attendance summary with the same fields as AttendanceMaster except the per-user
 * allUsers list. It keeps the record's ids, date and title strings, idSMSifSent, the stored
 * counts, a school code, and the absent users' mobile numbers and names. The class has a public
 * no-arg constructor, an all-fields constructor, and plain getters and setters. It derives
 * nothing: the counts and lists hold whatever was set, and nothing checks them against one
 * another.
 */
package com.telretro.telretro.Module.ClassCore.ClassAttendance;

import java.io.Serializable;
import java.util.List;

public class AttendanceLogEntry implements Serializable {
    /**
     * id, entityId and userAuthId are free-form strings, and the class imposes no format or
     * uniqueness on them.
     */
    private String id;
    private String entityId;
    private String userAuthId;
    private String dateOfAttendance;
    private String titleOfAttendance;
    private String idSMSifSent;
    /**
     * These are stored counts, not values derived from absentNames. A no-arg instance starts both
     * at 0, and nothing checks that numOfAbsent stays at or below numOfStudents.
     */
    private int numOfAbsent;
    private int numOfStudents;

    private String schoolCode;
    /**
     * Both lists are stored by the same reference that was passed in, so later changes to the
     * caller's list show through here. The class keeps no link between a number and a name; any
     * pairing by index is up to the code that fills them.
     */
    private List<String> absentMobileNumbers;
    private List<String> absentNames;

    public AttendanceLogEntry() {
    }

    /**
     * Arguments are assigned in declaration order. absentMobileNumbers comes before absentNames,
     * which matters because both are List<String> and the compiler cannot catch them being
     * swapped.
     */
    public AttendanceLogEntry(String id, String entityId, String userAuthId, String dateOfAttendance, String titleOfAttendance, String idSMSifSent, int numOfAbsent, int numOfStudents, String schoolCode, List<String> absentMobileNumbers, List<String> absentNames) {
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

    public List<String> getAbsentNames() {
        return absentNames;
    }

    public void setAbsentNames(List<String> absentNames) {
        this.absentNames = absentNames;
    }
}
