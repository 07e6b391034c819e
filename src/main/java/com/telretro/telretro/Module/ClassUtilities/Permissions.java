/*
 * Static helpers that change what ActionHomeActivity shows, ban a user, and check a task for
 * duplicate assignments, all through Firebase Realtime Database and the static fields of
 * ActionHomeActivity or UIPostNEWSActivity. Each focus method writes a focus mode and key into
 * ActionHomeActivity's static fields, calls updateNEWSFeed(null, 1) and starts ActionHomeActivity
 * again. focusThisUser first looks up the user's profile and restarts the activity only once that
 * profile is found. The Firebase methods share the static database fields and get their data
 * through single-value listeners, so any work done in a callback happens after the method has
 * returned.
 */
package com.telretro.telretro.Module.ClassUtilities;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;
import com.telretro.telretro.Module.ClassCore.ClassTasks.TaskAssigned;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Permissions {

    /**
     * Shared by every method here: each of the three Firebase methods sets firebaseDatabase and
     * firebaseDatabaseReference before building its query, and the ban listener reads
     * firebaseDatabaseReference again when its callback runs.
     */
    static FirebaseDatabase firebaseDatabase;
    static DatabaseReference firebaseDatabaseReference;
    static FirebaseAuth firebaseAuth;
    static FirebaseAuth.AuthStateListener mAuthStateListener;
    static StorageReference firebaseStorageReference;

    /**
     * banThisUserAuthId sets this to false before its query, and its listener sets it to true once
     * a banned profile has been written; being static, it is shared across calls.
     */
    static boolean resultSuccess;

    /**
     * Puts ActionHomeActivity into selfie focus with filterKey as the selected state, refreshes
     * the feed with updateNEWSFeed(null, 1), then starts ActionHomeActivity from context.
     */
    public static void focusThisSelfieState(String filterKey, Context context ){

        ActionHomeActivity.focusOn = Commons.FOCUS_ON_SELFIE;
        ActionHomeActivity.focusSelfieState = filterKey;
        ActionHomeActivity.updateNEWSFeed(null,1);
        loadActionHomeAgain(context);

    }

    /**
     * Same steps as focusThisSelfieState, but focuses on one entity and keeps both its id and its
     * name in ActionHomeActivity's static fields.
     */
    public static void focusThisEntity(String entityId, String entityName,  Context context ){

        ActionHomeActivity.focusOn = Commons.FOCUS_ON_ENTITY;
        ActionHomeActivity.focusEntityId = entityId;
        ActionHomeActivity.focusEntityName = entityName;
        ActionHomeActivity.updateNEWSFeed(null,1);
        loadActionHomeAgain(context);

    }

    /**
     * The mode and id are set and the feed is refreshed at once, but the activity is restarted
     * only from the query callback, after the profile is stored in focusOnUserProfile; if no
     * profile has this authId, or the read is cancelled, ActionHomeActivity is not started.
     */
    public static void focusThisUser(String userAuthId, Context context ){

        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        ActionHomeActivity.focusOn = Commons.FOCUS_ON_USER;
        ActionHomeActivity.focusUserAuthId = userAuthId;
        ActionHomeActivity.updateNEWSFeed(null,1);

        // Selects profiles under userProfile whose authId child equals userAuthId; more than one
        // may match.
        Query userQuery = firebaseDatabaseReference.child("userProfile").orderByChild("authId").equalTo(userAuthId);

        LogCreator.writeLog("focususer: ", "enter it: " + userAuthId);

        userQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("focususer: ", "enter" );
                if (dataSnapshot.exists()) {
                    // only the first matching profile is used
                    for (DataSnapshot userSnapshot: dataSnapshot.getChildren()) {
                        LogCreator.writeLog("focususer got: ", userSnapshot.getKey());
                        UserAuthProfile userAuthProfile= userSnapshot.getValue(UserAuthProfile.class);
                        ActionHomeActivity.focusOnUserProfile = userAuthProfile;
                        loadActionHomeAgain(context);
                        break;
                    }
                } else {
                    LogCreator.writeLog("focususer err a: ", "no data found" );
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("firedm err: ",databaseError.toString());
            }
        });

    }

    /**
     * Starts ActionHomeActivity with a plain Intent from whatever context was passed in; each
     * focus method calls this after setting the focus fields.
     */
    static void loadActionHomeAgain(Context context){
        Intent moveToActionHomeIntent = new Intent(context, ActionHomeActivity.class);
        context.startActivity(moveToActionHomeIntent);
    }

    /**
     * Finds the profile with this authId, sets its admin permissions to
     * ADMIN_USER_PERMISSION_BANNED and writes it back, all inside the listener callback; if no
     * profile matches, nothing is written and the flag stays false.
     */
    public static boolean banThisUserAuthId(String userAuthId ){

        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        Query userQuery = firebaseDatabaseReference.child("userProfile").orderByChild("authId").equalTo(userAuthId);
        resultSuccess  = false;

        userQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("firedm dataa: ", "enter" );
                if (dataSnapshot.exists()) {
                    // only the first matching profile is banned
                    for (DataSnapshot userSnapshot: dataSnapshot.getChildren()) {
                        LogCreator.writeLog("firedm entered: ", userSnapshot.getKey());
                        UserAuthProfile userAuthProfile= userSnapshot.getValue(UserAuthProfile.class);
                        userAuthProfile.setAdminPermissions(Commons.ADMIN_USER_PERMISSION_BANNED);
                        // setValue replaces the whole node at userProfile/<profile id> with the
                        // changed profile, so every other field is written back as it was read.
                        firebaseDatabaseReference.child("userProfile").child(userAuthProfile.getId()).setValue(userAuthProfile);
                        resultSuccess  = true;
                        break;
                    }
                } else {
                    LogCreator.writeLog("firedm err a: ", "no data found" );
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("firedm err: ",databaseError.toString());
            }
        });

        // Returns resultSuccess as it stands when this line runs; the listener changes it only
        // when its callback fires.
        return resultSuccess;
    }

    /**
     * Reports through UIPostNEWSActivity.duplicateEntryAlert whether another assignment of this
     * task, ending today, has the same mobile or Aadhar number. If the task has no assignments at
     * all, it reports no duplicate.
     */
    public static void checkForDuplicateMobileOrAadharTaskAssigned(String mobile, String aadharNo, String taskId ){

        // The listener fills this with every assignment of the task and then searches it; the list
        // is local to each call.
        List<TaskAssigned> taskAssignedList = new ArrayList<>();

        LogCreator.writeLog("focususer: ", "enter it: " + taskId);

        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        Query assignmentsQuery = firebaseDatabaseReference.child("planetTaskAssigned").orderByChild("taskId").equalTo(taskId);

        assignmentsQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("focususer: ", "enter" );
                if (dataSnapshot.exists()) {
                    for (DataSnapshot assignmentSnapshot: dataSnapshot.getChildren()) {
                        TaskAssigned taskAssigned = assignmentSnapshot.getValue(TaskAssigned.class);
                        LogCreator.writeLog("focususer gned all: ", "" + taskAssigned);
                        taskAssignedList.add(taskAssigned);
                        LogCreator.writeLog("focususer gned: ", taskAssigned.getId() + " : " + taskAssigned.getTaskId());
                    }

                    boolean duplicateFound = false;
                    LogCreator.writeLog("focususer: z", "" + taskAssignedList.size() + " : taskAssignedList.size()");
                    // Stays empty unless a duplicate is found, then holds that assignment's base
                    // news post id.
                    String foundDuplicateBaseNewsPostId = "";

                    for (int i = 0; i < taskAssignedList.size(); i++) {
                        LogCreator.writeLog("ddta", " :taskAssignedList.get(i).getEndDateOfTask(): " + taskAssignedList.get(i).getEndDateOfTask());
                        // Assignments with no end date are skipped, so they never count as
                        // duplicates.
                        if (taskAssignedList.get(i).getEndDateOfTask() != null && !taskAssignedList.get(i).getEndDateOfTask().isEmpty()) {
                            // Today in the dd-MMM-yyyy form the end date is stored in (see
                            // UIPostNEWSActivity.saveTaskAssigned), so day, month and year must all match.
                            String today = new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());

                            LogCreator.writeLog("ddta", taskAssignedList.get(i).getEndDateOfTask() + " :today : " + today);

                            // compare only tasks whose end date is today
                            if (taskAssignedList.get(i).getEndDateOfTask().equals(today)) {

                                LogCreator.writeLog("ddta:", "comparing mobile");
                                // The Aadhar number, when given, is checked only when the mobile
                                // does not match. The first match stops the search, and its news post id is
                                // kept.
                                if (taskAssignedList.get(i).getPerson().getMobile().equals(mobile)) {
                                    duplicateFound = true;
                                    foundDuplicateBaseNewsPostId = taskAssignedList.get(i).getBaseDataNewsPostId();
                                    break;
                                } else {
                                    LogCreator.writeLog("focususer: ", "comparing Aadhar number");
                                    if (!aadharNo.isEmpty() && taskAssignedList.get(i).getPerson().getAadharNo().equals(aadharNo)) {
                                        duplicateFound = true;
                                        foundDuplicateBaseNewsPostId = taskAssignedList.get(i).getBaseDataNewsPostId();
                                        break;
                                    }
                                }
                            }

                        }
                    }

                    // Example: with a non-empty aadharNo, an assignment ending today whose mobile
                    // differs but whose Aadhar number equals aadharNo sets duplicateFound, and its
                    // post id is stored here before duplicateEntryAlert(true) is called; with no
                    // match the alert gets false and duplicateBaseNewsPostId is left unchanged.
                    if(duplicateFound){
                        UIPostNEWSActivity.duplicateBaseNewsPostId = foundDuplicateBaseNewsPostId;
                        UIPostNEWSActivity.duplicateEntryAlert(duplicateFound);
                    }
                    else {
                        UIPostNEWSActivity.duplicateEntryAlert(duplicateFound);
                    }


                } else {
                    LogCreator.writeLog("focususer err a: ", "no data found" );
                    // The task has no assignments, so no duplicate is reported.
                    UIPostNEWSActivity.duplicateEntryAlert(false);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read only the error is logged, and duplicateEntryAlert is not
                // called.
                LogCreator.writeLog("firedm err: ",databaseError.toString());
            }
        });


    }

}
