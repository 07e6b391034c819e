/*
 * Shows an edit form for the first profile in MainActivity.userProfile, fills it from that
 * profile, and writes the edited values back both to that object and to the Firebase Realtime
 * Database under userProfile/<id>. onCreate builds the country and gender spinners, binds the
 * fields and buttons, then calls setUserProfileData, which also takes a snapshot of the date of
 * birth. Tapping the date text runs pickDOB, whose date dialog leads into getTimeofBirth, and both
 * dialogs write into the shared dobDateTime. Save checks the zip code before changing anything,
 * and cancel restores dobDateTime from the snapshot; both then start MainActivity.
 */
package com.telretro.telretro.UIActivity.UISettings;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassUtilities.DateTime;
import com.telretro.telretro.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Every read and write goes through MainActivity.userProfile.get(0), so that list must hold at
 * least one profile before this activity starts, or get(0) throws IndexOutOfBoundsException.
 */
public class CRUDUserProfileActivity extends AppCompatActivity {

    FirebaseUser authUser;
    private TextView dobTextView;
    private Spinner enteredGender;
    private Spinner enteredCountry;

    /**
     * Index 0 is a placeholder and the rest are "CC - Name" strings; setUserProfileData matches a
     * stored country against these whole strings, so their format must match what earlier saves
     * wrote.
     */
    List<String> countrySpinnerEntry;
    boolean loading = true;

    private EditText enteredtextEditUserName;
    private EditText enteredtextEditUserEmail;
    private EditText enteredtextEditUserContactNumber;
    private EditText enteredtextEditUserAadharId;
    private EditText enteredtextEditUserPassport;
    private EditText enteredtextEditUserElectionVoterId;
    private EditText enteredtextEditUserDrivingLicense;
    private EditText enteredtextEditUserZipcode;
    private EditText enteredtextEditUserCurrentAddress;
    private EditText enteredtextEditUserPermanentAddress;
    /**
     * Holds the profile's date of birth after loading, or null; pickDOB creates one from the
     * current time when none exists, and both dialogs change its fields in place.
     */
    DateTime dobDateTime;
    /**
     * Snapshot taken at load as day, month, year, hour, minute in that order; cancelSave reads it
     * back by these indices.
     */
    private String[] originalDob;
    private Button saveButton;
    private Button cancelButton;
    private FirebaseAuth firebaseAuth;
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cruduser_profile);
        database = FirebaseDatabase.getInstance();
        // Root reference of the database; saveProfile writes below it.
        databaseReference = database.getReference();

        //  get the action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Edit Profile> " + MainActivity.userProfile.get(0).getName());
        firebaseAuth = FirebaseAuth.getInstance();
        authUser = firebaseAuth.getCurrentUser();

        countrySpinnerEntry = new ArrayList<>();
        countrySpinnerEntry.add(" - Nationality -");
        // Two-letter ISO 3166 codes; each becomes an entry such as "IN - India", with the name in
        // English whatever the device locale is.
        String[] countries = Locale.getISOCountries();

        for (String country : countries) {
            Locale locale = new Locale("", country);

            locale.getISO3Country();
            String countryCode = locale.getCountry();
            String name = locale.getDisplayCountry(Locale.ENGLISH);
            countrySpinnerEntry.add(countryCode + " - " + name);

            Log.d("locale css", " countrycode: " + countryCode + " :name: " + name);
        }
        enteredCountry = (Spinner) findViewById(R.id.idSpinnerCountry);
        ArrayAdapter countryAdapter = new ArrayAdapter(CRUDUserProfileActivity.this, android.R.layout.simple_spinner_item, countrySpinnerEntry);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        enteredCountry.setAdapter(countryAdapter);

        enteredGender = (Spinner) findViewById(R.id.idSpinnerGender);
        // Order matters: setUserProfileData maps Male, Female and Other to positions 0, 1 and 2.
        List<String> genderspinnerEntry = new ArrayList<>();
        genderspinnerEntry.add("Male");
        genderspinnerEntry.add("Female");
        genderspinnerEntry.add("Other");

        ArrayAdapter genderspinnerArrayAdapter = new ArrayAdapter(CRUDUserProfileActivity.this, android.R.layout.simple_spinner_item, genderspinnerEntry);
        genderspinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        enteredGender.setAdapter(genderspinnerArrayAdapter);

        enteredtextEditUserName = (EditText) findViewById(R.id.textEditUserName);
        enteredtextEditUserEmail = (EditText) findViewById(R.id.textEditUserEmail);
        enteredtextEditUserContactNumber = (EditText) findViewById(R.id.textEditUserContactNumber);
        enteredtextEditUserAadharId = (EditText) findViewById(R.id.textEditUserAadharId);
        enteredtextEditUserPassport = (EditText) findViewById(R.id.textEditUserPassport);
        enteredtextEditUserElectionVoterId = (EditText) findViewById(R.id.textEditUserElectionVoterId);
        enteredtextEditUserDrivingLicense = (EditText) findViewById(R.id.textEditUserDrivingLicense);
        enteredtextEditUserZipcode = (EditText) findViewById(R.id.textEditUserZipCode);
        enteredtextEditUserPermanentAddress = (EditText) findViewById(R.id.textEditUserAddress);
        enteredtextEditUserCurrentAddress = (EditText) findViewById(R.id.textEditUserAddressCurrent);

        // These ID fields are hidden but are still filled by setUserProfileData.
        enteredtextEditUserAadharId.setVisibility(View.GONE);
        enteredtextEditUserPassport.setVisibility(View.GONE);
        enteredtextEditUserElectionVoterId.setVisibility(View.GONE);
        enteredtextEditUserDrivingLicense.setVisibility(View.GONE);


        dobTextView = (TextView) findViewById(R.id.userDOBtext);
        dobTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDOB();
            }
        });



        saveButton = (Button) findViewById(R.id.buttonSaveEditPrincipal);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfile();
            }
        });

        cancelButton = (Button) findViewById(R.id.buttonCancelEditPrincipal);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSave();
            }
        });

        // Must run after every view is bound and both spinners have adapters, since it sets text
        // and selections on them.
        setUserProfileData();
    }

    /**
     * Opens a date dialog at the stored birth date, or at today when there is none; choosing a
     * date then opens the time dialog.
     */
    void pickDOB() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.HOUR_OF_DAY is the 24-hour field, from 0 to 23.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        // With no stored date, a new one is built from the current moment, with months shifted to
        // 1-based.
        if(dobDateTime==null){
            dobDateTime = new DateTime();
            dobDateTime.setDay("" + day);
            // stored months are 1-based, Calendar months are 0-based
            dobDateTime.setMonth("" + (month + 1));
            dobDateTime.setYear("" + year);
            dobDateTime.setHour("" + hour);
            dobDateTime.setMinute("" +  minute);
            // The zone is stored as the text of the TimeZone object's toString.
            dobDateTime.setZone(""+ cal.getTimeZone());
        }else{
            // Stored fields are strings and must parse as integers here, or NumberFormatException
            // is thrown; e.g. a stored month "3" becomes 2, which DatePickerDialog reads as March.
            year = Integer.parseInt(dobDateTime.getYear());
            month =Integer.parseInt(dobDateTime.getMonth())-1;
            day =Integer.parseInt(dobDateTime.getDay());
            hour =Integer.parseInt(dobDateTime.getHour());
            minute =Integer.parseInt(dobDateTime.getMinute());
        }

        DatePickerDialog.OnDateSetListener mDateSetListener;
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int yy, int mm, int dd) {
                // Picker months are 0-based: choosing March gives mm 2, stored as "3".
                mm = mm + 1;
                dobDateTime.setDay("" + dd);
                dobDateTime.setMonth("" + mm);
                dobDateTime.setYear("" + yy);
                String date = dd + "/" + mm + "/" + yy;

                dobTextView.setText(date);
                // Opens the time picker at 00:00 right after a date is chosen; until a time is set
                // the text shows only the date, e.g. 5/3/1990, and hour and minute keep their
                // earlier values.
                getTimeofBirth(0, 0);
            }
        };

        DatePickerDialog mDatePickerDialog = new DatePickerDialog(CRUDUserProfileActivity.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, year, month, day);
        // Clears the dialog window's own background so only the Holo dialog content is drawn.
        mDatePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDatePickerDialog.show();
    }

    /**
     * The hr and minute parameters only set where the dialog starts; the listener's parameters of
     * the same names hide them inside onTimeSet.
     */
    void getTimeofBirth(int hr, int minute) {
        TimePickerDialog timePickerDialog;
        timePickerDialog = new TimePickerDialog(CRUDUserProfileActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hr, int minute) {
                dobDateTime.setHour("" + hr);
                dobDateTime.setMinute("" + minute);

                String timeText = "D.O.B: " + dobDateTime.getDay() + "/" + dobDateTime.getMonth() + "/" + dobDateTime.getYear() + "Time: :" + hr + ":" + minute + "hrs";
                dobTextView.setText(timeText);
            }
        }, hr, minute, false);
        timePickerDialog.show();
    }

    void setUserProfileData() {
        // The zip code is an int, so "" + turns it into text; a profile with no zip shows "0".
        enteredtextEditUserZipcode.setText("" + MainActivity.userProfile.get(0).getZipcode());
        enteredtextEditUserPermanentAddress.setText(MainActivity.userProfile.get(0).getPermanentAddress());
        enteredtextEditUserCurrentAddress.setText(MainActivity.userProfile.get(0).getCurrentAddress());
        enteredtextEditUserName.setText(MainActivity.userProfile.get(0).getName());
        enteredtextEditUserEmail.setText(MainActivity.userProfile.get(0).getEmail());
        enteredtextEditUserContactNumber.setText(MainActivity.userProfile.get(0).getMobileNumber());
        enteredtextEditUserAadharId.setText(MainActivity.userProfile.get(0).getAadharId());
        enteredtextEditUserPassport.setText(MainActivity.userProfile.get(0).getPassportNumber());
        enteredtextEditUserElectionVoterId.setText(MainActivity.userProfile.get(0).getElectionCardId());
        enteredtextEditUserDrivingLicense.setText(MainActivity.userProfile.get(0).getDrivingLicense());


        // A gender other than these three leaves the spinner on its default position 0, so saving
        // then stores "Male".
        if (MainActivity.userProfile.get(0).getGender() != null) {
            if (MainActivity.userProfile.get(0).getGender().equals("Male")) {
                enteredGender.setSelection(0);
            } else if (MainActivity.userProfile.get(0).getGender().equals("Female")) {
                enteredGender.setSelection(1);
            } else if (MainActivity.userProfile.get(0).getGender().equals("Other")) {
                enteredGender.setSelection(2);
            }
        }

        if (MainActivity.userProfile.get(0).getCountry() != null) {
            // Compares the full "CC - Name" string; with no match the spinner stays on the
            // placeholder, which saving would then store as the country.
            for(int i=0;i<countrySpinnerEntry.size();i++){
                if(MainActivity.userProfile.get(0).getCountry().equals(countrySpinnerEntry.get(i))){
                    enteredCountry.setSelection(i);
                }
            }
        }

        dobDateTime = MainActivity.userProfile.get(0).getDateOfBirth();
        // With no stored date the text keeps its layout value and originalDob stays null, so
        // cancelSave has nothing to restore.
        if (dobDateTime != null) {
            originalDob = new String[]{dobDateTime.getDay(), dobDateTime.getMonth(), dobDateTime.getYear(), dobDateTime.getHour(), dobDateTime.getMinute()};
            String timeText = "D.O.B: " + dobDateTime.getDay() + "/" + dobDateTime.getMonth() + "/" + dobDateTime.getYear() + " Time: " + dobDateTime.getHour() + ":" + dobDateTime.getMinute() + "hrs";
            dobTextView.setText(timeText);
        }
    }

    void saveProfile() {
        // An empty zip code is stored as 0, the value a profile without one has.
        String zip = enteredtextEditUserZipcode.getText().toString().trim();
        int zipcode;
        try {
            // e.g. "560001" gives 560001, while "56A" or a value beyond int range such as
            // "9999999999" throws, and the method returns before any profile field is changed.
            zipcode = zip.isEmpty() ? 0 : Integer.parseInt(zip);
        } catch (NumberFormatException e) {
            enteredtextEditUserZipcode.setError("Enter digits only");
            return;
        }
        // The in-memory profile is updated directly, so MainActivity sees these values from the
        // shared list as well as from the database.
        MainActivity.userProfile.get(0).setName(enteredtextEditUserName.getText().toString());
        MainActivity.userProfile.get(0).setEmail(enteredtextEditUserEmail.getText().toString());
        MainActivity.userProfile.get(0).setMobileNumber(enteredtextEditUserContactNumber.getText().toString());
        MainActivity.userProfile.get(0).setAadharId(enteredtextEditUserAadharId.getText().toString());
        MainActivity.userProfile.get(0).setPassportNumber(enteredtextEditUserPassport.getText().toString());
        MainActivity.userProfile.get(0).setDrivingLicense(enteredtextEditUserDrivingLicense.getText().toString());
        // The spinners always hold items, so a selection exists; an unchosen country saves the
        // placeholder text.
        MainActivity.userProfile.get(0).setGender(enteredGender.getSelectedItem().toString());
        MainActivity.userProfile.get(0).setDateOfBirth(dobDateTime);
        MainActivity.userProfile.get(0).setCountry(enteredCountry.getSelectedItem().toString());
        MainActivity.userProfile.get(0).setZipcode(zipcode);
        MainActivity.userProfile.get(0).setPermanentAddress(enteredtextEditUserPermanentAddress.getText().toString());
        MainActivity.userProfile.get(0).setCurrentAddress(enteredtextEditUserCurrentAddress.getText().toString());
        // setValue replaces the whole node at userProfile/<id> with the serialized profile, so a
        // child the object does not hold is dropped from the database.
        databaseReference.child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0));

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
    /**
     * Undoes date and time changes made in the dialogs, then goes to MainActivity without saving
     * the form.
     */
    void cancelSave(){
        // When either is null, as with a profile that had no date of birth, nothing is reset.
        if (originalDob != null && dobDateTime != null) {
            dobDateTime.setDay(originalDob[0]);
            dobDateTime.setMonth(originalDob[1]);
            dobDateTime.setYear(originalDob[2]);
            dobDateTime.setHour(originalDob[3]);
            dobDateTime.setMinute(originalDob[4]);
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
