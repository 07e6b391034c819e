/*
 * Lets a user edit an extended profile record (seven grade and roll-number pairs, seven groups of
 * seven text fields, and one extra field) and save it to the Firebase Realtime Database. The
 * record is not kept here but in the static EntityUserHomeActivity.userProfileExtended. onCreate
 * copies that record into the form through setData, and saveData overwrites it from the form
 * before sending the whole record to the database. A successful write or the cancel button leads
 * back to EntityUserHomeActivity, handing over the EntityUserProfile that arrived in the launching
 * intent. Edits that saveData copies into the shared record stay in memory even when the database
 * write then reports an error.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityUser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;

/**
 * Holds no copy of the extended record itself; every read and write goes through
 * EntityUserHomeActivity.userProfileExtended. That field must be non-null before this activity is
 * created, or setData fails on its first getter call during onCreate.
 */
public class CRUDEntityUserProfileExtended612Activity extends AppCompatActivity {

    /**
     * Assigned in onCreate and used only there, to obtain the root reference below.
     */
    FirebaseDatabase database;
    /**
     * Points at the root of the database; saveData builds the path entityUserProfileExtended/<id>
     * from it for every write instead of holding a reference to the profile node.
     */
    DatabaseReference databaseReference;

    /**
     * Read from the launching intent and never changed or read for its contents here; its only use
     * is to be handed back to EntityUserHomeActivity by cancelSave under the same extra key.
     */
    EntityUserProfile userEntityProfile;

    // used for save and cancel save
    private Button saveButton, cancelButton;


    /**
     * Grade and roll-number fields, one pair per group from VI to XII, fourteen fields in all;
     * setData and saveData handle all roll numbers first and then all grades.
     */
    private EditText userResultVIClassGrade;
    private EditText userResultVIClassRollNumber;

    /**
     * Same pair shape as the VI group above; each pair is loaded and saved by its own getter and
     * setter on the shared record.
     */
    private EditText userResultVIIClassGrade;
    private EditText userResultVIIClassRollNumber;

    private EditText userResultVIIIClassGrade;
    private EditText userResultVIIIClassRollNumber;

    private EditText userResultIXClassGrade;
    private EditText userResultIXClassRollNumber;

    private EditText userResultXClassGrade;
    private EditText userResultXClassRollNumber;

    private EditText userResultXIClassGrade;
    private EditText userResultXIClassRollNumber;

    private EditText userResultXIIClassGrade;
    private EditText userResultXIIClassRollNumber;

    /**
     * Seven fields for the VI group. The same seven suffixes (Class, StartDate, EndDate,
     * RusticationDate, Result, Session, Character) repeat for every group through XII, and each
     * field matches exactly one getter in setData and one setter in saveData.
     */
    private EditText userResultVIClass;
    private EditText userResultVIClassStartDate;
    private EditText userResultVIClassEndDate;
    private EditText userResultVIClassRusticationDate;
    private EditText userResultVIClassResult;
    private EditText userResultVIClassSession;
    private EditText userResultVIClassCharacter;

    private EditText userResultVIIClass;
    private EditText userResultVIIClassStartDate;
    private EditText userResultVIIClassEndDate;
    private EditText userResultVIIClassRusticationDate;
    private EditText userResultVIIClassResult;
    private EditText userResultVIIClassSession;
    private EditText userResultVIIClassCharacter;

    private EditText userResultVIIIClass;
    private EditText userResultVIIIClassStartDate;
    private EditText userResultVIIIClassEndDate;
    private EditText userResultVIIIClassRusticationDate;
    private EditText userResultVIIIClassResult;
    private EditText userResultVIIIClassSession;
    private EditText userResultVIIIClassCharacter;

    private EditText userResultIXClass;
    private EditText userResultIXClassStartDate;
    private EditText userResultIXClassEndDate;
    private EditText userResultIXClassRusticationDate;
    private EditText userResultIXClassResult;
    private EditText userResultIXClassSession;
    private EditText userResultIXClassCharacter;

    private EditText userResultXClass;
    private EditText userResultXClassStartDate;
    private EditText userResultXClassEndDate;
    private EditText userResultXClassRusticationDate;
    private EditText userResultXClassResult;
    private EditText userResultXClassSession;
    private EditText userResultXClassCharacter;

    private EditText userResultXIClass;
    private EditText userResultXIClassStartDate;
    private EditText userResultXIClassEndDate;
    private EditText userResultXIClassRusticationDate;
    private EditText userResultXIClassResult;
    private EditText userResultXIClassSession;
    private EditText userResultXIClassCharacter;

    /**
     * Last of the seven groups; together with the fourteen grade and roll-number fields and the
     * extra field below, the form has 64 editable fields.
     */
    private EditText userResultXIIClass;
    private EditText userResultXIIClassStartDate;
    private EditText userResultXIIClassEndDate;
    private EditText userResultXIIClassRusticationDate;
    private EditText userResultXIIClassResult;
    private EditText userResultXIIClassSession;
    private EditText userResultXIIClassCharacter;

    /**
     * Single free-text field outside the groups, loaded through getUserXIIExtra and saved through
     * setUserXIIExtra.
     */
    private EditText userXIIExtra;



    /**
     * The order of steps matters. The layout must be inflated before any findViewById call, and
     * every field must be bound before setData runs, because setData writes into each field and an
     * unbound field is still null. The buttons are wired last, so a click can only reach saveData
     * after the form has been filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflates the layout that holds all 64 edit fields and both buttons; every id looked up
        // below must exist in it.
        setContentView(R.layout.activity_crudentity_user_profile_extended612);

        // Takes the default database instance; only its root reference is kept, and the record's
        // id picks the node when saving.
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        // The profile arrives as a Serializable extra under ENTITYUSERPROFILE; when the extra is
        // absent this is null, and cancelSave then passes that null back under the same key.
        userEntityProfile = (EntityUserProfile) getIntent().getSerializableExtra("ENTITYUSERPROFILE");

        //initializing views

        userResultVIClassGrade = (EditText) findViewById(R.id.textEdituserResult6thClassGrade);
        // Each Roman-numeral field is bound to the layout id with the matching ordinal, VI to 6th
        // through XII to 12th. Binding a field to another ordinal's id would load and save one
        // group's value under another group's getter and setter.
        userResultVIClassRollNumber = (EditText) findViewById(R.id.textEdituserResult6thClassRNo);
        userResultVIIClassGrade = (EditText) findViewById(R.id.textEdituserResult7thClassGrade);
        userResultVIIClassRollNumber = (EditText) findViewById(R.id.textEdituserResult7thClassRNo);
        userResultVIIIClassGrade = (EditText) findViewById(R.id.textEdituserResult8thClassGrade);
        userResultVIIIClassRollNumber = (EditText) findViewById(R.id.textEdituserResult8thClassRNo);
        userResultIXClassGrade = (EditText) findViewById(R.id.textEdituserResult9thClassGrade);
        userResultIXClassRollNumber = (EditText) findViewById(R.id.textEdituserResult9thClassRNo);
        userResultXClassGrade = (EditText) findViewById(R.id.textEdituserResult10thClassGrade);
        userResultXClassRollNumber = (EditText) findViewById(R.id.textEdituserResult10thClassRNo);
        userResultXIClassGrade = (EditText) findViewById(R.id.textEdituserResult11thClassGrade);
        userResultXIClassRollNumber = (EditText) findViewById(R.id.textEdituserResult11thClassRNo);
        userResultXIIClassGrade = (EditText) findViewById(R.id.textEdituserResult12thClassGrade);
        userResultXIIClassRollNumber = (EditText) findViewById(R.id.textEdituserResult12thClassRNo);
        // The seven-field groups follow the same pairing. For example, userResultVIIClassSession
        // is bound to textEdituserResult7thClassSession, and the field suffix and id suffix match
        // in every line.
        userResultVIClass = (EditText) findViewById(R.id.textEdituserResult6thClass);
        userResultVIClassStartDate = (EditText) findViewById(R.id.textEdituserResult6thClassStartDate);
        userResultVIClassEndDate = (EditText) findViewById(R.id.textEdituserResult6thClassEndDate);
        userResultVIClassRusticationDate = (EditText) findViewById(R.id.textEdituserResult6thClassRusticationDate);
        userResultVIClassResult = (EditText) findViewById(R.id.textEdituserResult6thClassResult);
        userResultVIClassSession = (EditText) findViewById(R.id.textEdituserResult6thClassSession);
        userResultVIClassCharacter = (EditText) findViewById(R.id.textEdituserResult6thClassCharacter);
        userResultVIIClass = (EditText) findViewById(R.id.textEdituserResult7thClass);
        userResultVIIClassStartDate = (EditText) findViewById(R.id.textEdituserResult7thClassStartDate);
        userResultVIIClassEndDate = (EditText) findViewById(R.id.textEdituserResult7thClassEndDate);
        userResultVIIClassRusticationDate = (EditText) findViewById(R.id.textEdituserResult7thClassRusticationDate);
        userResultVIIClassResult = (EditText) findViewById(R.id.textEdituserResult7thClassResult);
        userResultVIIClassSession = (EditText) findViewById(R.id.textEdituserResult7thClassSession);
        userResultVIIClassCharacter = (EditText) findViewById(R.id.textEdituserResult7thClassCharacter);
        userResultVIIIClass = (EditText) findViewById(R.id.textEdituserResult8thClass);
        userResultVIIIClassStartDate = (EditText) findViewById(R.id.textEdituserResult8thClassStartDate);
        userResultVIIIClassEndDate = (EditText) findViewById(R.id.textEdituserResult8thClassEndDate);
        userResultVIIIClassRusticationDate = (EditText) findViewById(R.id.textEdituserResult8thClassRusticationDate);
        userResultVIIIClassResult = (EditText) findViewById(R.id.textEdituserResult8thClassResult);
        userResultVIIIClassSession = (EditText) findViewById(R.id.textEdituserResult8thClassSession);
        userResultVIIIClassCharacter = (EditText) findViewById(R.id.textEdituserResult8thClassCharacter);
        userResultIXClass = (EditText) findViewById(R.id.textEdituserResult9thClass);
        userResultIXClassStartDate = (EditText) findViewById(R.id.textEdituserResult9thClassStartDate);
        userResultIXClassEndDate = (EditText) findViewById(R.id.textEdituserResult9thClassEndDate);
        userResultIXClassRusticationDate = (EditText) findViewById(R.id.textEdituserResult9thClassRusticationDate);
        userResultIXClassResult = (EditText) findViewById(R.id.textEdituserResult9thClassResult);
        userResultIXClassSession = (EditText) findViewById(R.id.textEdituserResult9thClassSession);
        userResultIXClassCharacter = (EditText) findViewById(R.id.textEdituserResult9thClassCharacter);
        userResultXClass = (EditText) findViewById(R.id.textEdituserResult10thClass);
        userResultXClassStartDate = (EditText) findViewById(R.id.textEdituserResult10thClassStartDate);
        userResultXClassEndDate = (EditText) findViewById(R.id.textEdituserResult10thClassEndDate);
        userResultXClassRusticationDate = (EditText) findViewById(R.id.textEdituserResult10thClassRusticationDate);
        userResultXClassResult = (EditText) findViewById(R.id.textEdituserResult10thClassResult);
        userResultXClassSession = (EditText) findViewById(R.id.textEdituserResult10thClassSession);
        userResultXClassCharacter = (EditText) findViewById(R.id.textEdituserResult10thClassCharacter);
        userResultXIClass = (EditText) findViewById(R.id.textEdituserResult11thClass);
        userResultXIClassStartDate = (EditText) findViewById(R.id.textEdituserResult11thClassStartDate);
        userResultXIClassEndDate = (EditText) findViewById(R.id.textEdituserResult11thClassEndDate);
        userResultXIClassRusticationDate = (EditText) findViewById(R.id.textEdituserResult11thClassRusticationDate);
        userResultXIClassResult = (EditText) findViewById(R.id.textEdituserResult11thClassResult);
        userResultXIClassSession = (EditText) findViewById(R.id.textEdituserResult11thClassSession);
        userResultXIClassCharacter = (EditText) findViewById(R.id.textEdituserResult11thClassCharacter);
        userResultXIIClass = (EditText) findViewById(R.id.textEdituserResult12thClass);
        userResultXIIClassStartDate = (EditText) findViewById(R.id.textEdituserResult12thClassStartDate);
        userResultXIIClassEndDate = (EditText) findViewById(R.id.textEdituserResult12thClassEndDate);
        userResultXIIClassRusticationDate = (EditText) findViewById(R.id.textEdituserResult12thClassRusticationDate);
        userResultXIIClassResult = (EditText) findViewById(R.id.textEdituserResult12thClassResult);
        userResultXIIClassSession = (EditText) findViewById(R.id.textEdituserResult12thClassSession);
        userResultXIIClassCharacter = (EditText) findViewById(R.id.textEdituserResult12thClassCharacter);
        // Unlike every binding above, the extra field's id carries no class ordinal.
        userXIIExtra = (EditText) findViewById(R.id.textEdituserextra);


        //execute
        setData();

        //save
        saveButton = (Button) findViewById(R.id.buttonSave);
        // Each click copies the form as it is at that moment and issues a fresh write of the whole
        // record. The screen stays open until the write's listener reports success.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on the UI thread, so the EditText reads inside saveData see the text as
                // currently shown.
                saveData();
            }
        });
        //cancel
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        // Cancel returns to the home screen without touching the shared record or the database.
        // Text typed since setData is not copied anywhere.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success branch of the save listener uses the same method, so both exits lead
                // to the same screen with the same extra.
                cancelSave();
            }
        });


    }

    /**
     * Copies all 64 fields into the shared record, then writes the whole record with setValue
     * under entityUserProfileExtended/<id>, where id comes from the record and not from the form.
     * setValue replaces everything at that node. An empty field gives an empty string, so clearing
     * a field stores an empty value instead of keeping the old one. Navigation waits for the
     * completion listener, while the toast appears as soon as the write is issued.
     */
    void saveData() {

        // getText().toString() turns the field's current content into a String, an empty one when
        // nothing is typed, so each setter receives a string value.
        EntityUserHomeActivity.userProfileExtended.setUserResultVIClassRollNumber(userResultVIClassRollNumber.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIClassRollNumber(userResultVIIClassRollNumber.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIIClassRollNumber(userResultVIIIClassRollNumber.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIXClassRollNumber(userResultIXClassRollNumber.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXClassRollNumber(userResultXClassRollNumber.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIClassRollNumber(userResultXIClassRollNumber.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIIClassRollNumber(userResultXIIClassRollNumber.getText().toString());

        // Grades for the seven groups, each read from the field bound to the matching 6th to 12th
        // id in onCreate.
        EntityUserHomeActivity.userProfileExtended.setUserResultVIClassGrade(userResultVIClassGrade.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIClassGrade(userResultVIIClassGrade.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIIClassGrade(userResultVIIIClassGrade.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIXClassGrade(userResultIXClassGrade.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXClassGrade(userResultXClassGrade.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIClassGrade(userResultXIClassGrade.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIIClassGrade(userResultXIIClassGrade.getText().toString());

        // Each group writes its seven fields in the same order that setData reads them: class,
        // start date, end date, rustication date, result, session, character.
        EntityUserHomeActivity.userProfileExtended.setUserResultVIClass(userResultVIClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIClassStartDate(userResultVIClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIClassEndDate(userResultVIClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIClassRusticationDate(userResultVIClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIClassResult(userResultVIClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIClassSession(userResultVIClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIClassCharacter(userResultVIClassCharacter.getText().toString());

        // The VII group; its setters mirror the getters used for the same fields in setData.
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIClass(userResultVIIClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIClassStartDate(userResultVIIClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIClassEndDate(userResultVIIClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIClassRusticationDate(userResultVIIClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIClassResult(userResultVIIClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIClassSession(userResultVIIClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIClassCharacter(userResultVIIClassCharacter.getText().toString());

        EntityUserHomeActivity.userProfileExtended.setUserResultVIIIClass(userResultVIIIClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIIClassStartDate(userResultVIIIClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIIClassEndDate(userResultVIIIClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIIClassRusticationDate(userResultVIIIClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIIClassResult(userResultVIIIClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIIClassSession(userResultVIIIClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVIIIClassCharacter(userResultVIIIClassCharacter.getText().toString());

        // The IX group; the pattern is unchanged, one setter per bound field.
        EntityUserHomeActivity.userProfileExtended.setUserResultIXClass(userResultIXClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIXClassStartDate(userResultIXClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIXClassEndDate(userResultIXClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIXClassRusticationDate(userResultIXClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIXClassResult(userResultIXClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIXClassSession(userResultIXClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIXClassCharacter(userResultIXClassCharacter.getText().toString());

        EntityUserHomeActivity.userProfileExtended.setUserResultXClass(userResultXClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXClassStartDate(userResultXClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXClassEndDate(userResultXClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXClassRusticationDate(userResultXClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXClassResult(userResultXClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXClassSession(userResultXClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXClassCharacter(userResultXClassCharacter.getText().toString());

        EntityUserHomeActivity.userProfileExtended.setUserResultXIClass(userResultXIClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIClassStartDate(userResultXIClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIClassEndDate(userResultXIClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIClassRusticationDate(userResultXIClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIClassResult(userResultXIClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIClassSession(userResultXIClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIClassCharacter(userResultXIClassCharacter.getText().toString());

        // The XII group is the last of the seven; only the extra field remains before the write.
        EntityUserHomeActivity.userProfileExtended.setUserResultXIIClass(userResultXIIClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIIClassStartDate(userResultXIIClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIIClassEndDate(userResultXIIClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIIClassRusticationDate(userResultXIIClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIIClassResult(userResultXIIClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIIClassSession(userResultXIIClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultXIIClassCharacter(userResultXIIClassCharacter.getText().toString());

        // Last copy into the record. The record holds the whole form only after this line, so the
        // setValue call below must stay after it.
        EntityUserHomeActivity.userProfileExtended.setUserXIIExtra(userXIIExtra.getText().toString()); // Extra

        //----define callback for error codes
        DatabaseReference.CompletionListener extendedProfileSavedListener = new DatabaseReference.CompletionListener() {
            // Firebase calls this once when the setValue below finishes, passing a null error on
            // success.
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                // A non-null error means the write was not applied. The screen stays open and the
                // form keeps its text, so pressing save again retries with the same values.
                if(error != null){ //if error not null
                    // Only the error's details are logged; apart from the earlier Saving toast,
                    // the user sees nothing.
                    LogCreator.writeLog("dbERROR2-",error.getDetails());
                } else{//if error null
                    // Success is logged under the same tag as failures, so only the message text
                    // tells them apart in the log.
                    LogCreator.writeLog("dbERROR2-","entityProfile success");
                    // Navigation happens only here, after the database confirms the write, by
                    // reusing the cancel path.
                    cancelSave();
                }
            }
        };
        //---- add data or update value
        databaseReference.child("entityUserProfileExtended").child(EntityUserHomeActivity.userProfileExtended.getId()).setValue(EntityUserHomeActivity.userProfileExtended, extendedProfileSavedListener);


        // Shown right after the write is issued and before the listener runs, so it appears
        // whether the write later succeeds or fails.
        Toast.makeText(getApplicationContext(), "Saving...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared by the cancel button and the save listener's success branch. It starts
     * EntityUserHomeActivity with the profile extra and leaves the shared record exactly as it is.
     */
    void cancelSave() {

        // A new explicit intent for the home activity; no flags are set here.
        Intent intent = new Intent(this, EntityUserHomeActivity.class);
        // Uses the same ENTITYUSERPROFILE key that onCreate reads, so the home screen receives the
        // profile this screen was given, or null if none was passed.
        intent.putExtra("ENTITYUSERPROFILE", userEntityProfile);
        // Starts the home activity from this one; nothing further runs in this method after the
        // launch.
        startActivity(intent);



    }


    /**
     * Fills every form field from the shared record, mirroring saveData getter for setter. It runs
     * once from onCreate after all fields are bound, so the form shows whatever the record holds
     * in memory at that moment and does not read the database.
     */
    void setData() {

        // Roll numbers first, then grades, then the seven-field groups, the same grouping saveData
        // uses.
        userResultVIClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassRollNumber());
        userResultVIIClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassRollNumber());
        userResultVIIIClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassRollNumber());
        userResultIXClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassRollNumber());
        userResultXClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassRollNumber());
        userResultXIClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassRollNumber());
        userResultXIIClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassRollNumber());

        userResultVIClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassGrade());
        userResultVIIClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassGrade());
        userResultVIIIClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassGrade());
        userResultIXClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassGrade());
        userResultXClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassGrade());
        userResultXIClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassGrade());
        userResultXIIClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassGrade());

        // For example, getUserResultVIClassSession fills the field bound to
        // textEdituserResult6thClassSession, and saveData later writes that field back through
        // setUserResultVIClassSession.
        userResultVIClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClass());
        userResultVIClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassStartDate());
        userResultVIClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassEndDate());
        userResultVIClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassRusticationDate());
        userResultVIClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassResult());
        userResultVIClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassSession());
        userResultVIClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIClassCharacter());

        userResultVIIClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClass());
        userResultVIIClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassStartDate());
        userResultVIIClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassEndDate());
        userResultVIIClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassRusticationDate());
        userResultVIIClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassResult());
        userResultVIIClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassSession());
        userResultVIIClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIClassCharacter());

        userResultVIIIClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClass());
        userResultVIIIClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassStartDate());
        userResultVIIIClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassEndDate());
        userResultVIIIClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassRusticationDate());
        userResultVIIIClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassResult());
        userResultVIIIClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassSession());
        userResultVIIIClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVIIIClassCharacter());

        userResultIXClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClass());
        userResultIXClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassStartDate());
        userResultIXClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassEndDate());
        userResultIXClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassRusticationDate());
        userResultIXClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassResult());
        userResultIXClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassSession());
        userResultIXClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIXClassCharacter());

        userResultXClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClass());
        userResultXClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassStartDate());
        userResultXClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassEndDate());
        userResultXClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassRusticationDate());
        userResultXClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassResult());
        userResultXClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassSession());
        userResultXClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXClassCharacter());

        userResultXIClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClass());
        userResultXIClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassStartDate());
        userResultXIClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassEndDate());
        userResultXIClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassRusticationDate());
        userResultXIClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassResult());
        userResultXIClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassSession());
        userResultXIClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIClassCharacter());

        userResultXIIClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClass());
        userResultXIIClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassStartDate());
        userResultXIIClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassEndDate());
        userResultXIIClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassRusticationDate());
        userResultXIIClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassResult());
        userResultXIIClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassSession());
        userResultXIIClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultXIIClassCharacter());

        // Last field loaded. A new record field needs an entry here, in saveData, in the field
        // list and in the onCreate bindings, or it will not be shown or saved.
        userXIIExtra.setText(EntityUserHomeActivity.userProfileExtended.getUserXIIExtra()); // Extra

    }
}
