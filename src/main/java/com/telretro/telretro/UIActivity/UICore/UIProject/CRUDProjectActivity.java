/*
 * Shows the activity_crudproject layout as a screen; onCreate only inflates it and attaches no
 * data or listeners.
 */
package com.telretro.telretro.UIActivity.UICore.UIProject;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class CRUDProjectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crudproject);
    }
}
