/*
 * Records one assignment of a course to a user as a serializable bean: the course and entity ids,
 * who assigned it to whom, when and until when, plus its own certificate, grade and progress list.
 * Values enter through the full constructor or the setters and come back unchanged through the
 * getters, with nothing computed or checked. Its certificate and grade are separate references
 * from those held by a Course object.
 */
package com.telretro.telretro.Module.ClassCore.ClassCourse;

import com.telretro.telretro.Module.ClassCore.ClassAcademic.Certificate;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.Grade;

import java.io.Serializable;
import java.util.List;

public class CourseAssigned implements Serializable {

    String id;
    String courseId;
    String assignedToUserAuthId;
    String assignedByUserAuthId;
    String entityId;
    String assignedOnDate;
    /**
     * Both dates are plain strings, so deciding whether the assignment has expired means parsing
     * them outside this class; no format is enforced.
     */
    String assignedTillExpiryDate;
    Certificate certificate;
    Grade grade;
    /**
     * Holds the list reference passed in, not a copy; it is null after the no-arg constructor
     * until setCourseProgresss is called.
     */
    List<CourseProgress> courseProgresss;

    /** constructors  **/

    public CourseAssigned() {
    }

    /**
     * Parameters follow field order, and the seven leading String ids and dates can be passed in
     * the wrong order without a compile error.
     */
    public CourseAssigned(String id, String courseId, String assignedToUserAuthId, String assignedByUserAuthId, String entityId, String assignedOnDate, String assignedTillExpiryDate, Certificate certificate, Grade grade, List<CourseProgress> courseProgresss) {
        this.id = id;
        this.courseId = courseId;
        this.assignedToUserAuthId = assignedToUserAuthId;
        this.assignedByUserAuthId = assignedByUserAuthId;
        this.entityId = entityId;
        this.assignedOnDate = assignedOnDate;
        this.assignedTillExpiryDate = assignedTillExpiryDate;
        this.certificate = certificate;
        this.grade = grade;
        this.courseProgresss = courseProgresss;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getAssignedToUserAuthId() {
        return assignedToUserAuthId;
    }

    public void setAssignedToUserAuthId(String assignedToUserAuthId) {
        this.assignedToUserAuthId = assignedToUserAuthId;
    }

    public String getAssignedByUserAuthId() {
        return assignedByUserAuthId;
    }

    public void setAssignedByUserAuthId(String assignedByUserAuthId) {
        this.assignedByUserAuthId = assignedByUserAuthId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getAssignedOnDate() {
        return assignedOnDate;
    }

    public void setAssignedOnDate(String assignedOnDate) {
        this.assignedOnDate = assignedOnDate;
    }

    public String getAssignedTillExpiryDate() {
        return assignedTillExpiryDate;
    }

    public void setAssignedTillExpiryDate(String assignedTillExpiryDate) {
        this.assignedTillExpiryDate = assignedTillExpiryDate;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    /**
     * Returns the live list, so adding to it changes this assignment directly.
     */
    public List<CourseProgress> getCourseProgresss() {
        return courseProgresss;
    }

    public void setCourseProgresss(List<CourseProgress> courseProgresss) {
        this.courseProgresss = courseProgresss;
    }
}
