/*
 * Opens an app asset as a stream, which the caller must close. A missing asset or any other read
 * error gives null instead of an exception.
 */
package com.quavivik.browser.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    /** Opens an asset, or returns null when there is none of that name. */
    public static InputStream getFromAssets(Context context, String fileName) {
        try {
            return context.getAssets().open(fileName);
        } catch (IOException e) {
            return null;
        }
    }
}
