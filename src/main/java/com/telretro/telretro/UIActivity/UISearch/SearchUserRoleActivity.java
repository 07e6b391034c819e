/*
 * Lists in a RecyclerView those roles from ActionHomeActivity.assignedRoles that carry an entity
 * profile id, titled "Select a Role". The menu either opens the affiliation type list tagged
 * JOINUSER or opens CRUDEventActivity.
 */
package com.telretro.telretro.UIActivity.UISearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUser.ClassUserAdapters.UserRoleAdapter;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UIEvent.CRUDEventActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchUserRoleActivity extends AppCompatActivity {

    private RecyclerView rolesRecycler;
    /**
     * Static so that other classes can reach the adapter; it is replaced with a new instance on
     * every onCreate.
     */
    public static RecyclerView.Adapter rolesAdapter;
    public static String calledFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user_role);

        if(getIntent().getStringExtra("CALLINGFROM") != null) {
            getIntent().getStringExtra("CALLINGFROM");
        }

        if(getIntent().getStringExtra("POSTCALLINGFROM") != null){
            getIntent().getStringExtra("POSTCALLINGFROM");
        }

        getSupportActionBar().setTitle("Select a Role");

        // Keeps only roles whose entity profile id is non-null and non-empty; for example, of
        // three roles with ids "a", "" and null, only the "a" role is listed.
        // ActionHomeActivity.assignedRoles must already be set.
        List<AssignedRole> assoRoles = new ArrayList<>();
        for(int r=0;r<ActionHomeActivity.assignedRoles.size();r++){
            if (ActionHomeActivity.assignedRoles.get(r).getEntityProfileId() != null &&
                    !ActionHomeActivity.assignedRoles.get(r).getEntityProfileId().equals("")){
                assoRoles.add(ActionHomeActivity.assignedRoles.get(r));
            }
        }
        // Logs the count before filtering, not the number of roles shown.
        LogCreator.writeLog("enter role here - ", ActionHomeActivity.assignedRoles.size()+"");
        rolesRecycler = (RecyclerView) findViewById(R.id.userRolesRecyclerViewFragmentRoles);
        rolesRecycler.setHasFixedSize(true);
        rolesRecycler.setLayoutManager(new LinearLayoutManager(this));
        rolesAdapter = new UserRoleAdapter(assoRoles,this);
        rolesRecycler.setAdapter(rolesAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        if (item.getItemId() == R.id.main_add) {
            // The JOINUSER tag is sent under both CALLINGFROM and CALLEDFROM extras.
            Intent intent = new Intent(SearchUserRoleActivity.this, EntityAffiliationTypeListActivity.class);
            intent.putExtra("CALLINGFROM", "JOINUSER");
            intent.putExtra("CALLEDFROM", "JOINUSER");
            startActivity(intent);
        } else if (item.getItemId() == R.id.newEvent) {
            // A new event is made for the role the user acts in.
            startActivity(new Intent(this, CRUDEventActivity.class));
        }
        // Called for every item, so the superclass result is returned even after starting an
        // activity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.telretro.telretro.R.menu.menu_select_role, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
