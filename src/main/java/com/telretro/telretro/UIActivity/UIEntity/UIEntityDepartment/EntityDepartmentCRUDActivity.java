/*
 * Collects a department's name, description and parent text and saves it as a new department for
 * the entity held in the shared static EntityHomeActivity.entityProfile. The save button's
 * listener checks the name, then saveDept builds an EntityDepartment and writes it twice: once as
 * a new child under entityDepartments, and once inside the entity's profile, whose in-memory
 * department list is extended first and then written whole under entityProfile/<entityId>. After
 * the writes are queued it opens EntityDepartmentsActivity, which reads that same in-memory
 * profile. Cancel goes back to EntityHomeActivity instead.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityDepartment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.Module.ClassEntity.EntityDepartment;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class EntityDepartmentCRUDActivity extends AppCompatActivity {


    private EditText enteredtextEditEntityDeptName;
    private EditText enteredtextEditEntityDeptDesc;
    private EditText enteredtextEditEntityDeptIsUnder;
    private Button saveButton;
    private Button cancelButton;

    private FirebaseAuth firebaseAuth;
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;

    private ProgressDialog progressDialog;
    boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_department_crud);
        LogCreator.writeLog("dept crud: entity-",  "starts");
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        progressDialog = new ProgressDialog(this);


        enteredtextEditEntityDeptName = (EditText)findViewById(R.id.textEditEntityDeptName);
        enteredtextEditEntityDeptDesc = (EditText)findViewById(R.id.textEditEntityDeptDesc);
        enteredtextEditEntityDeptIsUnder = (EditText)findViewById(R.id.textEditEntityDeptIsUnder);

        saveButton = (Button) findViewById(R.id.buttonSaveEditEntityDept);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogCreator.writeLog("email-", enteredtextEditEntityDeptName.getText().toString());
                // TextUtils.isEmpty only rejects null or zero-length text, so a name made only of
                // spaces passes this check and is saved.
                if (!TextUtils.isEmpty(enteredtextEditEntityDeptName.getText().toString())) {
                    LogCreator.writeLog("email g-", enteredtextEditEntityDeptName.getText().toString());
                    saveDept();
                } else {
                    Toast.makeText(EntityDepartmentCRUDActivity.this, "Invalid",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        cancelButton = (Button) findViewById(R.id.buttonCancelEditEntityDept);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSave();
            }
        });
    }

    /**
     * Requires EntityHomeActivity.entityProfile to be non-null. The Firebase setValue calls return
     * at once without waiting for the server, so the method never learns whether the writes
     * succeeded.
     */
    void saveDept(){

        progressDialog.setMessage("Adding, Please Wait...");
        progressDialog.show();

        // The name field's text is passed twice, the second time upper-cased, e.g. "Science"
        // becomes "SCIENCE". The first argument is an empty string, and the key made by push()
        // below is never captured or put into this object.
        EntityDepartment entityDepartment = new EntityDepartment("",
                EntityHomeActivity.entityProfile.getEntityId(),
                enteredtextEditEntityDeptName.getText().toString(),
                enteredtextEditEntityDeptDesc.getText().toString(),
                enteredtextEditEntityDeptName.getText().toString().toUpperCase(),
                enteredtextEditEntityDeptIsUnder.getText().toString());

        // push() makes a new child with a unique generated key, so each save adds a separate
        // record instead of overwriting an earlier one.
        databaseReference.child("entityDepartments").push().setValue(entityDepartment);

        LogCreator.writeLog("euPro-", EntityHomeActivity.entityProfile.getEntityName());
        LogCreator.writeLog("euPro-", EntityHomeActivity.entityProfile.toString());

        List<EntityDepartment> departments = new ArrayList<>();
        // With no list yet, the profile gets a new one holding just this department; otherwise the
        // existing list is copied into a fresh ArrayList before adding, so add works whatever list
        // type the getter returns.
        if (EntityHomeActivity.entityProfile.getAllDepartments() == null){
            departments.add(entityDepartment);
            EntityHomeActivity.entityProfile.setAllDepartments(departments);
        } else {
            // This logs the local departments list, which is still empty on this branch.
            LogCreator.writeLog("lPro-", departments.toString());
            List<EntityDepartment> entityDepartments = new ArrayList<>(EntityHomeActivity.entityProfile.getAllDepartments());
            entityDepartments.add(entityDepartment);
            EntityHomeActivity.entityProfile.setAllDepartments(entityDepartments);
        }
        // Writes the whole profile object to entityProfile/<entityId>, replacing what is stored
        // there; a profile that held 2 departments is stored with 3.
        databaseReference.child("entityProfile").child(
                EntityHomeActivity.entityProfile.getEntityId())
                .setValue(EntityHomeActivity.entityProfile);

        // Dismissed straight after the writes are queued, not when the server confirms them.
        progressDialog.dismiss();
        // The list screen builds its rows from the in-memory profile updated above, so the new
        // department shows even before the server has it.
        Intent intent = new Intent(EntityDepartmentCRUDActivity.this, EntityDepartmentsActivity.class);
        startActivity(intent);
    }

    /**
     * Starts the home screen without calling finish(), so this form stays on the back stack.
     */
    void cancelSave(){
        Intent intent = new Intent(EntityDepartmentCRUDActivity.this, EntityHomeActivity.class);
        startActivity(intent);

    }
}
