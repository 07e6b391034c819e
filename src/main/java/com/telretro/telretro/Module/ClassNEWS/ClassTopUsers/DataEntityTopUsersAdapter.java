/*
 * Binds a list of EntityUserProfile records to rows that show a name, a karma score, a round
 * avatar and three action icons (focus, follow and message). When a row's profile has no auth id,
 * fixProfileData looks up the matching userProfile node by the profile id. It copies the auth id,
 * pictures and date of birth into the entity object and writes it back under
 * entityUserProfile/<id>, while the row is bound with whatever values the object holds at that
 * moment. Follow state is read and changed through FollowManager for the first entry of
 * MainActivity.userProfile, and an unfollow asks for confirmation before rebinding every row. Taps
 * on the avatar or the message icon start EntityUserHomeActivity or ChatWindowActivity with the
 * row's user in the intent extras.
 */
package com.telretro.telretro.Module.ClassNEWS.ClassTopUsers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.FollowManager;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Permissions;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class DataEntityTopUsersAdapter extends RecyclerView.Adapter<DataEntityTopUsersAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so rows and getItemCount follow it, and
     * fixProfileData changes its elements in place.
     */
    private List<EntityUserProfile> userList;
    /**
     * Used to build the unfollow dialog, to show toasts and to start activities, so it should be
     * an Activity context.
     */
    private Context context;
    private boolean readyForLoadingYoutubeThumbnail = true;

    private FirebaseDatabase firebaseDatabase;
    /**
     * Root database reference, assigned in onCreateViewHolder. RecyclerView creates a holder
     * before binding it, so it is set before fixProfileData runs.
     */
    private DatabaseReference firebaseDatabaseReference;
    private StorageReference firebaseStorageReference;

    /**
     * Caches the child views of list_top_users_entity; the karma text goes into the view with id
     * userInformation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView userName, userTotalActivityScore;
        public ImageView userImage;
        ImageView imageUserProfileIconMessage;
        ImageView imageUserProfileIconFollow;
        ImageView imageUserProfileIconFocus;

        public ViewHolder(View view) {
            super(view);
            userName = (TextView) view.findViewById(R.id.userName);
            userTotalActivityScore = (TextView) view.findViewById(R.id.userInformation);
            userImage = (ImageView) view.findViewById(R.id.imageUser);
            imageUserProfileIconMessage = (ImageView) view.findViewById(R.id.imageUserMessage);
            imageUserProfileIconFollow = (ImageView) view.findViewById(R.id.imageUserFollow);
            imageUserProfileIconFocus = (ImageView) view.findViewById(R.id.imageUserFocus);
        }
    }

    public DataEntityTopUsersAdapter(List<EntityUserProfile> userList, Context context) {
        this.userList = userList;
        this.context = context;
    }

    @Override
    public DataEntityTopUsersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_top_users_entity, parent, false);
        // FirebaseDatabase.getInstance returns the shared default instance, so reassigning these
        // on every created view keeps the same references.
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");
        return new DataEntityTopUsersAdapter.ViewHolder(itemView);
    }

    /**
     * Starts an asynchronous query and returns the same user object at once. The fields are filled
     * only when the callback runs later, so the current bind still shows the values from before
     * the lookup.
     */
    EntityUserProfile fixProfileData(final EntityUserProfile user) {
        Query query;
        // Keys under userProfile are unique, so orderByKey().equalTo(profileId) matches at most
        // one child.
        query = firebaseDatabaseReference.child("userProfile").orderByKey().equalTo(user.getUserProfileId());

        LogCreator.writeLog("FXX: ", query.toString());


        // addListenerForSingleValueEvent runs this callback once and then detaches, so the entity
        // record is written at most once per lookup.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("FXX: ", "enter : " + user.getUserName());
                UserAuthProfile userAuthProfile;

                // A query snapshot does not exist when no key matched; that case is only logged
                // and the user stays unchanged.
                if (dataSnapshot.exists()) {

                    for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                        userAuthProfile = new UserAuthProfile();
                        // getValue maps the child onto UserAuthProfile, which replaces the empty
                        // instance made on the line above.
                        userAuthProfile = childDataSnapshot.getValue(UserAuthProfile.class);
                        LogCreator.writeLog("FXX err: ", " data found user.getAuthId() " + user.getUserProfileAuthId());
                        // Once a stored, non-empty auth id is copied here, later binds of this row
                        // skip the lookup.
                        user.setUserProfileAuthId(userAuthProfile.getAuthId());
                        user.setUserProfilePic(userAuthProfile.getProfilePic());
                        user.setUserCoverPic(userAuthProfile.getCoverPic());
                        user.setDateOfBirth(userAuthProfile.getDateOfBirth());

                        LogCreator.writeLog("FXX err: ", " data found userAuthProfile.getAuthId() " + userAuthProfile.getAuthId());
                        DatabaseReference.CompletionListener linkListener = new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                if (databaseError != null) {
                                    LogCreator.writeLog("FXX-", databaseError.getDetails());
                                } else {
                                    LogCreator.writeLog("FXX-", "userProfile success");
                                }
                            }
                        };

                        // setValue writes the whole entity object and replaces the existing
                        // entityUserProfile/<id> node; the listener only logs the result.
                        firebaseDatabaseReference.child("entityUserProfile").child(user.getId()).setValue(user, linkListener);

                        // The loop handles just the first match, so at most one write happens per
                        // lookup.
                        break;
                    }
                } else {
                    LogCreator.writeLog("PSKTS err: ", "no data found");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("PSKTS err: ", databaseError.toString());
            }
        });


        return user;
    }


    @Override
    public void onBindViewHolder(final DataEntityTopUsersAdapter.ViewHolder holder, int position) {
        if (userList == null) {
            userList = new ArrayList<>();
        }

        final EntityUserProfile feedPostUser = userList.get(position);

        // A null or empty auth id triggers a lookup. Each bind before the callback arrives starts
        // another one, so a row bound twice quickly issues two queries.
        if (feedPostUser.getUserProfileAuthId() == null) {
            fixProfileData(feedPostUser);
        }else{
            if(feedPostUser.getUserProfileAuthId().equals("")){
                fixProfileData(feedPostUser);
            }
        }

        holder.userName.setText(feedPostUser.getUserName());

        int totalscore = feedPostUser.getActivityScore();

        // A score of 0 shows "Karma - Unrecorded", while for example 12 shows "Karma - 12".
        if (totalscore == 0) {
            holder.userTotalActivityScore.setText("Karma - Unrecorded");
        } else {
            holder.userTotalActivityScore.setText("Karma - " + totalscore);
        }

        // The auth id is read when the icon is tapped, so a tap made after the lookup has finished
        // uses the filled-in value.
        holder.imageUserProfileIconFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Permissions.focusThisUser(feedPostUser.getUserProfileAuthId(), context);
                Toast.makeText(context, "Focusing on " + feedPostUser.getUserName(), Toast.LENGTH_SHORT).show();
            }
        });

        // A non-blank URL is trimmed and loaded with a circle crop. A null or blank URL falls back
        // to the bundled default image.
        if (feedPostUser.getUserProfilePic() != null && !feedPostUser.getUserProfilePic().trim().equals("")) {
                GlideApp.with(holder.userImage.getContext())
                        .load(feedPostUser.getUserProfilePic().trim())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.userImage);
        } else {
            GlideApp.with(holder.userImage.getContext())
                    .load(R.drawable.user)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.userImage);
        }


        // Avatar taps open the entity home screen, which does nothing unless a chat window is
        // selected.
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToEntityUserHome(feedPostUser);
            }
        });


        // The icon shows the follow state at bind time for the profile at index 0 of
        // MainActivity.userProfile.
        boolean isFollowing = FollowManager.isFollowing(MainActivity.userProfile.get(0), feedPostUser.getUserProfileAuthId());
        if (isFollowing) {
            holder.imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
        } else {
            holder.imageUserProfileIconFollow.setImageResource(R.drawable.ic_person_add_black_24dp);
        }

        holder.imageUserProfileIconFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogCreator.writeLog("FollowManager", "your role: " + MainActivity.userProfile.get(0).getName());
                LogCreator.writeLog("FollowManager", "to follow: " + feedPostUser.getUserProfileAuthId() + " :name: " + feedPostUser.getUserName());

                // The state is checked again on each tap rather than taken from the icon. Not
                // following adds the user and swaps the icon at once, while following opens a
                // confirmation dialog.
                boolean isFollowing = FollowManager.isFollowing(MainActivity.userProfile.get(0), feedPostUser.getUserProfileAuthId());
                if (!isFollowing) {
                    FollowManager.addFollower(MainActivity.userProfile.get(0), feedPostUser.getUserProfileAuthId());
                    holder.imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
                } else {
                    popUpDialogUserInfo_unfollow(MainActivity.userProfile.get(0), feedPostUser.getUserProfileAuthId(), feedPostUser.getUserName());
                }
            }
        });

        holder.imageUserProfileIconMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChatWindow(feedPostUser);
            }
        });


    }

    /**
     * "Yes" removes the follow and calls notifyDataSetChanged, so every row rebinds and its icon
     * reflects the new state. "Cancel" only dismisses the dialog.
     */
    void popUpDialogUserInfo_unfollow(UserAuthProfile user, final String usertocheckforId, String name) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Unfollow? " + name);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FollowManager.removeFollower(MainActivity.userProfile.get(0), usertocheckforId);
                notifyDataSetChanged();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Passes the row user's auth id, name and picture to the chat screen. The values are read at
     * tap time, so the auth id may be null while a lookup is still pending.
     */
    void loadChatWindow(EntityUserProfile feedPostUser) {
        String secondAuthId = feedPostUser.getUserProfileAuthId();
        String secondName = feedPostUser.getUserName();

        Intent intent = new Intent(context, ChatWindowActivity.class);
        intent.putExtra("CALLINGFROM", "NEWONETOONE");
        intent.putExtra("SECONDAUTHID", secondAuthId);
        intent.putExtra("SECONDNAME", secondName);
        intent.putExtra("SECONDPIC", feedPostUser.getUserProfilePic());
        context.startActivity(intent);
    }


    void moveToEntityUserHome(EntityUserProfile user) {
        // ChatWindowActivity.chatWindow is a static selection; while it is null the tap does
        // nothing.
        if (ChatWindowActivity.chatWindow == null) {
            return;
        }
        Intent intent = new Intent(context, EntityUserHomeActivity.class);
        // The profile object itself goes into the extras, so EntityUserProfile must be Parcelable
        // or Serializable for this overload to apply.
        intent.putExtra("ENTITYUSERPROFILE", user);
        intent.putExtra("CHATSELECTED", ChatWindowActivity.chatWindow);
        intent.putExtra("ROLESELECTED", ChatWindowActivity.chatWindow.getEntityRoleTitle());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the shared list.
        return userList.size();
    }


}
