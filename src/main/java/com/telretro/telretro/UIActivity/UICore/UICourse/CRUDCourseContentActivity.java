/*
 * Opens a screen that only inflates the course content layout; it wires no views, reads no extras
 * and saves nothing.
 */
package com.telretro.telretro.UIActivity.UICore.UICourse;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class CRUDCourseContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crudcourse_content);
    }
}
