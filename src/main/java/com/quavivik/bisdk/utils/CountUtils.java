/*
 * Computes the next number of each report counter from SharedDatabase without writing it back. A
 * stored 4 gives 5, and a counter never stored gives 1. Two calls with no store between them
 * return the same number.
 */
package com.quavivik.bisdk.utils;

import com.quavivik.bisdk.analytics.constant.SdkConstants;
import com.quavivik.bisdk.database.SharedDatabase;

/**
 * Each method gives the stored report counter plus one; the caller stores the new value.
 */
public class CountUtils {

    private static long next(String key) {
        return SharedDatabase.instance().getLong(key, 0) + 1;
    }

    public static long getIncrementEventAnalyticsTimes() {
        return next(SdkConstants.PREFERENCE_EVENT_ANALYTICS_TIMES);
    }

    public static long getIncrementGlobeAnalyticsTimes() {
        return next(SdkConstants.PREFERENCE_GLOBE_ANALYTICS_TIMES);
    }

    public static long getIncrementSessionAnalyticsTimes() {
        return next(SdkConstants.PREFERENCE_SESSION_ANALYTICS_TIMES);
    }

    public static long getIncrementClientAnalyticsTimes() {
        return next(SdkConstants.PREFERENCE_CLIENT_ANALYTICS_TIMES);
    }
}
