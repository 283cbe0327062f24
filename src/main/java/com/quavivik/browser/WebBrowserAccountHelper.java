/*
 * Fans the account module's login and logout out to every registered web-page observer. The single
 * instance is created when the class loads and registers itself with AccountManager at that point,
 * so an observer added later receives every event from then on.
 */
package com.quavivik.browser;

import com.quavivik.account.AccountManager;
import com.quavivik.account.AccountObserver;
import com.quavivik.account.api.model.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relays the account module's login and logout to the open web pages, which then renew their
 * account cookies.
 */
public class WebBrowserAccountHelper implements AccountObserver {

    private static final WebBrowserAccountHelper INSTANCE = new WebBrowserAccountHelper();

    /**
     * Copy-on-write lets an observer unregister while an event loop is running without breaking
     * the iteration.
     */
    private final List<WebAccountObserver> mObservers = new CopyOnWriteArrayList<WebAccountObserver>();

    private WebBrowserAccountHelper() {
        AccountManager.instance().registerAccountObserver(this);
    }

    public static WebBrowserAccountHelper instance() {
        return INSTANCE;
    }

    public void registerObserver(WebAccountObserver observer) {
        // The contains check keeps one observer from being told twice about the same event.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unRegisterObserver(WebAccountObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void onLogin(UserInfo userInfo) {
        for (WebAccountObserver observer : mObservers) {
            observer.onLogin();
        }
    }

    @Override
    public void onLogout() {
        for (WebAccountObserver observer : mObservers) {
            observer.onLogout();
        }
    }

    public interface WebAccountObserver {
        void onLogin();

        void onLogout();
    }
}
