/*
 * Robolectric tests for answering another user's form in FormHomeActivity and for its CSV report.
 * openTheForm moves from the profile tab to the list of all forms and opens the only form there;
 * row and tickOption then reach question rows and their nested option lists. Each question's own
 * submit button shows a "Correct" or "Incorrect" toast. The form's submit button writes one node
 * under planetFormSubmits and returns to ActionHomeActivity. The addForm menu item saves a CSV
 * report for a super admin and shows "Permission Denied" to anyone else. seedSubmits writes
 * submissions directly so the report has rows.
 */
package com.telretro.telretro.UIActivity.UICore.UIForm;

import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.list;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.makeMeSuperAdmin;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.me;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.openProfileTab;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.seedForm;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.FormSubmit;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Question;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAnswerOption;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAttempt;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAdapters.MCQOptionAdapter;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Filling in a form with feedback per question, submitting it, and its CSV report. */
@RunWith(RobolectricTestRunner.class)
public class FormHomeActivityTest {

    @Before
    public void freshStart() {
        // Cleared before each test. formSubmits is static, so submissions loaded in one test would
        // otherwise still be there in the next.
        StandIns.reset();
        MainActivity.focusUserAssignedRole = null;
        FormHomeActivity.formSubmits = null;
    }

    /** Profile tab, Forms, all forms, and a tap on the one form (someone else's) opens it. */
    public static FormHomeActivity openTheForm(AppHost host) {
        openProfileTab(host);
        host.top().findViewById(R.id.imageGuruForms).performClick();
        host.settle();
        FormListActivity forms = host.top(FormListActivity.class);
        // The form belongs to someone else, so it appears only after the list is switched to all
        // forms.
        shadowOf(forms).clickMenuItem(R.id.showForm);
        // Idling the main looper runs the list refresh posted by the menu click before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 assumes the caller seeded exactly one form. Opening someone else's form goes
        // straight to FormHomeActivity, with no edit dialog.
        list(forms, R.id.listForms).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loadCourse).performClick();
        host.settle();
        return host.top(FormHomeActivity.class);
    }

    public static View row(FormHomeActivity home, int position) {
        return list(home, R.id.listQuestions).findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tickOption(View questionRow, int option) {
        RecyclerView options = questionRow.findViewById(R.id.mcqOptions);
        // The option list is nested inside the question row and gets its own measure and layout.
        // Without them it has no bound holders at the option's position.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        // Clicking the selection again undoes the tick. The first test relies on this when it
        // clicks option 0 twice before ticking option 1.
        options.findViewHolderForAdapterPosition(option).itemView.findViewById(R.id.optionSelection).performClick();
    }

    @Test
    public void answersGetFeedbackAndTheSubmissionKeepsTheScore() {
        signUp("cai@example.com", "Cai");
        Form form = seedForm("Numbers", "someone-else", null);
        AppHost host = AppHost.start("cai@example.com", "Cai");
        FormHomeActivity home = openTheForm(host);

        // Row 0 is the seeded multiple-choice question, with options "3" at position 0 and the
        // right answer "4" at position 1.
        View mcq = row(home, 0);
        assertEquals(View.VISIBLE, mcq.findViewById(R.id.submitButton).getVisibility());
        tickOption(mcq, 0);
        mcq.findViewById(R.id.submitButton).performClick();
        // Option 0 is "3", so the check reports "Incorrect".
        assertEquals("Incorrect", ShadowToast.getTextOfLatestToast());
        tickOption(mcq, 0);
        tickOption(mcq, 1);
        mcq.findViewById(R.id.submitButton).performClick();
        // After option 0 is unticked and option 1 ("4") is ticked, the same check reports
        // "Correct".
        assertEquals("Correct", ShadowToast.getTextOfLatestToast());
        ((EditText) row(home, 1).findViewById(R.id.shortAnswer)).setText("paris");

        // Row 1's right answer is "Paris", yet "paris" scores 1 below, so this lower-case answer
        // is still marked right.
        home.submitButton.performClick();
        host.settle();
        // Submitting the whole form returns to the home screen.
        host.top(ActionHomeActivity.class);
        DataSnapshot submits = AppHost.read("planetFormSubmits");
        assertEquals(1, submits.getChildrenCount());
        FormSubmit submit = submits.getChildren().iterator().next().getValue(FormSubmit.class);
        assertEquals(me().getAuthId(), submit.getSubmitByUserAuthId());
        assertEquals(form.getId(), submit.getFormSubmitted().getId());
        assertEquals("q1", submit.getFormSubmitted().getQuestionAttempts().get(0).getQuestionId());
        // The multiple-choice attempt keeps the result 1 earned by its last check.
        assertEquals(1, submit.getFormSubmitted().getQuestionAttempts().get(0).getResult());
        assertEquals("paris", submit.getFormSubmitted().getQuestionAttempts().get(1).getGivenAnswerText());
        assertEquals(1, submit.getFormSubmitted().getQuestionAttempts().get(1).getResult());
    }

    @Test
    public void aReusedOptionRowShowsTheTickOfTheOptionItShows() {
        signUp("gus@example.com", "Gus");
        seedForm("Numbers", "someone-else", null);
        AppHost host = AppHost.start("gus@example.com", "Gus");
        View mcq = row(openTheForm(host), 0);
        tickOption(mcq, 1);
        RecyclerView options = mcq.findViewById(R.id.mcqOptions);
        // Holders are reused when rows scroll, so the tick must follow the bound option rather
        // than stay with the holder.
        MCQOptionAdapter.ViewHolder ticked = (MCQOptionAdapter.ViewHolder) options.findViewHolderForAdapterPosition(1);

        // as when scrolling: the ticked row's holder shows the other option, then its own again
        ((MCQOptionAdapter) options.getAdapter()).bindViewHolder(ticked, 0);
        // Bound to option 0 ("3"), which was never ticked, the box must be clear.
        assertFalse(ticked.optionCheckBox.isChecked());
        ((MCQOptionAdapter) options.getAdapter()).bindViewHolder(ticked, 1);
        assertTrue(ticked.optionCheckBox.isChecked());
        mcq.findViewById(R.id.submitButton).performClick();
        // Rebinding did not change the recorded choice, so the answer still checks as right.
        assertEquals("Correct", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRightTrueOrFalseAnswerScores() {
        signUp("fay@example.com", "Fay");
        Form form = seedForm("Facts", "someone-else", null);
        Question sky = new Question();
        sky.setId("q3");
        sky.setQuestionType("TRUE OR FALSE");
        sky.setRightAnswer(true);
        // The form was already written by seedForm, so after the third question is added the form
        // is written again. Otherwise the app would load it with two questions only.
        form.getQuestions().add(sky);
        FirebaseDatabase.getInstance().getReference().child("planetForms").child(form.getId()).setValue(form);
        AppHost host = AppHost.start("fay@example.com", "Fay");
        FormHomeActivity home = openTheForm(host);

        // Row 2 is the added true-or-false question. Ticking "true" matches its right answer.
        row(home, 2).findViewById(R.id.checkTrue).performClick();
        home.submitButton.performClick();
        host.settle();
        QuestionAttempt given = AppHost.read("planetFormSubmits").getChildren().iterator().next()
                .getValue(FormSubmit.class).getFormSubmitted().getQuestionAttempts().get(2);
        assertEquals("q3", given.getQuestionId());
        assertEquals(1, given.getResult());
    }

    public static void seedSubmits(Form form, int count) {
        for (int i = 0; i < count; i++) {
            // Each pass writes one submission under a fresh pushed key. It holds a multiple-choice
            // attempt whose given option "4" is marked right, and a text attempt "answer i".
            FormSubmit submit = new FormSubmit();
            submit.setId(FirebaseDatabase.getInstance().getReference().child("planetFormSubmits").push().getKey());
            submit.setSubmittedOn("01-Jan-2026");
            QuestionAnswerOption four = new QuestionAnswerOption();
            four.setTitle("4");
            four.setGivenIsRight(true);
            QuestionAttempt mcq = new QuestionAttempt();
            mcq.setGivenOptions(new ArrayList<>(Arrays.asList(four)));
            QuestionAttempt text = new QuestionAttempt();
            text.setGivenAnswerText("answer " + i);
            // The same form object is reused, and its attempts are replaced on each pass before it
            // is written. With a count of 2, the texts are "answer 0" and "answer 1".
            form.setQuestionAttempts(new ArrayList<>(Arrays.asList(mcq, text)));
            submit.setFormSubmitted(form);
            FirebaseDatabase.getInstance().getReference().child("planetFormSubmits").child(submit.getId()).setValue(submit);
        }
    }

    @Test
    public void aSuperAdminSavesTheReport() throws Exception {
        signUp("dev@example.com", "Dev");
        makeMeSuperAdmin();
        seedSubmits(seedForm("Survey", "someone-else", null), 2);
        AppHost host = AppHost.start("dev@example.com", "Dev");
        FormHomeActivity home = openTheForm(host);

        // addForm is the menu item that saves the report here.
        shadowOf(home).clickMenuItem(R.id.addForm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Report Saved", ShadowToast.getTextOfLatestToast());
        File report = new File(Environment.getExternalStorageDirectory(), "telretro/media/files/Report - Survey.csv");
        List<String> lines = Files.readAllLines(report.toPath());
        // Three lines are one header carrying the question titles, plus one line for each of the 2
        // seeded submissions. The last line holds the second submission's "answer 1".
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).contains("2 + 2 ?"));
        assertTrue(lines.get(2).contains("4"));
        assertTrue(lines.get(2).contains("answer 1"));
    }

    @Test
    public void theReportOfASubmittedFormWithoutQuestionsIsSaved() {
        signUp("dev@example.com", "Dev");
        makeMeSuperAdmin();
        Form form = seedForm("Blank", "someone-else", null);
        // With the question list set to null and the form written again, the form is submitted
        // with no attempts at all.
        form.setQuestions(null);
        FirebaseDatabase.getInstance().getReference().child("planetForms").child(form.getId()).setValue(form);
        AppHost host = AppHost.start("dev@example.com", "Dev");
        openTheForm(host).submitButton.performClick();
        host.settle();

        // The submit returned to the home screen, so the form is opened again before the report is
        // asked for.
        shadowOf(openTheForm(host)).clickMenuItem(R.id.addForm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppHost.read("planetFormSubmits").getChildrenCount());
        assertEquals("Report Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void othersMayNotSaveTheReport() {
        signUp("eve@example.com", "Eve");
        seedForm("Survey", "someone-else", null);
        AppHost host = AppHost.start("eve@example.com", "Eve");
        FormHomeActivity home = openTheForm(host);

        shadowOf(home).clickMenuItem(R.id.addForm);
        // A user without the super-admin flag gets only the denial toast.
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}
