/*
 * Displays the activity_acedemic_degree_home layout and adds no behaviour of its own: it loads no
 * data and registers no listeners.
 */
package com.telretro.telretro.UIActivity.UICore.UIAcademic;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class AcedemicDegreeHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acedemic_degree_home);
    }
}
