/*
 * Plain stand-in for the WeChat SDK's text content (com.tencent.mm.sdk.modelmsg.WXTextObject), which no
 * registry serves under this package.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
