/*
 * A serializable value holder that records one user's hold on a Role: who received it and who
 * granted it, the owning entity and department, start and expiry dates, an active flag, details of
 * the user, and chat bookkeeping. Both constructors and all setters store values as given, with no
 * checks or copies, and no method derives one field from another, so callers alone keep the fields
 * consistent. Fields are package-private, so other classes in this package can read or write them
 * without the accessors.
 */
package com.telretro.telretro.Module.ClassRoles;

import com.telretro.telretro.Module.ClassChat.ChatMessage;
import com.telretro.telretro.Module.ClassEntity.EntityDepartment;

import java.io.Serializable;
import java.util.Date;

/*
 Assigned role is an assignment of a role to an user.
 */
public class AssignedRole implements Serializable {
    /**
     * Identifier of this assignment; nothing here generates it, so it stays null until set by a
     * constructor argument or setId.
     */
    String id;
    /**
     * Two separate profile ids for the recipient are kept; the class never relates one to the
     * other, and either may be null.
     */
    String assignedToUserProfileId;
    String assignedToEntityUserProfileId;
    String assignedByUserProfileId;
    String entityProfileId;
    String assignedRoleNumber;
    String assignedRoleNote;
    String assignedRoleMetaData;
    /**
     * Stored independently of roleAssigned, so changing the Role's own title does not update this
     * copy, and vice versa.
     */
    String roleTitle;
    /**
     * userName, userPic and userStatus are plain strings supplied by the caller; nothing here
     * refreshes them when the user's profile changes.
     */
    String userName;
    String userPic;
    String userStatus;

    /**
     * Held by reference, so edits made to the Role object elsewhere show through here; Role is
     * Serializable, so it travels with this object when serialized.
     */
    Role roleAssigned;
    /**
     * Under default Java serialization this field's runtime type must also be Serializable when
     * non-null, or writing this object fails with NotSerializableException.
     */
    EntityDepartment entityDepartment;

    /**
     * java.util.Date is mutable and the getters return the stored instance, so changing a returned
     * date changes this assignment; nothing checks that expiryDate falls after assignedDate or
     * clears isActive once it passes.
     */
    Date assignedDate;
    Date expiryDate;
    boolean isActive;
    String chatWindowId;

    /**
     * Defaults to 0 with the no-argument constructor; no range is enforced, so negative values are
     * accepted.
     */
    int activityScore;

    // Chat parameters
    ChatMessage lastChatMessageRead;
    /**
     * Both chat messages follow the same serialization rule as entityDepartment; with the
     * no-argument constructor they start null, so readers must handle a missing message.
     */
    ChatMessage lastChatMessageInChatWindow;

    /**
     * Leaves every reference field null, isActive false and activityScore 0, so an object built
     * this way must be filled through the setters before its fields mean anything.
     */
    public AssignedRole() {
    }

    /**
     * Arguments bind purely by position and many neighbours share the String type, so swapping
     * two, such as userName and userPic, still compiles and silently stores them in the wrong
     * fields.
     */
    public AssignedRole(String id,
                        String assignedToUserProfileId,
                        String assignedToEntityUserProfileId,
                        String assignedByUserProfileId,
                        String entityProfileId,
                        String assignedRoleNumber,
                        String assignedRoleNote,
                        String assignedRoleMetaData,
                        String roleTitle,
                        String userName,
                        String userPic,
                        String userStatus,
                        Role roleAssigned,
                        EntityDepartment entityDepartment,
                        Date assignedDate,
                        Date expiryDate,
                        boolean isActive,
                        String chatWindowId,
                        int activityScore,
                        ChatMessage lastChatMessageRead,
                        ChatMessage lastChatMessageInChatWindow

    ) {
        this.id = id;
        this.assignedToUserProfileId = assignedToUserProfileId;
        this.assignedToEntityUserProfileId = assignedToEntityUserProfileId;
        this.assignedByUserProfileId = assignedByUserProfileId;
        this.entityProfileId = entityProfileId;
        this.assignedRoleNumber = assignedRoleNumber;
        this.assignedRoleNote = assignedRoleNote;
        this.assignedRoleMetaData = assignedRoleMetaData;
        this.roleTitle = roleTitle;
        this.userName = userName;
        this.userPic = userPic;
        this.userStatus = userStatus;
        this.roleAssigned = roleAssigned;
        this.entityDepartment = entityDepartment;
        this.assignedDate = assignedDate;
        this.expiryDate = expiryDate;
        this.isActive = isActive;
        this.chatWindowId = chatWindowId;
        this.activityScore = activityScore;
        this.lastChatMessageRead = lastChatMessageRead;
        this.lastChatMessageInChatWindow = lastChatMessageInChatWindow;

    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getAssignedToEntityUserProfileId() {
        return assignedToEntityUserProfileId;
    }

    public void setAssignedToEntityUserProfileId(String assignedToEntityUserProfileId) {
        this.assignedToEntityUserProfileId = assignedToEntityUserProfileId;
    }

    public int getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(int activityScore) {
        this.activityScore = activityScore;
    }

    public ChatMessage getLastChatMessageRead() {
        return lastChatMessageRead;
    }

    public void setLastChatMessageRead(ChatMessage lastChatMessageRead) {
        this.lastChatMessageRead = lastChatMessageRead;
    }

    public ChatMessage getLastChatMessageInChatWindow() {
        return lastChatMessageInChatWindow;
    }

    public void setLastChatMessageInChatWindow(ChatMessage lastChatMessageInChatWindow) {
        this.lastChatMessageInChatWindow = lastChatMessageInChatWindow;
    }

    public String getChatWindowId() {
        return chatWindowId;
    }

    public void setChatWindowId(String chatWindowId) {
        this.chatWindowId = chatWindowId;
    }

    public String getAssignedRoleNumber() {
        return assignedRoleNumber;
    }

    public void setAssignedRoleNumber(String assignedRoleNumber) {
        this.assignedRoleNumber = assignedRoleNumber;
    }

    public String getAssignedRoleNote() {
        return assignedRoleNote;
    }

    public void setAssignedRoleNote(String assignedRoleNote) {
        this.assignedRoleNote = assignedRoleNote;
    }

    public String getAssignedRoleMetaData() {
        return assignedRoleMetaData;
    }

    public void setAssignedRoleMetaData(String assignedRoleMetaData) {
        this.assignedRoleMetaData = assignedRoleMetaData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAssignedToUserProfileId() {
        return assignedToUserProfileId;
    }

    public void setAssignedToUserProfileId(String assignedToUserProfileId) {
        this.assignedToUserProfileId = assignedToUserProfileId;
    }

    public String getAssignedByUserProfileId() {
        return assignedByUserProfileId;
    }

    public void setAssignedByUserProfileId(String assignedByUserProfileId) {
        this.assignedByUserProfileId = assignedByUserProfileId;
    }

    public String getEntityProfileId() {
        return entityProfileId;
    }

    public void setEntityProfileId(String entityProfileId) {
        this.entityProfileId = entityProfileId;
    }

    public String getRoleTitle() {
        return roleTitle;
    }

    public void setRoleTitle(String roleTitle) {
        this.roleTitle = roleTitle;
    }

    public Role getRoleAssigned() {
        return roleAssigned;
    }

    public void setRoleAssigned(Role roleAssigned) {
        this.roleAssigned = roleAssigned;
    }

    public EntityDepartment getEntityDepartment() {
        return entityDepartment;
    }

    public void setEntityDepartment(EntityDepartment entityDepartment) {
        this.entityDepartment = entityDepartment;
    }

    public Date getAssignedDate() {
        return assignedDate;
    }

    public void setAssignedDate(Date assignedDate) {
        this.assignedDate = assignedDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Under JavaBeans naming this isActive/setActive pair exposes a boolean property called
     * active, not isActive.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
