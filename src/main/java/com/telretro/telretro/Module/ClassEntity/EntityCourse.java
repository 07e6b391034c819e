/*
 * Describes one course an entity teaches as five text fields with get and set pairs. Nothing is
 * validated or derived, and being Serializable the whole course can be handed between components.
 */
package com.telretro.telretro.Module.ClassEntity;

import java.io.Serializable;

/**
 * A course (class) an entity teaches, e.g. "CLASS I"; id is its short code and
 * curriculumEntityId the entity whose curriculum it follows.
 */
public class EntityCourse implements Serializable {

    private String id;
    private String entityId;
    private String courseTitle;
    /**
     * This is a separate field from entityId, so a course can point at another entity's
     * curriculum; when the two hold the same id, the course follows its own entity's curriculum.
     */
    private String curriculumEntityId;
    private String courseDescription;

    public EntityCourse() {
    }

    /**
     * All five arguments are Strings taken in field order, so swapping entityId and
     * curriculumEntityId compiles and stores the wrong link.
     */
    public EntityCourse(String id, String entityId, String courseTitle, String curriculumEntityId, String courseDescription) {
        this.id = id;
        this.entityId = entityId;
        this.courseTitle = courseTitle;
        this.curriculumEntityId = curriculumEntityId;
        this.courseDescription = courseDescription;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCurriculumEntityId() {
        return curriculumEntityId;
    }

    public void setCurriculumEntityId(String curriculumEntityId) {
        this.curriculumEntityId = curriculumEntityId;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }
}
