/*
 * Holds one answered form together with who submitted it: three ids of the submitter, the role
 * they held and the submission date as text. All state is in the seven fields, and the two
 * constructors and the accessors only store and return them.
 */
package com.telretro.telretro.Module.ClassCore.ClassAssessment;

import com.telretro.telretro.Module.ClassRoles.AssignedRole;

import java.io.Serializable;

/**
 * One submission of a form, stored under planetFormSubmits/<id>. formSubmitted is the form as
 * answered (its questionAttempts hold the answers); submittedOn is the date text.
 */
public class FormSubmit implements Serializable {

    private String id;
    private String submitByUserAuthId;
    private String submitByUserProfileId;
    private String submitByUserEntityProfileId;
    /**
     * Role the submitter held when answering; its getter and setter keep this field's spelling,
     * submitedByUserRole, as the property name.
     */
    private AssignedRole submitedByUserRole;
    /**
     * Plain text, unlike Form's Date createdOn; nothing here parses or checks its format.
     */
    private String submittedOn;
    private Form formSubmitted;

    /**
     * Leaves every field null for a mapper or caller to fill through the setters.
     */
    public FormSubmit() {
    }

    /**
     * Takes the fields in declaration order and checks none, so any may be null. formSubmitted is
     * stored by reference, so later changes to that Form show in this submission.
     */
    public FormSubmit(String id, String submitByUserAuthId, String submitByUserProfileId, String submitByUserEntityProfileId, AssignedRole submitedByUserRole, String submittedOn, Form formSubmitted) {
        this.id = id;
        this.submitByUserAuthId = submitByUserAuthId;
        this.submitByUserProfileId = submitByUserProfileId;
        this.submitByUserEntityProfileId = submitByUserEntityProfileId;
        this.submitedByUserRole = submitedByUserRole;
        this.submittedOn = submittedOn;
        this.formSubmitted = formSubmitted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubmitByUserAuthId() {
        return submitByUserAuthId;
    }

    public void setSubmitByUserAuthId(String submitByUserAuthId) {
        this.submitByUserAuthId = submitByUserAuthId;
    }

    public String getSubmitByUserProfileId() {
        return submitByUserProfileId;
    }

    public void setSubmitByUserProfileId(String submitByUserProfileId) {
        this.submitByUserProfileId = submitByUserProfileId;
    }

    public String getSubmitByUserEntityProfileId() {
        return submitByUserEntityProfileId;
    }

    public void setSubmitByUserEntityProfileId(String submitByUserEntityProfileId) {
        this.submitByUserEntityProfileId = submitByUserEntityProfileId;
    }

    public AssignedRole getSubmitedByUserRole() {
        return submitedByUserRole;
    }

    public void setSubmitedByUserRole(AssignedRole submitedByUserRole) {
        this.submitedByUserRole = submitedByUserRole;
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public void setSubmittedOn(String submittedOn) {
        this.submittedOn = submittedOn;
    }

    public Form getFormSubmitted() {
        return formSubmitted;
    }

    public void setFormSubmitted(Form formSubmitted) {
        this.formSubmitted = formSubmitted;
    }
}
