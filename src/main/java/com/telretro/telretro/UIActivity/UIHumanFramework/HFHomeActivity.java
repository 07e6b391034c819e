/*
 * Activity that inflates activity_hfhome; onCreate does nothing else and reads no intent data.
 */
package com.telretro.telretro.UIActivity.UIHumanFramework;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class HFHomeActivity extends AppCompatActivity {
    Button hfKnow;
    Button hfThink;
    Button hfPanchKosh;
    Button hfDo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hfhome);
    }
}
