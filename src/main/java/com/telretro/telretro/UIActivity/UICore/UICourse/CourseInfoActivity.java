/*
 * Displays either one course or a degree made of subject courses, reading and writing a Firebase
 * Realtime Database. onCreate picks one of three modes from the "CALLFROM" extra. COURSELIST shows
 * a single Course from the intent. DEGREELIST starts follower, content and task queries, then
 * fetches every subject course and shows the first once all replies are in. Any other non-empty
 * value is an online class opened from a chat window. initCourse and loadTabs then build the
 * header and relabel the three tabs for the mode, and refreshTabs hides every pane before showing
 * the chosen one. Many fields are static, shared with the public static methods and other classes,
 * and two persistent queries must be detached in onDestroy.
 */
package com.telretro.telretro.UIActivity.UICore.UICourse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassCore.ClassCourse.CourseContent;
import com.telretro.telretro.Module.ClassCore.ClassCourse.CourseContentListAdapter;
import com.telretro.telretro.Module.ClassCore.ClassCourse.CourseListAdapter;
import com.telretro.telretro.Module.ClassCore.ClassFile.ContentNEWSGalleryAdapter;
import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassCore.ClassTasks.ClassTaskAdapters.TaskAdapter;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassJitsi.LiveSession;
import com.telretro.telretro.Module.ClassJitsi.LiveSessionAdapter;
import com.telretro.telretro.Module.ClassNEWS.ClassTopUsers.DataEntityTopUsersAdapter;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUtilities.DateTime;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UIJitsi.JitsiCallActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIResources.ResourceListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Most view, list and selection fields are static, so they keep their values after this activity
 * ends and are overwritten by the next onCreate; the public static methods read them and need
 * onCreate to have set them first.
 */
public class CourseInfoActivity extends AppCompatActivity {
    static String TAG = "CourseListLog";
    /**
     * Replaced by an empty AcademicDegree at the start of onCreate and then by the intent's degree
     * in the degree and online-class modes, so in COURSELIST mode it keeps only that freshly
     * constructed object.
     */
    public static AcademicDegree degree;
    public ImageView courseBanner;
    /**
     * Subject courses of the degree, appended as each per-subject query replies, so their order
     * follows reply arrival and not necessarily the subject order.
     */
    public static List<Course> courselist;
    /**
     * Course currently shown: taken from the intent, from the first entry of courselist, or from
     * the item scrolled to in the horizontal subject list.
     */
    public static Course course;
    /**
     * Application context kept statically so the static listSchedule can build its layout manager
     * and adapter without an activity instance.
     */
    public static Context context;
    TabLayout tabLayout;
    TabItem tabItem1, tabItem2, tabItem3;
    public static LinearLayoutCompat topLayout;
    public TextView courseTitle,courseDescription,courseEntity,courseStats;
    public TextView roleTitle, roleDescription;
    VideoView courseIntroVideo;
    AssignedRole assignedRole;
    int assignedrolePosition = 0;
    /**
     * Defaults only; onCreate overwrites these five fields from Calendar, with the month stored
     * 1-based, and loadCalender anchors its generated ranges on them.
     */
    public static int currentYear = 2020;
    public static int currentMonth = 5;
    public static int currentDay = 3;
    public static int currentHour = 12;
    public static int currentMin = 30;
    /**
     * Position in courseContentList that deleteCurrentContent drops; it keeps its default of 0
     * unless assigned elsewhere.
     */
    public static int currentContentSelected;
    /**
     * First visible schedule row, updated while scrolling and only when that position is above 0.
     */
    public static int firstSchedulePosition;
    /**
     * Calendar granularity used by loadCalender; the schedule button steps it YEAR, MONTH, DAY,
     * HOUR, MINUTE and back to YEAR.
     */
    public static String filterLevelSchedule="YEAR";
    public static FloatingActionButton floatingAddSchedule;


    private RecyclerView tasksRecycler;
    private RecyclerView.Adapter tasksAdapter;
    /**
     * Tasks shown in the degree task list; a null value makes refreshTabs start loadDegreeTasks.
     */
    public static ArrayList<Task> degreeTaskList;

    private RecyclerView courseRecycler;
    public static RecyclerView.Adapter courseAdapter;
    private RecyclerView followersRecycler;
    public static RecyclerView.Adapter followersAdapter;
    /**
     * The static schedule list views and adapter are rebuilt by every listSchedule call.
     */
    public static RecyclerView scheduleRecycler;
    public static RecyclerView.Adapter scheduleAdapter;

    private RecyclerView contentGalleryRecycler;
    private RecyclerView.Adapter contentGalleryAdapter;

    /**
     * Filled from the LiveSessions node by loadSchedule; the schedule adapter is bound to
     * liveSessionsCalender instead.
     */
    public static List<LiveSession>liveSessions;
    /**
     * Generated calendar slots, one LiveSession per year, month, day, hour or minute, depending on
     * filterLevelSchedule.
     */
    public static List<LiveSession>liveSessionsCalender;
    public static LinearLayoutCompat topLayoutRole;
    public static LinearLayoutCompat linearScheduleLayout;
    public static LinearLayoutManager scheduleLayoutManager;
    /**
     * True shows the degree tabs (Followers, Schedule, Content), false shows the course tabs
     * (About, Content, Statistics); tapping the header or scrolling the subject list changes it.
     */
    boolean isDegreeSelected;

    /**
     * Spinner choice held between selection and the Yes press of popup_changeType.
     */
    String newFilterType;
    private static FirebaseDatabase firebaseDatabase;
    private static DatabaseReference firebaseDatabaseReference;

    /**
     * Base news post of the current course, loaded asynchronously by loadBaseNewsPost and used for
     * the banner, intro video and edit screen.
     */
    public static DataNewsPost newsPostCourse;
    /**
     * Chat window of the current course, loaded asynchronously; loadChat refuses to open a course
     * chat until it is set.
     */
    public static ChatWindow chatWindowCourse;
    /**
     * Chat window passed in by the online-class mode; it stays null in the other modes.
     */
    ChatWindow chatWindow;


    /**
     * Index of the subject course last picked from the horizontal list; the Last copy lets the
     * scroll handler act only when the index changes.
     */
    int courseIndexSelected, courseIndexSelectedLast;
    /**
     * Count of per-subject course queries that have replied, whether with data, without data or
     * cancelled.
     */
    int degreeCourseReplies = 0;
    private List<EntityUserProfile> userList;
    /**
     * Persistent listeners are kept with their queries so getFollowers and
     * getContentPublicNewsPosts can detach the old one before attaching a new one, and onDestroy
     * can detach both.
     */
    private Query followersQuery, contentQuery;
    private ValueEventListener followersListener, contentListener;
    LinearLayoutManager mLayoutManagerFollowers;
    /**
     * Raised each time the followers list is scrolled to its last item.
     */
    int followerCounter = 0;
    /**
     * The two loading flags block repeated page requests from the scroll handlers until a reply
     * with data arrives.
     */
    boolean mIsLoading = false;
    boolean mIsLoadingFollowers = false;
    boolean mIsLoadingContent = false;
    /**
     * Grants the add-content button and banner editing; set only by checkIfCourseCreator and reset
     * to false in onCreate.
     */
    boolean isCourseCreator = false;
    public static FloatingActionButton fabAddContent;
    public static RecyclerView courseContentRecycler;
    public static RecyclerView.Adapter courseContentAdapter;

    /**
     * News posts tagged with the degree, refilled on each change by the content listener and shown
     * in the three-column gallery.
     */
    List<DataNewsPost> contentPosts;
    /**
     * Content items of the current course that the content tab, deleteCurrentContent and
     * shuffleContentList work on.
     */
    public static List<CourseContent>courseContentList;

    /**
     * Launch mode read from the "CALLFROM" extra: "COURSELIST", "DEGREELIST", any other value for
     * the online class, or "" when the extra is missing.
     */
    public static String callingfrom = "";
    public static TextView textSessionHeader;
    GridLayoutManager gridLayoutManager;
    /**
     * Page counter for content posts; the query limit is contentCounter * 25 + 25, so 0 gives 25
     * posts and 2 gives 75.
     */
    int contentCounter = 0;

    /**
     * Handles the course-home menu; each branch either starts another activity, opens a dialog or
     * calls a method here, and the call falls through to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Adding a course needs a degree and is allowed only to a super admin or the degree's
            // creator, compared by auth id with the first entry of MainActivity.userProfile.
            case (R.id.addCourse):
            {
                // degree is set in onCreate, so this empty branch is reached only when that field
                // was cleared again.
                if (degree==null)
                {
                    //do nothing
                }
                else
                {
                    if(MainActivity.userProfile.get(0).isSuperPlanetAdmin()||MainActivity.userProfile.get(0).getAuthId().equals(degree.getCreatorUserAuthId())) {
                        createCourseForDegree();
                    }
                    else
                    {
                        Toast.makeText(context,"Permission Denied!",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            // Opens the course list in add mode with this degree, and only when the degree has an
            // id.
            case (R.id.addDegreeCourses):
            {
                // Existing books join the channel from the book list's add mode.
                if (degree.getId() != null) {
                    Intent intent = new Intent(this, CourseListActivity.class);
                    intent.putExtra("CALLINGFROM", "DEGREELISTADDMODE");
                    intent.putExtra("DEGREE", degree);
                    startActivity(intent);
                }
                break;
            }
            // Opens the dialog that changes the degree's filter type.
            case (R.id.guideMe):
            {
                popup_changeType();
                break;
            }
            case (R.id.gotoHome):
            {
                Intent intent = new Intent(this, ActionHomeActivity.class);
                startActivity(intent);
                break;
            }
            // Opens the chat that matches the current mode and whether the degree or a course is
            // in view.
            case (R.id.openChat):
            {
                loadChat();
                break;
            }
            // Asks for confirmation before recording a live session and starting the call.
            case (R.id.openVideo):
            {
                askGoLiveVideoStream();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.coursehome_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Detaches the two persistent listeners, so their callbacks stop touching this activity's
     * views and lists after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Each query is set only after getFollowers or getContentPublicNewsPosts has run, hence
        // the null checks.
        if (followersQuery != null) {
            followersQuery.removeEventListener(followersListener);
        }
        if (contentQuery != null) {
            contentQuery.removeEventListener(contentListener);
        }
        super.onDestroy();
    }

    /**
     * Sets up views and state, then branches on the launch mode; most data arrives later in
     * Firebase callbacks, which call back into initCourse and loadTabs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_home);
        // The methods below read MainActivity.userProfile.get(0), so without a profile nothing is
        // set up here and MainActivity is started instead.
        if(MainActivity.userProfile==null)
        {
            startActivity(new Intent(this, MainActivity.class));
        }
        else {
            // Stored statically for listSchedule, which has no activity instance to use.
            context = getApplicationContext();

            // Snapshot of the current moment; Calendar.MONTH is 0-based, so May yields 4 and is
            // stored as 5.
            final Calendar calendar = Calendar.getInstance();

            CourseInfoActivity.currentYear = calendar.get(Calendar.YEAR);
            CourseInfoActivity.currentMonth = calendar.get(Calendar.MONTH) + 1;
            CourseInfoActivity.currentDay = calendar.get(Calendar.DATE);
            CourseInfoActivity.currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            CourseInfoActivity.currentMin = calendar.get(Calendar.MINUTE);

            courseBanner = findViewById(R.id.imageCourseBanner);
            // Banner and schedule area stay hidden until a mode or tab shows them.
            courseBanner.setVisibility(View.GONE);
            linearScheduleLayout = findViewById(R.id.scheduleLayout);
            linearScheduleLayout.setVisibility(View.GONE);

            topLayoutRole = findViewById(R.id.topLayoutRole);
            roleTitle = findViewById(R.id.textRoleTitle);
            roleDescription = findViewById(R.id.textRoleEntity);

            topLayout = findViewById(R.id.topLayout);
            courseTitle = findViewById(R.id.textCourseTitle);
            courseDescription = findViewById(R.id.textCourseDesc);
            courseEntity = findViewById(R.id.textCourseEntity);
            courseStats = findViewById(R.id.textCourseStats);
            courseIntroVideo = findViewById(R.id.videoIntro);

            tabLayout = (TabLayout) findViewById(R.id.tabsCourse);
            tabItem1 = (TabItem) findViewById(R.id.tabItem2Social);
            tabItem2 = (TabItem) findViewById(R.id.tabItem3News);
            tabItem3 = findViewById(R.id.tabItem4Trends);
            fabAddContent = (FloatingActionButton)findViewById(R.id.floatingActionButton);
            // The schedule button appears only after listSchedule runs.
            floatingAddSchedule = (FloatingActionButton)findViewById(R.id.floatingAddSchedule);
            floatingAddSchedule.setVisibility(View.GONE);

            scheduleRecycler = findViewById(R.id.degreeSchedule);
            textSessionHeader = findViewById(R.id.sessionTitle);


            // Starts in course view with the first subject and no creator rights; the DEGREELIST
            // and online-class branches switch to degree view.
            isDegreeSelected = false;

            courseIndexSelected = 0;
            courseIndexSelectedLast = courseIndexSelected;

            isCourseCreator = false;

            //firebase
            firebaseDatabase = FirebaseDatabase.getInstance();
            // Root reference shared by every read and write in this class, including the static
            // methods.
            firebaseDatabaseReference = firebaseDatabase.getReference();

            // Placeholder so later reads of degree do not hit null in COURSELIST mode.
            degree = new AcademicDegree();

            // A missing extra becomes "", which skips every branch below and leaves the screen
            // unloaded.
            callingfrom = getIntent().getStringExtra("CALLFROM");
            if (callingfrom == null) {
                callingfrom = "";
            }
            LogCreator.writeLog(TAG, "callingfrom:" + callingfrom);
            if (!callingfrom.equals(""))
            {
                // Single-course mode hides the role header, shows the banner and builds everything
                // from the serialized Course.
                if (callingfrom.equals("COURSELIST"))
                {
                    topLayoutRole.setVisibility(View.GONE);
                    courseBanner.setVisibility(View.VISIBLE);
                    course = (Course)getIntent().getSerializableExtra("COURSE");

                    initCourse();
                }
                else if (callingfrom.equals("DEGREELIST"))
                {
                    // Degree mode starts the follower and content listeners and the task query
                    // first; initCourse runs only after every subject course query has replied.
                    topLayoutRole.setVisibility(View.GONE);
                    // Static flag read by CourseListAdapter to learn that its list belongs to a
                    // degree.
                    CourseListAdapter.callingFrom = "DEGREELIST";
                    degree = (AcademicDegree) getIntent().getSerializableExtra("DEGREE");
                    // Followers are those entityUserProfile records whose entityProfileId equals
                    // the degree id.
                    getFollowers(degree.getId(), 1);

                    // Picks the signed-in user's role for this degree before any view depends on
                    // it.
                    setFocusRole();

                    //get content posts
                    getContentPublicNewsPosts(degree.getId(), 1);
                    //get degree tasks
                    loadDegreeTasks();

                    //setup up layout
                    isDegreeSelected = true;
                    courseIndexSelected = 0;

                    LogCreator.writeLog(TAG, "degree.getDegreeCourseSubjects():" + degree.getDegreeCourseSubjects());
                    // Fires one query per subject; onDegreeCourseReplied starts the view once all
                    // have replied.
                    loadCoursesOfDegree();
                    LogCreator.writeLog("SCDHE: ", "loading a");
                }
                else {
                    // Online-class mode: degree, role, role position and chat window all come from
                    // the intent.
                    LogCreator.writeLog("cldrg", "degree callingfrom "+callingfrom);
                    degree = (AcademicDegree) getIntent().getSerializableExtra("DEGREE");
                    LogCreator.writeLog("cldrg", "degree degree "+degree.getDegreeTitle());
                    assignedRole = (AssignedRole) getIntent().getSerializableExtra("ROLE");
                    if (getIntent().getStringExtra("ROLEPOSITION")!=null)
                    {
                        // ROLEPOSITION arrives as a String; a non-numeric value makes parseInt
                        // throw NumberFormatException.
                        assignedrolePosition =Integer.parseInt( getIntent().getStringExtra("ROLEPOSITION"));
                    }
                    // The extra is read twice, once for the null test and once for the assignment.
                    if ((ChatWindow)getIntent().getSerializableExtra("CHATWINDOW")!=null)
                    {
                        chatWindow = (ChatWindow) getIntent().getSerializableExtra("CHATWINDOW");
                        LogCreator.writeLog("cldrg", "degree chatWindow.getWindowTitle() "+chatWindow.getWindowTitle());
                        LogCreator.writeLog("cldrg", "degree chatWindow.getEntityRoleTitle()"+chatWindow.getEntityRoleTitle());
                        LogCreator.writeLog("cldrg", "degree chatWindow.getEntityProfileId()"+chatWindow.getEntityProfileId());
                        LogCreator.writeLog("cldrg", "degree chatWindow.getEntityRoleId()"+chatWindow.getEntityRoleId());
                        roleTitle.setText(chatWindow.getEntityRoleTitle());
                        roleDescription.setText("ONLINE CLASS");
                    }
                    // Here the student list comes from the chat window's users rather than from a
                    // follower query.
                    getUsersOfChatWindow();
                    // Starts with an empty task list but still shows the task area, so items can
                    // be added.
                    loadEntityRoleTasks();
                    setFocusRole();
                    //setup up layout
                    isDegreeSelected = true;
                    courseIndexSelected = 0;
                    LogCreator.writeLog(TAG, "degree.getDegreeCourseSubjects():" + degree.getDegreeCourseSubjects());
                    loadCoursesOfDegree();
                    LogCreator.writeLog("SCDHE: ", "loading b");
                }
            }
        }
    }


    /**
     * Relabels the three tabs for the current view, reattaches the selection listener, sets the
     * add button and shows the default pane through refreshTabs.
     */
    void loadTabs()
    {
        if(isDegreeSelected)
        {
            courseTitle.setText(degree.getDegreeTitle());
            tabLayout = (TabLayout) findViewById(R.id.tabsCourse);
            tabLayout.getTabAt(0).setText("Followers");
            tabLayout.getTabAt(1).setText("Schedule");
            tabLayout.getTabAt(2).setText("Content");
            // The tab is selected before the listener below is attached, so the pane is drawn by
            // the explicit refreshTabs(0) call at the end.
            tabLayout.getTabAt(0).select();
            // In the online-class mode the first tab lists chat window users and is labelled
            // STUDENTS.
            if (!callingfrom.equals("DEGREELIST")&&!callingfrom.equals("COURSELIST")) {
                tabLayout.getTabAt(0).setText("STUDENTS");
            }
            // Light grey marks the degree header; course view uses white.
            topLayout.setBackgroundColor(Color.LTGRAY);
            // Removes the previous listener so repeated loadTabs calls do not stack handlers that
            // call refreshTabs more than once.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    LogCreator.writeLog(TAG, "degree tab num:" + tab.getPosition());
                    refreshTabs(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // The click handler is installed only for creators; refreshTabs decides later when the
            // button is visible.
            if (isCourseCreator)
            {
                fabAddContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addContent();
                    }
                });
            }
            else {
                fabAddContent.setVisibility(View.GONE);
            }
            refreshTabs(0);
        }
        else
            {
                // Course view opens on the Content tab (index 1) rather than on About.
                tabLayout = (TabLayout) findViewById(R.id.tabsCourse);
                tabLayout.getTabAt(0).setText("About");
                tabLayout.getTabAt(1).setText("Content");
                tabLayout.getTabAt(2).setText("Statistics");
                tabLayout.getTabAt(1).select();
                topLayout.setBackgroundColor(Color.WHITE);
                tabLayout.clearOnTabSelectedListeners();
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        LogCreator.writeLog(TAG, "tab num:" + tab.getPosition());
                        refreshTabs(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
                // Same creator rule as in degree view: non-creators get no handler and a hidden
                // button.
                if (isCourseCreator)
                {
                    fabAddContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addContent();
                        }
                    });
                }
                else {
                    fabAddContent.setVisibility(View.GONE);
                }
                refreshTabs(1);
                }
    }

    /**
     * Ensures every content item of the course has its own chat window and task, creating what is
     * missing and saving the course once at the end.
     */
    void checkCourseContentForTaskCreated()
    {
        LogCreator.writeLog("TSCNT", "starting to check");
        // Counts missing ids, not items: one item lacking both a window and a task adds 2.
        int missingCount = 0;
        // Contents missing ids are filled in place at index i, so the list must not be replaced
        // while this loop runs.
        for (int i=0; i<course.getCourseContents().size();i++) {

           if ( course.getCourseContents().get(i).getChatWindowId()==null)
           {
               LogCreator.writeLog("TSCNT", course.getCourseContents().get(i).getId() +" : no window : "+  course.getCourseContents().get(i).getContentTitle());
               missingCount = missingCount + 1;
               createChatWindowForContent(i);
           }
            if ( course.getCourseContents().get(i).getTaskId()==null)
            {
                LogCreator.writeLog("TSCNT", course.getCourseContents().get(i).getId() +" : no task : "+  course.getCourseContents().get(i).getContentTitle());
                missingCount = missingCount + 1;
                createTaskForContent(i);
            }
        }
        // The creation helpers only set the new ids on the in-memory contents; this single write
        // stores them with the course.
        if (missingCount>0)
        {
            // setValue replaces the whole planetCourses/<id> node with the local Course object.
            firebaseDatabaseReference.child("planetCourses").child(course.getId()).setValue(course);
        }
    }
    /**
     * Creates a chat window for the content at position and writes it under ChatWindows; the new
     * id is only attached to the content in memory.
     */
    void createChatWindowForContent(int position)
    {

        // push().getKey() produces a new unique key locally without writing anything yet.
        String idKey = firebaseDatabaseReference.child("ChatWindows").push().getKey();
        LogCreator.writeLog("TSCNT", idKey +" : chat window key : "+ course.getCourseContents().get(position).getContentTitle());

        //create the chat window

        ChatWindow courseChatWindow = new ChatWindow(idKey,
                course.getEntityId(),
                course.getCourseContents().get(position).getContentTitle(),
                course.getId(),
                "COURSECONTENT",
                "",
                "",
                "",
                "Interaction Zone - " + course.getCourseContents().get(position).getContentTitle()  + " @ " + course.getCourseTitle(),
                "",
                "",
                "",

                null,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                ResourceListActivity.createChatWindowFolder(course.getCourseContents().get(position).getContentTitle(), idKey),
                "TRUE"

        );
        // Stored under its own key, so the window exists before the course refers to it.
        firebaseDatabaseReference.child("ChatWindows").child(courseChatWindow.getId()).setValue(courseChatWindow);

        LogCreator.writeLog("TSCNT",course.getId()  + " : "+course.getCourseContents().get(position).getId()+ " : saving course : "+ course.getCourseContents().get(position).getContentTitle());
        // Persisted only when the caller writes the course afterwards.
        course.getCourseContents().get(position).setChatWindowId(idKey);
    }
    /**
     * Creates a task for the content at position, with a hidden default folder, owned by the
     * signed-in user, and links it from the content.
     */
    void createTaskForContent(int position)
    {

        //add folder content details

        Folder contentFolder = new Folder("",
                "DEFAULT",
                "Folder/"+course.getCourseContents().get(position).getContentTitle(),
                "Content Folder",
                "", "", 0,"SELF",
                "100",
                "HIDDEN",
                MainActivity.userProfile.get(0).getId(),
                null,
                "", "", "","",
                0,
                null,
                null,
                "");

        //add task content details

        String idTaskKey = firebaseDatabaseReference.child("planetTasks").push().getKey();
        // Title, content type and base news post id come from the content; the signed-in user's
        // auth id and profile id are passed as the task's owner fields.
        Task contentTask = new Task(idTaskKey,
                null,
                null,
                MainActivity.userProfile.get(0).getAuthId(),

                MainActivity.userProfile.get(0).getId(),
                "",
                course.getCourseContents().get(position).getBaseNewsPostId(),
                "",
                "",
                course.getCourseContents().get(position).getContentTitle(),
                course.getCourseContents().get(position).getContentType(),
                "",
                "",null,null,null,null,
                null,null,null,null,null,null,null,null,null,
                null,null,null,null,null,null,null,null,null,null,null,
                null,null,
                "telretro",
                contentFolder,null,null,null,false,false,false,100,100,null,null);

        // The content gets the task id before the write, so the caller's course save will include
        // it.
        course.getCourseContents().get(position).setTaskId(contentTask.getId());

        // Task stored at planetTasks/<new key>.
        firebaseDatabaseReference.child("planetTasks").child(contentTask.getId()).setValue(contentTask);

        //add task to course

        firebaseDatabaseReference.child("planetCourses").child(course.getId()).child("taskId").setValue(contentTask.getId());


    }


    /**
     * Shows the course held in course: starts loading its chat window and base post, sets the
     * action bar and creator flag, fills missing content ids, fills the header, then rebuilds the
     * tabs.
     */
    void initCourse()
    {
        // Both loads are asynchronous; the banner, video and course chat window appear when their
        // replies arrive.
        loadChatNews();

        setTopBar();
        // Must run before loadTabs, which reads isCourseCreator to set up the add button.
        checkIfCourseCreator();

        // The new list is replaced right away by whatever course.getCourseContents() returns.
        courseContentList = new ArrayList<>();
        courseContentList.clear();
        courseContentList = course.getCourseContents();

        // Runs before the tabs build the content adapter, so the list bound there carries the new
        // ids.
        checkCourseContentForTaskCreated();


        // Single-course mode puts the title, description and owner in the header, then replaces
        // the description with a three-line summary of audience, outcomes and prerequisites.
        if (callingfrom.equals("COURSELIST")) {
            courseTitle.setText(course.getCourseTitle());
            courseDescription.setText(course.getCourseDescription());
            courseEntity.setText(course.getEntityName());

            String descFull = "";
            descFull = "\nThis course is for - " + course.getWhoIsThisCourseFor()
                    + "\nYou will learn - " + course.getWhatWillYouLearn()
                    + "\nYou should know - " + course.getWhatYouShouldAlreadyKnow()
                    + "\n";
            courseDescription.setText(descFull);


        } else {

            // In degree modes the entity line shows the course title and the description line the
            // degree owner; while degree view is active the owner name replaces the title.
            String tmp = course.getCourseTitle();
            courseEntity.setText(tmp);
            LogCreator.writeLog("frfrf", "title:" + tmp);
            courseDescription.setText(degree.getDegreeOwnerEntityName());
            if (isDegreeSelected) {
                courseEntity.setText(degree.getDegreeOwnerEntityName());
            }

            // Tapping the header flips between degree view and course view and rebuilds the tabs;
            // each initCourse call replaces this handler.
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogCreator.writeLog("frfrf", "efee:" + isDegreeSelected);
                    isDegreeSelected = !isDegreeSelected;

                    loadTabs();

                }
            });
        }
        // Called in every mode, after the header text is in place.
        loadTabs();
    }

    /**
     * Loads only what the course references; a null id skips that load entirely.
     */
    void loadChatNews()
        {
            if(course.getBaseChatWindowId()!=null)
            {
                loadChatWindow(course.getBaseChatWindowId());
            }
            if(course.getBaseNewsPostId()!=null)
            {
                loadBaseNewsPost(course.getBaseNewsPostId());
            }

        }
        /**
         * Fetches the news post whose key equals newsPostId; a key match yields at most one child,
         * which is stored in newsPostCourse before the banner and video are set up.
         */
        void loadBaseNewsPost(String newsPostId)
        {
            // orderByKey().equalTo() reads one node while still delivering it as a child of the
            // snapshot.
            Query currentUserDegreeQry = firebaseDatabaseReference.child("newspost").orderByKey().equalTo(newsPostId);
            currentUserDegreeQry.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    LogCreator.writeLog(TAG+"Del", "enter:"+newsPostId);
                    // When no post has that key the banner and video stay hidden.
                    if (dataSnapshot.exists())
                    {
                        for(DataSnapshot ds:dataSnapshot.getChildren())
                        {
                            LogCreator.writeLog(TAG+"Del", ds.toString());

                            newsPostCourse =  ds.getValue(DataNewsPost.class);
                            loadCoursePic();
                            break;
                        }
                    } else {
                        LogCreator.writeLog(TAG+"Del", "no data found");
                    }
                }
                // Cancelled reads are ignored, leaving newsPostCourse as it was.
                @Override
                public void onCancelled(DatabaseError databaseError)
                {
                }
            });
        }
        /**
         * Applies newsPostCourse to the header: in COURSELIST mode the banner click and picture,
         * and in any mode the looping intro video.
         */
        void loadCoursePic()
        {
            if (callingfrom.equals("COURSELIST")) {
                // Only creators reach the edit screen; for others the click does nothing.
                courseBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isCourseCreator) {
                            editCourseBaseNewsPost();
                        }
                    }
                });

                // The picture URL is trimmed before loading, so surrounding whitespace in the
                // stored value does not break the load.
                if (newsPostCourse.getPostedPic() != null) {
                    GlideApp.with(this)
                            .load(newsPostCourse.getPostedPic().trim())
                            .into(courseBanner);

                }
            }
            // Runs whenever the post reply arrives, independent of the tab on screen; the next
            // refreshTabs call hides the video again.
            if (newsPostCourse.getPostedVideo() != null) {
                LogCreator.writeLog("SoloPostCall", "in getPostedVideo:"+newsPostCourse.getPostedVideo());
                courseIntroVideo.setVisibility(View.VISIBLE);
                try {
                Uri uri = Uri.parse(newsPostCourse.getPostedVideo());
                LogCreator.writeLog("SoloPostCall", "nvd ewsPost.Uri() videoURL-" + uri);
                courseIntroVideo.setVideoURI(uri);
                // Restarts playback at the end of the clip; the prepared listener also turns on
                // looping.
                courseIntroVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        courseIntroVideo.start();
                    }
                });

                    courseIntroVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {

                            // Looping and start happen here because the video cannot play before
                            // it is prepared.
                            mp.setLooping(true);

                            courseIntroVideo.requestFocus();
                            courseIntroVideo.start();
                        }
                    });
                    // Tapping the video toggles between pause and play.
                    courseIntroVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (courseIntroVideo.isPlaying()) {
                                courseIntroVideo.pause();
                            } else {
                                courseIntroVideo.start();
                            }
                        }
                    });
            }
                catch (Exception e)
                {
                    // Errors from parsing or setting the URI are logged and the video view stays
                    // visible without playing.
                    LogCreator.writeLog("SoloPostCall", "error: "+e.toString());
                }
            }
        }

    /**
     * Fetches the chat window whose key equals chatWindowId into chatWindowCourse and then makes
     * sure the signed-in user is listed as an observer.
     */
    void loadChatWindow(String chatWindowId)
    {
        Query currentUserDegreeQry = firebaseDatabaseReference.child("ChatWindows").orderByKey().equalTo(chatWindowId);
        currentUserDegreeQry.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog(TAG+"Del", "enter:"+chatWindowId);
                if (dataSnapshot.exists())
                {
                    for(DataSnapshot ds:dataSnapshot.getChildren())
                    {
                        LogCreator.writeLog(TAG+"Del", ds.toString());

                        // Stored statically before the membership check, which reads and may
                        // rewrite this object.
                        chatWindowCourse =  ds.getValue(ChatWindow.class);
                        addCurrentUserAsChatWindowMember();
                        break;
                    }
                } else {
                    LogCreator.writeLog(TAG+"Del", "no data found");
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError)
            {
            }
        });


    }
    /**
     * Adds the signed-in user to the course chat window's observers when missing and saves the
     * window; when the user is already there nothing is written.
     */
    void addCurrentUserAsChatWindowMember()
    {
        // Membership is matched by auth id; entries with a null auth id are skipped.
        List<EntityUserProfile>users = chatWindowCourse.getCurrentObserverUsersUIDs();
        boolean userOfWindow = false;
        // A null observer list is replaced by an empty one, so the user becomes its first entry.
        if(users!=null) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).getUserProfileAuthId() != null) {
                    if (users.get(i).getUserProfileAuthId().equals(MainActivity.userProfile.get(0).getAuthId())) {
                        userOfWindow = true;
                        break;
                    }
                }
            }
        }
        else
        {
            users = new ArrayList<>();
        }
        if (!userOfWindow)
        {
            EntityUserProfile me = new EntityUserProfile();
            me.setUserProfileId(MainActivity.userProfile.get(0).getId());
            me.setUserProfileAuthId(MainActivity.userProfile.get(0).getAuthId());
            me.setUserName(MainActivity.userProfile.get(0).getName());
            // Only profile id, auth id and name are set on the new observer entry.
            users.add(me);
            chatWindowCourse.setCurrentObserverUsersUIDs(users);
            // setValue replaces the whole ChatWindows/<id> node with the copy read earlier plus
            // the new observer.
            firebaseDatabaseReference.child("ChatWindows").child(chatWindowCourse.getId()).setValue(chatWindowCourse);
        }
    }

    /**
     * Removes the item at currentContentSelected from the course contents, renumbers the rest and
     * saves the course; the content adapter must exist, which happens once the course Content tab
     * has been shown.
     */
    public static void deleteCurrentContent()
        {
            LogCreator.writeLog(TAG, ""+currentContentSelected+ ": delete courseContentList:"+courseContentList.size());
            // Survivors keep their order; for four items with index 1 selected, items 0, 2 and 3
            // remain and get numbers 1, 2 and 3.
            List<CourseContent> component = new ArrayList<>();
            // If currentContentSelected is outside the list, nothing is dropped but the items are
            // still renumbered and saved.
            if (courseContentList!=null) {

                for (int i = 0; i < courseContentList.size(); i++) {
                    if(currentContentSelected!=i)
                    {
                        component.add(courseContentList.get(i));
                        // numbered 1..size again, the only numbers shuffleContentList keeps
                        courseContentList.get(i).setContentSequenceNumber(component.size());
                    }
                    else
                    {
                        LogCreator.writeLog(TAG, ""+currentContentSelected+ ":delete:"+i);
                    }
                }
                // The course takes the new list and courseContentList is refilled from it, so the
                // adapter, which is bound to courseContentList, shows the change.
                course.setCourseContents(component);
                courseContentList.clear();
                courseContentList.addAll(course.getCourseContents());
                // Writes the whole course node, so the removal and new numbers are stored
                // together.
                firebaseDatabaseReference.child("planetCourses").child(course.getId()).setValue(course);
                courseContentAdapter.notifyDataSetChanged();
                }
        }



    /**
     * Reorders courseContentList by sequence number by scanning for each number from 1 up to the
     * list size in turn.
     */
    public static void shuffleContentList()
    {
        // The result is built separately and copied back, since courseContentList is read while
        // searching.
        List<CourseContent> sorted = new ArrayList<>();
        sorted.clear();
        LogCreator.writeLog(TAG, "shuffle courseContentList:"+courseContentList.size());
        if (courseContentList!=null) {

            // sequence numbers start at 1
            int ii = 0;
            // ii is raised before the inner scan, so the scans look for 1 through size.
            while (ii < courseContentList.size()) {
                LogCreator.writeLog(TAG, ii+":ii:");
                ii++;
                // Each pass checks every item; for n items this is n * n comparisons.
                for (int i = 0; i < courseContentList.size(); i++) {
                    LogCreator.writeLog(TAG, i+"shuffle sequence:"+ii+ ":" +courseContentList.get(i).getContentSequenceNumber());

                // Items sharing a number are all kept, in list order, and items numbered 0 or
                // above the size are dropped; numbers [3, 1, 2] become order 1, 2, 3, while
                // numbers [1, 5] keep only the first item.
                if (ii==courseContentList.get(i).getContentSequenceNumber())
                {
                    sorted.add(courseContentList.get(i));
                        LogCreator.writeLog(TAG, i+"shuffled..............:"+ii+ ":" +courseContentList.get(i).getContentSequenceNumber());
                }
                }
            }
            // Cleared and refilled in place so the adapter holding this list sees the new order.
            courseContentList.clear();
            courseContentList.addAll(sorted);
            // The adapter exists only once the course Content tab has been shown.
            if (courseContentAdapter!=null){courseContentAdapter.notifyDataSetChanged();}
        }
    }

    /**
     * Opens the post editor to change the course's base post, passing the course and the current
     * post.
     */
    void editCourseBaseNewsPost(){
        Intent intent = new Intent(this, UIPostNEWSActivity.class);
        intent.putExtra("CALLINGFROM", "COURSEINFOBASEPOST");
        intent.putExtra("COURSE", course);
        intent.putExtra("NEWSPOST",newsPostCourse);
        startActivity(intent);
    }

    /**
     * Opens the post editor in the mode that adds a new content post to this course.
     */
    void addContent()
    {
        Intent intent = new Intent(this, UIPostNEWSActivity.class);
        intent.putExtra("CALLINGFROM", "COURSEINFO");
        intent.putExtra("COURSE", course);
        startActivity(intent);
    }

    /**
     * Shows the schedule area and binds the task list to a new TaskAdapter.
     */
    void initDegreeTaskRecyclers()
    {
        linearScheduleLayout.setVisibility(View.VISIBLE);
        tasksRecycler = findViewById(R.id.degreeTasks);
        tasksRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        tasksRecycler.setLayoutManager(layoutManager);
        // The adapter holds the list object present at this moment, so assigning a new
        // degreeTaskList needs another call here.
        tasksAdapter = new TaskAdapter(degreeTaskList,this);
        tasksRecycler.setAdapter(tasksAdapter);
    }
    /**
     * Used in the online-class mode, where no tasks are fetched.
     */
    void loadEntityRoleTasks()
    {
        degreeTaskList = new ArrayList<>();
        initDegreeTaskRecyclers();//init for creator to add
    }
    /**
     * Reads once every task whose taskDegreeId equals the degree id and shows them in reverse
     * order.
     */
    void loadDegreeTasks()
    {
        Query degreesQuery = firebaseDatabaseReference.child("planetTasks").orderByChild("taskDegreeId").equalTo(degree.getId());
        // Created before the query so the callback appends to it and refreshTabs sees a non-null
        // list.
        degreeTaskList = new ArrayList<>();
        degreesQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                if (dataSnapshot.exists())
                {
                    for(DataSnapshot ds:dataSnapshot.getChildren())
                    {
                        degreeTaskList.add(ds.getValue(Task.class));
                    }
                    if (degreeTaskList!=null) {
                        // All matches share the same child value, so Firebase orders them by key;
                        // reversing puts the last key first.
                        Collections.reverse(degreeTaskList);
                        LogCreator.writeLog("TSKS pro: ", degreeTaskList.size() + "");
                        // The task list is shown only when at least one task was found; otherwise
                        // the area keeps its current state.
                        initDegreeTaskRecyclers();
                    }
                } else {
                    LogCreator.writeLog("TSKS not found: ", "na");
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }


    /**
     * Shows the pane for tab pos in the current view after hiding all others; pos 0 to 2 match the
     * tab positions, and any other value leaves everything hidden.
     */
    void refreshTabs(int pos)
    {
        // Starts the task query once; afterwards the list is non-null and later calls skip it.
        if (degreeTaskList==null) {
            degreeTaskList = new ArrayList<>();
            LogCreator.writeLog("TSKS", "loading universal tasks");
            loadDegreeTasks();//attempt load universal
        }

        //set all off
        courseIntroVideo.setVisibility(View.GONE);
        // Everything is switched off first, so only the branch for pos turns a pane back on.
        courseDescription.setVisibility(View.GONE);
        courseStats.setVisibility(View.GONE);
        fabAddContent.setVisibility(View.GONE);

        // Removing a layout manager stops that list laying out items; the branches below attach a
        // new one to the list they show.
        if(courseContentRecycler!=null){courseContentRecycler.setLayoutManager(null);}
        // The schedule area, which holds the task list, is hidden only once that list has been
        // created.
        if(tasksRecycler!=null){tasksRecycler.setLayoutManager(null);linearScheduleLayout.setVisibility(View.GONE);}
        if(followersRecycler!=null){followersRecycler.setLayoutManager(null);}
        if(contentGalleryRecycler!=null){contentGalleryRecycler.setLayoutManager(null);}
        if(scheduleRecycler!=null){scheduleRecycler.setLayoutManager(null);}
        textSessionHeader.setVisibility(View.GONE);
        floatingAddSchedule.setVisibility(View.GONE);

        // Degree view: 0 followers, 1 schedule, 2 content gallery; course view: 0 about (video and
        // description), 1 content items, 2 statistics.
        switch (pos){
            case 0: {
                if (isDegreeSelected)
                {
                    // Followers are listed only once userList exists; before the first reply the
                    // pane stays empty.
                    if (userList!=null) {
                        LogCreator.writeLog("PSKTS err: ","reset tab - "+userList.size());
                        listFollowers();
                    }
                } else {
                    // About shows the intro video and description.
                    courseIntroVideo.setVisibility(View.VISIBLE);
                    courseDescription.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1:{
                LogCreator.writeLog("SCDHE pro: ","refresh isDegreeSelected "+isDegreeSelected);
                if (isDegreeSelected)
                {
                    LogCreator.writeLog("SCDHE pro: ","refresh tab");
                    // The schedule is built from liveSessionsCalender, which is empty until
                    // loadCalender first runs.
                    listSchedule();
                } else {
                    // A new adapter on courseContentList is created on every visit, so the list
                    // reflects the current course.
                    courseContentRecycler = findViewById(R.id.courseContents);
                    courseContentRecycler.setHasFixedSize(true);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
                    courseContentRecycler.setLayoutManager(layoutManager);
                    courseContentAdapter = new CourseContentListAdapter(courseContentList,this);
                    courseContentRecycler.setAdapter(courseContentAdapter);
                    // The add button reappears only for creators and only on this pane.
                    if (isCourseCreator)
                    {
                        fabAddContent.setVisibility(View.VISIBLE);
                    }

                }
                break;
            }
            case 2:
            {
                if (isDegreeSelected)
                {
                    // The gallery is built once content posts exist; before the first reply the
                    // pane stays empty.
                    if (contentPosts!=null) {
                        LogCreator.writeLog("PSKTS err: ","reset tab - "+contentPosts.size());
                        listContent();
                        }
                    }
                else {
                    // Statistics shows only the stats text.
                    courseStats.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
        }
    }
    /**
     * Grants creator rights when the course creator's auth id matches the signed-in user or the
     * user is a super admin.
     */
    void checkIfCourseCreator()
    {
        // This method only raises the flag; its false start comes from onCreate.
        if (course.getCreatorUserAuthId().equals(MainActivity.userProfile.get(0).getAuthId()))
        {
            isCourseCreator = true;
        }
        if (MainActivity.userProfile.get(0).isSuperPlanetAdmin())
        {
            isCourseCreator = true;
        }
    }
    /**
     * Sets the action bar title from the mode: course title, degree title with owner, or the
     * online-class window title.
     */
    void setTopBar()
    {
        ActionBar myActionBar = getSupportActionBar();
        if (callingfrom.equals("COURSELIST")) {
            myActionBar.setTitle("Course> "+course.getCourseTitle());
        } else{
            if (callingfrom.equals("DEGREELIST")) {
                myActionBar.setTitle("> " + degree.getDegreeTitle() + " - " + degree.getDegreeOwnerEntityName());
            } else if (chatWindow==null){
                // Without a chat window the online-class mode falls back to the degree title.
                myActionBar.setTitle("> " + degree.getDegreeTitle() + " - " + degree.getDegreeOwnerEntityName());
            }
            else
            {
                myActionBar.setTitle("> ONLINE CLASS - " + chatWindow.getWindowTitle());
            }
        }
    }
    /**
     * Opens ChatWindowActivity with the extras for the current view: the degree's chat, the
     * current course's chat, or the online-class window with its role.
     */
    void loadChat()
    {
        Intent intent = new Intent(this,ChatWindowActivity.class);
        LogCreator.writeLog("cldrg", "callback callingfrom: "+callingfrom);
        // In degree view the degree's base chat window is opened, whatever the launch mode.
        if (isDegreeSelected)
        {
            intent.putExtra("CALLINGFROM","DEGREE");
            intent.putExtra("DEGREE",degree);
            intent.putExtra("ROLESELECTED",degree.getDegreeTitle());
            intent.putExtra("CHATWINDOWID",degree.getBaseChatWindowId());
        } else {
            // The course chat window is loaded asynchronously, so in these modes the chat is not
            // opened before it arrives.
            if (chatWindowCourse == null && (callingfrom.equals("COURSELIST") || callingfrom.equals("DEGREELIST"))) {
                Toast.makeText(this, "Try again after few moments", Toast.LENGTH_SHORT).show();
                return;
            }
            if (callingfrom.equals("COURSELIST"))
            {
                LogCreator.writeLog("cldrg", "callback chatWindow: "+(chatWindowCourse != null ? chatWindowCourse.getWindowTitle() : null));
                intent.putExtra("CALLINGFROM","COURSE");
                intent.putExtra("CHATWINDOWID",course.getBaseChatWindowId());
                intent.putExtra("CHATWINDOW",chatWindowCourse);
            } else if (callingfrom.equals("DEGREELIST"))
            {
                LogCreator.writeLog("cldrg", "callback chatWindow: "+(chatWindowCourse != null ? chatWindowCourse.getWindowTitle() : null));
                // Passes the degree's base window id together with the loaded course window
                // object.
                intent.putExtra("CALLINGFROM","COURSE");
                intent.putExtra("CHATWINDOWID",degree.getBaseChatWindowId());
                intent.putExtra("CHATWINDOW",chatWindowCourse);
            }
            else
            {
                // Online-class mode returns the original window, role and role position, so the
                // chat can rebuild this screen.
                LogCreator.writeLog("cldrg", "callback chatWindow: "+chatWindow.getWindowTitle());
                intent.putExtra("CALLINGFROM",callingfrom);
                intent.putExtra("CHATWINDOWID",chatWindow.getId());
                intent.putExtra("CHATWINDOW",chatWindow);
                intent.putExtra("ROLE",assignedRole);
                intent.putExtra("ROLEPOSITION",""+assignedrolePosition);
            }
        }
        // Every path that does not return above ends here.
        startActivity(intent);
    }


    /**
     * Resets the results and counter, then sends one query per subject course.
     */
    void loadCoursesOfDegree() {
        courselist = new ArrayList<>();
        degreeCourseReplies = 0;
        // With no subjects no query is sent, and initCourse is not reached in this mode.
        if (degree.getDegreeCourseSubjects()!=null) {
            for(int i=0;i<degree.getDegreeCourseSubjects().size();i++) {
                // The subject count is passed as max so every reply can test for completion.
                loadDegreeCourseWithID(degree.getDegreeCourseSubjects().get(i).getId(), i,degree.getDegreeCourseSubjects().size());
            }
        }
    }



    /**
     * Counts one reply and, when all max have arrived and at least one course was found, finishes
     * loading.
     */
    private void onDegreeCourseReplied(int max) {
        degreeCourseReplies++;
        // Equality makes completion fire once; with 3 subjects of which one is missing, the third
        // reply arrives with 2 courses and completes, while 3 missing subjects complete nothing.
        if (degreeCourseReplies == max && !courselist.isEmpty()) //completed
        {
            onLoadCourseCompletion();
        }
    }

    /**
     * Builds the horizontal subject list and shows its first course; the caller guarantees
     * courselist is not empty.
     */
    void onLoadCourseCompletion() {
        listSubjectsCourses();

        //set course for view
        course = courselist.get(0);
        // initCourse reads the course field set on the line before.
        initCourse();
    }



    /**
     * Reads the course whose key equals courseID, appends it to courselist and reports the reply,
     * including when nothing is found or the read is cancelled.
     */
    void loadDegreeCourseWithID(String courseID, int i, int max)
    {
        // Re-fetches the shared root reference on every call.
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        //now get the node of courses of this degree
        final Query userCoursesQuery = firebaseDatabaseReference.child("planetCourses").orderByKey().equalTo(courseID);
        // Each reply, with or without data, reports through onDegreeCourseReplied so the count can
        // reach max.
        userCoursesQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for(DataSnapshot ds:dataSnapshot.getChildren())
                    {
                        // A key match yields at most one course per query.
                        Course academicDegree = ds.getValue(Course.class);
                        //add the course in the search results
                        courselist.add(academicDegree);
                        LogCreator.writeLog(TAG, "added: "+academicDegree.getCourseTitle());
                    }

                } else {
                    LogCreator.writeLog("TAG", "no data found");
                    // Each missing subject shows its own toast.
                    Toast.makeText(CourseInfoActivity.this, "No Courses Found", Toast.LENGTH_SHORT).show();
                }
                onDegreeCourseReplied(max);
            }
            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                LogCreator.writeLog("TAG", databaseError.toString());
                // Cancelled reads also count as replies, so one failure does not stop completion.
                onDegreeCourseReplied(max);
            }
        });
    }

    /**
     * Alternative loader: reads every course once and keeps those listed as the degree's subjects,
     * in subject order.
     */
    void loadCoursesFromDB()
    {
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        courselist = new ArrayList<>();
        // Holds every course read, before filtering by subject.
        final List<Course> courselistFull = new ArrayList<>();

        LogCreator.writeLog(TAG, "searchin courselist found");
        // One read of the whole planetCourses node, ordered by key.
        firebaseDatabaseReference.child("planetCourses").orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists())
                {
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        Course academicDegree = ds.getValue(Course.class);
                        //add the course in the search results
                        courselistFull.add(academicDegree);
                        LogCreator.writeLog(TAG, "added: "+academicDegree.getCourseTitle());
                    }

                    LogCreator.writeLog(TAG, "courselistFull found : "+courselistFull.size());

                    //check relevance
                    for (int a=0;a<degree.getDegreeCourseSubjects().size();a++)
                    {
                        for (int f=0;f<courselistFull.size();f++) {
                            // For each subject the first course with a matching id is kept, so
                            // duplicates are skipped and the result follows the subject order.
                            if (courselistFull.get(f).getId().equals(degree.getDegreeCourseSubjects().get(a).getId()))
                            {
                                courselist.add(courselistFull.get(f));//keep only the courses that are subjects of the degree
                                break;
                            }
                        }
                    }
                    LogCreator.writeLog(TAG, "courselist found : "+courselist.size());
                    // The horizontal list and the first course are shown straight after filtering,
                    // without the reply counting of loadCoursesOfDegree.
                    listSubjectsCourses();

                    //set course for view
                    course = courselist.get(0);
                    initCourse();

                } else {
                    LogCreator.writeLog("TAG", "no data found");
                    Toast.makeText(CourseInfoActivity.this, "No Courses Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                    LogCreator.writeLog("TAG", databaseError.toString());

            }
        });

        if (callingfrom.equals("DEGREELIST")){

        }

    }

    /**
     * Rebuilds liveSessionsCalender as empty time slots at the granularity in filterLevelSchedule,
     * then redraws the schedule list.
     */
    public static void loadCalender()
    {
        // A new list replaces the old one, so listSchedule must bind a new adapter to it.
        liveSessionsCalender = new ArrayList<>();
        liveSessionsCalender.clear();

        // range of calendar entries to generate, narrowed by the current filter level
        int initYear = 2000;
        // Every count defaults to 1, so each outer loop runs once and only the loop at the filter
        // level repeats.
        int maxYears = 1;
        int initMonth = 1;
        int maxMonths = 1;
        int initDay = 1;
        int maxDays = 1;
        int initHour = 0;
        int maxHours = 1;
        int initMin = 0;
        int maxMins = 1;

        LogCreator.writeLog("LSTCH", "_________________________________________________________");
        LogCreator.writeLog("LSTCH", "added -currentYear " +  currentYear);
        LogCreator.writeLog("LSTCH", "added -currentMonth " + currentMonth);
        LogCreator.writeLog("LSTCH", "added -currentDay " + currentDay);
        LogCreator.writeLog("LSTCH", "added -currentHour " + currentHour);
        LogCreator.writeLog("LSTCH", "added -currentMin " + currentMin);
        LogCreator.writeLog("LSTCH", "added -filterLevelSchedule " + filterLevelSchedule);
        // Any value other than these five keeps the defaults, covering only January 1 at 00:00 of
        // year 2000, and adds no slot because no level check below matches.
        switch (filterLevelSchedule) {

            // HOUR gives 24 slots, hours 0 to 23, of the current day.
            case "HOUR":
                initYear = currentYear;
                initMonth = currentMonth;
                initDay = currentDay;
                initHour = 0;
                textSessionHeader.setText(currentDay+" / "+currentMonth+" / "+currentYear+" : "+currentHour+":00");
                maxYears = 1;
                maxMonths = 1;
                maxDays = 1;
                maxHours = 24;
                initMin = 0;
                maxMins = 1;
                break;
            // DAY walks days 1 to 31 of the current month; the length test below trims it, to 30
            // slots for a 30-day month.
            case "DAY":
                initYear = currentYear;
                initMonth = currentMonth;
                initDay = 1;
                textSessionHeader.setText(currentDay+" / "+currentMonth+" / "+currentYear);
                maxYears = 1;
                maxMonths = 1;
                maxDays = 31;
                maxHours = 1;
                initMin = 0;
                maxMins = 1;
                break;
            // MONTH leaves initMonth at 1 and gives 12 slots, January to December of the current
            // year.
            case "MONTH":
                initYear = currentYear;
                textSessionHeader.setText(currentMonth+" / "+currentYear);
                maxYears = 1;
                maxMonths = 12;
                maxDays = 1;
                maxHours = 1;
                initMin = 0;
                maxMins = 1;
                break;
            // YEAR gives 100 slots, from 2000 to 2099.
            case "YEAR":
                initYear = 2000;
                textSessionHeader.setText(""+currentYear);
                maxYears = 100;
                maxMonths = 1;
                maxDays = 1;
                maxHours = 1;
                initMin = 0;
                maxMins = 1;
                break;
            // MINUTE gives 60 slots, minutes 0 to 59, of the current hour.
            case "MINUTE":
                initYear = currentYear;
                initMonth = currentMonth;
                initDay = currentDay;
                initHour = currentHour;
                textSessionHeader.setText(currentDay+" / "+currentMonth+" / "+currentYear+" : "+currentHour+":"+currentMin);
                maxYears = 1;
                maxMonths = 1;
                maxDays = 1;
                maxHours = 1;
                initMin = 0;
                maxMins = 60;
                break;
        }
        LogCreator.writeLog("LSTCH", "startYear- " +initYear+" -yearMax " + maxYears);
        LogCreator.writeLog("LSTCH", "startMonth- " +initMonth+" -monthMax " + maxMonths);
        LogCreator.writeLog("LSTCH", "startDay- " +initDay+" -dayMax " + maxDays);
        LogCreator.writeLog("LSTCH", "startHour- " +initHour+" -hourMax " + maxHours);
        LogCreator.writeLog("LSTCH", "startMin- " +initMin+" -minuteMax " + maxMins);
        LogCreator.writeLog("LSTCH", "filterLevelSchedule- " +filterLevelSchedule);

        // Slots are added only at the loop matching filterLevelSchedule; the deeper loops still
        // run once but add nothing.
        for(int y=initYear;y<(initYear+maxYears);y++) {
            LogCreator.writeLog("LSTCH", "year loop- "+y);
            // A YEAR slot sets only the year.
            if (filterLevelSchedule.equals("YEAR")) {
                DateTime dateTime = new DateTime();
                dateTime.setYear(""+y);
                LiveSession liveSessionCal = new LiveSession();
                liveSessionCal.setStartDateTime(dateTime);
                LogCreator.writeLog("LSTCH", "added - " + liveSessionCal.getStartDateTime());
                liveSessionsCalender.add(liveSessionCal);
            }
            //months
            for (int m = initMonth; m < (initMonth+maxMonths); m++) {
                LogCreator.writeLog("LSTCH", "month loop- "+m);
                String monthCode = "";
                // Month lengths are set by hand; 30 is the fallback for a month number outside 1
                // to 12.
                int maxDaysMonth = 30;
                if (m==1)
                {
                    maxDaysMonth = 31;
                    monthCode = "JAN";
                }
                else if (m==2)
                {
                    // Divisibility by 4 decides leap years, which agrees with the Gregorian rule
                    // for 2000 to 2099, the years this code generates.
                    if (y%4==0)
                    {
                        maxDaysMonth = 29;
                        monthCode = "FEB";

                    }
                    else
                    {
                        maxDaysMonth = 28;
                        monthCode = "FEB";
                    }
                }
                else if (m==3)
                {
                    maxDaysMonth = 31;
                    monthCode = "MAR";
                }
                else if (m==4)
                {
                    maxDaysMonth = 30;
                    monthCode = "APR";
                }
                else if (m==5)
                {
                    maxDaysMonth = 31;
                    monthCode = "MAY";
                }
                else if (m==6)
                {
                    maxDaysMonth = 30;
                    monthCode = "JUN";
                }
                else if (m==7)
                {
                    maxDaysMonth = 31;
                    monthCode = "JUL";
                }
                else if (m==8)
                {
                    maxDaysMonth = 31;
                    monthCode = "AUG";
                }
                else if (m==9)
                {
                    maxDaysMonth = 30;
                    monthCode = "SEP";
                }
                else if (m==10)
                {
                    maxDaysMonth = 31;
                    monthCode = "OCT";
                }
                else if (m==11)
                {
                    maxDaysMonth = 30;
                    monthCode = "NOV";
                }
                else if (m==12)
                {
                    maxDaysMonth = 31;
                    monthCode = "DEC";
                }
                // Month values are zero-padded to two digits, so 3 becomes "03", and carry the
                // three-letter month code.
                if (filterLevelSchedule.equals("MONTH")) {
                    DateTime dateTime = new DateTime();
                    dateTime.setYear(""+y);
                    if (m<10){dateTime.setMonth("0"+ m);}else{dateTime.setMonth("" + m);}
                    dateTime.setMonthcode(""+ monthCode);
                    LiveSession liveSessionCal = new LiveSession();
                    liveSessionCal.setStartDateTime(dateTime);
                    LogCreator.writeLog("LSTCH", "added - " + liveSessionCal.getStartDateTime());
                    liveSessionsCalender.add(liveSessionCal);
                }
                //days
                for (int i = initDay; i < (initDay+maxDays); i++) {
                    LogCreator.writeLog("LSTCH", maxDaysMonth+" -day loop- "+i);
                    // Days past the month's length are skipped, so DAY in a 29-day February gives
                    // 29 slots.
                    if (i<=maxDaysMonth) {
                        if (filterLevelSchedule.equals("DAY")) {
                            DateTime dateTime = new DateTime();
                            dateTime.setYear(""+y);
                            if (m<10){dateTime.setMonth("0"+ m);}else{dateTime.setMonth("" + m);}
                            dateTime.setMonthcode(""+ monthCode);
                            if (i<10){dateTime.setDay("0"+ i);}else{dateTime.setDay("" + i);}
                            dateTime.setDaycode(""+ ""+"");
                            LiveSession liveSessionCal = new LiveSession();
                            liveSessionCal.setStartDateTime(dateTime);
                            LogCreator.writeLog("LSTCH", "added - " + liveSessionCal.getStartDateTime());
                            liveSessionsCalender.add(liveSessionCal);
                        }
                        //hours
                        for (int h = initHour; h < (initHour+maxHours); h++) {
                            LogCreator.writeLog("LSTCH", "hour loop- "+h);
                            // The hour and minute bounds hold for every range set above; they only
                            // guard the loops.
                            if (h<=23) {
                                if (filterLevelSchedule.equals("HOUR")) {
                                    DateTime dateTime = new DateTime();
                                    dateTime.setYear(""+y);
                                    if (m<10){dateTime.setMonth("0"+ m);}else{dateTime.setMonth("" + m);}
                                    dateTime.setMonthcode(""+ monthCode);
                                    if (i<10){dateTime.setDay("0"+ i);}else{dateTime.setDay("" + i);}
                                    dateTime.setDaycode(""+ ""+"");
                                    if (h<10){dateTime.setHour("0"+ h);}else{dateTime.setHour("" + h);}
                                    LiveSession liveSessionCal = new LiveSession();
                                    liveSessionCal.setStartDateTime(dateTime);
                                    LogCreator.writeLog("LSTCH", "added - " + liveSessionCal.getStartDateTime());
                                    liveSessionsCalender.add(liveSessionCal);
                                }
                                //minutes
                                for (int mn = initMin; mn < (initMin+maxMins); mn++) {
                                    LogCreator.writeLog("LSTCH", "min loop- "+mn);
                                    if (mn<=59) {
                                        if (filterLevelSchedule.equals("MINUTE")) {
                                            DateTime dateTime = new DateTime();
                                            dateTime.setYear(""+y);
                                            if (m<10){dateTime.setMonth("0"+ m);}else{dateTime.setMonth("" + m);}
                                            dateTime.setMonthcode(""+ monthCode);
                                            if (i<10){dateTime.setDay("0"+ i);}else{dateTime.setDay("" + i);}
                                            dateTime.setDaycode(""+ ""+"");
                                            if (h<10){dateTime.setHour("0"+ h);}else{dateTime.setHour("" + h);}
                                            if (mn<10){dateTime.setMinute("0"+ mn);}else{dateTime.setMinute("" + mn);}
                                            LiveSession liveSessionCal = new LiveSession();
                                            liveSessionCal.setStartDateTime(dateTime);
                                            LogCreator.writeLog("LSTCH", "added - " + liveSessionCal.getStartDateTime());
                                            liveSessionsCalender.add(liveSessionCal);
                                        }
                                    }
                                }
                            }

                        }//h
                    }
                }//d
            }//m
        }//y
        LogCreator.writeLog("LSTCH", "added TOTAL- " + liveSessionsCalender.size());
        for (int i =0;i<liveSessionsCalender.size();i++)
        {
            LogCreator.writeLog("LSTCH","year- "+liveSessionsCalender.get(i).getStartDateTime().getYear()+
                    "month- "+liveSessionsCalender.get(i).getStartDateTime().getMonth()+
                    "day- "+liveSessionsCalender.get(i).getStartDateTime().getDay()+
                    "hour- "+liveSessionsCalender.get(i).getStartDateTime().getHour()+
                    "min- "+liveSessionsCalender.get(i).getStartDateTime().getMinute());
        }
        // listSchedule builds a new adapter over the new list.
        listSchedule();
    }
    /**
     * Reads every live session once into liveSessions, newest key first, then redraws the schedule
     * list.
     */
    void loadSchedule()
    {
        // No filter: all sessions under LiveSessions are read, not only the degree's.
        Query scheduleQuery = firebaseDatabaseReference.child("LiveSessions").orderByKey();

        LogCreator.writeLog("SCDHE: ", "loading degree.getBaseChatWindowId()"+degree.getBaseChatWindowId());
        liveSessions =new ArrayList<>();
        scheduleQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                if (dataSnapshot.exists())
                {
                    for(DataSnapshot ds:dataSnapshot.getChildren())
                    {
                        liveSessions.add(ds.getValue(LiveSession.class));
                        LogCreator.writeLog("SCDHE pro: ", " found entry"+ds.getValue(LiveSession.class));
                    }
                    if (liveSessions!=null) {
                        // Reverse key order puts the last key first.
                        Collections.reverse(liveSessions);
                        LogCreator.writeLog("SCDHE pro: ", liveSessions.size() + "");
                        // listSchedule binds liveSessionsCalender, so this list does not itself
                        // appear in the schedule rows.
                        listSchedule();
                    }
                } else {
                    LogCreator.writeLog("SCDHE: ", "nothing found");
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("SCDHE: ", "nothing error : "+databaseError.toString());
            }
        });
    }
    /**
     * Shows the schedule pane, wires the header and the filter button, and binds
     * liveSessionsCalender to a new adapter; context and the static views must already be set by
     * onCreate.
     */
    public static void listSchedule()
    {
        // The header click only logs the current filter level.
        textSessionHeader.setVisibility(View.VISIBLE);
        textSessionHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogCreator.writeLog("LSTCH", "added -textSessionHeader " + filterLevelSchedule);
            }
        });
        // Each tap moves to the next granularity and regenerates the calendar through
        // loadCalender, which calls back into this method.
        floatingAddSchedule.setVisibility(View.VISIBLE);
        floatingAddSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The filter steps YEAR, MONTH, DAY, HOUR, MINUTE, then back to YEAR; an unknown
                // value is left as it is.
                if (filterLevelSchedule.equals("YEAR"))
                {
                    filterLevelSchedule = "MONTH";
                }
                else if (filterLevelSchedule.equals("MONTH"))
                {
                    filterLevelSchedule = "DAY";
                }
                else if (filterLevelSchedule.equals("DAY"))
                {
                    filterLevelSchedule = "HOUR";
                }
                else if (filterLevelSchedule.equals("HOUR"))
                {
                    filterLevelSchedule = "MINUTE";
                }
                else if (filterLevelSchedule.equals("MINUTE"))
                {
                    filterLevelSchedule = "YEAR";
                }

                LogCreator.writeLog("LSTCH", "shuffled -filterLevelSchedule " + filterLevelSchedule);

                loadCalender();
            }
        });
        linearScheduleLayout.setVisibility(View.VISIBLE);
        LogCreator.writeLog("LSTCH: ", "listSchedule check");
        // Before loadCalender first runs the list is null, so the schedule starts empty until the
        // filter button is tapped.
        if (liveSessionsCalender==null)
        {
            liveSessionsCalender = new ArrayList<>();
        }
        else
        {
            LogCreator.writeLog("LSTCH: ", "liveSessionsCalender"+liveSessionsCalender.size());
        }

        // setOnClickListener replaces the old handlers above, but addOnScrollListener below adds
        // one more listener on each call.
        scheduleRecycler.setHasFixedSize(true);
        scheduleLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        scheduleRecycler.setLayoutManager(scheduleLayoutManager);
        // A new adapter is needed because loadCalender replaces the list object.
        scheduleAdapter = new LiveSessionAdapter(liveSessionsCalender,context);
        scheduleRecycler.setAdapter(scheduleAdapter);
        // Change animations are off, so rows updated in place are redrawn without a cross-fade.
        RecyclerView.ItemAnimator animator = scheduleRecycler.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        scheduleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is not stored, so firstSchedulePosition keeps the last position above
                // 0.
                if (scheduleLayoutManager.findFirstVisibleItemPosition()>0) {
                    firstSchedulePosition = scheduleLayoutManager.findFirstVisibleItemPosition();
                }
                LogCreator.writeLog("schpos"," firstSchedulePosition: "+ firstSchedulePosition);
            }
        });

    }

    /**
     * Shows the subject courses in a horizontal list and switches the shown course whenever
     * scrolling settles on another index.
     */
    void listSubjectsCourses()
    {
        courseRecycler = findViewById(R.id.listCourses);
        courseRecycler.setHasFixedSize(true);
        // Horizontal layout, so the last visible item is the one furthest right.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        courseRecycler.setLayoutManager(mLayoutManager);
        courseAdapter = new CourseListAdapter(courselist,this);
        courseRecycler.setAdapter(courseAdapter);

        courseRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                    // Every scroll state change takes the last visible position as the selection;
                    // if items 1 and 2 are visible, course 2 is chosen.
                    courseIndexSelected = mLayoutManager.findLastVisibleItemPosition();
                    // Scrolling the subject list leaves degree view and rebuilds the tabs for
                    // course view.
                    if (isDegreeSelected) {
                        isDegreeSelected = false;
                        loadTabs();
                    }
                    // The course is reloaded only when the index differs from the last one
                    // handled.
                    if (courseIndexSelectedLast!=courseIndexSelected) {
                        courseIndexSelectedLast = courseIndexSelected;
                    LogCreator.writeLog("crsindex", " shift course to: "+courseIndexSelected);
                    LogCreator.writeLog("crsindex", " shift course title a: ");
                    // courselist is non-empty whenever this list exists, since both loaders build
                    // it only after finding courses.
                    course = courselist.get(courseIndexSelected);
                    String tmp = course.getCourseTitle();
                    courseEntity.setText(tmp);
                    LogCreator.writeLog("crsindex", " shift course title: "+tmp);
                    if (isDegreeSelected) {
                        courseEntity.setText(degree.getDegreeOwnerEntityName());
                    }
                    // Rebuilds the header and tabs for the newly selected course.
                    initCourse();
                    }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


     }

    /**
     * Shows contentPosts in a three-column grid and asks for a larger page when the last item
     * scrolls into view.
     */
    void listContent()
    {
        contentGalleryRecycler = findViewById(R.id.contentList);
        contentGalleryRecycler.setHasFixedSize(true);
        // A new grid manager is created on each call and read by the scroll listener below.
        gridLayoutManager  = new GridLayoutManager(this, 3);
        contentGalleryRecycler.setLayoutManager(gridLayoutManager);
        contentGalleryAdapter = new ContentNEWSGalleryAdapter(contentPosts,this);
        contentGalleryRecycler.setAdapter(contentGalleryAdapter);
        //scroll and page loader
        LogCreator.writeLog("gbgg", mIsLoadingContent+" :load more?: before contentCounter: "+contentCounter);
        // Another scroll listener is added on each call.
        contentGalleryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mLast holds the item count and mTotal the last visible position; the page
                // request fires when the last item is visible.
                int mLast = gridLayoutManager.getItemCount();
                int mTotal = gridLayoutManager.findLastVisibleItemPosition();
                int mFirst = gridLayoutManager.findFirstVisibleItemPosition();

                LogCreator.writeLog("gbgg", mIsLoadingFollowers+" :load more?:contentCounter mTotal: "+mLast+" mLast:"+mTotal);



                // The loading flag stops repeat requests until a reply with posts clears it.
                if (!mIsLoadingContent)
                {
                    // With 25 posts and position 24 visible, the counter becomes 1 and the next
                    // query asks for the last 50.
                    if (mLast ==mTotal+1) {
                        contentCounter = contentCounter + 1;
                        LogCreator.writeLog("gbgg", mIsLoadingContent + " :load more?: contentCounter: " + contentCounter);
                        getContentPublicNewsPosts(degree.getId(), 1);
                    }
                }
            }
        });

    }

    /**
     * Shows userList in a vertical list and re-runs the follower query when the last user scrolls
     * into view.
     */
    void listFollowers()
    {
        followersRecycler = findViewById(R.id.followersList);
        followersRecycler.setHasFixedSize(true);
        mLayoutManagerFollowers = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        followersRecycler.setLayoutManager(mLayoutManagerFollowers);
        followersAdapter = new DataEntityTopUsersAdapter(userList,this);
        followersRecycler.setAdapter(followersAdapter);
        //scroll and page loader
        LogCreator.writeLog("gbgg", mIsLoadingFollowers+" :load more?: before followerCounter: "+followerCounter);
        followersRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same end-of-list test as listContent: item count equals last visible position
                // plus one.
                int mLast = mLayoutManagerFollowers.getItemCount();
                int mTotal = mLayoutManagerFollowers.findLastVisibleItemPosition();
                int mFirst = mLayoutManagerFollowers.findFirstVisibleItemPosition();

                LogCreator.writeLog("gbgg", mIsLoadingFollowers+" :load more?: mTotal: "+mLast+" mLast:"+mTotal);



                // The flag stays set until a reply with users arrives.
                if (!mIsLoadingFollowers)
                {
                    if (mLast ==mTotal+1) {
                        followerCounter = followerCounter + 1;
                        LogCreator.writeLog("gbgg", mIsLoadingFollowers + " :load more?: followerCounter: " + followerCounter);
                        // Re-attaches the follower listener; the follower query itself has no size
                        // limit.
                        getFollowers(degree.getId(), 1);
                    }
                }
            }
        });

    }
    /**
     * Replaces userList with the chat window's current users, or with an empty list when no window
     * was passed.
     */
    void getUsersOfChatWindow()
    {
            userList = new ArrayList<>();
            if (chatWindow != null) {
                userList = chatWindow.getCurrentUsersUIDs();
            }
    }

    /**
     * Keeps userList in sync with the profiles whose entityProfileId equals the degree id and
     * raises the degree's stored student count when more profiles are found.
     */
    public void getFollowers(final String nodeId, final int scrollCounter)
    {

            // Cleared in the callback only when profiles are found.
            mIsLoadingFollowers = true;

            // The filter uses degree.getId(), so degree must be set before this call.
            final Query currentUserDegreeQry = firebaseDatabaseReference.child("entityUserProfile").orderByChild("entityProfileId").equalTo(degree.getId());
            LogCreator.writeLog("PSKTS: degreeid ", degree.getId());
            LogCreator.writeLog("PSKTS: ", currentUserDegreeQry.toString());
            LogCreator.writeLog("PSKTS: ", currentUserDegreeQry.toString());
            // The previous listener is detached first, so only one follower listener is active at
            // a time.
            if (followersQuery != null) {
                followersQuery.removeEventListener(followersListener);
            }
            followersQuery = currentUserDegreeQry;
            // addValueEventListener fires now and again on every change until removed, in contrast
            // to the single reads elsewhere.
            followersListener = currentUserDegreeQry.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    LogCreator.writeLog("PSKTS: ", "enter");
                    if (userList == null) {
                        userList = new ArrayList<>();
                    }
                    // The list is rebuilt from scratch on every change, so deleted profiles
                    // disappear and none repeat.
                    userList.clear();
                    if (dataSnapshot.exists()) {

                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            EntityUserProfile userProfile = ds.getValue(EntityUserProfile.class);
                            // The id comes from the node key rather than the stored fields.
                            userProfile.setId(ds.getKey());
                            userList.add(userProfile);

                                LogCreator.writeLog("PSKTS list: ", "userProfile - " + userProfile.getUserName());

                        }
                        mIsLoadingFollowers = false;
                        // Only an existing adapter is told; listFollowers creates one on the next
                        // visit to the tab.
                        if (followersAdapter != null) {
                            followersAdapter.notifyDataSetChanged();
                        }
                        if (userList!=null) {
                            // The count only goes up: 12 profiles against a stored total of 10
                            // sets 12, while 8 leaves the total unchanged.
                            if (userList.size() > degree.getTotalStudents()) {
                                LogCreator.writeLog("FXXD err: ", " data found userAuthProfile.getAuthId() " + degree.getTotalStudents());
                                //update the student count online
                                degree.setTotalStudents(userList.size());
                                DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
                                    @Override
                                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                        if (databaseError != null) {
                                            LogCreator.writeLog("FXXD-", databaseError.getDetails());
                                        } else {
                                            LogCreator.writeLog("FXXD-", "userProfile success");
                                        }
                                    }
                                };
                                // Writes the whole degree node with the new total and logs the
                                // outcome.
                                firebaseDatabaseReference.child("planetDegrees").child(degree.getId()).setValue(degree, completionListener);
                                LogCreator.writeLog("FXXD err: ",  "userList - "+userList.size());
                            }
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

    }


    /**
     * Confirmation dialog; only Yes starts a session, No just closes it.
     */
    void askGoLiveVideoStream()
    {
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
                // Do nothing
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Records a LiveSession whose call code is the chat window id for the current mode, then opens
     * the Jitsi call with that code.
     */
    void startLiveSession()
    {
        String callCode = "";
        // The call code is the course's base chat window id, the degree's base chat window id, or
        // the online-class window's id.
        if (callingfrom.equals("COURSELIST")) {
            LogCreator.writeLog("cldrg", "callback chatWindow: "+(chatWindowCourse != null ? chatWindowCourse.getWindowTitle() : null));
            callCode = course.getBaseChatWindowId();
        }
        else
        {
            if (callingfrom.equals("DEGREELIST"))
            {
                // a degree's own chat window is not loaded here (chatWindowCourse is a course's)
                LogCreator.writeLog("cldrg", "callback degree chat window: "+degree.getBaseChatWindowId());
                callCode = degree.getBaseChatWindowId();
            }
            else
            {
                LogCreator.writeLog("cldrg", "callback chatWindow: "+chatWindow.getWindowTitle());
                callCode = chatWindow.getId();
            }
        }
        // Get current date
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        // The start date is text in day-month-year form with an abbreviated month name, formatted
        // in the device's default locale.
        String currentDate = new SimpleDateFormat("dd-MMM-yyyy").format(currentTime);
        LiveSession liveSession = new LiveSession();
        liveSession.setCreatorUserAuthId(MainActivity.userProfile.get(0).getAuthId());
        liveSession.setCreatorUserProfileId(MainActivity.userProfile.get(0).getId());
        liveSession.setCallCode(callCode);
        liveSession.setStartTime(currentDate);
        // The session key doubles as its id.
        String idKey = firebaseDatabaseReference.child("LiveSessions").push().getKey();
        liveSession.setId(idKey);
        // The session is saved before the call starts, so it is recorded even if the call screen
        // fails.
        firebaseDatabaseReference.child("LiveSessions").child(idKey).setValue(liveSession);

        //also start the Jitsi call here

        Intent intent = new Intent(this, JitsiCallActivity.class);
        // Only the call code is passed to the call screen.
        intent.putExtra("LIVESESSIONCODE",liveSession.getCallCode());
        startActivity(intent);
    }
    /**
     * Keeps contentPosts in sync with the last contentCounter * 25 + 25 news posts tagged with the
     * degree id, refreshing the gallery on each change.
     */
    public void getContentPublicNewsPosts(final String nodeId, final int scrollCounter)
    {

        mIsLoadingContent = true;
        // Created only once, so the gallery adapter keeps the same list object across pages.
        if (contentPosts == null) {
            contentPosts = new ArrayList<>();
        }
        // limitToLast with contentCounter 1 returns the last 50 matching posts by postTagEntity
        // order.
        final Query currentUserDegreeQry = firebaseDatabaseReference.child("newspost").orderByChild("postTagEntity").equalTo(degree.getId()).limitToLast((contentCounter*25)+25);
        LogCreator.writeLog("PSKTS: degreeid ", degree.getId());
        LogCreator.writeLog("PSKTS:  ", "contentCounter: "+ contentCounter);
        // The previous listener is detached first, so only the newest page size stays active.
        if (contentQuery != null) {
            contentQuery.removeEventListener(contentListener);
        }
        contentQuery = currentUserDegreeQry;
        contentListener = currentUserDegreeQry.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("PSKTS: ", "enter");
                // Cleared on every change, so each reply replaces the whole page.
                contentPosts.clear();
                if (dataSnapshot.exists()) {

                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        DataNewsPost userProfile = ds.getValue(DataNewsPost.class);
                        // The id comes from the node key.
                        userProfile.setId(ds.getKey());
                        contentPosts.add(userProfile);

                        LogCreator.writeLog("PSKTS list: ", "userProfile - " + userProfile.getTextOfPost());

                    }

                    // The loading flag is cleared only when posts are found.
                    mIsLoadingContent = false;
                    if (contentGalleryAdapter != null) {
                        contentGalleryAdapter.notifyDataSetChanged();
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
    }
    /**
     * Sets MainActivity.focusUserAssignedRole to the first role in
     * ActionHomeActivity.assignedRoles whose entity id equals the degree id; with no match it is
     * left unchanged.
     */
    void setFocusRole()
    {
        for(int i=0;i<ActionHomeActivity.assignedRoles.size();i++)
        {
            LogCreator.writeLog("rlfk",ActionHomeActivity.assignedRoles.get(i).getEntityProfileId()+" :id: "+"ActionHomeActivity.assignedRoles.get(i). "+ActionHomeActivity.assignedRoles.get(i).getRoleTitle());
            // Roles without an entity id are skipped.
            if (ActionHomeActivity.assignedRoles.get(i).getEntityProfileId()!=null) {
                if (ActionHomeActivity.assignedRoles.get(i).getEntityProfileId().equals(degree.getId())) {
                    //assign role here
                    MainActivity.focusUserAssignedRole = ActionHomeActivity.assignedRoles.get(i);
                    break;
                }
            }
        }
    }

    /**
     * Shows a spinner of filter types and, when Yes is pressed with a real entry chosen, stores it
     * on the degree and saves the degree.
     */
    void popup_changeType()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Spinner built in code and placed in a vertical layout as the dialog's content.
        final Spinner spinnerEntityType = new Spinner(this);
        List<String> categories = new ArrayList<String>();
        categories.add(" - Channel -");
        categories.add("GURU");
        categories.add("SCHOOL");
        categories.add("HIGHER");
        categories.add("SKILL");
        categories.add("telretro");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinnerEntityType.setAdapter(dataAdapter);

        // newFilterType follows the spinner selection, including the initial selection of the
        // placeholder at position 0.
        spinnerEntityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                newFilterType = categories.get(position);
                LogCreator.writeLog("newFilterType", " newFilterType:" + newFilterType);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
                // Do nothing.
            }
        });


        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(spinnerEntityType);
        builder.setView(linearLayout);

        // Set the alert dialog title
        builder.setTitle("Update Filter Type?");

        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Position 0 is the placeholder, so it leaves the degree unchanged.
                if (spinnerEntityType.getSelectedItemPosition() > 0) {
                    // Saves the whole degree node with the new filter type.
                    degree.setDegreeFilterType(newFilterType);
                    firebaseDatabaseReference.child("planetDegrees").child(degree.getId()).setValue(degree);
                }
                dialog.dismiss();
            }
        });


        // Set the cancel button click listener
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        // Display the alert dialog on interface
        dialog.show();
    }

    /**
     * Opens the course editor with the degree, so the new course is created for this degree.
     */
    void createCourseForDegree()
    {
        Intent intent = new Intent(this, CRUDCourseActivity.class);
        intent.putExtra("CALLINGFROM", "DEGREEHOME");
        intent.putExtra("DEGREE", degree);
        startActivity(intent);
    }


}
