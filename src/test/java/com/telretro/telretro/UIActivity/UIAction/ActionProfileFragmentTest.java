/*
 * Tests the profile tab of ActionHomeActivity: the texts it shows for the signed-in user, the
 * screens its icons open, focusing the feed, starting a post, joining a video call by room code,
 * the seek-bar panel selector, and changing the profile and cover pictures. Before each test the
 * activity's static focus and post flags are reset and the app is started as Mira on tab 1; after
 * each test the host is closed. Helpers tap a view and expect a given screen on top, press buttons
 * of the latest AlertDialog, return a picked file as a chooser result and write small JPEGs to the
 * cache directory.
 */
package com.telretro.telretro.UIActivity.UIAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormCRUDActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseInfoActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseListActivity;
import com.telretro.telretro.UIActivity.UICore.UITask.TaskListActivity;
import com.telretro.telretro.UIActivity.UIHumanFramework.HFHomeActivity;
import com.telretro.telretro.UIActivity.UIResources.ResourceListActivity;
import com.telretro.telretro.UIActivity.UIJitsi.JitsiCallActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIPlanetAdmin.PlanetAdminHomeActivity;
import com.telretro.telretro.UIActivity.UISearch.FollowersActivity;
import com.telretro.telretro.UIActivity.UISettings.CRUDUserProfileActivity;
import org.jitsi.meet.sdk.JitsiMeetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** The profile tab: what it shows of me, its pictures, its links, going live and the panel selector. */
@RunWith(RobolectricTestRunner.class)
public class ActionProfileFragmentTest {

    /**
     * Both fields are set by startOnProfileTab; a test that restarts it replaces them, so close()
     * always closes the latest host.
     */
    private AppHost host;
    private ActionHomeActivity home;

    @Before
    public void freshStart() {
        StandIns.reset();
        ActionHomeActivity.newsPosts.clear();
        // These static fields survive between tests; left set, focusOn could already equal
        // FOCUS_ON_FOLLOWERS or FOCUS_ON_USER before the assertions that expect a tap to set it.
        ActionHomeActivity.focusOn = Commons.FOCUS_ON_NONE;
        ActionHomeActivity.invokePost = false;
        MainActivity.focusUserAssignedRole = null;
        startOnProfileTab();
    }

    private void startOnProfileTab() {
        host = AppHost.start("mira@example.com", "Mira");
        home = host.top(ActionHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(1).select();
        host.settle();
    }

    @After
    public void close() {
        host.close();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Taps a view of the profile tab, expects the given screen on top, and goes back home. */
    private void opens(int id, Class<? extends Activity> screen) {
        // Finishing the opened screen and settling brings home back, and
        // top(ActionHomeActivity.class) checks that before the next tap, so calls can follow one
        // another.
        home.findViewById(id).performClick();
        host.settle();
        host.top(screen).finish();
        host.settle();
        host.top(ActionHomeActivity.class);
    }

    /**
     * Acts on ShadowDialog's latest dialog, so it must follow the tap that shows the dialog meant;
     * idling then runs the button's handler.
     */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsMyProfileAndOpensItsScreens() {
        // the first visit made the account; my own degree is there for the next one
        host.close();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseAuth.getInstance().signOut();
        AcademicDegree degree = new AcademicDegree();
        degree.setDegreeTitle("Mira's channel");
        degree.setPersonalCreatorUserAuthId(uid);
        Course course = new Course();
        course.setCourseTitle("Drawing");
        degree.setDegreeCourseSubjects(Collections.singletonList(course));
        FirebaseDatabase.getInstance().getReference().child("planetDegrees").child("d1").setValue(degree);
        startOnProfileTab();
        assertEquals("Mira", text(R.id.textViewName));
        // A new account is shown as a follower of telretro who follows nobody.
        assertEquals("Follower - telretro", text(R.id.textViewRole));
        assertEquals("Following - None", text(R.id.textFollowing));

        opens(R.id.imageInfo, CRUDUserProfileActivity.class);
        opens(R.id.imageEvolve, HFHomeActivity.class);
        // The channel icon is expected to open CourseInfoActivity now that the degree above
        // exists.
        opens(R.id.imageGuruChannel, CourseInfoActivity.class);
        opens(R.id.imageFolder, ResourceListActivity.class);
        opens(R.id.imageGuruCourses, CourseListActivity.class);
        opens(R.id.imageGuruTasks, TaskListActivity.class);
        opens(R.id.textFollowing, FollowersActivity.class);
        opens(R.id.imageGuruForms, FormListActivity.class);
        opens(R.id.imageGuruQuestions, FormCRUDActivity.class);
        // The question bank icon opens FormCRUDActivity with its static showMode set to
        // QUESTIONBANK.
        assertEquals("QUESTIONBANK", FormCRUDActivity.showMode);
        opens(R.id.textFollowers, FollowersActivity.class);
        // The followers text opens the same FollowersActivity as the following text, and also sets
        // focusOn to FOCUS_ON_FOLLOWERS.
        assertEquals(Commons.FOCUS_ON_FOLLOWERS, ActionHomeActivity.focusOn);

        // the planet admin screen is for a super admin only
        home.findViewById(R.id.textViewName).performClick();
        // Without super admin rights, tapping the name leaves home on top; once the in-memory
        // profile carries the flag, which is not saved, the same tap opens
        // PlanetAdminHomeActivity.
        host.settle();
        host.top(ActionHomeActivity.class);
        MainActivity.userProfile.get(0).setSuperPlanetAdmin(true);
        opens(R.id.textViewName, PlanetAdminHomeActivity.class);
    }

    @Test
    public void focusesTheFeedOnMe() {
        home.findViewById(R.id.imageFocus).performClick();
        // The toast appears at once on the tap; after settle, focusOn, the focused auth id and the
        // focused profile all point at Mira, and home is still on top.
        assertEquals("Focusing on you", ShadowToast.getTextOfLatestToast());
        host.settle();
        assertEquals(Commons.FOCUS_ON_USER, ActionHomeActivity.focusOn);
        assertEquals(MainActivity.userProfile.get(0).getAuthId(), ActionHomeActivity.focusUserAuthId);
        assertEquals("Mira", ActionHomeActivity.focusOnUserProfile.getName());
        host.top(ActionHomeActivity.class);
    }

    @Test
    public void startsAPost() {
        home.findViewById(R.id.floatingActionButtonNews).performClick();
        host.settle();
        host.top(UIPostNEWSActivity.class);
    }

    @Test
    public void goesLiveWithARoomCode() {
        home.findViewById(R.id.imageLive).performClick();
        // The live icon first shows a dialog whose positive button leads to the room code dialog;
        // the code typed there, 4711, must appear as "Joined room 4711" in the call screen's
        // visible text.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        EditText code = findEditText(codeDialog.getWindow().getDecorView());
        assertEquals("Enter Video Room Code", code.getHint().toString());
        code.setText("4711");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        host.settle();
        JitsiMeetActivity call = host.top(JitsiMeetActivity.class);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().toString().contains("Joined room 4711"));
        call.finish();
        host.settle();
        // Finishing the call screen leaves JitsiCallActivity on top.
        host.top(JitsiCallActivity.class);
    }

    @Test
    public void anEmptyRoomCodeJoinsNothing() {
        home.findViewById(R.id.imageLive).performClick();
        // With the code field left empty, the second press keeps JitsiCallActivity on top rather
        // than starting a JitsiMeetActivity.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        host.settle();
        host.top(JitsiCallActivity.class);
    }

    @Test
    public void selectorShowsOnePanelAtATime() {
        SeekBar seek = home.findViewById(R.id.seekFocus);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
        // Letting go of the thumb snaps the progress: 44 becomes 30, which shows the skill panel
        // alone; 100 shows the evolve panel in place of skill, and tapping imageView2 hides it
        // again.
        seek.setProgress(44);
        listener.onStopTrackingTouch(seek);
        assertEquals(30, seek.getProgress());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutSkill).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layoutHealth).getVisibility());
        seek.setProgress(100);
        listener.onStopTrackingTouch(seek);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutEvolve).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layoutSkill).getVisibility());
        home.findViewById(R.id.imageView2).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.layoutEvolve).getVisibility());
    }

    @Test
    public void changesPictureThroughCropperAndCoverPicture() throws Exception {
        home.findViewById(R.id.imageUserPicFragmentProfile).performClick();
        // The progress bar shows from the tap until the picked file is saved, and is hidden again
        // afterwards.
        assertEquals(View.VISIBLE, home.findViewById(R.id.imageCoverPicPBar).getVisibility());
        pick(jpeg("face.jpg", 40, 20));
        UserAuthProfile saved = AppHost.read("userProfile/" + MainActivity.userProfile.get(0).getId())
                .getValue(UserAuthProfile.class);
        // The saved profile picture is a file: URI; the cover picture below is saved under a path
        // ending in the picked file's name.
        assertTrue(saved.getProfilePic(), saved.getProfilePic().startsWith("file:"));
        assertEquals(View.GONE, home.findViewById(R.id.imageCoverPicPBar).getVisibility());

        home.findViewById(R.id.imageUploadCoverPicFragmentProfile).performClick();
        pick(jpeg("cover.jpg", 60, 20));
        saved = AppHost.read("userProfile/" + MainActivity.userProfile.get(0).getId()).getValue(UserAuthProfile.class);
        assertTrue(saved.getCoverPic(), saved.getCoverPic().endsWith("cover.jpg"));
    }

    /** The gallery answers the chooser the tab opened with the picked file. */
    private void pick(File file) {
        // receiveResult finds the intent started for a result that equals an ACTION_CHOOSER intent
        // (extras are not compared) and hands RESULT_OK with the file's URI to the activity under
        // its request code.
        shadowOf(home).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        host.settle();
        host.top(ActionHomeActivity.class);
    }

    private static File jpeg(String name, int width, int height) throws Exception {
        // Writes a width-by-height ARGB bitmap as a JPEG at quality 90 into the app's cache
        // directory, overwriting any file of the same name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Depth-first search returning the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
