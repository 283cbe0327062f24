/*
 * Stand-in for the maker's framework library (com.quavivik.framework.preference), which can't be
 * had: the application's key-value store, kept in SharedPreferences.
 */
package com.quavivik.framework.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static final String NAME = "hj_preference";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).apply();
    }
}
