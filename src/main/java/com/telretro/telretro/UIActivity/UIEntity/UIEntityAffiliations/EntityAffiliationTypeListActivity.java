/*
 * Lists affiliation types read from the Firebase Realtime Database node
 * "entityProfileAffiliationType" and, in a rename mode, writes the current entity's new name into
 * stored types and affiliations. All state lives in static fields, so the static load methods can
 * run with or without a live instance. onCreate sets the mode from the CALLEDFROM extra, and
 * loadAffiliationData then picks a loader for that mode. Each loader runs a single-value query and
 * refills the shared list, giving each child its key as id. It then either refreshes the adapter
 * or, in RENAME mode, calls renameEntityInAffiliations. Tapping a row opens
 * EntityAffiliationListActivity for that type.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters.EntityAffiliationTypeAdapter;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;

public class EntityAffiliationTypeListActivity extends AppCompatActivity{

    public static ListView listView;
    /**
     * Set while a row tap is being handled so that a second tap is ignored;
     * askToLoadAffiliationList clears it again.
     */
    public static boolean searching;
    /**
     * Shared list backing the adapter. Loaders clear and refill it in place, so the adapter keeps
     * the same list object and only needs notifyDataSetChanged.
     */
    public static ArrayList<EntityAffiliationType> entityAffiliationTypes;
    public static ArrayList<EntityAffiliation> entityAffiliationsStates;
    public static FirebaseDatabase database;
    public static DatabaseReference databaseReference;
    public static EntityAffiliationTypeAdapter adapter;
    /**
     * Mode string. "JOINUSER" shows the types issued by MainActivity.EARTH_ENTITYID, and "RENAME"
     * loads every type to rename the entity in them. Any other value, including the empty default,
     * shows the types issued by the current entity. Null means onCreate has not yet run in this
     * process.
     */
    public static String calledFrom;
    /**
     * True once a JOINUSER load has returned data; loadAffiliationData then skips reloading in
     * that mode. Any other mode resets it to false.
     */
    public static boolean alreadyLoaded;

    /**
     * Inflates the affiliation menu that holds the home and add items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.entity_affiliation_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home goes to the action home screen in JOINUSER mode and to the entity home screen in every
     * other mode. Add opens the type editor only outside JOINUSER and only when the entity-admin
     * permission check passes; otherwise the tap falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.main_menubar_affiliation_home:
                if ( calledFrom.equals("JOINUSER")){
                    Intent intent = new Intent(this, ActionHomeActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(this, EntityHomeActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.main_menubar_affiliation_add:
                if ( !calledFrom.equals("JOINUSER")){
                    if(EntityHomeActivity.hasPermissionEntityAdmin()){
                        Intent intent = new Intent(this, CRUDEntityAffiliationTypeActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the screen for the mode given by the CALLEDFROM extra. The mode defaults to the empty
     * string so the later equals calls always have a non-null value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_affiliation_type_list);
        Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();
        searching = false;

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        listView = (ListView)findViewById(R.id.listEntityAffiliationType);
        // The list outlives instances and is created only when missing, so an adapter from an
        // earlier instance still points at the same object.
        if (entityAffiliationTypes == null){
            entityAffiliationTypes = new ArrayList<EntityAffiliationType>();
        }
        calledFrom = "";
        if (getIntent().getStringExtra("CALLEDFROM")!=null){
            calledFrom = getIntent().getStringExtra("CALLEDFROM");
        }
        LogCreator.writeLog("AFFUPDATE","calledFrom:"+calledFrom);
        setTopBar();
        // RENAME mode loads data without creating an adapter or click handler, so the list view
        // shows nothing while the rename runs.
        if (calledFrom.equals("RENAME")){
            loadAffiliationData();
        }
        else{
            adapter = new EntityAffiliationTypeAdapter(EntityAffiliationTypeListActivity.this,R.layout.list_entity_affiliation_type,entityAffiliationTypes);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the first tap starts navigation while a tap is being handled.
                    if (!searching){
                        searching = true;
                        askToLoadAffiliationList(entityAffiliationTypes.get(position));
                    }
                }
            });
            loadAffiliationData();
        }
    }

    /**
     * Each static view reference is cleared only if it belongs to this instance, because a newer
     * instance may already have replaced it and must keep its own. Clearing also stops the static
     * fields from holding this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (listView != null && listView.getContext() == this) {
            listView = null;
        }
        if (adapter != null && adapter.getContext() == this) {
            adapter = null;
        }
        super.onDestroy();
    }

    /**
     * Titles the action bar "Join - telretro" in JOINUSER mode and "Affiliation Types - TELRETRO"
     * in every other mode.
     */
    void setTopBar(){
        ActionBar actionBar = getSupportActionBar();
        if (calledFrom.equals("JOINUSER")){
            actionBar.setTitle("Join - telretro");
        }else{
            actionBar.setTitle("Affiliation Types" + " - " + "telretro".toUpperCase());
        }
    }

    /**
     * Starts the load for the current mode and can be called without an activity. When calledFrom
     * is null, no onCreate has run yet, so it sets JOINUSER mode with fresh database references
     * and a new list. This lets the join flow load the Earth types from another screen.
     */
    static public void loadAffiliationData(){
        LogCreator.writeLog("FFTSKZ","data 1");
        if (calledFrom == null){
            LogCreator.writeLog("FFTSKZ","data 2");
            calledFrom = "JOINUSER";
            searching = false;
            database = FirebaseDatabase.getInstance();
            databaseReference = database.getReference();
            entityAffiliationTypes = new ArrayList<EntityAffiliationType>();
        }
        if (calledFrom.equals("JOINUSER")){
            LogCreator.writeLog("FFTSKZ",alreadyLoaded + ": alreadyLoaded: data 3 entityAffiliationTypes - " + entityAffiliationTypes);
            // In JOINUSER mode a finished load is reused. For example, a second call after the
            // Earth types have arrived does nothing.
            if (!alreadyLoaded){
                LogCreator.writeLog("FFTSKZ","data 3 load entityAffiliationTypes - " + entityAffiliationTypes);
                // The list may hold an entity's own types, read in entity mode.
                entityAffiliationTypes.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadEntriesFromFlavor();
            }
        }else{
            LogCreator.writeLog("FFTSKZ","data 4 entityAffiliationTypes - " + entityAffiliationTypes);
            // The entity's own types (for RENAME, every type) are read fresh into the list.
            entityAffiliationTypes.clear();
            // Reset so that a later switch back to JOINUSER reloads the Earth types instead of
            // keeping this entity's list.
            alreadyLoaded = false;
            // Skipped in RENAME mode, where this activity builds no adapter of its own.
            if (!calledFrom.equals("RENAME") && adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadEntriesFromDB();
        }
    }

    /**
     * Walks the loaded types and corrects each one that names the current entity as issuer,
     * affiliated party or affiliating party. It sets the current name locally, then writes that
     * type in a transaction. The entity id and name are captured once as finals so the transaction
     * handler uses the same values on every run. Example: entity E1 is renamed to "New", and a
     * type is issued by E1 and holds an affiliation whose affiliating id is E1. Both names are
     * set, save becomes true, and one transaction runs for that type.
     */
    static public void renameEntityInAffiliations(){

        final String entityId = EntityHomeActivity.entityProfile.getEntityId();
        final String entityName = EntityHomeActivity.entityProfile.getEntityName();
        LogCreator.writeLog("FFTSKZ", "rename????????????????????????????????????????????? enter:" + entityAffiliationTypes.size());
        for (int i = 0; i<entityAffiliationTypes.size(); i++){
            // types
            boolean save = false;
            if (entityAffiliationTypes.get(i).getEntityAffiliationIssuerEntityId().equals(EntityHomeActivity.entityProfile.getEntityId())){
                // then we need to change
                entityAffiliationTypes.get(i).setEntityAffiliationIssuerEntityName(EntityHomeActivity.entityProfile.getEntityName());
                LogCreator.writeLog("AFFUPDATE","change 1:"+EntityHomeActivity.entityProfile.getEntityName());
                save = true;
            }
            // all affiliations of this type
            ArrayList<EntityAffiliation> affiliations = entityAffiliationTypes.get(i).getEntityAffiliations();
            if (affiliations!= null){
                for (int j = 0; j<affiliations.size(); j++){
                    if (affiliations.get(j).getAffiliatedEntityId().equals(EntityHomeActivity.entityProfile.getEntityId())){
                        // then we need to change
                        affiliations.get(j).setAffiliatedEntityName(EntityHomeActivity.entityProfile.getEntityName());
                        LogCreator.writeLog("AFFUPDATE","change 2:"+EntityHomeActivity.entityProfile.getEntityName());
                        save = true;
                    }
                    if (affiliations.get(j).getAffiliatingEntityId().equals(EntityHomeActivity.entityProfile.getEntityId())){
                        // then we need to change
                        affiliations.get(j).setAffiliatingEntityName(EntityHomeActivity.entityProfile.getEntityName());
                        LogCreator.writeLog("AFFUPDATE","change 3:"+EntityHomeActivity.entityProfile.getEntityName());
                        save = true;
                    }
                }
            }
            if (save == true) {
                LogCreator.writeLog("FFTSKZ", "crud entity::: :::::::::::: am i here????????????????????????????????? CHANGING??????????");
                LogCreator.writeLog("FFTSKZ", "id:" + entityAffiliationTypes.get(i).getId());
                LogCreator.writeLog("FFTSKZ", "size:" + (affiliations == null ? 0 : affiliations.size()));
                LogCreator.writeLog("FFTSKZ", "value:" + entityAffiliationTypes.get(i).toString());
                // Only types that changed are written. The rename is applied again to the stored
                // type in a transaction, so affiliations others added since the types were read
                // are kept. A type no longer stored gets the local copy.
                final EntityAffiliationType type = entityAffiliationTypes.get(i);
                // Firebase may call doTransaction more than once when the node changes during the
                // write. The handler therefore rebuilds its result from currentData on each run
                // instead of from the list.
                databaseReference.child("entityProfileAffiliationType").child(type.getId()).runTransaction(new Transaction.Handler() {
                    @Override
                    public Transaction.Result doTransaction(MutableData currentData) {
                        EntityAffiliationType current = currentData.getValue(EntityAffiliationType.class);
                        // Firebase can first call the handler with a null value from an empty
                        // local cache. In that case the local copy is proposed, and a retry
                        // replaces it with the server's value.
                        if (current == null) {
                            currentData.setValue(type);
                            return Transaction.success(currentData);
                        }
                        if (entityId.equals(current.getEntityAffiliationIssuerEntityId())) {
                            current.setEntityAffiliationIssuerEntityName(entityName);
                        }
                        if (current.getEntityAffiliations() != null) {
                            for (EntityAffiliation affiliation : current.getEntityAffiliations()) {
                                if (entityId.equals(affiliation.getAffiliatedEntityId())) {
                                    affiliation.setAffiliatedEntityName(entityName);
                                }
                                if (entityId.equals(affiliation.getAffiliatingEntityId())) {
                                    affiliation.setAffiliatingEntityName(entityName);
                                }
                            }
                        }
                        currentData.setValue(current);
                        return Transaction.success(currentData);
                    }

                    // The outcome is not checked, so a failed or aborted transaction leaves the
                    // stored names unchanged without any notice.
                    @Override
                    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
                    }
                });
            }
        }
    }

    /**
     * Opens the affiliation list for the tapped type. It passes the whole type object under
     * "AFFILIATIONTYPEID" and "AFFILIATION" under the key "CALLFROM". searching is cleared before
     * the start so that later taps are handled again.
     */
    void askToLoadAffiliationList(EntityAffiliationType typeToLoad){
        searching = false;
        Intent intent = new Intent(this, EntityAffiliationListActivity.class);
        intent.putExtra("AFFILIATIONTYPEID",typeToLoad);
        intent.putExtra("CALLFROM","AFFILIATION");
        startActivity(intent);
    }



    /**
     * Runs one read of the types for the current mode. RENAME reads every type, and JOINUSER reads
     * the types issued by MainActivity.EARTH_ENTITYID. Any other mode reads the types issued by
     * the entity open in EntityHomeActivity. orderByChild with equalTo makes the server filter on
     * entityAffiliationIssuerEntityId.
     */
    static public void loadEntriesFromDB(){

        LogCreator.writeLog("FFTSKZ: ", "load affiliations loadEntriesFromDB_____________: telretro");
        Query typesQuery = databaseReference.child("entityProfileAffiliationType");
        if (calledFrom.equals("JOINUSER")){
            typesQuery = databaseReference.child("entityProfileAffiliationType").orderByChild("entityAffiliationIssuerEntityId").equalTo(MainActivity.EARTH_ENTITYID);
        }else if (!calledFrom.equals("RENAME")) {
            typesQuery = databaseReference.child("entityProfileAffiliationType").orderByChild("entityAffiliationIssuerEntityId").equalTo(EntityHomeActivity.entityProfile.getEntityId());
        }
        LogCreator.writeLog("FFTSKZm query: ", typesQuery.toString());
        typesQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("FFTSKZ dataa: ", "enter");
                // An empty result leaves the list as loadAffiliationData cleared it, and the
                // loaded flag in MainActivity is not raised.
                if (dataSnapshot.exists()) {
                    entityAffiliationTypes.clear();

                    for (DataSnapshot typeSnapshot : dataSnapshot.getChildren()) {
                        LogCreator.writeLog("FFTSKZ enter en: ", typeSnapshot.toString());
                        EntityAffiliationType type = typeSnapshot.getValue(EntityAffiliationType.class);
                        // The node key becomes the type's id, which renameEntityInAffiliations
                        // uses as the child path for its write.
                        type.setId(typeSnapshot.getKey());
                        // The list was cleared above, so a second pending load replaces the entries
                        // rather than repeating them.
                        entityAffiliationTypes.add(type);
                    }
                    // In RENAME mode the freshly read list of every type is renamed and written
                    // straight away, with nothing shown.
                    if (calledFrom.equals("RENAME")){
                        renameEntityInAffiliations();
                    }else {
                        // Called only from onCreate, which builds the adapter outside the RENAME path.
                        MainActivity.affiliationLoaded = true;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }


                    entityAffiliationTypes.size();
                }else{
                    LogCreator.writeLog("FFTSKZ ", "no data found");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("FFTSKZrr: ", databaseError.toString());
            }
        });
    }

    /**
     * Loads the types issued by MainActivity.EARTH_ENTITYID for JOINUSER mode. In any other mode
     * filterByEntity is false, no listener is attached, and the list keeps whatever
     * loadAffiliationData left in it.
     */
    static public void loadEntriesFromFlavor(){

        LogCreator.writeLog("FFTSKZ: ", calledFrom +"________________load affiliations loadEntriesFromFlavor: telretro");
        boolean filterByEntity = true;
        Query typesQuery = databaseReference.child("entityProfileAffiliationType");
        if (calledFrom.equals("JOINUSER")){
            typesQuery = databaseReference.child("entityProfileAffiliationType").orderByChild("entityAffiliationIssuerEntityId").equalTo(MainActivity.EARTH_ENTITYID);
            filterByEntity = true;
        }else {
            LogCreator.writeLog("FFTSKZ: ", "________else________load affiliations loadEntriesFromFlavor: telretro");
            filterByEntity = false;
        }

        if (filterByEntity == true){
        typesQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("FFTSKZ taa: ", "enter");
                if (dataSnapshot.exists()) {
                    entityAffiliationTypes.clear();

                    for (DataSnapshot typeSnapshot : dataSnapshot.getChildren()) {
                        LogCreator.writeLog("FFTSKZ ter en: ", typeSnapshot.toString());
                        EntityAffiliationType type = typeSnapshot.getValue(EntityAffiliationType.class);
                        type.setId(typeSnapshot.getKey());
                        entityAffiliationTypes.add(type);
                    }
                    // Set only when data exists, so after an empty result the next JOINUSER call
                    // to loadAffiliationData queries again.
                    alreadyLoaded = true;
                    if (calledFrom.equals("RENAME")){
                        renameEntityInAffiliations();
                    }else {
                        // Every completed load raises the flag and refreshes the adapter built in
                        // onCreate, when one exists.
                        MainActivity.affiliationLoaded = true;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    entityAffiliationTypes.size();
                }else{
                    LogCreator.writeLog("firedm err a: ", "no data found");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                LogCreator.writeLog("firedm err: ", databaseError.toString());
            }
        });}
    }

}
