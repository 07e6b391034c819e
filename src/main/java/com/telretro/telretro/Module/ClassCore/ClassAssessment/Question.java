/*
 * Describes one question and its expected answer as a bean of twelve fields, each with a plain
 * getter and setter. Which answer field matters depends on questionType, a free string that
 * nothing here checks against the four values listed for it. The unused answer fields keep their
 * defaults.
 */
package com.telretro.telretro.Module.ClassCore.ClassAssessment;

import java.io.Serializable;
import java.util.List;

/**
 * A question. questionType is "MULTIPLE CHOICE", "SINGLE ANSWER", "SUBJECTIVE" or "TRUE OR FALSE";
 * the right answer is rightAnswerText (single answer), rightAnswer (true/false) or the options
 * marked givenIsRight (multiple choice). userName, userRoleTitle and userProfilePic describe its author.
 */
public class Question implements Serializable {

    private String id;
    private String questionTitle;
    private String questionDescription;
    private String questionPic;
    private String questionType;
    private String rightAnswerText;
    /**
     * A primitive that defaults to false, so a true-or-false question never set reads as having
     * the answer false. For the other types it stays false and means nothing.
     */
    private boolean rightAnswer;
    /**
     * Null on a new Question until set. The list is stored and returned by reference, so editing
     * it edits the question.
     */
    private List<QuestionAnswerOption> answerOptions;
    /**
     * Copied author details; nothing here ties them to the author's profile, so they keep the
     * values they were set with.
     */
    private String userName;
    private String userRoleTitle;
    private String userProfilePic;
    /**
     * Creation date held as text, unlike Form's Date createdOn; nothing here parses it.
     */
    private String dateOfCreation;

    public Question() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionDescription() {
        return questionDescription;
    }

    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
    }

    public String getQuestionPic() {
        return questionPic;
    }

    public void setQuestionPic(String questionPic) {
        this.questionPic = questionPic;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getRightAnswerText() {
        return rightAnswerText;
    }

    public void setRightAnswerText(String rightAnswerText) {
        this.rightAnswerText = rightAnswerText;
    }

    /**
     * Boolean getter named with is, so the bean property is rightAnswer.
     */
    public boolean isRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(boolean rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public List<QuestionAnswerOption> getAnswerOptions() {
        return answerOptions;
    }

    public void setAnswerOptions(List<QuestionAnswerOption> answerOptions) {
        this.answerOptions = answerOptions;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRoleTitle() {
        return userRoleTitle;
    }

    public void setUserRoleTitle(String userRoleTitle) {
        this.userRoleTitle = userRoleTitle;
    }

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public void setUserProfilePic(String userProfilePic) {
        this.userProfilePic = userProfilePic;
    }

    public String getDateOfCreation() {
        return dateOfCreation;
    }

    public void setDateOfCreation(String dateOfCreation) {
        this.dateOfCreation = dateOfCreation;
    }
}
