package com.telretro.telretro.UIActivity.UICore.UIEvaluation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens of this package that only show their layout. Nothing in the app starts them, so
 * each is started with a plain intent once the app has signed in and settled.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionHomeActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
    }

    static void opens(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    @Test
    public void theScreensShowTheirLayouts() {
        AppHost.start("max@example.com", "Max");
        opens(QuestionHomeActivity.class);
        opens(CRUDQuestionActivity.class);
        opens(QuestionPaperHomeActivity.class);
        opens(QuestionPaperSearchActivity.class);
        opens(CRUDQuestionPaperActivity.class);
    }
}
