/*
 * Stand-in for the maker's image-loading library (com.quavivik.imagerequest), which can't be had:
 * it hands on to Universal Image Loader 1.9.5.
 */
package com.quavivik.imagerequest;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class HJImageLoader {

    /** Initialises Universal Image Loader once, with its default configuration. */
    public static synchronized void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }
}
