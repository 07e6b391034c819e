/*
 * A serializable definition of a role within an entity: its titles, code, description, type and
 * session, a chat window id with a list of message strings, member counters, an active flag and
 * links to other roles. The class only stores and returns values; no method computes, validates or
 * copies anything, so list arguments are shared with the caller. Every field except the message
 * list is package-private and can be changed directly by classes in this package.
 */
package com.telretro.telretro.Module.ClassRoles;

import java.io.Serializable;
import java.util.List;

/*
 Role is a definition of a role.
 */
public class Role implements Serializable {
    String id;
    String entityProfileId;
    String departmentTitle;
    String batchTitle;
    String roleTitle;
    String roleDescription;
    String roleCode;
    String chatWindowId;
    /**
     * The only private field, so other code in this package must use its accessors; despite the
     * name, nothing limits the list to 25 entries.
     */
    private List<String> chatWindowLast25Messages;
    String roleType;
    /**
     * Both counters are set independently; nothing keeps totalPeakMembers at or above
     * totalCurrentMembers or stops either going negative.
     */
    int totalCurrentMembers;
    int totalPeakMembers;
    String roleSession;
    /**
     * Roles can link to one another, including back to this one; Java serialization writes each
     * shared instance once, so such cycles serialize without looping, but the List implementation
     * passed in must itself be Serializable.
     */
    List<Role> linkedRoles;
    boolean isActive;

    /**
     * Leaves all references null, both counters 0 and isActive false.
     */
    public Role(){

    }
    /**
     * Stores each argument as given; the two lists are kept by reference, so later changes the
     * caller makes to them are seen by this Role.
     */
    public Role(String id,
                String entityProfileId,
                String departmentTitle,
                String batchTitle,
                String roleTitle,
                String roleDescription,
                String roleCode,
                String chatWindowId,
                List<String> chatWindowLast25Messages,
                String roleType,
                int totalCurrentMembers,
                int totalPeakMembers,
                String roleSession,
                List<Role> linkedRoles,
                boolean isActive) {
        this.id = id;
        this.entityProfileId = entityProfileId;
        this.departmentTitle = departmentTitle;
        this.batchTitle = batchTitle;
        this.roleTitle = roleTitle;
        this.roleDescription = roleDescription;
        this.roleCode = roleCode;
        this.chatWindowId = chatWindowId;
        this.chatWindowLast25Messages = chatWindowLast25Messages;
        this.roleType = roleType;
        this.totalCurrentMembers = totalCurrentMembers;
        this.totalPeakMembers = totalPeakMembers;
        this.roleSession = roleSession;
        this.linkedRoles = linkedRoles;
        this.isActive = isActive;
    }

    public int getTotalCurrentMembers() {
        return totalCurrentMembers;
    }

    public void setTotalCurrentMembers(int totalCurrentMembers) {
        this.totalCurrentMembers = totalCurrentMembers;
    }

    public int getTotalPeakMembers() {
        return totalPeakMembers;
    }

    public void setTotalPeakMembers(int totalPeakMembers) {
        this.totalPeakMembers = totalPeakMembers;
    }

    public String getRoleSession() {
        return roleSession;
    }

    public void setRoleSession(String roleSession) {
        this.roleSession = roleSession;
    }

    public List<Role> getLinkedRoles() {
        return linkedRoles;
    }

    public void setLinkedRoles(List<Role> linkedRoles) {
        this.linkedRoles = linkedRoles;
    }

    /**
     * JavaBeans naming makes this pair the boolean property active.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getChatWindowId() {
        return chatWindowId;
    }

    public void setChatWindowId(String chatWindowId) {
        this.chatWindowId = chatWindowId;
    }

    public List<String> getChatWindowLast25Messages() {
        return chatWindowLast25Messages;
    }

    public void setChatWindowLast25Messages(List<String> chatWindowLast25Messages) {
        this.chatWindowLast25Messages = chatWindowLast25Messages;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getDepartmentTitle() {
        return departmentTitle;
    }

    public void setDepartmentTitle(String departmentTitle) {
        this.departmentTitle = departmentTitle;
    }

    public String getBatchTitle() {
        return batchTitle;
    }

    public void setBatchTitle(String batchTitle) {
        this.batchTitle = batchTitle;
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

    public String getRoleTitle() {
        return roleTitle;
    }

    public void setRoleTitle(String roleTitle) {
        this.roleTitle = roleTitle;
    }

    public String getRoleDescription() {
        return roleDescription;
    }

    public void setRoleDescription(String roleDescription) {
        this.roleDescription = roleDescription;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

}
