/*
 * Serializable fee record for one entity user: identity and contact details, the fee amounts and
 * update date as strings, a list of FeeSubEntry line items, and two flags. The amounts here are
 * strings while FeeSubEntry amounts are ints, so readers convert them. FeesAdapter parses
 * amountGiven and sums the sub entries' amountAsked, while FeeSlipSquareAdapter prints amountAsked
 * and amountGiven as stored. Every field is set through the full constructor or a setter, and no
 * method checks one value against another or derives one from another.
 */
package com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees;

import java.io.Serializable;
import java.util.List;

public class FeesEntry implements Serializable {
    //Entity user fees entry
    private String entityUserId,
            entityUserProfileRoleTitle,
            entityUserName,
            entityUserFatherName,
            entityUserMotherName,
            entityUserRoleNumber,
            entityUserRegistrationNumber,
            entityUserStatus,
            entityUserMobileNumber;

    /**
     * FeesAdapter reads an empty amountGiven as 0 and needs any other value to parse as a decimal
     * integer. This amountAsked is a separate stored value, because FeesAdapter takes its fee
     * total from the sub entries instead.
     */
    private String amountAsked, amountGiven, amountPending, dateUpdatedOn;

    /**
     * Package-private, with no initial value, so it is null until set; FeesAdapter iterates over
     * it and needs a non-null list.
     */
    List<FeeSubEntry> feeSubEntries;

    /**
     * FeesAdapter derives PAID or UNPAID from the amounts; the fee screen sets hasPaid from the
     * same comparison when it saves a payment, and reminds the entries without it.
     */
    private boolean isUpdated = false, hasPaid = false;

    /**
     * Leaves the strings and the list null and both flags false.
     */
    public FeesEntry() {
        //empty
    }


    /**
     * Takes every field in declaration order; the list reference is stored as given, so later
     * changes to the caller's list show up in this entry.
     */
    public FeesEntry(String entityUserId, String entityUserProfileRoleTitle, String entityUserName, String entityUserFatherName, String entityUserMotherName, String entityUserRoleNumber, String entityUserRegistrationNumber, String entityUserStatus, String entityUserMobileNumber, String amountAsked, String amountGiven, String amountPending, String dateUpdatedOn, List<FeeSubEntry> feeSubEntries, boolean isUpdated, boolean hasPaid) {
        this.entityUserId = entityUserId;
        this.entityUserProfileRoleTitle = entityUserProfileRoleTitle;
        this.entityUserName = entityUserName;
        this.entityUserFatherName = entityUserFatherName;
        this.entityUserMotherName = entityUserMotherName;
        this.entityUserRoleNumber = entityUserRoleNumber;
        this.entityUserRegistrationNumber = entityUserRegistrationNumber;
        this.entityUserStatus = entityUserStatus;
        this.entityUserMobileNumber = entityUserMobileNumber;
        this.amountAsked = amountAsked;
        this.amountGiven = amountGiven;
        this.amountPending = amountPending;
        this.dateUpdatedOn = dateUpdatedOn;
        this.feeSubEntries = feeSubEntries;
        this.isUpdated = isUpdated;
        this.hasPaid = hasPaid;
    }

    public String getEntityUserId() {
        return entityUserId;
    }

    public void setEntityUserId(String entityUserId) {
        this.entityUserId = entityUserId;
    }

    /**
     * Printed after "Class: " on each fee slip.
     */
    public String getEntityUserProfileRoleTitle() {
        return entityUserProfileRoleTitle;
    }

    public void setEntityUserProfileRoleTitle(String entityUserProfileRoleTitle) {
        this.entityUserProfileRoleTitle = entityUserProfileRoleTitle;
    }

    /**
     * Shown as the student's name in both FeesAdapter rows and fee slips.
     */
    public String getEntityUserName() {
        return entityUserName;
    }

    public void setEntityUserName(String entityUserName) {
        this.entityUserName = entityUserName;
    }

    public String getEntityUserFatherName() {
        return entityUserFatherName;
    }

    public void setEntityUserFatherName(String entityUserFatherName) {
        this.entityUserFatherName = entityUserFatherName;
    }

    public String getEntityUserMotherName() {
        return entityUserMotherName;
    }

    public void setEntityUserMotherName(String entityUserMotherName) {
        this.entityUserMotherName = entityUserMotherName;
    }

    /**
     * Printed as the roll number on fee slips.
     */
    public String getEntityUserRoleNumber() {
        return entityUserRoleNumber;
    }

    public void setEntityUserRoleNumber(String entityUserRoleNumber) {
        this.entityUserRoleNumber = entityUserRoleNumber;
    }

    public String getEntityUserRegistrationNumber() {
        return entityUserRegistrationNumber;
    }

    public void setEntityUserRegistrationNumber(String entityUserRegistrationNumber) {
        this.entityUserRegistrationNumber = entityUserRegistrationNumber;
    }

    public String getEntityUserStatus() {
        return entityUserStatus;
    }

    public void setEntityUserStatus(String entityUserStatus) {
        this.entityUserStatus = entityUserStatus;
    }

    public String getEntityUserMobileNumber() {
        return entityUserMobileNumber;
    }

    public void setEntityUserMobileNumber(String entityUserMobileNumber) {
        this.entityUserMobileNumber = entityUserMobileNumber;
    }

    public String getAmountAsked() {
        return amountAsked;
    }

    public void setAmountAsked(String amountAsked) {
        this.amountAsked = amountAsked;
    }

    public String getAmountGiven() {
        return amountGiven;
    }

    public void setAmountGiven(String amountGiven) {
        this.amountGiven = amountGiven;
    }

    public String getAmountPending() {
        return amountPending;
    }

    public void setAmountPending(String amountPending) {
        this.amountPending = amountPending;
    }

    public String getDateUpdatedOn() {
        return dateUpdatedOn;
    }

    public void setDateUpdatedOn(String dateUpdatedOn) {
        this.dateUpdatedOn = dateUpdatedOn;
    }

    public List<FeeSubEntry> getFeeSubEntries() {
        return feeSubEntries;
    }

    public void setFeeSubEntries(List<FeeSubEntry> feeSubEntries) {
        this.feeSubEntries = feeSubEntries;
    }

    /**
     * Following JavaBeans naming, isUpdated()/setUpdated expose a property named "updated", while
     * isHasPaid()/setHasPaid expose one named "hasPaid"; any tool that maps objects by accessor
     * names sees those names.
     */
    public boolean isUpdated() {
        return isUpdated;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }

    public boolean isHasPaid() {
        return hasPaid;
    }

    public void setHasPaid(boolean hasPaid) {
        this.hasPaid = hasPaid;
    }
}
