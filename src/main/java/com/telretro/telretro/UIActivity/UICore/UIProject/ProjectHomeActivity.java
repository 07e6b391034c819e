/*
 * Displays the activity_project_home layout as a screen; onCreate inflates it after base setup and
 * wires no data or listeners.
 */
package com.telretro.telretro.UIActivity.UICore.UIProject;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class ProjectHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_home);
    }
}
