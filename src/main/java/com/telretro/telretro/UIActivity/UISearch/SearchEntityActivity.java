/*
 * Runs one unlimited read of entityProfileTrunc when the activity is created and saves a separate
 * copy of the telretro rows as the source for every later filter. The name and city menu dialogs
 * rebuild the shown list from that copy with case-insensitive substring matching, without going
 * back to the database. Clicking a row opens a Join dialog; Yes records a Follower role for the
 * current user in ActionHomeActivity and then starts EntityHomeActivity with the entity's id. The
 * searchingEntity flag ties the click handler, the dialog and the navigation together so only one
 * selection is in progress.
 */
package com.telretro.telretro.UIActivity.UISearch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityProfileTruncated;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassSearch.SearchEntityAdapter;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;

/**
 * Loads telretro entities from entityProfileTrunc once, filters them on the device by name or
 * city, and opens EntityHomeActivity for the entity the user confirms.
 */
public class SearchEntityActivity extends AppCompatActivity {
    /**
     * Overwritten in onCreate with the CALLINGFROM extra, which is null when the starter sets
     * none, and forwarded unchanged to EntityHomeActivity.
     */
    String callingFrom = "";

    SearchEntityAdapter adapter;
    private ArrayList<EntityProfile> entityList;
    /**
     * entityTruncatedList is the adapter's backing list, the rows on screen;
     * entityTruncatedListFull holds the telretro entities from the first load. Filters clear and
     * refill the first from the second, so the adapter must keep pointing at the same
     * entityTruncatedList object.
     */
    private ArrayList<EntityProfileTruncated> entityTruncatedList, entityTruncatedListFull;
    /**
     * Set from the trimmed dialog text just before the matching filter runs.
     */
    String filterEntityName, filterEntityCity;
    ListView listView;
    FirebaseDatabase database;
    DatabaseReference databaseReference;
    SearchView searchView;
    /**
     * Set when a row is clicked and cleared on "No", when the dialog is cancelled, or when
     * EntityHomeActivity is started; while it is set, further row clicks are ignored, so only one
     * join dialog opens at a time.
     */
    boolean searchingEntity;
    /**
     * Shown while a database read or the join step is under way and hidden in each listener
     * outcome.
     */
    private ProgressBar progressBarUserPic;

    /**
     * Every branch falls through to super, so the return value is the superclass's for all items,
     * including unhandled ones.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.searchByName:
                popAlertDialogName();
                break;
            case R.id.searchByCity:
                popAlertDialogCity();
                break;
            // Starts MainActivity on top of this activity without finishing it.
            case R.id.loadHome:
                Intent intent = new Intent(SearchEntityActivity.this, MainActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Search stores the trimmed text and runs the on-device name filter, not a database query; an
     * empty entry matches every name, since any string contains the empty string, and so restores
     * the full list.
     */
    void popAlertDialogName() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        alertDialogBuilder.setView(input);

        alertDialogBuilder
                .setMessage("by Name - ")
                .setPositiveButton("Search", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        filterEntityName = input.getText().toString().trim();
                        LogCreator.writeLog("callload", filterEntityName);
                        loadEntityFromDBFilterName();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle("Search");
        alertDialog.show();
    }

    /**
     * Same as the name dialog but filters on the entity address; an empty entry shows every entity
     * that has a non-null address.
     */
    void popAlertDialogCity() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        alertDialogBuilder.setView(input);

        alertDialogBuilder
                .setMessage("by Location - ")
                .setPositiveButton("Search", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        filterEntityCity = input.getText().toString().trim();
                        LogCreator.writeLog("callload", filterEntityCity);
                        loadEntityFromDBCity();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle("Search");
        alertDialog.show();
    }

    /**
     * Queries the database directly instead of filtering the loaded copy: at most 30 entities,
     * either the last 30 by key or those whose entityName equals the filter exactly, case
     * included. Rows go only into the shown list; entityTruncatedListFull is left as it is.
     */
    void loadEntityFromDBName() {
        progressBarUserPic.setVisibility(View.VISIBLE);
        Query entityFireDBQuery;
        LogCreator.writeLog("filterE:", filterEntityName);
        // A blank dialog entry, after trim, selects the unfiltered branch.
        if (filterEntityName.equals("")) {
            // orderByKey with limitToLast(30) takes the 30 greatest keys; with fewer than 30
            // children it returns them all.
            entityFireDBQuery = databaseReference.child("entityProfileTrunc").orderByKey().limitToLast(30);
            LogCreator.writeLog("filter here1: ", filterEntityName);
        } else {
            entityFireDBQuery = databaseReference.child("entityProfileTrunc").orderByChild("entityName").equalTo(filterEntityName).limitToLast(30);
            LogCreator.writeLog("filter here2: ", filterEntityName);
        }
        LogCreator.writeLog("firedm query: ", entityFireDBQuery.toString());
        // Cleared before the asynchronous read starts, so the list shows empty until the listener
        // fills it.
        entityTruncatedList.clear();
        entityFireDBQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                LogCreator.writeLog("firedm dataa: ", "enter");
                Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();
                // exists() is false when no child matched the query, which is reported as no
                // results.
                if (snapshot.exists()) {
                    for (DataSnapshot eachEntity : snapshot.getChildren()) {
                        LogCreator.writeLog("firedm entered: ", eachEntity.toString());
                        EntityProfileTruncated thisEntityTruncated = eachEntity.getValue(EntityProfileTruncated.class);
                        entityTruncatedList.add(thisEntityTruncated);
                    }
                    adapter.notifyDataSetChanged();
                    progressBarUserPic.setVisibility(View.GONE);
                    if (entityTruncatedList.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogCreator.writeLog("firedm err a: ", "no data found");
                    Toast.makeText(getApplicationContext(), "No Results Found", Toast.LENGTH_SHORT).show();
                    progressBarUserPic.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                LogCreator.writeLog("firedm err: ", error.toString());
                progressBarUserPic.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same as loadEntityFromDBName but matches entityAddress exactly against the city text, so a
     * city that is only part of an address, such as Pune within a full street address, finds
     * nothing on this path.
     */
    void loadEntityFromDBCity2() {
        progressBarUserPic.setVisibility(View.VISIBLE);
        Query entityFireDBQuery;
        LogCreator.writeLog("filterE:", filterEntityCity);
        if (filterEntityCity.equals("")) {
            entityFireDBQuery = databaseReference.child("entityProfileTrunc").orderByKey().limitToLast(30);
            LogCreator.writeLog("filter here1: ", filterEntityCity);
        } else {
            entityFireDBQuery = databaseReference.child("entityProfileTrunc").orderByChild("entityAddress").equalTo(filterEntityCity).limitToLast(30);
            LogCreator.writeLog("filter here2: ", filterEntityCity);
        }
        LogCreator.writeLog("firedm query: ", entityFireDBQuery.toString());
        entityTruncatedList.clear();
        entityFireDBQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                LogCreator.writeLog("firedm dataa: ", "enter");
                Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();
                if (snapshot.exists()) {
                    for (DataSnapshot eachEntity : snapshot.getChildren()) {
                        LogCreator.writeLog("firedm entered: ", eachEntity.toString());
                        EntityProfileTruncated thisEntityTruncated = eachEntity.getValue(EntityProfileTruncated.class);
                        entityTruncatedList.add(thisEntityTruncated);
                    }
                    adapter.notifyDataSetChanged();
                    progressBarUserPic.setVisibility(View.GONE);
                    if (entityTruncatedList.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogCreator.writeLog("firedm err a: ", "no data found");
                    Toast.makeText(getApplicationContext(), "No Results Found", Toast.LENGTH_SHORT).show();
                    progressBarUserPic.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                LogCreator.writeLog("firedm err: ", error.toString());
                progressBarUserPic.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the shown list from entityTruncatedListFull, keeping entities whose name contains
     * the filter once both are lower-cased. For example the filter "RET" keeps "TelRetro Hub"
     * because "telretro hub" contains "ret". Before the first load has filled the copy, the result
     * is always empty.
     */
    void loadEntityFromDBFilterName() {
        LogCreator.writeLog("filterE:", filterEntityName);
        entityTruncatedList.clear();
        for (int m = 0; m < entityTruncatedListFull.size(); m++) {
            if (entityTruncatedListFull.get(m).getEntityName().toLowerCase().contains(filterEntityName.toLowerCase())) {
                entityTruncatedList.add(entityTruncatedListFull.get(m));
            }
        }
        // The adapter's list was changed in place, so it has to be told to redraw.
        adapter.notifyDataSetChanged();
    }

    /**
     * Like the name filter but on the address, and entries with a null address are skipped instead
     * of lower-cased. The filter "pune" keeps the address "12 MG Road, Pune".
     */
    void loadEntityFromDBCity() {
        LogCreator.writeLog("filterE:", filterEntityCity);
        entityTruncatedList.clear();
        for (int m = 0; m < entityTruncatedListFull.size(); m++) {
            String entityAddress = entityTruncatedListFull.get(m).getEntityAddress();
            if (entityAddress != null && entityAddress.toLowerCase().contains(filterEntityCity.toLowerCase())) {
                entityTruncatedList.add(entityTruncatedListFull.get(m));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.entitysearchlist_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The adapter is bound to entityTruncatedList before the load starts, and the progress bar is
     * looked up before loadEntitySearch, whose callbacks hide it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_entity);
        searchingEntity = false;
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        listView = (ListView) findViewById(R.id.listEntities);
        entityList = new ArrayList<>();
        entityTruncatedList = new ArrayList<>();
        // empty until the load finds an entity, so a filter before then finds nothing
        entityTruncatedListFull = new ArrayList<>();
        Toast.makeText(this, "Select Institution. Use Filters.", Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();
        callingFrom = intent.getStringExtra("CALLINGFROM");

        // The adapter is given this exact list object, which is why the loads and filters change
        // entityTruncatedList in place instead of assigning a new list.
        adapter = new SearchEntityAdapter(this, R.layout.list_entity_search, entityTruncatedList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes entityTruncatedList because that is the list the adapter shows,
                // so it refers to the currently filtered rows.
                if (!searchingEntity) {
                    LogCreator.writeLog("c", "clicked: " + entityTruncatedList.get(position));
                    searchingEntity = true;
                    askToCallEntity(entityTruncatedList.get(position));
                }
            }
        });

        progressBarUserPic = (ProgressBar) findViewById(R.id.imageCoverPicPBar);
        progressBarUserPic.setVisibility(View.VISIBLE);
        loadEntitySearch();

    }


    /**
     * Shows the entity's name and address and asks to join. Yes adds the follower role and then
     * opens the entity at once through callEntityUsingID, which clears searchingEntity; No and any
     * cancel, such as back or a touch outside, clear it as well so the next row click is accepted.
     */
    void askToCallEntity(EntityProfileTruncated entityProfileTruncated) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        TextView noText = new TextView(this);
        alertDialogBuilder.setView(noText);

        alertDialogBuilder
                .setMessage(entityProfileTruncated.getEntityName() + " / Address - " + entityProfileTruncated.getEntityAddress())
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The role is added and saved before navigation starts, so the in-memory
                        // roles list already holds the new entry when EntityHomeActivity is
                        // launched.
                        progressBarUserPic.setVisibility(View.VISIBLE);
                        addFollowerToThisEntity(entityProfileTruncated);
                        Toast.makeText(SearchEntityActivity.this, "Loading... " + entityProfileTruncated.getEntityName(), Toast.LENGTH_SHORT).show();
                        callEntityUsingID(entityProfileTruncated);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        searchingEntity = false;
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        searchingEntity = false;
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle("Join?");
        alertDialog.show();



    }

    /**
     * Reads every child of entityProfileTrunc in key order with no limit and shows only entries
     * whose entityTypeCode is telretro; for example 5 children of which 3 are telretro give 3 rows
     * and a Full list of 3. The list is appended to without being cleared, which works because
     * this runs once, from onCreate, while the list is still empty.
     */
    void loadEntitySearch() {
        Query entityFireDBQuery = databaseReference.child("entityProfileTrunc").orderByKey();
        LogCreator.writeLog("firedm query: ", entityFireDBQuery.toString());
        entityFireDBQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                LogCreator.writeLog("firedm dataa: ", "enter");
                Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();
                if (snapshot.exists()) {
                    for (DataSnapshot eachEntity : snapshot.getChildren()) {
                        LogCreator.writeLog("firedm enter en: ", eachEntity.toString());
                        EntityProfileTruncated thisEntityTruncated = eachEntity.getValue(EntityProfileTruncated.class);
                        // The entity id is taken from the child's key; callEntityUsingID later
                        // passes this value as ENTITYPROFILEID.
                        thisEntityTruncated.setEntityId(eachEntity.getKey());
                        if (thisEntityTruncated.getEntityTypeCode().equals("telretro")) {
                            entityTruncatedList.add(thisEntityTruncated);
                        }

                    }
                    adapter.notifyDataSetChanged();
                    if (entityTruncatedList.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // A separate copy, not the same object, because the filters clear
                        // entityTruncatedList and a shared list would wipe the filter source on
                        // the first search. With no matches, Full stays the empty list from
                        // onCreate.
                        entityTruncatedListFull = new ArrayList<>();
                        entityTruncatedListFull.addAll(entityTruncatedList);
                    }
                    progressBarUserPic.setVisibility(View.GONE);
                } else {
                    LogCreator.writeLog("firedm err a: ", "no data found");
                    Toast.makeText(getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
                    progressBarUserPic.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                LogCreator.writeLog("firedm err: ", error.toString());
                Toast.makeText(getApplicationContext(), "Loading failed", Toast.LENGTH_SHORT).show();
                progressBarUserPic.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Clears the click guard and hides the progress bar before leaving, then passes only the id,
     * the member total, CALLINGFROM and CALLFROM set to SEARCH; EntityHomeActivity gets no full
     * profile on this path.
     */
    void callEntityUsingID(EntityProfileTruncated entityProfileTruncated) {
        LogCreator.writeLog("entpress", "" + entityProfileTruncated.getEntityName());
        searchingEntity = false;
        progressBarUserPic.setVisibility(View.GONE);
        Intent callThisIntent = new Intent(SearchEntityActivity.this,
                EntityHomeActivity.class);
        callThisIntent.putExtra("CALLFROM", "SEARCH");
        callThisIntent.putExtra("CALLINGFROM", callingFrom);
        callThisIntent.putExtra("ENTITYPROFILEID", entityProfileTruncated.getEntityId());
        callThisIntent.putExtra("ENTITYTOTALUSERS", entityProfileTruncated.getTotalMembers());
        startActivity(callThisIntent);
    }

    /**
     * Looks up full entityProfile records whose entityId field equals the truncated entity's id
     * and calls callEntity for each match, so two matches would start two activities; with none it
     * only logs.
     */
    void callEntityHomePage(EntityProfileTruncated entityProfileTruncated) {
        Query entityFireDBQuery = databaseReference.child("entityProfile").orderByChild("entityId").equalTo(entityProfileTruncated.getEntityId());
        entityFireDBQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                LogCreator.writeLog("firedm dataa: ", "enter");
                if (snapshot.exists()) {
                    for (DataSnapshot eachEntity : snapshot.getChildren()) {
                        LogCreator.writeLog("ada enter en: ", eachEntity.toString());
                        progressBarUserPic.setVisibility(View.GONE);
                        EntityProfile myEntity = eachEntity.getValue(EntityProfile.class);
                        callEntity(myEntity);
                    }
                } else {
                    LogCreator.writeLog("ada err a: ", "no data found");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                LogCreator.writeLog("firedm err: ", error.toString());
            }
        });
    }

    /**
     * Passes the whole EntityProfile under ENTITYPROFILE instead of an id, and sets no CALLINGFROM
     * extra.
     */
    void callEntity(EntityProfile entityProfile) {
        Intent callThisIntent = new Intent(SearchEntityActivity.this,
                EntityHomeActivity.class);
        callThisIntent.putExtra("CALLFROM", "SEARCH");
        callThisIntent.putExtra("ENTITYPROFILE", entityProfile);
        startActivity(callThisIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a "Follower" AssignedRole for the current user, MainActivity.userProfile.get(0),
     * using the selected entity's id, adds it to the user's roles and saves their archive.
     */
    void addFollowerToThisEntity(EntityProfileTruncated entityProfileTruncated) {
        // Built from the first entry of MainActivity.userProfile, which must already be loaded;
        // the remaining positional arguments are the fixed empty strings, nulls, true and 0 shown.
        AssignedRole assignedRole = new AssignedRole("", MainActivity.userProfile.get(0).getId(),
                "", "",
                entityProfileTruncated.getEntityId(), "", "",
                "", "Follower",
                MainActivity.userProfile.get(0).getName(), MainActivity.userProfile.get(0).getProfilePic(), "",
                null, null, null, null, true, null,
                0, null, null
        );
        // Appended to the static list in ActionHomeActivity with no check for an existing role, so
        // joining the same entity twice adds two Follower entries before the archive is saved.
        ActionHomeActivity.assignedRoles.add(assignedRole);
        ActionHomeActivity.saveAssignedRoleArchive();
    }
}
