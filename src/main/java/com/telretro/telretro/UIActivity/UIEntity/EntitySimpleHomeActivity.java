/*
 * Serves as a hub screen for one entity: it reads the EntityProfile passed in under the
 * ENTITYPROFILE extra, then wires ten buttons so that each click sends a fixed tag string to
 * startEntityActivity. That method maps the tag to a target screen and starts it, attaching the
 * same profile for the role list, department and notice screens. The profile field is the only
 * state the handlers share; it is set once in onCreate before any listener is attached, so every
 * click sees it loaded.
 */
package com.telretro.telretro.UIActivity.UIEntity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityDepartment.EntityDepartmentsActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityNotice.UINoticeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityRoles.EntityRoleListActivity;

public class EntitySimpleHomeActivity extends AppCompatActivity {

    private Button bEntityMembers, bEntityRoles, bEntityGroups,bAttendance,bFees,bAdmission,bTransfer,bNotice,bAffiliation,bAdmin;
    /**
     * Loaded from the launching intent in onCreate and forwarded as an extra; because extras are
     * serialized, each child screen gets its own copy, so edits made there do not reach this
     * field.
     */
    EntityProfile entityProfile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_simple_home);
       // The launching intent must carry an EntityProfile under ENTITYPROFILE: if the extra is
       // missing, getSerializableExtra returns null and the log call below throws a
       // NullPointerException, and an object of another type fails the cast.
       Intent intent = getIntent();
        entityProfile = (EntityProfile) intent.getSerializableExtra("ENTITYPROFILE");
        LogCreator.writeLog("got s enti:-", entityProfile.getEntityId());
        LogCreator.writeLog("got s entn:-", entityProfile.getEntityName());
        // Each button below is looked up by its id and given a listener that passes a fixed tag to
        // startEntityActivity; the tag must match a case label there exactly, since an unmatched
        // tag starts nothing.
        bEntityMembers = (Button)findViewById(R.id.buttonEntityMembers);
        bEntityMembers.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startEntityActivity("MEMBERS");
            }
        });
        bEntityRoles = (Button)findViewById(R.id.buttonEntityRoles);
        bEntityRoles.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startEntityActivity("ROLES");
            }
        });
        bEntityGroups = (Button)findViewById(R.id.buttonEntityGroups);
        bEntityGroups.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startEntityActivity("GROUPS");
            }
        });
        bAttendance = (Button)findViewById(R.id.buttonAttendance);
        bAttendance.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startEntityActivity("ATTENDANCE");
            }
        });
        bFees= (Button)findViewById(R.id.buttonFees);
        bFees.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startEntityActivity("FEES");
            }
        });
        bAdmission= (Button)findViewById(R.id.buttonAdmission);
        bAdmission.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startEntityActivity("ADMISSION");
            }
        });
        bTransfer= (Button)findViewById(R.id.buttonTransfer);
        bTransfer.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startEntityActivity("TRANSFER");
            }
        });
        bNotice= (Button)findViewById(R.id.buttonNotice);
        bNotice.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startEntityActivity("NOTICE");
            }
        });
        bAffiliation= (Button)findViewById(R.id.buttonAffiliation);
        bAffiliation.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startEntityActivity("AFFILIATION");
            }
        });
        bAdmin= (Button)findViewById(R.id.buttonAdmin);
        bAdmin.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startEntityActivity("ADMIN");
            }
        });

    }
    /**
     * Chooses the target screen with a string switch, which compares by equals and so is
     * case-sensitive: "roles" matches no case and the method returns without starting anything,
     * while a null tag throws a NullPointerException at the switch.
     */
    void startEntityActivity(String entityActivityViewType){
        Intent i;
        switch (entityActivityViewType){
            // ROLES, MEMBERS, GROUPS, ATTENDANCE and NOTICE forward the profile under the same
            // ENTITYPROFILE key, so those screens can read it back. Members, attendance and fees
            // work on one class, so they open the role list to pick it (its members list then
            // takes attendance and fees).
            case "ROLES": case "MEMBERS": case "ATTENDANCE": case "FEES": i = new Intent(this,EntityRoleListActivity.class);
                i.putExtra("ENTITYPROFILE",entityProfile);
                startActivity(i);
            break;
            // Groups open the departments list rather than the role list.
            case "GROUPS": i=new Intent(this,EntityDepartmentsActivity.class);
                i.putExtra("ENTITYPROFILE",entityProfile);
                startActivity(i);
             break;
            // ADMISSION, TRANSFER, AFFILIATION and ADMIN start their screens without the
            // profile extra.
            case "ADMISSION": startActivity(new Intent(EntitySimpleHomeActivity.this,EntityAdmissionActivity.class));
            break;
            case "TRANSFER": startActivity(new Intent(EntitySimpleHomeActivity.this,EntityTransferActivity.class));
            break;
            case "NOTICE": i = new Intent(this, UINoticeActivity.class);
                i.putExtra("ENTITYPROFILE",entityProfile);
                startActivity(i);
            break;
            case "AFFILIATION": startActivity(new Intent(EntitySimpleHomeActivity.this,EntityAffiliationActivity.class));
            break;
            case "ADMIN": startActivity(new Intent(EntitySimpleHomeActivity.this,EntityAffiliationActivity.class));
                break;
        }
    }
}
