/*
 * Shows an entity's fee records in a list and lets an admin narrow them by month and by role
 * title. onCreate starts a single Firebase read that fills the static
 * EntityHomeActivity.getAllFeeMasters list and then calls processFees. processFees builds a
 * filtered list from those records and sets a fresh FeesHistoryAdapter on the list view. The
 * month, role and report-type dialogs only change the filter fields, and their CHOOSE buttons
 * rerun processFees over the records already loaded without reading the database again. Month
 * filtering runs first, then role filtering runs on its result.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesEntry;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesHistoryAdapter;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesMaster;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import org.apache.commons.lang3.SerializationUtils;

import java.util.ArrayList;
import java.util.List;

public class EntityFeesHistoryActivity extends AppCompatActivity {

    private ArrayList<FeesEntry> feesEntries;
    /**
     * Once processFees runs, this is the same list object as EntityHomeActivity.getAllFeeMasters,
     * because it is assigned by cast and not copied; the filters never change that list.
     */
    private ArrayList<FeesMaster> feesMasters;
    private FeesMaster currentFeeMaster;
    FeesHistoryAdapter feesHistoryAdapter;
    ListView listView;
    /**
     * Empty means no month filter; otherwise a record is shown only when its getMonthOfFees()
     * equals this text exactly, e.g. "Apr-2019".
     */
    String filterMonth = "";
    /**
     * Empty means all roles; otherwise a user entry is kept only when its
     * getEntityUserProfileRoleTitle() equals this text exactly.
     */
    String filterRole = "";
    /**
     * Holds the label of the last report type checked in showReportTypeOptions, or empty.
     */
    String filterReportType = "";

    private FirebaseDatabase database;
    private DatabaseReference databaseReference;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home starts EntityHomeActivity, month and class open their filter dialogs, and the type
        // item is consumed without doing anything; any other id goes to the superclass.
        switch (item.getItemId()) {

            case R.id.main_menubar_home:
                Intent intent = new Intent(this, EntityHomeActivity.class);
                startActivity(intent);
                return true;
            case R.id.main_menubar_month:
                showMonthOptions();
                return true;
            case R.id.main_menubar_type:
                return true;
            case R.id.main_menubar_class:
                showClassOptions();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates the menu whose item ids the handler above switches on.
        menuInflater.inflate(R.menu.feehistory_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_fees_history);
        listView = (ListView) findViewById(R.id.feesHistoryList);

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        // Filters are reset so each new instance starts with every loaded record shown.
        filterMonth = "";
        filterRole = "";
        filterReportType = "";

        feesMasters = new ArrayList<>();
        // Called last because its callback uses listView and databaseReference, which must already
        // be set.
        loadFeesDB();
    }

    void loadFeesDB() {
        Toast.makeText(this, "Loading Fees Reports...", Toast.LENGTH_LONG).show();
        // Reads the EntityFeesTest node once and keeps the children whose entityId equals the
        // current entity's id. Because they all share that entityId, Firebase orders them by key,
        // so limitToLast(24) keeps the 24 with the highest keys. No live updates follow this read.
        databaseReference.child("EntityFeesTest").orderByChild("entityId").equalTo(EntityHomeActivity.entityProfile.getEntityId()).limitToLast(24).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("loadFees: ", "enter new");
                // A fresh list replaces the shared static one on each load, so the earlier list
                // object is no longer filled.
                EntityHomeActivity.getAllFeeMasters = new ArrayList<FeesMaster>();
                EntityHomeActivity.getAllFeeMasters.clear();
                // With no matching children the list stays empty and processFees still runs, which
                // gives an empty list view.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        // Each child is mapped into a FeesMaster by Firebase's class mapping and
                        // added in the snapshot's order.
                        FeesMaster get = postSnapshot.getValue(FeesMaster.class);
                        EntityHomeActivity.getAllFeeMasters.add(get);
                    }
                }
                LogCreator.writeLog("loadFees: ", "done" + EntityHomeActivity.getAllFeeMasters.size());
                processFees();
            }

            // On failure only a log line is written; processFees is not called, so the list view
            // stays as it was.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("loadFees:e ", databaseError.toString());
            }
        });
    }

    /**
     * Rebuilds the shown list from the shared records and the current filters without querying the
     * database; it is called from the load callback and from each dialog's CHOOSE button.
     */
    void processFees() {

        // If a dialog's CHOOSE runs before the first load finishes, this reads whatever the static
        // field holds at that moment.
        feesMasters = (ArrayList<FeesMaster>) EntityHomeActivity.getAllFeeMasters;
        if(feesMasters != null) {
            LogCreator.writeLog("loadFees","log size-" + feesMasters.size());
        }
        else{
            LogCreator.writeLog("loadFees","log is null");
        }

        if(feesMasters != null){
            ArrayList<FeesMaster> feesMastersFiltered = new ArrayList<>();
            LogCreator.writeLog("FEEHISTORY", " filterMonth:" + filterMonth);
            // Example: records for Apr-2019, May-2019 and May-2019 with filterMonth "May-2019"
            // leave the two May records. With an empty filter, all three are copied over as the
            // same objects.
            if(!filterMonth.equals("")){
                LogCreator.writeLog("FEEHISTORY", " feesMasters.size():" + feesMasters.size());
                for (int i = 0; i < feesMasters.size(); i++) {
                    LogCreator.writeLog("FEEHISTORY", "feesMasters.get(i).getMonthOfFees()" + feesMasters.get(i).getMonthOfFees() + " filterMonth:" + filterMonth);
                    if (feesMasters.get(i).getMonthOfFees().equals(filterMonth)) {
                        feesMastersFiltered.add(feesMasters.get(i));
                    }
                }
            }
            else{
                LogCreator.writeLog("FEEHISTORY", " feesMasters full copy:");
                feesMastersFiltered.addAll(feesMasters);
            }

            LogCreator.writeLog("FEEHISTORY", " filterRole:" + filterRole);
            // Works on the month-filtered list. A record with no user of the chosen role is not
            // dropped; it stays in the list with an empty user list. Example: users with role
            // titles R1, R2 and R1 and filterRole "R1" leave a clone that holds the two R1 users.
            if(!filterRole.equals("")){
                LogCreator.writeLog("FEEHISTORY", " feesMastersFiltered.size():" + feesMastersFiltered.size());
                for (int j = 0; j < feesMastersFiltered.size(); j++) {
                    List<FeesEntry> userEntriesFiltered = new ArrayList<>();
                    for (int k = 0; k < feesMastersFiltered.get(j).getAllUsers().size(); k++) {
                        if (feesMastersFiltered.get(j).getAllUsers().get(k).getEntityUserProfileRoleTitle().equals(filterRole)) {
                            LogCreator.writeLog("FEEHISTORY", "user: " + feesMastersFiltered.get(j).getAllUsers().get(k).getEntityUserName() + " filterRole:" + filterRole);
                            userEntriesFiltered.add(feesMastersFiltered.get(j).getAllUsers().get(k));
                        }
                    }
                    // The record is copied first, so the loaded records keep all their users for
                    // the next filter and for the fee report.
                    feesMastersFiltered.set(j, SerializationUtils.clone(feesMastersFiltered.get(j)));
                    // Only the clone's user list is replaced. SerializationUtils.clone deep-copies
                    // by serialization, so everything the record holds must be serializable or the
                    // clone throws.
                    feesMastersFiltered.get(j).setAllUsers(userEntriesFiltered);
                }
            }
            else{
                LogCreator.writeLog("FEEHISTORY", " filterRole full copy:");
            }

            // A new adapter is built on every call, so the list view shows the result of the
            // latest filters.
            feesHistoryAdapter = new FeesHistoryAdapter(EntityFeesHistoryActivity.this, R.layout.list_entity_fee_history, feesMastersFiltered);
            listView.setAdapter(feesHistoryAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }
        else{
            // Reached only when the shared list is null; the list view keeps its previous adapter.
            android.widget.Toast.makeText(EntityFeesHistoryActivity.this, "No Attendance Records Found", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a dialog of report types for users with entity admin permission; for other users
     * nothing happens.
     */
    void showReportTypeOptions() {
        if (EntityHomeActivity.hasPermissionEntityAdmin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            RadioButton reportTypes[] = new RadioButton[12];
            RadioGroup rg = new RadioGroup(this); //create the RadioGroup
            rg.setOrientation(RadioGroup.VERTICAL);
            for (int i = 0; i < 3; i++) {
                reportTypes[i] = new RadioButton(this);
                if (i == 0) {
                    reportTypes[i].setText("List - BarChart");
                } else if (i == 1) {
                    reportTypes[i].setText("Table");
                } else if (i == 2) {
                    reportTypes[i].setText("-");
                }
                // The button id is its index, which the checked-change listener below maps back to
                // the same label, so each text and id must stay in step.
                reportTypes[i].setId(i);
                rg.addView(reportTypes[i]);
            }

            Button chooseBtn = new Button(EntityFeesHistoryActivity.this);
            chooseBtn.setBackgroundColor(Color.GREEN);
            chooseBtn.setText("CHOOSE");
            Button cancelBtn = new Button(EntityFeesHistoryActivity.this);
            cancelBtn.setText("CANCEL");


            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.addView(rg);
            ll.addView(chooseBtn);
            ll.addView(cancelBtn);
            ScrollView sv = new ScrollView(this);
            sv.addView(ll);
            builder.setView(sv);

            final AlertDialog alertDialog = builder.create();
            alertDialog.setTitle("Choose Report Type");
            alertDialog.show();

            // the listener for the RadioGroup
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                // This fires as soon as a button is checked, so the filter changes before CHOOSE.
                // CANCEL only closes the dialog and leaves that value in place for the next
                // processFees call.
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int checkedRadioButtonId = rg.getCheckedRadioButtonId();
                    if (checkedRadioButtonId == 0) {
                        filterReportType = "List - BarChart";
                    } else if (checkedRadioButtonId == 1) {
                        filterReportType = "Table";
                    } else if (checkedRadioButtonId == 2) {
                        filterReportType = "-";
                    }
                }
            });

            chooseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies all current filters, then closes the dialog.
                    processFees();
                    alertDialog.dismiss();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens a month picker for users with entity admin permission. Buttons 0 to 23 are the 24
     * months from Apr-2019 to Mar-2021, and button 24, "All Records", clears the month filter.
     */
    void showMonthOptions() {
        if (EntityHomeActivity.hasPermissionEntityAdmin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            RadioButton monthNames[] = new RadioButton[25];
            RadioGroup rg = new RadioGroup(this); //create the RadioGroup
            rg.setOrientation(RadioGroup.VERTICAL);
            for (int i = 0; i < 25; i++) {
                monthNames[i] = new RadioButton(this);
                if (i == 0) {
                    monthNames[i].setText("Apr-2019");
                } else if (i == 1) {
                    monthNames[i].setText("May-2019");
                } else if (i == 2) {
                    monthNames[i].setText("Jun-2019");
                } else if (i == 3) {
                    monthNames[i].setText("Jul-2019");
                } else if (i == 4) {
                    monthNames[i].setText("Aug-2019");
                } else if (i == 5) {
                    monthNames[i].setText("Sep-2019");
                } else if (i == 6) {
                    monthNames[i].setText("Oct-2019");
                } else if (i == 7) {
                    monthNames[i].setText("Nov-2019");
                } else if (i == 8) {
                    monthNames[i].setText("Dec-2019");
                } else if (i == 9) {
                    monthNames[i].setText("Jan-2020");
                } else if (i == 10) {
                    monthNames[i].setText("Feb-2020");
                } else if (i == 11) {
                    monthNames[i].setText("Mar-2020");
                } else if (i == 12) {
                    monthNames[i].setText("Apr-2020");
                } else if (i == 13) {
                    monthNames[i].setText("May-2020");
                } else if (i == 14) {
                    monthNames[i].setText("Jun-2020");
                } else if (i == 15) {
                    monthNames[i].setText("Jul-2020");
                } else if (i == 16) {
                    monthNames[i].setText("Aug-2020");
                } else if (i == 17) {
                    monthNames[i].setText("Sep-2020");
                } else if (i == 18) {
                    monthNames[i].setText("Oct-2020");
                } else if (i == 19) {
                    monthNames[i].setText("Nov-2020");
                } else if (i == 20) {
                    monthNames[i].setText("Dec-2020");
                } else if (i == 21) {
                    monthNames[i].setText("Jan-2021");
                } else if (i == 22) {
                    monthNames[i].setText("Feb-2021");
                } else if (i == 23) {
                    monthNames[i].setText("Mar-2021");
                } else if (i == 24) {
                    monthNames[i].setText("All Records");
                }
                // The id equals the index, which the listener below uses to pick the month string.
                // For each index the label and the string must match, since processFees compares
                // the string with getMonthOfFees().
                monthNames[i].setId(i);
                rg.addView(monthNames[i]);
            }

            Button chooseBtn = new Button(this);
            chooseBtn.setBackgroundColor(Color.GREEN);
            chooseBtn.setText("CHOOSE");
            Button cancelBtn = new Button(this);
            cancelBtn.setText("CANCEL");


            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.addView(rg);
            ll.addView(chooseBtn);
            ll.addView(cancelBtn);
            // Wrapped in a ScrollView so all 25 radio buttons and the two action buttons can be
            // reached on small screens.
            ScrollView sv = new ScrollView(this);
            sv.addView(ll);
            builder.setView(sv);

            final AlertDialog alertDialog = builder.create();
            alertDialog.setTitle("Choose Month");
            alertDialog.show();

            // the listener for the RadioGroup
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                // As in the report-type dialog, the filter changes as soon as a button is checked,
                // before CHOOSE, and CANCEL leaves that new value in place.
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int checkedRadioButtonId = rg.getCheckedRadioButtonId();
                    if (checkedRadioButtonId == 0) {
                        filterMonth = "Apr-2019";
                    } else if (checkedRadioButtonId == 1) {
                        filterMonth = "May-2019";
                    } else if (checkedRadioButtonId == 2) {
                        filterMonth = "Jun-2019";
                    } else if (checkedRadioButtonId == 3) {
                        filterMonth = "Jul-2019";
                    } else if (checkedRadioButtonId == 4) {
                        filterMonth = "Aug-2019";
                    } else if (checkedRadioButtonId == 5) {
                        filterMonth = "Sep-2019";
                    } else if (checkedRadioButtonId == 6) {
                        filterMonth = "Oct-2019";
                    } else if (checkedRadioButtonId == 7) {
                        filterMonth = "Nov-2019";
                    } else if (checkedRadioButtonId == 8) {
                        filterMonth = "Dec-2019";
                    } else if (checkedRadioButtonId == 9) {
                        filterMonth = "Jan-2020";
                    } else if (checkedRadioButtonId == 10) {
                        filterMonth = "Feb-2020";
                    } else if (checkedRadioButtonId == 11) {
                        filterMonth = "Mar-2020";
                    } else if (checkedRadioButtonId == 12) {
                        filterMonth = "Apr-2020";
                    } else if (checkedRadioButtonId == 13) {
                        filterMonth = "May-2020";
                    } else if (checkedRadioButtonId == 14) {
                        filterMonth = "Jun-2020";
                    } else if (checkedRadioButtonId == 15) {
                        filterMonth = "Jul-2020";
                    } else if (checkedRadioButtonId == 16) {
                        filterMonth = "Aug-2020";
                    } else if (checkedRadioButtonId == 17) {
                        filterMonth = "Sep-2020";
                    } else if (checkedRadioButtonId == 18) {
                        filterMonth = "Oct-2020";
                    } else if (checkedRadioButtonId == 19) {
                        filterMonth = "Nov-2020";
                    } else if (checkedRadioButtonId == 20) {
                        filterMonth = "Dec-2020";
                    } else if (checkedRadioButtonId == 21) {
                        filterMonth = "Jan-2021";
                    } else if (checkedRadioButtonId == 22) {
                        filterMonth = "Feb-2021";
                    } else if (checkedRadioButtonId == 23) {
                        filterMonth = "Mar-2021";
                    } else if (checkedRadioButtonId == 24) {
                        // "All Records" sets the empty string, which processFees treats as no
                        // month filter.
                        filterMonth = "";
                    }
                }
            });

            chooseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processFees();
                    alertDialog.dismiss();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens a role picker for users with entity admin permission, listing the entity's role titles
     * plus "All Roles".
     */
    void showClassOptions() {
        if (EntityHomeActivity.hasPermissionEntityAdmin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            List<RadioButton> rbList = new ArrayList<RadioButton>();
            RadioGroup rg = new RadioGroup(this); //create the RadioGroup
            rg.setOrientation(RadioGroup.VERTICAL);
            for (int i = 0; i < EntityHomeActivity.entityProfile.getAllRoles().size(); i++) {
                RadioButton roleName = new RadioButton(this);
                roleName.setText(EntityHomeActivity.entityProfile.getAllRoles().get(i).getRoleTitle());
                // Ids are role indices, so with three roles the buttons get ids 0, 1 and 2.
                roleName.setId(i);
                rg.addView(roleName);
                rbList.add(roleName);
            }

            RadioButton roleName = new RadioButton(this);
            roleName.setText("All Roles");
            // "All Roles" gets an id equal to the role count, 3 in that example, so it never
            // collides with a role index.
            roleName.setId(EntityHomeActivity.entityProfile.getAllRoles().size());
            rg.addView(roleName);
            rbList.add(roleName);

            Button chooseBtn = new Button(this);
            chooseBtn.setBackgroundColor(Color.GREEN);
            chooseBtn.setText("CHOOSE");
            Button cancelBtn = new Button(this);
            cancelBtn.setText("CANCEL");


            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.addView(rg);
            ll.addView(chooseBtn);
            ll.addView(cancelBtn);
            ScrollView sv = new ScrollView(this);
            sv.addView(ll);
            builder.setView(sv);

            final AlertDialog alertDialog = builder.create();
            alertDialog.setTitle("Choose Class");
            alertDialog.show();

            // the listener for the RadioGroup
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int checkedRadioButtonId = rg.getCheckedRadioButtonId();
                    LogCreator.writeLog("FEEHISTORY", EntityHomeActivity.entityProfile.getAllRoles().size() + " :role chosen:" + checkedRadioButtonId);
                    // In that example, checking id 3 clears filterRole and checking 1 sets it to
                    // the title of role 1. The loop below picks the role whose index equals the
                    // checked id.
                    if (checkedRadioButtonId == EntityHomeActivity.entityProfile.getAllRoles().size()) {
                        filterRole = "";
                    } else {
                        for (int i = 0; i < EntityHomeActivity.entityProfile.getAllRoles().size(); i++) {
                            if (i == checkedRadioButtonId) {
                                filterRole = EntityHomeActivity.entityProfile.getAllRoles().get(i).getRoleTitle();
                                break;
                            }
                        }
                    }
                    LogCreator.writeLog("FEEHISTORY", " :role chosen filterRole:" + filterRole);
                }
            });

            chooseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reruns processFees with the chosen role and any month filter still in
                    // effect, then closes the dialog.
                    processFees();
                    alertDialog.dismiss();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }
}
