/*
 * Two static helpers with no shared state: one creates the cache root folder on external storage,
 * the other reads and flips a first-start flag in the default SharedPreferences.
 */
package com.quavivik.contentframe.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.quavivik.contentframe.util.UserPreference;

import java.io.File;

/**
 * The app's storage and start state.
 */
public class EnvironmentProvider {

    /**
     * Makes sure the cache root, a folder of that name on external storage, exists.
     */
    public static void initCachePath(String name) {
        File root = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs also creates missing parent folders; the check skips it when the folder is
        // already there.
        if (!root.isDirectory()) {
            root.mkdirs();
        }
    }

    /**
     * True on the app's first start only: the first call records the start under
     * UserPreference's first-open key.
     */
    public static boolean isFirstStart(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as true, as on a fresh install; false is then written with commit,
        // which stores it synchronously, so a second call in the same process already returns
        // false and the caller has to keep the first result.
        boolean first = pref.getBoolean(UserPreference.firstOpenKey, true);
        if (first) {
            pref.edit().putBoolean(UserPreference.firstOpenKey, false).commit();
        }
        return first;
    }
}
