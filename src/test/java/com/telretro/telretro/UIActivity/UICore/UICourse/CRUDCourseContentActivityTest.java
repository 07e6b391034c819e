/*
 * Checks that the lesson editor and the channel home screen can each be started by a plain intent,
 * with no extras, from the signed-in app. Each screen is started from the current top activity and
 * settled, and host.top with the class checks it is on top. The editor is finished first, so the
 * channel home is started from the screen beneath it.
 */
package com.telretro.telretro.UIActivity.UICore.UICourse;

import android.content.Intent;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.UIActivity.UICore.UIAcademic.AcedemicDegreeHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lesson editor and the channel home screens only show their layouts; nothing in the app starts them yet. */
@RunWith(RobolectricTestRunner.class)
public class CRUDCourseContentActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
    }

    @Test
    public void theLessonEditorAndChannelHomeOpen() {
        AppHost host = AppHost.start("ivy@example.com", "Ivy");
        host.top().startActivity(new Intent(host.top(), CRUDCourseContentActivity.class));
        host.settle();
        host.top(CRUDCourseContentActivity.class).finish();
        host.settle();
        host.top().startActivity(new Intent(host.top(), AcedemicDegreeHomeActivity.class));
        host.settle();
        host.top(AcedemicDegreeHomeActivity.class);
    }
}
