/*
 * A single conversion helper that uses the system display metrics.
 */
package com.quavivik.common.util;

import android.content.res.Resources;

public class DisplayUtils {

    /**
     * Density-independent pixels to pixels, at the screen's density.
     */
    public static int dp2px(int dp) {
        // Rounds to the nearest pixel; for example, 1 dp at density 1.5 gives 2 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
