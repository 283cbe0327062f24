/*
 * Captures the default display's size in pixels together with a meta-data bundle, once, through
 * newInstance; the fields are final, so a later rotation or resize is not reflected in them.
 */
package com.quavivik.contentframe.module;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The window size in pixels and the application meta-data, taken when the main screen starts.
 */
public class RuntimeData {
    public final int windowWidth;
    public final int windowHeight;
    public final Bundle metaData;

    private RuntimeData(int windowWidth, int windowHeight, Bundle metaData) {
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
        this.metaData = metaData;
    }

    public static RuntimeData newInstance(WindowManager windowManager, Bundle metaData) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the metrics object in place with the display's current width and height
        // in pixels.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return new RuntimeData(metrics.widthPixels, metrics.heightPixels, metaData);
    }
}
