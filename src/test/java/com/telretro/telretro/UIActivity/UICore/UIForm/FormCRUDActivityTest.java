/*
 * Robolectric tests for the form editor, driven through the screens as a user would. Each test
 * seeds users and forms with FormListActivityTest's static helpers, starts the app with AppHost,
 * and clicks from the profile tab to FormCRUDActivity. It then checks either the node written
 * under planetForms or the views on screen. One test edits a form the user created. The other
 * opens the question bank built from other users' forms.
 */
package com.telretro.telretro.UIActivity.UICore.UIForm;

import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.dialogButton;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.list;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.me;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.openProfileTab;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.seedForm;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.signUp;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing one's own form and its questions, and the question bank. */
@RunWith(RobolectricTestRunner.class)
public class FormCRUDActivityTest {

    /**
     * Runs before each test. StandIns is reset and the static fields that screens share are
     * cleared, so nothing set in one test leaks into the next.
     */
    @Before
    public void freshStart() {
        StandIns.reset();
        MainActivity.focusUserAssignedRole = null;
        FormCRUDActivity.showMode = "";
    }

    /** A finger's tap on the row at that position. */
    static void tap(RecyclerView rows, int position) {
        // The holder is null for a row that is not laid out, so the list must be measured and laid
        // out first, as list() does.
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        // The touch point sits 5 pixels inside the row's top-left corner, in the list's
        // coordinates. A row whose top is at 120 is touched at y 125.
        float x = row.getLeft() + 5;
        float y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart go through the list's own touch handling, as a finger
        // would, rather than calling performClick on the row.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theCreatorEditsAFormAndAQuestion() {
        signUp("gus@example.com", "Gus");
        // The creator is the signed-up user, so the form appears in the default list of the user's
        // own forms.
        Form form = seedForm("Draft", me().getAuthId(), null);
        AppHost host = AppHost.start("gus@example.com", "Gus");
        openProfileTab(host);
        host.top().findViewById(R.id.imageGuruForms).performClick();
        host.settle();
        FormListActivity forms = host.top(FormListActivity.class);
        // Position 0 is the only row. Its loadCourse click opens a dialog, and the EDIT button in
        // that dialog opens the editor.
        list(forms, R.id.listForms).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loadCourse).performClick();
        dialogButton("EDIT").performClick();
        host.settle();

        FormCRUDActivity crud = host.top(FormCRUDActivity.class);
        ((EditText) crud.findViewById(R.id.editFormTitle)).setText("Final");
        // Position 1 is the seeded "Capital of France?" question. Tapping it loads that question
        // into the editor fields, so its right answer reads "Paris".
        tap(list(crud, R.id.recyclerFormQuestions), 1);
        assertEquals("Paris", ((EditText) crud.findViewById(R.id.editRightAnswer)).getText().toString());
        ((EditText) crud.findViewById(R.id.editRightAnswer)).setText("PARIS");
        // The question is saved into the form before the form is saved, so the changed answer is
        // part of what gets written.
        crud.findViewById(R.id.buttonSaveQuestion).performClick();
        crud.findViewById(R.id.buttonSaveForm).performClick();
        host.settle();

        host.top(FormListActivity.class);
        Form saved = AppHost.read("planetForms/" + form.getId()).getValue(Form.class);
        assertEquals("Final", saved.getTitle());
        // seedForm writes version 1, so a saved edit yields 2.
        assertEquals(2, saved.getVersionNumber());
        assertEquals("PARIS", saved.getQuestions().get(1).getRightAnswerText());
        // A count of one shows that the edit rewrote the same node instead of adding a new form.
        assertEquals(1, AppHost.read("planetForms").getChildrenCount());
    }

    @Test
    public void theProfileTabOpensTheQuestionBank() {
        signUp("hal@example.com", "Hal");
        // Two forms by another user, each with two questions, give the bank 4 rows.
        seedForm("One", "someone-else", null);
        seedForm("Two", "someone-else", null);
        AppHost host = AppHost.start("hal@example.com", "Hal");
        openProfileTab(host);
        host.top().findViewById(R.id.imageGuruQuestions).performClick();
        host.settle();

        FormCRUDActivity bank = host.top(FormCRUDActivity.class);
        assertEquals("Question Bank", bank.getTitle().toString());
        RecyclerView questions = list(bank, R.id.recyclerFormQuestions);
        assertEquals(4, questions.getAdapter().getItemCount());
        View first = questions.findViewHolderForAdapterPosition(0).itemView;
        // In bank rows the poster's name is shown and the per-question submit button is hidden.
        assertEquals(View.VISIBLE, first.findViewById(R.id.textPosterUser).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.submitButton).getVisibility());
        // Both seeded forms start with "2 + 2 ?", so this holds whichever form is listed first.
        assertEquals("2 + 2 ?", ((TextView) first.findViewById(R.id.textHeadlineNewsQ)).getText().toString());
    }
}
