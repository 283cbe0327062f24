/*
 * Two ways to read the manifest's application meta-data: one value as text through PackageUtils,
 * or the whole bundle from the package manager.
 */
package com.quavivik.contentframe.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quavivik.common.util.PackageUtils;

/**
 * Reads the application's meta-data from the manifest.
 */
public class ManifestInfoUtils {

    /**
     * The meta-data value under key as text, whatever its type, or null when it is missing.
     */
    public static String getMetaData(Context context, String key) {
        return PackageUtils.getMetaData(context, key);
    }

    /**
     * All of the application's meta-data, or null when it has none.
     */
    public static Bundle getMetaDataFromApplication(Context context) {
        try {
            // GET_META_DATA is needed, since without it the returned ApplicationInfo carries no
            // meta-data bundle; NameNotFoundException is mapped to null, the same answer as no
            // meta-data.
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
