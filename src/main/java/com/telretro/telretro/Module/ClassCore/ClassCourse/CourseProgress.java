/*
 * Holds one progress record: the course, content item and user auth id it belongs to, a free-form
 * state string and an integer percentage. It also carries the uploaded PskFile, question attempt,
 * question-paper attempt and assigned tasks tied to that content. It implements Serializable, so
 * Java serialization succeeds only when each non-null referenced object and list is serializable
 * too. The no-argument constructor and the matching getter and setter pairs suit code that creates
 * the object first and fills its fields afterwards.
 */
package com.telretro.telretro.Module.ClassCore.ClassCourse;

import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAttempt;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionPaperAttempt;
import com.telretro.telretro.Module.ClassCore.ClassFile.PskFile;
import com.telretro.telretro.Module.ClassCore.ClassTasks.TaskAssigned;

import java.io.Serializable;
import java.util.List;

public class CourseProgress implements Serializable {

    String id;
    String courseId;
    String courseContentId;
    String userAuthId;
    /**
     * Any string is accepted, and nothing here limits it to a fixed set of states.
     */
    String contentProgressState;
    /**
     * A plain int with no range check, so values outside 0 to 100 are stored as given. It is 0
     * until set.
     */
    int contentProgressPercentage;
    PskFile contentPskFileUpload;
    QuestionAttempt questionAttempt;
    QuestionPaperAttempt questionPaperAttempt;
    /**
     * Read and replaced by reference, so a caller that edits the list returned by getTaskAssigns
     * changes this record.
     */
    List<TaskAssigned> taskAssigns;

    /**
     * Leaves every reference null and the percentage at 0.
     */
    public CourseProgress(){ }

    /**
     * Stores each argument as passed, with no copying or validation.
     */
    public CourseProgress(String id, String courseId, String courseContentId, String userAuthId, String contentProgressState, int contentProgressPercentage, PskFile contentPskFileUpload, QuestionAttempt questionAttempt, QuestionPaperAttempt questionPaperAttempt, List<TaskAssigned> taskAssigns) {
        this.id = id;
        this.courseId = courseId;
        this.courseContentId = courseContentId;
        this.userAuthId = userAuthId;
        this.contentProgressState = contentProgressState;
        this.contentProgressPercentage = contentProgressPercentage;
        this.contentPskFileUpload = contentPskFileUpload;
        this.questionAttempt = questionAttempt;
        this.questionPaperAttempt = questionPaperAttempt;
        this.taskAssigns = taskAssigns;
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

    public String getCourseContentId() {
        return courseContentId;
    }

    public void setCourseContentId(String courseContentId) {
        this.courseContentId = courseContentId;
    }

    public String getUserAuthId() {
        return userAuthId;
    }

    public void setUserAuthId(String userAuthId) {
        this.userAuthId = userAuthId;
    }

    public String getContentProgressState() {
        return contentProgressState;
    }

    public void setContentProgressState(String contentProgressState) {
        this.contentProgressState = contentProgressState;
    }

    public int getContentProgressPercentage() {
        return contentProgressPercentage;
    }

    public void setContentProgressPercentage(int contentProgressPercentage) {
        this.contentProgressPercentage = contentProgressPercentage;
    }

    public PskFile getContentPskFileUpload() {
        return contentPskFileUpload;
    }

    public void setContentPskFileUpload(PskFile contentPskFileUpload) {
        this.contentPskFileUpload = contentPskFileUpload;
    }

    public QuestionAttempt getQuestionAttempt() {
        return questionAttempt;
    }

    public void setQuestionAttempt(QuestionAttempt questionAttempt) {
        this.questionAttempt = questionAttempt;
    }

    public QuestionPaperAttempt getQuestionPaperAttempt() {
        return questionPaperAttempt;
    }

    public void setQuestionPaperAttempt(QuestionPaperAttempt questionPaperAttempt) {
        this.questionPaperAttempt = questionPaperAttempt;
    }

    public List<TaskAssigned> getTaskAssigns() {
        return taskAssigns;
    }

    public void setTaskAssigns(List<TaskAssigned> taskAssigns) {
        this.taskAssigns = taskAssigns;
    }
}
