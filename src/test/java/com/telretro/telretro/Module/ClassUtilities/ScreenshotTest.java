/*
 * Robolectric tests of Screenshot in native graphics mode, so bitmaps are really drawn:
 * takescreenshot turns a view into a bitmap at the view's full content size, and storeScreenshot
 * writes it to a picture file and returns that file. The views are built in code with no window,
 * so a capture of an unlaid view has to measure it itself.
 */
package com.telretro.telretro.Module.ClassUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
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
        // The view was never laid out, so a nonzero size shows the capture measured it.
        assertTrue(shot.getWidth() > 0 && shot.getHeight() > 0);

        File stored = Screenshot.storeScreenshot(shot, "feeslip");
        assertTrue(stored.exists() && stored.length() > 0);
    }

    @Test
    public void aViewTallerThanTheScreenIsCapturedWhole() {
        TextView certificate = new TextView(RuntimeEnvironment.getApplication());
        StringBuilder lines = new StringBuilder("Certificate");
        // 400 extra lines make the view far taller than a screen; a height over 4000 pixels shows
        // nothing was cut to screen size.
        for (int i = 0; i < 400; i++) {
            lines.append("\nline ").append(i);
        }
        certificate.setText(lines);

        Bitmap shot = Screenshot.takescreenshot(certificate);
        assertTrue(shot.getHeight() > 4000);
    }

    @Test
    public void aLaidOutViewIsCapturedAtItsWidthAndLaidOutAgainAfter() {
        TextView slip = new TextView(RuntimeEnvironment.getApplication());
        slip.setText("Fee slip for April: tuition 500, transport 300, total 800, paid in full");
        // Laid out at 200 by 20, which is too short for the wrapped text.
        slip.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        slip.layout(0, 0, 200, 20);

        Bitmap shot = Screenshot.takescreenshot(slip);
        // The capture keeps the laid-out width but takes the full wrapped height, then requests a
        // new layout so the view can return to its own size.
        assertEquals(200, shot.getWidth());
        assertTrue(shot.getHeight() > 20);
        assertTrue(slip.isLayoutRequested());
    }

    @Test
    public void aPictureThatCannotBeWrittenIsNotReturned() {
        TextView slip = new TextView(RuntimeEnvironment.getApplication());
        slip.setText("Fee slip: 1250");
        Bitmap shot = Screenshot.takescreenshot(slip);

        // Deleting a directory succeeds only when it is empty; with the external storage directory
        // gone, the picture cannot be written and null comes back.
        assertTrue(Environment.getExternalStorageDirectory().delete());
        assertNull(Screenshot.storeScreenshot(shot, "feeslip"));
    }
}
