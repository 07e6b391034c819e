/*
 * Shows the notice layout as a screen with no extras or listeners; the home screen's notice button
 * opens UINoticeActivity instead.
 */
package com.telretro.telretro.UIActivity.UIEntity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class EntityNoticeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_notice);
    }
}
