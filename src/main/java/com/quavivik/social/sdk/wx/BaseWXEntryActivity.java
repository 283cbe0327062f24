/*
 * Base for the activity that WeChat opens to deliver requests and responses. Each delivered
 * intent, whether at creation or through onNewIntent, is handed to the shared WeChat API, which
 * calls back onReq or onResp. Those methods pick the single static callback whose type matches the
 * message and call it with this activity as context. They then log the message class and finish
 * the activity. Callbacks live in static fields set through the static setters, so they outlive
 * any one activity instance and must be set before WeChat replies.
 */
package com.quavivik.social.sdk.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavivik.social.sdk.SocialSDK;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.LaunchFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 接收微信的请求和响应，转发给已注册的回调，然后结束当前页面
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "BaseWXEntryActivity";

    /**
     * One listener per message kind, shared by every instance. Setting a new one replaces the old
     * one, and null stops delivery for that kind.
     */
    private static OnWXAddCardToCardPackageCallback mOnWXAddCardToCardPackageCallback;
    private static OnWXPayCallback mOnWXPayCallback;
    private static OnGetMessageFromWXCallback mOnGetMessageFromWXCallback;
    private static OnLaunchFromWXCallback mOnLaunchFromWXCallback;
    private static OnWXSendAuthCallback mOnWXSendAuthCallback;
    private static OnSendMessageToWXCallback mOnSendMessageToWXCallback;
    private static OnShowMessageFromWXCallback mOnShowMessageFromWXCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the launching intent down the same path as later intents, so both reach
        // handleIntent the same way.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent, which handleIntent then reads.
        setIntent(intent);

        // handleIntent parses the intent and calls back onReq or onResp on this activity.
        SocialSDK.getWXAPI(this).handleIntent(getIntent(), this);
    }

    /**
     * 微信添加卡券到卡包的回调
     */
    public static void setOnWXAddCardToCardPackageCallback(OnWXAddCardToCardPackageCallback callback) {
        BaseWXEntryActivity.mOnWXAddCardToCardPackageCallback = callback;
    }

    /**
     * 微信支付的回调
     */
    public static void setOnWXPayCallback(OnWXPayCallback callback) {
        BaseWXEntryActivity.mOnWXPayCallback = callback;
    }

    /**
     * 微信请求向第三方应用发起消息
     */
    public static void setOnGetMessageFromWXCallback(OnGetMessageFromWXCallback callback) {
        BaseWXEntryActivity.mOnGetMessageFromWXCallback = callback;
    }

    /**
     * 微信请求启动第三方应用
     */
    public static void setOnLaunchFromWXCallback(OnLaunchFromWXCallback callback) {
        BaseWXEntryActivity.mOnLaunchFromWXCallback = callback;
    }

    /**
     * 微信给第三方授权
     */
    public static void setOnWXSendAuthCallback(OnWXSendAuthCallback callback) {
        BaseWXEntryActivity.mOnWXSendAuthCallback = callback;
    }

    /**
     * 第三方应用向微信发送消息
     */
    public static void setOnSendMessageToWXCallback(OnSendMessageToWXCallback callback) {
        BaseWXEntryActivity.mOnSendMessageToWXCallback = callback;
    }

    /**
     * 微信请求第三方应用显示消息
     */
    public static void setOnShowMessageFromWXCallback(OnShowMessageFromWXCallback callback) {
        BaseWXEntryActivity.mOnShowMessageFromWXCallback = callback;
    }

    @Override
    public void onReq(BaseReq req) {
        // Only the first matching type is dispatched. A request of any other type reaches no
        // callback but is still logged and still finishes the activity.
        if (req instanceof AddCardToWXCardPackage.Req) {
            if (mOnWXAddCardToCardPackageCallback != null) {
                mOnWXAddCardToCardPackageCallback.onWXReq(this, (AddCardToWXCardPackage.Req) req);
            }
        } else if (req instanceof PayReq) {
            if (mOnWXPayCallback != null) {
                mOnWXPayCallback.onWXReq(this, (PayReq) req);
            }
        } else if (req instanceof GetMessageFromWX.Req) {
            if (mOnGetMessageFromWXCallback != null) {
                mOnGetMessageFromWXCallback.onWXReq(this, (GetMessageFromWX.Req) req);
            }
        } else if (req instanceof LaunchFromWX.Req) {
            if (mOnLaunchFromWXCallback != null) {
                mOnLaunchFromWXCallback.onWXReq(this, (LaunchFromWX.Req) req);
            }
        } else if (req instanceof SendAuth.Req) {
            if (mOnWXSendAuthCallback != null) {
                mOnWXSendAuthCallback.onWXReq(this, (SendAuth.Req) req);
            }
        } else if (req instanceof SendMessageToWX.Req) {
            if (mOnSendMessageToWXCallback != null) {
                mOnSendMessageToWXCallback.onWXReq(this, (SendMessageToWX.Req) req);
            }
        } else if (req instanceof ShowMessageFromWX.Req) {
            if (mOnShowMessageFromWXCallback != null) {
                mOnShowMessageFromWXCallback.onWXReq(this, (ShowMessageFromWX.Req) req);
            }
        }

        LogUtil.i(TAG, "onReq" + req.getClass().getName());
        // The activity finishes right after the callback returns, so the context a callback
        // receives is about to close. Work that needs a screen has to move elsewhere.
        BaseWXEntryActivity.this.finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Same dispatch rule as onReq, keyed on the response type. For example, the reply to a
        // share made through WXShare is a SendMessageToWX response and goes to the send-message
        // callback.
        if (baseResp instanceof AddCardToWXCardPackage.Resp) {
            if (mOnWXAddCardToCardPackageCallback != null) {
                mOnWXAddCardToCardPackageCallback.onWXResp(this, (AddCardToWXCardPackage.Resp) baseResp);
            }
        } else if (baseResp instanceof PayResp) {
            if (mOnWXPayCallback != null) {
                mOnWXPayCallback.onWXResp(this, (PayResp) baseResp);
            }
        } else if (baseResp instanceof GetMessageFromWX.Resp) {
            if (mOnGetMessageFromWXCallback != null) {
                mOnGetMessageFromWXCallback.onWXResp(this, (GetMessageFromWX.Resp) baseResp);
            }
        } else if (baseResp instanceof LaunchFromWX.Resp) {
            if (mOnLaunchFromWXCallback != null) {
                mOnLaunchFromWXCallback.onWXResp(this, (LaunchFromWX.Resp) baseResp);
            }
        } else if (baseResp instanceof SendAuth.Resp) {
            if (mOnWXSendAuthCallback != null) {
                mOnWXSendAuthCallback.onWXResp(this, (SendAuth.Resp) baseResp);
            }
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            if (mOnSendMessageToWXCallback != null) {
                mOnSendMessageToWXCallback.onWXResp(this, (SendMessageToWX.Resp) baseResp);
            }
        } else if (baseResp instanceof ShowMessageFromWX.Resp) {
            if (mOnShowMessageFromWXCallback != null) {
                mOnShowMessageFromWXCallback.onWXResp(this, (ShowMessageFromWX.Resp) baseResp);
            }
        }
        LogUtil.i(TAG, "onResp" + baseResp.getClass().getName());
        BaseWXEntryActivity.this.finish();
    }

    /**
     * Pairs a request type with its response type. Each public sub-interface fixes the pair for
     * one message kind and matches one static field and setter.
     */
    protected static interface OnWXCallback<REQ extends BaseReq, RESP extends BaseResp> {
        /**
         * 当微信向本活动发送请求后回调，回调后结束当前活动
         */
        void onWXReq(Context context, REQ req);

        /**
         * Called from onResp with the response cast to this kind; the activity finishes right
         * after it returns.
         */
        void onWXResp(Context context, RESP resp);
    }

    public static interface OnWXAddCardToCardPackageCallback extends OnWXCallback<AddCardToWXCardPackage.Req, AddCardToWXCardPackage.Resp> {
    }

    public static interface OnWXPayCallback extends OnWXCallback<PayReq, PayResp> {
    }

    public static interface OnGetMessageFromWXCallback extends OnWXCallback<GetMessageFromWX.Req, GetMessageFromWX.Resp> {
    }

    public static interface OnLaunchFromWXCallback extends OnWXCallback<LaunchFromWX.Req, LaunchFromWX.Resp> {
    }

    public static interface OnWXSendAuthCallback extends OnWXCallback<SendAuth.Req, SendAuth.Resp> {

    }

    public static interface OnSendMessageToWXCallback extends OnWXCallback<SendMessageToWX.Req, SendMessageToWX.Resp> {

    }

    public static interface OnShowMessageFromWXCallback extends OnWXCallback<ShowMessageFromWX.Req, ShowMessageFromWX.Resp> {
    }
}
