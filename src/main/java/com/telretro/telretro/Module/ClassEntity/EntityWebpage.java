/*
 * Holds one webpage record: its id, the owning entityProfileId, the creator's user profile id, an
 * int priorityLevel, a title, picture, caption, description, and the String isUnderWebpageId.
 * Records are built empty or with all nine values, and each accessor reads or writes its field
 * directly with no checks. Every field has package access, so classes in this package can also
 * change them without the setters.
 */
package com.telretro.telretro.Module.ClassEntity;

import java.io.Serializable;

public class EntityWebpage implements Serializable
{
    String id,entityProfileId,creatorUserProfileId;
    /**
     * Defaults to 0 when the no-argument constructor is used. No range or uniqueness is enforced,
     * so two pages can share a level.
     */
    int priorityLevel;
    String webpageTitle,webpagePic,webpagePicCaption,webpageDescription,isUnderWebpageId;

    public EntityWebpage() {
    }

    /**
     * Eight of the nine parameters are Strings, so misordered arguments compile. The order is id,
     * entityProfileId, creatorUserProfileId, priorityLevel, webpageTitle, webpagePic,
     * webpagePicCaption, webpageDescription, isUnderWebpageId.
     */
    public EntityWebpage(String id, String entityProfileId, String creatorUserProfileId, int priorityLevel, String webpageTitle, String webpagePic, String webpagePicCaption, String webpageDescription, String isUnderWebpageId) {
        this.id = id;
        this.entityProfileId = entityProfileId;
        this.creatorUserProfileId = creatorUserProfileId;
        this.priorityLevel = priorityLevel;
        this.webpageTitle = webpageTitle;
        this.webpagePic = webpagePic;
        this.webpagePicCaption = webpagePicCaption;
        this.webpageDescription = webpageDescription;
        this.isUnderWebpageId = isUnderWebpageId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityProfileId() {
        return entityProfileId;
    }

    public void setEntityProfileId(String entityProfileId) {
        this.entityProfileId = entityProfileId;
    }

    public String getCreatorUserProfileId() {
        return creatorUserProfileId;
    }

    public void setCreatorUserProfileId(String creatorUserProfileId) {
        this.creatorUserProfileId = creatorUserProfileId;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    public void setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public String getWebpageTitle() {
        return webpageTitle;
    }

    public void setWebpageTitle(String webpageTitle) {
        this.webpageTitle = webpageTitle;
    }

    public String getWebpagePic() {
        return webpagePic;
    }

    public void setWebpagePic(String webpagePic) {
        this.webpagePic = webpagePic;
    }

    public String getWebpagePicCaption() {
        return webpagePicCaption;
    }

    public void setWebpagePicCaption(String webpagePicCaption) {
        this.webpagePicCaption = webpagePicCaption;
    }

    public String getWebpageDescription() {
        return webpageDescription;
    }

    public void setWebpageDescription(String webpageDescription) {
        this.webpageDescription = webpageDescription;
    }

    public String getIsUnderWebpageId() {
        return isUnderWebpageId;
    }

    /**
     * Stores any String given. Nothing compares it with existing webpage ids or with this page's
     * own id.
     */
    public void setIsUnderWebpageId(String isUnderWebpageId) {
        this.isUnderWebpageId = isUnderWebpageId;
    }
}
