/*
 * Plain stand-in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent), which no
 * registry serves: nothing is sent; in debug mode each event is logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static volatile boolean debugMode;

    /** The real agent fetches its online settings; there is no server here. */
    public static void updateOnlineConfig(Context context) {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        if (debugMode) {
            Log.d("MobclickAgent", eventId + " " + attributes);
        }
    }
}
