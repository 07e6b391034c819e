/*
 * Holds one academic degree record as a mutable bean: text for identity, ownership, creator and
 * display details, a list of Course objects, session dates kept as strings, and two integer
 * counters. Values come in either all at once through the full constructor or one at a time
 * through setters after the empty constructor. Getters return them unchanged. No method validates,
 * parses or derives anything, so every rule about the contents is left to callers.
 */
package com.telretro.telretro.Module.ClassCore.ClassAcademic;

import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes the course list and each Course in it, so it only
 * succeeds when the list and its elements are serializable.
 */
public class AcademicDegree implements Serializable {

    /**
     * After this constructor, every String and the course list are null and both counters are 0
     * until setters fill them.
     */
    public AcademicDegree() {
    }

    /**
     * Arguments are assigned in declaration order, and most are adjacent Strings. Swapping two of
     * them, such as degreeOwnerEntityId and degreeOwnerEntityName, still compiles and silently
     * stores each value in the other field. The list is kept by reference, not copied.
     */
    public AcademicDegree(String id, String degreeTitle, String degreeDescription, String degreeOwnerEntityId, String degreeOwnerEntityName, String degreeType, String degreeFilterType, String personalCreatorUserAuthId, String degreeProfilePic, String creatorUserAuthId, String creatorUserProfileId, List<Course> degreeCourseSubjects, String baseChatWindowId, String baseNewsPostId, String sessionTitle, String startDate, String endDate, int activityScore, int totalStudents, String nation, String targetLevel, String language) {
        this.id = id;
        this.degreeTitle = degreeTitle;
        this.degreeDescription = degreeDescription;
        this.degreeOwnerEntityId = degreeOwnerEntityId;
        this.degreeOwnerEntityName = degreeOwnerEntityName;
        this.degreeType = degreeType;
        this.degreeFilterType = degreeFilterType;
        this.personalCreatorUserAuthId = personalCreatorUserAuthId;
        this.degreeProfilePic = degreeProfilePic;
        this.creatorUserAuthId = creatorUserAuthId;
        this.creatorUserProfileId = creatorUserProfileId;
        this.degreeCourseSubjects = degreeCourseSubjects;
        this.baseChatWindowId = baseChatWindowId;
        this.baseNewsPostId = baseNewsPostId;
        this.sessionTitle = sessionTitle;
        this.startDate = startDate;
        this.endDate = endDate;
        this.activityScore = activityScore;
        this.totalStudents = totalStudents;
        this.nation = nation;
        this.targetLevel = targetLevel;
        this.language = language;
    }

    /**
     * Fields have package access, so classes in this package can read or change them directly
     * without going through the accessors.
     */
    String id;
    String degreeTitle;
    String degreeDescription;
    String degreeOwnerEntityId;
    String degreeOwnerEntityName;
    String degreeType;
    String degreeFilterType;
    String personalCreatorUserAuthId;
    String degreeProfilePic;
    String creatorUserAuthId;
    String creatorUserProfileId;
    /**
     * Changes made to this list through any shared reference, including the one returned by
     * getDegreeCourseSubjects, are seen by this object.
     */
    List<Course> degreeCourseSubjects;
    String baseChatWindowId;
    String baseNewsPostId;

    String sessionTitle;
    /**
     * Start and end dates are free text; nothing here parses them or checks that the start comes
     * before the end.
     */
    String startDate;
    String endDate;

    /**
     * Both counters accept any int, including negatives. Nothing here keeps totalStudents in step
     * with the course list.
     */
    int activityScore;
    int totalStudents;


    String nation;
    String targetLevel;
    String language;

    public String getDegreeProfilePic() {
        return degreeProfilePic;
    }

    public void setDegreeProfilePic(String degreeProfilePic) {
        this.degreeProfilePic = degreeProfilePic;
    }

    public String getDegreeFilterType() {
        return degreeFilterType;
    }

    public void setDegreeFilterType(String degreeFilterType) {
        this.degreeFilterType = degreeFilterType;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getTargetLevel() {
        return targetLevel;
    }

    public void setTargetLevel(String targetLevel) {
        this.targetLevel = targetLevel;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDegreeType() {
        return degreeType;
    }

    public void setDegreeType(String degreeType) {
        this.degreeType = degreeType;
    }

    public String getPersonalCreatorUserAuthId() {
        return personalCreatorUserAuthId;
    }

    public void setPersonalCreatorUserAuthId(String personalCreatorUserAuthId) {
        this.personalCreatorUserAuthId = personalCreatorUserAuthId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDegreeTitle() {
        return degreeTitle;
    }

    public void setDegreeTitle(String degreeTitle) {
        this.degreeTitle = degreeTitle;
    }

    public String getDegreeDescription() {
        return degreeDescription;
    }

    public void setDegreeDescription(String degreeDescription) {
        this.degreeDescription = degreeDescription;
    }

    public String getDegreeOwnerEntityId() {
        return degreeOwnerEntityId;
    }

    public void setDegreeOwnerEntityId(String degreeOwnerEntityId) {
        this.degreeOwnerEntityId = degreeOwnerEntityId;
    }

    public String getDegreeOwnerEntityName() {
        return degreeOwnerEntityName;
    }

    public void setDegreeOwnerEntityName(String degreeOwnerEntityName) {
        this.degreeOwnerEntityName = degreeOwnerEntityName;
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

    /**
     * Returns the stored list itself, or null if none was ever set.
     */
    public List<Course> getDegreeCourseSubjects() {
        return degreeCourseSubjects;
    }

    /**
     * Replaces the reference without copying; passing null clears it.
     */
    public void setDegreeCourseSubjects(List<Course> degreeCourseSubjects) {
        this.degreeCourseSubjects = degreeCourseSubjects;
    }

    public String getBaseChatWindowId() {
        return baseChatWindowId;
    }

    public void setBaseChatWindowId(String baseChatWindowId) {
        this.baseChatWindowId = baseChatWindowId;
    }

    public String getBaseNewsPostId() {
        return baseNewsPostId;
    }

    public void setBaseNewsPostId(String baseNewsPostId) {
        this.baseNewsPostId = baseNewsPostId;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }

    /**
     * Returns the text exactly as stored, in whatever format the caller supplied.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(int activityScore) {
        this.activityScore = activityScore;
    }

    public int getTotalStudents() {
        return totalStudents;
    }

    /**
     * Overwrites the count with the given value. There is no increment method, so adding one
     * student means reading the value, adding one and setting it back.
     */
    public void setTotalStudents(int totalStudents) {
        this.totalStudents = totalStudents;
    }
}
