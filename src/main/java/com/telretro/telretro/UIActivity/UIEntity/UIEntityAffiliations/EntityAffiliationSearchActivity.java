/*
 * Shows the affiliation search screen by inflating its layout; no other behavior is defined here.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class EntityAffiliationSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_affiliation_search);
    }
}
