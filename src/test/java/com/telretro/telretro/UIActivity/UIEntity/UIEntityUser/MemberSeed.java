/*
 * Builds the shared fixture for the member-list tests. It signs in an admin, creates a school,
 * links the school's CLASS I - A role to chat window cw1, writes the member profile and a chat
 * window holding both profiles, then opens that role's list. The created school is kept in a
 * static field so tests can compare task entity ids with it. Each openClass call replaces that
 * field, so it must run first in every test that reads it.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityUser;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Data the member tests share: class I - A with member Ravi and an observer who watches him. */
class MemberSeed {

    static EntityProfile school;

    /** Super admin, a school, the class's chat window with its members; ends on the class's member list. */
    static EntityUsersListActivity openClass(AppHost[] hostOut) {
        AppHost host = EntitySteps.startAdmin("ada@example.com", "Ada");
        hostOut[0] = host;
        school = EntitySteps.createEntity(host, "Hill School", "Dehradun");
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        // Only the role titled CLASS I - A gets the chat id, and the profile is written back
        // afterwards so the role can find its window.
        for (Role role : school.getAllRoles()) {
            if ("CLASS I - A".equals(role.getBatchTitle())) {
                role.setChatWindowId("cw1");
            }
        }
        db.child("entityProfile").child(school.getEntityId()).setValue(school);
        EntityUserProfile ravi = member("eu1", "Ravi", "PRIME");
        // Only the member is tied to the school and written as its own profile. The observer
        // exists only inside the chat window's member list.
        ravi.setEntityProfileId(school.getEntityId());
        db.child("entityUserProfile/eu1").setValue(ravi);
        EntityUserProfile uma = member("eu2", "Uma", "OBSERVER");
        uma.setObservingEntityUserProfileIds(Collections.singletonList("eu1"));
        List<EntityUserProfile> members = new ArrayList<>();
        members.add(ravi);
        members.add(uma);
        // The chat window's member list is what puts these two people in the class; the
        // constructor's other slots are left empty or null.
        db.child("ChatWindows/cw1").setValue(new ChatWindow("cw1", school.getEntityId(), "CLASS I - A", "", "ENTITY", "", "", "",
                "Class I", "", "", "", members, null, null, null, null, false, null, null, null, "TRUE"));
        EntitySteps.openEntityHome(host, "Hill School");
        return EntitySteps.openRole(host, "CLASS I - A");
    }

    /**
     * Every other field is derived from the id and name: id "eu1" gives profile id "up-eu1" and
     * auth id "auth-eu1". The e-mail is the lower-cased name at a fixed domain, and every profile
     * shares one mobile number.
     */
    static EntityUserProfile member(String id, String name, String type) {
        EntityUserProfile p = new EntityUserProfile();
        p.setId(id);
        p.setUserName(name);
        p.setMemberType(type);
        p.setMobileNumber("9876543210");
        p.setEmail(name.toLowerCase() + "@example.com");
        p.setUserProfileId("up-" + id);
        p.setUserProfileAuthId("auth-" + id);
        return p;
    }
}
