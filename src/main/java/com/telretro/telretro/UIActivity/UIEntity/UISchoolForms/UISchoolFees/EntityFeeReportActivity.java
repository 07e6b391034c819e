/*
 * Builds a landscape text table of monthly fee totals per user, grouped by role, from fee data
 * held in static fields of EntityHomeActivity. onCreate first collects the column titles and
 * roles, then either renders at once from cached fee masters or queries the database for this
 * entity's masters. The query stores them in the shared static list before rendering. Rendering
 * puts role titles into one TextView and a header plus per-user rows into the other. Each cell
 * sums the user's sub-entries with that column's title, scaled by how much of the asked amount was
 * paid.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeSubEntry;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesEntry;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesMaster;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class EntityFeeReportActivity extends AppCompatActivity {

/**
 * Log tag used by the database callbacks in loadFeeMasters.
 */
String TAG="FEERPRT";
    /**
     * Filled with every user's fee entry (and below, every sub-entry) from all masters each time a
     * report is built; the lists are appended to, never cleared.
     */
    List<FeesEntry> allUserFeesEntries;
    List<FeeSubEntry> allUserFeesSubEntries;

    //db
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;

    /**
     * entityRolesListView receives the role titles; entitySubEntryListView receives the header and
     * every user's cells.
     */
    TextView entitySubEntryListView,entityRolesListView;
    private ArrayList<Role> entityRoleList;

    //list with items
    List<String> feeSubEntryTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_fee_report);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        //db
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        //set views
        entityRolesListView=findViewById(R.id.textViewRoles);
        entitySubEntryListView=findViewById(R.id.textViewSubEntryTitles);

        //init list
        feeSubEntryTitles=new ArrayList<>();
        // The lists must exist before loadFeeSubEntryTitles appends to them.
        entityRoleList=new ArrayList<>();
        allUserFeesEntries=new ArrayList<>();
        allUserFeesSubEntries=new ArrayList<>();

        //load the subentry titles
        loadFeeSubEntryTitles();

        //get all master entries
        if(EntityHomeActivity.getAllFeeMasters==null) {
            //if null, get it and reload it
            loadFeeMasters();
        }
        else{
            //already loaded, now show it
            loadReport();
        }

    }

    /**
     * Columns are the sub-entry titles of every template whose type equals
     * Commons.DURATION_MONTHLY, in template order. Duplicates are kept, so a title found in two
     * templates yields two columns with identical sums. Requires
     * EntityHomeActivity.getAllFeeEntryTemplates and entityProfile to be non-null.
     */
    void loadFeeSubEntryTitles(){
        for(int i=0;i<EntityHomeActivity.getAllFeeEntryTemplates.size();i++){
            for(int j=0;j<EntityHomeActivity.getAllFeeEntryTemplates.get(i).getFeesEntry().getFeeSubEntries().size();j++){
            if(EntityHomeActivity.getAllFeeEntryTemplates.get(i).getTemplateType().equals(Commons.DURATION_MONTHLY)){
                    feeSubEntryTitles.add(EntityHomeActivity.getAllFeeEntryTemplates.get(i).getFeesEntry().getFeeSubEntries().get(j).getTitle());
            }
            }

        }

        // With no roles, the report has no role rows and no user rows, only the header.
        if(EntityHomeActivity.entityProfile.getAllRoles()!=null){
            entityRoleList.addAll(EntityHomeActivity.entityProfile.getAllRoles());
        }
    }
/**
 * The values text starts with a header line of "\t| title" per column. Then, for each role, it
 * adds a name line and a cell line for every matching user.
 */
void loadReport(){
    String values="",rows="";
    for(int i=0;i<entityRoleList.size();i++){
        rows=rows+"\n"+entityRoleList.get(i).getRoleTitle();
    }
    for(int i=0;i<feeSubEntryTitles.size();i++){
        values=values+"\t| "+feeSubEntryTitles.get(i);
    }
    // Flattens all masters into the two member lists; calling this twice duplicates their
    // contents.
    for(int i=0;i<EntityHomeActivity.getAllFeeMasters.size();i++){
        allUserFeesEntries.addAll(EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers());
        for(int j=0;j<EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().size();j++){
            allUserFeesSubEntries.addAll(EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getFeeSubEntries());
        }
    }
    LogCreator.writeLog("ferprt","entityrole list: "+entityRoleList.size());
    // A user is listed under a role when their role title equals it exactly. A user present in
    // several masters (for example several months) appears once per master.
    for(int ii=0;ii<entityRoleList.size();ii++){
        LogCreator.writeLog("ferprt","entityrole list: ii "+ii+"entityRoleList"+entityRoleList.get(ii).getRoleTitle());
        for(int i=0;i<EntityHomeActivity.getAllFeeMasters.size();i++){
            for(int j=0;j<EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().size();j++){
                if(entityRoleList.get(ii).getRoleTitle().equals(EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getEntityUserProfileRoleTitle())){
                    values=values+"\n"+EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getEntityUserName()+":\n";
                    int amountgiven=0;
                    // An empty string counts as 0; any other non-numeric text makes parseInt throw
                    // NumberFormatException.
                    if(!EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getAmountGiven().equals("")){
                        amountgiven= Integer.parseInt(EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getAmountGiven());
                    }
                    int amountasked=0;
                    if(!EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getAmountAsked().equals("")){
                        amountasked= Integer.parseInt(EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getAmountAsked());
                    }
                    for(int b=0;b<feeSubEntryTitles.size();b++){
                        int sum=0;
                        for(int k=0;k<EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getFeeSubEntries().size();k++){
                            // Only sub-entries whose title exactly equals the column title add to
                            // that cell; with none matching, the cell shows 0.
                            if(EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getFeeSubEntries().get(k).getTitle().equals(feeSubEntryTitles.get(b))){
                                int amt = EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getFeeSubEntries().get(k).getAmountAsked();
                                // Prorates by the paid share. For example, sub-entry asked 300,
                                // user asked 1000 and given 500 gives 300*500/1000 = 150. Integer
                                // division truncates, so 100*1/3 gives 33. When given equals
                                // asked, or asked is 0, the full asked amount is used.
                                if (amountgiven != amountasked && amountasked!=0) {
                                    amt = (amt * amountgiven)/amountasked;
                                }
                                sum=sum+amt;
                            }
                        }
                        values=values+"\t| "+sum;
                    }
                }
            }

        }
    }
    // Role titles each follow a newline, so the first line of this view is empty.
    entityRolesListView.setText(rows);
    entitySubEntryListView.setText(values);
    }

    /**
     * Same layout as loadReport, but without name lines or proration: each cell sums the matching
     * sub-entries' own amountGiven values.
     */
    void loadReport2(){
        String values="",rows="";
        for(int i=0;i<entityRoleList.size();i++){
            rows=rows+"\n"+entityRoleList.get(i).getRoleTitle();
        }
        for(int i=0;i<feeSubEntryTitles.size();i++){
            values=values+"\t| "+feeSubEntryTitles.get(i);
        }
        for(int i=0;i<EntityHomeActivity.getAllFeeMasters.size();i++){
            allUserFeesEntries.addAll(EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers());
            for(int j=0;j<EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().size();j++){
                allUserFeesSubEntries.addAll(EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getFeeSubEntries());
            }
        }

        for(int ii=0;ii<entityRoleList.size();ii++){
            for(int i=0;i<EntityHomeActivity.getAllFeeMasters.size();i++){
                for(int j=0;j<EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().size();j++){
                    if(entityRoleList.get(ii).getRoleTitle().equals(EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getEntityUserProfileRoleTitle())){
                        values=values+"\n";
                        for(int b=0;b<feeSubEntryTitles.size();b++){
                            int sum=0;
                            for(int k=0;k<EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getFeeSubEntries().size();k++){
                                if(EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getFeeSubEntries().get(k).getTitle().equals(feeSubEntryTitles.get(b))){
                                    sum=sum+EntityHomeActivity.getAllFeeMasters.get(i).getAllUsers().get(j).getFeeSubEntries().get(k).getAmountGiven();
                                }
                            }
                            values=values+"\t| "+sum;

                        }
                    }
                }
            }
        }
        entityRolesListView.setText(rows);
        entitySubEntryListView.setText(values);
    }

    /**
     * One-time query under "EntityFeesTest" for children whose entityId equals the current
     * entity's id. The callback runs later on the main thread, so the report appears only after
     * data arrives.
     */
    void loadFeeMasters(){
        //load the master entries of this entity
        databaseReference.child("EntityFeesTest").orderByChild("entityId").equalTo(EntityHomeActivity.entityProfile.getEntityId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog(TAG,"FEETagIn: enter entity fee MASTERS");
                // Replacing the static list makes the loaded masters visible to other screens and
                // to later visits, which skip the query because it is no longer null.
                EntityHomeActivity.getAllFeeMasters = new ArrayList<>();
                EntityHomeActivity.getAllFeeMasters.clear();
                // With no matches the shared list stays empty and nothing is rendered; a later
                // visit then calls loadReport with no masters.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {

                        // Maps the child's fields onto FeesMaster; the log lines assume
                        // getAllUsers is non-null.
                        FeesMaster feesMaster2 = child.getValue(FeesMaster.class);
                        LogCreator.writeLog(TAG,"FEETagIn:dbfeesMaster id:"+feesMaster2.getId());
                        LogCreator.writeLog(TAG,"FEETagIn:dbfeesMaster month:"+feesMaster2.getMonthOfFees());
                        LogCreator.writeLog(TAG,"FEETagIn:dbfeesMaster users:"+feesMaster2.getAllUsers().size());

                        EntityHomeActivity.getAllFeeMasters.add(feesMaster2);
                    }
                    LogCreator.writeLog(TAG,"FEETagIn: done masters"+EntityHomeActivity.getAllFeeMasters.size());
                    // Rendering waits until every child has been added.
                    loadReport();

                }
                else{
                    LogCreator.writeLog(TAG, "firedm err a: no data found");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failures are only logged; both views stay empty.
                LogCreator.writeLog(TAG, "firedm cal err: " + databaseError.toString());

            }
        });

    }
}
