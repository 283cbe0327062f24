/*
 * Plain stand-in for the ads SDK's bind-install module
 * (com.quavivik.ads.module.bindinstall.BindInstallManager), which can't be had: no install ad is
 * fetched.
 */
package com.quavivik.ads.module.bindinstall;

import android.content.Context;

public class BindInstallManager {

    public static void init(Context context, String appId) {
    }
}
