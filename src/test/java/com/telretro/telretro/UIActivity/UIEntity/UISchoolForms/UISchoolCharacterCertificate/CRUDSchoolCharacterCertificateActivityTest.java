/*
 * Opens a member's character certificate through SchoolOffice.openMemberForm and checks its text,
 * the logo switch and the image saved of the screen. The second test closes the form, blanks the
 * other-language name in EntityUserHomeActivity's static extended profile, and reopens the form,
 * so the certificate is built again from the changed data. The third runs in native graphics mode
 * so views are really measured and drawn.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolCharacterCertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telretro.telretro.AppHost;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUserHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A member's character certificate, with the logo switch. */
@RunWith(RobolectricTestRunner.class)
public class CRUDSchoolCharacterCertificateActivityTest {

    @Test
    public void certificateNamesTheMemberAndHerFather() {
        AppHost host = SchoolOffice.openMemberForm(R.id.buttonCharacterCertificate);
        CRUDSchoolCharacterCertificateActivity certificate = host.top(CRUDSchoolCharacterCertificateActivity.class);
        String texts = host.visibleTexts().toString();
        // The first two strings are the member's and her father's names in the other language, and
        // the third is the school name. visibleTexts is passed as the failure message so a failure
        // shows what was on screen.
        assertTrue(texts, texts.contains("आशा वर्मा") && texts.contains("मोहन वर्मा") && texts.contains("Green Valley School"));

        certificate.findViewById(R.id.imageView3).performClick();
        // Tapping the logo changes the static affiliation code that the forms read.
        assertEquals("BSS", EntityHomeActivity.entityFormsAffiliationCode);
    }

    @Test
    public void withNoOtherLanguageNameTheEnglishNamesArePrinted() {
        AppHost host = SchoolOffice.openMemberForm(R.id.buttonCharacterCertificate);
        host.top().finish();
        host.settle();
        // With the other-language name empty, the certificate must fall back to the English names.
        EntityUserHomeActivity.userProfileExtended.setUserNameOther("");
        host.top().findViewById(R.id.buttonCharacterCertificate).performClick();
        host.settle();
        String texts = host.visibleTexts().toString();
        assertTrue(texts, texts.contains("Asha Verma") && texts.contains("Mohan Verma"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStoredImageIsTheLaidOutCertificate() throws Exception {
        AppHost host = SchoolOffice.openMemberForm(R.id.buttonCharacterCertificate);
        View screen = host.top().getWindow().getDecorView();
        // storedImage finds the saved file by its "CC_" prefix, and a matching width shows that
        // the capture is the laid-out screen.
        assertEquals(screen.getWidth(), SchoolOffice.storedImage("CC_").getWidth());
        // and the screen is back at the window's size after the capture
        assertEquals(host.top().getResources().getDisplayMetrics().heightPixels, screen.getHeight());
    }
}
