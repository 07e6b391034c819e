/*
 * Drives the post composer opened from controls on the home screen and checks what each save
 * writes to the database. Tests start the app through AppHost, tap a control, settle, and take the
 * composer from the top of the activity stack. saveAndReadBack then saves, goes back to the home
 * screen and reads the newest entry of the static newsPosts list back from newspost. The cases are
 * a text post, an empty post, a picked picture, link, video and question fields, a personal task
 * from the tasks tab, a post tagged to a degree, and a task submission that must pass a duplicate
 * check before saving.
 */
package com.telretro.telretro.UIActivity.UINews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.R;
import com.telretro.telretro.Seeds;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIAction.ActionNewsFragment;
import com.telretro.telretro.UIActivity.UICore.CoreSeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Posting to the feed from the News tab's own controls. */
@RunWith(RobolectricTestRunner.class)
public class UIPostNEWSActivityTest {

    /**
     * host is set by openComposer or by the test itself; type needs no host, but tap,
     * openSubmission and saveAndReadBack settle or read through it, so it must be started before
     * they are called.
     */
    private AppHost host;

    @Before
    public void freshStart() {
        // The static lists on ActionHomeActivity are not tied to one activity instance. They are
        // emptied before every test so that index 0 of newsPosts and the adapter counts below see
        // only what the current test wrote.
        StandIns.reset();
        ActionHomeActivity.newsPosts.clear();
        ActionHomeActivity.feedPosts.clear();
        ActionHomeActivity.userTaskList.clear();
    }

    /** Taps a control of the News tab and returns the composer it opens. */
    private UIPostNEWSActivity openComposer(int control) {
        // openComposer assigns host, so a test that uses it does not start one of its own.
        host = AppHost.start("ravi@example.com", "Ravi");
        host.top(ActionHomeActivity.class).findViewById(control).performClick();
        host.settle();
        return host.top(UIPostNEWSActivity.class);
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens the universal task on the News tab's tasks strip and fills in a submission. */
    private UIPostNEWSActivity openSubmission(String mobile, String aadhaar) {
        // Row 0 of the tasks strip has to exist, so the caller must have stored a task in
        // planetTasks before starting host.
        CoreSeed.row(host.top(ActionHomeActivity.class).findViewById(R.id.userRolesRecyclerViewTasks), 0)
                .findViewById(R.id.loadTask).performClick();
        host.settle();
        UIPostNEWSActivity composer = host.top(UIPostNEWSActivity.class);
        type(composer, R.id.editPostText, "Forty trees");
        type(composer, R.id.editPersonMobile, mobile);
        type(composer, R.id.editPersonAadhar, aadhaar);
        return composer;
    }

    /**
     * The latest toast is read after settling, so it is the message this tap raised; if the tap
     * raises none, the text of an earlier toast comes back.
     */
    private String tap(Activity screen, int button) {
        screen.findViewById(button).performClick();
        host.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The post is read back from newspost by its id, so the assertions check what was stored in
     * the database and not only the in-memory list.
     */
    private DataNewsPost saveAndReadBack(UIPostNEWSActivity composer) {
        composer.findViewById(R.id.buttonPostSave).performClick();
        host.settle();
        // Taking the home screen from the top confirms the composer has closed after a successful
        // save before newsPosts is read.
        host.top(ActionHomeActivity.class);
        // Index 0 is taken as the post just saved; the list is emptied in freshStart, so in these
        // tests it holds this test's posts only.
        DataNewsPost top = ActionHomeActivity.newsPosts.get(0);
        DataNewsPost saved = AppHost.read("newspost/" + top.getId()).getValue(DataNewsPost.class);
        assertNotNull(saved);
        return saved;
    }

    @Test
    public void textPostGoesToTheTopOfTheFeedAndTheProfile() {
        UIPostNEWSActivity composer = openComposer(R.id.enterNewsTest);
        type(composer, R.id.editPostText, "Sports day on Friday");
        DataNewsPost saved = saveAndReadBack(composer);
        assertEquals("Sports day on Friday", saved.getTextOfPost());
        assertEquals("Ravi", saved.getPostingUser());
        // The feed adapter holding exactly one item shows the new post reached the News tab's list
        // as well as the database.
        assertEquals(1, ActionNewsFragment.newsAdapter.getItemCount());
        String myId = com.telretro.telretro.MainActivity.userProfile.get(0).getId();
        // The new post's id becomes entry 0 of newspostPostedIds under the poster's userProfile
        // node.
        assertEquals(saved.getId(), AppHost.read("userProfile/" + myId + "/newspostPostedIds/0").getValue(String.class));
    }

    @Test
    public void emptyPostIsRefused() {
        UIPostNEWSActivity composer = openComposer(R.id.floatingActionButtonNews);
        // Save is pressed with every field still blank.
        composer.findViewById(R.id.buttonPostSave).performClick();
        host.settle();
        assertEquals("Empty Message", ShadowToast.getTextOfLatestToast());
        // The composer is still on top after the refused save, and nothing exists under newspost.
        host.top(UIPostNEWSActivity.class);
        assertFalse(AppHost.read("newspost").exists());
    }

    @Test
    public void pictureFromThePickerIsUploadedWithThePost() throws Exception {
        UIPostNEWSActivity composer = openComposer(R.id.imagePicGalleryIcon);
        // the gallery icon opens the picker (another app's chooser) at once; its answer is handed back
        Intent picker = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "Complete action using");
        // The file holds three arbitrary bytes; only its file URI is used, so its content does not
        // matter.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sports.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // receiveResult delivers the result for an activity that the composer started for a
        // result. The intent passed here is built like the chooser the gallery icon opened (same
        // type and title) so that Robolectric can match the two.
        shadowOf(composer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        DataNewsPost saved = saveAndReadBack(composer);
        // The stored picture value keeps the file: scheme and ends with the picked file's name, as
        // the Uri.fromFile URI above does.
        assertTrue(saved.getPostedPic().startsWith("file:"));
        assertTrue(saved.getPostedPic().endsWith("sports.jpg"));
    }

    @Test
    public void linkVideoAndQuestionAreSavedWithThePost() {
        UIPostNEWSActivity composer = openComposer(R.id.enterNewsTest);
        type(composer, R.id.editPostTitle, "Quiz");
        type(composer, R.id.editPostWebUrl, "example.com/rules");
        type(composer, R.id.editPostYoutube, "dQw4w9WgXcQ");
        ((Spinner) composer.findViewById(R.id.spinnerQuestionType)).setSelection(1);
        type(composer, R.id.editQuestionTitle, "Capital of India?");
        // There is one option per line. The test expects the asterisk-marked second line to be
        // saved as option 1 with isGivenIsRight true.
        type(composer, R.id.editQuestionOptions, "Mumbai\n*Delhi");
        DataNewsPost saved = saveAndReadBack(composer);
        assertEquals("example.com/rules", saved.getPostedExternalURL());
        assertEquals("dQw4w9WgXcQ", saved.getPostedYoutubeVideo());
        assertEquals(Commons.QUESTION_MCQ, saved.getQuestion().getQuestionType());
        assertTrue(saved.getQuestion().getAnswerOptions().get(1).isGivenIsRight());
    }
    @Test
    public void personalTaskFromTheTasksTabIsListedThere() {
        host = AppHost.start("ravi@example.com", "Ravi");
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(3).select();
        host.settle();
        home.findViewById(R.id.floatingActionButtonTask).performClick();
        host.settle();
        UIPostNEWSActivity composer = host.top(UIPostNEWSActivity.class);
        // Saving without a title gives "Missing Fields" at once; no settle is needed to read that
        // toast.
        composer.findViewById(R.id.buttonPostSave).performClick();
        assertEquals("Missing Fields", ShadowToast.getTextOfLatestToast());
        type(composer, R.id.editPostTitle, "Read chapter two");
        composer.findViewById(R.id.buttonPostSave).performClick();
        host.settle();
        host.top(ActionHomeActivity.class);
        // Only one task is stored in this test, so the first child of planetTasks is the task just
        // saved, with personal access type.
        Task task = AppHost.read("planetTasks").getChildren().iterator().next().getValue(Task.class);
        assertEquals("Read chapter two", task.getTaskTitle());
        assertEquals(Commons.TASK_TYPE_PERSONAL, task.getTaskAccessType());
        // The tasks strip on the home screen then lists that single task.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.userRolesRecyclerViewTasks)).getAdapter().getItemCount());
    }
    @Test
    public void postToADegreeFromItsRowOnTheNewsTab() {
        // a first visit makes the account; the degree and the user's role in it are there for the next
        AppHost.start("ravi@example.com", "Ravi").close();
        // A degree is stored under a pushed planetDegrees key, and a role list pointing at it
        // through entityProfileId is stored under userAssignedRoles for the user. The user id
        // comes from MainActivity.userProfile, which the first start filled in.
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        AcademicDegree degree = new AcademicDegree();
        degree.setId(db.child("planetDegrees").push().getKey());
        degree.setDegreeTitle("Class 10");
        degree.setDegreeFilterType(Commons.DEGREE_FILTER_SCHOOL);
        degree.setDegreeOwnerEntityName("Sunrise School");
        degree.setDegreeType(Commons.DEGREE_TYPE_ENTITY);
        db.child("planetDegrees").child(degree.getId()).setValue(degree);
        AssignedRole role = new AssignedRole();
        role.setRoleTitle("Student");
        role.setEntityProfileId(degree.getId());
        List<AssignedRole> roles = new ArrayList<>();
        roles.add(role);
        db.child("userAssignedRoles").child(MainActivity.userProfile.get(0).getId()).child("Roles").setValue(roles);

        host = AppHost.start("ravi@example.com", "Ravi");
        RecyclerView degrees = host.top(ActionHomeActivity.class).findViewById(R.id.mainDegreeListRecyclerView);
        // The list is measured and laid out by hand at 4000 by 800 so that row 0 is bound; without
        // this, findViewHolderForAdapterPosition returns null.
        degrees.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        degrees.layout(0, 0, 4000, 800);
        degrees.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageUserPost).performClick();
        host.settle();
        UIPostNEWSActivity composer = host.top(UIPostNEWSActivity.class);
        type(composer, R.id.editPostText, "Test on Monday");
        DataNewsPost saved = saveAndReadBack(composer);
        // Posting from the degree's row tags the post with the degree's id and attaches the role
        // title assigned above.
        assertEquals(degree.getId(), saved.getPostTagEntity());
        assertEquals("Student", saved.getPostingUserRole().getRoleTitle());
    }

    @Test
    public void aTaskSubmissionIsCheckedBeforeItIsPostedAndACorrectedNumberIsCheckedAgain() {
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        Task task = new Task();
        // The universal task is stored before the host starts, so the tasks strip lists it as row
        // 0 when openSubmission taps it.
        task.setId(db.child("planetTasks").push().getKey());
        task.setTaskTitle("Count the trees");
        task.setTaskAccessType(Commons.TASK_TYPE_UNIVERSAL);
        db.child("planetTasks").child(task.getId()).setValue(task);
        host = AppHost.start("ravi@example.com", "Ravi");

        UIPostNEWSActivity composer = openSubmission("9876543210", "");
        // Save before any check is refused with "Tap Check First". The check finds no earlier
        // entry, and the next save writes one entry under planetTaskAssigned.
        assertEquals("Tap Check First", tap(composer, R.id.buttonPostSave));
        assertEquals("No Duplicate Found", tap(composer, R.id.buttonCheckDuplicate));
        tap(composer, R.id.buttonPostSave);
        host.top(ActionHomeActivity.class);
        assertEquals(1, AppHost.read("planetTaskAssigned").getChildrenCount());

        // the same number again today, then corrected
        composer = openSubmission("9876543210", "");
        // The same mobile number now matches the stored entry, so the check opens a dialog titled
        // "Duplicate Entry" instead of showing a toast, and the positive button closes it.
        tap(composer, R.id.buttonCheckDuplicate);
        assertEquals("Duplicate Entry", Seeds.title());
        Seeds.press(DialogInterface.BUTTON_POSITIVE);
        // After the mobile number is changed, save again demands a check. The new number passes,
        // and a second save brings planetTaskAssigned to two entries.
        type(composer, R.id.editPersonMobile, "9876500000");
        assertEquals("Tap Check First", tap(composer, R.id.buttonPostSave));
        assertEquals("No Duplicate Found", tap(composer, R.id.buttonCheckDuplicate));
        tap(composer, R.id.buttonPostSave);
        host.top(ActionHomeActivity.class);
        assertEquals(2, AppHost.read("planetTaskAssigned").getChildrenCount());
    }
}
