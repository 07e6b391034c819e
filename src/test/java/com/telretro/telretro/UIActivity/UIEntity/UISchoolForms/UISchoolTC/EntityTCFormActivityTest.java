/*
 * Opens a member's transfer certificate through the school office helper and checks that the
 * member's name, school and registration number are shown, and that two taps on the header image
 * leave the shared affiliation code at "SSS". A second test writes a solid red PNG to the cache
 * and opens the certificate with that photo's path. It waits until external storage lists a file,
 * then checks two things about the stored image: it is as wide as the window, and it is red inside
 * the area where the profile picture was laid out.
 */
package com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolTC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.telretro.telretro.AppHost;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** A member's transfer certificate, printed with the chosen affiliation's logo. */
@RunWith(RobolectricTestRunner.class)
public class EntityTCFormActivityTest {

    @Test
    public void certificateShowsTheMemberAndTheLogoCycles() {
        AppHost host = SchoolOffice.openMemberForm(R.id.buttonTCForm612);
        EntityTCFormActivity tc = host.top(EntityTCFormActivity.class);
        String texts = host.visibleTexts().toString();
        assertTrue(texts, texts.contains("ASHA VERMA") && texts.contains("Green Valley School") && texts.contains("R-101"));

        // Each tap changes the static EntityHomeActivity.entityFormsAffiliationCode; after two
        // taps it is "SSS", while the fee card test reaches "BSS" after one tap.
        tc.findViewById(R.id.imageView3).performClick();
        tc.findViewById(R.id.imageView3).performClick();
        assertEquals("SSS", EntityHomeActivity.entityFormsAffiliationCode);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStoredImageIsTheLaidOutCertificateWithThePhoto() throws Exception {
        // Every pixel of a 60 by 60 bitmap erased to Color.RED and saved as a PNG at quality 100
        // is pure red, so any point well inside the drawn photo can be compared for exact
        // equality.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "asha.png");
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppHost host = SchoolOffice.openMemberForm(R.id.buttonTCForm612, photo.getPath());
        // The polling wait ends once the external storage directory lists at least one entry, so
        // storedImage is not read before the screen has written its image.
        SchoolOffice.waitFor(host, () -> android.os.Environment.getExternalStorageDirectory().list().length > 0);

        View screen = host.top().getWindow().getDecorView();
        Bitmap image = SchoolOffice.storedImage("TC_");
        // Equal widths mean that window coordinates and image coordinates line up, which the pixel
        // check below relies on.
        assertEquals(screen.getWidth(), image.getWidth());
        View pic = host.top().findViewById(R.id.userProfilePic);
        int[] at = new int[2];
        // getLocationInWindow puts the view's left edge in at[0] and its top edge in at[1]. The
        // sample point is centred horizontally and 8 pixels above the bottom edge: a 200 by 200
        // picture placed at (40, 300) is sampled at (140, 492).
        pic.getLocationInWindow(at);
        // the photo's lower edge, below where the hidden action bar may still be sliding away
        assertEquals(Color.RED, image.getPixel(at[0] + pic.getWidth() / 2, at[1] + pic.getHeight() - 8));
    }
}
