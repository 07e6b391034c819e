/*
 * Holds one reaction to a news post as a mutable data object. It stores its id, the post id, the
 * ifOfReactingUser and commentUserId strings, an int reaction type, and the name and picture URL
 * that DataNewsPostLikesAdapter shows in each row. It holds no logic: the constructors and setters
 * store values exactly as given, and the class is Serializable with only String and int fields.
 */
package com.telretro.telretro.Module.ClassNEWS;

import java.io.Serializable;

public class DataNewsPostReaction implements Serializable{
    private String id;
    private String idOfNewsPost;
    private String ifOfReactingUser;
    /**
     * typeOfReaction is a bare int with no range check or named constants here, and it is 0 after
     * the no-argument constructor.
     */
    private int typeOfReaction;
    private String commentUserId;
    private String commentUserName;
    private String commentUserProfilePic;

    /**
     * All strings start null and typeOfReaction at 0, so the likes adapter leaves the name view
     * unchanged and shows its default picture for such an object.
     */
    public DataNewsPostReaction() {
        //Necessary
    }

    /**
     * Assigns each argument directly with no checks, so the order of the five String parameters
     * must match exactly; swapping two of them compiles but stores each value in the wrong field.
     */
    public DataNewsPostReaction(String id, String idOfNewsPost, String ifOfReactingUser, int typeOfReaction, String commentUserId, String commentUserName, String commentUserProfilePic) {
        this.id = id;
        this.idOfNewsPost = idOfNewsPost;
        this.ifOfReactingUser = ifOfReactingUser;
        this.typeOfReaction = typeOfReaction;
        this.commentUserId = commentUserId;
        this.commentUserName = commentUserName;
        this.commentUserProfilePic = commentUserProfilePic;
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

    public String getIfOfReactingUser() {
        return ifOfReactingUser;
    }

    public void setIfOfReactingUser(String ifOfReactingUser) {
        this.ifOfReactingUser = ifOfReactingUser;
    }

    public int getTypeOfReaction() {
        return typeOfReaction;
    }

    public void setTypeOfReaction(int typeOfReaction) {
        this.typeOfReaction = typeOfReaction;
    }
}
