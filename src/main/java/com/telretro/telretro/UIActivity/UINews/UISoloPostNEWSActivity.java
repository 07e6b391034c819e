/*
 * Shows one post full screen with its media, poster details and an optional quiz question, and
 * steps to neighbouring posts by arrows or flings. onCreate uses the CALLINGFROM extra to choose
 * the first post and the list to move through: the shared feed list, or a local cache sized like a
 * course or task file list and filled on demand. loadPost binds views and handlers, then
 * reloadOptions lays out the buttons and refreshPost shows the media. shiftContent wraps around
 * and shows a cached post or calls loadBaseNewsPost, which shows the fetched post only if the
 * position has not moved since. Answers are checked locally; subjective ones also become comments
 * through addComment.
 */
package com.telretro.telretro.UIActivity.UINews;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Question;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAdapters.MCQOptionAdapter;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAnswerOption;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAttempt;
import com.telretro.telretro.Module.ClassCore.ClassFile.PskFile;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostAdapter;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostComment;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseInfoActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormCRUDActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivity;
import com.telretro.telretro.UIActivity.UIPlanetAdmin.WebViewActivity;
import com.telretro.telretro.UIActivity.UIResources.FolderActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own gesture listener and touch listener: touches on the static photo, and touches no
 * view consumed, go into one GestureDetectorCompat, and only onFling acts on them.
 */
public class UISoloPostNEWSActivity extends AppCompatActivity implements GestureDetector.OnGestureListener,
        View.OnTouchListener {
    /**
     * Static flag set true in onCreate, which also clears the matching flags of the two form
     * activities.
     */
    public static boolean isActive = false;

    private GestureDetectorCompat gestureDetector;

    /**
     * Distance is in pixels and velocity in pixels per second; a fling must exceed both on its
     * dominant axis to change post.
     */
    private static final int MIN_SWIPE_DISTANCE = 50;
    private static final int THRESHOLD_VELOCITY = 50;

    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    /**
     * Points at the "pics" folder of Firebase Storage; saveFile derives a child reference from it
     * by file name.
     */
    private StorageReference firebaseStorageReference;

    String TAG = "SOLP";

    public RelativeLayout newsVideoLayout;
    public TextView postingUserName;
    public ImageView postingUserProfilePic;
    public TextView postedOn;
    public TextView newsHeadline;
    public TextView userRole;
    public TextView newsContent;
    public TextView newsCountReact;
    public TextView newsCountRate;
    public TextView newsCountRoot;
    public ImageView newsImage;
    public VideoView newsVideo;
    public EditText newsComment;
    public ImageView newsImageRate;
    public ImageView newsPostComment;
    public ImageView newsImageReact;
    public ImageView newsImageRoot;
    LinearLayout layoutTop;
    LinearLayout layoutBottom;
    private FloatingActionButton postToLeft;
    private FloatingActionButton postOptions;
    private FloatingActionButton postOptionsDownload;
    private FloatingActionButton postOptionsReport;
    private FloatingActionButton postOptionsHome;
    private FloatingActionButton postQuestion;
    private FloatingActionButton postToRight;
    DownloadManager downloadManager;
    /**
     * The post on screen; shiftContent and loadBaseNewsPost replace it before loadPost rebuilds
     * the screen.
     */
    DataNewsPost newsPost;
    /**
     * picUrl and videoURL are set by refreshPost for photo and video posts and read by saveFile,
     * so they describe the last media shown.
     */
    String picUrl;
    Uri videoURL;
    /**
     * One of "PHOTO", "VIDEO" or "", recomputed by refreshPost and used by saveFile to pick the
     * folder and extension.
     */
    String postType="";
    /**
     * Which screen opened this activity: SOCIALNEWSFEED, COURSELIST, FILEADAPTER, or any other
     * value, which gives a single post with no list to move through.
     */
    String callingFrom="";
    /**
     * Index being navigated to; while a fetch is pending it runs ahead of the post on screen.
     */
    int position;
    /**
     * Index of the post last passed to loadPost; an empty or cancelled fetch restores position
     * from it.
     */
    int shownPosition;
    PskFile newPskFile;

    PhotoView photoView;
    ImageView photoViewStatic;

    WebView webview;
    ImageView webviewIcon;

    /**
     * Cache parallel to the course content list or task file list, one entry per item; entries
     * that shiftContent finds with a null id are fetched by loadBaseNewsPost and then stored here.
     */
    List<DataNewsPost> tempDataNewsPosts;

    protected RelativeLayout relativeLayoutOverYouTubeThumbnailView;
    public YouTubeThumbnailView youTubeThumbnailView;
    ImageView playButton;
    /**
     * Guards the one-time YouTubeThumbnailView initialization; after it, later posts reuse
     * thumbnailLoader.
     */
    boolean youtubeInitialised=false;
    boolean readyForLoadingYoutubeThumbnail=true;
    /**
     * Kept from the initialization callback for later posts and released in onDestroy.
     */
    YouTubeThumbnailLoader thumbnailLoader;

    /**
     * Direction and layout values are compared with equals, so only these exact strings select a
     * branch.
     */
    String DIRECTION_RIGHT="RIGHT";
    String DIRECTION_LEFT="LEFT";
    String OPTIONS_FULLSCREEN="FS";
    String OPTIONS_ALL="ALL";
    String OPTIONS_MID="MID";
    /**
     * Current button layout, one of OPTIONS_ALL, OPTIONS_MID or OPTIONS_FULLSCREEN; onCreate
     * starts it as full screen.
     */
    String optionsChosen;
    TextView qHeadline;
    TextView qContent;
    TextView qMessage;
    EditText qShortAnswer;
    EditText qLongAnswer;
    Button qSubmit;
    ConstraintLayout qLayout;
    RecyclerView qMCQoptions;

    /**
     * The question of the current post and the user's answer to it; both are reset in loadPost
     * when the post has a question and in refreshQuestion.
     */
    Question question;
    QuestionAttempt questionAttempt;
    Button qTrue, qFalse;
    LinearLayout qTFLayout;
    /**
     * Static list of the user's multiple-choice ticks, rebuilt by showQuestion and read by the
     * submit handler.
     */
    public static List<QuestionAnswerOption> answerOptions;
    RecyclerView.Adapter mcqOptionsAdapter;
    RecyclerView mcqOptionsRecycler;



    /**
     * When false, loadPost starts the download, report and home buttons hidden; reloadOptions then
     * sets them per layout.
     */
    boolean showOptions=false;
    /**
     * Whether the question panel is open; the question button flips it.
     */
    boolean showQuestion=false;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be removed before setContentView, since Android rejects
        // requestWindowFeature once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_uisolo_post_news);

        isActive = true;
        FormHomeActivity.isActive=false;
        FormCRUDActivity.isActive=false;

        firebaseDatabase=FirebaseDatabase.getInstance();
        firebaseDatabaseReference=firebaseDatabase.getReference();
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");

        gestureDetector = new GestureDetectorCompat(this, this);

       // The options button then switches between this and OPTIONS_ALL.
       optionsChosen=OPTIONS_FULLSCREEN;

        downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);

        Intent intentNG = getIntent();
        // The extra must be present: each branch below, and loadPost, compares it with equals.
        callingFrom=intentNG.getStringExtra("CALLINGFROM");
        LogCreator.writeLog(TAG,  "callingFrom:"+callingFrom);

        newsPost=new DataNewsPost();
        tempDataNewsPosts=new ArrayList<>();

        // Feed: the post comes from the shared ActionHomeActivity.newsPosts list, and navigation
        // walks that list directly.
        if(callingFrom.equals("SOCIALNEWSFEED")) {
            // The position arrives as a string extra; when missing it defaults to 0, the first
            // post.
            String position_str = getIntent().getStringExtra("NEWSPOSTPOSITION");
            if(position_str!=null)
                position = Integer.parseInt(position_str);
            else
                position = 0;

            // newsPost is the list entry itself, so later changes to newsPost also show in the
            // shared list.
            newsPost = ActionHomeActivity.newsPosts.get(position);
        }else if(callingFrom.equals("COURSELIST")) {
            newsPost = (DataNewsPost) getIntent().getSerializableExtra("NEWSPOST");
            position = CourseInfoActivity.currentContentSelected;

            // Builds the cache with one entry per course item, the given post at its index and
            // fresh placeholders elsewhere. Example: 4 items and index 2 give [placeholder,
            // placeholder, post, placeholder].
            for(int a=0;a<CourseInfoActivity.courseContentList.size();a++){
                if(a==position){
                    tempDataNewsPosts.add(newsPost);
                }else {
                    DataNewsPost tempPost = new DataNewsPost();
                    tempDataNewsPosts.add(tempPost);
                }
            }

        }else if(callingFrom.equals("FILEADAPTER")) {
            newsPost = (DataNewsPost) getIntent().getSerializableExtra("NEWSPOST");

            String position_str = getIntent().getStringExtra("NEWSPOSTPOSITION");
            if(position_str!=null)
                position = Integer.parseInt(position_str);
            else
                position = 0;

            // With no task list the cache stays empty.
            if(FolderActivity.pskFileTaskAssignedList!=null){
                for(int a=0;a<FolderActivity.pskFileTaskAssignedList.size();a++){
                    if(a==position){
                        tempDataNewsPosts.add(newsPost);
                    }else {
                        DataNewsPost tempPost = new DataNewsPost();
                        tempDataNewsPosts.add(tempPost);
                    }
                }
            }

        }else {
            // Any other caller gets a single post; shiftContent finds no list to move through for
            // it.
            newsPost = (DataNewsPost) getIntent().getSerializableExtra("NEWSPOST");
        }

        // loadPost runs only after newsPost and position are set, since it records shownPosition
        // and renders from newsPost.
        loadPost();
    }

    /**
     * Opens the question panel for the current question and sets its input views by type. It reads
     * the question and questionAttempt fields, so loadPost or refreshQuestion must set them first;
     * each call rebinds the submit and true/false handlers, replacing the old ones.
     */
    void showQuestion(){
        postQuestion.setVisibility(View.VISIBLE);
        postQuestion.setBackgroundTintList(ColorStateList.valueOf(Color.YELLOW));

        qLayout.setVisibility(View.VISIBLE);
        qHeadline.setVisibility(View.VISIBLE);
        qContent.setVisibility(View.VISIBLE);
        qMessage.setVisibility(View.VISIBLE);

        qSubmit.setVisibility(View.VISIBLE);
        qHeadline.setText(newsPost.getTitleOfPost());
        qContent.setText(newsPost.getTextOfPost());
        qMessage.setText("Attempt - ");
        // A recycler left from an earlier multiple-choice question loses its layout manager here;
        // the multiple-choice branch below sets a new one.
        if(mcqOptionsRecycler!=null)
            mcqOptionsRecycler.setLayoutManager(null);

        // Submit checks the answer locally, shows Correct or Incorrect, marks the question button
        // with a tick or cross, and closes the panel.
        qSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (question.getQuestionType()) {
                    case "SINGLE ANSWER":

                        // Compared ignoring case but not trimmed: with right answer "Paris",
                        // "paris" is correct and "paris " is not.
                        questionAttempt.setGivenAnswerText(qShortAnswer.getText().toString());
                        if (questionAttempt.getGivenAnswerText().toLowerCase().equals(question.getRightAnswerText().toLowerCase())) {
                            postQuestion.setImageResource(R.drawable.ic_baseline_check_24);
                            Toast.makeText(UISoloPostNEWSActivity.this, "Correct", Toast.LENGTH_SHORT).show();
                        } else {
                            postQuestion.setImageResource(R.drawable.ic_baseline_clear_24);
                            Toast.makeText(UISoloPostNEWSActivity.this, "Incorrect", Toast.LENGTH_SHORT).show();
                        }
                        hideQuestion();

                        break;


                    case "SUBJECTIVE":
                        // An empty subjective answer is neither stored nor posted; the panel still
                        // closes after the toast.
                        if(qLongAnswer.getText().toString().isEmpty()){
                            Toast.makeText(UISoloPostNEWSActivity.this, "Empty Answer, Write Something.", Toast.LENGTH_SHORT).show();
                        }else {
                            questionAttempt.setGivenAnswerTextSubjective(qLongAnswer.getText().toString());
                            // The answer is also written to the database as a comment on the post.
                            addComment(qLongAnswer.getText().toString());
                            Toast.makeText(UISoloPostNEWSActivity.this, "Answer Submitted", Toast.LENGTH_SHORT).show();
                        }
                        hideQuestion();

                        break;

                    case "TRUE OR FALSE":
                        // Compares the value last chosen with qTrue or qFalse against the stored
                        // right answer.
                        if (questionAttempt.isGivenAnswer() == question.isRightAnswer()){
                            Toast.makeText(UISoloPostNEWSActivity.this, "Correct", Toast.LENGTH_SHORT).show();
                            postQuestion.setImageResource(R.drawable.ic_baseline_check_24);
                        }else{
                            Toast.makeText(UISoloPostNEWSActivity.this, "Incorrect", Toast.LENGTH_SHORT).show();
                            postQuestion.setImageResource(R.drawable.ic_baseline_clear_24);
                        }
                        hideQuestion();
                        break;

                    // any other type is checked as multiple choice
                    case "MULTIPLE CHOICE":
                    default:
                        // Every option must match: the user's tick at index i is compared with the
                        // question's flag at i, so a partial answer counts as wrong. Example:
                        // flags [true, false, true] against ticks [true, false, false] differ at
                        // index 2, giving Incorrect.
                        boolean givenCorrect = true;
                        // The loop runs over the question's option count, so answerOptions needs
                        // at least as many entries; showQuestion builds it as one copy per option.
                        for (int i = 0; i < question.getAnswerOptions().size(); i++) {
                            LogCreator.writeLog("QZTN", i + " :answerOptions.get(i).isGivenIsRight(): "+ answerOptions.get(i).isGivenIsRight()
                            +" question.getAnswerOptions().get(i).isGivenIsRight(): "+question.getAnswerOptions().get(i).isGivenIsRight());

                            if(answerOptions.get(i).isGivenIsRight() != question.getAnswerOptions().get(i).isGivenIsRight())
                                givenCorrect = false;
                        }

                        // The attempt holds a reference to the static list, not a copy of it.
                        questionAttempt.setGivenOptions(answerOptions);

                        if(givenCorrect==true) {
                            postQuestion.setImageResource(R.drawable.ic_baseline_check_24);
                            Toast.makeText(UISoloPostNEWSActivity.this, "Correct", Toast.LENGTH_SHORT).show();
                        }else {
                            postQuestion.setImageResource(R.drawable.ic_baseline_clear_24);
                            Toast.makeText(UISoloPostNEWSActivity.this, "Incorrect", Toast.LENGTH_SHORT).show();
                        }

                        hideQuestion();

                        break;
                }
            }
        });


        // Choosing TRUE blanks the FALSE label so only the chosen side shows text; qFalse does the
        // reverse.
        qTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionAttempt.setGivenAnswer(true);

                qFalse.setText("");
                qTrue.setText("TRUE");
            }
        });

        qFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionAttempt.setGivenAnswer(false);

                qFalse.setText("FALSE");
                qTrue.setText("");
            }
        });

        // Shows only the input that fits the type; a type not listed here leaves the inputs as
        // they were.
        switch (question.getQuestionType()){
            case "SINGLE ANSWER":
                qLongAnswer.setVisibility(View.GONE);
                qTrue.setVisibility(View.GONE);
                qFalse.setVisibility(View.GONE);
                qTFLayout.setVisibility(View.GONE);
                qMCQoptions.setVisibility(View.GONE);

                qShortAnswer.setVisibility(View.VISIBLE);
                break;

            case "SUBJECTIVE":
                qShortAnswer.setVisibility(View.GONE);
                qTrue.setVisibility(View.GONE);
                qFalse.setVisibility(View.GONE);
                qTFLayout.setVisibility(View.GONE);
                qMCQoptions.setVisibility(View.GONE);

                qLongAnswer.setVisibility(View.VISIBLE);
                break;

            case "TRUE OR FALSE":
                qShortAnswer.setVisibility(View.GONE);
                qLongAnswer.setVisibility(View.GONE);
                qMCQoptions.setVisibility(View.GONE);

                qTrue.setVisibility(View.VISIBLE);
                qFalse.setVisibility(View.VISIBLE);
                qTFLayout.setVisibility(View.VISIBLE);
                break;

            case "MULTIPLE CHOICE":
                // answerOptions is static (MCQOptionAdapter writes the ticks into it), so it outlives
                // this activity instance and is replaced on each multiple-choice question. The
                // options are copies, unticked, holding the user's choices; the question keeps the
                // right ones to compare with.
                answerOptions = new ArrayList<>();
                for (QuestionAnswerOption option : question.getAnswerOptions()) {
                    QuestionAnswerOption given = new QuestionAnswerOption();
                    given.setTitle(option.getTitle());
                    given.setOptionPic(option.getOptionPic());
                    answerOptions.add(given);
                }
                if(newsPost.getQuestion().getAnswerOptions()!=null){
                    for (int i = 0; i < newsPost.getQuestion().getAnswerOptions().size(); i++) {
                        LogCreator.writeLog("QZTN", i + " answerOptions:titles: " + answerOptions.get(i).getTitle());
                    }
                }

                // Each multiple-choice question gets a fresh layout manager and adapter over the
                // new answerOptions list.
                mcqOptionsRecycler = findViewById(R.id.mcqOptions);
                mcqOptionsRecycler.setHasFixedSize(true);
                mcqOptionsRecycler.setLayoutManager(new LinearLayoutManager(this));
                mcqOptionsAdapter = new MCQOptionAdapter(answerOptions, this);
                mcqOptionsRecycler.setAdapter(mcqOptionsAdapter);

                qShortAnswer.setVisibility(View.GONE);
                qLongAnswer.setVisibility(View.GONE);
                qTrue.setVisibility(View.GONE);
                qFalse.setVisibility(View.GONE);
                qTFLayout.setVisibility(View.GONE);

                qMCQoptions.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Resets the attempt and reloads the question from newsPost, marking the panel open.
     * shiftContent calls it before newsPost changes, so it reads the outgoing post; loadPost then
     * sets both fields again if the incoming post has a question.
     */
    void refreshQuestion(){
        questionAttempt = new QuestionAttempt();
        question = newsPost.getQuestion();

        showQuestion=true;
    }

    /**
     * Closes the question panel and all its inputs and greys the question button, which stays
     * visible; loadPost hides the button itself when a post has no question. The showQuestion flag
     * is left as it is.
     */
    void hideQuestion(){
        postQuestion.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));

        qLayout.setVisibility(View.GONE);
        qHeadline.setVisibility(View.GONE);
        qContent.setVisibility(View.GONE);
        qMessage.setVisibility(View.GONE);

        qShortAnswer.setVisibility(View.GONE);
        qLongAnswer.setVisibility(View.GONE);

        qSubmit.setVisibility(View.GONE);
        qTrue.setVisibility(View.GONE);
        qFalse.setVisibility(View.GONE);
        qTFLayout.setVisibility(View.GONE);
        qMCQoptions.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the whole screen for newsPost: looks up views, opens or hides the question, rebinds
     * every button handler, resets the media views, then calls reloadOptions and refreshPost in
     * that order. It runs on each post change, and setOnClickListener replaces the earlier
     * handlers rather than adding to them.
     */
    void loadPost(){
        // Marks the index now on screen, which loadBaseNewsPost restores when a fetch finds
        // nothing or is cancelled.
        shownPosition = position;

        postQuestion = findViewById(R.id.floatingActionButtonQuestion);
        qHeadline = findViewById(R.id.textHeadlineNewsQ);
        qContent = findViewById(R.id.textBodyNewsQ);
        qMessage = findViewById(R.id.checkMessageTF);
        qShortAnswer = findViewById(R.id.shortAnswer);
        qLongAnswer = findViewById(R.id.subjectiveAnswer);
        qSubmit = findViewById(R.id.submitButton);
        qTrue = findViewById(R.id.checkTrue);
        qFalse = findViewById(R.id.checkFalse);
        qTFLayout = findViewById(R.id.layoutTF);
        qLayout = findViewById(R.id.questionLayout);
        qMCQoptions = findViewById(R.id.mcqOptions);

        // A question counts only when it exists and has a non-empty type; otherwise the question
        // button is hidden.
        if(newsPost.getQuestion()!=null) {
            if (!newsPost.getQuestion().getQuestionType().equals("")) {
                postQuestion.setBackgroundTintList(ColorStateList.valueOf(Color.YELLOW));
                questionAttempt = new QuestionAttempt();
                question = newsPost.getQuestion();
                showQuestion=true;
                Toast.makeText(UISoloPostNEWSActivity.this, "Question Found", Toast.LENGTH_SHORT).show();

                LogCreator.writeLog("QZTN", "getQuestionType: " + newsPost.getQuestion().getQuestionType());
                LogCreator.writeLog("QZTN", "getRightAnswerText: " + newsPost.getQuestion().getRightAnswerText());
                LogCreator.writeLog("QZTN", "isRightAnswer: " + newsPost.getQuestion().isRightAnswer());
                showQuestion();

                if(newsPost.getQuestion().getAnswerOptions()!=null){
                    for (int i = 0; i < newsPost.getQuestion().getAnswerOptions().size(); i++) {
                        LogCreator.writeLog("QZTN", i + " :titles: " + newsPost.getQuestion().getAnswerOptions().get(i).getTitle());
                    }
                }
            }else {
                postQuestion.setVisibility(View.GONE);
                hideQuestion();
            }
        }else {
            postQuestion.setVisibility(View.GONE);
            hideQuestion();
        }

        layoutTop = findViewById(R.id.layoutDetails);
        layoutBottom = findViewById(R.id.layoutBottom);

        postingUserName = findViewById(R.id.textPosterUser);
        postingUserProfilePic = findViewById(R.id.imageNewsPoster);

        postedOn = findViewById(R.id.textPostDateTime);
        newsHeadline  = findViewById(R.id.textHeadlineNews);
        userRole = findViewById(R.id.textPostUserRole);
        newsContent = findViewById(R.id.textBodyNews);


        postOptions = findViewById(R.id.floatingActionButtonOptions);
        postOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles only between ALL and full screen; OPTIONS_MID is left unchanged by this
                // button.
                if(optionsChosen.equals(OPTIONS_ALL)){
                    optionsChosen=OPTIONS_FULLSCREEN;
                }else if(optionsChosen.equals(OPTIONS_FULLSCREEN)){
                    optionsChosen=OPTIONS_ALL;
                }
                reloadOptions();
            }
        });

        postOptionsDownload = findViewById(R.id.floatingActionButtonOptionsDownload);
        postOptionsDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Download runs only for posts opened from the feed.
                if(callingFrom.equals("SOCIALNEWSFEED")) {
                   saveFile();
                }
            }
        });

        postOptionsReport = findViewById(R.id.floatingActionButtonOptionsReport);
        postOptionsReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callingFrom.equals("SOCIALNEWSFEED")) {

                }
            }
        });

        postOptionsHome = findViewById(R.id.floatingActionButtonOptionsHome);
        postOptionsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoHome();
            }
        });

        if(!showOptions) {
            postOptionsDownload.setVisibility(View.GONE);
            postOptionsReport.setVisibility(View.GONE);
            postOptionsHome.setVisibility(View.GONE);
        }


        postToRight = findViewById(R.id.floatingActionButtonRight);
        postToRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shiftContent(DIRECTION_RIGHT);
            }
        });

        postQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles only when the post has a question with a type, the same test loadPost
                // uses.
                if(newsPost.getQuestion()!=null && !newsPost.getQuestion().getQuestionType().equals("")){
                    showQuestion = !showQuestion;
                    if(showQuestion){
                        postQuestion.setBackgroundTintList(ColorStateList.valueOf(Color.YELLOW));
                        showQuestion();
                    } else {
                        postQuestion.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));
                        hideQuestion();
                    }
                }
            }
        });


        postToLeft = findViewById(R.id.floatingActionButtonLeft);
        postToLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shiftContent(DIRECTION_LEFT);
            }
        });

        if(callingFrom.equals("SOCIALNEWSFEED")) {
            LogCreator.writeLog(TAG, "position:" + position + " / " + ActionHomeActivity.newsPosts.size());
        }

        photoView = findViewById(R.id.photoView);
        photoViewStatic = findViewById(R.id.photoViewStatic);
        newsVideo = findViewById(R.id.videoNews);
        progressBar = findViewById(R.id.progressBar);

        // The progress bar and media views start hidden so nothing from the previous post remains;
        // refreshPost shows only what this post uses.
        progressBar.setVisibility(View.GONE);

        newsVideo.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        photoViewStatic.setVisibility(View.GONE);

        // Flings on the static photo change post; touches on the video view pass through, since
        // onTouch returns false for it.
        photoViewStatic.setOnTouchListener(this);
        newsVideo.setOnTouchListener(this);


        //youtube thumbnail view
        relativeLayoutOverYouTubeThumbnailView = (RelativeLayout) findViewById(R.id.relativeLayout_over_youtube_thumbnail);
        youTubeThumbnailView = (YouTubeThumbnailView) findViewById(R.id.youtube_thumbnail);
        playButton = (ImageView) findViewById(R.id.btnYoutube_player);

        // reloadOptions runs before refreshPost, so for a photo post refreshPost makes photoView
        // visible again even in full screen.
        reloadOptions();
        refreshPost();
    }


    /**
     * Moves to the next (RIGHT) or previous (LEFT) item with wrap-around, in the list chosen by
     * callingFrom. The feed list is read directly; for course and file lists a cached post shows
     * at once, while an entry with a null id is fetched with loadBaseNewsPost and the old post
     * stays on screen meanwhile. For any other caller, position and post stay the same.
     */
    void shiftContent(String direction){
        refreshQuestion();

        if(direction.equals(DIRECTION_RIGHT)) {
            if (callingFrom.equals("SOCIALNEWSFEED")) {
                // Example with 5 posts: from index 4, RIGHT wraps to 0; from 0, LEFT wraps to 4.
                if (position < ActionHomeActivity.newsPosts.size() - 1) {
                    position++;
                    newsPost = ActionHomeActivity.newsPosts.get(position);
                    loadPost();
                } else {
                    position = 0;
                    newsPost = ActionHomeActivity.newsPosts.get(position);
                    loadPost();
                }
            }else if (callingFrom.equals("COURSELIST")){
                if (position < CourseInfoActivity.courseContentList.size() - 1) {
                    position++;

                    // position advances before the fetch, so loadBaseNewsPost captures the new
                    // index as the requested one.
                    if(tempDataNewsPosts.get(position).getId() == null) {
                        // The progress bar stays until loadPost hides it or the fetch returns
                        // nothing.
                        progressBar.setVisibility(View.VISIBLE);
                        loadBaseNewsPost(CourseInfoActivity.courseContentList.get(position).getBaseNewsPostId());
                    }else {
                        LogCreator.writeLog(TAG, "enter: already added: " + position);
                        newsPost = tempDataNewsPosts.get(position);
                        loadPost();
                    }
                } else {
                    position = 0;

                    if(tempDataNewsPosts.get(position).getId() == null) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadBaseNewsPost(CourseInfoActivity.courseContentList.get(position).getBaseNewsPostId());
                    }else {
                        LogCreator.writeLog(TAG, "enter: already added: " + position);
                        newsPost = tempDataNewsPosts.get(position);
                        loadPost();
                    }
                }
            }else if(callingFrom.equals("FILEADAPTER")) {
                if (position < FolderActivity.pskFileTaskAssignedList.size() - 1) {
                    position++;

                    if(tempDataNewsPosts.get(position).getId() == null) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadBaseNewsPost(FolderActivity.pskFileTaskAssignedList.get(position).getBaseDataNewsPostId());
                    }else {
                        LogCreator.writeLog(TAG, "enter: already added: " + position);
                        newsPost = tempDataNewsPosts.get(position);
                        loadPost();
                    }
                } else {
                    position = 0;

                    if(tempDataNewsPosts.get(position).getId() == null) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadBaseNewsPost(FolderActivity.pskFileTaskAssignedList.get(position).getBaseDataNewsPostId());
                    }else {
                        LogCreator.writeLog(TAG, "enter: already added: " + position);
                        newsPost = tempDataNewsPosts.get(position);
                        loadPost();
                    }
                }
            }
        } else if (direction.equals(DIRECTION_LEFT)) {
            if (callingFrom.equals("SOCIALNEWSFEED")) {
                if (position > 0) {
                    position--;
                    newsPost = ActionHomeActivity.newsPosts.get(position);
                    loadPost();
                } else {
                    position = ActionHomeActivity.newsPosts.size() - 1;
                    newsPost = ActionHomeActivity.newsPosts.get(position);
                    loadPost();
                }
            }else if (callingFrom.equals("COURSELIST")){
                if (position > 0) {
                    position--;
                    if(tempDataNewsPosts.get(position).getId() == null) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadBaseNewsPost(CourseInfoActivity.courseContentList.get(position).getBaseNewsPostId());
                    }else {
                        LogCreator.writeLog(TAG, "enter: already added: " + position);
                        newsPost = tempDataNewsPosts.get(position);
                        loadPost();
                    }
                } else {
                    // Wraps to the last cache index; onCreate built the cache with the same length
                    // as the course content list, matching the RIGHT case.
                    position = tempDataNewsPosts.size() - 1;
                    if(tempDataNewsPosts.get(position).getId() == null) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadBaseNewsPost(CourseInfoActivity.courseContentList.get(position).getBaseNewsPostId());
                    }else {
                        LogCreator.writeLog(TAG, "enter: already added: " + position);
                        newsPost = tempDataNewsPosts.get(position);
                        loadPost();
                    }
                }
            }else if(callingFrom.equals("FILEADAPTER")) {
                if (position > 0) {
                    position--;
                    if(tempDataNewsPosts.get(position).getId() == null) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadBaseNewsPost(FolderActivity.pskFileTaskAssignedList.get(position).getBaseDataNewsPostId());
                    }else {
                        LogCreator.writeLog(TAG, "enter: already added: " + position);
                        newsPost = tempDataNewsPosts.get(position);
                        loadPost();
                    }
                } else {
                    position = tempDataNewsPosts.size() - 1;
                    if(tempDataNewsPosts.get(position).getId() == null) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadBaseNewsPost(FolderActivity.pskFileTaskAssignedList.get(position).getBaseDataNewsPostId());
                    }else {
                        LogCreator.writeLog(TAG, "enter: already added: " + position);
                        newsPost = tempDataNewsPosts.get(position);
                        loadPost();
                    }
                }
            }
        }
    }

    /**
     * Applies the layout in optionsChosen. ALL shows every button with grey tints plus the top
     * details and zoomable photo; MID shows the arrows and zoomable photo and hides the extra
     * buttons; full screen hides the extra buttons, top details and zoomable photo and makes the
     * arrows and options button transparent without hiding them. MID and full screen leave some
     * views as the previous layout set them.
     */
    void reloadOptions(){
        if(optionsChosen.equals(OPTIONS_ALL)){
            postToLeft.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));
            postToRight.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));
            postOptions.setImageResource(R.drawable.ic_filter_list_black_24dp);
            postOptions.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));

            postToLeft.setVisibility(View.VISIBLE);
            postToRight.setVisibility(View.VISIBLE);
            postOptionsDownload.setVisibility(View.VISIBLE);
            postOptionsReport.setVisibility(View.VISIBLE);
            postOptionsHome.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.VISIBLE);
            layoutTop.setVisibility(View.VISIBLE);

            layoutBottom.setVisibility(View.VISIBLE);
        }else if(optionsChosen.equals(OPTIONS_MID)){
            postOptions.setImageResource(R.drawable.ic_filter_list_black_24dp);
            postOptions.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));

            postToLeft.setVisibility(View.VISIBLE);
            postToRight.setVisibility(View.VISIBLE);
            postOptionsDownload.setVisibility(View.GONE);
            postOptionsReport.setVisibility(View.GONE);
            postOptionsHome.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
        }else if(optionsChosen.equals(OPTIONS_FULLSCREEN)){
            postOptionsDownload.setVisibility(View.GONE);
            postOptionsReport.setVisibility(View.GONE);
            postOptionsHome.setVisibility(View.GONE);

            postOptions.setImageResource(R.drawable.ic_baseline_fullscreen_24);
            postOptions.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));

            postToLeft.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            postToRight.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            photoView.setVisibility(View.GONE);
            layoutTop.setVisibility(View.GONE);

            layoutBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the home activity without finishing this one.
     */
    void gotoHome(){
        Intent gotoHome = new Intent(this, ActionHomeActivity.class);
        startActivity(gotoHome);
    }

    /**
     * Downloads the current media through DownloadManager. It relies on picUrl or videoURL set by
     * refreshPost for photo and video posts. Any other post is saved only if it carries a
     * resource file.
     */
    void saveFile(){
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        // The saved photo or video is named from the current time in this pattern plus ".jpg" or
        // ".mp4".
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        String timeStamp = sdf1.format(currentTime);
        Uri fileUri;

        StorageReference fileRef;
        String fileName = "";

        File f;
        LogCreator.writeLog("svdata", "enter: postType: "+postType);

        if(postType.equals("PHOTO")){
            // Photos go to telretro/media/photos under external storage; videos and other files
            // use sibling folders.
            f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/telretro/media/photos" );
            // picUrl must be non-null here; refreshPost sets it only for a photo post with a
            // non-empty URL.
            fileUri = Uri.parse(picUrl);

            LogCreator.writeLog("svdata", "enter: fileName in: "+fileUri.getLastPathSegment());
            List<String> abc=fileUri.getPathSegments();
            for(int c=0; c<abc.size();c++){
                LogCreator.writeLog("svdata", c + " :i:enter: fileNames: "+abc.get(c));
            }
            fileName = timeStamp +".jpg";
            fileRef = firebaseStorageReference.child(fileName);
        }else if(postType.equals("VIDEO")){
            f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/telretro/media/videos" );
            fileUri = videoURL;
            fileName = timeStamp +".mp4";
            fileRef = firebaseStorageReference.child(fileName);
        }else {
            f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/telretro/media/files" );
            // A post with no resource file saves nothing.
            if(newsPost.getResourcePskFile()==null)
                return;
            fileUri = Uri.parse(newsPost.getResourcePskFile().getFileURL());
            // Other files keep the last path segment of their URL as the file name.
            fileName = fileUri.getLastPathSegment();
            fileRef = firebaseStorageReference.child(fileName);
        }
        LogCreator.writeLog("svdata", "enter: fileUri: "+fileUri.toString());
        LogCreator.writeLog("svdata", "enter: fileName: "+fileName);
        LogCreator.writeLog("svdata", "enter: fileRef: "+fileRef.toString());

        // mkdirs returns false when the folder already exists, so isDirectory covers that case; if
        // the folder can be neither made nor found, nothing is queued.
        if(f.mkdirs() || f.isDirectory()) {
            LogCreator.writeLog("svdata", "enter: f.getAbsolutePath(): "+f.getAbsolutePath());
            LogCreator.writeLog("svdata", "enter: f.getPath(): "+f.getPath());

            // DownloadManager fetches the URI in the background and writes it to the chosen file.
            DownloadManager.Request downloadRequest = new DownloadManager.Request(fileUri);
            downloadRequest.setDestinationUri(Uri.fromFile(new File(f, fileName)));

            downloadManager.enqueue(downloadRequest);

        }
    }

    /**
     * Acts on the axis with the larger movement. A move toward positive x or y (right or down)
     * goes to the previous post, and left or up to the next. Example: dx 120, dy 30, vx 800 is
     * horizontal, beats both thresholds of 50 and is positive, so shiftContent(LEFT) runs. Returns
     * false either way.
     */
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        float valueInY = event2.getY() - event1.getY();
        float valueInX = event2.getX() - event1.getX();

        LogCreator.writeLog(TAG, "motion diffY:"+valueInY);
        LogCreator.writeLog(TAG, "motion diffX:"+valueInX);

        if(Math.abs(valueInX) > Math.abs(valueInY) ){
            LogCreator.writeLog(TAG, "motion diffY: in Math.abs(diffX)"+ Math.abs(valueInX));
            LogCreator.writeLog(TAG, "motion diffY: in Math.abs(velocityX)"+ Math.abs(velocityX));
            if(Math.abs(valueInX) > MIN_SWIPE_DISTANCE && Math.abs(velocityX) > THRESHOLD_VELOCITY) {
                if(valueInX > 0) // direction left
                    shiftContent(DIRECTION_LEFT);
                else
                    shiftContent(DIRECTION_RIGHT);
            }
        }else{
            LogCreator.writeLog(TAG, "motion diffY: in 2 Math.abs(diffX)"+ Math.abs(valueInY));
            LogCreator.writeLog(TAG, "motion diffY: in 2 Math.abs(velocityX)"+ Math.abs(velocityY));
            if(Math.abs(valueInY) > MIN_SWIPE_DISTANCE && Math.abs(velocityY) > THRESHOLD_VELOCITY) {
                if(valueInY > 0) // direction left
                    shiftContent(DIRECTION_LEFT);
                else
                    shiftContent(DIRECTION_RIGHT);
            }
        }

        return false;
    }

    /**
     * This and the remaining gesture callbacks do nothing; only onFling is used.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Touches that no view consumed reach the detector here too, so flings over empty areas also
     * change post; the default handling still runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Feeds touches on the static photo to the detector and consumes them; returning true on the
     * down event keeps the rest of the gesture coming to this listener, which the detector needs
     * in order to see a fling. Other views get false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.photoViewStatic) {
            LogCreator.writeLog(TAG, "motion touch)");
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }


    /**
     * Fills the post details and chooses the media display from newsPost. A non-empty external URL
     * opens WebViewActivity straight away on each load. postType then chooses between photo and
     * video, and a YouTube id adds the thumbnail and play button alongside them.
     */
    void refreshPost(){

        webview=findViewById(R.id.webview);
        webviewIcon=findViewById(R.id.btnVideo_playerExternal);

        if(newsPost.getPostedExternalURL()!=null){
            if(!newsPost.getPostedExternalURL().equals("")){
                LogCreator.writeLog("exturl", "newsPost.getPostedExternalURL() : call webview "+newsPost.getPostedExternalURL());
                callWebView();
            }else{
                webview.setVisibility(View.GONE);
                webviewIcon.setVisibility(View.GONE);
            }
        }else{
            webview.setVisibility(View.GONE);
            webviewIcon.setVisibility(View.GONE);
        }

        if(newsPost.getPostingUser()!=null)
            postingUserName.setText(newsPost.getPostingUser());
        else
            postingUserName.setText("");

        postedOn.setText(newsPost.getPostedOn());
        // A non-blank profile URL loads trimmed and circle-cropped; a null one loads the default
        // user drawable; a blank non-null one leaves the view as the previous post set it.
        if(newsPost.getPostingUserProfilePic()!=null) {
            if (!newsPost.getPostingUserProfilePic().toString().trim().equals("")) {
                postingUserProfilePic.setVisibility(View.VISIBLE);

                GlideApp.with(postingUserProfilePic.getContext())
                        .load(newsPost.getPostingUserProfilePic().trim())
                        .apply(RequestOptions.circleCropTransform())
                        .into(postingUserProfilePic);
            }
        }else{
            postingUserProfilePic.setVisibility(View.VISIBLE);

            GlideApp.with(postingUserProfilePic.getContext())
                    .load(R.drawable.user)
                    .apply(RequestOptions.circleCropTransform())
                    .into(postingUserProfilePic);
        }
        newsContent.setText(newsPost.getTextOfPost());
        newsHeadline.setText(newsPost.getTitleOfPost());

        // Role shows as title @ metadata, and one entity id from MainActivity gets a fixed name
        // instead. With no role the text stays as the previous post left it.
        if(newsPost.getPostingUserRole()!=null) {
            if(this.newsPost.getPostTagLevelA()!=null){
            }
            userRole.setText(newsPost.getPostingUserRole().getRoleTitle()+" @ "+newsPost.getPostingUserRole().getAssignedRoleMetaData());
            if(newsPost.getPostingUserRole().getEntityProfileId()!=null && newsPost.getPostingUserRole().getEntityProfileId().equals(MainActivity.VIDYABHARTI_ENTITYID)) {
                userRole.setText(newsPost.getPostingUserRole().getRoleTitle() + " @ Sunrise Academy");
            }


            userRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // postType is cleared per post. A video overrides a photo, an attached
        // resource file overrides both, and FILE sets it back to "". A post with none of these
        // leaves it as "".
        postType="";
        if(newsPost.getPostedPic()!=null){
            postType="PHOTO";
        }
        if(newsPost.getPostedVideo()!=null){
            postType="VIDEO";
        }

        if(newsPost.getResourcePskFile()!=null){
            // newsPost is the same object held in the feed list or cache, so the URL written below
            // stays on that entry.
            newPskFile = newsPost.getResourcePskFile();
            switch (newPskFile.getFileType()){
                case "PHOTO":
                    newsPost.setPostedPic(newPskFile.getFileURL());
                    postType="PHOTO";
                    break;
                // A FILE resource stores its URL as the posted file and clears postType, so
                // saveFile uses the files folder.
                case "FILE":
                    newsPost.setPostedFile(newPskFile.getFileURL());
                    postType="";
                    break;
                case "VIDEO":
                    newsPost.setPostedVideo(newPskFile.getFileURL());
                    postType="VIDEO";
                    break;
                default:
                    break;
            }
        }
        LogCreator.writeLog(TAG, "postType:" + postType);


        // initial view settings
        relativeLayoutOverYouTubeThumbnailView.setVisibility(View.GONE);
        // The YouTube area starts hidden for each post and is shown only when the post has a
        // YouTube id.
        playButton.setVisibility(View.GONE);

        LogCreator.writeLog(TAG, "newsPost.getPostedYoutubeVideo()-"+newsPost.getPostedYoutubeVideo());


        // Only one of the photo and video branches runs; a PHOTO type with an empty URL shows no
        // image.
        if(postType.equals("PHOTO")) {
            if (newsPost.getPostedPic()!=null && !newsPost.getPostedPic().equals("")) {
                LogCreator.writeLog("SoloPostCall", "in:" + newsPost.getTextOfPost());
                LogCreator.writeLog("SoloPostCall", "inp:" + newsPost.getPostedPic());
                photoView.setVisibility(View.VISIBLE);
                photoViewStatic.setVisibility(View.VISIBLE);

                // picUrl ends up as the trimmed photo URL, since this branch is entered only when
                // that URL is non-null.
                picUrl = "";
                if (newsPost.getPostedPic() != null)
                    picUrl = newsPost.getPostedPic().trim();
                else if (newsPost.getResourcePskFile() != null)
                    picUrl = newsPost.getResourcePskFile().getFileURL();


                // Both the static and the zoomable photo views load the same URL, and either one
                // finishing hides the progress bar. Returning false lets Glide still place the
                // image in the target.
                GlideApp.with(photoViewStatic.getContext())
                        .load(picUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);

                                return false;
                            }
                        })
                        .into(photoViewStatic);

                GlideApp.with(photoView.getContext())
                        .load(picUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);

                                return false;
                            }
                        })
                        .into(photoView);
            }

        } else if(postType.equals("VIDEO")){
            LogCreator.writeLog("SoloPostCall", "in getPostedVideo:" + newsPost.getPostedVideo());
            newsVideo.setVisibility(View.VISIBLE);
            try {

                // Any parse or setup error is caught and only logged.
                videoURL = Uri.parse(newsPost.getPostedVideo());
                MediaController mediaController = new MediaController(this);
                newsVideo.setVideoURI(videoURL);
                mediaController.setAnchorView(newsVideo);
                newsVideo.setMediaController(mediaController);
                LogCreator.writeLog("SoloPostCall", "nvd ewsPost.Uri() videoURL-" + videoURL+" :newFile: "+newPskFile);

                newsVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        newsVideo.start();
                        progressBar.setVisibility(View.GONE);
                    }
                });
                // Playback starts once prepared and loops; the progress bar hides at that point.
                newsVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);

                        newsVideo.requestFocus();
                        newsVideo.start();
                        progressBar.setVisibility(View.GONE);
                    }
                });


                newsVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (newsVideo.isPlaying()) {
                        }

                    }
                });

            }catch (Exception e) {
                LogCreator.writeLog("SoloPostCall", "error: "+e.toString());
            }
        }

        // The YouTube thumbnail does not depend on postType, so a post can show it along with a
        // photo or video.
        if((newsPost.getPostedYoutubeVideo() != null) && !(newsPost.getPostedYoutubeVideo().equals(""))) {
            playButton.setVisibility(View.VISIBLE);
            relativeLayoutOverYouTubeThumbnailView.setVisibility(View.VISIBLE);
            // Initialization runs once per activity. A YouTube post that arrives before it
            // completes skips setVideo, but the success callback reads newsPost when it fires, so
            // it loads the current post's video.
            if(youtubeInitialised==false){
                youtubeInitialised=true; // do only one time.
                youTubeThumbnailView.initialize(Config.getApiKey(), new YouTubeThumbnailView.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {

                        thumbnailLoader = youTubeThumbnailLoader;
                        youTubeThumbnailView.setVisibility(View.VISIBLE);
                        youTubeThumbnailLoader.setVideo(newsPost.getPostedYoutubeVideo());
                        youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                            @Override
                            public void onThumbnailLoaded(YouTubeThumbnailView childYouTubeThumbnailView, String s) {
                                progressBar.setVisibility(View.GONE);
                                // The loader is kept for later posts and released at destroy.
                            }

                            @Override
                            public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {

                            }
                        });

                        readyForLoadingYoutubeThumbnail = true;
                    }

                    @Override
                    public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                        readyForLoadingYoutubeThumbnail = true;
                        progressBar.setVisibility(View.GONE);
                        LogCreator.writeLog("Youtubefail", youTubeInitializationResult.toString());
                    }
                });
            }else if(thumbnailLoader!=null){
                thumbnailLoader.setVideo(newsPost.getPostedYoutubeVideo());
            }
            // The handler reads newsPost when tapped, so it opens the standalone player for the
            // post on screen.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar.setVisibility(View.GONE);
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(UISoloPostNEWSActivity.this, Config.getApiKey(), newsPost.getPostedYoutubeVideo());
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Fetches one post by key with a single read. When it arrives, it is cached at the position it
     * was requested for, and becomes newsPost with the view rebuilt if that is still the current
     * position. If nothing matches, a log line is written and, when that is still the current
     * position, the shown post stays and the progress bar is hidden.
     */
    void loadBaseNewsPost(String newsPostId){
        LogCreator.writeLog(TAG, "searching user posts:"+newsPostId);
        // Captured before the async read so a late reply can be compared with position. Example:
        // from index 2 the user goes to 3 and then 4; the reply for 3 is cached at 3 but not
        // shown, and the reply for 4 is shown.
        final int requestedPosition = position;
        // Ordering by key with equalTo the id matches at most one child, and the single-value
        // listener detaches after one reply.
        firebaseDatabaseReference.child("newspost").orderByKey().equalTo(newsPostId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                LogCreator.writeLog(TAG, "loading user posts:"+newsPostId);

                if (dataSnapshot.exists()) {
                    // only the first matching post is used
                    Iterator iterator = dataSnapshot.getChildren().iterator();
                    while(iterator.hasNext()){
                        DataSnapshot dataSnapshotChild = (DataSnapshot)iterator.next();
                        DataNewsPost dataNewsPostBase = dataSnapshotChild.getValue(DataNewsPost.class);
                        LogCreator.writeLog(TAG, "loading this Post posts:"+dataNewsPostBase.getPostedPic());

                        // The result is cached at the position it was requested for, and shown
                        // only if that is still the current position.
                        tempDataNewsPosts.set(requestedPosition, dataNewsPostBase);

                        if(requestedPosition == position) {
                            newsPost = dataNewsPostBase;
                            loadPost();
                        }

                        break;
                    }
                }else {
                    LogCreator.writeLog("leaderboard:", "nothing found:"+newsPostId);
                    // position goes back to the index still on screen, so the next swipe starts
                    // from the post the user sees.
                    if(requestedPosition == position) {
                        position = shownPosition;
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read is handled like a missing post.
                if(requestedPosition == position) {
                    position = shownPosition;
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Appends a comment to the post and to the signed-in user's profile. The stored post gets the
     * comment appended in a transaction, and the profile is written back whole. The user profile
     * list must have an entry and the post must have an id.
     */
    void addComment(String commentStr){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm @ dd-MMM-yyyy");
        String timeStamp = sdf.format(calendar.getTime());

        // The comment id is left empty; the comment is built from the post id, the first profile's
        // auth id, name and picture, the timestamp and the text.
        DataNewsPostComment enteredComment = new DataNewsPostComment("",newsPost.getId(),MainActivity.userProfile.get(0).getAuthId(),
                MainActivity.userProfile.get(0).getName(),
                MainActivity.userProfile.get(0).getProfilePic(), timeStamp, null,null,
                commentStr, null, null, null, null);

        List<DataNewsPostComment> newsPostCommentList = new ArrayList<>();

        // When the post already has comments, that same list is appended to, so every holder of
        // this newsPost sees the new comment.
        if (newsPost.getComments() != null) {
            newsPostCommentList = newsPost.getComments();
        }

        newsPostCommentList.add(enteredComment);
        newsPost.setComments(newsPostCommentList);
        // The count follows the list size: 3 comments become 4.
        newsPost.setNumberOfComments(newsPost.getComments().size());

        LogCreator.writeLog("NEWSPostC", "newsPost.getId() : "+ newsPost.getId());
        // The comment is appended to the stored post as it currently is.
        DataNewsPostAdapter.appendComment(firebaseDatabaseReference, newsPost.getId(), enteredComment);

        List<DataNewsPostComment> commentList = new ArrayList<>();

        // As with the post, an existing profile comment list is appended to in place.
        if (MainActivity.userProfile.get(0).getComments() != null) {
            commentList = MainActivity.userProfile.get(0).getComments();
        }
        commentList.add(enteredComment);
        MainActivity.userProfile.get(0).setComments(commentList);

        LogCreator.writeLog("NEWSPostT", "MainActivity.userProfile.getId() : "+ MainActivity.userProfile.get(0).getId());
        // setValue replaces the stored profile node with the in-memory profile, comments included.
        firebaseDatabaseReference.child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));
    }

    /**
     * Releases the YouTube thumbnail loader kept across posts before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if(thumbnailLoader!=null) {
            thumbnailLoader.release();
            thumbnailLoader = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the post's external URL in WebViewActivity, passed as the WEBURL extra.
     */
    void callWebView(){
        Intent questionIntent = new Intent(this, WebViewActivity.class);
        questionIntent.putExtra("WEBURL", newsPost.getPostedExternalURL());

        startActivity(questionIntent);
    }
}
