/*
 * Shows a long form for an extended user profile, fills it from a profile object held in a static
 * field of EntityUserHomeActivity, and writes the edited values back to Firebase Realtime
 * Database. onCreate binds the text fields and then calls setData to copy the stored values into
 * them. The Save button runs saveData, which copies every field back into that same shared object
 * and writes it under the entityUserProfileExtended node, keyed by its id. After a successful
 * write, and also on Cancel, cancelSave returns to EntityUserHomeActivity and passes back the
 * EntityUserProfile that came in the starting intent. Both that intent extra and the shared static
 * object must be set before this screen opens.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityUser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;

/**
 * The screen keeps no private copy of the extended profile. It reads and writes
 * EntityUserHomeActivity.userProfileExtended directly, so edits made by saveData are visible to
 * any other code holding that static reference, even if the database write later fails.
 */
public class CRUDEntityUserProfileExtendedActivity extends AppCompatActivity {

    /**
     * Save leads to saveData and a database write, while Cancel goes straight to cancelSave and
     * writes nothing.
     */
    private Button cancelButton, saveButton;
    /**
     * Each EditText holds one profile value. onCreate binds it by its layout id, and setData and
     * saveData pair it with one getter and one setter of the shared profile object. To add a
     * field, update the declaration, the binding, setData and saveData together; if one is missed,
     * the field either stays empty on screen or is never saved.
     */
    private EditText id,
            entityId,
            userProfileId,
            aadharCard,
            drivingLicense,
            userCurrentClass,
            userCurrentClassSection,
            userLastClass,
            userLastClassSection,
            userRegistrationNumber1,
            userRegistrationNumber2,
            userRegistrationNumber3,
            userRegistrationNumber4,
            userNameEnglish,
            userNameOther,
            userDOBinDate,
            userDOBinWords,
            userCurrentAge,
            userReligion,
            userCaste,
            userPreviousSchoolName,
            userCurrentAddress,
            userPermanentAddress,
            userInterests,
            userAttitude,
            userHomeEnvironment,
            userLivingInStateSince,
            userCurrentRoles,
            userAdmissionTestDate,
            userAdmissionTestResultHindi,
            userAdmissionTestResultHindiTeacher,
            userAdmissionTestResultGK,
            userAdmissionTestResultGKTeacher,
            userAdmissionTestResultMaths,
            userAdmissionTestResultMathsTeacher,
            userAdmissionTestResultEnglish,
            userAdmissionTestResultEnglishTeacher,
            userAdmissionTestResultScience,
            userAdmissionTestResultScienceTeacher,
            userAdmissionTCGivenImage,
            userAdmissionTCGiven,
            userFatherNameEnglish,
            userFatherNameOther,
            userFatherDOB,
            userFatherProfession,
            userFatherMobileNumberHome,
            userFatherMobileNumberOffice,
            userFatherYearlyEarning,
            userFatherCurrentAddress,
            userMotherNameEnglish,
            userMotherNameOther,
            userMotherDOB,
            userMotherProfession,
            userMotherMobileNumberHome,
            userMotherMobileNumberOffice,
            userMotherYearlyEarning,
            userMotherCurrentAddress,
            userGuardianNameEnglish,
            userGuardianNameOther,
            userGuardianDOB,
            userGuardianProfession,
            userGuardianMobileNumberHome,
            userGuardianMobileNumberOffice,
            userGuardianYearlyEarning,
            userGuardianCurrentAddress,
            userSibling1Name,
            userSibling1Class,
            userSibling2Name,
            userSibling2Class;


    /**
     * Obtained once in onCreate from FirebaseDatabase.getInstance().
     */
    FirebaseDatabase database;
    /**
     * Root reference of the database; saveData builds the write path from here as
     * entityUserProfileExtended followed by the profile id.
     */
    DatabaseReference databaseReference;

    /**
     * Profile received in the starting intent under the key ENTITYUSERPROFILE. It supplies the
     * date-of-birth prefill and is handed back by cancelSave, so the home screen gets the same
     * profile it sent.
     */
    EntityUserProfile userEntityProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every R.id used below, plus buttonSave and buttonCancel.
        // findViewById returns null for a missing id, and the later setText or setOnClickListener
        // on that field would then throw.
        setContentView(R.layout.activity_crudentity_user_profile_extended);

        // Fetched once per activity instance; saveData reuses this root reference for every write.
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        // getSerializableExtra returns null when the extra is absent, and the date-of-birth check
        // below dereferences the result without a null test, so the caller must always put an
        // EntityUserProfile under this key.
        userEntityProfile = (EntityUserProfile) getIntent().getSerializableExtra("ENTITYUSERPROFILE");

        aadharCard = findViewById(R.id.textEditaadharCard);
        drivingLicense = findViewById(R.id.textEditdrivingLicense);
        userCurrentClass = findViewById(R.id.textEdituserCurrentClass);
        userCurrentClassSection = findViewById(R.id.textEdituserCurrentClassSection);
        userLastClass = findViewById(R.id.textEdituserLastClass);
        userLastClassSection = findViewById(R.id.textEdituserLastClassSection);
        userRegistrationNumber1 = findViewById(R.id.textEdituserRegistrationNumber1);
        userRegistrationNumber2 = findViewById(R.id.textEdituserRegistrationNumber2);
        userRegistrationNumber3 = findViewById(R.id.textEdituserRegistrationNumber3);
        userRegistrationNumber4 = findViewById(R.id.textEdituserRegistrationNumber4);
        userNameEnglish = findViewById(R.id.textEdituserNameEnglish);
        userNameOther = findViewById(R.id.textEdituserNameOther);
        userDOBinDate = findViewById(R.id.textEdituserDOBinDate);
        // Prefills the date field with the toString form of the base profile's date of birth when
        // it has one. setData runs later and sets this same field again from the extended
        // profile's userDOBinDate, so that stored value is what the user ends up seeing.
        if(userEntityProfile.getDateOfBirth() != null){
            userDOBinDate.setText(userEntityProfile.getDateOfBirth().toString());
        }
        userDOBinWords = findViewById(R.id.textEdituserDOBinWords);
        userCurrentAge = findViewById(R.id.textEdituserCurrentAge);
        userReligion = findViewById(R.id.textEdituserReligion);
        userCaste = findViewById(R.id.textEdituserCaste);
        userPreviousSchoolName = findViewById(R.id.textEdituserPreviousSchoolName);
        userCurrentAddress = findViewById(R.id.textEdituserCurrentAddress);
        userPermanentAddress = findViewById(R.id.textEdituserPermanentAddress);
        userInterests = findViewById(R.id.textEdituserInterests);
        userAttitude = findViewById(R.id.textEdituserAttitude);
        userHomeEnvironment = findViewById(R.id.textEdituserHomeEnvironment);
        userLivingInStateSince = findViewById(R.id.textEdituserLivingInStateSince);
        userAdmissionTestDate = findViewById(R.id.textEdituserAdmissionTestDate);
        userAdmissionTestResultHindi = findViewById(R.id.textEdituserAdmissionTestResultHindi);
        userAdmissionTestResultHindiTeacher = findViewById(R.id.textEdituserAdmissionTestResultHindiTeacher);
        userAdmissionTestResultGK = findViewById(R.id.textEdituserAdmissionTestResultGK);
        userAdmissionTestResultGKTeacher = findViewById(R.id.textEdituserAdmissionTestResultGKTeacher);
        userAdmissionTestResultMaths = findViewById(R.id.textEdituserAdmissionTestResultMaths);
        userAdmissionTestResultMathsTeacher = findViewById(R.id.textEdituserAdmissionTestResultMathsTeacher);
        userAdmissionTestResultEnglish = findViewById(R.id.textEdituserAdmissionTestResultEnglish);
        userAdmissionTestResultEnglishTeacher = findViewById(R.id.textEdituserAdmissionTestResultEnglishTeacher);
        userAdmissionTestResultScience = findViewById(R.id.textEdituserAdmissionTestResultScience);
        userAdmissionTestResultScienceTeacher = findViewById(R.id.textEdituserAdmissionTestResultScienceTeacher);
        userAdmissionTCGivenImage = findViewById(R.id.textEdituserAdmissionTCGivenImage);
        userAdmissionTCGiven = findViewById(R.id.textEdituserAdmissionTCGiven);
        userFatherNameEnglish = findViewById(R.id.textEdituserFatherNameEnglish);
        userFatherNameOther = findViewById(R.id.textEdituserFatherNameOther);
        userFatherDOB = findViewById(R.id.textEdituserFatherDOB);
        userFatherProfession = findViewById(R.id.textEdituserFatherProfession);
        userFatherMobileNumberHome = findViewById(R.id.textEdituserFatherMobileNumberHome);
        userFatherMobileNumberOffice = findViewById(R.id.textEdituserFatherMobileNumberOffice);
        userFatherYearlyEarning = findViewById(R.id.textEdituserFatherYearlyEarning);
        userFatherCurrentAddress = findViewById(R.id.textEdituserFatherCurrentAddress);
        userMotherNameEnglish = findViewById(R.id.textEdituserMotherNameEnglish);
        userMotherNameOther = findViewById(R.id.textEdituserMotherNameOther);
        userMotherDOB = findViewById(R.id.textEdituserMotherDOB);
        userMotherProfession = findViewById(R.id.textEdituserMotherProfession);
        userMotherMobileNumberHome = findViewById(R.id.textEdituserMotherMobileNumberHome);
        userMotherMobileNumberOffice = findViewById(R.id.textEdituserMotherMobileNumberOffice);
        userMotherYearlyEarning = findViewById(R.id.textEdituserMotherYearlyEarning);
        userMotherCurrentAddress = findViewById(R.id.textEdituserMotherCurrentAddress);
        userGuardianNameEnglish = findViewById(R.id.textEdituserGuardianNameEnglish);
        userGuardianNameOther = findViewById(R.id.textEdituserGuardianNameOther);
        userGuardianDOB = findViewById(R.id.textEdituserGuardianDOB);
        userGuardianProfession = findViewById(R.id.textEdituserGuardianProfession);
        userGuardianMobileNumberHome = findViewById(R.id.textEdituserGuardianMobileNumberHome);
        userGuardianMobileNumberOffice = findViewById(R.id.textEdituserGuardianMobileNumberOffice);
        userGuardianYearlyEarning = findViewById(R.id.textEdituserGuardianYearlyEarning);
        userGuardianCurrentAddress = findViewById(R.id.textEdituserGuardianCurrentAddress);
        userSibling1Name = findViewById(R.id.textEdituserSibling1Name);
        userSibling1Class = findViewById(R.id.textEdituserSibling1Class);
        userSibling2Name = findViewById(R.id.textEdituserSibling2Name);
        userSibling2Class = findViewById(R.id.textEdituserSibling2Class);

        // Copies the shared extended profile into the bound fields.
        // EntityUserHomeActivity.userProfileExtended must already be non-null here, or this call
        // fails on its first getter.
        setData();

        saveButton = findViewById(R.id.buttonSave);

        // The anonymous listener calls back into this activity's saveData; the database write and
        // the navigation that follows both start from there.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

        cancelButton = findViewById(R.id.buttonCancel);

        // Cancel leaves without saving. The shared profile object keeps its earlier values because
        // only saveData calls its setters.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSave();
            }
        });
    }

    /**
     * Copies the form text into the shared object first and only then starts the database write,
     * so the object passed to setValue carries the edits. getText().toString() yields an empty
     * string for a blank field, so cleared fields are stored as empty strings rather than removed.
     * Because the shared object changes before the write finishes, it keeps the edited values in
     * memory even when the write reports an error.
     */
    void saveData(){
        // Each line reads one field and calls the matching setter. Text is copied exactly as
        // typed, including leading or trailing spaces, and numbers, dates and phone numbers are
        // not checked.
        EntityUserHomeActivity.userProfileExtended.setAadharCard(aadharCard.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setDrivingLicense(drivingLicense.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserCurrentClass(userCurrentClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserCurrentClassSection(userCurrentClassSection.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserLastClass(userLastClass.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserLastClassSection(userLastClassSection.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserRegistrationNumber1(userRegistrationNumber1.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserRegistrationNumber2(userRegistrationNumber2.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserRegistrationNumber3(userRegistrationNumber3.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserRegistrationNumber4(userRegistrationNumber4.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserNameEnglish(userNameEnglish.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserNameOther(userNameOther.getText().toString());
        // The date of birth is saved as the raw text of the field with no parsing. Whatever format
        // the user typed, or the toString form prefilled in onCreate, goes to the database
        // unchanged.
        EntityUserHomeActivity.userProfileExtended.setUserDOBinDate(userDOBinDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserDOBinWords(userDOBinWords.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserCurrentAge(userCurrentAge.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserReligion(userReligion.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserCaste(userCaste.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserPreviousSchoolName(userPreviousSchoolName.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserCurrentAddress(userCurrentAddress.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserPermanentAddress(userPermanentAddress.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserInterests(userInterests.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAttitude(userAttitude.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserHomeEnvironment(userHomeEnvironment.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserLivingInStateSince(userLivingInStateSince.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTestDate(userAdmissionTestDate.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTestResultHindi(userAdmissionTestResultHindi.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTestResultHindiTeacher(userAdmissionTestResultHindiTeacher.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTestResultGK(userAdmissionTestResultGK.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTestResultGKTeacher(userAdmissionTestResultGKTeacher.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTestResultMaths(userAdmissionTestResultMaths.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTestResultMathsTeacher(userAdmissionTestResultMathsTeacher.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTestResultEnglish(userAdmissionTestResultEnglish.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTestResultEnglishTeacher(userAdmissionTestResultEnglishTeacher.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTestResultScience(userAdmissionTestResultScience.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTestResultScienceTeacher(userAdmissionTestResultScienceTeacher.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTCGivenImage(userAdmissionTCGivenImage.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserAdmissionTCGiven(userAdmissionTCGiven.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserFatherNameEnglish(userFatherNameEnglish.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserFatherNameOther(userFatherNameOther.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserFatherDOB(userFatherDOB.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserFatherProfession(userFatherProfession.getText().toString());
        // Phone numbers and earnings are passed as the typed text, so a value such as 0981 keeps
        // its leading zero and is never checked to be numeric.
        EntityUserHomeActivity.userProfileExtended.setUserFatherMobileNumberHome(userFatherMobileNumberHome.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserFatherMobileNumberOffice(userFatherMobileNumberOffice.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserFatherYearlyEarning(userFatherYearlyEarning.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserFatherCurrentAddress(userFatherCurrentAddress.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserMotherNameEnglish(userMotherNameEnglish.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserMotherNameOther(userMotherNameOther.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserMotherDOB(userMotherDOB.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserMotherProfession(userMotherProfession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserMotherMobileNumberHome(userMotherMobileNumberHome.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserMotherMobileNumberOffice(userMotherMobileNumberOffice.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserMotherYearlyEarning(userMotherYearlyEarning.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserMotherCurrentAddress(userMotherCurrentAddress.getText().toString());
        // The guardian block mirrors the father and mother blocks field for field. Each block is
        // stored separately, so filling in a guardian does not change the parent entries.
        EntityUserHomeActivity.userProfileExtended.setUserGuardianNameEnglish(userGuardianNameEnglish.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserGuardianNameOther(userGuardianNameOther.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserGuardianDOB(userGuardianDOB.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserGuardianProfession(userGuardianProfession.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserGuardianMobileNumberHome(userGuardianMobileNumberHome.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserGuardianMobileNumberOffice(userGuardianMobileNumberOffice.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserGuardianYearlyEarning(userGuardianYearlyEarning.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserGuardianCurrentAddress(userGuardianCurrentAddress.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserSibling1Name(userSibling1Name.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserSibling1Class(userSibling1Class.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserSibling2Name(userSibling2Name.getText().toString());
        EntityUserHomeActivity.userProfileExtended.setUserSibling2Class(userSibling2Class.getText().toString());

        // Runs when the database reports the outcome of setValue, after saveData has already
        // returned. Its databaseReference parameter hides the field of the same name, so inside
        // this callback that name refers to the written node, not the root. On error, only the
        // details are logged and the user stays on the form with the edits still shown.
        DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null){
                    // Both branches log under the same tag, so only the message text tells a
                    // failure apart from a success in the log.
                    LogCreator.writeLog("dbERROR2-", databaseError.getDetails());
                }
                else {
                    LogCreator.writeLog("dbERROR2-", "entityProfile success");
                    // Runs only after a successful write, so the home screen opens once the data
                    // is stored.
                    cancelSave();
                }
            }
        };

        // setValue replaces the whole node at this path with the object's serialized values, so
        // any child stored there that the object does not carry is removed. Nothing in this class
        // changes the id, so each save overwrites the same record; for example, an id of u42
        // always writes to entityUserProfileExtended/u42.
        databaseReference.child("entityUserProfileExtended").child(EntityUserHomeActivity.userProfileExtended.getId()).setValue(EntityUserHomeActivity.userProfileExtended, completionListener);

        // The toast appears as soon as the write is started, before the completion listener runs,
        // so it does not mean the save succeeded.
        Toast.makeText(getApplicationContext(), "Saving...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Used both by the Cancel button and after a successful save. It builds an intent to
     * EntityUserHomeActivity and puts userEntityProfile under ENTITYUSERPROFILE, the same key
     * onCreate reads, so the home screen receives the profile it started this screen with.
     */
    void cancelSave(){
        Intent intent = new Intent(CRUDEntityUserProfileExtendedActivity.this, EntityUserHomeActivity.class);
        intent.putExtra("ENTITYUSERPROFILE", userEntityProfile);
        startActivity(intent);
    }

    /**
     * Inverse of the setter block in saveData: each field gets the matching getter's value from
     * the shared extended profile, in the same order. A getter returning null leaves that field
     * with empty text, so saving right after opening writes an empty string wherever the database
     * had no value.
     */
    void setData(){

            aadharCard.setText(EntityUserHomeActivity.userProfileExtended.getAadharCard());
            drivingLicense.setText(EntityUserHomeActivity.userProfileExtended.getDrivingLicense());
            userCurrentClass.setText(EntityUserHomeActivity.userProfileExtended.getUserCurrentClass());
            userCurrentClassSection.setText(EntityUserHomeActivity.userProfileExtended.getUserCurrentClassSection());
            userLastClass.setText(EntityUserHomeActivity.userProfileExtended.getUserLastClass());
            userLastClassSection.setText(EntityUserHomeActivity.userProfileExtended.getUserLastClassSection());
            userRegistrationNumber1.setText(EntityUserHomeActivity.userProfileExtended.getUserRegistrationNumber1());
            userRegistrationNumber2.setText(EntityUserHomeActivity.userProfileExtended.getUserRegistrationNumber2());
            userRegistrationNumber3.setText(EntityUserHomeActivity.userProfileExtended.getUserRegistrationNumber3());
            userRegistrationNumber4.setText(EntityUserHomeActivity.userProfileExtended.getUserRegistrationNumber4());
            userNameEnglish.setText(EntityUserHomeActivity.userProfileExtended.getUserNameEnglish());
            userNameOther.setText(EntityUserHomeActivity.userProfileExtended.getUserNameOther());
            userDOBinDate.setText(EntityUserHomeActivity.userProfileExtended.getUserDOBinDate());
            userDOBinWords.setText(EntityUserHomeActivity.userProfileExtended.getUserDOBinWords());
            userCurrentAge.setText(EntityUserHomeActivity.userProfileExtended.getUserCurrentAge());
            userReligion.setText(EntityUserHomeActivity.userProfileExtended.getUserReligion());
            userCaste.setText(EntityUserHomeActivity.userProfileExtended.getUserCaste());
            userPreviousSchoolName.setText(EntityUserHomeActivity.userProfileExtended.getUserPreviousSchoolName());
            userCurrentAddress.setText(EntityUserHomeActivity.userProfileExtended.getUserCurrentAddress());
            userPermanentAddress.setText(EntityUserHomeActivity.userProfileExtended.getUserPermanentAddress());
            userInterests.setText(EntityUserHomeActivity.userProfileExtended.getUserInterests());
            userAttitude.setText(EntityUserHomeActivity.userProfileExtended.getUserAttitude());
            userHomeEnvironment.setText(EntityUserHomeActivity.userProfileExtended.getUserHomeEnvironment());
            userLivingInStateSince.setText(EntityUserHomeActivity.userProfileExtended.getUserLivingInStateSince());
            userAdmissionTestDate.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTestDate());
            userAdmissionTestResultHindi.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTestResultHindi());
            userAdmissionTestResultHindiTeacher.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTestResultHindiTeacher());
            userAdmissionTestResultGK.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTestResultGK());
            userAdmissionTestResultGKTeacher.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTestResultGKTeacher());
            userAdmissionTestResultMaths.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTestResultMaths());
            userAdmissionTestResultMathsTeacher.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTestResultMathsTeacher());
            userAdmissionTestResultEnglish.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTestResultEnglish());
            userAdmissionTestResultEnglishTeacher.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTestResultEnglishTeacher());
            userAdmissionTestResultScience.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTestResultScience());
            userAdmissionTestResultScienceTeacher.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTestResultScienceTeacher());
            userAdmissionTCGivenImage.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTCGivenImage());
            userAdmissionTCGiven.setText(EntityUserHomeActivity.userProfileExtended.getUserAdmissionTCGiven());
            userFatherNameEnglish.setText(EntityUserHomeActivity.userProfileExtended.getUserFatherNameEnglish());
            userFatherNameOther.setText(EntityUserHomeActivity.userProfileExtended.getUserFatherNameOther());
            userFatherDOB.setText(EntityUserHomeActivity.userProfileExtended.getUserFatherDOB());
            userFatherProfession.setText(EntityUserHomeActivity.userProfileExtended.getUserFatherProfession());
            userFatherMobileNumberHome.setText(EntityUserHomeActivity.userProfileExtended.getUserFatherMobileNumberHome());
            userFatherMobileNumberOffice.setText(EntityUserHomeActivity.userProfileExtended.getUserFatherMobileNumberOffice());
            userFatherYearlyEarning.setText(EntityUserHomeActivity.userProfileExtended.getUserFatherYearlyEarning());
            userFatherCurrentAddress.setText(EntityUserHomeActivity.userProfileExtended.getUserFatherCurrentAddress());
            userMotherNameEnglish.setText(EntityUserHomeActivity.userProfileExtended.getUserMotherNameEnglish());
            userMotherNameOther.setText(EntityUserHomeActivity.userProfileExtended.getUserMotherNameOther());
            userMotherDOB.setText(EntityUserHomeActivity.userProfileExtended.getUserMotherDOB());
            userMotherProfession.setText(EntityUserHomeActivity.userProfileExtended.getUserMotherProfession());
            userMotherMobileNumberHome.setText(EntityUserHomeActivity.userProfileExtended.getUserMotherMobileNumberHome());
            userMotherMobileNumberOffice.setText(EntityUserHomeActivity.userProfileExtended.getUserMotherMobileNumberOffice());
            userMotherYearlyEarning.setText(EntityUserHomeActivity.userProfileExtended.getUserMotherYearlyEarning());
            userMotherCurrentAddress.setText(EntityUserHomeActivity.userProfileExtended.getUserMotherCurrentAddress());
            userGuardianNameEnglish.setText(EntityUserHomeActivity.userProfileExtended.getUserGuardianNameEnglish());
            userGuardianNameOther.setText(EntityUserHomeActivity.userProfileExtended.getUserGuardianNameOther());
            userGuardianDOB.setText(EntityUserHomeActivity.userProfileExtended.getUserGuardianDOB());
            userGuardianProfession.setText(EntityUserHomeActivity.userProfileExtended.getUserGuardianProfession());
            userGuardianMobileNumberHome.setText(EntityUserHomeActivity.userProfileExtended.getUserGuardianMobileNumberHome());
            userGuardianMobileNumberOffice.setText(EntityUserHomeActivity.userProfileExtended.getUserGuardianMobileNumberOffice());
            userGuardianYearlyEarning.setText(EntityUserHomeActivity.userProfileExtended.getUserGuardianYearlyEarning());
            userGuardianCurrentAddress.setText(EntityUserHomeActivity.userProfileExtended.getUserGuardianCurrentAddress());
            userSibling1Name.setText(EntityUserHomeActivity.userProfileExtended.getUserSibling1Name());
            userSibling1Class.setText(EntityUserHomeActivity.userProfileExtended.getUserSibling1Class());
            userSibling2Name.setText(EntityUserHomeActivity.userProfileExtended.getUserSibling2Name());
        userSibling2Class.setText(EntityUserHomeActivity.userProfileExtended.getUserSibling2Class());

    }

}
