/*
 * Plain stand-in for the WeChat SDK's music content (com.tencent.mm.sdk.modelmsg.WXMusicObject), which no
 * registry serves under this package.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {

    public String musicUrl;
}
