/*
 * Shows a live list of schedule entries for the chat window held in ChatWindowActivity.chatWindow,
 * read from ChatWindowsSchedule/<chat window id>/ScheduleEntries in Firebase Realtime Database.
 * onCreate registers the database listener, then builds the RecyclerView whose adapter wraps
 * scheduleEntryList. Each snapshot replaces that list's contents and notifies the adapter. The
 * listener stays attached until onDestroy removes it. newsPosts and scheduleAdapter are static, so
 * other code can reach them, and they are replaced each time this activity is created.
 */
package com.telretro.telretro.UIActivity.UICore.UISchedule;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassCore.ClassSchedule.ScheduleEntry;
import com.telretro.telretro.Module.ClassCore.ClassSchedule.ScheduleEntryAdapter;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;

import java.util.ArrayList;
import java.util.List;

public class ScheduleActivity extends AppCompatActivity {

    private RecyclerView scheduleRecycler;
    public static List<DataNewsPost> newsPosts;
    public static RecyclerView.Adapter scheduleAdapter;
    List<ScheduleEntry> scheduleEntryList;
    ProgressBar progressBar;
    String callingfrom = "";
    public static int mLastVisibleItemPosition;

    /**
     * Page counter for the query window, which asks for scrollCounter * 25 + 25 entries: 0 gives
     * the last 25, 1 the last 50.
     */
    int scrollCounter = 0;

    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    private Query scheduleQuery;
    private ValueEventListener scheduleListener;

    boolean mIsLoading = false;
    public static boolean loadingOwnBooks;

    LinearLayoutManager mLayoutManager;
    int mTotalItemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        progressBar = findViewById(R.id.imageProgressBar);
        progressBar.setVisibility(View.GONE);
        scheduleEntryList = new ArrayList<>();
        // Both lists must exist before the listener is registered, because onDataChange clears and
        // refills them.
        newsPosts = new ArrayList<>();
        // onDataChange notifies scheduleAdapter, which loadChatRecyclers creates next, so the
        // adapter has to be in place before the first snapshot is handled.
        loadChatScheduleEntriesFromDB();
        loadChatRecyclers();
    }
    void loadChatRecyclers(){
        scheduleRecycler = (RecyclerView) findViewById(R.id.listSchedule);
        scheduleRecycler.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        scheduleRecycler.setLayoutManager(mLayoutManager);
        scheduleAdapter = new ScheduleEntryAdapter(scheduleEntryList, this);
        scheduleRecycler.setAdapter(scheduleAdapter);
    }
    void loadChatScheduleEntriesFromDB() {
        progressBar.setVisibility(View.VISIBLE);
        // Ordering by key and keeping the last N makes the newest entries by key form the window;
        // ChatWindowActivity.chatWindow must already be set, since getId() is called on it here.
        scheduleQuery = firebaseDatabaseReference
                .child("ChatWindowsSchedule")
                .child(ChatWindowActivity.chatWindow.getId())
                .child("ScheduleEntries")
                .orderByKey()
                .limitToLast(scrollCounter * 25 + 25);
        // A value listener delivers the whole window on registration and again on every change
        // within it, which is why the handler rebuilds the lists from scratch.
        scheduleListener = scheduleQuery.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // When the node is missing, the current list is kept.
                        if (dataSnapshot.exists()) {
                            // Clearing first keeps the lists matching the latest snapshot instead
                            // of piling up entries from earlier deliveries.
                            scheduleEntryList.clear();
                            newsPosts.clear();
                            LogCreator.writeLog("mzsys", "system chat messages");
                            for (final DataSnapshot snapshotChatEntry :
                                    dataSnapshot.getChildren()) {
                                ScheduleEntry scheduleEntryChat= snapshotChatEntry.getValue(ScheduleEntry.class);
                                scheduleEntryList.add(scheduleEntryChat);
                                // One empty DataNewsPost per entry keeps newsPosts the same length
                                // as scheduleEntryList.
                                newsPosts.add(new DataNewsPost());
                            }
                            scheduleAdapter.notifyDataSetChanged();
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops further snapshots from touching this activity's lists and views
        // once it is gone.
        if (scheduleQuery != null) {
            scheduleQuery.removeEventListener(scheduleListener);
        }
        super.onDestroy();
    }
}
