/*
 * Sends a typed notice as SMS to a set of recipients and records that it was sent. onCreate picks
 * the recipients from the CALLFROM intent extra: one passed profile, a passed list, or by default
 * the members of each role's chat window, read from Firebase. When an entity admin presses send,
 * the activity gathers the 10-character mobile numbers and starts MyTask, which calls the SMS
 * gateway over HTTP GET in comma-separated batches of 50 and builds the SMS record. After the
 * task, that record is pushed under "sms", and a successful write opens the history screen. The
 * sendingSMS flag stays set across this whole chain.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityNotice;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassSMS.SMS;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Config;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class UINoticeActivity extends AppCompatActivity {

    FirebaseDatabase database;
    DatabaseReference databaseReference;

    String TAG = "NTCE";

    /**
     * True from a send press until the message proves empty, the record write fails, or
     * callHistory runs. While it is true, further presses are ignored.
     */
    boolean sendingSMS;
    private List<String> allMobileNumbers;
    private ProgressBar progressBar;
    private Button sendSMSbutton;
    TextView smsAnnouncementText;
    SMS dataSMS;
    EntityUserProfile userEntityProfile;

    /**
     * Recipient profiles. In the default case the chat-window reads fill this list later, so a
     * press made before they return sends to fewer numbers.
     */
    private ArrayList<EntityUserProfile> listStudents;
    private ArrayList<EntityUserProfile> entityFilteredUserList;

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The history item opens the sent-notice list. The home item returns to
            // EntityHomeActivity. Other items go to the superclass.
            case R.id.main_menubar_history_sms:
                startActivity(new Intent(UINoticeActivity.this, UINoticeHistoryActivity.class));
                return true;
            case R.id.main_menubar_home_announcement:
                startActivity(new Intent(this, EntityHomeActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notice_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uinotice);

        progressBar = findViewById(R.id.imageProgressBar);
        progressBar.setVisibility(View.INVISIBLE);
        sendingSMS = false;

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        listStudents = new ArrayList<EntityUserProfile>();
        allMobileNumbers = new ArrayList<String>();

        // A switch on a String throws on null, so a missing extra becomes "" and falls to the
        // default branch.
        String callFrom = "";
        if (getIntent().getStringExtra("CALLFROM") != null) {
            callFrom = getIntent().getStringExtra("CALLFROM");
        }

        LogCreator.writeLog(TAG, " called from - " + callFrom);

            switch (callFrom) {
                case "USERHOME":
                    // USERHOME passes a single serialized profile. USERLIST passes a serialized
                    // list of role users.
                    userEntityProfile = (EntityUserProfile) getIntent().getSerializableExtra("ENTITYUSERPROFILE");
                    listStudents.add(userEntityProfile);
                    break;
                case "USERLIST":
                    entityFilteredUserList = (ArrayList<EntityUserProfile>) getIntent().getSerializableExtra("ENTITYROLEUSERS");
                    listStudents.addAll(entityFilteredUserList);
                    break;
                default:
                    // Loads from the chat window of each role. A role without a chat window id is
                    // only logged. A role with an id but a null session is skipped.
                    if (EntityHomeActivity.entityProfile.getAllRoles() != null) {
                        LogCreator.writeLog(TAG, "EntityRoles" + EntityHomeActivity.entityProfile.getAllRoles().size() + ": total roles");
                        for (int i = 0; i < EntityHomeActivity.entityProfile.getAllRoles().size(); i++) {
                            if (EntityHomeActivity.entityProfile.getAllRoles().get(i).getChatWindowId() == null) {
                                LogCreator.writeLog(TAG, "ChatWindownot available - creating new");

                            } else {
                                String id = EntityHomeActivity.entityProfile.getAllRoles().get(i).getChatWindowId();
                                LogCreator.writeLog(TAG, "ChatWindowid:" + i + ":" + id + " - ChatWindow - " + EntityHomeActivity.entityProfile.getAllRoles().get(i).getRoleSession() + " - AVAILABLE -" + EntityHomeActivity.entityProfile.getAllRoles().get(i).getChatWindowId());
                                if (EntityHomeActivity.entityProfile.getAllRoles().get(i).getRoleSession() != null) {
                                    // Each call starts its own asynchronous read, so the roles'
                                    // members arrive in no fixed order.
                                    loadUsersFromChatWindow(EntityHomeActivity.entityProfile.getAllRoles().get(i).getChatWindowId());
                                    LogCreator.writeLog(TAG, "ChatWindowid:" + i + ": loading");
                                }
                            }

                        }
                    }
                    break;

            }
        dataSMS = new SMS();
        TextView textTotalStudents = findViewById(R.id.textTotalStudents);
        smsAnnouncementText = findViewById(R.id.textAlertAllStudents);
        sendSMSbutton = findViewById(R.id.sendSMStoAll);

        sendSMSbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeat sends. The flag is cleared for an empty message or once the SMS
                // record write completes.
                if (!sendingSMS) {
                    // Users who are not entity admins get a toast. For them the flag is not set
                    // and nothing is sent.
                    if(EntityHomeActivity.hasPermissionEntityAdmin()) {
                        sendingSMS = true;
                        progressBar.setVisibility(View.VISIBLE);
                        // Built afresh on each send, so a retry texts each number once.
                        allMobileNumbers.clear();
                        for (int i = 0; i < listStudents.size(); i++) {
                            // Keeps only non-null numbers of exactly 10 characters; the empty
                            // check adds nothing beyond the length test. Numbers of other lengths
                            // are dropped without notice.
                            if (listStudents.get(i).getMobileNumber() != null && !listStudents.get(i).getMobileNumber().equals("") && listStudents.get(i).getMobileNumber().length() == 10) {
                                allMobileNumbers.add(listStudents.get(i).getMobileNumber());
                            }
                        }
                        sendAlertSMStoAll();
                    }else{
                        Toast.makeText(getApplicationContext(),"Permission Denied",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Returns false at the first char above 0x7F and true for an empty string. The result chooses
     * the gateway's Is_Unicode flag.
     */
    private static boolean isAllASCII(String input) {
        boolean isASCII = true;
        for (int i = 0; i < input.length(); i++) {
            int c = input.charAt(i);
            if (c > 0x7F) {
                isASCII = false;
                break;
            }
        }
        return isASCII;
    }

    /**
     * Single-value query for the chat window whose key equals chatWindowId. Its current users are
     * added to listStudents.
     */
    void loadUsersFromChatWindow(final String chatWindowId) {
        databaseReference.child("ChatWindows").orderByKey().equalTo(chatWindowId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("chatwindowquery: ", "enter:" + chatWindowId);

                if (dataSnapshot.exists()) {
                    // Only the first matching chat window is used
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {

                        LogCreator.writeLog(TAG, "chatwindow:r: " + dataSnapshot1.toString());
                        ChatWindow classChatWindow = dataSnapshot1.getValue(ChatWindow.class);
                        // A window without a user list adds nothing, but it still counts as found.
                        if (classChatWindow.getCurrentUsersUIDs() != null) {
                            listStudents.addAll(classChatWindow.getCurrentUsersUIDs());
                        }

                        LogCreator.writeLog(TAG, "chatwindow:r: " + listStudents.size() + " :size:" + "chatWindowToLoad: " + classChatWindow.toString());
                        break;
                    }
                } else {
                    // No window matches the id, so the user is prompted to add members.
                    LogCreator.writeLog("chatwindowquery ", "no data found");
                    Toast.makeText(getApplicationContext(), "Empty. Add Members...", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * The message is checked here and not before the press, so an empty message also clears the
     * flag and the progress bar stays visible.
     */
    void sendAlertSMStoAll() {

        if (!smsAnnouncementText.getText().toString().equals("")) {
            LogCreator.writeLog("sendSMSinit", "call");
            new MyTask().execute(smsAnnouncementText.getText().toString());
        } else {
            Toast.makeText(getApplicationContext(), "Write a Message", Toast.LENGTH_LONG).show();
            sendingSMS = false;
        }

    }

    /**
     * Pushes dataSMS under a new generated key in "sms". dataSMS was set by the just-finished
     * MyTask, so this must run only after doInBackground.
     */
    void saveSMSinDB() {
        DatabaseReference.CompletionListener completionListenersms = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference databaseReference) {
                // Only a successful write opens the history screen.
                if (error != null) {
                    // On failure, the bar is hidden and the flag is cleared so the user can press
                    // send again. On success, callHistory clears the flag.
                    LogCreator.writeLog("dbERROR2-", error.getDetails());
                    progressBar.setVisibility(View.INVISIBLE);
                    sendingSMS = false;
                    Toast.makeText(getApplicationContext(), "SMS record not saved", Toast.LENGTH_LONG).show();
                } else {
                    LogCreator.writeLog("dbERROR2-", "entityProfile success");
                    progressBar.setVisibility(View.INVISIBLE);
                    callHistory();
                }
            }

        };
        //save to database
        databaseReference.child("sms").push().setValue(dataSMS, completionListenersms);

    }

    void callHistory() {
        sendingSMS = false;
        startActivity(new Intent(UINoticeActivity.this, UINoticeHistoryActivity.class));
    }

    /**
     * Runs the gateway calls off the main thread. onPostExecute then saves the record on the main
     * thread.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs whatever the gateway calls returned, because doInBackground always returns null
            // and catches its own exceptions.
            saveSMSinDB();

        }

        protected String doInBackground(String... params) {
            LogCreator.writeLog(TAG, "send SMS to" + allMobileNumbers.toString());
            LogCreator.writeLog(TAG, "send SMS total" + allMobileNumbers.size());

            // One slot per batch. Unused slots stay
            // empty strings.
            String listofNumbers [] = new String [(allMobileNumbers.size()/50)+1];
            // Slots start as "" so the first number of each batch can be assigned and the rest
            // appended.
            for (int i = 0; i < listofNumbers.length; i++) {
                listofNumbers[i]="";
            }

            // Numbers are sent in comma-separated batches of 50
            int numOfLoops = (allMobileNumbers.size()/50)+1;
            // For example, 120 numbers give 120/50+1 = 3 batches: numbers 0–49, 50–99 and 100–119.
            LogCreator.writeLog(TAG, "send SMS loops:" + "numofLoops:"+numOfLoops+":"+allMobileNumbers.size());

            for(int i = 0; i<numOfLoops; i++){

                for(int j = 0; j<50; j++){
                    // Index i*50+j walks batch i. Past the end of the list nothing is added, so a
                    // short last batch stays shorter.
                    if(i*50+j<allMobileNumbers.size()) {
                        LogCreator.writeLog(TAG, "loop:" + j + i*50 + ":" + "loopNum:" + i);

                        // Each number gets a fixed "91" prefix. The batch string takes the form
                        // "91aaaaaaaaaa,91bbbbbbbbbb,…".
                        if (j == 0) {
                            listofNumbers[i] = "91" + allMobileNumbers.get(j + i * 50).toString();
                        } else {
                            listofNumbers[i] = listofNumbers[i] + "," + "91" + allMobileNumbers.get(j + i * 50).toString();
                        }
                    }
                }
            }

            for(int i = 0; i<numOfLoops; i++){
            }

            String message = params[0];

            LogCreator.writeLog(TAG, "send SMS msg:" + message);

            Calendar c = Calendar.getInstance();
            System.out.println("Current time => " + c.getTime());

            // The summary dates the send with the device's current day in dd-MMM-yyyy form,
            // followed by the message and the count of numbers.
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            String formattedDate = df.format(c.getTime());

            String summary = "On : " + formattedDate + " :  SMS : " + message + " : sent to all " + allMobileNumbers.size() + " contact numbers.";
            // The count is the filtered number list, not listStudents, so skipped profiles are not
            // counted.
            SMS object = new SMS("", null, null, allMobileNumbers.size(), summary, EntityHomeActivity.entityProfile.getEntityId());

            String url = "";
            // Checked once for the whole message, so every batch uses the same Unicode flag.
            boolean isASCII = isAllASCII(message);
            dataSMS = object;


            for (int j = 0; j < numOfLoops; j++) {
                HttpURLConnection con = null;
                try {
                    LogCreator.writeLog(TAG, "SENDING - :loopNum:" + j + " / numOfLoops:" + numOfLoops +": listofNumbers :"+listofNumbers[j]);

                    // URLEncoder encodes a space as '+', so '+' is turned into %20 for the query
                    // string. A literal '+' in the text was already encoded as %2B and is kept.
                    String encodedMessage = URLEncoder.encode(message, "UTF-8").replace("+", "%20");
                    String encodedEntityName = URLEncoder.encode(String.valueOf(EntityHomeActivity.entityProfile.getEntityName()), "UTF-8").replace("+", "%20");

                    // The two URLs differ only in Is_Unicode. Each wraps the message in a fixed
                    // greeting and sign-off and adds the entity name.
                    if (isASCII) {

                        url = Config.getSmsGateway("https://api.smslane.com") + "/api/v2/SendSMS?SenderId=YOUR_SENDER_ID&Is_Unicode=false&Is_Flash=false&Message=Namaste%2C%20Important%20Notice%20-%20" + encodedMessage + "%20-from-%20" + encodedEntityName + "%20-%20Sample%20Board%20%2F%20Sample%20App&MobileNumbers=" + listofNumbers[j] + "&ApiKey=YOUR_API_KEY&ClientId=YOUR_CLIENT_ID";
                    } else {
                        url = Config.getSmsGateway("https://api.smslane.com") + "/api/v2/SendSMS?SenderId=YOUR_SENDER_ID&Is_Unicode=true&Is_Flash=false&Message=Namaste%2C%20Important%20Notice%20-%20" + encodedMessage + "%20-from-%20" + encodedEntityName + "%20-%20Sample%20Board%20%2F%20Sample%20App&MobileNumbers=" + listofNumbers[j] + "&ApiKey=YOUR_API_KEY&ClientId=YOUR_CLIENT_ID";

                    }

                    // Catches spaces in parts that were not encoded, such as the text from
                    // Config.getSmsGateway.
                    url = url.replaceAll(" ", "%20");

                    URL requestUrl = new URL(url);
                    LogCreator.writeLog(TAG, "sendSMSurl: " + requestUrl.getHost() + requestUrl.getPath());
                    con = (HttpURLConnection) requestUrl.openConnection();
                    LogCreator.writeLog(TAG, "sendSMStion: " + con.getClass().getName());

                    // optional default is GET
                    con.setRequestMethod("GET");

                    con.connect();
                    // The code is only logged. getInputStream throws IOException on an error
                    // status, and that lands in the catch below.
                    int code = con.getResponseCode();
                    LogCreator.writeLog(TAG, "Response Code: " + code);
                    InputStream in = con.getInputStream();
                    LogCreator.writeLog(TAG, "send SMS in: " + in.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                    // The gateway's reply is only logged line by line. It does not change the
                    // saved record.
                    for (String line; (line = reader.readLine()) != null; ) {
                        LogCreator.writeLog("Read Line: ", line);
                    }

                    reader.close();

                } catch (MalformedURLException e) {
                    // A failed batch is logged and the loop moves on, so later batches are still
                    // sent.
                    LogCreator.writeLog(TAG, "ERROEEEEEEEE: malformed");
                    e.printStackTrace();
                } catch (IOException e) {
                    LogCreator.writeLog(TAG, "ERRORend SMS url: IO exception: " + e);
                    e.printStackTrace();
                } finally {
                    // con stays null when the URL fails to parse. Otherwise the connection is
                    // released after each batch.
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
            // The result is unused; onPostExecute reads the dataSMS field instead.
            return null;

        }
    }
}
