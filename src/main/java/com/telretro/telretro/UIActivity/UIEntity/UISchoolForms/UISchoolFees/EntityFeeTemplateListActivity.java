/*
 * Lists the current entity's fee templates and sends a tap either to fee entry for students or to
 * template editing. Loading is a chain of two single Firebase reads. onCreate calls
 * loadFeeTemplatesFlavor, which fills feeEntryFlavorTemplates with the flavor entity's templates
 * and then calls loadFeeTemplates. That method reads the entity's own templates into the shared
 * static list EntityHomeActivity.getAllFeeEntryTemplates and then calls loadAdapter. loadAdapter
 * writes any flavor template the entity lacks to the database and to the shared list, then binds
 * that list to the ListView; the click handlers index into the same list, so it must not be
 * reordered between binding and a tap.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeEntryTemplate;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeEntryTemplateAdapter;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;

public class EntityFeeTemplateListActivity extends AppCompatActivity {
    private ListView mListView;
    /**
     * Starts empty and is set in loadFeeTemplatesFlavor before either read. loadFeeTemplates and
     * loadAdapter compare it with the current entity id to tell whether the user is on the flavor
     * entity itself.
     */
    String flavorEntityId="";
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;
    /**
     * Filled only by the flavor read, so it stays null if that read never succeeds, which is why
     * loadAdapter checks it for null. Its entries are changed in place when they are copied to the
     * entity.
     */
    private ArrayList<FeeEntryTemplate> feeEntryFlavorTemplates;
    private ProgressBar progressBar;
    FeeEntryTemplateAdapter adapterTemplate;
    /**
     * calledFrom comes from the CALLEDFROM extra: "STUDENTLIST" sends taps to fee entry, any other
     * value to template editing. filterMonth is a field, so it keeps the last month picked across
     * dialogs; empty means all records.
     */
    String calledFrom, filterMonth="";
    String TAG = "FEETELIST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_fee_template_list);

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        calledFrom = getIntent().getStringExtra("CALLEDFROM");
        mListView = (ListView) findViewById(R.id.listFeeTemplates);
        progressBar = (ProgressBar) findViewById(R.id.imageProgressBar);

        LogCreator.writeLog(TAG, "templates enter: enter load fee entry template: id:"+EntityHomeActivity.entityProfile.getEntityId());

        // Starts the read chain; the list stays unbound and the progress bar stays visible until
        // the chain reaches loadAdapter.
        loadFeeTemplatesFlavor();
    }

    /**
     * Builds the final template list for this entity, then binds it and installs the tap handler.
     * It runs only after both reads (or just the flavor read, on the flavor entity) have finished.
     */
    void loadAdapter() {
        progressBar.setVisibility(View.GONE);

        // On the flavor entity the flavor templates are its own templates, so they replace the
        // shared list as a whole and nothing is written to the database.
        if( flavorEntityId.equals(EntityHomeActivity.entityProfile.getEntityId())) {
            EntityHomeActivity.getAllFeeEntryTemplates = new ArrayList<>();
            EntityHomeActivity.getAllFeeEntryTemplates.clear();
            EntityHomeActivity.getAllFeeEntryTemplates.addAll(feeEntryFlavorTemplates);
            LogCreator.writeLog(TAG, "flavor: returning - "+EntityHomeActivity.getAllFeeEntryTemplates.size());
        } else {

            // With no entity list yet, every flavor template is copied to the entity, with no
            // check for duplicates.
            if(EntityHomeActivity.getAllFeeEntryTemplates==null) {      //need to add flavor templates to entity
                EntityHomeActivity.getAllFeeEntryTemplates = new ArrayList<>();
                LogCreator.writeLog(TAG, "add templates to entity:  - "+EntityHomeActivity.getAllFeeEntryTemplates.size());

                if(feeEntryFlavorTemplates!=null) {
                    LogCreator.writeLog(TAG, "add templates to entity: feeEntryFlavorTemplates size - "+feeEntryFlavorTemplates.size());
                    for(int i=0;i<feeEntryFlavorTemplates.size();i++) {
                        // push().getKey() makes a new unique child key on the client without
                        // writing anything; setValue below stores the template under that key.
                        String key = databaseReference.child("EntityFeesEntryTemplateN").push().getKey();
                        feeEntryFlavorTemplates.get(i).setEntityName(EntityHomeActivity.entityProfile.getEntityName());
                        feeEntryFlavorTemplates.get(i).setEntityId(EntityHomeActivity.entityProfile.getEntityId());
                        // Order matters here: setFlavorTemplateId reads getId() while it still
                        // holds the flavor template's id, before setId(key) replaces it. Swapping
                        // the two lines would link the copy to its own new key.
                        feeEntryFlavorTemplates.get(i).setFlavorTemplateId(feeEntryFlavorTemplates.get(i).getId());
                        feeEntryFlavorTemplates.get(i).setEntityTemplateId(key);
                        feeEntryFlavorTemplates.get(i).setId(key);
                        databaseReference.child("EntityFeesEntryTemplateN").child(feeEntryFlavorTemplates.get(i).getId()).setValue(feeEntryFlavorTemplates.get(i));
                    }
                    // The shared list receives the same objects that were just changed, so the ids
                    // in memory match what was written.
                    EntityHomeActivity.getAllFeeEntryTemplates.addAll(feeEntryFlavorTemplates);                    //all templates for entity
                    LogCreator.writeLog(TAG, "added templates to entity:  - "+EntityHomeActivity.getAllFeeEntryTemplates.size());
                }

            } else {       //already added templates

                if(feeEntryFlavorTemplates!=null) {
                    LogCreator.writeLog(TAG, "ALREADY has templates:  - "+EntityHomeActivity.getAllFeeEntryTemplates.size());
                    LogCreator.writeLog(TAG, "checking feeEntryFlavorTemplates size - "+feeEntryFlavorTemplates.size());
                    // Example: the flavor entity has templates A and B, and the entity has one
                    // template whose flavorTemplateId is A. A is found and skipped. B is not
                    // found, so it gets a new key K, flavorTemplateId B and id K, and the shared
                    // list grows from 1 to 2.
                    for(int i=0;i<feeEntryFlavorTemplates.size();i++) {
                        Boolean isFound = false;
                        //---search flavor templates in entity templates ---
                        for (int j = 0; j < EntityHomeActivity.getAllFeeEntryTemplates.size(); j++) {
                            // A flavor template counts as added when some entity template's
                            // flavorTemplateId equals its id. The inner loop does not break, and
                            // once isFound is true it stays true.
                            if ((EntityHomeActivity.getAllFeeEntryTemplates.get(j).getFlavorTemplateId().equals(feeEntryFlavorTemplates.get(i).getId()))) {
                                LogCreator.writeLog(TAG, "found- "+j);
                                isFound = true;
                            }
                        }
                        if(!isFound) {      //this template not added to entity
                            LogCreator.writeLog(TAG, "FOUND UNADDED - "+feeEntryFlavorTemplates.get(i).getTemplateTitle());
                            //---so add this flavor template to entity templates as well ----
                            String key = databaseReference.child("EntityFeesEntryTemplateN").push().getKey();
                            feeEntryFlavorTemplates.get(i).setEntityName(EntityHomeActivity.entityProfile.getEntityName());
                            feeEntryFlavorTemplates.get(i).setEntityId(EntityHomeActivity.entityProfile.getEntityId());
                            feeEntryFlavorTemplates.get(i).setFlavorTemplateId(feeEntryFlavorTemplates.get(i).getId());
                            feeEntryFlavorTemplates.get(i).setEntityTemplateId(key);
                            feeEntryFlavorTemplates.get(i).setId(key);
                            // Each copy is a separate asynchronous setValue. The shared list is
                            // updated right away, without waiting for the write to finish.
                            databaseReference.child("EntityFeesEntryTemplateN").child(feeEntryFlavorTemplates.get(i).getId()).setValue(feeEntryFlavorTemplates.get(i));
                            EntityHomeActivity.getAllFeeEntryTemplates.add(feeEntryFlavorTemplates.get(i));
                        }
                    }// end for flavor templates
                }
            }
        }

        LogCreator.writeLog(TAG, "STARTING Adapter adapter"+EntityHomeActivity.getAllFeeEntryTemplates.size());
        // The adapter is backed by the shared static list itself, so the pos passed to the click
        // handler indexes the same list.
        adapterTemplate = new FeeEntryTemplateAdapter(this, R.layout.list_entity_fee_template, (ArrayList<FeeEntryTemplate>) EntityHomeActivity.getAllFeeEntryTemplates);
        mListView.setAdapter(adapterTemplate);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int pos, long id) {
                // Taps by users who are not entity admins do nothing.
                if (!EntityHomeActivity.hasPermissionEntityAdmin()) {
                    return;
                } else {
                    LogCreator.writeLog(TAG, "---------------------------------------: "+calledFrom);
                    // Monthly templates first ask for a month. Other templates go straight to fee
                    // entry with an empty filter, which means all records.
                    if(calledFrom.equals("STUDENTLIST")) {
                        if(EntityHomeActivity.getAllFeeEntryTemplates.get(pos).getTemplateType().trim().equals(Commons.DURATION_MONTHLY)) {
                            showMonthOptions(pos);
                        } else {
                            selectTemplateForFees(EntityHomeActivity.getAllFeeEntryTemplates.get(pos), "");
                        }
                    } else {
                        loadTemplateForEdit(EntityHomeActivity.getAllFeeEntryTemplates.get(pos));
                    }
                }
            }
        });

    }

    /**
     * Forwards the ENTITYROLEUSERS and ROLESELECTED extras that this activity received, unchanged.
     * FEETYPE is the constant "MONTHLY" for every template, whatever its type.
     */
    void selectTemplateForFees(FeeEntryTemplate feeEntryTemplate, String filterDate) {

        Intent intent = new Intent(EntityFeeTemplateListActivity.this, EntityFeesActivity.class);
        intent.putExtra("ENTITYROLEUSERS", getIntent().getSerializableExtra("ENTITYROLEUSERS"));
        intent.putExtra("ROLESELECTED", getIntent().getStringExtra("ROLESELECTED"));
        intent.putExtra("FEETYPE", "MONTHLY");
        intent.putExtra("FEETYPEDATE", filterDate);         //chosen month, empty for all records
        intent.putExtra("CALLEDFROM", "STUDENTLIST");   //came from user student list or else edits fee template
        intent.putExtra("FEETEMPLATE", feeEntryTemplate);  //selected template
        startActivity(intent);
    }


    void loadFeeTemplates() {

        LogCreator.writeLog(TAG, "loadFeeTemplates: "+ EntityHomeActivity.entityProfile.getEntityId() + " :id: " +flavorEntityId);

        // Same check as in loadAdapter. The entity read is skipped because on the flavor entity
        // the flavor templates already are the entity's templates.
        if( flavorEntityId.equals(EntityHomeActivity.entityProfile.getEntityId()) ) {
            LogCreator.writeLog(TAG, "loadFeeTemplates: return: ");
            loadAdapter();
        } else {
            LogCreator.writeLog(TAG, "loadFeeTemplates: enter: "+EntityHomeActivity.entityProfile.getEntityId());
            progressBar.setVisibility(View.VISIBLE);
            // Selects children whose entityId child equals the current entity id. A single-value
            // listener fires once and is then removed, so later database changes do not refresh
            // the list.
            databaseReference.child("EntityFeesEntryTemplateN").orderByChild("entityId").equalTo(EntityHomeActivity.entityProfile.getEntityId()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    LogCreator.writeLog(TAG, "loadFeeTemplates: enter id:"+EntityHomeActivity.entityProfile.getEntityId());
                    // The shared list is replaced on every read, so it reflects only the database
                    // before loadAdapter adds missing flavor templates. With no data it is left
                    // empty rather than null, so loadAdapter takes the compare-and-add path.
                    EntityHomeActivity.getAllFeeEntryTemplates = new ArrayList<>();
                    EntityHomeActivity.getAllFeeEntryTemplates.clear();
                    if(dataSnapshot.exists()) {
                        for(DataSnapshot snap:dataSnapshot.getChildren()) {
                            FeeEntryTemplate feeEntryTemplate = snap.getValue(FeeEntryTemplate.class);
                            EntityHomeActivity.getAllFeeEntryTemplates.add(feeEntryTemplate);
                        }
                        LogCreator.writeLog(TAG, "loadFeeTemplates: found done"+EntityHomeActivity.getAllFeeEntryTemplates.size());
                    } else {
                        LogCreator.writeLog(TAG, "loadFeeTemplates - firedm err a: no data found");
                    }
                    loadAdapter();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On a failed read a log is written and the user is told. loadAdapter is not
                    // called, so no adapter is set.
                    LogCreator.writeLog(TAG, "loadFeeTemplates firedm err: "+databaseError.toString());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(EntityFeeTemplateListActivity.this, "Could not load fee templates", Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * First step of the chain. It fetches the flavor entity's templates and always hands on to
     * loadFeeTemplates when the read succeeds.
     */
    void loadFeeTemplatesFlavor() {

        progressBar.setVisibility(View.VISIBLE);
        LogCreator.writeLog(TAG, "loadFeeTemplatesFlavor - enter : telretro : "+EntityHomeActivity.entityProfile.getEntityTypeCode());

        // Must be set before the query and before loadFeeTemplates compares it with the entity id.
        flavorEntityId = MainActivity.EARTH_ENTITYID;

        databaseReference.child("EntityFeesEntryTemplateN").orderByChild("entityId").equalTo(flavorEntityId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog(TAG, "loadFeeTemplatesFlavor: enter load fee entry template: id:"+EntityHomeActivity.entityProfile.getEntityId());
                feeEntryFlavorTemplates = new ArrayList<>();
                if(dataSnapshot.exists()) {
                    for(DataSnapshot snap:dataSnapshot.getChildren()) {
                        FeeEntryTemplate feeEntryTemplate = snap.getValue(FeeEntryTemplate.class);
                        feeEntryFlavorTemplates.add(feeEntryTemplate);
                    }
                    LogCreator.writeLog(TAG, "loadFeeTemplatesFlavor: found done"+feeEntryFlavorTemplates.size());
                    loadFeeTemplates();
                } else {
                    LogCreator.writeLog(TAG, "loadFeeTemplatesFlavor firedm err a: no data found");
                    // With no flavor data the list is empty rather than null, so loadAdapter
                    // copies nothing.
                    loadFeeTemplates();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure the chain stops here: loadFeeTemplates is not called, so the entity's
                // own templates are never loaded or shown.
                LogCreator.writeLog(TAG, "loadFeeTemplatesFlavor firedm err: "+databaseError.toString());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(EntityFeeTemplateListActivity.this, "Could not load fee templates", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A null template means a new one: MODE is "CREATE", and TEMPLATETOEDIT is put as null.
     */
    void loadTemplateForEdit(FeeEntryTemplate feeEntryTemplate) {
        Intent intent = new Intent(EntityFeeTemplateListActivity.this, CRUDFeeTemplateActivity.class);
        intent.putExtra("TEMPLATETOEDIT", feeEntryTemplate);
        if(feeEntryTemplate==null) {
            intent.putExtra("MODE", "CREATE");
        } else {
            intent.putExtra("MODE", "EDIT");
        }
        startActivity(intent);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.main_menubar_add:
                // The add menu item reaches the editor in CREATE mode by passing null.
                loadTemplateForEdit(null);
                return true;
            case R.id.main_menubar_home:
                Intent feesIntent = new Intent(EntityFeeTemplateListActivity.this, EntityHomeActivity.class);
                startActivity(feesIntent);
                return true;
            case R.id.main_menubar_report:
                Intent feeReportIntent = new Intent(EntityFeeTemplateListActivity.this, EntityFeeReportActivity.class);
                startActivity(feeReportIntent);
                return true;
            default:
                // Items this menu does not handle go to the superclass.
                return super.onOptionsItemSelected(item);
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fees_templates_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the month picker in code and opens fee entry with the chosen label as the filter. The
     * admin check repeats the one in the tap handler.
     */
    void showMonthOptions(final int pos) {
        LogCreator.writeLog(TAG, "------------------showMonthOptions---------------------");
        if (!EntityHomeActivity.hasPermissionEntityAdmin()) {
            return;
        } else {
            LogCreator.writeLog(TAG, "------------------showMonthOptions---admin------------------");
            AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(EntityFeeTemplateListActivity.this);
            // 25 buttons: indexes 0 to 23 are month labels in order, and index 24 is "All
            // Records".
            RadioButton[] buttonMon = new RadioButton[25];
            RadioGroup rg = new RadioGroup(this); //create the RadioGroup
            rg.setOrientation(RadioGroup.VERTICAL);
            for(int i=0; i<buttonMon.length; i++){
                buttonMon[i]  = new RadioButton(this);
                if(i==0) buttonMon[i].setText("Apr-2019");
                else if(i==1) buttonMon[i].setText("May-2019");
                else if(i==2) buttonMon[i].setText("Jun-2019");
                else if(i==3) buttonMon[i].setText("Jul-2019");
                else if(i==4) buttonMon[i].setText("Aug-2019");
                else if(i==5) buttonMon[i].setText("Sep-2019");
                else if(i==6) buttonMon[i].setText("Oct-2019");
                else if(i==7) buttonMon[i].setText("Nov-2019");
                else if(i==8) buttonMon[i].setText("Dec-2019");
                else if(i==9) buttonMon[i].setText("Jan-2020");
                else if(i==10) buttonMon[i].setText("Feb-2020");
                else if(i==11) buttonMon[i].setText("Mar-2020");
                else if(i==12) buttonMon[i].setText("Apr-2020");
                else if(i==13) buttonMon[i].setText("May-2020");
                else if(i==14) buttonMon[i].setText("Jun-2020");
                else if(i==15) buttonMon[i].setText("Jul-2020");
                else if(i==16) buttonMon[i].setText("Aug-2020");
                else if(i==17) buttonMon[i].setText("Sep-2020");
                else if(i==18) buttonMon[i].setText("Oct-2020");
                else if(i==19) buttonMon[i].setText("Nov-2020");
                else if(i==20) buttonMon[i].setText("Dec-2020");
                else if(i==21) buttonMon[i].setText("Jan-2021");
                else if(i==22) buttonMon[i].setText("Feb-2021");
                else if(i==23) buttonMon[i].setText("Mar-2021");
                else if(i==24) buttonMon[i].setText("All Records");

                // Each button's view id equals its index, and the listener below maps the checked
                // id back to the same label. The two chains of labels must be kept in step; id 24
                // maps to the empty string, which is the all-records filter.
                buttonMon[i].setId(i); // Assign the id to the RadioButton
                rg.addView(buttonMon[i]); // Add the RadioButton to the RadioGroup
            }

            final Button save = new Button(this);
            save.setBackgroundColor(Color.GREEN);
            save.setText("CHOOSE");

            Button clear = new Button(this);
            clear.setText("CANCEL");

            LinearLayout layout = new LinearLayout(this);           //Layout
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(rg);
            layout.addView(save);
            layout.addView(clear);
            // The ScrollView keeps all 25 radio buttons and the two action buttons reachable on
            // short screens.
            ScrollView sv = new ScrollView(this);
            sv.addView(layout);

            alertDialog1.setView(sv);
            final AlertDialog alertDialog2 = alertDialog1.create();
            alertDialog2.setTitle("Choose Month");

            // The listeners are attached after show() but in the same main-thread call, so no tap
            // can arrive before them.
            alertDialog2.show();

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Reads the checked id from the group; here it is the same value as checkedId.
                    int selectedId = rg.getCheckedRadioButtonId();
                    if (selectedId == 0) filterMonth = "Apr-2019";
                    else  if (selectedId == 1) filterMonth = "May-2019";
                    else  if (selectedId == 2) filterMonth = "Jun-2019";
                    else  if (selectedId == 3) filterMonth = "Jul-2019";
                    else  if (selectedId == 4) filterMonth = "Aug-2019";
                    else  if (selectedId == 5) filterMonth = "Sep-2019";
                    else  if (selectedId == 6) filterMonth = "Oct-2019";
                    else  if (selectedId == 7) filterMonth = "Nov-2019";
                    else  if (selectedId == 8) filterMonth = "Dec-2019";
                    else  if (selectedId == 9) filterMonth = "Jan-2020";
                    else  if (selectedId == 10) filterMonth = "Feb-2020";
                    else  if (selectedId == 11) filterMonth = "Mar-2020";
                    else  if (selectedId == 12) filterMonth = "Apr-2020";
                    else  if (selectedId == 13) filterMonth = "May-2020";
                    else  if (selectedId == 14) filterMonth = "Jun-2020";
                    else  if (selectedId == 15) filterMonth = "Jul-2020";
                    else  if (selectedId == 16) filterMonth = "Aug-2020";
                    else  if (selectedId == 17) filterMonth = "Sep-2020";
                    else  if (selectedId == 18) filterMonth = "Oct-2020";
                    else  if (selectedId == 19) filterMonth = "Nov-2020";
                    else  if (selectedId == 20) filterMonth = "Dec-2020";
                    else  if (selectedId == 21) filterMonth = "Jan-2021";
                    else  if (selectedId == 22) filterMonth = "Feb-2021";
                    else  if (selectedId == 23) filterMonth = "Mar-2021";
                    else  if (selectedId == 24) filterMonth = "";
                }
            });

            // Set Yes/Submit Button
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the pos captured when the dialog opened. If nothing was picked in this
                    // dialog, filterMonth still holds an earlier pick, or empty if there was none.
                    selectTemplateForFees(EntityHomeActivity.getAllFeeEntryTemplates.get(pos), filterMonth);

                    alertDialog2.dismiss();
                }
            });

            // Set Cancel/no Button
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes without opening fee entry. Any month picked stays in filterMonth for
                    // the next dialog.
                    alertDialog2.dismiss();
                }
            });
        }
    }

}
