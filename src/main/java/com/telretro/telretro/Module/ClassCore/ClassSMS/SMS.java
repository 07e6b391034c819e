/*
 * Describes one SMS send-out for an entity: when it went out, its title, the student profiles it
 * covers and a sent count. All of these are set through the six-argument constructor or through
 * setters. Unlike PskFile and ProjectUpdate, it does not implement Serializable.
 */
package com.telretro.telretro.Module.ClassCore.ClassSMS;

import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;

import java.util.Date;
import java.util.List;

public class SMS {
    private String id;
    private Date dateSent;
    private List<EntityUserProfile> students;
    /**
     * Stored separately from students, so it need not equal students.size(); nothing here derives
     * or checks it.
     */
    private int totalSMSsent;
    private String titleSMS;
    private String entityId;

    public SMS() {
    }

    public SMS(String id, Date dateSent, List<EntityUserProfile> students, int totalSMSsent, String titleSMS, String entityId) {
        this.id = id;
        this.dateSent = dateSent;
        this.students = students;
        this.totalSMSsent = totalSMSsent;
        this.titleSMS = titleSMS;
        this.entityId = entityId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the mutable Date object itself, so changing it through the result, or through the
     * Date passed to the setter or constructor, alters this record.
     */
    public Date getDateSent() {
        return dateSent;
    }

    public void setDateSent(Date dateSent) {
        this.dateSent = dateSent;
    }

    public List<EntityUserProfile> getStudents() {
        return students;
    }

    public void setStudents(List<EntityUserProfile> students) {
        this.students = students;
    }

    public int getTotalSMSsent() {
        return totalSMSsent;
    }

    public void setTotalSMSsent(int totalSMSsent) {
        this.totalSMSsent = totalSMSsent;
    }

    public String getTitleSMS() {
        return titleSMS;
    }

    public void setTitleSMS(String titleSMS) {
        this.titleSMS = titleSMS;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
