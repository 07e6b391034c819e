/*
 * Holds the state of one entity profile. It keeps its identity, registration and contact details
 * as strings, and its related records as lists: affiliations in both directions, batches, courses,
 * webpages, roles, departments, members, work, attendance, fees, events, folders, and follower and
 * following ids. An instance is built in one of three ways: empty and then filled through setters,
 * with only id, name and address, or with every field at once. Each accessor reads or writes its
 * field directly, with no copying, validation or null handling. Because it implements
 * Serializable, Java serialization writes all of these non-transient fields and every element of
 * the lists.
 */
package com.telretro.telretro.Module.ClassEntity;

import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceMaster;
import com.telretro.telretro.Module.ClassCore.ClassEvent.Event;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesMaster;
import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassRoles.Role;

import java.io.Serializable;
import java.util.List;

public class EntityProfile implements Serializable
{
    /**
     * Declared without an access modifier, like authId, entityTypeCode, entityDescription,
     * entityWebsite and entityContactNumber below. Any class in this package can therefore read or
     * write them directly, bypassing the accessors.
     */
    String entityId,entityName,entityAddress;
    String authId;
    String entityTypeCode;
    String entityDescription;
    String entityWebsite,entityContactNumber;

    private List<EntityAffiliation> entityGaveAffiliationsTo; // All the Entities to which this Entity Gave Affiliation(s)
    private List<EntityAffiliation> entityAffiliations;  //All the Entities from which this Entity has taken Affiliation(s)

    /**
     * None of the list fields has an initializer, and no constructor creates empty lists. Each
     * list stays null until the full constructor or its setter assigns one, so readers must handle
     * null.
     */
    private List<EntityBatch> entityBatches;
    private List<EntityCourse> entityCourses;
    private List<EntityWebpage> entityWebpages;
    private List<Role> allRoles;
    private List<EntityDepartment> allDepartments;
    /**
     * Holds whole EntityUserProfile objects rather than String ids. Each member carries its own
     * entityProfileId, and nothing here checks that it matches this profile's entityId.
     */
    private List<EntityUserProfile> allMembersEntityUserIds;
    private List<EntityWork> allWork;
    private List<AttendanceMaster> allAttendance;
    private List<FeesMaster> allFees;
    private String profilePic;
    private String nationalEntityRegistrationNumber;
    private String nationalTaxRegistrationNumber;
    private List<Event> events;
    private List<Folder> folders;
    /**
     * Both follower lists hold plain String ids. Nothing filters out duplicates or null entries,
     * so the list size can exceed the number of distinct ids.
     */
    private List<String> followersIds;
    private List<String> followingIds;



    /**
     * Leaves every field at its default: null for each String and each List. Fields get values
     * only through setters or the package-access fields.
     */
    public EntityProfile() {
    }

    /**
     * Sets only entityId, entityName and entityAddress. authId, the other strings and every list
     * stay null, so getEntityBatches() on such an instance returns null, not an empty list.
     */
    public EntityProfile(String entityId, String entityName, String entityAddress) {
        this.entityId = entityId;
        this.entityName = entityName;
        this.entityAddress = entityAddress;
    }

    /**
     * The parameter order starts with authId and then entityId, which differs from the field
     * declaration order. Almost every argument is a String or a List, so swapping two neighbours
     * still compiles but stores values in the wrong fields. Each list is stored as the same object
     * the caller passed in.
     */
    public EntityProfile(String authId, String entityId, String entityName, String entityAddress, String entityTypeCode, String entityDescription, String entityWebsite, String entityContactNumber, List<EntityAffiliation> entityGaveAffiliationsTo, List<EntityAffiliation> entityAffiliations, List<EntityBatch> entityBatches, List<EntityCourse> entityCourses, List<EntityWebpage> entityWebpages, List<Role> allRoles, List<EntityDepartment> allDepartments, List<EntityUserProfile> allMembersEntityUserIds, List<EntityWork> allWork, List<AttendanceMaster> allAttendance, List<FeesMaster> allFees, String profilePic, String nationalEntityRegistrationNumber, String nationalTaxRegistrationNumber, List<Event> events, List<Folder> folders, List<String> followersIds, List<String> followingIds) {
        this.authId = authId;
        this.entityId = entityId;
        this.entityName = entityName;
        this.entityAddress = entityAddress;
        this.entityTypeCode = entityTypeCode;
        this.entityDescription = entityDescription;
        this.entityWebsite = entityWebsite;
        this.entityContactNumber = entityContactNumber;
        this.entityGaveAffiliationsTo = entityGaveAffiliationsTo;
        this.entityAffiliations = entityAffiliations;
        this.entityBatches = entityBatches;
        this.entityCourses = entityCourses;
        this.entityWebpages = entityWebpages;
        this.allRoles = allRoles;
        this.allDepartments = allDepartments;
        this.allMembersEntityUserIds = allMembersEntityUserIds;
        this.allWork = allWork;
        this.allAttendance = allAttendance;
        this.allFees = allFees;
        this.profilePic = profilePic;
        this.nationalEntityRegistrationNumber = nationalEntityRegistrationNumber;
        this.nationalTaxRegistrationNumber = nationalTaxRegistrationNumber;
        this.events = events;
        this.folders = folders;
        this.followersIds = followersIds;
        this.followingIds = followingIds;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getNationalEntityRegistrationNumber() {
        return nationalEntityRegistrationNumber;
    }

    public void setNationalEntityRegistrationNumber(String nationalEntityRegistrationNumber) {
        this.nationalEntityRegistrationNumber = nationalEntityRegistrationNumber;
    }

    public String getNationalTaxRegistrationNumber() {
        return nationalTaxRegistrationNumber;
    }

    public void setNationalTaxRegistrationNumber(String nationalTaxRegistrationNumber) {
        this.nationalTaxRegistrationNumber = nationalTaxRegistrationNumber;
    }

    /**
     * Returns the stored list object itself. If a caller adds an Event to it, this profile's
     * events change too, with no setter call.
     */
    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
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

    public void setFollowingIds(List<String> followingIds) {
        this.followingIds = followingIds;
    }

    public List<FeesMaster> getAllFees() {
        return allFees;
    }

    public void setAllFees(List<FeesMaster> allFees) {
        this.allFees = allFees;
    }

    public List<AttendanceMaster> getAllAttendance() {
        return allAttendance;
    }

    public void setAllAttendance(List<AttendanceMaster> allAttendance) {
        this.allAttendance = allAttendance;
    }

    public List<EntityAffiliation> getEntityGaveAffiliationsTo() {
        return entityGaveAffiliationsTo;
    }

    /**
     * Stores the caller's list reference. Later changes the caller makes to that list show up in
     * this profile.
     */
    public void setEntityGaveAffiliationsTo(List<EntityAffiliation> entityGaveAffiliationsTo) {
        this.entityGaveAffiliationsTo = entityGaveAffiliationsTo;
    }

    public List<EntityAffiliation> getEntityAffiliations() {
        return entityAffiliations;
    }

    public void setEntityAffiliations(List<EntityAffiliation> entityAffiliations) {
        this.entityAffiliations = entityAffiliations;
    }

    public List<EntityBatch> getEntityBatches() {
        return entityBatches;
    }

    public void setEntityBatches(List<EntityBatch> entityBatches) {
        this.entityBatches = entityBatches;
    }

    public List<EntityCourse> getEntityCourses() {
        return entityCourses;
    }

    public void setEntityCourses(List<EntityCourse> entityCourses) {
        this.entityCourses = entityCourses;
    }

    public List<EntityWebpage> getEntityWebpages() {
        return entityWebpages;
    }

    public void setEntityWebpages(List<EntityWebpage> entityWebpages) {
        this.entityWebpages = entityWebpages;
    }

    public List<EntityWork> getAllWork() {
        return allWork;
    }

    public void setAllWork(List<EntityWork> allWork) {
        this.allWork = allWork;
    }

    /**
     * setEntityId replaces only this field. Members and webpages already held in the lists keep
     * whatever entityProfileId they carried before.
     */
    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public List<Role> getAllRoles() {
        return allRoles;
    }

    public void setAllRoles(List<Role> allRoles) {
        this.allRoles = allRoles;
    }

    public List<EntityDepartment> getAllDepartments() {
        return allDepartments;
    }

    public void setAllDepartments(List<EntityDepartment> allDepartments) {
        this.allDepartments = allDepartments;
    }

    public List<EntityUserProfile> getAllMembersEntityUserIds() {
        return allMembersEntityUserIds;
    }

    public void setAllMembersEntityUserIds(List<EntityUserProfile> allMembersEntityUserIds) {
        this.allMembersEntityUserIds = allMembersEntityUserIds;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityAddress() {
        return entityAddress;
    }

    public void setEntityAddress(String entityAddress) {
        this.entityAddress = entityAddress;
    }

    public String getEntityTypeCode() {
        return entityTypeCode;
    }

    public void setEntityTypeCode(String entityTypeCode) {
        this.entityTypeCode = entityTypeCode;
    }

    public String getEntityDescription() {
        return entityDescription;
    }

    public void setEntityDescription(String entityDescription) {
        this.entityDescription = entityDescription;
    }

    public String getEntityWebsite() {
        return entityWebsite;
    }

    public void setEntityWebsite(String entityWebsite) {
        this.entityWebsite = entityWebsite;
    }

    /**
     * The number is kept as a String, so leading zeros or a leading plus sign survive as entered.
     * No format is checked.
     */
    public String getEntityContactNumber() {
        return entityContactNumber;
    }

    public void setEntityContactNumber(String entityContactNumber) {
        this.entityContactNumber = entityContactNumber;
    }


}
