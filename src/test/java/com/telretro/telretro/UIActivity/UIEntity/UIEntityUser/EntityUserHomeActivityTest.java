/*
 * Tests a member's home screen: its three extended-profile editors, and linking the member's
 * records to a login account found by email. The edit helper clicks an editor button on the member
 * home, types into one field, saves and returns. This lets a run of edits be checked against the
 * single stored record that saved reads back. The second test seeds two accounts named Ravi and
 * confirms that picking the found one copies its auth id into both the member record and the older
 * account.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityUser;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfileExtended;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.Seeds;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;
import com.telretro.telretro.UIActivity.UISearch.SearchUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member's home, its three extended-profile editors, and the search for the member's account. */
@RunWith(RobolectricTestRunner.class)
public class EntityUserHomeActivityTest {

    /**
     * A one-element array filled by MemberSeed.openClass; tests read host[0] afterwards.
     */
    AppHost[] host = new AppHost[1];

    @Before
    public void freshStart() {
        StandIns.reset();
        EntitySteps.resetStatics();
        // The member home keeps the extended profile in a static field, so it is cleared here to
        // keep a previous test's profile from carrying over.
        EntityUserHomeActivity.userProfileExtended = null;
    }

    <T extends Activity> T edit(int button, Class<T> screen, int field, String text) {
        // Needs the member home on top. Opens the editor, types into one field, saves, and settles
        // so the next call finds the home again.
        host[0].top(EntityUserHomeActivity.class).findViewById(button).performClick();
        host[0].settle();
        T editor = host[0].top(screen);
        ((EditText) editor.findViewById(field)).setText(text);
        editor.findViewById(R.id.buttonSave).performClick();
        host[0].settle();
        return editor;
    }

    /**
     * Asserts that exactly one extended profile is stored, so repeated edits must update one
     * record rather than add another.
     */
    EntityUserProfileExtended saved() {
        DataSnapshot all = AppHost.read("entityUserProfileExtended");
        assertEquals(1, all.getChildrenCount());
        return all.getChildren().iterator().next().getValue(EntityUserProfileExtended.class);
    }

    @Test
    public void theThreeEditorsSaveOneExtendedProfile() {
        EntityUsersListActivity list = MemberSeed.openClass(host);
        list.<android.widget.ListView>findViewById(R.id.listEntityUsers).performItemClick(null, 0, 0);
        host[0].settle();

        edit(R.id.buttonProfileExtended, CRUDEntityUserProfileExtendedActivity.class, R.id.textEdituserAdmissionTCGiven, "TC-9");
        // A second edit through the same editor keeps the first field, so the one record holds
        // both TC-9 and the Aadhaar number.
        edit(R.id.buttonProfileExtended, CRUDEntityUserProfileExtendedActivity.class, R.id.textEditaadharCard, "1234 5678");
        assertEquals("1234 5678", saved().getAadharCard());
        assertEquals("TC-9", saved().getUserAdmissionTCGiven());
        // The record is tied to member eu1.
        assertEquals("eu1", saved().getUserProfileId());

        edit(R.id.buttonProfileExtended05, CRUDEntityUserProfileExtended05Activity.class, R.id.textEdituserResultLKGClassGrade, "A+");
        assertEquals("A+", saved().getUserResultLKGClassGrade());

        edit(R.id.buttonProfileExtended612, CRUDEntityUserProfileExtended612Activity.class, R.id.textEdituserResult6thClassGrade, "B");
        // The 6-12 editor's sixth-class grade is stored as UserResultVIClassGrade, and the fields
        // from earlier editors stay in place.
        assertEquals("B", saved().getUserResultVIClassGrade());
        assertEquals("1234 5678", saved().getAadharCard());
        host[0].top(EntityUserHomeActivity.class);
    }

    @Test
    public void theMembersAccountFoundByEmailTakesOverTheirRecords() {
        // This is the account the search should find; its auth id ravi-auth is the one taken over.
        Seeds.user("Ravi", "ravi@example.com", "ravi-auth");
        // the member's records hold the auth id of an older account of theirs
        UserAuthProfile old = Seeds.user("Ravi", "ravi.k@example.com", "auth-eu1");
        ((ListView) MemberSeed.openClass(host).findViewById(R.id.listEntityUsers)).performItemClick(null, 0, 0);
        host[0].settle();
        host[0].top(EntityUserHomeActivity.class).findViewById(R.id.buttonFindAccountEmail).performClick();
        host[0].settle();

        ListView users = host[0].top(SearchUserActivity.class).findViewById(R.id.listUsers);
        // Only one account is listed by the search.
        assertEquals(1, users.getCount());
        // Clicks the image inside a row view built by the adapter, which opens the confirm dialog.
        users.getAdapter().getView(0, null, users).findViewById(R.id.imageUser).performClick();
        host[0].settle();
        assertEquals("CONFIRM", Seeds.title());
        Seeds.press(DialogInterface.BUTTON_POSITIVE);
        // After confirming, the member record eu1 and the older account both hold ravi-auth.
        assertEquals("ravi-auth", AppHost.read("entityUserProfile/eu1/userProfileAuthId").getValue(String.class));
        assertEquals("ravi-auth", AppHost.read("userProfile/" + old.getId() + "/authId").getValue(String.class));
    }
}
