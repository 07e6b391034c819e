/*
 * Holds one scheduled item hosted under an entity, with its creator, title, description, type, and
 * start, end and creation times. Optional ids tie it to course content, a task, a form, a
 * question, a course, a degree, a master schedule and a role chat window. The 17-argument
 * constructor covers everything except the linked news post and its id, which only the setters
 * fill. Accessors read or write one field each with no checks, and unlike PskFile this class is
 * not Serializable.
 */
package com.telretro.telretro.Module.ClassCore.ClassSchedule;

import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.DateTime;

public class ScheduleEntry {
    String id;
    String creatorUserAuthId;
    String scheduleMasterId;
    String scheduleRoleChatWindowId;
    String scheduleTitle;
    String scheduleDesc;
    /**
     * Free-form string; nothing here restricts its values or checks that the matching id field
     * (task, form, question and so on) is set.
     */
    String scheduleType;
    String scheduleCourseContentId;
    String scheduleTaskId;
    String scheduleFormId;
    String scheduleQuestionId;
    String scheduleCourseId;
    String scheduleDegreeId;
    String scheduleEntityId; //to determine which entity these schedules are hosted under
    /**
     * Start and end are set independently; nothing here checks that endTime comes after startTime
     * or that either is non-null.
     */
    DateTime startTime;
    DateTime endTime;
    /**
     * Not stamped automatically; it holds whatever the constructor or setter was given.
     */
    DateTime createdOn;

    /**
     * Both the post object and its id are kept, and setting one never updates the other. Callers
     * that change the post must also set baseNewsPostId to keep them matching.
     */
    DataNewsPost newsPost;
    String baseNewsPostId;

    /**
     * Leaves every field null, since all fields are object references; setters can then fill them
     * in any order.
     */
    public ScheduleEntry() {
    }

    /**
     * Omits newsPost and baseNewsPostId, so both stay null until their setters run; the three
     * DateTime arguments are stored as given, not copied.
     */
    public ScheduleEntry(String id, String creatorUserAuthId, String scheduleMasterId, String scheduleRoleChatWindowId, String scheduleTitle, String scheduleDesc, String scheduleType, String scheduleCourseContentId, String scheduleTaskId, String scheduleFormId, String scheduleQuestionId, String scheduleCourseId, String scheduleDegreeId, String scheduleEntityId, DateTime startTime, DateTime endTime, DateTime createdOn) {
        this.id = id;
        this.creatorUserAuthId = creatorUserAuthId;
        this.scheduleMasterId = scheduleMasterId;
        this.scheduleRoleChatWindowId = scheduleRoleChatWindowId;
        this.scheduleTitle = scheduleTitle;
        this.scheduleDesc = scheduleDesc;
        this.scheduleType = scheduleType;
        this.scheduleCourseContentId = scheduleCourseContentId;
        this.scheduleTaskId = scheduleTaskId;
        this.scheduleFormId = scheduleFormId;
        this.scheduleQuestionId = scheduleQuestionId;
        this.scheduleCourseId = scheduleCourseId;
        this.scheduleDegreeId = scheduleDegreeId;
        this.scheduleEntityId = scheduleEntityId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.createdOn = createdOn;
    }

    /**
     * Returns null until setNewsPost has been called, whichever constructor was used.
     */
    public DataNewsPost getNewsPost() {
        return newsPost;
    }

    public void setNewsPost(DataNewsPost newsPost) {
        this.newsPost = newsPost;
    }

    public String getBaseNewsPostId() {
        return baseNewsPostId;
    }

    public void setBaseNewsPostId(String baseNewsPostId) {
        this.baseNewsPostId = baseNewsPostId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatorUserAuthId() {
        return creatorUserAuthId;
    }

    public void setCreatorUserAuthId(String creatorUserAuthId) {
        this.creatorUserAuthId = creatorUserAuthId;
    }

    public String getScheduleMasterId() {
        return scheduleMasterId;
    }

    public void setScheduleMasterId(String scheduleMasterId) {
        this.scheduleMasterId = scheduleMasterId;
    }

    public String getScheduleRoleChatWindowId() {
        return scheduleRoleChatWindowId;
    }

    public void setScheduleRoleChatWindowId(String scheduleRoleChatWindowId) {
        this.scheduleRoleChatWindowId = scheduleRoleChatWindowId;
    }

    public String getScheduleTitle() {
        return scheduleTitle;
    }

    public void setScheduleTitle(String scheduleTitle) {
        this.scheduleTitle = scheduleTitle;
    }

    public String getScheduleDesc() {
        return scheduleDesc;
    }

    public void setScheduleDesc(String scheduleDesc) {
        this.scheduleDesc = scheduleDesc;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getScheduleCourseContentId() {
        return scheduleCourseContentId;
    }

    public void setScheduleCourseContentId(String scheduleCourseContentId) {
        this.scheduleCourseContentId = scheduleCourseContentId;
    }

    public String getScheduleTaskId() {
        return scheduleTaskId;
    }

    public void setScheduleTaskId(String scheduleTaskId) {
        this.scheduleTaskId = scheduleTaskId;
    }

    public String getScheduleFormId() {
        return scheduleFormId;
    }

    public void setScheduleFormId(String scheduleFormId) {
        this.scheduleFormId = scheduleFormId;
    }

    public String getScheduleQuestionId() {
        return scheduleQuestionId;
    }

    public void setScheduleQuestionId(String scheduleQuestionId) {
        this.scheduleQuestionId = scheduleQuestionId;
    }

    public String getScheduleCourseId() {
        return scheduleCourseId;
    }

    public void setScheduleCourseId(String scheduleCourseId) {
        this.scheduleCourseId = scheduleCourseId;
    }

    public String getScheduleDegreeId() {
        return scheduleDegreeId;
    }

    public void setScheduleDegreeId(String scheduleDegreeId) {
        this.scheduleDegreeId = scheduleDegreeId;
    }

    public String getScheduleEntityId() {
        return scheduleEntityId;
    }

    public void setScheduleEntityId(String scheduleEntityId) {
        this.scheduleEntityId = scheduleEntityId;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    /**
     * Accepts any value, including one later than the current endTime.
     */
    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    public DateTime getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(DateTime createdOn) {
        this.createdOn = createdOn;
    }
}
