package com.telretro.telretro.UIActivity.UIEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityProfileTruncated;
import com.telretro.telretro.Module.ClassRoles.Role;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creating and editing an entity. */
@RunWith(RobolectricTestRunner.class)
public class CRUDEntityActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
        EntitySteps.resetStatics();
    }

    @Test
    public void planetAdminCreatesASchoolWithItsSeededRecords() {
        AppHost host = EntitySteps.startAdmin("ada@example.com", "Ada");
        EntityProfile school = EntitySteps.createEntity(host, "Hill School", "Dehradun");

        assertEquals("telretro", school.getEntityTypeCode());
        assertEquals(125, school.getAllRoles().size());
        for (Role role : school.getAllRoles()) {
            assertEquals(school.getEntityId(), role.getEntityProfileId());
        }
        assertEquals(school.getEntityId(), school.getAllDepartments().get(0).getEntityProfileId());
        EntityProfileTruncated trunc = AppHost.read("entityProfileTrunc/" + school.getEntityId()).getValue(EntityProfileTruncated.class);
        assertEquals("Hill School", trunc.getEntityName());
        assertTrue(school.getEntityAffiliations().size() >= 2);
    }
}
