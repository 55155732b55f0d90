// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): each logged
// event is printed instead of being uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        System.out.println("FirebaseAnalytics.logEvent(" + name + ", " + params + ")");
    }
}
