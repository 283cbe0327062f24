/*
 * Stand-in for the maker's framework library (com.quavivik.framework.bi), which can't be had:
 * the process-wide entry for analytics calls. Each call is handed to the BIHandler that the
 * application set (MainApplication sets ContentAppBIHandler); without one the call is dropped.
 */
package com.quavivik.framework.bi;

import android.content.Context;

import java.util.HashMap;

public class BIIntruder {

    private static final BIIntruder INSTANCE = new BIIntruder();

    private volatile BIHandler handler;

    public static BIIntruder instance() {
        return INSTANCE;
    }

    public void setHandler(BIHandler handler) {
        this.handler = handler;
    }

    public void onResume(Context context) {
        BIHandler h = handler;
        if (h != null) {
            h.onResume(context);
        }
    }

    public void onPause(Context context) {
        BIHandler h = handler;
        if (h != null) {
            h.onPause(context);
        }
    }

    public void onSceneStart(Context context, String page) {
        BIHandler h = handler;
        if (h != null) {
            h.onSceneStart(context, page);
        }
    }

    public void onSceneEnd(Context context, String page) {
        BIHandler h = handler;
        if (h != null) {
            h.onSceneEnd(context, page);
        }
    }

    public void onEvent(Context context, String eventType, HashMap<String, String> extras) {
        BIHandler h = handler;
        if (h != null) {
            h.onEvent(context, eventType, extras);
        }
    }

    public void onEvent(Context context, HashMap<String, String> extras, String... argments) {
        BIHandler h = handler;
        if (h != null) {
            h.onEvent(context, extras, argments);
        }
    }

    public void onSocialShareEvent(Context context, String type, String target, HashMap<String, String> extras) {
        BIHandler h = handler;
        if (h != null) {
            h.onSocialShareEvent(context, type, target, extras);
        }
    }
}
