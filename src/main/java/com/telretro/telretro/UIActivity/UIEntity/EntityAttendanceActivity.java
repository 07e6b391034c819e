/*
 * Shows the attendance layout as a screen, reading no extras and attaching no listeners; the home
 * screen's attendance button opens the role list instead.
 */
package com.telretro.telretro.UIActivity.UIEntity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class EntityAttendanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_attendance);
    }
}
