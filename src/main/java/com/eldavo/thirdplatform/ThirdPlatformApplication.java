/*
 * Application subclass that installs MultiDex in attachBaseContext, which runs before onCreate, so
 * classes in secondary dex files can load from app start.
 */
package com.eldavo.thirdplatform;

import android.app.Application;
import android.content.Context;

public class ThirdPlatformApplication extends Application {

    private void initMultiDex() {
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initMultiDex();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
