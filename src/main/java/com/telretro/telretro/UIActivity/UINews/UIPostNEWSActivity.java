/*
 * Builds one piece of content and writes it to the Realtime Database, with CALLINGFROM choosing
 * whether it becomes a feed post, a task submission, a task, a form, a course content or an edit
 * of an existing post. onCreate reads the extras and builds the views and tabs; savePost checks
 * the input, then a chain runs: uploadMedia for the picture, mediaUploaded, uploadMedia for the
 * video, mediaUploaded again, then one save method, each ending in saved or saveFailed. The saving
 * flag covers that whole chain. For a submission, the person fields, duplicate flags and
 * currentComposer are static so the listener classes and duplicateEntryAlert share them.
 */
package com.telretro.telretro.UIActivity.UINews;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Question;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAnswerOption;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassCore.ClassCourse.CourseContent;
import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassCore.ClassTasks.TaskAssigned;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.DateTime;
import com.telretro.telretro.Module.ClassUtilities.Identification;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIAction.ActionNewsFragment;
import com.telretro.telretro.UIActivity.UIAction.ActionTasksFragment;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CRUDCourseActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseInfoActivity;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The composer. CALLINGFROM picks what a save writes:
 * NEWSFEED, DEGREELIST, ENTITYLIST (and none): a post at newspost/<key>, tagged with POSTENTITY;
 * TASKLIST with FOCUSTASK: a submission of that task, a post plus planetTaskAssigned/<key>;
 * TASKFRAGMENT, ADMINTASK, COURSECONTENT, ENTITYUSERTASK: a task at planetTasks/<key>;
 * ADMINFORM: a form at planetForms/<key>;
 * COURSEINFO: a new content of COURSE; COURSELIST, COURSEINFOBASEPOST: the edited NEWSPOST.
 * The listeners StateSelectedListener, PaymentClickListener, DateClickListener,
 * CheckDuplicateClickListener and SectionTabListener reach the fields and methods they use
 * through their composer field, so those stay package-visible.
 */
public class UIPostNEWSActivity extends AppCompatActivity {

    /**
     * Log tag; SectionTabListener reads it through its composer field.
     */
    String TAG = "UIPostNEWS";
    static final int PICK_POST_IMAGE = 1;
    static final int PICK_POST_VIDEO = 2;
    /**
     * Request code for the payment chooser; onActivityResult handles it before the RESULT_OK test,
     * so a cancelled payment still gets a message.
     */
    static final int PAY_BY_UPI = 3;

    /** Set by Permissions.checkForDuplicateMobileOrAadharTaskAssigned before it calls duplicateEntryAlert. */
    public static String duplicateBaseNewsPostId = "";
    /**
     * The task a submission belongs to, from FOCUSTASK; CheckDuplicateClickListener passes its id
     * to the duplicate check, and a null value turns isSubmission off.
     */
    public static Task focusTask;
    /**
     * Static so the listener classes read the same fields the user types in; findViews sets both,
     * and onDestroy clears them unless a save is still running.
     */
    public static EditText personMobile;
    public static EditText personAadharCard;
    /**
     * duplicateFound and duplicateChecked are set only by duplicateEntryAlert and cleared by
     * onCreate and by any edit of the mobile or Aadhaar field; a submission saves only when
     * checked is true and found is false.
     */
    static boolean duplicateFound;
    static boolean duplicateChecked;
    /** The composer on screen, for the static duplicateEntryAlert. */
    static UIPostNEWSActivity currentComposer;

    /**
     * listStates and listStatesId are filled side by side in loadStates, so index i of one matches
     * index i of the other; the state spinner shows listStates.
     */
    List<String> listStates = new ArrayList<>();
    List<String> listStatesId = new ArrayList<>();
    List<String> listDistricts = new ArrayList<>();
    /**
     * stateName and stateEntityId are set on state selection and stay empty until then; orNull
     * turns empty into null when they tag a post.
     */
    String stateName = "";
    String stateEntityId = "";

    /**
     * Extras read in onCreate; callingFrom defaults to NEWSFEED, and postType to SELFIE for a
     * submission or SOCIAL otherwise.
     */
    String callingFrom, postType, taskType, formType, postEntity, roleSelected;
    DataNewsPost editPost;
    Course course;
    CourseContent courseContent;
    ArrayList<EntityUserProfile> roleUsers;
    /**
     * picUri and videoUri are picked local files uploaded on save; picUrl and videoUrl are
     * download links, taken either from an edited post or from a finished upload, and only the
     * links are written to the database.
     */
    Uri picUri, videoUri;
    String picUrl, videoUrl;
    /**
     * Starts at the current time; the date picker changes only year, month and day, so the time of
     * day stays the opening time.
     */
    Calendar selectedDate = Calendar.getInstance();
    /**
     * True from savePost's checks passing until saved or saveFailed; it blocks a second save and
     * tells onDestroy to keep the static person fields.
     */
    boolean saving;

    TabLayout tabs;
    /**
     * Section views in the same order as the tabs added in setUpTabs, so a tab position is an
     * index into this list.
     */
    List<View> tabSections = new ArrayList<>();
    EditText postTitle, postText, postYoutube, postWebUrl, questionTitle, questionAnswer, questionOptions;
    CheckBox questionTrue;
    Spinner spinnerPostType, spinnerQuestionType, spinnerState, spinnerDistrict;
    ArrayAdapter<String> stateAdapter, districtAdapter;
    ImageView postImage;
    TextView textVideo, textDate;
    ProgressBar progressBar;
    Button buttonSave;

    DatabaseReference firebaseDatabaseReference;
    StorageReference firebaseStorageReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every save reads userProfile.get(0), so without a signed-in profile the composer hands
        // back to MainActivity and closes.
        if (MainActivity.userProfile == null || MainActivity.userProfile.isEmpty()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_uipost_news);
        // Registered first so duplicateEntryAlert reaches this instance; the flags are reset
        // because they are static and may still hold the previous composer's result.
        currentComposer = this;
        duplicateBaseNewsPostId = "";
        duplicateFound = false;
        duplicateChecked = false;
        firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        // Media uploads go under the Storage folder pics.
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");

        Intent intent = getIntent();
        callingFrom = intent.getStringExtra("CALLINGFROM");
        if (callingFrom == null) {
            callingFrom = "NEWSFEED";
        }
        // A missing FOCUSTASK leaves focusTask null, which makes isSubmission false even when
        // CALLINGFROM is TASKLIST.
        focusTask = (Task) intent.getSerializableExtra("FOCUSTASK");
        postType = intent.getStringExtra("POSTTYPE");
        if (postType == null) {
            postType = isSubmission() ? Commons.POST_TYPE_SELFIE : Commons.POST_TYPE_SOCIAL;
        }
        taskType = intent.getStringExtra("TASKTYPE");
        formType = intent.getStringExtra("FORMTYPE");
        postEntity = intent.getStringExtra("POSTENTITY");
        roleSelected = intent.getStringExtra("ROLESELECTED");
        editPost = (DataNewsPost) intent.getSerializableExtra("NEWSPOST");
        course = (Course) intent.getSerializableExtra("COURSE");
        courseContent = (CourseContent) intent.getSerializableExtra("COURSECONTENT");
        roleUsers = (ArrayList<EntityUserProfile>) intent.getSerializableExtra("ENTITYROLEUSERS");
        LogCreator.writeLog(TAG, "callingFrom:" + callingFrom + " postType:" + postType + " taskType:" + taskType);

        // findViews must run before setUpTabs and fillFromPost, which use the views and spinners
        // it sets up.
        findViews();
        setUpTabs();
        // Only the two edit modes prefill; fillFromPost copies the post's existing URLs into
        // picUrl and videoUrl, so saving without new media keeps them.
        if (isEdit() && editPost != null) {
            fillFromPost(editPost);
        }
        setTopBar();

        if (isSubmission()) {
            TextView textFocusTask = findViewById(R.id.textFocusTask);
            textFocusTask.setVisibility(View.VISIBLE);
            textFocusTask.setText(focusTask.getTaskTitle() + "\n" + (focusTask.getTaskDescription() == null ? "" : focusTask.getTaskDescription()));
            // States are loaded only for a submission, the one mode that shows the person section.
            loadStates();
        } else {
            findViewById(R.id.layoutPerson).setVisibility(View.GONE);
        }

        // A picture or video from CameraActivity comes as MEDIAURI; PUSHTO=PIC opens the picker.
        String mediaUri = intent.getStringExtra("MEDIAURI");
        // MEDIATYPE VIDEO makes the URI a video; any other value, or none, makes it a picture.
        if (mediaUri != null) {
            if ("VIDEO".equals(intent.getStringExtra("MEDIATYPE"))) {
                setVideo(Uri.parse(mediaUri));
            } else {
                setPicture(Uri.parse(mediaUri));
            }
        } else if ("PIC".equals(intent.getStringExtra("PUSHTO"))) {
            pickMedia("image/*", PICK_POST_IMAGE);
        }
    }

    @Override
    protected void onDestroy() {
        // Only the composer still registered clears the statics, so an older instance destroyed
        // after a newer one's onCreate leaves the newer fields alone; during a save the person
        // fields stay, since saveTaskAssigned reads them when the post write completes.
        if (currentComposer == this) {
            currentComposer = null;
            if (!saving) {
                personMobile = null;
                personAadharCard = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Needs both the TASKLIST caller and a task object.
     */
    boolean isSubmission() {
        return "TASKLIST".equals(callingFrom) && focusTask != null;
    }

    /**
     * isTask, isEdit and isSubmission never match the same caller, and ADMINFORM and COURSEINFO
     * match none of them; mediaUploaded and setTopBar test them in a fixed order.
     */
    boolean isTask() {
        return callingFrom.equals("TASKFRAGMENT") || callingFrom.equals("ADMINTASK")
                || callingFrom.equals("COURSECONTENT") || callingFrom.equals("ENTITYUSERTASK");
    }

    boolean isEdit() {
        return callingFrom.equals("COURSELIST") || callingFrom.equals("COURSEINFOBASEPOST");
    }

    void findViews() {
        tabs = findViewById(R.id.tabsPost);
        postTitle = findViewById(R.id.editPostTitle);
        postText = findViewById(R.id.editPostText);
        postYoutube = findViewById(R.id.editPostYoutube);
        postWebUrl = findViewById(R.id.editPostWebUrl);
        postImage = findViewById(R.id.imagePostPic);
        textVideo = findViewById(R.id.textPostVideo);
        questionTitle = findViewById(R.id.editQuestionTitle);
        questionAnswer = findViewById(R.id.editQuestionAnswer);
        questionOptions = findViewById(R.id.editQuestionOptions);
        questionTrue = findViewById(R.id.checkQuestionTrue);
        personMobile = findViewById(R.id.editPersonMobile);
        personAadharCard = findViewById(R.id.editPersonAadhar);
        // Any keystroke in either person field clears the duplicate result, so a checked number
        // cannot be swapped for another one before saving.
        TextWatcher personChanged = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                duplicateChecked = false;
                duplicateFound = false;
                duplicateBaseNewsPostId = "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        personMobile.addTextChangedListener(personChanged);
        personAadharCard.addTextChangedListener(personChanged);
        textDate = findViewById(R.id.textTaskDate);
        progressBar = findViewById(R.id.progressPost);
        buttonSave = findViewById(R.id.buttonPostSave);

        spinnerPostType = findViewById(R.id.spinnerPostType);
        String[] postTypes = {Commons.POST_TYPE_SOCIAL, Commons.POST_TYPE_NEWS, Commons.POST_TYPE_SELFIE};
        spinnerPostType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, postTypes));
        // Preselects POSTTYPE; a value not among the three leaves position 0, the social type,
        // selected.
        for (int i = 0; i < postTypes.length; i++) {
            if (postTypes[i].equals(postType)) {
                spinnerPostType.setSelection(i);
            }
        }
        // Tasks and forms hide the post type selector, though fillPost still reads its selection
        // for posts.
        if (isTask() || callingFrom.equals("ADMINFORM")) {
            spinnerPostType.setVisibility(View.GONE);
        }

        spinnerQuestionType = findViewById(R.id.spinnerQuestionType);
        // Position 0 is NO QUESTION, so spinner position p maps to Commons.QUESTION_TYPES[p - 1];
        // buildQuestion and fillFromPost both rely on this offset of one.
        List<String> questionTypes = new ArrayList<>();
        questionTypes.add("NO QUESTION");
        for (String type : Commons.QUESTION_TYPES) {
            questionTypes.add(type);
        }
        spinnerQuestionType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, questionTypes));

        spinnerState = findViewById(R.id.spinnerState);
        // The adapters wrap the lists themselves, so loadStates and loadDistrictsforState refill
        // the lists in place and only notify.
        stateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, listStates);
        spinnerState.setAdapter(stateAdapter);
        spinnerState.setOnItemSelectedListener(new StateSelectedListener(this));
        spinnerDistrict = findViewById(R.id.spinnerDistrict);
        districtAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, listDistricts);
        spinnerDistrict.setAdapter(districtAdapter);

        // Uses dd-MMM-yyyy, the same pattern saveTaskAssigned stores for the chosen date.
        textDate.setText("Date: " + new SimpleDateFormat("dd-MMM-yyyy").format(selectedDate.getTime()));
        textDate.setOnClickListener(new DateClickListener(this));
        findViewById(R.id.buttonCheckDuplicate).setOnClickListener(new CheckDuplicateClickListener(this));
        findViewById(R.id.buttonPayment).setOnClickListener(new PaymentClickListener(this));
        findViewById(R.id.buttonPostPic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMedia("image/*", PICK_POST_IMAGE);
            }
        });
        findViewById(R.id.buttonPostVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMedia("video/*", PICK_POST_VIDEO);
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePost();
            }
        });
    }

    /**
     * POST always; QUESTION for posts, contents and forms; DETAILS (person, state, date) for a task
     * submission and the date of a new task.
     */
    void setUpTabs() {
        tabs.addTab(tabs.newTab().setText("POST"));
        tabSections.add(findViewById(R.id.layoutPostSection));
        // Tasks and submissions never get QUESTION and always get the third tab, so every mode has
        // two sections: POST with QUESTION for posts, forms and contents, POST with DATE or
        // DETAILS for tasks and submissions.
        if (!isTask() && !isSubmission()) {
            tabs.addTab(tabs.newTab().setText("QUESTION"));
            tabSections.add(findViewById(R.id.layoutQuestionSection));
        }
        if (isTask() || isSubmission()) {
            tabs.addTab(tabs.newTab().setText(isSubmission() ? "DETAILS" : "DATE"));
            tabSections.add(findViewById(R.id.layoutDetailsSection));
        }
        tabs.addOnTabSelectedListener(new SectionTabListener(this));
        // The listener is added after the tabs, so the first selection is not reported to it; this
        // call shows the first section by hand.
        refreshTabs(0);
    }

    /**
     * Shows only the section at the position: 0 shows POST and hides the rest, and a position past
     * the list hides all.
     */
    void refreshTabs(int position) {
        for (int i = 0; i < tabSections.size(); i++) {
            tabSections.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }

    void setTopBar() {
        String title;
        if (isSubmission()) {
            title = "Task> " + focusTask.getTaskTitle();
        } else if (isTask()) {
            // A role name wins over the task type, and the task type falls back to the personal
            // type.
            title = "New Task> " + (roleSelected != null ? roleSelected : (taskType != null ? taskType : Commons.TASK_TYPE_PERSONAL));
        } else if (callingFrom.equals("ADMINFORM")) {
            title = "New Form> " + formType;
        } else if (callingFrom.equals("COURSEINFO")) {
            title = "Course> " + course.getCourseTitle() + "> New Content";
        } else if (isEdit()) {
            title = "Edit Post";
        } else {
            title = "Post> " + postType;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    void fillFromPost(DataNewsPost post) {
        postTitle.setText(post.getTitleOfPost());
        postText.setText(post.getTextOfPost());
        postYoutube.setText(post.getPostedYoutubeVideo());
        postWebUrl.setText(post.getPostedExternalURL());
        // Selects the spinner entry equal to the stored feature type; an unknown or null type
        // leaves the current selection.
        for (int i = 0; i < spinnerPostType.getCount(); i++) {
            if (spinnerPostType.getItemAtPosition(i).equals(post.getPostedFeatureType())) {
                spinnerPostType.setSelection(i);
            }
        }
        picUrl = post.getPostedPic();
        videoUrl = post.getPostedVideo();
        // The video line appears only for a non-blank URL; the kept picture URL gets no preview
        // here.
        if (videoUrl != null && !videoUrl.trim().equals("")) {
            textVideo.setVisibility(View.VISIBLE);
            textVideo.setText("Video: " + videoUrl);
        }
        Question question = post.getQuestion();
        if (question != null && question.getQuestionType() != null) {
            for (int i = 0; i < Commons.QUESTION_TYPES.length; i++) {
                if (Commons.QUESTION_TYPES[i].equals(question.getQuestionType())) {
                    // Adds one for the NO QUESTION entry at position 0.
                    spinnerQuestionType.setSelection(i + 1);
                }
            }
            questionTitle.setText(question.getQuestionTitle());
            questionAnswer.setText(question.getRightAnswerText());
            questionTrue.setChecked(question.isRightAnswer());
            StringBuilder options = new StringBuilder();
            if (question.getAnswerOptions() != null) {
                for (QuestionAnswerOption option : question.getAnswerOptions()) {
                    // Writes one option per line with a right one prefixed by *, the format
                    // buildQuestion parses: a right option Paris and a wrong option Rome become
                    // "*Paris\nRome".
                    options.append(option.isGivenIsRight() ? "*" : "").append(option.getTitle()).append("\n");
                }
            }
            questionOptions.setText(options.toString().trim());
        }
    }

    void pickMedia(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        // EXTRA_LOCAL_ONLY asks for content on the device; the result returns to onActivityResult
        // under the given request code.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), requestCode);
    }

    void setPicture(Uri uri) {
        picUri = uri;
        postImage.setVisibility(View.VISIBLE);
        // Only a preview: the picked file itself is uploaded on save.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            postImage.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            LogCreator.writeLog(TAG, "no preview: " + e);
        }
    }

    void setVideo(Uri uri) {
        videoUri = uri;
        textVideo.setVisibility(View.VISIBLE);
        textVideo.setText("Video: " + uri.getLastPathSegment());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAY_BY_UPI) {
            // UPI apps answer with "response" = "txnId=...&Status=SUCCESS&..."
            String response = data == null ? null : data.getStringExtra("response");
            // Success needs RESULT_OK and a response containing STATUS=SUCCESS in any case, since
            // it is upper-cased first; the outcome only shows a message and changes no saved data.
            boolean paid = resultCode == Activity.RESULT_OK && response != null && response.toUpperCase().contains("STATUS=SUCCESS");
            Toast.makeText(this, paid ? "Payment Successful" : "Payment Not Completed", Toast.LENGTH_SHORT).show();
            return;
        }
        // A cancelled picker or empty result returns early, keeping any earlier pick.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == PICK_POST_IMAGE) {
            setPicture(data.getData());
        } else if (requestCode == PICK_POST_VIDEO) {
            setVideo(data.getData());
        }
    }

    /**
     * Trimmed text of a field; all-blank text gives an empty string.
     */
    static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Maps null and empty to null so blank fields are not written as empty strings; it does not
     * trim, so callers pass text(...) results.
     */
    static String orNull(String value) {
        return value == null || value.equals("") ? null : value;
    }

    /**
     * Checks the input, then uploads the picked picture and video (if any) and saves. A post
     * with no text, headline, picture, video, YouTube id or link is refused; a task or form
     * needs a title.
     */
    void savePost() {
        if (saving) {
            return;
        }
        // Tasks, forms and course contents need a title; a post needs any one of eight sources,
        // counting a URL kept from an edited post.
        if (isTask() || callingFrom.equals("ADMINFORM") || callingFrom.equals("COURSEINFO")) {
            if (text(postTitle).equals("")) {
                Toast.makeText(this, "Missing Fields", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (text(postTitle).equals("") && text(postText).equals("") && text(postYoutube).equals("")
                && text(postWebUrl).equals("") && picUri == null && videoUri == null
                && orNull(picUrl) == null && orNull(videoUrl) == null) {
            Toast.makeText(this, "Empty Message", Toast.LENGTH_SHORT).show();
            return;
        }
        // A submission checks, in this order, a 10-character mobile, no duplicate found, and a
        // finished Check.
        if (isSubmission()) {
            if (personMobile.getText().toString().length() != 10) {
                showNumberError();
                return;
            }
            if (duplicateFound) {
                Toast.makeText(this, "Duplicate Entry", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!duplicateChecked) {
                Toast.makeText(this, "Tap Check First", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The question is built here only to validate it; fillPost and saveForm build it again,
        // each time with a new push key.
        if (spinnerQuestionType.getSelectedItemPosition() > 0 && buildQuestion() == null) {
            Toast.makeText(this, "Missing Fields", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled until saveFailed turns it on again; saved closes the activity
        // instead.
        saving = true;
        buttonSave.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // Starts the chain with the picture; a null picUri goes straight to the video step.
        uploadMedia(picUri, false);
    }

    /** Uploads the picture, then the video, each to Storage pics/<push key>_<name>; then saves. */
    void uploadMedia(final Uri uri, final boolean isVideo) {
        if (uri == null) {
            mediaUploaded(isVideo, null);
            return;
        }
        Toast.makeText(this, "Uploading...", Toast.LENGTH_SHORT).show();
        // The push key only supplies a unique name and writes nothing; a URI whose last segment is
        // IMG_1.jpg is stored as pics/<key>_IMG_1.jpg.
        final StorageReference mediaRef = firebaseStorageReference.child(firebaseDatabaseReference.push().getKey() + "_" + uri.getLastPathSegment());
        // Listeners registered with this activity are removed when it stops, so a late result then
        // reaches neither branch.
        mediaRef.putFile(uri).addOnSuccessListener(this, new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The download link needs a second request after the upload; only its success
                // moves the chain on.
                final com.google.android.gms.tasks.Task<Uri> downloadLink = taskSnapshot.getMetadata().getReference().getDownloadUrl();
                downloadLink.addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull com.google.android.gms.tasks.Task<Uri> task) {
                        if (task.isSuccessful()) {
                            mediaUploaded(isVideo, task.getResult().toString());
                        } else {
                            saveFailed("Upload Failed");
                        }
                    }
                });
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                LogCreator.writeLog(TAG, "upload failed: " + e);
                saveFailed("Upload Failed");
            }
        });
    }

    void mediaUploaded(boolean isVideo, String url) {
        // Called twice per save: first with isVideo false after the picture, which starts the
        // video upload, then with true, which picks the save method. A null url keeps any link
        // already held, such as one from an edited post.
        if (!isVideo) {
            if (url != null) {
                picUrl = url;
            }
            uploadMedia(videoUri, true);
            return;
        }
        if (url != null) {
            videoUrl = url;
        }
        // Task callers are tested first; anything that is not a task, form, course content or
        // edit, including a submission, goes to saveNewsPost.
        if (isTask()) {
            saveTask();
        } else if (callingFrom.equals("ADMINFORM")) {
            saveForm();
        } else if (callingFrom.equals("COURSEINFO")) {
            saveCourseContent();
        } else if (isEdit()) {
            saveEditedPost();
        } else {
            saveNewsPost();
        }
    }

    /**
     * Undoes savePost's lock and leaves the inputs as they are, so the user can retry.
     */
    void saveFailed(String message) {
        saving = false;
        buttonSave.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The save button stays disabled because the activity finishes.
     */
    void saved(String message) {
        saving = false;
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Current local time formatted with the given SimpleDateFormat pattern in the default locale.
     */
    String now(String pattern) {
        return new SimpleDateFormat(pattern).format(Calendar.getInstance().getTime());
    }

    /**
     * Fields are unpadded strings; Calendar months are zero-based, so month index 2 is stored as
     * "3", and 9:05 gives hour "9" and minute "5".
     */
    static DateTime toDateTime(Calendar calendar) {
        DateTime dateTime = new DateTime();
        dateTime.setYear("" + calendar.get(Calendar.YEAR));
        dateTime.setMonth("" + (calendar.get(Calendar.MONTH) + 1));
        dateTime.setDay("" + calendar.get(Calendar.DAY_OF_MONTH));
        dateTime.setHour("" + calendar.get(Calendar.HOUR_OF_DAY));
        dateTime.setMinute("" + calendar.get(Calendar.MINUTE));
        return dateTime;
    }

    /** The question of the QUESTION tab, or null if none is chosen or a needed part is missing. */
    Question buildQuestion() {
        int position = spinnerQuestionType.getSelectedItemPosition();
        if (position <= 0) {
            return null;
        }
        UserAuthProfile me = MainActivity.userProfile.get(0);
        Question question = new Question();
        // Each call takes a new key under planetQuestions without writing anything there.
        question.setId(firebaseDatabaseReference.child("planetQuestions").push().getKey());
        question.setQuestionType(Commons.QUESTION_TYPES[position - 1]);
        question.setQuestionTitle(text(questionTitle));
        question.setRightAnswerText(text(questionAnswer));
        question.setRightAnswer(questionTrue.isChecked());
        question.setUserName(me.getName());
        question.setUserProfilePic(me.getProfilePic());
        question.setDateOfCreation(now("dd-MMM-yyyy"));
        List<QuestionAnswerOption> options = new ArrayList<>();
        // One option per line; a leading * marks it right and is removed along with the spaces
        // after it, so "*  Paris" gives a right option Paris, while a bare * or a blank line is
        // skipped.
        for (String line : questionOptions.getText().toString().split("\n")) {
            String title = line.trim();
            boolean right = title.startsWith("*");
            if (right) {
                title = title.substring(1).trim();
            }
            if (title.equals("")) {
                continue;
            }
            QuestionAnswerOption option = new QuestionAnswerOption();
            option.setTitle(title);
            option.setGivenIsRight(right);
            options.add(option);
        }
        question.setAnswerOptions(options);
        // A single-answer match needs answer text and an MCQ at least one option; other types pass
        // with whatever was entered.
        if (question.getQuestionType().equals(Commons.QUESTION_SINGLE_ANSWER_MATCH) && question.getRightAnswerText().equals("")) {
            return null;
        }
        if (question.getQuestionType().equals(Commons.QUESTION_MCQ) && options.isEmpty()) {
            return null;
        }
        return question;
    }

    /** Copies the composer's fields into a post (new or edited). */
    void fillPost(DataNewsPost post) {
        // Blank fields become null, and the question is rebuilt, so it is null when NO QUESTION is
        // selected.
        post.setTitleOfPost(orNull(text(postTitle)));
        post.setTextOfPost(orNull(text(postText)));
        post.setPostedPic(orNull(picUrl));
        post.setPostedVideo(orNull(videoUrl));
        post.setPostedYoutubeVideo(orNull(text(postYoutube)));
        post.setPostedExternalURL(orNull(text(postWebUrl)));
        // The selected post type is written even in modes that hide the selector.
        post.setPostedFeatureType(spinnerPostType.getSelectedItem().toString());
        post.setQuestion(buildQuestion());
    }

    DataNewsPost newPost(String key) {
        UserAuthProfile me = MainActivity.userProfile.get(0);
        DataNewsPost post = new DataNewsPost();
        post.setId(key);
        post.setPostingUser(me.getName());
        // FollowManager, Permissions and the feed adapters take postingUserKey as the auth id.
        post.setPostingUserKey(me.getAuthId());
        post.setPostingUserProfilePic(me.getProfilePic());
        post.setPostingUserRole(MainActivity.focusUserAssignedRole);
        post.setPostedOn(now("HH:mm @ dd-MMM-yyyy"));
        post.setPostTagFlavor(me.getMainFlavor());
        // Tags POSTENTITY; saveNewsPost replaces it with the chosen state's id for a submission.
        post.setPostTagEntity(postEntity);
        post.setActive(true);
        // fillPost runs after the identity fields, so only content fields come from the inputs.
        fillPost(post);
        return post;
    }

    /** A feed post, or a task submission (the post plus its planetTaskAssigned record). */
    void saveNewsPost() {
        // The key is taken before the write so the submission record and the poster's profile can
        // point to the same post.
        final String postKey = firebaseDatabaseReference.child("newspost").push().getKey();
        final DataNewsPost post = newPost(postKey);
        if (isSubmission()) {
            // A submission links the post to its task and tags it with the state and, when one is
            // selected, the district; an empty state gives null tags through orNull.
            post.setPostedFeatureId(focusTask.getId());
            post.setPostTagEntity(orNull(stateEntityId));
            post.setPostTagLevelA(orNull(stateName));
            post.setPostTagLevelAType("STATE");
            if (spinnerDistrict.getSelectedItem() != null) {
                post.setPostTagLevelB(spinnerDistrict.getSelectedItem().toString());
                post.setPostTagLevelBType("DISTRICT");
            }
        }
        firebaseDatabaseReference.child("newspost").child(postKey).setValue(post, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                if (databaseError != null) {
                    saveFailed("Post Failed");
                    return;
                }
                // The task record and the profile update are started only after the post exists,
                // and neither is awaited before saved closes the activity.
                if (isSubmission()) {
                    saveTaskAssigned(postKey);
                }
                addToPosterProfile(postKey);
                // Puts the post at the top of the home feed's shared list unless a post with that
                // key is already there, so the feed shows it without a reload.
                if (ActionHomeActivity.newsPosts != null) {
                    boolean shown = false;
                    for (DataNewsPost p : ActionHomeActivity.newsPosts) {
                        if (postKey.equals(p.getId())) {
                            shown = true;
                        }
                    }
                    if (!shown) {
                        ActionHomeActivity.newsPosts.add(0, post);
                    }
                    if (ActionNewsFragment.newsAdapter != null) {
                        ActionNewsFragment.newsAdapter.notifyDataSetChanged();
                    }
                }
                saved("Posted");
            }
        });
    }

    /** The poster's profile lists the post and counts it; the score grows by 10 a post. */
    void addToPosterProfile(String postKey) {
        // Changes the cached profile in place and writes the whole profile under
        // userProfile/<profile id> without waiting; the count is the list size, so it matches the
        // ids listed.
        UserAuthProfile me = MainActivity.userProfile.get(0);
        List<String> posted = me.getNewspostPostedIds() == null ? new ArrayList<String>() : me.getNewspostPostedIds();
        posted.add(postKey);
        me.setNewspostPostedIds(posted);
        me.setNewspostPostedCount(posted.size());
        me.setActivityScore(me.getActivityScore() + 10);
        firebaseDatabaseReference.child("userProfile").child(me.getId()).setValue(me);
    }

    /**
     * The submission as planetTaskAssigned/<key>: the person's mobile and Aadhaar number, the
     * chosen date as endDateOfTask (dd-MMM-yyyy, the form the duplicate check compares with today)
     * and the post it came with.
     */
    void saveTaskAssigned(String postKey) {
        UserAuthProfile me = MainActivity.userProfile.get(0);
        String key = firebaseDatabaseReference.child("planetTaskAssigned").push().getKey();
        Identification person = new Identification();
        // Raw field text, not trimmed, the same strings the duplicate check was given.
        person.setMobile(personMobile.getText().toString());
        person.setAadharNo(personAadharCard.getText().toString());
        // With no assigned role the entity user profile id is an empty string.
        String entityUserProfileId = MainActivity.focusUserAssignedRole == null ? "" : MainActivity.focusUserAssignedRole.getAssignedToEntityUserProfileId();
        // The file is the picture when there is one, otherwise the video; with neither, both file
        // fields are null.
        String fileType = orNull(picUrl) != null ? "PHOTO" : (orNull(videoUrl) != null ? "VIDEO" : null);
        // The first date is today and the second the date chosen in DETAILS, both as dd-MMM-yyyy.
        TaskAssigned taskAssigned = new TaskAssigned(key, focusTask.getId(), null, entityUserProfileId,
                me.getId(), me.getAuthId(), focusTask.getCreatedByUserAuthId(), postKey,
                now("dd-MMM-yyyy"), new SimpleDateFormat("dd-MMM-yyyy").format(selectedDate.getTime()),
                focusTask.getDurationOfTask(), "SUBMITTED", focusTask.getTaskPriority(), null,
                orNull(picUrl) != null ? picUrl : orNull(videoUrl), fileType, null, person,
                toDateTime(Calendar.getInstance()), null);
        // Written without a completion listener, so a failure here is not reported.
        firebaseDatabaseReference.child("planetTaskAssigned").child(key).setValue(taskAssigned);
    }

    /**
     * A task at planetTasks/<key>, found by TaskListActivity through createdByUserAuthId,
     * creatorChatWindowId or taskAccessType, and by CourseInfoActivity through taskDegreeId.
     */
    void saveTask() {
        final UserAuthProfile me = MainActivity.userProfile.get(0);
        final String key = firebaseDatabaseReference.child("planetTasks").push().getKey();
        final Task task = new Task();
        task.setId(key);
        task.setCreatedByUserAuthId(me.getAuthId());
        task.setCreatedByUserProfileId(me.getId());
        task.setTaskTitle(text(postTitle));
        task.setTaskDescription(text(postText));
        task.setTaskImage(orNull(picUrl));
        // Defaults to the personal type; ENTITYUSERTASK overrides it below with the chat-role
        // type.
        task.setTaskAccessType(taskType != null ? taskType : Commons.TASK_TYPE_PERSONAL);
        task.setTaskFlavor("telretro");
        task.setTaskStatus("OPEN");
        task.setStartDateOfTask(toDateTime(Calendar.getInstance()));
        task.setEndDateOfTask(toDateTime(selectedDate));
        task.setRelativeMarksMax(100);
        task.setPercentageMarksMax(100);
        // Each task gets a folder with path Folder/<title>, created by this profile and given the
        // task key.
        task.setTaskFolder(new Folder("", "DEFAULT", "Folder/" + task.getTaskTitle(), "Task Folder",
                "", "", 0, "SELF", "100", "HIDDEN", me.getId(), null, "", "", key, "", 0, null, null, ""));
        // A chat-window task is tied to the chat window currently open; with none open it is saved
        // without window ids.
        if (Commons.TASK_TYPE_CHATWINDOW.equals(taskType) && ChatWindowActivity.chatWindow != null) {
            task.setCreatorChatWindowId(ChatWindowActivity.chatWindow.getId());
            task.setTaskChatWindowId(ChatWindowActivity.chatWindow.getId());
        }
        if (callingFrom.equals("COURSECONTENT") && courseContent != null) {
            task.setTaskCourseContentId(courseContent.getId());
            task.setTaskCourseContentName(courseContent.getContentTitle());
            task.setTaskCourseId(courseContent.getCourseId());
            task.setBaseDataNewsPostId(courseContent.getBaseNewsPostId());
            // The degree comes from the course page's shared field and is added only when that
            // field is set.
            if (CourseInfoActivity.degree != null) {
                task.setTaskDegreeId(CourseInfoActivity.degree.getId());
                task.setTaskDegreeName(CourseInfoActivity.degree.getDegreeTitle());
            }
        }
        if (callingFrom.equals("ENTITYUSERTASK")) {
            task.setTaskAccessType(Commons.TASK_TYPE_CHATROLE);
            if (roleUsers != null && !roleUsers.isEmpty()) {
                task.setTaskEntityId(roleUsers.get(0).getEntityProfileId());
            }
            task.setTaskEntityName(roleSelected);
        }
        firebaseDatabaseReference.child("planetTasks").child(key).setValue(task, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                if (databaseError != null) {
                    saveFailed("Task Not Saved");
                    return;
                }
                // Tested after the override above, so only personal tasks, never ENTITYUSERTASK
                // ones, go onto the creator's profile and the home task list.
                if (Commons.TASK_TYPE_PERSONAL.equals(task.getTaskAccessType())) {
                    List<String> userTasks = me.getUserTasks() == null ? new ArrayList<String>() : me.getUserTasks();
                    userTasks.add(key);
                    me.setUserTasks(userTasks);
                    firebaseDatabaseReference.child("userProfile").child(me.getId()).setValue(me);
                    if (ActionHomeActivity.userTaskList != null) {
                        ActionHomeActivity.userTaskList.add(task);
                        if (ActionTasksFragment.tasksAdapter != null) {
                            ActionTasksFragment.tasksAdapter.notifyDataSetChanged();
                        }
                    }
                }
                if (callingFrom.equals("ENTITYUSERTASK") && roleUsers != null) {
                    // One assignment a member; no end date, so the same-day duplicate check skips them.
                    for (EntityUserProfile user : roleUsers) {
                        // Each record gets its own key and is written without a listener; saved
                        // runs as soon as the loop ends.
                        String assignKey = firebaseDatabaseReference.child("planetTaskAssigned").push().getKey();
                        firebaseDatabaseReference.child("planetTaskAssigned").child(assignKey).setValue(new TaskAssigned(assignKey, key, null,
                                user.getId(), user.getUserProfileId(), user.getUserProfileAuthId(), me.getAuthId(), null,
                                now("dd-MMM-yyyy"), null, "", "ASSIGNED", "", null, null));
                    }
                }
                saved("Task Added");
            }
        });
    }

    /** An admin form at planetForms/<key>; a FLAVOR form carries the app's flavor id. */
    void saveForm() {
        UserAuthProfile me = MainActivity.userProfile.get(0);
        String key = firebaseDatabaseReference.child("planetForms").push().getKey();
        Form form = new Form();
        form.setId(key);
        form.setTitle(text(postTitle));
        form.setDescription(text(postText));
        form.setType(formType);
        // The flavor is fixed, the same value saveTask gives tasks.
        form.setFlavorId("telretro");
        form.setCreatorUserAuthId(me.getAuthId());
        form.setCreatorUserName(me.getName());
        form.setCreatorUserProfilePic(me.getProfilePic());
        List<Question> questions = new ArrayList<>();
        // A form holds at most the one question from the QUESTION tab; with NO QUESTION its list
        // is empty.
        Question question = buildQuestion();
        if (question != null) {
            questions.add(question);
        }
        form.setQuestions(questions);
        firebaseDatabaseReference.child("planetForms").child(key).setValue(form, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                if (databaseError != null) {
                    saveFailed("Form Not Saved");
                } else {
                    saved("Form Added");
                }
            }
        });
    }

    /**
     * A new content at the end of COURSE: CRUDCourseActivity.createContent writes its post, task
     * and chat window; the post is then replaced by the one written here and the course saved.
     */
    void saveCourseContent() {
        // createContent writes through CRUDCourseActivity's static reference, so it is set here
        // when the course editor has not set it.
        if (CRUDCourseActivity.databaseReference == null) {
            CRUDCourseActivity.databaseReference = firebaseDatabaseReference;
        }
        if (course.getCourseContents() == null) {
            course.setCourseContents(new ArrayList<CourseContent>());
        }
        // The content's position is the current count plus one: a course with four contents gets
        // 5.
        final CourseContent content = CRUDCourseActivity.createContent(course.getId(), course.getCourseContents().size() + 1,
                text(postTitle), Commons.COURSE_ITEM, course);
        DataNewsPost post = newPost(content.getBaseNewsPostId());
        // Stored inactive under the base post key createContent gave the content, replacing the
        // post written there.
        post.setActive(false);
        firebaseDatabaseReference.child("newspost").child(post.getId()).setValue(post);
        // Appended before the write, which replaces the whole course node including its contents
        // list.
        course.getCourseContents().add(content);
        firebaseDatabaseReference.child("planetCourses").child(course.getId()).setValue(course, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                if (databaseError != null) {
                    saveFailed("Content Not Saved");
                    return;
                }
                // The course page's list is updated only when it shows this same course.
                if (CourseInfoActivity.course != null && course.getId().equals(CourseInfoActivity.course.getId())
                        && CourseInfoActivity.courseContentList != null) {
                    CourseInfoActivity.courseContentList.add(content);
                    if (CourseInfoActivity.courseContentAdapter != null) {
                        CourseInfoActivity.courseContentAdapter.notifyDataSetChanged();
                    }
                }
                saved("Content Added");
            }
        });
    }

    /** COURSELIST edits a content's post; COURSEINFOBASEPOST the course's base post. */
    void saveEditedPost() {
        // With no post passed in, the course's base post is made: a missing base id gets a new
        // key, stored on the course before the post is written.
        if (editPost == null) {
            String key = course.getBaseNewsPostId();
            if (key == null) {
                key = firebaseDatabaseReference.child("newspost").push().getKey();
                course.setBaseNewsPostId(key);
                firebaseDatabaseReference.child("planetCourses").child(course.getId()).child("baseNewsPostId").setValue(key);
            }
            editPost = newPost(key);
            editPost.setActive(false);
        }
        // fillPost replaces only content fields, so an existing post keeps its id, poster and
        // posted time.
        fillPost(editPost);
        final DataNewsPost post = editPost;
        firebaseDatabaseReference.child("newspost").child(post.getId()).setValue(post, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                if (databaseError != null) {
                    saveFailed("Post Not Saved");
                    return;
                }
                if (callingFrom.equals("COURSEINFOBASEPOST")) {
                    // Replaces the course page's cached base post so it shows the edit.
                    CourseInfoActivity.newsPostCourse = post;
                }
                saved("Saved");
            }
        });
    }

    void showNumberError() {
        // Shown for any mobile text that is not exactly 10 characters long.
        personMobile.setError("Enter a 10 digit mobile number");
        Toast.makeText(this, "Enter a 10 digit mobile number", Toast.LENGTH_SHORT).show();
    }

    /** Called by Permissions once it has looked for the same mobile or Aadhaar number today. */
    public static void duplicateEntryAlert(boolean duplicate) {
        // The flags are set even with no composer on screen, and stay until the next onCreate or
        // person-field edit clears them.
        duplicateFound = duplicate;
        duplicateChecked = true;
        if (currentComposer == null) {
            return;
        }
        if (duplicate) {
            new AlertDialog.Builder(currentComposer)
                    .setTitle("Duplicate Entry")
                    .setMessage("This mobile or Aadhaar number is already entered for this task today. Tap Check again to see that post.")
                    .setPositiveButton("OK", null)
                    .show();
        } else {
            Toast.makeText(currentComposer, "No Duplicate Found", Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the earlier post (of a duplicate entry) full screen. */
    void findSoloUIPost(String newsPostId) {
        // Queries by key and opens the first match in the solo post screen; no match shows Post
        // Not Found.
        firebaseDatabaseReference.child("newspost").orderByKey().equalTo(newsPostId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Intent intent = new Intent(UIPostNEWSActivity.this, UISoloPostNEWSActivity.class);
                    intent.putExtra("CALLINGFROM", "POSTNEWS");
                    intent.putExtra("NEWSPOSTPOSITION", "0");
                    intent.putExtra("NEWSPOST", postSnapshot.getValue(DataNewsPost.class));
                    startActivity(intent);
                    return;
                }
                Toast.makeText(UIPostNEWSActivity.this, "Post Not Found", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                LogCreator.writeLog(TAG, databaseError.toString());
            }
        });
    }

    /** States are the affiliations of the "ABVP State" affiliation types. */
    void loadStates() {
        // Reads the affiliation types whose code equals a fixed state code; each affiliation of
        // each matching type becomes one state.
        firebaseDatabaseReference.child("entityProfileAffiliationType").orderByChild("entityAffiliationTypeCode").equalTo("ABVP State")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Both lists are cleared together and filled in step so their indexes stay
                        // paired.
                        listStates.clear();
                        listStatesId.clear();
                        for (DataSnapshot typeSnapshot : dataSnapshot.getChildren()) {
                            EntityAffiliationType type = typeSnapshot.getValue(EntityAffiliationType.class);
                            if (type == null || type.getEntityAffiliations() == null) {
                                continue;
                            }
                            for (EntityAffiliation affiliation : type.getEntityAffiliations()) {
                                listStates.add(affiliation.getAffiliatedEntityName());
                                listStatesId.add(affiliation.getAffiliatedEntityId());
                            }
                        }
                        stateAdapter.notifyDataSetChanged();
                        // With no states the spinner stays empty, no selection fires, and
                        // stateName and stateEntityId stay empty.
                        if (listStates.isEmpty()) {
                            LogCreator.writeLog(TAG, "no states found");
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        LogCreator.writeLog(TAG, databaseError.toString());
                    }
                });
    }

    /** A state's districts are the affiliations of the types that the state entity issues. */
    void loadDistrictsforState(String state) {
        // Cleared and shown empty at once so a district of the previous state cannot be picked
        // while the query runs.
        listDistricts.clear();
        districtAdapter.notifyDataSetChanged();
        // Types are matched by issuer entity name, compared with the state's display name.
        firebaseDatabaseReference.child("entityProfileAffiliationType").orderByChild("entityAffiliationIssuerEntityName").equalTo(state)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        listDistricts.clear();
                        for (DataSnapshot typeSnapshot : dataSnapshot.getChildren()) {
                            EntityAffiliationType type = typeSnapshot.getValue(EntityAffiliationType.class);
                            if (type == null || type.getEntityAffiliations() == null) {
                                continue;
                            }
                            for (EntityAffiliation affiliation : type.getEntityAffiliations()) {
                                listDistricts.add(affiliation.getAffiliatedEntityName());
                            }
                        }
                        districtAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        LogCreator.writeLog(TAG, databaseError.toString());
                    }
                });
    }

    void loadSetDatePicker() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based like Calendar's, so it passes through
                // unchanged; hour and minute are kept.
                selectedDate.set(year, month, dayOfMonth);
                textDate.setText("Date: " + new SimpleDateFormat("dd-MMM-yyyy").format(selectedDate.getTime()));
            }
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Hands a UPI payment of the amount (rupees) to a payment app. No payee is filled in: the app
     * asks for it.
     */
    void createURIPayment(int amount) {
        Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("am", amount + ".00")
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("tn", focusTask != null ? focusTask.getTaskTitle() : "telretro")
                .build();
        Intent payIntent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app handles the upi URI, so the chooser
        // is never opened empty.
        if (payIntent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "No UPI App Found", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(Intent.createChooser(payIntent, "Pay with"), PAY_BY_UPI);
    }
}
