/*
 * Records one text update posted to a project by a user, as a serializable bean. It is filled
 * through the five-argument constructor or through the empty constructor and setters, and each
 * accessor reads or writes one field unchanged.
 */
package com.telretro.telretro.Module.ClassCore.ClassProject;

import java.io.Serializable;

public class ProjectUpdate implements Serializable {
    String id;
    /**
     * Points back to the owning project by id only; nothing here keeps it in step with the Project
     * whose update list holds this object.
     */
    String projectId;
    String updatedByUserId;
    String updateText;
    /**
     * Stored as plain text, so its format is whatever the caller supplies, and nothing here parses
     * or orders it.
     */
    String updatedOnDate;

    public ProjectUpdate() {
    }

    public ProjectUpdate(String id, String projectId, String updatedByUserId, String updateText, String updatedOnDate) {
        this.id = id;
        this.projectId = projectId;
        this.updatedByUserId = updatedByUserId;
        this.updateText = updateText;
        this.updatedOnDate = updatedOnDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getUpdatedByUserId() {
        return updatedByUserId;
    }

    public void setUpdatedByUserId(String updatedByUserId) {
        this.updatedByUserId = updatedByUserId;
    }

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public String getUpdatedOnDate() {
        return updatedOnDate;
    }

    public void setUpdatedOnDate(String updatedOnDate) {
        this.updatedOnDate = updatedOnDate;
    }
}
