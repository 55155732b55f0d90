// Stand-in for Firebase's app (com.google.firebase.FirebaseApp): initializeApp creates the default
// app once; getApps lists the apps created.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (apps.isEmpty()) {
            apps.add(new FirebaseApp());
            System.out.println("FirebaseApp.initializeApp(" + context.getPackageName() + ")");
        }
        return apps.get(0);
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(apps);
    }
}
