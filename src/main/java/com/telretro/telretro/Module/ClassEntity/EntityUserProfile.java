/*
 * Holds one member's record within an entity. It keeps its own Id, links to a user profile, an
 * auth id and the owning entityProfileId, and personal and contact details. It also stores joining
 * data, assigned roles with a separately stored primary role and its text, and a presence flag.
 * Further fields hold a messaging token, member type, links to other member records, an activity
 * score, and picture and description strings. The two full constructors differ only in whether the
 * picture, cover and description strings are set. Accessors read and write fields directly, so
 * lists and the Date are shared with callers.
 */
package com.telretro.telretro.Module.ClassEntity;

import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUtilities.DateTime;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class EntityUserProfile implements Serializable
{
    /**
     * The identifier field is named Id with a capital letter, while its accessors are getId and
     * setId. Bean-style tools that go by method names therefore see a property called id.
     */
    private String Id,userProfileId,userProfileAuthId,userName;
    private DateTime dateOfBirth;
    private String gender;
    private String email,mobileNumber;
    private String entityProfileId;
    private Date joiningDate;
    private String addNote,registrationNumber,roleNumber;
    private List<AssignedRole> allAssignRoles;
    /**
     * primaryEntityRole, primaryEntityRoleText and allAssignRoles are set independently. Nothing
     * here ensures the primary role appears in the list or that the text matches the role.
     */
    private AssignedRole primaryEntityRole;
    private String primaryEntityRoleText;
    /**
     * Package-access boolean that defaults to false when the no-argument constructor is used.
     */
    boolean isPresent;
    private String firebaseMessagingToken;
    private String memberType;
    /**
     * Both lists hold String ids of other member records. Adding an id to one record's observing
     * list leaves the other record's observedBy list unchanged.
     */
    private List<String> observingEntityUserProfileIds,observedByEntityUserProfileIds;
    /**
     * Package-access int that defaults to 0. No range is enforced, so negative scores are
     * accepted.
     */
    int activityScore;
    private String userProfilePic,userCoverPic,userDescription;

    /**
     * Leaves every field at its default: null for references, false for isPresent, 0 for
     * activityScore.
     */
    public EntityUserProfile() {
    }

    /**
     * This constructor leaves userProfilePic, userCoverPic and userDescription null. Callers that
     * need those set must use the longer constructor or the setters.
     */
    public EntityUserProfile(String id, String userProfileId, String userProfileAuthId, String userName, DateTime dateOfBirth, String gender, String email, String mobileNumber, String entityProfileId, Date joiningDate, String addNote, String registrationNumber, String roleNumber, List<AssignedRole> allAssignRoles, AssignedRole primaryEntityRole, String primaryEntityRoleText, boolean isPresent, String firebaseMessagingToken, String memberType, List<String> observingEntityUserProfileIds, List<String> observedByEntityUserProfileIds, int activityScore) {
        // No "this." is needed because the field Id and the parameter id differ in case. Java
        // treats them as separate names, so there is no shadowing.
        Id = id;
        this.userProfileId = userProfileId;
        this.userProfileAuthId = userProfileAuthId;
        this.userName = userName;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.entityProfileId = entityProfileId;
        this.joiningDate = joiningDate;
        this.addNote = addNote;
        this.registrationNumber = registrationNumber;
        this.roleNumber = roleNumber;
        this.allAssignRoles = allAssignRoles;
        this.primaryEntityRole = primaryEntityRole;
        this.primaryEntityRoleText = primaryEntityRoleText;
        this.isPresent = isPresent;
        this.firebaseMessagingToken = firebaseMessagingToken;
        this.memberType = memberType;
        this.observingEntityUserProfileIds = observingEntityUserProfileIds;
        this.observedByEntityUserProfileIds = observedByEntityUserProfileIds;
        this.activityScore = activityScore;
    }

    /**
     * Inserts userProfilePic, userCoverPic and userDescription right after userName. Because they
     * sit among other String parameters, a call written for the shorter constructor's order but
     * given three extra Strings still compiles and shifts values into the wrong fields.
     */
    public EntityUserProfile(String id, String userProfileId, String userProfileAuthId, String userName, String userProfilePic, String userCoverPic, String userDescription, DateTime dateOfBirth, String gender, String email, String mobileNumber, String entityProfileId, Date joiningDate, String addNote, String registrationNumber, String roleNumber, List<AssignedRole> allAssignRoles, AssignedRole primaryEntityRole, String primaryEntityRoleText, boolean isPresent, String firebaseMessagingToken, String memberType, List<String> observingEntityUserProfileIds, List<String> observedByEntityUserProfileIds, int activityScore) {
        Id = id;
        this.userProfileId = userProfileId;
        this.userProfileAuthId = userProfileAuthId;
        this.userName = userName;
        this.userProfilePic = userProfilePic;
        this.userCoverPic = userCoverPic;
        this.userDescription = userDescription;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.entityProfileId = entityProfileId;
        this.joiningDate = joiningDate;
        this.addNote = addNote;
        this.registrationNumber = registrationNumber;
        this.roleNumber = roleNumber;
        this.allAssignRoles = allAssignRoles;
        this.primaryEntityRole = primaryEntityRole;
        this.primaryEntityRoleText = primaryEntityRoleText;
        this.isPresent = isPresent;
        this.firebaseMessagingToken = firebaseMessagingToken;
        this.memberType = memberType;
        this.observingEntityUserProfileIds = observingEntityUserProfileIds;
        this.observedByEntityUserProfileIds = observedByEntityUserProfileIds;
        this.activityScore = activityScore;
    }

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public void setUserProfilePic(String userProfilePic) {
        this.userProfilePic = userProfilePic;
    }

    public String getUserCoverPic() {
        return userCoverPic;
    }

    public void setUserCoverPic(String userCoverPic) {
        this.userCoverPic = userCoverPic;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public int getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(int activityScore) {
        this.activityScore = activityScore;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public List<String> getObservingEntityUserProfileIds() {
        return observingEntityUserProfileIds;
    }

    public void setObservingEntityUserProfileIds(List<String> observingEntityUserProfileIds) {
        this.observingEntityUserProfileIds = observingEntityUserProfileIds;
    }

    public List<String> getObservedByEntityUserProfileIds() {
        return observedByEntityUserProfileIds;
    }

    public void setObservedByEntityUserProfileIds(List<String> observedByEntityUserProfileIds) {
        this.observedByEntityUserProfileIds = observedByEntityUserProfileIds;
    }

    public String getFirebaseMessagingToken() {
        return firebaseMessagingToken;
    }

    public void setFirebaseMessagingToken(String firebaseMessagingToken) {
        this.firebaseMessagingToken = firebaseMessagingToken;
    }

    public DateTime getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(DateTime dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }
    public String getRoleNumber() {
        return roleNumber;
    }

    public void setRoleNumber(String roleNumber) {
        this.roleNumber = roleNumber;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserProfileId() {
        return userProfileId;
    }

    public void setUserProfileId(String userProfileId) {
        this.userProfileId = userProfileId;
    }

    public String getUserProfileAuthId() {
        return userProfileAuthId;
    }

    public void setUserProfileAuthId(String userProfileAuthId) {
        this.userProfileAuthId = userProfileAuthId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEntityProfileId() {
        return entityProfileId;
    }

    public void setEntityProfileId(String entityProfileId) {
        this.entityProfileId = entityProfileId;
    }

    /**
     * Returns the Date object itself. java.util.Date is mutable, so a caller calling setTime on it
     * changes this record's joining date.
     */
    public Date getJoiningDate() {
        return joiningDate;
    }

    public void setJoiningDate(Date joiningDate) {
        this.joiningDate = joiningDate;
    }

    public String getAddNote() {
        return addNote;
    }

    public void setAddNote(String addNote) {
        this.addNote = addNote;
    }

    /**
     * Returns the stored list, not a copy. Adding or removing roles through it changes this record
     * without going through setAllAssignRoles.
     */
    public List<AssignedRole> getAllAssignRoles() {
        return allAssignRoles;
    }

    public void setAllAssignRoles(List<AssignedRole> allAssignRoles) {
        this.allAssignRoles = allAssignRoles;
    }

    public AssignedRole getPrimaryEntityRole() {
        return primaryEntityRole;
    }

    public void setPrimaryEntityRole(AssignedRole primaryEntityRole) {
        this.primaryEntityRole = primaryEntityRole;
    }

    public String getPrimaryEntityRoleText() {
        return primaryEntityRoleText;
    }

    public void setPrimaryEntityRoleText(String primaryEntityRoleText) {
        this.primaryEntityRoleText = primaryEntityRoleText;
    }

    /**
     * isPresent() and setPresent follow the boolean bean naming pattern, so tools that read method
     * names see a property called present.
     */
    public boolean isPresent() {
        return isPresent;
    }

    public void setPresent(boolean present) {
        isPresent = present;
    }
}
