/*
 * Serializable fee template: ids tying it to an entity template and a flavor template, the entity
 * and role it is for, a title, a type and a creation date kept as plain strings, and a FeesEntry.
 * FeeEntryTemplateAdapter shows its title, entity name and role title in a list row. It passes the
 * whole object as an Intent extra to the template editor, which is why this class and the
 * FeesEntry it holds must stay Serializable. Values come in through the full constructor or the
 * setters, and nothing is checked or derived.
 */
package com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees;

import java.io.Serializable;

public class FeeEntryTemplate implements Serializable {


    private String Id;
    private String EntityTemplateId;
    /**
     * FeeEntryTemplateAdapter calls equals on this value, so it must be non-null whenever the
     * template is listed; the empty string is the case that adapter treats as no flavor.
     */
    private String FlavorTemplateId;
    private String entityId;
    private String entityName;

    private String entityRoleTitle;
    private String templateTitle;
    private String templateType;

    private String templateDateOfCreation;

    private FeesEntry feesEntry;

    /**
     * Leaves every field null; set the flavor id before the template reaches
     * FeeEntryTemplateAdapter, since that adapter dereferences it.
     */
    public FeeEntryTemplate() {
    }


    /**
     * Stores each argument as given; the FeesEntry reference is kept, not copied, so later changes
     * to that entry are seen through this template.
     */
    public FeeEntryTemplate(String id, String entityTemplateId, String flavorTemplateId, String entityId, String entityName, String entityRoleTitle, String templateTitle, String templateType, String templateDateOfCreation, FeesEntry feesEntry) {
        Id = id;
        EntityTemplateId = entityTemplateId;
        FlavorTemplateId = flavorTemplateId;
        this.entityId = entityId;
        this.entityName = entityName;
        this.entityRoleTitle = entityRoleTitle;
        this.templateTitle = templateTitle;
        this.templateType = templateType;
        this.templateDateOfCreation = templateDateOfCreation;
        this.feesEntry = feesEntry;
    }

    public String getEntityTemplateId() {
        return EntityTemplateId;
    }

    public void setEntityTemplateId(String entityTemplateId) {
        EntityTemplateId = entityTemplateId;
    }

    public String getFlavorTemplateId() {
        return FlavorTemplateId;
    }

    public void setFlavorTemplateId(String flavorTemplateId) {
        FlavorTemplateId = flavorTemplateId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityRoleTitle() {
        return entityRoleTitle;
    }

    public void setEntityRoleTitle(String entityRoleTitle) {
        this.entityRoleTitle = entityRoleTitle;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public String getTemplateDateOfCreation() {
        return templateDateOfCreation;
    }

    public void setTemplateDateOfCreation(String templateDateOfCreation) {
        this.templateDateOfCreation = templateDateOfCreation;
    }

    public FeesEntry getFeesEntry() {
        return feesEntry;
    }

    public void setFeesEntry(FeesEntry feesEntry) {
        this.feesEntry = feesEntry;
    }
}
