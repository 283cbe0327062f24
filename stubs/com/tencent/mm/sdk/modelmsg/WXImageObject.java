/*
 * Plain stand-in for the WeChat SDK's image content (com.tencent.mm.sdk.modelmsg.WXImageObject),
 * which no registry serves under this package.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    /** A network image. */
    public String imageUrl;
    /** A local image file. */
    public String imagePath;
}
