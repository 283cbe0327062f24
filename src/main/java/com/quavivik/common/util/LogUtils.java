/*
 * Thin wrappers over android.util.Log with a fixed tag, plus a tracing call that logs the position
 * of its own caller.
 */
package com.quavivik.common.util;

import android.util.Log;

/**
 * Logcat output under one tag, or under the caller's tag.
 */
public class LogUtils {

    private static final String TAG = "HJApp";

    public static void d(String msg) {
        // String.valueOf turns a null message into "null" instead of failing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs the calling method (class, name and line), to trace where a call passes.
     */
    public static void i() {
        // Element 0 is i() itself, so element 1 is the method that called it.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.i(TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
