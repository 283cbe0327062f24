/*
 * Called by SplashHelper after an ad item's action has been launched.
 */
package app.push;

import com.quavivik.ads.api.entity.HJAdsItem;

public interface SplashCallback {
    public void onSplashReady(HJAdsItem splashModel);
}
