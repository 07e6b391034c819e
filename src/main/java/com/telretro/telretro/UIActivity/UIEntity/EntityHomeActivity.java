/*
 * Shows the home screen of one entity and holds that entity as static state, which other entity
 * screens read and replace. onCreate picks the entity from the intent, the profile already in
 * memory, a remembered key or the focused role. It either uses the profile as given or fetches it
 * once from entityProfile/<id>. showEntity then fills the header and builds the three tabs, and
 * showTab swaps in the fragment for the selected tab. setEntityProfile is the way to switch
 * entities, because it drops the per-entity record caches whenever the id changes. The options
 * menu opens related screens and allows webpage creation only when hasPermissionEntityAdmin is
 * true.
 */
package com.telretro.telretro.UIActivity.UIEntity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAttendance.AttendanceMaster;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeeEntryTemplate;
import com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees.FeesMaster;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAdmissionProcess.OnlineAdmissionActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityFragments.EntityManagementFragment;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityFragments.EntityPeopleFragment;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityFragments.EntityWebsiteFragment;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityMap.EntityMapsActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityRoles.EntityRoleListActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityWebsite.CRUDEntityWebsiteActivity;

import java.util.List;

/**
 * Home screen of one entity (school or organisation): management, people and website tabs.
 * The entity it shows is held in the static entityProfile, which the entity screens read and
 * change in place.
 */
public class EntityHomeActivity extends AppCompatActivity implements
        EntityManagementFragment.OnFragmentInteractionListener,
        EntityPeopleFragment.OnFragmentInteractionListener,
        EntityWebsiteFragment.OnFragmentInteractionListener {

    private static final String TAG = "EntityHomeActivity";

    /** The current entity, loaded from entityProfile/<id>. */
    public static EntityProfile entityProfile;
    /** Key of the current entity under entityProfile. */
    public static String entityKey;
    /** Logo on printed school forms: VB, BSS, SSS or JSS. The form screens cycle it. */
    public static String entityFormsAffiliationCode = "VB";
    /**
     * Caches of the current entity's records, filled by the attendance and fees screens from
     * EntityAttendance, EntityFeesTest and EntityFeesEntryTemplateN. null means not read yet; they
     * are cleared when another entity is loaded.
     */
    public static List<AttendanceMaster> getAllAttendance;
    public static List<FeesMaster> getAllFeeMasters;
    public static List<FeeEntryTemplate> getAllFeeEntryTemplates;

    DatabaseReference databaseReference;
    TextView textEntityHomeInfo;
    TabLayout tabLayout;
    /**
     * Member count text from the ENTITYTOTALUSERS extra. It is kept in a field so showEntity can
     * rebuild the header after a restart; null or empty leaves out the Members line.
     */
    String totalUsers;

    /**
     * An admin of the current entity is a super planet admin, the user who created the entity, or
     * a user holding a role titled exactly "ADMIN" for this entity (in the roles loaded for the
     * home screen or in the signed-in profile).
     */
    public static boolean hasPermissionEntityAdmin() {
        // Without a signed-in profile nobody is an admin. The checks below treat the first entry
        // of MainActivity.userProfile as the current user.
        if (MainActivity.userProfile == null || MainActivity.userProfile.isEmpty() || MainActivity.userProfile.get(0) == null) {
            return false;
        }
        UserAuthProfile me = MainActivity.userProfile.get(0);
        // A super planet admin passes before any entity check, so this holds even when no entity
        // is loaded.
        if (me.isSuperPlanetAdmin()) {
            return true;
        }
        // Without a loaded entity id there is nothing to compare against. This guard also lets
        // hasAdminRole call entityProfile.getEntityId() without a null check of its own.
        if (entityProfile == null || entityProfile.getEntityId() == null) {
            return false;
        }
        // Creator check: the signed-in user's authId equals the authId stored on the entity.
        if (me.getAuthId() != null && me.getAuthId().equals(entityProfile.getAuthId())) {
            return true;
        }
        // The home screen's role list is checked first, then the profile's own list; a match in
        // either one is enough.
        return hasAdminRole(ActionHomeActivity.assignedRoles) || hasAdminRole(me.getUserAssignedRoles());
    }

    /**
     * Callers must already have made sure entityProfile and its id are non-null. A null list gives
     * false and null entries are skipped. A match needs the same entity id and the exact,
     * case-sensitive title "ADMIN", so a role titled "Admin" does not count.
     */
    static boolean hasAdminRole(List<AssignedRole> roles) {
        if (roles == null) {
            return false;
        }
        for (AssignedRole role : roles) {
            if (role != null && entityProfile.getEntityId().equals(role.getEntityProfileId()) && "ADMIN".equals(role.getRoleTitle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the given profile the current entity. The record caches belong to one entity, so they
     * are dropped when the entity changes.
     */
    public static void setEntityProfile(EntityProfile profile) {
        // The caches are kept only when the old and new profiles both exist and share the same
        // non-null id. For example, switching from entity e1 to e2, or passing null, clears them,
        // while setting a refreshed copy of e1 keeps them.
        if (entityProfile == null || profile == null || entityProfile.getEntityId() == null
                || !entityProfile.getEntityId().equals(profile.getEntityId())) {
            getAllAttendance = null;
            getAllFeeMasters = null;
            getAllFeeEntryTemplates = null;
        }
        // The profile object is replaced even when the id is unchanged, so callers get the fresh
        // field values.
        entityProfile = profile;
        // entityKey follows the profile's id, so it is null whenever the profile is null.
        entityKey = profile == null ? null : profile.getEntityId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_home);
        databaseReference = FirebaseDatabase.getInstance().getReference();
        textEntityHomeInfo = findViewById(R.id.textEntityHomeInfo);
        tabLayout = findViewById(R.id.tabsEntityHome);

        totalUsers = getIntent().getStringExtra("ENTITYTOTALUSERS");
        String entityProfileId = getIntent().getStringExtra("ENTITYPROFILEID");
        EntityProfile passedProfile = (EntityProfile) getIntent().getSerializableExtra("ENTITYPROFILE");
        LogCreator.writeLog(TAG, "CALLFROM " + getIntent().getStringExtra("CALLFROM") + " id " + entityProfileId);

        // A caller that sends no entity returns to the one already loaded.
        if (passedProfile != null) {
            // Sources are tried in order: serialized profile, explicit id, profile in memory,
            // remembered key, focused role's entity; the first one present wins. For example, an
            // intent carrying only ENTITYPROFILEID "e1" triggers a fetch even if another entity is
            // already loaded.
            setEntityProfile(passedProfile);
            showEntity();
        } else if (entityProfileId != null && !entityProfileId.isEmpty()) {
            // An empty id string counts as absent and falls through to the next source.
            loadEntity(entityProfileId);
        } else if (entityProfile != null) {
            showEntity();
        } else if (entityKey != null) {
            // A key without a profile means the profile must be fetched again.
            loadEntity(entityKey);
        } else if (MainActivity.focusUserAssignedRole != null && MainActivity.focusUserAssignedRole.getEntityProfileId() != null) {
            loadEntity(MainActivity.focusUserAssignedRole.getEntityProfileId());
        } else {
            // With no source for an entity there is nothing to show, so the screen closes.
            Toast.makeText(this, "No entity chosen", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Screens opened from here change the shared profile, so the tabs are built again.
        if (entityProfile != null) {
            // showEntity does not add the tabs a second time, so only the header and the current
            // fragment are rebuilt here.
            showEntity();
        }
    }

    /**
     * Reads the record once with a single-value listener and does not keep it live. On success the
     * record becomes current through setEntityProfile, which clears the caches if the id differs,
     * and is then shown. A missing record or a cancelled read closes the screen after a toast.
     */
    void loadEntity(final String id) {
        Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
        databaseReference.child("entityProfile").child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    setEntityProfile(dataSnapshot.getValue(EntityProfile.class));
                    showEntity();
                } else {
                    LogCreator.writeLog(TAG, "no entity " + id);
                    Toast.makeText(EntityHomeActivity.this, "Entity not found", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog(TAG, databaseError.toString());
                Toast.makeText(EntityHomeActivity.this, "Could not load entity", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Needs a non-null entityProfile, which every caller ensures. The header is the address plus
     * an optional member line. For example, address "12 Park Rd" with totalUsers "40" gives "12
     * Park Rd\nMembers: 40"; a null address gives "\nMembers: 40".
     */
    void showEntity() {
        setTitle(entityProfile.getEntityName());
        String info = entityProfile.getEntityAddress() == null ? "" : entityProfile.getEntityAddress();
        if (totalUsers != null && !totalUsers.isEmpty()) {
            info = info + "\nMembers: " + totalUsers;
        }
        textEntityHomeInfo.setText(info);
        // Tabs and their listener are added only on the first call, so repeated calls from
        // onRestart or a later load do not duplicate them.
        if (tabLayout.getTabCount() == 0) {
            tabLayout.addTab(tabLayout.newTab().setText("Management"));
            tabLayout.addTab(tabLayout.newTab().setText("People"));
            tabLayout.addTab(tabLayout.newTab().setText("Website"));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showTab(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        // A position of -1 (no selection) falls back to 0, the Management tab. This direct call
        // fills the container when no tab-selected event fires, such as on a restart.
        showTab(Math.max(tabLayout.getSelectedTabPosition(), 0));
    }

    /**
     * A new fragment is built on every call. Any position other than 0 or 1 gives the Website tab.
     */
    void showTab(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new EntityManagementFragment();
        } else if (position == 1) {
            fragment = new EntityPeopleFragment();
        } else {
            fragment = new EntityWebsiteFragment();
        }
        // commitAllowingStateLoss lets the swap run even after state has been saved, for example
        // when an async load finishes while the activity is in the background. The fragment state
        // may be lost in that case.
        getSupportFragmentManager().beginTransaction().replace(R.id.entityHomeContainer, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.entity_home_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Going to the main screen needs no entity. The other items need one; with none loaded
        // they are consumed and do nothing.
        if (id == R.id.menuEntityHomeMain) {
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }
        if (entityProfile == null) {
            return true;
        }
        if (id == R.id.menuEntityRoles) {
            Intent intent = new Intent(this, EntityRoleListActivity.class);
            // The roles screen makes this profile current if it is not already.
            intent.putExtra("ENTITYPROFILE", entityProfile);
            startActivity(intent);
            return true;
        }
        if (id == R.id.menuEntitySimpleHome) {
            Intent intent = new Intent(this, EntitySimpleHomeActivity.class);
            intent.putExtra("ENTITYPROFILE", entityProfile);
            startActivity(intent);
            return true;
        }
        if (id == R.id.menuEntityMap) {
            startActivity(new Intent(this, EntityMapsActivity.class));
            return true;
        }
        if (id == R.id.menuEntityOnlineAdmission) {
            // the signed-in user applies to one of this entity's online classes
            startActivity(new Intent(this, OnlineAdmissionActivity.class));
            return true;
        }
        if (id == R.id.menuEntityAddWebpage) {
            // Only admins reach the editor; anyone else gets a toast, and the item still counts as
            // handled.
            if (hasPermissionEntityAdmin()) {
                Intent intent = new Intent(this, CRUDEntityWebsiteActivity.class);
                intent.putExtra("MODE", "CREATE");
                startActivity(intent);
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEManagementFragmentInteraction(Uri uri) {
        LogCreator.writeLog(TAG, "management " + uri);
    }

    @Override
    public void onEPeopleFragmentInteraction(Uri uri) {
        LogCreator.writeLog(TAG, "people " + uri);
    }

    @Override
    public void onEWebsiteFragmentInteraction(Uri uri) {
        LogCreator.writeLog(TAG, "website " + uri);
    }
}
