/*
 * Serializable holder for a question paper's details, questions and attempts; its fields are
 * package-private with no accessors, so only code in this package can read or set them.
 */
package com.telretro.telretro.Module.ClassCore.ClassAssessment;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class QuestionPaper implements Serializable {

    String id;
    String creatorUserAuthId;
    String creatorUserProfileId;
    String entityId;
    String Title;
    String Description;
    String chatWindowId;
    String entityRoleChatWindowId;
    String taskId;
    String folderId;
    int versionNumber;
    Date createdOn;
    String baseNewsPostId;
    String flavorId;
    String Type;
    List<Question> questions;
    List<QuestionAttempt> questionAttempts;
}
