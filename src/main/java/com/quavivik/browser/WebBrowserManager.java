/*
 * Relays browser-wide events (window close, native media start and stop) to a single registered
 * listener and holds the shared WebBrowserNavigator. Each forwarding method does nothing while no
 * listener is registered, so events sent before registration or after unregistering are dropped.
 */
package com.quavivik.browser;

/**
 * forwards browser events to the registered listener
 */
public class WebBrowserManager {

    private static WebBrowserManager sInstance;
    private WebBrowserManagerListener mBrowserManagerListener;
    /**
     * Created along with the manager, so getWebBrowserNavigator returns a usable default unless
     * setWebBrowserNavigator replaces it.
     */
    private WebBrowserNavigator mWebBrowserNavigator = new WebBrowserNavigator();

    private WebBrowserManager() {

    }

    public static WebBrowserManager getInstance() {
        if (sInstance == null) {
            sInstance = new WebBrowserManager();
        }
        return sInstance;
    }

    public void closeWindow() {
        if (mBrowserManagerListener != null) {
            mBrowserManagerListener.onNeedCloseWindow();
        }
    }

    public void onNativeMediaPlay() {
        if (mBrowserManagerListener != null) {
            mBrowserManagerListener.onNativeMediaPlay();
        }
    }

    public void onNativeMediaStop() {
        if (mBrowserManagerListener != null) {
            mBrowserManagerListener.onNativeMediaStop();
        }
    }

    /**
     * Only one listener is held; a second registration replaces the first.
     */
    public void registerWebBrowserManagerListener(WebBrowserManagerListener listener) {
        this.mBrowserManagerListener = listener;
    }

    public void unregisterWebBrowserManagerListener(WebBrowserManagerListener listener) {
        this.mBrowserManagerListener = null;
    }

    public WebBrowserNavigator getWebBrowserNavigator() {
        return mWebBrowserNavigator;
    }

    public void setWebBrowserNavigator(WebBrowserNavigator webBrowserNavigator) {
        this.mWebBrowserNavigator = webBrowserNavigator;
    }

    public interface WebBrowserManagerListener {
        void onNeedCloseWindow();
        
        void onNativeMediaPlay();

        void onNativeMediaStop();
    }
}
