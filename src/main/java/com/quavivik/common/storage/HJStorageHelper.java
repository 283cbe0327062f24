/*
 * Works out the image cache folder from the Context's cache directories and creates it on first
 * use.
 */
package com.quavivik.common.storage;

import android.content.Context;

import java.io.File;

/**
 * Folders where the application keeps its files.
 */
public class HJStorageHelper {

    /**
     * The image cache folder, created when missing: "image" in the external cache folder, or in
     * the internal one when external storage is not available. No trailing separator.
     */
    public static String getExternalImageCachePath(Context context) {
        File root = context.getExternalCacheDir();
        File dir = new File(root != null ? root : context.getCacheDir(), "image");
        // The folder is tried again in the internal cache only when the first attempt used
        // external storage. The path is returned even if that second mkdirs fails.
        if (!dir.isDirectory() && !dir.mkdirs() && root != null) {
            dir = new File(context.getCacheDir(), "image");
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
