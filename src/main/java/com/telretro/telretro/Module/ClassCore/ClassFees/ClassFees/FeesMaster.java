/*
 * Holds one fee record as a plain serializable bean: identifiers, a month and title, start and
 * deadline dates kept as strings, paid and unpaid counts, a school code, and three lists
 * describing the students involved. It does no computing or checking of its own. Every value is
 * whatever a caller passes to the full constructor or a setter, and each getter returns the stored
 * value or list reference as it is.
 */
package com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the lists along with their contents, so every FeesEntry in allUsers
 * must itself be serializable, or writing this object throws NotSerializableException.
 */
public class FeesMaster implements Serializable {

    private String id;
    private String entityId;
    private String userAuthId;
    /**
     * These two fields start with a capital letter, unlike the rest, but their getters and setters
     * still follow the usual bean naming.
     */
    private String FeeEntryTemplateId;
    private String FeeEntryTemplateTypeDuration;
    /**
     * Dates are kept as plain strings, so no format is parsed or enforced here, and comparing or
     * ordering them is left to the code that reads them.
     */
    private String monthOfFees;
    private String startDate;
    private String deadlineDate;
    private String titleOfFees;
    private String idSMSifSent;
    /**
     * The counts are stored apart from the lists. Nothing here keeps numOfUnpaidStudents equal to
     * the size of unpaidNames or unpaidMobileNumbers, so a caller that changes one must update the
     * other.
     */
    private int numOfUnpaidStudents;
    private int numOfPaidupStudents;
    private String schoolCode;
    private List<String> unpaidMobileNumbers;
    private List<FeesEntry> allUsers;
    private List<String> unpaidNames;



    /**
     * Leaves every reference field null and both counts at zero, so the lists must be set through
     * the setters before they are read.
     */
    public FeesMaster() {
    }

    public FeesMaster(String id, String entityId, String userAuthId, String feeEntryTemplateId, String feeEntryTemplateTypeDuration, String monthOfFees, String startDate, String deadlineDate, String titleOfFees, String idSMSifSent, int numOfUnpaidStudents, int numOfPaidupStudents, String schoolCode, List<String> unpaidMobileNumbers, List<FeesEntry> allUsers, List<String> unpaidNames) {
        this.id = id;
        this.entityId = entityId;
        this.userAuthId = userAuthId;
        // No this. prefix is needed because the parameter starts with a lowercase letter and so
        // does not hide the capitalised field.
        FeeEntryTemplateId = feeEntryTemplateId;
        FeeEntryTemplateTypeDuration = feeEntryTemplateTypeDuration;
        this.monthOfFees = monthOfFees;
        this.startDate = startDate;
        this.deadlineDate = deadlineDate;
        this.titleOfFees = titleOfFees;
        this.idSMSifSent = idSMSifSent;
        this.numOfUnpaidStudents = numOfUnpaidStudents;
        this.numOfPaidupStudents = numOfPaidupStudents;
        this.schoolCode = schoolCode;
        // The lists are stored by reference, not copied, so later changes the caller makes to them
        // show through this object.
        this.unpaidMobileNumbers = unpaidMobileNumbers;
        this.allUsers = allUsers;
        this.unpaidNames = unpaidNames;
    }

    public String getFeeEntryTemplateId() {
        return FeeEntryTemplateId;
    }

    public void setFeeEntryTemplateId(String feeEntryTemplateId) {
        FeeEntryTemplateId = feeEntryTemplateId;
    }

    public String getFeeEntryTemplateTypeDuration() {
        return FeeEntryTemplateTypeDuration;
    }

    public void setFeeEntryTemplateTypeDuration(String feeEntryTemplateTypeDuration) {
        FeeEntryTemplateTypeDuration = feeEntryTemplateTypeDuration;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDeadlineDate() {
        return deadlineDate;
    }

    public void setDeadlineDate(String deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getUserAuthId() {
        return userAuthId;
    }

    public void setUserAuthId(String userAuthId) {
        this.userAuthId = userAuthId;
    }

    public String getMonthOfFees() {
        return monthOfFees;
    }

    public void setMonthOfFees(String monthOfFees) {
        this.monthOfFees = monthOfFees;
    }

    public String getTitleOfFees() {
        return titleOfFees;
    }

    public void setTitleOfFees(String titleOfFees) {
        this.titleOfFees = titleOfFees;
    }

    public String getIdSMSifSent() {
        return idSMSifSent;
    }

    public void setIdSMSifSent(String idSMSifSent) {
        this.idSMSifSent = idSMSifSent;
    }

    public int getNumOfUnpaidStudents() {
        return numOfUnpaidStudents;
    }

    public void setNumOfUnpaidStudents(int numOfUnpaidStudents) {
        this.numOfUnpaidStudents = numOfUnpaidStudents;
    }

    public int getNumOfPaidupStudents() {
        return numOfPaidupStudents;
    }

    public void setNumOfPaidupStudents(int numOfPaidupStudents) {
        this.numOfPaidupStudents = numOfPaidupStudents;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    /**
     * Returns the stored list itself, so adding to it changes this record.
     */
    public List<String> getUnpaidMobileNumbers() {
        return unpaidMobileNumbers;
    }

    public void setUnpaidMobileNumbers(List<String> unpaidMobileNumbers) {
        this.unpaidMobileNumbers = unpaidMobileNumbers;
    }

    public List<FeesEntry> getAllUsers() {
        return allUsers;
    }

    public void setAllUsers(List<FeesEntry> allUsers) {
        this.allUsers = allUsers;
    }

    public List<String> getUnpaidNames() {
        return unpaidNames;
    }

    public void setUnpaidNames(List<String> unpaidNames) {
        this.unpaidNames = unpaidNames;
    }
}
