/*
 * Shows up to thirty degrees from the "planetDegrees" database node in a horizontal list. onCreate
 * marks the screen as visited, creates a fresh shared list, binds it to a new adapter through
 * showDegrees, and then starts a one-shot read in loadTopDegrees that refills that same list and
 * tells the adapter to redraw. The list, adapter and recycler are static fields, so onDestroy
 * clears them only while the recycler still belongs to this instance. The options menu only
 * switches the banned-users flag or opens the entity home screen.
 */
package com.telretro.telretro.UIActivity.UICore.UIAcademic;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegreeRecyclerAdapter;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;

public class AcademicDegreeSearchActivity extends AppCompatActivity {

    public static String searchRequestType;

    public static ChatWindow chatWindowToLoad;
    /**
     * Static, so the database callback uses whichever adapter is current when the read returns; it
     * is null after onDestroy of the instance that made it, and the callback then skips the
     * refresh.
     */
    public static AcademicDegreeRecyclerAdapter degreeAdapter;

    public static RecyclerView  degreeRecycler;

    public static String roleFilterTitle;

    /**
     * -- for loading as per PROFILE / ENTITY
     */
    public static String userTypeCRUD;

    private ProgressBar progressBarUserPic;

    FirebaseDatabase firebaseDatabase;

    DatabaseReference firebaseDatabaseReference;

    /**
     * Created in onCreate and passed to the adapter in showDegrees; loadTopDegrees clears and
     * refills this same list object rather than assigning a new one, then notifies that adapter.
     */
    public static ArrayList<AcademicDegree> academicDegrees;

    /**
     * -- search keyword
     */
    String filterUserName;
    String filterUserEmail;
    String filterUserMobile;

    // -- used in case of back to this activity
    public static boolean calledFromHere = false;

    EntityUserProfile userEntityProfile;

    /**
     * Only onOptionsItemSelected writes this flag, and the banned filter sets it to true only for
     * a super planet admin.
     */
    boolean showBannerUsers;

    /**
     * -- For handling shift from Normal Users TO Banned User
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch sets or clears the flag, and the home item also opens the entity home
        // screen; super is called afterwards for every item, handled or not.
        switch (item.getItemId()) {

            case R.id.main_menubar_home:
                showBannerUsers = false;
                Intent intent01 = new Intent(this, EntityHomeActivity.class);
                startActivity(intent01);
                break;

            case R.id.main_menubar_filter_ban:
                // The first entry of MainActivity.userProfile is taken as the signed-in user; for
                // a non-admin the toast is shown, break leaves the switch, and the flag keeps its
                // previous value.
                if (!MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {

                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    break;
                };
                showBannerUsers = true;
                break;
            case R.id.main_menubar_filter_name:
                showBannerUsers = false;
                break;
            case R.id.main_menubar_filter_email:
                showBannerUsers = false;
                break;
            case R.id.main_menubar_filter:
                showBannerUsers = false;
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_user_search, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic_degree_search);

        // -- used in case of back to this activity
        calledFromHere = true;
        // The list must exist before showDegrees runs, because that method hands it to the new
        // adapter.
        academicDegrees = new ArrayList<AcademicDegree>();
        showDegrees();
        // The read is asynchronous, so the adapter first shows the empty list and is refreshed
        // when data arrives.
        loadTopDegrees();
    }


    public void loadTopDegrees() {

        // The database handle is fetched on the first call and reused by later calls on the same
        // instance.
        if (firebaseDatabaseReference == null) {
            firebaseDatabase = FirebaseDatabase.getInstance();
            firebaseDatabaseReference = firebaseDatabase.getReference();;
        }
        LogCreator.writeLog("DEGRSZ", "loading degrees from db");
        // Children are sorted by key and only the last 30 are read; push() keys sort by creation
        // time, so these are the newest degrees, oldest first.
        firebaseDatabaseReference
                .child("planetDegrees")
                .orderByKey()
                .limitToLast(30)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        if (dataSnapshot.exists()) {
                            LogCreator.writeLog("DEGRSZ", "loading degrees from db exists");
                            // Clearing before the loop keeps a repeated load from duplicating
                            // rows; when the node is missing the else branch leaves earlier rows
                            // on screen.
                            academicDegrees.clear();
                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                LogCreator.writeLog("DEGRSZ", "loading... loop");
                                AcademicDegree academicDegree = postSnapshot.getValue(AcademicDegree.class);
                                academicDegrees.add(academicDegree);
                            }

                            LogCreator.writeLog("AGDCR", " 2nd: " + degreeAdapter);
                            // After this screen's onDestroy the adapter is null, so a late result
                            // is stored in the list but nothing is redrawn.
                            if (degreeAdapter != null) {
                                degreeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            LogCreator.writeLog("DEGRSZ not found: ", "na");
                        }

                    }
                    // A cancelled read is logged and the list keeps its current contents.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        LogCreator.writeLog("DEGRSZ", "loading degrees cancelled: " + databaseError.getMessage());
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Drop the static references only if they still belong to this instance.
        if (degreeRecycler != null && degreeRecycler.getContext() == this) {
            // Detaching the adapter and nulling the static fields releases the destroyed activity;
            // when a newer instance has already replaced them, its references are left alone.
            degreeRecycler.setAdapter(null);
            degreeAdapter = null;
            degreeRecycler = null;
        }
        super.onDestroy();
    }

    // -- horizontal list of degrees
    void showDegrees() {
        // Kept static; onDestroy compares its context with the activity to tell whether it still
        // belongs to this instance.
        degreeRecycler=(RecyclerView) findViewById(R.id.mainDegreeListRecyclerView);
        degreeRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false);
        degreeRecycler.setLayoutManager(layoutManager);
        LogCreator.writeLog("DEGRSZ", "actionnewssegment show top degrees.: " + academicDegrees);

        LogCreator.writeLog("AGDCR", " 1st: " + degreeAdapter);
        LogCreator.writeLog("AGDCR", " 1st in: " + degreeAdapter);
        // A new adapter is built on each call and replaces any static one left by an earlier
        // instance.
        degreeAdapter = new AcademicDegreeRecyclerAdapter(academicDegrees, this);
        degreeRecycler.setAdapter(degreeAdapter);

        RecyclerView.ItemAnimator animator = degreeRecycler.getItemAnimator();

        // Turning off change animations makes updated rows redraw in place instead of animating
        // the change.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
