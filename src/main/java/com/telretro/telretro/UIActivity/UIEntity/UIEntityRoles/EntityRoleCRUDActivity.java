/*
 * Creates a student role for the current entity, or promotes an existing class role to the next
 * class and session, and stores the result in Firebase Realtime Database. onCreate reads the
 * CALLINGFROM extra and prepares one of two flows. ENTITYHOME builds a new role and chat window
 * from the spinners and text fields. ENTITYUSERLISTUPGRADE works out the next batch title and
 * session from a role and chat window passed in the intent. On save, the upgrade flow runs
 * createNewChatWindow, which copies each member into a new entityUserProfile record and calls
 * updateUserProfile for the matching user; two shared counters let saveChatWindow wait for all
 * these asynchronous writes before saveNewEntityRole stores the window and then the role. The
 * entity profile held statically in EntityHomeActivity supplies batches, departments and existing
 * roles, and its role list is replaced and written back on save.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityRoles;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassEntity.EntityBatch;
import com.telretro.telretro.Module.ClassEntity.EntityDepartment;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * One instance serves a single pass through either flow; the asynchronous Firebase callbacks below
 * read and change its fields, so the counters, newEntityRole and newChatWindow carry state from
 * one callback to the next.
 */
public class EntityRoleCRUDActivity extends AppCompatActivity {
    private DatabaseReference databaseReference;
    private FirebaseAuth firebaseAuth;
    FirebaseUser authUserAdmin;
    FirebaseUser authUserCreated;
    boolean loading=true;
    private ProgressDialog progressDialog;
    String TAG="CRUDATT";
    private Button saveButton;
    private Button cancelButton;
    private Spinner enteredBatch;
    private Spinner enteredDepartment;
    private EditText enteredtextEditEntityRoleCode, enteredtextEditEntityRoleDesc,enteredtextEditEntityRoleName;
    private FirebaseDatabase database;
     /**
      * On the upgrade path onCreate assigns currentEntityRole to newEntityRole, so both fields
      * name one Role object and every change made through newEntityRole is also seen through
      * currentEntityRole.
      */
     Role currentEntityRole;
     Role newEntityRole;
     ChatWindow chatWindow;
     ChatWindow newChatWindow;
     /**
      * Session written into the role built by the ENTITYHOME flow; it starts as
      * Commons.CURRENT_SESSION and the upgrade branch may overwrite it.
      */
     String currentSession;
     String roleFilterTitle="";
     String callingFrom="";
     /**
      * Set to true only when a CLASS XII role is being promoted; it stops the buttons being wired
      * and makes updateUserProfile report to doneAlumnus instead of saveChatWindow.
      */
     boolean addAllToAlumni=false;
    private Calendar calendar;
    private TextView dateView;
    private int year, month, day;
    private DatePicker datePicker;
    TextView newBatch,newDepartment,newSession,newTitle;
    /**
     * Progress counters for the asynchronous writes: the totals are fixed before the writes start,
     * the success values grow in completion listeners, and saveChatWindow or doneAlumnus go on
     * only when each success count equals its total.
     */
    int totalEntityUserProfiles,successEntityUserProfile,totalUserProfiles,successUserProfile;
    private ProgressBar progressBar;
    /**
     * Builds the batch and department pickers from the static entity profile, then sets up the
     * screen by the CALLINGFROM extra; in the upgrade flow the promoted role is computed here, so
     * the preview texts show it before save is pressed.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_role_crud);
        LogCreator.writeLog(TAG,"starts");

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        // The value is matched against ENTITYHOME and ENTITYUSERLISTUPGRADE here, in the save
        // click handler and in saveRole; any other non-null value matches no case in any of them.
        callingFrom= getIntent().getStringExtra("CALLINGFROM");
        LogCreator.writeLog(TAG," callingFrom -"+callingFrom);
        newEntityRole= new Role();
        progressBar = (ProgressBar) findViewById(R.id.imageProgressBar);
        progressBar.setVisibility(View.GONE);
        addAllToAlumni=false;
        // Index 0 of the batch list is a placeholder, so a real batch sits at position i + 1;
        // saveRole recognises the placeholder, or the empty item used when the profile has no
        // batches, and puts the typed name in its place.
        List<EntityBatch> entityBatches= EntityHomeActivity.entityProfile.getEntityBatches();
        List<String> entityBatchesStr = new ArrayList<String>();
        if(EntityHomeActivity.entityProfile.getEntityBatches()!=null)
        {
            entityBatchesStr.add(" - Batch - ");
            for(int i=0;i<entityBatches.size();i++)
            {
                entityBatchesStr.add(entityBatches.get(i).getBatchTitle());
            }
        }
        else {
            // With no batch list the spinner still gets one empty item, so getSelectedItem in
            // saveRole returns an empty string and not null.
            entityBatchesStr.add("");
        }
        // Initialize a new spinner and populate the spinner with list items
        enteredBatch = (Spinner) findViewById(R.id.idSpinnerBatch);           //Defining Spinner layout
        ArrayAdapter<String> myAdapterBatches = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, entityBatchesStr);
        myAdapterBatches.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        enteredBatch.setAdapter(myAdapterBatches);

        List<EntityDepartment> entityDepartments= EntityHomeActivity.entityProfile.getAllDepartments();
        List<String> entityDepartmentsStr = new ArrayList<String>();
        if(EntityHomeActivity.entityProfile.getAllDepartments()!=null)
        {
            // Department codes, not titles, fill this spinner; saveRole stores the selected text
            // as the role's department, including the placeholder if nothing was picked.
            entityDepartmentsStr.add(" - Department - ");
            for(int i=0;i<entityDepartments.size();i++)
            {
                entityDepartmentsStr.add(entityDepartments.get(i).getDepartmentCode());
            }
        }
        else {
            entityDepartmentsStr.add("");
        }
        // Initialize a new spinner and populate the spinner with list items
        enteredDepartment = (Spinner) findViewById(R.id.idSpinnerDepartment);                    //Defining Spinner layout
        ArrayAdapter<String> myAdapterDepartments = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, entityDepartmentsStr);
        myAdapterDepartments.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        enteredDepartment.setAdapter(myAdapterDepartments);

         enteredtextEditEntityRoleName   = (EditText) findViewById(R.id.textEditEntityRoleName);
         enteredtextEditEntityRoleDesc   = (EditText) findViewById(R.id.textEditEntityRoleDesc);
         newSession   = (TextView) findViewById(R.id.entityRoleSession);
         newDepartment   = (TextView) findViewById(R.id.entityRoleDepartment);
         newBatch   = (TextView) findViewById(R.id.entityRoleBatch);
         newTitle   = (TextView) findViewById(R.id.entityRoleName);
        currentSession=Commons.CURRENT_SESSION;
        switch (callingFrom)
        {
            case "ENTITYUSERLISTUPGRADE":
            {
                LogCreator.writeLog(TAG," ENTITYUSERLISTUPGRADE -"+callingFrom);
                enteredBatch.setVisibility(View.INVISIBLE);
                // With the adapter cleared, getSelectedItem returns null later, which saveRole
                // reads as no stream chosen; only the CLASS X branch below installs a new adapter.
                enteredBatch.setAdapter(null);
                enteredDepartment.setVisibility(View.INVISIBLE);
                enteredDepartment.setAdapter(null);
                enteredtextEditEntityRoleName.setVisibility(View.INVISIBLE);

                roleFilterTitle=getIntent().getStringExtra("ROLESELECTED");
                 chatWindow=(ChatWindow) getIntent().getSerializableExtra("CHATWINDOW");
                 currentEntityRole=(Role) getIntent().getSerializableExtra("ROLESELECTEDOBJ");
                 // The promotion below edits the Role object that came with the intent; no
                 // separate copy is made.
                 newEntityRole=currentEntityRole;
                // Moves the session on one step: null becomes 2019-20, 2019-20 becomes 2020-21 and
                // 2020-21 becomes 2021-22; any other session is left as it was. currentSession is
                // set to 2019-20 in all three branches and otherwise keeps
                // Commons.CURRENT_SESSION.
                if(newEntityRole.getRoleSession()==null)
                {
                    newEntityRole.setRoleSession("2019-20");
                    currentSession="2019-20";
                }
                else if(currentEntityRole.getRoleSession().equals("2019-20"))
                {
                    newEntityRole.setRoleSession("2020-21");
                    currentSession="2019-20";
                }
                else if(currentEntityRole.getRoleSession().equals("2020-21"))
                {
                    newEntityRole.setRoleSession("2021-22");
                    currentSession="2019-20";
                }
                // Every promoted role becomes a STUDENT role, whatever code it had before.
                newEntityRole.setRoleCode("STUDENT");
                String newBatchTitle="";

                LogCreator.writeLog(TAG," CRUD currentEntityRole-"+currentEntityRole.getRoleTitle());
                LogCreator.writeLog(TAG," CRUD -------------------------------------------");
                LogCreator.writeLog(TAG," CRUD newEntityRole-getRoleSession "+newEntityRole.getRoleSession());
                LogCreator.writeLog(TAG," CRUD newEntityRole-getDepartmentTitle "+newEntityRole.getDepartmentTitle());
                LogCreator.writeLog(TAG," CRUD newEntityRole-getBatchTitle "+newEntityRole.getBatchTitle());
                LogCreator.writeLog(TAG," CRUD newEntityRole-getRoleTitle "+newEntityRole.getRoleTitle());
                LogCreator.writeLog(TAG," CRUD newEntityRole-getRoleCode "+newEntityRole.getRoleCode());

                final String classNameStr;
                // The class name comes from the batch title when there is one, otherwise from the
                // role title; the tests below only look for substrings, so either form works if it
                // contains a label such as 'CLASS V -'.
                if(currentEntityRole.getBatchTitle()!=null)
                {
                    classNameStr=currentEntityRole.getBatchTitle();
                    LogCreator.writeLog(TAG,"newEntityRole.getBatchTitle():"+newEntityRole.getBatchTitle());
                    LogCreator.writeLog(TAG,"newEntityRole.getRoleTitle():"+newEntityRole.getRoleTitle());
                }else
                {
                    classNameStr=newEntityRole.getRoleTitle();
                    LogCreator.writeLog(TAG,"null:newEntityRole.getRoleTitle():"+newEntityRole.getRoleTitle());
                }

                // Promote the batch to the next class
                if (classNameStr.contains("PRE PRIMARY -")) {
                    newBatchTitle = "NURSERY -";
                } else if (classNameStr.contains("NURSERY -")) {
                    newBatchTitle = "LKG -";
                } else if (classNameStr.contains("LKG -")) {
                    newBatchTitle = "UKG -";
                } else if (classNameStr.contains("UKG -")) {
                    newBatchTitle = "CLASS I -";
                } else if (classNameStr.contains("CLASS I -")) {
                    newBatchTitle = "CLASS II -";
                } else if (classNameStr.contains("CLASS II -")) {
                    newBatchTitle = "CLASS III -";
                } else if (classNameStr.contains("CLASS III -")) {
                    newBatchTitle = "CLASS IV -";
                } else if (classNameStr.contains("CLASS IV -")) {
                    newBatchTitle = "CLASS V -";
                } else if (classNameStr.contains("CLASS V -")) {
                    newBatchTitle = "CLASS VI -";
                } else if (classNameStr.contains("CLASS VI -")) {
                    newBatchTitle = "CLASS VII -";
                } else if (classNameStr.contains("CLASS VII -")) {
                    newBatchTitle = "CLASS VIII -";
                }else if (classNameStr.contains("CLASS VIII -")) {
                    newBatchTitle = "CLASS IX -";
                }else if (classNameStr.contains("CLASS IX -")) {
                    newBatchTitle = "CLASS X -";
                }
                else if (classNameStr.contains("CLASS X -")) {
                    newBatchTitle = "CLASS XI -";
                    // Promotion into class XI reuses the batch spinner for a stream choice;
                    // saveRole adds the chosen stream to the batch title, e.g. 'CLASS XI - A' with
                    // SCIENCE becomes 'CLASS XI - A - SCIENCE'.
                    entityBatchesStr.clear();
                    entityBatchesStr.add("SCIENCE");
                    entityBatchesStr.add("COMMERCE");
                    entityBatchesStr.add("HUMANITIES");
                    enteredBatch.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> myAdapterXI = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, entityBatchesStr);
                    myAdapterXI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    enteredBatch.setAdapter(myAdapterXI);
                }
                else if (classNameStr.contains("CLASS XI -")) {
                    // Only XI is rewritten, so the section and any stream stay: 'CLASS XI - A -
                    // SCIENCE' becomes 'CLASS XII - A - SCIENCE'. The result contains XII, so the
                    // section step below is skipped.
                    newBatchTitle = classNameStr.replace("XI", "XII");
                }
                else if (classNameStr.contains("CLASS XII -")) {
                    // Promoting the last class moves the users on to alumni: the flag skips the
                    // preview, the section step and the button wiring, and callHome opens
                    // MainActivity straight away.
                    newBatchTitle = "";
                    addAllToAlumni=true;
                    newSession.setVisibility(View.GONE);
                    newDepartment.setVisibility(View.GONE);
                    newBatch.setVisibility(View.GONE);
                    newTitle.setVisibility(View.GONE);
                    LogCreator.writeLog(TAG," CRUD pass to alumni"+addAllToAlumni);
                    callHome();
                }
                if(!addAllToAlumni) {
                    LogCreator.writeLog(TAG, " CRUD newBatchTitle 1 " + newBatchTitle + " :classNameStr: " + classNameStr);
                    // Copies the section letter from the old title onto the new class label;
                    // titles with XII already keep it from the replace above. Example: 'CLASS V -
                    // B' gives 'CLASS VI -' plus ' B', that is 'CLASS VI - B'. Only sections A to
                    // F are recognised, and the first match in that order wins.
                    if (!newBatchTitle.contains("XII")) {
                        if (classNameStr.contains("- A")) {
                            newBatchTitle += " A";
                        } else if (classNameStr.contains("- B")) {
                            newBatchTitle += " B";
                        } else if (classNameStr.contains("- C")) {
                            newBatchTitle += " C";
                        } else if (classNameStr.contains("- D")) {
                            newBatchTitle += " D";
                        } else if (classNameStr.contains("- E")) {
                            newBatchTitle += " E";
                        } else if (classNameStr.contains("- F")) {
                            newBatchTitle += " F";
                        }
                    }
                    LogCreator.writeLog(TAG, " CRUD newBatchTitle 2 " + newBatchTitle);
                    newEntityRole.setBatchTitle(newBatchTitle);
                    // This spaced title is only for the preview; saveRole rebuilds it without
                    // spaces, e.g. 'CLASS VI - B/2020-21/STUDENT', before anything is saved.
                    newEntityRole.setRoleTitle(newEntityRole.getBatchTitle() + " / " + newEntityRole.getRoleSession() + " / " + newEntityRole.getRoleCode());
                    newSession.setText("Session: "+newEntityRole.getRoleSession());
                    newDepartment.setText("Department: "+newEntityRole.getDepartmentTitle());
                    newBatch.setText("Batch: "+newEntityRole.getBatchTitle());
                    newTitle.setText("Title: "+newEntityRole.getRoleTitle());
                }
                break;

            }
            // This flow builds a separate role in saveRole when save is pressed, so the preview
            // texts are hidden.
            case "ENTITYHOME"  :
                newEntityRole= new Role();
                newEntityRole.setRoleSession(Commons.CURRENT_SESSION);
                newSession.setVisibility(View.GONE);
                newDepartment.setVisibility(View.GONE);
                newBatch.setVisibility(View.GONE);
                newTitle.setVisibility(View.GONE);
                break;
        }
        // When the class is being moved to alumni neither button gets a listener, so nothing on
        // this screen can start a save.
        if(!addAllToAlumni) {
            saveButton = (Button) findViewById(R.id.buttonSaveEditEntityRole);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogCreator.writeLog(TAG, enteredtextEditEntityRoleName.getText().toString());
                    // The empty-title check below and the duplicate-title checks in saveRole and
                    // saveNewEntityRole hide the progress bar again when they stop the save.
                    progressBar.setVisibility(View.VISIBLE);
                    switch (callingFrom) {
                        case "ENTITYHOME":
                            Toast.makeText(EntityRoleCRUDActivity.this, "Processing...", Toast.LENGTH_SHORT).show();
                            // Only the ENTITYHOME flow needs a typed name; the upgrade flow hides
                            // the name field and derives the title itself.
                            if (TextUtils.isEmpty(enteredtextEditEntityRoleName.getText().toString())) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(EntityRoleCRUDActivity.this, "Enter Role Title", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                LogCreator.writeLog(TAG, enteredtextEditEntityRoleName.getText().toString());
                                saveRole();
                            }
                            break;
                        case "ENTITYUSERLISTUPGRADE":
                            Toast.makeText(EntityRoleCRUDActivity.this, "Processing, don't close window...", Toast.LENGTH_SHORT).show();
                            saveRole();
                            break;
                    }
                }
            });

            cancelButton = (Button) findViewById(R.id.buttonCancelEditEntityRole);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelSave();
                }
            });
        }
    }

    /**
     * Looks up the chat window of the role titled ALUMNUS and collects members of that window
     * whose auth id is not among chatWindow's members. Each collected user gets an ALUMNUS
     * assigned role through updateUserProfile, and the window is written back with them appended.
     * totalEntityUserProfiles is set to 0, so doneAlumnus waits only on user profile writes.
     */
    void loadUsersToAlumni(){
        String chatWindowId="";
        for(int i=0;i<EntityHomeActivity.entityProfile.getAllRoles().size();i++){
            if(EntityHomeActivity.entityProfile.getAllRoles().get(i).getRoleTitle().equals("ALUMNUS"))
            {
                chatWindowId=EntityHomeActivity.entityProfile.getAllRoles().get(i).getChatWindowId();
                break;
            }
        }

        LogCreator.writeLog(TAG," CRUD chatWindowId"+chatWindowId);
        // orderByKey().equalTo(id) matches only the window stored under exactly that key, which
        // arrives as a child of the snapshot, hence the iterator below.
        databaseReference.child("ChatWindows").orderByKey().equalTo(chatWindowId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Only the first matching chat window is used
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    if (iterator.hasNext()) {

                        ChatWindow cw = iterator.next()
                                .getValue(ChatWindow.class);
                        LogCreator.writeLog(TAG," CRUD chatWindowId found"+cw.getId());
                        boolean alreadyExists=false;
                        if(cw.getCurrentUsersUIDs()!=null) {
                            List<EntityUserProfile> toAddUsers=new ArrayList<>();
                            // Nested loop over both member lists, comparing auth ids, so its cost
                            // is the product of the two list sizes.
                            for (int i = 0; i < cw.getCurrentUsersUIDs().size(); i++) {
                                alreadyExists=false;
                                for (int j = 0; j < chatWindow.getCurrentUsersUIDs().size(); j++) {

                                    if (chatWindow.getCurrentUsersUIDs().get(j).getUserProfileAuthId().equals(cw.getCurrentUsersUIDs().get(i).getUserProfileAuthId())) {
                                        alreadyExists = true;
                                        break;
                                    }

                                }
                               if(!alreadyExists) {
                                   LogCreator.writeLog(TAG, " CRUD chatWindowId alreadyExists false" + cw.getCurrentUsersUIDs().get(i).getUserName());
                                   toAddUsers.add(cw.getCurrentUsersUIDs().get(i));
                               }
                            }


                            // With two collected users, doneAlumnus opens the home screen once
                            // successUserProfile reaches 2. With none, updateUserProfile is never
                            // called, so this method never reaches doneAlumnus.
                            successEntityUserProfile=0;
                            successUserProfile=0;
                            totalEntityUserProfiles=0;
                            totalUserProfiles=toAddUsers.size();

                            AssignedRole newAssignedRole=null;
                            LogCreator.writeLog(TAG," CRUD toAddUsers: "+toAddUsers.size());
                            for(int i=0;i<toAddUsers.size();i++)
                            {
                                // The same auth id fills the third and fourth arguments, whereas
                                // createNewChatWindow passes a freshly pushed key as the third;
                                // the role name is the literal ALUMNUS and the window id is the
                                // alumni window's.
                                newAssignedRole= new AssignedRole(
                                        "",
                                        toAddUsers.get(i).getUserProfileId(),
                                        toAddUsers.get(i).getUserProfileAuthId(),
                                        toAddUsers.get(i).getUserProfileAuthId(),
                                        EntityHomeActivity.entityProfile.getEntityId(),
                                        "",
                                        "",
                                        EntityHomeActivity.entityProfile.getEntityName(),
                                        "ALUMNUS",
                                        toAddUsers.get(i).getUserName(),
                                        toAddUsers.get(i).getUserProfilePic(),
                                        "",
                                        newEntityRole,
                                        null,
                                        null,
                                        null,
                                        true,
                                        cw.getId(),
                                        0,
                                        null,
                                        null
                                );

                                // The index is passed only for log lines in updateUserProfile.
                                updateUserProfile(toAddUsers.get(i).getUserProfileAuthId(), newAssignedRole, i);
                            }
                            // The collected members are appended to the fetched window's own list,
                            // which is saved back under its id; this write has no completion
                            // listener and does not touch the counters.
                            List<EntityUserProfile> toAdd = cw.getCurrentUsersUIDs();
                            toAdd.addAll(toAddUsers);
                            cw.setCurrentUsersUIDs(toAdd);
                              databaseReference.child("ChatWindows").child(cw.getId()).setValue(cw);

                        }
                    }

                } else {
                    LogCreator.writeLog("loadMessages: ", "no data found:");
                }
                // Runs whether or not a window was found, so the progress bar is hidden in both
                // cases.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
    /**
     * Called from updateUserProfile's result handling in the alumni case; it opens the home screen
     * only on the call where both counters have reached their totals.
     */
    void doneAlumnus(){
        LogCreator.writeLog(TAG," CRUD doneAlumnus: ");
        LogCreator.writeLog(TAG,"successEntityUserProfile:"+successEntityUserProfile+
                ":totalEntityUserProfiles:"+totalEntityUserProfiles+
                ":successUserProfile:"+successUserProfile+
                ":totalUserProfiles:"+totalUserProfiles);

        if(successEntityUserProfile==totalEntityUserProfiles&&successUserProfile==totalUserProfiles)
        {

             callHome();
        }
    }
    /**
     * ENTITYHOME writes role, chat window and entity profile in one go and returns to
     * MainActivity. ENTITYUSERLISTUPGRADE completes the new title, rejects duplicates and hands
     * over to createNewChatWindow, whose callbacks finish the save.
     */
    void saveRole()
    {
        LogCreator.writeLog(TAG," saveRole callingFrom -"+callingFrom);
        switch (callingFrom)
        {
            case "ENTITYHOME"  :
                String selectedBatch= enteredBatch.getSelectedItem().toString();
                String selectedDepartment= enteredDepartment.getSelectedItem().toString();
                if(enteredtextEditEntityRoleName.getText().equals(""))
                {
                    Toast.makeText(EntityRoleCRUDActivity.this,"Enter Title",Toast.LENGTH_LONG).show();
                    return;
                }
                // A placeholder or empty batch falls back to the typed name in upper case: name
                // 'Music' with no batch picked gives batch 'MUSIC' and, with session 2020-21, the
                // final title 'MUSIC/2020-21/STUDENT'.
                if(selectedBatch.equals(" - Batch - ")||selectedBatch.equals(""))
                {
                    selectedBatch=enteredtextEditEntityRoleName.getText().toString().toUpperCase();
                }
                newChatWindow = new ChatWindow();
                // push().getKey() makes a unique key on the client without writing anything, so
                // the role can record the window id before either is stored.
                String newKeyChatWindow= databaseReference.child("ChatWindows").push().getKey();
                newChatWindow.setId(newKeyChatWindow);
                Role roleToAdd= new Role(
                        "",
                        EntityHomeActivity.entityProfile.getEntityId(),
                        selectedDepartment,
                        selectedBatch,
                        selectedBatch+" / "+currentSession+" /STUDENT",
                        enteredtextEditEntityRoleDesc.getText().toString(),
                        "STUDENT",
                        newKeyChatWindow,
                        null,
                        "",
                        0,
                        0,
                        currentSession,
                        null,
                        true
                );
                // The window takes the spaced title set in the constructor, while the next lines
                // give the role the compact batch/session/code form, so the two titles differ in
                // spacing.
                newChatWindow.setEntityRoleTitle(roleToAdd.getRoleTitle());
                newChatWindow.setWindowTitle("Interaction Zone - "+roleToAdd.getRoleTitle()+" @ "+EntityHomeActivity.entityProfile.getEntityName());
                newChatWindow.setWindowType("ENTITY");
                newChatWindow.setIsModifiedDB("TRUE");
                roleToAdd.setRoleTitle(roleToAdd.getBatchTitle()+"/"+roleToAdd.getRoleSession()+"/"+roleToAdd.getRoleCode());


                LogCreator.writeLog(TAG,"ed"+EntityHomeActivity.entityProfile.getEntityName());
                LogCreator.writeLog(TAG,"ed2"+EntityHomeActivity.entityProfile.toString());

                List<Role> roles = new ArrayList<>();
                LogCreator.writeLog(TAG, "ro-" + roles.toString());
                // Works on a copy of the profile's role list; the profile only sees the new role
                // through setAllRoles below.
                roles= new ArrayList<Role>(EntityHomeActivity.entityProfile.getAllRoles());
                for(int j=0;j<roles.size();j++)
                {
                    // Roles without a session are skipped, so only roles with a session can clash;
                    // titles are compared exactly, including case and spacing.
                    if(roles.get(j).getRoleSession()!=null) {
                        if (roleToAdd.getRoleTitle().equals(roles.get(j).getRoleTitle())) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(this, "Role Title Already Exists", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                //update departments
                databaseReference.child("entityDepartments").push().setValue(roleToAdd);
                roles.add(roleToAdd);
                EntityHomeActivity.entityProfile.setAllRoles(roles);

                // None of the writes in this branch has a completion listener; MainActivity starts
                // right after they are issued, so a failed write is not reported on this screen.
                databaseReference.child("ChatWindows").child(newChatWindow.getId()).setValue(newChatWindow);


                databaseReference.child("entityProfile").child(EntityHomeActivity.entityProfile.getEntityId()).setValue(EntityHomeActivity.entityProfile);

                startActivity(new Intent(EntityRoleCRUDActivity.this, MainActivity.class));
                break;
            case "ENTITYUSERLISTUPGRADE":
                // The stream chosen for class XI; the spinner has no items on other upgrades.
                String newBatchTitle=enteredBatch.getSelectedItem()==null?null:enteredBatch.getSelectedItem().toString();
                //upgrade batch title
                LogCreator.writeLog(TAG," saveRole callingFrom -entityUserBatchUpgrade - "+newBatchTitle);

                if(newBatchTitle!=null)
                {
                    LogCreator.writeLog(TAG,"save ENTITYUSERLISTUPGRADE entityUserBatchUpgrade -"+newBatchTitle);
                    // Any title containing XII also contains XI, so the first test covers both; a
                    // stream is offered only when the CLASS X branch of onCreate installed the
                    // stream adapter.
                    if(newEntityRole.getBatchTitle().contains("XI")||newEntityRole.getBatchTitle().contains("XII")) {
                        if (newBatchTitle.equals("SCIENCE")) {
                            newEntityRole.setBatchTitle(newEntityRole.getBatchTitle()+" - SCIENCE");
                        } else if (newBatchTitle.equals("COMMERCE")) {
                            newEntityRole.setBatchTitle(newEntityRole.getBatchTitle()+" - COMMERCE");
                        } else if (newBatchTitle.equals("HUMANITIES")) {
                            newEntityRole.setBatchTitle(newEntityRole.getBatchTitle()+" - HUMANITIES");
                        }
                    }
                }
                LogCreator.writeLog(TAG,"save ENTITYUSERLISTUPGRADE desc -"+enteredtextEditEntityRoleDesc.getText().toString());

                newEntityRole.setRoleDescription(enteredtextEditEntityRoleDesc.getText().toString());
                // Compact title used for storage and duplicate checks: batch 'CLASS VI - B',
                // session 2020-21 and code STUDENT give 'CLASS VI - B/2020-21/STUDENT'.
                newEntityRole.setRoleTitle(newEntityRole.getBatchTitle()+"/"+newEntityRole.getRoleSession()+"/"+newEntityRole.getRoleCode());

                // Checked before any window or profile is written.
                for (Role role : EntityHomeActivity.entityProfile.getAllRoles()) {
                    if (role.getRoleSession() != null && newEntityRole.getRoleTitle().equals(role.getRoleTitle())) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(this, "Role Title Already Exists", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // From here on everything is asynchronous; saveNewEntityRole stores the role
                // later, once the member and window writes report back.
                createNewChatWindow();


                break;
        }
    }
    /**
     * Opens the entity home screen; nothing is written.
     */
    void cancelSave()
    {
         startActivity(new Intent(EntityRoleCRUDActivity.this, EntityHomeActivity.class));

    }

    /**
     * Turns the chat window from the intent into a new window for the promoted role. For each
     * member it writes a new entityUserProfile record carrying an extra assigned role and starts
     * updateUserProfile for the matching user. saveChatWindow stores the window once all these
     * writes have been counted.
     */
    void createNewChatWindow(){
            // newChatWindow and chatWindow are one object; the new pushed id makes the later save
            // create a new node instead of overwriting the old window, and the old window's
            // members are reused as they are.
            newChatWindow = chatWindow;
            String chatWindowKey= databaseReference.child("ChatWindows").push().getKey();
            newChatWindow.setId(chatWindowKey);
            newChatWindow.setEntityRoleTitle(newEntityRole.getRoleTitle());
            newChatWindow.setWindowTitle("Interaction Zone - "+newEntityRole.getRoleTitle()+" @ "+EntityHomeActivity.entityProfile.getEntityName());
            newChatWindow.setWindowType("ENTITY");


        AssignedRole newAssignedRole=null;
        List<EntityUserProfile> allEntityUsers= newChatWindow.getCurrentUsersUIDs();
        successEntityUserProfile=0;
        successUserProfile=0;
        // Both totals equal the member count because each member causes one entityUserProfile
        // write and one updateUserProfile lookup; with 3 members, saveChatWindow goes on only
        // after 3 successes of each kind.
        totalEntityUserProfiles=allEntityUsers.size();
        totalUserProfiles=allEntityUsers.size();
        LogCreator.writeLog(TAG,"start loop userprofile: "+allEntityUsers.size());

        for(int i=0;i<allEntityUsers.size();i++)
        {
            LogCreator.writeLog(TAG,"loop: "+i);
            // A new key for each member, so each gets a fresh entityUserProfile record; the member
            // object takes this key as its id below.
            String userProfileId = databaseReference.child("entityUserProfile").push().getKey();

            // The role name joins code and title, e.g. 'STUDENT - CLASS VI - B/2020-21/STUDENT',
            // and the window id is the key pushed above.
            newAssignedRole= new AssignedRole(
                    "",
                    allEntityUsers.get(i).getUserProfileId(),
                    userProfileId,
                    allEntityUsers.get(i).getUserProfileAuthId(),
                    EntityHomeActivity.entityProfile.getEntityId(),
                    "",
                    "",
                    EntityHomeActivity.entityProfile.getEntityName(),
                    newEntityRole.getRoleCode()+" - "+newEntityRole.getRoleTitle(),
                    allEntityUsers.get(i).getUserName(),
                    allEntityUsers.get(i).getUserProfilePic(),
                    "",
                    newEntityRole,
                    null,
                    null,
                    null,
                    true,
                    chatWindowKey,
                    0,
                    null,
                    null
            );

            // Starts the user lookup before this member's own write; the two can finish in either
            // order, which is why two separate counters are kept.
            updateUserProfile(allEntityUsers.get(i).getUserProfileAuthId(), newAssignedRole, i);


            // A member without assigned roles gets a new list; otherwise the new role is appended
            // to the list the member already holds.
            List<AssignedRole> allAssignedRoles= new ArrayList<>();
            if(allEntityUsers.get(i).getAllAssignRoles()!=null) {
                allAssignedRoles = allEntityUsers.get(i).getAllAssignRoles();
            }

            allAssignedRoles.add(newAssignedRole);

            allEntityUsers.get(i).setAllAssignRoles(allAssignedRoles);

            allEntityUsers.get(i).setId(userProfileId);
            // A failed write is only logged and not counted, so after any error saveChatWindow
            // never sees this counter reach its total.
            DatabaseReference.CompletionListener newCompletionListener=new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError error, DatabaseReference ref) {
                    if (error != null) {
                        LogCreator.writeLog(TAG, error.getDetails());
                    } else {
                        successEntityUserProfile++;
                        LogCreator.writeLog(TAG, "counter successEntityUserProfile- "+successEntityUserProfile);

                        saveChatWindow();
                    }
                }
            };
            databaseReference.child("entityUserProfile").child(userProfileId).setValue(allEntityUsers.get(i),newCompletionListener);
        }
        LogCreator.writeLog(TAG,"start loop userprofile here: "+allEntityUsers.size());
        // The same member objects, now with new ids and roles, become the member list that
        // saveChatWindow writes with the window.
        newChatWindow.setCurrentUsersUIDs(allEntityUsers);
        // With no members no callback ever calls saveChatWindow, so the role is saved directly; on
        // this path the window is not written and the role keeps the chat window id it already
        // had.
        if(allEntityUsers.size()==0)
        {
            saveNewEntityRole();
        }
    }
    /**
     * Called from the completion handlers of the member and user profile writes; only the call
     * that finds both counters at their totals writes the window.
     */
    void saveChatWindow(){
        LogCreator.writeLog(TAG,"successEntityUserProfile:"+successEntityUserProfile+
                ":totalEntityUserProfiles:"+totalEntityUserProfiles+
                ":successUserProfile:"+successUserProfile+
                ":totalUserProfiles:"+totalUserProfiles);

        // With 2 members, calls at counts 1/2 and 2/1 do nothing; the call made after the last of
        // the four results, at 2/2 and 2/2, writes the window. Firebase delivers these callbacks
        // on the main thread, so the checks run one after another.
        if(successEntityUserProfile==totalEntityUserProfiles&&successUserProfile==totalUserProfiles)
        {
            LogCreator.writeLog(TAG,"saving successEntityUserProfile:"+successEntityUserProfile+
                    ":totalEntityUserProfiles:"+totalEntityUserProfiles+
                    ":successUserProfile:"+successUserProfile+
                    ":totalUserProfiles:"+totalUserProfiles);

            DatabaseReference.CompletionListener newCompletionListener=new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError error, DatabaseReference ref) {
                    if (error != null) {
                        LogCreator.writeLog("CRUDROLE", error.getDetails());
                    } else {
                        LogCreator.writeLog(TAG, " success chat chatWindowKey desc -" + newChatWindow.getId());
                        // The role points at the new window only after the window write succeeds;
                        // if that write fails it is logged and the role is not saved.
                        newEntityRole.setChatWindowId(newChatWindow.getId());
                        saveNewEntityRole();
                    }
                }
            };
            databaseReference.child("ChatWindows").child(newChatWindow.getId()).setValue(newChatWindow,newCompletionListener);
        }
    }
    /**
     * Finds the userProfile record whose authId matches, adds newAssignedRole under
     * userAssignedRoles for that profile, then writes the profile back and counts it. A user with
     * no profile is still counted, so the totals can be reached. The loop argument only appears in
     * log lines.
     */
    void updateUserProfile(String userProfileAuthId,AssignedRole newAssignedRole, final int loop){
        // A single-value listener, so the lookup runs once per call and does not keep listening.
        Query userSearchQuery= databaseReference.child("userProfile").orderByChild("authId").equalTo(userProfileAuthId);
        LogCreator.writeLog(TAG,loop+" :query: "+userSearchQuery.toString());
        userSearchQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog(TAG,loop+":loading user:"+userProfileAuthId);

                if (dataSnapshot.exists()) {
                    LogCreator.writeLog(TAG,loop+":found here:");

                    // Only the first matching user profile is updated
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    if (iterator.hasNext()) {
                        // Only the first profile with this authId is updated.
                        UserAuthProfile uap = iterator.next().getValue(UserAuthProfile.class);
                        LogCreator.writeLog(TAG,"loop: "+loop+" :userAuthProfile: "+uap.getId()+" :name: "+uap.getName());


                        // The assigned role is stored under a pushed key below the profile's id;
                        // this write has no listener, and counting is tied to the profile write
                        // that follows.
                        String assignedRoleKey= databaseReference.child("userAssignedRoles").child(uap.getId()).child("Roles").push().getKey();


                        databaseReference.child("userAssignedRoles").child(uap.getId()).child("Roles").child(assignedRoleKey).setValue(newAssignedRole);

                        // After a successful write the counter moves on and the flow's gate is
                        // called: saveChatWindow for a promotion, doneAlumnus for the alumni move.
                        DatabaseReference.CompletionListener newCompletionListener=new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError error, DatabaseReference ref) {
                                if (error != null) {
                                    LogCreator.writeLog(TAG,"errordb- "+ error.getDetails());
                                } else {
                                    successUserProfile++;
                                    if (!addAllToAlumni) {
                                        LogCreator.writeLog(TAG,"addAllToAlumni- "+addAllToAlumni);
                                        saveChatWindow();
                                    }
                                    else
                                    {
                                        doneAlumnus();
                                    }
                                }
                            }
                        };
                        // The profile is written back as it was read; what matters is its
                        // completion, which drives the counter. A profile without an id is counted
                        // without a write and without calling either gate.
                        if(uap.getId()!=null) {
                            databaseReference.child("userProfile").child(uap.getId()).setValue(uap, newCompletionListener);
                        }
                        else
                        {
                            successUserProfile++;
                        }
                    }
                } else {
                    // An auth id with no userProfile record still counts, and the gate is called
                    // so the flow can finish.
                    LogCreator.writeLog(TAG,"nothing found here:");
                    successUserProfile++;
                    if (!addAllToAlumni) {
                        saveChatWindow();
                    } else {
                        doneAlumnus();
                    }
                }

            }

            // A cancelled query is only logged; successUserProfile does not grow, so the gate's
            // totals are not reached.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog(TAG,"nothing found:");
            }
        });

    }
    /**
     * Last step of the promotion: checks the title again, stores the role under entityDepartments,
     * appends it to the static profile's role list and writes the whole entity profile, calling
     * callHome once that write succeeds.
     */
    void saveNewEntityRole()
    {

        LogCreator.writeLog("euPro-",EntityHomeActivity.entityProfile.getEntityName());
        LogCreator.writeLog("euPro-",EntityHomeActivity.entityProfile.toString());
        List<Role> roles = new ArrayList<>();
        LogCreator.writeLog("lPro-",roles.toString());
        roles= new ArrayList<Role>(EntityHomeActivity.entityProfile.getAllRoles());
        for(int j=0;j<roles.size();j++)
        {
            if(roles.get(j).getRoleSession()!=null) {
                // On this path currentEntityRole is the same object as newEntityRole, so this
                // compares the new title, which saveRole already checked; a clash here stops the
                // role save after the window and member records have been written.
                if (currentEntityRole.getRoleTitle().equals(roles.get(j).getRoleTitle())) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, "Role Title Already Exists", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Pushed without a completion listener; only the entity profile write below decides when
        // callHome runs.
        databaseReference.child("entityDepartments").push().setValue(newEntityRole);
        roles.add(newEntityRole);
        EntityHomeActivity.entityProfile.setAllRoles(roles);
        DatabaseReference.CompletionListener newCompletionListener1=new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                if (error != null) {
                    LogCreator.writeLog("CRUDROLE", error.getDetails());
                } else {
                    LogCreator.writeLog("ROLEDETAILS", " newEntityRole done -" + newEntityRole.getRoleTitle());
                    callHome();
                }
            }
        };
        // Writes the whole entity profile, with its replaced role list, under the entity id; on
        // failure the error is logged and callHome is not called.
        databaseReference.child("entityProfile").child(EntityHomeActivity.entityProfile.getEntityId()).setValue(EntityHomeActivity.entityProfile,newCompletionListener1);

    }
    /**
     * Shared exit for three paths: the finished promotion, the finished alumni move and the CLASS
     * XII case in onCreate; it hides the progress bar and opens MainActivity.
     */
    void callHome(){
        progressBar.setVisibility(View.GONE);
        startActivity(new Intent(EntityRoleCRUDActivity.this, MainActivity.class));
    }


}
