/*
 * Plain stand-in for the WeChat SDK's video content (com.tencent.mm.sdk.modelmsg.WXVideoObject), which no
 * registry serves under this package.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {

    public String videoUrl;
}
