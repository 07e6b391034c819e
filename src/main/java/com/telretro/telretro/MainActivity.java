/*
 * This activity is the app's entry screen, and it decides whether to send the user to sign-in or
 * on to the home screen. While resumed, it listens for Firebase auth state. With no user it
 * launches the FirebaseUI sign-in flow. With a user it reads or creates that user's record under
 * "userProfile" (matched by authId), keeps it in the static userProfile list, primes
 * ActionHomeActivity's static state and starts that screen. The flag getUserProfileDataCalled
 * keeps the auth listener and the sign-in result from starting two loads. For a new user, successB
 * and successC let the later of two parallel writes open the home screen. Picked images are
 * uploaded to Storage under "pics", and their download URLs are saved into the profile.
 */
package com.telretro.telretro;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostComment;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostReaction;
import com.telretro.telretro.Module.ClassPlanetAdmin.FlavorPermissions;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIResources.ResourceListActivity;
import com.telretro.telretro.UIActivity.UISettings.EmailVerifyActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static fields outlive any one instance and can be read from other screens. Instance fields are
 * rebuilt on each onCreate.
 */
public class MainActivity extends AppCompatActivity{

    /**
     * Assigned in onCreate from the application context, so the static field does not hold on to
     * this activity. It is null until the first onCreate runs.
     */
    public static Context context;
    public static final String SCHOOL_CODE_GLOBAL = "";
    /**
     * Database keys of entity records, each ENTITYID paired with a SOCIALCHATWINDOW_ value. Within
     * this class, only the EARTH pair is read.
     */
    public static String RSS_ENTITYID = "-LKYgq36gBUfisuFQeAG";
    public static String SOCIALCHATWINDOW_RSS_ENTITYID = "-LKYgq36gBUfisuFQeAG";

    public static String RKMS_ENTITYID = "-LKmeShZEo6lPSPZgJkF";
    public static String SOCIALCHATWINDOW_RKMS_ENTITYID = "-LKmeShZEo6lPSPZgJkF";

    public static String VIDYABHARTI_ENTITYID = "-LG1sdG4b2JkweSUjxV-";
    public static String SOCIALCHATWINDOW_VIDYABHARTI_ENTITYID = "-LdLg8sOE4nVdjEVcPdF";

    public static String BJP_ENTITYID = "-LKcQxdCWIyNLTSCKUll";
    public static String SOCIALCHATWINDOW_BJP_ENTITYID = "-LKcQxdCWIyNLTSCKUll";

    public static String PRAYAS_ENTITYID = "-LKmeShZEo6lPSPZgJkF";   //Prayas
    public static String SOCIALCHATWINDOW_PRAYAS_ENTITYID = "-LKmeShZEo6lPSPZgJkF";   //Prayas


    public static String ABVP_ENTITYID = "-LJnBC-KbKyl5Py9IRXy";
    public static String SOCIALCHATWINDOW_ABVP_ENTITYID = "-LdOiROhkEMyMfpy96BW";

    /**
     * Used by getUserProfileData as both the chat window id and the entity profile id of a new
     * user's default role.
     */
    public static String EARTH_ENTITYID = "-LHLOnhmhsCfcvn5DA_l";
    public static String SOCIALCHATWINDOW_EARTH_ENTITYID = "-LHLOnhmhsCfcvn5DA_l";

    ImageView logo;
    private ProgressBar progressBarUserPic;
    private ImageView mUserPhotoPicker;
    private ImageView mCoverPhotoPicker;
    private TextView textViewSchoolName;
    String formattedDate;

    public static boolean firstApplicationLoad;
    /**
     * True from onCreate until the profile query delivers data. It stays true if the read is
     * cancelled.
     */
    boolean loadingUser;

    public static AssignedRole focusUserAssignedRole;

    /**
     * Request codes that onActivityResult uses to route results. They must stay distinct from each
     * other, from PICK_NEWS_IMAGE (3) and from RC_SIGN_IN (123).
     */
    public static final int PICK_COVER_IMAGE = 1;
    public static final int PICK_USER_IMAGE = 2;
    public static final int PERMISSION_WRITE =4;
    public static final int PERMISSION_READ =5;

    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener mAuthStateListener;
    FirebaseUser authUser;
    private static final int RC_SIGN_IN = 123;
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    private StorageReference firebaseStorageReference;

    /**
     * Database key of the current user's userProfile node, set by getUserProfileData and passed on
     * as the "USERPROFILEKEY" extra. In the existing-user path with several matching records, it
     * ends as the last match's key.
     */
    public static String userProfileKey;
    /**
     * Element 0 is taken as the signed-in user's profile. firebaseMessagingService, generateToken,
     * gotoActionHomeActivity and the image uploads all call get(0), so they need
     * getUserProfileData to have added an entry first.
     */
    public static List<UserAuthProfile> userProfile;

    String usernamePassed;

    public static boolean affiliationLoaded;

    boolean userExists;
    /**
     * Guard against a second profile load. It is set when a load starts and cleared on cancel and
     * in gotoActionHomeActivity.
     */
    boolean getUserProfileDataCalled = false;

    int countClick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below; Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = getApplicationContext();
        setContentView(R.layout.activity_main_vidyabharti);
        getUserProfileDataCalled = false;

        // Cleared on every create so a completed write from an earlier run cannot satisfy the
        // new-user handshake early.
        successA = false;
        successB = false;
        successC = false;

        LogCreator.writeLog("FFTSKZ",  "MAIN_________________________________________________________________________");

        LogCreator.writeLog("FFTSKZ",  "MAIN loading EntityAffiliationTypeListActivity.entityAffiliationTypes " + EntityAffiliationTypeListActivity.entityAffiliationTypes);

        // Affiliation types are loaded only while the shared static list is still null, so later
        // creates in the same process reuse them.
        if (EntityAffiliationTypeListActivity.entityAffiliationTypes == null) {
            affiliationLoaded = false;
            EntityAffiliationTypeListActivity.alreadyLoaded = false;
            LogCreator.writeLog("FFTSKZ",  "MAIN loading EntityAffiliationTypeListActivity.entityAffiliationTypes size: loading " );
            EntityAffiliationTypeListActivity.loadAffiliationData();
        } else {
            LogCreator.writeLog("FFTSKZ",  "MAIN loading EntityAffiliationTypeListActivity.entityAffiliationTypes size: " + EntityAffiliationTypeListActivity.entityAffiliationTypes.size());

        }
        logo = findViewById(R.id.imageViewLogo);
        LogCreator.writeLog("BCflavor", "telretro");
        logo.setImageResource(R.drawable.psklogo);

        firebaseDatabase =  FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        // Every picked image in onActivityResult is stored under this "pics" reference.
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");
        firebaseAuth = FirebaseAuth.getInstance();
        // A fresh list replaces any static list left from an earlier create.
        userProfile = new ArrayList<>();
        userExists = false;
        loadingUser = true;

        LogCreator.writeLog("firedb", ""+firebaseDatabase);
        LogCreator.writeLog("firedb ref", ""+firebaseDatabaseReference);

        // Registered in onResume and removed in onPause, so it runs on each resume with the
        // current state. For a user it starts the profile load. For no user it opens sign-in with
        // email, phone and Google providers, and the result comes back to onActivityResult as
        // RC_SIGN_IN.
        mAuthStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                authUser = firebaseAuth.getCurrentUser();
                if(authUser!= null) {
                    userExists =true;
                    LogCreator.writeLog("getuserprofile", "loading");
                    // A sign-in result has already started the load; a second one would create a
                    // second profile for a new user.
                    if (!getUserProfileDataCalled) {
                        getUserProfileData();
                    }
                    LogCreator.writeLog("authuser ok: ", ""+authUser.getUid());
                }
                else {
                    LogCreator.writeLog("authuser signup: ", "start");
                    userExists= false;
                    // User is signed out
                    startActivityForResult(
                            AuthUI.getInstance()
                                    .createSignInIntentBuilder()
                                    .setAvailableProviders(Arrays.asList(
                                            new AuthUI.IdpConfig.EmailBuilder().build(),
                                            new AuthUI.IdpConfig.PhoneBuilder().build(),
                                            new AuthUI.IdpConfig.GoogleBuilder().build()))
                                    .build(),
                            RC_SIGN_IN);
                    LogCreator.writeLog("authuser signup: ", "end");
                }
            }
        };
        progressBarUserPic = findViewById(R.id.imageCoverPicPBar);
        // Hidden at start; the upload success handlers hide it again after saving a URL.
        progressBarUserPic.setVisibility(View.GONE);


    }  //end create activity

    /**
     * Checks each provider of the signed-in user. It returns false only when an email/password
     * provider exists and the address is not verified, after starting a verification send. Users
     * with only phone or Google providers get true. Needs authUser to be non-null.
     */
    boolean checkForEmailVerify() {
        for (UserInfo user :
                authUser.getProviderData()) {
            if(user.getProviderId().equals(EmailAuthProvider.PROVIDER_ID)) {
                if (!authUser.isEmailVerified()) {
                    // The send completes later. Success and failure both open EmailVerifyActivity,
                    // only with a different message.
                    authUser.sendEmailVerification()
                            .addOnCompleteListener(this, new OnCompleteListener() {
                                @Override
                                public void onComplete(@NonNull Task task) {
                                    if (task.isSuccessful()) {
                                        Toast.makeText(MainActivity.this,
                                                "Verification email sent to " + authUser.getEmail(),
                                                Toast.LENGTH_SHORT).show();
                                        gotoEmailVerify("Verification email sent to - " + authUser.getEmail());
                                    } else {
                                        Toast.makeText(MainActivity.this,
                                                "Failed to send verification email.",
                                                Toast.LENGTH_SHORT).show();
                                        gotoEmailVerify("Failed to send verification email. Please recheck your email - " + authUser.getEmail());
                                    }
                                }
                            });
                    // Returns before the send finishes, so the caller cannot tell whether the mail
                    // went out.
                    return false;
                }
            }
        }
        return  true;
    }
    /**
     * The text reaches EmailVerifyActivity through the "MESSAGE" extra.
     */
    void gotoEmailVerify(String message) {
        Intent intent = new Intent(this, EmailVerifyActivity.class);
        intent.putExtra("MESSAGE", message);
        startActivity(intent);
    }
    /**
     * Notification channels exist only from API 26 (O), so the channel is created only there;
     * older devices skip to the token check.
     */
    void firebaseMessagingService() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            String id = "PLTSKL";
            CharSequence name = "TELRETRO";
            String description = "Telretro Notification";

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The null test runs before equals so a missing token cannot throw. Both null and "" lead
        // to generateToken; any other stored value is only logged.
        if(userProfile.get(0).getFirebaseMessagingToken() == null ) {
            generateToken();
        } else if(userProfile.get(0).getFirebaseMessagingToken().equals("")) {
            generateToken();
        } else {
            LogCreator.writeLog("PSKMainNTF", "db token-" + userProfile.get(0).getFirebaseMessagingToken());
        }

    }

    void generateToken() {
        // Fetches the instance ID token asynchronously. On failure it only logs, so the stored
        // token stays missing and the next call to firebaseMessagingService tries again.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            LogCreator.writeLog("PSKMainNTF", "getInstanceId failed - " + task.getException());
                            return;
                        }
                        String token = task.getResult().getToken();
                        userProfile.get(0).setFirebaseMessagingToken(token);
                        // setValue replaces the whole node at the profile's id with element 0, new
                        // token included.
                        firebaseDatabaseReference.child("userProfile").child(userProfile.get(0).getId()).setValue(userProfile.get(0));
                        LogCreator.writeLog("PSKMainNTF", "token-" + token);

                    }
                });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener while paused keeps a signed-out callback from launching sign-in
        // over another screen.
        firebaseAuth.removeAuthStateListener(mAuthStateListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Firebase calls an AuthStateListener once when it is added, so every resume re-runs the
        // signed-in check.
        firebaseAuth.addAuthStateListener(mAuthStateListener);
    }

    /**
     * Opens a chooser limited to local JPEG content. The pick returns to onActivityResult under
     * PICK_USER_IMAGE.
     */
    public void replaceUserImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_USER_IMAGE);
    }
    /**
     * Same as replaceUserImage, but the result is routed as PICK_COVER_IMAGE.
     */
    public void replaceCoverImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_COVER_IMAGE);
    }

    /**
     * Among these fields, only uriNEWSPost, photoStorageReferenceNEWSPost and newsPostPhoto are
     * touched in this class, all in the PICK_NEWS_IMAGE branch of onActivityResult.
     */
    private RecyclerView newsRecycler;
    private TextView newsPostText;
    private ImageView newsPostPhoto;
    private Button newsPostButton;
    private List<DataNewsPost> newsPosts;
    private List<DataNewsPostComment> newsPostComments;
    private List<DataNewsPostReaction> newsPostReactions;
    private RecyclerView.Adapter newsAdapter;
    private ImageView newsPostPhotoUpload;
    String newsPostUploadedImageURL;
    Uri uriNEWSPost;
    private StorageReference photoStorageReferenceNEWSPost;
    DataNewsPost newsPostToMake;
    public static final int PICK_NEWS_IMAGE = 3;

    /**
     * Same picker as the profile images, routed as PICK_NEWS_IMAGE.
     */
    public void replaceNEWSPostImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_NEWS_IMAGE);
    }
    /**
     * Reads once every userProfile child whose authId equals the current uid. Existing records are
     * normalised, written back and kept, then the home screen opens. With no match, a new profile,
     * a default role on the EARTH entity and a linked entityUserProfile are built and written in
     * parallel. Needs authUser to be non-null; both callers set it first.
     */
    void getUserProfileData() {


        // Set before the query starts so an auth callback arriving meanwhile skips its own load.
        getUserProfileDataCalled = true;
        Query userProfileQuery = firebaseDatabaseReference.child("userProfile").orderByChild("authId").equalTo(authUser.getUid());
        LogCreator.writeLog("getUserPro:", "query:" + userProfileQuery.toString());
        userProfileQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                LogCreator.writeLog("getUserPro:", "loading user:" + loadingUser);
                if (dataSnapshot.exists()) {
                    UserAuthProfile currentUserProfile;
                    // Emptied so a repeat load does not stack entries; element 0 becomes the first
                    // matching record.
                    userProfile.clear();

                    for(DataSnapshot userProfileSnapshot : dataSnapshot.getChildren()) {

                        currentUserProfile = userProfileSnapshot.getValue(UserAuthProfile.class);
                        userProfileKey = userProfileSnapshot.getKey();
                        LogCreator.writeLog("getUserPro:", "userperofilekey: " + userProfileKey);
                        LogCreator.writeLog("getUserPro:", "userperofilekey save: " + userProfileKey);
                        // The record's own key is copied into its id field, which later writes use
                        // as their path.
                        currentUserProfile.setId(userProfileKey);

                        // This write carries the id only; the provider type and flavor set below
                        // change the in-memory object, not this write.
                        firebaseDatabaseReference.child("userProfile").child(userProfileKey).setValue(currentUserProfile);


                        {
                            LogCreator.writeLog("ProviderInfo:", "authUser.getProviderData(): " + authUser.getProviderData());
                            // Each provider is checked in turn and a later match overwrites an
                            // earlier one. For example, providers with ids google.com then phone
                            // end as PHONE with the phone number. An id matching none of the three
                            // leaves the fields as they were.
                            for (UserInfo user :
                                    authUser.getProviderData()) {
                                if(user.getProviderId().equals("google.com")) {
                                    LogCreator.writeLog("ProviderInfo:", "GMAIL authUser.getEmail(): " + authUser.getEmail());
                                    currentUserProfile.setMainAuthProfileType("GOOGLE");
                                    currentUserProfile.setMainAuthProfileTypeValue(authUser.getEmail());

                                } else if(user.getProviderId().equals("password")) {
                                    LogCreator.writeLog("ProviderInfo:", "authUser.getEmail(): " + authUser.getEmail());
                                    currentUserProfile.setMainAuthProfileType("EMAIL");
                                    currentUserProfile.setMainAuthProfileTypeValue(authUser.getEmail());

                                } else if(user.getProviderId().equals("phone")) {
                                    LogCreator.writeLog("ProviderInfo:", "Phone authUser.getEmail(): " + authUser.getPhoneNumber());
                                    currentUserProfile.setMainAuthProfileType("PHONE");
                                    currentUserProfile.setMainAuthProfileTypeValue(authUser.getPhoneNumber());
                                }
                            }
                            // Older records without a flavor get telretro.
                            if(currentUserProfile.getMainFlavor() == null) {
                                currentUserProfile.setMainFlavor("telretro");
                            }
                            userProfile.add(currentUserProfile);
                            LogCreator.writeLog("getUserPro:", "userProfile.size() save: " + userProfile.size());
                            Toast.makeText(MainActivity.this, "Welcome " + currentUserProfile.getName()+"!", Toast.LENGTH_SHORT).show();
                            userExists=true;
                        }
                    }

                    // The existing-user path navigates directly, so the handshake flags are simply
                    // marked done.
                    successA= true;
                    successB= true;
                    successC= true;

                    LogCreator.writeLog("getUserPro:", "goto action home");
                    gotoActionHomeActivity();

                }
                else {
                    LogCreator.writeLog("userProfileCRUD", "start");
                    UserAuthProfile currentUserProfile;
                    currentUserProfile  = new UserAuthProfile();
                    // push() creates a unique, time-ordered key on the client without a round
                    // trip, so the id is known before anything is written.
                    userProfileKey = firebaseDatabaseReference.child("userProfile").push().getKey();
                    currentUserProfile.setId(userProfileKey);
                    // Concatenating with "" turns a missing value into the text "null". A phone
                    // user with no display name, for example, is stored with name "null".
                    currentUserProfile.setName(authUser.getDisplayName()+"");
                    currentUserProfile.setEmail(authUser.getEmail()+"");
                    currentUserProfile.setAuthId(String.format("%s", authUser.getUid()));
                    currentUserProfile.setMobileNumber(authUser.getPhoneNumber()+"");
                    currentUserProfile.setMainFlavor("telretro");
                    for (UserInfo user :
                            authUser.getProviderData()) {
                        if(user.getProviderId().equals("google.com")) {
                            currentUserProfile.setMainAuthProfileType("GOOGLE");
                            currentUserProfile.setMainAuthProfileTypeValue(authUser.getEmail());
                        } else if(user.getProviderId().equals("password")) {
                            currentUserProfile.setMainAuthProfileType("EMAIL");
                            currentUserProfile.setMainAuthProfileTypeValue(authUser.getEmail());
                        } else if(user.getProviderId().equals("phone")) {
                            currentUserProfile.setMainAuthProfileType("PHONE");
                            currentUserProfile.setMainAuthProfileTypeValue(authUser.getPhoneNumber());
                        }
                    }
                    currentUserProfile.setSuperPlanetAdmin(false);
                    currentUserProfile.setFolders(ResourceListActivity.addStartFolder(new ArrayList<>(), userProfileKey, null));

                    // Positional constructor with "Follower" and true among its arguments. The
                    // chat window, entity profile, title and metadata are then set explicitly to
                    // the EARTH entity, "Child" and "Planet EARTH".
                    AssignedRole userOwnAssignedRole =
                            new AssignedRole("", userProfileKey, "", "", "", "",
                                    "", "", "Follower",
                                    currentUserProfile.getName(),
                                    currentUserProfile.getProfilePic(),
                                    "",null,null,
                                    null, null, true,
                                    null, 0,null, null);

                    userOwnAssignedRole.setChatWindowId(EARTH_ENTITYID);
                    userOwnAssignedRole.setEntityProfileId(EARTH_ENTITYID);
                    userOwnAssignedRole.setRoleTitle("Child");
                    userOwnAssignedRole.setAssignedRoleMetaData("Planet EARTH");
                    List<AssignedRole> assignedRoles = new ArrayList<>();
                    assignedRoles.add(userOwnAssignedRole);

                    // Links the new user to the EARTH entity with the same assignedRoles list and
                    // the ENTITY_USER_FOLLOWER type.
                    EntityUserProfile newEntityUserProfile =
                            new EntityUserProfile("", currentUserProfile.getId(),
                                    "", currentUserProfile.getName(), null,
                                    null, currentUserProfile.getEmail(),
                                    currentUserProfile.getMobileNumber(),
                                    userOwnAssignedRole.getEntityProfileId(), null,
                                    "", "", "", assignedRoles,null,
                                    null, false, currentUserProfile.getFirebaseMessagingToken(),
                                    Commons.ENTITY_USER_FOLLOWER, null, null, 0 );

                    // Its own push key, needed here because the role below records it before
                    // either write starts.
                    String entityUserProfileId = firebaseDatabaseReference.child("entityUserProfile").push().getKey();
                    newEntityUserProfile.setId(entityUserProfileId);

                    userOwnAssignedRole.setAssignedToEntityUserProfileId(entityUserProfileId);

                    // The profile and the entity user profile are given the same role list.
                    currentUserProfile.setUserAssignedRoles(assignedRoles);

                    LogCreator.writeLog("userProfileCRUD", "Assigned roles");

                    // The home screen opens once, when the second of the two writes succeeds. A
                    // failed write is only logged and does not navigate.
                    DatabaseReference.CompletionListener entityUserProfileSavedListener = new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(DatabaseError error, DatabaseReference ref) {
                            if (error != null) {
                                LogCreator.writeLog("dbERROR2-", error.getDetails());
                            } else {
                                LogCreator.writeLog("dbERROR2-", "userProfile success");
                                successB = true;
                                if (successC) gotoActionHomeActivity();
                            }
                        }
                    };

                    DatabaseReference.CompletionListener userProfileSavedListener = new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(DatabaseError error, DatabaseReference ref) {
                            if (error != null) {
                                LogCreator.writeLog("dbERROR3-", error.getDetails());
                            } else {
                                LogCreator.writeLog("dbERROR3-", "userProfile success");
                                successC = true;
                                if (successB) gotoActionHomeActivity();
                            }
                        }
                    };

                    // The two writes start together and may finish in either order. If the
                    // userProfile write finishes first, successC is true but successB is false, so
                    // nothing happens. When the entityUserProfile write then finishes, both are
                    // true and navigation runs once.
                    firebaseDatabaseReference.child("entityUserProfile").child(entityUserProfileId).setValue(newEntityUserProfile, entityUserProfileSavedListener);
                    firebaseDatabaseReference.child("userProfile").child(userProfileKey).setValue(currentUserProfile, userProfileSavedListener);

                    // Added before either completion listener can run, since listeners run later
                    // on the main thread and gotoActionHomeActivity reads get(0).
                    userProfile.add(currentUserProfile);
                }
                // In the new-user path this runs as soon as the writes are started, not when they
                // finish.
                loadingUser = false;
            }

            // A cancelled read opens no screen; loadingUser stays true and the load may start
            // again on the next resume.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                LogCreator.writeLog("getUserPro:", "cancelled: " + databaseError.getMessage());
                Toast.makeText(MainActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                // Clearing the guard lets the next auth callback start the load again.
                getUserProfileDataCalled = false;
            }
        });
    }

    /**
     * successB and successC record the two new-user writes. All three are reset in onCreate and
     * set together in the existing-user path.
     */
    boolean successA;
    boolean successB;
    boolean successC;


    /**
     * Needs at least one profile in the list. It continues only when element 0 has an id, which
     * both load paths set. It then sets up messaging, resets ActionHomeActivity's focus and post
     * state, creates permissions only if none exist, loads assigned roles and starts the home
     * screen.
     */
    void gotoActionHomeActivity() {

        if(userProfile.get(0).getId()!= null) {
            firebaseMessagingService();
            ActionHomeActivity.focusUserAuthId = "";
            ActionHomeActivity.focusEntityId = "";
            // Focus is cleared to no user and no entity, so the home screen opens unfocused.
            ActionHomeActivity.focusOn = Commons.FOCUS_ON_NONE;
            LogCreator.writeLog("NCHGE " , " MAIN ACTIVITY ActionHomeActivity.assignedRoles " + ActionHomeActivity.assignedRoles);
            LogCreator.writeLog("NCHGE ", " MAIN ACTIVITY userProfile.size() " + userProfile.size());
            if (ActionHomeActivity.permissions == null) {
                ActionHomeActivity.permissions = new FlavorPermissions();
            }

            ActionHomeActivity.loadAssignedRoles();

            // Cleared here so a later auth callback, such as on returning to this screen, loads
            // the profile again.
            getUserProfileDataCalled = false;
            ActionHomeActivity.tabToSetNews = "SOCIAL";
            // Fresh empty lists replace any posts left in the static fields from an earlier
            // session.
            ActionHomeActivity.feedPosts = new ArrayList<>();
            ActionHomeActivity.newsPosts = new ArrayList<>();
            LogCreator.writeLog("NCHGE-", userProfile.get(0).getId());



            loadActionHome();

        }
    }

    void loadActionHome() {
        Intent intent = new Intent(this, ActionHomeActivity.class);
        // The home screen gets the profile key as the "USERPROFILEKEY" extra.
        intent.putExtra("USERPROFILEKEY", userProfileKey);
        startActivity(intent);
    }

    void updateUISelfie() {
        // Replaces the whole layout, so the logo view is looked up again in the new one before its
        // image is set.
        setContentView(R.layout.activity_main_abvp);
        logo = findViewById(R.id.imageViewLogo);
        logo.setImageResource(R.drawable.abvp);
        progressBarUserPic.setVisibility(View.GONE);
    }

    /**
     * Needs ActionHomeActivity.userTaskList to be non-empty; its first task goes as "FOCUSTASK"
     * along with the profile key and selfie post type.
     */
    void loadPostSelfie() {
        Intent intent = new Intent(this, UIPostNEWSActivity.class);
        intent.putExtra("USERPROFILEKEY", userProfileKey);
        intent.putExtra("POSTTYPE", Commons.POST_TYPE_SELFIE);
        intent.putExtra("PUSHTO", "PIC");
        intent.putExtra("CALLINGFROM", "TASKLIST");
        intent.putExtra("FOCUSTASK", ActionHomeActivity.userTaskList.get(0));


        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is only logged; success is judged by whether a current user exists. If
        // sign-in was cancelled it returns, and the listener added on the following resume opens
        // sign-in again. If it succeeded, this load sets the guard, so the resume callback skips a
        // second load.
        if(requestCode==RC_SIGN_IN){
            LogCreator.writeLog("activity signup :", " - " + resultCode);
            authUser = firebaseAuth.getCurrentUser();
            if (authUser == null) {
                return;
            }
            userExists= false;
            getUserProfileData();
        } else if (requestCode == PERMISSION_WRITE) {
            LogCreator.writeLog("CPERMISSION: ", "activity result");
        }
        else if (requestCode == PICK_USER_IMAGE && resultCode == RESULT_OK) {
            // A chooser can report RESULT_OK without a URI, so both data and its URI are checked.
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // The storage object is named by a fresh key plus the picked URI's last path
                // segment under pics, so each pick writes its own object.
                StorageReference photoRef = firebaseStorageReference.child(firebaseDatabaseReference.push().getKey() + uri.getLastPathSegment());
                // The upload needs a signed-in user; the bitmap decode below runs either way.
                if (authUser != null) {
                    photoRef.putFile(uri)
                            .addOnSuccessListener(this, new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    // The download URL is fetched only after the upload succeeds.
                                    // It is stored as the profile picture, and element 0 is
                                    // rewritten under userProfileKey. No failure listener is
                                    // attached, so a failed upload changes nothing, including the
                                    // progress bar.
                                    photoRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri downloadUrl) {
                                            String url = downloadUrl.toString();
                                            userProfile.get(0).setProfilePic(url);
                                            firebaseDatabaseReference.child("userProfile").child(userProfileKey).setValue(userProfile.get(0));
                                            LogCreator.writeLog("fired savepropic:", url);
                                            progressBarUserPic.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            });
                }
                // Decodes the picked image into a local bitmap. An IOException from an unreadable
                // URI is printed and otherwise ignored.
                Bitmap bitmap = null;
                try {
                    //Getting the Bitmap from Gallery
                    bitmap =  MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == PICK_COVER_IMAGE && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // Named like the profile upload, with a fresh push key plus the URI's last path
                // segment, so each pick gets its own object.
                StorageReference photoRef = firebaseStorageReference.child(firebaseDatabaseReference.push().getKey() + uri.getLastPathSegment());
                if(authUser!=null) {
                    photoRef.putFile(uri)
                            .addOnSuccessListener(this, new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    photoRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri downloadUrl) {
                                            String url = downloadUrl.toString();
                                            userProfile.get(0).setCoverPic(url);
                                            firebaseDatabaseReference.child("userProfile").child(userProfileKey).setValue(userProfile.get(0));
                                            progressBarUserPic.setVisibility(View.GONE);
                                            LogCreator.writeLog("fired saveschpic:", url);
                                        }
                                    });


                                }
                            });
                }
                Bitmap bitmap = null;
                try {
                    bitmap =  MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == PICK_NEWS_IMAGE && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                uriNEWSPost = data.getData();
                photoStorageReferenceNEWSPost = firebaseStorageReference.child(firebaseDatabaseReference.push().getKey() + uriNEWSPost.getLastPathSegment());
                Bitmap bitmap = null;
                try {
                    //Getting the Bitmap from Gallery
                    bitmap =  MediaStore.Images.Media.getBitmap(this.getContentResolver(), uriNEWSPost);
                    newsPostPhoto.setImageBitmap(bitmap);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * From API 23, storage access is granted at runtime. When it is missing, a request is made and
     * false is returned at once. The user's answer arrives through the platform permission
     * callback with code PERMISSION_READ, not through this return value.
     */
    public boolean isReadStoragePermissionGranted() {
        LogCreator.writeLog("CPERMISSION", "Permission read");
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                LogCreator.writeLog("CPERMISSION","Permission is granted1");
                return true;
            } else {

                LogCreator.writeLog("CPERMISSION", "Permission is revoked1");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            LogCreator.writeLog("CPERMISSION","Permission is granted1");
            return true;
        }
    }
    /**
     * Same pattern as the read check, for write access with code PERMISSION_WRITE.
     */
    public boolean isWriteStoragePermissionGranted() {
        LogCreator.writeLog("CPERMISSION", "Permission write");
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                LogCreator.writeLog("CPERMISSION","Permission is granted2");
                return true;
            } else {

                LogCreator.writeLog("CPERMISSION", "Permission is revoked2");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            LogCreator.writeLog("CPERMISSION","Permission is granted2");
            return true;
        }
    }
}
