/*
 * Displays the activity_task_assigned_list layout as a screen; onCreate inflates it after base
 * setup and wires no data or listeners.
 */
package com.telretro.telretro.UIActivity.UICore.UITask;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class TaskAssignedListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_assigned_list);
    }
}
