/*
 * Records one day's attendance for the users handed in by the launching screen, keyed by today's
 * date written as dd-MMM-yyyy. On creation it makes sure the entity's attendance records are in
 * the static EntityHomeActivity.getAllAttendance cache, reading them once from the
 * EntityAttendance node in Firebase when that cache is null. Once the records are there, it builds
 * or loads today's entries, creating and writing a new record when none matches the date, and
 * marks every user present. Saving from the menu runs MyTask, which folds each user's present flag
 * into the entries and sends one HTTP GET per absent user to an SMS gateway. Back on the main
 * thread, MyTask then writes today's record to Firebase and opens the history screen. The
 * sendingSMS and loadingAttendance flags block menu actions while either background step is
 * running.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAttendance;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceAdapter;
import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceEntry;
import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceMaster;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Config;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UIAttendanceActivity extends AppCompatActivity {

    Intent intent;
    SearchView searchView;
    /**
     * formattedCurrentDate is set once in onCreate and is the only key used to find today's record
     * among the stored attendances.
     */
    String usernamePassed, formattedCurrentDate;
    /**
     * Copied from the entity id in onCreate and written as the school code of each record this
     * screen saves.
     */
    private String finalSchoolCode;
    AttendanceAdapter adapterStudent;
    /**
     * sendingSMS is true from the save confirmation until MyTask's onPostExecute has saved.
     * loadingAttendance is true while the one-off Firebase read started by loadAttendance is
     * pending. Both gate menu items.
     */
    boolean sendingSMS, loadingAttendance;
    ToggleButton toggleAttendance;
    ArrayList<EntityUserProfile> temp_listStudents;
    String roleFilterTitle;
    FirebaseDatabase database;
    DatabaseReference databaseReference;
    FirebaseUser authUser;


    private FirebaseAuth firebaseAuth;
    private ListView mListView;
    /**
     * entityFilteredUserList is the list received in the intent and the one the adapter shows, so
     * the presence flags on it are what MyTask reads. entityUserList is a copy of it, used to
     * build the fresh entries.
     */
    private ArrayList<EntityUserProfile> entityUserList,entityFilteredUserList;
    /**
     * MyTask rebuilds absentNames, absentMobileNumbers and allIds with one element per absent
     * user, in the same order, so index i in each refers to the same user. saveAttendance later
     * refills absentNames in another form.
     */
    private List<String> allMobileNumbers, allNames, absentNames, absentMobileNumbers, allIds;
    /**
     * Holds today's record, either found among the cached records or created by
     * checkExistingEntryLoadCurrent.
     */
    private AttendanceMaster currentAttendance;
    /**
     * Starts as a fresh list but is replaced by the stored record's user list when today's record
     * already exists, so later edits go to that list.
     */
    private List<AttendanceEntry> attendanceEntries;
    /**
     * A local copy of the static cache. addAll copies references, so changing a record here
     * changes the cached record too.
     */
    private List<AttendanceMaster> allAttendances;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch except default returns true to mark the item as handled.
        switch (item.getItemId()) {
            case R.id.main_menubar_month:

                createDialogWithoutDateField().show();
                return true;

            // While saving or loading the tap does nothing; otherwise only an entity admin may
            // reset every user to present.
            case R.id.main_menubar_home_presentall:
                if (sendingSMS || loadingAttendance) {
                } else {
                    if (EntityHomeActivity.hasPermissionEntityAdmin())
                        markAllPresent();
                    else
                        Toast.makeText(UIAttendanceActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();
                }
                return true;
            // Returns to EntityHomeActivity unless a save is running; a pending load does not
            // block it.
            case R.id.main_menubar_home_attendance:
                if (sendingSMS) {
                } else {
                    intent = new Intent(this, EntityHomeActivity.class);
                    startActivity(intent);
                }
                return true;
            // When busy this only shows a toast. Otherwise saving asks for confirmation first, and
            // only the Yes button starts MyTask.
            case R.id.main_menubar_save_attendance:
                if (sendingSMS || loadingAttendance) {
                    Toast.makeText(UIAttendanceActivity.this, "Processing...", Toast.LENGTH_SHORT).show();
                } else {
                    if (EntityHomeActivity.hasPermissionEntityAdmin()) {
                        adapterStudent.notifyDataSetChanged();
                        AlertDialog.Builder builder = new AlertDialog.Builder(UIAttendanceActivity.this);
                        builder.setMessage("Save Attendance?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Toast.makeText(UIAttendanceActivity.this, "Saving...", Toast.LENGTH_LONG).show();
                                        // Set before the task starts so the menu guards reject
                                        // another save, the history item and the home item until
                                        // onPostExecute clears it.
                                        sendingSMS = true;
                                        LogCreator.writeLog("SaveAtt", "my task");
                                        new MyTask().execute();

                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User cancelled the dialog
                                        dialog.cancel();
                                    }
                                });
                        // Create the AlertDialog object and show it
                        AlertDialog alert = builder.create();
                        // The title shows the date key that the save will match against.
                        alert.setTitle("Attendance for " + formattedCurrentDate);
                        alert.show();
                    } else {
                        Toast.makeText(UIAttendanceActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            case R.id.main_menubar_history_attendance:
                if (sendingSMS) {
                } else {
                    if (EntityHomeActivity.hasPermissionEntityAdmin()) {
                        Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
                        callHistory();
                    } else
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();

                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.attendance_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs the absent-list building, the entry merge and the SMS requests off the main thread,
     * then returns to the main thread to write the record. It produces no result, so onPostExecute
     * receives null.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            LogCreator.writeLog("SaveAtt", "save db task starts");
            saveAttendanceInDatabase();
            // Cleared only after saveAttendance has issued the write and opened the history
            // screen.
            sendingSMS = false;

        }

        protected String doInBackground(String... arg0) {
            LogCreator.writeLog("SaveAtt", "task starts");
            String mobileNumber, messageSMS;

            // Clearing first lets a repeated save start from empty lists instead of appending to
            // the previous run's absentees.
            if (absentMobileNumbers.size() > 0)
                absentMobileNumbers.clear();

            if (absentNames.size() > 0)
                absentNames.clear();

            if (allIds.size() > 0)
                allIds.clear();

            LogCreator.writeLog("SaveAtt", "background");
            // First pass: every user whose present flag is false counts as absent.
            for (int i = 0; i < entityFilteredUserList.size(); i++) {
                LogCreator.writeLog("SaveAtt:", i + " - " + entityFilteredUserList.get(i).isPresent());

                if (!entityFilteredUserList.get(i).isPresent()) {
                    // A missing number, or one that is not exactly 10 characters, is replaced by
                    // ten zeros. This keeps one number per absent name, so absentMobileNumbers
                    // stays aligned with absentNames by index.
                    if (entityFilteredUserList.get(i).getMobileNumber() != null) {
                        if (entityFilteredUserList.get(i).getMobileNumber().length() == 10)
                            absentMobileNumbers.add(entityFilteredUserList.get(i).getMobileNumber());
                        else
                            absentMobileNumbers.add("0000000000");
                    } else
                        absentMobileNumbers.add("0000000000");

                    allIds.add(entityFilteredUserList.get(i).getId());
                    absentNames.add(entityFilteredUserList.get(i).getUserName());

                    LogCreator.writeLog("SaveAtt fpid:", "" + entityFilteredUserList.get(i).getId());
                    LogCreator.writeLog("SaveAtt dfpid:", "" + entityFilteredUserList.get(i).getUserName());

                }
                LogCreator.writeLog("SaveAtt ends:", i + " - " + entityFilteredUserList.get(i).isPresent());

            }
            LogCreator.writeLog("SaveAtt:", "entityFilteredUserList - " + entityFilteredUserList.size());
            LogCreator.writeLog("SaveAtt:", "attendanceEntries - " + attendanceEntries.size());
            AttendanceEntry tempAttEntry;

            // Second pass: copies each user's flag into every entry with the same user id and
            // marks that entry updated; the inner loop does not stop at the first match. For
            // example, with entries for users A and B and users A, B and C on screen, the A and B
            // entries are updated and a new entry for C is appended.
            for (int i = 0; i < entityFilteredUserList.size(); i++) {
                boolean entryFound = false;
                for (int j = 0; j < attendanceEntries.size(); j++) {
                    if (entityFilteredUserList.get(i).getId().equals(attendanceEntries.get(j).getEntityUserId())) {
                        attendanceEntries.get(j).setUpdated(true);
                        attendanceEntries.get(j).setPresent(entityFilteredUserList.get(i).isPresent());
                        entryFound = true;
                        LogCreator.writeLog("SaveAtt s - ", "" + attendanceEntries.get(j).getEntityUserId());
                    }
                }
                if (!entryFound) {
                    // A user with no entry gets one created already flagged as updated and
                    // carrying the current presence flag. The role title is set afterwards, and
                    // only when one was passed in.
                    tempAttEntry = new AttendanceEntry(entityFilteredUserList.get(i).getId(), "",
                            entityFilteredUserList.get(i).getUserName(), "", entityFilteredUserList.get(i).getMobileNumber(), true, entityFilteredUserList.get(i).isPresent());
                    if (roleFilterTitle != null)
                        tempAttEntry.setEntityUserProfileRoleTitle(roleFilterTitle);

                    attendanceEntries.add(tempAttEntry);

                }
            }


            LogCreator.writeLog("SaveAtt i:", "allIds - " + allIds.size());

            // Third pass: forces every entry of a recorded absentee to not present. Null ids are
            // skipped, because equals would otherwise be called on null.
            for (int i = 0; i < allIds.size(); i++) {
                if (allIds.get(i) != null) {
                    for (int j = 0; j < attendanceEntries.size(); j++) {
                        if (allIds.get(i).equals(attendanceEntries.get(j).getEntityUserId())) {
                            attendanceEntries.get(j).setPresent(false);
                            LogCreator.writeLog("SaveAtt - ", "" + attendanceEntries.get(j).getEntityUserId());
                        }
                    }
                }
            }

            LogCreator.writeLog("SaveAtt aSMS to", absentMobileNumbers.toString());
            LogCreator.writeLog("SaveAtt aSMS total", "" + absentMobileNumbers.size());

            String urlRequest = "";
            // One GET request per absent number, sent one after another on this background thread.
            for (int i = 0; i < absentMobileNumbers.size(); i++) {
                try {
                    // names are encoded so they cannot alter the query parameters
                    messageSMS = "Namaste, " + URLEncoder.encode(absentNames.get(i).toString(), "UTF-8").replace("+", "%20")
                            + " is marked ABSENT today - "
                            + URLEncoder.encode(String.valueOf(EntityHomeActivity.entityProfile.getEntityName()), "UTF-8").replace("+", "%20")
                            + ", Example Trust / Example School";
                    mobileNumber = absentMobileNumbers.get(i).toString();
                    // The number is prefixed with the country code 91, so a placeholder 0000000000
                    // becomes MobileNumbers=910000000000.
                    urlRequest = Config.getSmsGateway("https://api.smslane.com") + "/api/v2/SendSMS?SenderId=YOUR_SENDER_ID&Is_Unicode=false&Is_Flash=false&Message=" + messageSMS + "&MobileNumbers=91" + mobileNumber + "&ApiKey=YOUR_API_KEY&ClientId=YOUR_CLIENT_ID";
                    // Encodes the spaces still left in the fixed message text. The names contain
                    // no spaces by now, because encode turned them into + and each + was replaced
                    // by %20.
                    urlRequest = urlRequest.replaceAll(" ", "%20");

                    URL url = new URL(urlRequest);
                    // the query holds the API key, so only host and path are logged
                    LogCreator.writeLog("SaveAttsend SMS url: ", url.getHost() + url.getPath());

                    // Opening the connection sends nothing; the request goes out at connect.
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    try {
                        LogCreator.writeLog("SaveAttsend SMStion: ", urlConnection.getClass().getSimpleName());

                        urlConnection.setRequestMethod("GET");
                        urlConnection.connect();

                        // getResponseCode waits for the server's status. For error statuses,
                        // getInputStream then throws an IOException, which the catch below logs.
                        LogCreator.writeLog("SaveAtt Response Code: ", "" + urlConnection.getResponseCode());

                        // Read the output from the server
                        InputStream inputStream = urlConnection.getInputStream();
                        LogCreator.writeLog("SaveAtt send SMS in: ", inputStream.toString());

                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        try {
                            LogCreator.writeLog("SaveAtt response:", reader.toString());

                            String line = "";

                            // The response body is read only to write each line to the log;
                            // nothing here checks whether the gateway accepted the message.
                            while ((line = reader.readLine()) != null) {
                                LogCreator.writeLog("SaveAttRead Line: ", line);
                            }
                        } finally {
                            // The nested finally blocks close the reader and disconnect even when
                            // reading fails, before the catch clauses run.
                            reader.close();
                        }
                    } finally {
                        urlConnection.disconnect();
                    }
                } catch (MalformedURLException e) {
                    LogCreator.writeLog("SaveAtt SMS url: ", "malformed" + e);

                    e.printStackTrace();
                } catch (IOException e) {
                    LogCreator.writeLog("SaveAtt SMS url: ", "IO exception" + e + " : " + e.toString());

                    e.printStackTrace();
                }
            }
            return null;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uiattendance);

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        // This string is the key matched against each record's date of attendance.
        // The month abbreviation is always English, as the stored records and the history
        // screen's month filters have it, whatever the device's locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        formattedCurrentDate = df.format(c);
        getSupportActionBar().setTitle("Attendance - " + formattedCurrentDate);

        mListView = (ListView) findViewById(R.id.listStudentsAttendance);
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        firebaseAuth = FirebaseAuth.getInstance();
        authUser = firebaseAuth.getCurrentUser();

        entityUserList = new ArrayList<>();
        entityFilteredUserList = new ArrayList<>();
        temp_listStudents = new ArrayList<>();
        allMobileNumbers = new ArrayList<>();
        allNames = new ArrayList<>();
        absentNames = new ArrayList<>();
        absentMobileNumbers = new ArrayList<>();
        allIds = new ArrayList<>();
        currentAttendance = new AttendanceMaster();
        attendanceEntries = new ArrayList<>();
        allAttendances = new ArrayList<>();

        // Replaces the empty list created above with the users passed in by the launching screen.
        // The extra must be present, because nearly every step below calls size() on this list.
        entityFilteredUserList = (ArrayList<EntityUserProfile>) getIntent().getSerializableExtra("ENTITYROLEUSERS");
        // May be null. makeAttendanceEntryEntityUserList passes it to each new entry as it is,
        // while MyTask sets it only when it is not null.
        roleFilterTitle = getIntent().getStringExtra("ROLESELECTED");
        finalSchoolCode = EntityHomeActivity.entityProfile.getEntityId();
        sendingSMS = false;

        // A null static cache means attendance has not been loaded yet, so the steps run inside
        // the Firebase callback; otherwise they run at once from the cache.
        if (EntityHomeActivity.getAllAttendance == null) {
            LogCreator.writeLog("ATTList: ", "empty load");
            loadingAttendance = true;
            loadAttendance();
        } else {
            LogCreator.writeLog("ATTList: ", "not null " + EntityHomeActivity.getAllAttendance.size());
            // Order matters: entries are built from entityUserList, then possibly replaced by
            // today's stored ones, then everyone is marked present. On this path markAllPresent
            // runs before the adapter exists, which is why it checks for null.
            loadEntityUserList();
            makeAttendanceEntryEntityUserList();
            checkExistingEntryLoadCurrent();
            loadMobileNumbersEntityFilteredUserList();
            markAllPresent();
        }

        // The adapter gets the same list object, so changing presence flags on it and calling
        // notifyDataSetChanged redraws the rows.
        adapterStudent = new AttendanceAdapter(UIAttendanceActivity.this, R.layout.list_entity_attendance, entityFilteredUserList);
        mListView.setAdapter(adapterStudent);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


            }
        });

    }

    void loadAttendance() {

        // Reads every attendance record whose entityId equals the current entity, only once, and
        // then runs the same steps that onCreate runs when the cache already exists.
        databaseReference.child("EntityAttendance").orderByChild("entityId").equalTo(EntityHomeActivity.entityProfile.getEntityId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("ATTList: ", "enter loadattendance");
                AttendanceMaster tempAtt;
                // A fresh list replaces whatever the static cache held before this read.
                EntityHomeActivity.getAllAttendance = new ArrayList<>();

                EntityHomeActivity.getAllAttendance.clear();
                if (dataSnapshot.exists()) {

                    LogCreator.writeLog("ATTList: ", "data exists");
                    for (DataSnapshot singleAttendanceSnapshot : dataSnapshot.getChildren()) { // add all data to the arraylist

                        // The Firebase client maps each child onto an AttendanceMaster.
                        tempAtt = singleAttendanceSnapshot.getValue(AttendanceMaster.class);
                        EntityHomeActivity.getAllAttendance.add(tempAtt);
                    }
                    LogCreator.writeLog("ATTList: ", "loaded: size:" + EntityHomeActivity.getAllAttendance.size());
                } else {
                    // The entity's first day: the steps below create today's record.
                    LogCreator.writeLog("ATTList: ", "no data found");
                }

                // These steps need a filled cache, which is why they run inside the callback
                // rather than straight after the read is requested.
                loadEntityUserList();
                makeAttendanceEntryEntityUserList();
                checkExistingEntryLoadCurrent();
                loadMobileNumbersEntityFilteredUserList();
                markAllPresent();
                // Cleared only after all steps have run, so the save and present-all items stay
                // blocked until today's record exists.
                loadingAttendance = false;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("firedm err: ", databaseError.toString());
                loadingAttendance = false;
            }
        });

    }

    /**
     * Finds today's record in a fresh copy of the cache, stores the merged entries and a summary
     * in it, writes the whole record under its id, and opens the history screen; if no record
     * matches the date, nothing is written. Example: five entries, four updated, one of them
     * absent and named N, give a title whose lines read Total Students: 5, Updated: 4, Absent: 1
     * and [N, ].
     */
    void saveAttendance() {
        LogCreator.writeLog("SAVEattDB", "enter");
        int totalStudents = 0, totalUpdatedFeeDetail, totalAbsent = 0;
        Toast.makeText(UIAttendanceActivity.this, "Updating Attendance...", Toast.LENGTH_SHORT).show();


        allAttendances.clear();
        // The copy holds the same record objects as the cache, so the changes below also update
        // EntityHomeActivity.getAllAttendance.
        if (EntityHomeActivity.getAllAttendance != null)
            allAttendances.addAll(EntityHomeActivity.getAllAttendance);
        else
            LogCreator.writeLog("SAVEattDB", "allAttendances NULLLLL-");

        if (allAttendances != null) {
            LogCreator.writeLog("SAVEattDB", "allAttendances not NULL size-" + allAttendances.size());
            for (int i = 0; i < allAttendances.size(); i++) {

                // Dates are compared as dd-MMM-yyyy strings; the first match wins, and the loop
                // breaks after it.
                if (allAttendances.get(i).getDateOfAttendance().equals(formattedCurrentDate)) {


                    LogCreator.writeLog("SAVEattDB", "found-" + formattedCurrentDate + ":size:" + attendanceEntries.size());
                    allAttendances.get(i).setAllUsers(attendanceEntries);
                    if (allAttendances.get(i).getAllUsers() != null) {
                        totalStudents = allAttendances.get(i).getAllUsers().size();
                        LogCreator.writeLog("SAVEattDB", "totalStudents-" + totalStudents);
                    }

                    // absentNames still holds the plain names MyTask used in the SMS text. Here it
                    // is refilled with each name followed by a comma and a space, for the title
                    // and the stored record.
                    if (absentNames.size() > 0) {
                        absentNames.clear();
                    }

                    int totalNotUpdated = 0;
                    totalAbsent = 0;
                    // Entries never marked updated count as neither present nor absent; they only
                    // lower the Updated figure.
                    for (int u = 0; u < totalStudents; u++) {

                        if (allAttendances.get(i).getAllUsers().get(u).isUpdated()) {

                            if (!allAttendances.get(i).getAllUsers().get(u).isPresent()) {
                                totalAbsent++;
                                absentNames.add(allAttendances.get(i).getAllUsers().get(u).getEntityUserName() + ", ");
                            }
                        } else
                            totalNotUpdated++;
                    }
                    totalUpdatedFeeDetail = totalStudents - totalNotUpdated;
                    String titleOfUpdatedStatus = "Total Students: " + totalStudents + "  \nUpdated: " + totalUpdatedFeeDetail + "  \nAbsent: " + totalAbsent + " \n" + absentNames.toString();

                    allAttendances.get(i).setDateOfAttendance(formattedCurrentDate);
                    allAttendances.get(i).setTitleOfAttendance(titleOfUpdatedStatus);
                    allAttendances.get(i).setNumOfAbsent(totalAbsent);
                    allAttendances.get(i).setNumOfStudents(attendanceEntries.size());
                    allAttendances.get(i).setSchoolCode(finalSchoolCode);
                    // The stored numbers are MyTask's list, ten-zero placeholders included.
                    allAttendances.get(i).setAbsentMobileNumbers(absentMobileNumbers);
                    allAttendances.get(i).setAbsentNames(absentNames);

                    // setValue replaces the whole node under the record's id. The call does not
                    // wait for the server, so the history screen below may open while the write is
                    // still pending.
                    databaseReference.child("EntityAttendance").child(allAttendances.get(i).getId()).setValue(allAttendances.get(i));

                    callHistory();

                    break;
                }
            }

        } else {
            LogCreator.writeLog("SAVEattDB", "allAttendances is null?-");

        }
    }

    /**
     * Follows the same steps as saveAttendance and builds the same record. The value of
     * totalAbsent taken from absentNames at the start is reset to zero before the count below.
     */
    void saveAttendanceOld() {
        int totalStudents = 0, totalUpdatedFeeDetail, totalAbsent = 0;
        totalAbsent = absentNames.size();
        allNames.size();
        absentNames.toString();

        LogCreator.writeLog("SAVEattDB", "enter");
        Toast.makeText(UIAttendanceActivity.this, "Updating Attendance...", Toast.LENGTH_SHORT).show();


        allAttendances.clear();
        if (EntityHomeActivity.getAllAttendance != null)
            allAttendances.addAll(EntityHomeActivity.getAllAttendance);
        else
            LogCreator.writeLog("SAVEattDB", "allAttendances NULLLLL-");

        if (allAttendances != null) {
            LogCreator.writeLog("SAVEattDB", "allAttendances not NULL size-" + allAttendances.size());
            for (int i = 0; i < allAttendances.size(); i++) {

                if (allAttendances.get(i).getDateOfAttendance().equals(formattedCurrentDate)) {


                    LogCreator.writeLog("SAVEattDB", "found-" + formattedCurrentDate + ":size:" + attendanceEntries.size());
                    allAttendances.get(i).setAllUsers(attendanceEntries);
                    if (allAttendances.get(i).getAllUsers() != null) {
                        totalStudents = allAttendances.get(i).getAllUsers().size();
                        LogCreator.writeLog("SAVEattDB", "totalStudents-" + totalStudents);
                    }

                    if (absentNames.size() > 0) {
                        absentNames.clear();
                    }

                    int totalNotUpdated = 0;
                    totalAbsent = 0;
                    for (int u = 0; u < totalStudents; u++) {

                        if (allAttendances.get(i).getAllUsers().get(u).isUpdated()) {

                            if (!allAttendances.get(i).getAllUsers().get(u).isPresent()) {
                                totalAbsent++;
                                absentNames.add(allAttendances.get(i).getAllUsers().get(u).getEntityUserName() + ", ");
                            }
                        } else
                            totalNotUpdated++;
                    }
                    totalUpdatedFeeDetail = totalStudents - totalNotUpdated;
                    String titleOfUpdatedStatus = "Total Students: " + totalStudents + "  \nUpdated: " + totalUpdatedFeeDetail + "  \nAbsent: " + totalAbsent + " \n" + absentNames.toString();

                    allAttendances.get(i).setDateOfAttendance(formattedCurrentDate);
                    allAttendances.get(i).setTitleOfAttendance(titleOfUpdatedStatus);
                    allAttendances.get(i).setNumOfAbsent(totalAbsent);
                    allAttendances.get(i).setNumOfStudents(attendanceEntries.size());
                    allAttendances.get(i).setSchoolCode(finalSchoolCode);
                    allAttendances.get(i).setAbsentMobileNumbers(absentMobileNumbers);
                    allAttendances.get(i).setAbsentNames(absentNames);

                    databaseReference.child("EntityAttendance").child(allAttendances.get(i).getId()).setValue(allAttendances.get(i));

                    callHistory();

                    break;
                }
            }

        } else {
            LogCreator.writeLog("SAVEattDB", "allAttendances is null?-");

        }
    }

    /**
     * Called from MyTask.onPostExecute on the main thread; it only delegates to saveAttendance.
     */
    void saveAttendanceInDatabase() {
        LogCreator.writeLog("SAVEattDB", "save it-");
        saveAttendance();
    }


    /**
     * Passes the same ENTITYROLEUSERS and ROLESELECTED extras that this screen reads in onCreate,
     * plus SHOWFOR set to SINGLE and CALLINGFROM set to USERLIST.
     */
    void callHistory() {
        intent = new Intent(this, UIAttendanceHistoryActivity.class);

        intent.putExtra("SHOWFOR", "SINGLE");
        intent.putExtra("CALLINGFROM", "USERLIST");
        intent.putExtra("ENTITYROLEUSERS", entityFilteredUserList);
        intent.putExtra("ROLESELECTED", roleFilterTitle);
        startActivity(intent);
    }

    /**
     * Sets every user's flag to true. The adapter is refreshed only when it already exists,
     * because onCreate can call this before creating it.
     */
    void markAllPresent() {
        for (int i = 0; i < entityFilteredUserList.size(); i++) {
            if (!entityFilteredUserList.get(i).isPresent()) {
                entityFilteredUserList.get(i).setPresent(true);
            }
        }
        if (adapterStudent != null) adapterStudent.notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces. It runs once per creation, while entityUserList is still
     * empty, so the copy has the same users in the same order.
     */
    void loadEntityUserList() {
        entityUserList.addAll(entityFilteredUserList);
        LogCreator.writeLog("entrysize", "" + entityUserList.size());
        LogCreator.writeLog("entryfilter size", "" + entityFilteredUserList.size());

    }

    /**
     * Builds one entry per user of the class, not updated and not present, in the same order as
     * entityUserList.
     */
    void makeAttendanceEntryEntityUserList() {
        AttendanceEntry tempAttendanceEntry;
        for (int i = 0; i < entityUserList.size(); i++) {

            // Both flags start false, so an entry counts as not updated until MyTask copies the
            // user's flag into it.
            tempAttendanceEntry = new AttendanceEntry(entityUserList.get(i).getId(), roleFilterTitle, entityUserList.get(i).getUserName(), "", entityUserList.get(i).getMobileNumber(), false, false);
            attendanceEntries.add(tempAttendanceEntry);
            LogCreator.writeLog("attendanceEntry:", i + ":" + tempAttendanceEntry.getEntityUserName());

        }
        LogCreator.writeLog("attt size", "" + attendanceEntries.size());

    }

    /**
     * Looks for a cached record dated today. If one is found, its user list becomes
     * attendanceEntries; otherwise a new record holding the freshly built entries is pushed to
     * Firebase and added to both lists. Either way the cache ends up with a record for today,
     * which saveAttendance relies on.
     */
    void checkExistingEntryLoadCurrent() {
        boolean exists = false;

        LogCreator.writeLog("ATTList:", "check for - " + formattedCurrentDate);
        if (EntityHomeActivity.getAllAttendance != null) {

            allAttendances.clear();
            allAttendances.addAll(EntityHomeActivity.getAllAttendance);
        }
        if (allAttendances != null) {

            LogCreator.writeLog("ATTList:", allAttendances.size() + " <att attendence size" );
            for (int i = 0; i < allAttendances.size(); i++) {
                LogCreator.writeLog("ATTList:", i + " :i: date: " + allAttendances.get(i).getDateOfAttendance() + " - " + formattedCurrentDate);
                // Only the first record with today's date is used.
                if (allAttendances.get(i).getDateOfAttendance().equals(formattedCurrentDate)) {
                    exists = true;
                    LogCreator.writeLog("ATTList", "found found found:" + formattedCurrentDate);
                    currentAttendance = allAttendances.get(i);
                    if (currentAttendance.getAllUsers() != null) {

                        LogCreator.writeLog("ATTList", ":loaded attendance entries:" + currentAttendance.getAllUsers().size());
                        // The freshly built list is emptied and the reference switched to the
                        // stored record's list, so MyTask's merge edits the loaded entries.
                        attendanceEntries.clear();
                        attendanceEntries = currentAttendance.getAllUsers();
                        LogCreator.writeLog("ATTList", ":attendanceEntries size:" + attendanceEntries.size());
                    } else {
                        // With a null user list, the freshly built entries stay in use.
                        LogCreator.writeLog("ATTList", "ERROR no users" + formattedCurrentDate);
                    }
                    break;
                }
            }
        } else {
            LogCreator.writeLog("ATTList:", "no entries in allattendance: create new");
        }
        if (!exists) {
            LogCreator.writeLog("ATTList:", " doesntexists creating new - " + formattedCurrentDate);

            // Rebuilds the local copy from the cache before the new record is added to it.
            allAttendances = new ArrayList<>();
            if (EntityHomeActivity.getAllAttendance != null) {

                allAttendances.clear();
                allAttendances.addAll(EntityHomeActivity.getAllAttendance);
            }

            // authUser must be signed in here, because getUid is called on it. The counts come
            // from the current list sizes, and the new record is given the freshly built
            // attendanceEntries.
            currentAttendance = new AttendanceMaster("", EntityHomeActivity.entityProfile.getEntityId(), authUser.getUid(), formattedCurrentDate, "" + formattedCurrentDate, "", absentNames.size(), entityUserList.size(), finalSchoolCode, absentMobileNumbers, attendanceEntries, absentNames);
            // push().getKey() generates a new unique child key on the client. It is stored as the
            // record's id so that saveAttendance later writes to the same node.
            String abc_id = databaseReference.child("EntityAttendance").push().getKey();
            currentAttendance.setId(abc_id);
            databaseReference.child("EntityAttendance").child(abc_id).setValue(currentAttendance);
            LogCreator.writeLog("ATTList:", "currentstr:" + currentAttendance.toString());
            allAttendances.add(currentAttendance);
            // Adding to the static cache matters: saveAttendance copies its records from there and
            // would otherwise find no record for today and write nothing. The cache is non-null
            // here on both paths that reach this method.
            EntityHomeActivity.getAllAttendance.add(currentAttendance);
        }

    }

    /**
     * Collects every non-empty mobile number into allMobileNumbers and every name into allNames.
     * Because empty numbers are skipped, the two lists can differ in length and are not aligned by
     * index.
     */
    void loadMobileNumbersEntityFilteredUserList() {
        for (int i = 0; i < entityFilteredUserList.size(); i++) {
            if (entityFilteredUserList.get(i).getMobileNumber() != null && !entityFilteredUserList.get(i).getMobileNumber().equals("")) {
                allMobileNumbers.add(entityFilteredUserList.get(i).getMobileNumber());
            }
            allNames.add(entityFilteredUserList.get(i).getUserName());
        }
        LogCreator.writeLog("enUL f-", "" + entityFilteredUserList.size());

    }

    // hides the day spinner so only month and year can be picked
    private DatePickerDialog createDialogWithoutDateField() {
        // No listener is set, so choosing a date triggers no callback; the initial year,
        // zero-based month and day are fixed here.
        DatePickerDialog dpd = new DatePickerDialog(this, null, 2014, 1, 24);
        try {
            // Reflection finds the dialog's private DatePicker field and, inside it, the day
            // spinner field, then hides that spinner. Any exception is swallowed, and where those
            // field names do not exist nothing is hidden, so the dialog is returned with the day
            // still shown.
            Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                    Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
                        LogCreator.writeLog("test", datePickerField.getName());
                        if ("mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return dpd;
    }
}
