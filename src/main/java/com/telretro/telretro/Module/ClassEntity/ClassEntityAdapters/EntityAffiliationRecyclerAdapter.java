/*
 * Shows entity affiliations in a RecyclerView. Each row has the entity's name, a follower and
 * karma line, and icons to chat, open the entity's home, focus on it, post news or join. Joining
 * checks the static role list in ActionHomeActivity. It then writes a new entity user profile
 * under a pushed key and the current user profile to Firebase, and restarts MainActivity once both
 * writes succeed. For super admins, pressing join also counts the entity's followers with a query
 * and saves that count on the cached and stored affiliation types. These steps pass state through
 * shared fields: database references, two success flags and the last follower count.
 */
package com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.FollowManager;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Permissions;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list passed in and the Context used for dialogs, toasts and starting activities. Rows
 * read MainActivity.userProfile.get(0), so a user profile must be loaded before any row binds or
 * any icon is pressed.
 */
public class EntityAffiliationRecyclerAdapter extends RecyclerView.Adapter<EntityAffiliationRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * The constructor stores the caller's list reference, so the adapter shows whatever that list
     * holds when it binds.
     */
    private List<EntityAffiliation> entityAffiliations;

    /**
     * Set in onCreateViewHolder, so these stay null until the first holder is created.
     * checkFollowerCount queries through firebaseDatabaseReference.
     */
    private DatabaseReference firebaseDatabaseReference;
    private FirebaseDatabase firebaseDatabase;
    private StorageReference firebaseStorageReference;



    public EntityAffiliationRecyclerAdapter(List<EntityAffiliation> children, Context context) {
        this.entityAffiliations = children;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_top_entities, viewGroup, false);

        // Fetched again for every new holder. getInstance returns the shared default instance, so
        // later calls only reassign the same objects.
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        // Points at the "pics" folder under the storage root.
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");


        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Replaces a null list with an empty one, which later binds also see.
        if (entityAffiliations == null) {
            entityAffiliations = new ArrayList<EntityAffiliation>();
        }

        final EntityAffiliation entityAffiliation = entityAffiliations.get(position);

        viewHolder.userName.setText(entityAffiliation.getAffiliatedEntityName());

        // A karma of zero shows the unrecorded text whatever the follower count. Otherwise both
        // numbers appear: 30 followers and karma 12 give "Followers - 30 / Karma - 12".
        int karma = entityAffiliation.getActivityScore();
        // This writes the shared field, which checkFollowerCount also overwrites, so it holds the
        // value from the last row bound or the last count query.
        totalFollowerCount = entityAffiliation.getTotalFollowers();
        if(karma==0){
            viewHolder.userTotalActivityScore.setText("Followers - Unknown / Karma - Unrecorded");
        } else {
            viewHolder.userTotalActivityScore.setText("Followers - "+totalFollowerCount+" / Karma - "+karma);
        }

        // The icon is changed only for entities the user already follows. Otherwise it is reset
        // to the icon the holder was created with.
        if (FollowManager.isFollowingEntity(MainActivity.userProfile.get(0),entityAffiliation.getAffiliatedEntityId())){
            viewHolder.imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
        } else {
            viewHolder.imageUserProfileIconFollow.setImageDrawable(viewHolder.defaultFollowIcon);
        }

        // Each listener captures this bind's affiliation and position, so a recycled holder gets
        // new listeners for its new row.
        viewHolder.imageUserProfileIconFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popAlertDialogOptionsJoin(position, entityAffiliation.getAffiliatedEntityName(), entityAffiliation);

            }
        });



        viewHolder.imageUserProfileIconFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Focus is applied through Permissions with the entity's id and name. The toast
                // only names the entity.
                Permissions.focusThisEntity(entityAffiliation.getAffiliatedEntityId(), entityAffiliation.getAffiliatedEntityName(), context);
                Toast.makeText(context, "Focusing on "+entityAffiliation.getAffiliatedEntityName(), Toast.LENGTH_SHORT).show();

            }
        });

        // Whether the post screen opens is decided in postOfficialNEWS from the user's roles.
        viewHolder.imageUserProfileIconPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                postOfficialNEWS(entityAffiliation);

            }
        });

        viewHolder.imageUserProfileIconHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                askToLoadAffiliatedEntity(entityAffiliation);

            }
        });

        viewHolder.imageUserProfileIconMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadChatWindow(entityAffiliation);

            }
        });

        // Every row shows the same bundled logo, cropped to a circle by Glide.
        GlideApp.with(viewHolder.userImage.getContext())
                .load(R.drawable.abvplogo)
                .apply(RequestOptions.circleCropTransform())
                .into(viewHolder.userImage);

    }

    /**
     * Asks whether to unfollow userName. On Yes it removes the follower for the current user and
     * the given id. It then sets both success flags itself, so gotoActionHomeActivity starts
     * MainActivity as soon as the removal call returns.
     */
    void popUpDialogUserInfo_unfollow(UserAuthProfile userprofile, String usertocheckforId, String userName){


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Unfollow? "+userName);

        final String usertocheck = usertocheckforId;


        // Set up the buttons
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                FollowManager.removeFollower(MainActivity.userProfile.get(0), usertocheck);
                successB = true;
                successC = true;
                gotoActionHomeActivity();

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return entityAffiliations.size();
    }

    /**
     * Opens the chat screen with the affiliated entity's id as the chat window id and
     * "ENTITYUSERLIST" as the caller tag.
     */
    void loadChatWindow(EntityAffiliation entityAffiliation){

        Intent intent = new Intent(context, ChatWindowActivity.class);
        intent.putExtra("CALLINGFROM", "ENTITYUSERLIST");
        intent.putExtra("CHATWINDOWID", entityAffiliation.getAffiliatedEntityId());
        context.startActivity(intent);

    }

    /**
     * Only an ADMIN role for this entity, or a super admin, opens the post screen; anyone else
     * gets a "Permission Denied" toast. The first matching ADMIN role becomes the user's focus
     * role before the screen opens.
     */
    void postOfficialNEWS(EntityAffiliation entityAffiliation){

        boolean isAdminOfTheEntity = false;
        Intent intent;


        for (int i=0; i < ActionHomeActivity.assignedRoles.size(); i++) {


            // Logs once for every role scanned, with the same entity id each time.
            LogCreator.writeLog("frt",  " : "+entityAffiliation.getAffiliatedEntityId());

            // Roles with a null entity id are skipped. The title must equal "ADMIN" exactly, case
            // included.
            if ( ActionHomeActivity.assignedRoles.get(i).getEntityProfileId() != null  && ActionHomeActivity.assignedRoles.get(i).getEntityProfileId().equals(entityAffiliation.getAffiliatedEntityId()) && ActionHomeActivity.assignedRoles.get(i).getRoleTitle().equals("ADMIN")  ) {

                isAdminOfTheEntity = true;
                MainActivity.userProfile.get(0).setUserFocusAssignedRole(ActionHomeActivity.assignedRoles.get(i));
                break;

            }
        }

        // Checked after the loop, so a super admin passes even with no matching role, and then
        // keeps the previous focus role.
        if (MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {isAdminOfTheEntity = true;}


        if (isAdminOfTheEntity) {


            intent = new Intent(context, UIPostNEWSActivity.class);
            intent.putExtra("CALLINGFROM", "ENTITYLIST");
            intent.putExtra("POSTTYPE", Commons.POST_TYPE_NEWS );
            intent.putExtra("POSTENTITY", entityAffiliation.getAffiliatedEntityId());
            context.startActivity(intent);

        } else {
            Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Opens EntityHomeActivity for the affiliated entity, passing its id and the caller tag
     * "SEARCH".
     */
    void askToLoadAffiliatedEntity(EntityAffiliation entityAffiliation){

        LogCreator.writeLog("entpress", ""+ entityAffiliation.getAffiliatedEntityName());

        Intent intent =  new Intent( context, EntityHomeActivity.class);
        intent.putExtra("CALLFROM", "SEARCH" );
        intent.putExtra("ENTITYPROFILEID", entityAffiliation.getAffiliatedEntityId() );
        context.startActivity(intent);

    }

    /**
     * Shared by addFollower, checkFollowerCount and saveTheFollowerCount. saveTheFollowerCount
     * writes through databaseReference, which the other two set.
     */
    FirebaseDatabase database;
    DatabaseReference databaseReference;
    /**
     * successB marks the entity profile write and successC the user profile write.
     * gotoActionHomeActivity acts only when both are true.
     */
    boolean successB, successC;
    /**
     * Holds the last follower count from a bind or a count query. saveTheFollowerCount casts it to
     * int.
     */
    long totalFollowerCount = 0;

    /**
     * For super admins the count query starts first but runs asynchronously. The dialog shows at
     * once, and the count can be saved whichever button is chosen. Yes calls addFollower; No only
     * closes the dialog.
     */
    void popAlertDialogOptionsJoin(final int pos, String entityName, EntityAffiliation entityAffiliation){

        if (MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {
            checkFollowerCount(entityAffiliation.getAffiliatedEntityId());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Join "+entityName+" ?");


        // Set up the buttons
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                Toast.makeText(context, "adding...", Toast.LENGTH_LONG).show();

                addFollower(entityAffiliation);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }




    void addFollower(EntityAffiliation entityAffiliation){

        // Stays true unless the user already holds a "Follower" role for this entity. In that case
        // a toast says so and nothing is written.
        boolean isNotAdded = true;

        if(ActionHomeActivity.assignedRoles != null) {
            for (int i = 0; i < ActionHomeActivity.assignedRoles.size(); i++ ){

                LogCreator.writeLog("rftr", i+"ActionHomeActivity.assignedRoles.size()-"+ActionHomeActivity.assignedRoles.size());
                LogCreator.writeLog("rftr", "ActionHomeActivity.assignedRoles.get(i).getEntityProfileId()-"+ActionHomeActivity.assignedRoles.get(i).getEntityProfileId());
                LogCreator.writeLog("rftr", "entityAffiliation.-"+entityAffiliation);
                LogCreator.writeLog("rftr", "entityAffiliation.getAffiliatedEntityId()-"+entityAffiliation.getAffiliatedEntityId());
                LogCreator.writeLog("rftr", "");
                if(ActionHomeActivity.assignedRoles.get(i).getEntityProfileId() != null && ActionHomeActivity.assignedRoles.get(i).getEntityProfileId().equals(entityAffiliation.getAffiliatedEntityId()) && ActionHomeActivity.assignedRoles.get(i).getRoleTitle().equals("Follower")){
                    isNotAdded = false;
                    Toast.makeText(context, "Already a Follower", Toast.LENGTH_SHORT).show();
                    break;
                }

            }
        }

        if (isNotAdded) {

            LogCreator.writeLog("rftr", "isNotAdded- "+isNotAdded);

            // Reset before the writes so that flags left true by an earlier join or unfollow
            // cannot trigger a restart after only one write.
            successB = false;
            successC = false;

            database = FirebaseDatabase.getInstance();
            databaseReference = database.getReference();


            // Builds a role titled "Follower" that ties the current user's id, name and picture to
            // this entity's id and name.
            final AssignedRole assignedRole = new AssignedRole("", MainActivity.userProfile.get(0).getId(), "", "", entityAffiliation.getAffiliatedEntityId(), "", "", entityAffiliation.getAffiliatedEntityName(), "Follower", MainActivity.userProfile.get(0).getName(), MainActivity.userProfile.get(0).getProfilePic(), "", null, null, null, null, true, entityAffiliation.getAffiliatedEntityId(), 0, null, null);

            // Copies the user's id, name, email, mobile number and messaging token into the entity
            // user profile. It takes the entity id from the role and the type
            // Commons.ENTITY_USER_PRIME.
            EntityUserProfile entityUserProfile = new EntityUserProfile("", MainActivity.userProfile.get(0).getId(), "", MainActivity.userProfile.get(0).getName(), null, null, MainActivity.userProfile.get(0).getEmail(), MainActivity.userProfile.get(0).getMobileNumber(), assignedRole.getEntityProfileId(), null, "", "", "", null, null, null, false, MainActivity.userProfile.get(0).getFirebaseMessagingToken(), Commons.ENTITY_USER_PRIME, null, null, 0);

            // push() makes a new unique key on the client. The key names the new entity user
            // profile and is also stored on the role, so both point at the same record.
            String assignedroleId = databaseReference.child("entityUserProfile").push().getKey();

            entityUserProfile.setId(assignedroleId);

            assignedRole.setAssignedToEntityUserProfileId(assignedroleId);

            // Local roles, the archive and the focus role change before either write is confirmed,
            // and a failed write removes the role from the local roles again.
            ActionHomeActivity.assignedRoles.add(assignedRole);

            ActionHomeActivity.saveAssignedRoleArchive();

            MainActivity.focusUserAssignedRole = assignedRole;

            // On failure it logs the details and undoes the join through
            // ActionHomeActivity.undoJoin. On success it sets successB and tries the restart.
            DatabaseReference.CompletionListener entityProfileListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError != null) {
                        LogCreator.writeLog("dbERROR2-", databaseError.getDetails());
                        ActionHomeActivity.undoJoin(context, assignedRole);

                    } else {
                        LogCreator.writeLog("dbERROR2-", "userProfile success");
                        successB = true;
                        gotoActionHomeActivity();
                    }
                }
            };

            // Handles the user profile write the same way, but sets successC.
            DatabaseReference.CompletionListener userProfileListener = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError != null) {
                        LogCreator.writeLog("dbERROR3-", databaseError.getDetails());
                        ActionHomeActivity.undoJoin(context, assignedRole);

                    } else {
                        LogCreator.writeLog("dbERROR3-", "userProfile success");
                        successC = true;
                        gotoActionHomeActivity();
                    }
                }
            };

            LogCreator.writeLog("rftr", "adding- "+isNotAdded);
            // The two writes can complete in either order. Whichever succeeds second triggers the
            // restart, and a failure logs and removes the local role, so no restart happens.
            databaseReference.child("entityUserProfile").child(assignedroleId).setValue(entityUserProfile, entityProfileListener);
            // Writes the whole current user profile object under its id, not only the new role.
            databaseReference.child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0), userProfileListener);

        }
    }


    // Restarts MainActivity once both database writes have succeeded.
    void gotoActionHomeActivity(){
        // Called from each completion callback and from the unfollow dialog. Because the flags are
        // fields, the first successful write alone does nothing.
        if (successB && successC){

            Intent intent =  new Intent(context, MainActivity.class);
            context.startActivity(intent);

        }
    }



    /**
     * Counts entity user profiles whose entityProfileId equals the id, using a one-time query,
     * then saves the count. If nothing matches or the query is cancelled, the count and the stored
     * data stay as they are. It reads through firebaseDatabaseReference, so a holder must exist
     * first, and it sets databaseReference for saveTheFollowerCount.
     */
    void checkFollowerCount(final String entityId){

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();


        firebaseDatabaseReference.child("entityUserProfile").orderByChild("entityProfileId").equalTo(entityId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {

                    // Each child is one matching profile, so three children give a count of 3. The
                    // loop below only logs their names.
                    totalFollowerCount = dataSnapshot.getChildrenCount();
                    for (DataSnapshot post: dataSnapshot.getChildren()) {
                        EntityUserProfile item = post.getValue(EntityUserProfile.class);
                        LogCreator.writeLog("fgft", " name-"+item.getUserName());
                    }
                    LogCreator.writeLog("fgft", ""+totalFollowerCount);
                    saveTheFollowerCount(entityId);
                } else {
                    LogCreator.writeLog("fgft: ", "na");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Searches only types whose code is "ABVP State". In each one it sets the first affiliation
     * matching the id, then sets the same count on the stored type in a transaction, so
     * affiliations others added since the types were read are kept. It needs databaseReference,
     * which checkFollowerCount sets.
     */
    void saveTheFollowerCount(final String affiliatedEntityId) {

        // The type list comes from a static field of EntityAffiliationTypeListActivity. If that
        // list is null, nothing is saved.
        if (EntityAffiliationTypeListActivity.entityAffiliationTypes != null) {

            for (int i = 0; i < EntityAffiliationTypeListActivity.entityAffiliationTypes.size(); i++){

                if (EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliationTypeCode().equals("ABVP State")){


                    for (int j = 0; j < EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().size(); j++){

                        if (EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).getAffiliatedEntityId().equals(affiliatedEntityId)){
                            // The cached affiliation is updated first, so the cached list shows
                            // the new count even if the stored write fails.
                            EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setTotalFollowers((int) totalFollowerCount);

                            LogCreator.writeLog("fgft", totalFollowerCount+" : count : id : "+EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getId());

                            final EntityAffiliationType type = EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i);
                            final int followers = (int) totalFollowerCount;
                            // Firebase reruns doTransaction with fresh data when the stored value
                            // changed in the meantime, so the handler rebuilds its result from
                            // currentData each time.
                            databaseReference.child("entityProfileAffiliationType").child(type.getId()).runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData currentData) {
                                    EntityAffiliationType current = currentData.getValue(EntityAffiliationType.class);
                                    // If nothing is stored at this path yet, the cached type, with
                                    // its updated count, is written whole.
                                    if (current == null) {
                                        currentData.setValue(type);
                                        return Transaction.success(currentData);
                                    }
                                    // A stored type with no affiliation list is written back
                                    // unchanged. Otherwise only the first matching stored
                                    // affiliation gets the count.
                                    for (EntityAffiliation stored : current.getEntityAffiliations() == null ? new ArrayList<EntityAffiliation>() : current.getEntityAffiliations()) {
                                        if (affiliatedEntityId.equals(stored.getAffiliatedEntityId())) {
                                            stored.setTotalFollowers(followers);
                                            break;
                                        }
                                    }
                                    currentData.setValue(current);
                                    return Transaction.success(currentData);
                                }

                                @Override
                                public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
                                }
                            });
                            // Leaves the inner loop after the first match. The outer loop still
                            // checks the remaining types.
                            break;
                        }

                    }


                }
          }
        }

    }



    /**
     * Looks up the row's views once for each created holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView userName;
        public TextView userTotalActivityScore;
        public ImageView userImage;
        ImageView imageUserProfileIconMessage, imageUserProfileIconFollow, imageUserProfileIconFocus, imageUserProfileIconHome,imageUserProfileIconPost;
        Drawable defaultFollowIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            userName = (TextView) itemView.findViewById(R.id.userName);
            userTotalActivityScore = (TextView) itemView.findViewById(R.id.userInformation);
            userImage = (ImageView) itemView.findViewById(R.id.imageUser);

            imageUserProfileIconMessage = (ImageView) itemView.findViewById(R.id.imageUserMessage);
            imageUserProfileIconFollow = (ImageView) itemView.findViewById(R.id.imageUserFollow);
            // Read right after lookup, before any bind sets an image, so it holds the layout's own
            // follow icon.
            defaultFollowIcon = imageUserProfileIconFollow.getDrawable();
            imageUserProfileIconFocus = (ImageView) itemView.findViewById(R.id.imageUserFocus);
            imageUserProfileIconHome = (ImageView) itemView.findViewById(R.id.imageUserHome);
            imageUserProfileIconPost = (ImageView) itemView.findViewById(R.id.imageUserPost);
        }
    }
}
