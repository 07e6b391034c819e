/*
 * Shows affiliation types as the groups of an expandable list, each opening to the names of the
 * entities under that type, and offers a menu entry for managing affiliation types. onCreate
 * creates the title list and the title-to-names map, fills both with fixed values through
 * dbFnLoadAffiliationData, and only then hands them to an EntityAffiliateAdapter, so the adapter
 * gets populated data. The three fn methods start the entity editing, entity search and
 * affiliation-type screens; the editing screen opens only when the first user profile is a super
 * planet admin.
 */
package com.telretro.telretro.UIActivity.UIEntity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters.EntityAffiliateAdapter;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.CRUDEntityAffiliationActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchEntityActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntityAffiliationActivity extends AppCompatActivity {
    Button addNewAffiliatedEntity, viewAffiliatedEntities, addNewAffiliationType;
    ExpandableListView expandableListView;
    /**
     * Group headers in display order; each entry is also a key of affEntityNames.
     */
    List<String> affTypeTitles;
    HashMap<String,List<String>> affEntityNames;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, and this one after its screen is started, still goes to the superclass,
        // whose result is returned.
        if (item.getItemId() == R.id.addNewAffiliationType){
            Intent i = new Intent(EntityAffiliationActivity.this, CRUDEntityAffiliationActivity.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_entity_affiliation_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_affiliation);
        expandableListView = (ExpandableListView)findViewById(R.id.listExpandAffiliationTypes);
      affTypeTitles = new ArrayList<String>();
        affEntityNames= new HashMap<String, List<String>>();
        dbFnLoadAffiliationData();
        EntityAffiliateAdapter ada = new EntityAffiliateAdapter(EntityAffiliationActivity.this,
                affTypeTitles, affEntityNames);
        expandableListView.setAdapter(ada);

    }
    /**
     * Titles are added first because the map keys are read back from affTypeTitles at indexes 0 to
     * 2, which keeps every key identical to its header; calling this before both collections exist
     * throws a NullPointerException.
     */
    void dbFnLoadAffiliationData(){
        affTypeTitles.add("School");
        affTypeTitles.add("Ekal Vidyalaya");
        affTypeTitles.add("Samiti");

        List<String> schoolNames = new ArrayList<String>();
        schoolNames.add("SVM Haridwar");
        schoolNames.add("SVM Roorkee");
        schoolNames.add("SVM Rishikesh");
        List<String> evNames = new ArrayList<String>();
        evNames.add("SVM Haridwar");
        evNames.add("SVM Roorkee");
        evNames.add("SVM Rishikesh");
        List<String> samitiNames = new ArrayList<String>();
        samitiNames.add("B S Samiti");
        samitiNames.add("VanVasi Samiti");
        samitiNames.add("Abc Samiti");
        affEntityNames.put(affTypeTitles.get(0),schoolNames);
        affEntityNames.put(affTypeTitles.get(1),evNames);
        affEntityNames.put(affTypeTitles.get(2),samitiNames);
    }

    void fnAddAffiliatedEntity(){
        // Reads the first element of MainActivity.userProfile, so that list must hold at least one
        // profile or get(0) throws; a user who is not an admin gets no screen and no message.
        if(MainActivity.userProfile.get(0).isSuperPlanetAdmin()){
        Intent intent = new Intent(EntityAffiliationActivity.this, CRUDEntityActivity.class);
        startActivity(intent);}
    }

    void fnViewAddedAffiliatedEntities(){
        Intent intent = new Intent(EntityAffiliationActivity.this,SearchEntityActivity.class);
        startActivity(intent);
    }


    void fnStartCRUDAffiliationType(){
        Intent intent = new Intent(EntityAffiliationActivity.this,CRUDEntityAffiliationActivity.class);
        startActivity(intent);
    }
}
