/*
 * Plain stand-in for the account SDK's manager (com.quavivik.account.AccountManager), which can't be
 * had: no sign-in server is reached. The signed-in user's id is kept in the app's own
 * SharedPreferences ("account"), so a login lasts until logout; observers are told of both.
 */
package com.quavivik.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavivik.account.api.model.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountManager {

    private static final String PREFS   = "account";
    private static final String KEY_UID = "user_id";

    private static final AccountManager INSTANCE = new AccountManager();

    private final List<AccountObserver> observers = new CopyOnWriteArrayList<AccountObserver>();
    private SharedPreferences           prefs;

    public static AccountManager instance() {
        return INSTANCE;
    }

    /** Called by HJAccountSDK.init with the application's context. */
    void attach(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return null != prefs && prefs.contains(KEY_UID);
    }

    /** The signed-in user's id, 0 when no one is signed in. */
    long getUserId() {
        return isLogin() ? prefs.getLong(KEY_UID, 0) : 0;
    }

    public void registerAccountObserver(AccountObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterAccountObserver(AccountObserver observer) {
        observers.remove(observer);
    }

    /** Signs the user in and tells the observers. */
    public void login(UserInfo userInfo) {
        prefs.edit().putLong(KEY_UID, userInfo.getUserId()).apply();
        for (AccountObserver observer : observers) {
            observer.onLogin(userInfo);
        }
    }

    public void logout() {
        if (null != prefs) {
            prefs.edit().remove(KEY_UID).apply();
        }
        for (AccountObserver observer : observers) {
            observer.onLogout();
        }
    }
}
