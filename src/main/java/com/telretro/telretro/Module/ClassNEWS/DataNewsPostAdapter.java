/*
 * Binds a list of news posts to the rows of a RecyclerView and handles what a reader can do from a
 * row. onBindViewHolder fills each recycled row from its DataNewsPost: it first resets visibility,
 * then shows whichever headline, text, image grid, single image, video, web page or YouTube
 * thumbnail the post carries, and wires the listeners. Likes, comments and trends are added to the
 * in-memory post and to the signed-in profile, MainActivity.userProfile.get(0), and then written
 * to Firebase; on the post side the writes use transactions that append to the stored lists.
 * Dialogs opened from a row handle follow, focus, chat, delete, ban, conversion to news and
 * reaction style, and for super admins a profile lookup recomputes the poster's activity score and
 * leaderboard place. Trending a post also downloads its picture on a background task, saves it,
 * and passes its path to the home activity for sharing.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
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

public class DataNewsPostAdapter extends RecyclerView.Adapter<DataNewsPostAdapter.ViewHolder> {
    private FirebaseDatabase firebaseDatabase;
    /**
     * The database root is assigned in onCreateViewHolder, not in the constructor, so every write
     * method below that uses it (comments, trends, reactions, deletes, score updates) depends on
     * at least one row having been created first. It is reassigned for each created row, and all
     * rows share the latest assignment.
     */
    private DatabaseReference firebaseDatabaseReference;
    private StorageReference firebaseStorageReference;
    /**
     * The caller's list itself is stored, not a copy, so when the caller adds to or removes from
     * it, the change shows here once the adapter is notified; getItemCount and onBindViewHolder
     * read it directly.
     */
    private List<DataNewsPost> newsPosts;
    /**
     * Used for toasts, dialogs, inflating pop-ups and starting activities. The YouTube play button
     * casts it to Activity, so on that path it must be an Activity.
     */
    private Context context;

    private RequestManager requestManager;


    private boolean readyForLoadingYoutubeThumbnail = true;
    /**
     * Reaction style stored with the next like: 1 for a plain tap, 1 to 8 as chosen in the emoji
     * dialog. addLike resets it to 1 after it builds a reaction.
     */
    private int likeStyleType = 1;
    /**
     * Shared by the user, entity and emoji pop-ups; each of them replaces it with a new builder
     * before use.
     */
    AlertDialog.Builder builder;
    /**
     * These two views belong to the user or entity dialog opened most recently. The unfollow
     * confirmation resets them, so it updates whichever dialog assigned them last.
     */
    ImageView imageUserProfileIconFollow;
    TextView userFollowName;

    public DataNewsPostAdapter(List<DataNewsPost> newsPosts, Context context, RequestManager requestManager) {
        // No database reference is set here; onCreateViewHolder sets it when the first row is
        // created.
        this.newsPosts = newsPosts;
        this.context = context;
        this.requestManager = requestManager;
    }


    /*  Create item. This inflates list_news_posts and makes the
     *  connection to the database. The ViewHolder looks up each view
     *  using findViewById
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // declaring the view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_news_posts, parent, false);
        // connecting Java with firebase
        firebaseDatabase = FirebaseDatabase.getInstance();// allows access to database

        // A single root reference for the whole adapter; each newly created row overwrites it with
        // an equivalent reference.
        firebaseDatabaseReference = firebaseDatabase.getReference();//refers as root
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");

        // returning the view
        return new ViewHolder(view);
    }


    @Override
    public void onViewAttachedToWindow(ViewHolder holder){
        super.onViewAttachedToWindow(holder);

    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder){
        super.onViewDetachedFromWindow(holder);

    }

    /**
     * Returns the id of the final post in the list. An empty list makes this get(-1), which throws
     * IndexOutOfBoundsException, so callers must check the size first.
     */
    public String getLastItemId() {

        return newsPosts.get(newsPosts.size() - 1).getId();
    }

    @Override
    public void onBindViewHolder(final DataNewsPostAdapter.ViewHolder holder, int position) {
        // The anonymous listeners below capture this post and position. A click therefore acts on
        // the post bound at that moment, and a later rebind of the row replaces every listener
        // with ones for the new post.
        final DataNewsPost newsPost = newsPosts.get(position);
        final int pos = position;

        holder.newsHeadline.setText(newsPost.getTitleOfPost());

        // The question button and, further down, image, video and web taps all open the
        // single-post screen with the same post and position.
        holder.questionButton.setOnClickListener(
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callSoloPostActivity(newsPost, pos);
                    }
                }));

        // The button is shown only when the post has a question, so a recycled row never keeps it
        // from an earlier post.
        if (newsPost.getQuestion() != null) {
            holder.questionButton.setVisibility(View.VISIBLE);
        } else {
            holder.questionButton.setVisibility(View.GONE);
        }

        // Grid rows depend on the file count. With 1 file the grid is hidden, with 2 to 4 only the
        // first row shows, and with 5 or more both rows show. Example: 3 files give row A visible
        // and row B hidden. An empty, non-null list falls to the last branch, which shows both
        // rows and loads nothing.
        if (newsPost.getPostedPskFiles() == null){
            holder.imageFourLayout.setVisibility(View.GONE);
        } else{
            int fileCount = newsPost.getPostedPskFiles().size();
            if (fileCount == 1){
                holder.imageFourLayout.setVisibility(View.GONE);
            } else if (fileCount == 2){
                holder.imageFourLayout.setVisibility(View.VISIBLE);
                holder.imageFourLayoutA.setVisibility(View.VISIBLE);
                holder.imageFourLayoutB.setVisibility(View.GONE);
            }  else if (fileCount == 3){
                holder.imageFourLayout.setVisibility(View.VISIBLE);
                holder.imageFourLayoutA.setVisibility(View.VISIBLE);
                holder.imageFourLayoutB.setVisibility(View.GONE);
            }  else if (fileCount == 4){
                holder.imageFourLayout.setVisibility(View.VISIBLE);
                holder.imageFourLayoutA.setVisibility(View.VISIBLE);
                holder.imageFourLayoutB.setVisibility(View.GONE);
            }  else{
                holder.imageFourLayout.setVisibility(View.VISIBLE);
                holder.imageFourLayoutA.setVisibility(View.VISIBLE);
                holder.imageFourLayoutB.setVisibility(View.VISIBLE);
            }
            // the grid shows the post's first four files, in order
            ImageView[] gridImages = {holder.imageNews2, holder.imageNews3, holder.imageNews4, holder.imageNews5};
            // Loads at most four images, stopping at whichever is smaller, the view count or the
            // file count. For example, 2 files fill imageNews2 and imageNews3, and imageNews4 and
            // imageNews5 keep whatever a recycled row left there.
            for (int i = 0; i < gridImages.length && i < fileCount; i++) {
                GlideApp.with(gridImages[i].getContext())
                        .load(newsPost.getPostedPskFiles().get(i).getFileURL())
                        .into(gridImages[i]);
            }
        }

        if (newsPost.getPostingUserRole() != null) {
            newsPost.getPostTagLevelA();

            // The role line reads "title @ meta data". The entity check below replaces the text
            // only when the role's entity id equals MainActivity.VIDYABHARTI_ENTITYID.
            holder.userRole.setText(newsPost.getPostingUserRole().getRoleTitle() + " @ " + newsPost.getPostingUserRole().getAssignedRoleMetaData());
            if (newsPost.getPostingUserRole().getEntityProfileId() != null){
                if (newsPost.getPostingUserRole().getEntityProfileId().equals(MainActivity.VIDYABHARTI_ENTITYID)){
                    holder.userRole.setText(newsPost.getPostingUserRole().getRoleTitle() + " @ Vidya Bharti");
                }
            }
            // The role line opens the entity dialog, not the user dialog. Only rows with a posting
            // role get this listener, and a recycled row whose new post has no role keeps the old
            // listener.
            holder.userRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpDialogEntityInfo(newsPost);
                }
            });
        }
        holder.newsContent.setText(newsPost.getTextOfPost());
        // A null poster name is shown as blank so that a recycled row does not keep the previous
        // poster's name.
        if (newsPost.getPostingUser() != null) {
            holder.postingUserName.setText(newsPost.getPostingUser());
        } else {
            holder.postingUserName.setText("");
        }
        holder.postedOn.setText(newsPost.getPostedOn());

        // not setting image and video at the start (do defining positions)
        holder.newsImage.setVisibility(View.GONE);
        // Every media view is hidden here before the branches below show what the post has.
        // Because rows are recycled, skipping this would leave an earlier post's video, button or
        // thumbnail on screen.
        holder.newsVideo.setVisibility(View.GONE);
        holder.newsVideoLayout.setVisibility(View.GONE);
        holder.btnVideo_player.setVisibility(View.GONE);

        // The poster picture stays hidden only when the post's picture URL is an empty or blank
        // string; a null URL brings back the default drawable further down.
        holder.postingUserProfilePic.setVisibility(View.GONE);

        // The YouTube views are shown again only inside the non-empty video id branch further
        // down.
        holder.youTubeThumbnailView.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.GONE);
        holder.relativeLayoutOverYouTubeThumbnailView.setVisibility(View.GONE);

        // Headline and content are made visible here and hidden further down only when their text
        // is blank, so this reset has to come before those checks.
        holder.newsHeadline.setVisibility(View.VISIBLE);
        holder.newsContent.setVisibility(View.VISIBLE);
        holder.newsCountRate.setVisibility(View.VISIBLE);
        holder.newsCountReact.setVisibility(View.VISIBLE);
        holder.newsCountRoot.setVisibility(View.VISIBLE);

        // Appending "" turns each count into a String. Without it, setText(int) would treat the
        // number as a string resource id.
        holder.newsCountRate.setText(newsPost.getNumberOfReactions() + "");
        holder.newsCountReact.setText(newsPost.getNumberOfComments() + "");
        holder.newsCountRoot.setText(newsPost.getNumberOfShares() + "");


        // The comment box is closed on every bind, so a box left open on one post does not show up
        // open on the post that reuses the row.
        holder.newsComment.setVisibility(View.GONE);
        holder.newsPostComment.setVisibility(View.GONE);
        // Sets the main image's bounds to zero until the next layout pass, so the recycled image
        // does not keep its earlier size while hidden.
        holder.newsImage.layout(0, 0, 0, 0);

        // With all three counts at zero, every counter is hidden and the icons keep whatever
        // drawable they already had. Otherwise each icon is set on its own: count 0 gives a grey
        // icon with the number hidden, and any count above 0 gives a dark icon with the number
        // shown. Example: 3 likes, 0 comments and 1 trend give a dark like icon with 3, a grey
        // comment icon with no number, and a dark trend icon with 1.
        if (newsPost.getNumberOfReactions()==0 && newsPost.getNumberOfComments()==0 && newsPost.getNumberOfShares()==0){
            holder.newsCountRate.setVisibility(View.GONE);
            holder.newsCountReact.setVisibility(View.GONE);
            holder.newsCountRoot.setVisibility(View.GONE);
        }else {

            if (newsPost.getNumberOfReactions() > 0) {
                holder.newsImageRate.setImageResource(R.drawable.ic_thumb_up_black_24dp);
            } else {
                holder.newsImageRate.setImageResource(R.drawable.ic_thumb_up_grey);
                holder.newsCountRate.setVisibility(View.GONE);
            }
            if (newsPost.getNumberOfComments() > 0) {
                holder.newsImageReact.setImageResource(R.drawable.ic_comment_black_24dp);
            } else {
                holder.newsImageReact.setImageResource(R.drawable.ic_comment_grey);
                holder.newsCountReact.setVisibility(View.GONE);
            }
            if (newsPost.getNumberOfShares() > 0) {
                holder.newsImageRoot.setImageResource(R.drawable.ic_trending_up_black_24dp);
            } else {
                holder.newsImageRoot.setImageResource(R.drawable.ic_trending_grey);
                holder.newsCountRoot.setVisibility(View.GONE);
            }
        }

        // Tapping the like count opens the likes screen, which gets the whole post in the intent.
        holder.newsCountRate.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLikesView(newsPost);
            }
        }));
        // Returning true consumes the long press, so the normal click does not also fire and add a
        // plain like before a style is picked.
        holder.newsImageRate.setOnLongClickListener((new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                popUpDialogEmoji(newsPost);
                return true;
            }
        }));
        // A plain tap reacts with the current likeStyleType, which is 1 unless a style set earlier
        // has not yet been reset.
        holder.newsImageRate.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addLike(newsPost);
            }
        }));
        // Toggles the comment field and its send button together, using the field's current
        // visibility as the state.
        holder.newsImageReact.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.newsComment.getVisibility() ==View.VISIBLE){
                    holder.newsComment.setVisibility(View.GONE);
                    holder.newsPostComment.setVisibility(View.GONE);
                }else {
                    holder.newsComment.setVisibility(View.VISIBLE);
                    holder.newsPostComment.setVisibility(View.VISIBLE);
                }
            }
        }));


        // Posting a comment updates three places in order: the in-memory post (so the counts on
        // screen match), the stored post through a transaction, and the signed-in user's profile.
        holder.newsPostComment.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an exactly empty field is refused; text that is only spaces passes and is
                // posted.
                if (holder.newsComment.getText().toString().equals("")) {
                    Toast.makeText(context, "Empty Message", Toast.LENGTH_SHORT).show();
                } else {
                    //dateandtime
                    Calendar calendar = Calendar.getInstance();
                    // Stamps the comment with 24-hour time, an "@", then day, short month name and
                    // four-digit year, in the device's default locale and time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm @ dd-MMM-yyyy");
                    String strDate = sdf.format(calendar.getTime());
                    // The comment id is left as an empty string. The post id, the author's auth
                    // id, name and picture, the time and the text are filled in, and the remaining
                    // fields are null.
                    DataNewsPostComment comment = new DataNewsPostComment(
                            "",
                            newsPost.getId(),
                            MainActivity.userProfile.get(0).getAuthId(),
                            MainActivity.userProfile.get(0).getName(),
                            MainActivity.userProfile.get(0).getProfilePic(),
                            strDate,
                            null,
                            null,
                            holder.newsComment.getText().toString(),
                            null,
                            null,
                            null,
                            null
                    );
                    // If the post has no comments yet, a new list is used; otherwise the comment
                    // is added to the post's own list, and the count is then taken from the list
                    // size.
                    List<DataNewsPostComment> comments = new ArrayList<>();
                    if (newsPost.getComments() != null) {
                        comments = newsPost.getComments();
                    }
                    comments.add(comment);
                    newsPost.setComments(comments);
                    newsPost.setNumberOfComments(newsPost.getComments().size());

                    LogCreator.writeLog("NEWSPostC", "newsPost.getId() : " + newsPost.getId());

                    // The database side is appended in a transaction against what is stored, not
                    // by writing this local list, so comments others added meanwhile are kept.
                    appendComment(firebaseDatabaseReference, newsPost.getId(), comment);

                    // The comment is also added to the signed-in profile's list.
                    // MainActivity.userProfile must hold at least one profile, or get(0) throws.
                    List<DataNewsPostComment> comments2 = new ArrayList<>();
                    if (MainActivity.userProfile.get(0).getComments() != null) {
                        comments2 = MainActivity.userProfile.get(0).getComments();
                    }
                    comments2.add(comment);
                    MainActivity.userProfile.get(0).setComments(comments2);

                    LogCreator.writeLog("NEWSPostT", "MainActivity.userProfile.getId() : " + MainActivity.userProfile.get(0).getId());


                    // Writes the entire signed-in profile object under its id, replacing every
                    // stored field of that profile with the in-memory values.
                    firebaseDatabaseReference.child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));


                    // Clears the field only after both writes have been started, since the comment
                    // text is read from it while building the comment.
                    holder.newsComment.setText("");
                }
            }
        }));

        if (newsPost.getComments() != null) {
            // The cast requires the post's comments to be an ArrayList at run time; any other List
            // implementation throws ClassCastException here.
            ArrayList<DataNewsPostComment> commentsToShow = (ArrayList<DataNewsPostComment>) newsPost.getComments();
            LogCreator.writeLog("CommentAdp", position + ":pos:" + commentsToShow.size() + ":commentsFound: " + newsPost.getComments().size());
            // Logs each comment's author name, picture and text for this position, one line per
            // field.
            for (int i = 0; i < newsPost.getComments().size(); i++) {
                LogCreator.writeLog("CommentAdp", i + ":loop::name: " + newsPost.getComments().get(i).getCommentUserName());
                LogCreator.writeLog("CommentAdp", i + ":loop::pic: " + newsPost.getComments().get(i).getCommentUserProfilePic());
                LogCreator.writeLog("CommentAdp", i + ":loop::comment: " + newsPost.getComments().get(i).getComment());
            }
            holder.listView.setVisibility(View.VISIBLE);
            // A new comment adapter is built on every bind, so the list always shows the bound
            // post's comments rather than a recycled row's.
            holder.commentAdapter = new DataNewsPostCommentAdapter(context, R.layout.list_comments, commentsToShow);
            holder.listView.setAdapter(holder.commentAdapter);
            // Tapping any comment opens the full comments screen for the post; which comment was
            // tapped is ignored.
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    loadCommentsView(newsPost);
                }
            });
        } else {
            holder.listView.setVisibility(View.GONE);
        }

        // Trending adds at most one trend per user, matched by profile id, and then shares the
        // post's picture whether or not a trend was added.
        holder.newsImageRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogCreator.writeLog("NEWSPostT", "Enter");
                boolean foundTrend = false;
                if (newsPost.getTrends() != null) {
                    for (int i = 0; i < newsPost.getTrends().size(); i++) {
                        // A trend whose user id is null throws a NullPointerException here, since
                        // equals is called on it.
                        if (newsPost.getTrends().get(i).getTrendUserId().equals(MainActivity.userProfile.get(0).getId())) {
                            foundTrend = true;
                            break;
                        }
                    }
                }
                LogCreator.writeLog("NEWSPostT", "foundTrend : " + foundTrend);
                if (!foundTrend) {
                    // New trends get an empty id, the post id, the user's profile id and the
                    // string value "1".
                    DataNewsPostTrend newsPostTrend = new DataNewsPostTrend("", newsPost.getId(), MainActivity.userProfile.get(0).getId(), "1");
                    List<DataNewsPostTrend> newsPostTrends = new ArrayList<>();
                    if (newsPost.getTrends() != null) {
                        newsPostTrends = newsPost.getTrends();
                    }
                    newsPostTrends.add(newsPostTrend);
                    newsPost.setTrends(newsPostTrends);
                    // The share count shown locally is the trend list size after the append. For
                    // example, 2 stored trends plus this one gives 3.
                    newsPost.setNumberOfShares(newsPost.getTrends().size());
                    LogCreator.writeLog("NEWSPostT", "newsPost.getId() : " + newsPost.getId());

                    // As with comments, a transaction appends to the stored trends, so concurrent
                    // trends are not overwritten.
                    appendTrend(firebaseDatabaseReference, newsPost.getId(), newsPostTrend);

                    List<DataNewsPostTrend> newsPostTrends2 = new ArrayList<>();
                    if (MainActivity.userProfile.get(0).getTrends() != null) {
                        newsPostTrends2 = MainActivity.userProfile.get(0).getTrends();
                    }
                    newsPostTrends2.add(newsPostTrend);
                    MainActivity.userProfile.get(0).setTrends(newsPostTrends2);

                    LogCreator.writeLog("NEWSPostT", "MainActivity.userProfile.getId() : " + MainActivity.userProfile.get(0).getId());
                    // Like the comment path, this writes the whole signed-in profile, including
                    // its updated trend list.
                    firebaseDatabaseReference.child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));

                }

                LogCreator.writeLog("dwnck", "newsPost.getPostedPic()-" + newsPost.getPostedPic());

                // The selected path and post are stored in fields before the task is created,
                // because the task copies them in its field initializers when it is constructed.
                pathSelected=newsPost.getPostedPic();
                newsPostSelected=newsPost;

                // downloads the posted picture, saves it and opens the share screen
                new DataNewsPostAdapter.doanloadImageTask().execute();
            }
        });//newsImageRoot

        // Opens the delete dialog only for the post's owner or a super admin; for anyone else the
        // tap does nothing.
        holder.loadNewPostOptionsView.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isSuperAdmin = false;
                // Any profile in MainActivity.userProfile with the super-admin flag counts, not
                // only the first one.
                for (int i = 0; i < MainActivity.userProfile.size(); i++) {
                    if (MainActivity.userProfile.get(i).isSuperPlanetAdmin()) {
                        isSuperAdmin = true;
                    }
                }

                boolean isOwn = false;
                // Ownership compares the post's posting user key with the first profile's auth id;
                // a null posting user key throws here.
                if (newsPost.getPostingUserKey().equals(MainActivity.userProfile.get(0).getAuthId())) {
                    isOwn = true;
                }

                if (isSuperAdmin || isOwn) {


                    // Both buttons do more for super admins. "Yes" deletes the post and then, for
                    // a super admin, opens the ban dialog. "No" keeps the post and, for a super
                    // admin, opens the convert-to-news dialog. For the owner alone, either button
                    // only closes.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final boolean isSuperAdminF = isSuperAdmin;
                    builder.setMessage("Posted by - " + holder.postingUserName.getText().toString())
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The post node is removed before the ban dialog opens, so
                                    // declining the ban still leaves the post deleted.
                                    firebaseDatabaseReference.child("newspost").child(newsPost.getId()).removeValue();
                                    if (isSuperAdminF) {
                                        banUser(newsPost);
                                    } else {
                                        dialog.cancel();
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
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
        }));

        // A null headline keeps the headline view visible with no text; only a non-null, blank
        // title hides it.
        if (newsPost.getTitleOfPost() != null) {
            if (newsPost.getTitleOfPost().trim().equals("")) {
                holder.newsHeadline.setVisibility(View.GONE);
            }
        }
        if (newsPost.getTextOfPost() != null) {
            if (newsPost.getTextOfPost().trim().equals("")) {
                holder.newsContent.setVisibility(View.GONE);
            }
        }

        //URl/webview
        if (newsPost.getPostedExternalURL() != null) {


            // An empty string is treated like null: the web view and its icon are hidden.
            if (!(newsPost.getPostedExternalURL().equals(""))) {
                LogCreator.writeLog("exturl", "newsPost.getPostedExternalURL()L: " + newsPost.getPostedExternalURL());
                holder.webview.setVisibility(View.VISIBLE);
                holder.webviewIcon.setVisibility(View.VISIBLE);
                String url = newsPost.getPostedExternalURL();
                WebSettings wSet = holder.webview.getSettings();
                // This plain client is replaced by the custom client set a few lines below, so
                // only that later one handles navigation.
                holder.webview.setWebViewClient(new WebViewClient());

                wSet.setJavaScriptCanOpenWindowsAutomatically(true);

                // Plugin state and autoplay are set on the settings object before the page is
                // loaded at the end of this branch.
                holder.webview.getSettings().setPluginState(WebSettings.PluginState.ON); // Enabling HTML5-Features
                holder.webview.getSettings().setMediaPlaybackRequiresUserGesture(false); // Allowing Auto-Play

                holder.webview.setWebChromeClient(new WebChromeClient()); // "Connecting" WebView with Chrome

                wSet.setJavaScriptEnabled(true); /* WARNING: This is not very secure! */

                wSet.setDomStorageEnabled(true);
                wSet.setMinimumFontSize(10); // Adjust font size to better fit the screen-size
                wSet.setLoadWithOverviewMode(true);
                wSet.setUseWideViewPort(true);
                wSet.setBuiltInZoomControls(true);
                wSet.setDisplayZoomControls(false);
                holder.webview.setVerticalScrollBarEnabled(false);
                // The icon and the web view itself both open the single-post screen.
                holder.webviewIcon.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callSoloPostActivity(newsPost, position);
                    }
                }));
                holder.webview.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callSoloPostActivity(newsPost, position);
                    }
                }));
                holder.webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the new address in the same view and returning true keeps links
                        // inside the row's web view instead of handing them to another app.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        LogCreator.writeLog("exturl", "Finished loading URL: " + url);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // If an error occurs, just log it
                        LogCreator.writeLog("exturl", "Error: " + description);
                    }
                });
                if (url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8)){
                    holder.webview.loadUrl(url);
                }else {
                    holder.webview.loadUrl("http://" + url);
                }
                holder.webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            } else {
                holder.webview.setVisibility(View.GONE);
                holder.webviewIcon.setVisibility(View.GONE);
            }
        } else {
            holder.webview.setVisibility(View.GONE);
            holder.webviewIcon.setVisibility(View.GONE);
        }


        // YOUTUBE
        if (newsPost.getPostedYoutubeVideo() != null) {

            if (!newsPost.getPostedYoutubeVideo().equals("")) {

                // The holder's video id is updated on every bind, even when a loader from an
                // earlier bind is still running, so its callbacks read the current id.
                holder.playButton.setVisibility(View.VISIBLE);
                holder.relativeLayoutOverYouTubeThumbnailView.setVisibility(View.VISIBLE);
                holder.youTubeThumbnailView.setVisibility(View.VISIBLE);
                holder.youtubeVideoId = newsPost.getPostedYoutubeVideo();

                // Initialization runs at most once per holder until the loader is released and the
                // flag is cleared. A row that rebinds while it is initialized just changes
                // youtubeVideoId, and the loaded callback reloads with it.
                if (!holder.youtubeInitialised) {
                    holder.youtubeInitialised = true;
                    holder.youTubeThumbnailView.initialize(Config.getApiKey(), new YouTubeThumbnailView.OnInitializedListener() {
                        @Override
                        public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                            // The loader is given the holder's id at success time, which may
                            // differ from the id when initialize was called.
                            youTubeThumbnailLoader.setVideo(holder.youtubeVideoId);
                            youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                                @Override
                                public void onThumbnailLoaded(final YouTubeThumbnailView childYouTubeThumbnailView, String videoId) {
                                    // the row may have been bound to another video meanwhile
                                    if (!videoId.equals(holder.youtubeVideoId)) {
                                        youTubeThumbnailLoader.setVideo(holder.youtubeVideoId);
                                        return;
                                    }
                                    // After the matching thumbnail has loaded, the loader is
                                    // released and the flag cleared, so the next bind starts a
                                    // fresh initialize.
                                    youTubeThumbnailLoader.release();
                                    holder.youtubeInitialised = false;
                                }

                                @Override
                                public void onThumbnailError(final YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                                    // On error the loader is released and the flag cleared as
                                    // well, so a later bind of this row can try again.
                                    youTubeThumbnailLoader.release();
                                    holder.youtubeInitialised = false;
                                }
                            });
                            readyForLoadingYoutubeThumbnail = true;
                        }

                        @Override
                        public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                            // On failure only a log entry is written; the flag stays true, so this
                            // holder does not initialize again on later binds.
                            readyForLoadingYoutubeThumbnail = true;
                            LogCreator.writeLog("Youtubefail", youTubeInitializationResult.toString());
                        }
                    });
                }

                // The play button opens a separate YouTube player screen with the video id read
                // from the post at click time.
                holder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // createVideoIntent needs an Activity, so this cast throws if the adapter
                        // was built with a non-Activity context.
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent((Activity) context,
                                Config.getApiKey(), newsPost.getPostedYoutubeVideo());
                        context.startActivity(intent);
                    }
                });

            }
        }

        // only download and show image if one is available

        holder.progressBarImage.setVisibility(View.GONE);
        LogCreator.writeLog("NEWSloadpostpic", position + ":" + newsPost.getPostedPic() + ":");
        // The line above the likes is shown for any non-null picture value, even a blank one. The
        // image itself is shown only for non-blank values.
        if (newsPost.getPostedPic() != null) {
            holder.lineAboveLikes.setVisibility(View.VISIBLE);
            if (!newsPost.getPostedPic().toString().trim().equals("")) {
                holder.newsImage.setVisibility(View.VISIBLE);
                holder.progressBarImage.setVisibility(View.VISIBLE);
                // The progress bar is shown before the request and hidden in both callbacks, on
                // success and on failure.
                GlideApp.with(holder.newsImage.getContext())
                        .load(newsPost.getPostedPic().trim())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.progressBarImage.setVisibility(View.GONE);
                                // Returning false in both callbacks lets Glide go on and set the
                                // result or its error handling on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.progressBarImage.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.newsImage);
                // Only rows with a non-blank picture get a tap listener here; a recycled row
                // without a picture keeps its earlier listener on the hidden image.
                holder.newsImage.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callSoloPostActivity(newsPost, position);
                    }
                }));
            }
        } else {
            holder.lineAboveLikes.setVisibility(View.GONE);
        }

        LogCreator.writeLog("VIDEOCHK", "newsPost.getPostedVideo()-" + newsPost.getPostedVideo());

        // A blank video string is treated like null, and the video views stay hidden from the
        // reset above.
        if (newsPost.getPostedVideo() != null) {
            if (!newsPost.getPostedVideo().toString().trim().equals("")) {
                holder.newsVideo.setVisibility(View.VISIBLE);
                holder.newsVideoLayout.setVisibility(View.VISIBLE);
                try {
                    Uri uriVideo = Uri.parse(newsPost.getPostedVideo());
                    // A new MediaController is made on every bind and anchored to this row's video
                    // view.
                    holder.mediacontroller = new MediaController(context);
                    holder.mediacontroller.setAnchorView(holder.newsVideo);

                    holder.newsVideo.setVideoURI(uriVideo);
                    holder.newsVideo.setMediaController(holder.mediacontroller);
                    LogCreator.writeLog("VIDEOCHK", "newsPost.Uri() videoURL-" + uriVideo);

                    // After playback completes, the video restarts and then pauses again at once,
                    // showing the play button, unless this row is the feed's last visible item.
                    holder.newsVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // completed loop
                            holder.newsVideo.start();

                            holder.btnVideo_player.setVisibility(View.GONE);

                            // ActionNewsFragment.mLastVisibleItemPosition decides which single row
                            // plays; every other row sits paused with the play button visible.
                            if (ActionNewsFragment.mLastVisibleItemPosition != pos) {
                                holder.newsVideo.pause();
                                holder.btnVideo_player.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // Looping is set when the media is prepared. Playback starts only if this
                    // row's position equals the feed's last visible item; any other row pauses and
                    // shows the play button.
                    holder.newsVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // prepared (loading)

                            mp.setLooping(true);

                            holder.btnVideo_player.setVisibility(View.GONE);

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
                    // Tapping the video opens the single-post screen instead of toggling playback.
                    holder.newsVideo.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callSoloPostActivity(newsPost, position);
                        }
                    }));
                } catch (Exception e) {

                    // Errors are only logged, and the video views made visible above stay visible.
                    LogCreator.writeLog("VIDEOCHK", "error: " + e.toString());
                }
            }
        }

        LogCreator.writeLog("NEWSloadpostpic", position + ":" + newsPost.getPostingUserProfilePic());
        // A non-null but blank picture URL leaves the poster picture hidden. A null URL shows the
        // default user drawable instead.
        if (newsPost.getPostingUserProfilePic() != null) {
            if (!newsPost.getPostingUserProfilePic().toString().trim().equals("")) {
                holder.postingUserProfilePic.setVisibility(View.VISIBLE);
                // The circle crop is applied both to loaded pictures and to the default drawable,
                // so avatars look the same either way.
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

        // Tapping the avatar opens the user dialog, while tapping the role line opens the entity
        // dialog.
        holder.postingUserProfilePic.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDialogUserInfo(newsPost);

            }
        }));
    }

    /**
     * Passes the whole post, its position as a string and a fixed caller tag to the single-post
     * screen; the post must be serialisable for putExtra to accept it.
     */
    void callSoloPostActivity(DataNewsPost newsPost, int pos) {
        LogCreator.writeLog("SoloPostCall", "");
        Intent soloNewsActivity = new Intent(context, UISoloPostNEWSActivity.class);
        soloNewsActivity.putExtra("NEWSPOST", newsPost);
        soloNewsActivity.putExtra("NEWSPOSTPOSITION", pos + "");
        soloNewsActivity.putExtra("CALLINGFROM", "SOCIALNEWSFEED");
        context.startActivity(soloNewsActivity);
    }

    /**
     * Looks up the poster's profile by auth id once and recomputes only the first matching
     * profile. With no match, or a cancelled read, nothing happens.
     */
    void loadUserProfile(final DataNewsPost newsPost) {
        LogCreator.writeLog("leaderboard:", "loading profile:" + newsPost.getPostingUser());
        firebaseDatabaseReference.child("userProfile").orderByChild("authId").equalTo(newsPost.getPostingUserKey()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("leaderboard:", "loading user:");
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        // A null profile from getValue would throw on getName below; a matching
                        // snapshot is expected to hold a full profile.
                        UserAuthProfile thisUserProfile = snapshot.getValue(UserAuthProfile.class);
                        LogCreator.writeLog("leaderboard:", "loading thisUserProfile:" + thisUserProfile.getName());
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
     * Counts the user's posts in a single read of every news post whose posting user key is the
     * user's auth id, then passes the counted ids on for scoring.
     */
    void calculateNewsPosts(final UserAuthProfile thisUserProfile){
        LogCreator.writeLog("leaderboard:", "loading newsPost:" + thisUserProfile.getAuthId());
        firebaseDatabaseReference.child("newspost").orderByChild("postingUserKey").equalTo(thisUserProfile.getAuthId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<String> newsPostsPosted = new ArrayList<>();
                LogCreator.writeLog("leaderboard:", "loading user posts:");
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        DataNewsPost thisPost = snapshot.getValue(DataNewsPost.class);
                        LogCreator.writeLog("leaderboard:", "loading thisPost posts:" + thisPost.getPostingUser());
                        // Active posts always count. Inactive posts count only when they have no
                        // resource file, which the code treats as the user's own media.
                        if (thisPost.isActive()){
                            newsPostsPosted.add(thisPost.getId());
                        }else {
                            // self media
                            if (thisPost.getResourcePskFile() == null){
                                newsPostsPosted.add(thisPost.getId());
                            }
                        }
                    }
                    // Scoring runs only when at least one post matched, so a user with no posts
                    // keeps their stored score and leaderboard entry unchanged.
                    calculateUpdateActivityScore(thisUserProfile, newsPostsPosted);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Nothing happens unless the profile's main flavor equals one fixed value. A null flavor or
     * any other value skips both the profile write and the leaderboard update.
     */
    void calculateUpdateActivityScore(final UserAuthProfile thisUserProfile, List<String> newsPostsPosted){
        if (thisUserProfile.getMainFlavor() != null) {
            if (thisUserProfile.getMainFlavor().equals("telretro")) {
                // update userprofile
                thisUserProfile.setNewspostPostedIds(newsPostsPosted);
                // The score is 10 per counted post, 4 per commented id, 2 per liked id, plus a
                // fixed 10. Example: 3 posts, 5 commented and 2 liked gives 30 + 20 + 4 + 10 = 64.
                int dayScore = 0;

                int countPosts = newsPostsPosted.size();
                // The posted ids were set from newsPostsPosted just above, so this branch always
                // runs here and uses that list's size.
                if (thisUserProfile.getNewspostPostedIds() != null) {
                    dayScore = dayScore + (thisUserProfile.getNewspostPostedIds().size() * 10);
                }
                if (thisUserProfile.getNewspostCommentedIds() != null) {
                    dayScore = dayScore + (thisUserProfile.getNewspostCommentedIds().size() * 4);
                }
                if (thisUserProfile.getNewspostLikedIds() != null) {
                    dayScore = dayScore + (thisUserProfile.getNewspostLikedIds().size() * 2);
                }
                LogCreator.writeLog("leaderboard", "activity score:" + thisUserProfile.getActivityScore());
                dayScore = dayScore + 10;

                thisUserProfile.setNewspostPostedIds(newsPostsPosted);
                thisUserProfile.setNewspostPostedCount(countPosts);
                thisUserProfile.setActivityScore(dayScore);
                LogCreator.writeLog("leaderboard", "activity score upd:" + thisUserProfile.getActivityScore());

                // The profile is written with its new ids, count and score before the leaderboard
                // is touched.
                firebaseDatabaseReference.child("userProfile").child(thisUserProfile.getId()).setValue(thisUserProfile);

                // read leaderboard
                LogCreator.writeLog("leaderboard", "enter " + thisUserProfile.getActivityScore());
                // The home activity's leaderboard may be null. Then leaders stays an empty list,
                // the size branch runs, and no leaderboard write happens because each write checks
                // for null.
                List<LeaderProfile> leaders = new ArrayList<>();
                if (ActionHomeActivity.socialLeaderboard != null){
                    leaders = ActionHomeActivity.socialLeaderboard.getLeaders();
                }
                // The leader entry carries one metric, the activity score. Code below always reads
                // and updates metric 0 of each leader.
                LeaderMetric leaderMetric = new LeaderMetric("ActivityScore", thisUserProfile.getActivityScore());
                List<LeaderMetric> leaderMetrics = new ArrayList<>();
                leaderMetrics.add(leaderMetric);
                LeaderProfile thisUserLeaderProfile = new LeaderProfile("", thisUserProfile.getAuthId(), thisUserProfile.getId(), "", thisUserProfile.getName(), "", thisUserProfile.getProfilePic(), leaderMetrics);
                LogCreator.writeLog("leaderboard", "leaders " + leaders);
                //UPDATE LEADERBOARD
                if (leaders == null) {
                    List<LeaderProfile> leadersCreate = new ArrayList<>();
                    leadersCreate.add(thisUserLeaderProfile);
                    if (ActionHomeActivity.socialLeaderboard != null){
                        ActionHomeActivity.socialLeaderboard.setLeaders(leadersCreate);
                        firebaseDatabaseReference.child("Leaderboards").child(ActionHomeActivity.socialLeaderboard.getId()).setValue(ActionHomeActivity.socialLeaderboard);
                    }
                } else {
                    //iterate leaders for similar
                    if (leaders.size() < Commons.LEADERBOARD_MAX_SIZE) {
                        LogCreator.writeLog("leaderboard", "leaders.size() " + leaders.size());
                        boolean userFound = false;
                        // There is no break, so every entry with this auth id is updated; a
                        // duplicate would get the same score and picture.
                        for (int i = 0; i < leaders.size(); i++) {
                            if (leaders.get(i).getUserAuthId().equals(thisUserProfile.getAuthId())) {
                                leaders.get(i).getMetrics().get(0).setValue(leaderMetric.getValue());
                                leaders.get(i).setUserProfilePic(thisUserProfile.getProfilePic());
                                userFound = true;
                            }
                        }
                        if (!userFound) {
                            leaders.add(thisUserLeaderProfile);
                        }
                        if (ActionHomeActivity.socialLeaderboard != null){
                            ActionHomeActivity.socialLeaderboard.setLeaders(leaders);
                            firebaseDatabaseReference.child("Leaderboards").child(ActionHomeActivity.socialLeaderboard.getId()).setValue(ActionHomeActivity.socialLeaderboard);
                        }
                    } else {
                        // replace the lowest scoring leader if this user scores higher
                        int minValue = leaders.get(0).getMetrics().get(0).getValue();
                        int minPosition = 0;
                        for (int i = 0; i < leaders.size(); i++) {
                            if (leaders.get(i).getMetrics().get(0).getValue() < minValue) {
                                minValue = leaders.get(i).getMetrics().get(0).getValue();
                                minPosition = i;
                            }
                        }
                        // An entry for this user already on the board is updated in place whatever
                        // their score is.
                        boolean userFound = false;
                        for (int i = 0; i < leaders.size(); i++) {
                            if (leaders.get(i).getUserAuthId().equals(thisUserProfile.getAuthId())) {
                                leaders.get(i).getMetrics().get(0).setValue(leaderMetric.getValue());
                                leaders.get(i).setUserProfilePic(thisUserProfile.getProfilePic());
                                userFound = true;
                            }
                        }
                        // A user already on the board is always written back. A new user replaces
                        // the minimum only with a strictly higher score. Example: scores 50, 30
                        // and 70 with a new score of 64 replace position 1; a new score of 30 or
                        // 20 writes nothing.
                        if (userFound || minValue < leaderMetric.getValue()) {
                            if (!userFound) {
                                leaders.set(minPosition, thisUserLeaderProfile);
                            }
                            if (ActionHomeActivity.socialLeaderboard != null){
                                ActionHomeActivity.socialLeaderboard.setLeaders(leaders);
                                firebaseDatabaseReference.child("Leaderboards").child(ActionHomeActivity.socialLeaderboard.getId()).setValue(ActionHomeActivity.socialLeaderboard);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For a super admin, opening this dialog also starts the poster's score recompute in the
     * background, before the dialog is built.
     */
    void popUpDialogUserInfo(final DataNewsPost newsPost) {
        builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.pop_user_info, null);

        if (MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {
            loadUserProfile(newsPost);
        }

        String url = newsPost.getPostingUserProfilePic();

        ImageView imageMessage = dialogView.findViewById(R.id.imageUserMessage);
        ImageView imageFocus = dialogView.findViewById(R.id.imageUserFocus);
        TextView textViewName = dialogView.findViewById(R.id.userName);
        // Stored in adapter fields so the unfollow confirmation can reset the icon and label of
        // this dialog.
        imageUserProfileIconFollow = dialogView.findViewById(R.id.imageUserFollow);
        userFollowName = dialogView.findViewById(R.id.userFollowText);
        TextView textViewInfo = dialogView.findViewById(R.id.userInformation);

        // Reflects the follow state when the dialog opens; when already following, it shows the
        // following icon, hides the label and also shows a toast.
        if (FollowManager.isFollowing(MainActivity.userProfile.get(0), newsPost.getPostingUserKey())) {
            imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
            userFollowName.setVisibility(View.GONE);
            Toast.makeText(context, "Now Following " + newsPost.getPostingUser(), Toast.LENGTH_SHORT).show();
        } else {
            userFollowName.setVisibility(View.VISIBLE);
        }

        textViewName.setText(newsPost.getPostingUser());
        if (newsPost.getPostingUserRole() != null) {
            textViewInfo.setText(newsPost.getPostingUserRole().getRoleTitle());
        }

        imageUserProfileIconFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogCreator.writeLog("FollowManager", "your role: " + MainActivity.userProfile.get(0).getName());
                LogCreator.writeLog("FollowManager", "to follow: " + newsPost.getPostingUserKey() + " :name: " + newsPost.getPostingUser());
                // Follow state is checked again on each tap, so a tap follows if not yet following
                // and otherwise asks to confirm an unfollow.
                if (!FollowManager.isFollowing(MainActivity.userProfile.get(0), newsPost.getPostingUserKey())) {
                    // follow here
                    FollowManager.addFollower(MainActivity.userProfile.get(0), newsPost.getPostingUserKey());
                    imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
                    userFollowName.setVisibility(View.GONE);
                } else {
                    // unfollow here
                    popUpDialogUserInfo_unfollow(MainActivity.userProfile.get(0), newsPost.getPostingUserKey(), newsPost.getPostingUser());
                }
            }
        });

        imageFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus uses the poster's auth key and the dialog context.
                Permissions.focusThisUser(newsPost.getPostingUserKey(), context);
                Toast.makeText(context, "Focusing on " + newsPost.getPostingUser(), Toast.LENGTH_SHORT).show();
            }
        });
        imageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChatWindow(newsPost);
            }
        });

        ImageView imageViewWithin = dialogView.findViewById(R.id.imageUser);
        // A null or blank picture URL leaves the layout's own image in place.
        if (url != null) {
            if (!url.trim().equals("")) {
                GlideApp.with(imageViewWithin.getContext())
                        .load(url.trim())
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageViewWithin);
            }
        }


        builder.setView(dialogView);
        builder.show();
    }

    /**
     * Shows the same pop-up layout as the user dialog, but filled with the poster's role data and
     * a building image.
     */
    void popUpDialogEntityInfo(final DataNewsPost newsPost) {
        builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.pop_user_info, null);


        newsPost.getPostingUserProfilePic();

        ImageView imageMessage = dialogView.findViewById(R.id.imageUserMessage);
        ImageView imageFocus = dialogView.findViewById(R.id.imageUserFocus);
        TextView textViewName = dialogView.findViewById(R.id.userName);
        TextView textViewInfo = dialogView.findViewById(R.id.userInformation);

        imageUserProfileIconFollow = dialogView.findViewById(R.id.imageUserFollow);
        userFollowName = dialogView.findViewById(R.id.userFollowText);
        if (FollowManager.isFollowing(MainActivity.userProfile.get(0), newsPost.getPostingUserKey())) {
            imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
            userFollowName.setVisibility(View.GONE);
            Toast.makeText(context, "Now Following " + newsPost.getPostingUser(), Toast.LENGTH_SHORT).show();
        } else {
            userFollowName.setVisibility(View.VISIBLE);
        }

        // The name line shows the role's assigned meta data, and the info line shows the role
        // title.
        textViewName.setText(newsPost.getPostingUserRole().getAssignedRoleMetaData());
        if (newsPost.getPostingUserRole() != null) {
            textViewInfo.setText(newsPost.getPostingUserRole().getRoleTitle());
        }

        imageUserProfileIconFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogCreator.writeLog("FollowManager", "your role: " + MainActivity.userProfile.get(0).getName());
                LogCreator.writeLog("FollowManager", "to follow: " + newsPost.getPostingUserKey() + " :name: " + newsPost.getPostingUser());
                // Follow and unfollow here act on the posting user's key, the same as in the user
                // dialog.
                if (!FollowManager.isFollowing(MainActivity.userProfile.get(0), newsPost.getPostingUserKey())) {
                    // follow here
                    FollowManager.addFollower(MainActivity.userProfile.get(0), newsPost.getPostingUserKey());
                    imageUserProfileIconFollow.setImageResource(R.drawable.ic_account_circle_black_24dp);
                    userFollowName.setVisibility(View.GONE);
                } else {
                    // unfollow here
                    popUpDialogUserInfo_unfollow(MainActivity.userProfile.get(0), newsPost.getPostingUserKey(), newsPost.getPostingUser());
                }
            }
        });

        imageFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogCreator.writeLog("PSKTS", "en id: " + newsPost.getPostTagEntity());
                LogCreator.writeLog("PSKTS", "name: " + newsPost.getPostingUserRole().getAssignedRoleMetaData());

                // Focus passes the post's tag entity and the role's meta data as the entity and
                // its display name.
                Permissions.focusThisEntity(newsPost.getPostTagEntity(), newsPost.getPostingUserRole().getAssignedRoleMetaData(), context);

                Toast.makeText(context, "Focusing on " + newsPost.getPostingUserRole().getAssignedRoleMetaData(), Toast.LENGTH_SHORT).show();

            }
        });
        imageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChatWindow(newsPost);
            }
        });

        ImageView imageViewWithin = (ImageView) dialogView.findViewById(R.id.imageUser);
            // The entity image is always the building drawable; no URL is loaded.
            GlideApp.with(imageViewWithin.getContext())
                    .load(R.drawable.building)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageViewWithin);


        builder.setView(dialogView);
        builder.show();
    }

    /**
     * Only "Yes" unfollows. The user parameter is not read; the first signed-in profile is the one
     * that gets changed.
     */
    void popUpDialogUserInfo_unfollow(UserAuthProfile user, final String usertocheckforId, String namePosted) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Setting Dialog Title
        alertDialog.setTitle("Unfollow? " + namePosted);
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // unfollow - remove user from his followings
                        FollowManager.removeFollower(MainActivity.userProfile.get(0), usertocheckforId);
                        // reset icon
                        imageUserProfileIconFollow.setImageResource(R.drawable.ic_person_add_black_24dp);
                        userFollowName.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                });

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


        // Showing Alert Message
        alertDialog.create().show();
    }

    /**
     * Opens a one-to-one chat, passing the poster's auth id, name and picture as the second party.
     */
    void loadChatWindow(DataNewsPost newsPost) {
        String authID = newsPost.getPostingUserKey();
        String name = newsPost.getPostingUser();

        Intent chatIntent = new Intent(context, ChatWindowActivity.class);
        chatIntent.putExtra("CALLINGFROM", "NEWONETOONE");
        chatIntent.putExtra("SECONDAUTHID", authID);
        chatIntent.putExtra("SECONDNAME", name);
        chatIntent.putExtra("SECONDPIC", newsPost.getPostingUserProfilePic());

        context.startActivity(chatIntent);
    }

    /** Appends the comment to the stored post as it currently is, so comments written meanwhile stay. */
    public static void appendComment(DatabaseReference databaseReference, String postId, final DataNewsPostComment comment) {
        // Firebase runs doTransaction again if the stored post changes before the commit, so the
        // comment is always added to the latest stored list. The comment count is taken from that
        // list, not from the local copy.
        databaseReference.child("newspost").child(postId).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                DataNewsPost currentPost = mutableData.getValue(DataNewsPost.class);
                // If no post is stored at this path, the data is left as it is and reported as a
                // success, so no post is created.
                if (currentPost == null) {
                    return Transaction.success(mutableData);
                }
                List<DataNewsPostComment> currentComments = new ArrayList<>();
                if (currentPost.getComments() != null) {
                    currentComments = currentPost.getComments();
                }
                currentComments.add(comment);
                currentPost.setComments(currentComments);
                currentPost.setNumberOfComments(currentComments.size());
                mutableData.setValue(currentPost);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
            }
        });
    }

    /** Appends the trend to the stored post as it currently is, so trends made meanwhile stay. */
    public static void appendTrend(DatabaseReference databaseReference, String postId, final DataNewsPostTrend trend) {
        // Works the same way as appendComment but for trends, and sets the share count from the
        // stored trend list size.
        databaseReference.child("newspost").child(postId).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                DataNewsPost currentPost = mutableData.getValue(DataNewsPost.class);
                if (currentPost == null) {
                    return Transaction.success(mutableData);
                }
                List<DataNewsPostTrend> currentTrends = new ArrayList<>();
                if (currentPost.getTrends() != null) {
                    currentTrends = currentPost.getTrends();
                }
                currentTrends.add(trend);
                currentPost.setTrends(currentTrends);
                currentPost.setNumberOfShares(currentTrends.size());
                mutableData.setValue(currentPost);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
            }
        });
    }

    /** Appends the reaction to the stored post's reactions, then sets their count from what is stored. */
    public static void appendReaction(final DatabaseReference databaseReference, final String postId, final DataNewsPostReaction reaction) {
        // The transaction covers only the reactions child, so other fields of the post are not
        // read or rewritten by it.
        databaseReference.child("newspost").child(postId).child("reactions").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // The type indicator lets Firebase read the stored child as a list of reactions;
                // an absent child reads as null and starts an empty list.
                List<DataNewsPostReaction> currentReactions = mutableData.getValue(new GenericTypeIndicator<List<DataNewsPostReaction>>() {});
                if (currentReactions == null) {
                    currentReactions = new ArrayList<>();
                }
                currentReactions.add(reaction);
                mutableData.setValue(currentReactions);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                if (committed && dataSnapshot != null) {
                    // The snapshot is of the reactions node as committed, so its child count is
                    // the stored number of reactions. Example: 4 stored plus this one gives 5.
                    // Nothing is written if the transaction did not commit.
                    databaseReference.child("newspost").child(postId).child("numberOfReactions").setValue((int) dataSnapshot.getChildrenCount());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsPosts.size();
    }

    // class for data item (assign id for each item)
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View parent;
        public TextView title;
        public ImageView thumbnail, volumeControl;
        public ProgressBar progressBar;
        public RequestManager requestManager;
        public FrameLayout media_container;
        private MediaPlayer mediaPlayer;
        private MediaController mediacontroller;
        LinearLayout imageFourLayout, imageFourLayoutA, imageFourLayoutB;
        public ImageView imageNews2, imageNews3, imageNews4, imageNews5;
        public TextureView.SurfaceTextureListener newsTextureListener;
        public ImageButton questionButton;
        public TextView newsHeadline, userRole;
        public TextView newsContent;
        public ImageView newsImage;
        public VideoView newsVideo;
        public RelativeLayout newsVideoLayout;
        public ImageView btnVideo_player;
        public TextView postingUserName;
        public ImageView postingUserProfilePic;
        public TextView postedOn;
        // the above create a variable inside Viewholder (a java class)
        public View lineAboveLikes;
        protected ImageView playButton;
        /**
         * Set while this row's thumbnail view holds a loader, and cleared once the loader is
         * released after a thumbnail has loaded or an error.
         */
        boolean youtubeInitialised = false;
        /**
         * The video id of the post last bound to this row; the thumbnail callbacks compare against
         * it.
         */
        String youtubeVideoId;
        public ProgressBar progressBarImage;
        public ImageView newsImageRate;
        public TextView newsCountRate;
        public ImageView newsImageReact;
        public TextView newsCountReact;
        public ImageView newsImageRoot;
        public TextView newsCountRoot;
        public TextView newsListComments;
        public EditText newsComment;
        public ImageView newsPostComment;
        public ImageView loadNewPostOptionsView;
        WebView webview;
        ImageView webviewIcon;

        public DataNewsPostCommentAdapter commentAdapter;
        public Button buttonPostComment;

        protected RelativeLayout relativeLayoutOverYouTubeThumbnailView;

        public YouTubeThumbnailView youTubeThumbnailView;
        public ListView listView;
        LinearLayout commentsLayout;


        // get the above java variables linked with XMLs
        public ViewHolder(View itemView) {
            // Every view is looked up once per created row, and onBindViewHolder reuses these
            // references for every post the row shows.
            super(itemView);
            imageFourLayout = (LinearLayout) itemView.findViewById(R.id.imagesFOUR);
            imageFourLayoutA = (LinearLayout) itemView.findViewById(R.id.imagesFOURline1);
            imageFourLayoutB = (LinearLayout) itemView.findViewById(R.id.imagesFOURline2);
            imageNews2 = (ImageView) itemView.findViewById(R.id.imageNewsFOUR1);
            imageNews3 = (ImageView) itemView.findViewById(R.id.imageNewsFOUR2);
            imageNews4 = (ImageView) itemView.findViewById(R.id.imageNewsFOUR3);
            imageNews5 = (ImageView) itemView.findViewById(R.id.imageNewsFOUR4);

            questionButton = (ImageButton) itemView.findViewById(R.id.isQuestion);
            newsHeadline = (TextView) itemView.findViewById(R.id.textHeadlineNews);
            userRole = (TextView) itemView.findViewById(R.id.textPostUserRole);
            newsContent = (TextView) itemView.findViewById(R.id.textBodyNews);
            newsImage = (ImageView) itemView.findViewById(R.id.imageNews);
            newsVideo = (VideoView) itemView.findViewById(R.id.videoNews);
            newsVideoLayout = (RelativeLayout) itemView.findViewById(R.id.videoNewsLayout);
            btnVideo_player = (ImageView) itemView.findViewById(R.id.btnVideo_player);
            postingUserName = (TextView) itemView.findViewById(R.id.textPosterUser);
            postingUserProfilePic = (ImageView) itemView.findViewById(R.id.imageNewsPoster);
            postedOn = (TextView) itemView.findViewById(R.id.textPostDateTime);
            // the above links the java with XML.
            lineAboveLikes = (View)itemView.findViewById(R.id.lineabovelikes);
            playButton = (ImageView) itemView.findViewById(R.id.btnYoutube_player);
            progressBarImage = (ProgressBar) itemView.findViewById(R.id.imageProgressBar);
            newsImageRate = (ImageView) itemView.findViewById(R.id.imageRate);
            newsCountRate = (TextView) itemView.findViewById(R.id.imageRateCounter);
            newsImageReact = (ImageView) itemView.findViewById(R.id.imageReact);
            newsCountReact = (TextView) itemView.findViewById(R.id.imageReactCounter);
            newsImageRoot = (ImageView) itemView.findViewById(R.id.imageRoot);
            newsCountRoot = (TextView) itemView.findViewById(R.id.imageRootCounter);
            newsComment = (EditText) itemView.findViewById(R.id.editTextComment);
            newsPostComment = (ImageView) itemView.findViewById(R.id.postComment);
            loadNewPostOptionsView = (ImageView) itemView.findViewById(R.id.loadNewPostOptionsView);
            webview = (WebView) itemView.findViewById(R.id.webview);
            webviewIcon = (ImageView) itemView.findViewById(R.id.btnVideo_playerExternal);

            relativeLayoutOverYouTubeThumbnailView = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_over_youtube_thumbnail);

            youTubeThumbnailView = (YouTubeThumbnailView) itemView.findViewById(R.id.youtube_thumbnail);
            listView = (ListView)itemView.findViewById(R.id.listAdapterComments);
            commentsLayout = (LinearLayout)itemView.findViewById(R.id.listAdapterCommentsLayout);

        }
    }//class

    /**
     * Opens the full comments screen, passing the whole post as an extra.
     */
    void loadCommentsView(DataNewsPost newsPost) {
        Intent commentsIntent = new Intent(context, UIPostNEWSCommentsActivity.class);
        commentsIntent.putExtra("NEWSPOST", newsPost);
        context.startActivity(commentsIntent);
    }

    /**
     * Opens the likes screen, passing the whole post as an extra.
     */
    void loadLikesView(DataNewsPost newsPost) {
        Intent likesIntent = new Intent(context, UIPostNEWSLikesActivity.class);
        likesIntent.putExtra("NEWSPOST", newsPost);
        context.startActivity(likesIntent);
    }


    /**
     * Each emoji sets its own style number from 1 to 8, closes the dialog and adds the like. The
     * dialog can be dismissed without choosing anything.
     */
    void popUpDialogEmoji(final DataNewsPost newsPost) {
        builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.pop_like_emojis, null);

        ImageView imageViewUT = (ImageView) dialogView.findViewById(R.id.popThumbsUp);
        ImageView imageViewClaps = (ImageView) dialogView.findViewById(R.id.popEmojiClaps);
        ImageView imageViewBlessing = (ImageView) dialogView.findViewById(R.id.popEmojiBlessing);
        ImageView imageViewStrength = (ImageView) dialogView.findViewById(R.id.popEmojiStrength);
        ImageView imageViewRespect = (ImageView) dialogView.findViewById(R.id.popEmojiRespect);
        ImageView imageViewLove = (ImageView) dialogView.findViewById(R.id.popEmojiLove);
        ImageView imageViewPeace = (ImageView) dialogView.findViewById(R.id.popEmojiPeace);
        ImageView imageViewDT = (ImageView) dialogView.findViewById(R.id.popEmojiThumbsDown);


        builder.setCancelable(true);


        builder.setView(dialogView);
        // The dialog is created before the listeners are attached so that each listener can close
        // it.
        final AlertDialog alertDialog = builder.create();

        imageViewUT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeStyleType = 1;
                alertDialog.cancel();
                addLike(newsPost);
            }
        });
        imageViewClaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeStyleType = 2;
                alertDialog.cancel();
                addLike(newsPost);
            }
        });
        imageViewBlessing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeStyleType = 3;
                alertDialog.cancel();
                addLike(newsPost);
            }
        });
        imageViewStrength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeStyleType = 4;
                alertDialog.cancel();
                addLike(newsPost);
            }
        });
        imageViewRespect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeStyleType = 5;
                alertDialog.cancel();
                addLike(newsPost);
            }
        });
        imageViewLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeStyleType = 6;
                alertDialog.cancel();
                addLike(newsPost);
            }
        });
        imageViewPeace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeStyleType = 7;
                alertDialog.cancel();
                addLike(newsPost);
            }
        });
        imageViewDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeStyleType = 8;
                alertDialog.cancel();
                addLike(newsPost);
            }
        });

        alertDialog.show();
    }


    /**
     * At most one reaction per user is allowed, matched by profile id. A repeat tap does nothing
     * and leaves likeStyleType as it is.
     */
    void addLike(final DataNewsPost newsPost) {
        LogCreator.writeLog("NEWSPostR", "Enter");
        boolean foundLike = false;
        if (newsPost.getReactions() != null) {
            for (int i = 0; i < newsPost.getReactions().size(); i++) {
                // A reaction whose reacting-user id is null throws a NullPointerException here.
                if (newsPost.getReactions().get(i).getIfOfReactingUser().equals(MainActivity.userProfile.get(0).getId())) {
                    foundLike = true;
                    break;
                }
            }
        }
        LogCreator.writeLog("NEWSPostR", "foundLike : " + foundLike);
        if (!foundLike) {
            // The reaction records the post id, the reacting profile id, the chosen style and the
            // user's auth id, name and picture; its own id is an empty string.
            DataNewsPostReaction newsPostReaction = new DataNewsPostReaction(
                    "",
                    newsPost.getId(),
                    MainActivity.userProfile.get(0).getId(),
                    likeStyleType,
                    MainActivity.userProfile.get(0).getAuthId(),
                    MainActivity.userProfile.get(0).getName(),
                    MainActivity.userProfile.get(0).getProfilePic()

            );
            // Resetting to 1 right after use means the next plain tap is a thumbs-up unless a
            // style is chosen again.
            likeStyleType = 1;
            List<DataNewsPostReaction> newsPostReactions = new ArrayList<>();
            if (newsPost.getReactions() != null) {
                newsPostReactions = newsPost.getReactions();
            }
            newsPostReactions.add(newsPostReaction);
            newsPost.setReactions(newsPostReactions);
            newsPost.setNumberOfReactions(newsPost.getReactions().size());

            LogCreator.writeLog("NEWSPostR", "newsPost.getId() : " + newsPost.getId());

            // The stored reactions are appended in a transaction, and the stored count is set
            // afterwards from what was committed.
            appendReaction(firebaseDatabaseReference, newsPost.getId(), newsPostReaction);

            List<DataNewsPostReaction> newsPostReactions2 = new ArrayList<>();
            if (MainActivity.userProfile.get(0).getReactions() != null) {
                newsPostReactions2 = MainActivity.userProfile.get(0).getReactions();
            }
            newsPostReactions2.add(newsPostReaction);
            MainActivity.userProfile.get(0).setReactions(newsPostReactions2);

            LogCreator.writeLog("NEWSPostR", "MainActivity.userProfile.getId() : " + MainActivity.userProfile.get(0).getId());
            // Only the reactions child of the signed-in profile is written here, unlike comments
            // and trends, which write the whole profile.
            firebaseDatabaseReference.child("userProfile").child(MainActivity.userProfile.get(0).getId()).child("reactions").setValue(newsPostReactions2);

        }

    }

    /**
     * Confirming changes only the post's postedFeatureType field, setting it to
     * Commons.POST_TYPE_NEWS; the rest of the post is left as it is.
     */
    void makeNews(final DataNewsPost newsPost) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("User - " + newsPost.getPostingUser())
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        firebaseDatabaseReference.child("newspost").child(newsPost.getId()).child("postedFeatureType").setValue(Commons.POST_TYPE_NEWS);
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
     * Confirming passes the poster's auth key to Permissions.banThisUserAuthId; declining only
     * closes the dialog.
     */
    void banUser(final DataNewsPost newsPost) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("User - " + newsPost.getPostingUser())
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
     * Only the image path string and fixed flags are put into the intent; the post parameter is
     * not added to it.
     */
    void shareNewsPost(Uri uriNEWSPost, DataNewsPost newsPost) {

        Intent sharingIntent = new Intent(context, ActionHomeActivity.class);

        // put uri to attach data; will forward to home activity
        sharingIntent.putExtra("TOSHARE", "YES");
        sharingIntent.putExtra("TOIMAGEURI", uriNEWSPost.toString());
        sharingIntent.putExtra("TOTEST", "");
        LogCreator.writeLog("uriNEWS", "uriNEWSpost" + uriNEWSPost);

        context.startActivity(sharingIntent);
    }


    /**
     * Set by the trend tap just before a download task is created; the task copies both values
     * when it is constructed, so a later tap does not change a running download.
     */
    String pathSelected ="";
    DataNewsPost newsPostSelected;
    /**
     * Makes a blocking network request, so it must not run on the main thread, where Android
     * throws NetworkOnMainThreadException. Only a 200 response is decoded and saved; any other
     * code ends the call without doing anything.
     */
    public void DownloadImageFromPath(String path, DataNewsPost newsPost){
        try{
            URL url = new URL(path);
            HttpURLConnection con = (HttpURLConnection)url.openConnection();

            con.setDoInput(true);
            con.connect();
            int responseCode = con.getResponseCode();
            LogCreator.writeLog("dwnck", responseCode+"-responseCode-200");

            if(responseCode == 200)
            {
                InputStream in = con.getInputStream();
                // decodeStream returns null for a body it cannot decode; compress on that null
                // then throws inside the save method, and the exception ends up in the catch
                // below.
                Bitmap bmp = BitmapFactory.decodeStream(in);
                in.close();
                saveImageToInternalStorage(bmp, newsPost);
            }

        }
        catch (Exception ex){
            LogCreator.writeLog("Exception", ex.toString());


        }
    }



    /**
     * Writes the bitmap as a JPEG at quality 100 to a new app-private file, copies it into the
     * media store, and then starts sharing with the file path.
     */
    protected void saveImageToInternalStorage(Bitmap bmp, DataNewsPost newsPost) {

        LogCreator.writeLog("dwnck", "-save-");

        // app-private directory app_Images
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("Images", Context.MODE_PRIVATE);

        // The file name is "scr_", the current time in milliseconds and ".jpg", so each share gets
        // a new file rather than overwriting an earlier one.
        File imageFile = new File(directory, "scr_" + System.currentTimeMillis() + ".jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Adds a copy of the saved file to the media store using the file name as title and
            // description; the returned URI is not kept.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),imageFile.getPath(),imageFile.getName(), imageFile.getName());
            // open the share option
            Uri uri = Uri.parse(imageFile.getPath());
            LogCreator.writeLog("dwnck", "-share-"+uri);

            // Sharing is started only after the file is written and closed, so the receiver never
            // reads a partly written image.
            shareNewsPost(uri, newsPost);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }



    // downloads the selected picture in the background, then saves and shares it
    private class doanloadImageTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Field initializers run in the constructor, on the thread that creates the task, and copy
         * the selected path and post at that point.
         */
        private String urlLink = pathSelected;
        private DataNewsPost newsPostToShare = newsPostSelected;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            LogCreator.writeLog("dwnck", "doInBackground-responseCode-");
            InputStream in =null;
            Bitmap bmp=null;
            int responseCode = -1;
            try{
                URL url = new URL(urlLink);
                HttpURLConnection con = (HttpURLConnection)url.openConnection();

                con.setDoInput(true);
                con.connect();
                 responseCode = con.getResponseCode();
                LogCreator.writeLog("dwnck", responseCode+"-responseCode-200");
                // Only HTTP 200 leads to decoding and saving; other responses just leave the log
                // line.
                if(responseCode == HttpURLConnection.HTTP_OK)
                {
                    in = con.getInputStream();
                    bmp = BitmapFactory.decodeStream(in);
                    in.close();
                    saveImageToInternalStorage(bmp, newsPostToShare); // will also share so no need to

                }
            }
            catch (Exception ex){
                LogCreator.writeLog("dwnck e", ex.toString());
            }


            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            success.booleanValue();
        }
    }



}
