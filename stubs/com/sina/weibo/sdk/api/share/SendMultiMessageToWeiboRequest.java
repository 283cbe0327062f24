/*
 * Plain stand-in for the Weibo 3.x SDK's request of a message of several parts
 * (com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest), which no registry serves under
 * this package.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

    public WeiboMultiMessage multiMessage;
}
