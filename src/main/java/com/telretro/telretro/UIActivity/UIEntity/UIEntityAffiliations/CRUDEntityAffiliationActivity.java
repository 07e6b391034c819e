/*
 * Shows the entity affiliation layout when the screen is created. The activity defines no other
 * behaviour.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class CRUDEntityAffiliationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crudentity_affiliation);
    }
}
