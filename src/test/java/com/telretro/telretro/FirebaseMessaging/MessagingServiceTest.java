/*
 * Checks that the app's messaging service turns each incoming message into its own notification,
 * and that tapping it opens MainActivity. After a sign-in through AppHost, it finds the service as
 * the host does, by querying the MESSAGING_EVENT action within the app's package. It then starts
 * that service once per message, with title, body and image extras. Finally it checks every posted
 * notification, in send order.
 */
package com.telretro.telretro.FirebaseMessaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A message from the messaging host, shown as a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    /**
     * Runs before each test, so StandIns is reset and state left by an earlier test is gone.
     */
    @Before
    public void freshStart() {
        StandIns.reset();
    }

    @Test
    public void eachMessageIsShownAsANotificationThatOpensTheApp() throws Exception {
        AppHost.start("mia@example.com", "Mia");
        Application app = RuntimeEnvironment.getApplication();
        // the host finds the app's service by its messaging filter and starts it with each message
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The first service matching the filter is used; if none matches, get(0) throws and the
        // test fails.
        String service = app.getPackageManager().queryIntentServices(message, 0).get(0).serviceInfo.name;
        String[][] messages = {{"Fees due", "Pay by Friday"}, {"Sports day", "Wear white"}};
        for (String[] sent : messages) {
            // Copying the query intent keeps its action and package; the image extra is empty.
            Intent delivered = new Intent(message).putExtra("title", sent[0]).putExtra("body", sent[1]).putExtra("image", "");
            // startCommand(0, 1) delivers the intent with no flags and start id 1.
            Robolectric.buildService(Class.forName(service).asSubclass(Service.class), delivered).create().startCommand(0, 1);
        }

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Two messages must give two notifications, so the second must not replace the first.
        assertEquals(2, shown.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(messages[i][0], shown.get(i).extras.getString(Notification.EXTRA_TITLE));
            assertEquals(messages[i][1], shown.get(i).extras.getString(Notification.EXTRA_TEXT));
            // Sends the notification's PendingIntent as a tap would.
            shown.get(i).contentIntent.send();
            // getNextStartedActivity removes the entry it returns, so each pass sees only the
            // activity started by its own notification.
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
