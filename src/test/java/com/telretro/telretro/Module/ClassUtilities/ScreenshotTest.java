package com.telretro.telretro.Module.ClassUtilities;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** A view captured at its full size and stored as a picture file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotTest {

    @Test
    public void aViewIsCapturedAndStored() {
        TextView slip = new TextView(RuntimeEnvironment.getApplication());
        slip.setText("Fee slip: 1250");

        Bitmap shot = Screenshot.takescreenshot(slip);
        assertTrue(shot.getWidth() > 0 && shot.getHeight() > 0);

        File stored = Screenshot.storeScreenshot(shot, "feeslip");
        assertTrue(stored.exists() && stored.length() > 0);
    }

    @Test
    public void aViewTallerThanTheScreenIsCapturedWhole() {
        TextView certificate = new TextView(RuntimeEnvironment.getApplication());
        StringBuilder lines = new StringBuilder("Certificate");
        for (int i = 0; i < 400; i++) {
            lines.append("\nline ").append(i);
        }
        certificate.setText(lines);

        Bitmap shot = Screenshot.takescreenshot(certificate);
        assertTrue(shot.getHeight() > 4000);
    }
}
