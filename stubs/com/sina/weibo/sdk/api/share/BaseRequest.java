/*
 * Plain stand-in for the Weibo 3.x SDK's request base (com.sina.weibo.sdk.api.share.BaseRequest),
 * which no registry serves under this package.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
