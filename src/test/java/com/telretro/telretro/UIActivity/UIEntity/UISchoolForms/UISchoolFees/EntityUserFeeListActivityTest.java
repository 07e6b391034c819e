/*
 * Opens a member's fee card through the school office helper and checks that the registration
 * number, the application form number and the class appear among the texts on screen. A tap on the
 * header image then sets the shared affiliation code. A second test renders with native graphics
 * and checks that the image the screen stores is exactly as wide as its laid-out window.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telretro.telretro.AppHost;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A member's fee card: her numbers and class under the chosen affiliation's header. */
@RunWith(RobolectricTestRunner.class)
public class EntityUserFeeListActivityTest {

    @Test
    public void feeCardShowsTheMember() {
        AppHost host = SchoolOffice.openMemberForm(R.id.buttonFeeCard);
        EntityUserFeeListActivity card = host.top(EntityUserFeeListActivity.class);
        String texts = host.visibleTexts().toString();
        // The whole list of visible texts is the failure message, so a failing run shows what the
        // card actually displayed.
        assertTrue(texts, texts.contains("पंजीकरण क्र० - R-101") && texts.contains("आवेदन पत्र क्र० - A-7") && texts.contains("CLASS V"));

        // One tap on imageView3 leaves the static EntityHomeActivity.entityFormsAffiliationCode at
        // "BSS"; the certificate test shows that two taps give "SSS", so the code depends on the
        // number of taps.
        card.findViewById(R.id.imageView3).performClick();
        assertEquals("BSS", EntityHomeActivity.entityFormsAffiliationCode);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStoredImageIsTheLaidOutCard() throws Exception {
        AppHost host = SchoolOffice.openMemberForm(R.id.buttonFeeCard);
        // The width is compared with the window's decor view rather than with any child view,
        // which ties the stored image to the whole laid-out screen.
        assertEquals(host.top().getWindow().getDecorView().getWidth(), SchoolOffice.storedImage("TC_").getWidth());
    }
}
