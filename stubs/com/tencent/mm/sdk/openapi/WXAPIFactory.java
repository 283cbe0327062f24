/*
 * Plain stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory), which no
 * registry serves under this package. The WeChat app is not rebuilt: the client says it is
 * installed and supports the API, and answers a sent message as the app does, by starting the
 * application's <package>.wxapi.WXEntryActivity with an intent that handleIntent turns into a
 * SendMessageToWX.Resp (ERR_OK, the request's transaction). No network is reached.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    private static final String EXTRA_TRANSACTION = "_wxapi_sendmessagetowx_transaction";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Other requests, such as SendAuth.Req or PayReq, get false here; the real client
                // sends them on to WeChat.
                if (!(req instanceof SendMessageToWX.Req)) {
                    return false;
                }
                Intent intent = new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_TRANSACTION, req.transaction);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only an intent made by sendReq above carries this extra; any other intent gives
                // false.
                if (intent == null || !intent.hasExtra(EXTRA_TRANSACTION)) {
                    return false;
                }
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
