/*
 * Sends an SMS notice to every contact of a class and follows it through the gateway, the database
 * and the notice history. A JUnit rule collects what the gateway received. The admin opens the
 * first class's menu, and the notice screen first refuses an empty message. After the real send
 * ends on the history screen, the test checks one gateway call, one record under sms and one
 * history row.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityNotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassSMS.SMS;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.SchoolOffice;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import smsgateway.SmsGatewayStub;

/** An SMS notice to a class, stored and listed in the notice history. */
@RunWith(RobolectricTestRunner.class)
public class UINoticeActivityTest {

    /**
     * JUnit needs the rule field to be public. A new field is built for each test instance, so the
     * messages collected belong to one test.
     */
    @Rule
    public final SchoolOffice.Gateway gateway = new SchoolOffice.Gateway();

    @Before
    public void freshStart() {
        StandIns.reset();
        EntityHomeActivity.setEntityProfile(null);
    }

    @Test
    public void classNoticeIsTextedOnceStoredAndListed() throws Exception {
        final AppHost host = SchoolOffice.startAsAdmin();
        SchoolOffice.openSchoolHome(host);
        // Class 0's members list offers the notice screen through its menu.
        shadowOf(SchoolOffice.openClass(host, 0)).clickMenuItem(R.id.sendSMSNotice);
        host.settle();
        UINoticeActivity notice = host.top(UINoticeActivity.class);

        notice.findViewById(R.id.sendSMStoAll).performClick();
        // An empty message is refused with a toast, before anything is sent.
        assertEquals("Write a Message", ShadowToast.getTextOfLatestToast());
        ((TextView) notice.findViewById(R.id.textAlertAllStudents)).setText("School closed on Monday");
        notice.findViewById(R.id.sendSMStoAll).performClick();
        // The send completes asynchronously, so the test waits until the notice history screen is
        // on top before reading any results.
        SchoolOffice.waitFor(host, () -> host.top() instanceof UINoticeHistoryActivity);

        List<SmsGatewayStub.Message> sent = gateway.getMessages();
        // Both class contacts go in one gateway call, their numbers joined by a comma, and the
        // school's name is appended to the message text.
        assertEquals(1, sent.size());
        assertEquals("919876543210,919123456780", sent.get(0).get("MobileNumbers"));
        assertTrue(sent.get(0).get("Message").contains("School closed on Monday -from- Green Valley School"));

        DataSnapshot records = AppHost.read("sms");
        assertEquals(1, records.getChildrenCount());
        SMS stored = records.getChildren().iterator().next().getValue(SMS.class);
        // The stored record counts one message per number: 2 contacts give 2, although the gateway
        // got a single call.
        assertEquals(2, stored.getTotalSMSsent());
        assertEquals(SchoolOffice.SCHOOL, stored.getEntityId());

        // The history screen lists the stored notice with the number of contacts it reached.
        List<String> rows = SchoolOffice.rows((ListView) host.top().findViewById(R.id.listNoticeHistory));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("School closed on Monday : sent to all 2 contact numbers."));
    }
}
