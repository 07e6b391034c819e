/*
 * Holds one news-feed post as a mutable data object. It stores the post's text and title and the
 * poster's name, key, picture and role. It also stores media links, attached files and a folder,
 * tag strings, counters, and lists of reactions, comments and trends, plus a question and a view
 * count. Two long constructors fill most fields in one call, and getter/setter pairs read or
 * replace single fields afterwards. The reactions and comments lists hold the element types that
 * DataNewsPostLikesAdapter and DataNewsPostCommentAdapter render. Nothing here validates or
 * derives any value, so every field keeps whatever was last assigned.
 */
package com.telretro.telretro.Module.ClassNEWS;

import com.telretro.telretro.Module.ClassCore.ClassAssessment.Question;
import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassCore.ClassFile.PskFile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets instances go through Java object serialization only if every
 * object referenced at runtime is serializable too. That includes AssignedRole, PskFile, Folder,
 * Question, the list implementations and their elements; otherwise writing fails with
 * NotSerializableException. No serialVersionUID is declared, so the JVM computes one from the
 * class structure, and adding or removing a field changes it and makes earlier serialized forms
 * unreadable.
 */
public class DataNewsPost implements Serializable {
    private String id;
    private String textOfPost;
    private String titleOfPost;
    private String postingUser;
    private String postingUserKey;
    private String postingUserProfilePic;
    private AssignedRole postingUserRole;
    /**
     * These media links are plain strings with no format check, and nothing requires that only one
     * is set, so a post may carry any combination of them or none.
     */
    private String postedPic;//Url
    private String postedVideo;//Url
    private String postedFile;//Url
    private String postedYoutubeVideo;//Url
    private String postedFeatureType;
    private String postedFeatureId;
    /**
     * postedOn is kept as a String rather than a date type, so sorting or formatting posts by time
     * depends entirely on the string format the writer used.
     */
    private String postedOn;
    private String postedThumbnail;
    /**
     * postedPskFiles keeps the list reference it was given, not a copy. resourcePskFile and
     * resourceFolder are separate single attachments, set independently of that list.
     */
    private List<PskFile> postedPskFiles;
    private PskFile resourcePskFile;
    private Folder resourceFolder;
    /**
     * accessCode has no range check here and is 0 after the no-argument constructor.
     */
    private int accessCode;
    /**
     * active has no access modifier, so other classes in this package can read or change it
     * directly, bypassing isActive and setActive.
     */
    boolean active;

    /**
     * postedExternalURL is not a parameter of either constructor, so it stays null until
     * setPostedExternalURL is called.
     */
    private String postedExternalURL;
    public String getPostedExternalURL() {
        return postedExternalURL;
    }

    public void setPostedExternalURL(String postedExternalURL) {
        this.postedExternalURL = postedExternalURL;
    }


    /**
     * The tag strings are stored verbatim. Levels A, B and C each pair a value with a companion
     * Type string, and each setter changes one without touching the other, so callers must keep
     * each pair consistent themselves.
     */
    private String postTagFlavor;
    private String postTagEntity;
    private String postTagRole;
    private String postTagChat;
    private String postTagLevelA;
    private String postTagLevelAType;
    private String postTagLevelB;
    private String postTagLevelBType;
    private String postTagLevelC;
    private String postTagLevelCType;
    /**
     * These counters are independent of the reactions and comments lists: nothing here recomputes
     * numberOfReactions from reactions.size() or numberOfComments from comments.size(). For
     * example, adding a fourth reaction to a list of three leaves numberOfReactions at 3 until
     * setNumberOfReactions(4) is also called.
     */
    private int numberOfReactions;
    private int numberOfComments;
    private int numberOfShares;
    /**
     * The lists are held by reference, so adding to a list obtained from getReactions, getComments
     * or getTrends changes this post's state without any setter call.
     */
    private List<DataNewsPostReaction> reactions;
    private List<DataNewsPostComment> comments;
    private List<DataNewsPostTrend> trends;
    /**
     * question and postedThumbnail are filled only by the second, longer constructor or by their
     * setters; the first constructor leaves both null.
     */
    private Question question;
    /**
     * viewCount is package-private like active, and it is 0 after the no-argument or first
     * constructor.
     */
    int viewCount;

    /**
     * Leaves every reference null, every int at 0 and active false, so fields are then filled one
     * by one through the setters.
     */
    public DataNewsPost() {
        //Necessary
        //constructor
    }

    /**
     * Fills every field except postedThumbnail, question, viewCount and postedExternalURL, which
     * keep null, null, 0 and null. Arguments are assigned with no null checks and no copying, so
     * passed lists stay shared with the caller. The long runs of String parameters mean a swapped
     * pair still compiles; for example, exchanging postTagLevelA and postTagLevelAType stores each
     * value in the other's field.
     */
    public DataNewsPost(String id, String textOfPost, String titleOfPost, String postingUser, String postingUserKey, String postingUserProfilePic, AssignedRole postingUserRole, String postedPic, String postedVideo, String postedFile, String postedYoutubeVideo, String postedFeatureType, String postedFeatureId, String postedOn, List<PskFile> postedPskFiles, PskFile resourcePskFile, Folder resourceFolder, int accessCode, boolean active, String postTagFlavor, String postTagEntity, String postTagRole, String postTagChat, String postTagLevelA, String postTagLevelAType, String postTagLevelB, String postTagLevelBType, String postTagLevelC, String postTagLevelCType, int numberOfReactions, int numberOfComments, int numberOfShares, List<DataNewsPostReaction> reactions, List<DataNewsPostComment> comments, List<DataNewsPostTrend> trends) {
        this.id = id;
        this.textOfPost = textOfPost;
        this.titleOfPost = titleOfPost;
        this.postingUser = postingUser;
        this.postingUserKey = postingUserKey;
        this.postingUserProfilePic = postingUserProfilePic;
        this.postingUserRole = postingUserRole;
        this.postedPic = postedPic;
        this.postedVideo = postedVideo;
        this.postedFile = postedFile;
        this.postedYoutubeVideo = postedYoutubeVideo;
        this.postedFeatureType = postedFeatureType;
        this.postedFeatureId = postedFeatureId;
        this.postedOn = postedOn;
        this.postedPskFiles = postedPskFiles;
        this.resourcePskFile = resourcePskFile;
        this.resourceFolder = resourceFolder;
        this.accessCode = accessCode;
        this.active = active;
        this.postTagFlavor = postTagFlavor;
        this.postTagEntity = postTagEntity;
        this.postTagRole = postTagRole;
        this.postTagChat = postTagChat;
        this.postTagLevelA = postTagLevelA;
        this.postTagLevelAType = postTagLevelAType;
        this.postTagLevelB = postTagLevelB;
        this.postTagLevelBType = postTagLevelBType;
        this.postTagLevelC = postTagLevelC;
        this.postTagLevelCType = postTagLevelCType;
        this.numberOfReactions = numberOfReactions;
        this.numberOfComments = numberOfComments;
        this.numberOfShares = numberOfShares;
        this.reactions = reactions;
        this.comments = comments;
        this.trends = trends;
    }
    /**
     * Like the first constructor, but it also takes postedThumbnail right after postedOn and takes
     * question and viewCount at the end; postedExternalURL is still left null. Converting a call
     * from the shorter constructor therefore means inserting postedThumbnail in the middle, not
     * only appending the last two values.
     */
    public DataNewsPost(String id, String textOfPost, String titleOfPost, String postingUser, String postingUserKey, String postingUserProfilePic, AssignedRole postingUserRole, String postedPic, String postedVideo, String postedFile, String postedYoutubeVideo, String postedFeatureType, String postedFeatureId, String postedOn, String postedThumbnail, List<PskFile> postedPskFiles, PskFile resourcePskFile, Folder resourceFolder, int accessCode, boolean active, String postTagFlavor, String postTagEntity, String postTagRole, String postTagChat, String postTagLevelA, String postTagLevelAType, String postTagLevelB, String postTagLevelBType, String postTagLevelC, String postTagLevelCType, int numberOfReactions, int numberOfComments, int numberOfShares, List<DataNewsPostReaction> reactions, List<DataNewsPostComment> comments, List<DataNewsPostTrend> trends, Question question, int viewCount) {
        this.id = id;
        this.textOfPost = textOfPost;
        this.titleOfPost = titleOfPost;
        this.postingUser = postingUser;
        this.postingUserKey = postingUserKey;
        this.postingUserProfilePic = postingUserProfilePic;
        this.postingUserRole = postingUserRole;
        this.postedPic = postedPic;
        this.postedVideo = postedVideo;
        this.postedFile = postedFile;
        this.postedYoutubeVideo = postedYoutubeVideo;
        this.postedFeatureType = postedFeatureType;
        this.postedFeatureId = postedFeatureId;
        this.postedOn = postedOn;
        this.postedThumbnail = postedThumbnail;
        this.postedPskFiles = postedPskFiles;
        this.resourcePskFile = resourcePskFile;
        this.resourceFolder = resourceFolder;
        this.accessCode = accessCode;
        this.active = active;
        this.postTagFlavor = postTagFlavor;
        this.postTagEntity = postTagEntity;
        this.postTagRole = postTagRole;
        this.postTagChat = postTagChat;
        this.postTagLevelA = postTagLevelA;
        this.postTagLevelAType = postTagLevelAType;
        this.postTagLevelB = postTagLevelB;
        this.postTagLevelBType = postTagLevelBType;
        this.postTagLevelC = postTagLevelC;
        this.postTagLevelCType = postTagLevelCType;
        this.numberOfReactions = numberOfReactions;
        this.numberOfComments = numberOfComments;
        this.numberOfShares = numberOfShares;
        this.reactions = reactions;
        this.comments = comments;
        this.trends = trends;
        this.question = question;
        this.viewCount = viewCount;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public String getPostedThumbnail() {
        return postedThumbnail;
    }

    public void setPostedThumbnail(String postedThumbnail) {
        this.postedThumbnail = postedThumbnail;
    }

    /**
     * Returns the stored value only; nothing in this class increments it.
     */
    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public PskFile getResourcePskFile() {
        return resourcePskFile;
    }

    public void setResourcePskFile(PskFile resourcePskFile) {
        this.resourcePskFile = resourcePskFile;
    }

    public Folder getResourceFolder() {
        return resourceFolder;
    }

    public void setResourceFolder(Folder resourceFolder) {
        this.resourceFolder = resourceFolder;
    }

    public int getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(int accessCode) {
        this.accessCode = accessCode;
    }

    /**
     * Defaults to false, so a post built with the no-argument constructor reads as inactive until
     * setActive(true) is called.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public AssignedRole getPostingUserRole() {
        return postingUserRole;
    }

    public void setPostingUserRole(AssignedRole postingUserRole) {
        this.postingUserRole = postingUserRole;
    }

    /**
     * Returns the stored list itself, which is null if it was never set.
     */
    public List<PskFile> getPostedPskFiles() {
        return postedPskFiles;
    }

    public void setPostedPskFiles(List<PskFile> postedPskFiles) {
        this.postedPskFiles = postedPskFiles;
    }

    public String getPostTagFlavor() {
        return postTagFlavor;
    }

    public void setPostTagFlavor(String postTagFlavor) {
        this.postTagFlavor = postTagFlavor;
    }

    public String getPostTagEntity() {
        return postTagEntity;
    }

    public void setPostTagEntity(String postTagEntity) {
        this.postTagEntity = postTagEntity;
    }

    public String getPostTagRole() {
        return postTagRole;
    }

    public void setPostTagRole(String postTagRole) {
        this.postTagRole = postTagRole;
    }

    public String getPostTagChat() {
        return postTagChat;
    }

    public void setPostTagChat(String postTagChat) {
        this.postTagChat = postTagChat;
    }

    public String getPostTagLevelA() {
        return postTagLevelA;
    }

    public void setPostTagLevelA(String postTagLevelA) {
        this.postTagLevelA = postTagLevelA;
    }

    public String getPostTagLevelAType() {
        return postTagLevelAType;
    }

    public void setPostTagLevelAType(String postTagLevelAType) {
        this.postTagLevelAType = postTagLevelAType;
    }

    public String getPostTagLevelB() {
        return postTagLevelB;
    }

    public void setPostTagLevelB(String postTagLevelB) {
        this.postTagLevelB = postTagLevelB;
    }

    public String getPostTagLevelBType() {
        return postTagLevelBType;
    }

    public void setPostTagLevelBType(String postTagLevelBType) {
        this.postTagLevelBType = postTagLevelBType;
    }

    public String getPostTagLevelC() {
        return postTagLevelC;
    }

    public void setPostTagLevelC(String postTagLevelC) {
        this.postTagLevelC = postTagLevelC;
    }

    public String getPostTagLevelCType() {
        return postTagLevelCType;
    }

    public void setPostTagLevelCType(String postTagLevelCType) {
        this.postTagLevelCType = postTagLevelCType;
    }

    public List<DataNewsPostTrend> getTrends() {
        return trends;
    }

    public void setTrends(List<DataNewsPostTrend> trends) {
        this.trends = trends;
    }

    public String getPostedVideo() {
        return postedVideo;
    }

    public void setPostedVideo(String postedVideo) {
        this.postedVideo = postedVideo;
    }

    public String getPostedFile() {
        return postedFile;
    }

    public void setPostedFile(String postedFile) {
        this.postedFile = postedFile;
    }

    public String getPostedYoutubeVideo() {
        return postedYoutubeVideo;
    }

    public void setPostedYoutubeVideo(String postedYoutubeVideo) {
        this.postedYoutubeVideo = postedYoutubeVideo;
    }

    public String getPostedFeatureType() {
        return postedFeatureType;
    }

    public void setPostedFeatureType(String postedFeatureType) {
        this.postedFeatureType = postedFeatureType;
    }

    public String getPostedFeatureId() {
        return postedFeatureId;
    }

    public void setPostedFeatureId(String postedFeatureId) {
        this.postedFeatureId = postedFeatureId;
    }

    public String getPostingUserProfilePic() {
        return postingUserProfilePic;
    }

    public void setPostingUserProfilePic(String postingUserProfilePic) {
        this.postingUserProfilePic = postingUserProfilePic;
    }

    public String getPostingUserKey() {
        return postingUserKey;
    }

    public void setPostingUserKey(String postingUserKey) {
        this.postingUserKey = postingUserKey;
    }

    public String getTitleOfPost() {
        return titleOfPost;
    }

    public void setTitleOfPost(String titleOfPost) {
        this.titleOfPost = titleOfPost;
    }

    public String getPostedOn() {
        return postedOn;
    }

    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTextOfPost() {
        return textOfPost;
    }

    public void setTextOfPost(String textOfPost) {
        this.textOfPost = textOfPost;
    }

    public String getPostingUser() {
        return postingUser;
    }

    public void setPostingUser(String postingUser) {
        this.postingUser = postingUser;
    }

    public String getPostedPic() {
        return postedPic;
    }

    public void setPostedPic(String postedPic) {
        this.postedPic = postedPic;
    }

    public int getNumberOfReactions() {
        return numberOfReactions;
    }

    public void setNumberOfReactions(int numberOfReactions) {
        this.numberOfReactions = numberOfReactions;
    }

    public int getNumberOfComments() {
        return numberOfComments;
    }

    public void setNumberOfComments(int numberOfComments) {
        this.numberOfComments = numberOfComments;
    }

    public int getNumberOfShares() {
        return numberOfShares;
    }

    public void setNumberOfShares(int numberOfShares) {
        this.numberOfShares = numberOfShares;
    }

    public List<DataNewsPostReaction> getReactions() {
        return reactions;
    }

    public void setReactions(List<DataNewsPostReaction> reactions) {
        this.reactions = reactions;
    }

    /**
     * Returns the shared list, or null when no comments list was ever set, so callers must check
     * for null before iterating.
     */
    public List<DataNewsPostComment> getComments() {
        return comments;
    }

    public void setComments(List<DataNewsPostComment> comments) {
        this.comments = comments;
    }
}
