/*
 * Watches activity pause and resume events and keeps a numeric state per activity class name in
 * the shared ActivityState map. A pause marks an activity 0. The next resume marks the paused name
 * 2 if it already has an entry, or 1 if it has none. When the recorded name equals targetActivity,
 * UrlBuilder.showNotification is called with that same state. While launchFlag is set, a resume
 * instead resolves an activity in the app's own package into targetActivity and calls
 * notifyLaunchChanged(false). The StartupHelper skip flags suppress recording until a
 * non-TabActivity callback of the same kind clears them.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public final void onActivityDestroyed(Activity activity) {}

	@Override
	public final void onActivityPaused(Activity activity) {
		// The name is seeded into resumedActivity when StringUtils reports it empty, so the map
		// entry below has a key even if no resume was seen first.
		ActivityState.pausedActivity = activity.getClass().getName();
		if (StringUtils.isEmpty(ActivityState.resumedActivity)) {
			ActivityState.resumedActivity = activity.getClass().getName();
		}
		// Both callbacks stop here below API 14 or when tracking is disabled, but only after the
		// name fields above are updated.
		if (Build.VERSION.SDK_INT < 14) {
			return;
		}
		if (!ActivityState.enabled) {
			return;
		}
		// The entry is keyed by resumedActivity, which normally holds this same class name from
		// its own onActivityResumed call.
		if (!StartupHelper.skipPaused && StartupHelper.getConfig().isEnabled()) {
			ActivityState.activityStates.put(ActivityState.resumedActivity, 0);

			if (!StringUtils.isEmpty(ActivityState.targetActivity) && ActivityState.targetActivity.equals(ActivityState.resumedActivity)) {
				UrlBuilder.showNotification(activity, ActivityState.appKey,
						ActivityState.resumedActivity, 0);
			}
		}

		// A TabActivity leaves skipPaused as it was and only logs, while any other activity clears
		// it so that its later pauses are recorded.
		if (activity instanceof TabActivity) {
			Logger2.logTabActivity();
		} else {
			StartupHelper.skipPaused = false;
		}
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		ActivityState.resumedActivity = activity.getClass().getName();
		if (Build.VERSION.SDK_INT < 14) {
			return;
		}
		if (!ActivityState.enabled) {
			return;
		}
		// In this branch nothing is recorded. The intent is resolved only within this package, and
		// if no activity matches, the failure is logged and the method returns without touching
		// targetActivity or calling notifyLaunchChanged.
		if (ActivityState.launchFlag) {
			Intent launchIntent = new Intent(lookups[2]);
			launchIntent.setPackage(activity.getPackageName());
			launchIntent.addCategory(lookups[1]);
			ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(launchIntent, 0);
			if (resolveInfo == null) {
				Logger2.logResolveFailure(lookups[3], lookups[0]);
				return;
			}

			ActivityState.targetActivity = resolveInfo.activityInfo.name;
			ActivityState.notifyLaunchChanged(false);
		} else {
			if (!StartupHelper.skipResumed && StartupHelper.getConfig().isEnabled()) {
				if (ActivityState.pausedActivity != null) {
					// Example: A pauses and gets 0, then B resumes; A already has an entry, so A
					// becomes 2. State 1 appears only when pausedActivity has no entry at all,
					// such as when its pause was skipped and it was never recorded before.
					if (ActivityState.activityStates.containsKey(ActivityState.pausedActivity)) {
						ActivityState.activityStates.put(ActivityState.pausedActivity, 2);

						if (!StringUtils.isEmpty(ActivityState.targetActivity) && ActivityState.targetActivity.equals(ActivityState.pausedActivity)) {
							UrlBuilder.showNotification(activity, ActivityState.appKey,
									ActivityState.pausedActivity, 2);
						}
					} else {
						ActivityState.activityStates.put(ActivityState.pausedActivity, 1);

						if (!StringUtils.isEmpty(ActivityState.targetActivity) && ActivityState.targetActivity.equals(ActivityState.pausedActivity)) {
							UrlBuilder.showNotification(activity, ActivityState.appKey,
									ActivityState.pausedActivity, 1);
						}
					}
				}
			}
			// Clears skipResumed in the same way that onActivityPaused clears skipPaused.
			if (activity instanceof TabActivity) {
				Logger2.logTabActivity();
			} else {
				StartupHelper.skipResumed = false;
			}
		}
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public final void onActivityStarted(Activity activity) {}

	@Override
	public final void onActivityStopped(Activity activity) {}

	/**
	 * Index 2 is the intent action and index 1 its category, while indexes 3 and 0 go to the
	 * resolve-failure log.
	 */
	private static final String[] lookups;

	// Strings are stored XOR-encoded and decoded once when the class is loaded.
	static {
		lookups = new String[] {decode(""), decode(""), decode(""), decode("")};
	}

	/**
	 * Each character is XORed with a key that repeats every five positions, so position 7 uses 7 %
	 * 5 = 2, giving key 88. The result is interned so that equal strings share one instance.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 53;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 9;
					break;
				default:
					key = 17;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		} while (chars.length > ++index);
		return new String(chars).intern();
	}
}
