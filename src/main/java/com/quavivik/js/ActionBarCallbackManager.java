/*
 * A process-wide holder of one action-bar listener: the screen sets itself, and bridge code reads
 * it to change the title or action. A new set replaces the old listener, and setting null clears
 * it.
 */
package com.quavivik.js;

import com.quavivik.js.model.NavigatorActionData;

/**
 * Holds the listener of the screen whose action bar the page may change (navigator_setTitle,
 * navigator_setAction). The browser screen registers itself.
 */
public class ActionBarCallbackManager {

    private static final ActionBarCallbackManager INSTANCE = new ActionBarCallbackManager();

    /**
     * volatile makes a listener set on one thread visible to readers on another; readers get null
     * when none is set and must check for it.
     */
    private volatile OnActionBarChangedListener mOnActionBarChangedListener;

    public static ActionBarCallbackManager getInstance() {
        return INSTANCE;
    }

    public OnActionBarChangedListener getOnActionBarChangedListener() {
        return mOnActionBarChangedListener;
    }

    public void setOnActionBarChangedListener(OnActionBarChangedListener listener) {
        mOnActionBarChangedListener = listener;
    }

    public interface OnActionBarChangedListener {
        void onActionBarTitleChanged(String title);

        void onActionBarActionChanged(NavigatorActionData data);
    }
}
