/*
 * Static helpers that reach the entity screens the way a user would: they click views, menu items,
 * tabs and dialog buttons on whatever AppHost reports on top, and settle after each step. Where
 * the UI path is not needed, they seed or read Realtime Database records instead. Higher helpers
 * chain lower ones: createEntity and openEntityHome both start with planetAdmin, and the row and
 * dialog lookups walk view trees recursively through collect and find. The navigation helpers
 * expect a particular screen on top and leave a different one there, so tests call them in the
 * order the app's navigation allows.
 */
package com.telretro.telretro.UIActivity.UIEntity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;
import com.telretro.telretro.UIActivity.UIPlanetAdmin.PlanetAdminHomeActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchEntityActivity;

import org.robolectric.shadows.ShadowDialog;

/** Steps the entity tests share: a super admin reaches the entity screens through the app. */
public class EntitySteps {

    /** Clears the statics the entity screens keep between tests. */
    public static void resetStatics() {
        // These fields are static, so they outlive the activity and the test that set them;
        // without this, a later test would start with the entity, affiliation types and flags an
        // earlier test left behind.
        EntityHomeActivity.entityProfile = null;
        EntityHomeActivity.entityKey = null;
        EntityAffiliationTypeListActivity.entityAffiliationTypes = null;
        EntityAffiliationTypeListActivity.calledFrom = null;
        EntityAffiliationTypeListActivity.alreadyLoaded = false;
        MainActivity.affiliationLoaded = false;
        if (ActionHomeActivity.assignedRoles != null) {
            ActionHomeActivity.assignedRoles.clear();
        }
    }

    /** Starts the app signed in as a super planet admin (set on the profile, as data). */
    public static AppHost startAdmin(String email, String name) {
        // AppHost.start is expected to have filled MainActivity.userProfile; index 0 is taken as
        // the signed-in user's profile.
        AppHost host = AppHost.start(email, name);
        UserAuthProfile me = MainActivity.userProfile.get(0);
        // The flag is set on the in-memory profile and also written back under userProfile/<id>,
        // so the admin status exists as database data and not only in this object; settle runs
        // before returning.
        me.setSuperPlanetAdmin(true);
        FirebaseDatabase.getInstance().getReference().child("userProfile").child(me.getId()).setValue(me);
        host.settle();
        return host;
    }

    /** Profile tab, tap the name: the planet admin screen. */
    public static PlanetAdminHomeActivity planetAdmin(AppHost host) {
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(1).select();
        // Tab index 1 is the second tab; the switch is settled before textViewName is clicked on
        // the same home.
        host.settle();
        home.findViewById(R.id.textViewName).performClick();
        host.settle();
        return host.top(PlanetAdminHomeActivity.class);
    }

    /** Planet admin, Add institution, fill the form and save; the app returns home. */
    public static EntityProfile createEntity(AppHost host, String name, String address) {
        // planetAdmin leaves the planet admin screen on top, so its Add button is clicked directly
        // on the returned activity.
        planetAdmin(host).findViewById(R.id.buttonAddEntity).performClick();
        host.settle();
        CRUDEntityActivity form = host.top(CRUDEntityActivity.class);
        ((EditText) form.findViewById(R.id.textEditEntityName)).setText(name);
        ((EditText) form.findViewById(R.id.textEditEntityAddress)).setText(address);
        form.findViewById(R.id.buttonSaveEditPrincipal).performClick();
        host.settle();
        // The result is unused; the save is required to have returned to the action home before
        // the database is read.
        host.top(ActionHomeActivity.class);
        // Finds the saved record by scanning every child of entityProfile for an exact name match.
        // With two entities of the same name, the first in snapshot order is returned; no match
        // throws AssertionError.
        for (DataSnapshot each : AppHost.read("entityProfile").getChildren()) {
            EntityProfile p = each.getValue(EntityProfile.class);
            if (name.equals(p.getEntityName())) {
                return p;
            }
        }
        throw new AssertionError("no entity " + name);
    }

    /** From the entity's home on top: Roles menu, +, the role's name, Save. */
    public static void createRole(AppHost host, String name) {
        menu(host.top(EntityHomeActivity.class), R.id.menuEntityRoles);
        host.settle();
        host.top(com.telretro.telretro.UIActivity.UIEntity.UIEntityRoles.EntityRoleListActivity.class)
                .findViewById(R.id.buttonAddEntityRole).performClick();
        host.settle();
        Activity form = host.top(com.telretro.telretro.UIActivity.UIEntity.UIEntityRoles.EntityRoleCRUDActivity.class);
        ((EditText) form.findViewById(R.id.textEditEntityRoleName)).setText(name);
        form.findViewById(R.id.buttonSaveEditEntityRole).performClick();
        host.settle();
    }

    /** Fills the member form on top with a name, its email and a number, and saves. */
    public static void saveMember(AppHost host, String name) {
        // Expects the member form already on top. The email is the lower-cased name plus a fixed
        // domain, so names that differ only in case share an email; the contact number is the same
        // for every member.
        com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUserCRUDActivity form =
                host.top(com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUserCRUDActivity.class);
        ((EditText) form.findViewById(R.id.textEditEntityUserEmail)).setText(name.toLowerCase() + "@example.com");
        ((EditText) form.findViewById(R.id.textEditEntityUserContactNumber)).setText("9876500000");
        ((EditText) form.findViewById(R.id.textEditEntityUserName)).setText(name);
        form.findViewById(R.id.buttonSaveEditEntityUser).performClick();
        host.settle();
    }

    /** Planet admin, Search institutions, tap the entity and confirm: its home screen. */
    public static EntityHomeActivity openEntityHome(AppHost host, String name) {
        planetAdmin(host).findViewById(R.id.buttonSearchEntity).performClick();
        host.settle();
        // clickRow matches by substring, so a name contained in another entity's name can pick
        // that row if it comes first.
        SearchEntityActivity search = host.top(SearchEntityActivity.class);
        clickRow((ListView) search.findViewById(R.id.listEntities), name);
        // The row tap is expected to raise a confirmation. The latest dialog is cast to the
        // androidx AlertDialog and its positive button pressed, so a dialog of another type would
        // fail the cast.
        host.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        return host.top(EntityHomeActivity.class);
    }

    /** Taps the first row of a list whose item's text holds the given text. */
    public static void clickRow(ListView list, String text) {
        // Runs the main looper's queued tasks first, so rows the screen posted are in the adapter
        // before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row matches if the item's toString or the joined text of its row view contains the
            // text as a substring. The first match wins, and the position i is also passed as the
            // item id.
            if (String.valueOf(list.getAdapter().getItem(i)).contains(text) || rowText(list, i).contains(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Builds a new view for row i, with no recycled view, and joins all its texts through collect.
     */
    static String rowText(ListView list, int i) {
        StringBuilder b = new StringBuilder();
        collect(list.getAdapter().getView(i, null, list), b);
        return b.toString();
    }

    /**
     * Walks depth-first, parent before children, appending each TextView's text, empty or not,
     * followed by '|'. Texts Hill School and Dehradun give "Hill School|Dehradun|". Buttons and
     * EditTexts are TextViews, so they are included too.
     */
    static void collect(android.view.View v, StringBuilder b) {
        if (v instanceof android.widget.TextView) {
            b.append(((android.widget.TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /**
     * Selects an options-menu item by id through Robolectric's activity shadow.
     */
    public static void menu(Activity a, int id) {
        shadowOf(a).clickMenuItem(id);
    }

    /** The button of the latest dialog whose text starts with the given text. */
    public static android.widget.Button dialogButton(String prefix) {
        // A one-slot array lets the recursive find hand a button back to this caller.
        android.widget.Button[] found = new android.widget.Button[1];
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), prefix, found);
        if (found[0] == null) {
            throw new AssertionError("no button " + prefix);
        }
        return found[0];
    }

    /**
     * Visits every view depth-first and does not stop on a hit, so when several buttons start with
     * the prefix the last one in view order is kept. An empty prefix matches every button.
     */
    static void find(android.view.View v, String prefix, android.widget.Button[] found) {
        if (v instanceof android.widget.Button && ((android.widget.Button) v).getText().toString().startsWith(prefix)) {
            found[0] = (android.widget.Button) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                find(((android.view.ViewGroup) v).getChildAt(i), prefix, found);
            }
        }
    }

    /** An affiliation type with the given affiliated entities (id, name pairs) under one parent. */
    public static com.telretro.telretro.Module.ClassEntity.EntityAffiliationType seedType(String typeId, String issuerId,
            String title, String code, String parentId, String parentName, String... idNames) {
        // idNames holds id, name pairs: ("e1","One","e2","Two") gives two affiliations built with
        // i values 0 and 2. An odd count throws ArrayIndexOutOfBoundsException on the final id.
        java.util.ArrayList<com.telretro.telretro.Module.ClassEntity.EntityAffiliation> list = new java.util.ArrayList<>();
        for (int i = 0; i < idNames.length; i += 2) {
            list.add(new com.telretro.telretro.Module.ClassEntity.EntityAffiliation("", typeId, parentId, parentName,
                    idNames[i], idNames[i + 1], "", code, i, 0, 0, 0));
        }
        // With no pairs, the list is stored as null rather than empty, with a count of 0. The type
        // is written under entityProfileAffiliationType/<typeId>, and the same object is returned.
        com.telretro.telretro.Module.ClassEntity.EntityAffiliationType type = new com.telretro.telretro.Module.ClassEntity.EntityAffiliationType(
                typeId, issuerId, "Issuer", "u", title, code, "", "", list.isEmpty() ? null : list, list.size());
        FirebaseDatabase.getInstance().getReference().child("entityProfileAffiliationType").child(typeId).setValue(type);
        return type;
    }

    /** Every text under a view, joined. */
    public static String texts(android.view.View v) {
        // Same format as rowText: every text, depth-first, each followed by '|'.
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    /** People tab, the members icon of the role with this batch title: the role's member list. */
    public static com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUsersListActivity openRole(AppHost host, String batchTitle) {
        // Needs the entity home on top; it selects the second tab and settles before
        // listPeopleRoles is read.
        EntityHomeActivity home = host.top(EntityHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabsEntityHome)).getTabAt(1).select();
        host.settle();
        ListView roles = home.findViewById(R.id.listPeopleRoles);
        for (int i = 0; i < roles.getAdapter().getCount(); i++) {
            // Each adapter item is cast to Role, so the list must hold Role items. The batch-title
            // match is exact, and a null batchTitle argument throws NullPointerException.
            com.telretro.telretro.Module.ClassRoles.Role role = (com.telretro.telretro.Module.ClassRoles.Role) roles.getAdapter().getItem(i);
            if (batchTitle.equals(role.getBatchTitle())) {
                // The click goes to the icon on a freshly built row view, which must carry its own
                // listener for the member list to open.
                roles.getAdapter().getView(i, null, roles).findViewById(R.id.imageUserRoleIcon).performClick();
                host.settle();
                return host.top(com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUsersListActivity.class);
            }
        }
        throw new AssertionError("no role " + batchTitle);
    }
}
