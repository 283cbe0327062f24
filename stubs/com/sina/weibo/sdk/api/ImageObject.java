/*
 * Plain stand-in for the Weibo 3.x SDK's image content (com.sina.weibo.sdk.api.ImageObject), which
 * no registry serves under this package.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

    public byte[] imageData;

    /** Keeps the image as PNG bytes; null clears it. */
    public final void setImageObject(Bitmap bitmap) {
        imageData = toPng(bitmap);
    }
}
