/*
 * Activity that only shows the activity_task_update_info layout; it holds no state and does no
 * work beyond that.
 */
package com.telretro.telretro.UIActivity.UICore.UITask;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class TaskUpdateInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_update_info);
    }
}
