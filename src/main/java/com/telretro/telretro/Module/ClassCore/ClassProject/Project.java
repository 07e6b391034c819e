/*
 * Bundles a project's id, creator, entity, title, description, type strings and chat room id with
 * its updates and member profiles. Only the implicit no-argument constructor exists, and the two
 * private lists are reachable only from inside the class.
 */
package com.telretro.telretro.Module.ClassCore.ClassProject;

import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;

import java.io.Serializable;
import java.util.List;

public class Project implements Serializable {
    String id;
    String projectCreatorUserId;
    String projectEntityId;
    String projectTitle;
    String projectDescription;
    String projectType;
    String projectAssignmentType;
    String projectChatRoomId;
    private List<ProjectUpdate> projectUpdates;
    private List<EntityUserProfile> entityUserProfiles;
}
