/*
 * Shows one entity member, passed as ENTITYUSERPROFILE, and opens the editors, school forms, fee
 * card, attendance, notices and account search for that member. onCreate fills in a missing role
 * title and chat window from the member's own role. It also makes the member's entity the shared
 * current entity and fetches the extended profile into the static userProfileExtended. These reads
 * are issued without waiting on each other. The edit button waits for the chat window, and the
 * form buttons wait for both extendedLoaded and a current entity. A member with no extended record
 * gets a new one with a reserved push key, filled from the member's basic fields.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityUser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfileExtended;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAttendance.UIAttendanceHistoryActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityNotice.UINoticeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolCharacterCertificate.CRUDSchoolCharacterCertificateActivity;
import com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees.EntityUserFeeListActivity;
import com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolTC.EntityTCFormActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchUserActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Home of one member of an entity: the member's details and the screens that edit the member and
 * print the member's school forms.
 */
public class EntityUserHomeActivity extends AppCompatActivity {

    private static final String TAG = "EntityUserHomeActivity";

    /**
     * The member's extended profile from entityUserProfileExtended (the record whose userProfileId
     * is the member's entity user profile id). The editors and form screens read and change it in
     * place; a member without a record gets a new one, stored when an editor saves it.
     */
    public static EntityUserProfileExtended userProfileExtended;

    DatabaseReference databaseReference;
    EntityUserProfile userEntityProfile;
    /**
     * May arrive in the intent or be filled later by loadChatWindow. The edit button declines
     * while it is null.
     */
    ChatWindow chatWindowSelected;
    String roleSelected;
    /**
     * Becomes true only after loadProfileExtended's callback has stored userProfileExtended.
     */
    boolean extendedLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_user_home);
        databaseReference = FirebaseDatabase.getInstance().getReference();

        userEntityProfile = (EntityUserProfile) getIntent().getSerializableExtra("ENTITYUSERPROFILE");
        chatWindowSelected = (ChatWindow) getIntent().getSerializableExtra("CHATSELECTED");
        roleSelected = getIntent().getStringExtra("ROLESELECTED");
        // Exits before anything below reads the member.
        if (userEntityProfile == null) {
            Toast.makeText(this, "No member chosen", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The editors come back with the member only, so the role and its chat window are taken
        // from the member's own role for this entity.
        AssignedRole memberRole = memberRole();
        // Values from the intent take priority; only missing ones are taken from the member's
        // role.
        if (roleSelected == null && memberRole != null) {
            roleSelected = memberRole.getRoleTitle();
        }
        if (chatWindowSelected == null && memberRole != null && memberRole.getChatWindowId() != null) {
            loadChatWindow(memberRole.getChatWindowId());
        }

        setTitle(userEntityProfile.getUserName());
        TextView details = findViewById(R.id.textEntityUserDetails);
        // text() turns null fields into empty strings. The role line shows roleSelected as it
        // stands at this point.
        details.setText("Name: " + text(userEntityProfile.getUserName())
                + "\nRole: " + text(roleSelected)
                + "\nEmail: " + text(userEntityProfile.getEmail())
                + "\nMobile: " + text(userEntityProfile.getMobileNumber())
                + "\nRegistration No.: " + text(userEntityProfile.getRegistrationNumber())
                + "\nRoll No.: " + text(userEntityProfile.getRoleNumber()));

        // The form screens print the entity's name and address from the shared profile.
        String entityId = userEntityProfile.getEntityProfileId();
        // The entity is fetched only when it differs from the current one. A member with a null
        // entity id leaves the shared profile as it is.
        if (entityId != null && (EntityHomeActivity.entityProfile == null || !entityId.equals(EntityHomeActivity.entityProfile.getEntityId()))) {
            loadEntity(entityId);
        }
        // Runs after roleSelected is settled, because a new extended record takes its current
        // class from roleSelected.
        loadProfileExtended();

        findViewById(R.id.buttonEditMember).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor needs the chat window as CHATSELECTED, so it cannot open before the
                // window has loaded.
                if (chatWindowSelected == null) {
                    Toast.makeText(EntityUserHomeActivity.this, "Loading...", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(EntityUserHomeActivity.this, EntityUserCRUDActivity.class);
                intent.putExtra("MODE", "EDIT");
                intent.putExtra("USERTYPE", userEntityProfile.getMemberType());
                intent.putExtra("ENTITYUSERPROFILE", userEntityProfile);
                intent.putExtra("ROLESELECTED", roleSelected);
                intent.putExtra("CHATSELECTED", chatWindowSelected);
                startActivity(intent);
            }
        });
        openOnClick(R.id.buttonProfileExtended, CRUDEntityUserProfileExtendedActivity.class, null);
        openOnClick(R.id.buttonProfileExtended05, CRUDEntityUserProfileExtended05Activity.class, null);
        openOnClick(R.id.buttonProfileExtended612, CRUDEntityUserProfileExtended612Activity.class, null);
        // Both TC buttons open the same screen and differ only in the MODE extra.
        openOnClick(R.id.buttonTCForm05, EntityTCFormActivity.class, "15");
        openOnClick(R.id.buttonTCForm612, EntityTCFormActivity.class, "612");
        openOnClick(R.id.buttonCharacterCertificate, CRUDSchoolCharacterCertificateActivity.class, null);
        openOnClick(R.id.buttonFeeCard, EntityUserFeeListActivity.class, null);

        findViewById(R.id.buttonUserAttendance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Attendance and notices get the member directly and do not wait for the extended
                // profile.
                Intent intent = new Intent(EntityUserHomeActivity.this, UIAttendanceHistoryActivity.class);
                intent.putExtra("CALLINGFROM", "USERHOME");
                intent.putExtra("SHOWFOR", "SINGLE");
                intent.putExtra("ROLESELECTED", roleSelected);
                intent.putExtra("ENTITYUSERPROFILE", userEntityProfile);
                startActivity(intent);
            }
        });
        findViewById(R.id.buttonUserNotice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EntityUserHomeActivity.this, UINoticeActivity.class);
                intent.putExtra("CALLFROM", "USERHOME");
                intent.putExtra("ENTITYUSERPROFILE", userEntityProfile);
                startActivity(intent);
            }
        });
        findAccountOnClick(R.id.buttonFindAccountEmail, "email", userEntityProfile.getEmail());
        findAccountOnClick(R.id.buttonFindAccountMobile, "phone", userEntityProfile.getMobileNumber());
    }

    /** The user search for this member's account; the account picked there takes over the member's records. */
    void findAccountOnClick(int buttonId, final String searchType, final String value) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EntityUserHomeActivity.this, SearchUserActivity.class);
                intent.putExtra("MODE", "USERHOME");
                intent.putExtra("SEARCHTYPE", searchType);
                // The value is captured when the listener is set up; null becomes an empty string.
                intent.putExtra("ENTEREDVALUE", text(value));
                intent.putExtra("ENTITYUSERPROFILE", userEntityProfile);
                startActivity(intent);
            }
        });
    }

    /** The screens behind these buttons read userProfileExtended, so they wait for it. */
    void openOnClick(int buttonId, final Class<?> screen, final String mode) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the static extended profile and the shared entity must be ready before
                // these screens are opened.
                if (!extendedLoaded || EntityHomeActivity.entityProfile == null) {
                    Toast.makeText(EntityUserHomeActivity.this, "Loading...", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(EntityUserHomeActivity.this, screen);
                intent.putExtra("ENTITYUSERPROFILE", userEntityProfile);
                // MODE is added only for buttons that pass one.
                if (mode != null) {
                    intent.putExtra("MODE", mode);
                }
                startActivity(intent);
            }
        });
    }

    /** The member's primary role, else the last role it holds in its entity. */
    AssignedRole memberRole() {
        if (userEntityProfile.getPrimaryEntityRole() != null) {
            return userEntityProfile.getPrimaryEntityRole();
        }
        AssignedRole found = null;
        if (userEntityProfile.getAllAssignRoles() != null) {
            for (AssignedRole role : userEntityProfile.getAllAssignRoles()) {
                // With no entity id on the member, any non-null role counts. Later matches
                // overwrite earlier ones, so for roles [A in e1, B in e2, C in e1] and entity e1
                // the result is C.
                if (role != null && (userEntityProfile.getEntityProfileId() == null || userEntityProfile.getEntityProfileId().equals(role.getEntityProfileId()))) {
                    found = role;
                }
            }
        }
        return found;
    }

    /**
     * One-time read. A missing record leaves chatWindowSelected null with no message.
     */
    void loadChatWindow(String chatWindowId) {
        databaseReference.child("ChatWindows").child(chatWindowId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    chatWindowSelected = dataSnapshot.getValue(ChatWindow.class);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog(TAG, databaseError.toString());
            }
        });
    }

    /**
     * Makes the fetched entity current through setEntityProfile, which clears the record caches
     * because the id differs. A missing record leaves the current entity unchanged.
     */
    void loadEntity(String entityId) {
        databaseReference.child("entityProfile").child(entityId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    EntityHomeActivity.setEntityProfile(dataSnapshot.getValue(EntityProfile.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog(TAG, databaseError.toString());
            }
        });
    }

    void loadProfileExtended() {
        // Reset before the read so the form buttons wait again during a reload.
        extendedLoaded = false;
        databaseReference.child("entityUserProfileExtended").orderByChild("userProfileId").equalTo(userEntityProfile.getId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                EntityUserProfileExtended extended = null;
                // Only the first matching record is used; any others for the same member are
                // ignored.
                for (DataSnapshot record : dataSnapshot.getChildren()) {
                    extended = record.getValue(EntityUserProfileExtended.class);
                    break;
                }
                if (extended == null) {
                    LogCreator.writeLog(TAG, "new extended profile for " + userEntityProfile.getId());
                    extended = new EntityUserProfileExtended();
                    // push().getKey() only creates a new key; nothing is written here. The record
                    // is stored later, when an editor saves it.
                    extended.setId(databaseReference.child("entityUserProfileExtended").push().getKey());
                    extended.setUserProfileId(userEntityProfile.getId());
                    extended.setEntityId(userEntityProfile.getEntityProfileId());
                    extended.setUserNameEnglish(userEntityProfile.getUserName());
                    extended.setUserRegistrationNumber1(userEntityProfile.getRegistrationNumber());
                    // The role title stands in as the member's current class.
                    extended.setUserCurrentClass(roleSelected);
                }
                // Blanked before publishing, so screens never see null String fields.
                blankEmptyFields(extended);
                userProfileExtended = extended;
                // The flag is set last, after the static field has been assigned.
                extendedLoaded = true;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On error extendedLoaded stays false, so the form buttons keep answering
                // "Loading...".
                LogCreator.writeLog(TAG, databaseError.toString());
            }
        });
    }

    /**
     * The form screens print these values and call equals on them, so an unset text field is
     * made an empty string.
     */
    static void blankEmptyFields(EntityUserProfileExtended extended) {
        for (Field field : EntityUserProfileExtended.class.getDeclaredFields()) {
            // Only the class's own declared, non-static String fields are touched; inherited and
            // non-String fields are left alone. For example, a null userNameEnglish becomes ""
            // while a value that is already set stays.
            if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
                try {
                    // Lets reflection read and write private fields.
                    field.setAccessible(true);
                    if (field.get(extended) == null) {
                        field.set(extended, "");
                    }
                } catch (IllegalAccessException e) {
                    // A failure is only logged, and that field stays null.
                    LogCreator.writeLog(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Maps null to "" and returns any other value unchanged.
     */
    static String text(String value) {
        return value == null ? "" : value;
    }
}
