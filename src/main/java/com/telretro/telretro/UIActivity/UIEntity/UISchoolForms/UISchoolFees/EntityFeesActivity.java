/*
 * Shows and edits one period's fee records for a set of users of the current entity, kept in
 * Firebase Realtime Database under "EntityFeesTest". onCreate reads the users, the role title, an
 * optional month and a fee template from the intent, and startup then binds the list adapter and
 * calls loadFeeMasters. That query hands the entity's masters to
 * loadOrGenerateFeeMasterForThisMonth, which either takes a matching master and adds entries for
 * users it lacks, or builds and saves a new master through createNewEntryforMonth, which then runs
 * startup again. Row taps and the "update all" menu open dialogs whose save handlers change
 * entries in both the adapter list and currentFeeMaster's user list, then write the whole master
 * back. One menu action starts an AsyncTask that sends an SMS reminder over HTTP GET to each
 * unpaid user.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeEntryTemplate;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesAdapter;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesEntry;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesMaster;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EntityFeesActivity extends AppCompatActivity {


    public static int languageMode;

    private ListView mListView;
    private ProgressBar progressBar;

    private FirebaseDatabase database;
    /**
     * Root reference of the database. Every read and write here goes through a child of it:
     * "EntityFeesTest" for masters and "EntityFeesEntryTemplateN" for templates.
     */
    private DatabaseReference databaseReference;

    private FirebaseAuth firebaseAuth;
    FirebaseUser authUser;

    /**
     * Copy of the users from the intent. createNewEntryforMonth builds one new fee entry from each
     * element.
     */
    private ArrayList<EntityUserProfile> entityUserList;
    /**
     * Users passed in the "ENTITYROLEUSERS" extra. They are matched to a master's entries by id,
     * or by user name when either id is null, and their order sets the order of the rows.
     */
    private ArrayList<EntityUserProfile> entityFilteredUserList;
    /**
     * Once a master is chosen, this points at the list returned by currentFeeMaster.getAllUsers().
     * The save methods edit its elements and hand it back through setAllUsers before writing the
     * master.
     */
    private ArrayList<FeesEntry> entityUserListFeeEntry;
    /**
     * Backs the list adapter, so a tapped row's position indexes it.
     * loadOrGenerateFeeMasterForThisMonth appends one entry per filtered user, in that user's
     * order, using the same FeesEntry objects taken from the master's user list.
     */
    private ArrayList<FeesEntry> entityFilteredUserListFeeEntry;
    /**
     * Masters loaded for this entity, copied from EntityHomeActivity.getAllFeeMasters and searched
     * for the one that fits the template and month.
     */
    private ArrayList<FeesMaster> entityUserListFeeMaster;
    ActionBar actionBar;


    /**
     * Set by resetOneFeeAmount to the entry of the edited row. The Save & Print handler then
     * passes it to the slip screen.
     */
    private FeesEntry currentSelectedFeeEntry;
    /**
     * Master for the open template and period. startup sets an empty placeholder, and the load
     * callback replaces it with the matching master or with a newly created one.
     */
    private FeesMaster currentFeeMaster;
    /**
     * Role title from the "ROLESELECTED" extra. It is stamped onto new and edited entries and
     * forwarded to the slip screen.
     */
    private String roleFilterTitle;
    String TAG = "FEEACVITY";
    /**
     * Cleared in every branch of the load callback, including onCancelled.
     */
    boolean loadingFeemasters;
    FeesAdapter adapterStudent;
    /**
     * Id of the checked radio button in the month dialog. Ids equal array positions, so the id
     * doubles as an index into the month buttons. It starts at the int default 0.
     */
    int checkedRadioButtonId;

    private List<FeesMaster> allFees;

    private List<String> allMobileNumbers, allIds;
    private List<String> allNames;
    /**
     * Parallel to absentMobileNumbers. The SMS loop reads both lists with the same index, so they
     * must be filled together and stay the same length.
     */
    private List<String> absentNames;
    private List<String> absentMobileNumbers;

    private String feeAmountReset = "";
    private String feeAmountGivenReset = "";


    /**
     * Template from the "FEETEMPLATE" extra. Its sub-entries give the default amounts for new
     * entries and fill the update-all dialog, and the update-all save writes it back with changed
     * amounts.
     */
    FeeEntryTemplate feeEntryTemplate;
    /**
     * Set true in onCreate once the template extra is read. It gates the update-all and
     * month-picker dialogs.
     */
    boolean feeEntryTemplateLoaded;

    /**
     * Period key in the "MMM-yyyy" form, such as "Apr-2019". It is compared with each master's
     * month of fees and shown in the title and toast.
     */
    String formattedCurrentMonth;


    /**
     * Reads every input from the launching intent before startup runs, because startup and the
     * load that follows depend on the users, role title, month and template already being set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_fees);

        // Current device time. It is formatted just below into the default period, which the
        // intent may override.
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        // Gives month text such as "Apr-2019", the key compared with each master's month and shown
        // in the title. MMM uses English month names, as the month picker does.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH);
        formattedCurrentMonth = formatter.format(currentTime);
        LogCreator.writeLog(TAG,"formattedCurrentMonth:" + formattedCurrentMonth);


        progressBar = (ProgressBar) findViewById(R.id.imageProgressBar);
        // The empty list is replaced at once by the intent extra. The caller must supply
        // "ENTITYROLEUSERS", because startup copies it with addAll.
        entityFilteredUserList = new ArrayList<>();
        entityFilteredUserList = (ArrayList<EntityUserProfile>) getIntent().getSerializableExtra("ENTITYROLEUSERS");
        roleFilterTitle = getIntent().getStringExtra("ROLESELECTED");

        // A caller can open a period other than the current month by passing "FEETYPEDATE" in the
        // same "MMM-yyyy" form. Without it, the current month computed above stays.
        if(getIntent().getStringExtra("FEETYPEDATE")!= null){
            formattedCurrentMonth = getIntent().getStringExtra("FEETYPEDATE");
        }
        LogCreator.writeLog(TAG,"formattedCurrentMonth got:" + formattedCurrentMonth);
        // The caller must supply the template, since the master search and new-entry creation read
        // its id and sub-entries.
        feeEntryTemplate = (FeeEntryTemplate) getIntent().getSerializableExtra("FEETEMPLATE");
        feeEntryTemplateLoaded = true;

        // Starts the screen and the database load. The same method is run again after a new master
        // is saved and after a month is picked.
        startup();


    }

    /**
     * Rebuilds the screen state for the current period. It creates fresh lists, copies the users,
     * starts the asynchronous master query, then binds a new adapter to the new entry list.
     * Running it again discards the previous lists and adapter.
     */
    void startup() {


        // Shows the period being opened, so after a month change the user sees which month loaded.
        Toast.makeText(this,"FEE for " + formattedCurrentMonth,Toast.LENGTH_LONG).show();

        actionBar = getSupportActionBar();
        actionBar.setTitle("FEE" + " - "  + formattedCurrentMonth);

        // Stays visible until loadOrGenerateFeeMasterForThisMonth or onCancelled hides it.
        progressBar.setVisibility(View.VISIBLE);

        firebaseAuth = FirebaseAuth.getInstance();
        // The signed-in user. Its uid is stored as the creator of any new master, so a user must
        // be signed in before createNewEntryforMonth runs.
        authUser = firebaseAuth.getCurrentUser();

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        mListView = (ListView) findViewById(R.id.listStudentsFee);

        // Placeholder, so the tap handler's log call can read a master before the load callback
        // replaces it.
        currentFeeMaster = new FeesMaster();


        // New list objects on each run. The adapter created below is bound to the new
        // entityFilteredUserListFeeEntry, so rows from an earlier month do not carry over.
        entityUserList = new ArrayList<EntityUserProfile>();
        entityUserListFeeMaster = new ArrayList<FeesMaster>();
        entityUserListFeeEntry = new ArrayList<FeesEntry>();
        entityFilteredUserListFeeEntry = new ArrayList<FeesEntry>();

        allMobileNumbers = new ArrayList<String>();
        allNames = new ArrayList<String>();
        absentNames = new ArrayList<String>();
        absentMobileNumbers = new ArrayList<String>();
        allIds = new ArrayList<String>();

        // entityUserList is a separate list holding the same user objects as
        // entityFilteredUserList.
        entityUserList.addAll(entityFilteredUserList);

        for (int jj = 0; jj < entityFilteredUserList.size(); jj++) {
            LogCreator.writeLog(TAG, "ful entityFilteredUserList - "  + entityFilteredUserList.get(jj).getUserName());
        }
        for (int ii = 0; ii < entityUserList.size(); ii++) {
            LogCreator.writeLog(TAG, "ul entityUserList - " +entityUserList.get(ii).getUserName());
        }


        // Returns before any data arrives. The callback runs later on the main thread, by which
        // time adapterStudent below is set, and it refreshes the list with notifyDataSetChanged.
        loadFeeMasters();


        // Rows are drawn from entityFilteredUserListFeeEntry, which stays empty until the load
        // callback fills it.
        adapterStudent = new FeesAdapter(this, R.layout.list_entity_fee, entityFilteredUserListFeeEntry);
        mListView.setAdapter(adapterStudent);
        // Only entity admins can open the edit dialog. For everyone else a tap does nothing.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentAdapter, View view, int pos, long id) {
                if(EntityHomeActivity.hasPermissionEntityAdmin()){

                    LogCreator.writeLog(TAG,pos + ":single member adapter");

                    LogCreator.writeLog(TAG,pos + ":current fee master" +  currentFeeMaster.getFeeEntryTemplateTypeDuration());

                        // pos is the row position and indexes entityFilteredUserListFeeEntry
                        // directly.
                        resetSingleMember(pos);

                }

            }

        });
    }

    /**
     * Builds the edit dialog for row i. Field k edits sub-entry k, and resetOneFeeAmount relies on
     * that pairing. The total is summed from the amounts asked when the dialog opens: sub-entries
     * of 500 and 200 show "Total Fees 700". It does not change while values are typed.
     */
    void resetSingleMember(final int i) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        List<TextView> textViewsTitleSubEntries = new ArrayList<TextView>();
        List<EditText> editTextViewsSubEntries = new ArrayList<EditText>();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Running sum of the row's amounts asked, used only for the total hint.
        int totalFees = 0;
        for (int k = 0; k < entityFilteredUserListFeeEntry.get(i).getFeeSubEntries().size(); k++) {
            TextView subTitle = new TextView(this);
            subTitle.setHint(entityFilteredUserListFeeEntry.get(i).getFeeSubEntries().get(k).getTitle() + " / " + entityFilteredUserListFeeEntry.get(i).getFeeSubEntries().get(k).getTitleEnglish() + " / " + entityFilteredUserListFeeEntry.get(i).getFeeSubEntries().get(k).getTitleHindi());
            textViewsTitleSubEntries.add(subTitle);
            EditText subEntry = new EditText(this);
            // Restricts the keyboard to digits, so the savers can pass non-blank text to
            // Integer.parseInt. They treat blank text as 0.
            subEntry.setInputType(InputType.TYPE_CLASS_NUMBER);
            subEntry.setHint(" " + entityFilteredUserListFeeEntry.get(i).getFeeSubEntries().get(k).getTitle() + " : " + entityFilteredUserListFeeEntry.get(i).getFeeSubEntries().get(k).getAmountAsked());
            // Prefilled with the current amount asked, so saving without edits keeps the same
            // values.
            subEntry.setText(entityFilteredUserListFeeEntry.get(i).getFeeSubEntries().get(k).getAmountAsked() + "");
            editTextViewsSubEntries.add(subEntry);
            layout.addView(subTitle);
            layout.addView(subEntry);
            totalFees = totalFees + entityFilteredUserListFeeEntry.get(i).getFeeSubEntries().get(k).getAmountAsked();
        }

        TextView totalRequiredTextView = new TextView(this);
        // Set as hint text, so it shows greyed and is not an input.
        totalRequiredTextView.setHint("Total Fees " + totalFees );

        EditText amountSubmittedEditText = new EditText(this);
        amountSubmittedEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountSubmittedEditText.setHint("Fee Submitted");
        // Prefilled with the amount already given. The savers use this text as the new amount
        // given and to decide the paid flag.
        amountSubmittedEditText.setText(  "" + entityFilteredUserListFeeEntry.get(i).getAmountGiven());

        layout.addView(totalRequiredTextView);
        layout.addView(amountSubmittedEditText);

        Button saveButton = new Button(this);
        saveButton.setText("SAVE");

        Button cancelbutton = new Button(this);
        cancelbutton.setText("CANCEL");


        Button savePrintButton = new Button(this);
        savePrintButton.setText("SAVE & Print");


        layout.addView(saveButton);
        layout.addView(cancelbutton);
        layout.addView(savePrintButton);


        // Wrapped in a scroll view so that templates with many sub-entries still show the buttons.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        alertDialogBuilder.setView(scrollView);

        // Created before the listeners are attached, so each listener can dismiss this same dialog
        // through the final local.
        final AlertDialog updateDialog = alertDialogBuilder.create();
        updateDialog.setTitle("Update for - " + entityFilteredUserListFeeEntry.get(i).getEntityUserName());
        updateDialog.show();


        // Saves first so that currentSelectedFeeEntry holds the edited entry. It then opens the
        // slip screen with that entry, the role title, the period and the master's duration type.
        savePrintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LogCreator.writeLog(TAG, "reset single print member:i:" + i );

                resetOneFeeAmount(editTextViewsSubEntries, i, amountSubmittedEditText);


                updateDialog.dismiss();

                Intent intent = new Intent(getApplicationContext(), EntityFeeSlipStyleOneActivity.class);
                intent.putExtra("FEEENTRY", currentSelectedFeeEntry);
                intent.putExtra("ROLESELECTED", roleFilterTitle);
                intent.putExtra("MONTH", formattedCurrentMonth);
                intent.putExtra("TYPE", currentFeeMaster.getFeeEntryTemplateTypeDuration());
                startActivity(intent);
            }
        });

        // Saves the row and writes the master, without opening a slip.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LogCreator.writeLog(TAG, "reset single save member:" + i );


                resetOneFeeAmount(editTextViewsSubEntries, i,amountSubmittedEditText);
                updateDialog.dismiss();
            }
        });

        // Closes the dialog without saving. Edited text is discarded and nothing is written.
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });
    }


    //NEW FEE ENTRY FOR MONTH/////
    //called when no fee master exists yet. creating new entries
    void createNewEntryforMonth() {

        // Runs when no master matches the template and period. It builds one unpaid entry per user
        // from the template's defaults, wraps them in a new master, saves it under a generated
        // key, and on success runs startup again so the fresh load finds and shows it.
        LogCreator.writeLog(TAG, " new entry for month " );

        // Starts from an empty list, so the new master's user list holds only the entries built
        // below.
        entityUserListFeeEntry.clear();

        // Total amount asked is the sum of the template's sub-entry amounts: sub-entries of 500
        // and 200 give 700, stored as the string "700".
        int totalFeeAmountFromDialog = 0;
        for (int k = 0; k < feeEntryTemplate.getFeesEntry().getFeeSubEntries().size(); k++) {
            totalFeeAmountFromDialog = totalFeeAmountFromDialog + feeEntryTemplate.getFeesEntry().getFeeSubEntries().get(k).getAmountAsked();
        }
        String totalFeeAmountFromDialogStr = totalFeeAmountFromDialog + "";

        for (int i = 0; i < entityUserList.size(); i++) {
            LogCreator.writeLog(TAG, i + " new: entityUserList name: " + entityUserList.get(i).getUserName() + " :getid: " + entityUserList.get(i).getId() );
            // Each entry takes its user's id, name, role number, registration number and mobile
            // number, along with the role title, the template total as amount asked, "0" as amount
            // given, and the template's sub-entries.
            FeesEntry newFeesEntry = new FeesEntry(entityUserList.get(i).getId(), roleFilterTitle, entityUserList.get(i).getUserName(), "", "", entityUserList.get(i).getRoleNumber(), entityUserList.get(i).getRegistrationNumber(), "", entityUserList.get(i).getMobileNumber(), totalFeeAmountFromDialogStr, "0", "", "", feeEntryTemplate.getFeesEntry().getFeeSubEntries(), false, false);
            entityUserListFeeEntry.add(newFeesEntry);
        }
        LogCreator.writeLog(TAG, " new entityUserListFeeEntry- " + entityUserListFeeEntry.size());


        // New master carrying the entity id and name from EntityHomeActivity.entityProfile, the
        // creator's uid, the template id and type, and the period twice. Its user list is
        // entityUserListFeeEntry. The id starts empty and is set just below.
        currentFeeMaster = new  FeesMaster("",EntityHomeActivity.entityProfile.getEntityId(), authUser.getUid(),feeEntryTemplate.getId(), feeEntryTemplate.getTemplateType(), formattedCurrentMonth ,"","",formattedCurrentMonth,"", entityUserList.size(), 0, EntityHomeActivity.entityProfile.getEntityName(),null,entityUserListFeeEntry,null);
        entityUserListFeeMaster.add(currentFeeMaster);

        // Also appended to the shared static list, so EntityHomeActivity sees the new master
        // without loading again.
        EntityHomeActivity.getAllFeeMasters.add(currentFeeMaster);

        // push().getKey() creates a unique child key on the device without writing anything. It
        // becomes both the node key and the master's id.
        String pushID = databaseReference.child("EntityFeesTest").push().getKey();

        // The id is set before setValue, so the stored master carries its own key and later writes
        // can address it with getId().
        currentFeeMaster.setId(pushID);
        DatabaseReference.CompletionListener listener = new  DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                if(error != null){
                    LogCreator.writeLog(TAG,"new" + error.getDetails());
                }
                else{
                    LogCreator.writeLog(TAG, "new entityProfile success: " + pushID);
                    // Reloads only after the write succeeds, so the new query finds this master
                    // and takes the found branch, which fills the adapter list. On error only the
                    // details are logged, and the list stays empty.
                    startup();
                }
            }
        };

        databaseReference.child("EntityFeesTest").child(pushID).setValue(currentFeeMaster,listener);
        // The adapter list is still empty here. Rows appear after the reload in the completion
        // listener.
        adapterStudent.notifyDataSetChanged();
    }

    /**
     * Applies the update-all dialog to every row. Non-blank fields are summed, so "500", "" and
     * "200" give 700. Each row gets field k as sub-entry k's amount (blank becomes 0), the total,
     * the typed amount given and the paid flag. The matching entry in the master's list gets the
     * same values, and the template's defaults change too. The master and the template are then
     * each written back whole.
     */
    void resetAllFeeAmountStr(List<EditText> editTextViewsSubEntries,EditText amountSubmittedEditText) {

        int totalFeeAmount = 0;
        LogCreator.writeLog(TAG, "resetall feeamount str" );
        // Field text is restricted to digits, so only blank fields are skipped and the rest are
        // parsed.
        for (int x = 0; x < editTextViewsSubEntries.size(); x++) {
            if (!editTextViewsSubEntries.get(x).getText().toString().trim().equals("")) {
                totalFeeAmount = totalFeeAmount + Integer.parseInt(editTextViewsSubEntries.get(x).getText().toString());
            }
        }

        LogCreator.writeLog(TAG, totalFeeAmount + " - total fee amount" );

        LogCreator.writeLog(TAG, "users filter same?-" + entityFilteredUserList.size());
        LogCreator.writeLog(TAG, "feeE filter same?-" + entityFilteredUserListFeeEntry.size());
        // Takes the master's own user list, so the matching loop below and setAllUsers at the end
        // act on the entries that are written.
        entityUserListFeeEntry = (ArrayList<FeesEntry>) currentFeeMaster.getAllUsers();
        for (int j = 0; j < entityFilteredUserListFeeEntry.size(); j++) {

            entityFilteredUserListFeeEntry.get(j).setEntityUserProfileRoleTitle(roleFilterTitle);
            for (int k = 0; k < entityFilteredUserListFeeEntry.get(j).getFeeSubEntries().size(); k++) {
                // Field k pairs with sub-entry k. An entry must have no more sub-entries than the
                // dialog has fields, and the dialog was built from the template's sub-entries.
                if (editTextViewsSubEntries.get(k).getText().toString().trim().equals("")) {
                    entityFilteredUserListFeeEntry.get(j).getFeeSubEntries().get(k).setAmountAsked(0);

                    // The template keeps the new amounts as well, so later new entries and the
                    // next update-all dialog start from them.
                    feeEntryTemplate.getFeesEntry().getFeeSubEntries().get(k).setAmountAsked(0);
                }
                else{
                    entityFilteredUserListFeeEntry.get(j).getFeeSubEntries().get(k).setAmountAsked(Integer.parseInt(editTextViewsSubEntries.get(k).getText().toString()));
                    feeEntryTemplate.getFeesEntry().getFeeSubEntries().get(k).setAmountAsked(Integer.parseInt(editTextViewsSubEntries.get(k).getText().toString()));
                }
            }
            entityFilteredUserListFeeEntry.get(j).setAmountAsked(totalFeeAmount+"");
            entityFilteredUserListFeeEntry.get(j).setAmountGiven(amountSubmittedEditText.getText().toString());
            // With a total of 700, a typed amount given of "700" marks the row paid and "650"
            // leaves it unpaid.
            entityFilteredUserListFeeEntry.get(j).setHasPaid(isPaid(totalFeeAmount, amountSubmittedEditText));

            // The entry is found in the master's list by entity user id using equals, so the
            // filtered entry's id must be non-null here.
            for (int l = 0; l < entityUserListFeeEntry.size(); l++) {
                LogCreator.writeLog(TAG, "resetOneFeeAmount all" + j + " - pos ID- " + l + " :id :" + entityFilteredUserListFeeEntry.get(j).getEntityUserId() + " :id: " + entityUserListFeeEntry.get(l).getEntityUserId());
                if (entityFilteredUserListFeeEntry.get(j).getEntityUserId().equals(entityUserListFeeEntry.get(l).getEntityUserId())) {
                    LogCreator.writeLog(TAG, "resetOneFeeAmount found: " + j + " - pos ID found- " + l + " :Name :" + entityFilteredUserListFeeEntry.get(j).getEntityUserName() + " :name: " + entityUserListFeeEntry.get(l).getEntityUserName());
                    entityFilteredUserListFeeEntry.get(j).setEntityUserProfileRoleTitle(roleFilterTitle);
                    for (int k = 0; k < entityUserListFeeEntry.get(l).getFeeSubEntries().size(); k++) {
                        if (editTextViewsSubEntries.get(k).getText().toString().trim().equals("")) {
                            entityUserListFeeEntry.get(l).getFeeSubEntries().get(k).setAmountAsked(0);
                        } else {
                            entityUserListFeeEntry.get(l).getFeeSubEntries().get(k).setAmountAsked(Integer.parseInt(editTextViewsSubEntries.get(k).getText().toString()));
                        }
                    }
                    // Totals and amount given are copied into the master's entry, which is the
                    // object stored by the write below.
                    entityUserListFeeEntry.get(l).setAmountAsked(totalFeeAmount+"");
                    entityUserListFeeEntry.get(l).setAmountGiven(amountSubmittedEditText.getText().toString());


                }
            }

        }
        // setValue replaces the whole stored node with the current master. The template node is
        // replaced the same way.
        currentFeeMaster.setAllUsers(entityUserListFeeEntry);
        databaseReference.child("EntityFeesTest").child(currentFeeMaster.getId()).setValue(currentFeeMaster);
        databaseReference.child("EntityFeesEntryTemplateN").child(feeEntryTemplate.getId()).setValue(feeEntryTemplate);

        // Redraws the rows from the entries changed above.
        adapterStudent.notifyDataSetChanged();

    }

    /**
     * Same update as resetAllFeeAmountStr, but only for the row at pos, and without changing the
     * template. The scan stops once that row is handled. It also records the edited entry in
     * currentSelectedFeeEntry for Save & Print, then writes the whole master.
     */
    void resetOneFeeAmount(List<EditText> editTextViewsSubEntries, int pos,EditText amountSubmittedEditText) {

        int totalFeeAmount = 0;
        LogCreator.writeLog(TAG, "resetOneFeeAmountpos:" + pos);
        for (int x = 0; x < editTextViewsSubEntries.size(); x++) {
            if (!editTextViewsSubEntries.get(x).getText().toString().trim().equals("")) {
                totalFeeAmount = totalFeeAmount + Integer.parseInt(editTextViewsSubEntries.get(x).getText().toString());
            }
        }
        LogCreator.writeLog(TAG, "resetOneFeeAmount " + totalFeeAmount + " total fee");

        // Takes the master's user list, so the matched entry changed below is the one in the
        // written master.
        entityUserListFeeEntry = (ArrayList<FeesEntry>) currentFeeMaster.getAllUsers();
        for (int j = 0; j < entityFilteredUserListFeeEntry.size(); j++) {
            // Only the tapped row passes. Other rows keep their values.
            if (j == pos) {
                for (int k = 0; k < entityFilteredUserListFeeEntry.get(j).getFeeSubEntries().size(); k++) {
                    if (editTextViewsSubEntries.get(k).getText().toString().trim().equals("")) {

                        entityFilteredUserListFeeEntry.get(j).getFeeSubEntries().get(k).setAmountAsked(0);
                    }
                    else{
                        entityFilteredUserListFeeEntry.get(j).getFeeSubEntries().get(k).setAmountAsked(Integer.parseInt(editTextViewsSubEntries.get(k).getText().toString()));
                    }


                }

                entityFilteredUserListFeeEntry.get(j).setAmountAsked(totalFeeAmount+"");
                entityFilteredUserListFeeEntry.get(j).setAmountGiven(amountSubmittedEditText.getText().toString());
                // A blank amount given counts as 0: with a total of 700 the row is unpaid, and
                // with a total of 0 it is paid.
                entityFilteredUserListFeeEntry.get(j).setHasPaid(isPaid(totalFeeAmount, amountSubmittedEditText));
                currentSelectedFeeEntry = new FeesEntry();
                // The FeesEntry created on the line before is replaced at once, and the field now
                // refers to the row's own entry object.
                currentSelectedFeeEntry = entityFilteredUserListFeeEntry.get(j);
                // The same user is found in the master's list by entity user id, and the edited
                // values are copied to it.
                for (int l = 0; l < entityUserListFeeEntry.size(); l++) {
                    LogCreator.writeLog(TAG, "resetOneFeeAmount all" + j + " - pos ID- " + l + " :id :" + entityFilteredUserListFeeEntry.get(j).getEntityUserId() + " :id: " + entityUserListFeeEntry.get(l).getEntityUserId());
                    if (entityFilteredUserListFeeEntry.get(j).getEntityUserId().equals(entityUserListFeeEntry.get(l).getEntityUserId())) {
                        LogCreator.writeLog(TAG, "resetOneFeeAmount found: " + j + " - pos ID found- " + l + " :Name :" + entityFilteredUserListFeeEntry.get(j).getEntityUserName() + " :name: " + entityUserListFeeEntry.get(l).getEntityUserName());
                        entityFilteredUserListFeeEntry.get(j).setEntityUserProfileRoleTitle(roleFilterTitle);
                        for (int k = 0; k < entityUserListFeeEntry.get(l).getFeeSubEntries().size(); k++) {
                            if (editTextViewsSubEntries.get(k).getText().toString().trim().equals("")) {
                                entityUserListFeeEntry.get(l).getFeeSubEntries().get(k).setAmountAsked(0);
                            } else {
                                entityUserListFeeEntry.get(l).getFeeSubEntries().get(k).setAmountAsked(Integer.parseInt(editTextViewsSubEntries.get(k).getText().toString()));
                            }
                        }
                        entityUserListFeeEntry.get(l).setAmountAsked(totalFeeAmount+"");
                        entityUserListFeeEntry.get(l).setAmountGiven(amountSubmittedEditText.getText().toString());


                    }
                }


                // Only one row can match pos, so the scan stops here.
                break;
            }
        }
        currentFeeMaster.setAllUsers(entityUserListFeeEntry);
        // Writes the whole master, including every user's entry, under its id.
        databaseReference.child("EntityFeesTest").child(currentFeeMaster.getId()).setValue(currentFeeMaster);
        adapterStudent.notifyDataSetChanged();


    }


    //firebase
    /** Paid, as the fee list shows it: the amount given covers the total fee. */
    static boolean isPaid(int totalFeeAmount, EditText amountSubmittedEditText) {
        // Blank text counts as 0 before the comparison. An amount above the total also counts as
        // paid: 800 against 700 gives true.
        String given = amountSubmittedEditText.getText().toString().trim();
        return (given.equals("") ? 0 : Integer.parseInt(given)) >= totalFeeAmount;
    }

    void loadFeeMasters() {
        // One-time query for every master whose entityId child equals the current entity's id. The
        // listener is not kept for later changes.
        databaseReference.child("EntityFeesTest").orderByChild("entityId").equalTo(EntityHomeActivity.entityProfile.getEntityId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog(TAG,"FEETagIn: enter entity fee MASTERS");
                // Replaces the shared static list, so masters left over from an earlier load are
                // dropped before this result is added.
                EntityHomeActivity.getAllFeeMasters = new ArrayList<FeesMaster>();
                EntityHomeActivity.getAllFeeMasters.clear();
                // Both branches go on to the master search. With no data the list is empty, no
                // master matches, and a new one is created.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot feesMasterSnapShot : dataSnapshot.getChildren()) {
                        // Firebase maps each child onto a FeesMaster through its bean properties.
                        FeesMaster feesMaster = feesMasterSnapShot.getValue(FeesMaster.class);
                        LogCreator.writeLog(TAG, "FEETagIn:dbfeesMaster id:" + feesMaster.getId());
                        LogCreator.writeLog(TAG, "FEETagIn:dbfeesMaster month:" + feesMaster.getMonthOfFees());
                        // The master must have a user list, since its size is read for logging.
                        LogCreator.writeLog(TAG, "FEETagIn:dbfeesMaster users:" + feesMaster.getAllUsers().size());
                        EntityHomeActivity.getAllFeeMasters.add(feesMaster);
                    }
                    LogCreator.writeLog(TAG,"FEETagIn: done masters" + EntityHomeActivity.getAllFeeMasters.size());
                    loadOrGenerateFeeMasterForThisMonth();
                    loadingFeemasters = false;
                } else {
                    LogCreator.writeLog(TAG, "firedm err a: no data found");
                    loadOrGenerateFeeMasterForThisMonth();
                    loadingFeemasters = false;
                }
                // Redraws the list after the search has filled or created the entries.
                adapterStudent.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog(TAG, "firedm cal err: " + databaseError.toString());
                loadingFeemasters = false;
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Picks the master for the open template and period from the loaded masters, and makes sure
     * every filtered user has an entry in it. Each user's entry is appended to the adapter list in
     * the users' order. When none matches, a new master is created instead. A found master is
     * written back, so entries added here are stored.
     */
    void loadOrGenerateFeeMasterForThisMonth() {
        LogCreator.writeLog(TAG,"loadOrGen FEETagIn" + formattedCurrentMonth + ":month: FeeMaster: load or gen current month" + EntityHomeActivity.getAllFeeMasters);
        // On the load path this list was just created, so it is non-null and the search runs. A
        // null list leads straight to creating a new master.
        if (EntityHomeActivity.getAllFeeMasters != null) {
            // Refilled from the shared list on each run, so masters from an earlier search do not
            // stay.
            entityUserListFeeMaster.clear();

            entityUserListFeeMaster.addAll(EntityHomeActivity.getAllFeeMasters);
            LogCreator.writeLog(TAG, "loadOrGen FEETagIn :" + entityUserListFeeMaster.size() + "-size: found existing feemasters:)");
            // Marks whether a master matched. Without a match a new master is created below.
            boolean setting = false;
            for (int i = 0; i < entityUserListFeeMaster.size(); i++) {
                // A master is taken when its template id matches the open template and either it
                // is monthly and its month text equals formattedCurrentMonth, or it is not
                // monthly, in which case its month is ignored. The loop stops at the first match,
                // so when several masters pass, the first one becomes currentFeeMaster.
                LogCreator.writeLog(TAG, "loadOrGen FEETagIn" + entityUserListFeeMaster.get(i).getMonthOfFees() + "-month :curr month: " + formattedCurrentMonth + " :duration: " + entityUserListFeeMaster.get(i).getFeeEntryTemplateTypeDuration());

                //check correct template
                if (entityUserListFeeMaster.get(i).getFeeEntryTemplateId().equals(feeEntryTemplate.getId())
                        && ((entityUserListFeeMaster.get(i).getFeeEntryTemplateTypeDuration().equals(Commons.DURATION_MONTHLY)
                        && entityUserListFeeMaster.get(i).getMonthOfFees().equals(formattedCurrentMonth))
                        || !entityUserListFeeMaster.get(i).getFeeEntryTemplateTypeDuration().equals(Commons.DURATION_MONTHLY))) {
                    // The matched master becomes the working master for saves and slips.
                    currentFeeMaster = entityUserListFeeMaster.get(i);
                    LogCreator.writeLog(TAG, "loadOrGen FEETagInfound currFEE:" + currentFeeMaster.getMonthOfFees());

                    // The user entries of the matched master, searched below for each filtered
                    // user.
                    entityUserListFeeEntry = (ArrayList<FeesEntry>) currentFeeMaster.getAllUsers();

                    LogCreator.writeLog(TAG, "loadOrGen FEETagIn" + entityFilteredUserList.size() + ":fr-");
                    LogCreator.writeLog(TAG, "loadOrGen FEETagIn" + entityUserListFeeEntry.size() + ":feeer2-");
                    // For each user the search takes the first entry that matches. Ids are
                    // compared when both are present; otherwise non-null names must be equal. For
                    // example, a user with id "u1" matches the entry whose entity user id is "u1",
                    // while a user with a null id matches by name alone.
                    for (int j = 0; j < entityFilteredUserList.size(); j++) {
                        LogCreator.writeLog(TAG, "loadOrGen FEETagIn:" + j + ":jjjj: -" + entityFilteredUserList.get(j).getUserName());
                        boolean foundUserFeeEntry = false;
                        LogCreator.writeLog(TAG, "loadOrGen FEETagIn:" + "kkkk" + " size: -" + entityUserListFeeEntry.size());

                        for (int k = 0; k < entityUserListFeeEntry.size(); k++) {
                            //ids could be null...
                            LogCreator.writeLog(TAG, "FEETagIn_________________________________________________");
                            LogCreator.writeLog(TAG, "FEETagIn: j: -" + entityFilteredUserList.get(j).getId() + " :k: -" + entityUserListFeeEntry.get(k).getEntityUserId());
                            LogCreator.writeLog(TAG, "FEETagIn: j: -" + entityFilteredUserList.get(j).getUserName() + " :k: -" + entityUserListFeeEntry.get(k).getEntityUserName());
                            // Name matching is used whenever either id is null.
                            if (entityFilteredUserList.get(j).getId() == null || entityUserListFeeEntry.get(k).getEntityUserId() == null) {
                                if (entityFilteredUserList.get(j).getUserName() != null && entityUserListFeeEntry.get(k).getEntityUserName() != null && entityFilteredUserList.get(j).getUserName().equals(entityUserListFeeEntry.get(k).getEntityUserName())) {
                                    LogCreator.writeLog(TAG, "FEETagIn" + entityUserListFeeEntry.get(k).getEntityUserName() + " -founded");
                                    foundUserFeeEntry = true;
                                    //if found add in new reference list
                                    entityFilteredUserListFeeEntry.add(entityUserListFeeEntry.get(k));
                                    break;
                                }

                            } else {
                                LogCreator.writeLog(TAG, "FEETagInid- " + j + ":j: -" + entityFilteredUserList.get(j).getId() + " :k: " + k + " - " + entityUserListFeeEntry.get(k).getEntityUserId());
                                LogCreator.writeLog(TAG, "FEETagInusername- " + j + ":j: -" + entityFilteredUserList.get(j).getUserName() + " :k: " + k + " - " + entityUserListFeeEntry.get(k).getEntityUserName());
                                // With both ids present, only an equal id counts as a match, even
                                // when the names differ.
                                if (entityFilteredUserList.get(j).getId().equals(entityUserListFeeEntry.get(k).getEntityUserId())) {
                                    LogCreator.writeLog(TAG, "FOUND_________________________________________________");
                                    LogCreator.writeLog(TAG, "FOUND" + entityUserListFeeEntry.get(k).getEntityUserName() + " - found");
                                    LogCreator.writeLog(TAG, "FOUND_________________________________________________");
                                    foundUserFeeEntry = true;
                                    entityFilteredUserListFeeEntry.add(entityUserListFeeEntry.get(k));
                                    break;
                                }
                            }
                        }

                        // A user with no entry gets a new one, priced from the template's
                        // sub-entry total, like those in createNewEntryforMonth.
                        if (!foundUserFeeEntry) {
                            //users obj and user name selected is not in the entry list create a fees entry
                            int totalFeeAmountFromDialog = 0;
                            for (int m = 0; m < feeEntryTemplate.getFeesEntry().getFeeSubEntries().size(); m++) {
                                totalFeeAmountFromDialog = totalFeeAmountFromDialog + feeEntryTemplate.getFeesEntry().getFeeSubEntries().get(m).getAmountAsked();
                            }
                            LogCreator.writeLog(TAG, "NOT FOUND_________________________________________________");
                            LogCreator.writeLog(TAG, "foundUserFeeEntry false FEETagInentry for " + entityFilteredUserList.get(j).getUserName());
                            FeesEntry feeEntry = new FeesEntry(entityFilteredUserList.get(j).getId(), roleFilterTitle, entityFilteredUserList.get(j).getUserName(), "", "", entityFilteredUserList.get(j).getRoleNumber(), entityFilteredUserList.get(j).getRegistrationNumber(), "", entityFilteredUserList.get(j).getMobileNumber(), totalFeeAmountFromDialog + "", "0", "", "", feeEntryTemplate.getFeesEntry().getFeeSubEntries(), false, false);
                            //adding in adapter
                            entityFilteredUserListFeeEntry.add(feeEntry);

                            //adding in firebase...because there was no ENTRY
                            List<FeesEntry> tempUserList = currentFeeMaster.getAllUsers();
                            // The entry is added both to the adapter list and to the master's user
                            // list, so the write below stores it.
                            tempUserList.add(feeEntry);
                            currentFeeMaster.setAllUsers(tempUserList); //updatemasterdata
                        }


                    }
                    // The search stops at the first matching master.
                    setting = true;
                    break;
                }
            }

            if (!setting) {
                LogCreator.writeLog(TAG, "CREATENEWNFfound false for " + formattedCurrentMonth);
                // Creates and saves a new master. Rows appear after its completion listener runs
                // startup again.
                createNewEntryforMonth();
            } else {
                LogCreator.writeLog(TAG, "FEETagInfound true for " + formattedCurrentMonth);
                // Stores the master again so entries added for new users are kept.
                databaseReference.child("EntityFeesTest").child(currentFeeMaster.getId()).setValue(currentFeeMaster);
            }
            // Hidden on both paths, including right after a new master is requested.
            progressBar.setVisibility(View.GONE);
            adapterStudent.notifyDataSetChanged();
        } else {
            LogCreator.writeLog(TAG,"CREATENEWcreating new entry for "  + formattedCurrentMonth);
            createNewEntryforMonth();
        }
    }


    ////////// OPTIONS MENU ////////////
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every action except home and slip printing checks
        // EntityHomeActivity.hasPermissionEntityAdmin() first.
        switch (item.getItemId()) {
            case R.id.main_menubar_print_slips:
                // the class's slips, four to a row, for printing
                Intent slipsIntent = new Intent(this, EntityFeeSlipActivity.class);
                // Passes the adapter's entries and the period to the slip screen. Only rows that
                // have loaded are included.
                slipsIntent.putExtra("FILTERLIST", entityFilteredUserListFeeEntry);
                slipsIntent.putExtra("MONTH", formattedCurrentMonth);
                startActivity(slipsIntent);
                return true;
            case R.id.main_menubar_home_fee:
                // Opens EntityHomeActivity on top of this screen, leaving this one on the back
                // stack.
                startActivity(new Intent(this, EntityHomeActivity.class));
                return true;

            // Opens a dialog filled from the template, not from any row. Saving applies the values
            // to every shown row through resetAllFeeAmountStr.
            case R.id.main_menubar_home_updateall:

                if (EntityHomeActivity.hasPermissionEntityAdmin()) {
                    if(feeEntryTemplateLoaded){
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    List<TextView> textViewsTitleSubEntries = new ArrayList<TextView>();
                    List<EditText> editTextViewsSubEntries = new ArrayList<EditText>();

                    LinearLayout layout = new LinearLayout(this);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    int totalFees = 0;
                    // One title and one numeric field per template sub-entry, in template order,
                    // matching the index pairing in resetAllFeeAmountStr.
                    for (int k = 0; k < feeEntryTemplate.getFeesEntry().getFeeSubEntries().size(); k++) {
                        TextView subTitle = new TextView(this);
                        subTitle.setHint(" " + feeEntryTemplate.getFeesEntry().getFeeSubEntries().get(k).getTitle() + " / " + feeEntryTemplate.getFeesEntry().getFeeSubEntries().get(k).getTitleEnglish() + " / " + feeEntryTemplate.getFeesEntry().getFeeSubEntries().get(k).getTitleHindi());
                        textViewsTitleSubEntries.add(subTitle);
                        EditText subEntry = new EditText(this);
                        subEntry.setInputType(InputType.TYPE_CLASS_NUMBER);
                        subEntry.setHint("" + feeEntryTemplate.getFeesEntry().getFeeSubEntries().get(k).getTitle());
                        subEntry.setText("" + feeEntryTemplate.getFeesEntry().getFeeSubEntries().get(k).getAmountAsked());
                        editTextViewsSubEntries.add(subEntry);
                        layout.addView(subTitle);
                        layout.addView(subEntry);
                        // Sum of the template's default amounts, used only for the total hint.
                        totalFees = totalFees + feeEntryTemplate.getFeesEntry().getFeeSubEntries().get(k).getAmountAsked();
                    }

                    TextView totalRequiredTextView = new TextView(this);
                    totalRequiredTextView.setHint("Total Fees " + totalFees );

                    EditText amountSubmittedEditText = new EditText(this);
                    amountSubmittedEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    amountSubmittedEditText.setHint("Fee Submitted");
                    // Prefilled with the template's amount given. Saving applies whatever this
                    // field holds to every row.
                    amountSubmittedEditText.setText( "" + feeEntryTemplate.getFeesEntry().getAmountGiven());

                    layout.addView(totalRequiredTextView);
                    layout.addView(amountSubmittedEditText);

                    Button saveButton = new Button(this);
                    saveButton.setText("SAVE");

                    Button cancelbutton = new Button(this);
                    cancelbutton.setText("CANCEL");

                    Button savePrintButton = new Button(this);
                    savePrintButton.setText("SAVE & Print");

                    layout.addView(saveButton);
                    layout.addView(cancelbutton);
                    layout.addView(savePrintButton);


                    ScrollView scrollView = new ScrollView(this);
                    scrollView.addView(layout);
                    alertDialogBuilder.setView(scrollView);

                    final AlertDialog updateDialog = alertDialogBuilder.create();
                    // The title names the role filter, since every row for that role is changed.
                    updateDialog.setTitle("Update for All " + roleFilterTitle);
                    updateDialog.show();

                    // Save applies the values to all rows, writes the master and the template,
                    // then closes the dialog.
                    saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            resetAllFeeAmountStr(editTextViewsSubEntries,amountSubmittedEditText);
                            updateDialog.dismiss();
                        }
                    });

                    // Cancel closes the dialog without saving anything.
                    cancelbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateDialog.dismiss();
                        }
                    });
                    }

                } else {
                    // Shown to users who are not entity admins. No dialog opens.
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return true;


            // Offers a fixed list of 24 months from April 2019 to March 2021. Choosing one reloads
            // the screen for that period. Only admins can open it, and only once the template is
            // loaded.
            case R.id.main_menubar_month:
                if (EntityHomeActivity.hasPermissionEntityAdmin()) {
                    if(feeEntryTemplateLoaded) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        // Button i holds the month at position i in the if-chain below.
                        RadioButton[] rbMonth = new RadioButton[24];
                        final RadioGroup rgMonth = new RadioGroup(this);
                        rgMonth.setOrientation(LinearLayout.VERTICAL);

                        for (int i = 0; i < 24; i++) {
                            rbMonth[i] = new RadioButton(this);

                            if (i == 0) {
                                rbMonth[i].setText("Apr-2019");
                            } else if (i == 1) {
                                rbMonth[i].setText("May-2019");
                            } else if (i == 2) {
                                rbMonth[i].setText("Jun-2019");
                            } else if (i == 3) {
                                rbMonth[i].setText("Jul-2019");
                            } else if (i == 4) {
                                rbMonth[i].setText("Aug-2019");
                            } else if (i == 5) {
                                rbMonth[i].setText("Sep-2019");
                            } else if (i == 6) {
                                rbMonth[i].setText("Oct-2019");
                            } else if (i == 7) {
                                rbMonth[i].setText("Nov-2019");
                            } else if (i == 8) {
                                rbMonth[i].setText("Dec-2019");
                            } else if (i == 9) {
                                rbMonth[i].setText("Jan-2020");
                            } else if (i == 10) {
                                rbMonth[i].setText("Feb-2020");
                            } else if (i == 11) {
                                rbMonth[i].setText("Mar-2020");
                            } else if (i == 12) {
                                rbMonth[i].setText("Apr-2020");
                            } else if (i == 13) {
                                rbMonth[i].setText("May-2020");
                            } else if (i == 14) {
                                rbMonth[i].setText("Jun-2020");
                            } else if (i == 15) {
                                rbMonth[i].setText("Jul-2020");
                            } else if (i == 16) {
                                rbMonth[i].setText("Aug-2020");
                            } else if (i == 17) {
                                rbMonth[i].setText("Sep-2020");
                            } else if (i == 18) {
                                rbMonth[i].setText("Oct-2020");
                            } else if (i == 19) {
                                rbMonth[i].setText("Nov-2020");
                            } else if (i == 20) {
                                rbMonth[i].setText("Dec-2020");
                            } else if (i == 21) {
                                rbMonth[i].setText("Jan-2021");
                            } else if (i == 22) {
                                rbMonth[i].setText("Feb-2021");
                            } else if (i == 23) {
                                rbMonth[i].setText("Mar-2021");
                            }

                            // Ids 0 to 23 are set before the buttons are added to the group, so
                            // the group reports them when a button is checked.
                            rbMonth[i].setId(i);
                            rgMonth.addView(rbMonth[i]);
                        }

                        Button chooseButton = new Button(this);
                        chooseButton.setBackgroundColor(Color.GREEN);
                        chooseButton.setText("CHOOSE");

                        Button cancelbutton = new Button(this);
                        cancelbutton.setText("CANCEL");

                        LinearLayout layout = new LinearLayout(this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.addView(rgMonth);
                        layout.addView(chooseButton);
                        layout.addView(cancelbutton);

                        alertDialogBuilder.setView(layout);
                        final AlertDialog chooseMonthDialog = alertDialogBuilder.create();
                        chooseMonthDialog.setTitle("Choose Month");
                        chooseMonthDialog.show();

                        rgMonth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Keeps the checked id so that CHOOSE can read the month label
                                // later.
                                checkedRadioButtonId = rgMonth.getCheckedRadioButtonId();
                                RadioButton checkedRadioButton = (RadioButton) findViewById(checkedRadioButtonId);
                            }
                        });


                        // When nothing was checked, checkedRadioButtonId keeps its last value,
                        // which starts at 0, so CHOOSE then opens "Apr-2019".
                        chooseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // radio button ids are their indexes in rbMonth
                                formattedCurrentMonth = (String) rbMonth[checkedRadioButtonId].getText();
                                actionBar.setTitle("FEE" + " - "  + formattedCurrentMonth);
                                // Reloads for the chosen period: the lists are rebuilt and the
                                // search runs again, finding or creating that period's master. For
                                // templates that are not monthly, the month does not affect which
                                // master matches.
                                startup();
                                chooseMonthDialog.dismiss();
                            }
                        });

                        cancelbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                chooseMonthDialog.dismiss();
                            }
                        });


                    }

                }
                return true;

            // Asks whether to send reminders to unpaid rows. Yes starts the SMS task, and No
            // closes the prompt.
            case R.id.main_menubar_save_fee:

                if (EntityHomeActivity.hasPermissionEntityAdmin()) {
                    // Redraws the rows before the prompt.
                    adapterStudent.notifyDataSetChanged();

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Send Alert to 'Unpaid'?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // A new task object is created for each Yes, because an
                                    // AsyncTask instance can run only once.
                                    MyTask mytask = new MyTask();
                                    mytask.execute();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("Fees");
                    alertDialog.show();


                } else {
                    // Shown to users who are not entity admins. No prompt appears.
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return true;


            // Actions not handled above, such as the home-as-up button, go to the superclass.
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the fee menu whose item ids are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.fees_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }



    /**
     * Collects the unpaid rows in onPreExecute on the main thread, then sends one SMS request per
     * collected number in doInBackground on a worker thread. onPostExecute only calls the
     * superclass.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The lists are cleared first so that numbers from an earlier run are not sent again.
            if(absentMobileNumbers.size() >0){
                 absentMobileNumbers.clear();
            }
            if(absentNames.size() >0){
                absentNames.clear();
            }
            if(allIds.size() >0 ){
                allIds.clear();
            }

            // The loop pairs position k in the user list with position k in the entry list. This
            // holds because the search appends one entry per user in user order. It runs up to the
            // shorter of the two lists.
            LogCreator.writeLog(TAG, "DOINBACKGROUND entries ft k:" + entityFilteredUserList.size());



            // collect the unpaid users' numbers//

            for (int k = 0; k < entityFilteredUserList.size() && k < entityFilteredUserListFeeEntry.size(); ++k) {
                LogCreator.writeLog("ent fp:", k + " name- " + entityFilteredUserList.get(k).getUserName());


                // get all mobile and ids
                if (!entityFilteredUserListFeeEntry.get(k).isHasPaid()) {
                    // Number, id and name are added together, keeping the parallel lists at the
                    // same length.
                    absentMobileNumbers.add(entityFilteredUserList.get(k).getMobileNumber());
                    allIds.add(entityFilteredUserList.get(k).getId());
                    absentNames.add(entityFilteredUserList.get(k).getUserName());
                    LogCreator.writeLog("ent eee fpid:", entityFilteredUserList.get(k).getId() + "");
                    LogCreator.writeLog("ent nm fpid:", entityFilteredUserList.get(k).getUserName() + "");
                }

                LogCreator.writeLog("ent fp ends:", k + " - " + entityFilteredUserList.get(k).isPresent());


            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread, so the blocking network calls below do not stall the UI.
            LogCreator.writeLog("send aSMS to", absentMobileNumbers.toString());
            LogCreator.writeLog("send aSMS total", absentMobileNumbers.size() + "");
            // One GET request per unpaid number, in collection order.
            for (int t = 0; t < absentMobileNumbers.size(); ++t) {
                HttpURLConnection connection = null;
                try {
                    // The request is built from the gateway base address returned by
                    // Config.getSmsGateway, fixed query parameters, the mobile number and a
                    // message. The user's name and the entity name are URL-encoded, with '+'
                    // turned into %20 to match the spaces already written as %20 in the message.
                    String requestUrl = Config.getSmsGateway("https://apps.smslane.com") + "/vendorsms/pushsms.aspx?user=YOUR_SMS_USER&password=YOUR_SMS_PASSWORD&msisdn=91" + absentMobileNumbers.get(t).toString() + "&sid=YOUR_SENDER_ID" + "&msg=Namaste,%20Kindly%20deposit%20school%20fees%20for%20" + URLEncoder.encode(absentNames.get(t).toString(), "UTF-8").replace("+", "%20") + ",%20-%20(ignore%20if%20done)" + "%20-%20" + URLEncoder.encode(String.valueOf(EntityHomeActivity.entityProfile.getEntityName()), "UTF-8").replace("+", "%20") + ",%20Example%20Schools" + "&fl=0&gwid=2";
                    // Any spaces still left, such as inside a stored mobile number, become %20 so
                    // that the URL can be built.
                    requestUrl = requestUrl.replaceAll(" ", "%20");

                    URL url = new URL(requestUrl);
                    // the full url carries the gateway credentials, so only the host is logged
                    LogCreator.writeLog("send SMS url: ", url.getHost());

                    // openConnection only creates the connection object. The request is sent by
                    // connect below.
                    connection = (HttpURLConnection) url.openConnection();
                    LogCreator.writeLog("send SMStion: ", connection.getClass().getName());


                    // optional default is GET
                    connection.setRequestMethod("GET");

                    connection.connect();
                    // Blocks until the status line of the gateway's reply arrives.
                    int responseCode = connection.getResponseCode();
                    LogCreator.writeLog("Response Code: ", responseCode + "");
                    // For error status codes (400 and above), getInputStream throws an
                    // IOException, which is caught below, and the next number is tried.
                    InputStream in = connection.getInputStream();
                    LogCreator.writeLog("send SMS in: ", in.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    LogCreator.writeLog("response:", reader.toString());
                    String line = null;
                    // The reply is read to the end, line by line, and each line is logged.
                    while ((line = reader.readLine()) != null) {
                        LogCreator.writeLog("Read Line: ", line);

                    }
                    reader.close();
                } catch (MalformedURLException e) {
                    LogCreator.writeLog("send SMS url: ", "malformed");
                    e.printStackTrace();
                } catch (IOException e) {
                    LogCreator.writeLog("send SMS url: ", "IO exception");
                    e.printStackTrace();
                } finally {
                    // Each connection is released, whether its request succeeded or failed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            }
            // The result is not used; onPostExecute receives this null.
            return null;
        }
    }
}
