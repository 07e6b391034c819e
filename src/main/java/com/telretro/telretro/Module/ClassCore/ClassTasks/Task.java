/*
 * Holds the data of one task as a serializable bean: ids linking it to its creator, parent and
 * child tasks and other records, chat windows, schedule, submission rules, marks limits, and lists
 * of updates and assignments. Values come in through the empty constructor followed by setters, or
 * through one of two all-field constructors, and go out through the matching getters. No method
 * reads one field to work out another. Every value is stored by plain assignment with no check,
 * conversion or copy, so lists and the DateTime, Role and Folder objects stay shared with whoever
 * passed them in. The fields have package access, so classes in this package can read and change
 * them without the accessors.
 */
package com.telretro.telretro.Module.ClassCore.ClassTasks;

import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUtilities.DateTime;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization can write a Task only if every non-null field value is serializable too,
 * including the Role, Folder, DateTime, TaskUpdate and TaskAssigned objects and the list
 * implementations; otherwise writing throws NotSerializableException. No serialVersionUID is
 * declared, so the runtime computes one from the class's members, and changing fields or methods
 * changes it; streams written before such a change then fail to read with InvalidClassException.
 */
public class Task implements Serializable {
    String id;
    /**
     * Links to other tasks are kept only as id strings. Nothing here checks that a parent lists
     * this task among its children, or that child ids are unique or non-null.
     */
    String parentTaskId;
    List<String> childTaskIds;
    /**
     * The three creator ids are set separately, and none is derived from another.
     */
    String createdByUserAuthId;
    String createdByUserProfileId;
    String createdByEntityUserProfileId;
    String baseDataNewsPostId;

    String taskChatWindowId;

    String taskAccessType;

    String taskTitle;
    String taskDescription;
    String taskType;
    String taskImage;

    String taskCategory;
    /**
     * The tracker value and its update time are plain strings. This class never parses them, so
     * any number or timestamp format belongs to the code that writes and reads them, and setting
     * one does not touch the other.
     */
    String trackerValue;
    String trackerUpdateTime;

    String taskQuestionId;
    String taskQuestionPaperId;
    /**
     * Each linked record here is kept as an id plus a separate name. Changing an id does not
     * update its name, so a caller that switches, say, taskCourseId must also set taskCourseName
     * to keep the pair in step.
     */
    String taskProjectId;
    String taskProjectName;
    String taskCourseId;
    String taskCourseName;
    String taskCareerId;
    String taskCareerName;
    String taskEventId;
    String taskEventName;
    String taskEntityId;
    String taskEntityName;

    String taskCourseContentId;
    String taskCourseContentName;
    String taskDegreeId;
    String taskDegreeName;


    String taskRoleChatWindowId;
    /**
     * Despite its name, this field holds a whole Role object, not an id string. It is shared by
     * reference and must be serializable for the Task to serialize.
     */
    Role taskEntityRoleId;






    /**
     * The start date, end date and duration are stored independently. The duration string is not
     * computed from the two dates, and nothing checks that start comes before end.
     */
    DateTime startDateOfTask;
    DateTime endDateOfTask;
    String durationOfTask;
    String taskStatus;

    String taskPriority;
    String taskFlavor;
    Folder taskFolder;

    /**
     * The submission window has its own from and till times, separate from the task's start and
     * end. No code orders the two ends or ties them to the task dates.
     */
    DateTime allowSubmissionFromStartDateTime;
    DateTime allowSubmissionTillEndDateTime;
    String taskPrivacyMode;
    /**
     * These flags are false after the no-argument constructor until a setter changes them.
     */
    boolean allowLateSubmission;
    boolean autoNotifyAllOnAnyUpdate;
    boolean sendAlertForLateSubmission;
    /**
     * Both maximums are plain ints with no range check. They stay 0 after the no-argument
     * constructor unless set, so code that divides by them meets 0 in that case.
     */
    int relativeMarksMax;
    int percentageMarksMax;

    /**
     * Only the 52-argument constructor and setCreatorChatWindowId give this a value. The
     * 51-argument and no-argument constructors leave it null.
     */
    String creatorChatWindowId;

    /**
     * Both lists are kept as passed, with no copy, and may be null. Changes made through the
     * caller's reference or through a getter's result appear in this Task.
     */
    List<TaskUpdate> taskUpdates;
    List<TaskAssigned> taskAssignments;

    /**
     * Leaves every reference field null, every boolean false and every int 0, so a Task built this
     * way is filled in through the setters afterwards.
     */
    public Task(){

    }

    /**
     * Copies 51 arguments into the fields of the same names. It skips creatorChatWindowId, which
     * therefore stays null; the 52-argument constructor or setCreatorChatWindowId is needed to set
     * it.
     */
    public Task(String id, String parentTaskId, List<String> childTaskIds, String createdByUserAuthId, String createdByUserProfileId, String createdByEntityUserProfileId, String baseDataNewsPostId, String taskChatWindowId, String taskAccessType, String taskTitle, String taskDescription, String taskType, String taskImage, String taskCategory, String trackerValue, String trackerUpdateTime, String taskQuestionId, String taskQuestionPaperId, String taskProjectId, String taskProjectName, String taskCourseId, String taskCourseName, String taskCareerId, String taskCareerName, String taskEventId, String taskEventName, String taskEntityId, String taskEntityName, String taskCourseContentId, String taskCourseContentName, String taskDegreeId, String taskDegreeName, String taskRoleChatWindowId, Role taskEntityRoleId, DateTime startDateOfTask, DateTime endDateOfTask, String durationOfTask, String taskStatus, String taskPriority, String taskFlavor, Folder taskFolder, DateTime allowSubmissionFromStartDateTime, DateTime allowSubmissionTillEndDateTime, String taskPrivacyMode, boolean allowLateSubmission, boolean autoNotifyAllOnAnyUpdate, boolean sendAlertForLateSubmission, int relativeMarksMax, int percentageMarksMax, List<TaskUpdate> taskUpdates, List<TaskAssigned> taskAssignments) {
        this.id = id;
        this.parentTaskId=parentTaskId;
        this.childTaskIds=childTaskIds;
        this.createdByUserAuthId = createdByUserAuthId;
        this.createdByUserProfileId = createdByUserProfileId;
        this.createdByEntityUserProfileId = createdByEntityUserProfileId;
        this.baseDataNewsPostId=baseDataNewsPostId;

        this.taskChatWindowId=taskChatWindowId;
        this.taskAccessType=taskAccessType;

        this.taskTitle = taskTitle;
        this.taskDescription = taskDescription;
        this.taskType = taskType;
        this.taskImage = taskImage;

        this.taskCategory=taskCategory;
        this.trackerValue=trackerValue;
        this.trackerUpdateTime=trackerUpdateTime;

        this.taskQuestionId=taskQuestionId;
        this.taskQuestionPaperId=taskQuestionPaperId;

        this.taskProjectId = taskProjectId;
        this.taskProjectName=taskProjectName;
        this.taskCourseId = taskCourseId;
        this.taskCourseName=taskCourseName;
        this.taskCareerId = taskCareerId;
        this.taskCareerName=taskCareerName;

        this.taskEventId = taskEventId;
        this.taskEventName=taskEventName;
        this.taskEntityId = taskEntityId;
        this.taskEntityName=taskEntityName;

        this.taskCourseContentId=taskCourseContentId;
        this.taskCourseContentName=taskCourseContentName;
        this.taskDegreeId=taskDegreeId;
        this.taskDegreeName=taskDegreeName;


        this.taskRoleChatWindowId = taskRoleChatWindowId;
        this.taskEntityRoleId=taskEntityRoleId;

        this.startDateOfTask = startDateOfTask;
        this.endDateOfTask = endDateOfTask;
        this.durationOfTask = durationOfTask;

        this.taskStatus = taskStatus;
        this.taskPriority = taskPriority;
        this.taskFlavor = taskFlavor;
        this.taskFolder=taskFolder;

        this.allowSubmissionFromStartDateTime=allowSubmissionFromStartDateTime;
        this.allowSubmissionTillEndDateTime=allowSubmissionTillEndDateTime;
        this.taskPrivacyMode=taskPrivacyMode;

        this.allowLateSubmission = allowLateSubmission;
        this.autoNotifyAllOnAnyUpdate = autoNotifyAllOnAnyUpdate;
        this.sendAlertForLateSubmission = sendAlertForLateSubmission;

        this.relativeMarksMax = relativeMarksMax;
        this.percentageMarksMax = percentageMarksMax;
        this.taskUpdates = taskUpdates;
        this.taskAssignments = taskAssignments;
    }

    /**
     * Takes the same arguments as the 51-argument constructor, with creatorChatWindowId inserted
     * seventh, between createdByEntityUserProfileId and baseDataNewsPostId. The neighbours are all
     * Strings, so the compiler cannot catch a misplaced value. For example, a caller that puts the
     * chat id after the news post id instead of before it stores the news post id in
     * creatorChatWindowId and the chat id in baseDataNewsPostId.
     */
    public Task(String id, String parentTaskId, List<String> childTaskIds, String createdByUserAuthId, String createdByUserProfileId, String createdByEntityUserProfileId, String creatorChatWindowId, String baseDataNewsPostId, String taskChatWindowId, String taskAccessType, String taskTitle, String taskDescription, String taskType, String taskImage, String taskCategory, String trackerValue, String trackerUpdateTime, String taskQuestionId, String taskQuestionPaperId, String taskProjectId, String taskProjectName, String taskCourseId, String taskCourseName, String taskCareerId, String taskCareerName, String taskEventId, String taskEventName, String taskEntityId, String taskEntityName, String taskCourseContentId, String taskCourseContentName, String taskDegreeId, String taskDegreeName, String taskRoleChatWindowId, Role taskEntityRoleId, DateTime startDateOfTask, DateTime endDateOfTask, String durationOfTask, String taskStatus, String taskPriority, String taskFlavor, Folder taskFolder, DateTime allowSubmissionFromStartDateTime, DateTime allowSubmissionTillEndDateTime, String taskPrivacyMode, boolean allowLateSubmission, boolean autoNotifyAllOnAnyUpdate, boolean sendAlertForLateSubmission, int relativeMarksMax, int percentageMarksMax, List<TaskUpdate> taskUpdates, List<TaskAssigned> taskAssignments) {
        this.id = id;
        this.parentTaskId=parentTaskId;
        this.childTaskIds=childTaskIds;
        this.createdByUserAuthId = createdByUserAuthId;
        this.createdByUserProfileId = createdByUserProfileId;
        this.createdByEntityUserProfileId = createdByEntityUserProfileId;
        // This assignment is the only step that differs from the 51-argument constructor.
        this.creatorChatWindowId = creatorChatWindowId;
        this.baseDataNewsPostId=baseDataNewsPostId;

        this.taskChatWindowId=taskChatWindowId;
        this.taskAccessType=taskAccessType;

        this.taskTitle = taskTitle;
        this.taskDescription = taskDescription;
        this.taskType = taskType;
        this.taskImage = taskImage;

        this.taskCategory=taskCategory;
        this.trackerValue=trackerValue;
        this.trackerUpdateTime=trackerUpdateTime;

        this.taskQuestionId=taskQuestionId;
        this.taskQuestionPaperId=taskQuestionPaperId;

        this.taskProjectId = taskProjectId;
        this.taskProjectName=taskProjectName;
        this.taskCourseId = taskCourseId;
        this.taskCourseName=taskCourseName;
        this.taskCareerId = taskCareerId;
        this.taskCareerName=taskCareerName;

        this.taskEventId = taskEventId;
        this.taskEventName=taskEventName;
        this.taskEntityId = taskEntityId;
        this.taskEntityName=taskEntityName;

        this.taskCourseContentId=taskCourseContentId;
        this.taskCourseContentName=taskCourseContentName;
        this.taskDegreeId=taskDegreeId;
        this.taskDegreeName=taskDegreeName;

        this.taskRoleChatWindowId = taskRoleChatWindowId;
        this.taskEntityRoleId=taskEntityRoleId;

        this.startDateOfTask = startDateOfTask;
        this.endDateOfTask = endDateOfTask;
        this.durationOfTask = durationOfTask;

        this.taskStatus = taskStatus;
        this.taskPriority = taskPriority;
        this.taskFlavor = taskFlavor;
        this.taskFolder=taskFolder;

        this.allowSubmissionFromStartDateTime=allowSubmissionFromStartDateTime;
        this.allowSubmissionTillEndDateTime=allowSubmissionTillEndDateTime;
        this.taskPrivacyMode=taskPrivacyMode;

        this.allowLateSubmission = allowLateSubmission;
        this.autoNotifyAllOnAnyUpdate = autoNotifyAllOnAnyUpdate;
        this.sendAlertForLateSubmission = sendAlertForLateSubmission;

        this.relativeMarksMax = relativeMarksMax;
        this.percentageMarksMax = percentageMarksMax;
        this.taskUpdates = taskUpdates;
        this.taskAssignments = taskAssignments;
    }

    /**
     * Returns null for a Task built with the no-argument or 51-argument constructor until the
     * setter is called.
     */
    public String getCreatorChatWindowId() {
        return creatorChatWindowId;
    }

    public void setCreatorChatWindowId(String creatorChatWindowId) {
        this.creatorChatWindowId = creatorChatWindowId;
    }

    public String getTaskFlavor() {
        return taskFlavor;
    }

    public void setTaskFlavor(String taskFlavor) {
        this.taskFlavor = taskFlavor;
    }

    public String getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(String parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    /**
     * Returns the stored list itself, or null. Adding or removing ids through the result changes
     * this Task's child links directly.
     */
    public List<String> getChildTaskIds() {
        return childTaskIds;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list are seen by
     * this Task.
     */
    public void setChildTaskIds(List<String> childTaskIds) {
        this.childTaskIds = childTaskIds;
    }

    public String getTaskCategory() {
        return taskCategory;
    }

    public void setTaskCategory(String taskCategory) {
        this.taskCategory = taskCategory;
    }

    public String getTrackerValue() {
        return trackerValue;
    }

    public void setTrackerValue(String trackerValue) {
        this.trackerValue = trackerValue;
    }

    public String getTrackerUpdateTime() {
        return trackerUpdateTime;
    }

    /**
     * Stores the time as given. It is not set automatically when setTrackerValue changes the
     * value.
     */
    public void setTrackerUpdateTime(String trackerUpdateTime) {
        this.trackerUpdateTime = trackerUpdateTime;
    }

    public String getTaskCourseContentId() {
        return taskCourseContentId;
    }

    public void setTaskCourseContentId(String taskCourseContentId) {
        this.taskCourseContentId = taskCourseContentId;
    }

    public String getTaskCourseContentName() {
        return taskCourseContentName;
    }

    public void setTaskCourseContentName(String taskCourseContentName) {
        this.taskCourseContentName = taskCourseContentName;
    }

    public String getTaskDegreeId() {
        return taskDegreeId;
    }

    public void setTaskDegreeId(String taskDegreeId) {
        this.taskDegreeId = taskDegreeId;
    }

    public String getTaskDegreeName() {
        return taskDegreeName;
    }

    public void setTaskDegreeName(String taskDegreeName) {
        this.taskDegreeName = taskDegreeName;
    }

    public String getTaskRoleChatWindowId() {
        return taskRoleChatWindowId;
    }

    public void setTaskRoleChatWindowId(String taskRoleChatWindowId) {
        this.taskRoleChatWindowId = taskRoleChatWindowId;
    }

    public String getTaskAccessType() {
        return taskAccessType;
    }

    public void setTaskAccessType(String taskAccessType) {
        this.taskAccessType = taskAccessType;
    }

    public String getTaskProjectName() {
        return taskProjectName;
    }

    public void setTaskProjectName(String taskProjectName) {
        this.taskProjectName = taskProjectName;
    }

    public String getTaskCourseName() {
        return taskCourseName;
    }

    public void setTaskCourseName(String taskCourseName) {
        this.taskCourseName = taskCourseName;
    }

    public String getTaskCareerName() {
        return taskCareerName;
    }

    public void setTaskCareerName(String taskCareerName) {
        this.taskCareerName = taskCareerName;
    }

    public String getTaskEventName() {
        return taskEventName;
    }

    public void setTaskEventName(String taskEventName) {
        this.taskEventName = taskEventName;
    }

    public String getTaskEntityName() {
        return taskEntityName;
    }

    public void setTaskEntityName(String taskEntityName) {
        this.taskEntityName = taskEntityName;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

    public String getBaseDataNewsPostId() {
        return baseDataNewsPostId;
    }

    public void setBaseDataNewsPostId(String baseDataNewsPostId) {
        this.baseDataNewsPostId = baseDataNewsPostId;
    }

    /**
     * Task does not override equals or hashCode, so two Tasks with the same id are still different
     * objects to sets and maps; compare ids explicitly to match tasks.
     */
    public String getId() {
        return id;
    }

    /**
     * The id can be replaced at any time, like every other field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedByUserAuthId() {
        return createdByUserAuthId;
    }

    public void setCreatedByUserAuthId(String createdByUserAuthId) {
        this.createdByUserAuthId = createdByUserAuthId;
    }

    public String getCreatedByUserProfileId() {
        return createdByUserProfileId;
    }

    public void setCreatedByUserProfileId(String createdByUserProfileId) {
        this.createdByUserProfileId = createdByUserProfileId;
    }

    public String getCreatedByEntityUserProfileId() {
        return createdByEntityUserProfileId;
    }

    public void setCreatedByEntityUserProfileId(String createdByEntityUserProfileId) {
        this.createdByEntityUserProfileId = createdByEntityUserProfileId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskQuestionId() {
        return taskQuestionId;
    }

    public void setTaskQuestionId(String taskQuestionId) {
        this.taskQuestionId = taskQuestionId;
    }

    public String getTaskQuestionPaperId() {
        return taskQuestionPaperId;
    }

    public void setTaskQuestionPaperId(String taskQuestionPaperId) {
        this.taskQuestionPaperId = taskQuestionPaperId;
    }

    public String getTaskProjectId() {
        return taskProjectId;
    }

    public void setTaskProjectId(String taskProjectId) {
        this.taskProjectId = taskProjectId;
    }

    public String getTaskCourseId() {
        return taskCourseId;
    }

    public void setTaskCourseId(String taskCourseId) {
        this.taskCourseId = taskCourseId;
    }

    public String getTaskCareerId() {
        return taskCareerId;
    }

    public void setTaskCareerId(String taskCareerId) {
        this.taskCareerId = taskCareerId;
    }

    public String getTaskEventId() {
        return taskEventId;
    }

    public void setTaskEventId(String taskEventId) {
        this.taskEventId = taskEventId;
    }

    public String getTaskEntityId() {
        return taskEntityId;
    }

    public void setTaskEntityId(String taskEntityId) {
        this.taskEntityId = taskEntityId;
    }

    /**
     * Returns the Role object itself, not an id string, despite the name.
     */
    public Role getTaskEntityRoleId() {
        return taskEntityRoleId;
    }

    public void setTaskEntityRoleId(Role taskEntityRoleId) {
        this.taskEntityRoleId = taskEntityRoleId;
    }

    public String getTaskChatWindowId() {
        return taskChatWindowId;
    }

    public void setTaskChatWindowId(String taskChatWindowId) {
        this.taskChatWindowId = taskChatWindowId;
    }

    /**
     * Returns the stored DateTime without copying it, so the caller and this Task share one
     * object.
     */
    public DateTime getStartDateOfTask() {
        return startDateOfTask;
    }

    public void setStartDateOfTask(DateTime startDateOfTask) {
        this.startDateOfTask = startDateOfTask;
    }

    public DateTime getEndDateOfTask() {
        return endDateOfTask;
    }

    public void setEndDateOfTask(DateTime endDateOfTask) {
        this.endDateOfTask = endDateOfTask;
    }

    /**
     * The two submission-window setters sit apart from their getters further down. Each assigns
     * its time without comparing it to the other end of the window.
     */
    public void setAllowSubmissionFromStartDateTime(DateTime allowSubmissionFromStartDateTime) {
        this.allowSubmissionFromStartDateTime = allowSubmissionFromStartDateTime;
    }

    public void setAllowSubmissionTillEndDateTime(DateTime allowSubmissionTillEndDateTime) {
        this.allowSubmissionTillEndDateTime = allowSubmissionTillEndDateTime;
    }

    public String getDurationOfTask() {
        return durationOfTask;
    }

    /**
     * The duration is free text, set apart from the start and end dates; setting new dates does
     * not refresh it.
     */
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

    /**
     * Stores the Folder reference as given, so the Task and the caller share one Folder object.
     */
    public void setTaskFolder(Folder taskFolder) {
        this.taskFolder = taskFolder;
    }

    public DateTime getAllowSubmissionFromStartDateTime() {
        return allowSubmissionFromStartDateTime;
    }

    public DateTime getAllowSubmissionTillEndDateTime() {
        return allowSubmissionTillEndDateTime;
    }


    public String getTaskPrivacyMode() {
        return taskPrivacyMode;
    }

    public void setTaskPrivacyMode(String taskPrivacyMode) {
        this.taskPrivacyMode = taskPrivacyMode;
    }

    /**
     * Boolean getters use the is prefix, so JavaBeans-style tools see this property as
     * allowLateSubmission.
     */
    public boolean isAllowLateSubmission() {
        return allowLateSubmission;
    }

    public void setAllowLateSubmission(boolean allowLateSubmission) {
        this.allowLateSubmission = allowLateSubmission;
    }

    public boolean isAutoNotifyAllOnAnyUpdate() {
        return autoNotifyAllOnAnyUpdate;
    }

    public void setAutoNotifyAllOnAnyUpdate(boolean autoNotifyAllOnAnyUpdate) {
        this.autoNotifyAllOnAnyUpdate = autoNotifyAllOnAnyUpdate;
    }

    public boolean isSendAlertForLateSubmission() {
        return sendAlertForLateSubmission;
    }

    public void setSendAlertForLateSubmission(boolean sendAlertForLateSubmission) {
        this.sendAlertForLateSubmission = sendAlertForLateSubmission;
    }

    public int getRelativeMarksMax() {
        return relativeMarksMax;
    }

    /**
     * Accepts any int, including zero or negative values, without a check.
     */
    public void setRelativeMarksMax(int relativeMarksMax) {
        this.relativeMarksMax = relativeMarksMax;
    }

    public int getPercentageMarksMax() {
        return percentageMarksMax;
    }

    /**
     * Stored as given with no check against 100 or against relativeMarksMax.
     */
    public void setPercentageMarksMax(int percentageMarksMax) {
        this.percentageMarksMax = percentageMarksMax;
    }

    /**
     * Returns the live list, which is null on a Task made with the no-argument constructor until
     * setTaskUpdates is called.
     */
    public List<TaskUpdate> getTaskUpdates() {
        return taskUpdates;
    }

    public void setTaskUpdates(List<TaskUpdate> taskUpdates) {
        this.taskUpdates = taskUpdates;
    }

    public List<TaskAssigned> getTaskAssignments() {
        return taskAssignments;
    }

    /**
     * Replaces the whole list reference. The previous list is no longer held by this Task but is
     * left unchanged for anyone else holding it.
     */
    public void setTaskAssignments(List<TaskAssigned> taskAssignments) {
        this.taskAssignments = taskAssignments;
    }


}
