/*
 * Plain stand-in for the ads SDK's inner-page ad (com.quavivik.ads.module.innerpage.InnerPageActivity),
 * which can't be had: no inner-page ad is fetched or shown, so nothing opens.
 */
package com.quavivik.ads.module.innerpage;

import android.app.Activity;

public class InnerPageActivity {

    public static void init(Activity activity, String innerPageId, InnerPageOptions options) {
    }
}
