/*
 * Lists the affiliations of one affiliation type, highest activity score first, and builds a
 * report for them from the Firebase Realtime Database. onCreate copies and sorts the type's
 * affiliations, binds them to the adapter, then calls countAll, which starts two one-time reads
 * per affiliation: the member list of its chat window and its chat messages. Those callbacks fill
 * shared static buffers (countMember, csvRows, chatMessagesAll and the text fields) in whatever
 * order they finish. The report menu item then appends new message rows to a chat log CSV, marks
 * member rows with who added them, writes the member CSV and shows the member counts in a dialog.
 * Other static fields (adapter, firstLevelLoaded, the affiliating* fields) are public and steer
 * where Add sends a new affiliation.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassChat.ChatMessage;
import com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters.EntityAffiliationListAdapter;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.WriteToFile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.CRUDEntityActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EntityAffiliationListActivity extends AppCompatActivity {

    /**
     * One "name : member count" line per affiliated entity whose member node exists, or "name : ...
     * not loaded" when its read failed. It is reset in onCreate and in countAll.
     */
    public static List<String> countMember ;

    /**
     * Type Add uses when firstLevelLoaded is false; onCreate sets it to this list's own type.
     */
    public static EntityAffiliationType affiliatingEntityAffiliationType;
    /**
     * Name and id of the drilled-into entity that Add passes on when firstLevelLoaded is false;
     * onCreate does not reset them.
     */
    public static String affiliatingEntityName = "";
    public static String affiliatingEntityId = "";

    static Context context;
    /**
     * Set in onCreate; every query in countAll and the load methods is built from it, so none of
     * them may run before onCreate.
     */
    public static DatabaseReference databaseReference;
    public static FirebaseDatabase database;
    EntityAffiliationType entityAffiliationType;

    ListView listView;
    boolean searching;
    /**
     * The adapter is built on this same list object, so changes made to it show after
     * adapter.notifyDataSetChanged.
     */
    public static ArrayList<EntityAffiliation> entityAffiliations;
    public static EntityAffiliationListAdapter adapter;
    /**
     * True while the list shows the type opened in onCreate; when false, Add reads the
     * affiliating* fields instead.
     */
    public static boolean firstLevelLoaded =true;


    /**
     * Text blocks of filtered system messages, one per affiliation whose messages loaded, appended
     * by loadChatMessagesSystem; countAll and writeReportFiles empty it.
     */
    public static String fileToWrite = "";
    /**
     * Member lines per affiliation, appended by countChatWindowMemberList and emptied by countAll
     * and writeReportFiles.
     */
    public static String fileToWriteAdditional = "";
    /**
     * Base name of the member CSV; onCreate sets it only when the list is not empty, so an empty
     * list keeps the name from an earlier opening.
     */
    public static String fileNameToWrite  = "";


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.main_menubar_affiliation_home:
                // calledFrom is set by EntityAffiliationTypeListActivity; the value JOINUSER
                // returns to the action home, and any other value returns to the entity home.
                if (EntityAffiliationTypeListActivity.calledFrom.equals("JOINUSER")) {
                    Intent home = new Intent(EntityAffiliationListActivity.this,
                            ActionHomeActivity.class);
                    startActivity(home);
                } else {
                    Intent home = new Intent(EntityAffiliationListActivity.this,
                            EntityHomeActivity.class);
                    startActivity(home);
                }
                break;
            case R.id.main_menubar_affiliation_add:
                // Only entity admins may add an affiliation. The new one is tied to the current
                // type and to the entity shown in EntityHomeActivity, or, after a drill-down, to
                // the drilled-into entity and the type of its affiliates (this list's type when
                // it has none, as that placeholder type has no id to save under).
                if(EntityHomeActivity.hasPermissionEntityAdmin()) {
                    Intent addAffiliation = new Intent(EntityAffiliationListActivity.this,
                            CRUDEntityActivity.class);
                    addAffiliation.putExtra("AFFILIATIONTYPEID", firstLevelLoaded || affiliatingEntityAffiliationType.getId() == null ? entityAffiliationType : affiliatingEntityAffiliationType);
                    // At the first level the name and id come from
                    // EntityHomeActivity.entityProfile, so that profile must already be loaded
                    // when Add is pressed.
                    addAffiliation.putExtra("AFFILIATIONADDENTITYNAME", firstLevelLoaded ? EntityHomeActivity.entityProfile.getEntityName() : affiliatingEntityName);
                    addAffiliation.putExtra("AFFILIATIONADDENTITYID", firstLevelLoaded ? EntityHomeActivity.entityProfile.getEntityId() : affiliatingEntityId);
                    addAffiliation.putExtra("CALLEDFROM", "AFFILIATION");
                    startActivity(addAffiliation);
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Order matters: both writers read the buffers filled so far by countAll's callbacks,
            // and showReport lists countMember; reads still in flight are missing from this press.
            case R.id.main_menubar_affiliation_report:
                writeChatFiles();
                writeReportFiles();
                showReport();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a dialog with a heading line followed by one line per countMember entry, in the order
     * the reads answered, and logs each line; an empty countMember shows the heading alone.
     */
    void showReport() {

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);

        TextView finalCompName = new TextView(this);
        finalCompName.setGravity(Gravity.LEFT);

        String contactsText = "TOTAL CONTACTS - ";
        LogCreator.writeLog("ffsg", "REPORT____________________________");
        for (int i =0; i <  countMember.size(); i ++ ) {
            contactsText = contactsText + "\n" + countMember.get(i);
            LogCreator.writeLog("ffsg", countMember.get(i));
        }
        finalCompName.setText(contactsText);
        LogCreator.writeLog("ffsg", "REPORT____________________________END");

        LinearLayout dialogLayout = new LinearLayout(this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.addView(finalCompName);

        builderSingle.setView(dialogLayout);
        builderSingle.setIcon(R.drawable.ic_chrome_reader_mode_black_24dp);

        builderSingle.setTitle("REPORT");
        builderSingle.setMessage(" - ")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alertDialog = builderSingle.create();
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.entity_affiliation_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_affiliation_list);
        EntityAffiliationListActivity.context = getApplicationContext();

        // Extract Intent
        Intent i = getIntent();

        // Get entire object
        entityAffiliationType = (EntityAffiliationType) i.getSerializableExtra("AFFILIATIONTYPEID");
        // Every opening starts at the first level with Add aimed at this type, whatever an earlier
        // screen left in these statics.
        firstLevelLoaded = true;
        affiliatingEntityAffiliationType = entityAffiliationType;
        countMember = new  ArrayList<String>();

        setTopBar();
        searching = false;

        // Initialize Firebase Database
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        listView = findViewById(R.id.listEntityAffiliation);

        entityAffiliations = entityAffiliationType.getEntityAffiliations();

        // Handling no record
        if (entityAffiliations == null) {
            entityAffiliations = new ArrayList<EntityAffiliation>();
            Toast.makeText(getApplicationContext(), "No Record Found",
                    Toast.LENGTH_SHORT).show();
        } else {
            // A copy, so a drill-down's clear leaves the type's own list whole for Add.
            entityAffiliations = new ArrayList<EntityAffiliation>(entityAffiliations);
            // Sort affiliations by activity score, highest first
            Collections.sort(entityAffiliations, new Comparator<EntityAffiliation>() {
                @Override
                public int compare(final EntityAffiliation lhs, EntityAffiliation rhs) {
                    // Comparing rhs to lhs gives descending order: scores 3, 9, 5 sort to 9, 5, 3,
                    // and because Collections.sort is stable, equal scores keep their input order.
                    return Integer.valueOf(rhs.getActivityScore()).compareTo(
                            Integer.valueOf(lhs.getActivityScore()));
                }
            });
        }
        if (!entityAffiliations.isEmpty()) {
            // The first entry after sorting names the affiliating entity, with a fixed token
            // removed; the CSV written by writeReportFiles takes this name.
            fileNameToWrite = entityAffiliations.get(0).getAffiliatingEntityName().replace("ABVP", "");
        }
        // Setup Adapter
        adapter = new EntityAffiliationListAdapter(this, R.layout.list_entity_affiliation_type,
                entityAffiliations);
        listView.setAdapter(adapter);

        // countAll reads entityAffiliations and databaseReference, so it must follow both
        // assignments above.
        countAll();
    }

    /**
     * Report buffers shared by the static callbacks and the menu handlers; countAll replaces each
     * with a new empty list, and chatRowCells and csvRowCells are scratch rows.
     */
    public static List<ChatMessage> chatMessagesAll ;
    public static ArrayList<String> chatRowCells;
    public static ArrayList<List<String>> chatSheetRows;
    public static ArrayList<String> csvRowCells;
    public static ArrayList<List<String>> csvRows;
    /**
     * Resets every report buffer, adds a header message that names the affiliating entity, then
     * starts a member read and a message read for each affiliation. It returns at once, and the
     * buffers fill only as callbacks arrive, so a report built right away holds only what has come
     * back.
     */
    public static void countAll() {
        csvRows = new ArrayList<List<String>>();
        csvRowCells = new ArrayList<String>();
        chatSheetRows = new ArrayList<List<String>>();
        chatMessagesAll = new ArrayList<ChatMessage>();
        countMember = new  ArrayList<String>();
        fileToWrite = "";
        fileToWriteAdditional = "";

        // Add a header entry to the messages
        if (!entityAffiliations.isEmpty()) {
            // The header has an empty message, so substringBetween yields null for it in
            // writeReportFiles and it never matches; it still becomes the first chat CSV row.
            ChatMessage header = new ChatMessage();
            header.setSenderName(entityAffiliations.get(0).getAffiliatingEntityName().replace("ABVP", ""));
            header.setMessage("");
            header.setDateOfMessage("");
            chatMessagesAll.add(header);
        }

        for(int k = 0; k < entityAffiliations.size(); k ++) {
            int i = k;
            LogCreator.writeLog("ffsgf",entityAffiliations.get(i).getAffiliatedEntityName() +" : calculating count - : " + i);
            countChatWindowMemberList(i, entityAffiliations.get(i));
            loadChatMessagesSystem(i, entityAffiliations.get(i));
        }
    }

    /**
     * Reads the affiliated entity's chat messages once, in key order, and keeps SYSTEM messages
     * whose date text contains one of three fixed day markers and whose text lacks "delete" in any
     * case. Each kept message is tagged with the affiliated entity name and added to
     * chatMessagesAll, and a numbered block with a total is appended to fileToWrite.
     */
    public static void loadChatMessagesSystem(final int row, final EntityAffiliation currentEntityAffiliation) {

        final List<ChatMessage> chatMessagesTemp = new ArrayList<ChatMessage>();

        Query query = databaseReference.child("ChatWindowsMessages").child(
                currentEntityAffiliation.getAffiliatedEntityId()).child(
                "ChatMessages").orderByKey();
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (final DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        ChatMessage cm = snapshot.getValue(ChatMessage.class);
                        // Dates are matched as substrings, so any date text that contains one of
                        // the markers passes, whatever else it holds.
                        if (cm.getMessageType().equals("SYSTEM") &&
                                ( cm.getDateOfMessage().contains("11-May")
                                        || cm.getDateOfMessage().contains("12-May")
                                        || cm.getDateOfMessage().contains("13-May"))
                                && ! cm.getMessage().toLowerCase().contains("delete")) {
                            chatMessagesTemp.add(cm);
                            // entityRoleId is set to the affiliated entity name, which
                            // writeChatFiles writes as the second cell.
                            cm.setEntityRoleId(currentEntityAffiliation.getAffiliatedEntityName());
                            chatMessagesAll.add(cm);
                        }
                    }
                    LogCreator.writeLog("ffmsg",chatMessagesTemp.size() + " :chat:_________________________________START " +  currentEntityAffiliation.getAffiliatedEntityName());
                    String tempStr1 = "REPORT FOR : ______" + currentEntityAffiliation.getAffiliatedEntityName() + "______\n";
                    for (int i = 0; i < chatMessagesTemp.size(); i++) {
                        // Numbering starts at 1: two kept messages give "1 : text" and "2 : text",
                        // followed by a total line ending in 2.
                        String tmp = (i+1) + " : " + chatMessagesTemp.get(i).getMessage();
                        tempStr1 = tempStr1+ tmp + "\n";
                        LogCreator.writeLog("ffmsg", tmp);
                    }
                    tempStr1 = tempStr1 + "Total __________________ " + chatMessagesTemp.size();
                    LogCreator.writeLog("ffmsg", "chat:_________________________________END ");

                    // Blocks are added in callback order; a window with no messages leaves
                    // fileToWrite unchanged.
                    fileToWrite = fileToWrite + "\n" + tempStr1;
                } else {
                    LogCreator.writeLog("ffsg", "nachat: no data found:");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("ffmsg err: ", currentEntityAffiliation.getAffiliatedEntityName() + " : " + databaseError.toString());
                // A failed message read adds its own line, so the dialog can list message failures
                // beside the member counts.
                countMember.add(currentEntityAffiliation.getAffiliatedEntityName().replace("ABVP", "") + " : messages not loaded");
            }
        });
    }

    void writeChatFiles() {
        // Each row is: empty cell, affiliated entity name, sender, date, message.
        // chatSheetRows holds the rows already written since countAll, one per message in
        // order, so only messages that arrived since the last press are appended.
        int written = chatSheetRows.size();
        // Example: with 3 rows written and 5 messages now, only messages 3 and 4 are turned into
        // rows.
        for (int i = written; i < chatMessagesAll.size(); i ++) {
            chatRowCells = new ArrayList<String>();
            chatRowCells.add( "");
            chatRowCells.add(chatMessagesAll.get(i).getEntityRoleId());
            chatRowCells.add(chatMessagesAll.get(i).getSenderName());
            chatRowCells.add(chatMessagesAll.get(i).getDateOfMessage());
            chatRowCells.add(chatMessagesAll.get(i).getMessage());
            chatSheetRows.add(chatRowCells);
        }
        // Only the slice of new rows is copied and appended; when nothing is new, an empty list is
        // passed.
        WriteToFile.writeToCSVAppend(new ArrayList<List<String>>(chatSheetRows.subList(written, chatSheetRows.size())), "LogEntries.csv");
    }

    /**
     * For each member row, scans every gathered message for an "added ... from" fragment that
     * contains the row's user name, trimmed and ignoring case. Each hit fills cells 8 to 10 with a
     * label, the sender and the date, so the last matching message wins. Rows change in place, and
     * the whole CSV is rewritten on every press.
     */
    void writeReportFiles() {
        // totalCountCalls ends as the number of row and message matches; countCalls is reset for
        // saveMobileFromDB, which counts up to it.
        totalCountCalls = 0;
        countCalls = 0;
        for (int i = 0; i < csvRows.size(); i ++) {
            for (int j = 0; j < csvRows.get(i).size(); j++) {
                // Index 3 is the user name in member rows. Header rows have a single cell and
                // never reach it.
                if (j == 3) {
                    LogCreator.writeLog("ffxg csv", i + " FINDING-----------: " + csvRows.get(i).get(j));
                    for (int k = 0; k < chatMessagesAll.size(); k++) {
                        // Example: for "X added Member One from Y" the fragment is " Member One ",
                        // and trimmed and lowercased it contains "member one", so that row
                        // matches.
                        String tmp = StringUtils.substringBetween(chatMessagesAll.get(k).getMessage(), "added", "from");
                        // Messages without an "added ... from" part and rows without a value are skipped
                        if (tmp != null && csvRows.get(i).get(j) != null
                                && tmp.trim().toLowerCase().contains(csvRows.get(i).get(j).trim().toLowerCase())) {
                            LogCreator.writeLog("ffxg csv", i + " :GOTTTTTOG: " + csvRows.get(i).get(j) + " :gotName:" + tmp);
                            // Member rows built by countChatWindowMemberList have 11 cells, so
                            // indices 8 to 10 exist and hold placeholders until a match.
                            csvRows.get(i).set(8, "added by - ");
                            csvRows.get(i).set(9, chatMessagesAll.get(k).getSenderName());
                            csvRows.get(i).set(10, chatMessagesAll.get(k).getDateOfMessage());

                            chatMessagesAll.get(k).getSenderUid();
                            totalCountCalls++;
                        }
                    }
                }
            }
        }
        fileToWrite = "";
        fileToWriteAdditional = "";
        // writeToCSV gets every row, header rows included, under fileNameToWrite plus ".csv".
        WriteToFile.writeToCSV(csvRows, fileNameToWrite + ".csv");
    }

    int totalCountCalls = 0;
    int countCalls = 0;

    /**
     * Reads the user list of the affiliated entity's chat window once. If the node exists, it adds
     * a one-cell header row with the entity name, then one 11-cell row per member numbered from 1,
     * and records "name : count" in countMember. If the node is missing, it adds nothing to
     * csvRows or countMember.
     */
    public static void countChatWindowMemberList(final int row, final EntityAffiliation currentEntityAffiliation) {
        final List<EntityUserProfile> userListTemp = new ArrayList<EntityUserProfile>();
        Query query = databaseReference.child("ChatWindows").child(
                currentEntityAffiliation.getAffiliatedEntityId()).child(
                "currentUsersUIDs").orderByKey();
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {

                    csvRowCells = new ArrayList<String>();
                    String tempTmp1 = currentEntityAffiliation.getAffiliatedEntityName().replace("ABVP", "");
                    csvRowCells.add(tempTmp1);
                    csvRows.add(csvRowCells);


                    int temp  = 0;


                    fileToWriteAdditional = fileToWriteAdditional + "\n" + "Additional Details" + currentEntityAffiliation.getAffiliatedEntityName();


                    for (final DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        EntityUserProfile member = snapshot.getValue(EntityUserProfile.class);
                        LogCreator.writeLog("ffsg","got - : " + member.getUserName());
                        userListTemp.add(member);
                        temp = temp + 1;
                        // for csv
                        csvRowCells = new ArrayList<String>();
                        // Cells: 0 running number, 1 report base name, 2 entity name, 3 user name,
                        // 4 mobile, 5 email, 6 registration number, 7 role number, 8 to 10
                        // placeholders that writeReportFiles overwrites on a match.
                        csvRowCells.add( temp + "");
                        // Read when the callback runs, after onCreate has set it.
                        csvRowCells.add(fileNameToWrite);
                        String tempTmp = currentEntityAffiliation.getAffiliatedEntityName().replace("ABVP", "");
                        csvRowCells.add(tempTmp);
                        csvRowCells.add(member.getUserName());
                        csvRowCells.add(member.getMobileNumber());
                        csvRowCells.add(member.getEmail());
                        csvRowCells.add(member.getRegistrationNumber());
                        csvRowCells.add(member.getRoleNumber());
                        csvRowCells.add("added");
                        csvRowCells.add("name");
                        csvRowCells.add("time");
                        csvRows.add(csvRowCells);
                        fileToWriteAdditional = fileToWriteAdditional + "\n" + temp + ": " + member.getUserName() + ", " + member.getEmail() + ", " + member.getMobileNumber();

                        }
                    LogCreator.writeLog("ffsg"," total found: " + userListTemp.size());
                    String tmp = currentEntityAffiliation.getAffiliatedEntityName().replace("ABVP", "");
                    LogCreator.writeLog("ffsg"," ______________________________________________: " + tmp);
                    // Example: a window with 4 member nodes adds rows 1 to 4 and the line "name :
                    // 4".
                    countMember.add(tmp + " : " + userListTemp.size());
                    fileToWriteAdditional = fileToWriteAdditional + "\n" +"______________________________";
                } else {
                    LogCreator.writeLog("ffsg", "nachat: no data found:");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("ffsg err: ", currentEntityAffiliation.getAffiliatedEntityName() + " : " + databaseError.toString());
                countMember.add(currentEntityAffiliation.getAffiliatedEntityName().replace("ABVP", "") + " : not loaded");
            }
        });
    }

    /**
     * The activity theme must supply an action bar; otherwise getSupportActionBar returns null and
     * the next line throws.
     */
    void setTopBar() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(" @ telretro");
    }

    /**
     * Opens EntityHomeActivity for the affiliated entity, passing its id and marking the call as
     * coming from SEARCH.
     */
    void askToLoadAffiliatedEntity(EntityAffiliation ea) {
        // Call Entity Profile Activity with appropriate intents
        LogCreator.writeLog("entpress", "" + ea.getAffiliatedEntityName());
        searching = false;
        Intent entProf = new Intent(EntityAffiliationListActivity.this,
                EntityHomeActivity.class);
        entProf.putExtra("CALLFROM", "SEARCH");
        entProf.putExtra("ENTITYPROFILEID", ea.getAffiliatedEntityId());
        startActivity(entProf);
    }

    /*
     * Firebase
     */

    void loadEntriesFromDB() {
        Query query = databaseReference.child("entityProfileAffiliatedEntity")
                .orderByChild("entityAffiliationIssuerEntityId")
                .equalTo(EntityHomeActivity.entityProfile.getEntityId());
        LogCreator.writeLog("firedm query: ", query.toString());
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("firedm dataa: ", "enter");
                // Shown on every answer, including one with no records.
                Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();
                if (dataSnapshot.exists()) {
                    for (final DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        LogCreator.writeLog("firedm enter en: ", snapshot.toString());
                        EntityAffiliation ea = snapshot.getValue(EntityAffiliation.class);
                        ea.setId(snapshot.getKey());
                        entityAffiliations.add(ea);
                    }
                    if (entityAffiliations.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "No Records Found",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Sort affiliations by activity score, highest first
                        Collections.sort(entityAffiliations, new Comparator<EntityAffiliation>() {
                            @Override
                            public int compare(final EntityAffiliation lhs, EntityAffiliation rhs) {
                                return Integer.valueOf(rhs.getActivityScore()).compareTo(
                                        Integer.valueOf(lhs.getActivityScore()));
                            }
                        });
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    LogCreator.writeLog("firedm err a: ", "no data found");
                    Toast.makeText(getApplicationContext(), "No Records Found",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("firedm err: ", databaseError.toString());
            }
        });
    }

    /**
     * Scans all userProfile records for the one whose authId equals authId, writes its mobile
     * number into cell 3 of csvRows row i and counts the hit in countCalls. addValueEventListener
     * stays attached, so later changes to userProfile run this again.
     */
    void saveMobileFromDB(final int i, int index, final String authId) {
        Query query = databaseReference.child("userProfile").orderByKey();
        LogCreator.writeLog("ffxg", " ooooooo finding in db " + authId);
        query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (final DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        UserAuthProfile user = snapshot.getValue(UserAuthProfile.class);
                        if (user.getAuthId().equals(authId)) {
                            LogCreator.writeLog("ffxg", countCalls + ":count:" + totalCountCalls
                                    + " oooooooooooooooooooo userAuthProfile.getMobileNumber(): " + user.getMobileNumber());
                            csvRows.get(i).set(3, user.getMobileNumber());
                            countCalls++;
                            break;
                        }
                    }
                    // Equality with the match count from writeReportFiles means every lookup so
                    // far has been answered.
                    if (countCalls == totalCountCalls) {
                        LogCreator.writeLog("ffxg", " iiiiiiiiiiiiiiREADYiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii");
                    }
                    return;
                }
                LogCreator.writeLog("ffxg", "nachat: no data found:");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


}
