/*
 * Mirrors an entity profile as seven text fields with get and set pairs. There is no constructor
 * that takes values, so an instance is built empty and filled through the setters.
 */
package com.telretro.telretro.Module.ClassEntity;

import java.io.Serializable;

/**
 * The Firestore copy of an entity profile (collection EntityProfileFS); createdByUser holds the
 * creator's auth id.
 */
public class entityProfileFS implements Serializable {

    /**
     * Nothing here assigns it, so it stays null until setId is called; a caller that needs it must
     * set it before storing or comparing the object.
     */
    private String id;
    private String entityName;
    private String entityTypeCode;
    private String entityAddress;
    private String entityWebsite;
    private String entityDescription;
    /**
     * Holds an auth id, not a profile push key, so it matches UserAuthProfile.authId rather than
     * UserAuthProfile.id.
     */
    private String createdByUser;

    /**
     * The only constructor; every field starts null.
     */
    public entityProfileFS() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityTypeCode() {
        return entityTypeCode;
    }

    public void setEntityTypeCode(String entityTypeCode) {
        this.entityTypeCode = entityTypeCode;
    }

    public String getEntityAddress() {
        return entityAddress;
    }

    public void setEntityAddress(String entityAddress) {
        this.entityAddress = entityAddress;
    }

    public String getEntityWebsite() {
        return entityWebsite;
    }

    public void setEntityWebsite(String entityWebsite) {
        this.entityWebsite = entityWebsite;
    }

    public String getEntityDescription() {
        return entityDescription;
    }

    public void setEntityDescription(String entityDescription) {
        this.entityDescription = entityDescription;
    }

    public String getCreatedByUser() {
        return createdByUser;
    }

    public void setCreatedByUser(String createdByUser) {
        this.createdByUser = createdByUser;
    }
}
