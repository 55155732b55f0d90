// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging): a message
// read from a Bundle, as the messaging intent carries it: "from" is the sender,
// "gcm.notification.title" and "gcm.notification.body" the notification payload, every other string
// the data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.startsWith(NOTIFICATION) && bundle.get(key) instanceof String) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    /** The notification payload, or null for a data-only message. */
    public Notification getNotification() {
        if (!bundle.containsKey(NOTIFICATION + "title") && !bundle.containsKey(NOTIFICATION + "body")) {
            return null;
        }
        return new Notification(bundle.getString(NOTIFICATION + "title"), bundle.getString(NOTIFICATION + "body"));
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
