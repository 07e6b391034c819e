/*
 * Enrolls the signed-in user in the online class picked in a spinner and stores an admission form
 * for them. Pressing save finds the entity's role titled "ONLINE: " plus the class and then either
 * loads that role's chat window from "ChatWindows" or creates one and links it to the role. Once a
 * window sits in chatWindowToLoad, createEntityUserFromSelectedUser writes an entity user profile
 * and an assigned role, adds the user to the window's members in a transaction and rewrites the
 * user profile. When both of those writes succeed, doneSave calls saveData, which stores the form
 * as an extended profile and shows a dialog that leads home. Shared state lives in fields
 * (roleFilterTitle, chatWindowToLoad, entityUserProfile) and in static profiles held by other
 * activities.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAdmissionProcess;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfileExtended;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIAction.ActionNewsFragment;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUserHomeActivity;
import com.telretro.telretro.UIActivity.UIResources.ResourceListActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchEntityActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Online Admission Form
 * Step 1: check if a chat window for the ONLINE: class role is available, if not, create
 */
public class OnlineAdmissionActivity extends AppCompatActivity {

    /**
     * Spinner labels: a placeholder at index 0, followed by the titles of every degree whose type
     * is "ENTITY".
     */
    List<String> degreeNameList;
    List<AcademicDegree> degreeList;
    /**
     * onCreate hides layoutSchool and layoutWelcome, and no method here shows them again.
     */
    LinearLayout layoutClass, layoutSchool, layoutForm, layoutWelcome;
    Spinner spinnerClass;
    Button searchSchoolButton;
    /**
     * Set from the spinner on each valid save press, before checkForChatWindow runs. It is later
     * read to build the role title "ONLINE: " + class, the chat window's name and folder, the
     * assigned role and the dialog text.
     */
    String roleFilterTitle;
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;
    /**
     * The window the user joins. It is set from the query result or from the newly created window,
     * always before createEntityUserFromSelectedUser, which dereferences it.
     */
    ChatWindow chatWindowToLoad;
    /**
     * Completion flags for the chat window member write (chatWindowSaved) and the user-profile
     * write (userProfileSaved). saveData runs only after doneSave sees both set to true.
     */
    boolean userProfileSaved = false, chatWindowSaved = false;

    /**
     * Replaced with a new profile in createEntityUserFromSelectedUser. saveData reads its id and
     * user name, so it must run after that replacement.
     */
    EntityUserProfile entityUserProfile;
    /**
     * Form inputs. Most of them are read only in saveData, but the English name and the father's
     * mobile number also go into the entity user profile.
     */
    TextView textViewNameEnglish, textViewNameHindi, textViewAadharNumber, textViewPreviousClass, textViewPreviousSchool, textViewDOB, textViewDOBwords, textViewAge, textViewReligion, textViewCaste;
    TextView textViewFatherName, textViewFatherMobile, textViewMotherName, textViewMotherMobile, textViewPermanentAddress, textViewCurrentAddress;
    private Button saveButton, cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up Firebase, the form views, the two buttons and the class spinner. No database
        // work starts until save is pressed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_admission);

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        layoutClass = (LinearLayout) findViewById(R.id.classPickerLayout);
        layoutSchool = (LinearLayout) findViewById(R.id.schoolPickerLayout);
        layoutSchool.setVisibility(View.GONE);
        layoutForm = (LinearLayout) findViewById(R.id.formLayout);
        layoutWelcome = (LinearLayout) findViewById(R.id.welcomeLayout);
        layoutWelcome.setVisibility(View.GONE);

        entityUserProfile = new EntityUserProfile();
        textViewNameEnglish = (TextView) findViewById(R.id.textEdituserNameEnglish);
        textViewNameHindi = (TextView) findViewById(R.id.textEdituserNameOther);
        textViewAadharNumber = (TextView) findViewById(R.id.textEditaadharCard);
        textViewPreviousClass = (TextView) findViewById(R.id.textEdituserLastClass);
        textViewPreviousSchool = (TextView) findViewById(R.id.textEdituserLastClassSection);
        textViewDOB = (TextView) findViewById(R.id.textEdituserDOBinDate);
        textViewDOBwords = (TextView) findViewById(R.id.textEdituserDOBinWords);
        textViewAge = (TextView) findViewById(R.id.textEdituserCurrentAge);
        textViewReligion = (TextView) findViewById(R.id.textEdituserReligion);
        textViewCaste = (TextView) findViewById(R.id.textEdituserCaste);

        textViewFatherName = (TextView) findViewById(R.id.textEdituserFatherNameEnglish);
        textViewFatherMobile = (TextView) findViewById(R.id.textEdituserFatherMobileNumberHome);
        textViewMotherName = (TextView) findViewById(R.id.textEdituserMotherNameOther);
        textViewMotherMobile = (TextView) findViewById(R.id.textEdituserMotherMobileNumberHome);
        textViewPermanentAddress = (TextView) findViewById(R.id.textEdituserFatherCurrentAddress);
        textViewCurrentAddress = (TextView) findViewById(R.id.textEdituserMotherCurrentAddress);

        saveButton = (Button) findViewById(R.id.buttonSave);
        // Save does not read the form directly. It resolves or creates the class chat window, and
        // the form is stored only after the membership writes succeed.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder at index 0 is not a class, so saving waits for a real selection.
                if (spinnerClass.getSelectedItemPosition() == 0) {
                    Toast.makeText(OnlineAdmissionActivity.this, "Please select a class", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The spinner text is the class title. For example, a label "Class 5" makes the
                // code look for a role titled "ONLINE: Class 5".
                roleFilterTitle = spinnerClass.getSelectedItem().toString();
                LogCreator.writeLog("roleSER", "check for chat window roleFilterTitle - " + roleFilterTitle);
                checkForChatWindow();
            }
        });

        cancelButton = (Button) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSave();
            }
        });

        degreeNameList = new ArrayList<String>();
        degreeNameList.add(" - Select Class - ");

        // topDegreesList is a static list owned by ActionNewsFragment. If it is null, the spinner
        // holds only the placeholder, so every save press stops at the class check.
        if (ActionNewsFragment.topDegreesList != null)
            for (int i = 0; i < ActionNewsFragment.topDegreesList.size(); i++) {
                if (ActionNewsFragment.topDegreesList.get(i).getDegreeType().equals("ENTITY"))
                    degreeNameList.add(ActionNewsFragment.topDegreesList.get(i).getDegreeTitle());

            }

        spinnerClass = (Spinner) findViewById(R.id.idSpinnerClass);

        // Application of the Array to the Spinner
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, degreeNameList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The drop down view
        spinnerClass.setAdapter(spinnerArrayAdapter);

    }

    void callEntitySearch() {
        Intent intent = new Intent(this, SearchEntityActivity.class);
        startActivity(intent);
    }

    /**
     * Picks the role for the chosen class from the static EntityHomeActivity.entityProfile. If
     * that role has a chat window id, the window is loaded; otherwise a new window is created.
     */
    void checkForChatWindow() {
        List<Role> allRoles = new ArrayList<>();
        allRoles = EntityHomeActivity.entityProfile.getAllRoles();
        Role selectedRole = new Role();
        LogCreator.writeLog("roleSER - ", "" + roleFilterTitle);
        for (int i = 0; i < allRoles.size(); i++) {
            LogCreator.writeLog("roleSER check- ", "selectedRole ONLINE: " + roleFilterTitle + " : " + allRoles.get(i).getRoleTitle());
            // Roles are matched by the exact title "ONLINE: " followed by the spinner text. The
            // loop does not break, so if several roles share that title, the last one wins. If
            // none match, selectedRole stays a fresh Role.
            if (allRoles.get(i).getRoleTitle().equals("ONLINE: " + roleFilterTitle)) {
                selectedRole = allRoles.get(i);
                LogCreator.writeLog("roleSER adding - ", "selectedRole- " + selectedRole.getRoleTitle());
            }
        }

        LogCreator.writeLog("roleSERChw", "not available - creating new " + selectedRole.getChatWindowId());
        // A null id and an empty id lead to the same path. createNewChatWindow gets the matched
        // role's id, or the fresh Role's id when no title matched.
        if (selectedRole.getChatWindowId() == null) {
            LogCreator.writeLog("roleSERChw", "not available - creating new");
            Toast.makeText(this, "Creating...", Toast.LENGTH_SHORT).show();
            createNewChatWindow(selectedRole.getId());
        } else {
            if (selectedRole.getChatWindowId().isEmpty()) {
                LogCreator.writeLog("roleSERChw", "not available empty - creating new");
                Toast.makeText(this, "Creating...", Toast.LENGTH_SHORT).show();
                createNewChatWindow(selectedRole.getId());

            } else {
                LogCreator.writeLog("roleSERChw", "available loading - " + selectedRole.getChatWindowId());
                loadUsersFromChatWindow(selectedRole.getChatWindowId());
            }
        }

    }

    /**
     * Fetches the single window stored under chatWindowId and passes it on to the join step. If no
     * window has that key, the snapshot does not exist and nothing further happens, with no
     * message to the user.
     */
    void loadUsersFromChatWindow(final String chatWindowId) {
        // Ordering by key and filtering on equalTo returns at most one child, because keys under
        // "ChatWindows" are unique.
        Query query = databaseReference.child("ChatWindows").orderByKey().equalTo(chatWindowId);
        LogCreator.writeLog("roleSERADDTHIS", "loading users from chatwindows chatWindowId : " + chatWindowId);

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("roleSERDel", "enter:" + chatWindowId);
                if (dataSnapshot.exists()) {
                    for (DataSnapshot windowSnapshot : dataSnapshot.getChildren()) {// get all data in chw from firebase
                        LogCreator.writeLog("roleSER Del", windowSnapshot.toString());
                        // Each matched child replaces chatWindowToLoad and immediately triggers
                        // the join, which uses that field.
                        chatWindowToLoad = windowSnapshot.getValue(ChatWindow.class);// convert to CW object
                        LogCreator.writeLog("roleSER chatWindow", "id: " + chatWindowToLoad.getId());
                        createEntityUserFromSelectedUser();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                LogCreator.writeLog("roleSERDel", "cancelled: " + firebaseError.getMessage());
                Toast.makeText(OnlineAdmissionActivity.this, "Could not load the class chat group", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The parameter is a role id, despite its name. The method creates and stores a new chat
     * window for the class and records the window's key on the matching roles of the entity
     * profile.
     */
    void createNewChatWindow(String selectedRole) {
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        // The pattern gives a two-digit day, an abbreviated month name in the default locale and a
        // four-digit year, separated by hyphens.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(currentTime);

        LogCreator.writeLog("roleSERChwnew", "not available - creating new enter chatwindhow here");
        // push() makes the key on the device, so it can go into the window object, its resource
        // folder and the role link before any write completes.
        String chatWindowKey = databaseReference.child("ChatWindows").push().getKey();

        ChatWindow chatWindow = new ChatWindow(chatWindowKey, EntityHomeActivity.entityProfile.getEntityId(), roleFilterTitle, selectedRole,
                "Entity", "", "", "", "Interaction Zone - " + roleFilterTitle + " @ " + EntityHomeActivity.entityProfile.getEntityName(), formattedDate, "", "",
                null, null, null, null, null, false, null,
                null, ResourceListActivity.createChatWindowFolder(roleFilterTitle, chatWindowKey),
                "TRUE");
        // The join continues only after the window is stored. On error the failure is only logged
        // and the user is not enrolled.
        DatabaseReference.CompletionListener chatWindowCreatedListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseRef) {
                if (databaseError != null) {
                    LogCreator.writeLog("roleSERna", databaseError.getDetails());
                } else {
                    LogCreator.writeLog("roleSERdone-", "chatwindow success:" + chatWindowKey);
                    chatWindowToLoad = chatWindow;
                    createEntityUserFromSelectedUser();
                    LogCreator.writeLog("roleSERdone-", "chatwindow id:" + chatWindow.getId() + " :cwk: " + chatWindowToLoad.getId());
                }

            }
        };
        // This write runs asynchronously. The role linking and the entity profile save below start
        // without waiting for it.
        databaseReference.child("ChatWindows").child(chatWindowKey).setValue(chatWindow, chatWindowCreatedListener);


        // link the new chat window to the matching role and save the entity profile
        for (int i = 0; i < EntityHomeActivity.entityProfile.getAllRoles().size(); i++) {
            if (EntityHomeActivity.entityProfile.getAllRoles().get(i).getRoleTitle().equals("ONLINE: " + roleFilterTitle)) {
                EntityHomeActivity.entityProfile.getAllRoles().get(i).setChatWindowId((chatWindowKey));
            }
        }
        DatabaseReference.CompletionListener entityProfileSavedListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseRef) {
                if (databaseError != null) {
                    LogCreator.writeLog("dbERROR3-", databaseError.getDetails());
                } else {
                    LogCreator.writeLog("dbERROR3-", "chatwindow success:" + chatWindowKey);
                    // This leaves chatWindowSaved alone, since that flag tracks the chat window
                    // member write started by createEntityUserFromSelectedUser.
                }

            }
        };
        // Writes the whole in-memory entity profile over entityProfile/<entityId>, which stores
        // the updated chat window ids.
        databaseReference.child("entityProfile").child(EntityHomeActivity.entityProfile.getEntityId()).setValue(EntityHomeActivity.entityProfile, entityProfileSavedListener);

    }

    /**
     * Joins the current user, MainActivity.userProfile.get(0), to chatWindowToLoad unless they are
     * already a member. It creates the records that tie the user to the class and starts the two
     * writes that gate saveData.
     */
    void createEntityUserFromSelectedUser() {
        final UserAuthProfile me = MainActivity.userProfile.get(0);
        LogCreator.writeLog("roleSER", "name-" + me.getName());
        LogCreator.writeLog("roleSER", "id-" + me.getId());
        LogCreator.writeLog("roleSER", "authid-" + me.getAuthId());
        // check whether the user is already a member of the chat window
        boolean added = false;
        // A member matches when its userProfileId equals the user's id. Members with a null id are
        // skipped, and a null member list means the user is not a member yet.
        if (chatWindowToLoad.getCurrentUsersUIDs() != null) {
            LogCreator.writeLog("roleSER", " size-" + chatWindowToLoad.getCurrentUsersUIDs().size());
            for (int j = 0; j < chatWindowToLoad.getCurrentUsersUIDs().size(); j++) {
                LogCreator.writeLog("roleSER", j + " id-" + me.getId() + " CHid-" + chatWindowToLoad.getCurrentUsersUIDs().get(j).getUserProfileId());
                if (chatWindowToLoad.getCurrentUsersUIDs().get(j).getUserProfileId() != null
                        && chatWindowToLoad.getCurrentUsersUIDs().get(j).getUserProfileId().equals(me.getId())) {
                    added = true;
                }

            }
        }
        if (!added) {
            // Resetting both flags makes doneSave wait for the two writes of this attempt and
            // ignore any earlier results.
            chatWindowSaved = false;
            userProfileSaved = false;
            // The user name comes from the English name field and the phone number from the
            // father's mobile field. The other values come from the signed-in user's auth profile.
            entityUserProfile = new EntityUserProfile("", me.getId(), me.getAuthId(), textViewNameEnglish.getText().toString(), me.getDateOfBirth(), me.getGender(), me.getEmail(), textViewFatherMobile.getText().toString(), EntityHomeActivity.entityProfile.getEntityId(), null, "", "", "", null, null, null, false, me.getFirebaseMessagingToken(), Commons.ENTITY_USER_PRIME, null, null, 0);
            // The class chosen when save was pressed is reused, so it matches the chat window
            // being joined.
            List<Role> allRoles = new ArrayList<>();
            allRoles = EntityHomeActivity.entityProfile.getAllRoles();
            Role selectedRole = new Role();
            LogCreator.writeLog("roleSER - ", "" + roleFilterTitle);
            for (int i = 0; i < allRoles.size(); i++) {
                LogCreator.writeLog("roleSER check- ", "ONLINE: " + roleFilterTitle + " : " + allRoles.get(i).getRoleTitle());
                // This loop breaks on the first match, while checkForChatWindow keeps the last
                // one. The two pick the same role when titles are unique.
                if (allRoles.get(i).getRoleTitle().equals("ONLINE: " + roleFilterTitle)) {
                    selectedRole = allRoles.get(i);
                    LogCreator.writeLog("roleSER adding - ", "sr - " + selectedRole.getRoleTitle());
                    break;
                }

            }
            // The assigned role embeds the matched role, or a fresh Role if no title matched,
            // along with the entity and user details.
            AssignedRole assignedRole = new AssignedRole("", me.getId(), "", me.getAuthId(), EntityHomeActivity.entityProfile.getEntityId(), "", "", EntityHomeActivity.entityProfile.getEntityName(),
                    roleFilterTitle, me.getName(), me.getProfilePic(), "", selectedRole, null, null, null, true,
                    null, 0, null, null);

            // One pushed key serves as the new profile's id and as the id the assigned role points
            // to, which links the two records.
            String eupId = databaseReference.child("entityUserProfile").push().getKey();
            entityUserProfile.setId(eupId);
            assignedRole.setAssignedToEntityUserProfileId(eupId);
            List<AssignedRole> aList = new ArrayList<>();

            // The profile was just constructed, so its role list may be null. Either way, aList
            // ends up holding the new assigned role.
            if (entityUserProfile.getAllAssignRoles() != null) {
                aList = entityUserProfile.getAllAssignRoles();
            }

            aList.add(assignedRole);
            entityUserProfile.setAllAssignRoles(aList);

            // The assigned role is stored under userAssignedRoles/<userId>/Roles with a fresh key.
            // This write and the entityUserProfile write below have no completion listener, so
            // their outcome does not gate doneSave.
            String assignedRoleKey = databaseReference.child("userAssignedRoles").child(me.getId()).child("Roles").push().getKey();
            databaseReference.child("userAssignedRoles").child(MainActivity.userProfile.get(0).getId()).child("Roles").child(assignedRoleKey).setValue(assignedRole);
            databaseReference.child("entityUserProfile").child(eupId).setValue(entityUserProfile);
            LogCreator.writeLog("roleSER-eupname", entityUserProfile.getUserName());
            LogCreator.writeLog("roleSER -", entityUserProfile.toString());

            List<EntityUserProfile> eupList = new ArrayList<>();
            LogCreator.writeLog("roleSERusedeuPro-", entityUserProfile.getUserName());
            LogCreator.writeLog("roleSERedeuPro-", entityUserProfile.toString());
            // This updates the local copy of the member list. Copying into a new list avoids
            // changing the list returned by the getter in place.
            if (chatWindowToLoad.getCurrentUsersUIDs() == null) {
                // first member of this chat window
                eupList.add(entityUserProfile);
                chatWindowToLoad.setCurrentUsersUIDs(eupList);
            } else {
                LogCreator.writeLog("lPro-", eupList.toString());
                List<EntityUserProfile> newList = new ArrayList<>(chatWindowToLoad.getCurrentUsersUIDs());
                newList.add(entityUserProfile);
                chatWindowToLoad.setCurrentUsersUIDs(newList);
            }

            // Success sets chatWindowSaved, which is one of the two flags doneSave waits for.
            DatabaseReference.CompletionListener chatWindowSavedListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseRef) {
                    if (databaseError != null) {
                        LogCreator.writeLog("dbERROR2-", databaseError.getDetails());
                    } else {
                        LogCreator.writeLog("dbERROR2-", "entityProfile success");
                        chatWindowSaved = true;
                        doneSave();
                    }

                }
            };

            // The new member is added to the stored window's current member list in a transaction
            // under its id.
            final ChatWindow windowToSave = chatWindowToLoad;
            final EntityUserProfile newMember = entityUserProfile;
            // The transaction handler can run more than once and against newer server data.
            // Appending inside it keeps members added by other users at the same moment.
            databaseReference.child("ChatWindows").child(windowToSave.getId()).runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData currentData) {
                    ChatWindow current = currentData.getValue(ChatWindow.class);
                    // Firebase may call doTransaction with no local value. In that case the whole
                    // local window, which already includes the new member, is written.
                    if (current == null) {
                        currentData.setValue(windowToSave);
                        return Transaction.success(currentData);
                    }
                    // The server's member list is copied, or started empty when null, and the new
                    // member is appended. For example, a window with two members ends up with
                    // three.
                    List<EntityUserProfile> members = current.getCurrentUsersUIDs() == null ? new ArrayList<EntityUserProfile>() : new ArrayList<>(current.getCurrentUsersUIDs());
                    members.add(newMember);
                    current.setCurrentUsersUIDs(members);
                    currentData.setValue(current);
                    return Transaction.success(currentData);
                }

                @Override
                public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
                    // Only the error is forwarded, so a null error counts as success and sets
                    // chatWindowSaved.
                    chatWindowSavedListener.onComplete(databaseError, null);
                }
            });

            LogCreator.writeLog("roleSER dbsaveID", me.getId() + " - id");
            DatabaseReference.CompletionListener userProfileSavedListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseRef) {
                    if (databaseError != null) {
                        LogCreator.writeLog("dbERROR3-", databaseError.getDetails());
                    } else {
                        LogCreator.writeLog("userprofile saved3-", "userProfile success");
                        userProfileSaved = true;
                        doneSave();
                    }
                }
            };
            // Rewrites the signed-in user's auth profile under userProfile/<id>. Its success sets
            // the second flag.
            databaseReference.child("userProfile").child(me.getId()).setValue(me, userProfileSavedListener);

        } else {
            Toast.makeText(this, "User Already Added", Toast.LENGTH_SHORT).show();
            //Already added
        }

    }

    /**
     * This is called from both write callbacks. It proceeds only when both flags are true, and
     * clears them so a late callback does not save the form again.
     */
    void doneSave() {
        // For example, if the transaction finishes first, only chatWindowSaved is true and nothing
        // happens. When the user profile write then succeeds, both flags are true and saveData
        // runs once.
        if (chatWindowSaved && userProfileSaved) {
            chatWindowSaved = false;
            userProfileSaved = false;
            LogCreator.writeLog("roleSER dbsaveID", "save data called");
            saveData();
        }
    }

    /**
     * Shows the enrollment confirmation after the extended profile is stored. The name comes from
     * the extended profile that saveData just built.
     */
    void doneSaveD() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("ADMISSION FORM RECEIVED");
        builder.setMessage("Hello, " + EntityUserHomeActivity.userProfileExtended.getUserNameEnglish() + " You are enrolled for the Online Classes of - " + roleFilterTitle + " " +
                "\nA chatgroup of Class - " + roleFilterTitle + " is added to you" +
                "\nStart Learning Online from our School Teachers via that chat group." +
                "\nYour Admission form is received, and we will process it and update you soon!" +
                "\n");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callHome();

            }
        });
        builder.create().show();
    }

    /**
     * Sets the static ActionHomeActivity.tabToSet to "ROLES" before starting MainActivity, so the
     * value is in place when the home screen starts.
     */
    void callHome() {
        Intent intent = new Intent(this, MainActivity.class);
        ActionHomeActivity.tabToSet = "ROLES";
        startActivity(intent);
    }

    /**
     * Builds a new extended profile from every form field, stores it in the static
     * EntityUserHomeActivity.userProfileExtended and writes it under a pushed key.
     */
    void saveData() {

        EntityUserHomeActivity.userProfileExtended = new EntityUserProfileExtended();
        EntityUserHomeActivity.userProfileExtended.setAadharCard(textViewAadharNumber.getText().toString());// set values from form
        EntityUserHomeActivity.userProfileExtended.setUserLastClass(textViewPreviousClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserPreviousSchoolName(textViewPreviousSchool.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserNameEnglish(textViewNameEnglish.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserNameOther(textViewNameHindi.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserDOBinDate(textViewDOB.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserDOBinWords(textViewDOBwords.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserCurrentAge(textViewAge.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserReligion(textViewReligion.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserCaste(textViewCaste.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserFatherNameEnglish(textViewFatherName.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserFatherMobileNumberHome(textViewFatherMobile.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserMotherNameOther(textViewMotherName.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserMotherMobileNumberHome(textViewMotherMobile.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserPermanentAddress(textViewPermanentAddress.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserCurrentAddress(textViewCurrentAddress.getText().toString());

        String key = databaseReference.child("entityUserProfileExtended").push().getKey();
        EntityUserHomeActivity.userProfileExtended.setId(key);

        // These values tie the form to the entity user profile created in
        // createEntityUserFromSelectedUser and to the current entity.
        EntityUserHomeActivity.userProfileExtended.setUserProfileId(entityUserProfile.getId());
        EntityUserHomeActivity.userProfileExtended.setEntityId(EntityHomeActivity.entityProfile.getEntityId());
        // This overwrites the English name set from the form above with the profile's user name.
        // Both came from the same field, so they differ only if the field changed while the writes
        // were running.
        EntityUserHomeActivity.userProfileExtended.setUserNameEnglish(entityUserProfile.getUserName());

        DatabaseReference.CompletionListener extendedProfileSavedListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseRef) {
                if (databaseError != null) {
                    LogCreator.writeLog("dbERROR2-", databaseError.getDetails());
                } else {
                    LogCreator.writeLog("dbERROR2-", "entityProfile success");
                    doneSaveD();
                }
            }
        };
        // The dialog appears only when this write succeeds. A failure is only logged and leaves
        // the user on the form.
        databaseReference.child("entityUserProfileExtended").child(EntityUserHomeActivity.userProfileExtended.getId()).setValue(EntityUserHomeActivity.userProfileExtended, extendedProfileSavedListener);

        // This toast appears as soon as the write starts, not when it finishes.
        Toast.makeText(getApplicationContext(), "Saving...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts EntityHomeActivity without finishing this one, and nothing from the form is saved.
     */
    void cancelSave() {
        Intent intent = new Intent(this, EntityHomeActivity.class);
        startActivity(intent);
    }
}
