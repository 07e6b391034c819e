/*
 * Builds a home screen that stacks optional sections (questions, tasks, banner, channels, top
 * entities, news feed, top users, member users) above a paged social post feed. onCreateView
 * inflates one of two layouts and hides every section header and divider. refreshFeed then shows
 * each section only when ActionHomeActivity.hasPermissionFor grants its key, and always builds the
 * post feed. Each show method binds a RecyclerView to a new adapter over a list held in a static
 * field of this class, ActionHomeActivity, MainActivity or EntityAffiliationTypeListActivity, so
 * those lists are shared across screens. Posting runs checkForPermissions, then startNewsPost,
 * then callPostNews. Scrolling the feed to its end asks ActionHomeActivity.updateNEWSFeed for the
 * next page, and the static mIsLoading flag keeps a second request from starting while one is
 * pending.
 */
package com.telretro.telretro.UIActivity.UIAction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegreeRecyclerAdapter;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Question;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAdapters.QuestionsAdapter;
import com.telretro.telretro.Module.ClassCore.ClassTasks.ClassTaskAdapters.TaskAdapter;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters.EntityAffiliationRecyclerAdapter;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassLeaderboard.LeaderMetric;
import com.telretro.telretro.Module.ClassLeaderboard.LeaderProfile;
import com.telretro.telretro.Module.ClassNEWS.ClassFlavorUsers.DataFlavorUsersAdapter;
import com.telretro.telretro.Module.ClassNEWS.ClassRSSNewsFeed.DataRSSFeed;
import com.telretro.telretro.Module.ClassNEWS.ClassRSSNewsFeed.DataRSSFeedAdapter;
import com.telretro.telretro.Module.ClassNEWS.ClassTopUsers.DataTopUsersAdapter;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostAdapter;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostComment;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostReaction;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UICore.UIAcademic.AcademicDegreeSearchActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormCRUDActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchEntityActivity;
import com.telretro.telretro.UIActivity.UISettings.CRUDUserProfileActivity;
import com.telretro.telretro.UIActivity.UIVideo.CameraActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment's host must implement OnFragmentInteractionListener, because onAttach throws
 * otherwise. Most methods read MainActivity.userProfile.get(0), so they need a profile list with
 * at least one entry.
 */
public class ActionNewsFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    View viewFragment;
    View vLineEntityUsers;
    View vLine;

    LinearLayout infoLayout;
    ImageView infoLayoutImage;
    LinearLayout infoLayoutvb;
    LinearLayout infoLayoutabvp;
    ProgressBar progressBar;

    VideoView videoLiveTv;

    TextView textQuestion, textDegrees, textTopEntityList, textNews, textFlavorUsers, textEntityUser;
    TextView textTask, flavortitle;

    View vLineDegrees, vLineTopEntities, vLineNews, vLineTopUser;
    View vLineQuestion, vLineTask;
    /**
     * These recyclers and adapters are static, so every show method call replaces them for all
     * instances of this fragment, and the last view built is the one they point to.
     */
    public static RecyclerView newsRecycler, socialRecycler, entityRecycler, degreeRecycler;
    public static RecyclerView.Adapter newsAdapter, socialAdapter, tasksAdapter;

    public static RecyclerView tasksRecycler, socialTopUsersRecycler;

    private Button newsPostButton, joinButton;

    private FloatingActionButton fabNewsPost;

    private ImageView imageTopBanner;
    private ImageView newsPostPhoto;
    private ImageView newsPostPhotoUpload;

    private List<DataNewsPostReaction> newsPostReactions;
    private TextView newsPostText;
    private List<DataNewsPostComment> newsPostComments;
    private LinearLayout usersLinearLayout;

    FirebaseDatabase database;
    DatabaseReference databaseReference;

    public static RecyclerView.Adapter questionAdapter, socialFlavorUsersAdapter, socialTopUsersAdapter;
    private RecyclerView.Adapter trendsAdapter;

    LinearLayout degreeOption, degreeOptionGuru, degreeOptionSchool, degreeOptionHigher, degreeOptionSkill, degreeOptionFlavor;
    /**
     * Set to true by the scroll listener when a page request goes out. This class never sets it
     * back to false. While it is true, no further page is requested and refreshNEWSFeed leaves the
     * progress bar visible.
     */
    public static boolean mIsLoading = false;
    /**
     * Raised on each onCreateView, while the matching flags of the solo post, form home and form
     * edit activities are lowered in the same step.
     */
    public static boolean isActive = true;
    /**
     * Index of the last feed row on screen, updated only when the scroll state changes. It drives
     * both hiding the header and loading the next page.
     */
    public static int mLastVisibleItemPosition = 0;
    FirebaseUser authUser;
    static public ArrayList<LeaderProfile> topUserList;
    static public  List<Question> questionForHomePage;
    static public List<Task> taskForHomePage;

    public static RecyclerView socialFlavorUsersRecycler;

    private ImageView postingUserProfilePic;
    private EditText postingText;
    private ImageView postingPic;

    /**
     * Static, so a tab chosen in one instance carries over to the next. It starts at 0.
     * callPostNews maps it to a post type, and in tab mode refreshFeed maps it to the sections
     * shown.
     */
    static int currentTabPosition, currentTabPositionLevel2, currentTabPositionLevel3c, currentTabPositionLevel3d;
    TabLayout tabLayout;
    Spinner degreeSpinner;
    /**
     * topDegreesList is the list the channel adapter displays. Clicking a channel kind clears it
     * and copies in that kind's list, so the adapter keeps the same list object and only needs
     * notifyDataSetChanged.
     */
    public static ArrayList<AcademicDegree> topDegreesList, topDegreesListGuru, topDegreesListSchool, topDegreesListHigher,
            topDegreesListSkill, topDegreesListFlavor;
    public static AcademicDegreeRecyclerAdapter degreeAdapter;

    public static ArrayList<EntityAffiliation> entityAffiliations;
    public static EntityAffiliationRecyclerAdapter entityAdapter;
    /**
     * Name of the channel kind last picked: SCHOOL after showDegrees, then GURU, SCHOOL, HIGHER,
     * SKILL or FLAVOR on a click.
     */
    static public String currentDegreeFilter;

    String newsPostUploadedImageURL;
    DataNewsPost newsPostToMake;
    /**
     * One-shot flag. The gallery icon sets it before the permission check, and callPostNews turns
     * it into the PUSHTO=PIC extra and clears it, so a later plain post opens without the picture
     * step.
     */
    boolean loadPicFirst = false;
    /**
     * Counts page requests made by this instance. Each request adds one and passes the new value
     * to ActionHomeActivity.updateNEWSFeed, so the first request sends 1.
     */
    int scrollCounter = 0;
    String usernamePassed;
    LinearLayout topLayout, topLayout1, topLayout2, topLayout3;
    /**
     * Chooses between the tabbed layout and the plain layout. The tab layout, flavour title, info
     * layouts and users layout are looked up only when this is true, so every use of them sits
     * behind the same check.
     */
    boolean layoutWithTabs = false;
    /**
     * True while the header layouts are hidden by scrolling. It keeps the listener from hiding or
     * showing them again on every scroll event.
     */
    boolean scrollDirectionUp = false;

    String formattedDate;
    /**
     * Row count read from the feed's layout manager when scrolling settles. It is zeroed right
     * after a page request.
     */
    int mTotalItemCount;
    private OnFragmentInteractionListener mListener;

    static public  RecyclerView trendsRecycler, questionRecycler;
    /**
     * Fragments must keep a public no-argument constructor, because the system calls it when it
     * recreates the fragment; arguments travel through the Bundle instead.
     */
    public ActionNewsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ActionNewsFragment.
     */
    public static ActionNewsFragment newInstance(String param1, String param2) {
        // Arguments set through setArguments are kept by the fragment manager and are available
        // again after the fragment is recreated.
        ActionNewsFragment fragment = new ActionNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the constructor instead of
        // newInstance, and in that case both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private String mParam1;
    private String mParam2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The tabbed layout needs its extra views looked up here. The plain layout has none of
        // them, so those fields stay null.
        if (layoutWithTabs) {
            viewFragment = inflater.inflate(R.layout.fragment_action_news, container, false);
            UISoloPostNEWSActivity.isActive = false;
            FormHomeActivity.isActive = false;
            FormCRUDActivity.isActive = false;
            tabLayout = (TabLayout) viewFragment.findViewById(R.id.tabsnews);
            flavortitle = (TextView) viewFragment.findViewById(R.id.socialText1);
            infoLayoutvb = (LinearLayout) viewFragment.findViewById(R.id.infoLayoutVidyaBharti);
            infoLayoutabvp = (LinearLayout) viewFragment.findViewById(R.id.infoLayoutAbvp);

            flavortitle.setText("");
            usersLinearLayout = (LinearLayout) viewFragment.findViewById(R.id.socialUsers);
        }else{
            viewFragment = inflater.inflate(R.layout.fragment_action_news2, container, false);
        }

        // Marks this screen active and the form and solo post screens inactive. These flags are
        // set again after the tabbed branch so both layouts end in the same state.
        isActive = true;
        FormCRUDActivity.isActive = false;
        FormHomeActivity.isActive = false;
        UISoloPostNEWSActivity.isActive = false;
        // The progress bar stays hidden until the scroll listener requests a page.
        progressBar = (ProgressBar) viewFragment.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        degreeOption = (LinearLayout) viewFragment.findViewById(R.id.layoutDegreeHolder);
        degreeOptionGuru = (LinearLayout) viewFragment.findViewById(R.id.layoutDegreeGuru);
        degreeOptionSchool = (LinearLayout) viewFragment.findViewById(R.id.layoutDegreeSchool);
        degreeOptionHigher = (LinearLayout) viewFragment.findViewById(R.id.layoutDegreeHigher);
        degreeOptionSkill = (LinearLayout) viewFragment.findViewById(R.id.layoutDegreeSkill);
        degreeOptionFlavor = (LinearLayout) viewFragment.findViewById(R.id.layoutDegreeFlavor);

        vLine = viewFragment.findViewById(R.id.horizontalLineBase0bzq);
        vLineEntityUsers = viewFragment.findViewById(R.id.horizontalLineBase0e);


        vLineDegrees = viewFragment.findViewById(R.id.horizontalLineBase0bz);
        vLineTask = viewFragment.findViewById(R.id.horizontalLineBase0b);
        vLineTopUser = viewFragment.findViewById(R.id.horizontalLineBase0);

        vLineTopEntities = viewFragment.findViewById(R.id.horizontalLineBase0bs);
        vLineNews = viewFragment.findViewById(R.id.horizontalLineBase0a);
        vLineQuestion = viewFragment.findViewById(R.id.horizontalLineBaseQuestion);

        textQuestion = (TextView) viewFragment.findViewById(R.id.textQuestion);
        textDegrees = (TextView) viewFragment.findViewById(R.id.socialTextDegrees);
        textFlavorUsers = (TextView) viewFragment.findViewById(R.id.socialText0);
        textEntityUser = (TextView) viewFragment.findViewById(R.id.socialTextMainUsers);

        textNews = (TextView) viewFragment.findViewById(R.id.socialText0a);
        textTask = (TextView) viewFragment.findViewById(R.id.socialTextTasks);
        textTopEntityList = (TextView) viewFragment.findViewById(R.id.socialTextEntities);


        // Every divider, header and channel option starts hidden. refreshFeed then shows only
        // those whose permission key is granted, so a section without permission never appears.
        vLineEntityUsers.setVisibility(View.GONE);
        vLineDegrees.setVisibility(View.GONE);
        vLineTask.setVisibility(View.GONE);
        vLineTopUser.setVisibility(View.GONE);

        vLineTopEntities.setVisibility(View.GONE);
        vLineNews.setVisibility(View.GONE);
        vLineQuestion.setVisibility(View.GONE);
        textQuestion.setVisibility(View.GONE);

        degreeOption.setVisibility(View.GONE);
        degreeOptionGuru.setVisibility(View.GONE);
        degreeOptionSchool.setVisibility(View.GONE);
        degreeOptionHigher.setVisibility(View.GONE);
        degreeOptionSkill.setVisibility(View.GONE);
        degreeOptionFlavor.setVisibility(View.GONE);


        textDegrees.setVisibility(View.GONE);
        textFlavorUsers.setVisibility(View.GONE);
        textEntityUser.setVisibility(View.GONE);
        textNews.setVisibility(View.GONE);
        textTask.setVisibility(View.GONE);
        textTopEntityList.setVisibility(View.GONE);

        // Root reference of the default Firebase Realtime Database. saveUserProfileDB and loadForm
        // build their paths from it.
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        // Without a loaded profile the user is sent to MainActivity. The inflated view is still
        // returned, with every section hidden and no listeners attached.
        if (MainActivity.userProfile != null) {

            if(layoutWithTabs){
                LogCreator.writeLog("ACTIONNEWS", "ActionHomeActivity.tabToSetNews:" + ActionHomeActivity.tabToSetNews);
                // Only SOCIAL and RSSFEED preselect a tab, at positions 1 and 2. Any other value
                // leaves the layout's default tab and the current currentTabPosition in place.
                switch (ActionHomeActivity.tabToSetNews) {
                case "SOCIAL":
                    tabLayout.getTabAt(1).select();
                    currentTabPosition = 1;
                    break;
                case "RSSFEED":
                    tabLayout.getTabAt(2).select();
                    currentTabPosition = 2;
                    break;
            }

                // The listener is added after the preselection above, so that selection does not
                // run refreshFeed. refreshFeed is called once at the end of this block instead.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        LogCreator.writeLog("ActionFrag", "tab num:" + tab.getPosition());
                        currentTabPosition = tab.getPosition();
                        refreshFeed();
                    }
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
            }

            // The flag is cleared before use, so a request from ActionHomeActivity to open the
            // post screen is acted on by one view creation only.
            if (ActionHomeActivity.invokePost) {
                ActionHomeActivity.invokePost = false;
                checkForPermissions();
            }
            fabNewsPost = (FloatingActionButton) viewFragment.findViewById(R.id.floatingActionButtonNews);
            fabNewsPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkForPermissions();
                }
            });
            // The button starts hidden. The scroll listener shows it once the header is scrolled
            // away, and tab mode shows it for tabs 1 and 2.
            fabNewsPost.setVisibility(View.GONE);
            refreshFeed();
        } else {
            startActivity(new Intent(getContext(), MainActivity.class));
        }

        return viewFragment;
    }


    /**
     * Writes the whole first profile under userProfile/<id>. setValue replaces whatever was stored
     * at that path.
     */
    void saveUserProfileDB() {
        databaseReference.child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));
    }

    /**
     * Opens the affiliation type list, marking both the caller and the called-from extras as
     * JOINUSER.
     */
    void goToSearch() {
        Intent intent = new Intent(getContext(), EntityAffiliationTypeListActivity.class);
        intent.putExtra("CALLINGFROM", "JOINUSER");
        intent.putExtra("CALLEDFROM", "JOINUSER");
        startActivity(intent);
    }

    /**
     * Opens ActionHomeActivity with the MAPS tab requested through the ACTIONTAB extra.
     */
    void goToMaps() {
        Intent intent = new Intent(getContext(), ActionHomeActivity.class);
        intent.putExtra("ACTIONTAB", "MAPS");
        startActivity(intent);

    }

    /**
     * Signs out of Firebase Auth first, then starts MainActivity in a fresh task. The clear-task
     * flag removes the existing back stack, so Back cannot return to the signed-in screens.
     */
    void logoutGotoHome(){
        FirebaseAuth.getInstance().signOut();
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Opens the camera activity without extras.
     */
    void testCameraX(){
        startActivity(new Intent(getContext(), CameraActivity.class));
    }


    /**
     * Gate for every post entry point: the FAB, the text box and the gallery icon. A read-only
     * profile gets a toast, a banned profile is signed out, and a null or any other permission
     * value continues to startNewsPost.
     */
    void checkForPermissions() {
        if (MainActivity.userProfile.get(0).getAdminPermissions() != null) {
            if (MainActivity.userProfile.get(0).getAdminPermissions().equals(Commons.ADMIN_USER_PERMISSION_READONLY)) {
                Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            } else if (MainActivity.userProfile.get(0).getAdminPermissions().equals(Commons.ADMIN_USER_PERMISSION_BANNED)) {
                logoutGotoHome();
            } else
                startNewsPost();
        } else
            startNewsPost();
    }


    /**
     * A name that is null, blank after trimming, or the literal text null sends the user to the
     * profile editor with a toast. Only a real name reaches callPostNews.
     */
    void startNewsPost() {

        if (MainActivity.userProfile.get(0).getName() == null) {
            Toast.makeText(getContext(), "Please update name...", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getContext(), CRUDUserProfileActivity.class));
        } else if (MainActivity.userProfile.get(0).getName().trim().equals("") || MainActivity.userProfile.get(0).getName().trim().equals("null")) {
            Toast.makeText(getContext(), "Please update name...", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getContext(), CRUDUserProfileActivity.class));
        } else {

            callPostNews();

        }
    }

    /**
     * Looks up and wires the post bar and profile picture, then builds each permitted section in a
     * fixed order. Listeners are set again on each call, and each show method creates a fresh
     * adapter over the current shared lists.
     */
    void refreshFeed() {

        imageTopBanner = (ImageView) viewFragment.findViewById(R.id.buttonadmission);
        imageTopBanner.setVisibility(View.GONE);

        vLine.setVisibility(View.GONE);
        postingText = (EditText) viewFragment.findViewById(R.id.enterNewsTest);
        postingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkForPermissions();
            }
        });
        postingPic = (ImageView) viewFragment.findViewById(R.id.imagePicGalleryIcon);
        postingPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the flag before the permission check, so a denied or redirected attempt
                // leaves it set until the next call to callPostNews.
                loadPicFirst = true;
                checkForPermissions();
            }
        });
        postingUserProfilePic = (ImageView) viewFragment.findViewById(R.id.imageNewsPoster);
        // The picture is loaded only when the stored URL is non-null and non-blank. Otherwise the
        // view keeps its layout image. The load is circle-cropped and tied to this fragment's
        // lifecycle.
        if (MainActivity.userProfile.get(0).getProfilePic() != null) {
            if (!MainActivity.userProfile.get(0).getProfilePic().trim().equals("")) {
                GlideApp
                        .with(this)
                        .load(MainActivity.userProfile.get(0).getProfilePic().trim())
                        .apply(RequestOptions.circleCropTransform())
                        .into(postingUserProfilePic);
            }
        }
        postingUserProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The requested tab is written to a static field before the start, so
                // ActionHomeActivity reads PROFILE when it opens.
                ActionHomeActivity.tabToSet = "PROFILE";
                Intent intent = new Intent(getContext(), ActionHomeActivity.class);
                startActivity(intent);
            }
        });


        // Each section is built only when its permission key is granted. The post feed below is
        // built in every case.
        if ( ActionHomeActivity.hasPermissionFor("QUESTION") ) {
           showTopQuestion();
        }
        if (  ActionHomeActivity.hasPermissionFor("TASK") ) {
            showTopTask();
        }

        if (  ActionHomeActivity.hasPermissionFor("BANNER") ) {
            showTopBanner();
        }
        if (  ActionHomeActivity.hasPermissionFor("DEGREE") ) {
            showDegrees();
        }
        if (  ActionHomeActivity.hasPermissionFor("TOPENTITY") ) {
            showTopEntities();
        }
        if ( ActionHomeActivity.hasPermissionFor("NEWS") ) {
            showRSSNewsFeed();
        }

        if (  ActionHomeActivity.hasPermissionFor("TOPUSERS") ) {
            showTopUsers();
        }

        if (  ActionHomeActivity.hasPermissionFor("TOPENTITYUSERS") ) {
            showFlavorUsers();
        }

        showSocialFeed();

            // Tab mode first removes every recycler's layout manager. A RecyclerView without a
            // LayoutManager lays out no rows, so only the sections rebuilt by the chosen tab below
            // show content.
            if(layoutWithTabs){
                if (newsRecycler != null)
                    newsRecycler.setLayoutManager(null);
                if (socialRecycler != null)
                    socialRecycler.setLayoutManager(null);
                if (entityRecycler != null)
                    entityRecycler.setLayoutManager(null);
                if (degreeRecycler != null)
                    degreeRecycler.setLayoutManager(null);
                if (socialFlavorUsersRecycler != null)
                    socialFlavorUsersRecycler.setLayoutManager(null);

                if (socialTopUsersRecycler != null)
                    socialTopUsersRecycler.setLayoutManager(null);
                vLineEntityUsers.setVisibility(View.GONE);
                infoLayoutvb.setVisibility(View.GONE);
                usersLinearLayout.setVisibility(View.GONE);
                LogCreator.writeLog("SOCIALUSERS", "currentTabPosition:" + currentTabPosition);
                fabNewsPost.setVisibility(View.GONE);
               // Tab 0 shows the member and top user strips. Tab 1 shows top users and the post
               // feed with the FAB. Tab 2 shows the FAB only to members or super admins. Tab 3
               // only resets the second tab level.
               switch (currentTabPosition) {
                case 0:
                    usersLinearLayout.setVisibility(View.VISIBLE);
                    showFlavorUsers();
                    showTopUsers();
                    break;
                case 1:
                    fabNewsPost.setVisibility(View.VISIBLE);
                    showTopUsers();
                    showSocialFeed();
                    break;
                case 2:
                    fabNewsPost.setVisibility(View.VISIBLE);

                    // Scans the whole member id list for the current user's id. A null list means
                    // no membership, so the FAB is hidden unless the user is a super admin.
                    boolean hasUserJoined = false;
                    if (ActionHomeActivity.mainFlavorUsersIds != null)
                        for (int i = 0; i < ActionHomeActivity.mainFlavorUsersIds.size(); i++) {
                            if (ActionHomeActivity.mainFlavorUsersIds.get(i).equals(MainActivity.userProfile.get(0).getId())) {
                                hasUserJoined = true;
                            }
                        }

                    if(!MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {
                        if (!hasUserJoined) {
                            // only members and super admins may post here
                            fabNewsPost.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 3:
                    currentTabPositionLevel2 = 0;
                    break;
            }
        }
    }


    /**
     * Fails fast with a RuntimeException when the host does not implement the listener, so
     * onButtonPressed can forward without a type check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }


    /**
     * Dropping the listener on detach means onButtonPressed does nothing until the fragment is
     * attached again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * The current tab picks the post type: tab 0 sends no POSTTYPE, tab 1 sends social, tab 2
     * sends news, and any other value sends selfie. For example, currentTabPosition 2 opens the
     * post screen with POST_TYPE_NEWS.
     */
    void callPostNews() {
        Intent intent = new Intent(getContext(), UIPostNEWSActivity.class);
        intent.putExtra("CALLINGFROM", "NEWSFEED");
        switch (currentTabPosition) {
            case 0:
                break;
            case 1:
                intent.putExtra("POSTTYPE", Commons.POST_TYPE_SOCIAL);
                break;
            case 2:
                intent.putExtra("POSTTYPE", Commons.POST_TYPE_NEWS);
                break;
            default:
                intent.putExtra("POSTTYPE", Commons.POST_TYPE_SELFIE);
                break;
        }
        LogCreator.writeLog("testPic", "" + loadPicFirst);
        // PUSHTO=PIC is added only after the gallery icon set loadPicFirst, for that post only.
        if (loadPicFirst) {
            intent.putExtra("PUSHTO", "PIC");
            loadPicFirst = false;
        }
        startActivity(intent);
    }

    /**
     * Redraws the post feed from ActionHomeActivity.newsPosts, which the adapter holds by
     * reference. The progress bar is hidden only when no page load is pending and the bar has been
     * looked up.
     */
    void refreshNEWSFeed() {
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
            if (!mIsLoading && progressBar != null)
                progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the news strip from the shared feed list its adapter was built on. Nothing happens
     * when that strip was never built.
     */
    void refreshOfficialNEWSFeed() {
        if (socialAdapter != null) {
            socialAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Shows the member users strip in a horizontal list. The users are copied into a new list, so
     * later changes to ActionHomeActivity.mainFlavorUsers appear only when this method runs again.
     * A null source gives an empty strip.
     */
    void showFlavorUsers() {
        textEntityUser.setVisibility(View.VISIBLE);
        vLineEntityUsers.setVisibility(View.VISIBLE);

        LogCreator.writeLog("SOCIALUSERS:", "xxxloading showFlavorUsers?:");
        socialFlavorUsersRecycler = (RecyclerView) viewFragment.findViewById(R.id.mainFlavorUsers);
        socialFlavorUsersRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        socialFlavorUsersRecycler.setLayoutManager(mLayoutManager);

        LogCreator.writeLog("SOCIALUSERS:", "xxxloading showFlavorUsers...?mLayoutManager:" + mLayoutManager);
        ArrayList<UserAuthProfile> onlyUsers = new ArrayList<>();

            if (ActionHomeActivity.mainFlavorUsers != null)
                if (ActionHomeActivity.mainFlavorUsers != null)
                    onlyUsers.addAll(ActionHomeActivity.mainFlavorUsers);

        LogCreator.writeLog("SOCIALUSERS:", "xxloading ActionHomeActivity.mainFlavorUsers?:" + ActionHomeActivity.mainFlavorUsers);

        socialFlavorUsersAdapter = new DataFlavorUsersAdapter(onlyUsers, getContext());
        socialFlavorUsersRecycler.setAdapter(socialFlavorUsersAdapter);
        ViewCompat.setNestedScrollingEnabled(socialFlavorUsersRecycler, true);

        // Turning off change animations stops rows from cross-fading when one item is rebound in
        // place. The same step follows each strip below.
        RecyclerView.ItemAnimator itemAnimator = socialFlavorUsersRecycler.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }




    /**
     * Fills topUserList with the leaderboard leaders sorted by their first metric. Before the
     * leaderboard is available, it fills the list with one placeholder built from the current
     * user.
     */
    void showTopUsers() {
        vLineTopUser.setVisibility(View.VISIBLE);
        textFlavorUsers.setVisibility(View.VISIBLE);

        LogCreator.writeLog("loadTopUsers ", "topUserList showTopUsers");
        socialTopUsersRecycler = (RecyclerView) viewFragment.findViewById(R.id.socialTopUsers);
        socialTopUsersRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        socialTopUsersRecycler.setLayoutManager(mLayoutManager);
        LogCreator.writeLog("ACTIONNEWS", "ActionHomeActivity.feedPosts:" + ActionHomeActivity.feedPosts.size());

        if (topUserList == null) {
            LogCreator.writeLog("loadTopUsers ", "topUserList no data found");
            topUserList = new ArrayList<>();
        } else {
            LogCreator.writeLog("loadTopUsers ", "topUserList data found");
        }

        // The list is filled anew on each call: the leaderboard's leaders, or the placeholder.
        topUserList.clear();
        // A leaderboard with a null leader list leaves topUserList empty, and the sort then does
        // nothing.
        if ( ActionHomeActivity.socialLeaderboard != null ) {
            if(ActionHomeActivity.socialLeaderboard.getLeaders() != null )
                topUserList.addAll(ActionHomeActivity.socialLeaderboard.getLeaders());
            Collections.sort(topUserList, new Comparator<LeaderProfile>() {
                    public int compare(LeaderProfile o1, LeaderProfile o2) {
                        // Orders leaders with the highest value first, using each leader's first
                        // metric, so every entry needs at least one metric. Values 3, 9, 5 become
                        // 9, 5, 3.
                        return Integer.valueOf(o2.getMetrics().get(0).getValue()).compareTo(Integer.valueOf(o1.getMetrics().get(0).getValue()));
                    }
                });

        } else {
            // placeholder entry for the current user until the leaderboard arrives
            LeaderMetric leaderMetric = new LeaderMetric("ActivityScore", MainActivity.userProfile.get(0).getActivityScore());

            List<LeaderMetric> metrics = new ArrayList<>();
            metrics.add(leaderMetric);

            LeaderProfile topUser = new LeaderProfile("",  MainActivity.userProfile.get(0).getAuthId(),
                    "", "", MainActivity.userProfile.get(0).getName(),"loading...", MainActivity.userProfile.get(0).getProfilePic(), metrics );
            topUserList.add(topUser);
        }

        LogCreator.writeLog("AGDCR 1news", "topUserList showTopUsers adapter topUserList:: " + topUserList.size());

        // A new adapter is built on each call over the same static list object, which was cleared
        // and refilled above.
        socialTopUsersAdapter = new DataTopUsersAdapter(topUserList, getContext());
        socialTopUsersRecycler.setAdapter(socialTopUsersAdapter);
        ViewCompat.setNestedScrollingEnabled(socialTopUsersRecycler, true);
        RecyclerView.ItemAnimator itemAnimator = socialTopUsersRecycler.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }



    /**
     * Shows a horizontal question strip. When no question list exists yet, it creates one holding
     * a single placeholder with id hidden and a loading title. An existing list is reused as is,
     * placeholder or not.
     */
    void showTopQuestion(){

        vLineQuestion.setVisibility(View.VISIBLE);
        textQuestion.setVisibility(View.VISIBLE);

        LogCreator.writeLog("QUTSKS", " leading.... ");

        if (questionForHomePage == null) {
            LogCreator.writeLog("QUTSK", "null ");
            questionForHomePage = new ArrayList<>();

            Question question = new Question();
            question.setId("hidden");
            question.setQuestionTitle("loading Question...");

            questionForHomePage.add(question);
        }

        questionRecycler = (RecyclerView) viewFragment.findViewById(R.id.recyclerQuestion);
        questionRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        questionRecycler.setLayoutManager(mLayoutManager);

        questionAdapter = new QuestionsAdapter(questionForHomePage, getContext());
        questionRecycler.setAdapter(questionAdapter);

    }



    /**
     * Works the same way as the question strip, but in a vertical list: a missing task list gets
     * one placeholder with id hidden and a loading title.
     */
    void showTopTask(){

        vLineTask.setVisibility(View.VISIBLE);
        textTask.setVisibility(View.VISIBLE);
        LogCreator.writeLog("UTSKS", " leading.... ");

        if (taskForHomePage == null) {
            LogCreator.writeLog("UTSK", "null ");
            taskForHomePage = new ArrayList<>();
            Task task = new Task();
            task.setId("hidden");
            task.setTaskTitle("loading Challenge...");
            taskForHomePage.add(task);
        }

        tasksRecycler = (RecyclerView) viewFragment.findViewById(R.id.userRolesRecyclerViewTasks);
        tasksRecycler.setHasFixedSize(true);
        tasksRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        tasksAdapter = new TaskAdapter(taskForHomePage, getContext());
        tasksRecycler.setAdapter(tasksAdapter);


    }



    /**
     * Shows the five channel kind buttons with SCHOOL marked as picked: a white background for the
     * picked kind and cornflower blue for the rest. Each click, when that kind's list is non-null,
     * repaints the buttons, sets the header text and filter, and copies the list into
     * topDegreesList. A click on a kind whose list is null changes nothing.
     */
    void showDegrees() {
        degreeOption.setVisibility(View.VISIBLE);
        degreeOptionGuru.setVisibility(View.VISIBLE);
        degreeOptionSchool.setVisibility(View.VISIBLE);
        degreeOptionHigher.setVisibility(View.VISIBLE);
        degreeOptionSkill.setVisibility(View.VISIBLE);
        degreeOptionFlavor.setVisibility(View.VISIBLE);
        currentDegreeFilter = "SCHOOL";
        degreeOptionGuru.setBackgroundColor(Color.parseColor("#6495ED"));
        degreeOptionSkill.setBackgroundColor(Color.parseColor("#6495ED"));
        degreeOptionHigher.setBackgroundColor(Color.parseColor("#6495ED"));
        degreeOptionSchool.setBackgroundColor(Color.parseColor("#FFFFFF"));
        degreeOptionFlavor.setBackgroundColor(Color.parseColor("#6495ED"));
        degreeOptionGuru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topDegreesListGuru != null) {
                    textDegrees.setText("GURU Channels - Find your Guru");
                    currentDegreeFilter = "GURU";
                    degreeOptionGuru.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    degreeOptionSchool.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionHigher.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionSkill.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionFlavor.setBackgroundColor(Color.parseColor("#6495ED"));
                    topDegreesList.clear();
                    topDegreesList.addAll(topDegreesListGuru);
                    degreeAdapter.notifyDataSetChanged();
                }
            }
        });
        degreeOptionSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topDegreesListSchool != null) {
                    textDegrees.setText("School Channels - NCERT & K-12");
                    currentDegreeFilter = "SCHOOL";
                    degreeOptionGuru.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionSchool.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    degreeOptionHigher.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionSkill.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionFlavor.setBackgroundColor(Color.parseColor("#6495ED"));
                    topDegreesList.clear();
                    topDegreesList.addAll(topDegreesListSchool);
                    degreeAdapter.notifyDataSetChanged();
                }
            }
        });
        degreeOptionHigher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topDegreesListHigher != null) {
                    textDegrees.setText("Higher Education Channels - Bachelors to PhD");
                    currentDegreeFilter = "HIGHER";
                    degreeOptionGuru.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionSchool.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionHigher.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    degreeOptionSkill.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionFlavor.setBackgroundColor(Color.parseColor("#6495ED"));
                    topDegreesList.clear();
                    topDegreesList.addAll(topDegreesListHigher);
                    degreeAdapter.notifyDataSetChanged();
                }
            }
        });
        degreeOptionSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topDegreesListSkill != null) {
                    textDegrees.setText("Skill Courses Channels - Sharpen Yourself");
                    currentDegreeFilter = "SKILL";
                    degreeOptionGuru.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionSchool.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionHigher.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionSkill.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    degreeOptionFlavor.setBackgroundColor(Color.parseColor("#6495ED"));
                    topDegreesList.clear();
                    topDegreesList.addAll(topDegreesListSkill);
                    degreeAdapter.notifyDataSetChanged();
                }
            }
        });
        degreeOptionFlavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topDegreesListFlavor != null) {
                    textDegrees.setText("telretro".toUpperCase()  + " Channels");
                    currentDegreeFilter = "FLAVOR";
                    degreeOptionGuru.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionSchool.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionHigher.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionSkill.setBackgroundColor(Color.parseColor("#6495ED"));
                    degreeOptionFlavor.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    topDegreesList.clear();
                    topDegreesList.addAll(topDegreesListFlavor);
                    degreeAdapter.notifyDataSetChanged();
                }
            }
        });


        vLineDegrees.setVisibility(View.VISIBLE);
        textDegrees.setVisibility(View.VISIBLE);
        // The channels header opens the latest channels of every kind.
        textDegrees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AcademicDegreeSearchActivity.class));
            }
        });
        degreeRecycler = (RecyclerView) viewFragment.findViewById(R.id.mainDegreeListRecyclerView);
        degreeRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        degreeRecycler.setLayoutManager(mLayoutManager);

        LogCreator.writeLog("DEGRSZ", "actionnewssegment show top degrees.: " + topDegreesList);
        LogCreator.writeLog("AGDCR", " 1st: " + degreeAdapter);
        LogCreator.writeLog("AGDCR", " 1st in: " + degreeAdapter );
        // The click handlers above read the static degreeAdapter when they run, not when they were
        // created, so they notify this new adapter.
        degreeAdapter = new AcademicDegreeRecyclerAdapter(topDegreesList, getContext());

        degreeRecycler.setAdapter(degreeAdapter);

        RecyclerView.ItemAnimator itemAnimator = degreeRecycler.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }



    }

    /**
     * The banner is shown together with its divider, and tapping it opens entity search.
     */
    void showTopBanner() {
        imageTopBanner.setVisibility(View.VISIBLE);
        vLine.setVisibility(View.VISIBLE);
        imageTopBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchEntityActivity.class);
                startActivity(intent);


            }
        });

    }

    /**
     * Opens entity search without extras, just like a banner tap.
     */
    public void searchEntity() {
        Intent intent = new Intent(getContext(), SearchEntityActivity.class);
        startActivity(intent);
    }


    /**
     * Builds a new list from the affiliations of every loaded type whose code equals the fixed
     * type code, then sorts it by activity score, highest first. For example, scores 4, 10, 7
     * become 10, 7, 4. When the types are not loaded, it shows a toast and an empty strip.
     */
    void showTopEntities() {
        vLineTopEntities.setVisibility(View.VISIBLE);
        textTopEntityList.setVisibility(View.VISIBLE);
        entityRecycler = (RecyclerView) viewFragment.findViewById(R.id.socialEntityListRecyclerView);
        entityRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        entityRecycler.setLayoutManager(mLayoutManager);
        LogCreator.writeLog("ACTIONNEWS", "show top entities.:");

        entityAffiliations = new ArrayList<>();

        if (EntityAffiliationTypeListActivity.entityAffiliationTypes != null) {
            for (int i = 0; i < EntityAffiliationTypeListActivity.entityAffiliationTypes.size(); i++) {
                if (EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliationTypeCode().equals("ABVP State")) {
                    for (int j = 0; j < EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().size(); j++) {
                        entityAffiliations.add(EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j));

                    }
                }
            }
        } else

            Toast.makeText(getContext(), "States Not Loaded", Toast.LENGTH_SHORT).show();

        if (entityAffiliations == null) {
            entityAffiliations = new ArrayList<>();
            Toast.makeText(getContext(), "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            Collections.sort(entityAffiliations, new Comparator<EntityAffiliation>() {
                public int compare(EntityAffiliation o1, EntityAffiliation o2) {
                    return Integer.valueOf(o2.getActivityScore()).compareTo(Integer.valueOf(o1.getActivityScore()));
                }
            });
        }
        LogCreator.writeLog("ACTIONNEWS", "show top entities. entityAffiliations:" + entityAffiliations.size());

        entityAdapter = new EntityAffiliationRecyclerAdapter(entityAffiliations, getContext());

        entityRecycler.setAdapter(entityAdapter);

        RecyclerView.ItemAnimator itemAnimator = entityRecycler.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

    }


    /**
     * Reorders the shared feed list in place: items with a non-empty base news post come first,
     * then the rest, each group keeping its original order. For example, A(""), B(x), C(""), D(y)
     * becomes B, D, A, C. Running it again gives the same order.
     */
    void showRSSNewsFeed() {
        vLineNews.setVisibility(View.VISIBLE);
        textNews.setVisibility(View.VISIBLE);

        socialRecycler = (RecyclerView) viewFragment.findViewById(R.id.newsRSSFeed);
        socialRecycler.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        socialRecycler.setLayoutManager(mLayoutManager);
        LogCreator.writeLog("ACTIONNEWS", "ActionHomeActivity.feedPosts:" + (ActionHomeActivity.feedPosts != null ? ActionHomeActivity.feedPosts.size() : 0));

        if (ActionHomeActivity.feedPosts != null) {
            // feed items with a base news post first, the rest after
            List<DataRSSFeed> sortedDataFeed = new ArrayList<>();
            for (int i = 0; i < ActionHomeActivity.feedPosts.size(); i++) {

                if (!ActionHomeActivity.feedPosts.get(i).getBaseNewsPost().equals(""))        {
                    sortedDataFeed.add(ActionHomeActivity.feedPosts.get(i));
                }
            }

            for (int i = 0; i < ActionHomeActivity.feedPosts.size(); i++) {
                if (ActionHomeActivity.feedPosts.get(i).getBaseNewsPost().equals(""))        {
                    sortedDataFeed.add(ActionHomeActivity.feedPosts.get(i));
                }
            }

            // Clearing and refilling the same list object, instead of assigning a new one, keeps
            // every other holder of ActionHomeActivity.feedPosts looking at the reordered items.
            ActionHomeActivity.feedPosts.clear();
            ActionHomeActivity.feedPosts.addAll(sortedDataFeed);
        }

        socialAdapter = new DataRSSFeedAdapter(ActionHomeActivity.feedPosts, getContext());
        socialRecycler.setAdapter(socialAdapter);

        RecyclerView.ItemAnimator itemAnimator = socialRecycler.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }



    /**
     * Does the same reordering and binding as showRSSNewsFeed, but with a vertical list and
     * without showing the section's header or divider.
     */
    void showRSSNewsFeed2() {
        socialRecycler = (RecyclerView) viewFragment.findViewById(R.id.newsRSSFeed);
        socialRecycler.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        socialRecycler.setLayoutManager(mLayoutManager);

        if (ActionHomeActivity.feedPosts != null) {
            List<DataRSSFeed> sortedDataFeed = new ArrayList<>();
            for (int i = 0; i < ActionHomeActivity.feedPosts.size(); i++) {

                if (!ActionHomeActivity.feedPosts.get(i).getBaseNewsPost().equals(""))        {
                    sortedDataFeed.add(ActionHomeActivity.feedPosts.get(i));
                }
            }

            for (int i = 0; i < ActionHomeActivity.feedPosts.size(); i++) {
                if (ActionHomeActivity.feedPosts.get(i).getBaseNewsPost().equals(""))        {
                    sortedDataFeed.add(ActionHomeActivity.feedPosts.get(i));
                }
            }

            ActionHomeActivity.feedPosts.clear();
            ActionHomeActivity.feedPosts.addAll(sortedDataFeed);
        }

        socialAdapter = new DataRSSFeedAdapter(ActionHomeActivity.feedPosts, getContext());
        socialRecycler.setAdapter(socialAdapter);

        RecyclerView.ItemAnimator itemAnimator = socialRecycler.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }


    /**
     * Looks up the header layouts that scrolling hides, then binds the post feed to
     * ActionHomeActivity.newsPosts by reference. Pages that updateNEWSFeed adds to that list
     * appear after refreshNEWSFeed notifies the adapter.
     */
    void showSocialFeed() {
        topLayout = (LinearLayout) viewFragment.findViewById(R.id.topLayout);
        topLayout1 = (LinearLayout) viewFragment.findViewById(R.id.topLayout0);
        topLayout2 = (LinearLayout) viewFragment.findViewById(R.id.topLayout0a);
        topLayout3 = (LinearLayout) viewFragment.findViewById(R.id.topLayoutEntityUsers);
        newsRecycler = (RecyclerView) viewFragment.findViewById(R.id.socialFeed);
        newsRecycler.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        newsRecycler.setLayoutManager(mLayoutManager);
        newsAdapter = new DataNewsPostAdapter(ActionHomeActivity.newsPosts, getContext(), initGlide());

        newsRecycler.setAdapter(newsAdapter);
        ViewCompat.setNestedScrollingEnabled(newsRecycler, true);
        RecyclerView.ItemAnimator itemAnimator = newsRecycler.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        LogCreator.writeLog("SCROLL", "mTotalItemCount: enabled");

        newsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogCreator.writeLog("SCROLL", "o mTotalItemCount:" + mTotalItemCount + " :mLastVisibleItemPosition:" + mLastVisibleItemPosition + " :mIsLoading:" + mIsLoading);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Positions are read only when the scroll state changes, such as when a fling
                // settles, and not on every pixel of movement.
                mTotalItemCount = mLayoutManager.getItemCount();
                mLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                int vPosition = mLayoutManager.findFirstVisibleItemPosition();
                LogCreator.writeLog("SCROLLS", "vPosition: " + vPosition + " :mTotalItemCount:" + mTotalItemCount + " :mLastVisibleItemPosition:" + mLastVisibleItemPosition + " :mIsLoading:" + mIsLoading);

                // hide the header sections while scrolled down, show them again near the top
                if (mLastVisibleItemPosition > 10) {
                    if (!scrollDirectionUp) {
                        scrollDirectionUp = true;
                        topLayout.setVisibility(View.GONE);
                        topLayout1.setVisibility(View.GONE);
                        topLayout2.setVisibility(View.GONE);
                        topLayout3.setVisibility(View.GONE);
                        fabNewsPost.setVisibility(View.VISIBLE);
                    }

                } else if (mLastVisibleItemPosition < 2 && scrollDirectionUp) {
                    scrollDirectionUp = false;
                    topLayout.setVisibility(View.VISIBLE);
                    topLayout1.setVisibility(View.VISIBLE);
                    topLayout2.setVisibility(View.VISIBLE);
                    topLayout3.setVisibility(View.VISIBLE);
                    fabNewsPost.setVisibility(View.GONE);

                }
                // load the next page once the last item is visible
                if (!mIsLoading &&
                        mTotalItemCount == mLastVisibleItemPosition + 1) {
                    LogCreator.writeLog("SCROLLS", "INSIDE vPosition: " + vPosition + " :mTotalItemCount:" + mTotalItemCount + " :mLastVisibleItemPosition:" + mLastVisibleItemPosition + " :mIsLoading:" + mIsLoading);

                    scrollCounter = scrollCounter + 1;
                    // Zeroing the count and raising mIsLoading before the request keeps further
                    // scroll events from sending a second request for the same page.
                    mTotalItemCount = 0;
                    mIsLoading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    // The id of the last loaded post is passed as the point to continue from,
                    // together with the running request count.
                    ActionHomeActivity.updateNEWSFeed(ActionHomeActivity.newsPosts.get(ActionHomeActivity.newsPosts.size() - 1).getId(), scrollCounter);
                }
            }
        });
    }

    /**
     * Opens an entity's home screen as if it were reached from search, with an empty total users
     * extra.
     */
    public void gotoEntityHome(String entityProfileId) {
        Intent intent = new Intent(getContext(), EntityHomeActivity.class);
        intent.putExtra("CALLFROM", "SEARCH");
        intent.putExtra("ENTITYPROFILEID", entityProfileId);
        intent.putExtra("ENTITYTOTALUSERS", "");
        startActivity(intent);
    }

    /**
     * Opens the home screen of the fixed entity id held in MainActivity, with the same extras that
     * gotoEntityHome sends.
     */
    public void gotoFollowFlavor() {
        Intent intent = new Intent(getContext(), EntityHomeActivity.class);
        intent.putExtra("CALLFROM", "SEARCH");
        intent.putExtra("ENTITYPROFILEID", MainActivity.ABVP_ENTITYID);
        intent.putExtra("ENTITYTOTALUSERS", "");
        startActivity(intent);
    }

    void activateTabsLevel2() {

    }

    void hideFeeds() {

    }


    void showFeeds() {

    }

    void activateTabsLevel3c() {

    }

    void activateTabsLevel3d() {

    }

    /**
     * Forwards the Uri to the host through the interface. Calls made while detached are dropped.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragment3Interaction(uri);
        }
    }

    /**
     * The request manager follows this fragment's lifecycle, and its defaults show a white
     * drawable while an image loads and when it fails. showSocialFeed passes it to the post
     * adapter.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.white_background)
                .error(R.drawable.white_background);

        return Glide.with(this)
                .setDefaultRequestOptions(options);
    }


    /**
     * Reads once, without staying subscribed, the last ten forms under planetForms whose flavorId
     * is telretro. The home form screen opens only when the checked form's id matches the fixed
     * id.
     */
    void loadForm() {
        databaseReference.child("planetForms").orderByChild("flavorId").equalTo("telretro").limitToLast(10).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("FRME ", "enter: ARCHIVE ");
                if (dataSnapshot.exists()) {
                    // only the first child is checked
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        Form lead =  child.getValue(Form.class);
                        LogCreator.writeLog("FRME ARCHIVE got - " , lead.getTitle());
                        if(lead.getId().equals("-M7_FUo5nbYKqIe6ex1P")) {
                            LogCreator.writeLog("FRME ARCHIVE got id- " , lead.getId());
                            loadFormHome(lead);
                        }
                        break;
                    }
                } else {
                    LogCreator.writeLog("FRME Del", "ARCHIVE  no data found");
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("FRME Del", "no data found err ARCHIVE ");
            }
        });
    }

    /**
     * Opens the form home screen with the chosen form and HOME as the caller.
     */
    void loadFormHome(Form checkinForm) {
                Intent intent = new Intent(getContext(), FormHomeActivity.class);
                intent.putExtra("CALLFROM", "HOME");
                intent.putExtra("FORM", checkinForm);
                startActivity(intent);
    }

    /**
     * Sets up playback with on-screen controls. Once prepared, the player is set to loop and
     * starts, and when playback completes it starts again. Any exception during setup is logged,
     * not thrown.
     */
    void loadLiveTV() {

        try {
            Uri videoURL = Uri.parse("https://");
            MediaController mediaController = new MediaController(getContext());
            mediaController.setAnchorView(videoLiveTv);
            videoLiveTv.setVideoURI(videoURL);
            videoLiveTv.setMediaController(mediaController);
            LogCreator.writeLog("VIDEOCHK", "newsPost.Uri() videoURL-" + videoURL);
            videoLiveTv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoLiveTv.start();
                }
            });
            videoLiveTv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    videoLiveTv.requestFocus();
                    videoLiveTv.start();
                }
            });
            videoLiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } catch (Exception e) {
            LogCreator.writeLog("VIDEOCHK", "error: " + e.toString());
        }
    }

    /**
     * Implemented by the host activity and checked in onAttach. onButtonPressed is its only caller
     * in this class.
     */
    public interface OnFragmentInteractionListener {
        void onFragment3Interaction(Uri uri);
    }


}
