package com.telretro.telretro.Module.ClassCore.ClassAssessment;

import java.io.Serializable;

/**
 * One option of a multiple-choice question. givenIsRight marks it right in a question's options
 * and chosen in an attempt's given options.
 */
public class QuestionAnswerOption implements Serializable {

    private String title;
    private String optionPic;
    private boolean givenIsRight;

    public QuestionAnswerOption() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOptionPic() {
        return optionPic;
    }

    public void setOptionPic(String optionPic) {
        this.optionPic = optionPic;
    }

    public boolean isGivenIsRight() {
        return givenIsRight;
    }

    public void setGivenIsRight(boolean givenIsRight) {
        this.givenIsRight = givenIsRight;
    }
}
