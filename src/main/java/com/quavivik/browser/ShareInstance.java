/*
 * Holds one process-wide share callback, which each browser screen sets when it comes to the front
 * and clears when it is destroyed; share requests go to whichever screen holds it at that moment.
 */
package com.quavivik.browser;

import android.app.Activity;

import com.quavivik.browser.model.ShareInfo;

/**
 * Routes the page's share requests (service_share, the screenshot share) to the page on show,
 * which sets itself as the callback.
 */
public class ShareInstance {

    private static final ShareInstance INSTANCE = new ShareInstance();

    /**
     * Volatile, so a callback set on one thread is seen when a share request reads it on another.
     */
    private volatile ShareCallback mShareCallback;

    public static ShareInstance getInstance() {
        return INSTANCE;
    }

    public ShareCallback getShareCallback() {
        return mShareCallback;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        mShareCallback = shareCallback;
    }

    public interface ShareCallback {
        /**
         * @param callback the page's JS function that gets the result; empty for none
         */
        void onShare(Activity activity, ShareInfo shareInfo, String callback);
    }
}
