/*
 * Lets a signed-in user create a new entity profile, either alone or as an affiliate of another
 * entity, or edit the profile held in EntityHomeActivity.entityProfile, and stores the result in
 * the Firebase Realtime Database. onCreate reads the CALLEDFROM extra to choose create or edit
 * mode and to fill the form, and the save button calls saveEntity only while savingEntity is
 * false. In create mode, saveEntity builds the profile from the form and seeds it through one of
 * the add...EntityRecord methods. It then starts writes to entityProfile/<key> and
 * entityProfileTrunc/<key>, and for an affiliation it also runs a transaction on
 * entityProfileAffiliationType/<id>. Each success callback sets its own flag and calls doneSave,
 * which opens MainActivity only once all three flags are true. Edit mode overwrites both profile
 * nodes from the shared static profile and opens EntityAffiliationTypeListActivity without waiting
 * for the writes.
 */
package com.telretro.telretro.UIActivity.UIEntity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.Module.ClassEntity.EntityBatch;
import com.telretro.telretro.Module.ClassEntity.EntityCourse;
import com.telretro.telretro.Module.ClassEntity.EntityDepartment;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityProfileTruncated;
import com.telretro.telretro.Module.ClassEntity.EntityWebpage;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate reads these extras. CALLEDFROM picks the mode: "EDIT" means edit, and "AFFILIATION" or
 * any other non-null value means create. With "AFFILIATION", AFFILIATIONTYPEID must hold a
 * non-null serialized EntityAffiliationType, because its getters are called at once.
 * AFFILIATIONADDENTITYNAME and AFFILIATIONADDENTITYID are copied into the new affiliation as
 * given.
 */
public class CRUDEntityActivity extends AppCompatActivity {

    /**
     * These are the two values of writingMode. If the activity starts without a CALLEDFROM extra,
     * the field stays at 0, which matches neither constant, so saveEntity then skips both of its
     * branches and writes nothing.
     */
    public static final int MODE_CREATE = 1;
    public static final int MODE_EDIT = 2;

    /**
     * Holds the uid of the user signed in when onCreate ran. saveEntity stores it as the new
     * profile's authId, and the seed methods pass it to every starter webpage. The auth listener
     * does not update it.
     */
    String authidgiven;
    FirebaseUser authUser;
    /**
     * Built by saveEntity only in affiliation create mode. The same object is appended to the new
     * profile's affiliation list, to the local affiliation type, and, inside the transaction, to
     * the stored type's list.
     */
    EntityAffiliation entityAffiliationCall;
    /**
     * The id and name of the entity that the new one is being affiliated to, taken from the intent
     * extras. They are only set when CALLEDFROM is AFFILIATION, and they become the third and
     * fourth arguments of entityAffiliationCall.
     */
    String affiliationCreatingEntityId;
    String affiliationCreatingEntityName;

    private TextView affiliationText;
    /**
     * The profile built in create mode: saveEntity fills it from the form, and the seed method
     * then adds its lists. Edit mode saves the static EntityHomeActivity.entityProfile instead, so
     * this field plays no part in an edit.
     */
    private EntityProfile entityProfile;
    private EditText enteredtextEditEntityName,
            enteredtextEditEntityAddress,
            enteredtextEditEntityDescription,
            enteredtextEditEntityWebsite,
            enteredtextEditEntityContactNumber;
    private Spinner enterededitEntityTypeDropdown;
    private Button saveButton, cancelButton;
    /**
     * Push key of the entity being created. saveEntity sets it before any seed method runs, so
     * every seeded department, course, batch, role, webpage and affiliation carries the new
     * entity's key. getEntityData also overwrites it with the key of each profile it reads.
     */
    String entityKey;
    /**
     * onCreate sets this to "" before reading the extra, so the equals calls on it in saveEntity
     * and doneSave never see null, even when the intent has no CALLEDFROM.
     */
    private String calledFrom;
    private int writingMode;

    private FirebaseDatabase database;
    private DatabaseReference databaseReference;

    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener mAuthStateListener;
    /**
     * The affiliation type chosen on the previous screen. In affiliation mode it is replaced by
     * the serialized extra; otherwise it is the empty instance made in onCreate. Its id names the
     * node the transaction updates, its code matches entries in the type list's static cache, and
     * its title selects the role set in addRSSEntityRecord.
     */
    EntityAffiliationType entityAffiliationType;
    private String TAG="affdt";
/**
 * Blocks a second save while one is in flight. The save button sets it, and it is cleared in
 * onCreate, when any of the writes fails, and when doneSave sees all three writes succeed.
 */
boolean savingEntity;
    /**
     * getEntityData clears this when a matching profile arrives, at the same point where it hides
     * the loading panel.
     */
    boolean loading=true;
    /**
     * One flag per write in create mode: profileSaved for entityProfile, truncatedProfileSaved
     * for entityProfileTrunc, and affiliationTypeSaved for the entityProfileAffiliationType
     * child. doneSave acts only when all three are true.
     */
    boolean profileSaved=false;
    /**
     * In a create without an affiliation there is no third write, so saveEntity sets this flag to
     * true itself before calling doneSave.
     */
    boolean affiliationTypeSaved=false;
    boolean truncatedProfileSaved=false;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here. It starts MainActivity on top of this screen without
        // finishing this one; every other item goes to the base class.
        switch (item.getItemId()){
            case R.id.menuPlanetAdminHomeFromCrudEntity:
                startActivity(new Intent(this, MainActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.usersettingshome_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crudentity);

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        calledFrom="";

        firebaseAuth = FirebaseAuth.getInstance();
        authUser = firebaseAuth.getCurrentUser();
        // These defaults serve plain create mode. The affiliation branch below replaces
        // entityAffiliationType with the instance from the intent, and saveEntity fills this fresh
        // profile from the form.
        entityAffiliationType=new EntityAffiliationType();
        entityProfile=new EntityProfile();
        savingEntity=false;
        // authUser.getUid() is called here and again when authidgiven is set, with no null check
        // in between, so this screen must only be opened while a user is signed in.
        LogCreator.writeLog("authuser1: ",""+authUser.getUid());

        // Whenever this listener runs, it points authUser at the user now signed in. It leaves
        // authidgiven untouched, so the uid written by saveEntity stays the one captured in
        // onCreate.
        mAuthStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                authUser = firebaseAuth.getCurrentUser();
                if (authUser != null) {
                    // User is signed in
                    authUser = firebaseAuth.getCurrentUser();
                    LogCreator.writeLog("authuser2: ",""+authUser.getUid());
                }
            }
        };



authidgiven=authUser.getUid();
        // The banner and the five text fields are looked up before the mode branch because edit
        // mode writes into them immediately, and saveEntity later reads the same five fields back.
        affiliationText=(TextView) findViewById(R.id.affiliationText);
        enteredtextEditEntityName =(EditText) findViewById(R.id.textEditEntityName);
        enteredtextEditEntityAddress=(EditText) findViewById(R.id.textEditEntityAddress);
        enteredtextEditEntityDescription=(EditText) findViewById(R.id.textEditEntityDescription);
        enteredtextEditEntityWebsite=(EditText) findViewById(R.id.textEditEntityWebsite);
        enteredtextEditEntityContactNumber=(EditText) findViewById(R.id.textEditEntityContactNumber);


        // Any non-null CALLEDFROM starts in create mode, and only "EDIT" switches to edit below.
        // Without the extra, calledFrom stays "" and writingMode stays 0.
        if(getIntent().getStringExtra("CALLEDFROM")!=null){
            writingMode=MODE_CREATE;
            calledFrom=getIntent().getStringExtra("CALLEDFROM");
            LogCreator.writeLog(TAG,"called from - "+calledFrom);

            // In affiliation create mode the type's code is read straight away for the banner, so
            // the extra must not be null. For example, a type code X and a parent name Y give the
            // banner "Affiliating as - X, to - Y".
            if(calledFrom.equals("AFFILIATION")){
            entityAffiliationType=(EntityAffiliationType)getIntent().getSerializableExtra("AFFILIATIONTYPEID");
             affiliationCreatingEntityName =getIntent().getStringExtra("AFFILIATIONADDENTITYNAME");
             affiliationCreatingEntityId =getIntent().getStringExtra("AFFILIATIONADDENTITYID");

String affiliationMessage="Affiliating as - "+entityAffiliationType.getEntityAffiliationTypeCode()+", to - "+ affiliationCreatingEntityName;
                affiliationText.setText(affiliationMessage);
            }else if(calledFrom.equals("EDIT")){
                // Edit mode fills the form from the static profile owned by EntityHomeActivity, so
                // that profile must already be loaded when this screen opens with EDIT. saveEntity
                // later writes the edited values back into the same object.
                writingMode=MODE_EDIT;
                enteredtextEditEntityName
                        .setText(EntityHomeActivity.entityProfile
                                .getEntityName());

                enteredtextEditEntityAddress
                        .setText(EntityHomeActivity.entityProfile
                                .getEntityAddress());

                enteredtextEditEntityDescription
                        .setText(EntityHomeActivity.entityProfile
                                .getEntityDescription());

                enteredtextEditEntityWebsite
                        .setText(EntityHomeActivity.entityProfile
                                .getEntityWebsite());

                enteredtextEditEntityContactNumber
                        .setText(EntityHomeActivity.entityProfile
                                .getEntityContactNumber());

                // The banner is cleared because an edit creates no affiliation.
                affiliationText.setText("");
            }
        }

        // The click handler drops taps while savingEntity is true. The flag is set before
        // saveEntity runs, so a second tap during a pending create does nothing until a failure
        // callback or doneSave clears it.
        saveButton=(Button) findViewById(R.id.buttonSaveEditPrincipal);
        saveButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(!savingEntity) {
                    savingEntity=true;
                    saveEntity();
                }
            }
        });

        cancelButton=(Button) findViewById(R.id.buttonCancelEditPrincipal);
        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // cancelSave writes nothing: it only opens MainActivity, and any text typed into
                // the form is not saved.
                cancelSave();
            }
        });
    }


    /**
     * Loads the profiles whose authId equals the current user's uid and shows one of them in the
     * form. The query can return several children. The loop overwrites entityProfile and entityKey
     * for each child and refills the form each time, so afterwards the form and both fields hold
     * the last child in the snapshot's order. If nothing matches, the form, the loading flag and
     * the panel stay as they were, and a cancelled read is ignored.
     */
    void getEntityData(){

        // orderByChild with equalTo keeps only the children whose authId equals the uid exactly.
        // Profiles created by saveEntity match because it stores authidgiven in that field.
        Query ownedEntitiesQuery = databaseReference.child("entityProfile").orderByChild("authId").equalTo(authUser.getUid());
        LogCreator.writeLog("f e query: ",ownedEntitiesQuery.toString());
        // Read the entity profiles owned by the current user once
        ownedEntitiesQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        entityProfile = snapshot.getValue(EntityProfile.class);

                        // entityId is taken from the node key, so the object in memory matches its
                        // database path whatever entityId the stored value held.
                        entityKey = snapshot.getKey();
                        entityProfile.setEntityId(entityKey);

                        setEntityData();
                        loading=false;
                        // The panel is hidden inside the loop, so it happens once per matching
                        // profile, with the same result each time.
                        findViewById(R.id.loadingPanel).setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Copies the five text values of entityProfile into the form. getEntityData calls it after
     * replacing entityProfile with a loaded profile. A null value shows as empty text, because
     * TextView.setText treats null as empty.
     */
    void setEntityData(){
        enteredtextEditEntityName
                .setText(entityProfile
                        .getEntityName());

        enteredtextEditEntityAddress
                .setText(entityProfile
                        .getEntityAddress());

        enteredtextEditEntityDescription
                .setText(entityProfile
                        .getEntityDescription());

        enteredtextEditEntityWebsite
                .setText(entityProfile
                        .getEntityWebsite());

        enteredtextEditEntityContactNumber
                .setText(entityProfile
                        .getEntityContactNumber());
    }

    /**
     * Reads the form and saves it according to writingMode. Create mode builds a new profile under
     * a fresh push key and finishes asynchronously through three flags and doneSave. Edit mode
     * writes the shared EntityHomeActivity profile back in place and navigates at once. It reads
     * the EditText views, so it must run on the main thread, as the click listener ensures.
     */
    void saveEntity(){
        String key;
        LogCreator.writeLog(TAG,"authuser3: "+writingMode+":"+authidgiven);
        if(writingMode==MODE_CREATE) {
            LogCreator.writeLog(TAG, "authuser3: " + writingMode + ":" + authidgiven);
            // authId ties the profile to its creator, and getEntityData's query matches on this
            // field.
            entityProfile.setAuthId( ""+authidgiven);
            // Form values are copied exactly as typed, without trimming or validation, so an empty
            // field is stored as an empty string.
            entityProfile.setEntityName(enteredtextEditEntityName.getText().toString());
            entityProfile.setEntityAddress(enteredtextEditEntityAddress.getText().toString());
            entityProfile.setEntityDescription(enteredtextEditEntityDescription.getText().toString());
            entityProfile.setEntityWebsite(enteredtextEditEntityWebsite.getText().toString());
            entityProfile.setEntityContactNumber(enteredtextEditEntityContactNumber.getText().toString());
            // The type code is assigned twice. The second value, "telretro", is the one stored in
            // the profile and the one the switch below tests.
            entityProfile.setEntityTypeCode("SCHOOL");
            entityProfile.setEntityTypeCode("telretro");
            entityProfile.setEntityId("");

            // push() generates a unique, time-ordered key on the client without contacting the
            // server, and writes nothing. The same key is then used for both profile nodes and
            // inside every seeded record.
            key = (databaseReference.child("entityProfile").push().getKey());
            entityProfile.setEntityId(key);
            // The seed methods stamp their records with entityKey.
            entityKey = key;
            LogCreator.writeLog(TAG, "db entity id - " + key);
            // The seed method is chosen by type code. "telretro" matches no case, so with the
            // value set above the default branch calls addVidyaBhartiEntityRecord. Each of the
            // four seed methods replaces the profile's affiliation list, so the seeding must
            // happen before the affiliation append below; in the other order, the append would be
            // lost.
            switch (entityProfile.getEntityTypeCode()) {
                case "vidyabharti":

                    addVidyaBhartiEntityRecord();
                    break;
                case "rss":

                    addRSSEntityRecord();
                    break;
                case "abvp":

                    addABVPEntityRecord();
                    break;
                case "bjp":

                    addBJPEntityRecord();
                    break;
                default:

                    addVidyaBhartiEntityRecord();
                    break;
            }

            // After onCreate, calledFrom is at least "", so this check passes on every create, and
            // the inner test picks out affiliation mode.
            if (calledFrom != null) {
                LogCreator.writeLog(TAG, "calledFrom-" + calledFrom);
                if (calledFrom.equals("AFFILIATION")) {
                    LogCreator.writeLog(TAG, "AffiliationEntcalled from affiliation add");


                    // The new affiliation is appended to the list the seed method just set, rather
                    // than replacing it. For example, the default seed's two affiliations become
                    // three.
                    List<EntityAffiliation> entityAffiliations=entityProfile.getEntityAffiliations();
                    if(entityAffiliations==null){
                        entityAffiliations=new ArrayList<>();
                    }

                    // The arguments are, in order: an empty id, the type's id, the id and name of
                    // the entity being affiliated to, the new entity's key and name, the type's
                    // description and code, and then four zeros. This is the same argument order
                    // the seed methods use, with their fixed entries in the id and name positions.
                    entityAffiliationCall=new EntityAffiliation("", entityAffiliationType.getId(), affiliationCreatingEntityId, affiliationCreatingEntityName, key, entityProfile.getEntityName(), entityAffiliationType.getEntityAffiliationTypeDescription(), entityAffiliationType.getEntityAffiliationTypeCode(), 0, 0, 0, 0);
entityAffiliations.add(entityAffiliationCall);
                    entityProfile.setEntityAffiliations(entityAffiliations);

                }
            }

            if (entityProfile.getEntityTypeCode().equals("SCHOOL")) {

                LogCreator.writeLog(TAG, "roles - entity add");
            }

          // The flags are reset before any write is issued, so flags left over from an earlier
          // failed attempt cannot end this one early. For example, if a previous try saved the
          // profile but failed on the slim copy, profileSaved would still be true and a single new
          // success could reach navigation.
          profileSaved=false;
          truncatedProfileSaved=false;
          affiliationTypeSaved=false;


            // Firebase calls this once the server accepts or rejects the write. On error a log
            // line is written, savingEntity is cleared so the save button works again, and
            // profileSaved stays false, so doneSave does not navigate for
            // this attempt. While offline, the callback waits until the write reaches the server.
            DatabaseReference.CompletionListener profileSavedListener = new

                    DatabaseReference.CompletionListener()

                    {
                        @Override
                        public void onComplete (@Nullable
                        DatabaseError databaseError, @NonNull
                        DatabaseReference databaseReference){
                            if (databaseError != null) {
                                LogCreator.writeLog(TAG,"dbERROR1-" + databaseError.getDetails());
                                savingEntity=false;
                            }
                            else{
                                LogCreator.writeLog(TAG,"dbERROR1-" +"entityUserProfile success");
                                profileSaved=true;
                                doneSave();
                            }
                        }
                    };
            // The full profile, with every seeded list, is stored under entityProfile/<key>.
            // setValue replaces whatever is already at that path.
            databaseReference.

                    child("entityProfile").child(key).

                    setValue(entityProfile, profileSavedListener);


            // The slim copy carries the id, name, address, an empty string and the type code. It
            // goes to entityProfileTrunc under the same key, so both nodes share one id.
            EntityProfileTruncated entityProfileTruncated =new EntityProfileTruncated( entityProfile.getEntityId(), entityProfile.getEntityName(), entityProfile.getEntityAddress(), "", entityProfile.getEntityTypeCode());

            // This listener works like the profile listener. An error writes a log line and
            // re-enables the save button, and leaves truncatedProfileSaved false. Success sets the
            // flag and lets doneSave check the other two.
            DatabaseReference.CompletionListener truncatedProfileSavedListener = new

                    DatabaseReference.CompletionListener()

                    {
                        @Override
                        public void onComplete (@Nullable
                        DatabaseError databaseError, @NonNull
                        DatabaseReference databaseReference){
                            if (databaseError != null) {
                                LogCreator.writeLog(TAG,"dbERROR2-" + databaseError.getDetails());
                                savingEntity=false;
                            }
                            else{
                                LogCreator.writeLog(TAG,"dbERROR2-" +"entityUserProfile success");
                                truncatedProfileSaved=true;
                                doneSave();
                            }
                        }
                    };
            databaseReference.

                    child("entityProfileTrunc").child(key).

                    setValue(entityProfileTruncated, truncatedProfileSavedListener);




            // Only an affiliation create has a third write. For any other create, the else branch
            // below sets the flag directly.
            if(calledFrom.equals("AFFILIATION")){

                LogCreator.writeLog("FFTSKZ","AffiliationEnt add trunc affiliation save");


                // The type object from the intent also gets the new affiliation. This local copy
                // is what the transaction stores if the node does not exist yet, and it supplies
                // the list and count copied into the type list screen's static cache.
                ArrayList<EntityAffiliation> entityAffiliations=entityAffiliationType.getEntityAffiliations();
                if(entityAffiliations==null){
                    entityAffiliations=new ArrayList<>();
                }
                LogCreator.writeLog("FFTSKZ","entityAffiliations size"+entityAffiliations.size());
                // entityAffiliationCall is non-null here because the earlier block, under the same
                // AFFILIATION test, created it.
                LogCreator.writeLog("FFTSKZ","entityAffiliationCall"+entityAffiliationCall.getAffiliatedEntityName()+" : "+entityAffiliationCall.getAffiliatingEntityName());

                entityAffiliations.add(entityAffiliationCall);
                entityAffiliationType.setEntityAffiliations(entityAffiliations);
                // The count is the list's length after the append. For example, four affiliations
                // before the append give a count of 5.
                entityAffiliationType.setEntityAffiliationTypeEntityCount(entityAffiliations.size());
                LogCreator.writeLog("FFTSKZ","crud entity::: :::::::::::: entityAffiliations size"+entityAffiliations.size());
// Updates every cached type in EntityAffiliationTypeListActivity.entityAffiliationTypes whose code
// matches, so that screen shows the new list and count without reading the database again.
// Matching is by code, not by id, and the static list must be non-null here, because its size is
// read directly.
for(int i=0;i<EntityAffiliationTypeListActivity.entityAffiliationTypes.size();i++){
if(EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliationTypeCode().equals(entityAffiliationType.getEntityAffiliationTypeCode())){
    EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).setEntityAffiliations(entityAffiliations);
    EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).setEntityAffiliationTypeEntityCount(entityAffiliations.size());
    LogCreator.writeLog("FFTSKZ","entityAffiliations size : tyi: "+EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().size());
}
}

                // Handles the type write the same way as the other two writes. It is not passed to
                // a database call; the transaction's onComplete invokes it directly.
                DatabaseReference.CompletionListener affiliationTypeSavedListener = new

                        DatabaseReference.CompletionListener()

                        {
                            @Override
                            public void onComplete (@Nullable
                            DatabaseError databaseError, @NonNull
                            DatabaseReference databaseReference){
                                if (databaseError != null) {
                                    LogCreator.writeLog(TAG,"entityProfileAffiliationType-" + databaseError.getDetails());
                                    savingEntity=false;
                                }
                                else{
                                    LogCreator.writeLog(TAG,"entityProfileAffiliationType-" +"entityUserProfile success");
                                    affiliationTypeSaved=true;
                                    doneSave();
                                }
                            }
                        };

                // Index of the affiliation just appended to the local copy of the type's list
                String affKey="" + (entityAffiliationType.getEntityAffiliations().size() - 1);
                LogCreator.writeLog("FFTSKZ taa: ", "oooooooooooooooooooooooooooooooooo  affKey -" + affKey);
                // The affiliation is appended to the stored list, and the count set from it, in a
                // transaction, so affiliations others added since this screen got its copy of the
                // type are kept. A type not stored yet gets the local copy.
                databaseReference.child("entityProfileAffiliationType").child(entityAffiliationType.getId()).runTransaction(new Transaction.Handler() {
                    // Firebase may call doTransaction more than once if the node changes on the
                    // server in the meantime. Each call starts from the freshly supplied
                    // currentData, so the affiliation is added once to whichever value finally
                    // commits.
                    @Override
                    public Transaction.Result doTransaction(MutableData currentData) {
                        // currentData holds null when the node does not exist, and also when the
                        // client has no cached copy yet. In the second case, the server rejects
                        // the guess and the handler runs again with the real value.
                        EntityAffiliationType current = currentData.getValue(EntityAffiliationType.class);
                        if (current == null) {
                            // A missing node is created from the local type, which already holds
                            // the new affiliation and the updated count from the steps above.
                            currentData.setValue(entityAffiliationType);
                            return Transaction.success(currentData);
                        }
                        // The update starts from the stored list, not the local copy, so entries
                        // added elsewhere are kept. For example, 3 stored entries become 4 and the
                        // count is set to 4, even if the local copy had a different length.
                        ArrayList<EntityAffiliation> stored = current.getEntityAffiliations() == null ? new ArrayList<EntityAffiliation>() : current.getEntityAffiliations();
                        stored.add(entityAffiliationCall);
                        current.setEntityAffiliations(stored);
                        current.setEntityAffiliationTypeEntityCount(stored.size());
                        currentData.setValue(current);
                        return Transaction.success(currentData);
                    }

                    @Override
                    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
                        // The result is routed into the same listener as the other writes. Success
                        // therefore sets affiliationTypeSaved and calls doneSave, and an error
                        // re-enables the save button.
                        affiliationTypeSavedListener.onComplete(databaseError, null);
                    }
                });

            }else{
                // There is no affiliation write in this case, so the flag is set here and doneSave
                // is called. doneSave still returns without effect until both profile callbacks
                // have reported success.
                affiliationTypeSaved=true;
                doneSave();
            }


        }else if(writingMode==MODE_EDIT) {

            // The edits are written into the shared EntityHomeActivity profile itself, so the home
            // screen's copy holds the new values even before the database write completes.
            EntityHomeActivity.entityProfile.setEntityName(enteredtextEditEntityName.getText().toString());
            EntityHomeActivity.entityProfile.setEntityAddress(enteredtextEditEntityAddress.getText().toString());
            EntityHomeActivity.entityProfile.setEntityDescription(enteredtextEditEntityDescription.getText().toString());
            EntityHomeActivity.entityProfile.setEntityWebsite(enteredtextEditEntityWebsite.getText().toString());
            EntityHomeActivity.entityProfile.setEntityContactNumber(enteredtextEditEntityContactNumber.getText().toString());

            LogCreator.writeLog("EDITMODE:"," override: "+EntityHomeActivity.entityProfile.getEntityId());


            // The whole profile node is overwritten with the updated object, which still carries
            // its existing lists. No completion listener is passed, so this method neither waits
            // for the result nor reacts to it.
            databaseReference.

                    child("entityProfile").child(EntityHomeActivity.entityProfile.getEntityId()).

                    setValue(EntityHomeActivity.entityProfile);


            // The slim copy is rebuilt from the edited values, so entityProfileTrunc matches the
            // name and address just changed.
            EntityProfileTruncated entityProfileTruncated2 = new EntityProfileTruncated(EntityHomeActivity.entityProfile.getEntityId(), EntityHomeActivity.entityProfile.getEntityName(), EntityHomeActivity.entityProfile.getEntityAddress(), "", EntityHomeActivity.entityProfile.getEntityTypeCode());


            databaseReference.

                    child("entityProfileTrunc").child(EntityHomeActivity.entityProfile.getEntityId()).

                    setValue(entityProfileTruncated2);


            LogCreator.writeLog("AFFUPDATE","calledFrom origin:");

            // Navigation starts as soon as both writes are queued, and CALLEDFROM is set to RENAME
            // for the type list screen. savingEntity is not cleared on this path.
            Intent i = new Intent(this, EntityAffiliationTypeListActivity.class);
            i.putExtra("CALLEDFROM", "RENAME");
            startActivity(i);
        }
    }

    /**
     * Each success callback calls this, and so does the path without an affiliation. It does
     * nothing until all three flags are true, so whichever result arrives last triggers the
     * navigation. savingEntity is cleared first, so the save button works again if the user comes
     * back to this screen. Both branches open MainActivity.
     */
    void doneSave(){
        LogCreator.writeLog(TAG,"Success:"+profileSaved+":"+affiliationTypeSaved+":"+truncatedProfileSaved);
        if( profileSaved && truncatedProfileSaved && affiliationTypeSaved){
            // All three database writes have completed
            LogCreator.writeLog(TAG,"Success:"+"YES DONE");
            savingEntity=false;
            if(calledFrom.equals("AFFILIATION")) {
                startActivity(new Intent(this, MainActivity.class));
            }
            else{
                startActivity(new Intent(this, MainActivity.class));
            }
        }
    }

    void cancelSave(){
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Seeds the new profile with four departments, twenty courses, six batches per course, one
     * role per department plus one per batch, two starter webpages and two fixed affiliations,
     * each tagged with entityKey. It replaces any of these lists already on entityProfile. It
     * reads the entity name, so saveEntity must fill the form values first.
     */
    void addVidyaBhartiEntityRecord(){

        List<EntityDepartment> departments =new ArrayList<>();

        // Every seed method except addBJPEntityRecord and addDefaultEntityRecord uses these four
        // departments. Those two replace LEADERSHIP and ORGANISATION as the third argument of the
        // first two departments and keep ACADEMIC and MANAGEMENT as the fifth.
        departments.add(new EntityDepartment("1",entityKey,"ACADEMIC", "ACTIVE","ACADEMIC",""));
        departments.add(new EntityDepartment("2",entityKey,"MANAGEMENT", "ACTIVE","MANAGEMENT",""));
        departments.add(new EntityDepartment("3",entityKey,"ADMINISTRATION", "ACTIVE","ADMINISTRATION",""));
        departments.add(new EntityDepartment("4",entityKey,"SOCIAL", "ACTIVE","SOCIAL",""));

        entityProfile.setAllDepartments(departments);


        List<EntityCourse> entityCourses =new ArrayList<>();

        // Course ids are short codes: P, N, L and U, then 1 to 10, then 11 and 12 with the
        // suffixes s, c and h. All twenty courses share one fixed reference id, and the first
        // seeded affiliation below uses the same id.
        entityCourses.add(new EntityCourse("P",entityKey,"PRE PRIMARY", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("N",entityKey,"NURSERY", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("L",entityKey,"LKG", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("U",entityKey,"UKG", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("1",entityKey,"CLASS I", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("2",entityKey,"CLASS II", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("3",entityKey,"CLASS III", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("4",entityKey,"CLASS IV", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("5",entityKey,"CLASS V", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("6",entityKey,"CLASS VI", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("7",entityKey,"CLASS VII", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("8",entityKey,"CLASS VIII", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("9",entityKey,"CLASS IX", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("10",entityKey,"CLASS X", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("11s",entityKey,"CLASS XI - SCIENCE", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("11c",entityKey,"CLASS XI - COMMERCE", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("11h",entityKey,"CLASS XI - HUMANITIES", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("12s",entityKey,"CLASS XII - SCIENCE", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("12c",entityKey,"CLASS XII - COMMERCE", "-LG1rgUZtXmSa27llhQC",""));
        entityCourses.add(new EntityCourse("12h",entityKey,"CLASS XII - HUMANITIES", "-LG1rgUZtXmSa27llhQC",""));
        entityProfile.setEntityCourses(entityCourses);



        // With 20 courses this gives 120 batches. The first argument is the course index as text,
        // so each id from "0" to "19" appears six times; for example, "PRE PRIMARY - A" through
        // "PRE PRIMARY - F" all have id "0". Every batch gets the session years from Commons.
        List<EntityBatch> entityBatches =new ArrayList<>();
        // Six sections per course, each tagged with the course's index
        for (int i = 0; i < entityCourses.size(); i++) {
            entityBatches.add(new EntityBatch("" + i, entityKey, entityCourses.get(i).getCourseTitle() + " - A", "", entityCourses.get(i).getCourseTitle(), "A",Commons.CURRENT_SESSION_START_YEAR,Commons.CURRENT_SESSION_END_YEAR,"",true));
            entityBatches.add(new EntityBatch("" + i, entityKey, entityCourses.get(i).getCourseTitle() + " - B", "", entityCourses.get(i).getCourseTitle(), "A",Commons.CURRENT_SESSION_START_YEAR,Commons.CURRENT_SESSION_END_YEAR,"",true));

            entityBatches.add(new EntityBatch("" + i, entityKey, entityCourses.get(i).getCourseTitle() + " - C", "", entityCourses.get(i).getCourseTitle(), "A",Commons.CURRENT_SESSION_START_YEAR,Commons.CURRENT_SESSION_END_YEAR,"",true));

            entityBatches.add(new EntityBatch("" + i, entityKey, entityCourses.get(i).getCourseTitle() + " - D", "", entityCourses.get(i).getCourseTitle(), "A",Commons.CURRENT_SESSION_START_YEAR,Commons.CURRENT_SESSION_END_YEAR,"",true));

            entityBatches.add(new EntityBatch("" + i, entityKey, entityCourses.get(i).getCourseTitle() + " - E", "", entityCourses.get(i).getCourseTitle(), "A",Commons.CURRENT_SESSION_START_YEAR,Commons.CURRENT_SESSION_END_YEAR,"",true));

            entityBatches.add(new EntityBatch("" + i, entityKey, entityCourses.get(i).getCourseTitle() + " - F", "", entityCourses.get(i).getCourseTitle(), "A",Commons.CURRENT_SESSION_START_YEAR,Commons.CURRENT_SESSION_END_YEAR,"",true));

        }

        entityProfile.setEntityBatches(entityBatches);



        List<Role> roles =new ArrayList<>();


        // Ids 1 to 5 belong to the department-level roles, and the batch roles continue from 6.
        roles.add(new Role("1",entityKey, "MANAGEMENT", "","PRINCIPAL","", "PRINCIPAL",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("2",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("3",entityKey, "ACADEMIC", "","TEACHER","", "TEACHER",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("4",entityKey, "ALUMNI", "","ALUMNUS","", "ALUMNUS",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("5",entityKey, "SOCIAL", "","FOLLOWER","", "FOLLOWER",null,null,"DEPARTMENT",0,0,"",null,true));

        // Adds one STUDENT role per batch, named after the batch title and stamped with
        // Commons.CURRENT_SESSION. The batch at index 0, "PRE PRIMARY - A", gets id "6" and the
        // 120th batch gets "125", so the profile ends up with 125 roles.
        for(int i=0;i<entityBatches.size();i++) {

            roles.add(new Role("" + (i+6), entityKey, "", entityBatches.get(i).getBatchTitle(), entityBatches.get(i).getBatchTitle(), "", "STUDENT", null,null, "DEPARTMENT", 0, 0, Commons.CURRENT_SESSION,null,true));
        }
        entityProfile.setAllRoles(roles);

        List<EntityWebpage> entityWebpages =new ArrayList<>();
        // The two starter pages have placeholder text and carry the entity key and the creating
        // user's uid.
        entityWebpages.add(new EntityWebpage("1",entityKey, authidgiven,1, "Principal's Message", "", "","Principal's Message...",""));
        entityWebpages.add(new EntityWebpage("2",entityKey, authidgiven,1, "History", "", "","History of the school...",""));

        entityProfile.setEntityWebpages(entityWebpages);

        // This is a fresh list, so the affiliation that saveEntity appends later comes after these
        // two entries.
        List<EntityAffiliation> entityAffiliations=new ArrayList<>();
        entityAffiliations.add(new EntityAffiliation("","","-LG1rgUZtXmSa27llhQC","NCERT",entityKey,entityProfile.getEntityName(),"","CURRICULUM",0,0,0,0));

        // The target id of the second affiliation comes from MainActivity.VIDYABHARTI_ENTITYID.
        // The new entity's name is read from entityProfile, which saveEntity filled from the form
        // before calling this method.
        entityAffiliations.add(new EntityAffiliation("","", MainActivity.VIDYABHARTI_ENTITYID,"Vidya Bharti Akhil Bharatiya Shiksha Sansthan",entityKey,entityProfile.getEntityName(),"","SOCIETY",0,0,0,0));
        entityProfile.setEntityAffiliations(entityAffiliations);
    }
    /**
     * Seeds the four standard departments, one course tied to MainActivity.ABVP_ENTITYID, 23 roles
     * with ids 0 to 22, two starter webpages and one affiliation to that same entity id. No
     * batches are created. Several role titles are kept in local strings because each is passed
     * twice to Role, as its fifth and seventh arguments.
     */
    void addABVPEntityRecord(){

        List<EntityDepartment> departments =new ArrayList<>();

        departments.add(new EntityDepartment("1",entityKey,"ACADEMIC", "ACTIVE","ACADEMIC",""));
        departments.add(new EntityDepartment("2",entityKey,"MANAGEMENT", "ACTIVE","MANAGEMENT",""));
        departments.add(new EntityDepartment("3",entityKey,"ADMINISTRATION", "ACTIVE","ADMINISTRATION",""));
        departments.add(new EntityDepartment("4",entityKey,"SOCIAL", "ACTIVE","SOCIAL",""));

        entityProfile.setAllDepartments(departments);


        List<EntityCourse> entityCourses =new ArrayList<>();

        entityCourses.add(new EntityCourse("P",entityKey,"Youth in India", MainActivity.ABVP_ENTITYID,""));

        entityProfile.setEntityCourses(entityCourses);

        List<Role> roles =new ArrayList<>();

        String designationSocialName="सदस्य";
        String designationManagementName="अध्यक्ष";
        String designationManagementNameVP="उपाध्यक्ष ";

        String designationManagementNameMinister="मंत्री";
        String designationManagementNameMinisterJoint="सह मंत्री";


        String designationOrgMinister="संगठन मंत्री";
        String designationRegStuHead="छात्र प्रमुख";
        String designationTreasurer="कोषाध्यक्ष";

        String designationWorkingCommitteeNameIndia="प्रदेश कार्यकारणी सदस्य";

        // Id 0 is the only SOCIAL role and id 2 the only ADMINISTRATION role, titled ADMIN. Every
        // other id, from 1 and 3 up to 22, is a MANAGEMENT role.
        roles.add(new Role("0",entityKey, "SOCIAL", "",designationSocialName, "",designationSocialName,null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("1",entityKey, "MANAGEMENT", "",designationManagementName, "",designationManagementName,null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("2",entityKey, "ADMINISTRATION", "","ADMIN", "","ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));

        roles.add(new Role("3",entityKey, "MANAGEMENT", "",designationManagementNameVP, "",designationManagementNameVP,null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("4",entityKey, "MANAGEMENT", "",designationManagementNameMinister, "",designationManagementNameMinister,null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("5",entityKey, "MANAGEMENT", "",designationManagementNameMinisterJoint, "",designationManagementNameMinisterJoint,null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("6",entityKey, "MANAGEMENT", "",designationOrgMinister, "",designationOrgMinister,null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("7",entityKey, "MANAGEMENT", "",designationRegStuHead, "",designationRegStuHead,null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("8",entityKey, "MANAGEMENT", "",designationTreasurer, "",designationTreasurer,null,null,"DEPARTMENT",0,0,"",null,true));

        roles.add(new Role("9",entityKey, "MANAGEMENT", "",designationWorkingCommitteeNameIndia, "",designationWorkingCommitteeNameIndia,null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("10",entityKey, "MANAGEMENT", "","सयोजक","", "सयोजक",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("11",entityKey, "MANAGEMENT", "","प्रमुख","", "प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("12",entityKey, "MANAGEMENT", "","सह प्रमुख","", "सह प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("13",entityKey, "MANAGEMENT", "","सोशल मीडिया प्रमुख","", "सोशल मीडिया प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("14",entityKey, "MANAGEMENT", "","कार्यलय प्रमुख","", "कार्यलय प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("15",entityKey, "MANAGEMENT", "","विस्तारक","", "विस्तारक",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("16",entityKey, "MANAGEMENT", "","कार्यालय मंत्री","", "कार्यालय मंत्री",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("17",entityKey, "MANAGEMENT", "","छात्रावास प्रमुख","", "छात्रावास प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("18",entityKey, "MANAGEMENT", "","faculty प्रमुख","", "faculty प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("19",entityKey, "MANAGEMENT", "","छात्रावास प्रमुख","", "छात्रावास प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("20",entityKey, "MANAGEMENT", "","प्रचार प्रसार प्रमुख","", "प्रचार प्रसार प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("21",entityKey, "MANAGEMENT", "","विश्वविद्यालय प्रमुख","", "विश्वविद्यालय प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("22",entityKey, "MANAGEMENT", "","कार्यकारणी सदस्य","", "कार्यकारणी सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));


        entityProfile.setAllRoles(roles);

        List<EntityWebpage> entityWebpages =new ArrayList<>();
        entityWebpages.add(new EntityWebpage("1",entityKey, authidgiven,1, "National Organising Secretary's Message", "", "","National Organising Secretary's Message...",""));
        entityWebpages.add(new EntityWebpage("2",entityKey, authidgiven,1, "History", "", "","History of ABVP...",""));

        entityProfile.setEntityWebpages(entityWebpages);

        List<EntityAffiliation> entityAffiliations=new ArrayList<>();
        entityAffiliations.add(new EntityAffiliation("","",MainActivity.ABVP_ENTITYID,"ABVP | Akhil Bharatiya Vidyarthi Parishad",entityKey,entityProfile.getEntityName(),"","SOCIETY",0,0,0,0));
        entityProfile.setEntityAffiliations(entityAffiliations);
    }

    /**
     * In affiliation mode, builds roles from the affiliation type's title. Outside affiliation
     * mode, or when the title matches no case, roles stays empty and the profile is given an empty
     * role list. The departments, course, webpages and affiliation are the same as those in
     * addABVPEntityRecord.
     */
    void addRSSEntityRecord(){

        List<Role> roles =new ArrayList<>();

        if(calledFrom!=null){
            if(calledFrom.equals("AFFILIATION")){
                // Roles depend on the level of the affiliation type
                switch (entityAffiliationType.getEntityAffiliationTypeTitle()){
                    case "शाखा":
                        // In every case, id 0 is the SOCIAL role, and one ADMINISTRATION role is
                        // titled ADMIN: id 3, or id 2 in the three-role case. The remaining ids
                        // are MANAGEMENT roles.
                        roles.add(new Role("0",entityKey, "SOCIAL", "","सदस्य", "","सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("1",entityKey, "MANAGEMENT", "","मुख्य शिक्षक","", "मुख्य शिक्षक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("2",entityKey, "MANAGEMENT", "","शाखा कार्यवाह","", "कार्यवाह",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("3",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("4",entityKey, "MANAGEMENT", "","गट नायक","", "गट नायक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("5",entityKey, "MANAGEMENT", "","प्रार्थना प्रमुख","", "प्रार्थना प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("6",entityKey, "MANAGEMENT", "","गण शिक्षक","", "गण शिक्षक",null,null,"DEPARTMENT",0,0,"",null,true));
                        break;
                    case "नगर":
                        roles.add(new Role("0",entityKey, "SOCIAL", "","सदस्य", "","सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("1",entityKey, "MANAGEMENT", "","नगर संघचालक","", "संघचालक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("2",entityKey, "MANAGEMENT", "","नगर कार्यवाह","", "कार्यवाह",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("3",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("4",entityKey, "MANAGEMENT", "","नगर व्यवस्था प्रमुख","", "व्यवस्था प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("5",entityKey, "MANAGEMENT", "","नगर प्रचार प्रमुख","", "प्रचार",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("6",entityKey, "MANAGEMENT", "","नगर प्रचारक प्रमुख","", "प्रचारक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("7",entityKey, "MANAGEMENT", "","नगर बौद्धिक प्रमुख","", "बौद्धिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("8",entityKey, "MANAGEMENT", "","नगर शारीरिक प्रमुख","", "शारीरिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("9",entityKey, "MANAGEMENT", "","नगर सेवा प्रमुख","", "सेवा",null,null,"DEPARTMENT",0,0,"",null,true));

                        break;
                    case "मण्डल":
                        roles.add(new Role("0",entityKey, "SOCIAL", "","सदस्य", "","सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("1",entityKey, "MANAGEMENT", "","मण्डल कार्यवाह","", "कार्यवाह",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("2",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
                        break;
                    case "विभाग":

                        roles.add(new Role("0",entityKey, "SOCIAL", "","सदस्य", "","सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("1",entityKey, "MANAGEMENT", "","विभाग संघचालक","", "संघचालक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("2",entityKey, "MANAGEMENT", "","विभाग कार्यवाह","", "कार्यवाह",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("3",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("4",entityKey, "MANAGEMENT", "","विभाग व्यवस्था प्रमुख","", "व्यवस्था प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("5",entityKey, "MANAGEMENT", "","विभाग प्रचार प्रमुख","", "प्रचार",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("6",entityKey, "MANAGEMENT", "","विभाग प्रचारक प्रमुख","", "प्रचारक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("7",entityKey, "MANAGEMENT", "","विभाग बौद्धिक प्रमुख","", "बौद्धिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("8",entityKey, "MANAGEMENT", "","विभाग शारीरिक प्रमुख","", "शारीरिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("9",entityKey, "MANAGEMENT", "","विभाग सेवा प्रमुख","", "सेवा",null,null,"DEPARTMENT",0,0,"",null,true));

                        break;
                    case "तहसील":
                        roles.add(new Role("0",entityKey, "SOCIAL", "","सदस्य", "","सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("1",entityKey, "MANAGEMENT", "","तहसील संघचालक","", "संघचालक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("2",entityKey, "MANAGEMENT", "","तहसील कार्यवाह","", "कार्यवाह",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("3",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("4",entityKey, "MANAGEMENT", "","तहसील व्यवस्था प्रमुख","", "व्यवस्था प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("5",entityKey, "MANAGEMENT", "","तहसील प्रचार प्रमुख","", "प्रचार",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("6",entityKey, "MANAGEMENT", "","तहसील प्रचारक प्रमुख","", "प्रचारक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("7",entityKey, "MANAGEMENT", "","तहसील बौद्धिक प्रमुख","", "बौद्धिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("8",entityKey, "MANAGEMENT", "","तहसील शारीरिक प्रमुख","", "शारीरिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("9",entityKey, "MANAGEMENT", "","तहसील सेवा प्रमुख","", "सेवा",null,null,"DEPARTMENT",0,0,"",null,true));

                        break;
                    case "जिला / महानगर":

                        roles.add(new Role("0",entityKey, "SOCIAL", "","सदस्य", "","सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("1",entityKey, "MANAGEMENT", "","जिला संघचालक","", "संघचालक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("2",entityKey, "MANAGEMENT", "","जिला कार्यवाह","", "कार्यवाह",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("3",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("4",entityKey, "MANAGEMENT", "","जिला व्यवस्था प्रमुख","", "व्यवस्था प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("5",entityKey, "MANAGEMENT", "","जिला प्रचार प्रमुख","", "प्रचार",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("6",entityKey, "MANAGEMENT", "","जिला प्रचारक प्रमुख","", "प्रचारक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("7",entityKey, "MANAGEMENT", "","जिला बौद्धिक प्रमुख","", "बौद्धिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("8",entityKey, "MANAGEMENT", "","जिला शारीरिक प्रमुख","", "शारीरिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("9",entityKey, "MANAGEMENT", "","जिला सेवा प्रमुख","", "सेवा",null,null,"DEPARTMENT",0,0,"",null,true));

                        break;
                    case "खण्ड":

                        roles.add(new Role("0",entityKey, "SOCIAL", "","सदस्य", "","सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("1",entityKey, "MANAGEMENT", "","खण्ड संघचालक","", "संघचालक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("2",entityKey, "MANAGEMENT", "","खण्ड कार्यवाह","", "कार्यवाह",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("3",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("4",entityKey, "MANAGEMENT", "","खण्ड व्यवस्था प्रमुख","", "व्यवस्था प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("5",entityKey, "MANAGEMENT", "","खण्ड प्रचार प्रमुख","", "प्रचार",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("6",entityKey, "MANAGEMENT", "","खण्ड प्रचारक प्रमुख","", "प्रचारक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("7",entityKey, "MANAGEMENT", "","खण्ड बौद्धिक प्रमुख","", "बौद्धिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("8",entityKey, "MANAGEMENT", "","खण्ड शारीरिक प्रमुख","", "शारीरिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("9",entityKey, "MANAGEMENT", "","खण्ड सेवा प्रमुख","", "सेवा",null,null,"DEPARTMENT",0,0,"",null,true));

                        break;
                    case "भाग":

                        roles.add(new Role("0",entityKey, "SOCIAL", "","सदस्य", "","सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("1",entityKey, "MANAGEMENT", "","भाग संघचालक","", "संघचालक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("2",entityKey, "MANAGEMENT", "","भाग कार्यवाह","", "कार्यवाह",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("3",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("4",entityKey, "MANAGEMENT", "","भाग व्यवस्था प्रमुख","", "व्यवस्था प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("5",entityKey, "MANAGEMENT", "","भाग प्रचार प्रमुख","", "प्रचार",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("6",entityKey, "MANAGEMENT", "","भाग प्रचारक प्रमुख","", "प्रचारक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("7",entityKey, "MANAGEMENT", "","भाग बौद्धिक प्रमुख","", "बौद्धिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("8",entityKey, "MANAGEMENT", "","भाग शारीरिक प्रमुख","", "शारीरिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("9",entityKey, "MANAGEMENT", "","भाग सेवा प्रमुख","", "सेवा",null,null,"DEPARTMENT",0,0,"",null,true));

                        break;
                    case "क्षेत्र":

                        roles.add(new Role("0",entityKey, "SOCIAL", "","सदस्य", "","सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("1",entityKey, "MANAGEMENT", "","क्षेत्र संघचालक","", "संघचालक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("2",entityKey, "MANAGEMENT", "","क्षेत्र कार्यवाह","", "कार्यवाह",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("3",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("4",entityKey, "MANAGEMENT", "","क्षेत्र व्यवस्था प्रमुख","", "व्यवस्था प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("5",entityKey, "MANAGEMENT", "","क्षेत्र प्रचार प्रमुख","", "प्रचार",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("6",entityKey, "MANAGEMENT", "","क्षेत्र प्रचारक प्रमुख","", "प्रचारक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("7",entityKey, "MANAGEMENT", "","क्षेत्र बौद्धिक प्रमुख","", "बौद्धिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("8",entityKey, "MANAGEMENT", "","क्षेत्र शारीरिक प्रमुख","", "शारीरिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("9",entityKey, "MANAGEMENT", "","क्षेत्र सेवा प्रमुख","", "सेवा",null,null,"DEPARTMENT",0,0,"",null,true));

                        break;
                    case "प्रान्त":

                        roles.add(new Role("0",entityKey, "SOCIAL", "","सदस्य", "","सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("1",entityKey, "MANAGEMENT", "","प्रान्त संघचालक","", "संघचालक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("2",entityKey, "MANAGEMENT", "","प्रान्त कार्यवाह","", "कार्यवाह",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("3",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("4",entityKey, "MANAGEMENT", "","प्रान्त व्यवस्था प्रमुख","", "व्यवस्था प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("5",entityKey, "MANAGEMENT", "","प्रान्त प्रचार प्रमुख","", "प्रचार",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("6",entityKey, "MANAGEMENT", "","प्रान्त प्रचारक प्रमुख","", "प्रचारक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("7",entityKey, "MANAGEMENT", "","प्रान्त बौद्धिक प्रमुख","", "बौद्धिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("8",entityKey, "MANAGEMENT", "","प्रान्त शारीरिक प्रमुख","", "शारीरिक",null,null,"DEPARTMENT",0,0,"",null,true));
                        roles.add(new Role("9",entityKey, "MANAGEMENT", "","प्रान्त सेवा प्रमुख","", "सेवा",null,null,"DEPARTMENT",0,0,"",null,true));

                        break;
                    default:
                        break;
                }

                entityProfile.setAllRoles(roles);
            }
        }

        // The departments, course, webpages and affiliation below are set whether or not any roles
        // were built above.
        List<EntityDepartment> departments =new ArrayList<>();

        departments.add(new EntityDepartment("1",entityKey,"ACADEMIC", "ACTIVE","ACADEMIC",""));
        departments.add(new EntityDepartment("2",entityKey,"MANAGEMENT", "ACTIVE","MANAGEMENT",""));
        departments.add(new EntityDepartment("3",entityKey,"ADMINISTRATION", "ACTIVE","ADMINISTRATION",""));
        departments.add(new EntityDepartment("4",entityKey,"SOCIAL", "ACTIVE","SOCIAL",""));

        entityProfile.setAllDepartments(departments);


        List<EntityCourse> entityCourses =new ArrayList<>();

        entityCourses.add(new EntityCourse("P",entityKey,"Youth in India", MainActivity.ABVP_ENTITYID,""));

        entityProfile.setEntityCourses(entityCourses);

        // This assignment also covers calls outside affiliation mode, where roles is still the
        // empty list created at the top.
        entityProfile.setAllRoles(roles);



        List<EntityWebpage> entityWebpages =new ArrayList<>();
        entityWebpages.add(new EntityWebpage("1",entityKey, authidgiven,1, "National Organising Secretary's Message", "", "","National Organising Secretary's Message...",""));
        entityWebpages.add(new EntityWebpage("2",entityKey, authidgiven,1, "History", "", "","History of ABVP...",""));

        entityProfile.setEntityWebpages(entityWebpages);

        List<EntityAffiliation> entityAffiliations=new ArrayList<>();
        entityAffiliations.add(new EntityAffiliation("","",MainActivity.ABVP_ENTITYID,"ABVP | Akhil Bharatiya Vidyarthi Parishad",entityKey,entityProfile.getEntityName(),"","SOCIETY",0,0,0,0));
        entityProfile.setEntityAffiliations(entityAffiliations);
    }



    /**
     * Seeds four departments whose third and fifth arguments differ, two courses tied to
     * MainActivity.BJP_ENTITYID, eleven roles with ids 0 to 10, two starter webpages and one
     * affiliation to that entity id. Each role passes an English title as its fifth argument and a
     * separate label as its seventh.
     */
    void addBJPEntityRecord(){

        List<EntityDepartment> departments =new ArrayList<>();

        departments.add(new EntityDepartment("1",entityKey,"LEADERSHIP", "ACTIVE","ACADEMIC",""));
        departments.add(new EntityDepartment("2",entityKey,"ORGANISATION", "ACTIVE","MANAGEMENT",""));
        departments.add(new EntityDepartment("3",entityKey,"ADMINISTRATION", "ACTIVE","ADMINISTRATION",""));
        departments.add(new EntityDepartment("4",entityKey,"SOCIAL", "ACTIVE","SOCIAL",""));

        entityProfile.setAllDepartments(departments);


        List<EntityCourse> entityCourses =new ArrayList<>();

        entityCourses.add(new EntityCourse("P",entityKey,"Manifesto", MainActivity.BJP_ENTITYID,""));
        entityCourses.add(new EntityCourse("V",entityKey,"India Vision", MainActivity.BJP_ENTITYID,""));

        entityProfile.setEntityCourses(entityCourses);



        List<Role> roles =new ArrayList<>();


        // Ids 0 and 1 are SOCIAL, id 3 is the ADMINISTRATION role titled ADMIN, and the rest are
        // MANAGEMENT roles.
        roles.add(new Role("0",entityKey, "SOCIAL", "","Member","", "सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("1",entityKey, "SOCIAL", "","Volunteer","", "सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("2",entityKey, "MANAGEMENT", "","President","", "अध्यक्ष",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("3",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("4",entityKey, "MANAGEMENT", "","Vice President","", "उपाध्यक्ष ",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("5",entityKey, "MANAGEMENT", "","Secretary","", "मंत्री",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("6",entityKey, "MANAGEMENT", "","Joint Secretary","", "सह मंत्री",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("7",entityKey, "MANAGEMENT", "","Organisation Secretary","", "संगठन मंत्री",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("8",entityKey, "MANAGEMENT", "","Youth President","", "छात्र प्रमुख",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("9",entityKey, "MANAGEMENT", "","Treasurer","", "कोषाध्यक्ष",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("10",entityKey, "MANAGEMENT", "","Working Committee Member","", "कार्यकारणी सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));

        entityProfile.setAllRoles(roles);

        List<EntityWebpage> entityWebpages =new ArrayList<>();
        entityWebpages.add(new EntityWebpage("1",entityKey, authidgiven,1, "President's Message", "", "","National Organising Secretary's Message...",""));
        entityWebpages.add(new EntityWebpage("2",entityKey, authidgiven,1, "History", "", "","History of ABVP...",""));

        entityProfile.setEntityWebpages(entityWebpages);

        List<EntityAffiliation> entityAffiliations=new ArrayList<>();
        entityAffiliations.add(new EntityAffiliation("","",MainActivity.BJP_ENTITYID,"BJP | Bharatiya Janata Party",entityKey,entityProfile.getEntityName(),"","SOCIETY",0,0,0,0));
        entityProfile.setEntityAffiliations(entityAffiliations);
    }


    /**
     * Seeds the same four departments as addBJPEntityRecord, nine roles with ids 0 to 8, and two
     * starter webpages. It sets no courses, batches or affiliations, so those lists on
     * entityProfile keep whatever they held before.
     */
    void addDefaultEntityRecord(){


        List<EntityDepartment> departments =new ArrayList<>();

        departments.add(new EntityDepartment("1",entityKey,"LEADERSHIP", "ACTIVE","ACADEMIC",""));
        departments.add(new EntityDepartment("2",entityKey,"ORGANISATION", "ACTIVE","MANAGEMENT",""));
        departments.add(new EntityDepartment("3",entityKey,"ADMINISTRATION", "ACTIVE","ADMINISTRATION",""));
        departments.add(new EntityDepartment("4",entityKey,"SOCIAL", "ACTIVE","SOCIAL",""));

        entityProfile.setAllDepartments(departments);




        List<Role> roles =new ArrayList<>();


        // Ids 0 to 2 are SOCIAL, id 3 is the ADMINISTRATION role titled ADMIN, and ids 4 to 8 are
        // MANAGEMENT roles.
        roles.add(new Role("0",entityKey, "SOCIAL", "","Member","", "सदस्य",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("1",entityKey, "SOCIAL", "","Volunteer","", "Volunteer",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("2",entityKey, "SOCIAL", "","Follower","", "Follower",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("3",entityKey, "ADMINISTRATION", "","ADMIN","", "ADMIN",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("4",entityKey, "MANAGEMENT", "","President","", "अध्यक्ष",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("5",entityKey, "MANAGEMENT", "","Vice President","", "उपाध्यक्ष ",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("6",entityKey, "MANAGEMENT", "","Secretary","", "मंत्री",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("7",entityKey, "MANAGEMENT", "","Core Team","", "Core Team",null,null,"DEPARTMENT",0,0,"",null,true));
        roles.add(new Role("8",entityKey, "MANAGEMENT", "","Employee","", "Employee",null,null,"DEPARTMENT",0,0,"",null,true));

        entityProfile.setAllRoles(roles);


        List<EntityWebpage> entityWebpages =new ArrayList<>();
        entityWebpages.add(new EntityWebpage("1",entityKey, authidgiven,1, "Introduction", "", "","Message...",""));
        entityWebpages.add(new EntityWebpage("2",entityKey, authidgiven,1, "History", "", "","History...",""));

        entityProfile.setEntityWebpages(entityWebpages);

    }

}
