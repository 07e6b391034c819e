/*
 * Stores one department of an entity as six text fields with get and set pairs. The class neither
 * computes departmentCode nor checks the parent link, so both depend on whoever fills them.
 * Departments link into a tree through isUnderDepartmentId.
 */
package com.telretro.telretro.Module.ClassEntity;

import java.io.Serializable;

/**
 * A department of an entity. departmentCode is the upper-cased name; isUnderDepartmentId is the
 * id of the department it sits under.
 */
public class EntityDepartment implements Serializable {

    private String id;
    private String entityProfileId;
    private String departmentTitle;
    private String departmentDescription;
    /**
     * Not derived here: setDepartmentTitle leaves it unchanged, so a renamed department keeps its
     * old code until setDepartmentCode is also called. For the title "Science" the code would be
     * "SCIENCE".
     */
    private String departmentCode;
    /**
     * Holds a parent department's id rather than the object itself, so walking up the tree takes
     * one lookup per level. Nothing in this class checks that the id exists or that the links do
     * not loop.
     */
    private String isUnderDepartmentId;

    public EntityDepartment() {
    }

    /**
     * Arguments follow the field order; all six are Strings, so the compiler cannot catch two
     * passed in each other's place.
     */
    public EntityDepartment(String id, String entityProfileId, String departmentTitle, String departmentDescription, String departmentCode, String isUnderDepartmentId) {
        this.id = id;
        this.entityProfileId = entityProfileId;
        this.departmentTitle = departmentTitle;
        this.departmentDescription = departmentDescription;
        this.departmentCode = departmentCode;
        this.isUnderDepartmentId = isUnderDepartmentId;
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

    public String getDepartmentTitle() {
        return departmentTitle;
    }

    public void setDepartmentTitle(String departmentTitle) {
        this.departmentTitle = departmentTitle;
    }

    public String getDepartmentDescription() {
        return departmentDescription;
    }

    public void setDepartmentDescription(String departmentDescription) {
        this.departmentDescription = departmentDescription;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getIsUnderDepartmentId() {
        return isUnderDepartmentId;
    }

    public void setIsUnderDepartmentId(String isUnderDepartmentId) {
        this.isUnderDepartmentId = isUnderDepartmentId;
    }
}
