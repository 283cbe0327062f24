/*
 * A WebView that forwards its WebViewClient and WebChromeClient events to one
 * JSWebSettingsCallback and takes bridge calls through onCallJS. The constructor installs two
 * inner clients, and each of them reads the callback field at the moment an event fires. So the
 * callback may be set or replaced after construction, and events that come before it use the
 * platform defaults. Script calls may arrive from any thread and always load on the main looper,
 * since WebView methods must run there.
 */
package com.quavivik.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.js.JSCallback;

/**
 * The web view of the browser: runs the bridge's "javascript:" calls on the UI thread, and hands
 * its page and browser-chrome events to the JSWebSettingsCallback that the screen sets.
 */
public class HJWebView extends WebView implements JSCallback {

    /**
     * Bound to the main looper when the view is built, so runnables posted from worker threads run
     * on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setJSWebSettingsCallback is called. While it is null, events that return a value
     * use the platform default and the other events are dropped.
     */
    private JSWebSettingsCallback mJSWebSettingsCallback;

    public HJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new HJWebViewClient());
        setWebChromeClient(new HJWebChromeClient());
    }

    /**
     * May be called again with another callback or with null; the inner clients read the field on
     * every event.
     */
    public void setJSWebSettingsCallback(JSWebSettingsCallback callback) {
        mJSWebSettingsCallback = callback;
    }

    /**
     * Called by the bridge from any thread. On the main thread the script loads at once, and
     * elsewhere it is queued. So a call made on the main thread can run before an earlier call
     * that a worker queued.
     */
    @Override
    public void onCallJS(final String jsUrl) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(jsUrl);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(jsUrl);
                }
            });
        }
    }

    /**
     * Lists every client event the view forwards. An implementation takes full charge of each
     * event, since the clients never call the default while a callback is set.
     */
    public interface JSWebSettingsCallback {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onProgressChanged(WebView view, int newProgress);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        boolean onConsoleMessage(ConsoleMessage consoleMessage);

        boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);

        boolean onJsAlert(WebView view, String url, String message, JsResult result);

        boolean onJsConfirm(WebView view, String url, String message, JsResult result);

        boolean onJsTimeout();

        boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();

        /**
         * Returning true stops the WebView from loading the URL itself.
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onReceivedTitle(WebView view, String title);

        /**
         * Both overloads are forwarded, and the platform level decides which one the WebView
         * calls, so an implementation should answer both alike. Returning null lets the resource
         * load normally.
         */
        WebResourceResponse shouldInterceptRequest(WebView view, String url);

        WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
    }

    private class HJWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Without a callback, the default keeps the navigation inside this WebView.
            return mJSWebSettingsCallback != null
                    ? mJSWebSettingsCallback.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Without a callback, the defaults return null, so every request goes to the network
            // as usual.
            return mJSWebSettingsCallback != null
                    ? mJSWebSettingsCallback.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return mJSWebSettingsCallback != null
                    ? mJSWebSettingsCallback.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
        }
    }

    private class HJWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks the console message as handled.
            return mJSWebSettingsCallback != null
                    ? mJSWebSettingsCallback.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // If the callback returns true, it must confirm or cancel the result itself, or the
            // page's script stays blocked waiting for the dialog.
            return mJSWebSettingsCallback != null
                    ? mJSWebSettingsCallback.onJsPrompt(view, url, message, defaultValue, result)
                    : super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return mJSWebSettingsCallback != null
                    ? mJSWebSettingsCallback.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return mJSWebSettingsCallback != null
                    ? mJSWebSettingsCallback.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsTimeout() {
            return mJSWebSettingsCallback != null ? mJSWebSettingsCallback.onJsTimeout() : super.onJsTimeout();
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return mJSWebSettingsCallback != null
                    ? mJSWebSettingsCallback.onJsBeforeUnload(view, url, message, result)
                    : super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // There is no default to fall back to here: without a callback, a request for a
            // full-screen view, such as from a video, is ignored.
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onHideCustomView();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onReceivedTitle(view, title);
            }
        }
    }
}
