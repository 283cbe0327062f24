/*
 * A static helper that sets to null every listener and callback that the browser's singletons
 * keep, so that none of them still refers to a finished page or its screen. It holds no state of
 * its own, and calling it more than once does the same as calling it once.
 */
package com.quavivik.browser.util;

import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.WebBrowserManager;
import com.quavivik.js.ActionBarCallbackManager;
import com.quavivik.js.JSSDK;

public class WebViewUtils {

    /**
     * Drops the process-wide hooks that hold on to web pages and their screens: the page listeners
     * of WebBrowserManager, ShareInstance, JSSDK and ActionBarCallbackManager, and the host's
     * callbacks set on HJWebBrowserSDK.
     */
    public static void releaseAllWebViewCallback() {
        WebBrowserManager.getInstance().unregisterWebBrowserManagerListener(null);
        ShareInstance.getInstance().setShareCallback(null);
        JSSDK.getInstance().setOnJSEventAddListener(null);
        ActionBarCallbackManager.getInstance().setOnActionBarChangedListener(null);
        HJWebBrowserSDK.getInstance().setWebViewCallback(null);
        HJWebBrowserSDK.getInstance().setBackPressedCallback(null);
        HJWebBrowserSDK.getInstance().setShareCallback(null);
    }
}
