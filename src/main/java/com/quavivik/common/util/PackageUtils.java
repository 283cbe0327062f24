/*
 * A single static read of the manifest's application meta-data.
 */
package com.quavivik.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's own package information.
 */
public class PackageUtils {

    /**
     * Returns the application meta-data value under key as text, whatever its type in the
     * manifest (a number is given back as its digits), or null when the key or the meta-data is
     * missing.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            // Bundle.get returns the stored object whatever its type, unlike getString. So an
            // integer entry 42 comes back as "42" and a boolean as "true".
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if this package's own information is missing; the result is null, as
            // for a missing key.
            return null;
        }
    }
}
