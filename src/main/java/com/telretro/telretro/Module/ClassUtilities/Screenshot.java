package com.telretro.telretro.Module.ClassUtilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Screenshot {
    /**
     * Turning the drawing cache off and then on again drops any cached image left from an earlier
     * draw.
     */
    public static Bitmap takescreenshot(View v) {
        LogCreator.writeLog("VIEWDET", " : " + v.toString() );

        v.setDrawingCacheEnabled(false);
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        try {
            // With an UNSPECIFIED height the view measures itself at its full wanted height, so
            // content beyond the screen bounds is captured. A laid-out view keeps its width; one
            // not laid out yet measures at its full wanted width too.
            v.measure(v.getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Cause a layout due to anything which calls View#requestLayout()
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.buildDrawingCache(true);
            // The bitmap is created inside the try block, before finally turns the cache off
            // again.
            Bitmap cache = v.getDrawingCache();
            Bitmap bitmap;
            if (cache != null) {
                bitmap = Bitmap.createBitmap(cache);
            } else {
                bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                v.draw(new Canvas(bitmap));
            }

            return bitmap;
        } finally {
            // Clean up; the next layout pass puts the view back at its on-screen size
            v.setDrawingCacheEnabled(false);
            v.requestLayout();
        }

    }

    public static Bitmap takescreenshotOfRootView(View v) {
        return takescreenshot(v.getRootView());
    }

    // this is just where it is stored on the SD card; null when the file could not be written
    public static File storeScreenshot(Bitmap bitmap, String filename) {

        String path = Environment.getExternalStorageDirectory().toString() + "/" + filename;

        LogCreator.writeLog("VIEWDET", " filename: " + filename);
        LogCreator.writeLog("VIEWDET", " path: " + path);

        FileOutputStream out = null;
        boolean saved = false;

        File imageFile = new File(path);
        LogCreator.writeLog("VIEWDET", " imageFile: " + imageFile.toString() );
        try {
            out = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            saved = false;
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                LogCreator.writeLog("VIEWDET", " saved: " + path);
                LogCreator.writeLog("VIEWDET", " savedImageURI: " +  Uri.parse(imageFile.getAbsolutePath()));
            } catch (Exception e) {
                saved = false;
                e.printStackTrace();
            }
        }
        return saved ? imageFile : null;
    }

}
