/*
 * A plain data record that ties a Task to user ids. It keeps ids for itself, the task and the
 * users on both sides, an embedded Task and Folder, and start, end and duration as text. It also
 * keeps status and priority, an optional file with metadata, a person, a submission time and a
 * list of TaskUpdate entries. It only stores values: no method parses, checks or derives anything,
 * and each setter keeps the reference it is given. Implementing Serializable lets it travel as an
 * Intent extra or through a Java object stream, which needs every nested object it holds at run
 * time to be serializable too.
 */
package com.telretro.telretro.Module.ClassCore.ClassTasks;

import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassUtilities.DateTime;
import com.telretro.telretro.Module.ClassUtilities.Identification;
import com.telretro.telretro.Module.ClassUtilities.MetaData;

import java.io.Serializable;
import java.util.List;

public class TaskAssigned implements Serializable {
    /**
     * Each id is a free string; nothing here makes taskId match task.getId() or checks that either
     * one is set.
     */
    String id;
    String taskId;
    Task task;
    String assignedToUserEntityProfileId;
    String assignedToUserProfileId;
    String assignedToUserAuthId;
    String assignedByUserAuthId;
    String baseDataNewsPostId;
    /**
     * Start, end and duration are kept as text, unlike the day, month and year date objects that
     * Task exposes; no format is enforced, so writers and readers must agree on one.
     */
    String startDateOfTask;
    String endDateOfTask;
    String durationOfTask;
    /**
     * Status and priority are unchecked strings; any value, null included, is stored.
     */
    String taskStatus;
    String taskPriority;
    Folder taskFolder;
    /**
     * The file fields, the metadata, the person and the submission time are filled only by the
     * longer constructor or their setters.
     */
    String fileURL;
    String fileType;
    List<MetaData> metaDataList;
    Identification person;
    DateTime taskSubmissionDatetime;
    /**
     * May be null because nothing creates an empty list, so callers must check before iterating or
     * adding.
     */
    List<TaskUpdate> taskUpdates;

    /**
     * Leaves every field null, since all fields are reference types; a record built this way needs
     * its setters called before use.
     */
    public TaskAssigned() {
    }

    /**
     * Fills the assignment fields and taskUpdates but leaves fileURL, fileType, metaDataList,
     * person and taskSubmissionDatetime null.
     */
    public TaskAssigned(String id, String taskId, Task task,
                        String assignedToUserEntityProfileId,
                        String assignedToUserProfileId,
                        String assignedToUserAuthId,
                        String assignedByUserAuthId,
                        String baseDataNewsPostId,
                        String startDateOfTask,
                        String endDateOfTask,
                        String durationOfTask,
                        String taskStatus,
                        String taskPriority,
                        Folder taskFolder,
                        List<TaskUpdate>taskUpdates) {

        this.id = id;
        this.taskId = taskId;
        this.task = task;
        this.assignedToUserEntityProfileId = assignedToUserEntityProfileId;
        this.assignedToUserProfileId = assignedToUserProfileId;
        this.assignedToUserAuthId = assignedToUserAuthId;
        this.assignedByUserAuthId = assignedByUserAuthId;
        this.baseDataNewsPostId = baseDataNewsPostId;
        this.startDateOfTask = startDateOfTask;
        this.endDateOfTask = endDateOfTask;
        this.durationOfTask = durationOfTask;
        this.taskStatus = taskStatus;
        this.taskPriority = taskPriority;
        this.taskFolder = taskFolder;
        this.taskUpdates = taskUpdates;
    }

    /**
     * Sets every field. Arguments are stored as given, so the lists passed in stay shared with the
     * caller, and later changes made through either reference show in both.
     */
    public TaskAssigned(String id,
                        String taskId,
                        Task task,
                        String assignedToUserEntityProfileId,
                        String assignedToUserProfileId,
                        String assignedToUserAuthId,
                        String assignedByUserAuthId,
                        String baseDataNewsPostId,
                        String startDateOfTask,
                        String endDateOfTask,
                        String durationOfTask,
                        String taskStatus,
                        String taskPriority,
                        Folder taskFolder,
                        String fileURL,
                        String fileType,
                        List<MetaData> metaDataList,
                        Identification person,
                        DateTime taskSubmissionDatetime,
                        List<TaskUpdate>taskUpdates) {

        this.id = id;
        this.taskId = taskId;
        this.task = task;
        this.assignedToUserEntityProfileId = assignedToUserEntityProfileId;
        this.assignedToUserProfileId = assignedToUserProfileId;
        this.assignedToUserAuthId = assignedToUserAuthId;
        this.assignedByUserAuthId = assignedByUserAuthId;
        this.baseDataNewsPostId = baseDataNewsPostId;
        this.startDateOfTask = startDateOfTask;
        this.endDateOfTask = endDateOfTask;
        this.durationOfTask = durationOfTask;
        this.taskStatus = taskStatus;
        this.taskPriority = taskPriority;
        this.taskFolder = taskFolder;
        this.fileURL = fileURL;
        this.fileType = fileType;
        this.metaDataList = metaDataList;
        this.person = person;
        this.taskSubmissionDatetime = taskSubmissionDatetime;
        this.taskUpdates = taskUpdates;
    }

    public String getFileURL() {
        return fileURL;
    }

    /**
     * Nothing links fileURL to fileType; either can be set without the other.
     */
    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public List<MetaData> getMetaDataList() {
        return metaDataList;
    }

    public void setMetaDataList(List<MetaData> metaDataList) {
        this.metaDataList = metaDataList;
    }

    public Identification getPerson() {
        return person;
    }

    public void setPerson(Identification person) {
        this.person = person;
    }

    public DateTime getTaskSubmissionDatetime() {
        return taskSubmissionDatetime;
    }

    public void setTaskSubmissionDatetime(DateTime taskSubmissionDatetime) {
        this.taskSubmissionDatetime = taskSubmissionDatetime;
    }

    public String getAssignedToUserEntityProfileId() {
        return assignedToUserEntityProfileId;
    }

    public void setAssignedToUserEntityProfileId(String assignedToUserEntityProfileId) {
        this.assignedToUserEntityProfileId = assignedToUserEntityProfileId;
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

    public String getBaseDataNewsPostId() {
        return baseDataNewsPostId;
    }

    public void setBaseDataNewsPostId(String baseDataNewsPostId) {
        this.baseDataNewsPostId = baseDataNewsPostId;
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

    /**
     * May be null, and may refer to a different task than getTaskId, since the two are set
     * independently.
     */
    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public String getAssignedToUserProfileId() {
        return assignedToUserProfileId;
    }

    public void setAssignedToUserProfileId(String assignedToUserProfileId) {
        this.assignedToUserProfileId = assignedToUserProfileId;
    }

    public String getStartDateOfTask() {
        return startDateOfTask;
    }

    public void setStartDateOfTask(String startDateOfTask) {
        this.startDateOfTask = startDateOfTask;
    }

    public String getEndDateOfTask() {
        return endDateOfTask;
    }

    public void setEndDateOfTask(String endDateOfTask) {
        this.endDateOfTask = endDateOfTask;
    }

    public String getDurationOfTask() {
        return durationOfTask;
    }

    public void setDurationOfTask(String durationOfTask) {
        this.durationOfTask = durationOfTask;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskPriority() {
        return taskPriority;
    }

    public void setTaskPriority(String taskPriority) {
        this.taskPriority = taskPriority;
    }

    public Folder getTaskFolder() {
        return taskFolder;
    }

    public void setTaskFolder(Folder taskFolder) {
        this.taskFolder = taskFolder;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this record.
     */
    public List<TaskUpdate> getTaskUpdates() {
        return taskUpdates;
    }

    /**
     * Replaces the reference without copying; passing null removes all updates from this record.
     */
    public void setTaskUpdates(List<TaskUpdate> taskUpdates) {
        this.taskUpdates = taskUpdates;
    }
}
