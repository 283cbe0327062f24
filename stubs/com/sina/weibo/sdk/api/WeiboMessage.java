/*
 * Plain stand-in for the Weibo 3.x SDK's one-part message (com.sina.weibo.sdk.api.WeiboMessage),
 * which no registry serves under this package.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public BaseMediaObject mediaObject;
}
