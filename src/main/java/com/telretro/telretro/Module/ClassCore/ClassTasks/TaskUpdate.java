/*
 * A data record for one update on a task. It holds its own id, the ids of a task and of a task
 * assignment, who made the update and when, and the update text. It also holds relative and
 * percentage marks as integers, a received comment with a profile id, and an optional attached
 * PskFile. It only stores values; marks and dates are neither checked nor computed here. Being
 * Serializable, it can travel inside TaskAssigned's update list through Java serialization, which
 * also needs the attached PskFile to be serializable.
 */
package com.telretro.telretro.Module.ClassCore.ClassTasks;

import com.telretro.telretro.Module.ClassCore.ClassFile.PskFile;

import java.io.Serializable;

public class TaskUpdate implements Serializable {
    String id;
    String taskId;
    /**
     * Holds only an id string; no TaskAssigned object is looked up or kept here.
     */
    String taskAssignedId;
    String updatedByUserId;
    String updateText;
    /**
     * The date is kept as text with no format enforced.
     */
    String updatedOnDate;
    /**
     * Both marks default to 0 under the no-arg constructor, so 0 cannot tell an unmarked update
     * from one scored zero; no range is enforced, so a percentage of 150 or -5 is stored as given.
     */
    int relativeMarksReceived;
    int percentageMarksReceived;
    String commentReceived;
    String commentReceivedByUserProfileId;
    /**
     * Null when no file is attached; no method here checks it.
     */
    PskFile pskFileAttached;

    public TaskUpdate() {
    }

    /**
     * Stores every argument as given; nothing derives the percentage from the relative mark or
     * checks that the two agree.
     */
    public TaskUpdate(String id,
                      String taskId,
                      String taskAssignedId,
                      String updatedByUserId,
                      String updateText,
                      String updatedOnDate,
                      int relativeMarksReceived,
                      int percentageMarksReceived,
                      String commentReceived,
                      String commentReceivedByUserProfileId,
                      PskFile pskFileAttached) {

        this.id = id;
        this.taskId = taskId;
        this.taskAssignedId = taskAssignedId;
        this.updatedByUserId = updatedByUserId;
        this.updateText = updateText;
        this.updatedOnDate = updatedOnDate;
        this.relativeMarksReceived = relativeMarksReceived;
        this.percentageMarksReceived = percentageMarksReceived;
        this.commentReceived = commentReceived;
        this.commentReceivedByUserProfileId = commentReceivedByUserProfileId;
        this.pskFileAttached = pskFileAttached;
    }

    public int getRelativeMarksReceived() {
        return relativeMarksReceived;
    }

    /**
     * Accepts any int, including negative values.
     */
    public void setRelativeMarksReceived(int relativeMarksReceived) {
        this.relativeMarksReceived = relativeMarksReceived;
    }

    public int getPercentageMarksReceived() {
        return percentageMarksReceived;
    }

    public void setPercentageMarksReceived(int percentageMarksReceived) {
        this.percentageMarksReceived = percentageMarksReceived;
    }

    public String getCommentReceived() {
        return commentReceived;
    }

    /**
     * The comment and its profile id are set separately, so one can be present without the other.
     */
    public void setCommentReceived(String commentReceived) {
        this.commentReceived = commentReceived;
    }

    public String getCommentReceivedByUserProfileId() {
        return commentReceivedByUserProfileId;
    }

    public void setCommentReceivedByUserProfileId(String commentReceivedByUserProfileId) {
        this.commentReceivedByUserProfileId = commentReceivedByUserProfileId;
    }


    public String getTaskAssignedId() {
        return taskAssignedId;
    }

    public void setTaskAssignedId(String taskAssignedId) {
        this.taskAssignedId = taskAssignedId;
    }

    public PskFile getPskFileAttached() {
        return pskFileAttached;
    }

    public void setPskFileAttached(PskFile pskFileAttached) {
        this.pskFileAttached = pskFileAttached;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUpdatedByUserId() {
        return updatedByUserId;
    }

    public void setUpdatedByUserId(String updatedByUserId) {
        this.updatedByUserId = updatedByUserId;
    }

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public String getUpdatedOnDate() {
        return updatedOnDate;
    }

    public void setUpdatedOnDate(String updatedOnDate) {
        this.updatedOnDate = updatedOnDate;
    }
}
