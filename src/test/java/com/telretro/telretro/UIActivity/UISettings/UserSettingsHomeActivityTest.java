/*
 * Robolectric tests that start the app for a signed-in user and reach UserSettingsHomeActivity
 * through the home screen's settings menu item. From there they edit the profile, check what was
 * saved by reading userProfile/<id> back through AppHost.read, and use the settings menu for the
 * planet-admin screen, home and logout; one test opens EmailVerifyActivity directly. Each test
 * sets host, either through openSettings or through AppHost.start, before closeApp closes it.
 */
package com.telretro.telretro.UIActivity.UISettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.Seeds;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIPlanetAdmin.PlanetAdminHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings from the home screen's options menu, editing my profile, and the email notice. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsHomeActivityTest {

    private AppHost host;

    @Before
    public void freshStart() {
        StandIns.reset();
        // Clears the static newsPosts list, which could otherwise carry one test's posts into the
        // next.
        ActionHomeActivity.newsPosts.clear();
    }

    @After
    public void closeApp() {
        host.close();
    }

    private UserSettingsHomeActivity openSettings() {
        host = AppHost.start("asha@example.com", "Asha");
        shadowOf(host.top(ActionHomeActivity.class)).clickMenuItem(R.id.menubar_settings);
        host.settle();
        return host.top(UserSettingsHomeActivity.class);
    }

    @Test
    public void editMyProfileWithAnEmptyZip() {
        openSettings().findViewById(R.id.buttonEditUserProfile).performClick();
        host.settle();
        CRUDUserProfileActivity edit = host.top(CRUDUserProfileActivity.class);
        // The title joins "Edit Profile> " with the signed-in user's name, which is Asha here.
        assertEquals("Edit Profile> Asha", edit.getSupportActionBar().getTitle().toString());

        ((EditText) edit.findViewById(R.id.textEditUserName)).setText("Asha Rao");
        ((EditText) edit.findViewById(R.id.textEditUserZipCode)).setText("");
        ((EditText) edit.findViewById(R.id.textEditUserAddressCurrent)).setText("MG Road, Pune");
        Spinner country = edit.findViewById(R.id.idSpinnerCountry);
        // The country is chosen by its label rather than by a fixed index; if no label matches,
        // the spinner keeps its default selection.
        for (int i = 0; i < country.getCount(); i++) {
            if (country.getItemAtPosition(i).equals("IN - India")) {
                country.setSelection(i);
            }
        }
        ((Spinner) edit.findViewById(R.id.idSpinnerGender)).setSelection(1);
        // Tapping the date-of-birth field opens a DatePickerDialog, and confirming it leads to a
        // TimePickerDialog, which is why the latest dialog is fetched a second time.
        edit.findViewById(R.id.userDOBtext).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 2 is March; the saved date reads month 3, as
        // checked at the end of the test.
        date.updateDate(2001, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the queued work from the positive button, so the time dialog
        // exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(6, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.buttonSaveEditPrincipal).performClick();
        host.settle();

        host.top(ActionHomeActivity.class);
        UserAuthProfile saved = AppHost.read("userProfile/" + MainActivity.userProfile.get(0).getId())
                .getValue(UserAuthProfile.class);
        assertEquals("Asha Rao", saved.getName());
        // An empty zip field is saved as 0.
        assertEquals(0, saved.getZipcode());
        assertEquals("IN - India", saved.getCountry());
        // Gender spinner position 1 is saved as "Female".
        assertEquals("Female", saved.getGender());
        assertEquals("MG Road, Pune", saved.getCurrentAddress());
        // The saved date is read as day/month/year hour:minute; 5 March 2001 at 6:30 gives
        // "5/3/2001 6:30".
        assertEquals("5/3/2001 6:30", saved.getDateOfBirth().getDay() + "/" + saved.getDateOfBirth().getMonth() + "/"
                + saved.getDateOfBirth().getYear() + " " + saved.getDateOfBirth().getHour() + ":" + saved.getDateOfBirth().getMinute());
    }

    @Test
    public void saveMyProfileWithAnElevenDigitZipShowsAnErrorAndKeepsTheStoredZip() {
        openSettings().findViewById(R.id.buttonEditUserProfile).performClick();
        host.settle();
        CRUDUserProfileActivity edit = host.top(CRUDUserProfileActivity.class);
        String path = "userProfile/" + MainActivity.userProfile.get(0).getId();
        // The stored zip is read before editing so that the failed save can be shown to leave it
        // unchanged.
        int before = AppHost.read(path).getValue(UserAuthProfile.class).getZipcode();

        EditText zip = edit.findViewById(R.id.textEditUserZipCode);
        // 12345678901 is larger than Integer.MAX_VALUE (2147483647), so it cannot fit the int
        // zipcode; the save is expected to mark the field and write nothing.
        zip.setText("12345678901");
        edit.findViewById(R.id.buttonSaveEditPrincipal).performClick();
        host.settle();

        // The same edit instance stays on top, so the failed save neither finishes it nor opens
        // another screen.
        assertSame(edit, host.top(CRUDUserProfileActivity.class));
        assertNotNull(zip.getError());
        assertEquals(before, AppHost.read(path).getValue(UserAuthProfile.class).getZipcode());
    }

    @Test
    public void settingsMenuOpensPlanetAdminForASuperAdminOnlyAndLogsOut() {
        UserSettingsHomeActivity settings = openSettings();
        // As a plain user, the planet-admin item leaves settings on top.
        shadowOf(settings).clickMenuItem(R.id.menuPlanetAdmin);
        host.settle();
        host.top(UserSettingsHomeActivity.class);

        // After the user is made a super admin, the same item opens PlanetAdminHomeActivity;
        // finishing it and settling returns to settings for the logout step.
        Seeds.makeMeSuperAdmin();
        shadowOf(settings).clickMenuItem(R.id.menuPlanetAdmin);
        host.settle();
        host.top(PlanetAdminHomeActivity.class).finish();
        host.settle();

        shadowOf(settings).clickMenuItem(R.id.menuLogout);
        // No settle comes before the check, so logout must clear the current user within the click
        // itself.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void homeFromSettings() {
        shadowOf(openSettings()).clickMenuItem(R.id.menuHomeFromSettings);
        host.settle();
        host.top(ActionHomeActivity.class);
    }

    @Test
    public void emailVerificationNoticeShowsItsMessage() {
        host = AppHost.start("asha@example.com", "Asha");
        // MainActivity.gotoEmailVerify sends this; its checkForEmailVerify has no caller.
        Intent intent = new Intent(host.top(), EmailVerifyActivity.class);
        // The MESSAGE extra is expected to appear word for word in the emailText view.
        intent.putExtra("MESSAGE", "Verification email sent to - asha@example.com");
        host.top().startActivity(intent);
        host.settle();

        EmailVerifyActivity notice = host.top(EmailVerifyActivity.class);
        assertEquals("Verification email sent to - asha@example.com",
                ((TextView) notice.findViewById(R.id.emailText)).getText().toString());
    }
}
