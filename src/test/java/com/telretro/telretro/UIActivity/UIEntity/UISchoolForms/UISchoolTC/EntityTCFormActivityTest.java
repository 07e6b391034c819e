package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolTC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telretro.telretro.AppHost;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member's transfer certificate, printed with the chosen affiliation's logo. */
@RunWith(RobolectricTestRunner.class)
public class EntityTCFormActivityTest {

    @Test
    public void certificateShowsTheMemberAndTheLogoCycles() {
        AppHost host = SchoolOffice.openMemberForm(R.id.buttonTCForm612);
        EntityTCFormActivity tc = host.top(EntityTCFormActivity.class);
        String texts = host.visibleTexts().toString();
        assertTrue(texts, texts.contains("ASHA VERMA") && texts.contains("Green Valley School") && texts.contains("R-101"));

        tc.findViewById(R.id.imageView3).performClick();
        tc.findViewById(R.id.imageView3).performClick();
        assertEquals("SSS", EntityHomeActivity.entityFormsAffiliationCode);
    }
}
