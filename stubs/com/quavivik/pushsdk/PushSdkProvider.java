/*
 * Plain stand-in for the push SDK's entry (com.quavivik.pushsdk.PushSdkProvider), which can't be
 * had: no push server is reached. It keeps the alias that the app sets, so that it can be read back.
 */
package com.quavivik.pushsdk;

import android.content.Context;
import android.os.Build;

public class PushSdkProvider {

    private static volatile String alias;

    /** The device is a Xiaomi one, whose push channel the real SDK picks on MIUI. */
    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void setAlias(Context context, String newAlias) {
        alias = newAlias;
    }

    public static void unSetAlias(Context context) {
        alias = null;
    }

    /** The alias set last, or null when none is set. */
    public static String getAlias() {
        return alias;
    }

    /** The real SDK binds the user id at its server; there is none here. */
    public static void bindUserId(String userId) {
    }
}
