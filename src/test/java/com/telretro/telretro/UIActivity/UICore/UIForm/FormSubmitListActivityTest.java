/*
 * Checks that a form's submission list shows 25 rows at first and loads the remaining rows when
 * scrolled to its end. The test signs up a user and seeds a form owned by another uid with 30
 * submissions, using helpers from the sibling form tests. It then opens the form's home as that
 * user and follows the menu to the list.
 */
package com.telretro.telretro.UIActivity.UICore.UIForm;

import static com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivityTest.openTheForm;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivityTest.seedSubmits;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.seedForm;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A form's submissions, 25 a page. */
@RunWith(RobolectricTestRunner.class)
public class FormSubmitListActivityTest {

    /**
     * StandIns and these statics persist across tests in one run, so each test resets them before
     * it seeds data.
     */
    @Before
    public void freshStart() {
        StandIns.reset();
        MainActivity.focusUserAssignedRole = null;
        // The form's home keeps its submissions in this static, so clearing it keeps an earlier
        // test's rows out of the count.
        FormHomeActivity.formSubmits = null;
    }

    @Test
    public void submissionsPageOnAtTheEndOfTheList() {
        signUp("fay@example.com", "Fay");
        seedSubmits(seedForm("Poll", "someone-else", null), 30);
        AppHost host = AppHost.start("fay@example.com", "Fay");
        FormHomeActivity home = openTheForm(host);

        shadowOf(home).clickMenuItem(R.id.seeFormSubmissions);
        host.settle();
        FormSubmitListActivity submits = host.top(FormSubmitListActivity.class);
        RecyclerView rows = submits.findViewById(R.id.listForms);
        // A fixed measure and layout give the RecyclerView real child views, so the adapter count
        // and the scrolling act on laid-out rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 800);
        assertEquals(25, rows.getAdapter().getItemCount());

        // Each pass scrolls to the last row and gives the main looper three seconds to finish a
        // page load; the second pass reaches the end again, so 25 plus 5 must still total 30 with
        // no extra rows.
        for (int page = 0; page < 2; page++) {
            rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Laying out again binds the rows just added, so the next scroll can target the new
            // last position.
            rows.layout(0, 0, 1000, 800);
        }
        assertEquals(30, rows.getAdapter().getItemCount());
    }
}
