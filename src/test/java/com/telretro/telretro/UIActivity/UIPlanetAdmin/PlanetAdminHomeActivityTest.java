/*
 * Robolectric UI tests for PlanetAdminHomeActivity. Each test starts the app through AppHost or
 * EntitySteps and clicks buttons or menu items on the admin screen. It then settles the host and
 * checks one of three things: which activity is on top, the extras that activity was started with,
 * or what was written to the Realtime Database and Firestore. freshStart clears static state
 * before each test and closeApp closes host afterwards, so every test has to assign host.
 */
package com.telretro.telretro.UIActivity.UIPlanetAdmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.CoreSeed;
import com.telretro.telretro.UIActivity.UICore.UIAcademic.CRUDAcademicDegreeActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseListActivity;
import com.telretro.telretro.UIActivity.UIEntity.CRUDEntityActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchEntityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The planet admin screen, opened by a super admin from the profile tab's name. */
@RunWith(RobolectricTestRunner.class)
public class PlanetAdminHomeActivityTest {

    /**
     * Every test assigns this, directly or through openAdmin, because closeApp calls close on it
     * unconditionally.
     */
    private AppHost host;
    private PlanetAdminHomeActivity admin;

    @Before
    public void freshStart() {
        StandIns.reset();
        // newsPosts and focusUserAssignedRole are static, so without this reset a value left by an
        // earlier test in the same JVM would carry into the next one.
        ActionHomeActivity.newsPosts.clear();
        MainActivity.focusUserAssignedRole = null;
    }

    @After
    public void closeApp() {
        host.close();
    }

    /**
     * Selects the home tab at index 1 (the profile tab, per the class comment), then clicks the
     * name text on it; the caller decides what should be on top afterwards.
     */
    private void tapMyName() {
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(1).select();
        // Drains the main looper so the tab selection finishes and the name view exists before it
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.textViewName).performClick();
        host.settle();
    }

    /**
     * Shared start for most tests: EntitySteps.startAdmin starts the app and
     * EntitySteps.planetAdmin supplies the admin screen kept in admin.
     */
    private void openAdmin() {
        host = EntitySteps.startAdmin("asha@example.com", "Asha");
        admin = EntitySteps.planetAdmin(host);
    }

    /** Taps a button, returns the screen it opened and goes back. */
    private <T extends Activity> T tap(int buttonId, Class<T> opens) {
        admin.findViewById(buttonId).performClick();
        host.settle();
        T screen = host.top(opens);
        // Finishing the opened screen and settling brings the admin screen back, and host.top
        // re-checks that, so the next tap in the same test clicks a live admin view.
        screen.finish();
        host.settle();
        host.top(PlanetAdminHomeActivity.class);
        // The screen is already finished; it is returned only so the caller can read its intent
        // extras.
        return screen;
    }

    @Test
    public void onlyASuperAdminGetsIn() {
        // A plain start rather than startAdmin, so the user has no super admin rights; the test
        // has no assert of its own and expects host.top to still find the home screen after the
        // tap.
        host = AppHost.start("asha@example.com", "Asha");
        tapMyName();
        host.top(ActionHomeActivity.class);
    }

    @Test
    public void aSkillDegreeIsAddedAsChildOfPlanetEarthOnAFreshStart() {
        openAdmin();
        admin.findViewById(R.id.buttonFlavorDegree).performClick();
        host.settle();
        CRUDAcademicDegreeActivity form = host.top(CRUDAcademicDegreeActivity.class);
        // The form's role label names the planet-level owner the new degree will be attached to.
        assertEquals("Child @ Planet EARTH", ((TextView) form.findViewById(R.id.textPostUserRole)).getText().toString());
        ((EditText) form.findViewById(R.id.textEditCourseName)).setText("Weaving");
        ((EditText) form.findViewById(R.id.textEditCourseDesc)).setText("Looms and yarn");
        form.findViewById(R.id.buttonSave).performClick();
        host.settle();
        host.top(ActionHomeActivity.class);
        AcademicDegree weaving = null;
        // The key the degree was saved under is unknown, so every child of planetDegrees is
        // scanned by title; if none matches, weaving stays null and the next line throws.
        for (DataSnapshot d : AppHost.read("planetDegrees").getChildren()) {
            if ("Weaving".equals(d.getValue(AcademicDegree.class).getDegreeTitle())) weaving = d.getValue(AcademicDegree.class);
        }
        assertEquals("Planet EARTH", weaving.getDegreeOwnerEntityName());
        // A degree created from the admin screen carries no filter type.
        assertNull(weaving.getDegreeFilterType());
    }

    @Test
    public void addingADegreeRightAfterMyBooksAsksToTryAgainAndSavesNothing() {
        host = EntitySteps.startAdmin("asha@example.com", "Asha");
        // Opening and closing the course list from the profile right before reaching the admin
        // screen is the sequence under test; the save below is expected to be refused.
        CoreSeed.tapOnProfile(host, R.id.imageGuruCourses);
        host.top(CourseListActivity.class).finish();
        host.settle();
        admin = EntitySteps.planetAdmin(host);
        admin.findViewById(R.id.buttonFlavorDegree).performClick();
        host.settle();
        CRUDAcademicDegreeActivity form = host.top(CRUDAcademicDegreeActivity.class);
        ((EditText) form.findViewById(R.id.textEditCourseName)).setText("Weaving");
        ((EditText) form.findViewById(R.id.textEditCourseDesc)).setText("Looms and yarn");
        form.findViewById(R.id.buttonSave).performClick();
        host.settle();
        // The save is refused with a toast rather than silently dropped.
        assertEquals("Entity not loaded, please try again", ShadowToast.getTextOfLatestToast());
        // Every stored degree is checked, so this also passes when planetDegrees has no children
        // at all.
        for (DataSnapshot d : AppHost.read("planetDegrees").getChildren()) {
            assertNotEquals("Weaving", d.getValue(AcademicDegree.class).getDegreeTitle());
        }
    }

    @Test
    public void createAFlavorTaskAUniversalTaskAndAFlavorForm() {
        openAdmin();
        // All three buttons open UIPostNEWSActivity; only the extras tell them apart, CALLINGFROM
        // for task versus form and TASKTYPE or FORMTYPE for flavor versus universal.
        UIPostNEWSActivity flavorTask = tap(R.id.buttonFlavorTask, UIPostNEWSActivity.class);
        assertEquals("ADMINTASK", flavorTask.getIntent().getStringExtra("CALLINGFROM"));
        assertEquals(Commons.TASK_TYPE_FLAVOR, flavorTask.getIntent().getStringExtra("TASKTYPE"));

        UIPostNEWSActivity universal = tap(R.id.buttonUniversalTask, UIPostNEWSActivity.class);
        assertEquals(Commons.TASK_TYPE_UNIVERSAL, universal.getIntent().getStringExtra("TASKTYPE"));

        UIPostNEWSActivity form = tap(R.id.buttonFlavorForm, UIPostNEWSActivity.class);
        assertEquals("ADMINFORM", form.getIntent().getStringExtra("CALLINGFROM"));
        assertEquals(Commons.TASK_TYPE_FLAVOR, form.getIntent().getStringExtra("FORMTYPE"));
    }

    @Test
    public void searchEntitiesAndAddAnEntity() {
        openAdmin();
        // The search screen is only checked to open; the add-entity screen must also be told it
        // came from the admin screen.
        tap(R.id.buttonSearchEntity, SearchEntityActivity.class);
        CRUDEntityActivity add = tap(R.id.buttonAddEntity, CRUDEntityActivity.class);
        assertEquals("ADMIN", add.getIntent().getStringExtra("CALLEDFROM"));
    }

    @Test
    public void copyNewsPostsWithAPictureToFirestore() {
        // The post is written to newspost before the app starts and carries a picture URL, giving
        // the copy button one post to carry over.
        DataNewsPost post = new DataNewsPost();
        post.setId("n1");
        post.setPostTagFlavor("abvp");
        post.setPostedPic("file:///pics/n1.png");
        FirebaseDatabase.getInstance().getReference().child("newspost").child("n1").setValue(post);
        openAdmin();

        admin.findViewById(R.id.buttonCopyNews).performClick();
        // The copy completes on the main looper, so the looper is drained before reading
        // Firestore.
        shadowOf(Looper.getMainLooper()).idle();

        // The Firestore document id is expected to equal the Realtime Database key, n1; the get is
        // itself a Task and needs another idle before getResult.
        Task<DocumentSnapshot> copy = FirebaseFirestore.getInstance().collection("postNewsListFS").document("n1").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(copy.getResult().exists());
    }

    @Test
    public void goHome() {
        openAdmin();
        // Clicks the admin screen's menu entry directly on its shadow, with no need to open the
        // options menu first.
        shadowOf(admin).clickMenuItem(R.id.menuHomeFromPlanetAdmin);
        host.settle();
        host.top(ActionHomeActivity.class);
    }
}
