/*
 * Lists the departments held in memory by the static EntityHomeActivity.entityProfile, in a
 * ListView backed by EntityDepartmentAdapter. The list is copied once in onCreate and not reloaded
 * from Firebase in this code. The options menu offers an item that opens
 * EntityDepartmentCRUDActivity, which, after saving, starts a fresh instance of this screen with
 * the updated profile. Tapping a row shows a toast with that department's code.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityDepartment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters.EntityDepartmentAdapter;
import com.telretro.telretro.Module.ClassEntity.EntityDepartment;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class EntityDepartmentsActivity extends AppCompatActivity {

    private ArrayList<EntityDepartment> entityDepartmentList;
    ListView listView;
    EntityDepartmentAdapter adapter;
    SearchView searchView;

    private List<EntityDepartment> allDepartments;

    Intent intent;
    FirebaseDatabase database;
    DatabaseReference databaseReference;

    /**
     * Only the addNewEntityDepartment item is handled here; every item, handled or not, is still
     * passed to super and its result returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.addNewEntityDepartment) {
            intent = new Intent(this, EntityDepartmentCRUDActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.entitydepartmentlist_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_departments);

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        listView = (ListView) findViewById(R.id.listEntityDepartments);
        // Copied into a list owned by this screen, so later changes to the profile's list are only
        // seen when the activity is created again.
        entityDepartmentList = new ArrayList<>();

        // A profile with no department list leaves the list empty, and 0 is logged.
        if (EntityHomeActivity.entityProfile.getAllDepartments()!=null) {
            entityDepartmentList.addAll(EntityHomeActivity.entityProfile.getAllDepartments());
        }
        LogCreator.writeLog("eudelist-", "" + entityDepartmentList.size());

        adapter = new EntityDepartmentAdapter(EntityDepartmentsActivity.this,
                R.layout.list_entity_departments, entityDepartmentList);
        listView.setAdapter(adapter);

        // Rows are looked up in entityDepartmentList, the same list given to the adapter, so the
        // clicked position indexes the shown department.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogCreator.writeLog("c", "clicked: " + entityDepartmentList.get(position));
                Toast.makeText(EntityDepartmentsActivity.this, "e user in - " + entityDepartmentList.get(position).getDepartmentCode(), Toast.LENGTH_SHORT).show();
            }
        });


    }
}
