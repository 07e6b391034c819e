/*
 * Collects an affiliation type's title, code and description from a form and writes it as a new
 * child under entityProfileAffiliationType in Firebase Realtime Database. onCreate binds the
 * inputs and buttons, and the save button checks that the title is filled before calling
 * saveAffiliationType. That method builds the record from the form plus static profile state held
 * by EntityHomeActivity and MainActivity, then writes it. A successful save and a cancel both open
 * the affiliation type list.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

public class CRUDEntityAffiliationTypeActivity extends AppCompatActivity {


    private EditText enteredtextEditEntityAffiliationTypeName;
    private EditText enteredtextEditEntityAffiliationTypeDesc;
    private EditText enteredtextEditEntityAffiliationTypeCode;
    private EditText enteredtextEditEntityAffiliationTypeValue;

    private Button saveButton;
    private Button cancelButton;
    private ProgressBar progressBar;

    /**
     * Root reference of the database; every write in this activity goes under its
     * entityProfileAffiliationType child.
     */
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crudentity_affiliation_type);


        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        enteredtextEditEntityAffiliationTypeName = (EditText) findViewById(R.id.textEditEntityTypeTitle);
        enteredtextEditEntityAffiliationTypeDesc = (EditText) findViewById(R.id.textEditEntityTypeDesc);
        enteredtextEditEntityAffiliationTypeCode = (EditText) findViewById(R.id.textEditEntityTypeCode);


        saveButton= (Button)findViewById(R.id.buttonSaveEdit);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the title is validated: a blank title shows a toast and nothing is written,
                // while code and description may be empty and are saved as typed.
                if (TextUtils.isEmpty(enteredtextEditEntityAffiliationTypeName.getText().toString())) {
                    Toast.makeText(CRUDEntityAffiliationTypeActivity.this, "Enter Title", Toast.LENGTH_LONG).show();

                }
                else {
                    LogCreator.writeLog("AffiTitle", enteredtextEditEntityAffiliationTypeName.getText().toString());
                    saveAffiliationType();
                }

            }
        });

        cancelButton= (Button)findViewById(R.id.buttonCancelEdit);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSave();
            }
        });


    }

    /**
     * Requires EntityHomeActivity.entityProfile to be set and MainActivity.userProfile to hold at
     * least one entry, because get(0) supplies the creating user's id.
     */
    void saveAffiliationType()
    {
        EntityAffiliationType addentityaffillattype= new EntityAffiliationType(
                "",
                EntityHomeActivity.entityProfile.getEntityId(),
                EntityHomeActivity.entityProfile.getEntityName(),
                MainActivity.userProfile.get(0).getId(),
                enteredtextEditEntityAffiliationTypeName.getText().toString(),
                enteredtextEditEntityAffiliationTypeCode.getText().toString(),
                enteredtextEditEntityAffiliationTypeDesc.getText().toString(),
                "",
                null,
                0);

        // push() generates a unique key on the client without writing anything, so the key is
        // known before the record is stored.
        String recordKey=   databaseReference.child("entityProfileAffiliationType").push().getKey();
        // The key is copied into the record before setValue, so the stored object's id matches the
        // path it is written under.
        addentityaffillattype.setId(recordKey);

        // The listener runs once the write finishes, and the list screen is opened only from the
        // success branch.
        DatabaseReference.CompletionListener completionListener= new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                // On failure the error is logged, the user is told, and stays on this screen.
                if (databaseError != null) {
                    LogCreator.writeLog("dbERROR1-", databaseError.getDetails() );
                    Toast.makeText(CRUDEntityAffiliationTypeActivity.this, "Save failed: " + databaseError.getMessage(), Toast.LENGTH_LONG).show();
                }
                else
                {
                    LogCreator.writeLog( "dbERROR1-","entityUserProfile success" );

                    doneSave();
                }

            }
        };

        LogCreator.writeLog("FFTSKZ", "crud entity::: :::::::::::: am i here?????????????????????????????????");

        // Writes the whole record at the reserved key; completion is reported asynchronously to
        // the listener above, not when this call returns.
        databaseReference.child("entityProfileAffiliationType").child(recordKey).setValue(addentityaffillattype, completionListener);


    }

    /**
     * Neither doneSave nor cancelSave calls finish(), so these methods do not close this form
     * before the list is started.
     */
    void doneSave()
    {
        Intent intent = new Intent(CRUDEntityAffiliationTypeActivity.this, EntityAffiliationTypeListActivity.class);
        startActivity(intent);

    }
    /**
     * Leaves without writing; anything typed into the form is discarded.
     */
    void cancelSave()
    {
        Intent intent = new Intent(CRUDEntityAffiliationTypeActivity.this, EntityAffiliationTypeListActivity.class);
        startActivity(intent);
    }
}
