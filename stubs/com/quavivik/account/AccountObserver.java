/*
 * Plain stand-in for the account SDK's observer type (com.quavivik.account), which can't be had:
 * what AccountManager.registerAccountObserver takes, told of each login and logout.
 */
package com.quavivik.account;

import com.quavivik.account.api.model.UserInfo;

public interface AccountObserver {
    void onLogin(UserInfo userInfo);

    void onLogout();
}
