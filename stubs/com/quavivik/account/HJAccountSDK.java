/*
 * Plain stand-in for the account SDK's entry (com.quavivik.account.HJAccountSDK), which can't be
 * had: startLogin opens the plain LoginActivity instead of the sign-in service's screens; init
 * plugs the account runtime into the browser's AccountIntruder.
 */
package com.quavivik.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavivik.browser.account.AccountIntruder;

public class HJAccountSDK {

    private static AccountOption option;

    public static void init(Context context, AccountOption accountOption) {
        option = accountOption;
        AccountManager.instance().attach(context);
        AccountIntruder.getInstance().setHandler(AccountRunTime.instance());
    }

    static AccountOption getOption() {
        return option;
    }

    public static void startLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
