/*
 * Reads API server URLs from the application's manifest meta-data through PackageUtils, using the
 * context that RunTimeManager supplies. getAPI decides from the release key alone and only then
 * reads the two test keys, falling back to the release value for each.
 */
package com.quavivik.js.api;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.common.util.PackageUtils;
import com.quavivik.framework.app.RunTimeManager;

/**
 * The API servers that a page may name as network_request's host, from the application
 * meta-data: HJ_API_&lt;host&gt; is the release URL, HJ_API_&lt;host&gt;_ALPHA and _BETA those of the
 * test environments (the release URL when absent).
 */
public class HJAPIConfig {

    public static final String META_PREFIX = "HJ_API_";

    /** The server under that name, or null when the manifest names none. */
    public static HJAPI getAPI(String host) {
        Context context = RunTimeManager.instance().getApplicationContext();
        String release = PackageUtils.getMetaData(context, META_PREFIX + host);
        // An empty or missing release URL means there is no server, even if the _ALPHA or _BETA
        // keys are set; for host "upload", the keys read are HJ_API_upload, then
        // HJ_API_upload_ALPHA and HJ_API_upload_BETA.
        if (TextUtils.isEmpty(release)) {
            return null;
        }
        return new HJAPI(getMetaData(context, META_PREFIX + host + "_ALPHA", release),
                getMetaData(context, META_PREFIX + host + "_BETA", release), release);
    }

    private static String getMetaData(Context context, String key, String defValue) {
        String value = PackageUtils.getMetaData(context, key);
        return TextUtils.isEmpty(value) ? defValue : value;
    }
}
