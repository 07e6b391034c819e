/*
 * Lists users by auth ID string, drawing each row from the entry at the same position in the
 * static FollowersActivity.userProfiles list, so that list must stay aligned with the adapter's
 * items and be at least as long. When a row is drawn before its profile is known, a one-shot
 * Firebase query on userProfile by authId fills in the entry and refreshes
 * FollowersActivity.followersAdapter, which draws the row again. A user info dialog lets the
 * current user, MainActivity.userProfile.get(0), follow or unfollow through FollowManager, focus
 * the user, or open a one-to-one chat. The follow icon and label of the last dialog opened are
 * kept in fields so the unfollow confirmation can update them.
 */
package com.telretro.telretro.Module.ClassUser.ClassUserAdapters;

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
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.FollowManager;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Permissions;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UISearch.FollowersActivity;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter
    extends ArrayAdapter<String>{
    /**
     * Used to inflate rows and dialogs, show toasts and start the chat activity.
     */
    private Context context;

    private FirebaseDatabase firebaseDatabase;
    /**
     * Root of the database; loadProfile queries under its userProfile child.
     */
    private DatabaseReference firebaseDatabaseReference;

    /**
     * This label and imageUserProfileIconFollow belong to the most recently opened info dialog:
     * popUpDialogUserInfo sets them and the unfollow confirmation updates them, so opening another
     * dialog retargets both.
     */
    TextView userFollowName;
    AlertDialog.Builder builder;
    ImageView imageUserProfileIconFollow;
    String TAG = "ULIST";
    private List<String> userProfileIds;
    /**
     * Row layout id passed to the constructor; getView inflates it for every row.
     */
    private int mResource;
    private EntityProfile entityProfile;

    /**
     * objects holds the auth IDs, and position i in it must match position i in
     * FollowersActivity.userProfiles.
     */
    public UserListAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
        this.context = context;
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        mResource = resource;
    }
    /**
     * Looks up the profile whose authId equals the given ID once, copies its picture, name, id and
     * authId into the userProfiles entry at position, then refreshes the followers adapter. If
     * several profiles match, each overwrites the same entry, so the last child wins. If none
     * match, only a log line is written and the entry's id stays null, so the next getView for
     * that row queries again.
     */
    void loadProfile(final String authId, final int position){

        firebaseDatabaseReference.child("userProfile").orderByChild("authId").equalTo(authId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog(TAG , "firedm dataa: enter");
                // Shown on every answer, including one with no match, since it comes before the
                // exists check.
                Toast.makeText(context,"Loading...",Toast.LENGTH_SHORT).show();
                if(dataSnapshot.exists()){
                    for(DataSnapshot snapshot : dataSnapshot.getChildren()){
                        LogCreator.writeLog(TAG , "firedm entered: "+snapshot.toString());

                        UserAuthProfile userAuthProfile = snapshot.getValue(UserAuthProfile.class);

                        FollowersActivity.userProfiles.get(position).setProfilePic(userAuthProfile.getProfilePic());

                        FollowersActivity.userProfiles.get(position).setName(userAuthProfile.getName());
                        FollowersActivity.userProfiles.get(position).setId(userAuthProfile.getId());
                        FollowersActivity.userProfiles.get(position).setAuthId(userAuthProfile.getAuthId());
                    }
                    // Refreshing once after the loop redraws the rows with the filled entry;
                    // getView then sees a non-null id, when the profile had one, and skips the
                    // query.
                    FollowersActivity.followersAdapter.notifyDataSetChanged();
                }
                else {
                    LogCreator.writeLog(TAG , "firedm err a: no data found");
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("firedm err: ",databaseError.toString());
            }
        });
    }


    /**
     * Builds and shows a dialog for the user with this profile ID, named from the userProfiles
     * entry at position. Follow state is read from FollowManager for the current user when the
     * dialog opens and again on each tap of the follow icon.
     */
    void popUpDialogUserInfo(final String userProfileId, final int position){

        builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.pop_user_info, null);


        ImageView imageUserMessage = view.findViewById(R.id.imageUserMessage);
        ImageView imageUserFocus = view.findViewById(R.id.imageUserFocus);
        TextView userName = view.findViewById(R.id.userName);
        imageUserProfileIconFollow = view.findViewById(R.id.imageUserFollow);
        userFollowName = view.findViewById(R.id.userFollowText);
        TextView userInformation = view.findViewById(R.id.userInformation);


        // Already following: show the account icon and hide the follow label. Otherwise the
        // layout's own icon stays and the label is shown.
        if(FollowManager.isFollowing(MainActivity.userProfile.get(0), userProfileId)){
            imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
            userFollowName.setVisibility(View.GONE);
        }
        else {
            userFollowName.setVisibility(View.VISIBLE);
        }
        userName.setText(FollowersActivity.userProfiles.get(position).getName());



            imageUserProfileIconFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogCreator.writeLog("FollowManager", "your role: "+ MainActivity.userProfile.get(0).getName());
                    LogCreator.writeLog("FollowManager", "to follow: "+""+" :name: ");
                    // A tap while already following asks for confirmation instead of unfollowing
                    // at once.
                    if (!FollowManager.isFollowing(MainActivity.userProfile.get(0), userProfileId))
                    {

                        FollowManager.addFollower(MainActivity.userProfile.get(0), userProfileId);
                        imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
                        userFollowName.setVisibility(View.GONE);

                    }
                    else {
                        popUpDialogUserInfo_unfollow(MainActivity.userProfile.get(0), userProfileId, "");
                    }
                }
            });
            imageUserFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Permissions.focusThisUser(userProfileId, context);
                    Toast.makeText(context, "Focusing", Toast.LENGTH_SHORT).show();
                }
            });
            imageUserMessage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    loadChatWindow(position);

                }
            });


        ImageView imageUser = view.findViewById(R.id.imageUser);

        builder.setView(view);
        builder.show();
    }
    /**
     * Asks to confirm unfollowing usertocheckforId. On Yes it removes that ID from the current
     * user's follows and resets the stored icon and label to the not-following state. name is only
     * appended to the title, and the one caller here passes an empty string.
     */
    void popUpDialogUserInfo_unfollow(final UserAuthProfile user, final String usertocheckforId, String name){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Unfollow? "+name);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FollowManager.removeFollower(MainActivity.userProfile.get(0),usertocheckforId);
                imageUserProfileIconFollow.setImageResource(R.drawable.ic_person_add_black_24dp);
                userFollowName.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    /** Opens a one-to-one chat with the user of the row at this position. */
    void loadChatWindow(int position){
        // Name and picture come from the userProfiles entry, while the auth ID is the adapter's
        // own item at the same position.
        UserAuthProfile user = FollowersActivity.userProfiles.get(position);
        Intent intent = new Intent(context, ChatWindowActivity.class);

        intent.putExtra("CALLINGFROM", "NEWONETOONE");
        intent.putExtra("SECONDAUTHID", getItem(position));
        intent.putExtra("SECONDNAME", user.getName());
        intent.putExtra("SECONDPIC", user.getProfilePic());
        context.startActivity(intent);
    }


    /**
     * Groups a row's views; getView fills a fresh one on each call.
     */
    static class ViewHolder{
        TextView commentText, commentUserName, commentDate;
        ImageView commentUserProfilePic;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String item = getItem(position);

        // convertView is not reused, so a new row is inflated on each call and no earlier row's
        // text or image carries over.
        View view = LayoutInflater.from(context).inflate(mResource,parent,false);

        //TODO change the layout of below page accordingly
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.commentText = view.findViewById(R.id.userComment);
        viewHolder.commentUserName = view.findViewById(R.id.userDetails);
        viewHolder.commentUserProfilePic = view.findViewById(R.id.imageNewsCommentPoster);

        // Profile not loaded yet: fetch it, the adapter is refreshed when it arrives
        if(FollowersActivity.userProfiles.get(position).getId() == null){
            loadProfile(item,position);
        }
        // Until the profile loads, the name view keeps whatever the layout gives it.
        if(FollowersActivity.userProfiles.get(position).getName() != null ){
            viewHolder.commentUserName.setText(FollowersActivity.userProfiles.get(position).getName());

        }
        // Without a picture URL the bundled user drawable is shown, and both cases are
        // circle-cropped by Glide.
        if(FollowersActivity.userProfiles.get(position).getProfilePic()== null){
            GlideApp.with(viewHolder.commentUserProfilePic.getContext()).load(R.drawable.user).apply(RequestOptions.circleCropTransform()).into(viewHolder.commentUserProfilePic);
        }
        else {
            GlideApp.with(viewHolder.commentUserProfilePic.getContext()).load(FollowersActivity.userProfiles.get(position).getProfilePic()).apply(RequestOptions.circleCropTransform()).into(viewHolder.commentUserProfilePic);

        }



        return view;
    }
}
