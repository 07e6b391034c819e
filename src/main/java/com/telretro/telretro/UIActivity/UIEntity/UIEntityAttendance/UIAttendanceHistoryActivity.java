/*
 * Shows an entity's attendance history in a list, read once from the EntityAttendance node of the
 * Firebase Realtime Database. onCreate starts loadAttendance, whose callback rebuilds the static
 * EntityHomeActivity.getAllAttendance cache and then calls processAttendance. processAttendance
 * copies that cache and picks a view from the CALLINGFROM extra: day records for management,
 * per-day summaries for one role's users, or a single user's summary. The month and class dialogs
 * write filterMonth and filterRole and call processAttendance again, so those choices persist
 * across re-renders for the life of the activity. The static renderMode is set on each render and
 * when one day is opened in detail, and it decides whether those two menu items open their
 * dialogs.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAttendance;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceEntry;
import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceHistoryAdapter;
import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceHistorySimpleAdapter;
import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceMaster;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One ListView whose adapter is replaced on every render; the fields below hold the loaded records
 * and the filter choices between renders.
 */
public class UIAttendanceHistoryActivity extends AppCompatActivity {
    FirebaseDatabase database;
    /**
     * Root reference; loadAttendance queries its EntityAttendance child from here.
     */
    DatabaseReference databaseReference;
    TextView detailsAttendance;
    private String finalSchoolCode;
    ListView listView;
    String usernamePassed;
    /**
     * Profiles that isInFilteredList compares entry user ids against; only old and
     * processAttendanceOld use it.
     */
    private ArrayList<EntityUserProfile> entityFilteredUserList;
    /**
     * Created empty in onCreate; old and processAttendanceOld fill it, and
     * showSingleRoleRecordsOld and showSingleUserRecordsOld pass it into the records they build.
     */
    private ArrayList<AttendanceEntry> userEntries;
    /**
     * Working list for the current render. processAttendance replaces it with a fresh copy of the
     * shared cache each time, so a view that clears or narrows it leaves the cache alone.
     */
    private ArrayList<AttendanceMaster> historydailyMasterRecords;
    AttendanceHistorySimpleAdapter historyAdapter;
    /**
     * Read from the SHOWFOR and ROLESELECTED extras; processAttendance and the views it calls only
     * log them, while old, processAttendanceOld and showSingleRoleRecordsOld read them.
     */
    String showFor, roleFilterTitle;
    /**
     * Month label chosen in showMonthOptions; empty means no month filter. A record matches when
     * its date string contains the label as a substring.
     */
    String filterMonth="";
    /**
     * Role title chosen in showClassOptions and compared for equality with each entry's role
     * title; empty means all roles. Of the views processAttendance calls, only showAllRecords
     * applies it.
     */
    String filterRole="";
    String filterReportType="";
    /**
     * Static, so every instance shares it and the last value outlives an instance until
     * processAttendance sets it again. While it is USERHOME the class and month menu items do
     * nothing.
     */
    public static String renderMode="";
    /**
     * Copy of the CALLINGFROM extra; processAttendance dispatches on it on every render.
     */
    String callingFrom="";

    /**
     * Handles the items from attendancehistory_menu. Each handled item returns true so the event
     * stops here; any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_menubar_class:
                // Consumed without a dialog while renderMode is USERHOME, which both the
                // single-user view and opening one day in detail set.
                if(!renderMode.equals("USERHOME")){
                    showClassOptions();
                }
                return true;

            case R.id.main_menubar_home_attendance_history:
                // Opens the entity home screen with CALLFROM set to SEARCH and the current entity
                // id read from the static entityProfile.
                Intent intentHome=new Intent(UIAttendanceHistoryActivity.this, EntityHomeActivity.class);
                intentHome.putExtra("CALLFROM","SEARCH");
                intentHome.putExtra("ENTITYPROFILEID", EntityHomeActivity.entityProfile.getEntityId());
                startActivity(intentHome);
                return true;

            case R.id.main_menubar_month:
                if(!renderMode.equals("USERHOME")){
                    showMonthOptions();
                }
                return true;
            case R.id.main_menubar_type:
                // Builds a Filters dialog from the dialog_attendance_history_filter layout with
                // Yes and No buttons, where No cancels it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                // Chain together various setter methods to set the dialog characteristics
                builder.setMessage("Apply")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                                dialog.cancel();
                            }
                        });

                LayoutInflater inflaterD = getLayoutInflater();
                // Inflated with a null parent because the dialog becomes the view's container
                // through setView.
                View dialogView = inflaterD.inflate(R.layout.dialog_attendance_history_filter, null);

                Button dateButton= (Button)dialogView.findViewById(R.id.button_date);
                Spinner spinnerRole=(Spinner)dialogView.findViewById(R.id.spinner_role);
                Spinner spinnerUser=(Spinner)dialogView.findViewById(R.id.spinner_user);

                builder.setView(dialogView);

                // create comes after setView so the built dialog includes the custom layout.
                AlertDialog dialogNew = builder.create();

                dialogNew.setTitle("Filters");

                dialogNew.show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.attendancehistory_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reads the launch extras and starts the load; the list stays empty until the database
     * callback runs processAttendance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uiattendance_history);
        listView= (ListView)findViewById(R.id.attendanceHistoryList);



        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference(); // database reference pointing to root of database
        // The launching screen must supply CALLINGFROM, because equals is called on it here and in
        // processAttendance. Its value is MANAGEMENT, USERHOME or USERLIST, and it chooses the
        // view.
        callingFrom=getIntent().getStringExtra("CALLINGFROM");
        if(callingFrom.equals("MANAGEMENT")){
        }
        else if(callingFrom.equals("USERHOME")){
        }
        else if(callingFrom.equals("USERLIST")){
        }

        showFor= getIntent().getStringExtra("SHOWFOR");
        roleFilterTitle= getIntent().getStringExtra("ROLESELECTED");
        LogCreator.writeLog("attHist", showFor);
        LogCreator.writeLog("attHist", roleFilterTitle);


        // Start empty; processAttendance replaces historydailyMasterRecords once data arrives.
        userEntries= new ArrayList<AttendanceEntry>();
        historydailyMasterRecords =new ArrayList<AttendanceMaster>();
        LogCreator.writeLog("attHist", EntityHomeActivity.getAllAttendance+":size");
        // Both branches load the same way; the mode matters only once processAttendance runs.
        if(callingFrom.equals("MANAGEMENT")){
            loadAttendance();
        }else{
            loadAttendance();
        }


    }

    /**
     * Runs one query for EntityAttendance children whose entityId equals the current entity's id,
     * reading the result once rather than listening for later changes. With data it rebuilds the
     * static cache and renders. On an empty result it only logs, so the list keeps its current
     * adapter. On failure it logs and shows a toast.
     */
    void loadAttendance() {
        // Shown before the query so the user sees that a read is pending.
        Toast.makeText(UIAttendanceHistoryActivity.this, "Loading Attendance Reports...", Toast.LENGTH_LONG).show();
        databaseReference.child("EntityAttendance").orderByChild("entityId").equalTo(EntityHomeActivity.entityProfile.getEntityId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // populate attendance list from the dataSnapshot children
                LogCreator.writeLog("attHist: ", " loadAttendance enter new");
                // A new list instead of emptying the old one, so a list taken earlier from the
                // cache keeps its contents.
                EntityHomeActivity.getAllAttendance = new ArrayList<AttendanceMaster>();
                EntityHomeActivity.getAllAttendance.clear();
                if (dataSnapshot.exists()) {
                    // Each child is decoded through the AttendanceMaster mapping in the order the
                    // query returns it, and that order becomes the row order of every view.
                    for (DataSnapshot data : dataSnapshot.getChildren()) {

                        AttendanceMaster attendanceObject = data.getValue(AttendanceMaster.class);
                        EntityHomeActivity.getAllAttendance.add(attendanceObject);
                    }
                    LogCreator.writeLog("attHist: ","loadAttendance done"+ EntityHomeActivity.getAllAttendance.size());
                    // Rendering starts from inside the callback, so it runs only after the cache
                    // is filled.
                    processAttendance();
                }else{
                    LogCreator.writeLog("attHista: ", "no data found");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                //handle databaseError
                LogCreator.writeLog("attHist err: ", databaseError.toString());
                Toast.makeText(UIAttendanceHistoryActivity.this, "Could not load Attendance Reports", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Render entry point, called after loading and by the CHOOSE button of both filter dialogs. It
     * copies the cache, sets renderMode and dispatches on callingFrom. A callingFrom outside the
     * three known values renders nothing and leaves renderMode unchanged.
     */
    void processAttendance(){
        if(EntityHomeActivity.getAllAttendance!=null){
            // A copy, so the single-user summary that clears this list leaves the shared cache
            // whole.
            historydailyMasterRecords=new ArrayList<AttendanceMaster>(EntityHomeActivity.getAllAttendance);
            LogCreator.writeLog("attHistVal", "log size-" + historydailyMasterRecords.size());
        }
        else{
            LogCreator.writeLog("attHistNULL", "log is null");
            Toast.makeText(UIAttendanceHistoryActivity.this, "No Records Found", Toast.LENGTH_SHORT).show();
            // Returns early with a toast when nothing has been loaded, leaving the list as it was.
            return;
        }
            if(callingFrom.equals("MANAGEMENT")){ //show all records
                // renderMode is set before rendering so the menu checks match the view being
                // shown.
                renderMode="MANAGEMENT";
                showAllRecords();
            }
            else  if(callingFrom.equals("USERHOME")){ //show all records for a single user
                renderMode="USERHOME";
                showSingleUserRecords();
            }
            else  if(callingFrom.equals("USERLIST")){ //show records of the role's users
                LogCreator.writeLog("attHist", " :user lists- ");
                renderMode="USERLIST";
                showSingleRoleRecords();
            }
    }

    /**
     * MANAGEMENT view. It narrows the working copy by month first. If a role is chosen, it then
     * replaces each day with a summary of that role's entries only. Tapping a row shows that one
     * record with the detailed adapter.
     */
    void showAllRecords(){
        List<AttendanceMaster> historydailyMasterRecordsToShow= new ArrayList<>();
        List<AttendanceMaster> records= new ArrayList<>();
        if(historydailyMasterRecords!=null){
            // With a month chosen, only records whose date string contains the label survive. An
            // empty filter keeps every record in its loaded order.
            if(!filterMonth.equals("")){ //filter by month
                for (int m=0; m<historydailyMasterRecords.size(); m++){
                    if(historydailyMasterRecords.get(m).getDateOfAttendance().contains(filterMonth)){
                        LogCreator.writeLog("attHist", " found month in day: "+historydailyMasterRecords.get(m).getDateOfAttendance());
                        records.add(historydailyMasterRecords.get(m));
                    }
                }
            }
            else{
                records.addAll(historydailyMasterRecords);
            }
            if(!filterRole.equals("")){ //filter by role

                // One summary per remaining day. Example: a day has five entries, and three carry
                // the chosen role title, two present and one absent. Its report lists those three
                // names and ends with Total Entries: 3 Presents: 2 Absents: 1.
                for(int r=0; r<records.size(); r++){
                    List<AttendanceEntry> roleEntries= new ArrayList<AttendanceEntry>();
                    List<String> roleEntryDates= new ArrayList<>();
                    // A day whose allUsers is null contributes no entries, and the entryCount
                    // check below drops it.
                    if(records.get(r).getAllUsers()!=null){
                        for (int a=0; a<records.get(r).getAllUsers().size(); a++){
                            if(filterRole.equals(records.get(r).getAllUsers().get(a).getEntityUserProfileRoleTitle())) {
                                roleEntries.add(records.get(r).getAllUsers().get(a));
                                roleEntryDates.add(records.get(r).getDateOfAttendance());

                            }
                        }
                    }



                    // The report starts with the day's date and a divider, then has one line per
                    // entry: a P marker or Absent, then the user name.
                    String report= "Attendance Record - "+records.get(r).getDateOfAttendance()+"\n______________________________________________________\n";
                    int entryCount=0;
                    int presentAdded=0;
                    int absentAdded=0;
                    for(int l=0; l<roleEntries.size(); l++){
                        entryCount++;
                        if(roleEntries.get(l).isPresent() ==true){
                            report=report+ "P"+"        -";
                            presentAdded++;
                        }
                        else{
                            report=report+"Absent";
                            absentAdded++;
                        }
                        report=report+"\t\t\t\t : \t\t\t\t"+roleEntries.get(l).getEntityUserName();
                        report=report+"\n";
                    }
                    report=report+"\n______________________________________________________\n";
                    report=report+"\n Total Entries: "+entryCount+" Presents: "+presentAdded+" Absents: "+absentAdded;
                    // Days with no entry of the chosen role are left out, so this list can be
                    // shorter than records.
                    if(entryCount>0){
                        // The summary record carries the current entity id, the day's date, the
                        // report, the absent and entry counts and only the matched entries; the
                        // other arguments are empty strings or null.
                        AttendanceMaster attendanceMasterToAdd= new AttendanceMaster("", EntityHomeActivity.entityProfile.getEntityId(),"",records.get(r).getDateOfAttendance(),report, "",absentAdded,entryCount,"", null, roleEntries, null);
                        historydailyMasterRecordsToShow.add(attendanceMasterToAdd);
                    }
                }
            }
            else{ //no role filter
                // Without a role, the month-filtered records are shown unchanged.
                historydailyMasterRecordsToShow.addAll(records);
            }

            // The cast holds because historydailyMasterRecordsToShow was created as an ArrayList.
            historyAdapter = new AttendanceHistorySimpleAdapter(this, R.layout.list_entity_attendance_history_simple, (ArrayList<AttendanceMaster>) historydailyMasterRecordsToShow);

            listView.setAdapter(historyAdapter);
            // Positions index historydailyMasterRecordsToShow, the same list the adapter shows, so
            // each row maps to its record.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Set before the adapter is swapped, so the class and month menu items stop
                    // opening while one day is shown in detail.
                    renderMode="USERHOME";
                    List<AttendanceMaster> readyTogo= new ArrayList<AttendanceMaster>();
                    readyTogo.add(historydailyMasterRecordsToShow.get(position));
                    AttendanceHistoryAdapter adapterRecord = new AttendanceHistoryAdapter(getApplicationContext(), R.layout.list_entity_attendance_history, (ArrayList<AttendanceMaster>) readyTogo);
                    listView.setAdapter(adapterRecord);
                }
            });
        }
    }
    /**
     * Renders the working copy with only the month filter. A filtered list uses the detailed
     * adapter and has no row action. An unfiltered list uses the simple adapter, where a tap
     * replaces the list with that one record in detail.
     */
    void showAllRecordsWithoutClass(){
        if(historydailyMasterRecords!=null){
            if(!filterMonth.equals("")){ //filter by month
                List<AttendanceMaster> historydailyMasterRecordsFiltered= new ArrayList<AttendanceMaster>();
                for (int m=0; m<historydailyMasterRecords.size(); m++){
                    if(historydailyMasterRecords.get(m).getDateOfAttendance().contains(filterMonth)){
                        LogCreator.writeLog("attHist", " found month in day: "+historydailyMasterRecords.get(m).getDateOfAttendance());
                        historydailyMasterRecordsFiltered.add(historydailyMasterRecords.get(m));
                    }
                }

                // Each matching record is shown in the detailed layout directly.
                AttendanceHistoryAdapter adapter = new AttendanceHistoryAdapter(this, R.layout.list_entity_attendance_history, (ArrayList<AttendanceMaster>) historydailyMasterRecordsFiltered);

                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    }
                });
            }
            else{ // no month filter
                // Here the adapter shows historydailyMasterRecords itself, so click positions
                // index straight into it.
                historyAdapter = new AttendanceHistorySimpleAdapter(this, R.layout.list_entity_attendance_history_simple, historydailyMasterRecords);

                listView.setAdapter(historyAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        List<AttendanceMaster> readyTogo= new ArrayList<AttendanceMaster>();
                        readyTogo.add(historydailyMasterRecords.get(position));
                        AttendanceHistoryAdapter adapterRecord = new AttendanceHistoryAdapter(getApplicationContext(), R.layout.list_entity_attendance_history, (ArrayList<AttendanceMaster>) readyTogo);
                        listView.setAdapter(adapterRecord);
                    }
                });
            }
        }

    }

    /**
     * USERLIST view. For each day it keeps the entries whose user id matches a profile in the
     * ENTITYROLEUSERS extra, and it lists one summary for each day that has any. The month filter
     * applies first. filterRole is not read here, so the class dialog does not change this view.
     */
    void showSingleRoleRecords(){

        // The launching screen must put an ArrayList of EntityUserProfile under ENTITYROLEUSERS;
        // size is called on it right away.
        List<EntityUserProfile> entityRoleUsersProfile= (ArrayList<EntityUserProfile>)getIntent().getSerializableExtra("ENTITYROLEUSERS");
        List<AttendanceMaster> temp_historydailyMasterRecordsFiltered= new ArrayList<>();
        List<AttendanceMaster> temp_historydailyMasterRecordsToShow= new ArrayList<>();
        LogCreator.writeLog("attHist", entityRoleUsersProfile.size()+" :users- ");

        // filter by month
        if(!filterMonth.equals("")){ //filter by month

            for (int m=0; m<historydailyMasterRecords.size(); m++){
                if(historydailyMasterRecords.get(m).getDateOfAttendance().contains(filterMonth)){
                    LogCreator.writeLog("attHist", " found month in day: "+historydailyMasterRecords.get(m).getDateOfAttendance());
                    temp_historydailyMasterRecordsFiltered.add(historydailyMasterRecords.get(m));
                }
            }

        }
        else{ // month filter not on
            temp_historydailyMasterRecordsFiltered.addAll(historydailyMasterRecords);
        }

        for(int r=0; r<temp_historydailyMasterRecordsFiltered.size(); r++){
            List<AttendanceEntry> roleEntries= new ArrayList<AttendanceEntry>();
            List<String> roleEntryDates= new ArrayList<>();
            if(temp_historydailyMasterRecordsFiltered.get(r).getAllUsers()!=null){
                // Each entry is checked against every profile, so the work per day is entries
                // times profiles. A profile id listed twice adds the same entry twice and counts
                // it twice.
                for (int a=0; a<temp_historydailyMasterRecordsFiltered.get(r).getAllUsers().size(); a++){
                    for (int b=0; b<entityRoleUsersProfile.size(); b++){
                        if(entityRoleUsersProfile.get(b).getId().equals(temp_historydailyMasterRecordsFiltered.get(r).getAllUsers().get(a).getEntityUserId())){
                            roleEntries.add(temp_historydailyMasterRecordsFiltered.get(r).getAllUsers().get(a));
                            roleEntryDates.add(temp_historydailyMasterRecordsFiltered.get(r).getDateOfAttendance());
                            LogCreator.writeLog("attHist", entityRoleUsersProfile.get(b).getUserName()+" :found - "+temp_historydailyMasterRecordsFiltered.get(r).getDateOfAttendance());
                        }
                    }
                }
            }



            // Same report layout and counting as showAllRecords. For example, two matched entries
            // that are both present end with Total Entries: 2 Presents: 2 Absents: 0.
            String report= "Attendance Record - "+temp_historydailyMasterRecordsFiltered.get(r).getDateOfAttendance()+"\n______________________________________________________\n";
            int entryCount=0;
            int presentAdded=0;
            int absentAdded=0;
            for(int l=0; l<roleEntries.size(); l++){
                entryCount++;
                if(roleEntries.get(l).isPresent() ==true){
                    report=report+"P"+"        -";
                    presentAdded++;
                }
                else{
                    report=report+"Absent";
                    absentAdded++;
                }
                report=report+"\t\t\t\t : \t\t\t\t"+roleEntries.get(l).getEntityUserName();
                report=report+"\n";
            }
            report=report+"\n______________________________________________________\n";
            report=report+"\n Total Entries: "+entryCount+" Presents: "+presentAdded+" Absents: "+absentAdded;
            // Only days with at least one matched entry are listed.
            if(entryCount>0){
                // Built the same way as the role summaries in showAllRecords, with the day's date
                // and only the matched entries.
                AttendanceMaster attendanceMasterToAdd= new AttendanceMaster("", EntityHomeActivity.entityProfile.getEntityId(),"",temp_historydailyMasterRecordsFiltered.get(r).getDateOfAttendance(),report, "",absentAdded,entryCount,"", null, roleEntries, null);

                temp_historydailyMasterRecordsToShow.add(attendanceMasterToAdd);
            }
        }

        AttendanceHistorySimpleAdapter adapter = new AttendanceHistorySimpleAdapter(this, R.layout.list_entity_attendance_history_simple, (ArrayList<AttendanceMaster>) temp_historydailyMasterRecordsToShow);

        listView.setAdapter(adapter);
        // A tap opens the summary at that position from the same list the adapter shows, and sets
        // renderMode to USERHOME.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                renderMode="USERHOME";
                List<AttendanceMaster> readyTogo= new ArrayList<AttendanceMaster>();
                readyTogo.add(temp_historydailyMasterRecordsToShow.get(position));
                AttendanceHistoryAdapter adapterRecord = new AttendanceHistoryAdapter(getApplicationContext(), R.layout.list_entity_attendance_history, (ArrayList<AttendanceMaster>) readyTogo);
                listView.setAdapter(adapterRecord);
            }
        });
    }
    /**
     * Role view without a month filter. It scans every record and matches entries by user id
     * against the ENTITYROLEUSERS profiles. Each listed summary passes roleFilterTitle where
     * showSingleRoleRecords passes the day's date, and passes userEntries where that method passes
     * the matched entries.
     */
    void showSingleRoleRecordsOld(){

        List<EntityUserProfile> entityRoleUsersProfile= (ArrayList<EntityUserProfile>)getIntent().getSerializableExtra("ENTITYROLEUSERS");
        List<AttendanceMaster> temp_historydailyMasterRecordsToShow= new ArrayList<>();
        LogCreator.writeLog("attHist", entityRoleUsersProfile.size()+" :users- ");

        for(int r=0; r<historydailyMasterRecords.size(); r++){
            List<AttendanceEntry> roleEntries= new ArrayList<AttendanceEntry>();
            List<String> roleEntryDates= new ArrayList<>();
            if(historydailyMasterRecords.get(r).getAllUsers()!=null){
                for (int a=0; a<historydailyMasterRecords.get(r).getAllUsers().size(); a++){
                    for (int b=0; b<entityRoleUsersProfile.size(); b++){
                        // Same nested id match as showSingleRoleRecords: every entry against every
                        // profile.
                        if(entityRoleUsersProfile.get(b).getId().equals(historydailyMasterRecords.get(r).getAllUsers().get(a).getEntityUserId())){
                            roleEntries.add(historydailyMasterRecords.get(r).getAllUsers().get(a));
                            roleEntryDates.add(historydailyMasterRecords.get(r).getDateOfAttendance());
                            LogCreator.writeLog("attHist", entityRoleUsersProfile.get(b).getUserName()+" :found - "+historydailyMasterRecords.get(r).getDateOfAttendance());
                        }
                    }
                }
            }



            String report= "Attendance Record - "+historydailyMasterRecords.get(r).getDateOfAttendance()+"\n______________________________________________________\n";
            int entryCount=0;
            int presentAdded=0;
            int absentAdded=0;
            for(int l=0; l<roleEntries.size(); l++){
                entryCount++;
                if(roleEntries.get(l).isPresent() ==true){
                    report=report+"P"+"        -";
                    presentAdded++;
                }
                else{
                    report=report+"Absent";
                    absentAdded++;
                }
                report=report+"\t\t\t\t : \t\t\t\t"+roleEntries.get(l).getEntityUserName();
                report=report+"\n";
            }
            // This divider embeds the source record's id between the underscores.
            report=report+"\n__________________________"+historydailyMasterRecords.get(r).getId()+"____________________________\n";
            report=report+"\n Total Entries: "+entryCount+" Presents: "+presentAdded+" Absents: "+absentAdded;
            // A day appears only if at least one of its entries matched.
            if(entryCount>0){
                AttendanceMaster tempSystemMas= new AttendanceMaster("", EntityHomeActivity.entityProfile.getEntityId(),"",roleFilterTitle,report, "",absentAdded,entryCount,"", null, userEntries, null);

                temp_historydailyMasterRecordsToShow.add(tempSystemMas);
            }
        }






        AttendanceHistorySimpleAdapter adapter = new AttendanceHistorySimpleAdapter(this, R.layout.list_entity_attendance_history_simple, (ArrayList<AttendanceMaster>) temp_historydailyMasterRecordsToShow);

        listView.setAdapter(adapter);
        // Rows open the detailed adapter with a single record.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                List<AttendanceMaster> readyTogo= new ArrayList<AttendanceMaster>();
                readyTogo.add(historydailyMasterRecords.get(position));
                AttendanceHistoryAdapter adapterRecord = new AttendanceHistoryAdapter(getApplicationContext(), R.layout.list_entity_attendance_history, (ArrayList<AttendanceMaster>) readyTogo);
                listView.setAdapter(adapterRecord);
            }
        });
    }

    /**
     * USERHOME view. It collects one user's entries from every day into a single summary record
     * and shows it alone with the detailed adapter. No month or role filter is applied.
     */
    void showSingleUserRecords(){
        // The launching screen must put a serialized EntityUserProfile under ENTITYUSERPROFILE;
        // its id selects the entries.
        EntityUserProfile entityUserProfile= (EntityUserProfile)getIntent().getSerializableExtra("ENTITYUSERPROFILE");
        // Parallel lists: index i of the dates list is the date of entry i, because both are added
        // together.
        List<AttendanceEntry> userAttendanceEntries= new ArrayList<>();
        List<String> userattendanceEntryDates= new ArrayList<>();
        LogCreator.writeLog("attHist", entityUserProfile.getId()+" :user got - "+entityUserProfile.getUserName());
        for (int i=0; i<historydailyMasterRecords.size(); i++){
            if(historydailyMasterRecords.get(i).getAllUsers() !=null){
                for (int j=0; j<historydailyMasterRecords.get(i).getAllUsers().size(); j++){
                    // The profile id is on the left of equals, so an entry with a null user id
                    // simply does not match.
                    if(entityUserProfile.getId().equals(historydailyMasterRecords.get(i).getAllUsers().get(j).getEntityUserId())) {
                        userAttendanceEntries.add(historydailyMasterRecords.get(i).getAllUsers().get(j));
                        userattendanceEntryDates.add(historydailyMasterRecords.get(i).getDateOfAttendance());
                        LogCreator.writeLog("attHist", entityUserProfile.getUserName()+" :found - "+historydailyMasterRecords.get(i).getDateOfAttendance());
                    }

                }
            }
        }
        LogCreator.writeLog("attHistVal", "userAttendanceEntries-" + userAttendanceEntries.size());

        // One line per entry, either date : P or date : Absent. Example: four entries with one
        // absence give four lines and the footer Total Entries: 4 Presents: 3 Absents: 1.
        String finaldetails="Attendance Record\n"+"______________________________________________________\n";
        int entryCount=0;
        int presentAdded=0;
        int absentAdded=0;
        for(int i=0; i<userAttendanceEntries.size(); i++){
            finaldetails=finaldetails+userattendanceEntryDates.get(i)+" : ";
            entryCount++;
            if(userAttendanceEntries.get(i).isPresent() ==true){
                finaldetails=finaldetails+"P";
                presentAdded++;
            }
            else{
                finaldetails=finaldetails+"Absent";
                absentAdded++;
            }
            finaldetails=finaldetails+"\n";
        }

        finaldetails=finaldetails+"\n______________________________________________________\n";
        finaldetails=finaldetails+"\n Total Entries: "+entryCount+" Presents: "+presentAdded+" Absents: "+absentAdded;


        // Passes the user name where the day views pass a date, along with the summary, the counts
        // and the collected entries.
        AttendanceMaster systemMas= new AttendanceMaster("", EntityHomeActivity.entityProfile.getEntityId(),"",entityUserProfile.getUserName(),finaldetails,"",absentAdded, entryCount,"",null, userAttendanceEntries, null);
        // The working list now holds only this summary, and that list is what the adapter below
        // shows.
        historydailyMasterRecords.clear();
        historydailyMasterRecords.add(systemMas);

        AttendanceHistoryAdapter adapter = new AttendanceHistoryAdapter(this, R.layout.list_entity_attendance_history, historydailyMasterRecords);

        listView.setAdapter(adapter);
        // Rows have no tap action in this view.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
    }
    /**
     * Same steps and output as showSingleUserRecords, except that the summary record is built with
     * the field userEntries instead of the entries just collected.
     */
    void showSingleUserRecordsOld(){
        EntityUserProfile entityUserProfile= (EntityUserProfile)getIntent().getSerializableExtra("ENTITYUSERPROFILE");
        List<AttendanceEntry> userAttendanceEntries= new ArrayList<>();
        List<String> userattendanceEntryDates= new ArrayList<>();
        LogCreator.writeLog("attHist", entityUserProfile.getId()+" :user got - "+entityUserProfile.getUserName());
        for (int i=0; i<historydailyMasterRecords.size(); i++){
            if(historydailyMasterRecords.get(i).getAllUsers() !=null){
                for (int j=0; j<historydailyMasterRecords.get(i).getAllUsers().size(); j++){
                    if(entityUserProfile.getId().equals(historydailyMasterRecords.get(i).getAllUsers().get(j).getEntityUserId())) {
                        userAttendanceEntries.add(historydailyMasterRecords.get(i).getAllUsers().get(j));
                        userattendanceEntryDates.add(historydailyMasterRecords.get(i).getDateOfAttendance());
                        LogCreator.writeLog("attHist", entityUserProfile.getUserName()+" :found - "+historydailyMasterRecords.get(i).getDateOfAttendance());
                    }

                }
            }
        }
        LogCreator.writeLog("attHistVal", "userAttendanceEntries-" + userAttendanceEntries.size());

        String finaldetails="Attendance Record\n"+"______________________________________________________\n";
        int entryCount=0;
        int presentAdded=0;
        int absentAdded=0;
        for(int i=0; i<userAttendanceEntries.size(); i++){
            finaldetails=finaldetails+userattendanceEntryDates.get(i)+" : ";
            entryCount++;
            if(userAttendanceEntries.get(i).isPresent() ==true){
                finaldetails=finaldetails+"P";
                presentAdded++;
            }
            else{
                finaldetails=finaldetails+"Absent";
                absentAdded++;
            }
            finaldetails=finaldetails+"\n";
        }

        finaldetails=finaldetails+"\n______________________________________________________\n";
        finaldetails=finaldetails+"\n Total Entries: "+entryCount+" Presents: "+presentAdded+" Absents: "+absentAdded;


        AttendanceMaster systemMas= new AttendanceMaster("", EntityHomeActivity.entityProfile.getEntityId(),"",entityUserProfile.getUserName(),finaldetails,"",absentAdded, entryCount,"",null, userEntries, null);
        historydailyMasterRecords.clear();
        historydailyMasterRecords.add(systemMas);

        AttendanceHistoryAdapter adapter = new AttendanceHistoryAdapter(this, R.layout.list_entity_attendance_history, historydailyMasterRecords);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
    }
    /**
     * Sets showFor to SINGLE when a role filter is chosen and to MULTIPLE otherwise. It then takes
     * the static cache itself rather than a copy, so the setAllUsers, clear and add calls below
     * change EntityHomeActivity.getAllAttendance directly. Last, it applies the month filter and
     * shows the result, or shows a toast when no list is available.
     */
    void old(){
        if(!filterRole.equals("")){
            roleFilterTitle= filterRole;
            showFor="SINGLE";
        }
        else{
            showFor="MULTIPLE";

        }

        LogCreator.writeLog("attHist", "showFor"+showFor);
        if(EntityHomeActivity.getAllAttendance!=null){
            historydailyMasterRecords=(ArrayList<AttendanceMaster>) EntityHomeActivity.getAllAttendance;
            LogCreator.writeLog("attHistVal", "log size-" + historydailyMasterRecords.size());
        }
        else{
            LogCreator.writeLog("attHistNULL", "log is null");
        }
        ArrayList<String> absentdates= new ArrayList<>();
        ArrayList<String> finaldatesSmall= new ArrayList<>();
        // MULTIPLE keeps every record as loaded.
        if(showFor.equals("MULTIPLE")){
            LogCreator.writeLog("showfor1", showFor);
            historydailyMasterRecords=(ArrayList<AttendanceMaster>) EntityHomeActivity.getAllAttendance;
        }
        else if(showFor.equals("SINGLE")){
            // With a role title set, each record's users are replaced through setAllUsers with the
            // entries that isInFilteredList accepts.
            if(!roleFilterTitle.equals("")){
                LogCreator.writeLog("SINGLE", showFor);
                if(filterRole.equals("")){
                    entityFilteredUserList= (ArrayList<EntityUserProfile>)getIntent().getSerializableExtra("ENTITYROLEUSERS");
                }
                LogCreator.writeLog("SINGLE", "size"+entityFilteredUserList.size());
                List<AttendanceMaster> historydailyMasterRecordsTemp= new ArrayList<>();
                userEntries= new ArrayList<AttendanceEntry>();
                if(historydailyMasterRecords!=null){
                    for (int i=0; i<historydailyMasterRecords.size(); i++){
                        if(historydailyMasterRecords.get(i).getAllUsers()!=null){
                            userEntries.clear();
                            for (int j=0; j<historydailyMasterRecords.get(i).getAllUsers().size(); j++){
                                if(isInFilteredList(historydailyMasterRecords.get(i).getAllUsers().get(j))){
                                    LogCreator.writeLog("SINGLE", i+":Found User:"+j+":"+historydailyMasterRecords.get(i).getDateOfAttendance());
                                    userEntries.add(historydailyMasterRecords.get(i).getAllUsers().get(j));
                                }
                            }
                        }
                        else{
                            LogCreator.writeLog("SINGLE", "historydailyMasterRecords Null");
                        }

                        historydailyMasterRecords.get(i).setAllUsers(userEntries);
                        historydailyMasterRecordsTemp.add(historydailyMasterRecords.get(i));
                    }
                    // The list is rebuilt from the collected records, which are the same objects
                    // in the same order.
                    historydailyMasterRecords.clear();
                    historydailyMasterRecords.addAll(historydailyMasterRecordsTemp);
                }
                else{
                    historydailyMasterRecords = null;
                }


            }
            else {
                // Builds one summary for the ENTITYUSERPROFILE user: a header Overall Attendance :
                // absent/total absent, then one Absent on or Present on line per matched entry.
                // Example: five matches with two absences start with Overall Attendance : 2/5
                // absent.
                LogCreator.writeLog("SINGLE3", showFor);
                EntityUserProfile entityUserProfile= (EntityUserProfile)getIntent().getSerializableExtra("ENTITYUSERPROFILE");
                LogCreator.writeLog("SINGLE", entityUserProfile.getUserName());
                LogCreator.writeLog("SINGLE id", entityUserProfile.getId());
                List<String> finaldates= new ArrayList<>();
                historydailyMasterRecords=(ArrayList<AttendanceMaster>) EntityHomeActivity.getAllAttendance;
                if(historydailyMasterRecords!=null){
                    for (int i=0; i<historydailyMasterRecords.size(); i++){
                        LogCreator.writeLog("SINGLE Size", ""+historydailyMasterRecords.get(i).getAllUsers().size());
                        for (int j=0; j<historydailyMasterRecords.get(i).getAllUsers().size(); j++){
                            // Entries with a null user id are skipped before equals is called on
                            // them.
                            if (historydailyMasterRecords.get(i).getAllUsers().get(j).getEntityUserId() !=null) {
                                if (historydailyMasterRecords.get(i).getAllUsers().get(j).getEntityUserId().equals(entityUserProfile.getId())) {
                                    LogCreator.writeLog("SINGLE User", i + ":" + j + ":" + historydailyMasterRecords.get(i).getDateOfAttendance());
                                    userEntries.add(historydailyMasterRecords.get(i).getAllUsers().get(j));
                                    if (!historydailyMasterRecords.get(i).getAllUsers().get(j).isPresent()) {
                                        absentdates.add(historydailyMasterRecords.get(i).getDateOfAttendance());
                                        finaldates.add("Absent on " + historydailyMasterRecords.get(i).getDateOfAttendance());
                                    }
                                    else{
                                        finaldates.add("Present on " + historydailyMasterRecords.get(i).getDateOfAttendance());
                                    }
                                }
                            }
                        }

                    }
                    String finaldetails="Overall Attendance : "+absentdates.size()+"/"+userEntries.size()+" absent";
                    for(int k=0; k<finaldates.size(); k++){
                        finaldetails= finaldetails+"\n"+finaldates.get(k);
                    }

                    // Passes the absent dates and their count, the entry count, the user name and
                    // the summary text.
                    AttendanceMaster systemMas= new AttendanceMaster("", EntityHomeActivity.entityProfile.getEntityId(),"",entityUserProfile.getUserName(),finaldetails,"",absentdates.size(), userEntries.size(),"",finaldatesSmall, userEntries, absentdates);
                    historydailyMasterRecords.clear();
                    historydailyMasterRecords.add(systemMas);
                    LogCreator.writeLog("SINGLE", "added one master:");
                }
                else{
                    historydailyMasterRecords = null;
                }
            }

        }

        if(historydailyMasterRecords!=null){
            // With a month chosen, the matching records go to the detailed adapter. Without one,
            // the whole list goes to the simple adapter. Neither path sets a row action.
            if(!filterMonth.equals("")){ //filter by month
                List<AttendanceMaster> historydailyMasterRecordsFiltered= new ArrayList<AttendanceMaster>();
                for (int m=0; m<historydailyMasterRecords.size(); m++){
                    if(historydailyMasterRecords.get(m).getDateOfAttendance().contains(filterMonth)){
                        LogCreator.writeLog("attHist", " found month in day: "+historydailyMasterRecords.get(m).getDateOfAttendance());
                        historydailyMasterRecordsFiltered.add(historydailyMasterRecords.get(m));
                    }
                }

                // roleFilterTitle is overwritten with filterRole only on the month-filtered path.
                roleFilterTitle= filterRole;
                AttendanceHistoryAdapter adapter = new AttendanceHistoryAdapter(this, R.layout.list_entity_attendance_history, (ArrayList<AttendanceMaster>) historydailyMasterRecordsFiltered);

                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    }
                });
            }
            else{ // no month filter
                historyAdapter = new AttendanceHistorySimpleAdapter(this, R.layout.list_entity_attendance_history_simple, historydailyMasterRecords);

                listView.setAdapter(historyAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    }
                });
            }


        }
        else{
            Toast.makeText(UIAttendanceHistoryActivity.this, "No Attendance Records Found", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same steps as old, in the same order. It also takes the static cache itself, so its
     * setAllUsers, clear and add calls change EntityHomeActivity.getAllAttendance.
     */
    void processAttendanceOld(){
        if(!filterRole.equals("")){
             roleFilterTitle= filterRole;
            showFor="SINGLE";
        }
        else{
             showFor="MULTIPLE";

        }

        LogCreator.writeLog("attHist", "showFor"+showFor);
        if(EntityHomeActivity.getAllAttendance!=null){
            historydailyMasterRecords=(ArrayList<AttendanceMaster>) EntityHomeActivity.getAllAttendance;
            LogCreator.writeLog("attHistVal", "log size-" + historydailyMasterRecords.size());
        }
        else{
            LogCreator.writeLog("attHistNULL", "log is null");
        }
        ArrayList<String> absentdates= new ArrayList<>();
        ArrayList<String> finaldatesSmall= new ArrayList<>();
        // MULTIPLE keeps every record as loaded.
        if(showFor.equals("MULTIPLE")){
            LogCreator.writeLog("showfor1", showFor);
            historydailyMasterRecords=(ArrayList<AttendanceMaster>) EntityHomeActivity.getAllAttendance;
        }
        else if(showFor.equals("SINGLE")){
            // With a role title set, each record's users are replaced through setAllUsers with the
            // entries that isInFilteredList accepts.
            if(!roleFilterTitle.equals("")){
                LogCreator.writeLog("SINGLE", showFor);
                if(filterRole.equals("")){
                    entityFilteredUserList= (ArrayList<EntityUserProfile>)getIntent().getSerializableExtra("ENTITYROLEUSERS");
                }
                LogCreator.writeLog("SINGLE", "size"+entityFilteredUserList.size());
                List<AttendanceMaster> historydailyMasterRecordsTemp= new ArrayList<>();
                userEntries= new ArrayList<AttendanceEntry>();
                if(historydailyMasterRecords!=null){
                    for (int i=0; i<historydailyMasterRecords.size(); i++){
                        if(historydailyMasterRecords.get(i).getAllUsers()!=null){
                            userEntries.clear();
                            for (int j=0; j<historydailyMasterRecords.get(i).getAllUsers().size(); j++){
                                if(isInFilteredList(historydailyMasterRecords.get(i).getAllUsers().get(j))){
                                    LogCreator.writeLog("SINGLE", i+":Found User:"+j+":"+historydailyMasterRecords.get(i).getDateOfAttendance());
                                    userEntries.add(historydailyMasterRecords.get(i).getAllUsers().get(j));
                                }
                            }
                        }
                        else{
                            LogCreator.writeLog("SINGLE", "historydailyMasterRecords Null");
                        }

                        historydailyMasterRecords.get(i).setAllUsers(userEntries);
                        historydailyMasterRecordsTemp.add(historydailyMasterRecords.get(i));
                    }
                    historydailyMasterRecords.clear();
                    historydailyMasterRecords.addAll(historydailyMasterRecordsTemp);
                }
                else{
                    historydailyMasterRecords = null;
                }


            }
            else {
                // Single-user summary in the Overall Attendance format described in old, built
                // from the static cache.
                LogCreator.writeLog("SINGLE3", showFor);
                EntityUserProfile entityUserProfile= (EntityUserProfile)getIntent().getSerializableExtra("ENTITYUSERPROFILE");
                LogCreator.writeLog("SINGLE", entityUserProfile.getUserName());
                LogCreator.writeLog("SINGLE id", entityUserProfile.getId());
                List<String> finaldates= new ArrayList<>();
                historydailyMasterRecords=(ArrayList<AttendanceMaster>) EntityHomeActivity.getAllAttendance;
                if(historydailyMasterRecords!=null){
                    for (int i=0; i<historydailyMasterRecords.size(); i++){
                        LogCreator.writeLog("SINGLE Size", ""+historydailyMasterRecords.get(i).getAllUsers().size());
                        for (int j=0; j<historydailyMasterRecords.get(i).getAllUsers().size(); j++){
                            // Entries with a null user id are skipped before equals is called on
                            // them.
                            if (historydailyMasterRecords.get(i).getAllUsers().get(j).getEntityUserId() !=null) {
                                if (historydailyMasterRecords.get(i).getAllUsers().get(j).getEntityUserId().equals(entityUserProfile.getId())) {
                                    LogCreator.writeLog("SINGLE User", i + ":" + j + ":" + historydailyMasterRecords.get(i).getDateOfAttendance());
                                    userEntries.add(historydailyMasterRecords.get(i).getAllUsers().get(j));
                                    if (!historydailyMasterRecords.get(i).getAllUsers().get(j).isPresent()) {
                                        absentdates.add(historydailyMasterRecords.get(i).getDateOfAttendance());
                                        finaldates.add("Absent on " + historydailyMasterRecords.get(i).getDateOfAttendance());
                                    }
                                    else{
                                        finaldates.add("Present on " + historydailyMasterRecords.get(i).getDateOfAttendance());
                                    }
                                }
                            }
                        }

                    }
                    String finaldetails="Overall Attendance : "+absentdates.size()+"/"+userEntries.size()+" absent";
                    for(int k=0; k<finaldates.size(); k++){
                        finaldetails= finaldetails+"\n"+finaldates.get(k);
                    }

                    AttendanceMaster systemMas= new AttendanceMaster("", EntityHomeActivity.entityProfile.getEntityId(),"",entityUserProfile.getUserName(),finaldetails,"",absentdates.size(), userEntries.size(),"",finaldatesSmall, userEntries, absentdates);
                    historydailyMasterRecords.clear();
                    historydailyMasterRecords.add(systemMas);
                    LogCreator.writeLog("SINGLE", "added one master:");
                }
                else{
                    historydailyMasterRecords = null;
                }
            }

        }

        if(historydailyMasterRecords!=null){
            // Month filter and adapter choice, as in old.
            if(!filterMonth.equals("")){ //filter by month
                List<AttendanceMaster> historydailyMasterRecordsFiltered= new ArrayList<AttendanceMaster>();
                for (int m=0; m<historydailyMasterRecords.size(); m++){
                    if(historydailyMasterRecords.get(m).getDateOfAttendance().contains(filterMonth)){
                        LogCreator.writeLog("attHist", " found month in day: "+historydailyMasterRecords.get(m).getDateOfAttendance());
                        historydailyMasterRecordsFiltered.add(historydailyMasterRecords.get(m));
                    }
                }

                roleFilterTitle= filterRole;
                AttendanceHistoryAdapter adapter = new AttendanceHistoryAdapter(this, R.layout.list_entity_attendance_history, (ArrayList<AttendanceMaster>) historydailyMasterRecordsFiltered);

                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    }
                });
            }
            else{ // no month filter
                historyAdapter = new AttendanceHistorySimpleAdapter(this, R.layout.list_entity_attendance_history_simple, historydailyMasterRecords);

                listView.setAdapter(historyAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    }
                });
            }


        }
        else{
            Toast.makeText(UIAttendanceHistoryActivity.this, "No Attendance Records Found", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Linear scan of entityFilteredUserList by user id. It returns true at the first profile whose
     * id equals the entry's user id; an empty list returns false. The list must be set before the
     * call, and every comparison is logged.
     */
    boolean isInFilteredList( AttendanceEntry attendanceEntry){

        for(int i=0; i<entityFilteredUserList.size(); i++){

            LogCreator.writeLog("showforisin", entityFilteredUserList.get(i).getId()+":"+attendanceEntry.getEntityUserId());
            if(entityFilteredUserList.get(i).getId().equals(attendanceEntry.getEntityUserId())){
                return true;
            }
        }
        LogCreator.writeLog("not found 2",":");
        return false;
    }

    /**
     * Only entity admins get the dialog; for anyone else the menu tap does nothing. It shows month
     * labels and an All Records choice as radio buttons with CHOOSE and CANCEL buttons below.
     */
    void showMonthOptions(){
        if(EntityHomeActivity.hasPermissionEntityAdmin()){
            final AlertDialog.Builder builder = new AlertDialog.Builder(UIAttendanceHistoryActivity.this);
            // 25 buttons: indices 0 to 23 are consecutive month labels, and index 24 clears the
            // filter. Each button's id is its index, which is how the listener maps a check back
            // to a label, so the labels here and the strings in the listener must stay in the same
            // order.
            RadioButton[] rbQty= new RadioButton[25];
            final RadioGroup rg= new RadioGroup(UIAttendanceHistoryActivity.this);
            rg.setOrientation(LinearLayout.VERTICAL);

            for(int ia=0; ia<25; ia++){
                rbQty[ia]  = new RadioButton(UIAttendanceHistoryActivity.this);
                if(ia==0){
                    rbQty[ia].setText("Apr-2019");
                }
                else if(ia==1){
                    rbQty[ia].setText("May-2019");
                }
                else if(ia==2){
                    rbQty[ia].setText("Jun-2019");
                }
                else if(ia==3){
                    rbQty[ia].setText("Jul-2019");
                }
                else if(ia==4){
                    rbQty[ia].setText("Aug-2019");
                }
                else if(ia==5){
                    rbQty[ia].setText("Sep-2019");
                }
                else if(ia==6){
                    rbQty[ia].setText("Oct-2019");
                }
                else if(ia==7){
                    rbQty[ia].setText("Nov-2019");
                }
                else if(ia==8){
                    rbQty[ia].setText("Dec-2019");
                }
                else if(ia==9){
                    rbQty[ia].setText("Jan-2020");
                }
                else if(ia==10){
                    rbQty[ia].setText("Feb-2020");
                }
                else if(ia==11){
                    rbQty[ia].setText("Mar-2020");
                }
                else if(ia==12){
                    rbQty[ia].setText("Apr-2020");
                }
                else if(ia==13){
                    rbQty[ia].setText("May-2020");
                }
                else if(ia==14){
                    rbQty[ia].setText("Jun-2020");
                }
                else if(ia==15){
                    rbQty[ia].setText("Jul-2020");
                }
                else if(ia==16){
                    rbQty[ia].setText("Aug-2020");
                }
                else if(ia==17){
                    rbQty[ia].setText("Sep-2020");
                }
                else if(ia==18){
                    rbQty[ia].setText("Oct-2020");
                }
                else if(ia==19){
                    rbQty[ia].setText("Nov-2020");
                }
                else if(ia==20){
                    rbQty[ia].setText("Dec-2020");
                }
                else if(ia==21){
                    rbQty[ia].setText("Jan-2021");
                }
                else if(ia==22){
                    rbQty[ia].setText("Feb-2021");
                }
                else if(ia==23){
                    rbQty[ia].setText("Mar-2021");
                }
                else if(ia==24){
                    rbQty[ia].setText("All Records");
                }
                // Ids 0 to 24 only need to be unique within this group for getCheckedRadioButtonId
                // to return the index.
                rbQty[ia].setId(ia);
                rg.addView(rbQty[ia]);
            }

            Button buttonEnterQty = new Button(UIAttendanceHistoryActivity.this);
            buttonEnterQty.setBackgroundColor(Color.GREEN);
            //text for button
            buttonEnterQty.setText("CHOOSE");
            Button buttonEnteredCancelQty = new Button(UIAttendanceHistoryActivity.this);
            //text for button
            buttonEnteredCancelQty.setText("CANCEL");
            LinearLayout ll = new LinearLayout(UIAttendanceHistoryActivity.this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.addView(rg);
            ll.addView(buttonEnterQty);
            ll.addView(buttonEnteredCancelQty);
            // The ScrollView lets all 25 options and both buttons be reached when they are taller
            // than the dialog.
            ScrollView svQ = new ScrollView(UIAttendanceHistoryActivity.this);
            svQ.addView(ll);
            builder.setView(svQ);

            // Final so the button listeners below can dismiss this dialog.
            final  AlertDialog dialog = builder.create();
            dialog.setTitle("Choose Month");
            dialog.show();


            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // The selection is stored as soon as a button is checked. CANCEL only closes
                    // the dialog, so the choice still applies on the next processAttendance.
                    int mSelectedRadioButtonID = rg.getCheckedRadioButtonId();
                    // Example: checking the button with id 3 stores the fourth label, and id 24
                    // stores the empty string, which means no month filter.
                    if(mSelectedRadioButtonID==0){
                        filterMonth="Apr-2019";
                    }
                    else if(mSelectedRadioButtonID==1){
                        filterMonth="May-2019";
                    }
                    else if(mSelectedRadioButtonID==2){
                        filterMonth="Jun-2019";
                    }
                    else if(mSelectedRadioButtonID==3){
                        filterMonth="Jul-2019";
                    }
                    else if(mSelectedRadioButtonID==4){
                        filterMonth="Aug-2019";
                    }
                    else if(mSelectedRadioButtonID==5){
                        filterMonth="Sep-2019";
                    }
                    else if(mSelectedRadioButtonID==6){
                        filterMonth="Oct-2019";
                    }
                    else if(mSelectedRadioButtonID==7){
                        filterMonth="Nov-2019";
                    }
                    else if(mSelectedRadioButtonID==8){
                        filterMonth="Dec-2019";
                    }
                    else if(mSelectedRadioButtonID==9){
                        filterMonth="Jan-2020";
                    }
                    else if(mSelectedRadioButtonID==10){
                        filterMonth="Feb-2020";
                    }
                    else if(mSelectedRadioButtonID==11){
                        filterMonth="Mar-2020";
                    }
                    else if(mSelectedRadioButtonID==12){
                        filterMonth="Apr-2020";
                    }
                    else if(mSelectedRadioButtonID==13){
                        filterMonth="May-2020";
                    }
                    else if(mSelectedRadioButtonID==14){
                        filterMonth="Jun-2020";
                    }
                    else if(mSelectedRadioButtonID==15){
                        filterMonth="Jul-2020";
                    }
                    else if(mSelectedRadioButtonID==16){
                        filterMonth="Aug-2020";
                    }
                    else if(mSelectedRadioButtonID==17){
                        filterMonth="Sep-2020";
                    }
                    else if(mSelectedRadioButtonID==18){
                        filterMonth="Oct-2020";
                    }
                    else if(mSelectedRadioButtonID==19){
                        filterMonth="Nov-2020";
                    }
                    else if(mSelectedRadioButtonID==20){
                        filterMonth="Dec-2020";
                    }
                    else if(mSelectedRadioButtonID==21){
                        filterMonth="Jan-2021";
                    }
                    else if(mSelectedRadioButtonID==22){
                        filterMonth="Feb-2021";
                    }
                    else if(mSelectedRadioButtonID==23){
                        filterMonth="Mar-2021";
                    }
                    else if(mSelectedRadioButtonID==24){
                        filterMonth="";
                    }
                }
            });
            buttonEnterQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-renders the list with the current filters. Each menu tap builds a new
                    // dialog, so this one is dismissed when done.
                    processAttendance();
                    dialog.dismiss();
                }
            });
            buttonEnteredCancelQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes only; it does not re-render.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Admin-only role picker with one radio button per role of the current entity plus All Roles.
     * The choice goes to filterRole as soon as it is checked and takes effect when CHOOSE calls
     * processAttendance; of the views processAttendance calls, only showAllRecords reads it.
     */
    void showClassOptions(){
        if(EntityHomeActivity.hasPermissionEntityAdmin()){
            final AlertDialog.Builder builder = new AlertDialog.Builder(UIAttendanceHistoryActivity.this);
            final List<RadioButton> roleRadioButtonList= new ArrayList<RadioButton>();
            final RadioGroup rg= new RadioGroup(UIAttendanceHistoryActivity.this);
            rg.setOrientation(LinearLayout.VERTICAL);
            for(int ia=0; ia<EntityHomeActivity.entityProfile.getAllRoles().size(); ia++){
                RadioButton tempRB= new RadioButton(UIAttendanceHistoryActivity.this);
                tempRB.setText(EntityHomeActivity.entityProfile.getAllRoles().get(ia).getRoleTitle());
                // The role's index doubles as its button id.
                tempRB.setId(ia);
                rg.addView(tempRB);
                roleRadioButtonList.add(tempRB);
            }

            RadioButton tempRBAll= new RadioButton(UIAttendanceHistoryActivity.this);
            tempRBAll.setText("All Roles");
            // All Roles gets an id equal to the role count, one past the last role index. Example:
            // with three roles the ids are 0, 1 and 2, and All Roles is 3.
            tempRBAll.setId(EntityHomeActivity.entityProfile.getAllRoles().size());
            rg.addView(tempRBAll);
            roleRadioButtonList.add(tempRBAll);




            Button buttonEnterQty = new Button(UIAttendanceHistoryActivity.this);
            buttonEnterQty.setBackgroundColor(Color.GREEN);
            //text for button
            buttonEnterQty.setText("CHOOSE");
            Button buttonEnteredCancelQty = new Button(UIAttendanceHistoryActivity.this);
            //text for button
            buttonEnteredCancelQty.setText("CANCEL");
            LinearLayout ll = new LinearLayout(UIAttendanceHistoryActivity.this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.addView(rg);
            ll.addView(buttonEnterQty);
            ll.addView(buttonEnteredCancelQty);
            ScrollView svQ = new ScrollView(UIAttendanceHistoryActivity.this);
            svQ.addView(ll);
            builder.setView(svQ);

            final  AlertDialog dialog = builder.create();
            dialog.setTitle("Choose Class");
            dialog.show();


            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    int mSelectedRadioButtonID = rg.getCheckedRadioButtonId();
                    LogCreator.writeLog("FEEHISTORY", EntityHomeActivity.entityProfile.getAllRoles().size()+" :role chosen:"+mSelectedRadioButtonID);
                    // Any other id is looked up by index, and the loop stops at the matching
                    // index, so id 1 gives the second role's title. The All Roles id clears
                    // filterRole.
                    if(mSelectedRadioButtonID !=EntityHomeActivity.entityProfile.getAllRoles().size()){
                        for (int ii=0; ii< EntityHomeActivity.entityProfile.getAllRoles().size(); ii++){
                            if(ii==mSelectedRadioButtonID){
                                filterRole=EntityHomeActivity.entityProfile.getAllRoles().get(ii).getRoleTitle();
                                break;
                            }
                        }
                    }
                    else{
                        filterRole="";
                    }

                    LogCreator.writeLog("FEEHISTORY", " :role chosen filterRole:"+filterRole);
                }
            });
            buttonEnterQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-renders with the current filterRole and closes this dialog. CANCEL only
                    // closes it, but a role already checked stays in filterRole for the next
                    // render.
                    processAttendance();
                    dialog.dismiss();
                }
            });
            buttonEnteredCancelQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }


}
