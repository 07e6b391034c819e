/*
 * Shows the members of one role of an entity, read from that role's chat window in Firebase
 * Realtime Database, and offers menu actions that pass those members on to other screens. onCreate
 * takes the role title and Role object from the intent and calls checkForChatWindowExistsOrCreate.
 * That method either creates a ChatWindow through createNewChatWindow or reads an existing one
 * through loadUsersFromChatWindow, and a successful read ends in populateUserList, which binds the
 * adapter and the click handler. entityFilteredUserList is the shared state behind the adapter and
 * every menu action, and the members/observers toggle swaps its contents in place. Entity data
 * comes from the static EntityHomeActivity.entityProfile, and the current user from
 * MainActivity.userProfile.get(0).
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityUser;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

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
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters.EntityUsersListAdapter;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAttendance.UIAttendanceActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityNotice.UINoticeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityRoles.EntityRoleCRUDActivity;
import com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees.EntityFeeTemplateListActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIResources.ResourceListActivity;
import com.telretro.telretro.UIActivity.UICore.UITask.TaskCRUDActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class EntityUsersListActivity extends AppCompatActivity {

    static final String TAG = "LSTC";
    /**
     * When true, filterUserList lists every user that has assigned roles instead of only the users
     * holding roleFilterTitle.
     */
    boolean showAllUsers;
    /**
     * Title of the role being shown, taken from the "ROLESELECTED" extra. It is matched against
     * Role and AssignedRole titles and passed on to every screen this one opens.
     */
    String roleFilterTitle;
    /**
     * Chat window id of the matching role, recorded when checkForChatWindowExistsOrCreate finds
     * one already set.
     */
    String roleFilterTitleChatWindow;
    ListView listView;
    /**
     * Set by isAllowedInChatRoom to "PLANETADMIN" or "MEMBER", depending on which check let the
     * user in.
     */
    String chatPermissionType;
    /**
     * Created only in populateUserList, so it stays null until a chat window has loaded. The
     * observers toggle checks for that.
     */
    EntityUsersListAdapter adapter;
    SearchView searchView;

    private Spinner filterRole;
    private Spinner filterDepartment;
    private List<EntityUserProfile> allMembersEntityUserIds;
    /**
     * Entity-wide member list, copied from entityProfile.getAllMembersEntityUserIds() when
     * populateUserList seeds a chat window that has no user list.
     */
    private ArrayList<EntityUserProfile> entityUserList;
    /**
     * List object the adapter displays. It holds role members, or observers while showMembers is
     * false, and menu actions send it as the "ENTITYROLEUSERS" extra.
     */
    private ArrayList<EntityUserProfile> entityFilteredUserList;
    /**
     * Saved copy of the member list while observers are displayed. It is null until the observers
     * toggle first runs.
     */
    private ArrayList<EntityUserProfile> entityFilteredUserListTemp;
    /**
     * Chat window users whose member type equals Commons.ENTITY_USER_OBSERVER. It is rebuilt on
     * every chat window load.
     */
    private ArrayList<EntityUserProfile> entityFilteredObserversList;
    /**
     * True while the adapter shows members and false while it shows observers. The two toggle menu
     * items flip it.
     */
    boolean showMembers=true;
    boolean isChatWindowMode=true;
    FirebaseDatabase database;
    DatabaseReference databaseReference;
    /**
     * Chat window of the role, set after a successful create or load. While it is null, the
     * add-user, open-chat and upgrade actions start the lookup again instead of acting.
     */
    private ChatWindow chatWindowToLoad;
    /**
     * Role object from the "ROLESELECTEDOBJ" extra. Its role code and session decide the session
     * toast and the upgrade check.
     */
    Role currentEntityRole;
    /**
     * Set once the chat window is known to exist in the database. Together with successEP it gates
     * opening the chat screen.
     */
    boolean successCW;
    /**
     * Set once the entity profile is known to carry the chat window link, either after the profile
     * write or after a successful load.
     */
    boolean successEP;


    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;

    /**
     * Inflates the menu whose item ids onOptionsItemSelected dispatches on.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.entityuserslist_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dispatches menu actions. Most actions first call
     * EntityHomeActivity.hasPermissionEntityAdmin() and pass the displayed list as
     * "ENTITYROLEUSERS" together with the role title. After the switch, every item still goes to
     * the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {

            case R.id.deleteList:

                if(EntityHomeActivity.hasPermissionEntityAdmin()) {

                    // A role can be deleted only when it has no members and the displayed list is
                    // empty. The empty list is still passed on to the home screen.
                    if (entityFilteredUserList.size() > 0 || (!showMembers && entityFilteredUserListTemp.size() > 0)) {
                        Toast.makeText(this, "Can't Delete ", Toast.LENGTH_SHORT).show();
                    } else {
                        // deleteRole only changes the in-memory profile and starts a database
                        // write. The home screen is started right away, without waiting for that
                        // write to finish.
                        deleteRole(roleFilterTitle);
                        Intent intent = new Intent(this, EntityHomeActivity.class);
                        intent.putExtra("ENTITYROLEUSERS", entityFilteredUserList);

                        startActivity(intent);

                    }
                }else{
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();

                }
                break;


            // Asks for confirmation first. checkIfAlreadyUpgraded then decides whether the role
            // CRUD screen opens.
            case R.id.upgradeRole:
                if(EntityHomeActivity.hasPermissionEntityAdmin()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                    alertDialogBuilder.setTitle("Upgrade Class?");

                    alertDialogBuilder.setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {

                            // False means no role for the next class exists yet in the current
                            // session, so the user can create one.
                            if (checkIfAlreadyUpgraded() == false) {

                                loadCRUDUpgradeRole();
                            } else {
                                Toast.makeText(EntityUsersListActivity.this, "Already upgraded to " + Commons.CURRENT_SESSION + " session", Toast.LENGTH_SHORT).show();
                            }

                            dialog.dismiss();

                        }
                    });

                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();


                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();
                }else{
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.addNewEntityUser:

                if(EntityHomeActivity.hasPermissionEntityAdmin()) {

                    // The create screen needs the chat window as "CHATSELECTED". When the window
                    // is not loaded yet, this only starts the lookup or creation, and the user has
                    // to choose the item again.
                    if (chatWindowToLoad != null){
                        LogCreator.writeLog("LSTCCRUD","Chatwindow:" + chatWindowToLoad.getId());
                        Intent intent = new Intent(this, EntityUserCRUDActivity.class);
                        intent.putExtra("MODE", "CREATE");
                        intent.putExtra("USERTYPE", "PRIME");
                        intent.putExtra("ENTITYUSERPROFILE", "");
                        intent.putExtra("ROLESELECTED", roleFilterTitle);
                        intent.putExtra("CHATSELECTED", chatWindowToLoad);
                        startActivity(intent);
                    }else{
                        checkForChatWindowExistsOrCreate();
                    }

                }else{
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.sendSMSNotice:

                // Nothing happens for a null or empty list. Only a non-empty list reaches the
                // permission check and the notice screen.
                if(entityFilteredUserList != null){


                    if(entityFilteredUserList.size() > 0){

                        if(EntityHomeActivity.hasPermissionEntityAdmin()) {

                            if (entityFilteredUserList != null) {
                                if (entityFilteredUserList.size() > 0) {

                                    Intent intent = new Intent(this, UINoticeActivity.class);
                                    intent.putExtra("ENTITYROLEUSERS", entityFilteredUserList);
                                    intent.putExtra("CALLFROM", "USERLIST");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, "No Members", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(this, "No Members", Toast.LENGTH_SHORT).show();

                            }
                        }else{
                            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();

                        }
                    }

                }

                break;

            case R.id.takeAttendance:

                // Same gating as the notice action. An empty or missing list does nothing, and a
                // non-empty one needs entity admin rights before the attendance screen opens.
                if (entityFilteredUserList != null) {
                    if (entityFilteredUserList.size() > 0) {
                        if (EntityHomeActivity.hasPermissionEntityAdmin()) {
                            if (entityFilteredUserList != null) {
                                if (entityFilteredUserList.size() > 0) {

                                    Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();

                                    Intent intent = new Intent(this, UIAttendanceActivity.class);
                                    intent.putExtra("ENTITYROLEUSERS", entityFilteredUserList);
                                    intent.putExtra("ROLESELECTED", roleFilterTitle);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, "No Members", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(this, "No Members", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

                break;

            case R.id.takeFees:
                // Opens the fee template list for the displayed users, fixed to the "MONTHLY" fee
                // type and tagged as called from the student list.
                if (entityFilteredUserList != null) {
                    if (entityFilteredUserList.size() > 0) {
                        if (EntityHomeActivity.hasPermissionEntityAdmin()) {
                            if (entityFilteredUserList != null) {
                                if (entityFilteredUserList.size() > 0) {
                                    Intent intent = new Intent(this, EntityFeeTemplateListActivity.class);
                                    intent.putExtra("ENTITYROLEUSERS", entityFilteredUserList);
                                    intent.putExtra("ROLESELECTED", roleFilterTitle);
                                    intent.putExtra("FEETYPE", "MONTHLY");
                                    intent.putExtra("CALLEDFROM", "STUDENTLIST");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, "No Members", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(this, "No Members", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

                break;

            case R.id.membersList:
                // Restores the saved members into the same list object the adapter holds, so
                // notifyDataSetChanged is enough to redraw. For example, with 3 members and 1
                // observer, the observers view holds 1 entry and this returns it to 3.
                if(showMembers==false)
                {
                    showMembers=true;
                    entityFilteredUserList.clear();
                    entityFilteredUserList.addAll(entityFilteredUserListTemp);

                    adapter.notifyDataSetChanged();
                }

                break;

            case R.id.observersList:
                // The adapter and the observers list exist only after a chat window has loaded, so
                // the toggle is ignored before that.
                if(showMembers==true && adapter != null && entityFilteredObserversList != null)
                {   showMembers=false;
                    // Members are copied aside first, because the next lines overwrite the
                    // adapter's list in place with the observers.
                    entityFilteredUserListTemp=new ArrayList<>();
                    entityFilteredUserListTemp.addAll(entityFilteredUserList);
                    entityFilteredUserList.clear();
                    entityFilteredUserList.addAll(entityFilteredObserversList);
                    adapter.notifyDataSetChanged();
                }


                break;

            case R.id.addTask:
                // There is no permission or emptiness check here, so the task screen can receive
                // an empty list.
                Intent taskIntent = new Intent(this, TaskCRUDActivity.class);
                taskIntent.putExtra("ENTITYROLEUSERS", entityFilteredUserList);
                taskIntent.putExtra("ROLESELECTED", roleFilterTitle);
                startActivity(taskIntent);
                break;

            case R.id.openChat:
                // The chat screen opens only for a super admin or for someone in the displayed
                // list. Even then, loadChatWindowActivity does nothing until both success flags
                // are set.
                if(isAllowedInChatRoom()) {

                    Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();

                    if(chatWindowToLoad != null){
                        loadExistingChatWindow(chatWindowToLoad.getId());
                    }else{
                        checkForChatWindowExistsOrCreate();
                    }
                }else{
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.showAllUsers:

                // Opens the news posting screen for the displayed users with "CALLINGFROM" set to
                // "ENTITYUSERTASK". A null or empty list does nothing.
                if(EntityHomeActivity.hasPermissionEntityAdmin()) {

                    if (entityFilteredUserList != null) {

                        if(entityFilteredUserList.size() > 0 ) {

                            Intent intent = new Intent(this, UIPostNEWSActivity.class);
                            intent.putExtra("CALLINGFROM", "ENTITYUSERTASK");
                            intent.putExtra("ENTITYROLEUSERS", entityFilteredUserList);
                            intent.putExtra("ROLESELECTED", roleFilterTitle);

                            startActivity(intent);
                        }
                    }
                }else{
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();

                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the role title after a "> " prefix, so a role titled "CLASS V - A" appears as "> CLASS
     * V - A".
     */
    void setTopBar()
    {

        getSupportActionBar().setTitle( "> " + roleFilterTitle);

    }

    /**
     * Removes every role whose title equals the argument from the list that getAllRoles returns.
     * When at least one role was removed, the whole entity profile is written back under
     * entityProfile/<entityId>. If no title matches, nothing is written.
     */
    void deleteRole(String roleFilterTitle)
    {
        List<Role> allRoles=new ArrayList<>();
        allRoles=EntityHomeActivity.entityProfile.getAllRoles();

        LogCreator.writeLog("role title rem - ", roleFilterTitle);
        boolean isDeleted=false;

        Iterator<Role> iter = allRoles.listIterator();

        while (iter.hasNext()) {
            if(iter.next().getRoleTitle().equals(roleFilterTitle)) {
                iter.remove();
                isDeleted=true;
            }
        }

        if (isDeleted)
        {

            String key = null;
            key=EntityHomeActivity.entityProfile.getEntityId();
            EntityHomeActivity.entityProfile.setAllRoles(allRoles);

            databaseReference.child("entityProfile").child(key).setValue(EntityHomeActivity.entityProfile);


        }
    }


    /**
     * Opens one user's home screen with that profile, the loaded chat window (which may still be
     * null) and the role title.
     */
    void moveToEntityUserHome(EntityUserProfile entityUserProfile){

        Intent intent = new Intent(this, EntityUserHomeActivity.class);
        intent.putExtra("ENTITYUSERPROFILE", entityUserProfile);
        intent.putExtra("CHATSELECTED", chatWindowToLoad);
        intent.putExtra("ROLESELECTED", roleFilterTitle);
        startActivity(intent);

    }

    /**
     * Reads the role from the intent, shows its session state and starts the asynchronous chat
     * window lookup that eventually fills the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_users_list);

        // Both flags start false, so opening chat stays blocked until a create or a load succeeds.
        successEP=false;
        successCW=false;

        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        roleFilterTitle=getIntent().getStringExtra("ROLESELECTED");

        // The "ROLESELECTEDOBJ" extra must be present. The log line and the checks below call
        // methods on it directly.
        currentEntityRole=(Role)getIntent().getSerializableExtra("ROLESELECTEDOBJ");
        LogCreator.writeLog("ROLETESTZ","check currentEntityRole:" +currentEntityRole.getRoleSession()+
                ": current" + Commons.CURRENT_SESSION);
        // These five role codes are not tied to a session, which matches the codes
        // checkIfAlreadyUpgraded always treats as upgraded. Every other role gets a toast saying
        // whether its session equals Commons.CURRENT_SESSION.
        if(currentEntityRole.getRoleCode().equals("FOLLOWER")||
                currentEntityRole.getRoleCode().equals("ADMIN")||
                currentEntityRole.getRoleCode().equals("TEACHER")||
                currentEntityRole.getRoleCode().equals("ALUMNUS")||
                currentEntityRole.getRoleCode().equals("PRINCIPAL")){

            Toast.makeText(this, "Loading... " + currentEntityRole.getRoleCode(), Toast.LENGTH_SHORT).show();

        }else{

            // A role with no session is treated like an old-session class.
            if(currentEntityRole.getRoleSession() != null){
                    if(currentEntityRole.getRoleSession().equals(Commons.CURRENT_SESSION)){
                        Toast.makeText(this, "Session: " + currentEntityRole.getRoleSession() + "", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this, "Old Session Class: Click + to Upgrade Session ", Toast.LENGTH_LONG).show();
                    }
            }else{
                Toast.makeText(this, "Old Session Class: Click + to Upgrade Session ", Toast.LENGTH_LONG).show();
            }

        }

        setTopBar();

        LogCreator.writeLog("LSTCChw", "EntityHomeActivity.entityProfile : " + EntityHomeActivity.entityProfile);

        LogCreator.writeLog("LSTCFilte:-", roleFilterTitle);

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        listView = (ListView) findViewById(R.id.listEntityUsers);
        // Both lists must exist before the lookup. createNewChatWindow stores
        // entityFilteredUserList in the new window, and loadUsersFromChatWindow clears it.
        entityUserList = new ArrayList<>();
        entityFilteredUserList = new ArrayList<>();
        isChatWindowMode=true;


        LogCreator.writeLog("LSTCch-"," check for chat window exist or create");
        // This call returns before any data arrives. The list fills later from a database
        // callback.
        checkForChatWindowExistsOrCreate();


        LogCreator.writeLog("checkChatW","create or load");

    }


    /**
     * Rebuilds the displayed list in place from entityUserList and refreshes the adapter, so it
     * must not run before populateUserList has created the adapter.
     */
    void filterUserList()
    {
        LogCreator.writeLog("CshowAllUsersF-", "filter " + entityFilteredUserList.size());
        LogCreator.writeLog("CshowAllUsersF-", "all " +  entityUserList.size());

        if(showAllUsers==true) {
            entityFilteredUserList.clear();
            // A user is added once per assigned role, so a user holding two roles appears twice.
            // Users with a null role list are skipped.
            for (int i = 0; i < entityUserList.size(); i++) {

                if (entityUserList.get(i).getAllAssignRoles() != null) {
                    List<AssignedRole> tempAssignedRole = entityUserList.get(i).getAllAssignRoles();
                    for (int j = 0; j < tempAssignedRole.size(); j++) {

                        entityFilteredUserList.add(entityUserList.get(i));

                    }

                }


            }
            LogCreator.writeLog("CshowAllUsersF - ", entityFilteredUserList.toString());
            Toast.makeText(this, "ALL USERS", Toast.LENGTH_SHORT).show();

        }

        else {

            entityFilteredUserList.clear();
            LogCreator.writeLog("C cls-" , "" + entityFilteredUserList.size());
            for (int i = 0; i < entityUserList.size(); i++) {

                if(entityUserList.get(i).getAllAssignRoles() != null){
                    List <AssignedRole> tempAssignedRole=entityUserList.get(i).getAllAssignRoles();

                    for (int j=0; j<tempAssignedRole.size();j++){

                        // A user is added once for every assigned role whose title equals
                        // roleFilterTitle.
                        if(tempAssignedRole.get(j).getRoleTitle().equals(roleFilterTitle))
                        {
                            entityFilteredUserList.add(entityUserList.get(i));
                        }

                    }

                }


            }

            Toast.makeText(this, "" + roleFilterTitle, Toast.LENGTH_SHORT).show();

        }

        adapter.notifyDataSetChanged();

    }


    /**
     * Grants access to a super planet admin, or to a user whose auth id appears in the displayed
     * list. While observers are shown, that means the observers list.
     */
    public boolean isAllowedInChatRoom(){

        if(MainActivity.userProfile.get(0).isSuperPlanetAdmin()){
            chatPermissionType = "PLANETADMIN";
            return true;

        }else{
            for(int i=0;i<entityFilteredUserList.size(); i++){
                if(entityFilteredUserList.get(i).getUserProfileAuthId().equals(MainActivity.userProfile.get(0).getAuthId())) {
                    chatPermissionType = "MEMBER";
                    return true;
                }
            }
        }

        return false;

    }


    /**
     * Looks through every role of the static entity profile whose title equals roleFilterTitle. It
     * creates a chat window for a role without a chat window id and loads the one already linked
     * otherwise. With no matching role, nothing happens. A null profile restarts MainActivity
     * instead.
     */
    void checkForChatWindowExistsOrCreate(){

        LogCreator.writeLog("LSTCChatW", "enter check for chat window exist or create");

        LogCreator.writeLog("LSTCChw", "EntityHomeActivity.entityProfile name : "
                + (EntityHomeActivity.entityProfile != null ? EntityHomeActivity.entityProfile.getEntityName() : null));
        LogCreator.writeLog("LSTCChw", "EntityHomeActivity.entityProfile : " + EntityHomeActivity.entityProfile);

        if(EntityHomeActivity.entityProfile != null) {

            if(EntityHomeActivity.entityProfile.getAllRoles() != null) {

                for (int i = 0; i < EntityHomeActivity.entityProfile.getAllRoles().size(); i++) {

                    if (EntityHomeActivity.entityProfile.getAllRoles().get(i).getRoleTitle().equals(roleFilterTitle)) {

                        // A null chat window id means the role has never had a window, so one is
                        // created with the current list as its users.
                        if(EntityHomeActivity.entityProfile.getAllRoles().get(i).getChatWindowId() == null){
                            LogCreator.writeLog("LSTCChw", "not available - creating new");
                            Toast.makeText(EntityUsersListActivity.this, "Creating...", Toast.LENGTH_SHORT).show();

                            createNewChatWindow(EntityHomeActivity.entityProfile.getAllRoles().get(i).getId());


                        }else{

                            LogCreator.writeLog("LSTCCow", "AVAILABLE -" + EntityHomeActivity.entityProfile.getAllRoles().get(i).getChatWindowId());

                            roleFilterTitleChatWindow = EntityHomeActivity.entityProfile.getAllRoles().get(i).getChatWindowId();
                        LogCreator.writeLog("LSTCCid", ":" + roleFilterTitleChatWindow);
                        loadUsersFromChatWindow(EntityHomeActivity.entityProfile.getAllRoles().get(i).getChatWindowId());


                        }
                    }
                }

            }


        }else{

            LogCreator.writeLog("LSTCEMPty" , "reload");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Creates the chat window for a role under a key from push(). Its users are the current
     * entityFilteredUserList, and its resource folder comes from
     * ResourceListActivity.createChatWindowFolder. It then links the key to the role in the entity
     * profile, and both writes run in parallel.
     */
    void createNewChatWindow(String entityRoleId)
    {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // Creation date as day, abbreviated month name and four-digit year, formatted in the
        // device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c);

        LogCreator.writeLog("LSTCChwnew", "not available - creating new enter");

        String chatWindowKey = databaseReference.child("ChatWindows").push().getKey();

        // The window's display name takes the form "Interaction Zone - <role title> @ <entity
        // name>".
        ChatWindow chatWindow= new ChatWindow(chatWindowKey, EntityHomeActivity.entityProfile.getEntityId(),roleFilterTitle,
                entityRoleId,
                "Entity","", "","", "Interaction Zone - " + roleFilterTitle + " @ " +  EntityHomeActivity.entityProfile.getEntityName(), formattedDate,
                "","",
                entityFilteredUserList,null,null,null,null,false,null,null,ResourceListActivity.createChatWindowFolder(roleFilterTitle,chatWindowKey),"TRUE");

        // Both callbacks run after the role-linking loop below has already set the key on the
        // role. On failure, the error branch therefore clears that key from any role holding it
        // and rewrites the profile.
        databaseReference.child("ChatWindows").child(chatWindowKey).setValue(chatWindow, new DatabaseReference.CompletionListener() {

            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    LogCreator.writeLog("LSTCna", databaseError.getDetails());
                    for (Role role : EntityHomeActivity.entityProfile.getAllRoles()) {
                        if (chatWindowKey.equals(role.getChatWindowId())) {
                            role.setChatWindowId(null);
                        }
                    }
                    EntityUsersListActivity.this.databaseReference.child("entityProfile").child(EntityHomeActivity.entityProfile.getEntityId()).setValue(EntityHomeActivity.entityProfile);

                }else{
                    LogCreator.writeLog("LSTCdone-", "chatwindow success:" + chatWindowKey);
                    // On success, the new window is read back through loadUsersFromChatWindow,
                    // which splits its users and builds the list.
                    successCW=true;

                    chatWindowToLoad = chatWindow;
                    LogCreator.writeLog("LSTCdone-", "chatwindow id:" + chatWindow.getId() + " :cwk: "
                            + chatWindowToLoad.getId());
                    loadUsersFromChatWindow(chatWindowKey);
                }

            } });


        // Link the new chat window to the matching role
        for (int i = 0; i < EntityHomeActivity.entityProfile.getAllRoles().size(); i++) {
        if (EntityHomeActivity.entityProfile.getAllRoles().get(i).getRoleTitle().equals(roleFilterTitle)) {
            EntityHomeActivity.entityProfile.getAllRoles().get(i).setChatWindowId(chatWindowKey);
        }}


        // Saves the role-to-window link so later visits load this window instead of creating
        // another. successEP is set only when this write succeeds.
        databaseReference.child("entityProfile").child(EntityHomeActivity.entityProfile.getEntityId()).setValue(EntityHomeActivity.entityProfile, new DatabaseReference.CompletionListener() {

            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    LogCreator.writeLog("dbERROR3-", databaseError.getDetails());

                }else{

                    LogCreator.writeLog("dbERROR3-", "chatwindow success:" + chatWindowKey);
                    successEP=true;

                }

            } });

    }

    /**
     * Reads the chat window whose key equals chatWindowId, once, and uses only the first child of
     * the result. It splits the window's users into members and observers, records which observers
     * watch each member, sets both success flags and calls populateUserList.
     */
    void loadUsersFromChatWindow(final String chatWindowId){

        Query query = databaseReference.child("ChatWindows").orderByKey().equalTo(chatWindowId);

        LogCreator.writeLog("ADDTHIS", "loading users from chatwindows chatWindowId : " + chatWindowId );
        LogCreator.writeLog("LSTCDel", "loading users from chatwindows chatWindowId : " + chatWindowId );

        query.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                LogCreator.writeLog("LSTCDel", "enter:" + chatWindowId);
                if(dataSnapshot.exists()) {


                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    if (iterator.hasNext()) {
                        DataSnapshot single = iterator.next();
                        LogCreator.writeLog("LSTCDel", single.toString());

                        chatWindowToLoad = single.getValue(ChatWindow.class);

                        if(entityFilteredObserversList != null){
                            entityFilteredObserversList.clear();
                        }

                        // Fresh list objects replace the old ones. Because the adapter holds the
                        // previous list object, populateUserList builds a new adapter afterwards.
                        entityFilteredObserversList = new ArrayList<>();

                        entityFilteredUserList.clear();
                        entityFilteredUserList = new ArrayList<>();

                        if(chatWindowToLoad.getCurrentUsersUIDs() != null){

                            for (int i=0; i<chatWindowToLoad.getCurrentUsersUIDs().size();i++){

                                LogCreator.writeLog("LSTCDel", i + "LOAD-name:" +  chatWindowToLoad.getCurrentUsersUIDs().get(i).getUserName());
                                LogCreator.writeLog("LSTCDel", i + "LOAD-id:" +  chatWindowToLoad.getCurrentUsersUIDs().get(i).getId());
                                LogCreator.writeLog("LSTCDel", i + "LOAD-proid:" +  chatWindowToLoad.getCurrentUsersUIDs().get(i).getUserProfileId());
                                LogCreator.writeLog("LSTCDel", i + "LOAD-type:" +  chatWindowToLoad.getCurrentUsersUIDs().get(i).getMemberType());

                                // A user with a null member type is counted as a member.
                                if(chatWindowToLoad.getCurrentUsersUIDs().get(i).getMemberType() != null){

                                    if (chatWindowToLoad.getCurrentUsersUIDs().get(i).getMemberType().equals(Commons.ENTITY_USER_OBSERVER)){
                                        //found observer
                                        LogCreator.writeLog("LSTCDel", i + "added observer");
                                        entityFilteredObserversList.add(chatWindowToLoad.getCurrentUsersUIDs().get(i));

                                    }else{
                                        //found member
                                        LogCreator.writeLog("LSTCDel", i + "added user");
                                        entityFilteredUserList.add(chatWindowToLoad.getCurrentUsersUIDs().get(i));

                                    }

                                }else{
                                    LogCreator.writeLog("LSTCDel", i + "added user");
                                    entityFilteredUserList.add(chatWindowToLoad.getCurrentUsersUIDs().get(i));
                                }

                            }

                            // Record on each member the names of the observers watching it
                            if (!entityFilteredObserversList.isEmpty())
                            {
                                LogCreator.writeLog("LSTCDel", " :o size: "+entityFilteredObserversList.size());

                                for(int i=0; i<entityFilteredObserversList.size();i++)
                                {
                                    LogCreator.writeLog("LSTCDel", " :o ids: "+entityFilteredObserversList.get(i).getObservingEntityUserProfileIds());

                                    if(entityFilteredObserversList.get(i).getObservingEntityUserProfileIds()!=null)
                                    {
                                        LogCreator.writeLog("LSTCDel", " :o eup  size: "+entityFilteredObserversList.get(i).
                                                getObservingEntityUserProfileIds().size());
                                        // An observer names the ids of the members it watches. A
                                        // member whose id equals one of those ids gets the
                                        // observer's user name appended.
                                        for(int j=0; j<entityFilteredObserversList.get(i).getObservingEntityUserProfileIds().size();j++)
                                        {

                                                if(!entityFilteredUserList.isEmpty()) {
                                                    LogCreator.writeLog("LSTCDel", " :o EFLTUL  size: "+entityFilteredUserList.size());
                                                    for (int k = 0; k < entityFilteredUserList.size(); k++) {
                                                        LogCreator.writeLog("LSTCDel", entityFilteredUserList.get(k).getId()+ " : " + j + " : "
                                                                + entityFilteredObserversList.get(i)
                                                                .getObservingEntityUserProfileIds()
                                                                .get(j));
                                                        if (entityFilteredUserList.get(k).getId().equals(
                                                                entityFilteredObserversList.get(i)
                                                                        .getObservingEntityUserProfileIds()
                                                                        .get(j)))
                                                        {
                                                            List<String> array = new ArrayList<>();
                                                            // Reuses the member's existing list so names from
                                                            // earlier observers are kept. For example, if
                                                            // observers O1 and O2 both watch member m1, m1 ends
                                                            // with [O1's name, O2's name]. The same id listed
                                                            // twice by one observer adds the name twice.
                                                            if(entityFilteredUserList.get(k).getObservedByEntityUserProfileIds() != null){
                                                                array = entityFilteredUserList.get(k).getObservedByEntityUserProfileIds();
                                                            }

                                                            array.add(entityFilteredObserversList.get(i).getUserName());
                                                            entityFilteredUserList.get(k).setObservedByEntityUserProfileIds(array);

                                                            LogCreator.writeLog("LSTCDel", entityFilteredUserList.get(k).getUserName()
                                                                    + " :observed by: " + entityFilteredObserversList.get(i)
                                                                    .getUserName());

                                                        }

                                                    }
                                                }


                                        }

                                    }
                                }
                            }


                        }


                        LogCreator.writeLog("LSTCDel", entityFilteredUserList.size() + " :size:chatWindowToLoad: " + chatWindowToLoad.toString());
                        // A window that was read back exists and is linked, so both flags are set
                        // and opening chat becomes possible.
                        successEP=true;
                        successCW=true;
                        populateUserList();
                    }
                }else{
                    // No window was found under this key, so no adapter is created and the list
                    // stays blank.
                    LogCreator.writeLog("LSTCDel", "no data found");
                    Toast.makeText(getApplicationContext(), "Empty. Add Members...", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or denied read leaves the list unloaded and only shows a toast.
                LogCreator.writeLog("LSTCDel", databaseError.getDetails());
                Toast.makeText(getApplicationContext(), "Could not load members", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Binds the displayed list to the ListView and handles item clicks. When the loaded window has
     * a null user list and the entity has members, it first seeds the window from entity members
     * holding roleFilterTitle and saves that list. A window with a non-null but empty list is not
     * seeded.
     */
    void populateUserList()
    {

        if(EntityHomeActivity.entityProfile.getAllMembersEntityUserIds() != null && chatWindowToLoad.getCurrentUsersUIDs() == null) {
            LogCreator.writeLog("LSTCDel", "not null all members: " + EntityHomeActivity.entityProfile.getAllMembersEntityUserIds().size());

            entityUserList.clear();
            entityUserList.addAll(EntityHomeActivity.entityProfile.getAllMembersEntityUserIds());


            LogCreator.writeLog("LSTCDel", entityUserList.size() + ":Entity Members:" + EntityHomeActivity.entityProfile.getAllMembersEntityUserIds().size());

            for (int i = 0; i < entityUserList.size(); i++) {

                if (entityUserList.get(i).getAllAssignRoles() != null) {
                    List<AssignedRole> tempAssignedRole = entityUserList.get(i).getAllAssignRoles();

                    for (int j = 0; j < tempAssignedRole.size(); j++) {

                        // notInFilterList drops repeats. A user holding the same role title twice,
                        // or two entity entries with the same name and mobile number, are added
                        // only once.
                        if (tempAssignedRole.get(j).getRoleTitle().equals(roleFilterTitle) && (notInFilterList(entityUserList.get(i)))) {
                            LogCreator.writeLog("LSTCDel", "user-" + entityUserList.get(i).getUserName());
                            entityFilteredUserList.add(entityUserList.get(i));
                        }

                    }

                }


            }

            // Storing the list in the window means the next load finds a non-null user list and
            // skips this seeding.
            chatWindowToLoad.setCurrentUsersUIDs(entityFilteredUserList);


            // The chat window and the entity profile are written without waiting for each other.
            // Only the chat window write reports its result, and that only to the log.
            databaseReference.child("ChatWindows").child(chatWindowToLoad.getId()).setValue(chatWindowToLoad, new DatabaseReference.CompletionListener() {

                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError != null) {
                        LogCreator.writeLog("LSTCDel", databaseError.getDetails());

                    }else{
                        LogCreator.writeLog("LSTCDel", "chatwindow success:" + chatWindowToLoad.getId());


                    }

                } });


            databaseReference.child("entityProfile").child(EntityHomeActivity.entityProfile.getEntityId()).setValue(EntityHomeActivity.entityProfile);
        }else {

            LogCreator.writeLog("LSTCDel", "updated - no old users");
        }

        if (entityFilteredUserList == null){
            Toast.makeText(this, "Empty. Please add Members.", Toast.LENGTH_SHORT).show();

        }else if (entityFilteredUserList.size() == 0) {
            Toast.makeText(this, "Empty. Please add Members.", Toast.LENGTH_SHORT).show();

        }
        // The adapter is bound to the current list object. Later in-place changes show after
        // notifyDataSetChanged, but a reassigned list needs a new adapter.
        adapter = new EntityUsersListAdapter(getApplicationContext(), R.layout.list_entity_users, entityFilteredUserList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // hasPermission decides from the current user's rights alone, so only super admins
                // and entity admins can open a member's home screen.
                if(hasPermission(entityFilteredUserList.get(position).getId())) {

                LogCreator.writeLog("LSTCc", "clicked: " + entityFilteredUserList.get(position));

                Toast.makeText(EntityUsersListActivity.this, " " + entityFilteredUserList.get(position).getUserName(), Toast.LENGTH_SHORT).show();

                    moveToEntityUserHome(entityFilteredUserList.get(position));
                }
            }
        });

    }
    /**
     * True for a super planet admin or for anyone EntityHomeActivity.hasPermissionEntityAdmin()
     * accepts, and false otherwise.
     */
    boolean hasPermission(String userprofileId)
    {
        if(MainActivity.userProfile.get(0).isSuperPlanetAdmin())
        {
            return true;
        }
        else
        if(EntityHomeActivity.hasPermissionEntityAdmin())
        {
            return true;
        }
        else return false;


    }

    /**
     * Returns false when the displayed list already holds an entry with both the same user name
     * and the same mobile number. A null list counts as no match.
     */
    boolean notInFilterList(EntityUserProfile tempEntityUserProfile)
    {

        if (entityFilteredUserList != null) {
            for (int i = 0; i < entityFilteredUserList.size(); i++) {

                if (entityFilteredUserList.get(i).getUserName().equals(tempEntityUserProfile.getUserName())
                        && entityFilteredUserList.get(i).getMobileNumber().equals(tempEntityUserProfile.getMobileNumber())) {
                    return false;
                }


            }

        }

        return true;

    }

    /**
     * Opens the chat screen with the cached chatWindowToLoad for the given id.
     */
    void loadExistingChatWindow(final String chatWindowId){

            loadChatWindowActivity(chatWindowId, chatWindowToLoad);
    }

    /**
     * Opens the chat screen only when both the chat window and the profile link are confirmed.
     * Otherwise it returns without any message.
     */
    void loadChatWindowActivity(String chatWindowId, ChatWindow chatWindow){

        if(successEP && successCW)
        {

            Intent intent = new Intent(EntityUsersListActivity.this, ChatWindowActivity.class);
            intent.putExtra("CALLINGFROM", "ENTITYUSERLIST");
            intent.putExtra("CHATWINDOWID", chatWindowId);
            intent.putExtra("ROLESELECTED", roleFilterTitle);
            intent.putExtra("ROLESELECTEDOBJ",currentEntityRole);
            intent.putExtra("CHATWINDOW", chatWindow);
            startActivity(intent);

        }
    }

    /**
     * Needs a loaded chat window to hand to the role CRUD screen. Without one, it starts the
     * lookup, and the user has to confirm the upgrade again.
     */
    void loadCRUDUpgradeRole(){

            if (chatWindowToLoad == null) {
                Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
                checkForChatWindowExistsOrCreate();
                return;
            }
            Intent intent = new Intent(EntityUsersListActivity.this, EntityRoleCRUDActivity.class);
            intent.putExtra("CALLINGFROM", "ENTITYUSERLISTUPGRADE");
            intent.putExtra("CHATWINDOWID", chatWindowToLoad.getId());
            intent.putExtra("CHATWINDOW", chatWindowToLoad);
            intent.putExtra("ROLESELECTED", roleFilterTitle);
            intent.putExtra("ROLESELECTEDOBJ", currentEntityRole);
            startActivity(intent);

    }


    /**
     * Returns true when the role needs no upgrade. That covers the five session-free role codes, a
     * role already in Commons.CURRENT_SESSION, and a next-class role of the same code already in
     * the current session. The next-class title is built from the class step, then the stream,
     * then the section.
     */
    boolean  checkIfAlreadyUpgraded(){

        if(currentEntityRole.getRoleCode().equals("FOLLOWER")||
        currentEntityRole.getRoleCode().equals("ADMIN")||
        currentEntityRole.getRoleCode().equals("TEACHER")||
        currentEntityRole.getRoleCode().equals("ALUMNUS")||
        currentEntityRole.getRoleCode().equals("PRINCIPAL")){

        return true;

        }else{

            if (currentEntityRole.getRoleSession() != null){
                if (currentEntityRole.getRoleSession().equals(Commons.CURRENT_SESSION)){
                    return true;
                }
            }


            // Copying the roles list keeps the lookup below independent of later changes to the
            // profile's own list.
            List<AssignedRole> userAssignedRole = new ArrayList<>();
            List<Role>  allRolesT = new ArrayList<>(EntityHomeActivity.entityProfile.getAllRoles());

            LogCreator.writeLog("ROLETESTZ" , "size:"  + allRolesT.size());

            String currentEntityRoleTitle = "";


            // The batch title is used when present, and the role title otherwise.
            if(currentEntityRole.getBatchTitle() != null){
                LogCreator.writeLog("ROLETESTZ", "currentEntityRole.getBatchTitle():" + currentEntityRole.getBatchTitle());
                LogCreator.writeLog("ROLETESTZ", "currentEntityRole.getRoleTitle():" + currentEntityRole.getRoleTitle());

                currentEntityRoleTitle = currentEntityRole.getBatchTitle();

            }else{
                LogCreator.writeLog("ROLETESTZ", "null:currentEntityRole.getRoleTitle():" + currentEntityRole.getRoleTitle());

                currentEntityRoleTitle = currentEntityRole.getRoleTitle();
            }

            // Next class after the current one
            String newBatchTitle = "";

            // The class names end in " -", so "CLASS I -" is not found inside "CLASS II -", and
            // "CLASS X -" is not found inside "CLASS XI -". A title matching none of them leaves
            // an empty base.
            if (currentEntityRoleTitle.contains("PRE PRIMARY -")){
                newBatchTitle = "NURSERY -";

            }else if (currentEntityRoleTitle.contains("NURSERY -")){
                newBatchTitle = "LKG -";

            }else if (currentEntityRoleTitle.contains("LKG -")){
                newBatchTitle = "UKG -";

            }else if (currentEntityRoleTitle.contains("UKG -")){
                newBatchTitle = "CLASS I -";

            }else if (currentEntityRoleTitle.contains("CLASS I -")){
                newBatchTitle = "CLASS II -";

            }else if (currentEntityRoleTitle.contains("CLASS II -")) {
                newBatchTitle = "CLASS III -";

            }else if (currentEntityRoleTitle.contains("CLASS III -")){
                newBatchTitle = "CLASS IV -";

            }else if (currentEntityRoleTitle.contains("CLASS IV -")){
                newBatchTitle = "CLASS V -";

            }else if (currentEntityRoleTitle.contains("CLASS V -")){
                newBatchTitle = "CLASS VI -";

            }else if (currentEntityRoleTitle.contains("CLASS VI -")){
                newBatchTitle = "CLASS VII -";

            }else if (currentEntityRoleTitle.contains("CLASS VII -")){
                newBatchTitle = "CLASS VIII -";

            }else if (currentEntityRoleTitle.contains("CLASS VIII -")){
                newBatchTitle = "CLASS IX -";

            }else if (currentEntityRoleTitle.contains("CLASS IX -")){
                newBatchTitle = "CLASS X -";

            }else if (currentEntityRoleTitle.contains("CLASS X -")){
                newBatchTitle = "CLASS XI -";

            }else if (currentEntityRoleTitle.contains("CLASS XI -")){
                newBatchTitle = "CLASS XII -";

            }else if (currentEntityRoleTitle.contains("CLASS XII -")){
                    // The last class has no next class, so the result starts from the stream or
                    // section part alone.
                    newBatchTitle = "";
            }


            // Stream
            if(currentEntityRoleTitle.contains("SCIENCE")){
                // Example: "CLASS XI - SCIENCE - A" gives "CLASS XII -", then "CLASS XII - SCIENCE
                // -", and after the section step "CLASS XII - SCIENCE - A".
                newBatchTitle = newBatchTitle + " SCIENCE -";
            }else if (currentEntityRoleTitle.contains("COMMERCE")){
                newBatchTitle = newBatchTitle + " COMMERCE -";
            }else if (currentEntityRoleTitle.contains("HUMANITIES")){
                newBatchTitle = newBatchTitle + " HUMANITIES -";
            }

            LogCreator.writeLog("LSTC" , " CRUD newBatchTitle 1 " + newBatchTitle);

            // Section
            if(currentEntityRoleTitle.contains("- A")){
                newBatchTitle = newBatchTitle + " A";
            }else if (currentEntityRoleTitle.contains("- B")){
                newBatchTitle = newBatchTitle + " B";
            }else if (currentEntityRoleTitle.replace("- COMMERCE", "").contains("- C")){
                newBatchTitle = newBatchTitle + " C";
            }else if (currentEntityRoleTitle.contains("- D")) {
                newBatchTitle = newBatchTitle + " D";
            }else if (currentEntityRoleTitle.contains("- E")){
                newBatchTitle = newBatchTitle + " E";
            }else if (currentEntityRoleTitle.contains("- F")) {
                newBatchTitle = newBatchTitle + " F";
            }


            LogCreator.writeLog("ROLETESTZ" , " CRUD newBatchTitle 2 " + newBatchTitle);


        for (int i=0; i< allRolesT.size(); i++){

            LogCreator.writeLog("ROLETESTZ","1 : currentEntityRole.getBatchTitle():" + newBatchTitle +
                    ":allRoles.get(i).getBatchTitle():" + allRolesT.get(i).getBatchTitle());

            LogCreator.writeLog("ROLETESTZ","1 : currentEntityRole.getRoleCode():" + currentEntityRole.getRoleCode() +
                    ":allRoles.get(i).getRoleCode():" + allRolesT.get(i).getRoleCode());

            LogCreator.writeLog("ROLETESTZ" , "1: allRoles.get(i).getBatchTitle():" + allRolesT.get(i).getRoleSession());


            // Roles with no session cannot match, so they are skipped.
            if(allRolesT.get(i).getRoleSession() != null){

                // A match needs an exact batch title, the same role code as the current role, and
                // the current session. A role with only the same display title does not count.
                if (newBatchTitle.equals(allRolesT.get(i).getBatchTitle()) &&
                    currentEntityRole.getRoleCode().equals(allRolesT.get(i).getRoleCode()) &&
                        allRolesT.get(i).getRoleSession().equals(Commons.CURRENT_SESSION)){

                    // The next class already exists in the current session
                    return true;
                }


            }

        }

            // No next-class role exists for the current session, so the caller opens the upgrade
            // screen.
            return false;
        }

    }

}
