package com.quavivik.contentframe.util;

/**
 * Values that hold for the running process.
 */
public class RuntimeConstantData {
    /** True when this process runs the app's first start after install (set by MainApplication). */
    public static boolean isFirstLaunch;
}
