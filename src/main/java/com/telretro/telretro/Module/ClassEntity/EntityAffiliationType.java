/*
 * Holds one affiliation type as ten fields: who issued and created it, its title, code,
 * description and priority, the affiliations under it and a count. The class only stores values:
 * each setter keeps what it is given, and each getter returns it, including the list itself. The
 * count and the list are separate fields, so a maintainer who changes one must change the other.
 */
package com.telretro.telretro.Module.ClassEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An affiliation category issued by an entity (for example code STATE), stored under
 * entityProfileAffiliationType/<id>, with the affiliations it holds and their count.
 */
public class EntityAffiliationType implements Serializable {

    private String id;
    /**
     * The issuing entity's id and name are stored side by side; nothing here keeps the name in
     * step with that entity's profile.
     */
    private String entityAffiliationIssuerEntityId;
    private String entityAffiliationIssuerEntityName;
    /**
     * Id of the user who created the type, which is separate from the issuing entity.
     */
    private String entityAffiliationCreatorUserId;
    private String entityAffiliationTypeTitle;
    /**
     * Nothing here checks its case or that it is unique among an issuer's types.
     */
    private String entityAffiliationTypeCode;
    private String entityAffiliationTypeDescription;
    /**
     * Priority held as text, so comparing two values as strings puts "10" before "9"; parse it
     * first where order by number is wanted.
     */
    private String entityAffiliationTypePriorityValue;
    /**
     * Null on a new instance until set. It is held as an ArrayList and stored and returned by
     * reference, so adding to the returned list changes this type.
     */
    private ArrayList<EntityAffiliation> entityAffiliations;
    /**
     * Stored apart from the list. With three affiliations in entityAffiliations and this set to 2,
     * getEntityAffiliationTypeEntityCount still returns 2, since nothing derives it from the
     * list's size.
     */
    private int entityAffiliationTypeEntityCount;

    /**
     * Leaves the strings and the list null and the count 0 for the setters to fill.
     */
    public EntityAffiliationType() {
    }

    /**
     * Takes every field in declaration order, list before count, and checks none; the list is
     * stored by reference, not copied.
     */
    public EntityAffiliationType(String id, String entityAffiliationIssuerEntityId, String entityAffiliationIssuerEntityName, String entityAffiliationCreatorUserId, String entityAffiliationTypeTitle, String entityAffiliationTypeCode, String entityAffiliationTypeDescription, String entityAffiliationTypePriorityValue, ArrayList<EntityAffiliation> entityAffiliations, int entityAffiliationTypeEntityCount) {
        this.id = id;
        this.entityAffiliationIssuerEntityId = entityAffiliationIssuerEntityId;
        this.entityAffiliationIssuerEntityName = entityAffiliationIssuerEntityName;
        this.entityAffiliationCreatorUserId = entityAffiliationCreatorUserId;
        this.entityAffiliationTypeTitle = entityAffiliationTypeTitle;
        this.entityAffiliationTypeCode = entityAffiliationTypeCode;
        this.entityAffiliationTypeDescription = entityAffiliationTypeDescription;
        this.entityAffiliationTypePriorityValue = entityAffiliationTypePriorityValue;
        this.entityAffiliations = entityAffiliations;
        this.entityAffiliationTypeEntityCount = entityAffiliationTypeEntityCount;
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

    public ArrayList<EntityAffiliation> getEntityAffiliations() {
        return entityAffiliations;
    }

    public void setEntityAffiliations(ArrayList<EntityAffiliation> entityAffiliations) {
        this.entityAffiliations = entityAffiliations;
    }

    public int getEntityAffiliationTypeEntityCount() {
        return entityAffiliationTypeEntityCount;
    }

    public void setEntityAffiliationTypeEntityCount(int entityAffiliationTypeEntityCount) {
        this.entityAffiliationTypeEntityCount = entityAffiliationTypeEntityCount;
    }
}
