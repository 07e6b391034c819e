/*
 * Binds a list of schedule entries to recycled rows and sorts each entry into a form, task,
 * content or plain row, depending on which of its ids is set. Content rows also show the attached
 * news post inline as a photo, a looping video, a YouTube thumbnail or a live web page. Clicks on
 * a form or task row start a single-value Firebase lookup by key, and the callback opens the
 * matching screen with the loaded object. One adapter-wide busy flag is shared by all rows, so
 * only one lookup can be pending at a time. The lookups read the database reference that the first
 * created view holder sets up.
 */
package com.telretro.telretro.Module.ClassCore.ClassSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Config;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UISchedule.ScheduleActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIResources.FolderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated from one layout for every entry, and onBindViewHolder shows or hides parts of
 * it per row. The adapter therefore reports a single view type.
 */
public class ScheduleEntryAdapter extends RecyclerView.Adapter<ScheduleEntryAdapter.ViewHolder> {

    /**
     * The list is held by reference, so getItemCount and each bind read the caller's current
     * contents.
     */
    private List<ScheduleEntry> scheduleEntries;
    /**
     * Set when a form, task or content lookup starts and cleared on every callback path. While it
     * is true, further row clicks do nothing, across all rows and not only the clicked one.
     */
    boolean loadingSystemTag=false;
    private Context context;
    private FirebaseDatabase database;
    /**
     * Set in onCreateViewHolder, not in the constructor. Lookups can only start from a bound row,
     * so a holder, and with it this reference, already exists by then.
     */
    private DatabaseReference databaseReference;
    private EntityProfile entityProfile;
    public static String callingFrom="";

    /**
     * The context is used for toasts, media controls and starting activities. The YouTube play
     * button casts it to Activity, so it must be an Activity whenever YouTube rows can appear.
     */
    public ScheduleEntryAdapter(List<ScheduleEntry> scheduleEntries, Context context) {
        this.scheduleEntries = scheduleEntries;
        this.context = context;

    }

    @Override
    public ScheduleEntryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_schedule, parent, false);
        // This runs for every new holder and fetches the same shared database instance again each
        // time. The fields just end up pointing at the root reference.
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        return new ViewHolder(v, context, scheduleEntries);
    }


    @Override
    public void onBindViewHolder(final ScheduleEntryAdapter.ViewHolder holder, int position) {
        // The position must be a valid index into scheduleEntries, which the adapter keeps in step
        // through getItemCount.
        final ScheduleEntry entry=scheduleEntries.get(position);
        // The date parts are joined with hyphens and no zero padding. For example, day 5, month 3
        // and year 2021 give "5-3-2021".
        String timeStamp=entry.getCreatedOn().getDay()+"-"+entry.getCreatedOn().getMonth()+"-"+
                entry.getCreatedOn().getYear();

        holder.timeText.setText(timeStamp);
        // Holders are recycled, so every view that some branch may show or hide is first reset to
        // a known state. Otherwise a media view from an earlier row would stay visible on this
        // one.
        holder.imagefocus.setVisibility(View.VISIBLE);
        holder.imageIcon.setVisibility(View.VISIBLE);
        // Only the task branch gives imageIcon a click handler, so the old one is cleared here.
        // Without this, a form or content row reusing a task row's holder would still open that
        // task's folder.
        holder.imageIcon.setOnClickListener(null);
        holder.timeText.setVisibility(View.VISIBLE);
        holder.newsImage.setVisibility(View.GONE);
        holder.newsVideo.setVisibility(View.GONE);
        holder.webview.setVisibility(View.GONE);
        holder.webviewIcon.setVisibility(View.GONE);
        holder.youTubeThumbnailView.setVisibility(View.GONE);
        holder.relativeLayoutOverYouTubeThumbnailView.setVisibility(View.GONE);

        // The checks run in order and a later match overwrites an earlier one, so CONTENT beats
        // TASK and TASK beats FORM. For example, an entry with both a form id and a task id
        // becomes a TASK row. An entry whose ids are all null or empty stays "" and falls to the
        // plain branch.
        String messageSystemType="";
        if(entry.getScheduleFormId()!=null && !entry.getScheduleFormId().equals(""))
            messageSystemType="FORM";

        if(entry.getScheduleTaskId()!=null && !entry.getScheduleTaskId().equals(""))
            messageSystemType="TASK";

        if(entry.getBaseNewsPostId()!=null && !entry.getBaseNewsPostId().equals(""))
            messageSystemType="CONTENT";

        LogCreator.writeLog("tstct", "messageSystemType: "+messageSystemType);

        if(messageSystemType.equals("FORM")) {
            holder.imagefocus.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            holder.imageIcon.setImageResource(R.drawable.ic_baseline_assignment_24);
            holder.messageText.setText(entry.getScheduleTitle());

            holder.imagefocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click made while another lookup is pending is dropped, not queued.
                    if (loadingSystemTag == false) {
                        loadFormDB(entry.getScheduleFormId());
                    }
                }
            });
        }
        else if (messageSystemType.equals("TASK"))
        {
            holder.imagefocus.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            holder.imageIcon.setImageResource(R.drawable.ic_lightbulb_outline_black_24dp);
            holder.messageText.setText(entry.getScheduleTitle());

            // The type icon and the focus image start the same task lookup with different flags. 1
            // opens the task's folder, and 0 opens the posting screen.
            holder.imageIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(loadingSystemTag==false){
                        loadTaskDB(entry.getScheduleTaskId(), 1);
                    }
                }
            });

            holder.imagefocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(loadingSystemTag==false){
                        loadTaskDB(entry.getScheduleTaskId(), 0);
                    }
                }
            });
        }
        else if (messageSystemType.equals("CONTENT"))
        {
            holder.imagefocus.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            holder.imageIcon.setImageResource(R.drawable.ic_baseline_menu_book_24);
            holder.messageText.setText(entry.getScheduleTitle());
            // Inline media is only set up while the static newsPosts list in ScheduleActivity
            // exists and the entry carries a news post with a posting user. Otherwise the row
            // shows just its title and icons.
            if(ScheduleActivity.newsPosts!=null) {
                if (entry.getNewsPost() != null) {
                    if (entry.getNewsPost().getPostingUser() != null) {
                        // As with the entry type, later checks overwrite earlier ones, giving URL
                        // over YOUTUBE over VIDEO over PHOTO. A post with none of these set keeps
                        // "", matches no case and shows no media.
                        String newsPostType = "";
                        if (entry.getNewsPost().getPostedPic() != null && !entry.getNewsPost().getPostedPic().equals(""))
                            newsPostType = "PHOTO";

                        if (entry.getNewsPost().getPostedVideo() != null && !entry.getNewsPost().getPostedVideo().equals(""))
                            newsPostType = "VIDEO";

                        if (entry.getNewsPost().getPostedYoutubeVideo() != null && !entry.getNewsPost().getPostedYoutubeVideo().equals(""))
                            newsPostType = "YOUTUBE";

                        if (entry.getNewsPost().getPostedExternalURL() != null && !entry.getNewsPost().getPostedExternalURL().equals(""))
                            newsPostType = "URL";

                        switch (newsPostType) {
                            case "PHOTO":
                                holder.newsImage.setVisibility(View.VISIBLE);
                                // Glide is tied to the image view's own context, and loading into
                                // the recycled view replaces any image a previous row left there.
                                GlideApp.with(holder.newsImage.getContext())
                                        .load(entry.getNewsPost().getPostedPic())
                                        .into(holder.newsImage);
                                break;
                            case "VIDEO":
                                holder.newsVideo.setVisibility(View.VISIBLE);

                                try {
                                    // Parsing and player setup sit in a try block, so a bad video
                                    // value is only logged. The video view stays visible but
                                    // empty.
                                    holder.videoURL = Uri.parse(entry.getNewsPost().getPostedVideo());
                                    MediaController mediaControls = new MediaController(context);
                                    holder.newsVideo.setVideoURI(holder.videoURL);

                                    mediaControls.setAnchorView(holder.newsVideo);

                                    //set the media controller to video view
                                    holder.newsVideo.setMediaController(mediaControls);
                                    LogCreator.writeLog("exturl", "nvd ewsPost.Uri() videoURL-" + holder.videoURL + " :newFile: " + entry.getNewsPost().getPostedVideo());

                                    // Playback restarts once it completes. The prepared listener
                                    // below also turns looping on, so the video keeps playing in
                                    // the row.
                                    holder.newsVideo.setOnCompletionListener(
                                            new MediaPlayer.OnCompletionListener() {

                                                @Override
                                                public void onCompletion(MediaPlayer mp) {

                                                    holder.newsVideo.start();
                                                }
                                            });

                                    //start the video once prepared
                                    holder.newsVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            mp.setLooping(true);
                                            holder.newsVideo.requestFocus();
                                            holder.newsVideo.start();
                                        }
                                    });

                                    holder.newsVideo.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            holder.newsVideo.isPlaying();
                                        }
                                    });
                                } catch (Exception e) {
                                    LogCreator.writeLog("SoloPostCall", "error: " + e.toString());
                                }
                                break;
                            case "YOUTUBE":
                                holder.youTubeThumbnailView.setVisibility(View.VISIBLE);
                                holder.relativeLayoutOverYouTubeThumbnailView.setVisibility(View.VISIBLE);
                                // The thumbnail view is initialized again once its loader has been
                                // released. Binds made while a loader is still in use skip
                                // initialize and only refresh the visibility and the play button
                                // listener. A bind made while a load is pending only updates
                                // youtubeVideoId, which that load then uses.
                                holder.youtubeVideoId = entry.getNewsPost().getPostedYoutubeVideo();
                                if (holder.youtubeInitialised == false) {
                                    holder.youtubeInitialised = true;
                                    holder.youTubeThumbnailView.initialize(Config.getApiKey(), new YouTubeThumbnailView.OnInitializedListener() {

                                        @Override
                                        public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                                            // The holder's current video id is loaded, so a row
                                            // bound again meanwhile gets its own thumbnail.
                                            youTubeThumbnailLoader.setVideo(holder.youtubeVideoId); //YouTube video ID

                                            youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {

                                                @Override
                                                public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                                                    // The loader reports which video it loaded. If the
                                                    // holder was rebound to another video while this
                                                    // load was running, the newer id is requested and
                                                    // the loader stays open until the ids match.
                                                    if (!s.equals(holder.youtubeVideoId)) {
                                                        youTubeThumbnailLoader.setVideo(holder.youtubeVideoId);
                                                        return;
                                                    }
                                                    // The loader is released as soon as one thumbnail
                                                    // has loaded, and on a thumbnail error as well.
                                                    youTubeThumbnailLoader.release();
                                                    holder.youtubeInitialised = false;
                                                }

                                                @Override
                                                public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                                                    youTubeThumbnailLoader.release();
                                                    holder.youtubeInitialised = false;
                                                }
                                            });

                                            holder.readyForLoadingYoutubeThumbnail = true;

                                        }

                                        @Override
                                        public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                                            // On failure the flag is cleared so a later bind can
                                            // call initialize again.
                                            holder.readyForLoadingYoutubeThumbnail = true;
                                            LogCreator.writeLog("Youtubefail", youTubeInitializationResult.toString());
                                        }
                                    });

                                }

                                // The listener is rebound on every YouTube bind and captures this
                                // entry. It opens the video in the standalone player through the
                                // Activity cast of the adapter's context.
                                holder.playButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent playerIntent = YouTubeStandalonePlayer.createVideoIntent((Activity) context, Config.getApiKey(), entry.getNewsPost().getPostedYoutubeVideo());
                                        context.startActivity(playerIntent);
                                    }
                                });
                                break;
                            case "URL":
                                holder.webview.setVisibility(View.VISIBLE);
                                holder.webviewIcon.setVisibility(View.VISIBLE);
                                // The switch case has already established that the URL is set.
                                // This check repeats that condition, and the visibility calls
                                // inside it repeat the two above.
                                if (entry.getNewsPost().getPostedExternalURL() != null && !entry.getNewsPost().getPostedExternalURL().equals("")) {
                                    LogCreator.writeLog("exturl", "newsPost.getPostedExternalURL()L: " + entry.getNewsPost().getPostedExternalURL());
                                    holder.webview.setVisibility(View.VISIBLE);
                                    holder.webviewIcon.setVisibility(View.VISIBLE);
                                    String url = entry.getNewsPost().getPostedExternalURL();

                                    WebSettings webSettings = holder.webview.getSettings();


                                    // This plain client is replaced further down by the one that
                                    // overrides URL loading, and the later call is the one that
                                    // takes effect.
                                    holder.webview.setWebViewClient(new WebViewClient());
                                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                    webSettings.setPluginState(WebSettings.PluginState.ON);
                                    // Autoplay in the page may start without a tap, since media
                                    // playback does not need a user gesture here.
                                    webSettings.setMediaPlaybackRequiresUserGesture(false);
                                    holder.webview.setWebChromeClient(new WebChromeClient());
                                    webSettings.setJavaScriptEnabled(true);
                                    webSettings.setDomStorageEnabled(true);
                                    webSettings.setMinimumFontSize(10);
                                    // Overview mode together with a wide viewport scales the page
                                    // to fit the row's width. Zoom works by pinch because the
                                    // on-screen zoom buttons are hidden.
                                    webSettings.setLoadWithOverviewMode(true);
                                    webSettings.setUseWideViewPort(true);
                                    webSettings.setBuiltInZoomControls(true);
                                    webSettings.setDisplayZoomControls(false);
                                    holder.webview.setVerticalScrollBarEnabled(false);


                                    // The external icon and the web view itself both open the full
                                    // post screen for this entry.
                                    holder.webviewIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadContent(entry.getNewsPost());
                                        }
                                    });

                                    holder.webview.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadContent(entry.getNewsPost());
                                        }
                                    });

                                    holder.webview.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            view.loadUrl(url);
                                            return true;
                                        }

                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            // Handle finished loading
                                            LogCreator.writeLog("exturl", "Finished loading URL: " + url);
                                        }

                                        @Override
                                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                            // Handle webview error
                                            LogCreator.writeLog("exturl", "Error: " + description);
                                        }
                                    });
                                    if (url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8))
                                        holder.webview.loadUrl(url);
                                    else {
                                        holder.webview.loadUrl("http://" + url);
                                    }
                                    holder.webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                                }
                                break;
                        }
                    }

                }
            }
            // Content rows open the post screen straight from the entry's post with no database
            // lookup. The busy flag is only checked, so a pending form or task lookup blocks this
            // click too.
            holder.imagefocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(loadingSystemTag==false){
                        // With no post, or a post with no posting user, the click does nothing.
                        if(entry.getNewsPost()!=null) {
                            if(entry.getNewsPost().getPostingUser()!=null) {
                                loadContent(entry.getNewsPost());
                            }
                        }
                    }
                }
            });
        }
        else
        {
            // Plain rows hide the focus image, the type icon and the time, and show only the
            // title.
            holder.messageText.setText(entry.getScheduleTitle());
            holder.imagefocus.setVisibility(View.GONE);
            holder.imageIcon.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
            // Returning false leaves the long click unconsumed, so the framework handles it as if
            // no listener were present.
            holder.messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    return false;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return scheduleEntries.size();
    }

    /**
     * The flag is set before the query, and the toast shows at once because the result arrives
     * later on a callback.
     */
    void loadFormDB(String formId)  {
        loadingSystemTag=true;
        Toast.makeText(context, "Loading, Please wait...", Toast.LENGTH_SHORT).show();
        // Ordering by key and filtering with equalTo yields at most the child whose key is formId.
        // An id with no match takes the else branch.
        databaseReference.child("planetForms").orderByKey().equalTo(formId).addListenerForSingleValueEvent(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // only the first match is used
                    for (DataSnapshot myDataSnapshot : dataSnapshot.getChildren()) {
                        LogCreator.writeLog("cmas", myDataSnapshot.toString());
                        Form foundForm = myDataSnapshot.getValue(Form.class);
                        // The flag is cleared before the next screen opens, so the list accepts
                        // clicks again when the user comes back.
                        loadingSystemTag=false;
                        loadForm(foundForm);
                        break;
                    }

                } else {
                    loadingSystemTag=false;
                    LogCreator.writeLog("cmas", "no data found");
                    Toast.makeText(context, "No Forms Found", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read the flag is still cleared, so the rows do not stay blocked.
                // No message is shown to the user, and the error is only logged.
                loadingSystemTag=false;
                LogCreator.writeLog("TAG", databaseError.toString());
                //handle database errors
            }
        });
    }

    /**
     * The direct argument picks the destination once the task loads. 0 opens the posting screen
     * through loadTask, and any other value opens the folder screen through loadTaskFolder.
     */
    void loadTaskDB(String taskID, int direct)  {
        loadingSystemTag=true;
        Toast.makeText(context, "Loading, Please wait...", Toast.LENGTH_SHORT).show();
        // The lookup follows the same key-match pattern as loadFormDB, but queries the planetTasks
        // node.
        databaseReference.child("planetTasks").orderByKey().equalTo(taskID).addListenerForSingleValueEvent(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // only the first match is used
                    for (DataSnapshot myDataSnapshot : dataSnapshot.getChildren()) {
                        LogCreator.writeLog("cmas", myDataSnapshot.toString());
                        Task foundTask = myDataSnapshot.getValue(Task.class);
                        loadingSystemTag=false;
                        if(direct==0)
                            loadTask(foundTask);
                        else
                            loadTaskFolder(foundTask);
                        break;
                    }

                } else {
                    loadingSystemTag=false;
                    LogCreator.writeLog("cmas", "no data found");
                    // The toast text is the same one loadFormDB uses, even on this task path.
                    Toast.makeText(context, "No Forms Found", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadingSystemTag=false;
                LogCreator.writeLog("TAG", databaseError.toString());
                //handle database errors
            }
        });
    }


    /**
     * The form is put into the intent as an extra, so Form must be something an Intent can carry.
     */
    void loadForm(Form form){
     Intent intent = new Intent(context, FormHomeActivity.class);
        // The CALLINGFROM extra tells FormHomeActivity that the form came from a form list.
        intent.putExtra("CALLINGFROM", "FORMLIST");
        intent.putExtra("FORM", form);
        context.startActivity(intent);

    }

    void loadTask(Task task){
        Intent intent;
        intent = new Intent(context, UIPostNEWSActivity.class);
        intent.putExtra("CALLINGFROM", "TASKLIST");
        // The static duplicate-post id on UIPostNEWSActivity is emptied before launch, so that
        // screen does not pick up a value left by an earlier caller.
        UIPostNEWSActivity.duplicateBaseNewsPostId = "";
        intent.putExtra("FOCUSTASK", task);
        context.startActivity(intent);

    }

    /**
     * Same extras as loadTask, but the folder screen is opened and the static duplicate-post id is
     * left unchanged.
     */
    void loadTaskFolder(Task task){
        Intent intent;
        intent = new Intent(context, FolderActivity.class);
        intent.putExtra("CALLINGFROM", "TASKLIST");
        intent.putExtra("FOCUSTASK", task);
        context.startActivity(intent);

    }

    /**
     * Loads a news post by key and stores it in ScheduleActivity's static newsPosts list at
     * position, then refreshes ScheduleActivity's static adapter. Position must be a valid index
     * in that list, or set throws.
     */
    void loadContentDB(String newsPostId, final int position)  {
        loadingSystemTag=true;
        Toast.makeText(context, "Loading, Please wait...", Toast.LENGTH_SHORT).show();
        databaseReference.child("newspost").orderByKey().equalTo(newsPostId).addListenerForSingleValueEvent(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // only the first match is used
                    for (DataSnapshot myDataSnapshot : dataSnapshot.getChildren()) {
                        LogCreator.writeLog("cmas", myDataSnapshot.toString());
                        DataNewsPost foundNews = myDataSnapshot.getValue(DataNewsPost.class);
                        loadingSystemTag=false;
                        // set replaces the element in place, so the list keeps its size and the
                        // other rows keep their positions.
                        ScheduleActivity.newsPosts.set(position, foundNews);
                        // A full data-set refresh rebinds every visible row, not only the one that
                        // changed.
                        ScheduleActivity.scheduleAdapter.notifyDataSetChanged();
                        break;
                    }

                } else {
                    loadingSystemTag=false;
                    LogCreator.writeLog("cmas", "no data found");
                    Toast.makeText(context, "No Forms Found", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadingSystemTag=false;
                LogCreator.writeLog("TAG", databaseError.toString());
                //handle database errors
            }
        });
    }

    /**
     * Opens the single-post screen with the given post. The position extra is always the string
     * "0", and the caller tag is "CHATADAPTER".
     */
    void loadContent(DataNewsPost newsPost) {

        Intent intent;
        intent = new Intent(context, UISoloPostNEWSActivity.class);
        intent.putExtra("CALLINGFROM", "CHATADAPTER");
        intent.putExtra("NEWSPOSTPOSITION", "0");
        intent.putExtra("NEWSPOST", newsPost);
        context.startActivity(intent);
    }


    /**
     * Caches the row's child views and keeps per-row YouTube state that outlives single binds,
     * because the thumbnail loader's callbacks arrive after onBindViewHolder has returned.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imagefocus;
        boolean readyForLoadingYoutubeThumbnail;
        TextView messageText;
        TextView timeText;
        ImageView imageIcon;
        ImageView playButton;
        ImageView newsImage;
        ImageView webviewIcon;
        VideoView newsVideo;
        WebView webview;
        YouTubeThumbnailView youTubeThumbnailView;
        RelativeLayout relativeLayoutOverYouTubeThumbnailView;
        /**
         * True from the call to initialize until the loader is released. While true, rebinding
         * this holder does not call initialize again.
         */
        boolean youtubeInitialised;
        /**
         * The latest id bound to this holder. Loader callbacks read it when they fire, not the
         * value captured when the load began.
         */
        String youtubeVideoId;
        /**
         * Kept for the row's inline video, parsed from the post's video value on each VIDEO bind.
         */
        Uri videoURL;

        Context context;
        /**
         * The constructor overwrites this field with the adapter's list, so the empty list created
         * here is only the value before that assignment.
         */
        List<ScheduleEntry> scheduleEntries = new ArrayList<>();


        public ViewHolder(View itemView, Context context, List<ScheduleEntry> scheduleEntries) {
            super(itemView);
            this.context = context;
            this.scheduleEntries = scheduleEntries;
            // A new holder has no loader, so its first YouTube bind always calls initialize.
            youtubeInitialised=false;
            readyForLoadingYoutubeThumbnail=true;

            // All lookups run once per holder. Binds then reuse these references, which is why
            // onBindViewHolder must reset their state each time.
            playButton = (ImageView) this.itemView.findViewById(R.id.btnYoutube_player);
            imagefocus = (ImageView) this.itemView.findViewById(R.id.imageMessage);
            imageIcon = (ImageView) this.itemView.findViewById(R.id.imageMessageType);
            messageText = (TextView) this.itemView.findViewById(R.id.text_message_body_system);

            timeText = (TextView) this.itemView.findViewById(R.id.text_message_time);
            newsImage = (ImageView) this.itemView.findViewById(R.id.photoViewStatic);
            newsVideo = (VideoView) this.itemView.findViewById(R.id.videoNews);
            webview = (WebView) itemView.findViewById(R.id.webview);
            webviewIcon = (ImageView) this.itemView.findViewById(R.id.btnVideo_playerExternal);
            youTubeThumbnailView = (YouTubeThumbnailView) this.itemView.findViewById(R.id.youtube_thumbnail);
            relativeLayoutOverYouTubeThumbnailView = (RelativeLayout) this.itemView.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
        }

    }
}
