/*
 * Shows academic degrees as rows, each with actions to join, focus, post news, open the course
 * window and open the degree chat. Binding fills the row's label, student and activity line, join
 * icon and picture, and wires click handlers. Those handlers read and change state shared with the
 * home screen: the user's assigned roles, the focused role and the signed-in profile at index 0 of
 * userProfile. Joining writes a new entity user profile and the updated user profile to Firebase.
 * Each write's completion sets its own flag, and navigation happens only once both flags are set,
 * to the place chosen by followerGoTo.
 */
package com.telretro.telretro.Module.ClassCore.ClassAcademic;

import static com.telretro.telretro.MainActivity.focusUserAssignedRole;
import static com.telretro.telretro.MainActivity.userProfile;
import static com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity.assignedRoles;
import static com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity.saveAssignedRoleArchive;
import static com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity.undoJoin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityDepartment;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.FollowManager;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Permissions;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UICore.UIAcademic.AcademicDegreeSearchActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseInfoActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows whose degree id is "hidden" are placeholders that show only a title; every other row is a
 * live degree with its action icons.
 */
public class AcademicDegreeRecyclerAdapter extends RecyclerView.Adapter<AcademicDegreeRecyclerAdapter.ViewHolder> {
    /**
     * The caller's list is used as given, and getItemCount treats a null list as empty.
     */
    private List<AcademicDegree> academicDegrees;
    /**
     * Builds dialogs, toasts and intents, so it must be able to start activities.
     */
    private Context context;
    /**
     * Set in onCreateViewHolder and set again before each join write and follower count query.
     */
    private FirebaseDatabase firebaseDatabase;
    /**
     * loadUserProfilePic reads this without setting it; that works because RecyclerView always
     * creates a holder before binding it.
     */
    private DatabaseReference firebaseDatabaseReference;
    private StorageReference firebaseStorageReference;
    /**
     * successB marks that the entity user profile write succeeded and successC that the user
     * profile write succeeded; addFollower clears both before writing.
     */
    boolean successB;
    boolean successC;

    /**
     * One field for the whole adapter: each bind overwrites it with that degree's student count,
     * and checkFollowerCount overwrites it with a counted total, so it holds the last value set
     * rather than a per-row value.
     */
    long totalFollowerCount = 0;

    /**
     * Read by gotoActionHomeActivity after a join: "HOME" opens MainActivity and "DEGREE" opens
     * the degree's course window. All rows share it, so the button clicked last decides.
     */
    String followerGoTo = "HOME";

    /**
     * Only stores the list and context; the Firebase references are set up when the first holder
     * is created.
     */
    public AcademicDegreeRecyclerAdapter(List<AcademicDegree> academicDegrees, Context context) {
        this.academicDegrees = academicDegrees;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View viewUser = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_top_degrees, parent, false);
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        // Points at the "pics" folder of the default storage bucket.
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");
        return new ViewHolder(viewUser);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (academicDegrees == null) {
            academicDegrees = new ArrayList<>();
        }


        final AcademicDegree degree = academicDegrees.get(position);

        /////// when called from search window the android will fix the size to connect the bottom bar
        if (AcademicDegreeSearchActivity.calledFromHere) {

            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so while the search screen flag is set
            // the row fits its content and spans the full width; otherwise the layout's own size
            // is kept.
            ViewGroup.LayoutParams layoutParams = holder.coreLayout.getLayoutParams();
            layoutParams.height = -2;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.coreLayout.setLayoutParams(layoutParams);
        }


        /////////////////// ------ slot place holder degrees - when no degrees are available
        if (degree.getId().equals("hidden")) {
            holder.userName.setText(degree.getDegreeTitle());
            // INVISIBLE rather than GONE, so the hidden views still take up their space and the
            // row keeps its normal size.
            holder.userTotalActivityScore.setVisibility(View.INVISIBLE);
            holder.imageUserProfileIconMessage.setVisibility(View.INVISIBLE);
            holder.imageUserProfileIconFollow.setVisibility(View.INVISIBLE);
            holder.imageUserProfileIconFocus.setVisibility(View.INVISIBLE);
            holder.postContent.setVisibility(View.INVISIBLE);
            holder.imageUserProfileIconPost.setVisibility(View.INVISIBLE);
            holder.imageUserProfileIconHome.setVisibility(View.INVISIBLE);

        }


        ////////////////// ---- actual degree listing
        else {
            // Visibility is reset on every live bind because a recycled holder may last have shown
            // a placeholder with these views hidden.
            holder.userTotalActivityScore.setVisibility(View.VISIBLE);
            holder.imageUserProfileIconMessage.setVisibility(View.VISIBLE);
            holder.imageUserProfileIconFollow.setVisibility(View.VISIBLE);
            holder.imageUserProfileIconFocus.setVisibility(View.VISIBLE);
            holder.postContent.setVisibility(View.VISIBLE);
            holder.imageUserProfileIconPost.setVisibility(View.VISIBLE);
            holder.imageUserProfileIconHome.setVisibility(View.VISIBLE);

            // Example: title "Physics" with owner "North College" shows "ONLINE : Physics / North
            // College", and an empty owner name shows just "ONLINE : Physics". addFollower builds
            // the same text as the role's entity name.
            if (degree.getDegreeOwnerEntityName().isEmpty()) {
                holder.userName.setText("ONLINE : " + degree.getDegreeTitle());

            } else {
                holder.userName.setText("ONLINE : " + degree.getDegreeTitle() + " / " + degree.getDegreeOwnerEntityName());
            }


            int actScore = degree.getActivityScore();
            totalFollowerCount = degree.getTotalStudents();//---- student count

            // A score of 0 counts as unrecorded: 12 students with score 0 show "Students - 12 /
            // Activity - Unrecorded", and with score 7 they show "Students - 12 / Activity - 7".
            if (actScore == 0) {
                holder.userTotalActivityScore.setText("Students - " + totalFollowerCount + " / Activity - Unrecorded");
            } else {
                holder.userTotalActivityScore.setText("Students - " + totalFollowerCount + " / Activity - " + actScore);
            }


            //------ to show as already joined

            if (FollowManager.isFollowingEntity(userProfile.get(0), degree.getId())) {
                // A degree the signed-in profile already follows gets the account icon.
                holder.imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
            } else {
                // Restores the icon captured when the holder was created, so a recycled row that
                // showed the joined icon for another degree does not keep it.
                holder.imageUserProfileIconFollow.setImageDrawable(holder.defaultFollowIcon);
            }

            // Join the degree as a follower
            holder.imageUserProfileIconFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set before the join starts because the join finishes asynchronously, and
                    // gotoActionHomeActivity reads this field only at that point.
                    followerGoTo = "HOME";
                    LogCreator.writeLog("gtoo", "followergoto set4: " + followerGoTo);


                    // position is the value captured at bind time, not re-read when the click
                    // happens.
                    popAlertDialogOptionsJoin(position, degree.getDegreeTitle(), degree);
                }
            });


            ////////// ---- button to focus only the entity actions
            holder.imageUserProfileIconFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Permissions.focusThisEntity(degree.getId(), degree.getDegreeTitle(), context);
                    Toast.makeText(context, "Focusing on " + degree.getDegreeTitle(), Toast.LENGTH_SHORT).show();
                }
            });


            holder.postContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The text and the post icon both go through postOfficialNEWS. If the user
                    // holds no role for this degree, that call falls through to joining, and
                    // "HOME" sends the app back to MainActivity after the join instead of to the
                    // post screen.
                    followerGoTo = "HOME";
                    LogCreator.writeLog("gtoo", "followergoto set3: " + followerGoTo);

                    postOfficialNEWS(degree, position);
                }
            });

            holder.imageUserProfileIconPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followerGoTo = "HOME";
                    LogCreator.writeLog("gtoo", "followergoto set1: " + followerGoTo);
                    postOfficialNEWS(degree, position);
                }
            });


            holder.imageUserProfileIconHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "DEGREE" makes a join started from here continue to the course window once
                    // both writes succeed.
                    followerGoTo = "DEGREE";
                    LogCreator.writeLog("gtoo", "followergoto set2: " + followerGoTo);

                    askToLoadDegree(degree, position);
                }
            });


            // Tapping the picture opens the same chat window as the message icon.
            holder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadChatWindow(degree);
                }
            });

            //---- Intent to Chat Window - Follower Chat //---- Button 'Message'
            holder.imageUserProfileIconMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loadChatWindow(degree);
                }
            });

            // Picture choice: a stored degree picture URL comes first. A PERSON degree without one
            // looks up its creator's profile picture, and any other type without one uses a
            // bundled drawable. getDegreeType must not be null on that branch.
            if (degree.getDegreeProfilePic() == null) {

                if (degree.getDegreeType().equals("PERSON")) {
                    // The lookup also caches the found URL on the degree and in the database, so
                    // later binds take the direct branch below.
                    loadUserProfilePic(holder, position, degree);
                } else {
                    GlideApp.with(holder.userImage.getContext())
                            .load(R.drawable.pskonline)
                            .apply(RequestOptions.circleCropTransform())
                            .into(holder.userImage);
                }
            } else {

                GlideApp.with(holder.userImage.getContext())
                        .load(degree.getDegreeProfilePic())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.userImage);
            }

        }///else


    }


    void popUpDialogUserInfo_unfollow(final UserAuthProfile user, final String usertocheckforId, String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Unfollow? " + userName);
        // Yes removes the follow link between the signed-in profile and usertocheckforId; Cancel
        // only closes the dialog.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                FollowManager.removeFollower(userProfile.get(0), usertocheckforId);

                // With both flags true, any gotoActionHomeActivity call passes its check until
                // addFollower clears them again.
                successB = true;
                successC = true;

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /////////////////////// ---- To Chat Window - from follower
    void loadChatWindow(AcademicDegree degree) {


        // Tags the caller as "DEGREE" and hands over the whole degree object, its title and its
        // base chat window id.
        Intent goToChatWindow = new Intent(context, ChatWindowActivity.class);
        goToChatWindow.putExtra("CALLINGFROM", "DEGREE");
        goToChatWindow.putExtra("DEGREE", degree);
        goToChatWindow.putExtra("ROLESELECTED", degree.getDegreeTitle());
        goToChatWindow.putExtra("CHATWINDOWID", degree.getBaseChatWindowId());
        context.startActivity(goToChatWindow);

    }


    //////////////////// -- To post a NEWS
    void postOfficialNEWS(AcademicDegree degree, int position) {

        // Takes the first assigned role whose entity profile id equals the degree id. Roles with a
        // null entity id are skipped before the comparison.
        boolean foundRole = false;
        LogCreator.writeLog("frt", " : " + degree.getId());

        for (int i = 0; i < assignedRoles.size(); i++) {
            if (assignedRoles.get(i).getEntityProfileId() != null) {
                if (assignedRoles.get(i).getEntityProfileId().equals(degree.getId())) {

                    // The matched role becomes the focus both on the profile and in the shared
                    // focusUserAssignedRole, so the next screen works under this degree's role.
                    userProfile.get(0).setUserFocusAssignedRole(assignedRoles.get(i));
                    focusUserAssignedRole = assignedRoles.get(i);


                    LogCreator.writeLog("frt", " role : " + assignedRoles.get(i).getRoleTitle());
                    foundRole = true;
                    break;
                }

            }
        }

        LogCreator.writeLog("frt", " foundRole: " + foundRole);

        userProfile.get(0).isSuperPlanetAdmin();

        // Without a matching role the join flow runs instead of the post screen.
        if (!foundRole) {
            Toast.makeText(context, "Only Followers/Students can Post", Toast.LENGTH_SHORT).show();
            popAlertDialogOptionsJoin(position, degree.getDegreeTitle(), degree);
        } else {

            Intent gotoPostNEWS = new Intent(context, UIPostNEWSActivity.class);
            gotoPostNEWS.putExtra("CALLINGFROM", "DEGREELIST");
            // A social post scoped to the degree id.
            gotoPostNEWS.putExtra("POSTTYPE", Commons.POST_TYPE_SOCIAL);
            gotoPostNEWS.putExtra("POSTENTITY", degree.getId());
            context.startActivity(gotoPostNEWS);
        }
    }


    ///////////////// ----- Go to Degree Window - its Degree Window --- for learning courses
    void askToLoadDegree(AcademicDegree degree, int position) {

        // Same role lookup as postOfficialNEWS. After a successful join, addFollower has already
        // appended the Follower role, so a call from gotoActionHomeActivity finds it and opens the
        // course window rather than joining again.
        boolean foundRole = false;
        LogCreator.writeLog("frt", " : " + degree.getId());

        for (int i = 0; i < assignedRoles.size(); i++) {
            if (assignedRoles.get(i).getEntityProfileId() != null) {
                if (assignedRoles.get(i).getEntityProfileId().equals(degree.getId())) {

                    userProfile.get(0).setUserFocusAssignedRole(assignedRoles.get(i));

                    focusUserAssignedRole = assignedRoles.get(i);

                    LogCreator.writeLog("frt", " role : " + assignedRoles.get(i).getRoleTitle());
                    foundRole = true;
                    break;
                }

            }
        }

        LogCreator.writeLog("frt", " foundRole: " + foundRole);

        userProfile.get(0).isSuperPlanetAdmin();

        if (!foundRole) {
            Toast.makeText(context, "Only Followers/Students can Post", Toast.LENGTH_SHORT).show();
            popAlertDialogOptionsJoin(position, degree.getDegreeTitle(), degree);


        } else {

            Intent gotoDegreeWindow = new Intent(context, CourseInfoActivity.class);
            // This screen's extras use the key "CALLFROM" and receive the whole degree.
            gotoDegreeWindow.putExtra("CALLFROM", "DEGREELIST");
            gotoDegreeWindow.putExtra("DEGREE", degree);

            context.startActivity(gotoDegreeWindow);

        }
    }


    ///////////////// ----- Go to the home window of the degree's owner entity
    void askToLoadAffiliatedEntity(AcademicDegree degree) {
        LogCreator.writeLog("entpress", "" + degree.getDegreeOwnerEntityName());
        // Opens the owning entity's home screen by the owner's id, marked as called from search.
        Intent gotoDegreeWindow = new Intent(context, EntityHomeActivity.class);
        gotoDegreeWindow.putExtra("CALLFROM", "SEARCH");
        gotoDegreeWindow.putExtra("ENTITYPROFILEID", degree.getDegreeOwnerEntityId());
        context.startActivity(gotoDegreeWindow);

    }


    ///////// ----- Join the Degree as a follower
    void popAlertDialogOptionsJoin(final int position, String degreeTitle, final AcademicDegree degree) {

        // For a super planet admin, a recount of the degree's followers starts first. It runs
        // asynchronously alongside the join and does not wait for it.
        boolean userIsSuperPlanetAdmin = userProfile.get(0).isSuperPlanetAdmin();

        if (userIsSuperPlanetAdmin) {
            checkFollowerCount(degree.getId());
        }

        // No dialog is shown here: the toast appears and the join starts at once.
        Toast.makeText(context, "adding...", Toast.LENGTH_LONG).show();
        addFollower(degree, position);

    }


    // //////////////////// --------------- add to the database -------- add assigned roles
    void addFollower(final AcademicDegree carriedDegree, final int position) {



        // If the user already holds a role titled "Follower" for this degree id, nothing is
        // written. A role with another title for the same degree does not stop the join. When
        // assignedRoles is null the check is skipped, and getRoleTitle must not be null for a
        // matching role.
        if(assignedRoles!=null) {
            for (int i = 0; i < assignedRoles.size(); i++) {

                LogCreator.writeLog("rftr", i + "ActionHomeActivity.assignedRoles.size()-" + assignedRoles.size());
                LogCreator.writeLog("rftr", "ActionHomeActivity.assignedRoles.get(i).getEntityProfileId()-" + assignedRoles.get(i).getEntityProfileId());
                LogCreator.writeLog("rftr", "degree.-" + carriedDegree);
                LogCreator.writeLog("rftr", "degree.getDegreeOwnerEntityId()-" + carriedDegree.getDegreeOwnerEntityId());
                LogCreator.writeLog("rftr", "");

                if (assignedRoles.get(i).getEntityProfileId() != null) {
                    if (assignedRoles.get(i).getEntityProfileId().equals(carriedDegree.getId()) && (assignedRoles.get(i).getRoleTitle().equals("Follower"))) {
                        Toast.makeText(context, "Already a Follower", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
            }

        }


        boolean isNotAdded = true;

        LogCreator.writeLog("rftr", "isNotAdded- " + isNotAdded);


        // Clearing both flags before the writes keeps values left over from an earlier join or
        // unfollow from triggering navigation early.
        successB = successC = false;

        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        String entityUserName =  "";

        // Same label the row shows, stored as the role's entity name.
        if(carriedDegree.getDegreeOwnerEntityName().isEmpty()) {
            entityUserName = "ONLINE : "+ carriedDegree.getDegreeTitle();
        }
        else{
            entityUserName = "ONLINE : "+ carriedDegree.getDegreeTitle() + " / " + carriedDegree.getDegreeOwnerEntityName();
        }



            // The department object carries only the degree id.
            EntityDepartment entityDepartmentSection = new EntityDepartment();
            entityDepartmentSection.setId(carriedDegree.getId());


            // A "DEGREE" role titled "Follower" for the signed-in user, linked to the degree id,
            // the user's name and picture, and the degree's base chat window id.
            AssignedRole assignedRole = new AssignedRole("", MainActivity.userProfile.get(0).getId(), "", "",
                    carriedDegree.getId(), "",
                    "DEGREE", entityUserName, "Follower",
                    MainActivity.userProfile.get(0).getName(), MainActivity.userProfile.get(0).getProfilePic(), "",
                    null, entityDepartmentSection, null, null, true, carriedDegree.getBaseChatWindowId(), 0, null, null);


        // Copies the signed-in user's personal details and messaging token into a profile attached
        // to the degree id, marked with the prime entity-user kind.
        EntityUserProfile entityUserProfile = new EntityUserProfile("", MainActivity.userProfile.get(0).getId(), MainActivity.userProfile.get(0).getAuthId(), MainActivity.userProfile.get(0).getName(), MainActivity.userProfile.get(0).getDateOfBirth(),
                MainActivity.userProfile.get(0).getGender(), MainActivity.userProfile.get(0).getEmail(), MainActivity.userProfile.get(0).getMobileNumber(), carriedDegree.getId(), null, "DEGREE", "", "",
                null, null, null, false, MainActivity.userProfile.get(0).getFirebaseMessagingToken(), Commons.ENTITY_USER_PRIME, null, null, 0);


            entityUserProfile.setUserProfilePic(userProfile.get(0).getProfilePic());
            entityUserProfile.setUserCoverPic(userProfile.get(0).getCoverPic());

            // push().getKey() creates a new unique key on the client without writing anything. The
            // same key becomes the profile's id and the role's link, so the two refer to one
            // record before either write starts.
            String assignedProfileId = firebaseDatabaseReference.child("entityUserProfile").push().getKey();
            entityUserProfile.setId(assignedProfileId);
            assignedRole.setAssignedToEntityUserProfileId(assignedProfileId);

            // The role is added to the shared list and archived before the database answers. If
            // either write fails, undoJoin receives this same role object.
            assignedRoles.add(assignedRole);
            saveAssignedRoleArchive();

            ///////////--- focus on the new follower role
            focusUserAssignedRole = assignedRole;


            // Each listener sets its own flag and calls gotoActionHomeActivity, so whichever write
            // finishes second triggers navigation. Example: the entity profile write finishes
            // first, leaving successB true and successC false, so nothing happens. When the user
            // profile write then succeeds, both flags are true and the app navigates. A failed
            // write leaves its flag false, so no navigation follows.
            DatabaseReference.CompletionListener completionListenerForEntityUserProfile = new DatabaseReference.CompletionListener() {

                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError != null) {
                        LogCreator.writeLog("dbERROR2-", databaseError.getDetails());
                        undoJoin(context, assignedRole);
                    } else {
                        LogCreator.writeLog("dbERROR2-", "userProfile success");
                        successB = true;

                        gotoActionHomeActivity(carriedDegree, position);

                    }
                }
            };

            DatabaseReference.CompletionListener completionListenerForUserProfile = new DatabaseReference.CompletionListener() {

                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError != null) {
                        LogCreator.writeLog("dbERROR3-", databaseError.getDetails());
                        undoJoin(context, assignedRole);
                    } else {
                        LogCreator.writeLog("dbERROR3-", "userProfile success");

                        successC = true;

                        gotoActionHomeActivity(carriedDegree, position);

                    }
                }
            };
            LogCreator.writeLog("rftr", "adding- " + isNotAdded);


        // Stored at entityUserProfile/<new key>.
        firebaseDatabaseReference.child("entityUserProfile").child(assignedProfileId).setValue(entityUserProfile, completionListenerForEntityUserProfile);

            //////////// ---- update userProfile to add follower Role
        firebaseDatabaseReference.child("userProfile").child(userProfile.get(0).getId()).setValue(userProfile.get(0), completionListenerForUserProfile);



    }


    //////// --action home activity
    void gotoActionHomeActivity(AcademicDegree degree, int position){

        // Called from both completions but acts only once both writes have succeeded. A
        // followerGoTo value other than "HOME" or "DEGREE" does nothing.
        if(successB && successC){

            LogCreator.writeLog("gtoo", "followergoto: " + followerGoTo);

            if(followerGoTo.equals("HOME")) {
                Intent gotoActivity = new Intent(context, MainActivity.class);
                context.startActivity(gotoActivity);
            }
            else if(followerGoTo.equals("DEGREE")){
                askToLoadDegree(degree, position);
            }
        }
    }


    ////// --- to check the number of followers
    void checkFollowerCount(final String entityProfileId) {
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        // One-shot query for every entityUserProfile record whose entityProfileId equals the given
        // id. Nothing is saved when none match, and a cancelled query is ignored.
        firebaseDatabaseReference.child("entityUserProfile").orderByChild("entityProfileId").equalTo(entityProfileId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {

                    // The number of matching records is the follower total; for example, three
                    // records save 3.
                    totalFollowerCount = dataSnapshot.getChildrenCount();

                    for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                        LogCreator.writeLog("fgft", " name-" + messageSnapshot.getValue(EntityUserProfile.class).getUserName());
                    }
                    LogCreator.writeLog("fgft", totalFollowerCount + "");


                    saveTheFollowerCount(entityProfileId, totalFollowerCount);

                } else {
                    LogCreator.writeLog("fgft: ", "na");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    ///// ----- mechanims to save the degree followers count
    void saveTheFollowerCount(String entityProfileId, long totalFollowerCount){


        // Overwrites planetDegrees/<id>/totalStudents with the counted total. The parameter
        // shadows the field of the same name.
        firebaseDatabaseReference.child("planetDegrees").child(entityProfileId).child("totalStudents").setValue(totalFollowerCount);
        LogCreator.writeLog("fgft", "saved: " + totalFollowerCount);

    }



    @Override
    public int getItemCount() {
        return academicDegrees == null ? 0 : academicDegrees.size();
    }


    void loadUserProfilePic(final ViewHolder holder, final int position, final AcademicDegree degree) {
        // Finds userProfile records whose authId equals the degree creator's auth id.
        Query userQuery = firebaseDatabaseReference.child("userProfile").orderByChild("authId").equalTo(degree.getPersonalCreatorUserAuthId());
        LogCreator.writeLog("getpic ", "degree.getPersonalCreatorUserAuthId(): " + degree.getPersonalCreatorUserAuthId());
        userQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("getpic: ", "enter position" + position);
                // The holder may be recycled for another row before the answer arrives. The result
                // is dropped unless the holder still shows this exact degree object, compared by
                // reference.
                int shown = holder.getAdapterPosition();
                if (shown == RecyclerView.NO_POSITION || shown >= academicDegrees.size() || academicDegrees.get(shown) != degree) {
                    return;
                }
                if (dataSnapshot.exists()) {
                    // Every matching record is applied in turn, so with several matches the last
                    // one decides the picture.
                    for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                        UserAuthProfile user = messageSnapshot.getValue(UserAuthProfile.class);
                        LogCreator.writeLog("getpic: picUrl- ", position + ":" + user.getProfilePic());
                        // A null or empty picture falls back to the bundled user drawable and is
                        // not cached.
                        if (user.getProfilePic() == null) {

                            GlideApp.with(holder.userImage.getContext())
                                    .load(R.drawable.user)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(holder.userImage);

                        } else if (user.getProfilePic().isEmpty()) {


                            GlideApp.with(holder.userImage.getContext())
                                    .load(R.drawable.user)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(holder.userImage);

                        } else {


                            LogCreator.writeLog("getpic ", "user.getProfilePic() " + user.getProfilePic());
                            LogCreator.writeLog("getpic ", "degree.getId() " + degree.getId());

                            // Cached on the in-memory degree and saved to
                            // planetDegrees/<id>/degreeProfilePic, so later binds load the URL
                            // directly.
                            degree.setDegreeProfilePic(user.getProfilePic());

                            firebaseDatabaseReference.child("planetDegrees").child(degree.getId()).child("degreeProfilePic").setValue(user.getProfilePic());

                            GlideApp.with(holder.userImage.getContext())
                                    .load(user.getProfilePic())
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(holder.userImage);


                        }
                    }
                } else {
                    LogCreator.writeLog("getpic ", "no data found " + position);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The failure is only logged, and the picture stays as it was.
                LogCreator.writeLog("getpic err: ", databaseError.toString());

            }
        });

    }


    void updateDegreeType(){

    }





    /////////// --------  view holder class
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView userName;
        public TextView userTotalActivityScore;
        public ImageView userImage;
        ImageView imageUserProfileIconMessage;
        ImageView imageUserProfileIconFollow;
        ImageView imageUserProfileIconFocus;
        ImageView imageUserProfileIconHome;
        android.graphics.drawable.Drawable defaultFollowIcon;

        ImageView imageUserProfileIconPost;
        TextView postContent;

        LinearLayout coreLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.userName);
            userTotalActivityScore = itemView.findViewById(R.id.userInformation);

            userImage = itemView.findViewById(R.id.imageUser);

            imageUserProfileIconMessage = itemView.findViewById(R.id.imageUserMessage);
            imageUserProfileIconFollow = itemView.findViewById(R.id.imageUserFollow);
            // Captured before any binding changes it. This is the layout's own follow icon, which
            // onBindViewHolder restores for degrees the user does not follow.
            defaultFollowIcon = imageUserProfileIconFollow.getDrawable();
            imageUserProfileIconFocus = itemView.findViewById(R.id.imageUserFocus);
            imageUserProfileIconHome = itemView.findViewById(R.id.imageUserHome);

            imageUserProfileIconPost = itemView.findViewById(R.id.imageUserPost);

            postContent = itemView.findViewById(R.id.userPostContent);
            coreLayout = itemView.findViewById(R.id.coreLayout);
        }
    }
}
