/*
 * Lists the submissions of FormHomeActivity.form, page by page, from the "planetFormSubmits" node,
 * matching entries whose formSubmitted/id equals that form's id. Results go into the static
 * FormHomeActivity.formSubmits list, which the adapter displays. Each load clears the list and
 * refills it with the first scrollCounter*25+25 matches. onCreate sets the database reference,
 * starts the first load and then builds the RecyclerView; scrolling to the last item requests the
 * next, larger page.
 */
package com.telretro.telretro.UIActivity.UICore.UIForm;

import android.os.Bundle;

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
import com.telretro.telretro.Module.ClassCore.ClassAssessment.FormSubmit;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAdapters.FormSubmitListAdapter;
import com.telretro.telretro.R;

import java.util.ArrayList;

import static com.telretro.telretro.Module.ClassUtilities.LogCreator.writeLog;

public class FormSubmitListActivity extends AppCompatActivity {
    private RecyclerView formSubmitRecycler;
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    /**
     * Static; the query callback calls notifyDataSetChanged on it directly, not through the
     * RecyclerView.
     */
    public static RecyclerView.Adapter formSubmitAdapter;

    static String TAG = "FRMSBELog";

    public static String callingfrom = "";
    LinearLayoutManager mLayoutManager;
    public static int mLastVisibleItemPosition;
    int mTotalItemCount;
    /**
     * Pages requested beyond the first. The limit is scrollCounter*25+25, so 0 gives 25
     * submissions and 1 gives 50.
     */
    int scrollCounter = 0;
    /**
     * True while a scroll-triggered query is pending; both callbacks reset it.
     */
    boolean mIsLoading = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_submit_list);

        // The reference must be set before loadFormSubmits, which uses it with no null check.
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        // Runs before the adapter is built because it creates FormHomeActivity.formSubmits when
        // null. Its callback uses formSubmitAdapter, which Firebase can only deliver on the main
        // thread after onCreate has set it.
        loadFormSubmits();

        formSubmitRecycler = findViewById(R.id.listForms);
        formSubmitRecycler.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        formSubmitRecycler.setLayoutManager(mLayoutManager);


        // The adapter gets the list that the loadFormSubmits call above made or kept, so every
        // page fills this same list.
        formSubmitAdapter = new FormSubmitListAdapter(FormHomeActivity.formSubmits, this);
        formSubmitRecycler.setAdapter(formSubmitAdapter);


        formSubmitRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                writeLog("SCROLL", "o mTotalItemCount:" + mTotalItemCount + " :mLastVisibleItemPosition:" + mLastVisibleItemPosition + " :mIsLoading:" + mIsLoading);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 50 submissions and position 49 last visible, 50 == 49+1, so the
                // next page is requested with a limit of 75.
                mTotalItemCount = mLayoutManager.getItemCount();
                mLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

                int vPosition = mLayoutManager.findFirstVisibleItemPosition();
                // Reached the end of the list: load the next page
                if (!mIsLoading && mTotalItemCount == mLastVisibleItemPosition + 1) {

                    writeLog("SCROLLS", "INSIDE vPosition: " + vPosition + " :mTotalItemCount:" + mTotalItemCount + " :mLastVisibleItemPosition:" + mLastVisibleItemPosition + " :mIsLoading:" + mIsLoading);
                    scrollCounter++;
                    mTotalItemCount = 0;
                    // Blocks further page requests until the pending query answers.
                    mIsLoading = true;

                    loadFormSubmits();
                }
            }
        });


    }

    /**
     * Needs FormHomeActivity.form to be set, since its id is the filter value and its title is
     * logged for each result.
     */
    void loadFormSubmits() {
        // limitToFirst keeps the matches with the lowest keys. Since all matches share one
        // formSubmitted/id value, Firebase orders them by key, so earlier pages stay at the top.
        Query firebaseFormQuery = firebaseDatabaseReference.child("planetFormSubmits").orderByChild("formSubmitted/id").equalTo(FormHomeActivity.form.getId()).limitToFirst(scrollCounter * 25 + 25);

        // The static list is made once and refilled on every call, so the adapter keeps showing it.
        if (FormHomeActivity.formSubmits == null) {
            FormHomeActivity.formSubmits = new ArrayList<>();
        }

        firebaseFormQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                writeLog("FRME ", "enter: " + "ARCHIVE ");
                // Cleared in both callbacks so that a later scroll can load again.
                mIsLoading = false;
                // Each result already holds every earlier page, so clearing first avoids duplicate
                // rows.
                FormHomeActivity.formSubmits.clear();
                if (dataSnapshot.exists()) {

                    for (DataSnapshot childsnapshot : dataSnapshot.getChildren()) {
                        FormSubmit formSubmit = childsnapshot.getValue(FormSubmit.class);
                        writeLog("FRME submits got - ", FormHomeActivity.form.getTitle());
                        FormHomeActivity.formSubmits.add(formSubmit);

                    }
                } else {
                    // With no match the list stays empty.
                    writeLog("FRME Del", "ARCHIVE " + " no data found");

                }
                // Runs for both branches, so an empty result also redraws the now empty list.
                formSubmitAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On error the list keeps its last contents; only a log line is written.
                mIsLoading = false;

                writeLog("FRME Del", "no data found err " + "ARCHIVE ");
            }
        });

    }
}
