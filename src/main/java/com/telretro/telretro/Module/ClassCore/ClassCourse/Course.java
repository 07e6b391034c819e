/*
 * Holds the full description of one course as a serializable record: owner and creator ids,
 * catalogue text, scheduling strings, lifetime counters, neighbouring course ids, its content list
 * and attached certificate, grade and folders. Data enters either through the long constructor or
 * field by field through setters, and leaves through matching getters. No method computes,
 * validates or copies anything. Fields have no access modifier, so classes in the same package can
 * also read and write them directly, bypassing the accessors. After the no-arg constructor every
 * reference field is null, both counters are 0 and isActive is false.
 */
package com.telretro.telretro.Module.ClassCore.ClassCourse;

import com.telretro.telretro.Module.ClassCore.ClassAcademic.Certificate;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.Grade;
import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of a Course succeeds only if every non-null
 * object reachable from its fields is itself serializable, including the list implementations and
 * the Certificate, Grade and Folder instances; otherwise writeObject throws
 * NotSerializableException.
 */
public class Course implements Serializable {

    /**
     * Like every field here it has no modifier, so code in this package can change it without
     * calling setId; nothing checks its format or uniqueness.
     */
    String id;
    //the id of the entity creating this course
    String entityId;
    /**
     * Kept beside entityId but set independently, so changing one through its setter leaves the
     * other unchanged and the two can drift apart.
     */
    String entityName;
    //the userAuthId of the Guru creating this Course
    String creatorUserAuthId;

    /**
     * One of three separate creator ids, with creatorUserAuthId and creatorEntityUserProfileId;
     * each is assigned on its own and none is derived from another.
     */
    String creatorUserProfileId;

    String creatorEntityUserProfileId;
    /**
     * The catalogue text fields from here to whatYouShouldAlreadyKnow are free strings with no
     * length or emptiness checks, and null is accepted.
     */
    String courseTitle;
    String courseDescription;
    String courseImage;
    String skillLevel;
    String mainLanguage;
    /**
     * Stored as text, like textWordCount and courseDuration, so any arithmetic needs the caller to
     * parse it; for example Integer.parseInt("1200") gives 1200, while "1,200" throws
     * NumberFormatException.
     */
    String videoLength;
    String textWordCount;
    String aboutGuru;
    String whoIsThisCourseFor;
    String whatWillYouLearn;
    String whatYouShouldAlreadyKnow;

    /**
     * A free string with no set of allowed values enforced here, so any test against expected type
     * names is left to callers and is case-sensitive if done with equals.
     */
    String courseType;
    /**
     * Held separately from the courseAccessCode on each CourseContent, so setting it here does not
     * change the values held by the objects in courseContents.
     */
    String courseAccessCode;
    //The overall Course length or duration
    String courseDuration;
    /**
     * The dates in this block are plain strings with no enforced format, so comparing them with
     * compareTo gives date order only if the format sorts as text, as yyyy-MM-dd does and
     * dd/MM/yyyy does not.
     */
    String courseInceptionDate;
    String coursePublicationDate;
    //the courseStartDate from when enrollment
    String courseStartDate;
    //the courseEndDate
    String courseEndDate;
    //the previous one and the next one
    String previousCourseId;
    /**
     * Together with previousCourseId this links courses by id in both directions, but the two
     * sides live in different objects and nothing here keeps them matched or prevents a cycle.
     */
    String nextCourseId;
    //total enrollment lifetime
    int totalOverallEnrollments;
    //total completion certificates issued over lifetime
    int totalCertificatesIssued;
    //the base Chat Window and News post Ids
    String baseChatWindowId;
    /**
     * Like baseChatWindowId this is only an id string; no post object is loaded or held.
     */
    String baseNewsPostId;
    //Now the list of course content
    List<CourseContent> courseContents;
    //the certificate of the course
    Certificate certificate;
    //and the Grade
    Grade grade;

    //the course Folder details
    Folder courseFolder, coursePublicFolder;

    //the isActive variable tells us if this course is active or non-active
    boolean isActive;

    //Date of publishing
    Date publishedOn;

    //the userAuthIds of the people who are assigned to this course
    List<String> assignedCourseUserAuthIds;

    /** CONSTRUCTORS **/
    public Course() {
    }

    /**
     * Takes 35 values in field order but leaves out coursePublicFolder, isActive and publishedOn;
     * because long runs of parameters are all String, swapping two arguments still compiles and
     * silently fills the wrong fields.
     */
    public Course(String id, String entityId, String entityName, String creatorUserAuthId, String creatorUserProfileId, String creatorEntityUserProfileId, String courseTitle, String courseDescription, String courseImage, String skillLevel, String mainLanguage, String videoLength, String textWordCount, String aboutGuru, String whoIsThisCourseFor, String whatWillYouLearn, String whatYouShouldAlreadyKnow, String courseType, String courseAccessCode, String courseDuration, String courseInceptionDate, String coursePublicationDate, String courseStartDate, String courseEndDate, String previousCourseId, String nextCourseId, int totalOverallEnrollments, int totalCertificatesIssued, String baseChatWindowId, String baseNewsPostId, List<CourseContent> courseContents, Certificate certificate, Grade grade, Folder courseFolder, List<String> assignedCourseUserAuthIds) {
        this.id = id;
        this.entityId = entityId;
        this.entityName = entityName;
        this.creatorUserAuthId = creatorUserAuthId;
        this.creatorUserProfileId = creatorUserProfileId;
        this.creatorEntityUserProfileId = creatorEntityUserProfileId;
        this.courseTitle = courseTitle;
        this.courseDescription = courseDescription;
        this.courseImage = courseImage;
        this.skillLevel = skillLevel;
        this.mainLanguage = mainLanguage;
        this.videoLength = videoLength;
        this.textWordCount = textWordCount;
        this.aboutGuru = aboutGuru;
        this.whoIsThisCourseFor = whoIsThisCourseFor;
        this.whatWillYouLearn = whatWillYouLearn;
        this.whatYouShouldAlreadyKnow = whatYouShouldAlreadyKnow;
        this.courseType = courseType;
        this.courseAccessCode = courseAccessCode;
        this.courseDuration = courseDuration;
        this.courseInceptionDate = courseInceptionDate;
        this.coursePublicationDate = coursePublicationDate;
        this.courseStartDate = courseStartDate;
        this.courseEndDate = courseEndDate;
        this.previousCourseId = previousCourseId;
        this.nextCourseId = nextCourseId;
        // Counters are taken as given, with no check against negative values.
        this.totalOverallEnrollments = totalOverallEnrollments;
        this.totalCertificatesIssued = totalCertificatesIssued;
        this.baseChatWindowId = baseChatWindowId;
        this.baseNewsPostId = baseNewsPostId;
        // Keeps the caller's list object itself, so later changes made through either reference
        // are seen by both.
        this.courseContents = courseContents;
        this.certificate = certificate;
        this.grade = grade;
        this.courseFolder = courseFolder;
        this.assignedCourseUserAuthIds = assignedCourseUserAuthIds;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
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

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getCreatorUserAuthId() {
        return creatorUserAuthId;
    }

    public void setCreatorUserAuthId(String creatorUserAuthId) {
        this.creatorUserAuthId = creatorUserAuthId;
    }

    public String getId() {
        return id;
    }

    /**
     * Changes only this object's key; any courseId already stored elsewhere, such as in
     * CourseContent objects, is not updated by this call.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getCreatorUserProfileId() {
        return creatorUserProfileId;
    }

    public void setCreatorUserProfileId(String creatorUserProfileId) {
        this.creatorUserProfileId = creatorUserProfileId;
    }

    public String getCreatorEntityUserProfileId() {
        return creatorEntityUserProfileId;
    }

    public void setCreatorEntityUserProfileId(String creatorEntityUserProfileId) {
        this.creatorEntityUserProfileId = creatorEntityUserProfileId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(String skillLevel) {
        this.skillLevel = skillLevel;
    }

    public String getMainLanguage() {
        return mainLanguage;
    }

    public void setMainLanguage(String mainLanguage) {
        this.mainLanguage = mainLanguage;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getTextWordCount() {
        return textWordCount;
    }

    public void setTextWordCount(String textWordCount) {
        this.textWordCount = textWordCount;
    }

    public String getAboutGuru() {
        return aboutGuru;
    }

    public void setAboutGuru(String aboutGuru) {
        this.aboutGuru = aboutGuru;
    }

    public String getWhoIsThisCourseFor() {
        return whoIsThisCourseFor;
    }

    public void setWhoIsThisCourseFor(String whoIsThisCourseFor) {
        this.whoIsThisCourseFor = whoIsThisCourseFor;
    }

    public String getWhatWillYouLearn() {
        return whatWillYouLearn;
    }

    public void setWhatWillYouLearn(String whatWillYouLearn) {
        this.whatWillYouLearn = whatWillYouLearn;
    }

    public String getWhatYouShouldAlreadyKnow() {
        return whatYouShouldAlreadyKnow;
    }

    public void setWhatYouShouldAlreadyKnow(String whatYouShouldAlreadyKnow) {
        this.whatYouShouldAlreadyKnow = whatYouShouldAlreadyKnow;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseAccessCode() {
        return courseAccessCode;
    }

    public void setCourseAccessCode(String courseAccessCode) {
        this.courseAccessCode = courseAccessCode;
    }

    public String getCourseDuration() {
        return courseDuration;
    }

    public void setCourseDuration(String courseDuration) {
        this.courseDuration = courseDuration;
    }

    public String getCourseInceptionDate() {
        return courseInceptionDate;
    }

    public void setCourseInceptionDate(String courseInceptionDate) {
        this.courseInceptionDate = courseInceptionDate;
    }

    public String getCoursePublicationDate() {
        return coursePublicationDate;
    }

    public void setCoursePublicationDate(String coursePublicationDate) {
        this.coursePublicationDate = coursePublicationDate;
    }

    public String getCourseStartDate() {
        return courseStartDate;
    }

    public void setCourseStartDate(String courseStartDate) {
        this.courseStartDate = courseStartDate;
    }

    public String getCourseEndDate() {
        return courseEndDate;
    }

    public void setCourseEndDate(String courseEndDate) {
        this.courseEndDate = courseEndDate;
    }

    public String getPreviousCourseId() {
        return previousCourseId;
    }

    public void setPreviousCourseId(String previousCourseId) {
        this.previousCourseId = previousCourseId;
    }

    public String getNextCourseId() {
        return nextCourseId;
    }

    public void setNextCourseId(String nextCourseId) {
        this.nextCourseId = nextCourseId;
    }

    public int getTotalOverallEnrollments() {
        return totalOverallEnrollments;
    }

    /**
     * Accepts any int; to raise the count a caller reads getTotalOverallEnrollments, adds to it
     * and sets the result back, with no locking here.
     */
    public void setTotalOverallEnrollments(int totalOverallEnrollments) {
        this.totalOverallEnrollments = totalOverallEnrollments;
    }

    public int getTotalCertificatesIssued() {
        return totalCertificatesIssued;
    }

    public void setTotalCertificatesIssued(int totalCertificatesIssued) {
        this.totalCertificatesIssued = totalCertificatesIssued;
    }

    /**
     * Returns the stored list itself, which is null after the no-arg constructor until
     * setCourseContents runs, so callers must check for null before iterating.
     */
    public List<CourseContent> getCourseContents() {
        return courseContents;
    }

    public void setCourseContents(List<CourseContent> courseContents) {
        this.courseContents = courseContents;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    /**
     * Replaces the reference, and this course no longer points to the previous Certificate object.
     */
    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public Folder getCourseFolder() {
        return courseFolder;
    }

    public void setCourseFolder(Folder courseFolder) {
        this.courseFolder = courseFolder;
    }

    public List<String> getAssignedCourseUserAuthIds() {
        return assignedCourseUserAuthIds;
    }

    /**
     * Stores the given list reference as is; duplicates and null entries are neither removed nor
     * rejected.
     */
    public void setAssignedCourseUserAuthIds(List<String> assignedCourseUserAuthIds) {
        this.assignedCourseUserAuthIds = assignedCourseUserAuthIds;
    }
}
