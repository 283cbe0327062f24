/*
 * Plain stand-in for the WeChat SDK's web page content (com.tencent.mm.sdk.modelmsg.WXWebpageObject), which no
 * registry serves under this package.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
