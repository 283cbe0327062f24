/*
 * Wraps one SharedPreferences file behind a singleton. init must run before any read or write,
 * because each call opens the preferences through the stored Context. Writes use apply, so later
 * reads see them at once while the disk write happens in the background.
 */
package com.quavivik.bisdk.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavivik.bisdk.analytics.constant.SdkConstants;

/**
 * The SDK's key-value store: the SharedPreferences named SdkConstants.PREFERENCE_NAME, opened on
 * the Context given to init.
 */
public class SharedDatabase {

    private static SharedDatabase sInstance = new SharedDatabase();

    private Context context;

    private SharedDatabase() {
    }

    public static SharedDatabase instance() {
        return sInstance;
    }

    public void init(Context context) {
        // A later init replaces the Context for every following call.
        this.context = context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(SdkConstants.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
