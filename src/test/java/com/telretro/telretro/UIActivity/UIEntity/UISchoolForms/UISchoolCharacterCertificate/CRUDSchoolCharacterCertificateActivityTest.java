package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolCharacterCertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telretro.telretro.AppHost;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member's character certificate, with the logo switch. */
@RunWith(RobolectricTestRunner.class)
public class CRUDSchoolCharacterCertificateActivityTest {

    @Test
    public void certificateNamesTheMemberAndHerFather() {
        AppHost host = SchoolOffice.openMemberForm(R.id.buttonCharacterCertificate);
        CRUDSchoolCharacterCertificateActivity certificate = host.top(CRUDSchoolCharacterCertificateActivity.class);
        String texts = host.visibleTexts().toString();
        assertTrue(texts, texts.contains("आशा वर्मा") && texts.contains("मोहन वर्मा") && texts.contains("Green Valley School"));

        certificate.findViewById(R.id.imageView3).performClick();
        assertEquals("BSS", EntityHomeActivity.entityFormsAffiliationCode);
    }
}
