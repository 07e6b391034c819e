/*
 * Holds one course section as plain fields, each with a get and set pair. No method checks or
 * derives a value, so every rule about ids, titles and years lives with the code that fills them.
 * Because the class is Serializable, a whole instance can be passed between screens, for example
 * as an Intent extra.
 */
package com.telretro.telretro.Module.ClassEntity;

import java.io.Serializable;

/**
 * One section of a course for a session, e.g. batchTitle "CLASS I - A". id is the course's
 * index, so all sections of a course share it.
 */
public class EntityBatch implements Serializable {

    /**
     * Every section of the same course has this value, so it cannot serve as a unique key for a
     * section; a lookup on id alone can match several sections.
     */
    private String id;
    /**
     * Combined with id, this narrows the match to one course of one entity, but still not to one
     * section.
     */
    private String entityId;
    private String batchTitle;
    private String batchDescription;
    private String courseTitle;
    private String batchSection;
    /**
     * The session years are text, not numbers, so they compare and sort by characters; "2019"
     * sorts before "2020" only while both have four digits.
     */
    private String sessionStartYear;
    private String sessionEndYear;
    private String batchCode;
    /**
     * A primitive, so a section built with the empty constructor starts inactive (false) until
     * setActive(true) is called.
     */
    private boolean active;

    /**
     * Leaves every String null and active false; fields are then filled one by one through the
     * setters.
     */
    public EntityBatch() {
    }

    /**
     * Takes the ten fields in declaration order. Nine are Strings, so swapped arguments such as
     * sessionStartYear and sessionEndYear compile without error. No value is checked or copied.
     */
    public EntityBatch(String id, String entityId, String batchTitle, String batchDescription, String courseTitle, String batchSection, String sessionStartYear, String sessionEndYear, String batchCode, boolean active) {
        this.id = id;
        this.entityId = entityId;
        this.batchTitle = batchTitle;
        this.batchDescription = batchDescription;
        this.courseTitle = courseTitle;
        this.batchSection = batchSection;
        this.sessionStartYear = sessionStartYear;
        this.sessionEndYear = sessionEndYear;
        this.batchCode = batchCode;
        this.active = active;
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

    public String getBatchTitle() {
        return batchTitle;
    }

    public void setBatchTitle(String batchTitle) {
        this.batchTitle = batchTitle;
    }

    public String getBatchDescription() {
        return batchDescription;
    }

    public void setBatchDescription(String batchDescription) {
        this.batchDescription = batchDescription;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getBatchSection() {
        return batchSection;
    }

    public void setBatchSection(String batchSection) {
        this.batchSection = batchSection;
    }

    public String getSessionStartYear() {
        return sessionStartYear;
    }

    public void setSessionStartYear(String sessionStartYear) {
        this.sessionStartYear = sessionStartYear;
    }

    public String getSessionEndYear() {
        return sessionEndYear;
    }

    public void setSessionEndYear(String sessionEndYear) {
        this.sessionEndYear = sessionEndYear;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
