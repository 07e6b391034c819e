/*
 * Shows one chat window's messages from the Firebase Realtime Database and sends text, image,
 * reply and forwarded messages into it. onCreate reads CALLINGFROM, builds the views, and
 * initializeUI resolves the window: passed in, named by an assigned role, found among the entity's
 * roles, or newly written for two users. loadChatWindow listens to the window record and starts
 * one live message query, which grows by LOAD_MESSAGES for each older page. createMessage pushes
 * each message, bumps the window's counter and last message, and mirrors the window into
 * Firestore. Static fields such as chatWindow and chatMessages are shared with other screens.
 */
package com.telretro.telretro.UIActivity.UIChat;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.hbisoft.hbrecorder.HBRecorder;
import com.hbisoft.hbrecorder.HBRecorderListener;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatMessage;
import com.telretro.telretro.Module.ClassChat.ChatMessageAdapter;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassCore.ClassFile.PskFile;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassJitsi.LiveSession;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIAction.ActionNewsFragment;
import com.telretro.telretro.UIActivity.UIAction.ActionRolesFragment;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseInfoActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseListActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivity;
import com.telretro.telretro.UIActivity.UICore.UISchedule.ScheduleActivity;
import com.telretro.telretro.UIActivity.UICore.UITask.TaskListActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUsersListActivity;
import com.telretro.telretro.UIActivity.UIJitsi.JitsiCallActivity;
import com.telretro.telretro.UIActivity.UIResources.FolderActivity;
import com.telretro.telretro.UIActivity.UIResources.ResourceListActivity;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChatWindowActivity extends AppCompatActivity implements HBRecorderListener {
    /**
     * Static flag read by the message listener. When it is true, a change in list size scrolls to
     * the newest message instead of restoring the reading position. The ordinary send path sets
     * it, and a page request clears it.
     */
    public static boolean isNewMessageWritten = false;
    private static final String TYPE_SENT = "SENT";
    private static final String TYPE_RECEIVED = "RECEIVED";
    /**
     * Static flag. While it is true, refreshChat shows the reply preview and createMessage
     * attaches replyToMessage to the next message. This class only clears it: after a send, or
     * when the preview is closed.
     */
    public static boolean isReply = false;
    /**
     * Tracks screen recording. The record item or onActivityResult sets it when a recording is
     * requested or begins, and the record item clears it when it stops one.
     */
    public static boolean isRecordingOn = false;
    private static final int SCREEN_RECORD_REQUEST_CODE = 123;
    /**
     * Page size for message loading. The live query asks for the last scrollCounter *
     * LOAD_MESSAGES + LOAD_MESSAGES entries, so after two pages back (scrollCounter 2) it returns
     * the newest 75.
     */
    public static final int LOAD_MESSAGES = 25;
    /**
     * Set true on the first scroll state change and not reset in this class. Once it is set,
     * refreshChatPosition no longer jumps to the end, so the user's reading position is left
     * alone.
     */
    public static boolean mIsScrolling = false;
    private static final String TYPE_SYSTEM = "SYSTEM";
    /**
     * True while a message load is in flight. It starts true, so nothing can be sent and no page
     * is requested until the first load or a new window write finishes and clears it.
     */
    public static boolean mIsLoading = true;
    /**
     * Shared list backing the message adapter. Loaders clear and refill this same instance instead
     * of replacing it, because initializeRecyclers built the adapter around this reference.
     */
    static List<ChatMessage> chatMessages;
    /**
     * SYSTEM-type messages found in the latest snapshot, rebuilt by each run of the message
     * listener.
     */
    static List<ChatMessage> chatMessagesSystem;
    /**
     * The message listener and createMessage add one blank DataNewsPost next to each message they
     * add, so in those paths its size tracks chatMessages index by index.
     */
    public static List<DataNewsPost> newsPosts;
    /**
     * Per-member values indexed like the window's member list. For two-user windows these are the
     * picture URLs for each entry of getUserAuthIds, filled in asynchronously; for other windows,
     * each member's primary role text. Read through profilePicOrRoleFor.
     */
    static List<String> userProfilePics;
    /**
     * The window being shown. Each snapshot the window listener receives replaces it, and
     * profilePicOrRoleFor reads it statically.
     */
    public static ChatWindow chatWindow;
    public static RecyclerView.Adapter messageAdapter;
    public static RecyclerView messageRecycler;
    public static RecyclerView.Adapter followersAdapter;
    static String TAG = "chtwnd";
    Uri uriImage;
    Uri uriAudio;
    /**
     * Storage folders for uploads: images go under pics and voice recordings under sounds. Each
     * object is named by a fresh push key plus the file's last path segment, so names do not
     * collide.
     */
    private StorageReference firebaseStorageReference;
    private StorageReference firebaseStorageReferenceAudio;

    Button sendButton;
    TextView degreeTitle, degreeEntity, degreeDescription,textLive;
    TabLayout tabLayout;
    TabItem tabItem1,tabItem2,tabItem3;
    ImageButton replyButton;
    ImageView imagePostImage, imageAttach, imageFilter, replyImage, replyIcon, degreeImage;
    FirebaseFirestore firestore;
    EditText enteredMessageText;
    ProgressBar progressBar;
    private RecyclerView followersRecycler;
    private List<AssignedRole> assignedRoles;

    public static boolean loaded = false;
    LinearLayout focusLayout;
    ConstraintLayout mainLayout;
    Menu menu;
    LinearLayout addLayout, layoutSchedule, layoutDegrees, layoutBooks, layoutTasks, layoutForms,
        layoutQuestions, chatSendMessageLayout, replyLayout, attachLayout;
    TextView replyEnteredMessageText;
    String uploadedAudioURI, uploadedImageURI, chatWindowId, callingFrom, callingFromUserName,
        roleFilterTitlePassed, fileName, filePath;
    HBRecorder hbRecorder;
    /**
     * Only hiddenChatSendLayout is set here; the others default to false. hiddenChatSendLayout is
     * true while the add panel has replaced the send bar, and the next scroll start swaps the send
     * bar back. startRecordingAudio keeps the voice recorder from being started or stopped twice.
     */
    boolean startRecordingAudio, sentNotGot, hiddenChatSendLayout = false;

    AssignedRole assignedRole;
    /**
     * Static degree for this screen. It is set from the intent only when the screen is opened with
     * CALLINGFROM DEGREE, and loadChatDegree and loadChatCourses prefer it over chatMainDegree.
     */
    public static AcademicDegree degree;
    /**
     * Degree matched to this chat by selectDegreeForChatWindow. It comes either from the shared
     * school degree list or from planetDegrees, fetched by the window's entity role id.
     */
    AcademicDegree chatMainDegree;
    String profilePic = "";
    /**
     * Member list passed to the users screen. It is built once, from the window's current users,
     * on the first people tap and reused after that.
     */
    private ArrayList<EntityUserProfile> userList;

    // index into ActionHomeActivity.assignedRoles of this chat's role; -1 when it has none
    int assignedrolePosition = -1;

    private MediaRecorder mRecorder = null;
    /**
     * Path of the voice recording file. initializeVariables sets it once to a fixed name on
     * external storage, so each recording overwrites the last one.
     */
    private String audioFile = null;
    /**
     * Scroll snapshot taken in onScrolled while no load runs. mGap is the first visible position
     * minus the last, so it is zero or negative; for example, first 3 and last 12 give -9. Its
     * size is used to keep the reading position when an older page arrives.
     */
    int mTotalItemCount, mLastVisibleItemPosition, mfirstVisibleItemPosition, mGap = 0;
    LinearLayoutManager mLayoutManager;
    /**
     * Message being replied to. refreshChat shows it and createMessage attaches it while isReply
     * is true.
     */
    public static ChatMessage replyToMessage;

    FirebaseDatabase database;
    DatabaseReference databaseReference;
    String roleFilterTitle;

    int firstVisibleInListview = 0;

    private static final int MODE_MESSAGE = 0;
    private static final int MODE_SELECT = 1;
    private static final int MODE_SELECTPLUS = 2;

    int modeAdapter = MODE_MESSAGE;

    /**
     * Set once a page query returns no data, which stops onScrolled from asking for more;
     * initializeVariables resets it.
     */
    boolean noMoreMessages = false;
    /**
     * Number of older pages requested so far. A value of 0 means the first load, which scrolls to
     * the newest message, and each page request adds one.
     */
    int scrollCounter = 0;

    /**
     * Background theme index, cycled between 0 and 1 by the menu and applied by themeChange.
     */
    int theme = 0;
    /**
     * Whether toggleChatMessages currently shows only SYSTEM messages.
     */
    boolean showSystemOnly = false;

    /**
     * Routes action bar taps. Each handled item returns true and anything else falls through to
     * the superclass. The record, entity list and theme items appear only for super admins,
     * because onCreateOptionsMenu hides them for everyone else.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Entity list item. Two-user windows have no entity, so it only shows a toast. Otherwise
        // it needs the shared entity profile, and if that is not loaded yet it starts loading and
        // asks the user to retry. A missing role, a role with no assigned role, a follower role in
        // any letter case, or an empty role id opens the entity home; any other role opens the
        // users list for that role.
        if (id == R.id.main_menubar_entitylist) {
            if (chatWindow.getWindowType().equals("121")) {
                Toast.makeText(this, "NA", Toast.LENGTH_SHORT).show();
            }else {
                if (EntityHomeActivity.entityProfile == null) {
                    loadEntityProfile();
                    Toast.makeText(this, "Try again after few moments", Toast.LENGTH_SHORT).show();
                } else if (assignedRole == null) {
                    startActivity(new Intent(this, EntityHomeActivity.class));
                } else {
                    LogCreator.writeLog("droledp","assignedRole.getId() : "+assignedRole.getId());
                    LogCreator.writeLog("droledp","assignedRole.getRoleTitle() : "+assignedRole.getRoleTitle());
                    LogCreator.writeLog("droledp","assignedRole.getRoleAssigned() : "+assignedRole.getRoleAssigned());
                    if (assignedRole.getRoleAssigned()==null) {
                        startActivity(new Intent(this, EntityHomeActivity.class));
                    } else if (assignedRole.getRoleTitle().toLowerCase().equals("follower")||
                            assignedRole.getRoleAssigned().getId() == null ||
                            assignedRole.getRoleAssigned().getId().isEmpty()) {
                        LogCreator.writeLog("droledp","assignedRole.getRoleAssigned().getId() : "+assignedRole.getRoleAssigned().getId());
                        startActivity(new Intent(this, EntityHomeActivity.class));
                    }else {
                        Intent gotoIntent = new Intent(this, EntityUsersListActivity.class);
                        gotoIntent.putExtra("ROLESELECTED", assignedRole.getRoleTitle());

                        // Looks for the entity role whose id matches the assigned role's id. If
                        // none matches, the intent carries an empty Role.
                        Role role = new Role();
                        for (int i = 0; i < EntityHomeActivity.entityProfile.getAllRoles().size(); i++) {
                            LogCreator.writeLog("droledp",EntityHomeActivity.entityProfile.getAllRoles().get(i).getId()+" : "+
                            assignedRole.getRoleAssigned().getId());
                            if (EntityHomeActivity.entityProfile.getAllRoles().get(i).getId().equals(assignedRole.getRoleAssigned().getId())) {
                                role = EntityHomeActivity.entityProfile.getAllRoles().get(i);
                                break;
                            }
                        }
                        gotoIntent.putExtra("ROLESELECTEDOBJ", role);
                        startActivity(gotoIntent);
                    }
                }
            }
            return true;
        }
        if (id == R.id.main_menubar_folder) {
            openChatFolder();
            return true;
        }

        if (id == R.id.main_menubar_people) {
            loadFollowers();
            return true;
        }
        if (id == R.id.main_menubar_focus) {
            askGoLiveVideoStream();
            return true;
        }
        // Despite the item id, this flips the background theme: 0 becomes 1 and 1 wraps back to 0.
        if (id == R.id.main_menubar_delete) {
            theme = theme + 1;
            if (theme > 1) {
                theme = 0;
            }
            themeChange(theme);
            return true;
        }
        if (id == R.id.main_menubar_entity_home) {
            // Returns to the entity home when the chat was opened from the entity users list, and
            // to the main screen otherwise.
            if (callingFrom.equals("ENTITYUSERLIST")) {
                startActivity(new Intent(this, EntityHomeActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            return true;
        }
        if (id == R.id.main_menubar_record) {
            LogCreator.writeLog("rcdr","hbRecorder.isBusyRecording() : "+hbRecorder.isBusyRecording());
            LogCreator.writeLog("rcdr","hbRecorder.isRecordingOn : "+isRecordingOn);
            // Stops and saves a running screen recording. Otherwise it asks for capture
            // permission, and the recording itself starts in onActivityResult once the permission
            // result comes back.
            if (hbRecorder.isBusyRecording()) {
                hbRecorder.stopScreenRecording();
                isRecordingOn = false;
                Toast.makeText(this, "Saving Recorded Screen Video", Toast.LENGTH_SHORT).show();
            }
            else {
                isRecordingOn = true;
                startRecordingScreen();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the inflated menu and hides the record, entity list and theme items unless
     * hasChatPermission reports a super admin.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_chat_window, menu);
        this.menu = menu;
        if (!hasChatPermission()) {
            menu.findItem(R.id.main_menubar_record).setVisible(false);
            menu.findItem(R.id.main_menubar_entitylist).setVisible(false);
            menu.findItem(R.id.main_menubar_delete).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the screen only when a user profile is loaded; otherwise it returns to the main
     * screen. The call order matters. readIncomingIntents sets callingFrom, which initializeUI
     * branches on. initializeVariables creates chatMessages and finds the layouts before
     * initializeRecyclers wraps that list in the adapter and initializeUI wires the layouts.
     * updateActivityScore runs last because initializeUI or create121ChatWindow may have set
     * assignedrolePosition by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_window2);
        Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();
        if (MainActivity.userProfile != null) {
            chatMessagesSystem = new ArrayList<>();
            hbRecorder = new HBRecorder(this, this);
            // HBRecorder writes screen recordings into this folder under external storage.
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/telretro/media/videos";
            hbRecorder.setOutputPath(filePath);
            progressBar = (ProgressBar) findViewById(R.id.imageProgressBar);
            progressBar.setVisibility(View.VISIBLE);
            readIncomingIntents();
            initializeVariables();
            initializeRecyclers();
            initializeUI();
            updateActivityScore();
        }else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Resets per-screen state, creates the Firebase references and finds the views, and records
     * ROLES in ActionHomeActivity.tabToSet. chatMessages and newsPosts get fresh lists, so a new
     * instance starts empty even though the fields are static.
     */
    void initializeVariables() {
        ActionHomeActivity.tabToSet = "ROLES";
        noMoreMessages = false;

        startRecordingAudio = false;
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");
        firebaseStorageReferenceAudio = FirebaseStorage.getInstance().getReference().child("sounds");

        mainLayout = findViewById(R.id.mainLayout);
        addLayout = findViewById(R.id.layout_add);
        attachLayout = findViewById(R.id.layout_attach);

        layoutSchedule = findViewById(R.id.layout_add_schedule);
        layoutDegrees = findViewById(R.id.layout_add_degree);
        layoutBooks = findViewById(R.id.layout_add_course);
        layoutForms = findViewById(R.id.layout_add_form);
        layoutQuestions = findViewById(R.id.layout_add_question);
        layoutTasks = findViewById(R.id.layout_add_tasks);
        addLayout.setVisibility(View.GONE);
        attachLayout.setVisibility(View.GONE);
        imagePostImage = findViewById(R.id.imageAddToPost);

        focusLayout = findViewById(R.id.focusLayout);
        degreeImage = findViewById(R.id.imageDegree);
        degreeTitle = findViewById(R.id.textDegreeTitle);
        degreeEntity = findViewById(R.id.textDegreeEntity);
        degreeDescription = findViewById(R.id.textDegreeDesc);
        focusLayout.setVisibility(View.GONE);

        firestore = FirebaseFirestore.getInstance();
        sentNotGot = false;
        enteredMessageText = findViewById(R.id.edittext_chatbox);
        chatMessages = new ArrayList<>();
        newsPosts = new ArrayList<>();
        audioFile = Environment.getExternalStorageDirectory().getAbsolutePath();
        audioFile +=  "/audiopsk.3gp";

        chatSendMessageLayout = findViewById(R.id.layout_chatbox);
        replyLayout = findViewById(R.id.layout_chatboxreply);
        replyEnteredMessageText = findViewById(R.id.edittext_chatboxreply);
        replyButton = findViewById(R.id.button_chatbox_sendreply);
        replyImage = findViewById(R.id.button_chatbox_filterreply);
        replyIcon = findViewById(R.id.button_chatbox_attachreply);
        replyLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the CALLINGFROM extra, which must be present because every branch here and in
     * initializeUI compares against it. Only NEWONETOONE (the partner's name for the title) and
     * DEGREE (the degree object) read more extras here; COURSE and ACTIONROLES read theirs in
     * initializeUI.
     */
    void readIncomingIntents() {
        callingFrom = getIntent().getStringExtra("CALLINGFROM");
        if (callingFrom.equals("NEWONETOONE")) {
        if (getIntent().getStringExtra("SECONDNAME") != null) {
            callingFromUserName = getIntent().getStringExtra("SECONDNAME");
        }
    }else if (callingFrom.equals("COURSE")) {
        }else if (callingFrom.equals("ACTIONROLES")) {
        }else if (callingFrom.equals("DEGREE")) {
            degree = (AcademicDegree) getIntent().getSerializableExtra("DEGREE");
        }
        LogCreator.writeLog(TAG,"calling: "+callingFrom);
    }
    /**
     * Attaches a vertical LinearLayoutManager and a ChatMessageAdapter over the shared
     * chatMessages list, then adds the listeners that keep the view at the bottom and page in
     * older messages. refreshTabs calls this again for the chat tab, so the adapter is rebuilt
     * over the same list.
     */
    void initializeRecyclers() {
        messageRecycler = findViewById(R.id.reyclerview_message_list);
        mLayoutManager = new LinearLayoutManager(this);
        messageRecycler.setLayoutManager(mLayoutManager);
        messageAdapter = new ChatMessageAdapter(this, chatMessages);
        messageRecycler.setAdapter(messageAdapter);

        // Turns off the change cross-fade so the frequent notifyDataSetChanged calls redraw rows
        // in place.
        RecyclerView.ItemAnimator animator = messageRecycler.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        messageRecycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // When the list gets shorter from the bottom, such as when the soft keyboard
                // opens, this scrolls to the last message after 100 ms, so the jump happens after
                // the relayout.
                if (bottom < oldBottom) {
                    messageRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            messageRecycler.scrollToPosition(
                                    messageAdapter.getItemCount() - 1);
                        }
                    }, 100);
                }
            }
        });

        messageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mIsScrolling = true;
                //force hides when starting to scroll again
                if (hiddenChatSendLayout) {
                    hiddenChatSendLayout = false;
                    addLayout.setVisibility(View.GONE);
                    attachLayout.setVisibility(View.GONE);
                    chatSendMessageLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are sampled only between loads, so the values used after a page
                // arrives are the ones from before the request.
                if (!mIsLoading) {
                    mTotalItemCount = mLayoutManager.getItemCount();
                    mLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    mfirstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                    mGap = mfirstVisibleItemPosition-mLastVisibleItemPosition;
                }
                LogCreator.writeLog("trcsnd","" + noMoreMessages + " :" + "SCROLL" +
                    "scrollCounter: " + scrollCounter + " :" + "mTotalItemCount:" + mTotalItemCount + " :" +
                    "mLastVisibleItemPosition:" + mLastVisibleItemPosition +
                    "mfirstVisibleItemPosition" + mfirstVisibleItemPosition + " :" +
                    "mIsLoading:" + mIsLoading
                );
                // top of the list reached: load the next page of older messages. A list that fits
                // on screen calls this after every load, so it pages only when the user scrolls up.
                if (!noMoreMessages && !mIsLoading && dy < 0
                        && mfirstVisibleItemPosition == 0) {
                    // Setting the first position to the old total makes the trigger test fail
                    // until a fresh sample, and sampling is paused while mIsLoading is true, so
                    // one upward swipe requests one page. scrollCounter grows by one, which widens
                    // the query limit by LOAD_MESSAGES.
                    mfirstVisibleItemPosition = mTotalItemCount ;
                    mTotalItemCount = 0;
                    isNewMessageWritten = false;
                    scrollCounter = scrollCounter + 1;
                    LogCreator.writeLog("trcsnd", "" + noMoreMessages + " :" + "SCROLL" +
                            "scrollCounter: " + scrollCounter + " :" + "REFRESHING"
                    );
                    mIsLoading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    loadChatWindowMessages();
                }
            }
        });
    }

    /**
     * Resolves which window to open from callingFrom, then wires the panel buttons, the send
     * button and the attachment buttons. ENTITYUSERLIST uses a passed window directly or fetches
     * it by id. ACTIONROLES goes through the assigned role. NEWONETOONE finds or creates a
     * two-user window. COURSE uses the passed window. DEGREE fetches by id.
     */
    void initializeUI() {
        if (callingFrom.equals("ENTITYUSERLIST")) {
            roleFilterTitlePassed = getIntent().getStringExtra("ROLESELECTED");
            chatWindowId = getIntent().getStringExtra("CHATWINDOWID");
            LogCreator.writeLog("XCLRC", " roleFilterTitlePassed = " + roleFilterTitlePassed);
            LogCreator.writeLog("XCLRC", " roleFilterTitlePassed = " + roleFilterTitlePassed);
            // Without a passed window object, the window is fetched by id and the fetch then
            // starts the messages; with one, messages load straight away.
            if (getIntent().getSerializableExtra("CHATWINDOW") == null) {
                loadChatWindow();
            } else {
                    chatWindow= (ChatWindow) getIntent().getSerializableExtra("CHATWINDOW");
                    LogCreator.writeLog("trcsnd", "enter loadChatWindowMessages : ");
                    progressBar.setVisibility(View.VISIBLE);
                    loadChatWindowMessages();
            }
        }else if (callingFrom.equals("ACTIONROLES")) {
            assignedRole = (AssignedRole) getIntent().getSerializableExtra("ROLE");
            // ROLEPOSITION arrives as a string and is parsed into the index into
            // ActionHomeActivity.assignedRoles that score and read-status updates use.
            assignedrolePosition = Integer.parseInt(getIntent().getStringExtra("ROLEPOSITION"));
            roleFilterTitlePassed = assignedRole.getRoleTitle();
            LogCreator.writeLog("XCLRC"," roleFilterTitlePassed = "+roleFilterTitlePassed);

            LogCreator.writeLog(TAG,"AssignedRR:"+assignedRole.getRoleTitle());
            LogCreator.writeLog(TAG,"AssignedREP:"+assignedRole.getEntityProfileId());
            LogCreator.writeLog(TAG,"AssignedRassignedrolePosition:"+assignedrolePosition);
            LogCreator.writeLog("TSTUDD"," in chatwindow: "+assignedRole.getChatWindowId());
            // A role that already knows its window id loads that window. Otherwise the entity is
            // fetched and the window id is looked up among its roles by title.
            if (assignedRole.getChatWindowId() != null) {
                chatWindowId = assignedRole.getChatWindowId();
                LogCreator.writeLog(TAG,"AssignedRchatWindowId:"+chatWindowId);
                progressBar.setVisibility(View.VISIBLE);
                LogCreator.writeLog("TSTUDD"," in chatwindow:  loadChatWindow()");
                loadChatWindow();
            } else {
                LogCreator.writeLog(TAG, "AssignedRfrom role:");
                progressBar.setVisibility(View.VISIBLE);
                LogCreator.writeLog("TSTUDD"," in chatwindow:  loadChatWindowFromRole()");
                loadChatWindowFromRole();
            }
        } else if (callingFrom.equals("NEWONETOONE")) {
            create121ChatWindow();
        }else if (callingFrom.equals("COURSE")) {
            // The window object comes in the intent, so messages load without fetching the window
            // first; setTopBar then takes the title from CourseInfoActivity.course.
            chatWindowId = getIntent().getStringExtra("CHATWINDOWID");
            chatWindow= (ChatWindow) getIntent().getSerializableExtra("CHATWINDOW");
            progressBar.setVisibility(View.VISIBLE);

            loadChatWindowMessages();
            setTopBar();
            checkFolderData();

        } else if (callingFrom.equals("DEGREE")) {

            chatWindowId = getIntent().getStringExtra("CHATWINDOWID");
            loadChatWindow();
            progressBar.setVisibility(View.VISIBLE);
        }

        // Each add-panel entry opens a screen for this chat; the questions entry also opens the
        // forms list.
        layoutSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChatSchedule();
            }
        });
        layoutDegrees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChatDegree();
            }
        });
        layoutBooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChatCourses();
            }
        });
        layoutForms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChatForms();
            }
        });
        layoutQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChatForms();
            }
        });
        layoutTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChatTasks();
            }
        });

        sendButton = findViewById(R.id.button_chatbox_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogCreator.writeLog("entityidcht",chatWindow.getEntityRoleTitle()+" -role- "+chatWindow.getEntityRoleId()
                +" -id- "+chatWindow.getEntityProfileId()+" - callingfrom- "+callingFrom+" - callingFromUserName- "
                +callingFromUserName);
                LogCreator.writeLog("trcsnd","enter");
                // Checks the user's admin permissions before sending. With none recorded, it
                // grants ADMIN_USER_PERMISSION_ALL, saves the profile and sends. Read-only users
                // get a denial toast and banned users are sent home. Anyone else sends with
                // isNewMessageWritten set, so the list jumps to the new message.
                if (MainActivity.userProfile.get(0).getAdminPermissions()==null){
                    LogCreator.writeLog("trcsnd","enter 1");
                    MainActivity.userProfile.get(0).setAdminPermissions(Commons.ADMIN_USER_PERMISSION_ALL);
                    saveUserProfileDB();
                    createMessage(enteredMessageText.getText().toString(), TYPE_SENT, "");
                }else if (MainActivity.userProfile.get(0).getAdminPermissions().equals(Commons.ADMIN_USER_PERMISSION_READONLY)) {
                    LogCreator.writeLog("trcsnd","enter 2");
                    Toast.makeText(ChatWindowActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                } else if (MainActivity.userProfile.get(0).getAdminPermissions().equals(Commons.ADMIN_USER_PERMISSION_BANNED)) {
                    LogCreator.writeLog("trcsnd","enter 3");
                    gotoHome();
                }else {
                    LogCreator.writeLog("trcsnd","enter 4");
                    isNewMessageWritten = true;
                    createMessage(enteredMessageText.getText().toString(), TYPE_SENT, "");
                }
            }
        });

        imageAttach = findViewById(R.id.button_chatbox_attach);

        imageAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addImage();
            }
        });

        imagePostImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addImage();
            }
        });
        imageFilter = findViewById(R.id.button_chatbox_filter);
        // Swaps the send bar for the add panel; hiddenChatSendLayout lets the next scroll swap
        // them back.
        imageFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addLayout.setVisibility(View.VISIBLE);
                chatSendMessageLayout.setVisibility(View.GONE);
                attachLayout.setVisibility(View.GONE);
                hiddenChatSendLayout = true;
            }
        });
        // A message forwarded from another screen shows now as a preview bar, and createMessage
        // attaches it on the next send.
        if (ActionHomeActivity.forwardedMessage == null) {
            LogCreator.writeLog(TAG,"ForwardMSG chatwindow: null");
        } else {
            LogCreator.writeLog(TAG,"ForwardMSG chatwindow:" + ActionHomeActivity.forwardedMessage.getMessage());
            refreshChat();
        }
    }

    void gotoHome() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Adds 10 to the activity score of this chat's assigned role each time the screen is created
     * with a known role; for example, 30 becomes 40. It then saves the role archive and the user
     * profile. Without a role position it does nothing.
     */
    void updateActivityScore() {
        if (assignedrolePosition < 0) {
            return;
        }
        int currentActivityScore = ActionHomeActivity.assignedRoles.get(assignedrolePosition).getActivityScore();
        LogCreator.writeLog(TAG,"assignedRolez:ActionHomeActivity.currentActivityScore:"+currentActivityScore);
        ActionHomeActivity.assignedRoles.get(assignedrolePosition).setActivityScore(currentActivityScore+ 10);

        saveAssignRolesDB();
    }

    /**
     * Saves the shared role list through ActionHomeActivity, then writes the user profile.
     */
    void saveAssignRolesDB() {
        ActionHomeActivity.saveAssignedRoleArchive();
        saveUserProfileDB();
    }

    /**
     * Overwrites the whole userProfile/<id> record with the in-memory profile, so every stored
     * field takes the in-memory value.
     */
    void saveUserProfileDB() {
        databaseReference.child("userProfile").child(MainActivity.userProfile.get(0).getId()).
                setValue(MainActivity.userProfile.get(0));
    }

    /**
     * Opens or creates the chat between the current user and the user given by SECONDAUTHID. Both
     * members are listed as EntityUserProfile entries, the current user with full profile data and
     * the other with only auth id and name, and again as a parallel auth id list.
     */
    void create121ChatWindow() {
        String myAuthid = MainActivity.userProfile.get(0).getAuthId();
        String myName = MainActivity.userProfile.get(0).getName();
        String myPic = MainActivity.userProfile.get(0).getProfilePic();
        String secondAuthid = getIntent().getStringExtra("SECONDAUTHID");
        String secondName = getIntent().getStringExtra("SECONDNAME");
        String secondPic = getIntent().getStringExtra("SECONDPIC");

        List<EntityUserProfile> chatWindowUsers = new ArrayList<>();
        EntityUserProfile user1 = new EntityUserProfile(
            "", MainActivity.userProfile.get(0).getId(), MainActivity.userProfile.get(0).getAuthId(),
            MainActivity.userProfile.get(0).getName(),
            MainActivity.userProfile.get(0).getDateOfBirth(),
            MainActivity.userProfile.get(0).getGender(),
            MainActivity.userProfile.get(0).getEmail(),
            MainActivity.userProfile.get(0).getMobileNumber(),
            "121", null,
            "", "", "",null,
            null,
            "121",
            false,
            MainActivity.userProfile.get(0).getFirebaseMessagingToken(),
            Commons.ENTITY_USER_FOLLOWER,
            null,
            null,
            0
        );
        EntityUserProfile user2 = new EntityUserProfile(
            "", "", secondAuthid, secondName,
            null, null,
            null, null,
            "121", null,
            "", "", "", null,
            null,
            "121",
            false,
            null,
            Commons.ENTITY_USER_FOLLOWER,
            null,
            null,
            0
        );

        chatWindowUsers.add(user1);
        chatWindowUsers.add(user2);
        List<String> chatWindowUserAuthIds = new ArrayList<>();
        chatWindowUserAuthIds.add(myAuthid);
        chatWindowUserAuthIds.add(secondAuthid);
        // Index-aligned with the auth id list: true for the current user and false for the
        // partner.
        List<Boolean> chatWindowReadStatus = new ArrayList<>();
        chatWindowReadStatus.add(true);
        chatWindowReadStatus.add(false);

        // reuse an existing 1-to-1 chat with the second user if one is already assigned
        int securityAlreadyHave = 0;
        if (ActionHomeActivity.assignedRoles != null) {
            // A match is a role whose getAssignedByUserProfileId equals the partner's auth id. The
            // first match supplies both the window id and the role position.
            for (int i = 0; i < ActionHomeActivity.assignedRoles.size(); i++) {
                if (ActionHomeActivity.assignedRoles.get(i).getAssignedByUserProfileId().
                    equals(secondAuthid)
                ) {
                    securityAlreadyHave = 1;
                    assignedrolePosition = i;
                    chatWindowId = ActionHomeActivity.assignedRoles.get(i).getChatWindowId();
                    break;
                }
            }
        }
        if (securityAlreadyHave == 1) {
            progressBar.setVisibility(View.VISIBLE);
            loadChatWindow();
        } else {
            // No existing chat. A push key under ChatWindows becomes the window id, the name is
            // built as Chat - (me) & (partner), and a resource folder is created for the window.
            // Nothing else happens until the write completes.
            Date currentTime = Calendar.getInstance().getTime();
            System.out.println("Current time => " + currentTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            String startDateString = dateFormat.format(currentTime);
            String chatWindowKey = databaseReference.child("ChatWindows").push().getKey();
            final String chatWindowName = "Chat - (" + myName + ") & (" + secondName + ")";
            roleFilterTitle = chatWindowName;
            final ChatWindow chatWindow = new ChatWindow(chatWindowKey, "",
                chatWindowName, "121", "121", "", "", "", "Interaction Zone",
                startDateString,
                "", "", chatWindowUsers, null, null,
                null, null, true,
                chatWindowUserAuthIds,
                chatWindowReadStatus,
                ResourceListActivity.createChatWindowFolder(chatWindowName,chatWindowKey)
                , "TRUE"
            );
            DatabaseReference.CompletionListener finishedPushGroup = new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    // Only a successful write goes on. It records the window id, adds one role to
                    // the current user's list, pushes a mirrored role into the partner's list,
                    // mirrors the window into Firestore and starts listening to it. On error the
                    // failure is only logged.
                    if (databaseError != null) {
                        LogCreator.writeLog(TAG,"CHAT121"+databaseError.getDetails());
                    } else {
                        LogCreator.writeLog(TAG,"CHAT121chatwindow success:"+chatWindowKey);
                        chatWindowId = chatWindowKey;
                        progressBar.setVisibility(View.VISIBLE);
                        String ProfileId = myAuthid;
                        String ProfileId2 = secondAuthid;
                        //other user
                        AssignedRole assignedRoleNew = new AssignedRole("",
                            ProfileId, ProfileId2,
                            secondAuthid, null, null, secondPic, "121",
                            secondName, MainActivity.userProfile.get(0).getName(),
                            MainActivity.userProfile.get(0).getProfilePic(), "",
                            null, null, null, null, true,
                            chatWindowId,
                            0,
                            null,null
                        );
                        // This role is built from the partner's auth id, picture and name and is
                        // added to the current user's own list, which also sets
                        // assignedrolePosition.
                        addAssignedRoleToSelf(assignedRoleNew);

                        // self user
                        AssignedRole assignedRoleOther = new AssignedRole("",
                           ProfileId2, ProfileId,
                           myAuthid,
                           null, null,
                           myPic, "121", myName, MainActivity.userProfile.get(0).getName(),
                           MainActivity.userProfile.get(0).getProfilePic(), "",
                           null, null, null, null, true,
                           chatWindowId,0,
                           null,null
                        );
                        // The mirrored role is built from the current user's auth id, picture and
                        // name and is written into the partner's role list.
                        addAssignedRoleToAuthId(assignedRoleOther, secondAuthid);

                        createChatWindowInFirestore(chatWindow);
                        // The window write has already completed here, so the listener finds the
                        // record instead of taking the not-found path.
                        loadChatWindow();
                    }
                }
            };
            databaseReference.child("ChatWindows").child(chatWindowKey).setValue(chatWindow, finishedPushGroup);
        }
    }

    /**
     * Writes the whole window as the Firestore document CHATWINDOWS/<id>, replacing any existing
     * document, and reports the result in a toast. A failure is also logged.
     */
    void createChatWindowInFirestore(ChatWindow chatWindow) {
        firestore.collection("CHATWINDOWS").document(chatWindow.getId())
            .set(chatWindow)
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Toast.makeText(ChatWindowActivity.this, "Success Fire", Toast.LENGTH_SHORT).show();
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(ChatWindowActivity.this, "Fuss Pataka", Toast.LENGTH_SHORT).show();
                    LogCreator.writeLog("FireError", e.getMessage());
                }
            });
    }

    /**
     * Appends the role to the shared list and points assignedrolePosition at it, then saves the
     * archive. For example, a list of 4 becomes 5 and the position becomes 4.
     */
    void addAssignedRoleToSelf(AssignedRole assignedRole) {
        ActionHomeActivity.assignedRoles.add(assignedRole);
        assignedrolePosition = ActionHomeActivity.assignedRoles.size() - 1;
        ActionHomeActivity.saveAssignedRoleArchive();
    }

    void addAssignedRoleToAuthId(final AssignedRole assignedRole, String AuthId) {
        LogCreator.writeLog("WEIRD","ARCHIVED adding single role");

        // userAssignedRoles is keyed by the user's profile id, found here from the auth id
        databaseReference.child("userProfile").orderByChild("authId").equalTo(AuthId)
            .addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Only the first profile with that auth id gets the role. A fresh push key
                    // under its Roles node adds the role without replacing the roles already
                    // there. A cancelled read is ignored.
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        String profileId = dataSnapshot1.getKey();
                        String assignedRoleKey = databaseReference.child("userAssignedRoles").child(profileId).child("Roles").push().getKey();
                        databaseReference.child("userAssignedRoles").child(profileId).child("Roles").
                                child(assignedRoleKey).setValue(assignedRole);
                        break;
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) { }
            });
    }

    /**
     * Starts a voice recording into audioFile. On first use the recorder is configured in the
     * order MediaRecorder requires: source, output format, output file, then encoder, with prepare
     * before start. startRecordingAudio blocks a second start while one is running. Failures to
     * prepare or start are only logged, and the progress bar is shown either way.
     */
    void recordVoiceMessageStart() {
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(audioFile);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            LogCreator.writeLog(TAG,"VOICEmRecorder" + mRecorder.toString());
        }
        try {
            if(!startRecordingAudio) {
                mRecorder.prepare();
                LogCreator.writeLog(TAG, "VOICEmRecorder prepared");
                LogCreator.writeLog(TAG, "VOICEmRecorder start");
                mRecorder.start();
                startRecordingAudio = true;
            }
        } catch (IllegalStateException e) {
            LogCreator.writeLog(TAG,"VOICEmRecorder start IllegalStateException");
            e.printStackTrace();
        } catch (IOException e) {
            LogCreator.writeLog(TAG,"VOICEmRecorder start IOException");
            e.printStackTrace();
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Stops a running recording, releases the recorder and drops the reference so the next start
     * builds a new one, because a released MediaRecorder cannot be reused. It then uploads the
     * file. Does nothing unless a recording was started.
     */
    void recordVoiceMessageStop() {
        if (mRecorder != null) {
            if (startRecordingAudio) {
                LogCreator.writeLog(TAG, "VOICEmRecorder stop" + mRecorder.toString());
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                startRecordingAudio = false;
                uploadAudioAndCreateMessage();
            }
        }
    }

    /**
     * Uploads the recorded file in two steps: putFile, then a second request for the download URL,
     * which ends up in uploadedAudioURI. Every outcome hides the progress bar and clears
     * startRecordingAudio, and either failure shows a toast. The outer listeners are tied to this
     * activity, so they are removed when it stops.
     */
    private void uploadAudioAndCreateMessage() {
        uriAudio = Uri.fromFile(new File(audioFile));
        final StorageReference ref = firebaseStorageReferenceAudio.child(databaseReference.push().getKey() + uriAudio.getLastPathSegment());
        LogCreator.writeLog(TAG,"VOICEuploading"+ref.toString());
        ref.putFile(uriAudio)
            .addOnSuccessListener(this, new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    Task<Uri> downloadLink = taskSnapshot.getMetadata().getReference().getDownloadUrl();
                    downloadLink.addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {
                            if (!task.isSuccessful()) {
                                progressBar.setVisibility(View.GONE);
                                startRecordingAudio = false;
                                Toast.makeText(ChatWindowActivity.this, "Upload failed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            final Uri uri = downloadLink.getResult();
                            LogCreator.writeLog(TAG, "uploadedImg:" + uri.toString());
                            uploadedAudioURI = uri.toString();
                            LogCreator.writeLog(TAG, "uploadedImguri-" + uploadedAudioURI);

                            progressBar.setVisibility(View.GONE);
                            startRecordingAudio = false;
                        }
                    });
                }
            })
            .addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressBar.setVisibility(View.GONE);
                    startRecordingAudio = false;
                    Toast.makeText(ChatWindowActivity.this, "Upload failed", Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Looks up the entity by the assigned role's entity id with a single read. The first match
     * becomes the shared EntityHomeActivity.entityProfile and loadRole takes over. With no match
     * it only logs.
     */
    void loadChatWindowFromRole() {
        Query query = databaseReference.child("entityProfile").orderByChild("entityId").equalTo(assignedRole.getEntityProfileId());
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        EntityHomeActivity.entityProfile = dataSnapshot1.getValue(EntityProfile.class);
                        LogCreator.writeLog(TAG, "entityPSprog: " + "name" + EntityHomeActivity.entityProfile.getEntityName());
                        loadRole();
                        break;
                    }
                } else {
                    LogCreator.writeLog(TAG,"loadCW: no data found:");
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) { }
        });
    }

    /**
     * Finds the entity role whose title equals the assigned role's title and takes its window id.
     * When that id is set, it is also stored on the shared role entry with the same title and
     * entity, and then the window is loaded. A role without a window opens the entity screen
     * instead.
     */
    void loadRole() {
        if (EntityHomeActivity.entityProfile.getAllRoles() != null) {
            for (int l = 0; l < EntityHomeActivity.entityProfile.getAllRoles().size(); l++) {
                if (EntityHomeActivity.entityProfile.getAllRoles().get(l).getRoleTitle().equals(assignedRole.getRoleTitle())) {
                    chatWindowId = EntityHomeActivity.entityProfile.getAllRoles().get(l).getChatWindowId();
                    if (chatWindowId != null) {
                        LogCreator.writeLog(TAG, "AssignedLoadRcwid:" + chatWindowId);
                        for (int i = 0; i < ActionHomeActivity.assignedRoles.size(); i++) {
                            if (ActionHomeActivity.assignedRoles.get(i).getRoleTitle().equals(assignedRole.getRoleTitle())
                                    && ActionHomeActivity.assignedRoles.get(i).getEntityProfileId().equals(assignedRole.getEntityProfileId())
                                    ) {
                                LogCreator.writeLog(TAG, "AssignedLoadR" + i + ":RTitle:" + assignedRole.getRoleTitle());
                                ActionHomeActivity.assignedRoles.get(i).setChatWindowId(chatWindowId);
                                // Writes the full role list for this user, replacing what is
                                // stored there, so the role carries its window id when the chat is
                                // next opened from the role list.
                                databaseReference.child("userAssignedRoles").child(MainActivity.userProfile.get(0).getId()).child("Roles").setValue(ActionHomeActivity.assignedRoles);
                                break;
                            }
                        }
                        loadChatWindow();
                    } else {
                        // role has no chat window yet, open the entity instead
                        Toast.makeText(getApplicationContext(), "Load Chat from Entity", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(this, EntityHomeActivity.class);
                        intent.putExtra("CALLFROM", "SEARCH");
                        intent.putExtra("ENTITYPROFILEID", EntityHomeActivity.entityProfile.getEntityId());
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Opens a chooser for a local JPEG. Request code 1 is picked up in onActivityResult, which
     * asks for confirmation before uploadImage runs.
     */
    public void addImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), 1);
    }

    /**
     * Uploads the chosen image, fetches its download URL and sends it as a message with whatever
     * text is in the box. It then records the image as a PskFile in the chat folder's file list,
     * starting a list when there is none, and writes the whole window to both the Realtime
     * Database and Firestore. Either failure hides the progress bar and shows a toast.
     */
    void uploadImage() {
        StorageReference ref = firebaseStorageReference.child(databaseReference.push().getKey() + uriImage.getLastPathSegment());
        ref.putFile(uriImage)
            .addOnSuccessListener(this, new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    Task<Uri> downloadLink = taskSnapshot.getMetadata().getReference().getDownloadUrl();
                    downloadLink.addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {
                            if (!task.isSuccessful()) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(ChatWindowActivity.this, "Upload failed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            final Uri uri = downloadLink.getResult();
                            LogCreator.writeLog(TAG, "uploadedImg:" + uri.toString());
                            uploadedImageURI = uri.toString();
                            LogCreator.writeLog(TAG, "uploadedImguri-" + uploadedImageURI);
                            LogCreator.writeLog("trcsnd","enter 5");
                            createMessage(enteredMessageText.getText().toString(),TYPE_SENT, uploadedImageURI);
                            Date currentTime = Calendar.getInstance().getTime();
                            System.out.println("Current time => " + currentTime);
                            SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
                            String startDateString1 = dateFormat1.format(currentTime);
                            PskFile pskFileAdd = new PskFile("",
                                uri.toString(), "PHOTO",
                                uri.getLastPathSegment(), "", "",
                                "", 0, "SELF", "100", "HIDDEN",
                                MainActivity.userProfile.get(0).getId(),
                                null, chatWindow.getChatFolder().getFolderTitle(), null, null, null,
                                "",0,null,null
                            );
                            List<PskFile> pskFilesList = chatWindow.getChatFolder().getPskFiles();
                            if (pskFilesList == null) {
                                pskFilesList = new ArrayList<>();
                            }
                            pskFilesList.add(pskFileAdd);
                            chatWindow.getChatFolder().setPskFiles(pskFilesList);

                            databaseReference.child("ChatWindows").child(chatWindowId).setValue(chatWindow);
                            firestore.collection("CHATWINDOWS").document(chatWindowId)
                                .set(chatWindow);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            })
            .addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ChatWindowActivity.this, "Upload failed", Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Static hook for other classes: jumps to the last message unless the user has started
     * scrolling.
     */
    public static void refreshChatPosition() {
        if (!mIsScrolling) {
            messageRecycler.scrollToPosition(chatMessages.size() - 1);
        }
    }

    /**
     * Sends a message unless a load is running. Empty text with no image and no pending forward is
     * refused; for example, three spaces and no image give the Empty Message toast. A reply takes
     * priority over a forward, and each is cleared once attached, so it goes out once. The message
     * is added to the local list first so it shows at once, and the live message listener rebuilds
     * the list on its next snapshot. SYSTEM messages stay local.
     */
    void createMessage(String message, String sent, String uploadedImageURI) {
        LogCreator.writeLog("trcsnd","mIsLoading "+mIsLoading);
        if (!mIsLoading) {
            int sequenceNumber = 0;
            if ((uploadedImageURI.equals("")) && (message.trim().equals(""))
                    && ActionHomeActivity.forwardedMessage == null) {
                Toast.makeText(getApplicationContext(), "Empty Message", Toast.LENGTH_SHORT).show();
            } else {
                Date currentTime = Calendar.getInstance().getTime();
                // The send time is stored as text in the form HH:mm @ dd-MMM-yyyy.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm @ dd-MMM-yyyy");
                String startDateString = dateFormat.format(currentTime);
                LogCreator.writeLog("trcsnd", "dateTime"+startDateString);

                ChatMessage newMessage = new ChatMessage("",
                        chatWindow.getId(), "",
                        chatWindow.getEntityRoleTitle(),
                        MainActivity.userProfile.get(0).getAuthId(),
                        MainActivity.userProfile.get(0).getName(),
                        MainActivity.userProfile.get(0).getProfilePic(),
                    message, uploadedImageURI,
                    "", "", "", "", "",
                        startDateString, "", null, null, "", "",
                    "", "", "", "", "", false, false,
                        0);
                LogCreator.writeLog("dgrre: ","EntityHomeActivity.entityProfile:- "+
                EntityHomeActivity.entityProfile);
                // The entity id is attached only when the shared entity profile has loaded.
                if (EntityHomeActivity.entityProfile != null) {
                    newMessage.setEntityId(EntityHomeActivity.entityProfile.getEntityId());
                    LogCreator.writeLog("dgrre: ","EntityHomeActivity.entityProfile:.getEntityId()- "+
                    EntityHomeActivity.entityProfile.getEntityId());
                }

                LogCreator.writeLog("trcsnd","isReply "+isReply);
                if (isReply) {
                    newMessage.setReplytoMessage(replyToMessage);
                    newMessage.setForwardedByUserName(null);
                    isReply = false;
                    replyLayout.setVisibility(View.GONE);
                } else if (ActionHomeActivity.forwardedMessage != null) {
                    newMessage.setReplytoMessage(ActionHomeActivity.forwardedMessage);
                    newMessage.setForwardedByUserName(MainActivity.userProfile.get(0).getName());
                    ActionHomeActivity.forwardedMessage = null;
                    replyLayout.setVisibility(View.GONE);
                }
                chatMessages.add(newMessage);
                newsPosts.add(new DataNewsPost());

                newMessage.setMessageType(sent);
                if (!sent.equals(TYPE_SYSTEM)) {
                    LogCreator.writeLog("trcsnd", "ADDMESSAGE" + newMessage.getMessage());
                    LogCreator.writeLog("trcsnd", "ADDMESSAGE" + "img");

                    String chatMessageKey = databaseReference.child("ChatWindowsMessages")
                            .child(chatWindow.getId()).child("ChatMessages").push().getKey();
                    LogCreator.writeLog("trcsnd", "ADDMESSAGE" + "chatMessageKey" + chatMessageKey);

                    newMessage.setId(chatMessageKey);
                    LogCreator.writeLog("trcsnd", "ADDMESSAGE" + "chatWindow.getReserveValueA()-" + chatWindow.getReserveValueA());
                    // reserveValueA is the window's message counter, stored as text. An empty
                    // value means no message yet, so this one is 1. Otherwise the value is parsed
                    // and incremented; for example, 7 gives sequence 8 and stores 8.
                    if (chatWindow.getReserveValueA().equals("")) {
                        chatWindow.setReserveValueA("1");
                        sequenceNumber = 1;
                    } else {
                        int currentValue = Integer.parseInt(chatWindow.getReserveValueA()) + 1;
                        sequenceNumber = currentValue;
                        chatWindow.setReserveValueA("" + currentValue);
                    }
                    LogCreator.writeLog("trcsnd", "ADDMESSAGE" + sequenceNumber + ":" + "currentValue:" +
                        "chatWindow.getReserveValueA()now-" + chatWindow.getReserveValueA());
                    newMessage.setSequenceNumber(sequenceNumber);
                    chatWindow.setLastMessage(newMessage);

                    // With a role, the read marker moves to this message before the writes. The
                    // message already has its push key, so it is the last entry with an id.
                    if (assignedRole != null) {
                        updateLastChatMessageRead();
                    }
                    // Writes the message under its push key, then only the counter and
                    // last-message fields of the window, so other window fields in the Realtime
                    // Database are left as they are. Firestore gets the whole window.
                    databaseReference.child("ChatWindowsMessages").child(chatWindow.getId()).child("ChatMessages").
                        child(chatMessageKey).setValue(newMessage);

                    databaseReference.child("ChatWindows").child(chatWindow.getId()).child("reserveValueA")
                        .setValue(chatWindow.getReserveValueA());
                    databaseReference.child("ChatWindows").child(chatWindow.getId()).child("lastMessage")
                        .setValue(chatWindow.getLastMessage());
                    //update current database to firestore
                    firestore.collection("CHATWINDOWS").document(chatWindow.getId())
                        .set(chatWindow);
                }
                enteredMessageText.setText("");
                // Scrolls before and after notifyDataSetChanged, so the jump lands on the new last
                // index once the adapter knows about the added item.
                messageRecycler.scrollToPosition(chatMessages.size() - 1);
                messageAdapter.notifyDataSetChanged();
                messageRecycler.scrollToPosition(chatMessages.size() - 1);
                LogCreator.writeLog("trcsnd", "newMessage"+newMessage.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        }else {
            Toast.makeText(this, "Loading, please wait...", Toast.LENGTH_SHORT).show();
        }
    }

    void loadChatWindowMessages() {
        // Picks the chat's degree, then starts the Firestore existence check and the message query
        // side by side. The check is not awaited, so messages do not wait on Firestore.
        selectDegreeForChatWindow(roleFilterTitlePassed);
        //create the chat window in firestore if missing
        CollectionReference chatMessageRef = firestore.collection("CHATWINDOWS");
        chatMessageRef.document(chatWindow.getId())
            .get()
            .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    if (task.isSuccessful()) {
                        DocumentSnapshot document = task.getResult();
                        if (document.exists()) {
                            LogCreator.writeLog(TAG, "DocumentSnapshot data: " + document.getData());
                        } else {
                            LogCreator.writeLog(TAG, "No such document");
                            firestore.collection("CHATWINDOWS").document(chatWindow.getId())
                                .set(chatWindow);
                            LogCreator.writeLog(TAG, "created new");
                        }
                    } else {
                        LogCreator.writeLog(TAG, "get failed with " + task.getException());
                    }
                }
            });

        LogCreator.writeLog(TAG, "loadMessages: " + "data " + "chatWindow.getChatMessages():" +
            chatWindow.getChatMessages());
        loadChatWindowMessagesFromDB();
    }

    /**
     * Replaces any earlier live message query with a new one, so only one listener feeds
     * chatMessages. Windows flagged by isModifiedDB read ChatWindowsMessages/<id>/ChatMessages
     * ordered by key, limited to the newest (scrollCounter + 1) * LOAD_MESSAGES. Unflagged windows
     * read the flat ChatMessages node filtered by chatWindowId, with no limit. Each snapshot
     * rebuilds the whole list.
     */
    void loadChatWindowMessagesFromDB() {
        progressBar.setVisibility(View.VISIBLE);
        LogCreator.writeLog("trcsnd", "loadMessages: " + "data " + "chatMessages size:" +
            chatMessages.size());
        LogCreator.writeLog("trcsnd", "chatWindow.getIsModifiedDB(): "+chatWindow.getIsModifiedDB());
        Query query;
        if (chatWindow.getIsModifiedDB() != null) {
            LogCreator.writeLog("trcsnd", "chatMessages.size() ---: "+chatMessages.size());

            query = databaseReference.child("ChatWindowsMessages")
                .child(chatWindow.getId()).child("ChatMessages").orderByKey().limitToLast(scrollCounter*LOAD_MESSAGES+LOAD_MESSAGES);
            LogCreator.writeLog("mdfdcht", "in chatWindow.getIsModifiedDB() 1: "+chatWindow.getIsModifiedDB());
        } else {
            LogCreator.writeLog("mdfdcht", "in chatWindow.getIsModifiedDB() 2: "+chatWindow.getIsModifiedDB());
            query = databaseReference.child("ChatMessages").orderByChild("chatWindowId").
                        equalTo(chatWindow.getId());
        }
        // Paging back calls this again with a larger limit. Removing the old listener first keeps
        // two queries from both rebuilding the list.
        if (messagesQuery != null) {
            messagesQuery.removeEventListener(messagesListener);
        }
        messagesQuery = query;
        messagesListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Size before the rebuild, used below to tell an older page or a new message
                    // apart from a plain refresh.
                    int oldsize = chatMessages.size();
                    chatMessages.clear();
                    newsPosts.clear();
                    chatMessagesSystem.clear();
                    LogCreator.writeLog("mzsys", "system chat messages");
                    LogCreator.writeLog("mdfdcht", "mdfdcht: "+"data found:"+chatWindowId);
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        ChatMessage chatMessage = dataSnapshot1.getValue(ChatMessage.class);
                        chatMessage.setId(dataSnapshot1.getKey());
                        chatMessages.add(chatMessage);
                        newsPosts.add(new DataNewsPost());
                        if (chatMessage.getMessageType().equals(TYPE_SYSTEM)) {
                            chatMessagesSystem.add(chatMessage);
                            LogCreator.writeLog("mzsys", " by: "+chatMessage.getSenderName()+
                                " :uid: "+chatMessage.getSenderUid()+
                                " :message: "+chatMessage.getMessage());
                        }
                    }
                    chatWindow.setChatMessages(chatMessages);
                    LogCreator.writeLog("trcsnd", " total chat messages loaded from database: "+
                        chatMessages.size());

                    // The whole loaded list is written as the new node's content, and the flag is
                    // set both locally and in the database, so the next load takes the per-window
                    // query.
                    if (chatWindow.getIsModifiedDB() == null) {
                        //move the messages to ChatWindowsMessages only once
                        LogCreator.writeLog("mdfdcht", "mdfdcht: "+"data being  modified:"+chatWindowId);
                        databaseReference.child("ChatWindowsMessages")
                            .child(chatWindow.getId()).child("ChatMessages").setValue(chatMessages);
                        chatWindow.setIsModifiedDB("TRUE");
                        databaseReference.child("ChatWindows").child(chatWindow.getId())
                            .child("isModifiedDB").setValue("TRUE");
                    }

                    // Group windows get a local SYSTEM entry with the window title at the end of
                    // the list. It has no id and is not saved.
                    if (!chatWindow.getWindowType().equals("121")) {
                        LogCreator.writeLog("trcsnd","enter 6");

                        ChatMessage newMessage = new ChatMessage();
                        newMessage.setSenderUid("");
                        newMessage.setMessage("" +
                                chatWindow.getWindowTitle());
                        newMessage.setMessageType(TYPE_SYSTEM);
                        chatMessages.add(newMessage);
                        newsPosts.add(new DataNewsPost());
                    }
                    progressBar.setVisibility(View.GONE);
                    if (scrollCounter == 0) {
                        LogCreator.writeLog(TAG, "loadMessages: " + "loading" +
                            " profile" + " scroll:" + scrollCounter);
                    }
                    if (chatMessages.size() > 0) {
                        LogCreator.writeLog(TAG,"loadMessages: " + "scrollCounter:" + scrollCounter);
                        if (scrollCounter == 0) {
                            messageRecycler.scrollToPosition(chatMessages.size() - 1);
                        }
                        // When the size changed, a message this user just wrote scrolls to the
                        // bottom. Otherwise, when an older page arrived, the view keeps its place
                        // at newSize - oldSize + |mGap| - 1. For example, old 26 rows, new 51 rows
                        // and mGap -9 give position 33.
                        if (oldsize != chatMessages.size()) {
                            if (isNewMessageWritten) {
                                mLayoutManager.scrollToPosition(chatMessages.size() - 1);
                            } else {
                                if (oldsize != 0) {
                                    if (mGap<0) {
                                        mGap=mGap*-1;
                                    }
                                    mLayoutManager.scrollToPosition(
                                        chatMessages.size() - oldsize + mGap - 1);
                                }
                            }
                        }
                        messageAdapter.notifyDataSetChanged();

                        LogCreator.writeLog("tsdrcsnd", "" + noMoreMessages + " :" + "SCROLL" +
                            "scrollCounter: " + "mIsLoading :" + mIsLoading +
                            " :" + "a oldsize: " + oldsize +
                            " :" + "newsize: " + chatMessages.size() + " isNewMessageWritten: " +
                            isNewMessageWritten
                        );
                        mIsLoading = false;
                    } else {
                        if (chatMessages!= null) {
                            if (chatMessages.size() == 0) {
                                Toast.makeText(getApplicationContext(), "Welcome", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "No Messages found", Toast.LENGTH_SHORT).show();
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                        LogCreator.writeLog("trcsnd","" + noMoreMessages + " :" + "SCROLL" +
                            "scrollCounter: " + "mIsLoading :" + mIsLoading + " :" + "b");
                        mIsLoading = false;
                    }
                    // With a role, the read marker moves to the newest saved message.
                    if (assignedRole != null) {
                        LogCreator.writeLog(TAG, "assignedRolez" + assignedRole.getAssignedRoleMetaData()+
                            ":assignedRole:"+assignedRole.getRoleTitle());
                        LogCreator.writeLog(TAG, "assignedRolez" +
                            ActionHomeActivity.assignedRoles.get(assignedrolePosition).getAssignedToUserProfileId()+
                            ":ActionHomeActivity.assignedRoles.get(assignedrolePosition):"+
                            ActionHomeActivity.assignedRoles.get(assignedrolePosition).getRoleTitle());
                        if (assignedRole != null) {
                            updateLastChatMessageRead();
                        }
                    }
                } else {
                    // A snapshot with no data sets noMoreMessages, which stops onScrolled from
                    // asking for further pages.
                    if (chatWindow.getIsModifiedDB() == null) {
                        //nothing to move, only mark the window as migrated
                        LogCreator.writeLog("mdfdcht", "mdfdcht: "+"data being "+
                            " modified 3:"+chatWindowId);
                        chatWindow.setIsModifiedDB("TRUE");
                        databaseReference.child("ChatWindows").child(chatWindow.getId())
                            .child("isModifiedDB").setValue("TRUE");
                    }

                    LogCreator.writeLog(TAG, "loadMessages: " + "no data found" + "qq:"+chatWindowId);
                    LogCreator.writeLog("trcsnd","" + noMoreMessages + " :" + "SCROLL" +
                        "scrollCounter: " + "mIsLoading :" + mIsLoading + " :" + "c");
                    mIsLoading = false;
                    if (chatMessages!= null) {
                        if (chatMessages.size() == 0) {
                            noMoreMessages = true;
                            Toast.makeText(getApplicationContext(), "Welcome", Toast.LENGTH_SHORT).show();
                        } else {
                            noMoreMessages = true;
                            Toast.makeText(getApplicationContext(), "No more Messages found", Toast.LENGTH_SHORT).show();
                        }
                    }

                    progressBar.setVisibility(View.GONE);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Moves this role's read marker to the newest message that has an id, skipping trailing local
     * entries such as the window-title SYSTEM row. For example, a list ending with a saved message
     * and the title row gives index size - 2. The walk stops at index 0. It needs a non-empty list
     * and a valid assignedrolePosition. The whole role list is then written under
     * userAssignedRoles, and ActionRolesFragment's adapter is notified when it exists.
     */
    void updateLastChatMessageRead() {
        LogCreator.writeLog(TAG,"assignedRolez"+chatMessages.
            get(chatMessages.size()-1).getMessage()+
            ":"+ " set last message:"+
            chatMessages.get(chatMessages.size()-1).getSequenceNumber());

        int lastIndex = chatMessages.size()-1;
        while (lastIndex > 0 && (chatMessages.get(lastIndex).getId() == null
                || chatMessages.get(lastIndex).getId().equals(""))) {
            lastIndex--;
        }
        assignedRole.setLastChatMessageRead(
            chatMessages.get(lastIndex));
        ActionHomeActivity.assignedRoles.get(assignedrolePosition).
            setLastChatMessageRead(chatMessages.get(lastIndex));
        LogCreator.writeLog(TAG, "assignedRolez:ActionHomeActivity.assignedRoles:"+ActionHomeActivity.assignedRoles.size());
        LogCreator.writeLog(TAG, "assignedRolez:ActionHomeActivity.assignedRoles ts:"+ActionHomeActivity.assignedRoles.toString());

        databaseReference.child("userAssignedRoles").child(MainActivity.userProfile.get(0).
            getId()).child("Roles").setValue(ActionHomeActivity.assignedRoles);
        if (ActionRolesFragment.rolesAdapter != null) {
            ActionRolesFragment.rolesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the list and hides the progress bar only when no load is running.
     */
    void refreshMessages() {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
            if (!mIsLoading) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the flat ChatMessages node for this window with a limit of pageCount * 5 + 25; for
     * example, pageCount 2 gives 35. It refills chatMessages in the reverse of the snapshot order.
     * Each call adds another live listener.
     */
    public void updateMessages(String key,int pageCount) {
        Query queryMessages;
        queryMessages = databaseReference.child("ChatMessages").orderByChild("chatWindowId").
            equalTo(chatWindow.getId()).limitToLast(pageCount*5+25);
        queryMessages.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<ChatMessage> chatMessages2 = new ArrayList<>();
                if (dataSnapshot.exists()) {
                    LogCreator.writeLog(TAG, "loadMessages: " + "data found:" + chatWindowId);
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        ChatMessage chatMessage = dataSnapshot1.getValue(ChatMessage.class);
                        chatMessage.setId(dataSnapshot1.getKey());
                        chatMessages2.add(chatMessage);
                    }
                    chatMessages.clear();
                    for (int i = 0; i < chatMessages2.size(); i++) {
                        chatMessages.add(chatMessages2.get(chatMessages2.size() - i - 1)); //reverse
                    }

                    LogCreator.writeLog("trcsnd",""+noMoreMessages+" :"+"SCROLL"+
                        "scrollCounter: " +"mIsLoading :"+mIsLoading+" :"+"d");
                    mIsLoading = false;

                    refreshMessages();
                    progressBar.setVisibility(View.GONE);
                } else {
                    LogCreator.writeLog(TAG, "loadMessages: " + "no data found" + "w:" + chatWindowId);
                    LogCreator.writeLog("trcsnd",""+noMoreMessages+" :"+"SCROLL"+
                        "scrollCounter: " +"mIsLoading :"+mIsLoading+" :"+"e");
                    mIsLoading = false;
                }
                if (!chatWindow.getWindowType().equals("121")) {
                    LogCreator.writeLog("trcsnd","enter 7");
                }
                progressBar.setVisibility(View.GONE);
                messageAdapter.notifyDataSetChanged();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Whether loadChatWindow has already started the message query for this screen.
     */
    private boolean messagesListening;
    /**
     * The live message query and its listener, kept so that paging can replace them and onDestroy
     * can remove them.
     */
    private Query messagesQuery;
    private ValueEventListener messagesListener;

    /**
     * The live window query and its listener, kept so that a repeat loadChatWindow replaces them
     * and onDestroy can remove them.
     */
    private Query windowQuery;
    private ValueEventListener windowListener;

    /**
     * Keeps a live listener on ChatWindows/<chatWindowId>, replacing any earlier one. Each
     * snapshot replaces chatWindow. The first snapshot starts the messages, and every snapshot
     * reloads member pictures, the title, the folder check and the entity profile. When no record
     * exists, createChatWindowNotFound writes one, and that write brings this listener back with
     * data.
     */
    void loadChatWindow() {
        Query query = databaseReference.child("ChatWindows").orderByKey().equalTo(chatWindowId);
        if (windowQuery != null) {
            windowQuery.removeEventListener(windowListener);
        }
        windowQuery = query;
        windowListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        chatWindow = dataSnapshot1.getValue(ChatWindow.class);

                        LogCreator.writeLog(TAG,"loadMessagesZ: "+chatWindow.getWindowTitle()+"got:"
                            +chatWindowId+" : ");

                        // A window whose entity id is null or empty is given MainActivity's fixed
                        // entity id and saved. That write fires this listener again, and the
                        // second pass sees the id set and does not write again.
                        if (chatWindow.getEntityProfileId() == null) {
                            LogCreator.writeLog("sttEID", "nachat null: " + "no data found" +
                                ":" + chatWindowId
                            );
                            chatWindow.setEntityProfileId(MainActivity.VIDYABHARTI_ENTITYID);
                            databaseReference.child("ChatWindows").child(chatWindowId).setValue(chatWindow);
                        }else if (chatWindow.getEntityProfileId().equals("")) {
                            LogCreator.writeLog("sttEID", "nachat empty: " + "no data found" +
                                ":" + chatWindowId
                            );
                            chatWindow.setEntityProfileId(MainActivity.VIDYABHARTI_ENTITYID);
                            databaseReference.child("ChatWindows").child(chatWindowId).setValue(chatWindow);
                        }

                        // the messages listener stays on: a change of the window (each message
                        // sent writes its lastMessage) must not add another one
                        if (!messagesListening) {
                            messagesListening = true;
                            loadChatWindowMessages();
                        }
                        loadUserProfilePics();
                        setTopBar();
                        checkFolderData();
                        loadEntityProfile();

                        break;
                    }
                } else {
                    LogCreator.writeLog(TAG,"nachat: " + "no data found"+
                    ":"+chatWindowId);
                    createChatWindowNotFound();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) { }
        });
    }

    /**
     * Writes a default Follower window under the missing id, with a resource folder named after
     * roleFilterTitle. After the write succeeds it becomes chatWindow, loading is marked finished,
     * and the window is mirrored into Firestore, where a failure is only logged.
     */
    void createChatWindowNotFound() {
        final ChatWindow chatWindowNew = new ChatWindow(chatWindowId, chatWindowId, "Follower", "Follower",
                "Entity", "", "", "", "Interaction Zone",
                null, "", "", null, null, null,
                null, null, true, null, null,
            ResourceListActivity.createChatWindowFolder(roleFilterTitle,chatWindowId)
            , "TRUE");
        LogCreator.writeLog(TAG,"nachat: " + "no data making new:"+ chatWindowId);
        DatabaseReference.CompletionListener finishedPushGroup = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    LogCreator.writeLog(TAG,"nachat: " + "finished making new:"+ chatWindowId
                    );
                    chatWindow = chatWindowNew;
                    LogCreator.writeLog("trcsnd",""+noMoreMessages+" :"+"SCROLL"+
                        "scrollCounter: " +"mIsLoading :"+mIsLoading+" :"+"e");
                    mIsLoading = false;
                    firestore.collection("CHATWINDOWS").document(chatWindow.getId())
                            .set(chatWindow)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    LogCreator.writeLog("FireError", e.getMessage());
                                }
                            });
                }
            }
        };
        databaseReference.child("ChatWindows").child(chatWindowId).setValue(chatWindowNew, finishedPushGroup);
    }

    /**
     * Sets the action bar title. A role gives Title @ metadata, and the caller can then override
     * that with the partner's name, the current course title or the degree title.
     */
    void setTopBar() {
        ActionBar actionBar = getSupportActionBar();
        if (assignedRole != null) {
            actionBar.setTitle(assignedRole.getRoleTitle()+" @ "+assignedRole.
                getAssignedRoleMetaData());
        }
        if (callingFrom.equals("NEWONETOONE")) {
            actionBar.setTitle(callingFromUserName);
        }else if (callingFrom.equals("COURSE")) {
            actionBar.setTitle(""+CourseInfoActivity.course.getCourseTitle());
        }else if (callingFrom.equals("DEGREE")) {
            actionBar.setTitle(""+degree.getDegreeTitle());
        }
    }

    void openChatUsers() {
        Intent intent = new Intent(this, ChatWindowUsersActivity.class);
        intent.putExtra("CALLINGFROM","CHATWINDOW");
        intent.putExtra("CHATWINDOW",chatWindow);
        intent.putExtra("USERLIST",userList);
        startActivity(intent);
    }

    /**
     * Opens the chat folder when the window has one. Otherwise checkFolderData creates the folder,
     * and the user has to tap again.
     */
    void openChatFolder() {
        if (chatWindow.getChatFolder() != null) {
            Intent intent = new Intent(this, FolderActivity.class);
            intent.putExtra("CALLINGFROM", "CHATWINDOW");
            intent.putExtra("FolderId", chatWindow.getChatFolder().getId());
            intent.putExtra("Folder", chatWindow.getChatFolder());
            startActivity(intent);
        }else {
            checkFolderData();
        }
    }

    /**
     * Makes sure the window has a usable folder, and saves the window to both stores whenever it
     * changes something. With no folder, it first fills a missing role title and then creates the
     * folder under that title. The title is built from the user's name and the role title when the
     * window also has no entity id, and is the role title alone otherwise. A folder with a null or
     * empty id gets the window id.
     */
    void checkFolderData() {
        if (chatWindow.getChatFolder() == null) {
            if (chatWindow.getEntityRoleTitle() == null) {
                if (chatWindow.getEntityProfileId() == null) {
                    chatWindow.setEntityRoleTitle("Chat - (" + MainActivity.userProfile.get(0).getName() + ") & (" + assignedRole.getRoleTitle() + ")");
                } else {
                    chatWindow.setEntityRoleTitle(assignedRole.getRoleTitle());
                }
            }
            chatWindow.setChatFolder(
                ResourceListActivity.createChatWindowFolder(chatWindow.getEntityRoleTitle(), chatWindow.getId())
            );
            databaseReference.child("ChatWindows").child(chatWindow.getId()).setValue(chatWindow);
            firestore.collection("CHATWINDOWS").document(chatWindow.getId()).set(chatWindow);
        }else {
            if (chatWindow.getChatFolder().getId() == null) {
                chatWindow.getChatFolder().setId(chatWindow.getId());
                databaseReference.child("ChatWindows").child(chatWindowId).setValue(chatWindow);
                firestore.collection("CHATWINDOWS").document(chatWindow.getId()).set(chatWindow);
            }
            if (chatWindow.getChatFolder().getId().equals("")) {
                chatWindow.getChatFolder().setId(chatWindow.getId());
                databaseReference.child("ChatWindows").child(chatWindowId).setValue(chatWindow);
                firestore.collection("CHATWINDOWS").document(chatWindow.getId()).set(chatWindow);
            }
        }
    }


    /**
     * Rebuilds userProfilePics. For two-user windows, each auth id gets an empty slot that
     * getUserProfilePic fills later by index. For other windows, each member's primary role text
     * is stored directly, or an empty string when there is none.
     */
    void loadUserProfilePics() {
        userProfilePics = new ArrayList<>();
        LogCreator.writeLog(TAG, "loadMessages: loading profile pics...");
        if (chatWindow.getWindowType().equals("121")) {
            LogCreator.writeLog(TAG,"loadMessages: "+"121 loading getUserAuthIds:"+chatWindow.getUserAuthIds().size());
            for (int i = 0; i < chatWindow.getUserAuthIds().size(); i++) {
                userProfilePics.add("");
                getUserProfilePic(chatWindow.getUserAuthIds().get(i), i);
            }
        }else {
            if (chatWindow.getCurrentUsersUIDs() != null) {
                for (int i = 0; i < chatWindow.getCurrentUsersUIDs().size(); i++) {
                    if (chatWindow.getCurrentUsersUIDs().get(i).getPrimaryEntityRoleText() != null) {
                        userProfilePics.add(chatWindow.getCurrentUsersUIDs().get(i).getPrimaryEntityRoleText());
                    } else {
                        userProfilePics.add("");
                    }
                }
            }
        }
        for (int j = 0; j < userProfilePics.size(); j++) {
            LogCreator.writeLog(TAG, "loadMessages: "+userProfilePics.size()
                +" / "+"loading userProfilePics:"+ j +":" +userProfilePics.get(j));
        }
    }

    /**
     * Returns the value shown for a sender. In two-user windows it is the picture at the sender's
     * index in the auth id list, which stays empty until its lookup returns. In other windows it
     * is the matching member's primary role text. Returns an empty string when no member matches.
     */
    public static String profilePicOrRoleFor(String authId){
        LogCreator.writeLog(TAG,"loadMessages: search authid:"+authId);
        if (chatWindow.getWindowType().equals("121")) {
            for (int i = 0; i < userProfilePics.size(); i++) {
                LogCreator.writeLog(TAG,"loadMessages: 121 search userProfilePics:"
                + i +":"+userProfilePics.get(i));
            }
            for (int i = 0; i < chatWindow.getUserAuthIds().size(); i++) {
                LogCreator.writeLog(TAG,"loadMessages: 121 match userProfilePics:"
                    + i +":"+userProfilePics.get(i)+" :authid: "+chatWindow.getUserAuthIds().get(i));
                if (chatWindow.getUserAuthIds().get(i).equals(authId)) {
                    LogCreator.writeLog(TAG,"loadMessages: 121 found userProfilePics:"
                        + i +":"+userProfilePics.get(i));
                    return userProfilePics.get(i);
                }
            }
        }else {
            if (chatWindow.getCurrentUsersUIDs() != null) {
                for (int i = 0; i < chatWindow.getCurrentUsersUIDs().size(); i++) {
                    if (chatWindow.getCurrentUsersUIDs().get(i).getUserProfileAuthId().equals(authId)) {
                        return chatWindow.getCurrentUsersUIDs().get(i).getPrimaryEntityRoleText();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Reads the first profile with this auth id once, stores its picture in slot num and redraws
     * the list. When this chat has a role in a two-user window, the partner's picture, the 121
     * marker and the partner's name are copied into that role. In other windows the role's note
     * and metadata are cleared and its title is taken from assignedRole.
     */
    void getUserProfilePic(String authid, final int num) {
        LogCreator.writeLog(TAG,"loadMessages: pivsearch authid in db:"+authid);
        Query query = databaseReference.child("userProfile").orderByChild("authId").equalTo(authid);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        UserAuthProfile userProfile = dataSnapshot1.getValue(UserAuthProfile.class);
                        profilePic = userProfile.getProfilePic();
                        userProfilePics.set(num, profilePic);
                        if (assignedrolePosition < 0) {
                            // no role of mine stands for this chat
                        } else if (chatWindow.getWindowType().equals("121")) {
                            if (!userProfile.getAuthId().equals(MainActivity.userProfile.get(0).getAuthId())) {
                                ActionHomeActivity.assignedRoles.get(assignedrolePosition).setAssignedRoleNote(userProfile.getProfilePic());
                                ActionHomeActivity.assignedRoles.get(assignedrolePosition).setAssignedRoleMetaData("121");
                                ActionHomeActivity.assignedRoles.get(assignedrolePosition).setRoleTitle(userProfile.getName());
                            }
                        } else {
                            ActionHomeActivity.assignedRoles.get(assignedrolePosition).setAssignedRoleNote("");
                            ActionHomeActivity.assignedRoles.get(assignedrolePosition).setAssignedRoleMetaData("");
                            ActionHomeActivity.assignedRoles.get(assignedrolePosition).setRoleTitle(assignedRole.getRoleTitle());
                        }
                        messageAdapter.notifyDataSetChanged();
                        LogCreator.writeLog(TAG, "loadMessages: " + "search profile pic DB IN: "
                            + profilePic + " ::: " +userProfilePics.get(num));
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
     * Shows the reply or forward preview above the input box. A reply drops any pending forward
     * and shows the replied text, or Reply to when that text is empty. Otherwise a pending forward
     * shows its text, or Forwarded. An image URL loads into the preview, a null image shows the
     * blank drawable, and an empty one leaves the view as it was. The close button cancels the
     * preview and what it holds.
     */
    public void refreshChat() {
        LogCreator.writeLog("TAG", "ForwardMSG isReply:" + isReply);
        if (isReply) {
            ActionHomeActivity.forwardedMessage = null;
            replyLayout.setVisibility(View.VISIBLE);
            replyIcon.setImageResource(R.drawable.ic_reply_black_24dp);
            replyEnteredMessageText.setText(replyToMessage.getMessage());
            if (replyToMessage.getMessage().equals("")) {
                replyEnteredMessageText.setText("Reply to");
            }
            if (replyToMessage.getImage() != null) {
                if (!replyToMessage.getImage().equals("")) {
                    GlideApp.with(replyImage.getContext())
                            .load(replyToMessage.getImage())
                            .into(replyImage);
                }
            } else {
                GlideApp.with(replyImage.getContext())
                    .load(R.drawable.blank)
                    .into(replyImage);
            }
            replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isReply = false;
                    replyLayout.setVisibility(View.GONE);
                }
            });
        } else {
            if (ActionHomeActivity.forwardedMessage != null) {
                if (!isReply) {
                    replyToMessage = null;
                    replyLayout.setVisibility(View.VISIBLE);
                    replyEnteredMessageText.setText(ActionHomeActivity.forwardedMessage.getMessage());
                    replyIcon.setImageResource(R.drawable.ic_forward_black_24dp);
                    if (ActionHomeActivity.forwardedMessage.getMessage().equals("")) {
                        replyEnteredMessageText.setText("Forwarded");
                    }
                    LogCreator.writeLog(TAG, "ForwardMSG inside:"+ActionHomeActivity.forwardedMessage.getMessage());
                    if (ActionHomeActivity.forwardedMessage.getImage() != null) {
                        if (!ActionHomeActivity.forwardedMessage.getImage().equals("")) {
                            GlideApp.with(replyImage.getContext())
                                    .load(ActionHomeActivity.forwardedMessage.getImage())
                                    .into(replyImage);
                        }
                    } else {
                        GlideApp.with(replyImage.getContext())
                            .load(R.drawable.blank)
                            .into(replyImage);
                    }
                    replyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isReply = false;
                            ActionHomeActivity.forwardedMessage = null;
                            replyLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Handles two results. The screen capture permission (SCREEN_RECORD_REQUEST_CODE) starts
     * HBRecorder when granted. The image pick (request code 1) previews the bitmap in a confirm
     * dialog. Cancelled results do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCREEN_RECORD_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                //Start screen recording
                isRecordingOn = true;
                hbRecorder.startScreenRecording(data, resultCode, this);
                LogCreator.writeLog("jitsi","finished recording: "+filePath);
            }
        }
        if ((requestCode == 1) && (resultCode == RESULT_OK))
        {
            if ((data != null) && (data.getData() != null)) {
                uriImage = data.getData();

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uriImage);
                    AlertDialog.Builder alertDialog ;
                    alertDialog = new AlertDialog.Builder(ChatWindowActivity.this);

                    LinearLayout linearLayout = new LinearLayout(ChatWindowActivity.this);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    ImageView imageView = new ImageView(ChatWindowActivity.this);
                    imageView.setImageBitmap(bitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // The buttons live inside the dialog's own view, so they dismiss it
                    // themselves. YES starts uploadImage, which sends the message when the upload
                    // finishes.
                    Button yes = new Button(ChatWindowActivity.this);
                    yes.setBackgroundColor(Color.GREEN);
                    yes.setText("YES");

                    Button no = new Button(ChatWindowActivity.this);
                    no.setText("CANCEL");

                    linearLayout.addView(imageView);
                    linearLayout.addView(yes);
                    linearLayout.addView(no);


                    ScrollView scrollView = new ScrollView(ChatWindowActivity.this);
                    scrollView.addView(linearLayout);

                    alertDialog.setView(scrollView);
                    alertDialog.setMessage("Upload?");

                    final AlertDialog alertDialog1= alertDialog.create();
                    alertDialog1.show();


                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            uploadImage();
                            alertDialog1.dismiss();
                            Toast.makeText(ChatWindowActivity.this, "Uploading...", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog1.dismiss();
                        }
                    });

                } catch (IOException e) {
                    // If the picked image cannot be decoded, the stack trace is printed and no
                    // dialog appears.
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Maps a role title to a class name by case-insensitive substring, then takes the first shared
     * school degree whose title contains that name. Longer names are tested before their prefixes:
     * CLASS VIII before VII, VI and V, and CLASS XII before XI and X. So Class VIII A maps to
     * CLASS VIII rather than CLASS V. An unmatched title keeps NOT APPLICABLE, and a null title
     * does nothing.
     */
    void selectDegreeForChatWindow(String classNameStr) {
        if (classNameStr == null) {
            return;
        }
        String className = "NOT APPLICABLE";
        if (classNameStr.toLowerCase().contains("PRE PRIMARY".toLowerCase())) {
            className = "PRE PRIMARY";
        }else if (classNameStr.toLowerCase().contains("NURSERY".toLowerCase())) {
            className = "NURSERY";
        }else if (classNameStr.toLowerCase().contains("LKG".toLowerCase())) {
            className = "LKG";
        }else if (classNameStr.toLowerCase().contains("UKG".toLowerCase())) {
            className = "UKG";
        }else if (classNameStr.toLowerCase().contains("CLASS III".toLowerCase())) {
            className = "CLASS III";
        }else if (classNameStr.toLowerCase().contains("CLASS II".toLowerCase())) {
            className = "CLASS II";
        }else if (classNameStr.toLowerCase().contains("CLASS IV".toLowerCase())) {
            className = "CLASS IV";
        }else if (classNameStr.toLowerCase().contains("CLASS VIII".toLowerCase())) {
            className = "CLASS VIII";
        }else if (classNameStr.toLowerCase().contains("CLASS VII".toLowerCase())) {
            className = "CLASS VII";
        }else if (classNameStr.toLowerCase().contains("CLASS VI".toLowerCase())) {
            className = "CLASS VI";
        }else if (classNameStr.toLowerCase().contains("CLASS V".toLowerCase())) {
            className = "CLASS V";
        }else if (classNameStr.toLowerCase().contains("CLASS XII".toLowerCase())) {
            className = "CLASS XII";
        }else if (classNameStr.toLowerCase().contains("CLASS XI".toLowerCase())) {
            className = "CLASS XI";
        }else if (classNameStr.toLowerCase().contains("CLASS IX".toLowerCase())) {
            className = "CLASS IX";
        }else if (classNameStr.toLowerCase().contains("CLASS X".toLowerCase())) {
            className = "CLASS X";
        }else if (classNameStr.toLowerCase().contains("CLASS I".toLowerCase())) {
            className = "CLASS I";
        }
        if (ActionNewsFragment.topDegreesListSchool != null) {
            for (int i = 0; i < ActionNewsFragment.topDegreesListSchool.size(); i++) {
                LogCreator.writeLog("XCLRC",i+" = "+ActionNewsFragment.topDegreesListSchool.get(i).
                getDegreeTitle()+" : "+className);
                if (ActionNewsFragment.topDegreesListSchool.get(i)
                        .getDegreeTitle()
                        .toLowerCase().contains(className.toLowerCase())
                ) {
                    chatMainDegree = ActionNewsFragment.topDegreesListSchool.get(i);
                    LogCreator.writeLog("XCLRC"," Selected = "+ActionNewsFragment.topDegreesListSchool.get(i).
                    getDegreeTitle()+" : "+className);
                    break;
                }
            }
        }
        // With no match in the shared list, and when the window's entity role id is set, the
        // degree stored in planetDegrees under that id is read once. chatMainDegree is filled in
        // only after the read returns.
        if (chatMainDegree == null) {
            if ((chatWindow.getEntityRoleId() != null) && (!chatWindow.getEntityRoleId().equals(""))) {
                LogCreator.writeLog("DEGRSZ","loading personal Deg: "+
                chatWindow.getEntityRoleId());
                Query query = databaseReference.child("planetDegrees").orderByKey()
                        .equalTo(chatWindow.getEntityRoleId());
                query.addListenerForSingleValueEvent(new ValueEventListener() {
                    //one time trigger
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            LogCreator.writeLog("DEGRSZ","loading personal Degree from db exists");
                            chatMainDegree = new AcademicDegree();
                            for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                LogCreator.writeLog("DEGRSZ","loading personal... loop");
                                chatMainDegree = dataSnapshot1.getValue(AcademicDegree.class);
                                break;
                            }
                        } else {
                            LogCreator.writeLog("DEGRSZ no found:", "na"
                            );
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }
        }
    }

    /**
     * Opens the course info screen for a degree, passing the caller, the role position as text,
     * the role, the degree and the window.
     */
    void askToLoadDegree(AcademicDegree chatMainDegree) {
        Intent intent = new Intent(this, CourseInfoActivity.class);
        intent.putExtra("CALLFROM", callingFrom);
        if (chatWindow.getCurrentUsersUIDs() != null) {
            for (int i = 0; i < chatWindow.getCurrentUsersUIDs().size(); i++) {
                LogCreator.writeLog("cldrg",i+" :users: "+chatWindow.getCurrentUsersUIDs().get(i).getUserName());
            }
        }
        LogCreator.writeLog("cldrg","callingfrom " + callingFrom
        );
        LogCreator.writeLog("cldrg","chatMainDegree.getDegreeTitle() : " +
            chatMainDegree.getDegreeTitle()
        );
        LogCreator.writeLog("cldrg","roleFilterTitle " +
        roleFilterTitle
        );
        LogCreator.writeLog("cldrg","chatWindow.getWindowTitle() " +
            chatWindow.getWindowTitle()
        );
        LogCreator.writeLog("cldrg","chatWindow.getEntityRoleTitle()" +
        chatWindow.getEntityRoleTitle()
        );
        LogCreator.writeLog("cldrg","chatWindow.getEntityProfileId()" +
        chatWindow.getEntityProfileId()
        );
        LogCreator.writeLog("cldrg","chatWindow.getEntityRoleId()" +
        chatWindow.getEntityRoleId()
        );
        if (callingFrom.equals("ENTITYUSERLIST")) {
        } else if (callingFrom.equals("NEWONETOONE")) {
        } else if (callingFrom.equals("COURSE")) {
        } else if (callingFrom.equals("ACTIONROLES")) {
            LogCreator.writeLog("cldrg","assignedRole.getRoleTitle() " +
            assignedRole.getRoleTitle()
            );
            LogCreator.writeLog("cldrg","assignedRole.getAssignedRoleMetaData() " +
                assignedRole.getAssignedRoleMetaData()
            );
            LogCreator.writeLog("cldrg","assignedRole.getAssignedRoleNote() " +
            assignedRole.getAssignedRoleNote()
            );
        }
        LogCreator.writeLog("cldrg","assignedrolePosition " + assignedrolePosition
        );
        intent.putExtra("ROLEPOSITION",""+assignedrolePosition);
        intent.putExtra("ROLE",assignedRole);
        intent.putExtra("DEGREE",chatMainDegree);
        intent.putExtra("CHATWINDOW",chatWindow);
        startActivity(intent);

    }

    /**
     * Builds the member list once from the window's current users, then opens the users screen
     * only when the list has members. With no member data it shows a toast. Does nothing before a
     * window is loaded.
     */
    void loadFollowers() {
        if (chatWindow == null) {
            return;
        }
        if (userList == null) {
            userList = new ArrayList<>();
            if (chatWindow.getCurrentUsersUIDs() != null) {
                userList.addAll(chatWindow.getCurrentUsersUIDs());
                LogCreator.writeLog("usfr", "added-" + userList.size());
                for (int i = 0; i < userList.size(); i++) {
                    LogCreator.writeLog("usfr", i + " - " + userList.get(i).getUserName());
                }
            }else {
                Toast.makeText(this, "Can't find members", Toast.LENGTH_SHORT).show();
            }
        }
        if (!userList.isEmpty()) {
            openChatUsers();
        }
    }
    /**
     * Detaches both lists' layout managers. The chat tab (1) then rebuilds the message list with a
     * new manager and adapter, the live tab (2) shows textLive, and the first tab only clears.
     */
    void refreshTabs(int tabSelected) {

        if (followersRecycler != null) {
            followersRecycler.setLayoutManager(null);
        }
        if (messageRecycler != null) {
            messageRecycler.setLayoutManager(null);
        }
        textLive.setVisibility(View.GONE);
        switch (tabSelected) {
            case 0:
                //followers tab
                break;
            case 1:
                //chat tab
                initializeRecyclers();
                break;
            case 2:
                textLive.setVisibility(View.VISIBLE);
                //LIVE CHAT TAB
                break;
        }
    }

    /**
     * Selects the chat tab first, then listens for tab changes and hands each selected position to
     * refreshTabs.
     */
    void loadTabs() {
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        tab.select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogCreator.writeLog(TAG,"tab num:"+tab.getPosition());
                refreshTabs(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }

    /**
     * Loads the shared entity profile once, by the window's entity id, and only when none is
     * loaded. EntityHomeActivity.entityKey is set to that id first.
     */
    void loadEntityProfile() {
        if (EntityHomeActivity.entityProfile == null) {
            EntityHomeActivity.entityKey = chatWindow.getEntityProfileId();
            Query query = databaseReference.child("entityProfile").orderByKey()
                    .equalTo(EntityHomeActivity.entityKey);
            LogCreator.writeLog("LoadEntity: ", "enter- "+EntityHomeActivity.entityKey);
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    LogCreator.writeLog("LoadEntity:2 ", "enter");
                    if (dataSnapshot.exists()) {
                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                            EntityHomeActivity.entityProfile = dataSnapshot1.getValue(EntityProfile.class);
                            LogCreator.writeLog("LoadEntity:222: ", "name" + EntityHomeActivity.entityProfile.getEntityName());
                            break;
                        }
                    } else {
                        LogCreator.writeLog("ada err a: ", "no data found");
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    LogCreator.writeLog("firedm err: ", databaseError.toString());
                }
            });
        }
    }

    /**
     * Asks before starting a live session; Yes calls startLiveSession.
     */
    void askGoLiveVideoStream() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Start LIVE Session?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startLiveSession();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Removes the role at assignedrolePosition from the shared list by copying every other entry
     * and then refilling the same list object, so anything holding that list sees the change. The
     * list is set on the profile and archived, and the main screen opens.
     */
    void deleteRole() {
        Toast.makeText(this, "Deleting...", Toast.LENGTH_SHORT).show();
        LogCreator.writeLog("dldt","assignedrolePosition:"+assignedrolePosition);
        LogCreator.writeLog("dldt","assignrole id:"+assignedRole.getId());
        LogCreator.writeLog("dldt","assignrole getEntityProfileId:"+assignedRole.getEntityProfileId());
        LogCreator.writeLog("dldt","assignrole getRoleAssigned:"+assignedRole.getRoleAssigned());
        LogCreator.writeLog("dldt","assignrole title:"+assignedRole.getRoleTitle()+" @ "+assignedRole.getAssignedRoleMetaData());
        LogCreator.writeLog("dldt","ActionHomeActivity.assignedRoles.size() :"+ActionHomeActivity.assignedRoles.size());
        List<AssignedRole>  assignedRolesNew = new ArrayList<>();
        for (int i = 0; i < ActionHomeActivity.assignedRoles.size(); i++) {
            if (i == assignedrolePosition) {
                LogCreator.writeLog("dldt",i + " :"+"ActionHomeActivity. POSITION titles: " +
                        ActionHomeActivity.assignedRoles.get(i).getRoleTitle()+" @ "+ActionHomeActivity.assignedRoles.get(i).
                        getAssignedRoleMetaData());
            }else {
                assignedRolesNew.add(ActionHomeActivity.assignedRoles.get(i));
                LogCreator.writeLog("dldt",i + " :"+"ActionHomeActivity. titles: " +
                        ActionHomeActivity.assignedRoles.get(i).getRoleTitle()+" @ "+ActionHomeActivity.assignedRoles.get(i).
                        getAssignedRoleMetaData());
            }
        }
        ActionHomeActivity.assignedRoles.clear();
        ActionHomeActivity.assignedRoles.addAll(assignedRolesNew);
        MainActivity.userProfile.get(0).setUserAssignedRoles(ActionHomeActivity.assignedRoles);
        ActionHomeActivity.saveAssignedRoleArchive();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Applies one of two fixed background colours for theme 0 or 1; any other value leaves the
     * background as it is.
     */
    void themeChange(int themeNew) {
        if (themeNew == 0) {
            mainLayout.setBackgroundColor(Color.parseColor("#acacac"));
        }else if (themeNew == 1) {
            mainLayout.setBackgroundColor(Color.parseColor("#100134"));
        }
    }
    List<ChatMessage> chatMessagesAll;
    List<ChatMessage> chatMessagesSystemOnly;
    /**
     * Switches the shown set to SYSTEM messages by changing the shared list in place, so the
     * adapter shows the current set. Does nothing when there are no messages.
     */
    void toggleChatMessages() {
        if (chatMessages == null) {
            return;
        }
        if (chatMessages.isEmpty()) {
            return;
        }
        showSystemOnly = !showSystemOnly;
        chatMessagesAll = new ArrayList<>();
        chatMessagesSystemOnly = new ArrayList<>();
        for (int i = 0; i < chatMessages.size(); i++) {
            if (chatMessages.get(i).getMessageType().equals(TYPE_SYSTEM)) {
                chatMessagesSystemOnly.add(chatMessages.get(i));
            }
        }
        if (showSystemOnly) {
            //show only system messages
            chatMessagesAll.addAll(chatMessages);

            chatMessages.clear();
            chatMessages.addAll(chatMessagesSystemOnly);
            messageAdapter.notifyDataSetChanged();
        }else {
            //return to default
            if (!chatMessagesAll.isEmpty()) {
                chatMessages.clear();
                chatMessages.addAll(chatMessagesAll);
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * True only for a loaded profile whose first entry is a super admin; a null or empty profile
     * list gives false.
     */
    public static boolean hasChatPermission() {
        if (MainActivity.userProfile == null) {
            return false;
        }else if (MainActivity.userProfile.isEmpty()) {
            return false;
        }else if (MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Opens the schedule screen for this chat, passing the window title.
     */
    void loadChatSchedule () {
        Intent intent = new Intent(this, ScheduleActivity.class);
        intent.putExtra("CALLINGFROM","CHATWINDOW");
        intent.putExtra("CHATWINDOWTITLE",chatWindow.getWindowTitle());
        startActivity(intent);
    }

    /**
     * Opens the degree screen with the intent's degree when there is one, and otherwise with the
     * degree matched to this chat. Shows a toast when neither is set.
     */
    void loadChatDegree () {
        if ((degree) != null) {
            askToLoadDegree(degree);
        } else if (chatMainDegree != null) {
            askToLoadDegree(chatMainDegree);
        } else {
            Toast.makeText(this, "No Degree Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the course list for the intent's degree, keeping only the courses that have a creator
     * auth id. Without that degree or its course list, it shows a toast.
     */
    void loadChatCourses () {
        if (degree != null) {
            if (degree.getDegreeCourseSubjects() != null) {
                List<Course> courseListLocal = new ArrayList<>();
                for (int i = 0; i < degree.getDegreeCourseSubjects().size(); i++) {
                    if (degree.getDegreeCourseSubjects().get(i).getCreatorUserAuthId() != null) {
                        courseListLocal.add(degree.getDegreeCourseSubjects().get(i));
                    }
                }
                Intent intent = new Intent(this, CourseListActivity.class);
                intent.putExtra("CALLINGFROM", "CHATWINDOW");
                intent.putExtra("DEGREE", degree);
                intent.putExtra("COURSELIST", (Serializable) courseListLocal);
                intent.putExtra("CHATWINDOWTITLE", chatWindow.getWindowTitle());
                startActivity(intent);
            } else {
                Toast.makeText(this, "No Books Found", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "No Books Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the forms list for this window, passing the whole window object.
     */
    void loadChatForms() {
        Intent intent = new Intent(this, FormListActivity.class);
        intent.putExtra("CALLINGFROM", "CHATWINDOW");
        intent.putExtra("CHATWINDOW", chatWindow);
        startActivity(intent);
    }

    void loadChatQuestions() {
    }

    /**
     * Opens the task list for this window, passing the whole window object.
     */
    void loadChatTasks () {
        Intent intent = new Intent(this, TaskListActivity.class);
        intent.putExtra("CALLINGFROM", "CHATWINDOW");
        intent.putExtra("CHATWINDOW", chatWindow);
        startActivity(intent);
    }

    /**
     * Writes a live session under a push key in LiveSessions, using the window id as its call
     * code, so sessions started from the same chat share a code. It then sets the static loaded
     * flag and opens the call screen with the session.
     */
    void startLiveSession() {
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String startDateString = dateFormat.format(currentTime);

        LiveSession liveSession = new LiveSession();
        liveSession.setCreatorUserAuthId(MainActivity.userProfile.get(0).getAuthId());
        liveSession.setCreatorUserProfileId(MainActivity.userProfile.get(0).getId());
        liveSession.setChatWindowId(chatWindowId);
        liveSession.setCallCode(chatWindowId);
        liveSession.setStartTime(startDateString);

        String key = databaseReference.child("LiveSessions").push().getKey();
        liveSession.setId(key);
        databaseReference.child("LiveSessions").child(key).setValue(liveSession);

        Intent intent = new Intent(this, JitsiCallActivity.class);
        loaded = true;
        intent.putExtra("LIVESESSION", liveSession);
        intent.putExtra("LIVESESSIONCODE", liveSession.getCallCode());
        startActivity(intent);
    }

    /**
     * Asks the system for screen capture permission; the result comes back to onActivityResult
     * under SCREEN_RECORD_REQUEST_CODE.
     */
    private void startRecordingScreen() {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent permissionIntent = null;
        if (mediaProjectionManager != null) {
            permissionIntent = mediaProjectionManager.createScreenCaptureIntent();
        }
        startActivityForResult(permissionIntent, SCREEN_RECORD_REQUEST_CODE);
        LogCreator.writeLog("jitsi","starting recording: "+filePath);
    }

    /**
     * Removes the live window and message listeners, so their callbacks stop updating this screen
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (messagesQuery != null) {
            messagesQuery.removeEventListener(messagesListener);
        }
        if (windowQuery != null) {
            windowQuery.removeEventListener(windowListener);
        }
        super.onDestroy();
    }

    @Override
    public void HBRecorderOnComplete() {

    }

    @Override
    public void HBRecorderOnError(int errorCode, String reason) {

    }
}
