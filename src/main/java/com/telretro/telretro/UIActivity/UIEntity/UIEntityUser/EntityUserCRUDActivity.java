/*
 * Runs a screen that either edits an existing member of the current entity or creates a new one.
 * onCreate reads the mode, member profile, role title and chat window from the launching Intent.
 * Edit mode writes the changed profile to entityUserProfile, patches gender and birth date under
 * userProfile, updates the matching member inside the chat window, and returns to
 * EntityUserHomeActivity. Create mode registers a Firebase Auth account with a random password,
 * builds linked userProfile and entityUserProfile records plus an AssignedRole, adds the member to
 * the chat window, and writes all three nodes with completion listeners. Each listener calls
 * doneSave, which posts two chat messages, signs out and restarts MainActivity only once all three
 * writes have reported success.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityUser;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatMessage;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.DateTime;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchUserActivity;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * State is kept in fields because the click listeners, picker callbacks and database callbacks
 * created in onCreate and saveProfile run later and read it from here.
 */
public class EntityUserCRUDActivity extends AppCompatActivity {
    private EditText enteredtextEditEntityUserName;
    private EditText enteredtextEditEntityUserEmail;
    private EditText enteredtextEditEntityUserContactNumber;
    private EditText enteredtextEditEntityUserRegistrationNumber;
    private EditText enteredtextEditRoleNumber;

    private Spinner enteredGender;

    /**
     * Shown while the account is being created in saveProfile, and dismissed once the database
     * writes are issued or registration fails.
     */
    private ProgressDialog progressDialog;
    private Button saveButton;
    private Button cancelButton;

    private FirebaseAuth firebaseAuth;
    /**
     * authUserCreated is read after account creation, when the Auth instance reports the new
     * member as the current user. authUserAdmin is captured in onCreate before that switch, so its
     * uid can stand for the acting user in the AssignedRole.
     */
    FirebaseUser authUserCreated;
    FirebaseUser authUserAdmin;

    DatePicker simpleDatePicker;

    /**
     * Holds the "MODE" extra. Only "EDIT" and "CREATE" are tested, and on save any value other
     * than "EDIT" takes the create path.
     */
    String modeCRUD;
    /**
     * Holds the "USERTYPE" extra. A profile is loaded in create mode only when this is "OBSERVER",
     * and the value is forwarded unchanged to the search screen.
     */
    String userTypeCRUD;
    String roleFilterTitle;
    String roleFilterTitleChatWindow;
    EntityUserProfile userEntityProfile;
    boolean loading;
    /**
     * Single DateTime that both picker callbacks edit in place and that both save paths store as
     * it is. Day, month (1-based), year, hour and minute are kept as strings.
     */
    DateTime dobDateTime;
    /**
     * Snapshot of the stored birth date, in the order day, month, year, hour, minute. It is taken
     * in edit mode so cancelSave can put the values back.
     */
    private String[] originalDob;
    Calendar dobDate;
    private TextView dobTextView;

    /**
     * One flag per completion listener in saveProfile. Each is reset to false before the writes
     * start and set true only on its own write's success; doneSave proceeds only when all three
     * are true.
     */
    boolean successEP;
    boolean successEUP;
    boolean successUP;

    private FirebaseDatabase database;
    private DatabaseReference databaseReference;

    /**
     * Chat window from the "CHATSELECTED" extra. Both save paths update its member list, and
     * doneSave posts its messages into it.
     */
    private ChatWindow chatWindowToLoad;

    public EntityUserCRUDActivity(){
        this.loading = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled. Without entity admin permission, which is checked
        // through a static method of EntityHomeActivity, a toast is shown and nothing is launched.
        // Every item still falls through to the superclass.
        int id = item.getItemId();

        if (id == R.id.menu_search_user) {
            if (!EntityHomeActivity.hasPermissionEntityAdmin()){
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
            }else {
                // The search screen opens in "SEARCHCHATW" mode and gets the same profile, user
                // type, role title and chat window this screen received, so it works in the same
                // context.
                Intent searchIntent = new Intent(EntityUserCRUDActivity.this, SearchUserActivity.class);
                searchIntent.putExtra("MODE", "SEARCHCHATW");
                searchIntent.putExtra("ENTITYUSERPROFILE", userEntityProfile);
                searchIntent.putExtra("USERTYPE", userTypeCRUD);
                searchIntent.putExtra("ROLESELECTED", roleFilterTitle);
                searchIntent.putExtra("CHATSELECTED", chatWindowToLoad);

                startActivity(searchIntent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // This menu provides the menu_search_user item that onOptionsItemSelected reacts to.
        inflater.inflate(R.menu.activity_entity_user_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_entity_user_crud);

        database = FirebaseDatabase.getInstance();
        // The root reference. Every write in this class goes through child paths of it:
        // entityUserProfile, userProfile, ChatWindows and ChatWindowsMessages.
        databaseReference = database.getReference();

        progressDialog = new ProgressDialog(this);
        dobDate = Calendar.getInstance();

        firebaseAuth = FirebaseAuth.getInstance();
        // Captured now, before any account exists, because createUserWithEmailAndPassword later
        // makes the new member the current user.
        authUserAdmin = firebaseAuth.getCurrentUser();

        // input fields for the member's details
        enteredtextEditEntityUserName = (EditText) this.findViewById(R.id.textEditEntityUserName);
        enteredtextEditEntityUserEmail = (EditText) this.findViewById(R.id.textEditEntityUserEmail);
        enteredtextEditEntityUserContactNumber = (EditText) this.findViewById(R.id.textEditEntityUserContactNumber);
        // The registration number is read from and written to the view with id
        // textEditEntityUserNote.
        enteredtextEditEntityUserRegistrationNumber = (EditText) this.findViewById(R.id.textEditEntityUserNote);
        enteredtextEditRoleNumber = (EditText) this.findViewById(R.id.textEditRoleNumber);

        // Initialize a new ArrayAdapter instance
        enteredGender = (Spinner) this.findViewById(R.id.idSpinnerGender);

        // The order of this list fixes spinner indices 0, 1 and 2, which edit mode selects by
        // matching the stored gender string.
        List<String> genderList = new ArrayList<String>();
        genderList.add("Male");
        genderList.add("Female");
        genderList.add("Other");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                genderList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        enteredGender.setAdapter(adapter);

        // Role title and chat window are read in every mode. Create mode uses the title to choose
        // the Role to assign, and both save paths write to this chat window.
        roleFilterTitle = getIntent().getStringExtra("ROLESELECTED");
        chatWindowToLoad = (ChatWindow) getIntent().getSerializableExtra("CHATSELECTED");

        dobTextView = (TextView) this.findViewById(R.id.userDOBtext);

        LogCreator.writeLog("CRUDUser", "Role:" + roleFilterTitle);

        // Mode and user type decide which profile is loaded here and which save path the save
        // button runs.
        modeCRUD = (String) getIntent().getSerializableExtra("MODE");
        userTypeCRUD = getIntent().getStringExtra("USERTYPE");

        // A create call for an observer receives an existing profile in the Intent. Other create
        // calls leave userEntityProfile null, and saveProfile builds fresh profiles instead.
        if (modeCRUD.equals("CREATE") && userTypeCRUD.equals("OBSERVER")) {
            userEntityProfile = (EntityUserProfile) getIntent().getSerializableExtra("ENTITYUSERPROFILE");
            LogCreator.writeLog("SRCHACT", "user- ok - " + userEntityProfile.getUserName());

        }

        // Edit mode prefills every form field from the passed profile.
        if (modeCRUD.equals("EDIT")) {
            userEntityProfile = (EntityUserProfile) getIntent().getSerializableExtra("ENTITYUSERPROFILE");
            LogCreator.writeLog("user- ok - ", userEntityProfile.getUserName());

            enteredtextEditEntityUserName.setText(userEntityProfile.getUserName());
            enteredtextEditEntityUserEmail.setText(userEntityProfile.getEmail());
            enteredtextEditEntityUserContactNumber.setText((userEntityProfile.getMobileNumber()));

            // Matching is exact and case-sensitive against the spinner labels. A null or unmatched
            // gender leaves the spinner at its default index 0, "Male", so saving without touching
            // it stores "Male".
            if (userEntityProfile.getGender() != null) {
                if (userEntityProfile.getGender().equals("Male")) {
                    enteredGender.setSelection(0);
                } else {
                    if (userEntityProfile.getGender().equals("Female")) {
                        enteredGender.setSelection(1);
                    } else {
                        if (userEntityProfile.getGender().equals("Other")) {
                            enteredGender.setSelection(2);
                        }
                    }
                }
            }

            // Keeps a reference to the profile's DateTime object, so later picker edits change
            // this object; originalDob lets cancel undo them. Values are printed unpadded, so hour
            // "9" and minute "5" show as "9:5hrs".
            dobDateTime = userEntityProfile.getDateOfBirth();
            if (dobDateTime != null) {
                originalDob = new String[]{dobDateTime.getDay(), dobDateTime.getMonth(), dobDateTime.getYear(), dobDateTime.getHour(), dobDateTime.getMinute()};
                String dobS = "D.O.B: " + dobDateTime.getDay() + "/" + dobDateTime.getMonth() + "/" + dobDateTime.getYear() +
                        " Time: " + dobDateTime.getHour() + ":" + dobDateTime.getMinute() + "hrs";

                dobTextView.setText(dobS);
            }

            // Null registration and role numbers are shown as empty fields, so saving writes empty
            // strings for them.
            if (userEntityProfile.getRegistrationNumber() != null) {
                enteredtextEditEntityUserRegistrationNumber.setText(userEntityProfile.getRegistrationNumber());
            }else {
                enteredtextEditEntityUserRegistrationNumber.setText("");
            }

            if (userEntityProfile.getRoleNumber() != null){
                enteredtextEditRoleNumber.setText(userEntityProfile.getRoleNumber());
            }else {
                enteredtextEditRoleNumber.setText("");
            }

        }else{
            // In any mode other than edit, the form starts blank and only the role title is
            // logged.
            LogCreator.writeLog("create user - role- ", roleFilterTitle);
        }

        // Tapping the birth date text runs the two-step picker: date first, then time.
        dobTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickDOB();

            }
        });

        List<Role> roles;

        roles = EntityHomeActivity.entityProfile.getAllRoles();
        List<String> roleListTitle;
        roleListTitle = new ArrayList<>();

        for(int i = 0; i < roles.size(); i++){
            roleListTitle.add((roles.get(i)).getRoleCode());
        }

        saveButton = (Button) findViewById(R.id.buttonSaveEditEntityUser);

        // Checks run in order: email not empty, mobile exactly 10 characters, name not empty. The
        // first failing check shows a toast and stops. Only length is tested, so "98765 4321" (10
        // characters with a space) passes, while "9876543210 " with a trailing space (11) fails.
        saveButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogCreator.writeLog("email-", enteredtextEditEntityUserEmail.getText().toString());

                // TextUtils.isEmpty rejects only empty text. Email format is not checked here; on
                // the create path a malformed address makes account creation fail, which shows
                // "Registration Error".
                if (TextUtils.isEmpty(enteredtextEditEntityUserEmail.getText().toString())) {
                    Toast.makeText(EntityUserCRUDActivity.this, "Invalid Email", Toast.LENGTH_LONG).show();

                } else {

                    if (enteredtextEditEntityUserContactNumber.getText().toString().length() != 10) {
                        Toast.makeText(EntityUserCRUDActivity.this, "Invalid Mobile Number", Toast.LENGTH_LONG).show();

                    } else {
                        if (enteredtextEditEntityUserName.getText().toString().equals("")) {
                            Toast.makeText(EntityUserCRUDActivity.this, "Please Enter Name", Toast.LENGTH_LONG).show();

                        } else {

                            LogCreator.writeLog("email g-", enteredtextEditEntityUserEmail.getText().toString());

                            // Only "EDIT" updates the loaded profile. Every other mode creates a
                            // new account and profiles.
                            if (modeCRUD.equals("EDIT")) {
                                Toast.makeText(EntityUserCRUDActivity.this, "Saving Changes", Toast.LENGTH_LONG).show();
                                saveEditingProfile();

                            } else {
                                Toast.makeText(EntityUserCRUDActivity.this, "Creating Member", Toast.LENGTH_LONG).show();
                                saveProfile();
                            }
                        }
                    }
                }
            }

        });

        cancelButton = (Button) findViewById(R.id.buttonCancelEditEntityUser);

        cancelButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // Cancel writes nothing to the database; it only restores the birth date and
                  // navigates away.
                  cancelSave();
            }

        });

        progressDialog.dismiss();

    }

    /**
     * Seeds the date picker from dobDateTime when it exists. Otherwise it creates dobDateTime from
     * the current date and time, so both dialog callbacks always have an object to write into.
     */
    void pickDOB() {
        // on below line we are getting
        // the instance of our calendar.
        final Calendar c = Calendar.getInstance();

        // on below line we are getting
        // our day, month and year.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        // Calendar.HOUR_OF_DAY is the 24-hour field (0 to 23), so an afternoon time is stored
        // with its PM part here.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        if (dobDateTime == null) {
            dobDateTime = new DateTime();
            dobDateTime.setDay("" + day);
            // stored months are 1-based, Calendar months are 0-based
            dobDateTime.setMonth("" + (month + 1));
            dobDateTime.setYear("" + year);

            dobDateTime.setHour("" + hour);
            dobDateTime.setMinute("" + minute);

            // Stores the text of TimeZone.toString(), a full description of the zone object rather
            // than a short zone id.
            dobDateTime.setZone("" + c.getTimeZone());

        } else {
            // Stored strings are parsed back, so parseInt needs plain digit strings. The month is
            // shifted back to Calendar's 0-based form: stored "3" opens the picker at month index
            // 2, which is March.
            year = Integer.parseInt(dobDateTime.getYear());
            month = Integer.parseInt(dobDateTime.getMonth()) - 1;
            day = Integer.parseInt(dobDateTime.getDay());

            hour = Integer.parseInt(dobDateTime.getHour());
            minute = Integer.parseInt(dobDateTime.getMinute());


        }

        // on below line we are initializing our Date Picker Dialog

        DatePickerDialog.OnDateSetListener dateSetListener =new DatePickerDialog.OnDateSetListener() {
            // on below line we are passing variables as YEAR, MONTH AND DATE.

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // on below line we are setting date to our text view.
                monthOfYear++;
                // The callback's month is 0-based and was incremented just above, so December (11)
                // is stored as "12". Only the date parts change here; hour and minute keep their
                // earlier values until the time dialog sets them.
                dobDateTime.setDay(""+dayOfMonth);
                dobDateTime.setMonth("" +monthOfYear);
                dobDateTime.setYear(""+year);

                // Until a time is chosen, the label shows the date alone, without the "D.O.B:"
                // prefix or a time.
                String dobText = (dayOfMonth + "/" + (monthOfYear ) + "/" + year);
                dobTextView.setText(dobText);

                // Chains the time dialog, always opened at 0:00 regardless of the stored time. If
                // that dialog is dismissed, dobDateTime keeps its previous hour and minute while
                // the label shows only the new date.
                getTimeofBirth(0,0);
            }
        }  ;

        // Uses a Holo light dialog theme. The transparent window background set next leaves only
        // the themed dialog body visible.
        DatePickerDialog datePickerDialog = new DatePickerDialog(EntityUserCRUDActivity.this,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth , dateSetListener, year, month, day);

        datePickerDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        datePickerDialog.show();
    }

    /**
     * Opens the time picker at hour1:minute1 in 12-hour display, set by the false argument. The
     * callback still receives the hour as 0 to 23, so 2 PM is stored as "14".
     */
    void getTimeofBirth(int hour1, int minute1){
        // on below line we are creating a variable for a time picker dialog.
        TimePickerDialog timePickerDialog = new TimePickerDialog(EntityUserCRUDActivity.this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // on below line we are setting the time to our text view.

                        dobDateTime.setHour(""+hour);
                        dobDateTime.setMinute(""+minute);

                        // Rebuilds the full label from the date already stored in dobDateTime and
                        // the time just picked.
                        String dobS = "D.O.B: " + dobDateTime.getDay() + "/" + dobDateTime.getMonth() + "/" + dobDateTime.getYear() +
                                "Time: :" + hour + ":" + minute + "hrs";

                        dobTextView.setText(dobS);
                    }
                }, hour1, minute1, false);
        // at last we are calling show to
        // display our time picker dialog.
        timePickerDialog.show();
    }

    /**
     * Copies every form value into the loaded profile and writes the whole entityUserProfile node.
     * Under userProfile only gender and dateOfBirth are patched, so name, email and phone there
     * stay as they were. No write waits for completion before the home screen opens.
     */
    void saveEditingProfile(){

        userEntityProfile.setUserName(enteredtextEditEntityUserName.getText().toString());
        userEntityProfile.setEmail(enteredtextEditEntityUserEmail.getText().toString());
        userEntityProfile.setMobileNumber(enteredtextEditEntityUserContactNumber.getText().toString());
        userEntityProfile.setRegistrationNumber(enteredtextEditEntityUserRegistrationNumber.getText().toString());
        userEntityProfile.setRoleNumber(enteredtextEditRoleNumber.getText().toString());
        userEntityProfile.setGender(enteredGender.getSelectedItem().toString());
        userEntityProfile.setDateOfBirth(dobDateTime);

        // setValue replaces the whole node at entityUserProfile/<id> with the current state of the
        // profile object.
        databaseReference.child("entityUserProfile").child(userEntityProfile.getId()).setValue(userEntityProfile);

        databaseReference.child("userProfile").child(userEntityProfile.getUserProfileId()).child("gender").setValue(enteredGender.getSelectedItem().toString());
        databaseReference.child("userProfile").child(userEntityProfile.getUserProfileId()).child("dateOfBirth").setValue(dobDateTime);


        // Finds this member in the chat window's member list by entity-user id and applies the
        // same form values to that embedded copy. It then writes the entire window and stops at
        // the first match; if no id matches, the chat window is not written.
        for(int i = 0; i < chatWindowToLoad.getCurrentUsersUIDs().size(); i++) {

            LogCreator.writeLog("chatwindow", userEntityProfile.getId() + ":user:windowuser:" + (chatWindowToLoad.getCurrentUsersUIDs().get(i)).getId());

            if ((chatWindowToLoad.getCurrentUsersUIDs().get(i)).getId().equals(userEntityProfile.getId())) {
                (chatWindowToLoad.getCurrentUsersUIDs().get(i)).setUserName(enteredtextEditEntityUserName.getText().toString());
                (chatWindowToLoad.getCurrentUsersUIDs().get(i)).setEmail(enteredtextEditEntityUserEmail.getText().toString());
                (chatWindowToLoad.getCurrentUsersUIDs().get(i)).setMobileNumber(enteredtextEditEntityUserContactNumber.getText().toString());
                (chatWindowToLoad.getCurrentUsersUIDs().get(i)).setRegistrationNumber(enteredtextEditEntityUserRegistrationNumber.getText().toString());
                (chatWindowToLoad.getCurrentUsersUIDs().get(i)).setRoleNumber(enteredtextEditRoleNumber.getText().toString());
                (chatWindowToLoad.getCurrentUsersUIDs().get(i)).setGender(enteredGender.getSelectedItem().toString());
                (chatWindowToLoad.getCurrentUsersUIDs().get(i)).setDateOfBirth(dobDateTime);

                databaseReference.child("ChatWindows").child(chatWindowToLoad.getId()).setValue(chatWindowToLoad);
                break;
            }
        }

        // Returns with the updated profile only. Unlike cancelSave, it does not pass the role
        // title or the chat window.
        Intent userIntent = new Intent(EntityUserCRUDActivity.this, EntityUserHomeActivity.class);
        userIntent.putExtra("ENTITYUSERPROFILE", userEntityProfile);

        startActivity(userIntent);

    }

    /**
     * Creates the Auth account first. Every database write happens inside its completion callback,
     * so nothing is stored when account creation fails.
     */
    void saveProfile(){

        progressDialog.setMessage("Adding, Please Wait...");
        progressDialog.show();

        final String memberEmail = "" + enteredtextEditEntityUserEmail.getText().toString();

        // The random password is passed only to account creation. The member replaces it through
        // the reset email sent on success.
        firebaseAuth.createUserWithEmailAndPassword(memberEmail, newAccountPassword())
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if(task.isSuccessful()) {
                            // the member sets their own password through the emailed link
                            firebaseAuth.sendPasswordResetEmail(memberEmail);
                            // Reset before any write is issued, so doneSave reacts only to results
                            // from this creation.
                            successEP = false;
                            successEUP = false;
                            successUP = false;

                            // create user profile and entity user profile
                            UserAuthProfile userProfile = new UserAuthProfile();

                            LogCreator.writeLog("useradded:", "check db: " + modeCRUD);

                            finish();

                            // the newly created auth user is now the current user
                            authUserCreated = firebaseAuth.getCurrentUser();
                            LogCreator.writeLog("useriddd-", authUserCreated.getUid().toString());

                            modeCRUD.equals("EDIT");

                            // push().getKey() generates a unique key locally without writing
                            // anything. The key serves both as the node key and as the id field of
                            // the new login profile.
                            String userID = databaseReference.child("userProfile").push().getKey();

                            // The login profile takes the new auth uid and the form's name, email,
                            // mobile, birth date and gender. The remaining constructor slots are
                            // filled with null, empty strings, zeros or false, plus two Commons
                            // constants.
                            UserAuthProfile newUserProfile = new UserAuthProfile(userID, authUserCreated.getUid(),
                                    enteredtextEditEntityUserName.getText().toString(), enteredtextEditEntityUserEmail.getText().toString(),
                                    enteredtextEditEntityUserContactNumber.getText().toString(), "telretro", "EMAIL",
                                    enteredtextEditEntityUserEmail.getText().toString(), dobDateTime, enteredGender.getSelectedItem().toString(),
                                    "", "", "", "", "", "", null,
                                    null, null, null, null, null, null,
                                    null, null, null, null, null,
                                    0, 0, null, null,
                                    null, false, "",
                                    Commons.ADMIN_USER_PERMISSION_ALL,
                                    Commons.USER_REGISTRATION_EMAIL,
                                    null, null, null, null,
                                    null
                            );

                            newUserProfile.setId(userID);
                            LogCreator.writeLog("useradded:", "user NEW id: " + userID);

                            // First write of this profile, made before any assigned roles are set.
                            // The listener-backed write near the end of this method stores it
                            // again with the roles included.
                            databaseReference.child("userProfile").child(userID).setValue(newUserProfile);

                            // A second generated key, used for the entity-level profile that links
                            // the login profile id, the auth uid and the entity id.
                            String entityUserProfileId = databaseReference.child("entityUserProfile").push().getKey();

                            // new entity user profile for the created user
                            EntityUserProfile entityUserProfile = new EntityUserProfile(entityUserProfileId,
                                    userID, // user id is the id of the login user profile
                                    authUserCreated.getUid(), // auth user id
                                    enteredtextEditEntityUserName.getText().toString(), dobDateTime,
                                    enteredGender.getSelectedItem().toString(), enteredtextEditEntityUserEmail.getText().toString(),
                                    enteredtextEditEntityUserContactNumber.getText().toString(),
                                    EntityHomeActivity.entityProfile.getEntityId(), null, "",
                                    enteredtextEditEntityUserRegistrationNumber.getText().toString(),
                                    enteredtextEditRoleNumber.getText().toString(),
                                    null, null,
                                    null,
                                    false,
                                    null,
                                    Commons.ENTITY_USER_PRIME,
                                    null,
                                    null,
                                    0
                            );

                            LogCreator.writeLog("useradded:", "user NEW eUP id: " + entityUserProfileId);

                            //attach the role
                            List<Role> roles;
                            Role sRole;

                            // Scans the entity's roles by title. There is no break, so with
                            // duplicate titles the last match wins; for titles [Teacher, Student]
                            // and filter "Student", the second role is selected.
                            roles = EntityHomeActivity.entityProfile.getAllRoles();
                            sRole = new Role();

                            LogCreator.writeLog("useradded - ", "roleFT- " + roleFilterTitle);
                            Boolean roleFound = false;

                            for (int i = 0; i < roles.size(); i++) {
                                if ((roles.get(i)).getRoleTitle().equals(roleFilterTitle)) {
                                    sRole = roles.get(i);
                                    LogCreator.writeLog("useraddedrole add - ", "sr - " + sRole.getRoleTitle());
                                    roleFound = true;
                                }
                            }

                            // role not found
                            if (!roleFound) {
                                // Without a match, the fresh Role carries only the requested
                                // title, so the AssignedRole always receives a non-null role.
                                sRole.setRoleTitle(roleFilterTitle);
                            }

                            // Links the new entity user profile, the uid of the user captured in
                            // onCreate, the entity id and name, the entered role number, the role
                            // title, the chosen Role and the chat window id.
                            AssignedRole assignedRole = new AssignedRole("",
                                    entityUserProfile.getId(), entityUserProfileId, authUserAdmin.getUid(),
                                    EntityHomeActivity.entityProfile.getEntityId(),
                                    enteredtextEditRoleNumber.getText().toString(),
                                    "",
                                    EntityHomeActivity.entityProfile.getEntityName(),
                                    roleFilterTitle,
                                    entityUserProfile.getUserName(), entityUserProfile.getUserProfilePic(),
                                    "",
                                    sRole,
                                    null,
                                    null,
                                    null,
                                    true,
                                    chatWindowToLoad.getId(),
                                    0,
                                    null,
                                    null

                            );

                            LogCreator.writeLog("TSTUDD", " adding: " + entityUserProfile.getUserName());
                            LogCreator.writeLog("TSTUDD", " entity name: " + EntityHomeActivity.entityProfile.getEntityName());
                            LogCreator.writeLog("TSTUDD", " entity id: " + EntityHomeActivity.entityProfile.getEntityId());
                            LogCreator.writeLog("TSTUDD", " chatwindowid eid: " + chatWindowToLoad.getEntityProfileId());
                            LogCreator.writeLog("TSTUDD", " chatwindowid id: " + chatWindowToLoad.getId());
                            LogCreator.writeLog("TSTUDD", " chatwindowid role: " + chatWindowToLoad.getEntityRoleTitle());

                            // Starts from the new profile's assigned roles if it has any,
                            // otherwise from an empty list. The same list object is then passed to
                            // both profiles.
                            List<AssignedRole> rolesA = new ArrayList<>();
                            if ((entityUserProfile.getAllAssignRoles() != null)) {
                                rolesA = entityUserProfile.getAllAssignRoles();
                            }

                            // add the role for entityUserProfile
                            rolesA.add(assignedRole);
                            entityUserProfile.setAllAssignRoles(rolesA);

                            // add the role for newUserProfile
                            newUserProfile.setUserAssignedRoles(rolesA);

                            // save
                            LogCreator.writeLog("useradded:", "user NEW eUP id: " + entityUserProfileId);
                            LogCreator.writeLog("useradded:", "user NEW eUP idset: " + entityUserProfile.getId());

                            // Writes the profile without a listener. The same node is written
                            // again below with entityUserListener, and that later write is the one
                            // whose result counts.
                            databaseReference.child("entityUserProfile").child(entityUserProfileId).setValue(entityUserProfile);
                            LogCreator.writeLog("useraddedeuPro-", entityUserProfile.getUserName());
                            LogCreator.writeLog("useraddedeuPro-", entityUserProfile.toString());

                            List<EntityUserProfile> members;
                            members = new ArrayList<>();

                            // Appends the new member to a copy of the window's member list, or
                            // starts a one-item list when the window has none. The updated window
                            // object is saved below.
                            if (chatWindowToLoad.getCurrentUsersUIDs() == null) {
                                members.add(entityUserProfile);
                                chatWindowToLoad.setCurrentUsersUIDs(members);

                            } else {
                                LogCreator.writeLog("lPro-", members.toString());

                                members = new ArrayList<>(chatWindowToLoad.getCurrentUsersUIDs());

                                members.add(entityUserProfile);
                                chatWindowToLoad.setCurrentUsersUIDs(members);

                            }

                            LogCreator.writeLog("useradded:", "EHAeP id: ..........................................");
                            LogCreator.writeLog("useradded:", "EHAeP id: " +  EntityHomeActivity.entityProfile.getEntityId());
                            LogCreator.writeLog("useradded:", "MA uP id: " +  MainActivity.userProfile.get(0).getId());
                            LogCreator.writeLog("useradded:", "uPN id: " +  newUserProfile.getId());
                            LogCreator.writeLog("useradded:", "uPN authId: " +  newUserProfile.getAuthId());
                            LogCreator.writeLog("useradded:", "uPN email: " +  newUserProfile.getEmail());
                            LogCreator.writeLog("useradded:", "uPN name: " +  newUserProfile.getName());
                            LogCreator.writeLog("useradded:", "user NEW eUP id: " + entityUserProfileId);
                            LogCreator.writeLog("useradded:", "user NEW eUP uid: " + entityUserProfile.getUserProfileId());
                            LogCreator.writeLog("useradded:", "user NEW eUP eid: " + entityUserProfile.getEntityProfileId());
                            LogCreator.writeLog("useradded:", "user NEW eUP authid: " + entityUserProfile.getUserProfileAuthId());
                            LogCreator.writeLog("useradded:", "user NEW eUP email: " + entityUserProfile.getEmail());
                            LogCreator.writeLog("useradded:", "user NEW eUP name: " + entityUserProfile.getUserName());

                            LogCreator.writeLog("useradded:", "EHAeP id: ..........................................end");

                            // Each listener logs the error details on failure and leaves its flag
                            // false. On success it sets its flag and calls doneSave.
                            DatabaseReference.CompletionListener entityUserListener = new DatabaseReference.CompletionListener() {
                                @Override
                                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                    if (databaseError != null) {
                                        LogCreator.writeLog("dbERROR1-", databaseError.getDetails());
                                    } else {
                                        LogCreator.writeLog("dbERROR1-", "entityUserProfile success");
                                        successEUP = true;

                                        doneSave();
                                    }
                                }
                            };

                            // This listener tracks the ChatWindows write and sets successEP.
                            DatabaseReference.CompletionListener entityProfileListener = new DatabaseReference.CompletionListener() {
                                @Override
                                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                    if (databaseError != null) {
                                        LogCreator.writeLog("dbERROR2-", databaseError.getDetails());
                                    } else {
                                        LogCreator.writeLog("dbERROR2-", "entityProfile success");
                                        successEP = true;

                                        doneSave();
                                    }
                                }
                            };

                            // This listener tracks the userProfile write and sets successUP.
                            DatabaseReference.CompletionListener userProfileListener = new DatabaseReference.CompletionListener() {

                                @Override
                                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                    if (databaseError != null) {
                                        LogCreator.writeLog("dbERROR3-", databaseError.getDetails());
                                    } else {
                                        LogCreator.writeLog("dbERROR3-", "userProfile success");
                                        successUP = true;

                                        doneSave();
                                    }
                                }

                            };

                            // The three writes are issued back to back without waiting, so their
                            // completion order is not fixed. Whichever success arrives last finds
                            // all flags true and lets doneSave finish the flow.
                            databaseReference.child("entityUserProfile").child(entityUserProfileId).setValue(entityUserProfile, entityUserListener);

                            databaseReference.child("ChatWindows").child(chatWindowToLoad.getId()).setValue(chatWindowToLoad, entityProfileListener);

                            databaseReference.child("userProfile").child(newUserProfile.getId()).setValue(newUserProfile, userProfileListener);

                            // Dismissed once the writes have been issued, not when they complete.
                            progressDialog.dismiss();

                        } else {
                            // Failure path: the task's exception is logged, a toast is shown, and
                            // nothing is written to the database.
                            LogCreator.writeLog("useraddedCU? - ", "cEmail:failure: " + task.getException());
                            Toast.makeText(EntityUserCRUDActivity.this, "Registration Error", Toast.LENGTH_LONG).show();

                            progressDialog.dismiss();
                        }

                    }
                });

    }

    /**
     * 24 bytes from SecureRandom encode to 32 Base64 characters. 24 is a multiple of 3, so there
     * is no '=' padding, and NO_WRAP keeps the value on one line.
     */
    private static String newAccountPassword() {
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Called up to three times, once per successful write; only the call that finds all three
     * flags true acts. For example, if the entity-profile, user-profile and chat-window writes
     * finish in that order, only the third call posts the messages and signs out.
     */
    void doneSave(){

        LogCreator.writeLog("oneSave-", "successEP-" + successEP);
        LogCreator.writeLog("oneSave-", "successEUP-" + successEUP);
        LogCreator.writeLog("oneSave-", "successUP-" + successUP);

        if (successEP && successEUP && successUP) {

            // save the POST message in the window
            Date currentTime = Calendar.getInstance().getTime();

            // Formats the current time as a 24-hour hour and minute, then day, abbreviated month
            // name and four-digit year, using the default locale. Both messages share this
            // timestamp.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm @ dd-MMM-yyyy");
            String createdDate = sdf.format(currentTime);

            // Gives text like "<author> added <name> from <registration number>, on <timestamp>".
            // The author comes from MainActivity.userProfile.get(0), not from the current Auth
            // user, which is now the new member.
            String messagePOST = MainActivity.userProfile.get(0).getName() + " added " + enteredtextEditEntityUserName.getText() +
                    " from " + enteredtextEditEntityUserRegistrationNumber.getText() + ", on " + createdDate;

            // add a post to the chat window
            ChatMessage commentPOST = new ChatMessage("",
                    chatWindowToLoad.getId(),
                    chatWindowToLoad.getEntityProfileId(),
                    chatWindowToLoad.getEntityRoleTitle(),
                    MainActivity.userProfile.get(0).getAuthId(),
                    MainActivity.userProfile.get(0).getName(),
                    MainActivity.userProfile.get(0).getProfilePic(),
                    messagePOST,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    createdDate,
                    "SYSTEM",
                    null,
                    null,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    false,
                    false,
                    0
            );

            // A push key is generated under ChatWindowsMessages/<windowId>/ChatMessages and the
            // message is stored at it. Neither message write has a listener, so they are not
            // awaited before signOut.
            String postKey = databaseReference.child("ChatWindowsMessages").child(chatWindowToLoad.getId()).child("ChatMessages").push().getKey();
            databaseReference.child("ChatWindowsMessages").child(chatWindowToLoad.getId()).child("ChatMessages").child(postKey).setValue(commentPOST);

            // role number suggestion
            String messagePOST2 = enteredtextEditEntityUserName.getText() + " suggests - \n" + enteredtextEditRoleNumber.getText();

            // add a post to the chat window
            ChatMessage commentPOST2 = new ChatMessage("",
                    chatWindowToLoad.getId(),
                    chatWindowToLoad.getEntityProfileId(),
                    chatWindowToLoad.getEntityRoleTitle(),
                    MainActivity.userProfile.get(0).getAuthId(),
                    MainActivity.userProfile.get(0).getName(),
                    MainActivity.userProfile.get(0).getProfilePic(),
                    messagePOST2,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    createdDate,
                    "SENT",
                    null,
                    null,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    false,
                    false,
                    0
            );

            // The second message carries the entered role number under the new member's name, but
            // it is authored by the same user as the first. It is marked "SENT", while the
            // announcement is marked "SYSTEM".
            String postKey2 = databaseReference.child("ChatWindowsMessages").child(chatWindowToLoad.getId()).child("ChatMessages").push().getKey();
            databaseReference.child("ChatWindowsMessages").child(chatWindowToLoad.getId()).child("ChatMessages").child(postKey2).setValue(commentPOST2);

            // Signs out the current Auth user, which after account creation is the new member,
            // then opens MainActivity.
            firebaseAuth.signOut();

            startActivity(new Intent(this, MainActivity.class));

        }
    }

    /**
     * In edit mode it writes the birth date snapshot back into dobDateTime, then returns to
     * EntityUserHomeActivity with the profile, role title and chat window. In any other mode it
     * opens EntityHomeActivity without extras.
     */
    void cancelSave(){
        if (modeCRUD.equals("EDIT")) {
            if (originalDob != null) {
                dobDateTime.setDay(originalDob[0]);
                dobDateTime.setMonth(originalDob[1]);
                dobDateTime.setYear(originalDob[2]);
                dobDateTime.setHour(originalDob[3]);
                dobDateTime.setMinute(originalDob[4]);
            }

            Intent userIntent = new Intent(this, EntityUserHomeActivity.class);
            userIntent.putExtra("ENTITYUSERPROFILE", userEntityProfile);
            userIntent.putExtra("ROLESELECTED", roleFilterTitle);
            userIntent.putExtra("CHATSELECTED", chatWindowToLoad);
            startActivity(userIntent);
        } else {
            startActivity(new Intent(this, EntityHomeActivity.class));
        }

    }

}
