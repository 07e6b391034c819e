/*
 * Hosts the home screen's five tabs, putting a fresh fragment into homeContainer for each selected
 * tab, and keeps in public statics the lists and focus settings those fragments read. onCreate
 * sends the user back to MainActivity when no signed-in profile exists; otherwise it sets the
 * Firebase references and then starts the single-shot loads. Each load fills its static list when
 * its result arrives, in whatever order, and refreshes a fragment or adapter only if one already
 * exists; a fragment created later reads the filled statics itself. The static methods use
 * MainActivity.userProfile.get(0), so a signed-in profile must be loaded before they are called.
 */
package com.telretro.telretro.UIActivity.UIAction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatMessage;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Question;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassLeaderboard.LeaderProfile;
import com.telretro.telretro.Module.ClassLeaderboard.Leaderboard;
import com.telretro.telretro.Module.ClassNEWS.ClassRSSNewsFeed.DataRSSFeed;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassPlanetAdmin.FlavorPermissions;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIBottomMenu.UIBottomCreateNewsPost;
import com.telretro.telretro.UIActivity.UIBottomMenu.UIBottomMapFragment;
import com.telretro.telretro.UIActivity.UIBottomMenu.UIBottomQuestionSolver;
import com.telretro.telretro.UIActivity.UIBrain.BrainHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UIAcademic.CRUDAcademicDegreeActivity;
import com.telretro.telretro.UIActivity.UIGlobe.GlobeHomeActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchEntityActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchHomeActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchUserActivity;
import com.telretro.telretro.UIActivity.UISettings.UserSettingsHomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home screen: tabs over the news, profile, roles, tasks and work fragments. It owns the state
 * those screens share through the statics below. MainActivity fills the focus fields, the feeds and
 * the roles before it starts this screen; other screens set tabToSet before coming back here.
 */
public class ActionHomeActivity extends AppCompatActivity implements
        ActionNewsFragment.OnFragmentInteractionListener,
        ActionProfileFragment.OnFragmentInteractionListener,
        ActionRolesFragment.OnFragmentInteractionListener,
        ActionTasksFragment.OnFragmentInteractionListener,
        ActionWorkFragment.OnFragmentInteractionListener,
        UIBottomMapFragment.BottomClickListener,
        UIBottomCreateNewsPost.BottomClickListener,
        UIBottomQuestionSolver.BottomClickListener {

    /**
     * Tag given to LogCreator.writeLog when a roles or feed read is cancelled.
     */
    private static final String TAG = "ActionHome";
    /** Posts fetched per page of the feed. */
    static final int NEWS_PAGE_SIZE = 25;

    /**
     * Filled by loadAssignedRoles, added to by loadPersonalDegree and shrunk by undoJoin; the
     * contents are always changed in place, so the roles adapter sees every change after
     * notifyDataSetChanged.
     */
    public static List<AssignedRole> assignedRoles = new ArrayList<>();
    /**
     * Set true only when the roles archive read succeeds, whether the archive existed or was just
     * written; nothing here sets it back to false.
     */
    public static boolean areRolesLoaded;
    /**
     * Paged posts, newest first; onCreate only fetches a first page when this is empty, so pages
     * loaded earlier survive a return to this screen.
     */
    public static List<DataNewsPost> newsPosts = new ArrayList<>();
    /**
     * RSS items, newest first, rebuilt in place on each loadRSSFeed result.
     */
    public static List<DataRSSFeed> feedPosts = new ArrayList<>();
    /**
     * Tasks whose createdByUserAuthId is the signed-in user's auth id, rebuilt in place by
     * loadUserTasks.
     */
    public static List<Task> userTaskList = new ArrayList<>();
    /**
     * Kept index for index with mainFlavorUsersIds: the profile at position i has the database key
     * at position i. Both are replaced by new lists on each load, not refilled.
     */
    public static List<UserAuthProfile> mainFlavorUsers;
    public static List<String> mainFlavorUsersIds;
    /**
     * Set by loadLeaderboard from the first matching board, or to a newly created one when none
     * exists and none was loaded before.
     */
    public static Leaderboard socialLeaderboard;
    /**
     * Reset to null on each read of the user's degrees, then set to the degree found or to the one
     * just created.
     */
    public static AcademicDegree personalDegree;
    /**
     * Only its nullness is tested, by hasPermissionFor.
     */
    public static FlavorPermissions permissions;
    /**
     * Built in onCreate from a shared post: empty text plus the image from the TOIMAGEURI extra,
     * waiting for the user to pick a chat.
     */
    public static ChatMessage forwardedMessage;
    public static boolean invokePost;
    public static String roleAdapterCalledFrom = "";
    /**
     * "PROFILE" opens tab 1 and "ROLES" tab 2 when this screen is created; any other value opens
     * the news tab. onCreate clears it after reading.
     */
    public static String tabToSet = "";
    public static String tabToSetNews = "SOCIAL";

    /**
     * Chooses the query in updateNEWSFeed; any value other than the user, entity or selfie focus
     * loads all posts ordered by key.
     */
    public static String focusOn = Commons.FOCUS_ON_NONE;
    /**
     * Matched against postingUserKey when focusOn is the user focus.
     */
    public static String focusUserAuthId = "";
    /**
     * Matched against postTagEntity when focusOn is the entity focus.
     */
    public static String focusEntityId = "";
    public static String focusEntityName = "";
    /**
     * Matched against postTagLevelA when focusOn is the selfie focus.
     */
    public static String focusSelfieState = "";
    public static UserAuthProfile focusOnUserProfile;

    /**
     * Assigned in onCreate before the instance loaders run, since they all start from it; the
     * static methods call FirebaseDatabase.getInstance() themselves and so work even before this
     * is set.
     */
    public static DatabaseReference firebaseDatabaseReference;
    /**
     * Storage root for pictures, the "pics" folder.
     */
    public static StorageReference firebaseStorageReference;

    /** The news tab on screen, told when a page of the feed has arrived. */
    static ActionNewsFragment newsFragment;

    /**
     * The tab bar whose selection drives showTab.
     */
    TabLayout tabLayout;
    String userProfileKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById reaches the tab bar and before showTab
        // commits into homeContainer.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_home);
        // Every screen reads the signed-in user at index 0; without one the user signs in first.
        if (MainActivity.userProfile == null || MainActivity.userProfile.isEmpty()) {
            // Returning here keeps the loaders below from calling get(0) on a missing or empty
            // profile list.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        userProfileKey = getIntent().getStringExtra("USERPROFILEKEY");
        // Must be set before the load calls below, which all build their queries on it.
        firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");

        // A post shared from the feed is forwarded like a chat message: the user picks the chat.
        if ("YES".equals(getIntent().getStringExtra("TOSHARE"))) {
            forwardedMessage = new ChatMessage();
            forwardedMessage.setMessage("");
            forwardedMessage.setImage(getIntent().getStringExtra("TOIMAGEURI"));
            // Tells the roles fragment that a chat picked there receives forwardedMessage rather
            // than being opened as usual.
            ActionRolesFragment.calledFrom = "FORWARD";
            // Read a few lines below, so this screen opens straight on the roles tab.
            tabToSet = "ROLES";
            Toast.makeText(this, "Select Chat to Forward to...", Toast.LENGTH_SHORT).show();
        }

        // The six degree lists are made together on the first creation only, so checking one
        // stands for all; loadDegrees clears them without null checks, so they must exist before
        // its result arrives.
        if (ActionNewsFragment.topDegreesList == null) {
            ActionNewsFragment.topDegreesList = new ArrayList<>();
            ActionNewsFragment.topDegreesListGuru = new ArrayList<>();
            ActionNewsFragment.topDegreesListSchool = new ArrayList<>();
            ActionNewsFragment.topDegreesListHigher = new ArrayList<>();
            ActionNewsFragment.topDegreesListSkill = new ArrayList<>();
            ActionNewsFragment.topDegreesListFlavor = new ArrayList<>();
        }
        // Each load is one asynchronous read; their results may arrive in any order and before or
        // after the first fragment is shown.
        loadDegrees();
        loadHomeQuestions();
        loadHomeTasks();
        loadRSSFeed();
        loadUserTasks();
        loadPersonalDegree();
        loadMainFlavorUsers();
        loadLeaderboard();
        if (newsPosts.isEmpty()) {
            // Without a cursor the counter is ignored and one page of NEWS_PAGE_SIZE posts is
            // fetched.
            updateNEWSFeed(null, 1);
        }

        tabLayout = findViewById(R.id.tabsHome);
        // The listener is attached before any tab is selected, so the select() below reaches
        // showTab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The tab marker is read once and cleared, so a later plain start opens the news tab.
        int tab = 0;
        if ("PROFILE".equals(tabToSet)) {
            tab = 1;
        } else if ("ROLES".equals(tabToSet)) {
            tab = 2;
        }
        tabToSet = "";
        // The first tab starts out selected, so selecting it again would not reach onTabSelected;
        // the news tab is therefore shown directly.
        if (tab == 0) {
            showTab(0);
        } else {
            // Selecting tab 1 or 2 fires onTabSelected, which shows that tab's fragment.
            tabLayout.getTabAt(tab).select();
        }
    }

    /**
     * Makes a new fragment on each call and replaces whatever was in the container. Position 0 and
     * any unknown position give the news tab. Only the news case updates newsFragment, so after
     * switching away it still points at a fragment whose view is gone; the loaders check getView()
     * for this.
     */
    void showTab(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = ActionProfileFragment.newInstance("", "");
                break;
            case 2:
                fragment = ActionRolesFragment.newInstance("", "");
                break;
            case 3:
                fragment = ActionTasksFragment.newInstance("", "");
                break;
            case 4:
                fragment = ActionWorkFragment.newInstance("", "");
                break;
            default:
                newsFragment = ActionNewsFragment.newInstance("", "");
                fragment = newsFragment;
        }
        // commit() runs the replacement later on the main thread, not before this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionhome_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu entry opens its own screen; unknown ids go to the default handling, which
        // returns false for them.
        switch (item.getItemId()) {
            case R.id.menubar_search:
                startActivity(new Intent(this, SearchHomeActivity.class));
                return true;
            case R.id.menubar_settings:
                startActivity(new Intent(this, UserSettingsHomeActivity.class));
                return true;
            case R.id.menubar_globe:
                startActivity(new Intent(this, GlobeHomeActivity.class));
                return true;
            case R.id.menubar_brain:
                startActivity(new Intent(this, BrainHomeActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onButtonClick(String buttonText) {
        // Called by the bottom sheets with their button text; only these two exact strings act,
        // any other text is ignored.
        if (buttonText.equals("searching user")) {
            Intent intent = new Intent(this, SearchUserActivity.class);
            // The "SEARCHHOME" mode tells the user search it was opened from the home screen.
            intent.putExtra("MODE", "SEARCHHOME");
            startActivity(intent);
        } else if (buttonText.equals("searching institution")) {
            startActivity(new Intent(this, SearchEntityActivity.class));
        }
    }

    /**
     * The fragment interaction callbacks are required by the listener interfaces and do nothing
     * here.
     */
    @Override
    public void onFragment3Interaction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction4(Uri uri) {
    }

    @Override
    public void onFragment1Interaction(Uri uri) {
    }

    @Override
    public void onFragment2Interaction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction5(Uri uri) {
    }

    /**
     * Each key names a section of the news tab. A flavor's permissions, once created, allow every
     * section; before MainActivity creates them none is shown.
     */
    public static boolean hasPermissionFor(String section) {
        return permissions != null;
    }

    /**
     * Starts the list from the roles held on the signed-in profile, so it is ready before the home
     * screen opens, then replaces it with the archive at userAssignedRoles/<profile id>/Roles once
     * that is read. A profile without an archive gets one written from its own roles.
     */
    public static void loadAssignedRoles() {
        // The signed-in profile must be at index 0; an empty list makes this throw.
        final UserAuthProfile me = MainActivity.userProfile.get(0);
        // The list is cleared in place, so adapters holding it see the profile roles straight
        // away; a profile with no role list leaves it empty.
        assignedRoles.clear();
        if (me.getUserAssignedRoles() != null) {
            assignedRoles.addAll(me.getUserAssignedRoles());
        }
        // A single read; later changes to the archive are not followed.
        FirebaseDatabase.getInstance().getReference().child("userAssignedRoles").child(me.getId()).child("Roles")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // The archive, when present, wins over the profile roles and replaces
                            // them entirely.
                            assignedRoles.clear();
                            for (DataSnapshot roleSnapshot : dataSnapshot.getChildren()) {
                                assignedRoles.add(roleSnapshot.getValue(AssignedRole.class));
                            }
                        } else {
                            // The archive is written from whatever the list holds now: the profile
                            // roles plus any added since loading started.
                            saveAssignedRoleArchive();
                        }
                        areRolesLoaded = true;
                        // A non-null adapter means the roles fragment has been built; otherwise it
                        // reads the list when it is created.
                        if (ActionRolesFragment.rolesAdapter != null) {
                            ActionRolesFragment.rolesAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // On failure the list keeps the profile roles and areRolesLoaded is not
                        // changed.
                        LogCreator.writeLog(TAG, "roles: " + databaseError.toString());
                    }
                });
    }

    /**
     * Writes the current roles as the signed-in user's archive.
     */
    public static void saveAssignedRoleArchive() {
        // setValue replaces the whole Roles node with the list, so any role missing from the list
        // is gone from the archive too.
        FirebaseDatabase.getInstance().getReference().child("userAssignedRoles")
                .child(MainActivity.userProfile.get(0).getId()).child("Roles").setValue(assignedRoles);
    }

    /**
     * Removes a joined role whose write failed from the current roles, archives them and tells the user.
     */
    public static void undoJoin(Context context, AssignedRole assignedRole) {
        // List.remove matches by AssignedRole's equals; if no entry matches, nothing is written
        // and the user is not told.
        if (assignedRoles.remove(assignedRole)) {
            saveAssignedRoleArchive();
            Toast.makeText(context, "Could not join, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads a page of the feed into newsPosts, newest first, by the current focus: the posts of one
     * user, of one entity, the selfies of one state, or all. Without a cursor the list starts
     * over with the newest page; with the id of the last post shown, the older posts of the next
     * page are appended. The list instance is kept, since the feed's adapter holds it.
     */
    public static void updateNEWSFeed(final String lastNewsPostId, int counter) {
        // All posts live under newspost; the focus only narrows the query.
        DatabaseReference posts = FirebaseDatabase.getInstance().getReference().child("newspost");
        Query query;
        if (Commons.FOCUS_ON_USER.equals(focusOn)) {
            // Each focused query matches one child value exactly; with equal values, results come
            // back in key order, so the push-key comparison below still holds.
            query = posts.orderByChild("postingUserKey").equalTo(focusUserAuthId);
        } else if (Commons.FOCUS_ON_ENTITY.equals(focusOn)) {
            query = posts.orderByChild("postTagEntity").equalTo(focusEntityId);
        } else if (Commons.FOCUS_ON_SELFIE.equals(focusOn)) {
            query = posts.orderByChild("postTagLevelA").equalTo(focusSelfieState);
        } else {
            query = posts.orderByKey();
        }
        // Older pages are reached by widening the window from the end, not by starting after the
        // cursor. Example: cursor set and counter 1 gives limitToLast(50); of those, only posts
        // older than the cursor, at most 25 when the newer 25 were shown, are kept.
        int pages = lastNewsPostId == null ? 1 : counter + 1;
        query.limitToLast(NEWS_PAGE_SIZE * pages).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<DataNewsPost> page = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Push keys sort in creation order, so older posts have smaller keys.
                    if (lastNewsPostId == null || postSnapshot.getKey().compareTo(lastNewsPostId) < 0) {
                        // The key becomes the post's id, so the last shown post can serve as the
                        // next cursor.
                        DataNewsPost post = postSnapshot.getValue(DataNewsPost.class);
                        post.setId(postSnapshot.getKey());
                        page.add(post);
                    }
                }
                // Firebase returns results in ascending order; reversing gives newest first.
                Collections.reverse(page);
                if (lastNewsPostId == null) {
                    // A first page replaces the list in place; a later page is appended after the
                    // posts already shown.
                    newsPosts.clear();
                }
                newsPosts.addAll(page);
                // Cleared on success and on cancel alike, so the feed can ask for another page
                // after either outcome.
                ActionNewsFragment.mIsLoading = false;
                if (newsFragment != null) {
                    // Only a news fragment already made is refreshed; a later one reads newsPosts
                    // when built.
                    newsFragment.refreshNEWSFeed();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                ActionNewsFragment.mIsLoading = false;
                LogCreator.writeLog(TAG, "feed: " + databaseError.toString());
            }
        });
    }

    /** The signed-in user's own tasks, as the tasks tab lists them. */
    void loadUserTasks() {
        // Matched on the auth id, not the profile id used for role archives.
        firebaseDatabaseReference.child("planetTasks").orderByChild("createdByUserAuthId")
                .equalTo(MainActivity.userProfile.get(0).getAuthId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Refilled in place so tasksAdapter, which holds this list, only needs
                        // notifying.
                        userTaskList.clear();
                        for (DataSnapshot taskSnapshot : dataSnapshot.getChildren()) {
                            userTaskList.add(taskSnapshot.getValue(Task.class));
                        }
                        if (ActionTasksFragment.tasksAdapter != null) {
                            ActionTasksFragment.tasksAdapter.notifyDataSetChanged();
                        }
                    }

                    // On failure the previous task list is kept.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    /**
     * The user's own degree, the one whose personal creator is this user (the newest, if there are
     * several). A user who has none yet gets one, named after them, with no books, a base chat window
     * as every degree has, and a Guru role in it that opens that chat. The database keeps no empty
     * list, so a channel with no books reads back with an empty one.
     */
    void loadPersonalDegree() {
        final UserAuthProfile me = MainActivity.userProfile.get(0);
        // Among degrees with the same creator, limitToLast(1) takes the one with the largest push
        // key, the last created.
        firebaseDatabaseReference.child("planetDegrees").orderByChild("personalCreatorUserAuthId")
                .equalTo(me.getAuthId()).limitToLast(1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Reset first so an empty result leaves null and triggers creation below.
                        personalDegree = null;
                        for (DataSnapshot degreeSnapshot : dataSnapshot.getChildren()) {
                            personalDegree = degreeSnapshot.getValue(AcademicDegree.class);
                            // A degree stored without books reads back with a null list, replaced
                            // here by an empty one for the screens.
                            if (personalDegree.getDegreeCourseSubjects() == null) {
                                personalDegree.setDegreeCourseSubjects(new ArrayList<Course>());
                            }
                        }
                        if (personalDegree == null) {
                            AcademicDegree degree = new AcademicDegree();
                            // push().getKey() makes a new unique key locally; nothing is written
                            // until setValue below.
                            degree.setId(firebaseDatabaseReference.child("planetDegrees").push().getKey());
                            degree.setDegreeTitle(me.getName() + "'s Channel");
                            degree.setDegreeType(Commons.DEGREE_TYPE_PERSONAL);
                            degree.setDegreeOwnerEntityName("");
                            degree.setPersonalCreatorUserAuthId(me.getAuthId());
                            degree.setCreatorUserAuthId(me.getAuthId());
                            degree.setCreatorUserProfileId(me.getId());
                            degree.setDegreeCourseSubjects(new ArrayList<Course>());
                            // Set before the write so the stored degree already carries its chat
                            // window id.
                            degree.setBaseChatWindowId(CRUDAcademicDegreeActivity.getChatWindowCourse(degree));
                            firebaseDatabaseReference.child("planetDegrees").child(degree.getId()).setValue(degree);
                            personalDegree = degree;
                            // The new Guru role points at the new degree's id and its base chat
                            // window, so the roles tab lists the channel and opens its chat.
                            assignedRoles.add(new AssignedRole("", me.getId(), "", "", degree.getId(), "", "DEGREE",
                                    degree.getDegreeTitle(), "Guru", me.getName(), me.getProfilePic(), "",
                                    null, null, null, null, true, degree.getBaseChatWindowId(), 0, null, null));
                            // Archives the list as it now stands, with the new role.
                            saveAssignedRoleArchive();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    /** The questions of the latest forms, newest first, for the news tab's question strip. */
    void loadHomeQuestions() {
        // The last ten forms by key, each read in ascending order.
        firebaseDatabaseReference.child("planetForms").limitToLast(10)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        List<Question> questions = new ArrayList<>();
                        for (DataSnapshot formSnapshot : dataSnapshot.getChildren()) {
                            Form form = formSnapshot.getValue(Form.class);
                            if (form.getQuestions() != null) {
                                // Inserting each form's questions at the front puts later forms
                                // first while keeping each form's own order: forms A [a1, a2] then
                                // B [b1] give [b1, a1, a2].
                                questions.addAll(0, form.getQuestions());
                            }
                        }
                        // An empty result leaves any questions already shown in place.
                        if (questions.isEmpty()) {
                            return;
                        }
                        if (ActionNewsFragment.questionForHomePage == null) {
                            ActionNewsFragment.questionForHomePage = new ArrayList<>();
                        }
                        // Refilled in place because questionAdapter holds this same list.
                        ActionNewsFragment.questionForHomePage.clear();
                        ActionNewsFragment.questionForHomePage.addAll(questions);
                        if (ActionNewsFragment.questionAdapter != null) {
                            ActionNewsFragment.questionAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    /** The latest universal tasks, newest first, for the news tab's tasks strip. */
    void loadHomeTasks() {
        // Among universal tasks only, the ten with the largest keys.
        firebaseDatabaseReference.child("planetTasks").orderByChild("taskAccessType")
                .equalTo(Commons.TASK_TYPE_UNIVERSAL).limitToLast(10)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        List<Task> tasks = new ArrayList<>();
                        for (DataSnapshot taskSnapshot : dataSnapshot.getChildren()) {
                            // Inserting at the front turns the ascending result into newest first.
                            tasks.add(0, taskSnapshot.getValue(Task.class));
                        }
                        if (tasks.isEmpty()) {
                            return;
                        }
                        // Created here if the news tab has not made it yet, then refilled in place
                        // for tasksAdapter.
                        if (ActionNewsFragment.taskForHomePage == null) {
                            ActionNewsFragment.taskForHomePage = new ArrayList<>();
                        }
                        ActionNewsFragment.taskForHomePage.clear();
                        ActionNewsFragment.taskForHomePage.addAll(tasks);
                        if (ActionNewsFragment.tasksAdapter != null) {
                            ActionNewsFragment.tasksAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    /** The news items that the outside feed service writes at rssFeed, newest first, for the news strip. */
    void loadRSSFeed() {
        // The 25 items with the largest keys; inserting each at the front gives newest first.
        firebaseDatabaseReference.child("rssFeed").limitToLast(25)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        feedPosts.clear();
                        for (DataSnapshot itemSnapshot : dataSnapshot.getChildren()) {
                            feedPosts.add(0, itemSnapshot.getValue(DataRSSFeed.class));
                        }
                        // the news tab already on screen sorts and shows the items now
                        if (newsFragment != null && newsFragment.getView() != null && hasPermissionFor("NEWS")) {
                            newsFragment.showRSSNewsFeed();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    /** The latest degrees, sorted into the news tab's filter lists; SCHOOL is shown first. */
    void loadDegrees() {
        // The last hundred degrees by key; a degree whose filter type matches none of the five
        // kinds, or is null, is left out of every list.
        firebaseDatabaseReference.child("planetDegrees").limitToLast(100)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        ActionNewsFragment.topDegreesListGuru.clear();
                        ActionNewsFragment.topDegreesListSchool.clear();
                        ActionNewsFragment.topDegreesListHigher.clear();
                        ActionNewsFragment.topDegreesListSkill.clear();
                        ActionNewsFragment.topDegreesListFlavor.clear();
                        for (DataSnapshot degreeSnapshot : dataSnapshot.getChildren()) {
                            AcademicDegree degree = degreeSnapshot.getValue(AcademicDegree.class);
                            String filter = degree.getDegreeFilterType();
                            // Comparing from the constant side keeps a null filter type from
                            // throwing.
                            if (Commons.DEGREE_FILTER_GURU.equals(filter)) {
                                ActionNewsFragment.topDegreesListGuru.add(degree);
                            } else if (Commons.DEGREE_FILTER_HIGHER.equals(filter)) {
                                ActionNewsFragment.topDegreesListHigher.add(degree);
                            } else if (Commons.DEGREE_FILTER_SKILL.equals(filter)) {
                                ActionNewsFragment.topDegreesListSkill.add(degree);
                            } else if (Commons.DEGREE_FILTER_FLAVOR.equals(filter)) {
                                ActionNewsFragment.topDegreesListFlavor.add(degree);
                            } else if (Commons.DEGREE_FILTER_SCHOOL.equals(filter)) {
                                ActionNewsFragment.topDegreesListSchool.add(degree);
                            }
                        }
                        ActionNewsFragment.topDegreesList.clear();
                        // The combined list starts as the school list; the other filter lists stay
                        // ready for the news tab to switch to.
                        ActionNewsFragment.topDegreesList.addAll(ActionNewsFragment.topDegreesListSchool);
                        if (ActionNewsFragment.degreeAdapter != null) {
                            ActionNewsFragment.degreeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    /** The users of the app's own flavor, newest first, for the news tab's people section. */
    void loadMainFlavorUsers() {
        // Only profiles whose mainFlavor is "telretro", the 25 with the largest keys.
        firebaseDatabaseReference.child("userProfile").orderByChild("mainFlavor").equalTo("telretro").limitToLast(25)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        List<UserAuthProfile> users = new ArrayList<>();
                        List<String> ids = new ArrayList<>();
                        for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                            UserAuthProfile user = userSnapshot.getValue(UserAuthProfile.class);
                            // Profile and key are both inserted at the front in the same step,
                            // keeping the two lists aligned and newest first.
                            users.add(0, user);
                            ids.add(0, userSnapshot.getKey());
                        }
                        // New lists are assigned rather than refilled, which is why the news tab
                        // is told to reread them below.
                        mainFlavorUsers = users;
                        mainFlavorUsersIds = ids;
                        // the news tab already on screen copied the list before it arrived
                        if (newsFragment != null && newsFragment.getView() != null && hasPermissionFor("TOPENTITYUSERS")) {
                            newsFragment.showFlavorUsers();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    /** The flavor's leaderboard at Leaderboards/<id>; the first visit of a flavor creates it. */
    void loadLeaderboard() {
        // limitToFirst(1) takes a single matching board, so if more than one exists only the first
        // by key is used.
        firebaseDatabaseReference.child("Leaderboards").orderByChild("flavor").equalTo("telretro").limitToFirst(1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Runs at most once; with no match the value set by an earlier load is
                        // kept.
                        for (DataSnapshot boardSnapshot : dataSnapshot.getChildren()) {
                            socialLeaderboard = boardSnapshot.getValue(Leaderboard.class);
                        }
                        if (socialLeaderboard == null) {
                            // Only created when nothing is found and no board was loaded before;
                            // the key comes from push() and the new board starts with an empty
                            // leader list.
                            String id = firebaseDatabaseReference.child("Leaderboards").push().getKey();
                            socialLeaderboard = new Leaderboard(id, "Top users", "Activity score", "ACTIVITY",
                                    "telretro", new ArrayList<LeaderProfile>());
                            // Stored under its own key so later loads find it by its flavor.
                            firebaseDatabaseReference.child("Leaderboards").child(id).setValue(socialLeaderboard);
                        }
                        // the news tab already on screen shows the leaders now
                        if (newsFragment != null && newsFragment.getView() != null && hasPermissionFor("TOPUSERS")) {
                            newsFragment.showTopUsers();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }
}
