/*
 * Holds one entity type record as four Strings: id, title, code and description. Values arrive
 * either through the four-argument constructor or through setters after the no-argument
 * constructor, with no checks on any of them.
 */
package com.telretro.telretro.Module.ClassEntity;

import java.io.Serializable;

public class EntityType implements Serializable {
    String id,entityTypeTitle,entityTypeCode,entityTypeDescription;

    public EntityType() {
    }

    /**
     * All four parameters are Strings, so swapping two arguments compiles silently. The expected
     * order is id, title, code, description.
     */
    public EntityType(String id, String entityTypeTitle, String entityTypeCode, String entityTypeDescription) {
        this.id = id;
        this.entityTypeTitle = entityTypeTitle;
        this.entityTypeCode = entityTypeCode;
        this.entityTypeDescription = entityTypeDescription;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityTypeTitle() {
        return entityTypeTitle;
    }

    public void setEntityTypeTitle(String entityTypeTitle) {
        this.entityTypeTitle = entityTypeTitle;
    }

    public String getEntityTypeCode() {
        return entityTypeCode;
    }

    public void setEntityTypeCode(String entityTypeCode) {
        this.entityTypeCode = entityTypeCode;
    }

    public String getEntityTypeDescription() {
        return entityTypeDescription;
    }

    public void setEntityTypeDescription(String entityTypeDescription) {
        this.entityTypeDescription = entityTypeDescription;
    }
}
