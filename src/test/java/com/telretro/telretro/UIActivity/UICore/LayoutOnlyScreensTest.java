/*
 * Checks that each of the nine question, project and form-submit screens can be built on its own
 * and puts a view into its content frame. The test signs in once through AppHost.start. It then
 * builds each screen directly with Robolectric rather than reaching it through the app. opens
 * fails if a screen throws during setup or leaves its content frame empty.
 */
package com.telretro.telretro.UIActivity.UICore;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.UIActivity.UICore.UIEvaluation.CRUDQuestionActivity;
import com.telretro.telretro.UIActivity.UICore.UIEvaluation.CRUDQuestionPaperActivity;
import com.telretro.telretro.UIActivity.UICore.UIEvaluation.QuestionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UIEvaluation.QuestionPaperHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UIEvaluation.QuestionPaperSearchActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormSubmitHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UIProject.CRUDProjectActivity;
import com.telretro.telretro.UIActivity.UICore.UIProject.ProjectHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UIProject.ProjectSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The question, project and form-submit screens that only show their layout. Nothing in the app
 * starts them, so each is started with a plain intent once the app has signed in and settled.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutOnlyScreensTest {

    /**
     * setup() runs the activity through create, start, post-create, resume and visible, so an
     * exception in any of those fails the test before the assertion; android.R.id.content has
     * children only after a content view was set.
     */
    static void opens(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    @Test
    public void theScreensShowTheirLayouts() {
        StandIns.reset();
        // The screens are built after this sign-in, so each starts from whatever the signed-in
        // start has stored; the returned host is kept open rather than closed as firstVisit does.
        AppHost.start("max@example.com", "Max");
        opens(QuestionHomeActivity.class);
        opens(CRUDQuestionActivity.class);
        opens(QuestionPaperHomeActivity.class);
        opens(QuestionPaperSearchActivity.class);
        opens(CRUDQuestionPaperActivity.class);
        opens(ProjectHomeActivity.class);
        opens(ProjectSearchActivity.class);
        opens(CRUDProjectActivity.class);
        opens(FormSubmitHomeActivity.class);
    }
}
