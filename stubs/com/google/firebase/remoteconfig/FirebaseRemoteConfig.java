// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig):
// fetchAndActivate makes the values the backend holds active and answers a completed Task; the
// backend holds none unless a test puts some, so getters give the defaults ("" and 0).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    /** The values the Remote Config backend holds for this app. */
    static final Map<String, String> backendValues = new HashMap<>();
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> activeValues = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The task's result is true when the activated values differ from those active before. */
    public Task<Boolean> fetchAndActivate() {
        boolean changed = !activeValues.equals(backendValues);
        activeValues.clear();
        activeValues.putAll(backendValues);
        System.out.println("FirebaseRemoteConfig.fetchAndActivate() -> " + activeValues);
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        String value = activeValues.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
