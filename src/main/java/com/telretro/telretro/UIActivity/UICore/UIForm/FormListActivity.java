/*
 * Shows a paged list of forms from the "planetForms" node of Firebase Realtime Database, using one
 * of three queries: forms made by the current user, forms tied to the current chat window, or all
 * forms by key. onCreate binds the RecyclerView to an adapter over formList and runs the first
 * load. After that, the end-of-list scroll listener and the options menu pick the same query from
 * filterMode and callingfrom. Each load asks for scrollCounter*25+25 children, then clears
 * formList and refills it, so a new page replaces the list with a larger window instead of
 * appending to it. mIsLoading blocks a second scroll-triggered load until the pending query's
 * callback runs.
 */
package com.telretro.telretro.UIActivity.UICore.UIForm;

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
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAdapters.FormListAdapter;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;

import java.util.ArrayList;
import java.util.List;

import static com.telretro.telretro.Module.ClassUtilities.LogCreator.writeLog;

public class FormListActivity extends AppCompatActivity {
    private RecyclerView formRecycler;
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    /**
     * Static, so it outlives this instance; onDestroy nulls it only while it is still this
     * instance's adapter.
     */
    public static RecyclerView.Adapter formAdapter;

    static String TAG ="FRMELog";
    private FloatingActionButton fabButton;

    /**
     * Holds the CALLINGFROM intent extra, or "" when it is absent. "CHATWINDOW" switches SELF-mode
     * loads to the chat-window query and title.
     */
    public static String callingfrom = "";
    LinearLayoutManager mLayoutManager;
    /**
     * Refreshed on every scroll state change and read by the end-of-list test.
     */
    public static int mLastVisibleItemPosition;
    int mTotalItemCount;
    /**
     * Number of extra pages requested so far. The query limit is scrollCounter*25+25, so 0 asks
     * for 25 forms and 2 asks for 75.
     */
    int scrollCounter = 0;
    /**
     * Set true just before a scroll-triggered load and false in either callback, so only one page
     * request is pending at a time.
     */
    boolean mIsLoading = false;

    List<Form> formList;

    /**
     * Either "SELF" (own or chat-window forms) or "GLOBAL" (all forms); it picks the query when
     * scrolling loads another page.
     */
    String filterMode;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The two filter items change filterMode and reload at once. scrollCounter is not reset,
        // so the new query keeps the current window size.
        switch (item.getItemId()) {
            case R.id.gotoHome: {
                Intent intent = new Intent(this, ActionHomeActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.addForm: {
                addForm();
                break;
            }
            case R.id.showFormSelf: {
                filterMode = "SELF";
                loadingOwnForms = true;
                if (callingfrom.equals("CHATWINDOW")) {
                    setTopBar("Forms> " + ChatWindowActivity.chatWindow.getWindowTitle());
                    loadFormsFromDBChatwindow();
                } else {
                    setTopBar("Forms> " + ActionHomeActivity.personalDegree.getDegreeTitle());
                    loadFormsFromDBSelf();
                }
                break;
            }
            case R.id.showForm: {
                filterMode = "GLOBAL";
                setTopBar("Forms> Search");
                loadingOwnForms = false;
                loadFormsFromDB();
                break;
            }

        }

        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.formlist_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public static boolean loadingOwnForms = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_list);
        filterMode = "SELF";
        formList = new ArrayList<>();
        // getStringExtra gives null when the extra is missing. It is replaced with "" so the
        // equals calls below cannot throw.
        callingfrom = getIntent().getStringExtra("CALLINGFROM");
         if (callingfrom == null)
        {
           callingfrom = "";
        }

        fabButton = findViewById(R.id.floatingActionButton);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addForm();
            }
        });

        formRecycler = findViewById(R.id.listForms);
        formRecycler.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        formRecycler.setLayoutManager(mLayoutManager);


        // The adapter keeps a reference to formList. Loads change that same list object and then
        // notify, so formList must never be reassigned.
        formAdapter = new FormListAdapter(formList,this);
        formRecycler.setAdapter(formAdapter);


        formRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                writeLog("SCROLL", "o mTotalItemCount:" + mTotalItemCount + " :mLastVisibleItemPosition:" + mLastVisibleItemPosition + " :mIsLoading:" + mIsLoading);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Item count and last visible position are sampled only when the scroll state
                // changes, not on every scroll step.
                mTotalItemCount = mLayoutManager.getItemCount();
                mLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

                int vPosition = mLayoutManager.findFirstVisibleItemPosition();
                writeLog("SCROLLS","loadingOwnBooks: "+loadingOwnForms+" :vPosition: "+ vPosition+" :mTotalItemCount:" + mTotalItemCount + " :mLastVisibleItemPosition:" + mLastVisibleItemPosition + " :mIsLoading:" + mIsLoading);
                // Reached the end of the list: load the next page
                if (!mIsLoading && mTotalItemCount == mLastVisibleItemPosition +1) {

                    // Example: with 25 items loaded and position 24 the last one visible, 25 ==
                    // 24+1, so this block runs. scrollCounter becomes 1 and the next query asks
                    // for 50.
                    writeLog("SCROLLS","INSIDE vPosition: "+ vPosition+" :mTotalItemCount:" + mTotalItemCount + " :mLastVisibleItemPosition:" + mLastVisibleItemPosition + " :mIsLoading:" + mIsLoading);
                    scrollCounter++;
                    mTotalItemCount = 0;
                    // Set before the query starts so that further scroll state changes while it is
                    // pending do not start another page.
                    mIsLoading = true;

                    if (filterMode.equals("SELF")) {
                        if(callingfrom.equals("CHATWINDOW"))
                        {
                            setTopBar("Forms> " + ChatWindowActivity.chatWindow.getWindowTitle());
                            loadFormsFromDBChatwindow();
                        }
                        else{
                            setTopBar("Forms> "+ActionHomeActivity.personalDegree.getDegreeTitle());
                            loadFormsFromDBSelf();
                        }

                    } else if (filterMode.equals("GLOBAL")) {
                        setTopBar("Forms> Search");
                        loadFormsFromDB();
                    }
                }

            }
        });

        // filterMode was just set to "SELF", so the first load always takes this branch. Outside a
        // chat window, setTopBar here needs ActionHomeActivity.personalDegree to be set.
        if (filterMode.equals("SELF")) {
            if(callingfrom.equals("CHATWINDOW"))
            {
                setTopBar("Forms> " + ChatWindowActivity.chatWindow.getWindowTitle());
                loadFormsFromDBChatwindow();
            }
            else{
                setTopBar("Forms> "+ActionHomeActivity.personalDegree.getDegreeTitle());
                loadFormsFromDBSelf();
            }

        } else if (filterMode.equals("GLOBAL")) {
            setTopBar("Forms> Search");
            loadFormsFromDB();
        }
    }



    /**
     * Loads forms whose creatorUserAuthId equals the auth id of the first entry in
     * MainActivity.userProfile, so that list must hold at least one profile. Unlike the other two
     * loaders, it creates the database instance and reference only when they are still null.
     */
    void loadFormsFromDBSelf() {

        if (firebaseDatabase == null) {
            firebaseDatabase = FirebaseDatabase.getInstance();
        }

        if (firebaseDatabaseReference == null) {
            firebaseDatabaseReference = firebaseDatabase.getReference();
        }
        writeLog(TAG, "searchin courselist found");
        // All matches share one creatorUserAuthId, and Firebase orders equal values by key.
        // limitToLast therefore returns the matches with the highest keys, e.g. the last 50 when
        // scrollCounter is 1.
        firebaseDatabaseReference.child("planetForms").orderByChild("creatorUserAuthId").equalTo(MainActivity.userProfile.get(0).getAuthId()).limitToLast(scrollCounter * 25 + 25).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Cleared first, whatever the result, so the next end-of-list scroll can request
                // another page.
                mIsLoading = false;

                if (dataSnapshot.exists()) {
                    // Each result already contains every earlier page, so clearing before
                    // refilling avoids duplicates.
                    formList.clear();
                    for (DataSnapshot childsnapshot : dataSnapshot.getChildren()) {
                        writeLog(TAG, childsnapshot.toString());
                        Form form = childsnapshot.getValue(Form.class);
                        formList.add(form);
                    }
                    writeLog(TAG, "courselist found" + formList.size());
                    // The recycler's adapter is the formList adapter set in onCreate, so this
                    // redraws the refilled list.
                    formRecycler.getAdapter().notifyDataSetChanged();
                } else {
                    // When nothing matches, formList is emptied and a toast appears.
                    formList.clear();
                    formRecycler.getAdapter().notifyDataSetChanged();
                    writeLog(TAG, "no data found");
                    Toast.makeText(FormListActivity.this,"No Forms Found",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On error the list is left as it was and only the error is logged.
                mIsLoading = false;

                writeLog(TAG, databaseError.toString());
            }
        });

    }

    /**
     * Loads forms whose creatorChatWindowId equals ChatWindowActivity.chatWindow's id, so
     * chatWindow must be set. It fetches the database instance and reference again on each call.
     */
    void loadFormsFromDBChatwindow() {

        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        writeLog(TAG, "searchin courselist found");

        firebaseDatabaseReference.child("planetForms").orderByChild("creatorChatWindowId").equalTo(ChatWindowActivity.chatWindow.getId()).limitToLast(scrollCounter*25+25).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                mIsLoading = false;
                if (dataSnapshot.exists()) {
                    formList.clear();
                    for (DataSnapshot childsnapshot : dataSnapshot.getChildren()) {
                        writeLog(TAG, childsnapshot.toString());
                        Form form = childsnapshot.getValue(Form.class);
                        formList.add(form);
                    }
                    writeLog(TAG, "courselist found" + formList.size());
                    formRecycler.getAdapter().notifyDataSetChanged();
                } else {
                    // An empty result clears the list, so forms from an earlier filter do not stay
                    // on screen.
                    formList.clear();
                    formRecycler.getAdapter().notifyDataSetChanged();
                    writeLog("TAG", "no data found");
                    Toast.makeText(FormListActivity.this,"No Forms Found",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                mIsLoading = false;

                writeLog("TAG", databaseError.toString());
            }
        });

    }

    /**
     * Loads forms from the whole "planetForms" node ordered by key, keeping the last
     * scrollCounter*25+25 keys.
     */
    void loadFormsFromDB() {

        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        writeLog(TAG, "searchin courselist found");

        firebaseDatabaseReference.child("planetForms").orderByKey().limitToLast(scrollCounter*25+25).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                mIsLoading = false;
                if (dataSnapshot.exists()) {
                    formList.clear();
                    for (DataSnapshot childsnapshot : dataSnapshot.getChildren()) {
                        writeLog(TAG, childsnapshot.toString());
                        Form form = childsnapshot.getValue(Form.class);
                        formList.add(form);
                    }
                    writeLog(TAG, "courselist found" + formList.size());
                    formRecycler.getAdapter().notifyDataSetChanged();
                } else {
                    // Unlike the other two loaders, an empty result leaves formList unchanged, so
                    // the forms already shown stay visible under the toast.
                    writeLog("TAG", "no data found");
                    Toast.makeText(FormListActivity.this,"No Forms Found",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                mIsLoading = false;

                writeLog("TAG", databaseError.toString());
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The static adapter is cleared only if it is still this instance's; if another
        // FormListActivity has already replaced it, that adapter is kept.
        if (formAdapter == formRecycler.getAdapter()) {
            formAdapter = null;
        }
        super.onDestroy();
    }

    void setTopBar(String topcaption) {
        getSupportActionBar().setTitle(topcaption);
    }

    /**
     * Opens FormCRUDActivity with CALLINGFROM "FORMNEW". It is reached from both the floating
     * button and the addForm menu item.
     */
    void addForm()
    {


        Intent intent = new Intent(this, com.telretro.telretro.UIActivity.UICore.UIForm.FormCRUDActivity.class);
         intent.putExtra("CALLINGFROM", "FORMNEW");
        startActivity(intent);
    }
}
