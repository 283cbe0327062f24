/*
 * Lets the host hook into a browser page's lifecycle. Each method receives the Context and the
 * HJWebView, and onWebActivityResult also passes the request code, result code and result Intent.
 * A callback reaches a page through WebBrowserOptions.setWebBrowserLifeCycleCallback.
 */
package com.quavivik.browser;

import android.content.Context;
import android.content.Intent;

import com.quavivik.browser.view.HJWebView;

public interface WebBrowserLifeCycleCallback {

    void onWebCreate(Context context, HJWebView webView);

    void onWebPause(Context context, HJWebView webView);

    void onWebStop(Context context, HJWebView webView);

    void onWebResume(Context context, HJWebView webView);

    void onWebDestroy(Context context, HJWebView webView);

    void onWebActivityResult(Context context, HJWebView webView, int requestCode, int resultCode, Intent intent);


    /**
     * No-op adapter: extend it and override only the hooks you need. It declares no abstract
     * methods but is itself abstract, so it must be subclassed.
     */
    public static abstract class SimpleWebBrowserLifeCycleCallback implements WebBrowserLifeCycleCallback {


        @Override
        public void onWebCreate(Context context, HJWebView webView) {

        }

        @Override
        public void onWebPause(Context context, HJWebView webView) {

        }

        @Override
        public void onWebStop(Context context, HJWebView webView) {

        }

        @Override
        public void onWebResume(Context context, HJWebView webView) {

        }

        @Override
        public void onWebDestroy(Context context, HJWebView webView) {

        }

        @Override
        public void onWebActivityResult(Context context, HJWebView webView, int requestCode, int resultCode, Intent intent) {

        }
    }
}
