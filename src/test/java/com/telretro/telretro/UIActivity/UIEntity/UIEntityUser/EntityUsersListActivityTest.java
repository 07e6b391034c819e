package com.telretro.telretro.UIActivity.UIEntity.UIEntityUser;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntitySteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A class's member list: members, observers, and a member's home. */
@RunWith(RobolectricTestRunner.class)
public class EntityUsersListActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        EntitySteps.resetStatics();
    }

    @Test
    public void listsMembersAndObserversAndOpensAMember() {
        AppHost[] host = new AppHost[1];
        EntityUsersListActivity list = MemberSeed.openClass(host);
        assertEquals("> CLASS I - A", list.getSupportActionBar().getTitle().toString());
        ListView rows = list.findViewById(R.id.listEntityUsers);
        assertEquals(1, rows.getAdapter().getCount());
        EntityUserProfile ravi = (EntityUserProfile) rows.getAdapter().getItem(0);
        assertEquals("Ravi", ravi.getUserName());
        assertEquals("Uma", ravi.getObservedByEntityUserProfileIds().get(0));

        EntitySteps.menu(list, R.id.observersList);
        assertEquals("Uma", ((EntityUserProfile) rows.getAdapter().getItem(0)).getUserName());
        EntitySteps.menu(list, R.id.membersList);
        assertEquals("Ravi", ((EntityUserProfile) rows.getAdapter().getItem(0)).getUserName());

        rows.performItemClick(null, 0, 0);
        host[0].settle();
        host[0].top(EntityUserHomeActivity.class);
    }
}
