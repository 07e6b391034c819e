/*
 * Holds one affiliation type in the shape kept in Firestore, with a public no-argument constructor
 * and a getter and setter per field, which the Firestore object mapper uses to build and write it.
 * It shares eight fields by name with EntityAffiliationType. In place of the affiliations list it
 * keeps only affiliationCount, and it adds the forwarding flag, the date added and the active
 * flag.
 */
package com.telretro.telretro.Module.ClassEntity;

import java.io.Serializable;
import java.util.Date;

/**
 * The Firestore copy of an EntityAffiliationType (collection EntityAffiliationTypeFS), with the
 * affiliation count and the forwarding and active flags.
 */
public class EntityAffiliationTypeFS implements Serializable {

    private String id;
    private String entityAffiliationIssuerEntityId;
    private String entityAffiliationIssuerEntityName;
    private String entityAffiliationCreatorUserId;
    private String entityAffiliationTypeTitle;
    private String entityAffiliationTypeCode;
    private String entityAffiliationTypeDescription;
    /**
     * Priority kept as text here too, matching EntityAffiliationType.
     */
    private String entityAffiliationTypePriorityValue;
    /**
     * Counterpart of EntityAffiliationType's entityAffiliationTypeEntityCount under a different
     * name, so copying between the two classes must move it by hand.
     */
    private int affiliationCount;
    /**
     * Both flags are primitives that default to false, so a new instance reads as not forwardable
     * and not active until set.
     */
    private boolean canForwardAffiliation;
    /**
     * A java.util.Date, which Firestore stores as a timestamp; null until set.
     */
    private Date addedOn;
    private boolean active;

    /**
     * Needed by the Firestore mapper, which builds the object first and then fills it through the
     * setters.
     */
    public EntityAffiliationTypeFS() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityAffiliationIssuerEntityId() {
        return entityAffiliationIssuerEntityId;
    }

    public void setEntityAffiliationIssuerEntityId(String entityAffiliationIssuerEntityId) {
        this.entityAffiliationIssuerEntityId = entityAffiliationIssuerEntityId;
    }

    public String getEntityAffiliationIssuerEntityName() {
        return entityAffiliationIssuerEntityName;
    }

    public void setEntityAffiliationIssuerEntityName(String entityAffiliationIssuerEntityName) {
        this.entityAffiliationIssuerEntityName = entityAffiliationIssuerEntityName;
    }

    public String getEntityAffiliationCreatorUserId() {
        return entityAffiliationCreatorUserId;
    }

    public void setEntityAffiliationCreatorUserId(String entityAffiliationCreatorUserId) {
        this.entityAffiliationCreatorUserId = entityAffiliationCreatorUserId;
    }

    public String getEntityAffiliationTypeTitle() {
        return entityAffiliationTypeTitle;
    }

    public void setEntityAffiliationTypeTitle(String entityAffiliationTypeTitle) {
        this.entityAffiliationTypeTitle = entityAffiliationTypeTitle;
    }

    public String getEntityAffiliationTypeCode() {
        return entityAffiliationTypeCode;
    }

    public void setEntityAffiliationTypeCode(String entityAffiliationTypeCode) {
        this.entityAffiliationTypeCode = entityAffiliationTypeCode;
    }

    public String getEntityAffiliationTypeDescription() {
        return entityAffiliationTypeDescription;
    }

    public void setEntityAffiliationTypeDescription(String entityAffiliationTypeDescription) {
        this.entityAffiliationTypeDescription = entityAffiliationTypeDescription;
    }

    public String getEntityAffiliationTypePriorityValue() {
        return entityAffiliationTypePriorityValue;
    }

    public void setEntityAffiliationTypePriorityValue(String entityAffiliationTypePriorityValue) {
        this.entityAffiliationTypePriorityValue = entityAffiliationTypePriorityValue;
    }

    public int getAffiliationCount() {
        return affiliationCount;
    }

    public void setAffiliationCount(int affiliationCount) {
        this.affiliationCount = affiliationCount;
    }

    /**
     * Boolean getters named with is give the properties canForwardAffiliation and active.
     */
    public boolean isCanForwardAffiliation() {
        return canForwardAffiliation;
    }

    public void setCanForwardAffiliation(boolean canForwardAffiliation) {
        this.canForwardAffiliation = canForwardAffiliation;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it changes this record.
     */
    public Date getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(Date addedOn) {
        this.addedOn = addedOn;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
