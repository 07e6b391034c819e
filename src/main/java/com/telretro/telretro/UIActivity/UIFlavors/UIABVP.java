/*
 * Activity that only inflates the activity_uiabvp layout; it registers no listeners and reads no
 * intent data.
 */
package com.telretro.telretro.UIActivity.UIFlavors;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class UIABVP extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uiabvp);
    }
}
