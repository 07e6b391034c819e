/*
 * Screen that only inflates the activity_form_submit_home layout; it sets no listeners and loads
 * no data of its own.
 */
package com.telretro.telretro.UIActivity.UICore.UIForm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class FormSubmitHomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_submit_home);
    }
}
