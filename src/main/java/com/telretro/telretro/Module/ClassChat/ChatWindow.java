/*
 * Serializable record for one chat window. It holds the window's ids and role, type and group,
 * title, creation date, picture and background. It also keeps the participating and observing user
 * profiles, the message list, a separately held last message, a one-to-one flag, a list of id
 * strings, a list of booleans, a media folder and a modified marker. It has no logic: the long
 * constructor sets every field, the other two set none, and the rest are plain getters and
 * setters.
 */
package com.telretro.telretro.Module.ClassChat;

import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a window also writes its lists, messages and folder. The list
 * implementations, EntityUserProfile and Folder must therefore be serializable, or writing throws
 * NotSerializableException.
 */
public class ChatWindow implements Serializable {
    String id; // ChatWinId
    String entityProfileId;
    String entityRoleTitle;
    String entityRoleId;

    String windowType;
    String chatGroupId;

    String reserveValueA;
    String reserveValueB; // Reserved field

    String windowTitle;
    /**
     * Stored as a String with no enforced date format.
     */
    String dateOfCreation;
    String chatProfilePic;
    String chatBackground;

    // Users taking part in the chat
    private List<EntityUserProfile> currentUsersUIDs;

    /**
     * Kept apart from currentUsersUIDs; nothing here stops one profile from appearing in both
     * lists.
     */
    private List<EntityUserProfile> currentObserverUsersUIDs;

    /**
     * Not linked to lastMessage: setting either one leaves the other unchanged, so callers must
     * keep the two consistent themselves.
     */
    private List<ChatMessage> chatMessages;

    ChatMessage lastMessage; // Last message of the chat window

    String currentActivityInChatWindow;

    // Determines as one on one chat
    boolean oneToOneChat;
    /**
     * userAuthIds and allowedByUsers are separate lists, and nothing in this class keeps their
     * sizes or order in step.
     */
    private List<String> userAuthIds;
    private List<Boolean> allowedByUsers;

    private Folder chatFolder; // Holds media collected in the chat

    /**
     * A String rather than a boolean; any value, including the null left by the no-argument
     * constructor, is stored without checking.
     */
    String isModifiedDB;

    /**
     * Leaves all references null and oneToOneChat false.
     */
    public ChatWindow(){}

    // Copies nothing; all fields keep their defaults
    public ChatWindow(ChatWindow chatWindow){}

    public String getIsModifiedDB() {
        return isModifiedDB;
    }

    public void setIsModifiedDB(String isModifiedDB) {
        this.isModifiedDB = isModifiedDB;
    }

    public String getCurrentActivityInChatWindow() {
        return currentActivityInChatWindow;
    }

    public void setCurrentActivityInChatWindow(String currentActivityInChatWindow) {
        this.currentActivityInChatWindow = currentActivityInChatWindow;
    }

    public List<EntityUserProfile> getCurrentObserverUsersUIDs() {
        return currentObserverUsersUIDs;
    }

    public void setCurrentObserverUsersUIDs(List<EntityUserProfile> currentObserverUsersUIDs) {
        this.currentObserverUsersUIDs = currentObserverUsersUIDs;
    }

    public ChatMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Folder getChatFolder() {
        return chatFolder;
    }

    public void setChatFolder(Folder chatFolder) {
        this.chatFolder = chatFolder;
    }

    public boolean isOneToOneChat() {
        return oneToOneChat;
    }

    public void setOneToOneChat(boolean oneToOneChat) {
        this.oneToOneChat = oneToOneChat;
    }

    public List<String> getUserAuthIds() {
        return userAuthIds;
    }

    public void setUserAuthIds(List<String> userAuthIds) {
        this.userAuthIds = userAuthIds;
    }

    public List<Boolean> getAllowedByUsers() {
        return allowedByUsers;
    }

    public void setAllowedByUsers(List<Boolean> allowedByUsers) {
        this.allowedByUsers = allowedByUsers;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityProfileId() {
        return entityProfileId;
    }

    public void setEntityProfileId(String entityProfileId) {
        this.entityProfileId = entityProfileId;
    }

    public String getEntityRoleTitle() {
        return entityRoleTitle;
    }

    public void setEntityRoleTitle(String entityRoleTitle) {
        this.entityRoleTitle = entityRoleTitle;
    }

    public String getEntityRoleId() {
        return entityRoleId;
    }

    public void setEntityRoleId(String entityRoleId) {
        this.entityRoleId = entityRoleId;
    }

    public String getWindowType() {
        return windowType;
    }

    public void setWindowType(String windowType) {
        this.windowType = windowType;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getReserveValueA() {
        return reserveValueA;
    }

    public void setReserveValueA(String reserveValueA) {
        this.reserveValueA = reserveValueA;
    }

    public String getReserveValueB() {
        return reserveValueB;
    }

    public void setReserveValueB(String reserveValueB) {
        this.reserveValueB = reserveValueB;
    }

    public String getWindowTitle() {
        return windowTitle;
    }

    public void setWindowTitle(String windowTitle) {
        this.windowTitle = windowTitle;
    }

    public String getDateOfCreation() {
        return dateOfCreation;
    }

    public void setDateOfCreation(String dateOfCreation) {
        this.dateOfCreation = dateOfCreation;
    }

    public String getChatProfilePic() {
        return chatProfilePic;
    }

    public void setChatProfilePic(String chatProfilePic) {
        this.chatProfilePic = chatProfilePic;
    }

    public String getChatBackground() {
        return chatBackground;
    }

    public void setChatBackground(String chatBackground) {
        this.chatBackground = chatBackground;
    }

    public List<EntityUserProfile> getCurrentUsersUIDs() {
        return currentUsersUIDs;
    }

    public void setCurrentUsersUIDs(List<EntityUserProfile> currentUsersUIDs) {
        this.currentUsersUIDs = currentUsersUIDs;
    }

    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    /**
     * Replaces the list reference only; lastMessage is not updated to match.
     */
    public void setChatMessages(List<ChatMessage> chatMessages) {
        this.chatMessages = chatMessages;
    }

    /**
     * The parameter currentClassActivityOnChatWindow fills the field currentActivityInChatWindow.
     * All 22 arguments are positional and many are Strings, so arguments that are swapped compile
     * silently. Lists, messages and the folder are stored by reference, not copied.
     */
    public ChatWindow(String id, String entityProfileId, String entityRoleTitle, String entityRoleId, String windowType, String chatGroupId, String reserveValueA, String reserveValueB, String windowTitle, String dateOfCreation, String chatProfilePic, String chatBackground, List<EntityUserProfile> currentUsersUIDs, List<EntityUserProfile> currentObserverUsersUIDs, List<ChatMessage> chatMessages, ChatMessage lastMessage, String currentClassActivityOnChatWindow, boolean oneToOneChat, List<String> userAuthIds, List<Boolean> allowedByUsers, Folder chatFolder, String isModifiedDB) {
        this.id = id;
        this.entityProfileId = entityProfileId;
        this.entityRoleTitle = entityRoleTitle;
        this.entityRoleId = entityRoleId;
        this.windowType = windowType;
        this.chatGroupId = chatGroupId;
        this.reserveValueA = reserveValueA;
        this.reserveValueB = reserveValueB;
        this.windowTitle = windowTitle;
        this.dateOfCreation = dateOfCreation;
        this.chatProfilePic = chatProfilePic;
        this.chatBackground = chatBackground;
        this.currentUsersUIDs = currentUsersUIDs;
        this.currentObserverUsersUIDs = currentObserverUsersUIDs;
        this.chatMessages = chatMessages;
        this.lastMessage = lastMessage;
        this.currentActivityInChatWindow = currentClassActivityOnChatWindow;
        this.oneToOneChat = oneToOneChat;
        this.userAuthIds = userAuthIds;
        this.allowedByUsers = allowedByUsers;
        this.chatFolder = chatFolder;
        this.isModifiedDB = isModifiedDB;
    }
}
