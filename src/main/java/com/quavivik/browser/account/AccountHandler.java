/*
 * Defines what the browser needs from the account module: login state, opening the login screen,
 * the club-auth cookie, token refresh and the current token. Results of the asynchronous requests
 * come back through the two nested callback types.
 */
package com.quavivik.browser.account;

import android.content.Context;

import java.util.List;

/**
 * What the account module answers for the browser, through AccountIntruder.
 */
public interface AccountHandler {

    boolean isLogin();

    void startLoginActivity(Context context);

    /** Asks for the club-auth cookie that the web pages of the given domains expect. */
    void requestClubAuth(RequestClubAuthCallback callback);

    /** The failure code of requestClubAuth that means the access token has expired. */
    int getInvalidAccessTokenCode();

    void refreshToken(Callback callback);

    String getUserToken();

    void closeTrial();

    interface RequestClubAuthCallback {
        void onSuccess(String cookieName, String cookieValue, List<String> domains);

        void onFailure(int failCode);
    }

    interface Callback {
        void onSuccess();

        void onFailure();
    }
}
