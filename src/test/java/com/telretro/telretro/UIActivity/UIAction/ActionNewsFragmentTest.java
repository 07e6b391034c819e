/*
 * Tests the question list and the universal task list on the home screen's news tab. Forms are
 * seeded through FormListActivityTest's helpers and the app is started via AppHost. A question row
 * is answered by ticking an option or typing a short answer and tapping submit; a right answer
 * shows a "Correct" toast and that question leaves the list. Universal tasks are made on the
 * planet admin screen, then read back at a fresh start, where each row opens its own post screen.
 */
package com.telretro.telretro.UIActivity.UIAction;

import static com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivityTest.tickOption;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.db;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.list;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.seedForm;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.signUp;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Question;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UICore.CoreSeed;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIPlanetAdmin.PlanetAdminHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The questions of the latest forms on the news tab, answered there, and the latest universal tasks. */
@RunWith(RobolectricTestRunner.class)
public class ActionNewsFragmentTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        // questionForHomePage, taskForHomePage and newsPosts are static, so each is cleared before
        // a test; otherwise questions loaded in one test would carry into the next.
        ActionNewsFragment.questionForHomePage = null;
        ActionNewsFragment.taskForHomePage = null;
        ActionHomeActivity.newsPosts.clear();
    }

    @Test
    public void aRightAnswerOnTheFeedIsCheckedAndTheQuestionGoes() {
        signUp("ida@example.com", "Ida");
        // A form made by another user is expected to give two questions, the first being "2 + 2 ?"
        // with option 1 as its right answer.
        seedForm("Numbers", "someone-else", null);
        AppHost host = AppHost.start("ida@example.com", "Ida");

        RecyclerView questions = list(host.top(ActionHomeActivity.class), R.id.recyclerQuestion);
        assertEquals(2, questions.getAdapter().getItemCount());
        View first = questions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2 + 2 ?", ((TextView) first.findViewById(R.id.textHeadlineNewsQ)).getText().toString());
        tickOption(first, 1);
        first.findViewById(R.id.submitButton).performClick();

        assertEquals("Correct", ShadowToast.getTextOfLatestToast());
        // The answered question is removed, so two rows become one.
        assertEquals(1, questions.getAdapter().getItemCount());
    }

    @Test
    public void submitOnTheLoadingPlaceholderDoesNothing() {
        // With no form seeded, the list holds a single "loading Question..." row; submitting it
        // must leave the count at 1.
        AppHost host = AppHost.start("ida@example.com", "Ida");

        RecyclerView questions = list(host.top(ActionHomeActivity.class), R.id.recyclerQuestion);
        View placeholder = questions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("loading Question...", ((TextView) placeholder.findViewById(R.id.textHeadlineNewsQ)).getText().toString());
        placeholder.findViewById(R.id.submitButton).performClick();

        assertEquals(1, questions.getAdapter().getItemCount());
    }

    @Test
    public void theQuestionAfterAnAnsweredShortAnswerStartsWithAnEmptyAnswer() {
        Form form = seedForm("Capitals", "someone-else", null);
        Question italy = new Question();
        italy.setQuestionTitle("Capital of Italy?");
        italy.setQuestionType("SINGLE ANSWER");
        italy.setRightAnswerText("Rome");
        // Writing at index 0 of the form's questions replaces the seeded first question with a
        // single answer one, leaving "Capital of France?" to come next.
        db().child("planetForms").child(form.getId()).child("questions").child("0").setValue(italy);
        AppHost host = AppHost.start("ida@example.com", "Ida");

        RecyclerView questions = list(host.top(ActionHomeActivity.class), R.id.recyclerQuestion);
        View row = questions.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) row.findViewById(R.id.shortAnswer)).setText("Rome");
        row.findViewById(R.id.submitButton).performClick();
        assertEquals("Correct", ShadowToast.getTextOfLatestToast());

        // The view holder is fetched again rather than reusing row; it now holds the next
        // question, and its short answer field must be empty rather than still showing "Rome".
        row = list(host.top(), R.id.recyclerQuestion).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Capital of France?", ((TextView) row.findViewById(R.id.textHeadlineNewsQ)).getText().toString());
        assertEquals("", ((EditText) row.findViewById(R.id.shortAnswer)).getText().toString());
    }

    @Test
    public void universalTasksMadeInPlanetAdminShowOnTheFeedAfterARestartAndEachOpensAsItsSelfie() {
        AppHost host = EntitySteps.startAdmin("ida@example.com", "Ida");
        PlanetAdminHomeActivity admin = EntitySteps.planetAdmin(host);
        // Each pass taps the universal task button, types the title on UIPostNEWSActivity and
        // saves, settling after both steps so the next tap reaches the admin screen.
        for (String title : new String[] {"Clean the beach", "Plant a tree"}) {
            admin.findViewById(R.id.buttonUniversalTask).performClick();
            host.settle();
            ((EditText) host.top(UIPostNEWSActivity.class).findViewById(R.id.editPostTitle)).setText(title);
            host.top().findViewById(R.id.buttonPostSave).performClick();
            host.settle();
        }
        // The host is closed and started again, so the tasks are read as loaded at a fresh start,
        // not from the session that made them.
        host.close();
        host = AppHost.start("ida@example.com", "Ida");

        RecyclerView tasks = host.top().findViewById(R.id.userRolesRecyclerViewTasks);
        for (String title : new String[] {"Plant a tree", "Clean the beach"}) {
            // The newer task comes first: "Plant a tree" at row 0, "Clean the beach" at row 1.
            View row = CoreSeed.row(tasks, title.startsWith("Plant") ? 0 : 1);
            assertEquals(title, ((TextView) row.findViewById(R.id.textTaskTitle)).getText().toString());
            row.findViewById(R.id.loadTask).performClick();
            host.settle();
            UIPostNEWSActivity submission = host.top(UIPostNEWSActivity.class);
            // Opening a task shows the post screen titled "Task> " plus the title, set to the
            // selfie post type, with the task passed as the serializable FOCUSTASK extra and
            // keeping its universal access type.
            assertEquals("Task> " + title, submission.getSupportActionBar().getTitle().toString());
            assertEquals(Commons.POST_TYPE_SELFIE,
                    ((Spinner) submission.findViewById(R.id.spinnerPostType)).getSelectedItem());
            Task opened = (Task) submission.getIntent().getSerializableExtra("FOCUSTASK");
            assertEquals(Commons.TASK_TYPE_UNIVERSAL, opened.getTaskAccessType());
            // Finishing the post screen and settling returns to the feed so the next row can be
            // tapped.
            submission.finish();
            host.settle();
        }
    }
}
