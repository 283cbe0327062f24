/*
 * Plain stand-in for the Weibo 3.x SDK's log (com.sina.weibo.sdk.utils.LogUtil), which no
 * registry serves under this package: once enabled, it writes to logcat.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
