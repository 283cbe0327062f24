/*
 * Plain stand-in for the ads SDK's manager (com.quavivik.ads.HJAdsManager), which can't be had:
 * no ad is fetched or shown.
 */
package com.quavivik.ads;

import android.content.Context;

public class HJAdsManager {

    private static final HJAdsManager INSTANCE = new HJAdsManager();

    public static HJAdsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
