/*
 * Binds a list of UserAuthProfile entries into rows of R.layout.list_top_users. Each row shows a
 * circular avatar, the name, a fixed label and three action icons. Tapping focus calls
 * Permissions.focusThisUser, and tapping message opens ChatWindowActivity for that user. Tapping
 * follow adds a follow at once, or asks in a dialog before removing one. Follow state is read from
 * FollowManager against the first entry of MainActivity.userProfile, which must hold at least one
 * profile whenever a row is bound or clicked. Firebase references are filled in onCreateViewHolder
 * and used by unBanUser to write a profile back.
 */
package com.telretro.telretro.Module.ClassNEWS.ClassFlavorUsers;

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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.FollowManager;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Permissions;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;

import java.util.ArrayList;
import java.util.List;

public class DataFlavorUsersAdapter extends RecyclerView.Adapter<DataFlavorUsersAdapter.ViewHolder> {

    private List<UserAuthProfile> userList;
    private Context context;
    private boolean readyForLoadingYoutubeThumbnail = true;

    /**
     * These handles stay null until the first onCreateViewHolder call, so unBanUser must not run
     * before at least one row has been created.
     */
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    private StorageReference firebaseStorageReference;

    public DataFlavorUsersAdapter(List<UserAuthProfile> userList, Context context) {
        this.userList = userList;
        this.context = context;
    }

    @Override
    public DataFlavorUsersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_top_users, parent, false);

        // FirebaseDatabase.getInstance() returns the same default instance each time, so
        // reassigning these for every new holder keeps them pointing at the same root.
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");

        return new DataFlavorUsersAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final DataFlavorUsersAdapter.ViewHolder holder, final int position) {

        // A null list is replaced with an empty one, so the field is non-null after the first
        // bind; get(position) still needs position to be below the list size.
        if (userList == null) {
            userList = new ArrayList<>();
        }
        final UserAuthProfile feedPostUser = userList.get(position);

        holder.userName.setText(feedPostUser.getName());
        // The info line shows the upper-cased app name, TELRETRO, for every user rather than a
        // per-user value.
        String loadOtherContent = "telretro".toUpperCase();
        holder.userTotalActivityScore.setText(loadOtherContent);

        // A null or blank pic URL gets the default drawable.
        if (feedPostUser.getProfilePic() != null && !feedPostUser.getProfilePic().trim().equals("")) {
                // The URL is trimmed before loading, so surrounding spaces never reach Glide;
                // circleCropTransform makes the avatar round.
                GlideApp.with(holder.userImage.getContext())
                        .load(feedPostUser.getProfilePic().trim())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.userImage);
        } else {
            // Loading the default drawable also replaces any picture left from the row's earlier
            // use.
            GlideApp.with(holder.userImage.getContext())
                    .load(R.drawable.user)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.userImage);
        }

        // Each bind attaches new listeners that capture this position's feedPostUser, replacing
        // those from the view's previous use.
        holder.imageUserProfileIconFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Permissions.focusThisUser(feedPostUser.getAuthId(), context);
                Toast.makeText(context, "Focusing on " + feedPostUser.getName(), Toast.LENGTH_SHORT).show();
            }
        });

        //initially if already following, show follow icon
        if (FollowManager.isFollowing(MainActivity.userProfile.get(0), feedPostUser.getAuthId())) {
            // Both branches set an icon, so a recycled row never keeps the previous user's follow
            // state.
            holder.imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
        } else {
            holder.imageUserProfileIconFollow.setImageResource(R.drawable.ic_person_add_black_24dp);
        }

        holder.imageUserProfileIconFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogCreator.writeLog("FollowManager", "your role: " + MainActivity.userProfile.get(0).getName());
                LogCreator.writeLog("FollowManager", "to follow: " + feedPostUser.getAuthId() + " :name: " + feedPostUser.getName());
                // Following is immediate and only updates this row's icon. Unfollowing goes
                // through a confirmation dialog, and the list is refreshed there only after Yes.
                if (!FollowManager.isFollowing(MainActivity.userProfile.get(0), feedPostUser.getAuthId())) {
                    FollowManager.addFollower(MainActivity.userProfile.get(0), feedPostUser.getAuthId());
                    holder.imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
                } else {
                    popUpDialogUserInfo_unfollow(MainActivity.userProfile.get(0), feedPostUser.getAuthId(), feedPostUser.getName());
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
     * Shows a Yes/Cancel dialog titled with the name. Only Yes removes the follow of
     * usertocheckforId, and it acts on MainActivity.userProfile.get(0) rather than the user
     * argument.
     */
    void popUpDialogUserInfo_unfollow(UserAuthProfile user, final String usertocheckforId, String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Unfollow? " + name);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FollowManager.removeFollower(MainActivity.userProfile.get(0), usertocheckforId);
                // Rebinding every row re-runs the isFollowing check, so the unfollowed user's icon
                // switches back to the add-person drawable.
                notifyDataSetChanged();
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

    /**
     * Starts ChatWindowActivity with CALLINGFROM set to NEWONETOONE, plus the other user's auth
     * id, name and picture URL as extras. The picture URL may be null or blank and is passed
     * unchanged.
     */
    void loadChatWindow(UserAuthProfile feedPostUser) {
        String id = feedPostUser.getAuthId();
        String name = feedPostUser.getName();
        Intent intent = new Intent(context, ChatWindowActivity.class);
        intent.putExtra("CALLINGFROM", "NEWONETOONE");
        intent.putExtra("SECONDAUTHID", id);
        intent.putExtra("SECONDNAME", name);
        intent.putExtra("SECONDPIC", feedPostUser.getProfilePic());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Sets the profile's admin permissions to Commons.ADMIN_USER_PERMISSION_ALL and overwrites the
     * whole object under userProfile/<getId()>. The key is getId, not getAuthId.
     */
    void unBanUser(UserAuthProfile feedPostUser){
        feedPostUser.setAdminPermissions(Commons.ADMIN_USER_PERMISSION_ALL);
        firebaseDatabaseReference.child("userProfile").child(feedPostUser.getId()).setValue(feedPostUser);
    }

    /**
     * Looks up the row's views once per holder, so each bind reuses them instead of searching the
     * layout again; userTotalActivityScore maps to R.id.userInformation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView userName;
        public TextView userTotalActivityScore;
        public ImageView userImage;

        ImageView imageUserProfileIconMessage;
        ImageView imageUserProfileIconFollow;
        ImageView imageUserProfileIconFocus;

        public ViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.userName);
            userTotalActivityScore = (TextView) itemView.findViewById(R.id.userInformation);
            userImage = (ImageView) itemView.findViewById(R.id.imageUser);

            imageUserProfileIconMessage = (ImageView) itemView.findViewById(R.id.imageUserMessage);
            imageUserProfileIconFollow = (ImageView) itemView.findViewById(R.id.imageUserFollow);
            imageUserProfileIconFocus = (ImageView) itemView.findViewById(R.id.imageUserFocus);

        }
    }

}
