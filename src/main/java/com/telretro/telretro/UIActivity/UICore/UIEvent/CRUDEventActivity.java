/*
 * Screen for creating an event. onCreate shows the current role, wires the six text fields and two
 * buttons, and starts an asynchronous lookup of the role's entity profile; saving is refused until
 * that lookup fills entityProfile. On save, a chat window and a first news post are written first,
 * and their pushed keys go onto the Event. Then the event itself is written, with a listener that
 * removes those two records on failure and returns to MainActivity on success. State is shared
 * with the rest of the program through MainActivity's static focusUserAssignedRole and
 * userProfile, and through the public static databaseReference.
 */
package com.telretro.telretro.UIActivity.UICore.UIEvent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassEvent.Event;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIResources.ResourceListActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchUserRoleActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CRUDEventActivity extends AppCompatActivity {
    private FirebaseAuth firebaseAuth;
    private FirebaseDatabase database;
    /**
     * Static, so it is replaced by the database root each time this screen is created. Every
     * helper and callback here addresses planetEvents, ChatWindows, newspost and entityProfile
     * through it.
     */
    public static DatabaseReference databaseReference;
    private ProgressDialog progressDialog;
    private EditText eTeditEventName,eTeditEventDesc, eTeditEventaboutGuru, eTeditEventwhoIsThisEventFor, eTeditEventwhatWillYouLearn, eTeditEventwhatYouShouldAlreadyKnow;
    private TextView postingUserRole;
    private ImageView iconRoleChange;
    private Button saveButton, cancelButton;
    String TAG = "EVENTCRUD";
    /**
     * Null until loadEntityProfile's callback fills it; saveEvent checks it before building
     * anything.
     */
    private EntityProfile entityProfile;


    boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crudevent);
        setTopBar();
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        progressDialog = new ProgressDialog(this);

        postingUserRole = (TextView) findViewById(R.id.textPostUserRole);
        // MainActivity.focusUserAssignedRole must be set before this screen opens; it is
        // dereferenced here and again for the entity lookup without a null check.
        postingUserRole.setText(MainActivity.focusUserAssignedRole.getRoleTitle() + " @ " + MainActivity.focusUserAssignedRole.getAssignedRoleMetaData());


        iconRoleChange = (ImageView) findViewById(R.id.loadNewPostOptionsView);
        iconRoleChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callHomeRoles();
            }
        });

        eTeditEventName = (EditText) findViewById(R.id.textEditEventName);
        eTeditEventDesc = (EditText) findViewById(R.id.textEditEventDesc);
        eTeditEventaboutGuru = (EditText) findViewById(R.id.textEditEventaboutGuru);

        eTeditEventwhoIsThisEventFor = (EditText) findViewById(R.id.textEditEventwhoIsThisEventFor);
        eTeditEventwhatWillYouLearn = (EditText) findViewById(R.id.textEditEventwhatWillYouLearn);
        eTeditEventwhatYouShouldAlreadyKnow = (EditText) findViewById(R.id.textEditEventwhatYouShouldAlreadyKnow);

        saveButton = (Button) findViewById(R.id.buttonSave);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // All six fields must be non-empty. TextUtils.isEmpty tests length only, so a
                // field holding just spaces passes.
                if (TextUtils.isEmpty(eTeditEventName.getText().toString()) || TextUtils.isEmpty(eTeditEventDesc.getText().toString())
                        || TextUtils.isEmpty(eTeditEventaboutGuru.getText().toString())
                        || TextUtils.isEmpty(eTeditEventwhoIsThisEventFor.getText().toString())
                        || TextUtils.isEmpty(eTeditEventwhatWillYouLearn.getText().toString())
                        || TextUtils.isEmpty(eTeditEventwhatYouShouldAlreadyKnow.getText().toString())) {
                    Toast.makeText(CRUDEventActivity.this, "Missing Fields", Toast.LENGTH_SHORT).show();

                } else  {

                    LogCreator.writeLog("email g-",eTeditEventName.getText().toString());
                    saveEvent();
                }
            }
        });
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSave();
            }
        });

        // The lookup answers later, so a save pressed before it arrives hits the guard in
        // saveEvent.
        loadEntityProfile(MainActivity.focusUserAssignedRole.getEntityProfileId());
    }

    /**
     * Writes three records: a chat window and a first news post, whose keys go onto the event,
     * then the event itself under planetEvents. Both branches of the event write dismiss the
     * dialog.
     */
    void saveEvent() {
        if (entityProfile == null) {
            Toast.makeText(CRUDEventActivity.this, "Entity not loaded yet, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.setMessage("Adding, Please Wait...");
        progressDialog.show();
        Event newEvent = new Event();
        // The creator is taken from the first element of MainActivity.userProfile, which must hold
        // at least one profile.
        newEvent.setCreatorUserAuthId(MainActivity.userProfile.get(0).getAuthId());
        newEvent.setCreatorUserProfileId(MainActivity.userProfile.get(0).getId());
        newEvent.setEntityId(entityProfile.getEntityId());
        newEvent.setEntityName(entityProfile.getEntityName());
        newEvent.setTitle(eTeditEventName.getText().toString());
        newEvent.setDescription(eTeditEventDesc.getText().toString());
        newEvent.setAboutGuru(eTeditEventaboutGuru.getText().toString());

        newEvent.setWhoIsThisEventFor(eTeditEventwhoIsThisEventFor.getText().toString());
        newEvent.setWhatWillYouLearn(eTeditEventwhatWillYouLearn.getText().toString());
        newEvent.setWhatYouShouldAlreadyKnow(eTeditEventwhatYouShouldAlreadyKnow.getText().toString());

        // push() makes the key on the device without a round trip, so the id is on the event
        // before its chat window is made and before the single setValue call.
        String id = databaseReference.child("planetEvents").push().getKey();
        newEvent.setId(id);
        // Order matters: the chat window stores the event's id, title and entity fields, so these
        // are set before this call. Both helpers write at once without waiting, so their records
        // exist even if the event write later fails.
        newEvent.setBaseChatWindowId(getChatWindowEvent(newEvent));
        newEvent.setBaseNewsPostId(getBaseNewsPostEvent(newEvent));

        DatabaseReference.CompletionListener saveListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference reference) {
                if (databaseError != null) {
                    LogCreator.writeLog(TAG,databaseError.getDetails());
                    // Undoes the two records written before the event so they are not left without
                    // an event. These removals are fired without a completion listener.
                    databaseReference.child("ChatWindows").child(newEvent.getBaseChatWindowId()).removeValue();
                    databaseReference.child("newspost").child(newEvent.getBaseNewsPostId()).removeValue();
                    progressDialog.dismiss();
                    Toast.makeText(CRUDEventActivity.this, "Could not save event", Toast.LENGTH_SHORT).show();
                } else {
                    LogCreator.writeLog(TAG,"userProfile success");
                    progressDialog.dismiss();
                    gotoEventHome();
                }
            }
        };
        // One setValue writes the whole Event under the key pushed above.
        databaseReference.child("planetEvents").child(id).setValue(newEvent, saveListener);

    }



    /**
     * Builds a chat window of type "Event" linked to the event's entity id, title and id, named
     * "Interaction Zone - <title> @ <entity name>". It is dated today as two-digit day, short
     * month name and four-digit year, and given a resource folder made by
     * ResourceListActivity.createChatWindowFolder from the title and the new key. The write is not
     * awaited; the method returns the pushed key.
     */
    String getChatWindowEvent(Event newEvent) {
        String id = databaseReference.child("ChatWindows").push().getKey();
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c);
        ChatWindow newRoom = new ChatWindow(id, newEvent.getEntityId(), newEvent.getTitle(), newEvent.getId(),  "Event", "", "", "","Interaction Zone - " + newEvent.getTitle() + " @ " + newEvent.getEntityName(), formattedDate, "",
                "",null,null,null, null, null,  false, null,
                null,ResourceListActivity.createChatWindowFolder(newEvent.getTitle(), id), "TRUE");
        databaseReference.child("ChatWindows").child(newRoom.getId()).setValue(newRoom);
        return id;
    }

    /**
     * Builds the first news post from the first user profile's name, auth id and picture, the
     * event title, the placeholder text "Write here..." and the current role. It is written
     * without a listener, and its pushed key is returned.
     */
    String getBaseNewsPostEvent(Event newEvent) {
        //first news post in topic
        DataNewsPost newTopicPost = new DataNewsPost(MainActivity.userProfile.get(0).getName(), "Write here...",
                newEvent.getTitle(),
                MainActivity.userProfile.get(0).getName(), MainActivity.userProfile.get(0).getAuthId(), MainActivity.userProfile.get(0).getProfilePic(),
                MainActivity.focusUserAssignedRole, null,null,null,  null,
                null,  null, null,
                null, null, null, 0,true,  "Telretro", null,
                null, null, null, null, null, null, null,
                null, 0, 0, 0, null, null, null);

        // The key is set on the post before the write, so the stored record carries its own id
        // under the same key.
        String id = databaseReference.child("newspost").push().getKey();
        newTopicPost.setId(id);
        databaseReference.child("newspost").child(newTopicPost.getId()).setValue(newTopicPost);

        return id;
    }

     /**
      * Leaves for MainActivity without writing anything; the typed fields are discarded.
      */
     void cancelSave() {

        Intent gotoMain = new Intent(this, MainActivity.class);
        startActivity(gotoMain);
    }

    void gotoEventHome() {
        Intent gotoMain = new Intent(this, MainActivity.class);
        startActivity(gotoMain);
    }

    void setTopBar() {
        getSupportActionBar().setTitle("Create a Event");

    }
    /**
     * Tags the request with "NEWEvent" twice: in ActionHomeActivity's static roleAdapterCalledFrom
     * and as the CALLINGFROM extra of the intent that opens SearchUserRoleActivity.
     */
    void callHomeRoles() {

        ActionHomeActivity.roleAdapterCalledFrom = "NEWEvent";
        Intent postAnnouncement = new Intent(this, SearchUserRoleActivity.class);
        postAnnouncement.putExtra("CALLINGFROM","NEWEvent");
        startActivity(postAnnouncement);
    }

    /**
     * Looks the profile up by key, so at most one child matches; the loop takes the first and
     * breaks. With no match, or on cancel, entityProfile stays null and every save is refused. The
     * single-value listener answers once, so later changes to the profile are not picked up.
     */
    void loadEntityProfile(String entityId) {
        Query entityQuery = databaseReference.child("entityProfile").orderByKey().equalTo(entityId);
        LogCreator.writeLog("LoadEntity: ", "enter- " + entityId);

        entityQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                LogCreator.writeLog("LoadEntity:2 ", "enter");
                if (dataSnapshot.exists()) {
                    for (DataSnapshot entitySnapshot : dataSnapshot.getChildren()) {
                        entityProfile = entitySnapshot.getValue(EntityProfile.class);
                        LogCreator.writeLog(TAG, " found entity" + entityProfile.getEntityName());
                        break;
                    }
                } else {
                    LogCreator.writeLog(TAG, "no data found");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog(TAG, databaseError.toString());
            }
        });
    }
}
