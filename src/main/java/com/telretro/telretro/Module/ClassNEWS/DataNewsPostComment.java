/*
 * Holds one comment on a news post as a mutable data object. It records who wrote it and when, its
 * text, an optional attached file and external link, its own reactions, and strings for the
 * replied-to comment, visibility and report state. The full constructor sets every field at once,
 * and the empty one leaves them null for setter-by-setter filling. DataNewsPostCommentAdapter
 * reads the date, user name, text and profile picture through the getters to draw each row.
 */
package com.telretro.telretro.Module.ClassNEWS;

import com.telretro.telretro.Module.ClassCore.ClassFile.PskFile;
import com.telretro.telretro.Module.ClassUtilities.ExternalURL;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds at runtime only if commentPskFile, commentExternalURL and the reactions
 * list with its elements are serializable too. No serialVersionUID is declared, so any field
 * change alters the computed one.
 */
public class DataNewsPostComment implements Serializable{
    private String id;
    private String idOfNewsPost;
    private String commentUserId;
    private String commentUserName;
    private String commentUserProfilePic;
    /**
     * commentDateTime is a plain String that the comment adapter displays unchanged, so its stored
     * format is exactly what users see.
     */
    private String commentDateTime;
    private PskFile commentPskFile;
    private ExternalURL commentExternalURL;
    private String comment;
    private List<DataNewsPostReaction> reactions;
    /**
     * replyToCommentId, commentVisibleTo and commentReported are free-form strings. Nothing here
     * checks that a referenced comment exists or limits the values, and a null replyToCommentId is
     * stored like any other value.
     */
    private String replyToCommentId;
    private String commentVisibleTo;
    private String commentReported;

    /**
     * Leaves every field null, so the adapter's null checks skip each missing value and show the
     * layout's own text or the default picture.
     */
    public DataNewsPostComment() {

    }

    /**
     * Assigns each argument directly and keeps the caller's reactions list by reference rather
     * than copying it.
     */
    public DataNewsPostComment(String id, String idOfNewsPost, String commentUserId, String commentUserName, String commentUserProfilePic, String commentDateTime, PskFile commentPskFile, ExternalURL commentExternalURL, String comment, List<DataNewsPostReaction> reactions, String replyToCommentId, String commentVisibleTo, String commentReported) {
        this.id = id;
        this.idOfNewsPost = idOfNewsPost;
        this.commentUserId = commentUserId;
        this.commentUserName = commentUserName;
        this.commentUserProfilePic = commentUserProfilePic;
        this.commentDateTime = commentDateTime;
        this.commentPskFile = commentPskFile;
        this.commentExternalURL = commentExternalURL;
        this.comment = comment;
        this.reactions = reactions;
        this.replyToCommentId = replyToCommentId;
        this.commentVisibleTo = commentVisibleTo;
        this.commentReported = commentReported;
    }

    public String getCommentDateTime() {
        return commentDateTime;
    }

    public void setCommentDateTime(String commentDateTime) {
        this.commentDateTime = commentDateTime;
    }

    public PskFile getCommentPskFile() {
        return commentPskFile;
    }

    public void setCommentPskFile(PskFile commentPskFile) {
        this.commentPskFile = commentPskFile;
    }

    public ExternalURL getCommentExternalURL() {
        return commentExternalURL;
    }

    public void setCommentExternalURL(ExternalURL commentExternalURL) {
        this.commentExternalURL = commentExternalURL;
    }

    public String getCommentReported() {
        return commentReported;
    }

    public void setCommentReported(String commentReported) {
        this.commentReported = commentReported;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdOfNewsPost() {
        return idOfNewsPost;
    }

    public void setIdOfNewsPost(String idOfNewsPost) {
        this.idOfNewsPost = idOfNewsPost;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getCommentUserProfilePic() {
        return commentUserProfilePic;
    }

    public void setCommentUserProfilePic(String commentUserProfilePic) {
        this.commentUserProfilePic = commentUserProfilePic;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the list held by this comment, or null if none was set; changes made to that list
     * alter this comment.
     */
    public List<DataNewsPostReaction> getReactions() {
        return reactions;
    }

    public void setReactions(List<DataNewsPostReaction> reactions) {
        this.reactions = reactions;
    }

    public String getReplyToCommentId() {
        return replyToCommentId;
    }

    public void setReplyToCommentId(String replyToCommentId) {
        this.replyToCommentId = replyToCommentId;
    }

    public String getCommentVisibleTo() {
        return commentVisibleTo;
    }

    public void setCommentVisibleTo(String commentVisibleTo) {
        this.commentVisibleTo = commentVisibleTo;
    }
}
