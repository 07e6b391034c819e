/*
 * Carries the few entity fields a search result needs, as five text fields with get and set pairs
 * and no logic. Serializable lets a result be passed on whole.
 */
package com.telretro.telretro.Module.ClassEntity;

import java.io.Serializable;

/**
 * The reduced copy of an entity kept under entityProfileTrunc/<entityId> for search.
 * totalMembers is the member count as text.
 */
public class EntityProfileTruncated implements Serializable {

    /**
     * The same value as the key under entityProfileTrunc, so a search hit can be matched back to
     * its full entity.
     */
    private String entityId;
    private String entityName;
    private String entityAddress;
    /**
     * Because this is text, arithmetic needs parsing first. Integer.parseInt("12") + 1 gives 13,
     * while "12" + 1 gives "121". A non-numeric value makes parseInt throw NumberFormatException.
     */
    private String totalMembers;
    private String entityTypeCode;

    public EntityProfileTruncated() {
    }

    /**
     * Stores the five arguments in declaration order without checks.
     */
    public EntityProfileTruncated(String entityId, String entityName, String entityAddress, String totalMembers, String entityTypeCode) {
        this.entityId = entityId;
        this.entityName = entityName;
        this.entityAddress = entityAddress;
        this.totalMembers = totalMembers;
        this.entityTypeCode = entityTypeCode;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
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

    public String getTotalMembers() {
        return totalMembers;
    }

    public void setTotalMembers(String totalMembers) {
        this.totalMembers = totalMembers;
    }

    public String getEntityTypeCode() {
        return entityTypeCode;
    }

    public void setEntityTypeCode(String entityTypeCode) {
        this.entityTypeCode = entityTypeCode;
    }
}
