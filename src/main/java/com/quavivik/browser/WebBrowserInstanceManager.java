/*
 * Keeps six tag-keyed registries in one shared instance: the WebView, JSEvent, lifecycle callback,
 * action bar, ActionBarOptions and ActionBarIconOptions of each browser page. Every registry
 * follows the same pattern. A lazy getter recreates the map if it was nulled, put ignores null
 * keys, null values and tags already present, get returns null for unknown tags, and remove
 * deletes an existing entry. Because put never overwrites, code that needs to swap an object for a
 * tag has to remove it first. HJWebBrowserSDK reads the WebView and action bar registries to act
 * on a page by its tag.
 */
package com.quavivik.browser;

import android.webkit.WebView;

import com.quavivik.acionbar.AbsActionBarActivity;
import com.quavivik.js.JSEvent;

import java.util.HashMap;

/**
 * manage web browser instances by tag
 */
public class WebBrowserInstanceManager {

    private HashMap<String, JSEvent> mJSEventHashMap;
    private HashMap<String, WebBrowserLifeCycleCallback> mLifeCycleCallbackHashMap;
    /**
     * Created eagerly. HJWebBrowserSDK always goes through getInstance, so entries added to a
     * separately constructed manager are invisible to it.
     */
    private static WebBrowserInstanceManager instance = new WebBrowserInstanceManager();
    /**
     * These four maps are public and can be replaced or set to null from outside. The lazy getters
     * then rebuild an empty map, so later calls keep working instead of throwing.
     */
    public HashMap<String, AbsActionBarActivity.ActionBar> mActionBarHashMap;
    public HashMap<String, WebView> mWebViewHashMap;
    public HashMap<String, ActionBarOptions> mActionBarOptionsHashMap;
    public HashMap<String, ActionBarIconOptions> mActionBarIconOptionsHashMap;

    public WebBrowserInstanceManager() {
        mActionBarHashMap = new HashMap<String, AbsActionBarActivity.ActionBar>();
        mJSEventHashMap = new HashMap<String, JSEvent>();
        mWebViewHashMap = new HashMap<String, WebView>();
        mLifeCycleCallbackHashMap = new HashMap<String, WebBrowserLifeCycleCallback>();
        mActionBarOptionsHashMap = new HashMap<String, ActionBarOptions>();
        mActionBarIconOptionsHashMap = new HashMap<String, ActionBarIconOptions>();
    }

    public static WebBrowserInstanceManager getInstance() {
        return instance;
    }

    /**
     * Returns the live map, creating an empty one if the field is null.
     */
    private HashMap<String, JSEvent> getJSEventHashMap() {
        if (mJSEventHashMap == null) {
            mJSEventHashMap = new HashMap<String, JSEvent>();
        }
        return mJSEventHashMap;
    }

    private HashMap<String, WebBrowserLifeCycleCallback> getLifeCycleCallbackHashMap() {
        if (mLifeCycleCallbackHashMap == null) {
            mLifeCycleCallbackHashMap = new HashMap<String, WebBrowserLifeCycleCallback>();
        }
        return mLifeCycleCallbackHashMap;
    }

    public void putJSEvent(String key, JSEvent jsEvent) {
        // The first registration wins: with key "a" holding e1, putJSEvent("a", e2) returns early
        // and getJSEvent("a") still gives e1.
        if (key == null || jsEvent == null || getJSEventHashMap().containsKey(key)) {
            return;
        }
        getJSEventHashMap().put(key, jsEvent);
    }

    public JSEvent getJSEvent(String key) {
        return getJSEventHashMap().get(key);

    }

    public void removeJSEvent(String key) {
        // Because put never stores null values, a null here means the tag is absent, so the check
        // only skips a removal that would change nothing.
        if (getJSEventHashMap().get(key) != null) {
            getJSEventHashMap().remove(key);
        }
    }

    public void putLifeCycleCallback(String key, WebBrowserLifeCycleCallback lifeCycleCallback) {
        // Same first-wins rule as putJSEvent; null keys or callbacks are dropped silently.
        if (key == null || lifeCycleCallback == null || getLifeCycleCallbackHashMap().containsKey(key)) {
            return;
        }
        getLifeCycleCallbackHashMap().put(key, lifeCycleCallback);
    }

    public WebBrowserLifeCycleCallback getLifeCycleCallback(String key) {
        return getLifeCycleCallbackHashMap().get(key);

    }

    public void removeLifeCycleCallback(String key) {
        if (getLifeCycleCallbackHashMap().get(key) != null) {
            getLifeCycleCallbackHashMap().remove(key);
        }
    }

    private HashMap<String, AbsActionBarActivity.ActionBar> getActionBarHashMap() {
        if (mActionBarHashMap == null) {
            mActionBarHashMap = new HashMap<String, AbsActionBarActivity.ActionBar>();
        }
        return mActionBarHashMap;
    }

    public void putActionBar(String key, AbsActionBarActivity.ActionBar actionBar) {
        if (key == null || actionBar == null || getActionBarHashMap().containsKey(key)) {
            return;
        }
        getActionBarHashMap().put(key, actionBar);
    }

    public AbsActionBarActivity.ActionBar getActionBar(String key) {
        return getActionBarHashMap().get(key);

    }

    public void removeActionBar(String key) {
        if (getActionBarHashMap().get(key) != null) {
            getActionBarHashMap().remove(key);
        }
    }

    private HashMap<String, WebView> getWebViewHashMap() {
        if (mWebViewHashMap == null) {
            mWebViewHashMap = new HashMap<String, WebView>();
        }
        return mWebViewHashMap;
    }

    public void putWebView(String key, WebView webView) {
        // A second WebView under a live tag is ignored. HJWebBrowserSDK.loadUrl and notifyJS keep
        // targeting the first one until removeWebView clears the tag.
        if (key == null || webView == null || getWebViewHashMap().containsKey(key)) {
            return;
        }
        getWebViewHashMap().put(key, webView);
    }

    public WebView getWebView(String key) {
        return getWebViewHashMap().get(key);

    }

    public void removeWebView(String key) {
        if (getWebViewHashMap().get(key) != null) {
            getWebViewHashMap().remove(key);
        }
    }
    
    private HashMap<String, ActionBarOptions> getActionBarOptionsHashMap() {
        if (mActionBarOptionsHashMap == null) {
            mActionBarOptionsHashMap = new HashMap<String, ActionBarOptions>();
        }
        return mActionBarOptionsHashMap;
    }

    public void putActionBarOption(String key, ActionBarOptions options) {
        // Same rule for per-tag ActionBarOptions: a null tag, null options or an existing tag
        // leaves the map unchanged.
        if (key == null || options == null || getActionBarOptionsHashMap().containsKey(key)) {
            return;
        }
        getActionBarOptionsHashMap().put(key, options);
    }

    public ActionBarOptions getActionBarOption(String key) {
        return getActionBarOptionsHashMap().get(key);
    }

    public void removeActionBarOption(String key) {
        if (getActionBarOptionsHashMap().get(key) != null) {
            getActionBarOptionsHashMap().remove(key);
        }
    }
    
    private HashMap<String, ActionBarIconOptions> getActionBarIconOptionsHashMap() {
        if (mActionBarIconOptionsHashMap == null) {
            mActionBarIconOptionsHashMap = new HashMap<String, ActionBarIconOptions>();
        }
        return mActionBarIconOptionsHashMap;
    }

    public void putActionBarIconOption(String key, ActionBarIconOptions options) {
        // Icon options follow the same first-wins rule; remove the tag first to register different
        // ones.
        if (key == null || options == null || getActionBarIconOptionsHashMap().containsKey(key)) {
            return;
        }
        getActionBarIconOptionsHashMap().put(key, options);
    }

    public ActionBarIconOptions getActionBarIconOption(String key) {
        return getActionBarIconOptionsHashMap().get(key);
    }

    public void removeActionBarIconOption(String key) {
        if (getActionBarIconOptionsHashMap().get(key) != null) {
            getActionBarIconOptionsHashMap().remove(key);
        }
    }

}
