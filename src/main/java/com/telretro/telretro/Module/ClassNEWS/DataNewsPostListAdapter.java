/*
 * Binds a scrolling feed of social news posts to list rows and handles every action a reader can
 * take on a row. onBindViewHolder fills each recycled row from the first post of its group, resets
 * every optional view, and attaches click handlers. Reactions, comments and trends are added to
 * the in-memory post and to the signed-in user's profile, then written to Firebase. Opening a
 * poster's popup as a super admin starts a chained set of single-value reads that recompute that
 * poster's activity score and merge it into the shared leaderboard. Tapping the trend icon
 * downloads the post picture on a background task, saves it, and opens the home screen to share
 * it.
 */
package com.telretro.telretro.Module.ClassNEWS;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telretro.telretro.Config;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.R;
import com.telretro.telretro.Module.ClassLeaderboard.LeaderMetric;
import com.telretro.telretro.Module.ClassLeaderboard.LeaderProfile;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.FollowManager;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Permissions;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIAction.ActionNewsFragment;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSCommentsActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSLikesActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * RecyclerView adapter for the news feed. Besides binding, it owns the Firebase references, the
 * pending reaction style and the download handoff fields that its click handlers and background
 * task share, so all of them act on one adapter-wide state rather than per row.
 */
public class DataNewsPostListAdapter extends RecyclerView.Adapter<DataNewsPostListAdapter.ViewHolder> {
    private boolean readyForLoadingYoutubeThumbnail = true;
    /**
     * Each feed item is a group of posts, but only the element at index 0 of each group is ever
     * bound, and the outer list size is the item count. The adapter holds the caller's list
     * itself, so the caller must notify the adapter after changing it.
     */
    private ArrayList<List<DataNewsPost>> newsPosts;
    /**
     * likeStyleType holds the reaction style picked in the emoji popup, from 1 to 8, with 1 as the
     * default thumbs up. It is shared by every row: addLike reads it and then resets it to 1, so a
     * style picked on one post is applied to whichever post is liked next.
     */
    private Context context;private int likeStyleType = 1;
    /**
     * pathSelected and newsPostSelected pass the picture URL and its post from the trend click to
     * doanloadImageTask, which reads them only when doInBackground runs; a second trend tap before
     * that point replaces both values.
     */
    String pathSelected = "";
    DataNewsPost newsPostSelected;
    /**
     * These three Firebase references are assigned in onCreateViewHolder, which always runs before
     * any row is bound, so they are set whenever a row's click handler fires.
     */
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    private StorageReference firebaseStorageReference;
    private RequestManager requestManager;
    /**
     * The last built popup builder and the follow icon and label of the most recently opened user
     * or entity popup; popUpDialogUserInfo_unfollow updates these two views, so it always acts on
     * the latest popup shown.
     */
    AlertDialog.Builder builder;
    ImageView imageUserProfileIconFollow;
    TextView userFollowName;

    /**
     * Only stores its arguments; the Firebase references are created later, when the first row is
     * created.
     */
    public DataNewsPostListAdapter(ArrayList<List<DataNewsPost>> newsPosts, Context context, RequestManager requestManager) {
        this.newsPosts = newsPosts;
        this.context= context;
        this.requestManager = requestManager;
    }

    @Override
    public DataNewsPostListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) { //Make Container for every view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_news_posts, parent, false);
        // Reassigned on every row creation; each call yields references to the same database root
        // and the storage folder named pics.
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");
        return new ViewHolder(v);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int pos = position;
        // Only the first post of the group at this position is shown; an empty inner list makes
        // get(0) throw IndexOutOfBoundsException.
        final DataNewsPost newsPost = newsPosts.get(position).get(0);
        holder.newsHeadline.setText(newsPost.getTitleOfPost());
        // The question button opens the same single-post screen as tapping the picture or video.
        holder.questionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callSoloPostActivity(newsPost, pos);
            }
        });

        if(newsPost.getQuestion() != null){
            holder.questionButton.setVisibility(View.VISIBLE);
        } else {
            holder.questionButton.setVisibility(View.GONE);
        }

        // The grid has two lines, A and B, under imageFourLayout. With one file or none the whole
        // grid is hidden; with two to four files only line A is shown; with five or more both
        // lines are shown.
        if (newsPost.getPostedPskFiles() == null){
            holder.imageFourLayout.setVisibility(View.GONE);
        } else {
            // For example, a post with three files shows only line A and loads three images, while
            // a post with six files shows both lines and loads four images.
            int picNo = newsPost.getPostedPskFiles().size();
            if (picNo == 1){
                holder.imageFourLayout.setVisibility(View.GONE);
            } else if (picNo == 2){
                holder.imageFourLayout.setVisibility(View.VISIBLE);
                holder.imageFourLayoutA.setVisibility(View.VISIBLE);
                holder.imageFourLayoutB.setVisibility(View.GONE);
            } else if (picNo == 3){
                holder.imageFourLayout.setVisibility(View.VISIBLE);
                holder.imageFourLayoutA.setVisibility(View.VISIBLE);
                holder.imageFourLayoutB.setVisibility(View.GONE);
            } else if (picNo == 4){
                holder.imageFourLayout.setVisibility(View.VISIBLE);
                holder.imageFourLayoutA.setVisibility(View.VISIBLE);
                holder.imageFourLayoutB.setVisibility(View.GONE);
            } else {
                holder.imageFourLayout.setVisibility(View.VISIBLE);
                holder.imageFourLayoutA.setVisibility(View.VISIBLE);
                holder.imageFourLayoutB.setVisibility(View.VISIBLE);
            }
            // the grid shows the post's first four files, in order
            ImageView[] gridImages = {holder.imageNews2, holder.imageNews3, holder.imageNews4, holder.imageNews5};
            // The loop stops at the smaller of four and the file count, so three files load
            // imageNews2 to imageNews4 and leave imageNews5 untouched; with picNo 0 nothing is
            // loaded.
            for (int i = 0; i < gridImages.length && i < picNo; i++) {
                GlideApp.with(gridImages[i].getContext())
                        .load(newsPost.getPostedPskFiles().get(i).getFileURL())
                        .into(gridImages[i]);
            }
        }

        // The role label reads role title, an at sign, then the role's assigned metadata, for
        // example a title of Teacher with metadata School gives Teacher @ School.
        if(newsPost.getPostingUserRole() != null) {
            newsPost.getPostTagLevelA();
            String userRoles = newsPost.getPostingUserRole().getRoleTitle()+" @ "+newsPost.getPostingUserRole().getAssignedRoleMetaData();
            holder.userRole.setText(userRoles);
            if(newsPost.getPostingUserRole().getEntityProfileId() != null){
                // When the role's entity id matches the fixed entity id constant in MainActivity,
                // the metadata part is replaced by a fixed display name; a null entity id keeps
                // the label built just above.
                if(newsPost.getPostingUserRole().getEntityProfileId().equals(MainActivity.VIDYABHARTI_ENTITYID)){
                    userRoles = newsPost.getPostingUserRole().getRoleTitle()+" @ Vidya Bharti";
                    holder.userRole.setText(userRoles);
                }
            }
            // Tapping the role opens the entity popup, which reads the role, so this handler is
            // attached only when a role exists.
            holder.userRole.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    popUpDialogEntityInfo(newsPost);
                }
            });

        }
        holder.newsContent.setText(newsPost.getTextOfPost());
        // A null poster name is shown as an empty label, so a recycled row never keeps the
        // previous poster's name.
        if(newsPost.getPostingUser() != null) {
            holder.postingUserName.setText(newsPost.getPostingUser());
        } else {
            holder.postingUserName.setText("");
        }
        holder.postedOn.setText(newsPost.getPostedOn());
        // Every optional media view starts hidden and every text and counter view starts visible;
        // the sections below switch on only what this post has.
        holder.newsImage.setVisibility(View.GONE);
        holder.newsVideo.setVisibility(View.GONE);
        holder.newsVideoLayout.setVisibility(View.GONE);
        holder.btnVideo_player.setVisibility(View.GONE);
        holder.postingUserProfilePic.setVisibility(View.GONE);
        holder.youTubeThumbnailView.setVisibility(View.GONE);
        // Clearing this flag on every bind means the YouTube check further down always initialises
        // the thumbnail view again for a post with a video id.
        holder.youtubeInitialised = false;
        holder.playButton.setVisibility(View.GONE);
        holder.relativeLayoutOverYouTubeThumbnailView.setVisibility(View.GONE);
        holder.newsHeadline.setVisibility(View.VISIBLE);
        holder.newsContent.setVisibility(View.VISIBLE);
        holder.newsCountRate.setVisibility(View.VISIBLE);
        holder.newsCountReact.setVisibility(View.VISIBLE);
        holder.newsCountRoot.setVisibility(View.VISIBLE);
        holder.newsCountRate.setText(newsPost.getNumberOfReactions() + "");
        holder.newsCountReact.setText(newsPost.getNumberOfComments() + "");
        holder.newsCountRoot.setText(newsPost.getNumberOfShares() + "");
        holder.newsComment.setVisibility(View.GONE);
        // The comment box and send button start hidden; tapping the comment icon shows them.
        holder.newsPostComment.setVisibility(View.GONE);

        holder.newsImage.layout(0,0,0,0);
        // All counters are hidden when the post has no reactions, comments or shares. Otherwise
        // each nonzero count keeps its number and a dark icon, and each zero count hides its
        // number and uses a grey icon; for example three reactions, no comments and one share show
        // 3 and 1 with the comment icon grey and its count hidden.
        if(newsPost.getNumberOfReactions() == 0 && newsPost.getNumberOfComments() == 0 && newsPost.getNumberOfShares() == 0){
            holder.newsCountRate.setVisibility(View.GONE);
            holder.newsCountReact.setVisibility(View.GONE);
            holder.newsCountRoot.setVisibility(View.GONE);
        } else {
            if(newsPost.getNumberOfReactions()>0) {
                holder.newsImageRate.setImageResource(R.drawable.ic_thumb_up_black_24dp);
            } else {
                holder.newsImageRate.setImageResource(R.drawable.ic_thumb_up_grey);
                holder.newsCountRate.setVisibility(View.GONE);
            }
            if(newsPost.getNumberOfComments()>0) {
                holder.newsImageReact.setImageResource(R.drawable.ic_comment_black_24dp);
            } else {
                holder.newsImageReact.setImageResource(R.drawable.ic_comment_grey);
                holder.newsCountReact.setVisibility(View.GONE);
            }
            if(newsPost.getNumberOfShares()>0) {
                holder.newsImageRoot.setImageResource(R.drawable.ic_trending_up_black_24dp);
            } else {
                holder.newsImageRoot.setImageResource(R.drawable.ic_trending_grey);
                holder.newsCountRoot.setVisibility(View.GONE);
            }
        }
        // Tapping the reaction count opens the screen that lists who reacted.
        holder.newsCountRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadLikesView(newsPost);
            }
        });

        //REACT TO POST  &  COMMENT
        holder.newsImageRate.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // A long press only picks the reaction style; the like itself is recorded on the
                // next plain tap of the icon.
                popUpDialogEmoji(newsPost);
                return true;
            }
        });
        holder.newsImageRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // addLike records at most one reaction per user for this post, using the style
                // chosen in the emoji popup, which is 1 by default.
                addLike(newsPost);
            }
        });

        holder.newsImageReact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap toggles the comment box and send button together, so they are always
                // shown or hidden as a pair.
                if(holder.newsComment.getVisibility() == View.VISIBLE){
                    holder.newsComment.setVisibility(View.GONE);
                    holder.newsPostComment.setVisibility(View.GONE);
                } else {
                    holder.newsComment.setVisibility(View.VISIBLE);
                    holder.newsPostComment.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.newsPostComment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a fully empty box is refused; text made of spaces is posted as it is.
                if (holder.newsComment.getText().toString().equals("")) {
                    Toast.makeText(context, "Empty Message", Toast.LENGTH_SHORT).show();
                    return;
                }
                Calendar c = Calendar.getInstance();
                // The timestamp is formatted as hour and minute, an at sign, then day, short month
                // name and year, in the device time zone.
                SimpleDateFormat df = new SimpleDateFormat("HH:mm @ dd-MMM-yyyy");
                String formattedDate = df.format(c.getTime());
                // The comment starts with an empty id and carries the post id, the signed-in
                // user's auth id, name and picture, the timestamp and the typed text; the nulls
                // fill fields this screen does not set.
                DataNewsPostComment dataNewsPostReaction = new DataNewsPostComment("",
                        newsPost.getId(),
                    MainActivity.userProfile.get(0).getAuthId(),
                    MainActivity.userProfile.get(0).getName(),
                        MainActivity.userProfile.get(0).getProfilePic(),
                    formattedDate,
                        null,
                        null,
                        holder.newsComment.getText().toString(),
                        null,
                        null,
                        null,
                        null
                );

                List<DataNewsPostComment> dataNewsPostComments = new ArrayList<DataNewsPostComment>();
                // When the post already has comments, the new one is added to that same list
                // object, so the post held by this adapter changes in place and its count is set
                // from the new list size.
                if(newsPost.getComments() != null) {
                    dataNewsPostComments = newsPost.getComments();
                }
                dataNewsPostComments.add(dataNewsPostReaction);
                newsPost.setComments(dataNewsPostComments);
                newsPost.setNumberOfComments(newsPost.getComments().size());
                LogCreator.writeLog("NEWSPostC", "newsPost.getId() : "+newsPost.getId());
                // appendComment writes only this one comment under the post, rather than saving
                // the whole post again.
                DataNewsPostAdapter.appendComment(firebaseDatabaseReference, newsPost.getId(), dataNewsPostReaction);

                List<DataNewsPostComment> dataNewsPostCommentsT = new ArrayList<DataNewsPostComment>();
                // The same comment is also added to the signed-in user's profile, and the whole
                // profile object is then written over its node under userProfile.
                if(MainActivity.userProfile.get(0).getComments() != null) {
                    dataNewsPostCommentsT = MainActivity.userProfile.get(0).getComments();
                }
                dataNewsPostCommentsT.add(dataNewsPostReaction);
                MainActivity.userProfile.get(0).setComments(dataNewsPostCommentsT);
                LogCreator.writeLog("NEWSPostT", "MainActivity.userProfile.getId() : "+MainActivity.userProfile.get(0).getId());
                firebaseDatabaseReference.child("userProfile")
                    .child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));
                // Clearing the box after saving prevents the same text being posted twice. The
                // counters on screen are set only during binding.
                holder.newsComment.setText("");

            }
        });


         //COMMENT LIST

        if(newsPost.getComments() != null) {
            // The cast requires the comments list to be an ArrayList at run time; any other List
            // type throws ClassCastException here.
            ArrayList<DataNewsPostComment> displayComments = (ArrayList<DataNewsPostComment>) newsPost.getComments();

            LogCreator.writeLog("CommentAdp", pos+":pos:"+displayComments.size()+":commentsFound: "+newsPost.getComments().size());
            // Writes the name, picture and text of each comment to the log, three entries per
            // comment.
            for (int i = 0; i < newsPost.getComments().size(); i++) {
                LogCreator.writeLog("CommentAdp", i+":loop::name: "+newsPost.getComments().get(i).getCommentUserName());
                LogCreator.writeLog("CommentAdp", i+":loop::pic: "+newsPost.getComments().get(i).getCommentUserProfilePic());
                LogCreator.writeLog("CommentAdp", i+":loop::comment: "+newsPost.getComments().get(i).getComment());
            }

            holder.listView.setVisibility(View.VISIBLE);
            // A new comment adapter is made on every bind, so the list always shows this post's
            // comments, not those of the post the row held before.
            holder.commentAdapter = new DataNewsPostCommentAdapter(context, R.layout.list_comments, displayComments);
            holder.listView.setAdapter(holder.commentAdapter);
            // Tapping any comment row opens the full comments screen for the post, whichever
            // comment was tapped.
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    loadCommentsView(newsPost);
                }
            });
        } else {
            holder.listView.setVisibility(View.GONE);
        }

        holder.newsImageRoot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean foundTrend = false;
                LogCreator.writeLog("NEWSPostT", "Enter");
                // A user may add only one trend per post. The check matches each trend's user id
                // against the signed-in profile's id, not its auth id, and stops at the first
                // match.
                if(newsPost.getTrends() != null) {
                    for (int i = 0; i < newsPost.getTrends().size(); i++) {
                        if (newsPost.getTrends().get(i).getTrendUserId().equals(MainActivity.userProfile.get(0).getId())) {
                            foundTrend = true;
                            break;
                        }
                    }
                }
                LogCreator.writeLog("NEWSPostT", "foundTrend : "+foundTrend);
                if(!foundTrend) {
                    DataNewsPostTrend dataNewsPostReaction = new DataNewsPostTrend(
                            "", newsPost.getId(),
                        MainActivity.userProfile.get(0).getId(),
                        "1"
                    );

                    List<DataNewsPostTrend> dataNewsPostTrends = new ArrayList<DataNewsPostTrend>();
                    if(newsPost.getTrends() != null) {
                        dataNewsPostTrends = newsPost.getTrends();
                    }
                    dataNewsPostTrends.add(dataNewsPostReaction);
                    newsPost.setTrends(dataNewsPostTrends);
                    // The share count is set to the number of trends, so one new trend on a post
                    // with two gives three.
                    newsPost.setNumberOfShares(newsPost.getTrends().size());
                    LogCreator.writeLog("NEWSPostT", "newsPost.getId() : "+newsPost.getId());
                    DataNewsPostAdapter.appendTrend(firebaseDatabaseReference, newsPost.getId(), dataNewsPostReaction);

                    //Set user

                    List<DataNewsPostTrend> dataNewsPostTrendsT = new ArrayList<DataNewsPostTrend>();
                    if(MainActivity.userProfile.get(0).getTrends() != null) {
                        dataNewsPostTrendsT = MainActivity.userProfile.get(0).getTrends();
                    }
                    dataNewsPostTrendsT.add(dataNewsPostReaction);
                    MainActivity.userProfile.get(0).setTrends(dataNewsPostTrendsT);
                    LogCreator.writeLog("NEWSPostT", "MainActivity.userProfile.getId() : "+MainActivity.userProfile.get(0).getId());
                    // Unlike a like, which writes only the reactions child, a trend rewrites the
                    // whole profile node.
                    firebaseDatabaseReference.child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));

                }
                LogCreator.writeLog("dwnck", "newsPost.getPostedPic()-"+newsPost.getPostedPic());
                // The download and share of the post picture runs on every tap, whether or not a
                // trend was just added. A null or malformed picture URL makes the task's URL
                // construction throw, which is caught and logged.
                pathSelected = newsPost.getPostedPic();
                newsPostSelected = newsPost;
                doanloadImageTask loaderTask = new doanloadImageTask();
                loaderTask.execute();
            }
        });

        holder.loadNewPostOptionsView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The user counts as a super admin when any profile in MainActivity.userProfile
                // has the flag set, not just the first one.
                boolean isSuperAdmin = false;
                for (int i = 0; i < MainActivity.userProfile.size(); i++) {
                    if (MainActivity.userProfile.get(i).isSuperPlanetAdmin()) {
                        isSuperAdmin = true;
                    }
                }
                boolean isPostOwner = false;
                // Ownership compares the post's poster key with the auth id of the first signed-in
                // profile.
                if (newsPost.getPostingUserKey().equals(MainActivity.userProfile.get(0).getAuthId())) {
                    isPostOwner = true;
                }
                // For users who are neither, the options icon does nothing.
                if(isSuperAdmin || isPostOwner) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final boolean isSuperAdminF = isSuperAdmin;
                    builder.setMessage("Posted by - " + holder.postingUserName.getText().toString())
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Yes deletes the whole post node at once. Admins then get the
                                    // ban dialog for the poster, while owners just close the
                                    // dialog.
                                    firebaseDatabaseReference.child("newspost")
                                            .child(newsPost.getId())
                                            .removeValue();
                                    if (isSuperAdminF) {
                                        banUser(newsPost);
                                    } else {
                                        dialog.cancel();
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // For an admin, No does not delete the post and instead opens
                                    // the dialog to turn it into a news post.
                                    if (isSuperAdminF) {
                                        makeNews(newsPost);
                                    } else {
                                        dialog.cancel();
                                    }
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle("Delete This Post?");
                    alert.show();
                }
            }
        });

        // A title or body made only of spaces hides its view; a null title or body keeps the view
        // visible with no text.
        if(newsPost.getTitleOfPost() != null) {
            if (newsPost.getTitleOfPost().trim().equals(""))
                holder.newsHeadline.setVisibility(View.GONE);
        }
        if(newsPost.getTextOfPost() != null) {
            if (newsPost.getTextOfPost().trim().equals(""))
                holder.newsContent.setVisibility(View.GONE);
        }
        //Init youtube Player
        if(newsPost.getPostedYoutubeVideo() != null) {
            // An empty video id is handled like a missing one, so nothing about YouTube is shown.
            if (!newsPost.getPostedYoutubeVideo().equals("")) {
                holder.playButton.setVisibility(View.VISIBLE);
                holder.relativeLayoutOverYouTubeThumbnailView.setVisibility(View.VISIBLE);
                // Because the flag was cleared earlier in this bind, this branch runs on every
                // bind of a post with a video id.
                if(!holder.youtubeInitialised) {
                    holder.youtubeInitialised = true;
                    holder.youTubeThumbnailView.initialize(Config.getApiKey(), new YouTubeThumbnailView.OnInitializedListener() {
                        public void onInitializationSuccess(YouTubeThumbnailView view, final YouTubeThumbnailLoader loader) {
                            // The thumbnail view becomes visible only once the player library is
                            // ready, so a failed initialisation leaves it hidden.
                            view.setVisibility(View.VISIBLE);
                            loader.setVideo(newsPost.getPostedYoutubeVideo());
                            loader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                                public void onThumbnailLoaded(YouTubeThumbnailView childView, String videoId) {
                                    // The loader is released as soon as its single thumbnail has
                                    // loaded, because each row shows only one thumbnail.
                                    loader.release();
                                }

                                public void onThumbnailError(YouTubeThumbnailView childView, YouTubeThumbnailLoader.ErrorReason reason) {
                                }
                            });
                            readyForLoadingYoutubeThumbnail = true;
                        }

                        public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult loader) {
                            readyForLoadingYoutubeThumbnail = true;
                            LogCreator.writeLog("Youtubefail", loader.toString());
                        }
                    });
                }
                holder.playButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The standalone player needs an Activity, so the adapter's context must
                        // be one when play is tapped, or the cast throws ClassCastException.
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent((Activity)context, Config.getApiKey(), newsPost.getPostedYoutubeVideo());
                        context.startActivity(intent);
                    }
                });
            }
        }
        //IMAGE
        holder.progressBarImage.setVisibility(View.GONE);
        // The divider above the likes row is hidden only when the picture field is null; a blank
        // but non-null picture keeps the divider and leaves the image hidden.
        holder.lineAboveLikes.setVisibility(View.VISIBLE);
        LogCreator.writeLog("NEWSloadpostpic", pos+":"+newsPost.getPostedPic()+":");
        if(newsPost.getPostedPic() != null) {
            if (!newsPost.getPostedPic().toString().trim().equals("")) {
                holder.newsImage.setVisibility(View.VISIBLE);
                holder.progressBarImage.setVisibility(View.VISIBLE);
                // The spinner shows while the picture loads and is hidden by the listener when the
                // load either succeeds or fails.
                GlideApp.with(holder.newsImage.getContext())
                        .load(newsPost.getPostedPic().trim())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.progressBarImage.setVisibility(View.GONE);
                                // Returning false from both callbacks lets Glide go on to set the
                                // drawable or error image on the view itself.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.progressBarImage.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.newsImage);
                // Tapping the picture opens the single-post screen with this row's position.
                holder.newsImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        callSoloPostActivity(newsPost, pos);
                    }
                });

            }
        } else {
            // No image, hide line
            holder.lineAboveLikes.setVisibility(View.GONE);
        }
        //VIDEO
        LogCreator.writeLog("VIDEOCHK", "newsPost.getPostedVideo()-"+newsPost.getPostedVideo());
        if(newsPost.getPostedVideo() != null) {
            if (!newsPost.getPostedVideo().toString().trim().equals("")) {
                // The video and its layout are shown before parsing, so they stay visible even if
                // setting up playback throws and is caught below.
                holder.newsVideo.setVisibility(View.VISIBLE);
                holder.newsVideoLayout.setVisibility(View.VISIBLE);
                try {
                    Uri newsVideo = Uri.parse(newsPost.getPostedVideo());
                    // Media Controller
                    holder.mediacontroller = new MediaController(context);
                    holder.mediacontroller.setAnchorView(holder.newsVideo);
                    holder.newsVideo.setVideoURI(newsVideo);
                    holder.newsVideo.setMediaController(holder.mediacontroller);
                    LogCreator.writeLog("VIDEOCHK", "newsPost.Uri() videoURL-"+newsVideo);
                    holder.newsVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // On completion the video is restarted and keeps playing only if this
                            // row is still the last visible item recorded by ActionNewsFragment;
                            // otherwise it is paused and the play overlay is shown.
                            holder.newsVideo.start();
                            holder.btnVideo_player.setVisibility(View.GONE);
                            if (ActionNewsFragment.mLastVisibleItemPosition != pos) {
                                holder.newsVideo.pause();

                                holder.btnVideo_player.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                    holder.newsVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Once prepared, the video is set to loop.
                            mp.setLooping(true);
                            holder.btnVideo_player.setVisibility(View.GONE);
                            // Only the row whose position equals the fragment's last visible item
                            // starts playing; every other video row stays paused behind the play
                            // overlay, so at most one row whose position matches plays at a time.
                            if (ActionNewsFragment.mLastVisibleItemPosition == pos) {

                                holder.newsVideo.requestFocus();
                                holder.newsVideo.start();
                                holder.btnVideo_player.setVisibility(View.GONE);
                            } else {
                                holder.newsVideo.pause();
                                holder.btnVideo_player.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                holder.newsVideo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        callSoloPostActivity(newsPost, pos);
                    }
                });
                } catch (Exception e) {
                    // Any failure while setting up the video is logged, and the row still binds
                    // the poster avatar below.
                    LogCreator.writeLog("VIDEOCHK", "error: "+e.toString());

                }
            }
        }
        //PROFILE
        LogCreator.writeLog("NEWSloadpostpic", pos+":"+newsPost.getPostingUserProfilePic());
        // A poster picture URL is loaded with a circle crop. A blank but non-null URL leaves the
        // avatar hidden from the reset above, while a null URL shows the default user drawable.
        if(newsPost.getPostingUserProfilePic() != null) {
            if (!newsPost.getPostingUserProfilePic().toString().trim().equals("")) {
                holder.postingUserProfilePic.setVisibility(View.VISIBLE);
                GlideApp.with(holder.postingUserProfilePic.getContext())
                        .load(newsPost.getPostingUserProfilePic().trim())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.postingUserProfilePic);
            }
        } else {
            holder.postingUserProfilePic.setVisibility(View.VISIBLE);
            GlideApp.with(holder.postingUserProfilePic.getContext())
                    .load(R.drawable.user)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.postingUserProfilePic);
        }
        // Tapping the avatar opens the poster's user popup.
        holder.postingUserProfilePic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popUpDialogUserInfo(newsPost);
            }
        });
    }

    /**
     * Opens the single-post screen with the post, its list position sent as a string, and a tag
     * that names the feed as the caller.
     */
    void callSoloPostActivity(DataNewsPost newsPost, int position){
        LogCreator.writeLog("SoloPostCall", "");
        Intent intent = new Intent(context, UISoloPostNEWSActivity.class);
        intent.putExtra("NEWSPOST", newsPost);
        intent.putExtra("NEWSPOSTPOSITION", position+"");
        intent.putExtra("CALLINGFROM", "SOCIALNEWSFEED");
        context.startActivity(intent);
    }

    /**
     * First step of the score chain that popUpDialogUserInfo starts for super admins: it finds the
     * poster's profile by auth id, then calculateNewsPosts counts their posts, and
     * calculateUpdateActivityScore saves the score and leaderboard.
     */
    void loadUserProfile(final DataNewsPost newsPost){
        LogCreator.writeLog("leaderboard:", "loading profile:"+newsPost.getPostingUser());
        // This is a single-value read, so it fires once and adds no lasting listener. If no
        // profile matches, the chain stops here.
        firebaseDatabaseReference.child("userProfile").orderByChild("authId").equalTo(newsPost.getPostingUserKey()).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        LogCreator.writeLog("leaderboard:", "loading user:");
                        if (dataSnapshot.exists()) {
                            // only the first matching profile is used
                            for (DataSnapshot eachChildDataSnapshot : dataSnapshot.getChildren()) {
                                UserAuthProfile thisUserProfile = eachChildDataSnapshot.getValue(UserAuthProfile.class);
                                LogCreator.writeLog("leaderboard:", "loading thisUserProfile:"+thisUserProfile.getName());
                                calculateNewsPosts(thisUserProfile);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Collects the ids of the posts this user has posted, then passes them on to be scored.
     */
    void calculateNewsPosts(final UserAuthProfile thisUserProfile) {
        LogCreator.writeLog("leaderboard:", "loading newsPost:"+thisUserProfile.getAuthId());
        firebaseDatabaseReference.child("newspost").orderByChild("postingUserKey").equalTo(thisUserProfile.getAuthId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        List<String> allNewsPostActivity = new ArrayList<String>();
                        LogCreator.writeLog("leaderboard:", "loading user posts:");
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot eachChildDataSnapshot : dataSnapshot.getChildren()) {
                                DataNewsPost thisPost = eachChildDataSnapshot.getValue(DataNewsPost.class);
                                LogCreator.writeLog("leaderboard:", "loading thisPost posts:"+thisPost.getPostingUser());
                                // Active posts always count, while inactive posts count only when
                                // they have no resource file; for example two active posts and one
                                // inactive post without a file give three ids.
                                if(!thisPost.isActive()){
                                    if(thisPost.getResourcePskFile() == null){
                                        allNewsPostActivity.add(thisPost.getId());
                                    }
                                } else {
                                    allNewsPostActivity.add(thisPost.getId());
                                }
                            }
                            // The score is recomputed only when at least one post exists, so a
                            // user with no posts keeps their stored score.
                            calculateUpdateActivityScore(thisUserProfile, allNewsPostActivity);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Computes the activity score, saves it to the profile, and merges the user into the shared
     * leaderboard held by ActionHomeActivity.
     */
    void calculateUpdateActivityScore(final UserAuthProfile thisUserProfile, final List<String> newsPostIds){
        // Profiles whose main flavor is null or differs from the fixed flavor string are left
        // unchanged and kept off the leaderboard.
        if(thisUserProfile.getMainFlavor() == null || !thisUserProfile.getMainFlavor().equals("telretro")){
            return;
        }
        //LEADERBOARD
        thisUserProfile.setNewspostPostedIds(newsPostIds);
        int newspostPostedCount = newsPostIds.size();

        // The score is 10 per posted post, 4 per commented post and 2 per liked post, plus a base
        // of 10; for example three posts, five comments and two likes give 30 + 20 + 4 + 10 = 64.
        // A null id list adds nothing.
        int activityScoreTotal = 0;
        if(thisUserProfile.getNewspostPostedIds() != null) {
            activityScoreTotal = activityScoreTotal + (10 * thisUserProfile.getNewspostPostedIds().size());
        }
        if(thisUserProfile.getNewspostCommentedIds() != null) {
            activityScoreTotal = activityScoreTotal + (4 * thisUserProfile.getNewspostCommentedIds().size());
        }
        if(thisUserProfile.getNewspostLikedIds() != null) {
            activityScoreTotal = activityScoreTotal + (2 * thisUserProfile.getNewspostLikedIds().size());
        }
        // This logs the score stored before the update; the log after the setters shows the new
        // value.
        LogCreator.writeLog("leaderboard", "activity score:"+thisUserProfile.getActivityScore());
        activityScoreTotal = activityScoreTotal + 10;
        thisUserProfile.setNewspostPostedIds(newsPostIds);
        thisUserProfile.setNewspostPostedCount(newspostPostedCount);
        thisUserProfile.setActivityScore(activityScoreTotal);
        LogCreator.writeLog("leaderboard", "activity score upd:"+thisUserProfile.getActivityScore());
        // The whole profile, with its new post ids, count and score, is written over its node.
        firebaseDatabaseReference.child("userProfile")
                .child(thisUserProfile.getId()).setValue(thisUserProfile);


        //LEADERBOARD UPDATE
        String leaderBoardType = "ActivityScore";
        LogCreator.writeLog("leaderboard", "enter "+thisUserProfile.getActivityScore());
        // Starts as an empty list when no leaderboard is loaded. leaders is null only when the
        // loaded leaderboard itself has no leader list.
        List<LeaderProfile> leaders = new ArrayList<LeaderProfile>();
        if(ActionHomeActivity.socialLeaderboard != null) {
            leaders = ActionHomeActivity.socialLeaderboard.getLeaders();
        }
        // Each leader profile holds one metric, and the code reads and writes only index 0 of that
        // metric list.
        LeaderMetric dataLeaderMetric = new LeaderMetric(leaderBoardType, thisUserProfile.getActivityScore());
        List<LeaderMetric> dataLeaderMetrics = new ArrayList<LeaderMetric>();
        dataLeaderMetrics.add(dataLeaderMetric);
        LeaderProfile dataLeaderProfile = new LeaderProfile(
                "",
                thisUserProfile.getAuthId(),
                thisUserProfile.getId(),
                "",
                thisUserProfile.getName(),
                "",
                thisUserProfile.getProfilePic(),
                dataLeaderMetrics
        );
        LogCreator.writeLog("leaderboard", "leaders "+leaders);
        // With no leader list, this user becomes the only leader, and the leaderboard is saved
        // only if one is loaded.
        if(leaders == null){
            //ADD ONE PROFILE - UPDATE Leaderboards
            leaders = new ArrayList<LeaderProfile>();
            leaders.add(dataLeaderProfile);
            if(ActionHomeActivity.socialLeaderboard != null) {
                ActionHomeActivity.socialLeaderboard.setLeaders(leaders);
                firebaseDatabaseReference.child("Leaderboards").child(ActionHomeActivity.socialLeaderboard.getId())
                        .setValue(ActionHomeActivity.socialLeaderboard);
            }
        } else if(leaders.size() < Commons.LEADERBOARD_MAX_SIZE){
            // Below the size limit, a leader with the same auth id has their score and picture
            // updated, and a new user is appended.
            LogCreator.writeLog("leaderboard", "leaders.size() "+leaders.size());
            boolean foundMatch = false;
            for (int i = 0; i < leaders.size(); i++) {
                if(leaders.get(i).getUserAuthId().equals(thisUserProfile.getAuthId())){
                    leaders.get(i).getMetrics().get(0).setValue(dataLeaderMetric.getValue());
                    leaders.get(i).setUserProfilePic(thisUserProfile.getProfilePic());
                    foundMatch = true;
                }
            }
            if(!foundMatch){
                leaders.add(dataLeaderProfile);
            }
            if(ActionHomeActivity.socialLeaderboard != null) {
                ActionHomeActivity.socialLeaderboard.setLeaders(leaders);
                firebaseDatabaseReference.child("Leaderboards").child(ActionHomeActivity.socialLeaderboard.getId())
                        .setValue(ActionHomeActivity.socialLeaderboard);
            }
        } else {
            boolean foundMatch = false;
            // At the size limit, an existing entry for this user has its score and picture updated
            // first.
            for (int i = 0; i < leaders.size(); i++) {
                if(leaders.get(i).getUserAuthId().equals(thisUserProfile.getAuthId())){
                    leaders.get(i).getMetrics().get(0).setValue(dataLeaderMetric.getValue());
                    leaders.get(i).setUserProfilePic(thisUserProfile.getProfilePic());
                    foundMatch = true;
                }
            }
            // REPLACE LOWEST WITH CURRENT
            int lowestScore = leaders.get(0).getMetrics().get(0).getValue();
            // Finds the lowest score; the strict less-than keeps the first of any tied lowest
            // entries. For scores 50, 20, 70 the lowest is 20 at index 1.
            int selectPosition = 0;
            for (int i = 0; i < leaders.size(); i++) {
                if (leaders.get(i).getMetrics().get(0).getValue() < lowestScore) {
                    lowestScore = leaders.get(i).getMetrics().get(0).getValue();
                    selectPosition = i;
                }
            }
            // The board is saved when the user was already on it or beats the lowest score. With
            // scores 50, 20, 70 and a new score of 40, the entry at index 1 is replaced, while a
            // new score of 20 changes nothing.
            if(foundMatch || lowestScore < dataLeaderMetric.getValue()){
                if(!foundMatch) {
                    leaders.set(selectPosition, dataLeaderProfile);
                }
                if(ActionHomeActivity.socialLeaderboard != null) {
                    ActionHomeActivity.socialLeaderboard.setLeaders(leaders);
                    firebaseDatabaseReference.child("Leaderboards").child(ActionHomeActivity.socialLeaderboard.getId())
                            .setValue(ActionHomeActivity.socialLeaderboard);
                }
            }
        }
    }

    /**
     * Shows the poster's name, role title and picture with follow, focus and message actions. For
     * a super admin, opening it also starts the score and leaderboard recompute for the poster.
     */
    void popUpDialogUserInfo(DataNewsPost newsPost){
        builder = new AlertDialog.Builder(context);
        LayoutInflater factory = LayoutInflater.from(context);
        View popUpAlertView = factory.inflate(R.layout.pop_user_info, null);

        if (MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {
            loadUserProfile(newsPost);
        }

        // Despite its name, this holds the poster's picture URL, which is loaded below when it is
        // not blank.
        String userProfileName = newsPost.getPostingUserProfilePic();

        ImageView imageMessage = (ImageView)popUpAlertView.findViewById(R.id.imageUserMessage);
        ImageView imageFocus = (ImageView)popUpAlertView.findViewById(R.id.imageUserFocus);
        TextView userName = (TextView)popUpAlertView.findViewById(R.id.userName);
        // These two views are stored in fields rather than locals so the unfollow confirmation can
        // update the popup after it changes the follow state.
        imageUserProfileIconFollow = (ImageView)popUpAlertView.findViewById(R.id.imageUserFollow);
        userFollowName = (TextView)popUpAlertView.findViewById(R.id.userFollowText);
        TextView userInformation = (TextView)popUpAlertView.findViewById(R.id.userInformation);
        // When already following, the icon shows the followed state, the follow label is hidden,
        // and a toast names the poster as soon as the popup opens.
        if(FollowManager.isFollowing(MainActivity.userProfile.get(0), newsPost.getPostingUserKey())){
            imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
            userFollowName.setVisibility(View.GONE);
            Toast.makeText(context, "Now Following "+newsPost.getPostingUser(), Toast.LENGTH_SHORT).show();
        } else {
            userFollowName.setVisibility(View.VISIBLE);
        }
        userName.setText(newsPost.getPostingUser());

        if(newsPost.getPostingUserRole() != null) {
            userInformation.setText(newsPost.getPostingUserRole().getRoleTitle());
        }

        imageUserProfileIconFollow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogCreator.writeLog("FollowManager", "your role: "+MainActivity.userProfile.get(0).getName());
                LogCreator.writeLog("FollowManager", "to follow: "+newsPost.getPostingUserKey()+" :name: "+newsPost.getPostingUser());
                // The follow state is checked again on tap: if not following, the follow is added
                // and the icon updated at once; otherwise an unfollow confirmation is shown.
                if(!FollowManager.isFollowing(MainActivity.userProfile.get(0),newsPost.getPostingUserKey())){
                    FollowManager.addFollower(MainActivity.userProfile.get(0),newsPost.getPostingUserKey());
                    imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
                    userFollowName.setVisibility(View.GONE);
                } else {
                    popUpDialogUserInfo_unfollow(MainActivity.userProfile.get(0), newsPost.getPostingUserKey(), newsPost.getPostingUser());
                }
            }
        });

        imageFocus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Focus calls Permissions.focusThisUser with the poster key and then shows a toast
                // with the poster's name.
                Permissions.focusThisUser(newsPost.getPostingUserKey(), context);
                Toast.makeText(context, "Focusing on "+newsPost.getPostingUser(), Toast.LENGTH_SHORT).show();
            }
        });
        imageMessage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadChatWindow(newsPost);
            }
        });
        ImageView imageNews = (ImageView)popUpAlertView.findViewById(R.id.imageUser);
        if(userProfileName != null) {
            if(!userProfileName.trim().equals("")) {
                GlideApp.with(imageNews.getContext())
                    .load(userProfileName.trim())
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageNews);
                }
        }

        // The popup is built and shown each time with no stored dialog, so each tap opens a new
        // one.
        builder.setView(popUpAlertView);
        builder.show();
    }

    /**
     * Same layout and follow and message actions as the user popup, but it shows the poster's role
     * metadata as the name, a fixed building picture, and focuses on the post's tagged entity. It
     * is opened only from the role label, which is wired only when a role exists.
     */
    void popUpDialogEntityInfo(DataNewsPost newsPost){
        builder = new AlertDialog.Builder(context);
        LayoutInflater factory = LayoutInflater.from(context);
        View popUpAlertView = factory.inflate(R.layout.pop_user_info, null);

        String userProfileName = newsPost.getPostingUserProfilePic();

        ImageView imageMessage = (ImageView)popUpAlertView.findViewById(R.id.imageUserMessage);
        ImageView imageFocus = (ImageView)popUpAlertView.findViewById(R.id.imageUserFocus);
        TextView userName = (TextView)popUpAlertView.findViewById(R.id.userName);
        imageUserProfileIconFollow = (ImageView)popUpAlertView.findViewById(R.id.imageUserFollow);
        userFollowName = (TextView)popUpAlertView.findViewById(R.id.userFollowText);
        TextView userInformation = (TextView)popUpAlertView.findViewById(R.id.userInformation);

        if(FollowManager.isFollowing(MainActivity.userProfile.get(0), newsPost.getPostingUserKey())){
            imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
            userFollowName.setVisibility(View.GONE);
            Toast.makeText(context, "Now Following "+newsPost.getPostingUser(), Toast.LENGTH_SHORT).show();
        } else {
            userFollowName.setVisibility(View.VISIBLE);
        }
        // The role's assigned metadata is shown as the name in place of the poster's name.
        userName.setText(newsPost.getPostingUserRole().getAssignedRoleMetaData());
        if(newsPost.getPostingUserRole() != null) {
            userInformation.setText(newsPost.getPostingUserRole().getRoleTitle());
        }

        imageUserProfileIconFollow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogCreator.writeLog("FollowManager", "your role: "+MainActivity.userProfile.get(0).getName());
                LogCreator.writeLog("FollowManager", "to follow: "+newsPost.getPostingUserKey()+" :name: "+newsPost.getPostingUser());
                if(!FollowManager.isFollowing(MainActivity.userProfile.get(0),newsPost.getPostingUserKey())){
                    FollowManager.addFollower(MainActivity.userProfile.get(0),newsPost.getPostingUserKey());
                    imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
                    userFollowName.setVisibility(View.GONE);
                } else {
                    popUpDialogUserInfo_unfollow(MainActivity.userProfile.get(0), newsPost.getPostingUserKey(), newsPost.getPostingUser());
                }
            }
        });

        imageFocus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogCreator.writeLog("PSKTS", "en id: "+newsPost.getPostTagEntity());
                LogCreator.writeLog("PSKTS", "name: "+newsPost.getPostingUserRole().getAssignedRoleMetaData());
                // Focus here calls Permissions.focusThisEntity with the post's tag entity and the
                // role metadata as its name.
                Permissions.focusThisEntity(newsPost.getPostTagEntity(), newsPost.getPostingUserRole().getAssignedRoleMetaData(), context);
                Toast.makeText(context, "Focusing on "+newsPost.getPostingUserRole().getAssignedRoleMetaData(), Toast.LENGTH_SHORT).show();
            }
        });
        imageMessage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadChatWindow(newsPost);
            }
        });
        ImageView imageNews = (ImageView)popUpAlertView.findViewById(R.id.imageUser);
        GlideApp.with(imageNews.getContext())
                    .load(R.drawable.building)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageNews);
        builder.setView(popUpAlertView);
        builder.show();
    }

    /**
     * Asks before unfollowing. On Yes it removes the follow from the first signed-in profile,
     * whatever user is passed, and resets the icon and label stored by the last user or entity
     * popup.
     */
    void popUpDialogUserInfo_unfollow(UserAuthProfile user, final String usertocheckforId, String name){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Unfollow? "+name);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                FollowManager.removeFollower(MainActivity.userProfile.get(0),usertocheckforId);
                imageUserProfileIconFollow.setImageResource(R.drawable.ic_person_add_black_24dp);
                userFollowName.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens a new one-to-one chat with the poster, passing their key, name and picture as extras.
     */
    void loadChatWindow(DataNewsPost newsPost){
        String secondAuth = newsPost.getPostingUserKey();
        String secondName = newsPost.getPostingUser();

        Intent intent = new Intent(context, ChatWindowActivity.class);
        intent.putExtra("CALLINGFROM", "NEWONETOONE");
        intent.putExtra("SECONDAUTHID", secondAuth);
        intent.putExtra("SECONDNAME", secondName);
        intent.putExtra("SECONDPIC", newsPost.getPostingUserProfilePic());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return newsPosts.size();
    }


    /**
     * Caches every child view of a post row once when the row is created; the adapter reuses these
     * references on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public RequestManager requestManager;
        public ImageView thumbnail, volumeControl;
        public ProgressBar progressBar;
        private MediaPlayer mediaPlayer;
        public FrameLayout media_container;
        public TextView title;
        public View parent;
        public DataNewsPostCommentAdapter commentAdapter;
        LinearLayout imageFourLayout;
        LinearLayout imageFourLayoutA;
        LinearLayout imageFourLayoutB;
        public ImageButton questionButton;
        public TextView newsHeadline, userRole;
        public TextView newsContent;
        public ImageView newsImage, imageNews2, imageNews3, imageNews4, imageNews5;
        private MediaController mediacontroller;
        public VideoView newsVideo;
        public RelativeLayout newsVideoLayout;
        public ImageView btnVideo_player;
        public TextView postingUserName;
        public ImageView postingUserProfilePic;

        public TextView postedOn;
        public View lineAboveLikes;
        protected ImageView playButton;
        /**
         * Set to false on each bind and to true just before the YouTube thumbnail view is
         * initialised for a post with a video id.
         */
        boolean youtubeInitialised = false;
        public ProgressBar progressBarImage;
        public ImageView newsImageRate;
        public TextView newsCountRate;
        public ImageView newsImageReact;
        public TextView newsCountReact;
        public ImageView newsImageRoot;
        public TextView newsCountRoot;
        public EditText newsComment; protected RelativeLayout relativeLayoutOverYouTubeThumbnailView;
        public ImageView newsPostComment;
        public ImageView loadNewPostOptionsView;
        LinearLayout commentsLayout;
        public TextView newsListComments;
        public ListView listView;
        public Button buttonPostComment;
        public TextureView.SurfaceTextureListener newsTextureListener;
        public YouTubeThumbnailView youTubeThumbnailView;
        /**
         * Each lookup must match an id in the post row layout; the fields with no lookup here
         * remain null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imageFourLayout = (LinearLayout)itemView.findViewById(R.id.imagesFOUR);
            imageFourLayoutA = (LinearLayout)itemView.findViewById(R.id.imagesFOURline1);
            imageFourLayoutB = (LinearLayout)itemView.findViewById(R.id.imagesFOURline2);
            imageNews2 = (ImageView)itemView.findViewById(R.id.imageNewsFOUR1);
            imageNews3 = (ImageView)itemView.findViewById(R.id.imageNewsFOUR2);
            imageNews4 = (ImageView)itemView.findViewById(R.id.imageNewsFOUR3);
            imageNews5 = (ImageView)itemView.findViewById(R.id.imageNewsFOUR4);
            questionButton = (ImageButton)itemView.findViewById(R.id.isQuestion);
            newsHeadline = (TextView)itemView.findViewById(R.id.textHeadlineNews);
            userRole = (TextView)itemView.findViewById(R.id.textPostUserRole);
            newsContent = (TextView)itemView.findViewById(R.id.textBodyNews);
            newsImage = (ImageView)itemView.findViewById(R.id.imageNews);
            newsVideo = (VideoView)itemView.findViewById(R.id.videoNews);
            newsVideoLayout = (RelativeLayout)itemView.findViewById(R.id.videoNewsLayout);
            btnVideo_player = (ImageView) itemView.findViewById(R.id.btnVideo_player);
            postingUserName = (TextView)itemView.findViewById(R.id.textPosterUser);
            postingUserProfilePic = (ImageView)itemView.findViewById(R.id.imageNewsPoster);
            postedOn = (TextView)itemView.findViewById(R.id.textPostDateTime);
            lineAboveLikes = (View) itemView.findViewById(R.id.lineabovelikes);
            playButton = (ImageView)itemView.findViewById(R.id.btnYoutube_player);
            progressBarImage = (ProgressBar)itemView.findViewById(R.id.imageProgressBar);
            newsImageRate = (ImageView)itemView.findViewById(R.id.imageRate);
            newsCountRate = (TextView)itemView.findViewById(R.id.imageRateCounter);
            newsImageReact = (ImageView)itemView.findViewById(R.id.imageReact);
            newsCountReact = (TextView)itemView.findViewById(R.id.imageReactCounter);
            newsImageRoot = (ImageView)itemView.findViewById(R.id.imageRoot);
            newsCountRoot = (TextView)itemView.findViewById(R.id.imageRootCounter);
            newsComment = (EditText)itemView.findViewById(R.id.editTextComment);
            newsPostComment = (ImageView)itemView.findViewById(R.id.postComment);
            loadNewPostOptionsView = (ImageView)itemView.findViewById(R.id.loadNewPostOptionsView);
            relativeLayoutOverYouTubeThumbnailView = (RelativeLayout)itemView.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
            youTubeThumbnailView = (YouTubeThumbnailView)itemView.findViewById(R.id.youtube_thumbnail);
            listView = (ListView)itemView.findViewById(R.id.listAdapterComments);
            commentsLayout = (LinearLayout)itemView.findViewById(R.id.listAdapterCommentsLayout);
        }
    }

    /**
     * Opens the full comments screen with the post as an extra.
     */
    void loadCommentsView(DataNewsPost newsPost){
        Intent intent = new Intent(context, UIPostNEWSCommentsActivity.class);
        intent.putExtra("NEWSPOST", newsPost);
        context.startActivity(intent);
    }
    /**
     * Opens the reactions list screen with the post as an extra.
     */
    void loadLikesView(DataNewsPost newsPost){
        Intent intent = new Intent(context, UIPostNEWSLikesActivity.class);
        intent.putExtra("NEWSPOST", newsPost);
        context.startActivity(intent);
    }

    /**
     * Shows eight reaction choices. Each choice only stores its style number, 1 to 8 in the order
     * listed, and closes the popup; nothing is written until addLike runs.
     */
    void popUpDialogEmoji(final DataNewsPost newsPost){
        builder = new AlertDialog.Builder(context);
        LayoutInflater factory = LayoutInflater.from(context);
        View popUpAlertView = factory.inflate(R.layout.pop_like_emojis, null);

        ImageView popThumbsUp = (ImageView)popUpAlertView.findViewById(R.id.popThumbsUp);
        ImageView popEmojiClaps = (ImageView)popUpAlertView.findViewById(R.id.popEmojiClaps);
        ImageView popEmojiBlessing = (ImageView)popUpAlertView.findViewById(R.id.popEmojiBlessing);
        ImageView popEmojiStrength = (ImageView)popUpAlertView.findViewById(R.id.popEmojiStrength);
        ImageView popEmojiRespect = (ImageView)popUpAlertView.findViewById(R.id.popEmojiRespect);
        ImageView popEmojiLove = (ImageView)popUpAlertView.findViewById(R.id.popEmojiLove);
        ImageView popEmojiPeace = (ImageView)popUpAlertView.findViewById(R.id.popEmojiPeace);
        ImageView popEmojiThumbsDown = (ImageView)popUpAlertView.findViewById(R.id.popEmojiThumbsDown);

        builder.setCancelable(true);
        builder.setView(popUpAlertView);
        // The dialog is built before the listeners are attached so that each listener can close
        // this same dialog.
        final AlertDialog dialog = builder.create();

        popThumbsUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                likeStyleType = 1;
                dialog.cancel();
            }
        });
        popEmojiClaps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                likeStyleType = 2;
                dialog.cancel();
            }
        });
        popEmojiBlessing.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                likeStyleType = 3;
                dialog.cancel();
            }
        });
        popEmojiStrength.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                likeStyleType = 4;
                dialog.cancel();
            }
        });
        popEmojiRespect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                likeStyleType = 5;
                dialog.cancel();
            }
        });
        popEmojiLove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                likeStyleType = 6;
                dialog.cancel();
            }
        });
        popEmojiPeace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                likeStyleType = 7;
                dialog.cancel();
            }
        });
        popEmojiThumbsDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                likeStyleType = 8;
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Adds one reaction per user per post, using the pending style, and saves it both under the
     * post and in the user's profile.
     */
    void addLike (DataNewsPost newsPost){
        boolean foundLike = false;
        LogCreator.writeLog("NEWSPostR", "Enter");
        if(newsPost.getReactions() != null) {
            for (int i = 0; i < newsPost.getReactions().size(); i++) {
                // The match is made on the reacting user's profile id; a user who has already
                // reacted is left unchanged, and tapping again does not undo the reaction.
                if (newsPost.getReactions().get(i).getIfOfReactingUser().equals(MainActivity.userProfile.get(0).getId())) {
                    foundLike = true;
                    break;
                }
            }
        }
        LogCreator.writeLog("NEWSPostR", "foundLike : "+foundLike);
        if(!foundLike) {
            DataNewsPostReaction dataNewsPostReaction = new DataNewsPostReaction(
                    "", newsPost.getId(),
                    MainActivity.userProfile.get(0).getId(),
                    likeStyleType,
                    MainActivity.userProfile.get(0).getAuthId(),
                    MainActivity.userProfile.get(0).getName(),
                    MainActivity.userProfile.get(0).getProfilePic()
            );
            // The style goes back to a thumbs up right after use, so the next like without a popup
            // choice uses style 1.
            likeStyleType = 1;

            List<DataNewsPostReaction> dataNewsPostReactions = new ArrayList<DataNewsPostReaction>();
            if(newsPost.getReactions() != null) {
                dataNewsPostReactions = newsPost.getReactions();
            }
            dataNewsPostReactions.add(dataNewsPostReaction);
            newsPost.setReactions(dataNewsPostReactions);
            // The reaction count is set from the list size, so a first like on a post with no
            // reactions gives 1.
            newsPost.setNumberOfReactions(newsPost.getReactions().size());
            LogCreator.writeLog("NEWSPostR", "newsPost.getId() : "+newsPost.getId());
            DataNewsPostAdapter.appendReaction(firebaseDatabaseReference, newsPost.getId(), dataNewsPostReaction);

            List<DataNewsPostReaction> dataNewsPostReactionsT = new ArrayList<DataNewsPostReaction>();
            if(MainActivity.userProfile.get(0).getReactions() != null) {
                dataNewsPostReactionsT = MainActivity.userProfile.get(0).getReactions();
            }
            dataNewsPostReactionsT.add(dataNewsPostReaction);
            MainActivity.userProfile.get(0).setReactions(dataNewsPostReactionsT);
            LogCreator.writeLog("NEWSPostR", "MainActivity.userProfile.getId() : "+MainActivity.userProfile.get(0).getId());
            // Only the reactions child of the profile is written, so other profile fields saved
            // elsewhere are not overwritten by this call.
            firebaseDatabaseReference.child("userProfile")
                    .child(MainActivity.userProfile.get(0).getId()).child("reactions").setValue(dataNewsPostReactionsT);
        }
    }

    /**
     * After confirmation, sets only the post's postedFeatureType field to the news post type; No
     * just closes the dialog.
     */
    void makeNews(DataNewsPost newsPost){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("User - "+newsPost.getPostingUser())
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        firebaseDatabaseReference.child("newspost")
                                .child(newsPost.getId()).child("postedFeatureType")
                                .setValue(Commons.POST_TYPE_NEWS);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Convert to NEWS?");
        alert.show();
    }

    /**
     * After confirmation, hands the poster's auth id to Permissions.banThisUserAuthId; No just
     * closes the dialog.
     */
    void banUser (DataNewsPost newsPost){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("User - "+newsPost.getPostingUser())
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Permissions.banThisUserAuthId(newsPost.getPostingUserKey());
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("BAN this User?");
        alert.show();
    }

    /**
     * Opens the home screen with flags that ask it to share the image at the given URI.
     */
    void shareNewsPost(Uri uriNEWSPost, DataNewsPost newsPost){
        Intent intent = new Intent(context, ActionHomeActivity.class);
        intent.putExtra("TOSHARE","YES");
        intent.putExtra("TOIMAGEURI",uriNEWSPost.toString());
        intent.putExtra("TOTEST","");
        LogCreator.writeLog("uriNEWS", "uriNEWSpost"+uriNEWSPost);
        context.startActivity(intent);
    }

    /**
     * Downloads the picture at pathSelected off the main thread and passes it to
     * saveImageToInternalStorage, which then starts the share screen.
     */
    private class doanloadImageTask extends AsyncTask<Void, Void, Boolean> {
        private String urlLink;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            LogCreator.writeLog("dwnck", "doInBackground-responseCode-");
            HttpURLConnection connection = null;
            try {
                // The URL is read from the shared field when the task runs, not when the task was
                // created.
                connection=(HttpURLConnection)new URL(pathSelected).openConnection();
                connection.setDoInput(true);
                connection.connect();
                int responseCode=connection.getResponseCode();
                LogCreator.writeLog("dwnck", responseCode+"-responseCode-200");
                // Only a 200 response is decoded; any other status skips saving and sharing
                // without logging an error.
                if(responseCode==200)
                {
                    Bitmap bitmap;
                    // The stream is closed by try-with-resources before saving. decodeStream
                    // returns null for data it cannot decode, which makes the save step throw;
                    // that exception reaches the catch below and is logged.
                    try (InputStream inputStream = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    saveImageToInternalStorage(bitmap, newsPostSelected);
                }

            } catch (Exception e) {
                LogCreator.writeLog("dwnck e", e.toString());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Always returns false, and onPostExecute does nothing with the result.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    /**
     * Does the same download, save and share as the task, but runs on the thread that calls it.
     */
    public void DownloadImageFromPath(String path, DataNewsPost newsPost){

        InputStream in =null;
        Bitmap bmp=null;
        int responseCode = -1;
        try{

            URL url = new URL(path);
            HttpURLConnection con = (HttpURLConnection)url.openConnection();
            con.setDoInput(true);
            con.connect();
            responseCode = con.getResponseCode();
            LogCreator.writeLog("dwnck", responseCode+"-responseCode-200");
            // HTTP_OK is 200, the same status the task checks for.
            if(responseCode == HttpURLConnection.HTTP_OK)
            {
                //download
                in = con.getInputStream();
                bmp = BitmapFactory.decodeStream(in);
                in.close();
                saveImageToInternalStorage(bmp, newsPost);
            }

        } catch(Exception ex){
            LogCreator.writeLog("Exception",ex.toString());
        }

    }

    /**
     * Saves the bitmap as a full-quality JPEG in the app's private Images folder, adds a copy to
     * the device gallery, then starts the share flow with the private file's path.
     */
    protected void saveImageToInternalStorage(Bitmap image, DataNewsPost newsPost) {
        LogCreator.writeLog("dwnck", "-save-");
        // Create an image file name
        // Get the directory for the app's private pictures directory.
        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates the folder when it does not exist, so the first save needs no extra
        // setup.
        File directory = cw.getDir("Images", Context.MODE_PRIVATE);
        // Names use the current time in milliseconds, so each save makes a new file and earlier
        // files are kept.
        File mypath=new File(directory,"scr_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            image.compress(Bitmap.CompressFormat.JPEG, 100 , fos);
            fos.flush();
            fos.close();
            // insertImage copies the file into the shared gallery. The URI it returns is not kept,
            // and the share uses the private path instead.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    mypath.getPath(), mypath.getName(), mypath.getName());
            Uri imageUri = Uri.parse(mypath.getPath());
            LogCreator.writeLog("dwnck", "-share-"+imageUri);
            shareNewsPost(imageUri, newsPost);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This closes the stream when compress or flush throws before the close above; a
            // second close on a stream already closed has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
