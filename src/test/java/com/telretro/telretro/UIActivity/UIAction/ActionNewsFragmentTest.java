package com.telretro.telretro.UIActivity.UIAction;

import static com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivityTest.tickOption;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.list;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.seedForm;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.signUp;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The questions of the latest forms on the news tab, answered there. */
@RunWith(RobolectricTestRunner.class)
public class ActionNewsFragmentTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        ActionNewsFragment.questionForHomePage = null;
        ActionHomeActivity.newsPosts.clear();
    }

    @Test
    public void aRightAnswerOnTheFeedIsCheckedAndTheQuestionGoes() {
        signUp("ida@example.com", "Ida");
        seedForm("Numbers", "someone-else", null);
        AppHost host = AppHost.start("ida@example.com", "Ida");

        RecyclerView questions = list(host.top(ActionHomeActivity.class), R.id.recyclerQuestion);
        assertEquals(2, questions.getAdapter().getItemCount());
        View first = questions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2 + 2 ?", ((TextView) first.findViewById(R.id.textHeadlineNewsQ)).getText().toString());
        tickOption(first, 1);
        first.findViewById(R.id.submitButton).performClick();

        assertEquals("Correct", ShadowToast.getTextOfLatestToast());
        assertEquals(1, questions.getAdapter().getItemCount());
    }
}
