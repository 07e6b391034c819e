/*
 * Lets an entity build a new fee template or edit one passed in, then writes it to Firebase
 * Realtime Database. onCreate seeds a FeesEntry and a FeeEntryTemplate from the static entity
 * profile and fills the header and the duration spinner. In edit mode it swaps both objects for
 * the template from the intent. The menu's add item opens a dialog whose entries are appended to
 * feesEntry and listed through showSubEntries, and the Save button confirms before saveTemplate
 * writes the whole template under EntityFeesEntryTemplateN. crudMode decides whether a save
 * allocates a new key, and it flips to EDIT after the first create so later saves overwrite the
 * same node.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeEntryTemplate;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeEntryTemplateSubEntryAdapter;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeSubEntry;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesEntry;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CRUDFeeTemplateActivity extends AppCompatActivity {

    //MODE - CREATE / EDIT
    String crudMode;
    //Objects to Manage db
    private FirebaseDatabase database;
    /**
     * Root reference of the default database; saveTemplate builds both the key request and the
     * write path from it.
     */
    private DatabaseReference databaseReference;

    //reuseadble Objects
    private ArrayList<FeeSubEntry> feeSubEntries;
    private TextView templateFlavorName;
    private TextView templateEntityName;
    private TextView templateEntityRoleTitle;
    private TextView templateDate;
    private EditText templateTitle;
    private Spinner templateType;

    //Objects for JSON
    FeeEntryTemplate feeEntryTemplate;

    private ListView mListView;
    FeeEntryTemplateSubEntryAdapter adapterTemplate;
    /**
     * Shared between onCreate and addSubEntry: new sub entries are appended here and then set back
     * on feeEntryTemplate, so this must be the same entry the template saves.
     */
    FeesEntry feesEntry;
    private Button saveButton;
    private Button cancelButton;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crudfee_template);
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        mListView = (ListView) findViewById(R.id.listFeeTemplateSubEntries);
        progressDialog = new ProgressDialog(this);

        // EntityHomeActivity.entityProfile is read statically, so it must already be set before
        // this screen opens. The entry starts with empty strings, a null sub-entry list and two
        // false flags.
        feesEntry = new FeesEntry(EntityHomeActivity.entityProfile.getEntityId(),"","","","","","","","","","","","",null,false,false);
        // The new template wraps feesEntry, so in create mode any sub entries added later reach
        // the saved template through it.
        feeEntryTemplate = new FeeEntryTemplate("","","",EntityHomeActivity.entityProfile.getEntityId(),EntityHomeActivity.entityProfile.getEntityName(),"","","","",feesEntry);

        templateFlavorName = (TextView) findViewById(R.id.textFlavorName);
        templateEntityName = (TextView) findViewById(R.id.textEntityName);
        templateEntityRoleTitle = (TextView) findViewById(R.id.textEntityRole);
        templateDate = (TextView) findViewById(R.id.textDateCreation);
        templateTitle = (EditText) findViewById(R.id.editTextTemplateTitle);
        templateType = (Spinner) findViewById(R.id.idSpinnerType);

        //type selection to spinner
        List<String> categories = new ArrayList<String>();
        categories.add(Commons.DURATION_ONCE);
        categories.add(Commons.DURATION_YEARLY);
        categories.add(Commons.DURATION_HALF_YEARLY);
        categories.add(Commons.DURATION_QUARTERLY);
        categories.add(Commons.DURATION_MONTHLY);
        categories.add(Commons.DURATION_HALF_MONTHLY);
        categories.add(Commons.DURATION_WEEKLY);
        categories.add(Commons.DURATION_DAILY);
        categories.add(Commons.DURATION_OTHER);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        templateType.setAdapter(dataAdapter);


        // The MODE extra must be present, because equals is called on it directly. Any value other
        // than "CREATE" is handled as an edit, which then needs a TEMPLATETOEDIT extra.
        crudMode = getIntent().getStringExtra("MODE");
        if (crudMode.equals("CREATE"))
        {
            templateFlavorName.setText("telretro");
            templateEntityName.setText(EntityHomeActivity.entityProfile.getEntityName());
        }
        else
        {
            feeEntryTemplate = (FeeEntryTemplate) getIntent().getSerializableExtra("TEMPLATETOEDIT");
            // feesEntry is repointed to the edited template's own entry so that addSubEntry
            // appends to its existing list instead of the empty one built above.
            feesEntry = feeEntryTemplate.getFeesEntry();

            templateFlavorName.setText("telretro");
            templateEntityName.setText(feeEntryTemplate.getEntityName());
            templateEntityRoleTitle.setText(feeEntryTemplate.getEntityRoleTitle());
            templateDate.setText(feeEntryTemplate.getTemplateDateOfCreation());
            templateTitle.setText(feeEntryTemplate.getTemplateTitle());
            // indexOf gives -1 when the stored type is not one of the nine spinner labels, and
            // Math.max turns that into 0. A null type becomes the text "null" through
            // String.valueOf, matches nothing, and so also selects the first item, DURATION_ONCE.
            templateType.setSelection(Math.max(categories.indexOf(String.valueOf(feeEntryTemplate.getTemplateType()).trim()), 0));
        }

        saveButton = (Button)findViewById(R.id.buttonSave);

        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                popAskSave();
            }
        });

        cancelButton = (Button)findViewById(R.id.buttonCancel);

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
            }
        });
        // Runs last, after feeEntryTemplate has its final value for either mode, so the list
        // reflects the edited template's entries.
        showSubEntries();
    }//end ofon create override

    /**
     * Asks for confirmation before saving. The dialog closes right away; saveTemplate reports its
     * outcome later through its completion listener.
     */
    void popAskSave()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Save Template?")
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //here we will execute the save data to db function
                        saveTemplate();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert2 = alertDialogBuilder.create();
        alert2.show();
    }

    //This is to view the particulars mentioned in the fee invoice
    void showSubEntries()
    {
        // Rebuilds the list from the template's current sub entries. When the list is still null,
        // as for a new template, no adapter is set and adapterTemplate stays unset.
        LogCreator.writeLog("CRUDFST", "entries:" + feeEntryTemplate.getFeesEntry().getFeeSubEntries());

        if(feeEntryTemplate.getFeesEntry().getFeeSubEntries()!=null)
        {
            LogCreator.writeLog("CRUDFST", "entries size:" + feeEntryTemplate.getFeesEntry().getFeeSubEntries().size());

            // A new adapter is built on every call over the template's list, which addSubEntry
            // creates as an ArrayList, so the cast holds for lists made on this screen.
            adapterTemplate = new FeeEntryTemplateSubEntryAdapter(this, R.layout.list_entity_fee_template, (ArrayList<FeeSubEntry>) feeEntryTemplate.getFeesEntry().getFeeSubEntries());
            mListView.setAdapter(adapterTemplate);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()

            {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long parentID) {
                    EntityHomeActivity.hasPermissionEntityAdmin();

                }
            });
        }
    }

    /**
     * Collects one fee particular through a dialog with four text fields. Validation checks
     * amount, description, English title and Hindi title in that order and stops at the first
     * empty one with a toast. Because AlertDialog buttons dismiss the dialog, a failed check
     * closes it and nothing is added.
     */
    void addSubEntry() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final EditText subEntryDescriptionTitle = new EditText(this);
        subEntryDescriptionTitle.setHint("Description");
        final EditText subEntryTitleEnglish = new EditText(this);
        subEntryTitleEnglish.setHint("Title - ENGLISH");
        final EditText subEntryTitleHindi = new EditText(this);
        subEntryTitleHindi.setHint("Title - HINDI");
        final EditText subEntryAmount = new EditText(this);
        // Number input admits only digits, so Integer.parseInt below normally succeeds; a value
        // beyond the int range still makes it throw NumberFormatException.
        subEntryAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        subEntryAmount.setHint("Amount");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(subEntryDescriptionTitle); // Notice this is an add method
        layout.addView(subEntryTitleEnglish); // Another add method
        layout.addView(subEntryTitleHindi); // Another add method
        layout.addView(subEntryAmount); // amount method
        builder.setView(layout); // Again this is a set method, not add
        builder.setMessage("Fee - Particular - Entry ")
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        //validation of Input
                        if (subEntryAmount.getText().toString().equals("")) {
                            Toast.makeText(CRUDFeeTemplateActivity.this, "Enter Amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (subEntryDescriptionTitle.getText().toString().equals("")) {
                            Toast.makeText(CRUDFeeTemplateActivity.this, "Enter Description", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (subEntryTitleEnglish.getText().toString().equals("")) {
                            Toast.makeText(CRUDFeeTemplateActivity.this, "Enter Title in English", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (subEntryTitleHindi.getText().toString().equals("")) {
                            Toast.makeText(CRUDFeeTemplateActivity.this, "Enter Title in Hindi", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        // A new particular records only the asked amount: for an input of 500,
                        // amountAsked becomes 500 while amountGiven and amountPending both start
                        // at 0.
                        FeeSubEntry newSubEntry = new FeeSubEntry();
                        newSubEntry.setTitle(subEntryDescriptionTitle.getText().toString());
                        newSubEntry.setTitleEnglish(subEntryTitleEnglish.getText().toString());
                        newSubEntry.setTitleHindi(subEntryTitleHindi.getText().toString());

                        newSubEntry.setDateOfLastUpdate("");
                        newSubEntry.setAmountAsked(Integer.parseInt(subEntryAmount.getText().toString()));
                        newSubEntry.setAmountGiven(0);
                        newSubEntry.setAmountPending(0);
                        // The first particular creates the list. Later ones are appended in place
                        // to the existing list, which is then set back unchanged.
                        if (feesEntry.getFeeSubEntries() == null) {
                            List<FeeSubEntry> newSubEntriesL = new ArrayList<>();
                            newSubEntriesL.add(newSubEntry);
                            feesEntry.setFeeSubEntries(newSubEntriesL);
                        } else {
                            List<FeeSubEntry> newSubEntriesL = feesEntry.getFeeSubEntries();
                            newSubEntriesL.add(newSubEntry);
                            feesEntry.setFeeSubEntries(newSubEntriesL);
                        }
                        feeEntryTemplate.setFeesEntry(feesEntry);
                        LogCreator.writeLog("CRUDFST", "entries t1:" + feeEntryTemplate.getFeesEntry().getFeeSubEntries());
                        // This call must come before notifyDataSetChanged: on the first add,
                        // adapterTemplate was never created because the list was null, and
                        // showSubEntries builds it now that the list exists.
                        showSubEntries();
                        adapterTemplate.notifyDataSetChanged();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert2 = builder.create();
        alert2.show();


    }

    /**
     * Writes the whole template with setValue, which replaces the node under its id. The next
     * screen opens only on success. Failures are logged and shown, and the user stays here.
     */
    void saveTemplate()
    {
        // On error it logs the details and shows the message, and the user stays here. On success
        // it moves on through doneSave.
        DatabaseReference.CompletionListener onSaveDB = new DatabaseReference.CompletionListener() {
            public void onComplete(DatabaseError firebaseError, DatabaseReference firebase) {
                if (firebaseError != null) {
                    LogCreator.writeLog("dbERROR1-", firebaseError.getDetails());
                    Toast.makeText(CRUDFeeTemplateActivity.this, "Template not saved: " + firebaseError.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    LogCreator.writeLog("dbERROR1-", "entityUserProfile success");
                    doneSave();
                }
            }
        };

        //check if create or edit mode
        if(crudMode.equals("CREATE"))
        {
            //fetch new key
            String key = databaseReference.child("EntityFeesEntryTemplateN").push().getKey();
            // The creation date is formatted as day, abbreviated month and four-digit year, with
            // the month text taken from the default locale.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            String Dateofcreation = sdf.format(cal.getTime());

            // Both the id and the entity template id take the new push key; the id is what the
            // write at the end uses as the child path.
            feeEntryTemplate.setId(key);
            feeEntryTemplate.setEntityTemplateId(key);
            feeEntryTemplate.setFlavorTemplateId("");
            feeEntryTemplate.setEntityRoleTitle("");
            feeEntryTemplate.setTemplateDateOfCreation(Dateofcreation);
            // Later saves from this screen update the same template.
            crudMode = "EDIT";
        }
        // Title and type come from the widgets in both modes; an edit keeps the template's id.
        feeEntryTemplate.setTemplateTitle(templateTitle.getText().toString());
        // The spinner always holds nine items and starts with the first selected, so
        // getSelectedItem has a value to store.
        feeEntryTemplate.setTemplateType(templateType.getSelectedItem().toString());
        // setValue replaces the whole node at this id, so an edit overwrites every field and sub
        // entry stored there with the in-memory template.
        databaseReference.child("EntityFeesEntryTemplateN").child(feeEntryTemplate.getId()).setValue(feeEntryTemplate, onSaveDB );
    }
    /**
     * Opens the template list and marks the caller as "CRUD". This screen is not finished, so Back
     * returns to it.
     */
    void doneSave()
    {
        Intent intent = new Intent(this, EntityFeeTemplateListActivity.class);
        intent.putExtra("CALLEDFROM", "CRUD");
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId())
        {
            // The add item is the only way to open the sub-entry dialog.
            case R.id.main_menubar_add:
                addSubEntry();
                return true;
            // Starts a new EntityHomeActivity on top of the stack instead of returning to an
            // existing one.
            case R.id.main_menubar_home:
                Intent intent = new Intent(this, EntityHomeActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fee_crud_template_menu, menu);
        // Returns the superclass result once the fee template menu has been inflated into the
        // action bar.
        return super.onCreateOptionsMenu(menu);
    }
}
