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
 * The screen works with two pieces of state. The first is userEntityProfile, which onCreate reads
 * from the "ENTITYUSERPROFILE" intent extra and which is only passed back on exit. The second is
 * the static EntityUserHomeActivity.userProfileExtended, which is both read and changed here. That
 * static object must already be set before this activity starts, because setData dereferences it
 * during onCreate.
 */
public class CRUDEntityUserProfileExtended05Activity extends AppCompatActivity {

    // Ui variables

    //FirebaseDatabase
    FirebaseDatabase database;
    /**
     * Holds the root of the database, since getReference() is called with no path. saveData
     * appends "entityUserProfileExtended" and the profile id to it. Inside the completion
     * listener, the callback parameter of the same name shadows this field and refers to the
     * location that was written.
     */
    DatabaseReference databaseReference;

    //class
    EntityUserProfile userEntityProfile;

    /**
     * The LKG row has nine fields: grade, roll number, class, start date, end date, rustication
     * date, result, session and character. Adding a field means changing four places that must
     * stay in step: this declaration, its findViewById call in onCreate, its setter call in
     * saveData and its getter call in setData.
     */
    private EditText userResultLKGClassGrade, userResultLKGClassRollNumber, userResultLKGClass, userResultLKGClassStartDate, userResultLKGClassEndDate,
            userResultLKGClassRusticationDate, userResultLKGClassResult, userResultLKGClassSession, userResultLKGClassCharacter;
    /**
     * Same nine fields for the UKG row. Each one maps one-to-one onto a matching getter/setter
     * pair on userProfileExtended.
     */
    private EditText userResultUKGClassGrade, userResultUKGClassRollNumber, userResultUKGClass, userResultUKGClassStartDate, userResultUKGClassEndDate,
            userResultUKGClassRusticationDate, userResultUKGClassResult, userResultUKGClassSession, userResultUKGClassCharacter;

    /**
     * Same nine-field pattern for classes I, II, III, IV and V. Together with LKG and UKG, that
     * makes seven rows of nine, or 63 EditText fields.
     */
    private EditText userResultIClassGrade, userResultIClassRollNumber, userResultIClass, userResultIClassStartDate, userResultIClassEndDate,
            userResultIClassRusticationDate, userResultIClassResult, userResultIClassSession, userResultIClassCharacter;
    private EditText userResultIIClassGrade, userResultIIClassRollNumber, userResultIIClass, userResultIIClassStartDate, userResultIIClassEndDate,
            userResultIIClassRusticationDate, userResultIIClassResult, userResultIIClassSession, userResultIIClassCharacter;
    private EditText userResultIIIClassGrade, userResultIIIClassRollNumber, userResultIIIClass, userResultIIIClassStartDate, userResultIIIClassEndDate,
            userResultIIIClassRusticationDate, userResultIIIClassResult, userResultIIIClassSession, userResultIIIClassCharacter;
    private EditText userResultIVClassGrade, userResultIVClassRollNumber, userResultIVClass, userResultIVClassStartDate, userResultIVClassEndDate,
            userResultIVClassRusticationDate, userResultIVClassResult, userResultIVClassSession, userResultIVClassCharacter;
    private EditText userResultVClassGrade, userResultVClassRollNumber, userResultVClass, userResultVClassStartDate, userResultVClassEndDate,
            userResultVClassRusticationDate, userResultVClassResult, userResultVClassSession, userResultVClassCharacter;

    /**
     * Bound only after setData has filled the form, so saving cannot be triggered before the
     * fields show the stored values.
     */
    private Button saveButton;
    private Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. setContentView must inflate the layout before any findViewById call,
        // otherwise every lookup below returns null and setData fails on its first setText.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crudentity_user_profile_extended05);

        // The intent extra is read just after this. If the launcher sent no "ENTITYUSERPROFILE"
        // extra, userEntityProfile is null and cancelSave later forwards that null.
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        //get data
        userEntityProfile = (EntityUserProfile) getIntent().getSerializableExtra("ENTITYUSERPROFILE");

        // Grade and roll number for all seven classes are bound first, and the remaining seven
        // fields per class follow. Every one of the 63 fields must be bound before setData runs,
        // because setData calls setText on each of them without a null check.
        userResultLKGClassGrade = findViewById(R.id.textEdituserResultLKGClassGrade);
        userResultLKGClassRollNumber= findViewById(R.id.textEdituserResultLKGClassRNo);

        userResultUKGClassGrade = findViewById(R.id.textEdituserResultUKGClassGrade);
        userResultUKGClassRollNumber= findViewById(R.id.textEdituserResultUKGClassRNo);

        userResultIClassGrade = findViewById(R.id.textEdituserResultIClassGrade);
        userResultIClassRollNumber= findViewById(R.id.textEdituserResultIClassRNo);

        userResultIIClassGrade = findViewById(R.id.textEdituserResultIIClassGrade);
        userResultIIClassRollNumber= findViewById(R.id.textEdituserResultIIClassRNo);

        userResultIIIClassGrade = findViewById(R.id.textEdituserResultIIIClassGrade);
        userResultIIIClassRollNumber= findViewById(R.id.textEdituserResultIIIClassRNo);

        userResultIVClassGrade = findViewById(R.id.textEdituserResultIVClassGrade);
        userResultIVClassRollNumber= findViewById(R.id.textEdituserResultIVClassRNo);

        userResultVClassGrade = findViewById(R.id.textEdituserResultVClassGrade);
        userResultVClassRollNumber= findViewById(R.id.textEdituserResultVClassRNo);

        //class
        userResultLKGClass = findViewById(R.id.textEdituserResultLKGClass);
        // Start, end and rustication dates are plain EditText strings. Nothing on this screen
        // parses or checks their format, so whatever the user types is stored as text.
        userResultLKGClassStartDate = findViewById(R.id.textEdituserResultLKGClassStartDate);
        userResultLKGClassEndDate= findViewById(R.id.textEdituserResultLKGClassEndDate);
        userResultLKGClassRusticationDate = findViewById(R.id.textEdituserResultLKGClassRusticationDate);
        userResultLKGClassResult = findViewById(R.id.textEdituserResultLKGClassResult);
        userResultLKGClassSession = findViewById(R.id.textEdituserResultLKGClassSession);
        userResultLKGClassCharacter = findViewById(R.id.textEdituserResultLKGClassCharacter);

        // UKG row, bound the same way as LKG. The IDs follow the pattern textEdituserResult plus
        // the class plus the field name.
        userResultUKGClass = findViewById(R.id.textEdituserResultUKGClass);
        userResultUKGClassStartDate = findViewById(R.id.textEdituserResultUKGClassStartDate);
        userResultUKGClassEndDate= findViewById(R.id.textEdituserResultUKGClassEndDate);
        userResultUKGClassRusticationDate = findViewById(R.id.textEdituserResultUKGClassRusticationDate);
        userResultUKGClassResult = findViewById(R.id.textEdituserResultUKGClassResult);
        userResultUKGClassSession = findViewById(R.id.textEdituserResultUKGClassSession);
        userResultUKGClassCharacter = findViewById(R.id.textEdituserResultUKGClassCharacter);

        //class
        userResultIClass = findViewById(R.id.textEdituserResultIClass);
        userResultIClassStartDate = findViewById(R.id.textEdituserResultIClassStartDate);
        userResultIClassEndDate= findViewById(R.id.textEdituserResultIClassEndDate);
        userResultIClassRusticationDate = findViewById(R.id.textEdituserResultIClassRusticationDate);
        userResultIClassResult = findViewById(R.id.textEdituserResultIClassResult);
        userResultIClassSession = findViewById(R.id.textEdituserResultIClassSession);
        userResultIClassCharacter = findViewById(R.id.textEdituserResultIClassCharacter);

        // Rows II to V repeat the same seven lookups. A mistyped ID here would not fail at compile
        // time if the ID exists in R for another view. It would fail at runtime only if
        // findViewById returns null or a view of another type.
        userResultIIClass = findViewById(R.id.textEdituserResultIIClass);
        userResultIIClassStartDate = findViewById(R.id.textEdituserResultIIClassStartDate);
        userResultIIClassEndDate= findViewById(R.id.textEdituserResultIIClassEndDate);
        userResultIIClassRusticationDate = findViewById(R.id.textEdituserResultIIClassRusticationDate);
        userResultIIClassResult = findViewById(R.id.textEdituserResultIIClassResult);
        userResultIIClassSession = findViewById(R.id.textEdituserResultIIClassSession);
        userResultIIClassCharacter = findViewById(R.id.textEdituserResultIIClassCharacter);

        userResultIIIClass = findViewById(R.id.textEdituserResultIIIClass);
        userResultIIIClassStartDate = findViewById(R.id.textEdituserResultIIIClassStartDate);
        userResultIIIClassEndDate= findViewById(R.id.textEdituserResultIIIClassEndDate);
        userResultIIIClassRusticationDate = findViewById(R.id.textEdituserResultIIIClassRusticationDate);
        userResultIIIClassResult = findViewById(R.id.textEdituserResultIIIClassResult);
        userResultIIIClassSession = findViewById(R.id.textEdituserResultIIIClassSession);
        userResultIIIClassCharacter = findViewById(R.id.textEdituserResultIIIClassCharacter);

        userResultIVClass = findViewById(R.id.textEdituserResultIVClass);
        userResultIVClassStartDate = findViewById(R.id.textEdituserResultIVClassStartDate);
        userResultIVClassEndDate= findViewById(R.id.textEdituserResultIVClassEndDate);
        userResultIVClassRusticationDate = findViewById(R.id.textEdituserResultIVClassRusticationDate);
        userResultIVClassResult = findViewById(R.id.textEdituserResultIVClassResult);
        userResultIVClassSession = findViewById(R.id.textEdituserResultIVClassSession);
        userResultIVClassCharacter = findViewById(R.id.textEdituserResultIVClassCharacter);

        userResultVClass = findViewById(R.id.textEdituserResultVClass);
        userResultVClassStartDate = findViewById(R.id.textEdituserResultVClassStartDate);
        userResultVClassEndDate= findViewById(R.id.textEdituserResultVClassEndDate);
        userResultVClassRusticationDate = findViewById(R.id.textEdituserResultVClassRusticationDate);
        userResultVClassResult = findViewById(R.id.textEdituserResultVClassResult);
        userResultVClassSession = findViewById(R.id.textEdituserResultVClassSession);
        userResultVClassCharacter = findViewById(R.id.textEdituserResultVClassCharacter);

        // Runs once per creation. The form shows the static object's values at that moment. If a
        // getter returns null, TextView.setText treats it as empty text, so missing values show as
        // blank fields.
        setData();

        saveButton = (Button) findViewById(R.id.buttonSave);
        // Saving is asynchronous. saveData only starts the database write, and navigation happens
        // later in the completion callback.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

        cancelButton = (Button) findViewById(R.id.buttonCancel);
        // Cancel writes nothing to the database and copies nothing from the fields. Text edited on
        // this screen is therefore dropped, and the static object keeps the values it had before.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSave();
            }
        });

    }// onCreate

    /**
     * Gathers the form into the shared object and persists it. The in-memory copy is changed first
     * and the database write comes second. If the write fails, userProfileExtended still holds the
     * edited values for any other screen that reads it, while the stored copy does not.
     */
    void saveData()
    {
        // getText().toString() never yields null here. An empty field is stored as "", not as
        // null, so clearing a field overwrites the previous value with an empty string.
        EntityUserHomeActivity.userProfileExtended.setUserResultLKGClassRollNumber(userResultLKGClassRollNumber.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultUKGClassRollNumber(userResultUKGClassRollNumber.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIClassRollNumber(userResultIClassRollNumber.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIClassRollNumber(userResultIIClassRollNumber.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIIClassRollNumber(userResultIIIClassRollNumber.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIVClassRollNumber(userResultIVClassRollNumber.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVClassRollNumber(userResultVClassRollNumber.getText().toString());

        // Grades are copied separately from the roll numbers. Order among the setters does not
        // matter, because nothing is read back until the single setValue call below.
        EntityUserHomeActivity.userProfileExtended.setUserResultLKGClassGrade(userResultLKGClassGrade.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultUKGClassGrade(userResultUKGClassGrade.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIClassGrade(userResultIClassGrade.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIClassGrade(userResultIIClassGrade.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIIClassGrade(userResultIIIClassGrade.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIVClassGrade(userResultIVClassGrade.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVClassGrade(userResultVClassGrade.getText().toString());

        // From here, each class's remaining seven fields are copied as a block in the same order
        // as their declaration: class, start date, end date, rustication date, result, session,
        // character.
        EntityUserHomeActivity.userProfileExtended.setUserResultLKGClass(userResultLKGClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultLKGClassStartDate(userResultLKGClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultLKGClassEndDate(userResultLKGClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultLKGClassRusticationDate(userResultLKGClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultLKGClassResult(userResultLKGClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultLKGClassSession(userResultLKGClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultLKGClassCharacter(userResultLKGClassCharacter.getText().toString());


        EntityUserHomeActivity.userProfileExtended.setUserResultUKGClass(userResultUKGClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultUKGClassStartDate(userResultUKGClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultUKGClassEndDate(userResultUKGClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultUKGClassRusticationDate(userResultUKGClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultUKGClassResult(userResultUKGClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultUKGClassSession(userResultUKGClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultUKGClassCharacter(userResultUKGClassCharacter.getText().toString());


        EntityUserHomeActivity.userProfileExtended.setUserResultIClass(userResultIClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIClassStartDate(userResultIClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIClassEndDate(userResultIClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIClassRusticationDate(userResultIClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIClassResult(userResultIClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIClassSession(userResultIClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIClassCharacter(userResultIClassCharacter.getText().toString());

        EntityUserHomeActivity.userProfileExtended.setUserResultIIClass(userResultIIClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIClassStartDate(userResultIIClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIClassEndDate(userResultIIClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIClassRusticationDate(userResultIIClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIClassResult(userResultIIClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIClassSession(userResultIIClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIClassCharacter(userResultIIClassCharacter.getText().toString());

        EntityUserHomeActivity.userProfileExtended.setUserResultIIIClass(userResultIIIClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIIClassStartDate(userResultIIIClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIIClassEndDate(userResultIIIClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIIClassRusticationDate(userResultIIIClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIIClassResult(userResultIIIClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIIClassSession(userResultIIIClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIIIClassCharacter(userResultIIIClassCharacter.getText().toString());

        EntityUserHomeActivity.userProfileExtended.setUserResultIVClass(userResultIVClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIVClassStartDate(userResultIVClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIVClassEndDate(userResultIVClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIVClassRusticationDate(userResultIVClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIVClassResult(userResultIVClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIVClassSession(userResultIVClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultIVClassCharacter(userResultIVClassCharacter.getText().toString());

        EntityUserHomeActivity.userProfileExtended.setUserResultVClass(userResultVClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVClassStartDate(userResultVClassStartDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVClassEndDate(userResultVClassEndDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVClassRusticationDate(userResultVClassRusticationDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVClassResult(userResultVClassResult.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVClassSession(userResultVClassSession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserResultVClassCharacter(userResultVClassCharacter.getText().toString());

        // Decides what happens after the write. On error, the details are logged and the user
        // stays on this screen with the form intact, so they can press save again. On success,
        // cancelSave takes the user back to the home screen.
        DatabaseReference.CompletionListener extendedProfileSavedListener=new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if(databaseError!=null) {
                    // The only record of a failure is this log entry. Apart from the earlier
                    // "Saving..." toast, nothing is shown to the user.
                    LogCreator.writeLog("dbERROR2-",databaseError.getDetails());
                }
                else{
                    // Success is logged under the same "dbERROR2-" tag as errors, so the message
                    // text is what tells the two apart in the log.
                    LogCreator.writeLog("dbERROR2-","entityProfile success");
                    cancelSave();
                }
            }
        };
        // setValue replaces everything stored at entityUserProfileExtended/<id> with the
        // serialized fields of the whole object, not just the 63 edited here. The path comes from
        // the object's own getId(), so it must be set before saving. The listener is passed so
        // that the write's outcome drives navigation.
        databaseReference.child("entityUserProfileExtended").child(EntityUserHomeActivity.userProfileExtended.getId()).setValue(EntityUserHomeActivity.userProfileExtended,extendedProfileSavedListener);

        // Shown as soon as the write is issued, before the completion callback fires. It signals
        // that saving has started, not that it succeeded.
        Toast.makeText(getApplicationContext(), "Saving...", Toast.LENGTH_SHORT).show();

    }// saveData()

    /**
     * Shared exit path. The cancel button calls it directly, and the completion listener calls it
     * after a successful write. It starts a new EntityUserHomeActivity and never touches the
     * static object.
     */
    void cancelSave()
    {
        // Passes back the EntityUserProfile that arrived in the launching intent under the same
        // key, "ENTITYUSERPROFILE", so the home screen receives the profile it originally handed
        // over.
        Intent profileEntityUserHome = new Intent( CRUDEntityUserProfileExtended05Activity.this,EntityUserHomeActivity.class);
        profileEntityUserHome.putExtra("ENTITYUSERPROFILE",userEntityProfile);

        startActivity(profileEntityUserHome);

    }// cancelSave

    /**
     * Read direction of saveData: each of the 63 fields gets the matching getter's value from the
     * static object. It has to run after every findViewById call in onCreate.
     */
    void setData()
    {
        // Roll numbers come first, then grades, then the per-class blocks, mirroring the layout of
        // saveData so that each getter here has a matching setter there.
        userResultLKGClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassRollNumber());
        userResultUKGClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassRollNumber());
        userResultIClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassRollNumber());
        userResultIIClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassRollNumber());
        userResultIIIClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassRollNumber());
        userResultIVClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassRollNumber());
        userResultVClassRollNumber.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassRollNumber());

        userResultLKGClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassGrade());
        userResultUKGClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassGrade());
        userResultIClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassGrade());
        userResultIIClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassGrade());
        userResultIIIClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassGrade());
        userResultIVClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassGrade());
        userResultVClassGrade.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassGrade());

        // LKG block. An empty string stored by an earlier save comes back as an empty field, which
        // looks the same as a value that was never set.
        userResultLKGClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClass());
        userResultLKGClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassStartDate());
        userResultLKGClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassEndDate());
        userResultLKGClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassRusticationDate());
        userResultLKGClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassResult());
        userResultLKGClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassSession());
        userResultLKGClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultLKGClassCharacter());


        userResultUKGClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClass());
        userResultUKGClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassStartDate());
        userResultUKGClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassEndDate());
        userResultUKGClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassRusticationDate());
        userResultUKGClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassResult());
        userResultUKGClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassSession());
        userResultUKGClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultUKGClassCharacter());


        userResultIClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClass());
        userResultIClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassStartDate());
        userResultIClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassEndDate());
        userResultIClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassRusticationDate());
        userResultIClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassResult());
        userResultIClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassSession());
        userResultIClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIClassCharacter());

        userResultIIClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClass());
        userResultIIClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassStartDate());
        userResultIIClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassEndDate());
        userResultIIClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassRusticationDate());
        userResultIIClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassResult());
        userResultIIClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassSession());
        userResultIIClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIClassCharacter());

        userResultIIIClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClass());
        userResultIIIClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassStartDate());
        userResultIIIClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassEndDate());
        userResultIIIClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassRusticationDate());
        userResultIIIClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassResult());
        userResultIIIClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassSession());
        userResultIIIClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIIIClassCharacter());

        userResultIVClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClass());
        userResultIVClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassStartDate());
        userResultIVClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassEndDate());
        userResultIVClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassRusticationDate());
        userResultIVClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassResult());
        userResultIVClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassSession());
        userResultIVClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultIVClassCharacter());

        // The V row is the last block, and after it every EditText holds the stored value. No
        // listeners are attached to the fields, so edits affect nothing until saveData copies
        // them.
        userResultVClass.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClass());
        userResultVClassStartDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassStartDate());
        userResultVClassEndDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassEndDate());
        userResultVClassRusticationDate.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassRusticationDate());
        userResultVClassResult.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassResult());
        userResultVClassSession.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassSession());
        userResultVClassCharacter.setText(EntityUserHomeActivity.userProfileExtended.getUserResultVClassCharacter());

    }// setData
}
