/*
 * Plain stand-in for the WeChat SDK's message (com.tencent.mm.sdk.modelmsg.WXMediaMessage), which
 * no registry serves under this package.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

    /** What the message carries: text, a web page, music, a video or an image. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** Keeps the thumbnail as PNG bytes; null clears it. */
    public final void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // No size limit is kept on the thumbnail; the real SDK refuses a message whose thumbnail
        // is over 32 KB.
        thumbData = out.toByteArray();
    }
}
