/*
 * Forwards each account request to the handler set last, and gives fixed answers while none is
 * set: not logged in, an empty token, an immediate failure for both requests, and 0 as the
 * invalid-token code. Because NO_HANDLER is -1 while that code is 0, a failure with no handler is
 * never mistaken for an expired token.
 */
package com.quavivik.browser.account;

import android.content.Context;

/**
 * The browser's entry to the account module: each call goes to the AccountHandler that the module
 * sets. Until one is set, the user is not logged in and token requests fail.
 */
public class AccountIntruder {

    /** The failure code of requestClubAuth while no handler is set. */
    public static final int NO_HANDLER = -1;

    private static final AccountIntruder INSTANCE = new AccountIntruder();

    /**
     * Volatile, and each method copies it to a local first, so a setHandler call between the null
     * check and the use cannot cause a null dereference.
     */
    private volatile AccountHandler mHandler;

    public static AccountIntruder getInstance() {
        return INSTANCE;
    }

    public void setHandler(AccountHandler handler) {
        mHandler = handler;
    }

    public boolean isLogin() {
        AccountHandler h = mHandler;
        return h != null && h.isLogin();
    }

    public void startLoginActivity(Context context) {
        AccountHandler h = mHandler;
        if (h != null) {
            h.startLoginActivity(context);
        }
    }

    public void requestClubAuth(AccountHandler.RequestClubAuthCallback callback) {
        AccountHandler h = mHandler;
        if (h != null) {
            h.requestClubAuth(callback);
        } else {
            // The failure is delivered synchronously, on the calling thread.
            callback.onFailure(NO_HANDLER);
        }
    }

    public int getInvalidAccessTokenCode() {
        AccountHandler h = mHandler;
        return h != null ? h.getInvalidAccessTokenCode() : 0;
    }

    public void refreshToken(AccountHandler.Callback callback) {
        AccountHandler h = mHandler;
        if (h != null) {
            h.refreshToken(callback);
        } else {
            callback.onFailure();
        }
    }

    /** The access token, or "" when not logged in. */
    public String getUserToken() {
        AccountHandler h = mHandler;
        return h != null ? h.getUserToken() : "";
    }

    public void closeTrial() {
        AccountHandler h = mHandler;
        if (h != null) {
            h.closeTrial();
        }
    }
}
