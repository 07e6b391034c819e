/*
 * Binds leaderboard entries (LeaderProfile) to rows with a name, a karma score taken from the
 * first metric, a round avatar and focus, follow and message icons. Follow state is read and
 * changed through FollowManager for the first entry of MainActivity.userProfile, and both the icon
 * update and a tap are skipped while that list is empty. Unlike the entity adapter, an unfollow
 * takes effect at once without a dialog, and rows have no profile lookup and no avatar navigation.
 */
package com.telretro.telretro.Module.ClassNEWS.ClassTopUsers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassLeaderboard.LeaderMetric;
import com.telretro.telretro.Module.ClassLeaderboard.LeaderProfile;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.FollowManager;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Permissions;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;

import java.util.ArrayList;
import java.util.List;

public class DataTopUsersAdapter extends RecyclerView.Adapter<DataTopUsersAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference. Each entry needs at least one metric, because
     * binding reads index 0.
     */
    private List<LeaderProfile> userList;
    private Context context;
    private boolean readyForLoadingYoutubeThumbnail = true;

    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    private StorageReference firebaseStorageReference;

    /**
     * Caches the child views of list_top_users; the score is written into the view with id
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
            imageUserProfileIconMessage =  (ImageView) view.findViewById(R.id.imageUserMessage);
            imageUserProfileIconFollow =  (ImageView) view.findViewById(R.id.imageUserFollow);
            imageUserProfileIconFocus =  (ImageView) view.findViewById(R.id.imageUserFocus);
        }
    }

    public DataTopUsersAdapter(List<LeaderProfile> userList, Context context) {
        this.userList = userList;
        this.context = context;
    }

    @Override
    public DataTopUsersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the list_top_users layout, which must define every id the ViewHolder looks up.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_top_users, parent, false);
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");
        return new DataTopUsersAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DataTopUsersAdapter.ViewHolder holder, int position) {
        if(userList==null){
            userList = new ArrayList<>();
        }


        final LeaderProfile feedPostUser = userList.get(position);
        holder.userName.setText(feedPostUser.getUserName());


        int totalscore = 0;
        // The metrics list must be non-null and non-empty. For example, metrics with values 40 and
        // 7 show "Karma - 40".
        ArrayList<LeaderMetric> metrics = feedPostUser.getMetrics();

        // the first metric is shown as the karma score
        totalscore = metrics.get(0).getValue();


        // A first-metric value of 0 is shown as "Karma - Unrecorded" rather than as a number.
        if(totalscore==0){
            holder.userTotalActivityScore.setText("Karma - Unrecorded");
        }else {
            holder.userTotalActivityScore.setText("Karma - " + totalscore);
        }

        holder.imageUserProfileIconFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus uses the leader's auth id, read when the icon is tapped.
                Permissions.focusThisUser(feedPostUser.getUserAuthId(), context);
                Toast.makeText(context, "Focusing on "+feedPostUser.getUserName(), Toast.LENGTH_SHORT).show();
            }
        });


        // A non-blank URL is trimmed and loaded with a circle crop. A null or blank URL falls back
        // to the bundled default image.
        if(feedPostUser.getUserProfilePic()!=null && !feedPostUser.getUserProfilePic().trim().equals("")){
                GlideApp.with(holder.userImage.getContext())
                        .load(feedPostUser.getUserProfilePic().trim())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.userImage);
        }else{
            GlideApp.with(holder.userImage.getContext())
                    .load(R.drawable.user)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.userImage);
        }


        // Logs how many current profiles are loaded, which shows whether the follow check below
        // will run.
        LogCreator.writeLog("NCHGE", "error: " +MainActivity.userProfile.size());
        // With no current profile the icon is not set, so a recycled row keeps the icon it showed
        // before, or the layout's default.
        if(MainActivity.userProfile.size()>0) {
            boolean isFollowing = FollowManager.isFollowing(MainActivity.userProfile.get(0), feedPostUser.getUserAuthId());
            if (isFollowing)
                holder.imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
            else
                holder.imageUserProfileIconFollow.setImageResource(R.drawable.ic_person_add_black_24dp);
        }
        holder.imageUserProfileIconFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // With no current profile loaded yet, the tap does nothing.
                    if (MainActivity.userProfile.size() == 0) return;
                    LogCreator.writeLog("FollowManager", "your role: " + MainActivity.userProfile.get(0).getName());
                    LogCreator.writeLog("FollowManager", "to follow: " + feedPostUser.getUserAuthId() + " :name: " + feedPostUser.getUserName());

                    // The state is checked again at tap time. Not following adds the user and
                    // swaps the icon at once, while following unfollows at once.
                    boolean isFollowing = FollowManager.isFollowing(MainActivity.userProfile.get(0), feedPostUser.getUserAuthId());
                    if (isFollowing == false) {
                        FollowManager.addFollower(MainActivity.userProfile.get(0), feedPostUser.getUserAuthId());
                        holder.imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
                    } else {
                        popUpDialogUserInfo_unfollow(MainActivity.userProfile.get(0), feedPostUser.getUserAuthId(), feedPostUser.getUserName());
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
     * Removes the follow without confirmation, then rebinds all rows so each icon re-reads its
     * state, and shows a short toast.
     */
    void popUpDialogUserInfo_unfollow(UserAuthProfile user, final String usertocheckforId, String name){

        FollowManager.removeFollower(MainActivity.userProfile.get(0), usertocheckforId);
        // rebinding resets the row's icon
        notifyDataSetChanged();
        Toast.makeText(context, "unfollowing... ", Toast.LENGTH_SHORT).show();
    }
    /**
     * Passes the leader's auth id, name and picture to the chat screen, with CALLINGFROM set to
     * NEWONETOONE.
     */
    void loadChatWindow(LeaderProfile feedPostUser){
        String secondAuthId = feedPostUser.getUserAuthId();
        String secondName = feedPostUser.getUserName();

        Intent intent = new Intent(context, ChatWindowActivity.class);
        intent.putExtra("CALLINGFROM","NEWONETOONE");
        intent.putExtra("SECONDAUTHID",secondAuthId);
        intent.putExtra("SECONDNAME",secondName);
        intent.putExtra("SECONDPIC",feedPostUser.getUserProfilePic());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the shared list.
        return userList.size();
    }



}
