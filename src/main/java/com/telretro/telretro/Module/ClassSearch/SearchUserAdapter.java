/*
 * Renders one row per UserAuthProfile in a search list and turns taps on a row into actions. Each
 * row can open a one-to-one chat, focus on the user, toggle following, or, by tapping the picture,
 * run a step chosen by the static SearchUserActivity.searchRequestType. In USERHOME mode, tapping
 * the picture loads every userProfile and entityUserProfile record carrying the held member's auth
 * id and, after a confirmation, rewrites them to the tapped user's auth id. In modes other than
 * USERHOME and SEARCHHOME, it adds the tapped user to the current entity and chat window under the
 * filtered role, then opens MainActivity once two saves succeed. setUserEntityProfile must be
 * called before USERHOME taps or observer adds.
 */
package com.telretro.telretro.Module.ClassSearch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.FollowManager;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Permissions;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchUserActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends ArrayAdapter<UserAuthProfile> {

    private Context context;
    /**
     * Records found by loadUserProfiles whose authId matches the held member; finalUpdate rewrites
     * each one's authId.
     */
    List<UserAuthProfile> updateSlaveUserProfiles;
    String TAG = "SRCHACT";
    private int mResource;
    /**
     * Set on a picture tap before an add starts, so a second tap is ignored until
     * createEntityUserFromSelectedUser clears it at its end.
     */
    boolean addingUser;
    /**
     * The tapped user whose auth id becomes the target of the merge; stored by
     * updateUserWithAuthIds and read later by finalUpdate.
     */
    UserAuthProfile masterUser;
    EntityUserProfile userEntityProfile;
    /**
     * Entity memberships found by loadEntityUserProfiles; finalUpdate moves each to masterUser's
     * auth id.
     */
    List<EntityUserProfile> updateSlaveEntityUserProfiles;

    /**
     * Each flag is reset by updateUserWithAuthIds and set by its own query callback, so the
     * confirmation in callToAskToUpdate waits for both lookups.
     */
    boolean loadedEntityUserProfiles = false;
    boolean loadedUserProfiles = false;

    /** The member handed over by the search screen (ENTITYUSERPROFILE): merged in USERHOME, observed by an OBSERVER. */
    public void setUserEntityProfile(EntityUserProfile userEntityProfile) {
        this.userEntityProfile = userEntityProfile;
    }

    /**
     * Keeps the row layout id for getView and takes the root database reference that every read
     * and write in this class starts from.
     */
    public SearchUserAdapter(Context context, int resource, ArrayList<UserAuthProfile> objects) {
        super(context, resource, objects);
        this.context = context;
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        mResource = resource;
    }

    /**
     * Builds a fresh row for the item at position and binds four click listeners to a local copy
     * of that item, so each listener acts on the user shown in its own row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Copies the list item field by field; later steps add roles to this copy and write it
        // back, so the changes land on the copy, not on the adapter's stored item.
        final UserAuthProfile userProfile = new UserAuthProfile(getItem(position).getId(),
                getItem(position).getAuthId(),
                getItem(position).getName(),
                getItem(position).getEmail(),
                getItem(position).getMobileNumber(),
                getItem(position).getMainFlavor(),
                getItem(position).getMainAuthProfileType(),
                getItem(position).getMainAuthProfileTypeValue(),
                getItem(position).getDateOfBirth(),
                getItem(position).getGender(),
                getItem(position).getProfilePic(),
                getItem(position).getCoverPic(),
                getItem(position).getAadharId(),
                getItem(position).getPassportNumber(),
                getItem(position).getElectionCardId(),
                getItem(position).getDrivingLicense(),
                getItem(position).getUserFocusAssignedRole(),
                getItem(position).getUserAssignedRoles(),
                getItem(position).getUserChatThreads(),
                getItem(position).getUserProjects(),
                getItem(position).getUserTasks(),
                getItem(position).getUserForms(),
                getItem(position).getReactions(),
                getItem(position).getComments(),
                getItem(position).getTrends(),
                getItem(position).getNewspostPostedIds(),
                getItem(position).getNewspostLikedIds(),
                getItem(position).getNewspostCommentedIds(),
                getItem(position).getNewspostPostedCount(),
                getItem(position).getActivityScore(),
                getItem(position).getFolders(),
                getItem(position).getFollowersIds(),
                getItem(position).getFollowingIds(),
                getItem(position).isSuperPlanetAdmin(),
                getItem(position).getFirebaseMessagingToken(),
                getItem(position).getAdminPermissions(),
                getItem(position).getTypeRegistrationUserAuthId(),
                getItem(position).getLastLoginDateTime(),
                getItem(position).getLastLoginIP(),
                getItem(position).getLastLoginDevice(),
                getItem(position).getBlockedUserAuthId(),
                getItem(position).getCurrentStatusNewsPost()
        );
        // The constructor has no place for these; the profile is written back whole on a pick.
        userProfile.setZipcode(getItem(position).getZipcode());
        userProfile.setCountry(getItem(position).getCountry());
        userProfile.setPermanentAddress(getItem(position).getPermanentAddress());
        userProfile.setCurrentAddress(getItem(position).getCurrentAddress());

        LogCreator.writeLog("it-uname-",getItem(position).getName());

        LayoutInflater inflater = LayoutInflater.from(context);
        // The incoming convertView is replaced rather than reused, so every call inflates new
        // views and attaches new listeners.
        convertView = inflater.inflate(mResource, parent, false);

        //ViewHolder object
        final ViewHolder holder = new ViewHolder();

        holder.sName = (TextView) convertView.findViewById(R.id.userListName);
        holder.sEmail = (TextView) convertView.findViewById(R.id.userListEmail);
        holder.sContact = (TextView) convertView.findViewById(R.id.userListContact);

        holder.userImage = (ImageView) convertView.findViewById(R.id.imageUser);

        holder.imageUserProfileIconMessage = convertView.findViewById(R.id.imageUserMessage);
        holder.imageUserProfileIconFollow = convertView.findViewById(R.id.imageUserFollow);
        holder.imageUserProfileIconFocus = convertView.findViewById(R.id.imageUserFocus);

        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A USERHOME tap starts the merge with the tapped user as master; this runs
                // before, and whatever the state of, the addingUser guard below.
                if(SearchUserActivity.searchRequestType.equals("USERHOME")){

                    updateUserWithAuthIds(userProfile);
                }

                // Only createEntityUserFromSelectedUser clears the flag; in USERHOME and
                // SEARCHHOME the branch below does nothing, so the flag stays set after the first
                // tap.
                if(!addingUser){

                    addingUser = true;

                    // Any request type other than these two means the tap adds the user to the
                    // current entity and chat window.
                    if(SearchUserActivity.searchRequestType.equals("USERHOME") || SearchUserActivity.searchRequestType.equals("SEARCHHOME")){

                    }
                    else {
                        createEntityUserFromSelectedUser(userProfile);
                    }

                }

            }
        });

        holder.imageUserProfileIconMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadChatWindow(userProfile);

            }
        });

        holder.imageUserProfileIconFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Focus is keyed by the row user's auth id, not the profile id.
                Permissions.focusThisUser(userProfile.getAuthId(), context);

                Toast.makeText(SearchUserAdapter.this.context,"Focusing on " +userProfile.getName(),Toast.LENGTH_SHORT).show();

            }
        });

        holder.imageUserProfileIconFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first entry of MainActivity.userProfile acts as the follower in every follow
                // and unfollow call here.
                LogCreator.writeLog("FollowManager","your role: " +MainActivity.userProfile.get(0).getName());
                LogCreator.writeLog("FollowManager","to follow: " +userProfile.getAuthId()+" :name: "+userProfile.getName());

                // If not yet following, the follow is added at once and only this row's icon
                // changes; if already following, a confirmation dialog handles the unfollow.
                if(!FollowManager.isFollowing(MainActivity.userProfile.get(0),userProfile.getAuthId())){

                    FollowManager.addFollower(MainActivity.userProfile.get(0),userProfile.getAuthId());

                    holder.imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
                }
                else {

                    popUpDialogUserInfo_unfollow(MainActivity.userProfile.get(0),userProfile.getAuthId(),userProfile.getName());

                }
            }
        });

        convertView.setTag(holder);

        holder.sName.setText(userProfile.getName());
        LogCreator.writeLog("Usrg",userProfile.getName()+" :userProfile userID: "+ userProfile.getId());

        // A non-empty picture URL is loaded circle-cropped; a null URL loads the bundled user
        // drawable; an empty string loads nothing, so the image view keeps whatever the inflated
        // layout gives it.
        if(userProfile.getProfilePic() != null) {
            if(!userProfile.getProfilePic().equals("")){
                GlideApp.with(holder.userImage.getContext())
                        .load(userProfile.getProfilePic())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.userImage);
            }
        }
        else {
            GlideApp.with(holder.userImage.getContext())
                    .load(R.drawable.user)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.userImage);
        }

        return convertView;
    }

    /**
     * The first parameter is not read; the Yes button removes the follow from
     * MainActivity.userProfile.get(0) by the given auth id.
     */
    void popUpDialogUserInfo_unfollow(UserAuthProfile user, final String usertocheckforId,String name) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Unfollow? "+name);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                FollowManager.removeFollower(MainActivity.userProfile.get(0),usertocheckforId);

                // Redraws every visible row through getView after the removal.
                SearchUserAdapter.this.notifyDataSetChanged();

                dialog.dismiss();

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // This code will execute when the "Cancel" button is clicked
                dialog.dismiss();

            }
        });
        builder.create().show();
    }

    /**
     * Set once in the constructor and shared by all queries and writes below.
     */
    FirebaseDatabase database;
    DatabaseReference databaseReference;

    /**
     * Opens ChatWindowActivity with CALLINGFROM set to NEWONETOONE and the other user's auth id,
     * name and picture as extras; this method creates no chat record.
     */
    void loadChatWindow(UserAuthProfile feedPostUser){


        final Intent intent = new Intent(context, ChatWindowActivity.class);
        intent.putExtra("CALLINGFROM","NEWONETOONE");
        intent.putExtra("SECONDAUTHID",feedPostUser.getAuthId());
        intent.putExtra("SECONDNAME",feedPostUser.getName());
        intent.putExtra("SECONDPIC",feedPostUser.getProfilePic());

        context.startActivity(intent);
    }

    /**
     * Finds up to 50 entityUserProfile records whose userProfileAuthId equals the given id;
     * limitToLast keeps the last 50 in that ordering when more match.
     */
    void loadEntityUserProfiles(String authIds){

        Query entityUserProfileQuery = databaseReference.child("entityUserProfile").orderByChild("userProfileAuthId")
                .equalTo(authIds).limitToLast(50);

        // The list is replaced before the asynchronous query, so it only ever holds results from
        // the latest call.
        updateSlaveEntityUserProfiles = new ArrayList<EntityUserProfile>();

        entityUserProfileQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                LogCreator.writeLog(TAG,"firedm dataa: enter");

                Toast.makeText(context,"Loading...",Toast.LENGTH_SHORT).show();

                // An empty result leaves loadedEntityUserProfiles false, so the merge confirmation
                // cannot appear for this request.
                if(dataSnapshot.exists()){

                    for(DataSnapshot dsp : dataSnapshot.getChildren()){

                        EntityUserProfile entityUserProfile=dsp.getValue(EntityUserProfile.class);

                        updateSlaveEntityUserProfiles.add(entityUserProfile);

                        LogCreator.writeLog(TAG,"entityuserprofiles: "+entityUserProfile.getUserName()+
                                " :auth: "+entityUserProfile.getUserProfileAuthId()+
                                " :profile: "+entityUserProfile.getId());

                    }

                    // Both loaders call callToAskToUpdate; whichever finishes second passes its
                    // check.
                    loadedEntityUserProfiles = true;
                    callToAskToUpdate();

                }
                else{

                    LogCreator.writeLog(TAG,"firedm err a: no data found");

                }

            }

            // A cancelled or denied read is ignored, which leaves the flag false.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });




    }

    /**
     * Same pattern as loadEntityUserProfiles against userProfile by authId, capped at 30 results.
     */
    void loadUserProfiles(String authIds){

        Query userProfileQuery = databaseReference.child("userProfile").orderByChild("authId")
                .equalTo(authIds).limitToLast(30);

        updateSlaveUserProfiles = new ArrayList<UserAuthProfile>();

        userProfileQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                LogCreator.writeLog(TAG,"firedm dataa: enter");

                // The toast shows each time the single read completes, including when nothing
                // matches.
                Toast.makeText(context,"Loading...",Toast.LENGTH_SHORT).show();

                if(dataSnapshot.exists()){

                    for(DataSnapshot dsp : dataSnapshot.getChildren()){

                        UserAuthProfile userProfile=dsp.getValue(UserAuthProfile.class);

                        updateSlaveUserProfiles.add(userProfile);

                        LogCreator.writeLog(TAG,"userprofiles: "+userProfile.getName()+
                                " :auth: "+userProfile.getAuthId()+
                                " :profile: "+userProfile.getId());

                    }
                    // Set only when at least one record matched, for the same reason as in the
                    // entity loader.
                    loadedUserProfiles = true;
                    callToAskToUpdate();

                }
                else{

                    LogCreator.writeLog(TAG,"firedm err a: no data found");

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    /**
     * Shows the confirmation only once both lookups have finished; when it is called after the
     * first lookup it returns without doing anything.
     */
    void callToAskToUpdate(){

        if(loadedEntityUserProfiles && loadedUserProfiles){

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Update the User? It can not be reversed!")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Only the Yes button reaches finalUpdate; No cancels the dialog and
                            // no record is changed.
                            finalUpdate();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                            dialog.cancel();
                        }
                    });

            AlertDialog dialog = builder.create();


            dialog.setTitle("CONFIRM");
            dialog.show();

        }
    }

    /**
     * Requires masterUser, userEntityProfile and both lists to be set, which updateUserWithAuthIds
     * and the two loaders guarantee before the dialog can show.
     */
    void finalUpdate(){

        LogCreator.writeLog(TAG,"UPDATE masterUser authid-"+masterUser.getAuthId());
        LogCreator.writeLog(TAG,"UPDATE userEntityProfile authid-"+userEntityProfile.getUserProfileAuthId());

        // Each write targets only the authId child of the record's path, so the record's other
        // fields stay as stored; the local object is updated too, to keep it in step.
        for(int m=0;m<updateSlaveUserProfiles.size();m++){

            updateSlaveUserProfiles.get(m).setAuthId(masterUser.getAuthId());

            databaseReference.child("userProfile")
                    .child(updateSlaveUserProfiles.get(m).getId())
                    .child("authId").setValue(masterUser.getAuthId());
        }
        // Entity memberships are moved the same way through their userProfileAuthId child.
        for(int m=0;m<updateSlaveEntityUserProfiles.size();m++){

            updateSlaveEntityUserProfiles.get(m).setUserProfileAuthId(masterUser.getAuthId());

            databaseReference.child("entityUserProfile")
                    .child(updateSlaveEntityUserProfiles.get(m).getId())
                    .child("userProfileAuthId").setValue(masterUser.getAuthId());
        }

        // The "Updated!" dialog shows right after the writes are issued; no completion listener is
        // attached, so it does not wait for the server.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Updated!")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Pressing OK opens EntityHomeActivity through callMain.
                        callMain();

                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    void callMain(){

        Intent intent = new Intent(context, EntityHomeActivity.class);
        context.startActivity(intent);

    }

    /**
     * Entry point of the USERHOME merge: the tapped user becomes master, and the held member's
     * auth id selects the records to move. Example: the member holds auth A and B is tapped; every
     * userProfile with authId A and every entityUserProfile with userProfileAuthId A get B after
     * Yes.
     */
    void updateUserWithAuthIds(UserAuthProfile masterUser){

        this.masterUser = masterUser;

        LogCreator.writeLog(TAG,"masterUser name -"+masterUser.getName());
        LogCreator.writeLog(TAG,"masterUser email-"+masterUser.getEmail());
        LogCreator.writeLog(TAG,"masterUser authid-"+masterUser.getAuthId());

        // These logs read userEntityProfile, so setUserEntityProfile must have been called first
        // or this throws.
        LogCreator.writeLog(TAG,"userEntityProfile name -"+userEntityProfile.getUserName());
        LogCreator.writeLog(TAG,"userEntityProfile email-"+userEntityProfile.getEmail());
        LogCreator.writeLog(TAG,"userEntityProfile authid-"+userEntityProfile.getUserProfileAuthId());



        // Clearing both flags before the queries start keeps results from an earlier tap from
        // satisfying callToAskToUpdate.
        loadedEntityUserProfiles = false;
        loadedUserProfiles = false;

        loadEntityUserProfiles(userEntityProfile.getUserProfileAuthId());
        loadUserProfiles(userEntityProfile.getUserProfileAuthId());
    }







    /**
     * Completion flags for the chat window save and the user profile save; doneSave proceeds only
     * when both are true.
     */
    boolean successEP,successUP;
    /**
     * Adds the picked user to the entity shown in EntityHomeActivity.entityProfile, under the role
     * named by SearchUserActivity.roleFilterTitle, and to the chat window in
     * SearchUserActivity.chatWindowToLoad.
     */
    void createEntityUserFromSelectedUser(UserAuthProfile userSelectedProfile){

        LogCreator.writeLog("USPro","chatWindowToLoad.getEntityRoleTitle-"+SearchUserActivity.chatWindowToLoad.getEntityRoleTitle());
        LogCreator.writeLog("USPro","chatWindowToLoad.getEntityRoleTitle-"+SearchUserActivity.chatWindowToLoad.getWindowTitle());
        LogCreator.writeLog("USPro","chatWindowToLoad.getEntityRoleTitle-"+SearchUserActivity.chatWindowToLoad.getId());

        LogCreator.writeLog("USPro","name-"+userSelectedProfile.getName());
        LogCreator.writeLog("USPro","id-"+userSelectedProfile.getId());
        LogCreator.writeLog("USPro","authid-"+userSelectedProfile.getAuthId());


        // Duplicates are found by matching profile ids, not auth ids, against the chat window's
        // current members; entries with a null profile id are skipped.
        boolean userAlreadyAdded = false;
        //this user was already added for this role
        List<EntityUserProfile> currentUsers = SearchUserActivity.chatWindowToLoad.getCurrentUsersUIDs();
        if(currentUsers != null) {

            LogCreator.writeLog("USPro"," DeleteUSersize-"+SearchUserActivity.chatWindowToLoad.getCurrentUsersUIDs().size());

            for(int u=0;u<SearchUserActivity.chatWindowToLoad.getCurrentUsersUIDs().size();u++){

                LogCreator.writeLog("USPro",u+" DeleteUSerid-"+userSelectedProfile.getId()
                        +" CHid-"+SearchUserActivity.chatWindowToLoad.getCurrentUsersUIDs().get(u).getUserProfileId());

                if(SearchUserActivity.chatWindowToLoad.getCurrentUsersUIDs().get(u).getUserProfileId() != null){

                    if(SearchUserActivity.chatWindowToLoad.getCurrentUsersUIDs().get(u).getUserProfileId()
                            .equals(userSelectedProfile.getId() )){

                        userAlreadyAdded = true;

                    }

                }

            }

        }

        LogCreator.writeLog("USPro"," userAlreadyAdded-"+userAlreadyAdded);

        // Resetting both success flags here ensures that completions from an earlier add cannot
        // trigger doneSave.
        if(!userAlreadyAdded) {

            successEP = false;
            successUP = false;

            List<String> userEntityProfilesObservedByIds = new ArrayList<String>();

            // An observer entry records, from the start, that it observes the held member's entity
            // profile.
            if (SearchUserActivity.userTypeCRUD.equals(Commons.ENTITY_USER_OBSERVER)) {

                userEntityProfilesObservedByIds.add(userEntityProfile.getId());

            }

            // Built with an empty id; the pushed key is assigned below before anything is written.
            EntityUserProfile selectedEntityUserProfile = new EntityUserProfile(
                    "",
                    userSelectedProfile.getId(),
                    userSelectedProfile.getAuthId(),
                    userSelectedProfile.getName(),
                    userSelectedProfile.getDateOfBirth(),
                    userSelectedProfile.getGender(),
                    userSelectedProfile.getEmail(),
                    userSelectedProfile.getMobileNumber(),
                    EntityHomeActivity.entityProfile.getEntityId(),
                    null,
                    "",
                    "",
                    "",
                    null,
                    null,
                    null,
                    false,
                    userSelectedProfile.getFirebaseMessagingToken(),
                    SearchUserActivity.userTypeCRUD,
                    userEntityProfilesObservedByIds,
                    null,
                    0);

            // When several roles share the title, the last match is used; when none matches, the
            // empty Role stays selected and the add still proceeds.
            List<Role> roles = EntityHomeActivity.entityProfile.getAllRoles();
            Role selectedRole = new Role();

            LogCreator.writeLog("USProroleSER - ",""+SearchUserActivity.roleFilterTitle);

            for (int r = 0; r < roles.size(); r++) {

                LogCreator.writeLog("USProroleSER l - ",""+roles.get(r).getRoleTitle());

                // callers pass the role's title as ROLESELECTED
                if (SearchUserActivity.roleFilterTitle != null && SearchUserActivity.roleFilterTitle.equals(roles.get(r).getRoleTitle())) {

                    selectedRole = roles.get(r);
                    LogCreator.writeLog("USProroleSER "," adding -sr - "+selectedRole.getRoleTitle());
                }
            }

            LogCreator.writeLog("TSTUDD"," adding: "+selectedEntityUserProfile.getUserName());
            LogCreator.writeLog("TSTUDD"," entity name: "+EntityHomeActivity.entityProfile.getEntityName());
            LogCreator.writeLog("TSTUDD"," entity id: "+EntityHomeActivity.entityProfile.getEntityId());
            LogCreator.writeLog("TSTUDD"," chatwindowid eid: "+SearchUserActivity.chatWindowToLoad.getEntityProfileId());
            LogCreator.writeLog("TSTUDD"," chatwindowid id: "+SearchUserActivity.chatWindowToLoad.getId());
            LogCreator.writeLog("TSTUDD"," chatwindowid role: "+SearchUserActivity.chatWindowToLoad.getEntityRoleTitle());


            //adding operation
            AssignedRole selectedAssignedRole = new AssignedRole(
                    "",
                    userSelectedProfile.getId(),
                    "",
                    userSelectedProfile.getAuthId(),
                    EntityHomeActivity.entityProfile.getEntityId(),
                    "",
                    "",
                    EntityHomeActivity.entityProfile.getEntityName(),
                    SearchUserActivity.roleFilterTitle,
                    userSelectedProfile.getName(),
                    userSelectedProfile.getProfilePic(),
                    "",
                    selectedRole,
                    null,
                    null,
                    null,
                    true,
                    SearchUserActivity.chatWindowToLoad.getId(),
                    0, null, null
            );

            //set entity user id

            String eAssignRoleId = databaseReference.child("entityUserProfile").push().getKey();

            // push().getKey() generates a new unique key without writing anything; that key
            // becomes the new entity profile's id and is copied onto the assigned role as its
            // entity profile id.
            selectedEntityUserProfile.setId(eAssignRoleId);

            selectedAssignedRole.setAssignedToEntityUserProfileId(eAssignRoleId);

            // Any existing role list on the new entity profile is extended; otherwise a new list
            // holding only this role is used.
            List<AssignedRole> entityAssignedRoles = new ArrayList<>();

            if(selectedEntityUserProfile.getAllAssignRoles() != null) {

                entityAssignedRoles = selectedEntityUserProfile.getAllAssignRoles();

            }

            entityAssignedRoles.add(selectedAssignedRole);
            selectedEntityUserProfile.setAllAssignRoles(entityAssignedRoles);

            // The role is appended to the user copy's own list, which is saved whole further down.
            List<AssignedRole> userAssignedRoles = new ArrayList<>();

            if(userSelectedProfile.getUserAssignedRoles() != null) {

                userAssignedRoles =  userSelectedProfile.getUserAssignedRoles();

            }

            userAssignedRoles.add(selectedAssignedRole);
            userSelectedProfile.setUserAssignedRoles(userAssignedRoles);

            // The role is the selected user's: it joins my own list only when I picked myself.
            if (userSelectedProfile.getId().equals(MainActivity.userProfile.get(0).getId())) {
                ActionHomeActivity.assignedRoles.add(selectedAssignedRole);
                ActionHomeActivity.saveAssignedRoleArchive();
            }

            // The same role is also stored under userAssignedRoles/<profile id>/Roles with a new
            // pushed key.
            String roleId = databaseReference.child("userAssignedRoles")
                    .child(userSelectedProfile.getId()).child("Roles").push().getKey();

            databaseReference.child("userAssignedRoles").child(userSelectedProfile.getId())
                    .child("Roles").child(roleId).setValue(selectedAssignedRole);

            if (SearchUserActivity.userTypeCRUD.equals(Commons.ENTITY_USER_OBSERVER)) {

                //update this role to add the observerUSerProfile

                List<String> followingIds = new ArrayList<String>();

                // The held member's observer ids are copied and then extended, and the member
                // record is written back whole with the new entity profile id appended. Example:
                // ids [x] become [x, newKey].
                if(userEntityProfile.getObservedByEntityUserProfileIds() != null){

                    followingIds.addAll(userEntityProfile.getObservedByEntityUserProfileIds());

                }

                followingIds.add(eAssignRoleId);

                userEntityProfile.setObservedByEntityUserProfileIds(followingIds);

                databaseReference.child("entityUserProfile")
                                .child(userEntityProfile.getId()).setValue(userEntityProfile);

            }

            //add this role to db
            databaseReference.child("entityUserProfile").child(eAssignRoleId)
                    .setValue(selectedEntityUserProfile);

            // The new entity profile is written under its pushed key before the chat window and
            // user profile saves start.
            LogCreator.writeLog("USProeuPro-",selectedEntityUserProfile.getUserName());
            LogCreator.writeLog("USProeuPro-",selectedEntityUserProfile.toString());

            List<EntityUserProfile> userProfiles = new ArrayList<>();

            LogCreator.writeLog("USProddedeuPro -",selectedEntityUserProfile.getUserName());
            LogCreator.writeLog("USProddedeuPro-",selectedEntityUserProfile.toString());

            // The window's member list is copied into a new list before appending, or a one-member
            // list is created when it is null; the whole window is then saved.
            if(SearchUserActivity.chatWindowToLoad.getCurrentUsersUIDs() == null) {

                userProfiles.add(selectedEntityUserProfile);
                SearchUserActivity.chatWindowToLoad.setCurrentUsersUIDs(userProfiles);

            }
            else {

                LogCreator.writeLog("USProlPro-",userProfiles.toString());

                List<EntityUserProfile> entityUserProfiles = new ArrayList<>(SearchUserActivity.chatWindowToLoad.getCurrentUsersUIDs());
                entityUserProfiles.add(selectedEntityUserProfile);

                SearchUserActivity.chatWindowToLoad.setCurrentUsersUIDs(entityUserProfiles);

            }

            // Only success sets successEP; on an error the flag stays false, so doneSave never
            // navigates.
            DatabaseReference.CompletionListener chatWindowSavedListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                    if(databaseError != null) {

                        LogCreator.writeLog("dbERROR2-",databaseError.getDetails());

                    }
                    else {

                        LogCreator.writeLog("dbERROR2-","entityProfile success");

                        successEP = true;
                        doneSave();

                    }

                }
            };

            // Overwrites the whole chat window record, current members included, with the local
            // static copy.
            databaseReference.child("ChatWindows").child(SearchUserActivity.chatWindowToLoad.getId())
                    .setValue(SearchUserActivity.chatWindowToLoad,chatWindowSavedListener);

            LogCreator.writeLog("dbsaveID",userSelectedProfile.getId()+" - id");

            // Mirrors the chat window listener for the user profile save; success sets successUP
            // and checks doneSave.
            DatabaseReference.CompletionListener userProfileSavedListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                    if(databaseError != null) {

                        LogCreator.writeLog("dbERROR3-",databaseError.getDetails());

                    }
                    else {

                        LogCreator.writeLog("dbERROR3-","userProfile success");

                        successUP = true;
                        doneSave();

                    }

                }
            };

            // The user copy, now holding the new role, replaces the stored userProfile record
            // whole.
            LogCreator.writeLog("USProlPro-",userSelectedProfile.getName()+" db saved");

            //save the user profile with its new assigned role
            databaseReference.child("userProfile").child(userSelectedProfile.getId())
                    .setValue(userSelectedProfile,userProfileSavedListener);

        }
        else {
            //user was already added
            Toast.makeText(context,"User Already Added",Toast.LENGTH_SHORT).show();

        }
        // the pick is done (its writes are under way), so another user can be picked
        addingUser = false;

    }

    /**
     * Called by both save listeners; only the call that finds both flags true opens MainActivity.
     * The observer branch has no body, so observers and members take the same path.
     */
    void doneSave(){

        if(successEP && successUP) {


            if(SearchUserActivity.userTypeCRUD.equals(Commons.ENTITY_USER_OBSERVER)){

            }

            Intent mainIntent = new Intent(context, MainActivity.class);
            context.startActivity(mainIntent);

        }

    }

    /**
     * Holds one row's views; setTag stores it on the row, but getView builds a new holder for
     * every row.
     */
    static class ViewHolder {

        TextView sName;
        TextView sEmail;
        TextView sContact;

        ImageView userImage;
        ImageView imageUserProfileIconMessage;
        ImageView imageUserProfileIconFollow;
        ImageView imageUserProfileIconFocus;

    }
}
