/*
 * Holds a form as a bean: getters and setters read and write the fields inherited from
 * QuestionPaper, plus three fields of its own that name the creator and the chat window. Nothing
 * here checks or derives a value. Each setter stores what it is given, and each getter returns the
 * stored reference.
 */
package com.telretro.telretro.Module.ClassCore.ClassAssessment;

import java.util.Date;
import java.util.List;

/**
 * A form (questionnaire or quiz) stored under planetForms/<id> and passed in intents under FORM.
 * It is a QuestionPaper: the title, description, type, version, questions and attempts are the
 * paper's own fields, which this class exposes as bean properties, plus who created it and in
 * which chat window. questionAttempts is kept index-aligned with questions.
 */
public class Form extends QuestionPaper {

    /**
     * Display name of the creator, kept beside creatorUserAuthId, which comes from QuestionPaper.
     */
    private String creatorUserName;
    private String creatorUserProfilePic;
    private String creatorChatWindowId;

    public Form() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The inherited fields Title, Description and Type are capitalized, but their accessors still
     * form the bean properties title, description and type.
     */
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * An int, so a form never given a version reads as 0.
     */
    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getFlavorId() {
        return flavorId;
    }

    public void setFlavorId(String flavorId) {
        this.flavorId = flavorId;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it changes the form's creation
     * time.
     */
    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatorUserAuthId() {
        return creatorUserAuthId;
    }

    public void setCreatorUserAuthId(String creatorUserAuthId) {
        this.creatorUserAuthId = creatorUserAuthId;
    }

    public String getCreatorUserName() {
        return creatorUserName;
    }

    public void setCreatorUserName(String creatorUserName) {
        this.creatorUserName = creatorUserName;
    }

    public String getCreatorUserProfilePic() {
        return creatorUserProfilePic;
    }

    public void setCreatorUserProfilePic(String creatorUserProfilePic) {
        this.creatorUserProfilePic = creatorUserProfilePic;
    }

    public String getCreatorChatWindowId() {
        return creatorChatWindowId;
    }

    public void setCreatorChatWindowId(String creatorChatWindowId) {
        this.creatorChatWindowId = creatorChatWindowId;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * Replaces only questions and leaves questionAttempts on its old list, so callers must set
     * both to keep their lengths and order matched.
     */
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public List<QuestionAttempt> getQuestionAttempts() {
        return questionAttempts;
    }

    public void setQuestionAttempts(List<QuestionAttempt> questionAttempts) {
        this.questionAttempts = questionAttempts;
    }
}
