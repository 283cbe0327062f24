/*
 * Plain stand-in for the Weibo 3.x SDK's one-part message request
 * (com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest), which no registry serves under this
 * package.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {

    public WeiboMessage message;
}
