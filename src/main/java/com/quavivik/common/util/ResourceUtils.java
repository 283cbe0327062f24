/*
 * Looks up drawables by name at runtime.
 */
package com.quavivik.common.util;

import android.content.Context;

public class ResourceUtils {

    /**
     * The id of the application's drawable with this name, or 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        // name is the bare resource name, without extension, as it appears in R.drawable.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
