/*
 * Plain stand-in for the Weibo 3.x SDK's message of several parts
 * (com.sina.weibo.sdk.api.WeiboMultiMessage), which no registry serves under this package.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public BaseMediaObject mediaObject;
    public TextObject textObject;
    public ImageObject imageObject;
}
