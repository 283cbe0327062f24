/*
 * Plain stand-in for the account SDK's runtime (com.quavivik.account.AccountRunTime), which can't
 * be had: the object the application registers with RunTimeManager, and the browser's account
 * handler (HJAccountSDK.init plugs it into AccountIntruder). No sign-in server is reached: the
 * access token is derived from the signed-in user's id, and refreshing or club auth succeeds while
 * someone is signed in.
 */
package com.quavivik.account;

import android.app.Activity;
import android.content.Context;

import com.quavivik.browser.account.AccountHandler;

import java.util.Arrays;

public class AccountRunTime implements AccountHandler {

    /** The cookie that the web pages read, and the domains it is written on. */
    static final String CLUB_AUTH_COOKIE = "club_auth";
    static final String[] CLUB_AUTH_DOMAINS = {".vendor.example", ".company.example"};
    static final int INVALID_ACCESS_TOKEN = 401;

    private static final AccountRunTime INSTANCE = new AccountRunTime();

    public static AccountRunTime instance() {
        return INSTANCE;
    }

    @Override
    public boolean isLogin() {
        return AccountManager.instance().isLogin();
    }

    @Override
    public void startLoginActivity(Context context) {
        HJAccountSDK.startLogin((Activity) context);
    }

    @Override
    public void requestClubAuth(RequestClubAuthCallback callback) {
        if (isLogin()) {
            callback.onSuccess(CLUB_AUTH_COOKIE, getUserToken(), Arrays.asList(CLUB_AUTH_DOMAINS));
        } else {
            callback.onFailure(INVALID_ACCESS_TOKEN);
        }
    }

    @Override
    public int getInvalidAccessTokenCode() {
        return INVALID_ACCESS_TOKEN;
    }

    @Override
    public void refreshToken(Callback callback) {
        if (isLogin()) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    @Override
    public String getUserToken() {
        return isLogin() ? "token-" + Long.toHexString(AccountManager.instance().getUserId()) : "";
    }

    /** The stand-in has no trial accounts to close. */
    @Override
    public void closeTrial() {
    }
}
