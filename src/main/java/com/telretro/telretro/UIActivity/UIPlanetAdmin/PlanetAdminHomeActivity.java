/*
 * Admin home screen that opens the creation, search and form screens, and holds one-off data
 * maintenance routines over the Firebase Realtime Database and Cloud Firestore. onCreate sets up
 * the database handles and wires each button: most buttons start another activity, and the
 * copy-news button starts loadNewsPostsFromRealtime. The Realtime routines read with single-value
 * listeners, so each reads once and then works inside its callback, either rewriting Realtime
 * nodes or passing each object to a create...InFirestore method that writes one Firestore document
 * and logs the result. The four load...FromRealtime loaders share the clicked flag, so in one
 * activity instance only the first of them to be called does any work. firestoreWriteCount counts
 * successful Firestore writes across all of them.
 */
package com.telretro.telretro.UIActivity.UIPlanetAdmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.StorageReference;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationTypeFS;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityProfileTruncated;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassEntity.entityProfileFS;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UIAcademic.CRUDAcademicDegreeActivity;
import com.telretro.telretro.UIActivity.UIEntity.CRUDEntityActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchEntityActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Only Planet allowed user
 */

public class PlanetAdminHomeActivity extends AppCompatActivity {

    private FirebaseDatabase firebaseDatabase;
    /**
     * Root reference of the Realtime Database, set in onCreate. Every routine builds its paths
     * from here, so none of them can run before onCreate.
     */
    private DatabaseReference firebaseDatabaseReference;
    private Button addDegree;
    private Button addFlavorForm;
    private Button addFlavorTask;
    private Button addUniversalTask;
    private Button addEntityButton;
    private Button copyNewsButton;
    private Button searchEntityButton;

    FirebaseUser authUser;

    /**
     * Firestore handle, set in onCreate and used by every create...InFirestore method and by
     * addAffiliationFS.
     */
    FirebaseFirestore firestore;

    /**
     * firebase variable
     */
    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener mAuthStateListener;
    private StorageReference firebaseStorageReference;
    /**
     * firebase variable end
     */

    EntityAffiliationType entityAffiliationType;
    /**
     * Replaced for each valid entry inside addAssignedRolesToUserProfile, so once that loop ends
     * it holds the roles of the last valid entry read.
     */
    private List<AssignedRole> assignedRoles;

    /**
     * Written by the listener in getEntityNameFromEntityId; holds the last name that any of its
     * reads delivered.
     */
    String entityNameForRole;

    /**
     * One-shot guard shared by the four load...FromRealtime loaders. Nothing here resets it, so
     * after any one loader runs the others return at once; a new instance of the activity starts
     * with it false again.
     */
    boolean clicked = false;

    /**
     * Android creates activities through a public no-argument constructor; all setup happens in
     * onCreate instead.
     */
    public PlanetAdminHomeActivity() {
    }

    /**
     * Copies news posts that carry the fixed flavor tag from the Realtime node newspost into the
     * Firestore collection postNewsListFS, one document per post.
     */
    void loadNewsPostsFromRealtime(){

        // Logged before the guard, so repeated taps still show up in the log even when they do
        // nothing.
        LogCreator.writeLog("FireAdd FS- ", " clicked: " + clicked);

        if(clicked)
            return;
        else
            clicked=true;

        // Orders newspost by postTagFlavor, keeps only children whose tag equals the fixed string,
        // and limitToLast(250) keeps at most the last 250 of those matches. All matches share one
        // tag value, so their relative order comes from their keys.
        Query query = firebaseDatabaseReference.child("newspost").orderByChild("postTagFlavor").equalTo("abvp").limitToLast(250);

        // A single-value listener fires once with the whole result and then detaches, so posts
        // added later are not picked up.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // With no matching posts nothing is copied, and clicked stays true, so this
                // instance cannot try again.
                if (dataSnapshot.exists()) {

                    // c is the 1-based position of the child in query order; the log shows it for
                    // each post.
                    int c = 0;

                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {

                        c++;

                        LogCreator.writeLog("FireAdd - c - ", "" + c);

                        if (c != 50) {  // the 50th post is skipped

                            // The snapshot is mapped onto DataNewsPost by field name.
                            DataNewsPost post = childSnapshot.getValue(DataNewsPost.class);

                            // Only posts with a non-empty postedPic are copied. Example: with 250
                            // matches, 40 of them without a picture and position 50 having one,
                            // 250 − 1 − 40 = 209 posts are sent to Firestore.
                            if (post.getPostedPic() != null &&
                                    !post.getPostedPic().equals("")) {

                                LogCreator.writeLog("FireAdd - ", c + " ID: " +
                                        post.getId() + " Issuer: " +
                                        post.getPostingUser() + " Code: " +
                                        post.getPostedPic() + " Title: " +
                                        post.getPostedOn()
                                );

                                // Each write starts at once and the loop does not wait for it, so
                                // writes complete in any order and their results only reach the
                                // log.
                                createNewsPostInFirestore(post);

                            }
                        }
                    }
                }
            }

            // A failed read is ignored: nothing is logged and clicked stays set.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Shared by the four create...InFirestore methods. It rises only in success callbacks, which
     * Task listeners added without an executor run on the main thread, so the count needs no
     * locking. Writes made by addAffiliationFS are not counted.
     */
    int firestoreWriteCount = 0;
    /**
     * The document ID is the post's own ID, and set() replaces any document with that ID, so
     * copying the same post again overwrites it rather than adding a duplicate.
     */
    void createNewsPostInFirestore(final DataNewsPost dataNewsPost) {

        firestore.collection("postNewsListFS")
                .document(dataNewsPost.getId())
                .set(dataNewsPost)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        firestoreWriteCount++;
                        LogCreator.writeLog("FireAdd FS- ", firestoreWriteCount + " : DONE : " + dataNewsPost.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LogCreator.writeLog("FireAdd FS- ", " ERROR : " + dataNewsPost.getId() + " : " + e.getMessage());
                    }
                });
    }

    /**
     * Copies every affiliation type under entityProfileAffiliationType, in key order and with no
     * limit, to Firestore together with its affiliations.
     */
    void loadEntityAffiliationTypeFromRealtime(){

        LogCreator.writeLog("FireAdd FS- ", " clicked: " + clicked);

        if(clicked)
            return;
        else
            clicked=true;

        Query query = firebaseDatabaseReference.child("entityProfileAffiliationType").orderByKey();

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {

                    int c = 0;

                    for (DataSnapshot childSnapshot: dataSnapshot.getChildren())
                    {

                        // Mapped by field name; the type's affiliations list comes along and is
                        // copied in createEntityAffiliationTypeInFirestore.
                        EntityAffiliationType entityAffiliationType = childSnapshot.getValue(EntityAffiliationType.class);

                        c++;

                        LogCreator.writeLog("FireAdd - ", c + " ID: " +
                                entityAffiliationType.getId() + " Issuer: " +
                                entityAffiliationType.getEntityAffiliationIssuerEntityName() + " Code: " +
                                entityAffiliationType.getEntityAffiliationTypeCode() + " Title: " +
                                entityAffiliationType.getEntityAffiliationTypeTitle()
                        );

                        // Each type is handed off as soon as it is read; the loop does not wait
                        // for any write.
                        createEntityAffiliationTypeInFirestore(entityAffiliationType);

                    }

                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Builds the Firestore form of one type field by field and writes it to
     * EntityAffiliationTypeFS under the type's ID. It also starts the writes of the type's
     * affiliations into a separate collection.
     */
    void createEntityAffiliationTypeInFirestore(EntityAffiliationType entityAffiliationType){

        EntityAffiliationTypeFS entityAffiliationTypeFS = new EntityAffiliationTypeFS();

        entityAffiliationTypeFS.setId(entityAffiliationType.getId());
        entityAffiliationTypeFS.setEntityAffiliationIssuerEntityId(entityAffiliationType.getEntityAffiliationIssuerEntityId());
        entityAffiliationTypeFS.setEntityAffiliationIssuerEntityName(entityAffiliationType.getEntityAffiliationIssuerEntityName());
        entityAffiliationTypeFS.setEntityAffiliationCreatorUserId(entityAffiliationType.getEntityAffiliationCreatorUserId());
        entityAffiliationTypeFS.setEntityAffiliationTypeTitle(entityAffiliationType.getEntityAffiliationTypeTitle());
        entityAffiliationTypeFS.setEntityAffiliationTypeCode(entityAffiliationType.getEntityAffiliationTypeCode());
        entityAffiliationTypeFS.setEntityAffiliationTypeDescription(entityAffiliationType.getEntityAffiliationTypeDescription());
        entityAffiliationTypeFS.setEntityAffiliationTypePriorityValue(entityAffiliationType.getEntityAffiliationTypePriorityValue());
        // The entity count of the Realtime type becomes affiliationCount in the Firestore form.
        entityAffiliationTypeFS.setAffiliationCount(entityAffiliationType.getEntityAffiliationTypeEntityCount());
        // These three fields are not read from the source: forwarding is always off, addedOn is
        // left null and the type is always marked active.
        entityAffiliationTypeFS.setCanForwardAffiliation(false);
        entityAffiliationTypeFS.setAddedOn(null);
        entityAffiliationTypeFS.setActive(true);

        LogCreator.writeLog("FireAdd FS- ", " : " + entityAffiliationType.getId());

        // The affiliation writes start before the type document write and do not wait for it, so
        // they can finish before or after it.
        addAffiliationsFS(entityAffiliationType);

        // set() replaces a document with the same ID, so copying a type again overwrites its type
        // document.
        firestore.collection("EntityAffiliationTypeFS")
                .document(entityAffiliationType.getId())
                .set(entityAffiliationTypeFS)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        firestoreWriteCount++;
                        LogCreator.writeLog("FireAdd FS- ", firestoreWriteCount + " : DONE : " + entityAffiliationType.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LogCreator.writeLog("FireAdd FS- ", " ERROR : " + entityAffiliationType.getId() + " : " + e.getMessage());
                    }
                });

    }

    /**
     * A null affiliation list adds nothing; otherwise each affiliation in the list gets its own
     * write, in list order.
     */
    void addAffiliationsFS(EntityAffiliationType entityAffiliationType){
        if(entityAffiliationType.getEntityAffiliations()!=null) {

            for (int i = 0; i < entityAffiliationType.getEntityAffiliations().size(); i++) {

                addAffiliationFS(entityAffiliationType.getId(), entityAffiliationType.getEntityAffiliations().get(i));

            }
        }
    }

    /**
     * add() creates a document with an automatic ID under
     * EntityAffiliationsFS/{typeId}/Affiliations, so running this again for the same type adds a
     * second copy of each affiliation. No listener is attached, so failures are not logged and
     * successes are not counted.
     */
    void addAffiliationFS(String entityAffiliationTypeId, EntityAffiliation entityAffiliation){

        LogCreator.writeLog("FireAdd FS- ", entityAffiliationTypeId + " :Affiliation: " + entityAffiliation.getAffiliatedEntityName());

        firestore.collection("EntityAffiliationsFS")
                .document(entityAffiliationTypeId)
                .collection("Affiliations")
                .add(entityAffiliation);
    }

    /**
     * Copies one batch of entity profiles to Firestore: key order, starting at the fixed key
     * (inclusive), at most 300 entries.
     */
    void loadEntityProfileFromRealtime(){

        LogCreator.writeLog("FireAdd FS- ", " clicked: " + clicked);

        if(clicked)
            return;
        else
            clicked=true;

        // startAt includes the start key itself, so a batch that starts at the last key of the
        // previous batch reads that entity again; set() then overwrites its document in place.
        Query query = firebaseDatabaseReference.child("entityProfile").orderByKey()
                .startAt("-M726dm0nUjr2OnHPBRN").limitToFirst(300);

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {

                    int c = 0;

                    for (DataSnapshot childSnapshot: dataSnapshot.getChildren())
                    {

                        // Mapped by field name onto EntityProfile before conversion.
                        EntityProfile entityProfile = childSnapshot.getValue(EntityProfile.class);

                        c++;

                        LogCreator.writeLog("FireAdd - ", c + " ID: " +
                                entityProfile.getEntityId() + " NAME: " +
                                entityProfile.getEntityName() + " TYCD: " +
                                entityProfile.getEntityTypeCode()
                        );

                        createEntityProfileInFirestore(entityProfile);

                    }

                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Only seven fields reach the Firestore form, and its ID is the profile's entityId. Fields of
     * EntityProfile not set here, such as member lists, are not copied.
     */
    void createEntityProfileInFirestore(EntityProfile entityProfile){

        entityProfileFS ent = new entityProfileFS();

        ent.setId(entityProfile.getEntityId());
        ent.setEntityName(entityProfile.getEntityName());
        ent.setEntityTypeCode(entityProfile.getEntityTypeCode());
        ent.setEntityAddress(entityProfile.getEntityAddress());
        ent.setEntityWebsite(entityProfile.getEntityWebsite());
        ent.setEntityDescription(entityProfile.getEntityDescription());
        // The profile's authId is stored as createdByUser.
        ent.setCreatedByUser(entityProfile.getAuthId());



        LogCreator.writeLog("FireAdd FS- ", " : " + ent.getId());

        // set() replaces a document with the same ID, so repeated batches overwrite rather than
        // duplicate.
        firestore.collection("EntityProfileFS")
                .document(ent.getId())
                .set(ent)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        firestoreWriteCount++;
                        LogCreator.writeLog("FireAdd FS- ", firestoreWriteCount + " : DONE : " + ent.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LogCreator.writeLog("FireAdd FS- ", " ERROR : " + ent.getId() + " : " + e.getMessage());
                    }
                });

    }

    /**
     * Copies at most 100 user profiles from userProfile to the Firestore collection UserProfileRT.
     */
    void loadUserProfileFromRealtime(){

        LogCreator.writeLog("FireAdd FSu- ", " clicked: " + clicked);

        if(clicked)
            return;
        else
            clicked=true;

        // In key order the read starts at the literal string userProfile, so only keys that sort
        // at or after it are read; keys that sort before it, such as ones beginning with '-', are
        // never read.
        Query query = firebaseDatabaseReference.child("userProfile").orderByKey()
                .startAt("userProfile").limitToFirst(100);

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {

                    int c = 0;

                    for (DataSnapshot childSnapshot: dataSnapshot.getChildren())
                    {

                        UserAuthProfile userAuthProfile = childSnapshot.getValue(UserAuthProfile.class);
                        // The ID is taken from the Realtime key, so the Firestore document below
                        // uses the same key as the Realtime node.
                        userAuthProfile.setId(childSnapshot.getKey());

                        // Only a null main flavor gets the default; an empty string is kept as it
                        // is.
                        if(userAuthProfile.getMainFlavor() == null)
                            userAuthProfile.setMainFlavor("telretro");

                        c++;

                        LogCreator.writeLog("FireAdd - ", c + " : " +
                                userAuthProfile.getId()
                        );

                        // Started without waiting; each write logs its own result.
                        createUserProfileInFirestore(userAuthProfile);

                    }

                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



    }

    /**
     * Writes one user under its Realtime key; set() replaces an existing document with that ID.
     */
    void createUserProfileInFirestore(UserAuthProfile userProfile){

        LogCreator.writeLog("FireAdd FS- ", " : " + userProfile.getId());

        firestore.collection("UserProfileRT")
                .document(userProfile.getId())
                .set(userProfile)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        firestoreWriteCount++;
                        LogCreator.writeLog("FireAdd FS- ", firestoreWriteCount + " : DONE : " + userProfile.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LogCreator.writeLog("FireAdd FS- ", " ERROR : " + userProfile.getId() + " : " + e.getMessage());
                    }
                });

    }

    /**
     * The home item starts MainActivity on top of this screen without finishing it, so Back
     * returns here. Other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuHomeFromPlanetAdmin:
                startActivity(new Intent(this, MainActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the menu that holds the home item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.planetadminhome_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The Firebase handles are set before the buttons are wired, so every click handler finds them
     * ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planet_admin_home);

        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        firestore = FirebaseFirestore.getInstance();

        // The degree button opens the academic degree screen through callAddDegree.
        addDegree = (Button) findViewById(R.id.buttonFlavorDegree);
        addDegree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callAddDegree("SKILL");
            }
        });

        addFlavorForm = (Button) findViewById(R.id.buttonFlavorForm);
        addFlavorForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form and both task buttons open the same news screen; they differ only in
                // the extras set by startCRUDForm and startCRUDTask and in the type constant
                // passed.
                startCRUDForm(Commons.TASK_TYPE_FLAVOR);
            }
        });

        addFlavorTask = (Button) findViewById(R.id.buttonFlavorTask);
        addFlavorTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCRUDTask(Commons.TASK_TYPE_FLAVOR);
            }
        });

        addUniversalTask = (Button) findViewById(R.id.buttonUniversalTask);
        addUniversalTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the flavor task button but with the universal task type.
                startCRUDTask(Commons.TASK_TYPE_UNIVERSAL);
            }
        });

        addEntityButton = (Button)findViewById(R.id.buttonAddEntity);
        addEntityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the entity editor with the admin extra set in startCRUDAddEntity.
                startCRUDAddEntity();
            }
        });

        copyNewsButton = (Button)findViewById(R.id.buttonCopyNews);
        copyNewsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the shared clicked flag, only the first tap in this instance does
                // anything.
                LogCreator.writeLog("AFLTD", " : Affiliating....................: adding news");
                // This is the only migration loader wired to the UI.
                loadNewsPostsFromRealtime();
            }
        });


        searchEntityButton = (Button)findViewById(R.id.buttonSearchEntity);
        searchEntityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the entity search screen.
                searchEntity();
            }
        });

    }

    /**
     * Walks the static list of affiliation types held by EntityAffiliationTypeListActivity and
     * logs each type and each affiliation pair. That list must be loaded first, and every type's
     * affiliation list must be non-null here, since this loop does not check it.
     */
    void changeStateAffiliationsForABVPSelfieCampus(){
        for(int i=0;i<EntityAffiliationTypeListActivity.entityAffiliationTypes.size();i++) {
            LogCreator.writeLog("AFLTD", i + " : Affiliating....................:" +
                    EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliationTypeTitle()
            );
            for (int j = 0; j < EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().size(); j++) {
                LogCreator.writeLog("AFLTD", j + "...Affiliating:" + EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).getAffiliatingEntityName() +
                        "...Affiliated:" + EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).getAffiliatedEntityName());
                EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).getAffiliatedEntityName().contains("chi");
            }
        }
    }

    /**
     * Renames entity names inside the static affiliation type list through a fixed table, then
     * writes every type back to the Realtime Database. The static list must already be loaded and
     * every affiliation list non-null.
     */
    void saveNewEntityNamesForABVPSelfieCampus(){
        LogCreator.writeLog("AFLTD", "EntityAffiliationTypeListActivity.entityAffiliationTypes.size() - " + EntityAffiliationTypeListActivity.entityAffiliationTypes.size());
        for(int i=0;i<EntityAffiliationTypeListActivity.entityAffiliationTypes.size();i++) {
            LogCreator.writeLog("AFLTD", i + " : Affiliating....................:" +
                    EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliationTypeTitle()
            );
            for (int j = 0; j < EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().size(); j++) {
                LogCreator.writeLog("AFLTD", j + "...Affiliating:" + EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).getAffiliatingEntityName() +
                        "...Affiliated:" + EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).getAffiliatedEntityName());
                // The variable first holds the affiliated name and is reused for the affiliating
                // name further down. A switch on a null String throws NullPointerException, so
                // both names must be non-null.
                String auth = EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).getAffiliatedEntityName();
                // String cases match only an exact, case-sensitive string. Two spellings share one
                // target name. Names that already have the new form fall to default, so running
                // this a second time changes nothing and only logs.
                switch (auth){
                    case "ABVP Bengal":
                    case "ABVP West Bengal":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – WB – Paschimbanga");
                        break;
                    case "ABVP Karnataka":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – KA – Karnataka");
                        break;
                    case "ABVP Goa":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – MH – Konkan");
                        break;
                    case "ABVP Uttaranchal":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – UK – Uttaranchal");
                        break;
                    case "ABVP Uttar Pradesh":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – UP – Kashi");
                        break;
                    case "ABVP Nagaland":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – NL – Nagaland");
                        break;
                    case "ABVP Tripura":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – TR – Tripura");
                        break;
                    case "ABVP Assam":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – AS – Assam");
                        break;
                    case "ABVP Bihar":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – BR – Bihar");
                        break;
                    case "ABVP Chhattisgarh":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – CG – Chhattisgarh");
                        break;
                    case "ABVP Delhi":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – DL – Delhi");
                        break;
                    case "ABVP Rajasthan":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – RJ – Jaipur");
                        break;
                    case "ABVP Maharashtra":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – MH – Maharashtra");
                        break;
                    case "ABVP Meghalaya":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – ML – Meghalaya");
                        break;
                    case "ABVP Telangana":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – TS – Telangana");
                        break;
                    case "ABVP Tamil Nadu":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – TN – Tamil Nadu");
                        break;
                    case "ABVP Kerala":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – KL – Kerala");
                        break;
                    case "ABVP Gujarat":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – GJ – Gujarat");
                        break;
                    case "ABVP Odisha":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – OD – Odisha");
                        break;
                    case "ABVP Punjab":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – PB – Punjab");
                        break;
                    case "ABVP Himachal Pradesh":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – HP – Himachal Pradesh");
                        break;
                    case "ABVP Sikkim":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – SK – Sikkim");
                        break;
                    case "ABVP Haryana":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – HR – Haryana");
                        break;
                    case "ABVP Manipur":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – MN – Manipur");
                        break;
                    case "ABVP Andhra Pradesh":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – AP – Andhra Pradesh");
                        break;
                    case "ABVP Arunachal Pradesh":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – AR – Arunachal Pradesh");
                        break;
                    case "ABVP Mizoram":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – MZ – Mizoram");
                        break;
                    case "ABVP Jharkhand":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – JH – Jharkhand");
                        break;
                    case "ABVP Jammu & Kashmir":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – JK – Jammu & Kashmir");
                        break;
                    case "ABVP Madhya Pradesh":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatedEntityName("ABVP – MP – Madhya Bharat");
                        break;
                    // An unmatched name is left unchanged; the loop goes on with the next field.
                    default:
                        LogCreator.writeLog("AFLTD", "not found???" + EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).getAffiliatingEntityName());
                }
                // The same table is applied to the affiliating side so both ends of an affiliation
                // use the new names.
                auth = EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).getAffiliatingEntityName();
                switch (auth){
                    case "ABVP Bengal":
                    case "ABVP West Bengal":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – WB – Paschimbanga");
                        break;
                    case "ABVP Karnataka":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – KA – Karnataka");
                        break;
                    case "ABVP Goa":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – MH – Konkan");
                        break;
                    case "ABVP Uttaranchal":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – UK – Uttaranchal");
                        break;
                    case "ABVP Uttar Pradesh":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – UP – Kashi");
                        break;
                    case "ABVP Nagaland":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – NL – Nagaland");
                        break;
                    case "ABVP Tripura":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – TR – Tripura");
                        break;
                    case "ABVP Assam":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – AS – Assam");
                        break;
                    case "ABVP Bihar":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – BR – Bihar");
                        break;
                    case "ABVP Chhattisgarh":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – CG – Chhattisgarh");
                        break;
                    case "ABVP Delhi":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – DL – Delhi");
                        break;
                    case "ABVP Rajasthan":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – RJ – Jaipur");
                        break;
                    case "ABVP Maharashtra":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – MH – Maharashtra");
                        break;
                    case "ABVP Meghalaya":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – ML – Meghalaya");
                        break;
                    case "ABVP Telangana":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – TS – Telangana");
                        break;
                    case "ABVP Tamil Nadu":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – TN – Tamil Nadu");
                        break;
                    case "ABVP Kerala":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – KL – Kerala");
                        break;
                    case "ABVP Gujarat":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – GJ – Gujarat");
                        break;
                    case "ABVP Odisha":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – OD – Odisha");
                        break;
                    case "ABVP Punjab":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – PB – Punjab");
                        break;
                    case "ABVP Himachal Pradesh":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – HP – Himachal Pradesh");
                        break;
                    case "ABVP Sikkim":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – SK – Sikkim");
                        break;
                    case "ABVP Haryana":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – HR – Haryana");
                        break;
                    case "ABVP Manipur":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – MN – Manipur");
                        break;
                    case "ABVP Andhra Pradesh":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – AP – Andhra Pradesh");
                        break;
                    case "ABVP Arunachal Pradesh":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – AR – Arunachal Pradesh");
                        break;
                    case "ABVP Mizoram":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – MZ – Mizoram");
                        break;
                    case "ABVP Jharkhand":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – JH – Jharkhand");
                        break;
                    case "ABVP Jammu & Kashmir":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – JK – Jammu & Kashmir");
                        break;
                    case "ABVP Madhya Pradesh":
                        EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).setAffiliatingEntityName("ABVP – MP – Madhya Bharat");
                        break;
                    default:
                        LogCreator.writeLog("AFLTD", "not found???" + EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliations().get(j).getAffiliatingEntityName());
                }
            }
        }

        // Runs only after every rename is done in memory. setValue replaces the whole node of each
        // type, so any change made in the database since the list was loaded is overwritten by the
        // in-memory copy.
        for(int i=0;i<EntityAffiliationTypeListActivity.entityAffiliationTypes.size();i++) {
            firebaseDatabaseReference.child("entityProfileAffiliationType")
                    .child(EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getId())
                    .setValue(EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i)
                    );
        }
    }
    /**
     * Logs the two names of one affiliation. A switch on a null String throws, so the affiliating
     * name must be non-null.
     */
    void changeName(EntityAffiliation entityAffiliation){
        LogCreator.writeLog("AFLTD", "R...Affiliating:" + entityAffiliation.getAffiliatingEntityName() + "...Affiliated:" +
                entityAffiliation.getAffiliatedEntityName());
        switch (entityAffiliation.getAffiliatingEntityName())
        {
            case "ABVP Uttaranchal":
            break;
        }
    }

    /**
     * Loads one affiliation type, picked by a fixed key, into the entityAffiliationType field.
     */
    void loadStateAffiliationType(){
        // Callers that read the field before the callback runs see this blank object, not the
        // stored type.
        entityAffiliationType = new EntityAffiliationType();
        // equalTo on the key matches one child at most, so the loop below reads no more than one
        // entry.
        firebaseDatabaseReference.child("entityProfileAffiliationType").orderByKey().equalTo("-Lfj2aTazQmUx1ubvLwT").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                LogCreator.writeLog("EFTW: ", "enter");

                if(dataSnapshot.exists())
                {
                        // only the first child is read
                        for(DataSnapshot data: dataSnapshot.getChildren()){
                            LogCreator.writeLog("EFTW: ",data.toString());
                            // Replaces the blank placeholder with the stored type.
                            entityAffiliationType = data.getValue(EntityAffiliationType.class);
                            LogCreator.writeLog("EFTW: id",entityAffiliationType.getEntityAffiliationIssuerEntityName());
                            LogCreator.writeLog("EFTW: name",entityAffiliationType.getEntityAffiliationIssuerEntityName());
                            break;
                        }
                }
                else {
                    // When the key is missing the field keeps the blank object.
                    LogCreator.writeLog("EFTW","no data found");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("EFTW err: ", databaseError.toString());
            }
        });
    }
    /**
     * MainActivity.focusUserAssignedRole is a shared static, so a role chosen here stays focused
     * after this screen closes. ActionHomeActivity.assignedRoles must be non-null, since isEmpty
     * is called on it.
     */
    void callAddDegree(String typeOfAdmin){
        // The degree form posts as the focused role; before any is focused, as my first role.
        if (MainActivity.focusUserAssignedRole == null && !ActionHomeActivity.assignedRoles.isEmpty()) {
            MainActivity.focusUserAssignedRole = ActionHomeActivity.assignedRoles.get(0);
        }
        Intent crudAcademicDegree = new Intent(this, CRUDAcademicDegreeActivity.class);
        startActivity(crudAcademicDegree);
    }
    /**
     * The target tells this launch apart by CALLINGFROM = ADMINFORM, and the type travels under
     * FORMTYPE. Extra keys are plain strings, so renaming one means changing it where the target
     * reads it too.
     */
    void startCRUDForm(String typeOfAdmin) {
        Intent crudIntent = new Intent(this, UIPostNEWSActivity.class);
            crudIntent.putExtra("CALLINGFROM", "ADMINFORM");
            crudIntent.putExtra("FORMTYPE", typeOfAdmin);
        startActivity(crudIntent);
    }

    /**
     * Same target as startCRUDForm, marked ADMINTASK, with the type under TASKTYPE instead of
     * FORMTYPE.
     */
    void startCRUDTask(String typeOfAdmin) {
        Intent crudIntent = new Intent(this, UIPostNEWSActivity.class);
        crudIntent.putExtra("CALLINGFROM", "ADMINTASK");
        crudIntent.putExtra("TASKTYPE", typeOfAdmin);
        startActivity(crudIntent);
    }

    /**
     * Opens the search screen with no extras.
     */
    public void searchEntity(){
        Intent  intent = new Intent(this, SearchEntityActivity.class);
        startActivity(intent);
    }

    /**
     * This launch uses the key CALLEDFROM, not the CALLINGFROM used by the news screen launches.
     */
    public void startCRUDAddEntity(){
        Intent crudIntent = new Intent(this, CRUDEntityActivity.class);
        crudIntent.putExtra("CALLEDFROM", "ADMIN");
        startActivity(crudIntent);
    }

    /**
     * Reads the allRoles children of one fixed entity in key order and logs each one; nothing is
     * written.
     */
    void createChatwindowsForAllRolesOfAllEntities(){

        Query query = firebaseDatabaseReference.child("entityProfile").child("-LG8jQ9lJxztTSEJwZ0x").child("allRoles").orderByKey();

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                LogCreator.writeLog("roleChatWin: ", "enter");

                if(dataSnapshot.exists())
                {
                        for(DataSnapshot singleData : dataSnapshot.getChildren()){
                            LogCreator.writeLog("roleChatWin: ",singleData.toString());
                        }

                }
                else {
                    LogCreator.writeLog("ada err a: ","no data found");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("firedm err: ", databaseError.toString());
            }
        });

    }


    /**
     * Copies each entity-user entry's assigned roles onto the matching user profile, matched
     * through the auth ID. A user found through several entries ends up with the roles of
     * whichever lookup finishes last, since each write replaces the whole list.
     */
    void addAssignedRolesToUserProfile(){

        LogCreator.writeLog("fent add roles: ", "");

        Query query = firebaseDatabaseReference.child("entityUserProfile");
        // Reset before the read; the loop below replaces it for each valid entry.
        assignedRoles = new ArrayList<>();

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists())
                {
                    for(DataSnapshot data: dataSnapshot.getChildren()){
                        EntityUserProfile entityUserProfile = data.getValue(EntityUserProfile.class);

                        // Entries missing either ID are skipped and only logged.
                        if(entityUserProfile.getId()!= null && entityUserProfile.getUserProfileAuthId() != null){

                            LogCreator.writeLog("fent user ent: ", entityUserProfile.getUserProfileAuthId()+" - id - "+entityUserProfile.getId());

                            // The field is replaced, not added to, so it keeps no roles from
                            // earlier entries.
                            assignedRoles = entityUserProfile.getAllAssignRoles();
                            // each callback keeps the roles of its own entry
                            final List<AssignedRole> rolesOfEntry = assignedRoles;
                            LogCreator.writeLog("fent : ", " roles - "+String.valueOf(rolesOfEntry));

                            // Each valid entry starts its own lookup of userProfile by authId.
                            // Lookups run in parallel and can finish in any order.
                            firebaseDatabaseReference.child("userProfile")
                                    .orderByChild("authId")
                                    .equalTo(entityUserProfile.getUserProfileAuthId())
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {

                                            if (dataSnapshot.exists())
                                            {
                                                for(DataSnapshot data: dataSnapshot.getChildren()){
                                                    UserAuthProfile user = data.getValue(UserAuthProfile.class);
                                                    user.setId(data.getKey());
                                                    // The whole role list of the user is replaced by the
                                                    // roles of this entry.
                                                    user.setUserAssignedRoles(rolesOfEntry);
                                                    LogCreator.writeLog("fuser e: ", " - aRole - "+String.valueOf(rolesOfEntry));
                                                    LogCreator.writeLog("fuser ent: ", user.getAuthId()+" - aId - "+user.getId());

                                                    if(user.getId() != null){
                                                        // setValue replaces the whole user node with the
                                                        // mapped object, so fields that UserAuthProfile does
                                                        // not map are dropped from that node.
                                                        firebaseDatabaseReference.child("userProfile").child(user.getId()).setValue(user);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            LogCreator.writeLog("database error: ", " - eee - "+databaseError.toString());
                                        }
                                    });

                        }
                        else
                        {
                            LogCreator.writeLog("entity getid : ", "null");
                        }

                    }
                }
                else
                {
                    LogCreator.writeLog("fent user not found: ", "na");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("dbase error: ", " - eee - "+databaseError.toString());
            }
        });
    }

    /**
     * Sets the superPlanetAdmin flag to true on two user profiles picked by fixed keys.
     */
    void setTelretroSuperAdmin(){
     try {
         LogCreator.writeLog("usrg"," setting");
         // setValue returns at once and the write finishes later, so the catch below only sees
         // errors thrown while the call is made, such as an invalid path; a write the server
         // refuses is not reported here.
         firebaseDatabaseReference.child("userProfile")
                 .child("-LWj__bkzB1Zf-n-1OnR")
                 .child("superPlanetAdmin")
                 .setValue(true);
         firebaseDatabaseReference.child("userProfile")
                 .child("-LWj__cLQZ_xHhji40XU")
                 .child("superPlanetAdmin")
                 .setValue(true);
     }
     catch (Exception e){LogCreator.writeLog("usrg"," exception " + e.toString());}
    }

    /**
     * Rebuilds the entityProfileTrunc entry of every entity from its full profile, with a fixed
     * last field.
     */
    void updateEntityTruncatedEntries(){
        Query query = firebaseDatabaseReference.child("entityProfile");
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    for (DataSnapshot singleEntity: dataSnapshot.getChildren()){
                        EntityProfile entityProfile = singleEntity.getValue(EntityProfile.class);
                        LogCreator.writeLog("meta ename_______",entityProfile.getEntityName() + "");
                        // The last two arguments are fixed strings; the member count in the fourth
                        // place is then replaced just below when a member list exists.
                        EntityProfileTruncated entityProfileTruncated = new EntityProfileTruncated(
                                entityProfile.getEntityId(),
                                entityProfile.getEntityName(),
                                entityProfile.getEntityAddress(),
                                "0",
                                "vidyabharti");

                        // Example: a profile with 3 members gets "3"; a null member list keeps
                        // "0".
                        if(entityProfile.getAllMembersEntityUserIds() != null)
                            entityProfileTruncated.setTotalMembers(entityProfile.getAllMembersEntityUserIds().size() + "");

                        // Keyed by entity ID; setValue replaces any earlier summary for that
                        // entity.
                        firebaseDatabaseReference.child("entityProfileTrunc")
                                .child(entityProfile.getEntityId())
                                .setValue(entityProfileTruncated);

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("meta err: ", databaseError.toString());
            }
        });
    }

    /**
     * Writes a summary under entityProfileTrunc for every entity, like
     * updateEntityTruncatedEntries, but taking the last field from the entity's type code.
     */
    void addEntityTruncatedEntries(){
        Query query = firebaseDatabaseReference.child("entityProfile");
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    for (DataSnapshot singleEntity: dataSnapshot.getChildren()){
                        EntityProfile entityProfile = singleEntity.getValue(EntityProfile.class);
                        LogCreator.writeLog("meta ename_______",entityProfile.getEntityName() + "");
                        // The member count is given as a string: the size of the member list, or
                        // "0" when it is null. Example: 12 members gives "12".
                        EntityProfileTruncated entityProfileTruncated = new EntityProfileTruncated(
                                                                                            entityProfile.getEntityId(),
                                                                                            entityProfile.getEntityName(),
                                                                                            entityProfile.getEntityAddress(),
                                                                                            entityProfile.getAllMembersEntityUserIds() != null
                                                                                                    ? entityProfile.getAllMembersEntityUserIds().size() + ""
                                                                                                    : "0",
                                                                                            entityProfile.getEntityTypeCode());

                        // setValue replaces any summary already stored for the same entity ID.
                        firebaseDatabaseReference.child("entityProfileTrunc")
                                                    .child(entityProfile.getEntityId())
                                                    .setValue(entityProfileTruncated);

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("meta err: ", databaseError.toString());
            }
        });
    }

    /**
     * For every entity that has a member list, stamps the entity's name as metadata on each
     * assigned role, both inside the entity profile and in its entity-user entries, and writes
     * both back.
     */
    void setAssignedRoleMetaDataToEntityName(){
        LogCreator.writeLog("starting meta change","");
        Query query = firebaseDatabaseReference.child("entityProfile");
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    // Counts entities read, only for the log lines.
                    int counter = 0;
                    for (DataSnapshot singleEntity: dataSnapshot.getChildren()){
                        counter++;
                        EntityProfile entityProfile = singleEntity.getValue(EntityProfile.class);
                        LogCreator.writeLog("meta ename_______",entityProfile.getEntityName() + "");
                        // Entities with a null member list are neither changed nor written back.
                        if(entityProfile.getAllMembersEntityUserIds() != null) {
                            LogCreator.writeLog("meta_____",counter +" :test school members:" + entityProfile.getAllMembersEntityUserIds().size());
                            for (int i = 0;i < entityProfile.getAllMembersEntityUserIds().size();i++){
                                // Members without roles are left as they are, but the entity-user
                                // query below still runs for them.
                                if(entityProfile.getAllMembersEntityUserIds().get(i).getAllAssignRoles() != null){
                                    LogCreator.writeLog("meta_____",counter +" : "+entityProfile.getAllMembersEntityUserIds().get(i).getUserName() + " :test assigned:" + entityProfile.getAllMembersEntityUserIds().get(i).getAllAssignRoles().size());
                                    for(int j = 0; j < entityProfile.getAllMembersEntityUserIds().get(i).getAllAssignRoles().size(); j++){

                                        // The change is made on the in-memory profile; the single
                                        // setValue after the member loop stores it.
                                        entityProfile.getAllMembersEntityUserIds().get(i).
                                                getAllAssignRoles().get(j).setAssignedRoleMetaData(entityProfile.getEntityName());
                                        LogCreator.writeLog("meta_____",
                                                      " :role name added:" + entityProfile.getAllMembersEntityUserIds().get(i).
                                                                                            getAllAssignRoles().get(j).getRoleTitle());
                                    }
                                }

                                // Built inside the member loop, so an entity with 4 members runs
                                // this query 4 times. Each result rewrites the same entries with
                                // the same name, so the outcome matches a single run.
                                Query userQ = firebaseDatabaseReference.child("entityUserProfile")
                                                .orderByChild("entityProfileId")
                                                .equalTo(entityProfile.getEntityId());

                                LogCreator.writeLog("user___en___",entityProfile.getEntityName() +" :found" + entityProfile.getEntityId());
                                // Each callback uses the entityProfile of its own loop pass,
                                // because that local is effectively final per pass.
                                userQ.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if(dataSnapshot.exists()){
                                            LogCreator.writeLog("user_____"," :found");
                                            // A separate counter that counts users within one
                                            // query result; it shadows the entity counter outside.
                                            int counter = 0;
                                            for (DataSnapshot singleUser: dataSnapshot.getChildren()){
                                                counter++;
                                                EntityUserProfile entityUserProfile = singleUser.getValue(EntityUserProfile.class);
                                                // Entries without roles are neither changed nor
                                                // written.
                                                if (entityUserProfile.getAllAssignRoles() == null) continue;
                                                LogCreator.writeLog("user_____",counter + " s: " + entityProfile.getEntityName() + " :u: " + entityUserProfile.getUserName() + " :roles - " + entityUserProfile.getAllAssignRoles().size());
                                                for(int j = 0; j < entityUserProfile.getAllAssignRoles().size(); j++){
                                                    entityUserProfile.getAllAssignRoles().get(j).setAssignedRoleMetaData(entityProfile.getEntityName());
                                                }
                                                // setValue replaces the whole entity-user node with
                                                // the mapped object.
                                                firebaseDatabaseReference.child("entityUserProfile").child(entityUserProfile.getId()).setValue(entityUserProfile);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });
                            }
                            LogCreator.writeLog("meta_____","saved");
                            // Runs once the member loop has only started the user queries, so this
                            // write does not wait for the entity-user writes and can finish before
                            // them.
                            firebaseDatabaseReference.child("entityProfile").child(entityProfile.getEntityId()).setValue(entityProfile);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Looks up the profile whose entityId equals the argument and puts its name in
     * entityNameForRole when the read completes.
     */
    String getEntityNameFromEntityId(String entityId){

        Query query = firebaseDatabaseReference.
                                    child("entityProfile")
                                    .orderByChild("entityId")
                                    .equalTo(entityId);

        // Cleared first, so a lookup that has not finished leaves the field empty rather than
        // holding an earlier name.
        entityNameForRole = "";

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists())
                {
                    for(DataSnapshot data: dataSnapshot.getChildren())
                    {
                        EntityProfile entityProfile = data.getValue(EntityProfile.class);
                        // With several matches the last one read wins.
                        entityNameForRole = entityProfile.getEntityName();
                    }
                }
                else
                {
                    LogCreator.writeLog("ent user not found: ", "na");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The listener runs only when the read completes, so this returns the field as it stands
        // at this moment, not the result of the query started above.
        return entityNameForRole;
    }

}
