/*
 * Acts as the process-wide entry point of the embedded browser. A lazily created singleton holds
 * the global WebBrowserOptions, their ActionBarOptions and three optional callbacks (URL
 * interception, sharing, back press), which other code reads through getters. Calling init
 * replaces the built-in defaults with the caller's options and initializes the preference and
 * image helpers. Each start call resolves a per-page options object and hands the URL, a JSEvent
 * and those options to JSWebViewActivity. Later calls reach an open page by its tag through
 * WebBrowserInstanceManager to load URLs, read its action bar or fire JS events.
 */
package com.quavivik.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quavivik.acionbar.AbsActionBarActivity;
import com.quavivik.framework.preference.PreferenceHelper;
import com.quavivik.imagerequest.HJImageLoader;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.share.model.ShareModel;

/**
 * <p/>
 * 系统入口相关<br>
 * 建议在Application里面初始化，传入Application Context<br><br>
 * <p/>
 * 建议在使用时传入自己的JSEvent实现类
 */
public class HJWebBrowserSDK {

    /**
     * 需要实现的callback方法
     */
    public interface WebViewCallback {
        /**
         * 全局拦截处理webview对url的跳转请求
         *
         * @param view
         * @param url
         * @return false webview会加载url true webview不会会加载url 需要自己处理
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    public interface BackPressedCallback {
        boolean onBackPressed(final WebView view);
    }

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile HJWebBrowserSDK sInstance;
    private WebViewCallback mWebViewCallback;
    private ShareCallback mShareCallback;
    private BackPressedCallback mBackPressedCallback;
    private ActionBarOptions mActionBarOptions;
    private WebBrowserOptions mWebBrowserOptions;

    /**
     * Built-in defaults, used until init replaces them: a 48-high action bar with white icon and
     * title, the action bar, share menu and loading bar shown, back pass-through off and an empty
     * title. Fields not set here, such as full-screen support, source, icon options and the
     * lifecycle callback, keep the builder's Java defaults (false or null).
     */
    private HJWebBrowserSDK() {
        mActionBarOptions = new ActionBarOptions.ActionBarOptionsBuilder()
                .setHeight(48).setIconColor(Color.WHITE).setBackgroundColor(0xff4caf50).setTitleColor(Color.WHITE)
                .build();
        mWebBrowserOptions = new WebBrowserOptions.WebBrowserOptionsBuilder().setWebBrowserTitle("").setIsPassBack(false)
                .setIsShareDefaultMenu(true).setIsShowActionBar(true).setIsShowLoadingProgressBar(true)
                .setActionBarOptions(mActionBarOptions)
                .setStatusBarColor(0xffffffff)
                .build();
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static HJWebBrowserSDK getInstance() {
        if (sInstance == null) {
            synchronized (HJWebBrowserSDK.class) {
                if (sInstance == null) {
                    sInstance = new HJWebBrowserSDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化方法<br>
     * 建议在Application onCreate中调用该方法
     *
     * @param context
     */
    public void init(Context context, WebBrowserOptions webBrowserOptions) {
        // 初始化PreferenceHelper
        PreferenceHelper.init(context);
        // 初始化图片SDK
        HJImageLoader.initImageLoader(context);
        // The defaults are replaced wholesale. The action bar options come from the new options,
        // so if the caller built them without setActionBarOptions, getActionBarOptions returns
        // null afterwards.
        mWebBrowserOptions = webBrowserOptions;
        mActionBarOptions = webBrowserOptions.getActionBarOptions();
    }

    public WebBrowserOptions getWebBrowserOptions() {
        return mWebBrowserOptions;
    }

    public ActionBarOptions getActionBarOptions() {
        return mActionBarOptions;
    }

    /**
     * 启动方法  使用默认的全局配置
     *
     * @param context
     * @param url     需要打开的url
     */
    public void start(Context context, String url) {
        // Passes a plain WebBrowserJSEvent and null options, so the four-argument start derives
        // the page options from the global ones.
        this.start(context, url, new WebBrowserJSEvent(), null);
    }

    /**
     * 启动方法  使用传入的配置，为null时使用默认的全局配置
     *
     * @param context
     * @param url     需要打开的url
     */
    public void start(Context context, String url, WebBrowserOptions webBrowserOptions) {
        this.start(context, url, new WebBrowserJSEvent(), webBrowserOptions);
    }
    /**
     * 启动方法 使用自定义的JSEvent
     *
     * @param context
     * @param url     需要打开的url
     * @param jsEvent 自定义js event<pre>{@code @JavascriptInterface
     *                public void service_login(String json, String callback) {
     *                ...
     *                }
     *                }</pre>
     * @param <T>     自定义JSEvent 必须是WebBrowserJSEvent的子类
     */
    public <T extends WebBrowserJSEvent> void start(Context context, String url, T jsEvent, WebBrowserOptions webBrowserOptions) {
        // A null argument makes this method build a per-page copy of the global options field by
        // field, with the tag set to the url: start(ctx, "page.html") yields options whose
        // getTag() is "page.html". Options passed in are used as they are, including whatever tag
        // they hold, which is null if setTag was never called.
        if (webBrowserOptions == null) {
            webBrowserOptions = new WebBrowserOptions.WebBrowserOptionsBuilder()
            .setWebBrowserTitle(mWebBrowserOptions.getWebBrowserTitle())
            .setIsPassBack(mWebBrowserOptions.isPassBack())
            .setIsShareDefaultMenu(mWebBrowserOptions.isShowShareMenu())
            .setIsShowActionBar(mWebBrowserOptions.isShowActionBar())
            .setActionBarOptions(mWebBrowserOptions.getActionBarOptions())
            .setIsShowLoadingProgressBar(mWebBrowserOptions.isShowLoadingProgressBar())
            .setIsSupportFullScreen(mWebBrowserOptions.isSupportFullScreen())
            .setActionBarIconOptions(mWebBrowserOptions.getActionBarIconOptions())
            .setWebBrowserLifeCycleCallback(mWebBrowserOptions.getWebBrowserLifeCycleCallback())
            .setStatusBarColor(mWebBrowserOptions.getStatusBarColor())
            .setIsSkipAccountLogin(mWebBrowserOptions.isSkipAccountLogin())
            .setSource(mWebBrowserOptions.getSource())
            .setTag(url)
            .build();
        }
        // Launching is left entirely to JSWebViewActivity.start; this class keeps no record of the
        // launched page.
        JSWebViewActivity.start(context, url, jsEvent, webBrowserOptions);
    }

    public WebViewCallback getWebViewCallback() {
        return mWebViewCallback;
    }

    /**
     * 设置全局的拦截类
     *
     * @param webViewCallback
     */
    public void setWebViewCallback(WebViewCallback webViewCallback) {
        this.mWebViewCallback = webViewCallback;
    }

    public ShareCallback getShareCallback() {
        return mShareCallback;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.mShareCallback = shareCallback;
    }

    public interface ShareCallback {
        void onShare(Activity activity, ShareModel shareModel);
    }

    public BackPressedCallback getBackPressedCallback() {
        return mBackPressedCallback;
    }

    public void setBackPressedCallback(BackPressedCallback backPressedCallback) {
        this.mBackPressedCallback = backPressedCallback;
    }


    /**
     * Looks up the bar by page tag and returns null when nothing is registered under that tag.
     */
    public AbsActionBarActivity.ActionBar getActionBar(String webViewTag) {
        return WebBrowserInstanceManager.getInstance().getActionBar(webViewTag);
    }

    /**
     * 浏览器控制
     *
     * @param webViewTag
     * @param url
     */
    public WebView loadUrl(String webViewTag, String url) {
        // A WebView must already be registered under this tag; otherwise webView is null and loadUrl
        // throws.
        WebView webView = WebBrowserInstanceManager.getInstance().getWebView(webViewTag);
        webView.loadUrl(url);
        return webView;
    }

    /**
     * notify js load
     *
     * @param webViewTag
     * @param action
     */
    public void notifyJS(String webViewTag, String action) {
        this.notifyJS(webViewTag, action, "");
    }

    /**
     * notify js load
     *
     * @param webViewTag
     * @param action
     * @param jsonParam
     */
    public void notifyJS(String webViewTag, String action, String jsonParam) {
        // A null or empty tag fails fast. An unknown tag is tolerated: the lookup below then
        // yields null and the call does nothing.
        if (TextUtils.isEmpty(webViewTag)) {
            throw new IllegalArgumentException("tag can not be null or empty.");
        }

        WebView webView = WebBrowserInstanceManager.getInstance().getWebView(webViewTag);
        // Only a WebView that also implements JSCallback can receive the event; a plain WebView
        // registered under the tag is skipped without error.
        if (webView != null && webView instanceof JSCallback) {
            JSEvent.callJSFireEvent((JSCallback) webView, action, jsonParam);
        }
    }
}
