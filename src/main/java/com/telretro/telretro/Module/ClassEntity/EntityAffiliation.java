/*
 * Holds one affiliation as twelve plain fields, each with a getter and setter, plus an all-field
 * constructor. The ids of both entities and of the type link it to other records, while the two
 * names are copies kept beside those ids for display. The four int figures are stored counters;
 * nothing here computes or updates them.
 */
package com.telretro.telretro.Module.ClassEntity;

import java.io.Serializable;

/**
 * A link from an affiliating (issuing, parent) entity to an affiliated (child) entity under one
 * affiliation type. Kept in the type's entityAffiliations list and in EntityProfile's lists.
 */
public class EntityAffiliation implements Serializable {

    private String id;
    /**
     * Id of the EntityAffiliationType whose list this link sits in; nothing here checks that the
     * two agree.
     */
    private String affiliationTypeId;
    private String affiliatingEntityId;
    /**
     * Name copied in with the id; nothing here refreshes it, so it keeps the value it was set
     * with.
     */
    private String affiliatingEntityName;
    private String affiliatedEntityId;
    /**
     * Affiliated entity's name, copied in the same way as affiliatingEntityName.
     */
    private String affiliatedEntityName;
    private String affiliationDescription;
    /**
     * Free text; nothing here checks it for format or uniqueness.
     */
    private String affiliationCode;
    /**
     * The four counters default to 0 and change here only through their setters or the full
     * constructor.
     */
    private int activityScore;
    private int totalFollowers;
    private int totalMembers;
    private int totalPosts;

    /**
     * Leaves every string null and every counter 0, to be filled through the setters.
     */
    public EntityAffiliation() {
    }

    /**
     * Parameters follow field order, with the four ints last as activity score, followers, members
     * and posts. Because they share a type, swapped arguments compile without error.
     */
    public EntityAffiliation(String id, String affiliationTypeId, String affiliatingEntityId, String affiliatingEntityName, String affiliatedEntityId, String affiliatedEntityName, String affiliationDescription, String affiliationCode, int activityScore, int totalFollowers, int totalMembers, int totalPosts) {
        this.id = id;
        this.affiliationTypeId = affiliationTypeId;
        this.affiliatingEntityId = affiliatingEntityId;
        this.affiliatingEntityName = affiliatingEntityName;
        this.affiliatedEntityId = affiliatedEntityId;
        this.affiliatedEntityName = affiliatedEntityName;
        this.affiliationDescription = affiliationDescription;
        this.affiliationCode = affiliationCode;
        this.activityScore = activityScore;
        this.totalFollowers = totalFollowers;
        this.totalMembers = totalMembers;
        this.totalPosts = totalPosts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAffiliationTypeId() {
        return affiliationTypeId;
    }

    public void setAffiliationTypeId(String affiliationTypeId) {
        this.affiliationTypeId = affiliationTypeId;
    }

    public String getAffiliatingEntityId() {
        return affiliatingEntityId;
    }

    public void setAffiliatingEntityId(String affiliatingEntityId) {
        this.affiliatingEntityId = affiliatingEntityId;
    }

    public String getAffiliatingEntityName() {
        return affiliatingEntityName;
    }

    public void setAffiliatingEntityName(String affiliatingEntityName) {
        this.affiliatingEntityName = affiliatingEntityName;
    }

    public String getAffiliatedEntityId() {
        return affiliatedEntityId;
    }

    public void setAffiliatedEntityId(String affiliatedEntityId) {
        this.affiliatedEntityId = affiliatedEntityId;
    }

    public String getAffiliatedEntityName() {
        return affiliatedEntityName;
    }

    public void setAffiliatedEntityName(String affiliatedEntityName) {
        this.affiliatedEntityName = affiliatedEntityName;
    }

    public String getAffiliationDescription() {
        return affiliationDescription;
    }

    public void setAffiliationDescription(String affiliationDescription) {
        this.affiliationDescription = affiliationDescription;
    }

    public String getAffiliationCode() {
        return affiliationCode;
    }

    public void setAffiliationCode(String affiliationCode) {
        this.affiliationCode = affiliationCode;
    }

    public int getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(int activityScore) {
        this.activityScore = activityScore;
    }

    public int getTotalFollowers() {
        return totalFollowers;
    }

    public void setTotalFollowers(int totalFollowers) {
        this.totalFollowers = totalFollowers;
    }

    public int getTotalMembers() {
        return totalMembers;
    }

    public void setTotalMembers(int totalMembers) {
        this.totalMembers = totalMembers;
    }

    public int getTotalPosts() {
        return totalPosts;
    }

    public void setTotalPosts(int totalPosts) {
        this.totalPosts = totalPosts;
    }
}
