/*
 * Lists the roles stored on the current entity's profile and gives admins a button to add one. If
 * the intent carries an ENTITYPROFILE that differs from the current entity, it is made current
 * through EntityHomeActivity.setEntityProfile before anything reads the shared profile. showRoles
 * builds the list from entityProfile.getAllRoles. onRestart rebuilds it, so changes that screens
 * opened from here make to the shared profile show up on return.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityRoles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters.EntityRoleAdapter;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;

/**
 * The roles of an entity, each leading to its members and chat; admins add a role from here.
 */
public class EntityRoleListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_role_list);

        // The role screens work on the shared profile, so the entity passed in becomes the current
        // one unless it already is.
        EntityProfile passedProfile = (EntityProfile) getIntent().getSerializableExtra("ENTITYPROFILE");
        // String.valueOf turns a null passed id into "null", so equals cannot throw. A passed
        // profile with a null id therefore counts as different and replaces the current one, which
        // also clears the record caches.
        if (passedProfile != null && (EntityHomeActivity.entityProfile == null
                || !String.valueOf(passedProfile.getEntityId()).equals(EntityHomeActivity.entityProfile.getEntityId()))) {
            EntityHomeActivity.setEntityProfile(passedProfile);
        }
        // Neither the intent nor shared state gave an entity, so the screen closes before anything
        // reads it.
        if (EntityHomeActivity.entityProfile == null) {
            Toast.makeText(this, "No entity chosen", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setTitle("Roles - " + EntityHomeActivity.entityProfile.getEntityName());
        showRoles();

        findViewById(R.id.buttonAddEntityRole).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked when the button is tapped, using the entity and roles
                // current at that moment.
                if (!EntityHomeActivity.hasPermissionEntityAdmin()) {
                    Toast.makeText(EntityRoleListActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(EntityRoleListActivity.this, EntityRoleCRUDActivity.class);
                intent.putExtra("CALLINGFROM", "ENTITYHOME");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Guards against the shared profile having been cleared while another screen was on top.
        if (EntityHomeActivity.entityProfile != null) {
            showRoles();
        }
    }

    void showRoles() {
        // Roles are copied into a new list, so the adapter never holds the profile's own list.
        // Null roles give an empty list.
        ArrayList<Role> roles = new ArrayList<>();
        if (EntityHomeActivity.entityProfile.getAllRoles() != null) {
            roles.addAll(EntityHomeActivity.entityProfile.getAllRoles());
        }
        ListView listView = findViewById(R.id.listEntityRolesAll);
        // A new adapter is set on every call, replacing the list shown before.
        listView.setAdapter(new EntityRoleAdapter(this, R.layout.list_entity_roles, roles));
    }
}
