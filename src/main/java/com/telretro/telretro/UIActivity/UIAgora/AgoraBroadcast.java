/*
 * Declares an activity that holds only a permission request code and an array naming the
 * audio-recording, camera and external-storage permissions.
 */
package com.telretro.telretro.UIActivity.UIAgora;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;

public class AgoraBroadcast extends AppCompatActivity {
    private static final int PERMISSION_REQ_ID = 22;

    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

}
