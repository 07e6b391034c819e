/*
 * Checks that screens showing only a page can be created, and that two bottom sheets open on the
 * home screen. The first test builds each activity through its lifecycle and counts the children
 * of the content frame, expecting one when the screen set a layout and zero when it set none. The
 * second test starts the app as a signed-in user and shows both sheets through the home screen's
 * fragment manager. It runs the main looper so both sheets are attached, then taps a row in the
 * create sheet and checks that a dialog is showing.
 */
package com.telretro.telretro.UIActivity.UIJitsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIAgora.AgoraBroadcast;
import com.telretro.telretro.UIActivity.UIBottomMenu.UIBottomCreateNewsPost;
import com.telretro.telretro.UIActivity.UIBottomMenu.UIBottomQuestionSolver;
import com.telretro.telretro.UIActivity.UIFlavors.UIABVP;
import com.telretro.telretro.UIActivity.UIHelpline.HelplineActivity;
import com.telretro.telretro.UIActivity.UIRoles.UserRoleHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens that only show a page, and the two bottom sheets. Nothing in the app starts these
 * screens or shows these sheets, so the tests start them directly (HFHomeActivity, reached from the
 * profile tab, is in ActionProfileFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PageScreensTest {

    /**
     * setup() takes the activity through create, start, resume and visible. android.R.id.content
     * is the frame that setContentView fills, so its child count shows whether a layout was set.
     * The class name is the failure message, so a failure names the screen.
     */
    private static void opensWithItsLayout(Class<? extends Activity> screen, int layoutChildren) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(screen.getName(), layoutChildren,
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void pageScreensOpen() {
        opensWithItsLayout(HelplineActivity.class, 1);
        opensWithItsLayout(UIABVP.class, 1);
        opensWithItsLayout(LiveSessionListActivity.class, 1);
        opensWithItsLayout(UserRoleHomeActivity.class, 1);
        // no onCreate of its own: an empty window
        opensWithItsLayout(AgoraBroadcast.class, 0);
    }

    @Test
    public void bottomSheetsOpenOnTheHomeScreen() {
        StandIns.reset();
        // The host has to be started first: the sheets are shown on the home activity that the
        // start puts on top.
        AppHost host = AppHost.start("mira@example.com", "Mira");
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        new UIBottomCreateNewsPost().show(home.getSupportFragmentManager(), "createPost");
        new UIBottomQuestionSolver().show(home.getSupportFragmentManager(), "question");
        // show() only schedules a fragment transaction, and idling the main looper runs it.
        // Without this step, findFragmentByTag or getView below could return null.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment create = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("createPost");
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("question").getView());
        // The tap on layoutRectangle1 opens a dialog; the second idle lets it appear before
        // ShadowDialog.getLatestDialog is read.
        create.getView().findViewById(R.id.layoutRectangle1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
        host.close();
    }
}
