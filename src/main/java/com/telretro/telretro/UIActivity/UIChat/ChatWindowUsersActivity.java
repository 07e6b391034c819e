/*
 * Lists the members of one chat window in a vertical RecyclerView and lets permitted users add a
 * member. The CALLINGFROM extra picks the source. From a chat window, the ChatWindow and its
 * member list arrive as serialized extras and are shown at once. From an entity list only the
 * window id arrives, and the window and its members are each read once from Firebase Realtime
 * Database. These two reads run on their own and return asynchronously, so chatWindow stays null
 * until its read returns, and the add-member action does nothing until then. The adapter is kept
 * in a public static field.
 */
package com.telretro.telretro.UIActivity.UIChat;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassNEWS.ClassTopUsers.DataEntityTopUsersAdapter;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUserCRUDActivity;

import java.util.ArrayList;

public class ChatWindowUsersActivity extends AppCompatActivity {

    private ArrayList<EntityUserProfile> userList;

    FirebaseDatabase database;
    DatabaseReference databaseReference;

    private RecyclerView followersRecycler;
    public static RecyclerView.Adapter followersAdapter;

    ChatWindow chatWindow;

    String callingFrom, chatWindowId;
    Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        this.menu = menu;
        inflater.inflate(R.menu.activity_chat_window_users, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.main_menubar_adduser)
        {
            // Both the chat permission check and a loaded chatWindow are needed; otherwise the tap
            // is consumed with no effect.
            if(ChatWindowActivity.hasChatPermission() && chatWindow != null) {
                Intent intent = new Intent(ChatWindowUsersActivity.this, EntityUserCRUDActivity.class);
                // EntityUserCRUDActivity is opened in create mode for a prime user, with an empty
                // profile string and this chat window passed as extras.
                intent.putExtra("MODE", "CREATE");
                intent.putExtra("USERTYPE", "PRIME");
                intent.putExtra("ENTITYUSERPROFILE", "");
                // From an entity list chatWindow is read in loadChatWindow. An empty role title becomes
                // Follower.
                if(chatWindow.getEntityRoleTitle().isEmpty())
                {
                    intent.putExtra("ROLESELECTED", "Follower");
                }else{
                    intent.putExtra("ROLESELECTED", chatWindow.getEntityRoleTitle());
                }
                intent.putExtra("CHATSELECTED", chatWindow);
                startActivity(intent);
            }
        }else if(id != R.id.main_menubar_report){
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_window_users);

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        userList = new ArrayList<>();

        callingFrom = getIntent().getStringExtra("CALLINGFROM");
        LogCreator.writeLog("getUserPro:", "loading callingFrom:" + callingFrom);
        // callingFrom must be present, because equals is called on it; any value other than these
        // two leaves the list unpopulated.
        if (callingFrom.equals("CHATWINDOW")) {
                chatWindow = (ChatWindow) getIntent().getSerializableExtra("CHATWINDOW");
                // This is an unchecked cast, so the extra must be a serialized ArrayList of
                // EntityUserProfile.
                userList = (ArrayList<EntityUserProfile>)getIntent().getSerializableExtra("USERLIST");
                showUsers();
        }else if(callingFrom.equals("ENTITYUSERLIST"))
        {
            chatWindowId = getIntent().getStringExtra("CHATWINDOWID");
            loadChatWindow();
            loadAndRefreshUsers();
        }
    }

    void showUsers()
    {
        // Each call builds a new layout manager and adapter over the current userList, so a reload
        // replaces the whole list display.
        followersRecycler = (RecyclerView) findViewById(R.id.userList);
        followersRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        followersRecycler.setLayoutManager(layoutManager);

        LogCreator.writeLog("getUserPro:", "showing :" + userList.size());
        followersAdapter = new DataEntityTopUsersAdapter(userList, this);
        followersRecycler.setAdapter(followersAdapter);
    }

    /** From an entity list only the id comes: the window itself, for adding a member, is read here. */
    void loadChatWindow()
    {
        // This is a single read; on failure only a log line is written and chatWindow stays null.
        databaseReference.child("ChatWindows").child(chatWindowId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                chatWindow = snapshot.getValue(ChatWindow.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                LogCreator.writeLog("getUserPro:", "chat window databaseError:" + error);
            }
        });
    }

    void loadAndRefreshUsers()
    {
        // The list is reset first so that a repeated call does not append to earlier results.
        userList = new ArrayList<>();
        LogCreator.writeLog("getUserPro:", "loading user: refresh");
        // Each child under currentUsersUIDs, in key order, is deserialized as a full
        // EntityUserProfile, so those children must hold profile fields.
        databaseReference.child("ChatWindows").child(chatWindowId).child("currentUsersUIDs").orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                LogCreator.writeLog("getUserPro:", "loading user:");
                if(snapshot.exists()){
                    for (DataSnapshot snapshot1 : snapshot.getChildren()) {

                        EntityUserProfile user= snapshot1.getValue(EntityUserProfile.class);

                        userList.add(user);
                    }
                    showUsers();
                }else{
                    // With no member node the recycler is never set up, and only a short toast is
                    // shown.
                    Toast.makeText(ChatWindowUsersActivity.this, "No Members", Toast.LENGTH_SHORT).show();
                }
                LogCreator.writeLog("getUserPro:", "loaded_________________________ :" + userList.size());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read is only logged, and the screen stays empty.
                LogCreator.writeLog("getUserPro:", "loaded databaseError:" + error);

            }
        });
    }
}
