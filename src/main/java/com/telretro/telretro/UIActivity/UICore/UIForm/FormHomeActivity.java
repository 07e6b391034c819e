/*
 * Shows a form received as the serializable "FORM" extra, lists its questions, and saves the
 * user's answers as a submission under planetFormSubmits. Before display, a form without attempts
 * gets one empty attempt per question, so attempt j lines up with question j. A super admin can
 * export a report from the menu: loadFormSubmits queries every submission of this form, then
 * saveCSV writes a header row of question titles and one row per submission through answerText.
 * Several public static fields share state with other screens; onDestroy clears the view ones only
 * while they still belong to this instance.
 */
package com.telretro.telretro.UIActivity.UICore.UIForm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.FormSubmit;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Question;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAdapters.QuestionsAdapter;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAnswerOption;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAttempt;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.WriteToFile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FormHomeActivity extends AppCompatActivity {
    /**
     * The form on display. saveForm embeds it, with its attempts, in the submission, and the
     * report reads its id, title and questions.
     */
    public static Form form;
    public static RecyclerView questionRecycler;
    public static RecyclerView.Adapter questionAdapter;
    TextView formTitle, formDescription;
    Button submitButton;
    public static FloatingActionButton floatingActionButtonAddQuestion;
    boolean isCourseCreator;
    String formMode;
    public static boolean isActive;
    List<QuestionAnswerOption> answerOptions;
    Question question;
    /**
     * Replaced by a new list on each loadFormSubmits call, filled by that query's callback, then
     * read by saveCSV.
     */
    public static List<FormSubmit> formSubmits;

    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.addForm:
                // Only a user whose first profile is a super planet admin may export the report.
                if (MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {
                    saveCSVReport();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.gotoHome:

                Intent gotoActionHome = new Intent(this, ActionHomeActivity.class);
                startActivity(gotoActionHome);
                break;
            case R.id.seeFormSubmissions:
                goToFormSubmitList();
                break;
        }
        // Every item, handled or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.formhome_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_home);
        formTitle = (TextView) findViewById(R.id.formTitle);
        formDescription = (TextView) findViewById(R.id.formDescription);

        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        floatingActionButtonAddQuestion = (FloatingActionButton) findViewById(R.id.floatingActionButton);
        isCourseCreator = true;
        submitButton = (Button) findViewById(R.id.submitButton);

        // Sets the two static flags opposite ways, so this screen rather than FormCRUDActivity is
        // marked active.
        FormCRUDActivity.isActive = false;
        isActive = true;
        // The intent must carry a Form; if it is null, the next check throws.
        form = (Form) getIntent().getSerializableExtra("FORM");

        //verify formAttemptsAssigned

        if (form.getQuestionAttempts() == null) {
            // One blank attempt per question, so a form of 3 questions gets 3 attempts at indexes
            // 0 to 2. A form without questions gets an empty list.
            List<QuestionAttempt> questionAttempts = new ArrayList<>();
            if (form.getQuestions() != null) {
                for (int i = 0; i < form.getQuestions().size(); i++) {
                    QuestionAttempt attempt = new QuestionAttempt();
                    questionAttempts.add(attempt);
                }
            }
            form.setQuestionAttempts(questionAttempts);
        }

        formTitle.setText(form.getTitle());
        formDescription.setText(form.getDescription());
        loadQuestionRecycler();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveForm();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Compares the static references with this activity's own views, so an instance destroyed
        // after a newer one has taken over does not clear the newer one's recycler, adapter or
        // button.
        if (questionRecycler != null && questionRecycler == findViewById(R.id.listQuestions)) {
            questionRecycler = null;
            questionAdapter = null;
        }
        if (floatingActionButtonAddQuestion != null
                && floatingActionButtonAddQuestion == findViewById(R.id.floatingActionButton)) {
            floatingActionButtonAddQuestion = null;
        }
        super.onDestroy();
    }

    void loadQuestionRecycler() {
        // Without questions no adapter is set, and the static recycler and adapter keep whatever
        // they held before.
        if (form.getQuestions() != null) {
            questionRecycler = (RecyclerView) findViewById(R.id.listQuestions);
            questionRecycler.setHasFixedSize(true);
            //1. initilize layout manager
            questionRecycler.setLayoutManager(new LinearLayoutManager(this));
            questionAdapter = new QuestionsAdapter(form.getQuestions(), this);
            questionRecycler.setAdapter(questionAdapter);


        }
    }

    void saveForm() {
        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());



        // The key is made on the device and serves both as the submission's id and as its child
        // key in the write below.
        String accountId = firebaseDatabaseReference.child("planetFormSubmits").push().getKey();

        // A missing picture and name are copied from the user profile into the shared role object.
        // The change outlasts this screen and is embedded in the submission built below. A user
        // acting in no role submits without one.
        if(MainActivity.focusUserAssignedRole != null && MainActivity.focusUserAssignedRole.getUserPic() == null) {
            MainActivity.focusUserAssignedRole.setUserPic(MainActivity.userProfile.get(0).getProfilePic());
        }
        if(MainActivity.focusUserAssignedRole != null && MainActivity.focusUserAssignedRole.getUserName() == null) {
            MainActivity.focusUserAssignedRole.setUserName(MainActivity.userProfile.get(0).getName());
        }

        // The role may be null here and is embedded as it stands, along with the date and the
        // whole form with its attempts.
        FormSubmit formSubmit = new FormSubmit(accountId, MainActivity.userProfile.get(0).getAuthId(), MainActivity.userProfile.get(0).getId(),
                "", MainActivity.focusUserAssignedRole, formattedDate, form);


        // The entity profile id is set only when there is a role and it carries one.
        if(MainActivity.focusUserAssignedRole != null) {
            if(MainActivity.focusUserAssignedRole.getAssignedToEntityUserProfileId() != null) {
                formSubmit.setSubmitByUserEntityProfileId(MainActivity.focusUserAssignedRole.getAssignedToEntityUserProfileId());
            }
        }

        DatabaseReference.CompletionListener submitSavedListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference reference) {
                // A failed write is only logged; the screen stays open with no message to the
                // user.
                if (databaseError != null) {
                    LogCreator.writeLog("FRME",databaseError.getDetails());
                } else {
                    LogCreator.writeLog("FRME","userProfile success");
                    gotoFormHome();
                }
            }
        };
        firebaseDatabaseReference.child("planetFormSubmits").child(formSubmit.getId()).setValue(formSubmit, submitSavedListener);

    }
    /**
     * After a saved submission, opens MainActivity.
     */
    void gotoFormHome() {
        Intent formHome = new Intent(this, MainActivity.class);
        startActivity(formHome);
    }

    void saveCSVReport() {
        Toast.makeText(this, "Saving Report", Toast.LENGTH_SHORT).show();
       loadFormSubmits();
    }
    void loadFormSubmits() {

        // Matches submissions whose embedded formSubmitted/id equals this form's id. formSubmits
        // is reset before the asynchronous answer arrives.
        Query submitsQuery = firebaseDatabaseReference.child("planetFormSubmits").orderByChild("formSubmitted/id").equalTo(form.getId());
        formSubmits = new ArrayList<>();

        submitsQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("FRME ", "enter: ARCHIVE ");
                // With no matching submissions, or on cancel, no file is written, although "Saving
                // Report" has already been shown.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot submitSnapshot : dataSnapshot.getChildren()) {
                        FormSubmit thisFormSubmit = submitSnapshot.getValue(FormSubmit.class);
                        LogCreator.writeLog("FRME submits got - ",form.getTitle());
                        formSubmits.add(thisFormSubmit);

                    }
                    //DO CALLBACK
                    saveCSV();

                }else{
                    LogCreator.writeLog("FRME Del", "ARCHIVE  no data found");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("FRME Del", "no data found err ARCHIVE ");
            }
        });

    }
    /**
     * Row 0 holds the current form's question titles. Each later row holds one submission's
     * answers, pairing each stored attempt with the question at the same index in that
     * submission's own stored form. For example, 2 questions and 3 submissions give 4 rows of 2
     * cells.
     */
    void saveCSV(){
        ArrayList<ArrayList<String>> data = new ArrayList<>();
        ArrayList<String> question = new ArrayList<>();
        if (form.getQuestions() != null) {
            for (int i = 0; i < form.getQuestions().size(); i++) {
                question.add(form.getQuestions().get(i).getQuestionTitle());
            }
        }
        data.add(question);

        for (int i = 0; i < formSubmits.size(); i++) {
            ArrayList<String> answer = new ArrayList<>();
            // A form without questions is stored without attempts, so its row stays empty.
            List<QuestionAttempt> attempts = formSubmits.get(i).getFormSubmitted().getQuestionAttempts();
            // The stored form's question list must be at least as long as its attempt list, or
            // get(j) throws.
            for (int j = 0; attempts != null && j < attempts.size(); j++) {
                answer.add(answerText(formSubmits.get(i).getFormSubmitted().getQuestions().get(j),
                        formSubmits.get(i).getFormSubmitted().getQuestionAttempts().get(j)));
            }
            data.add(answer);
        }

        // The file is named "Report - " followed by the form title and ".csv".
        WriteToFile.writeToCSV(data, "Report - " + form.getTitle() +  ".csv");
        Toast.makeText(this, "Report Saved", Toast.LENGTH_SHORT).show();
    }
    /**
     * The given answer where its question type keeps it: the subjective text, TRUE or FALSE, the
     * titles of the ticked options, or the short answer.
     */
    static String answerText(Question question, QuestionAttempt attempt) {
        // The type is compared from the constant side, so a null type falls through to the short
        // answer.
        if ("SUBJECTIVE".equals(question.getQuestionType())) {
            return attempt.getGivenAnswerTextSubjective();
        } else if ("TRUE OR FALSE".equals(question.getQuestionType())) {
            return attempt.isGivenAnswer() ? "TRUE" : "FALSE";
        } else if ("MULTIPLE CHOICE".equals(question.getQuestionType()) && attempt.getGivenOptions() != null) {
            List<String> ticked = new ArrayList<>();
            for (QuestionAnswerOption option : attempt.getGivenOptions()) {
                if (option.isGivenIsRight()) {
                    ticked.add(option.getTitle());
                }
            }
            // Ticked titles are joined in option order, so ticking A and C gives "A / C", and
            // ticking none gives an empty string.
            return TextUtils.join(" / ", ticked);
        }
        return attempt.getGivenAnswerText();
    }

    /**
     * Opens FormSubmitListActivity; no form is passed in the intent.
     */
    void goToFormSubmitList() {
        Intent reviewSubmits = new Intent(this, FormSubmitListActivity.class);
        startActivity(reviewSubmits);
    }
}
