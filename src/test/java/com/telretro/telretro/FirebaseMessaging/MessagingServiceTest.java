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

/** A message from the messaging host, shown as a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Before
    public void freshStart() {
        StandIns.reset();
    }

    @Test
    public void aMessageIsShownAsANotificationThatOpensTheApp() throws Exception {
        AppHost.start("mia@example.com", "Mia");
        Application app = RuntimeEnvironment.getApplication();
        // the host finds the app's service by its messaging filter and starts it with the message
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String service = app.getPackageManager().queryIntentServices(message, 0).get(0).serviceInfo.name;
        message.putExtra("title", "Fees due").putExtra("body", "Pay by Friday").putExtra("image", "");
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), message).create().startCommand(0, 1);

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Fees due", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pay by Friday", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
