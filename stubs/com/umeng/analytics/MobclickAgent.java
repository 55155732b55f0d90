// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): page sessions and events are
// printed instead of being uploaded.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onResume(Context context) {
        System.out.println("MobclickAgent.onResume(" + context + ")");
    }

    public static void onPause(Context context) {
        System.out.println("MobclickAgent.onPause(" + context + ")");
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        System.out.println("MobclickAgent.onEvent(" + eventId + ", " + values + ")");
    }
}
