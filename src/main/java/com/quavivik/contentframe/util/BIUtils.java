/*
 * Static forwarders to the analytics singleton; the class holds no state of its own.
 */
package com.quavivik.contentframe.util;

import android.content.Context;

import com.quavivik.framework.bi.BIIntruder;

import java.util.HashMap;

/**
 * The app's analytics calls, forwarded to BIIntruder (and so to the handler that MainApplication
 * set).
 */
public class BIUtils {

    /**
     * Parameters of the third-party analytics. The BI SDK reads its key and channel from the
     * manifest's meta-data itself (ANS_APPKEY, ANS_CHANNEL) and the Umeng stand-in takes none, so
     * there is nothing to hand on here.
     */
    public static void initThirdPartParam(Context context) {
    }

    /** A custom event; extras may be null. The only 3-argument overload, as callers pass null. */
    public static void onEvent(Context context, String eventName, HashMap<String, String> extras) {
        // The name and extras are passed on unchanged, on the caller's thread.
        BIIntruder.instance().onEvent(context, eventName, extras);
    }
}
