/*
 * Activity that only inflates the activity_uihelpline layout, with no listeners, intent data or
 * other setup in onCreate.
 */
package com.telretro.telretro.UIActivity.UIHelpline;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class HelplineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uihelpline);
    }
}
