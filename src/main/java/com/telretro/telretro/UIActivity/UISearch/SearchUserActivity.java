/*
 * Lists user profiles from the Firebase Realtime Database "userProfile" node in a ListView,
 * filtered by mobile value, email, name or banned permission. onCreate reads the launch extras and
 * builds the adapter over userList. It then runs a search at once for USERHOME, waits for a menu
 * filter for SEARCHHOME, or loads an unfiltered list for any other MODE. Menu items open input
 * dialogs that store the typed filter in a field and call one of three load methods. Each load
 * clears userList, fires a single-value query and refills the list in its callback. modeofsearch
 * and scrollCounter are shared with the scroll listener, which re-runs the last phone or email
 * search with a larger limit once the end of the list is reached.
 */
package com.telretro.telretro.UIActivity.UISearch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassSearch.SearchUserAdapter;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;

public class SearchUserActivity extends AppCompatActivity {


    /**
     * Renders userList; notifyDataSetChanged must follow every change to that list, because the
     * adapter holds the same list instance.
     */
    SearchUserAdapter adapter;
    SearchView searchView;
    ListView listView;

    /**
     * Backing list shared with the adapter: every load clears it before querying and refills it
     * from the snapshot.
     */
    private ArrayList<UserAuthProfile> userList;
    private ProgressBar progressBarUserPic;
    FirebaseDatabase database;
    DatabaseReference databaseReference;

    LinearLayoutManager mLayoutManager;
    public static int mLastVisibleItemPosition;
    int mTotalItemCount;
    private FirebaseAuth firebaseAuth;
    /**
     * When true, loadUsersFromDB queries banned profiles instead of the mobile filter; every menu
     * item except the ban filter sets it back to false before loading.
     */
    boolean showBannerUsers,addingUser;

    FirebaseUser authUserAdmin,authUserCreated;
    /**
     * Set true when a phone or email load starts and set back to false after a snapshot with data
     * is processed; the scroll listener does not page while it is true.
     */
    boolean mIsLoading = false;

    /**
     * Static, so set from the launch extras in onCreate and readable from other classes after
     * that.
     */
    public static String searchRequestType,roleFilterTitle,userTypeCRUD;
    /**
     * Assigned only when MODE is SEARCHCHATW.
     */
    public static ChatWindow chatWindowToLoad;
    UserAuthProfile masterUser;

    EntityUserProfile userEntityProfile;
    /**
     * modeofsearch picks which load the scroll listener repeats; loadUsersFromDB sets it to
     * "phone" and loadUsersFromDBEmail sets it to "email".
     */
    String filterUserMobile,filterUserEmail,filterUserName,modeofsearch;
    String TAG= "SRCHACT";
    /**
     * Counts end-of-list hits; each one adds 50 to the query limits, e.g. after 2 hits an
     * unfiltered query asks for 100+2*50=200 profiles and a filtered one for 50+2*50=150. The
     * dialogs leave it unchanged, so a new search starts at the enlarged limit.
     */
    int scrollCounter = 0;


    /**
     * Dispatches the search menu; each filter item except the ban filter clears showBannerUsers
     * first, so that loadUsersFromDB returns to the mobile query.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.main_menubar_home: {
                showBannerUsers = false;
                Intent intent = new Intent(SearchUserActivity.this, EntityHomeActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.main_menubar_filter_ban: {
                // Only the first entry of MainActivity.userProfile is checked; without the flag a
                // toast is shown and nothing is loaded.
                if (MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {
                    showBannerUsers = true;
                    loadUsersFromDB();
                    break;
                }else{
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            case R.id.main_menubar_filter: {
                showBannerUsers = false;
                popAlertDialog();
                break;
            }
            case R.id.main_menubar_filter_name: {
                showBannerUsers = false;
                popAlertDialogName();
                break;
            }
            case R.id.main_menubar_filter_email: {
                showBannerUsers = false;
                popAlertDialogEmail();
                break;
            }

            default:
                break;
        }

        // Reached for handled items as well, so the superclass result is always returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.telretro.telretro.R.menu.activity_user_search, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows a text-input dialog; Search stores the trimmed text in filterUserName and runs the
     * name query, while Cancel only dismisses it. An empty entry lists the 30 last profiles by
     * key.
     */
    void popAlertDialogName(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        builder.setMessage("by Name - ")
                .setPositiveButton("Search", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        filterUserName = input.getText().toString().trim();
                        LogCreator.writeLog("callload" , filterUserName);
                        loadUsersFromDBName();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Search");
        alertDialog.show();
    }

    /**
     * Same shape as the name dialog, but it stores filterUserEmail; an empty entry makes
     * loadUsersFromDBEmail list profiles by key instead of matching an email.
     */
    void popAlertDialogEmail(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        builder.setMessage("by Email - ")
                .setPositiveButton("Search", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        filterUserEmail = input.getText().toString().trim();
                        LogCreator.writeLog("callload" , filterUserEmail);
                        loadUsersFromDBEmail();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Search");
        alertDialog.show();
    }

    /**
     * Uses a numeric keyboard and runs loadUsersFromDB, which matches the trimmed entry against
     * mainAuthProfileTypeValue; an empty entry lists profiles by key.
     */
    void popAlertDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(input);

        builder.setMessage("by Mobile Number - ")
                .setPositiveButton("Search", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        filterUserMobile = input.getText().toString().trim();
                        LogCreator.writeLog("callload" , filterUserMobile);
                        loadUsersFromDB();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Search");
        alertDialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        addingUser = false;
        showBannerUsers = false;

        // MODE must be supplied: searchRequestType is dereferenced below without a null check.
        searchRequestType = getIntent().getStringExtra("MODE");
        roleFilterTitle = getIntent().getStringExtra("ROLESELECTED");
        userTypeCRUD = getIntent().getStringExtra("USERTYPE");

        userEntityProfile = (EntityUserProfile)getIntent().getSerializableExtra("ENTITYUSERPROFILE");
        // matches needs the whole string to fit the pattern; with no regex metacharacters it
        // behaves like equals here.
        if (searchRequestType.matches("SEARCHCHATW")) {
            chatWindowToLoad = (ChatWindow) getIntent().getSerializableExtra("CHATSELECTED");
        }


        filterUserMobile = "";

        progressBarUserPic = (ProgressBar) findViewById(R.id.imageProgressBar);
        progressBarUserPic.setVisibility(View.GONE);


        LogCreator.writeLog(TAG ,"searchRequestType-"+searchRequestType);
        LogCreator.writeLog(TAG ,"userTypeCRUD-"+userTypeCRUD);
        LogCreator.writeLog(TAG ,"roleFilterTitle- " + roleFilterTitle);

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        mIsLoading = false;

        listView = (ListView) findViewById(R.id.listUsers);
        userList = new ArrayList<>();
        Toast.makeText(SearchUserActivity.this, "Use Filters to Search Users", Toast.LENGTH_SHORT).show();

        // The adapter wraps this exact list, so the load methods mutate userList in place and
        // never replace it.
        adapter = new SearchUserAdapter(this, R.layout.list_user_search, userList);
        adapter.setUserEntityProfile(userEntityProfile);
        listView.setAdapter(adapter);

        // Defaults to email mode with empty filters; USERHOME may overwrite modeofsearch from the
        // SEARCHTYPE extra.
        modeofsearch = "email";
        filterUserMobile ="";
        filterUserEmail ="";
        filterUserName = "";

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogCreator.writeLog(TAG ,"firstVisibleItem-"+firstVisibleItem+ " visibleItemCount-"+visibleItemCount+" totalItemCount-"+totalItemCount);
                // Scrolled to the end of the list: load the next page for the current search mode.
                // A list that fits on screen calls this after every load, so it pages only once
                // the user has scrolled.
                if(!mIsLoading && firstVisibleItem > 0 && (visibleItemCount+firstVisibleItem) == totalItemCount){
                    // Paging refetches rather than appends: the load clears the list and
                    // re-queries with a limit 50 higher, so the new snapshot already holds the
                    // earlier rows.
                    scrollCounter = scrollCounter+1;
                    if(modeofsearch.equals("email")) {loadUsersFromDBEmail();}
                    else if(modeofsearch.equals("phone")) {loadUsersFromDB();}
                }
            }
        });

        LogCreator.writeLog(TAG ,"searchRequestType-"+searchRequestType);

        // USERHOME runs the search right away from the SEARCHTYPE and ENTEREDVALUE extras;
        // ENTITYUSERPROFILE must be non-null here because its getters are called for logging.
        if(searchRequestType.equals("USERHOME")){
            modeofsearch = getIntent().getStringExtra("SEARCHTYPE");
            LogCreator.writeLog(TAG ,"modeofsearch-"+modeofsearch);
            userEntityProfile = (EntityUserProfile)getIntent().getSerializableExtra("ENTITYUSERPROFILE");
            LogCreator.writeLog(TAG ,"userEntityProfile name -"+userEntityProfile.getUserName() );

            LogCreator.writeLog(TAG ,"userEntityProfile email-"+userEntityProfile.getEmail() );
            LogCreator.writeLog(TAG ,"userEntityProfile authid-"+userEntityProfile.getUserProfileAuthId() );

            // SEARCHTYPE must be non-null; a value other than "email" or "phone" leaves the list
            // empty.
            if (modeofsearch.equals("email")) {
                filterUserEmail = getIntent().getStringExtra("ENTEREDVALUE");
                LogCreator.writeLog(TAG ,"filterUserEmail-"+filterUserEmail);
                loadUsersFromDBEmail();
            }
            else if(modeofsearch.equals("phone")) { //search by Phone
                filterUserMobile = getIntent().getStringExtra("ENTEREDVALUE");
                LogCreator.writeLog(TAG ,"filterUserMobile-"+filterUserMobile);
                loadUsersFromDB();
            }
        }
        else if (searchRequestType.equals("SEARCHHOME")) {
            // Nothing is loaded until a filter is chosen
        }
        else{
            // With showBannerUsers false and an empty mobile filter, this is the key-ordered
            // query: the last 100 profiles while scrollCounter is 0.
            loadUsersFromDB();
        }
    }


    /**
     * Writes the whole profile under userProfile/<id>, replacing whatever was stored at that key;
     * getId must return a non-null key.
     */
    void saveUser(UserAuthProfile userAuthProfile){
        // Save the profile
        databaseReference.child("userProfile").child(userAuthProfile.getId()).setValue(userAuthProfile);
    }


    /**
     * Chooses one of three queries in order: banned profiles when showBannerUsers is set, all
     * profiles by key when the mobile filter is empty, otherwise an exact match on
     * mainAuthProfileTypeValue. Setting modeofsearch to "phone" makes scrolling repeat this
     * method.
     */
    void loadUsersFromDB(){
        modeofsearch = "phone";
        mIsLoading = true;
        progressBarUserPic.setVisibility(View.VISIBLE);
        LogCreator.writeLog(TAG,"filterUserMOB query: " +filterUserMobile);
        Query query = null;

        // limitToLast keeps the last N matches in query order, with N growing as 50, 100, 150 for
        // scrollCounter 0, 1, 2.
        if(showBannerUsers){
            query = databaseReference.child("userProfile")
                    .orderByChild("adminPermissions")
                    .equalTo(Commons.ADMIN_USER_PERMISSION_BANNED).limitToLast(50+(scrollCounter)*50);
        }
        else if(filterUserMobile.equals(""))
        {
            // The unfiltered limit starts at 100 rather than 50, e.g. scrollCounter 3 asks for the
            // last 250 keys.
            query = databaseReference.child("userProfile")
                    .orderByKey()
                    .limitToLast(100+(scrollCounter)*50);
            LogCreator.writeLog(TAG,"filter here1: " +filterUserMobile);
        }
        else{
            query = databaseReference.child("userProfile")
                    .orderByChild("mainAuthProfileTypeValue")
                    .equalTo(filterUserMobile).limitToLast(50+(scrollCounter)*50);
            LogCreator.writeLog(TAG,"filter here2: " +filterUserMobile);
        }

        LogCreator.writeLog(TAG,"firedm query: " +query.toString());
        // Cleared before the query fires, so the list shows empty until the callback rebuilds it
        // from the complete snapshot.
        userList.clear();
        adapter.notifyDataSetChanged();
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog(TAG,"firedm dataa: enter");
                Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();

                if (dataSnapshot.exists()) {
                    for (DataSnapshot keyNode : dataSnapshot.getChildren()) {
                        UserAuthProfile user = keyNode.getValue(UserAuthProfile.class);
                        // Children whose id comes back null are skipped. The remaining ones are
                        // kept only if no entry already in the list has an equal authId, a linear
                        // scan per child; entries already in the list must have a non-null authId.
                        if (user.getId() != null ) {
                            boolean isDuplicate = false;
                            if (userList.size() > 0){
                                for (int s = 0 ; s < userList.size(); s++){
                                    if(userList.get(s).getAuthId().equals(user.getAuthId())){
                                        isDuplicate = true;
                                        break;
                                    }
                                }
                            }
                            if (!isDuplicate) {
                                userList.add(user);
                            }
                        }
                    }
                    // Clearing the flag here lets the scroll listener page again once the
                    // refreshed list reaches its end.
                    mIsLoading = false;
                    adapter.notifyDataSetChanged();
                    progressBarUserPic.setVisibility(View.GONE);

                    if(userList.size()<=0){
                        Toast.makeText(getApplicationContext(),"No Records Found",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogCreator.writeLog(TAG,"firedm err a: no data found");
                    Toast.makeText(getApplicationContext(),"No Snapshot Found",Toast.LENGTH_SHORT).show();
                    progressBarUserPic.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("firedm err: ",databaseError.toString());
                progressBarUserPic.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Same flow as loadUsersFromDB, but it matches the email child exactly, so the entry must
     * equal the stored email apart from the trim done in the dialog. Setting modeofsearch to
     * "email" makes scrolling repeat this method.
     */
    void loadUsersFromDBEmail(){
        modeofsearch = "email";
        mIsLoading = true;
        progressBarUserPic.setVisibility(View.VISIBLE);
        LogCreator.writeLog(TAG,"filterUserName query: " +filterUserEmail);
        Query query = null;
        // An empty filter lists by key with limit 100+50*scrollCounter; a filled one uses
        // 50+50*scrollCounter.
        if (filterUserEmail.equals("")) {
            query = databaseReference.child("userProfile")
                    .orderByKey()
                    .limitToLast(100+(scrollCounter)*50);
            LogCreator.writeLog(TAG,"filter here1: " +filterUserEmail);
        }
        else{
            query = databaseReference.child("userProfile")
                    .orderByChild("email")
                    .equalTo(filterUserEmail)
                    .limitToLast(50+(scrollCounter)*50);
            LogCreator.writeLog(TAG,"filter here2: " +filterUserEmail);
        }
        LogCreator.writeLog(TAG,"firedm query: " +query.toString());
        userList.clear();
        adapter.notifyDataSetChanged();
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog(TAG,"firedm dataa: enter");
                Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();

                if (dataSnapshot.exists()) {
                    for (DataSnapshot keyNode : dataSnapshot.getChildren()) {
                        UserAuthProfile user = keyNode.getValue(UserAuthProfile.class);
                        // Same authId de-duplication as in loadUsersFromDB: a child is added only
                        // when its id is non-null and its authId is not yet in the list.
                        if (user.getId() != null ) {
                            boolean isDuplicate = false;
                            if (userList.size() > 0){
                                for (int s = 0 ; s < userList.size(); s++){
                                    if(userList.get(s).getAuthId().equals(user.getAuthId())){
                                        isDuplicate = true;
                                        break;
                                    }
                                }
                            }
                            if (!isDuplicate) {
                                userList.add(user);
                            }
                        }
                    }
                    mIsLoading = false;
                    adapter.notifyDataSetChanged();
                    progressBarUserPic.setVisibility(View.GONE);

                    if(userList.size()<=0){
                        Toast.makeText(getApplicationContext(),"No Records Found",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogCreator.writeLog(TAG,"firedm err a: no data found");
                    Toast.makeText(getApplicationContext(),"No Snapshot Found",Toast.LENGTH_SHORT).show();
                    progressBarUserPic.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("firedm err: ",databaseError.toString());
                progressBarUserPic.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Uses a fixed limit of 30 regardless of scrollCounter and changes neither modeofsearch nor
     * mIsLoading, so paging keeps repeating the previous phone or email search. Children with a
     * non-null id are appended without the authId de-duplication the other loads do.
     */
    void loadUsersFromDBName(){

        progressBarUserPic.setVisibility(View.VISIBLE);
        LogCreator.writeLog(TAG,"filterUserName query: " +filterUserName);
        Query query = null;
        if (filterUserName.equals("")) {
            query = databaseReference.child("userProfile")
                    .orderByKey()
                    .limitToLast(30);
            LogCreator.writeLog(TAG,"filter here1: " +filterUserName);
        }
        else{
            query = databaseReference.child("userProfile")
                    .orderByChild("name")
                    .equalTo(filterUserName)
                    .limitToLast(30);
            LogCreator.writeLog(TAG,"filter here2: " +filterUserName);
        }
        LogCreator.writeLog(TAG,"firedm query: " +query.toString());
        userList.clear();
        adapter.notifyDataSetChanged();
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog(TAG,"firedm dataa: enter");
                Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();

                if (dataSnapshot.exists()) {
                    for (DataSnapshot keyNode : dataSnapshot.getChildren()) {
                        LogCreator.writeLog(TAG,"firedm entered: "+ keyNode.toString());
                        UserAuthProfile user = keyNode.getValue(UserAuthProfile.class);
                        if (user.getId() != null ) {
                            userList.add(user);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    progressBarUserPic.setVisibility(View.GONE);

                    if(userList.size()<=0){
                        Toast.makeText(getApplicationContext(),"No Records Found",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogCreator.writeLog(TAG,"firedm err a: no data found");
                    Toast.makeText(getApplicationContext(),"No Snapshot Found",Toast.LENGTH_SHORT).show();
                    progressBarUserPic.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("firedm err: ",databaseError.toString());
                progressBarUserPic.setVisibility(View.GONE);
            }
        });
    }


}
