/*
 * Plain stand-in for the Weibo 3.x SDK's share client
 * (com.sina.weibo.sdk.api.share.IWeiboShareAPI), which no registry serves under this package.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, BaseRequest request);
}
