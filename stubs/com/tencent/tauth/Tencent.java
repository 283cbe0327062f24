/*
 * Plain stand-in for the QQ SDK's entry (com.tencent.tauth.Tencent), which no registry serves. The
 * QQ app is not rebuilt: a share to QQ or QZone is answered, once the caller's turn on the main
 * thread is over, with onComplete, as the app does after the user sends it. No network is reached.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener);
    }

    private static void complete(final IUiListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The response is an empty JSONObject, and onError or onCancel never comes.
                listener.onComplete(new JSONObject());
            }
        });
    }
}
