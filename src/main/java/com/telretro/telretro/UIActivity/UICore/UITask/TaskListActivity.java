/*
 * Shows a scrollable list of task records read from the Firebase "planetTasks" node using one of
 * three filters: tasks created by the signed-in user, tasks tied to the current chat window, or
 * tasks marked universal. The CALLINGFROM intent extra chooses the first query in onCreate, and
 * menu items switch to the own or search query later. Every query is a one-shot read whose limit
 * grows by 25 with scrollCounter, so reaching the list end fetches a larger tail and replaces
 * taskList instead of appending to it. The scroll listener and the query callbacks share
 * mIsLoading and the loading flags to decide when to reload and which query to run.
 */
package com.telretro.telretro.UIActivity.UICore.UITask;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassTasks.ClassTaskAdapters.TaskAdapter;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends AppCompatActivity {
    static String TAG="TSKELog";
    /**
     * The query callbacks call notifyDataSetChanged on this adapter, so the load started in
     * onCreate depends on showUserTasks assigning it before the asynchronous result arrives on the
     * main thread.
     */
    public static RecyclerView.Adapter tasksAdapter;
    private FloatingActionButton fabButton;
    private RecyclerView tasksRecycler;
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    /**
     * Backing list handed to TaskAdapter; each successful query clears and refills this same
     * object, so the adapter never needs a new list.
     */
    List<Task> taskList;
    /**
     * Updated on every scroll-state change from the layout manager; -1 when no item is visible.
     */
    public static int mLastVisibleItemPosition;
    LinearLayoutManager mLayoutManager;
    int mTotalItemCount;
    /**
     * Blocks repeated end-of-list reloads while a query is in flight; both onDataChange and
     * onCancelled reset it, otherwise paging would stop after a failed or empty read.
     */
    boolean mIsLoading = false;
    /**
     * Picks which query end-of-list scrolling repeats. When true, the own or chat-window query is
     * chosen by loadingChatWindowTasks; when false, universal search runs.
     */
    public static boolean loadingOwnTasks;
    /**
     * True only when opened from a chat window; choosing the own-task menu item clears it.
     */
    private boolean loadingChatWindowTasks = false;
    /**
     * Kept after onCreate so addNewTask can choose the task type that matches how the screen was
     * opened.
     */
    public static String callingfrom="";
    /**
     * Counts end-of-list reloads and sets the query limit to 25 + 25 * scrollCounter, e.g. after
     * two reloads the limit is 75. Switching query from the menu does not reset it, so the new
     * query starts at the current size.
     */
    int scrollCounter = 0;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.gotoHome:
                startActivity(new Intent(TaskListActivity.this, ActionHomeActivity.class));
                break;
            case R.id.addTask:
                addNewTask();
                break;


            case R.id.searchTask:
                setTopBar("Tasks> Search");
                // Cleared so that later end-of-list reloads repeat the universal search instead of
                // the own-task query.
                loadingOwnTasks=false;
                loadTasksFromDB();
                break;
            case R.id.searchTaskSelf:
                setTopBar("Tasks> "+ActionHomeActivity.personalDegree.getDegreeTitle());
                // Set before loading, so later end-of-list reloads repeat the own-task query.
                loadingChatWindowTasks=false;
                loadingOwnTasks=true;
                loadTasksFromDBSelf();
                break;

        }
        // Menu actions run first, then the framework result is returned unchanged.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tasklist_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        fabButton=findViewById(R.id.floatingActionButtonTask);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewTask();
            }
        });



        firebaseDatabase=FirebaseDatabase.getInstance();
        firebaseDatabaseReference=firebaseDatabase.getReference();

        callingfrom="";
        callingfrom=getIntent().getStringExtra("CALLINGFROM");
        taskList=new ArrayList<>();
        // Only PROFILE and CHATWINDOW start a load; any other value leaves the list empty until a
        // menu choice or a scroll reload. The chat-window branch sets both flags so reloads keep
        // targeting that window.
        if(callingfrom.equals("PROFILE")){
            setTopBar("Tasks> "+ ActionHomeActivity.personalDegree.getDegreeTitle());
            loadingOwnTasks=true;
            loadTasksFromDBSelf();
        }else if(callingfrom.equals("CHATWINDOW")){
            setTopBar("Tasks> "+ ChatWindowActivity.chatWindow.getWindowTitle());
            loadingOwnTasks=true;
            loadingChatWindowTasks=true;
            loadTasksFromDBChatWindow();
        }


        showUserTasks();

    }
    /**
     * Creates the adapter over taskList and adds the scroll listener that drives paging.
     */
    void showUserTasks(){
        tasksRecycler=(RecyclerView)findViewById(R.id.userRolesRecyclerViewTasks);
        tasksRecycler.setHasFixedSize(true);
        mLayoutManager= new LinearLayoutManager(this);
        tasksRecycler.setLayoutManager(mLayoutManager);
        tasksAdapter =new TaskAdapter(taskList,this);
        tasksRecycler.setAdapter(tasksAdapter);
        LogCreator.writeLog("TAG","user tasks"+ MainActivity.userProfile.get(0).getUserTasks());

        // Creating and Adding Scroll Listener
        tasksRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogCreator.writeLog("SCROLL","o mTotalItemCount:"+mTotalItemCount+" :mLastVisibleItemPosition:"+mLastVisibleItemPosition+" :mIsLoading:"+mIsLoading);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Read when the scroll state changes, not on every scrolled pixel, so the end
                // check runs only a few times per gesture.
                mTotalItemCount = mLayoutManager.getItemCount();
                mLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                int vPosition=mLayoutManager.findFirstVisibleItemPosition();
                LogCreator.writeLog("SCROLLS","loadingOwnBooks: "+ loadingOwnTasks+" :vPosition: "+vPosition+" :mTotalItemCount:"+mTotalItemCount+" :mLastVisibleItemPosition:"+mLastVisibleItemPosition+" :mIsLoading:"+mIsLoading);
                // The end is reached when the last visible index is the final item, e.g. 25 items
                // with last visible 24 gives 25 == 24 + 1. An empty list also matches, because 0
                // items and no visible position (-1) give 0 == 0.
                if (!mIsLoading  && mTotalItemCount == (mLastVisibleItemPosition + 1)) {
                    // End has been reached
                    LogCreator.writeLog("SCROLLS","INSIDE vPosition: "+vPosition+" :mTotalItemCount:"+mTotalItemCount+" :mLastVisibleItemPosition:"+mLastVisibleItemPosition+" :mIsLoading:"+mIsLoading);
                    // Incremented before the load so the query asks for 25 more children than last
                    // time; mIsLoading then holds off further triggers until a callback clears it.
                    scrollCounter++;
                    mTotalItemCount=0;
                    mIsLoading = true;
                    if(loadingOwnTasks){
                        if(loadingChatWindowTasks){
                            setTopBar("Tasks> "+ ChatWindowActivity.chatWindow.getWindowTitle());
                            loadTasksFromDBChatWindow();
                        }else {
                            setTopBar("Tasks> "+ ActionHomeActivity.personalDegree.getDegreeTitle());
                            loadTasksFromDBSelf();
                        }
                    }else {
                        setTopBar("Tasks> Search");
                        loadTasksFromDB();
                    }
                }



            }
        });
    }

    /**
     * Orders planetTasks children by creatorChatWindowId, keeps those equal to the current chat
     * window's id, and reads the last N matches once.
     */
    void loadTasksFromDBChatWindow(){
        if(firebaseDatabase==null)
            firebaseDatabase=FirebaseDatabase.getInstance();
        if(firebaseDatabaseReference==null)
            firebaseDatabaseReference=firebaseDatabase.getReference();
        LogCreator.writeLog(TAG,"searchin courselist found");
        firebaseDatabaseReference.child("planetTasks")
                .orderByChild("creatorChatWindowId")
                .equalTo(ChatWindowActivity.chatWindow.getId())
                .limitToLast(25+(scrollCounter*25))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Cleared before the empty check, so a read that finds nothing still
                        // re-enables paging.
                        mIsLoading = false;
                        if(dataSnapshot.exists()){
                            // The query returns the whole enlarged window, not just the new page,
                            // so the list is rebuilt. For example, with scrollCounter 1, up to 50
                            // children replace the earlier 25.
                            taskList.clear();
                            for(DataSnapshot ds: dataSnapshot.getChildren()){
                                LogCreator.writeLog(TAG,ds.toString());
                                Task task=ds.getValue(Task.class);
                                taskList.add(task);
                            }
                            LogCreator.writeLog(TAG,"courselist found"+taskList.size());
                            tasksAdapter.notifyDataSetChanged();

                        }else {
                            LogCreator.writeLog(TAG,"no data found");
                            // On an empty result the previous contents stay on screen.
                            Toast.makeText(TaskListActivity.this, "No Tasks Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        mIsLoading = false;
                        LogCreator.writeLog(TAG,databaseError.toString());
                    }
                });
    }
    /**
     * Same flow as the chat-window query, but matches createdByUserAuthId against the signed-in
     * user's auth id.
     */
    void loadTasksFromDBSelf(){
        if(firebaseDatabase==null)
            firebaseDatabase=FirebaseDatabase.getInstance();
        if(firebaseDatabaseReference==null)
            firebaseDatabaseReference=firebaseDatabase.getReference();
        LogCreator.writeLog(TAG,"searchin courselist found");
        firebaseDatabaseReference.child("planetTasks")
                .orderByChild("createdByUserAuthId")
                .equalTo(MainActivity.userProfile.get(0).getAuthId())
                .limitToLast(25+(scrollCounter*25))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        mIsLoading = false;
                        if(dataSnapshot.exists()){
                            taskList.clear();
                            for(DataSnapshot ds: dataSnapshot.getChildren()){
                                LogCreator.writeLog(TAG,ds.toString());
                                Task task=ds.getValue(Task.class);
                                taskList.add(task);
                            }
                            LogCreator.writeLog(TAG,"courselist found"+taskList.size());
                            tasksAdapter.notifyDataSetChanged();

                        }else {
                            LogCreator.writeLog(TAG,"no data found");
                            Toast.makeText(TaskListActivity.this, "No Tasks Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        mIsLoading = false;
                        LogCreator.writeLog(TAG,databaseError.toString());
                    }
                });
    }
    /**
     * Matches taskAccessType against the universal type. Unlike the other loaders, it fetches the
     * database instance and reference again on every call.
     */
    void loadTasksFromDB(){
        firebaseDatabase=FirebaseDatabase.getInstance();
        firebaseDatabaseReference=firebaseDatabase.getReference();
        LogCreator.writeLog(TAG,"searchin courselist found");
        firebaseDatabaseReference.child("planetTasks")
                .orderByChild("taskAccessType")
                .equalTo(Commons.TASK_TYPE_UNIVERSAL)
                .limitToLast(25+(scrollCounter*25))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        mIsLoading = false;
                        if(dataSnapshot.exists()){
                            taskList.clear();
                            for(DataSnapshot ds: dataSnapshot.getChildren()){
                                LogCreator.writeLog(TAG,ds.toString());
                                Task task=ds.getValue(Task.class);
                                taskList.add(task);
                            }
                            LogCreator.writeLog(TAG,"courselist found"+taskList.size());
                            tasksAdapter.notifyDataSetChanged();

                        }else {
                            // This branch and onCancelled log under the literal tag "TAG" rather
                            // than the TAG field.
                            LogCreator.writeLog("TAG","no data found");
                            Toast.makeText(TaskListActivity.this, "No Tasks Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        mIsLoading = false;
                        LogCreator.writeLog("TAG",databaseError.toString());
                    }
                });
    }

    /**
     * Opens UIPostNEWSActivity to create a task. A super admin can open it from any entry point,
     * and TASKTYPE is set only for PROFILE or CHATWINDOW. Any other user can open it only when the
     * screen came from PROFILE; otherwise nothing happens.
     */
    void addNewTask(){
        if(MainActivity.userProfile.get(0).isSuperPlanetAdmin()){
            Intent postIntent=new Intent(this, UIPostNEWSActivity.class);
            postIntent.putExtra("CALLINGFROM","TASKFRAGMENT");
            LogCreator.writeLog("TSKNN","callingfrom-"+callingfrom);
            if(callingfrom.equals("PROFILE")){
                postIntent.putExtra("TASKTYPE",Commons.TASK_TYPE_PERSONAL);
            }else if(callingfrom.equals("CHATWINDOW")){
                postIntent.putExtra("TASKTYPE",Commons.TASK_TYPE_CHATWINDOW);
            }

            startActivity(postIntent);
        }else {
            if (callingfrom.equals("PROFILE")) {
                Intent postIntent=new Intent(this, UIPostNEWSActivity.class);
                postIntent.putExtra("CALLINGFROM","TASKFRAGMENT");
                postIntent.putExtra("TASKTYPE",Commons.TASK_TYPE_PERSONAL);
                startActivity(postIntent);
            }
        }

    }
    /**
     * Sets the action bar title, which is used here to show which query the list is currently
     * displaying.
     */
    void setTopBar(String topBarTitle){

        getSupportActionBar().setTitle(topBarTitle);
    }
}
