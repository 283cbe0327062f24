/*
 * Plain stand-in for the push SDK's application hook (com.quavivik.pushsdk.ApplicationParticipant),
 * which can't be had: the push service is not rebuilt, so starting it does nothing.
 */
package com.quavivik.pushsdk;

import android.content.Context;

public class ApplicationParticipant {

    /** The real SDK starts its push channels here (Xiaomi's on MIUI); this stand-in starts none. */
    public void onCreate(Context context, boolean isMiui, int rawResId) {
    }
}
