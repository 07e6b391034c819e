/*
 * Robolectric tests for SearchUserActivity, opened from the Search screen on the home menu, from
 * the globe screen, or by an intent in SEARCHCHATW mode. Users are seeded with Seeds.user and
 * Seeds.save. Filters are applied by clicking a menu item and answering its text dialog, and the
 * list is read through adapter items and freshly built row views. Row icons follow and unfollow,
 * open a one-to-one chat, or set the home screen's focus. In SEARCHCHATW mode a tapped user gets
 * the chosen role, a member record and a place in the given chat window.
 */
package com.telretro.telretro.UIActivity.UISearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.R;
import com.telretro.telretro.Seeds;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIGlobe.GlobeHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** User search from the home screen's Search menu: the filters, the row actions, and the picks for a role. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {

    private AppHost host;
    private SearchUserActivity search;

    @Before
    public void freshStart() {
        StandIns.reset();
        ActionHomeActivity.newsPosts.clear();
        // focusOn is static and the focus test changes it, so it is reset to none before each
        // test.
        ActionHomeActivity.focusOn = Commons.FOCUS_ON_NONE;
    }

    @After
    public void closeApp() {
        // JUnit makes a new instance for each test, so host stays null until assigned; the check
        // keeps teardown from throwing when a test fails before that.
        if (host != null) {
            host.close();
        }
    }

    /** Home, options menu "Search", then "Search people". */
    private void openSearch() {
        host = AppHost.start("asha@example.com", "Asha");
        shadowOf(host.top(ActionHomeActivity.class)).clickMenuItem(R.id.menubar_search);
        host.settle();
        host.top(SearchHomeActivity.class).findViewById(R.id.buttonSearchUser).performClick();
        host.settle();
        search = host.top(SearchUserActivity.class);
    }

    /**
     * Clicks the filter's menu item, then answers the text dialog it opens with text.
     */
    private void filter(int menuItem, String text) {
        shadowOf(search).clickMenuItem(menuItem);
        Seeds.answer(text);
    }

    private ListView list() {
        return search.findViewById(R.id.listUsers);
    }

    private UserAuthProfile item(int position) {
        return (UserAuthProfile) list().getAdapter().getItem(position);
    }

    /**
     * Builds a new row view with no view to recycle, so clicks go to that view's own listeners.
     */
    private View row(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    @Test
    public void browsingTheLatestUsersPagesOnScroll() {
        // 120 seeded users plus the signed-in user make 121 profiles.
        for (int i = 0; i < 120; i++) {
            Seeds.user("User " + i, "u" + i + "@example.com", "auth-" + i);
        }
        openSearch();
        // Nothing is listed until a filter is chosen.
        assertEquals(0, list().getCount());

        filter(R.id.main_menubar_filter, "");
        // An empty main filter loads the latest users one page at a time, 100 in the first page.
        assertEquals(100, list().getCount());

        // Selecting the last loaded row, index 99, and idling loads the next page, which brings in
        // the remaining 21 for 121 in all.
        list().setSelection(99);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(121, list().getCount());
    }

    @Test
    public void theGlobesSearchPeopleOpensTheSameSearch() {
        host = AppHost.start("asha@example.com", "Asha");
        shadowOf(host.top(ActionHomeActivity.class)).clickMenuItem(R.id.menubar_globe);
        host.settle();
        host.top(GlobeHomeActivity.class).findViewById(R.id.buttonSearchUser).performClick();
        host.settle();
        assertEquals("SEARCHHOME", host.top(SearchUserActivity.class).getIntent().getStringExtra("MODE"));
    }

    @Test
    public void searchesByMobileEmailAndName() {
        UserAuthProfile ravi = Seeds.user("Ravi", "ravi@example.com", "ravi-auth");
        // The mobile number is stored as the main auth profile type value and saved, which is the
        // field the main filter searches.
        ravi.setMainAuthProfileTypeValue("9876543210");
        Seeds.save(ravi);
        Seeds.user("Bina", "bina@example.com", "bina-auth");
        openSearch();

        filter(R.id.main_menubar_filter, "9876543210");
        assertEquals(1, list().getCount());
        assertEquals("Ravi", item(0).getName());

        filter(R.id.main_menubar_filter_email, "bina@example.com");
        assertEquals(1, list().getCount());
        assertEquals("Bina", item(0).getName());

        filter(R.id.main_menubar_filter_name, "Asha");
        assertEquals(1, list().getCount());
        assertEquals("Asha", item(0).getName());

        // an empty name lists the latest users
        filter(R.id.main_menubar_filter_name, "");
        // Two seeded users plus the signed-in user give 3.
        assertEquals(3, list().getCount());

        filter(R.id.main_menubar_filter_email, "nobody@example.com");
        // An email with no match shows this toast and leaves the list empty.
        assertEquals("No Snapshot Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().getCount());
    }

    @Test
    public void bannedUsersAreListedForASuperAdminOnly() {
        UserAuthProfile banned = Seeds.user("Spammer", "spam@example.com", "spam-auth");
        banned.setAdminPermissions(Commons.ADMIN_USER_PERMISSION_BANNED);
        Seeds.save(banned);
        Seeds.user("Bina", "bina@example.com", "bina-auth");
        openSearch();

        shadowOf(search).clickMenuItem(R.id.main_menubar_filter_ban);
        // Without super admin rights, the ban filter is refused with a toast.
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());

        Seeds.makeMeSuperAdmin();
        shadowOf(search).clickMenuItem(R.id.main_menubar_filter_ban);
        shadowOf(Looper.getMainLooper()).idle();
        // After makeMeSuperAdmin the same item lists only the banned user; the other seeded user
        // and the signed-in user are absent.
        assertEquals(1, list().getCount());
        assertEquals("Spammer", item(0).getName());
    }

    @Test
    public void followThenUnfollowFromARow() {
        UserAuthProfile bina = Seeds.user("Bina", "bina@example.com", "bina-auth");
        openSearch();
        filter(R.id.main_menubar_filter_email, "bina@example.com");
        String myId = MainActivity.userProfile.get(0).getId();

        // The first tap follows with no dialog: the stored followingIds on the signed-in profile
        // gains the other user's auth id, and that user's followersIds gains the signed-in auth
        // id.
        row(0).findViewById(R.id.imageUserFollow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("bina-auth"),
                AppHost.read("userProfile/" + myId).getValue(UserAuthProfile.class).getFollowingIds());
        assertEquals(Collections.singletonList(MainActivity.userProfile.get(0).getAuthId()),
                AppHost.read("userProfile/" + bina.getId()).getValue(UserAuthProfile.class).getFollowersIds());

        // A second tap on the same icon asks for confirmation before removing both ids.
        row(0).findViewById(R.id.imageUserFollow).performClick();
        assertEquals("Unfollow? Bina", Seeds.title());
        Seeds.press(DialogInterface.BUTTON_POSITIVE);
        // an emptied list is stored as no list
        assertNull(AppHost.read("userProfile/" + myId).getValue(UserAuthProfile.class).getFollowingIds());
        assertNull(AppHost.read("userProfile/" + bina.getId()).getValue(UserAuthProfile.class).getFollowersIds());
    }

    @Test
    public void messageOneToOneFromARow() {
        Seeds.user("Bina", "bina@example.com", "bina-auth");
        openSearch();
        filter(R.id.main_menubar_filter_email, "bina@example.com");

        // The message icon opens a new one-to-one chat with the row's user, passed by auth id in
        // SECONDAUTHID.
        row(0).findViewById(R.id.imageUserMessage).performClick();
        host.settle();

        ChatWindowActivity chat = host.top(ChatWindowActivity.class);
        assertEquals("NEWONETOONE", chat.getIntent().getStringExtra("CALLINGFROM"));
        assertEquals("bina-auth", chat.getIntent().getStringExtra("SECONDAUTHID"));
    }

    @Test
    public void focusOnAUserFromARow() {
        Seeds.user("Bina", "bina@example.com", "bina-auth");
        openSearch();
        filter(R.id.main_menubar_filter_email, "bina@example.com");

        row(0).findViewById(R.id.imageUserFocus).performClick();
        // The toast appears on the tap itself, before settling returns to the home screen.
        assertEquals("Focusing on Bina", ShadowToast.getTextOfLatestToast());
        host.settle();

        host.top(ActionHomeActivity.class);
        assertEquals(Commons.FOCUS_ON_USER, ActionHomeActivity.focusOn);
        assertEquals("bina-auth", ActionHomeActivity.focusOnUserProfile.getAuthId());
    }

    @Test
    public void pickedUsersJoinTheRoleAndItsChatWindow() {
        UserAuthProfile bina = Seeds.user("Bina", "bina@example.com", "bina-auth");
        // Zip code and country are set and saved so the test can check they survive when the
        // profile is saved again with the new role.
        bina.setZipcode(411001);
        bina.setCountry("IN - India");
        Seeds.save(bina);
        UserAuthProfile chetan = Seeds.user("Chetan", "chetan@example.com", "chetan-auth");
        host = AppHost.start("asha@example.com", "Asha");
        // The signed-in user's role count, checked at the end to show the role went only to the
        // picked user.
        int myRoles = ActionHomeActivity.assignedRoles.size();

        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        Role teacher = new Role();
        teacher.setRoleTitle("Teacher");
        teacher.setRoleCode("TCH");
        EntityProfile school = new EntityProfile();
        school.setEntityId("school-1");
        school.setEntityName("Green School");
        school.setAllRoles(new ArrayList<>(Collections.singletonList(teacher)));
        // The entity is set through a static setter on EntityHomeActivity rather than read from
        // the database; its only role is Teacher with code TCH.
        EntityHomeActivity.setEntityProfile(school);
        // Chetan is already in the window
        EntityUserProfile chetanMember = new EntityUserProfile();
        chetanMember.setId("eup-chetan");
        chetanMember.setUserProfileId(chetan.getId());
        ChatWindow window = new ChatWindow();
        window.setId("cw-teachers");
        window.setEntityProfileId("school-1");
        window.setEntityRoleTitle("Teacher");
        // The window starts with one member, the second seeded user, whose row must be refused
        // below.
        window.setCurrentUsersUIDs(new ArrayList<>(Collections.singletonList(chetanMember)));
        db.child("ChatWindows").child("cw-teachers").setValue(window);

        // The member screen's search (EntityUserCRUDActivity, an entity admin's deep flow) sends this.
        Intent intent = new Intent(host.top(), SearchUserActivity.class);
        intent.putExtra("MODE", "SEARCHCHATW");
        // ENTITYUSERPROFILE is sent explicitly as null.
        intent.putExtra("ENTITYUSERPROFILE", (EntityUserProfile) null);
        intent.putExtra("USERTYPE", Commons.ENTITY_USER_PRIME);
        intent.putExtra("ROLESELECTED", "Teacher");
        intent.putExtra("CHATSELECTED", window);
        host.top().startActivity(intent);
        host.settle();
        search = host.top(SearchUserActivity.class);
        // In this mode all users are listed at once: two seeded users plus the signed-in user give
        // 3.
        assertEquals(3, list().getCount());

        // The test does not rely on list order, so the row is found by name among the three.
        int chetanRow = item(0).getName().equals("Chetan") ? 0 : item(1).getName().equals("Chetan") ? 1 : 2;
        row(chetanRow).findViewById(R.id.imageUser).performClick();
        // A user already in the chat window is refused with a toast and is not added.
        assertEquals("User Already Added", ShadowToast.getTextOfLatestToast());

        int binaRow = item(0).getName().equals("Bina") ? 0 : item(1).getName().equals("Bina") ? 1 : 2;
        row(binaRow).findViewById(R.id.imageUser).performClick();
        host.settle();

        // The picked user now has exactly one stored role, Teacher with code TCH, tied to a new
        // entity member record that points back at the user's profile.
        DataSnapshot roles = AppHost.read("userAssignedRoles/" + bina.getId() + "/Roles");
        assertEquals(1, roles.getChildrenCount());
        AssignedRole role = roles.getChildren().iterator().next().getValue(AssignedRole.class);
        assertEquals("Teacher", role.getRoleTitle());
        assertEquals("TCH", role.getRoleAssigned().getRoleCode());
        // The window grew from one member to 2.
        assertEquals(2, AppHost.read("ChatWindows/cw-teachers").getValue(ChatWindow.class).getCurrentUsersUIDs().size());
        EntityUserProfile member = AppHost.read("entityUserProfile/" + role.getAssignedToEntityUserProfileId())
                .getValue(EntityUserProfile.class);
        assertEquals(bina.getId(), member.getUserProfileId());
        UserAuthProfile saved = AppHost.read("userProfile/" + bina.getId()).getValue(UserAuthProfile.class);
        assertEquals(411001, saved.getZipcode());
        assertEquals("IN - India", saved.getCountry());
        // The re-saved profile keeps its zip code and country and lists the one new role.
        assertEquals(1, saved.getUserAssignedRoles().size());
        // the role is Bina's, not mine
        assertEquals(myRoles, ActionHomeActivity.assignedRoles.size());
        // After the pick the home screen is back on top.
        host.top(ActionHomeActivity.class);
    }
}
