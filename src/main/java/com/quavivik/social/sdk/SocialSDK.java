/*
 * Holds the app keys and scopes for WeChat, Weibo and QQ, plus lazily built WeChat and QQ API
 * objects, all in static fields shared across the process. Each getter returns the value set
 * earlier through the matching setter. When that value is null or empty, the getter reads it from
 * the manifest meta-data named by the constants below and caches it. getWXAPI and getTencent build
 * their client once from those keys, so keys must be set before the first call to take effect.
 */
package com.quavivik.social.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.common.util.PackageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class SocialSDK {

    /**
     * Meta-data names looked up in the application manifest when no value was set in code.
     */
    public static final String META_DATA_WEIXIN_KEY = "WEIXIN_KEY";

    public static final String META_DATA_WEIXIN_SCOPE = "WEIXIN_SCOPE";

    public static final String META_DATA_WEIXIN_SECRET = "WEIXIN_SECRET";

    public static final String META_DATA_WEIBO_KEY = "WEIBO_KEY";

    public static final String META_DATA_WEIBO_SCOPE = "WEIBO_SCOPE";

    public static final String META_DATA_WEIBO_URL = "WEIBO_URL";

    public static final String META_DATA_QQ_KEY = "QQ_KEY";

    public static final String META_DATA_QQ_SCOPE = "QQ_SCOPE";

    private static String sWXKey;

    private static String sWXScope;

    private static String sWXSecret;

    private static String sWeiboKey;

    private static String sWeiboScope;

    private static String sWeiboRedirectUrl;

    private static String sQQKey;

    private static String sQQScope;

    /**
     * 微信对象
     */
    private static IWXAPI sIWXAPI;

    private static Tencent sTencent;

    /**
     * Setters overwrite whatever is cached. Passing null or an empty value makes the next getter
     * fall back to meta-data again.
     */
    public static void setQQKey(String qqKey, String qqScope) {
        SocialSDK.sQQKey = qqKey;
        SocialSDK.sQQScope = qqScope;
    }

    public static String getQQKey(Context context) {
        // If the meta-data lookup also comes back empty, nothing is cached and every later call
        // repeats the lookup; the other getters behave the same way.
        if (TextUtils.isEmpty(sQQKey)) {
            sQQKey = PackageUtils.getMetaData(context, META_DATA_QQ_KEY);
        }
        return sQQKey;
    }

    public static String getQQScope(Context context) {
        if (TextUtils.isEmpty(sQQScope)) {
            sQQScope = PackageUtils.getMetaData(context, META_DATA_QQ_SCOPE);
        }
        return sQQScope;
    }

    public static void setWeiboKey(String weiboKey, String weiboScope, String redirectUrl) {
        SocialSDK.sWeiboKey = weiboKey;
        SocialSDK.sWeiboScope = weiboScope;
        SocialSDK.sWeiboRedirectUrl = redirectUrl;
    }

    public static String getWeiboKey(Context context) {
        if (TextUtils.isEmpty(sWeiboKey)) {
            sWeiboKey = PackageUtils.getMetaData(context, META_DATA_WEIBO_KEY);
        }
        return sWeiboKey;
    }

    public static String getWeiboScope(Context context) {
        if (TextUtils.isEmpty(sWeiboScope)) {
            sWeiboScope = PackageUtils.getMetaData(context, META_DATA_WEIBO_SCOPE);
        }
        return sWeiboScope;
    }

    public static String getWeiboUrl(Context context) {
        if (TextUtils.isEmpty(sWeiboRedirectUrl)) {
            sWeiboRedirectUrl = PackageUtils.getMetaData(context, META_DATA_WEIBO_URL);
        }
        return sWeiboRedirectUrl;
    }

    public static void setWeixinKey(String weixinKey, String weixinScope, String weixinSecret) {
        SocialSDK.sWXKey = weixinKey;
        SocialSDK.sWXScope = weixinScope;
        SocialSDK.sWXSecret = weixinSecret;
    }

    public static String getWeixinKey(Context context) {
        if (TextUtils.isEmpty(sWXKey)) {
            sWXKey = PackageUtils.getMetaData(context, META_DATA_WEIXIN_KEY);
        }
        return sWXKey;
    }

    public static String getWeixinSecret(Context context) {
        if (TextUtils.isEmpty(sWXSecret)) {
            sWXSecret = PackageUtils.getMetaData(context, META_DATA_WEIXIN_SECRET);
        }
        return sWXSecret;
    }

    public static String getWeixinScope(Context context) {
        if (TextUtils.isEmpty(sWXScope)) {
            sWXScope = PackageUtils.getMetaData(context, META_DATA_WEIXIN_SCOPE);
        }
        return sWXScope;
    }

    public static IWXAPI getWXAPI(Context context) {
        if (sIWXAPI == null) {
            // Built from the application context so the cached instance does not hold on to the
            // calling activity, and registered right away with the same key. Later setWeixinKey
            // calls do not change an instance that already exists.
            sIWXAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), getWeixinKey(context), true);
            sIWXAPI.registerApp(getWeixinKey(context));
        }
        return sIWXAPI;
    }

    public static boolean isWXEnable(Context context) {
        // The first call also creates and registers the API instance. WeChat counts as enabled
        // only when it is both installed and supports the API.
        return getWXAPI(context).isWXAppInstalled() && getWXAPI(context).isWXAppSupportAPI();
    }

    public static Tencent getTencent(Context context) {
        if (sTencent == null) {
            // Created once with the QQ key as it stands at first use; later setQQKey calls do not
            // affect it.
            sTencent = Tencent.createInstance(getQQKey(context), context.getApplicationContext());
        }

        return sTencent;
    }
}
