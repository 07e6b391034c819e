/*
 * Describes one piece of a course as a serializable bean: its course and creator ids, type and
 * title, position number, the ids of earlier versions, a linked task id, an access code, and chat
 * and news ids. Data goes in through the constructor or setters and comes back unchanged through
 * getters, with no logic run. The order of pieces depends entirely on the contentSequenceNumber
 * values that callers set.
 */
package com.telretro.telretro.Module.ClassCore.ClassCourse;

import java.io.Serializable;
import java.util.List;

public class CourseContent implements Serializable {

    String id;
    String courseId;
    String creatorUserAuthId;
    String baseNewsPostId;
    /** The contentType of this part of the Course **/
    String contentType;
    /**
     * Defaults to 0 and is not checked for gaps or duplicates; sorting pieces numbered 3, 1, 2 by
     * it gives 1, 2, 3, and ties are left for the caller to break.
     */
    int contentSequenceNumber;
    /**
     * Only ids are kept, not the earlier content objects; the list is stored by reference and may
     * be null.
     */
    List<String> oldVersionContentIds;

    //the taskId or assignment Id of this content, and its title
    String taskId, contentTitle;
    //the courseAccessCode
    String  courseAccessCode ;
    /** Here is the chatWindowId for any talk about this part of the Course **/
    String chatWindowId;

    /** CONSTRUCTORS **/

    public CourseContent() {
    }

    /**
     * Parameter order differs from field order: contentTitle and courseAccessCode come right after
     * contentType, and taskId comes after oldVersionContentIds, so positional calls must follow
     * this signature, not the field list.
     */
    public CourseContent(String id, String courseId, String creatorUserAuthId, String baseNewsPostId, String contentType, String contentTitle, String courseAccessCode, int contentSequenceNumber, List<String> oldVersionContentIds, String taskId, String chatWindowId) {
        this.id = id;
        this.courseId = courseId;
        this.creatorUserAuthId = creatorUserAuthId;
        this.baseNewsPostId = baseNewsPostId;
        this.contentType = contentType;
        this.contentTitle = contentTitle;
        this.courseAccessCode = courseAccessCode;
        this.contentSequenceNumber = contentSequenceNumber;
        this.oldVersionContentIds = oldVersionContentIds;
        this.taskId = taskId;
        this.chatWindowId = chatWindowId;
    }

    public String getChatWindowId() {
        return chatWindowId;
    }

    public void setChatWindowId(String chatWindowId) {
        this.chatWindowId = chatWindowId;
    }

    public String getCourseAccessCode() {
        return courseAccessCode;
    }

    public void setCourseAccessCode(String courseAccessCode) {
        this.courseAccessCode = courseAccessCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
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

    public String getCreatorUserAuthId() {
        return creatorUserAuthId;
    }

    public void setCreatorUserAuthId(String creatorUserAuthId) {
        this.creatorUserAuthId = creatorUserAuthId;
    }

    public String getBaseNewsPostId() {
        return baseNewsPostId;
    }

    public void setBaseNewsPostId(String baseNewsPostId) {
        this.baseNewsPostId = baseNewsPostId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getContentSequenceNumber() {
        return contentSequenceNumber;
    }

    /**
     * Accepts any int, zero and negative values included.
     */
    public void setContentSequenceNumber(int contentSequenceNumber) {
        this.contentSequenceNumber = contentSequenceNumber;
    }

    public List<String> getOldVersionContentIds() {
        return oldVersionContentIds;
    }

    /**
     * Replaces the reference outright; to record one more old version, a caller adds to the list
     * returned by getOldVersionContentIds or passes a new list here.
     */
    public void setOldVersionContentIds(List<String> oldVersionContentIds) {
        this.oldVersionContentIds = oldVersionContentIds;
    }
}
