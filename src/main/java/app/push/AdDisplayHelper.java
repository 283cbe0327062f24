/*
 * Starts a background ad fetch through the shared AdManager only when a non-null condition allows
 * it.
 */
package app.push;

import android.app.Activity;

public class AdDisplayHelper {

	public static void maybeShowAd(Activity activity, AdCondition condition) {
		boolean valid = condition != null ? condition.isAllowed() : false;
		if (valid) {
			AdManager.getInstance().fetchAds(activity);
		}
	}
}
