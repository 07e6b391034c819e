/*
 * Holds what the app keeps about one user: identity and sign-in details, identity documents,
 * roles, chat and work ids, news-post activity, folders, follow lists, admin flags and login
 * details. Each field has a plain get and set pair, and nothing is derived or validated. Every
 * List is stored and returned by reference, so changes made through a getter's list change this
 * profile. Being Serializable, the whole profile can be handed between screens, for example as an
 * Intent extra.
 */
package com.telretro.telretro.Module.ClassUser;

import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostComment;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostReaction;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostTrend;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUtilities.DateTime;

import java.io.Serializable;
import java.util.List;

/**
 * A signed-in person's profile, stored whole under userProfile/<id> (id is the push key, authId
 * the sign-in account's uid). MainActivity.userProfile.get(0) holds the current user's copy.
 */
public class UserAuthProfile implements Serializable {

    /**
     * This differs from authId, so code that looks a user up by their sign-in account must use
     * authId instead.
     */
    private String id;
    /**
     * Other records in this class refer to users by this value, for example followersIds,
     * followingIds and blockedUserAuthId.
     */
    private String authId;
    private String name;
    private String email;
    /**
     * Kept as text rather than a number, so leading zeros and a leading plus sign are kept.
     */
    private String mobileNumber;
    /**
     * The app flavor the user belongs to, "telretro" for new users.
     */
    private String mainFlavor;
    /**
     * How the user signs in: "GOOGLE", "EMAIL" or "PHONE"; mainAuthProfileTypeValue holds
     * that account's email or phone number.
     */
    private String mainAuthProfileType;
    /**
     * Kept apart from email and mobileNumber, so for a "PHONE" user this number and mobileNumber
     * can differ; nothing here keeps them in step.
     */
    private String mainAuthProfileTypeValue;
    /**
     * A DateTime object rather than text; null until set.
     */
    private DateTime dateOfBirth;
    private String gender;
    private String profilePic;
    private String coverPic;
    /**
     * This and the next three identity-document fields are free text, and nothing here checks
     * their format.
     */
    private String aadharId;
    private String passportNumber;
    private String electionCardId;
    private String drivingLicense;
    /**
     * Held separately from userAssignedRoles, so setting one does not update the other.
     */
    private AssignedRole userFocusAssignedRole;
    /**
     * Kept by reference: adding a role to the list that getUserAssignedRoles returns changes this
     * profile without a setter call.
     */
    private List<AssignedRole> userAssignedRoles;
    /**
     * This and the next three fields are lists of id strings, not the chat threads, projects,
     * tasks or forms themselves.
     */
    private List<String> userChatThreads;
    private List<String> userProjects;
    private List<String> userTasks;
    private List<String> userForms;
    /**
     * Unlike the id lists, these three lists hold full reaction, comment and trend objects, so the
     * profile grows with each one added.
     */
    private List<DataNewsPostReaction> reactions;
    private List<DataNewsPostComment> comments;
    private List<DataNewsPostTrend> trends;
    /**
     * Ids of the posts the user posted, liked and commented on, in three separate lists.
     */
    private List<String> newspostPostedIds;
    private List<String> newspostLikedIds;
    private List<String> newspostCommentedIds;
    /**
     * Kept apart from newspostPostedIds, so the two agree only if both are updated together; after
     * adding a third id, the count must also go from 2 to 3.
     */
    private int newspostPostedCount;
    /**
     * An int that starts at 0; a score past 2147483647 wraps to a negative number.
     */
    private int activityScore;
    /**
     * Holds full Folder objects, shared by reference like the other lists.
     */
    private List<Folder> folders;
    /**
     * Auth ids of the users who follow this user, and of those this user follows.
     */
    private List<String> followersIds;
    /**
     * Auth ids, so each entry matches another profile's authId rather than its id.
     */
    private List<String> followingIds;
    /**
     * A primitive, so a profile built empty starts false.
     */
    private boolean superPlanetAdmin;
    /**
     * The token for Firebase Cloud Messaging; null until set.
     */
    private String firebaseMessagingToken;
    /**
     * Commons.ADMIN_USER_PERMISSION_ALL, _READONLY or _BANNED; null is treated as ALL by its readers.
     */
    private String adminPermissions;
    private String typeRegistrationUserAuthId;
    /**
     * Kept as text, unlike dateOfBirth, so comparing two values compares characters rather than
     * times.
     */
    private String lastLoginDateTime;
    private String lastLoginIP;
    private String lastLoginDevice;
    /**
     * Holds auth ids, so each entry matches a blocked user's authId, not their profile id.
     */
    private List<String> blockedUserAuthId;
    private String currentStatusNewsPost;
    /**
     * An int, so leading zeros are lost: "01234" would be stored as 1234. A profile built empty
     * starts at 0.
     */
    private int zipcode;
    /**
     * This field, currentAddress and country are reached only through their setters, because the
     * full constructor leaves them unset.
     */
    private String permanentAddress;
    private String currentAddress;
    private String country;

    /**
     * Leaves every reference null, the ints 0 and the boolean false. No lists are created, so a
     * list must be set before anything is added to it.
     */
    public UserAuthProfile() {
    }

    /**
     * Parameters in the order SearchUserAdapter copies them and EntityUserCRUDActivity fills them.
     * The address fields and the country are left unset.
     */
    public UserAuthProfile(String id, String authId, String name, String email, String mobileNumber, String mainFlavor, String mainAuthProfileType, String mainAuthProfileTypeValue, DateTime dateOfBirth, String gender, String profilePic, String coverPic, String aadharId, String passportNumber, String electionCardId, String drivingLicense, AssignedRole userFocusAssignedRole, List<AssignedRole> userAssignedRoles, List<String> userChatThreads, List<String> userProjects, List<String> userTasks, List<String> userForms, List<DataNewsPostReaction> reactions, List<DataNewsPostComment> comments, List<DataNewsPostTrend> trends, List<String> newspostPostedIds, List<String> newspostLikedIds, List<String> newspostCommentedIds, int newspostPostedCount, int activityScore, List<Folder> folders, List<String> followersIds, List<String> followingIds, boolean superPlanetAdmin, String firebaseMessagingToken, String adminPermissions, String typeRegistrationUserAuthId, String lastLoginDateTime, String lastLoginIP, String lastLoginDevice, List<String> blockedUserAuthId, String currentStatusNewsPost) {
        // Each argument is stored as given. The lists are not copied, so the caller and the
        // profile share them.
        this.id = id;
        this.authId = authId;
        this.name = name;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.mainFlavor = mainFlavor;
        this.mainAuthProfileType = mainAuthProfileType;
        this.mainAuthProfileTypeValue = mainAuthProfileTypeValue;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.profilePic = profilePic;
        this.coverPic = coverPic;
        this.aadharId = aadharId;
        this.passportNumber = passportNumber;
        this.electionCardId = electionCardId;
        this.drivingLicense = drivingLicense;
        this.userFocusAssignedRole = userFocusAssignedRole;
        this.userAssignedRoles = userAssignedRoles;
        this.userChatThreads = userChatThreads;
        this.userProjects = userProjects;
        this.userTasks = userTasks;
        this.userForms = userForms;
        this.reactions = reactions;
        this.comments = comments;
        this.trends = trends;
        this.newspostPostedIds = newspostPostedIds;
        this.newspostLikedIds = newspostLikedIds;
        this.newspostCommentedIds = newspostCommentedIds;
        this.newspostPostedCount = newspostPostedCount;
        this.activityScore = activityScore;
        this.folders = folders;
        this.followersIds = followersIds;
        this.followingIds = followingIds;
        this.superPlanetAdmin = superPlanetAdmin;
        this.firebaseMessagingToken = firebaseMessagingToken;
        this.adminPermissions = adminPermissions;
        this.typeRegistrationUserAuthId = typeRegistrationUserAuthId;
        this.lastLoginDateTime = lastLoginDateTime;
        this.lastLoginIP = lastLoginIP;
        this.lastLoginDevice = lastLoginDevice;
        this.blockedUserAuthId = blockedUserAuthId;
        this.currentStatusNewsPost = currentStatusNewsPost;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getMainFlavor() {
        return mainFlavor;
    }

    public void setMainFlavor(String mainFlavor) {
        this.mainFlavor = mainFlavor;
    }

    public String getMainAuthProfileType() {
        return mainAuthProfileType;
    }

    public void setMainAuthProfileType(String mainAuthProfileType) {
        this.mainAuthProfileType = mainAuthProfileType;
    }

    public String getMainAuthProfileTypeValue() {
        return mainAuthProfileTypeValue;
    }

    public void setMainAuthProfileTypeValue(String mainAuthProfileTypeValue) {
        this.mainAuthProfileTypeValue = mainAuthProfileTypeValue;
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

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getAadharId() {
        return aadharId;
    }

    public void setAadharId(String aadharId) {
        this.aadharId = aadharId;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getElectionCardId() {
        return electionCardId;
    }

    public void setElectionCardId(String electionCardId) {
        this.electionCardId = electionCardId;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public AssignedRole getUserFocusAssignedRole() {
        return userFocusAssignedRole;
    }

    public void setUserFocusAssignedRole(AssignedRole userFocusAssignedRole) {
        this.userFocusAssignedRole = userFocusAssignedRole;
    }

    /**
     * Returns the stored list itself, or null on a profile built with the empty constructor.
     */
    public List<AssignedRole> getUserAssignedRoles() {
        return userAssignedRoles;
    }

    /**
     * Replaces the reference; a list obtained earlier through the getter no longer affects this
     * profile.
     */
    public void setUserAssignedRoles(List<AssignedRole> userAssignedRoles) {
        this.userAssignedRoles = userAssignedRoles;
    }

    public List<String> getUserChatThreads() {
        return userChatThreads;
    }

    public void setUserChatThreads(List<String> userChatThreads) {
        this.userChatThreads = userChatThreads;
    }

    public List<String> getUserProjects() {
        return userProjects;
    }

    public void setUserProjects(List<String> userProjects) {
        this.userProjects = userProjects;
    }

    public List<String> getUserTasks() {
        return userTasks;
    }

    public void setUserTasks(List<String> userTasks) {
        this.userTasks = userTasks;
    }

    public List<String> getUserForms() {
        return userForms;
    }

    public void setUserForms(List<String> userForms) {
        this.userForms = userForms;
    }

    public List<DataNewsPostReaction> getReactions() {
        return reactions;
    }

    public void setReactions(List<DataNewsPostReaction> reactions) {
        this.reactions = reactions;
    }

    public List<DataNewsPostComment> getComments() {
        return comments;
    }

    public void setComments(List<DataNewsPostComment> comments) {
        this.comments = comments;
    }

    public List<DataNewsPostTrend> getTrends() {
        return trends;
    }

    public void setTrends(List<DataNewsPostTrend> trends) {
        this.trends = trends;
    }

    public List<String> getNewspostPostedIds() {
        return newspostPostedIds;
    }

    /**
     * Setting this list does not change newspostPostedCount, which has to be set separately.
     */
    public void setNewspostPostedIds(List<String> newspostPostedIds) {
        this.newspostPostedIds = newspostPostedIds;
    }

    public List<String> getNewspostLikedIds() {
        return newspostLikedIds;
    }

    public void setNewspostLikedIds(List<String> newspostLikedIds) {
        this.newspostLikedIds = newspostLikedIds;
    }

    public List<String> getNewspostCommentedIds() {
        return newspostCommentedIds;
    }

    public void setNewspostCommentedIds(List<String> newspostCommentedIds) {
        this.newspostCommentedIds = newspostCommentedIds;
    }

    public int getNewspostPostedCount() {
        return newspostPostedCount;
    }

    /**
     * Stores the value as given, without comparing it with the size of newspostPostedIds.
     */
    public void setNewspostPostedCount(int newspostPostedCount) {
        this.newspostPostedCount = newspostPostedCount;
    }

    public int getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(int activityScore) {
        this.activityScore = activityScore;
    }

    public List<Folder> getFolders() {
        return folders;
    }

    public void setFolders(List<Folder> folders) {
        this.folders = folders;
    }

    public List<String> getFollowersIds() {
        return followersIds;
    }

    public void setFollowersIds(List<String> followersIds) {
        this.followersIds = followersIds;
    }

    public List<String> getFollowingIds() {
        return followingIds;
    }

    /**
     * Replaces only this user's list; the followed user's followersIds is a separate field on
     * their own profile and is not touched.
     */
    public void setFollowingIds(List<String> followingIds) {
        this.followingIds = followingIds;
    }

    public boolean isSuperPlanetAdmin() {
        return superPlanetAdmin;
    }

    public void setSuperPlanetAdmin(boolean superPlanetAdmin) {
        this.superPlanetAdmin = superPlanetAdmin;
    }

    public String getFirebaseMessagingToken() {
        return firebaseMessagingToken;
    }

    public void setFirebaseMessagingToken(String firebaseMessagingToken) {
        this.firebaseMessagingToken = firebaseMessagingToken;
    }

    public String getAdminPermissions() {
        return adminPermissions;
    }

    public void setAdminPermissions(String adminPermissions) {
        this.adminPermissions = adminPermissions;
    }

    public String getTypeRegistrationUserAuthId() {
        return typeRegistrationUserAuthId;
    }

    public void setTypeRegistrationUserAuthId(String typeRegistrationUserAuthId) {
        this.typeRegistrationUserAuthId = typeRegistrationUserAuthId;
    }

    public String getLastLoginDateTime() {
        return lastLoginDateTime;
    }

    public void setLastLoginDateTime(String lastLoginDateTime) {
        this.lastLoginDateTime = lastLoginDateTime;
    }

    public String getLastLoginIP() {
        return lastLoginIP;
    }

    public void setLastLoginIP(String lastLoginIP) {
        this.lastLoginIP = lastLoginIP;
    }

    public String getLastLoginDevice() {
        return lastLoginDevice;
    }

    public void setLastLoginDevice(String lastLoginDevice) {
        this.lastLoginDevice = lastLoginDevice;
    }

    public List<String> getBlockedUserAuthId() {
        return blockedUserAuthId;
    }

    public void setBlockedUserAuthId(List<String> blockedUserAuthId) {
        this.blockedUserAuthId = blockedUserAuthId;
    }

    public String getCurrentStatusNewsPost() {
        return currentStatusNewsPost;
    }

    public void setCurrentStatusNewsPost(String currentStatusNewsPost) {
        this.currentStatusNewsPost = currentStatusNewsPost;
    }

    public int getZipcode() {
        return zipcode;
    }

    public void setZipcode(int zipcode) {
        this.zipcode = zipcode;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
