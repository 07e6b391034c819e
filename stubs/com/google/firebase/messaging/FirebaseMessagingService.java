// Stand-in for Firebase Cloud Messaging's service base (com.google.firebase.messaging): the messaging host
// starts the app's service (found by its com.google.firebase.MESSAGING_EVENT filter) with one message's
// data as the intent's extras; the service hands them to onMessageReceived as a RemoteMessage, then stops.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onMessageReceived(new RemoteMessage(intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
