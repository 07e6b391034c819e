/*
 * Activity that only inflates the activity_live_session_list layout, with no listeners, intent
 * data or other setup in onCreate.
 */
package com.telretro.telretro.UIActivity.UIJitsi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class LiveSessionListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_session_list);
    }
}
