package com.telretro.telretro.FirebaseMessaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the messages sent to this install's messaging token and shows each one (its "title",
 * "body" and "image" data) as a notification that opens the app.
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        NotificationAssistant.displayNotification(this, data.get("title"), data.get("body"), data.get("image"));
    }
}
