/*
 * Lets the user take a photo or a video with the device's camera app and hands the result to the
 * post composer. Each button calls capture with a mode; when CAMERA is not yet granted, the mode
 * waits in pendingCapture until the permission answer calls capture again. The mode is also the
 * request code, so onActivityResult knows which kind came back: a video arrives as a Uri, a photo
 * as a bitmap written to a JPEG. openComposer then starts UIPostNEWSActivity and closes this
 * screen.
 */
package com.telretro.telretro.UIActivity.UIVideo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The feed's camera: hands off to the device's camera app for a photo or a video, then opens the
 * post composer with what was taken (MEDIAURI, MEDIATYPE) as a selfie post, and closes.
 */
public class CameraActivity extends AppCompatActivity {

    static String TAG = "CameraActivity";
    /**
     * TAKE_PHOTO and TAKE_VIDEO are both the capture mode and the request code for
     * startActivityForResult, so onActivityResult can tell the two results apart by requestCode.
     */
    static final int TAKE_PHOTO = 1;
    static final int TAKE_VIDEO = 2;
    /**
     * The permission request uses its own code, 0, which differs from both capture codes, so
     * onRequestPermissionsResult can ignore any other request.
     */
    static final int PERMISSION_CAMERA = 0;
    /**
     * Holds the mode asked for while the permission dialog is up; it is read back only in
     * onRequestPermissionsResult.
     */
    int pendingCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViewById(R.id.buttonCameraPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture(TAKE_PHOTO);
            }
        });
        findViewById(R.id.buttonCameraVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture(TAKE_VIDEO);
            }
        });
    }

    /** The app declares CAMERA, so the camera intent needs the permission granted first. */
    void capture(int mode) {
        // Without the grant, capture stops here and is run again from onRequestPermissionsResult
        // once the user answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            pendingCapture = mode;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
            return;
        }
        // Any mode other than TAKE_PHOTO selects video capture.
        Intent intent = new Intent(mode == TAKE_PHOTO ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        // A null result means no installed app handles the action; starting the intent anyway
        // would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "No Camera App Found", Toast.LENGTH_SHORT).show();
            return;
        }
        // The mode goes along as the request code, which onActivityResult checks against
        // TAKE_PHOTO and TAKE_VIDEO.
        startActivityForResult(intent, mode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are left to the superclass.
        if (requestCode != PERMISSION_CAMERA) {
            return;
        }
        // An empty grantResults array is treated as a denial, like an explicit refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Retries the stored mode; the permission check in capture now passes, so the camera
            // app opens.
            capture(pendingCapture);
        } else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a missing result intent leaves this screen open and starts
        // nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The video comes back as a Uri in the result data, passed on to the composer unchanged.
        if (requestCode == TAKE_VIDEO && data.getData() != null) {
            openComposer(data.getData(), "VIDEO");
        } else if (requestCode == TAKE_PHOTO && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // Without EXTRA_OUTPUT the camera app returns the photo as a small bitmap; it is kept
            // as a JPEG in the app's files so the composer can upload it.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // mkdirs does nothing when the folder already exists, so repeated photos share one
            // folder.
            File folder = new File(getFilesDir(), "camera");
            folder.mkdirs();
            // The current time in milliseconds in the name gives each photo its own file.
            File file = new File(folder, "cam_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG at quality 90 out of 100.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                // On a write failure the composer is not opened; the user stays here and can try
                // again.
                LogCreator.writeLog(TAG, "photo not saved: " + e);
                Toast.makeText(this, "Photo Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // The composer gets a file Uri pointing into this app's private files directory.
            openComposer(Uri.fromFile(file), "PHOTO");
        }
    }

    void openComposer(Uri media, String type) {
        Intent intent = new Intent(this, UIPostNEWSActivity.class);
        // The extras tell the composer it was opened from the news feed and that the post is a
        // selfie post carrying the media.
        intent.putExtra("CALLINGFROM", "NEWSFEED");
        intent.putExtra("POSTTYPE", Commons.POST_TYPE_SELFIE);
        intent.putExtra("MEDIAURI", media.toString());
        intent.putExtra("MEDIATYPE", type);
        startActivity(intent);
        // Finishing here means going back from the composer does not land on the camera screen
        // again.
        finish();
    }
}
