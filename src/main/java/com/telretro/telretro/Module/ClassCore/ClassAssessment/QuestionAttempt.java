/*
 * Serializable record of one user's answer to one question, with an empty constructor, an
 * all-fields constructor and a getter and setter per field. Nothing here checks or computes
 * anything; callers decide which answer fields to fill and what result holds.
 */
package com.telretro.telretro.Module.ClassCore.ClassAssessment;

import java.io.Serializable;
import java.util.List;

public class QuestionAttempt implements Serializable {

    String id;

    String userAuthId;

 String questionId;
 /**
  * Selected options, a free-text answer, a boolean answer and a subjective text answer sit side by
  * side, and nothing here ties which are set to any question type.
  */
 List<QuestionAnswerOption> givenOptions;
 String givenAnswerText;
 boolean givenAnswer;
 String givenAnswerTextSubjective;
 /**
  * Stays 0 unless a constructor argument or setResult supplies it.
  */
 int result;

    /**
     * Leaves every reference field null, givenAnswer false and result 0 until setters fill them.
     */
    public QuestionAttempt() {
    }

    public QuestionAttempt(String id, String userAuthId, String questionId, List<QuestionAnswerOption> givenOptions, String givenAnswerText, boolean givenAnswer, String givenAnswerTextSubjective, int result) {
        this.id = id;
        this.userAuthId = userAuthId;
        this.questionId = questionId;
        // Keeps the caller's list itself, not a copy, and getGivenOptions returns that same list,
        // so changes on either side show in both.
        this.givenOptions = givenOptions;
        this.givenAnswerText = givenAnswerText;
        this.givenAnswer = givenAnswer;
        this.givenAnswerTextSubjective = givenAnswerTextSubjective;
        this.result = result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserAuthId() {
        return userAuthId;
    }

    public void setUserAuthId(String userAuthId) {
        this.userAuthId = userAuthId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public List<QuestionAnswerOption> getGivenOptions() {
        return givenOptions;
    }

    public void setGivenOptions(List<QuestionAnswerOption> givenOptions) {
        this.givenOptions = givenOptions;
    }

    public String getGivenAnswerText() {
        return givenAnswerText;
    }

    public void setGivenAnswerText(String givenAnswerText) {
        this.givenAnswerText = givenAnswerText;
    }

    public boolean isGivenAnswer() {
        return givenAnswer;
    }

    public void setGivenAnswer(boolean givenAnswer) {
        this.givenAnswer = givenAnswer;
    }

    public String getGivenAnswerTextSubjective() {
        return givenAnswerTextSubjective;
    }

    public void setGivenAnswerTextSubjective(String givenAnswerTextSubjective) {
        this.givenAnswerTextSubjective = givenAnswerTextSubjective;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
