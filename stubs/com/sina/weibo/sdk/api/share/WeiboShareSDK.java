/*
 * Plain stand-in for the Weibo 3.x SDK's factory (com.sina.weibo.sdk.api.share.WeiboShareSDK),
 * which no registry serves under this package. The Weibo app is not rebuilt: the client registers,
 * says the app is installed and supports messages of several parts, and takes each request
 * (sendRequest gives true). No network is reached.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {

    /** The client's API level: the first to take messages of several parts. */
    private static final int SUPPORT_API = 10351;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {

            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return SUPPORT_API;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                // The request is not read and no Weibo app is opened, so nothing is shared.
                return true;
            }
        };
    }
}
