// Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging.RemoteMessage): the
// key/value data of one message, read from the Bundle the messaging host delivers.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (bundle.get(key) instanceof String) {
                    data.put(key, bundle.getString(key));
                }
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
