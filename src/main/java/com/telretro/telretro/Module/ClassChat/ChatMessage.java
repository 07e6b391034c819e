/*
 * Serializable record for one chat message. It holds who sent it and in which chat window, the
 * text and media references, and optional tags pointing at a task, course content or form. It also
 * carries an optional quoted message, delete and star flags, a sequence number and an optional
 * news post. It has no logic: the full constructor sets every field except newsPost, which only
 * its setter sets, and the other methods are plain getters and setters.
 */
package com.telretro.telretro.Module.ClassChat;

import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;

import java.io.Serializable;

/**
 * Fields are package-private, so code in this package can read and write them directly, bypassing
 * the setters.
 */
public class ChatMessage implements Serializable {
    String id;     // ChatMsgId

    String chatWindowId;     // ChatWinId
    String entityId;     // EntId
    String entityRoleId;     // PFN_RLE_ID
    String senderUid;
    String senderName;
    String senderProfilePic;


    String message;
    String image; // If image or picture added
    /**
     * The link and media references are all plain strings; nothing here checks their format or
     * that they point anywhere.
     */
    String URL;
    String resource;
    String audioFile;
    String videoFile;
    String file;
    /**
     * Kept as a String with no enforced format, so comparing two dates depends on the format used
     * by whoever set it.
     */
    String dateOfMessage;
    /**
     * Free-form string: this class neither limits it to a set of values nor ties it to which media
     * fields are filled.
     */
    String messageType;

    /**
     * A full nested message, not just an id. Serializing a reply also serializes the quoted
     * message and any chain of replies it carries.
     */
    ChatMessage replytoMessage;
    String forwardedByUserName;

    String tagTaskId;     // InsCltId
    String tagTaskTitle;

    String tagCourseId;
    String tagCourseContentId;
    String tagCourseContentTitle;

    String tagFormId;
    String tagFormTitle;


    // Boolean values
    boolean wasDeleted;
    boolean isStarred;

    /**
     * Defaults to 0 when not set; nothing here checks that it is unique or increasing within a
     * chat window.
     */
    int sequenceNumber;
    /**
     * Neither constructor sets it, so it stays null until setNewsPost is called. As a field of a
     * Serializable class, it must itself be serializable when non-null, or Java serialization of
     * the message throws NotSerializableException.
     */
    DataNewsPost newsPost;

    /**
     * Leaves every reference field null, both flags false and sequenceNumber 0, for the setters to
     * fill in afterwards.
     */
    public ChatMessage(){}

    /**
     * Takes 28 positional arguments, 24 of them Strings, so arguments of the same type that are
     * swapped compile without error. References, including replytoMessage, are stored as given,
     * not copied.
     */
    public ChatMessage(String id, String chatWindowId, String entityId, String entityRoleId, String senderUid, String senderName, String senderProfilePic, String message, String image, String URL, String resource, String audioFile, String videoFile, String file, String dateOfMessage, String messageType, ChatMessage replytoMessage, String forwardedByUserName, String tagTaskId, String tagTaskTitle, String tagCourseId, String tagCourseContentId, String tagCourseContentTitle, String tagFormId, String tagFormTitle, boolean wasDeleted, boolean isStarred, int sequenceNumber) {
        this.id = id;
        this.chatWindowId = chatWindowId;
        this.entityId = entityId;
        this.entityRoleId = entityRoleId;
        this.senderUid = senderUid;
        this.senderName = senderName;
        this.senderProfilePic = senderProfilePic;
        this.message = message;
        this.image = image;
        this.URL = URL;
        this.resource = resource;
        this.audioFile = audioFile;
        this.videoFile = videoFile;
        this.file = file;
        this.dateOfMessage = dateOfMessage;
        this.messageType = messageType;
        this.replytoMessage = replytoMessage;
        this.forwardedByUserName = forwardedByUserName;
        this.tagTaskId = tagTaskId;
        this.tagTaskTitle = tagTaskTitle;
        this.tagCourseId = tagCourseId;
        this.tagCourseContentId = tagCourseContentId;
        this.tagCourseContentTitle = tagCourseContentTitle;
        this.tagFormId = tagFormId;
        this.tagFormTitle = tagFormTitle;
        this.wasDeleted = wasDeleted;
        this.isStarred = isStarred;
        this.sequenceNumber = sequenceNumber;
    }

    public DataNewsPost getNewsPost() {
        return newsPost;
    }

    public void setNewsPost(DataNewsPost newsPost) {
        this.newsPost = newsPost;
    }

    public String getSenderProfilePic() {
        return senderProfilePic;
    }

    public void setSenderProfilePic(String senderProfilePic) {
        this.senderProfilePic = senderProfilePic;
    }

    public String getTagTaskId() {
        return tagTaskId;
    }

    public void setTagTaskId(String tagTaskId) {
        this.tagTaskId = tagTaskId;
    }

    public String getTagTaskTitle() {
        return tagTaskTitle;
    }

    public void setTagTaskTitle(String tagTaskTitle) {
        this.tagTaskTitle = tagTaskTitle;
    }

    public String getTagCourseId() {
        return tagCourseId;
    }

    public void setTagCourseId(String tagCourseId) {
        this.tagCourseId = tagCourseId;
    }

    public String getTagCourseContentId() {
        return tagCourseContentId;
    }

    public void setTagCourseContentId(String tagCourseContentId) {
        this.tagCourseContentId = tagCourseContentId;
    }

    public String getTagCourseContentTitle() {
        return tagCourseContentTitle;
    }

    public void setTagCourseContentTitle(String tagCourseContentTitle) {
        this.tagCourseContentTitle = tagCourseContentTitle;
    }

    public String getTagFormId() {
        return tagFormId;
    }

    public void setTagFormId(String tagFormId) {
        this.tagFormId = tagFormId;
    }

    public String getTagFormTitle() {
        return tagFormTitle;
    }

    public void setTagFormTitle(String tagFormTitle) {
        this.tagFormTitle = tagFormTitle;
    }

    public boolean isStarred() {
        return isStarred;
    }

    public void setStarred(boolean starred) {
        isStarred = starred;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public ChatMessage getReplytoMessage() {
        return replytoMessage;
    }

    /**
     * Stores a reference to the given message, so later changes to that object show through here
     * too.
     */
    public void setReplytoMessage(ChatMessage replytoMessage) {
        this.replytoMessage = replytoMessage;
    }

    public String getForwardedByUserName() {
        return forwardedByUserName;
    }

    public void setForwardedByUserName(String forwardedByUserName) {
        this.forwardedByUserName = forwardedByUserName;
    }

    public boolean isWasDeleted() {
        return wasDeleted;
    }

    public void setWasDeleted(boolean wasDeleted) {
        this.wasDeleted = wasDeleted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatWindowId() {
        return chatWindowId;
    }

    public void setChatWindowId(String chatWindowId) {
        this.chatWindowId = chatWindowId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityRoleId() {
        return entityRoleId;
    }

    public void setEntityRoleId(String entityRoleId) {
        this.entityRoleId = entityRoleId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getDateOfMessage() {
        return dateOfMessage;
    }

    public void setDateOfMessage(String dateOfMessage) {
        this.dateOfMessage = dateOfMessage;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
