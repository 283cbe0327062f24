/*
 * Hosts a JavaScript-enabled web view in a fragment. It loads the URL from its arguments with an
 * access-token header and an extended user agent, and exposes a shared JSEvent bridge to page
 * scripts under the name "HJApp". onCreateView wires things in a fixed order: views, bridge,
 * settings, first load, cookie reset, then the account flow, which reloads once auth cookies are
 * written. Page callbacks from HJWebView drive a loading/retry overlay through mIsWebViewError and
 * mFailingUrl. Some requests are answered from local files or assets. Login changes, the
 * token-expiry page, share requests and fullscreen video are also handled here, and all instances
 * share the static mJsEvent.
 */
package com.quavivik.browser.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.JSWebViewActivityListener;
import com.quavivik.browser.R;
import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.browser.WebBrowserJSEvent;
import com.quavivik.browser.WebBrowserManager;
import com.quavivik.browser.account.AccountHandler;
import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.browser.util.AssetUtils;
import com.quavivik.browser.util.Html5MimeUtil;
import com.quavivik.browser.util.WebBrowserAccountUtils;
import com.quavivik.browser.view.HJWebView;
import com.quavivik.common.util.LogUtils;
import com.quavivik.common.util.NetworkUtils;
import com.quavivik.common.util.ToastUtils;
import com.quavivik.framework.app.RunTimeManager;
import com.quavivik.framework.bi.BIIntruder;
import com.quavivik.framework.preference.PreferenceHelper;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.JSSDK;
import com.quavivik.js.api.HJUploadResourceMap;
import com.quavivik.js.model.HJLogType;
import com.quavivik.js.model.HJWebViewLog;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.ShareManager;
import com.quavivik.share.model.ShareModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSWebViewFragment extends Fragment implements JSSDK.OnJSEventAddListener
        , HJWebView.JSWebSettingsCallback
        , View.OnClickListener, AdapterView.OnItemClickListener, ShareInstance.ShareCallback,
        WebBrowserManager.WebBrowserManagerListener, DownloadListener, WebBrowserAccountHelper.WebAccountObserver {
    public static final String ACCESS_TOKEN = "access_token";
    public static final String PLATFORM = "platform";
    /**
     * Marks the token-expiry page. It is matched with contains, so it can appear anywhere in a
     * URL, and both shouldOverrideUrlLoading and handleOverdueTokenPage test it.
     */
    public static final String INVALID_TOKEN_ERROR_URL = "pass.vendor.example/m/expired.aspx";
    public static final String JS_WEB_VIEW_URL = "js_web_view_url";
    public static final String JS_WEB_VIEW_IS_PASS_BACK = "js_web_view_is_pass_back";
    public static final String JS_WEB_VIEW_IS_SHOW_PROGRESS_BAR = "js_web_view_is_show_progress_bar";
    public static final String HJ_USER_AGENT = "HJUserAgent";
    /**
     * Preference key holding the comma-joined domains that last received auth cookies, so
     * removeCookie can blank them on a later run.
     */
    public static final String JS_WEB_VIEW_DOMAINS = "js_web_view_domains";
    private static final String HTTPS = "https";
    /**
     * Because "https" also starts with "http", a startsWith(HTTP) test alone already accepts both
     * schemes.
     */
    private static final String HTTP = "http";
    /**
     * Any request URL containing this prefix is served from mLocalPath. The text after the prefix,
     * minus any "#" fragment, becomes the file name.
     */
    protected String mLocalUrlPrefix = "http://www.vendor.example/offline/";
    protected HJWebView mWebView;
    private ProgressBar mProgressBar;
    private ImageView mLogoImageView;
    private TextView mLoadingTextView;
    private Button mRetryButton;
    private ImageView mCloseImageWebPageView;
    /**
     * When this contains "android_asset/", local files are read through AssetUtils; otherwise they
     * are read from the file system after a containment check.
     */
    private String mLocalPath = "file:///android_asset/";
    private View mLoadingView;
    private String mUrl;
    /**
     * Last URL reported as failed or finished; the retry button only acts when it is non-empty.
     */
    private String mFailingUrl;
    /**
     * Set by onReceivedError and read by onPageFinished to choose the error overlay; cleared
     * before every loadUrlWithHeaders and retry.
     */
    private boolean mIsWebViewError;
    /**
     * Set after token-expiry handling so that the next finished page clears history once, then the
     * flag resets.
     */
    private boolean mIsNeedClearHistory;
    /**
     * Non-null only while a fullscreen custom view is attached to the decor view; onHideCustomView
     * restores the saved UI flags and orientation.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    int mOriginalOrientation;
    int mOriginalSystemUiVisibility;
    private WebViewOnOnTouchListener mWebViewOnOnTouchListener;
    private boolean mIsPassBack;
    private boolean mIsShowProgressBar = true;
    /**
     * Static, so every instance shares it: newInstanse overwrites it, and onCreateView creates a
     * default only when it is still null.
     */
    private static JSEvent mJsEvent;
    private static JSWebViewActivityListener mJSWebViewActivityListener;
    private int mOriginOrientation;

    @Override
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any view exists, so mUrl and the flags are ready when
        // onCreateView starts the first load.
        handleIntentData(getArguments());
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_js_webview, container, false);
        initViews(rootView);
        // Keeps an event passed to newInstanse; otherwise a WebBrowserJSEvent is created once and
        // reused by later instances.
        mJsEvent = null == mJsEvent ? new WebBrowserJSEvent() : mJsEvent;
        mJsEvent.registerContext(getActivity());
        // Points the shared bridge at this fragment's web view so JS callbacks reach the current
        // page.
        mJsEvent.setJSCallback(mWebView);
        JSSDK.getInstance().setOnJSEventAddListener(this);
        // Must follow initViews and the mJsEvent assignment, because it registers mJsEvent on
        // mWebView.
        initWebView();
        loadUrlWithHeaders(mWebView, mUrl);
        // The cookie reset runs after the first load is issued. handleWebAccountInfoCookie then
        // loads or reloads, so the page ends up with the current cookies.
        removeCookie();
        handleWebAccountInfoCookie();
        ShareInstance.getInstance().setShareCallback(this);
        WebBrowserManager.getInstance().registerWebBrowserManagerListener(this);
        WebBrowserAccountHelper.instance().registerObserver(this);

        // When the URL has no scheme or the network is down, the failure overlay is shown straight
        // away instead of waiting for page callbacks.
        if (!isUrlAndNetworkOK(getActivity(), mUrl)) {
            onLoadPageFinished(true, mUrl);
        }


        return rootView;
    }

    /**
     * Enables JS, DOM storage and databases, routes page events to this fragment, and registers
     * the bridge as "HJApp".
     */
    private void initWebView() {
        if (null != mWebView) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDatabaseEnabled(true);
            mWebView.setJSWebSettingsCallback(this);
            mWebView.addJavascriptInterface(mJsEvent, "HJApp");
            mWebView.setDownloadListener(this);
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch is consumed only when an outside listener is set and returns true;
                    // otherwise the web view handles it normally.
                    return null != mWebViewOnOnTouchListener && mWebViewOnOnTouchListener.onTouch(v, event);
                }
            });
        }
    }

    /**
     * In pass-back mode the page's own onBackPressed JS function decides. Otherwise the web view
     * goes back in its history, and only when it has none does an SDK callback get a chance before
     * the activity finishes.
     */
    public void onBackPressed() {
        LogUtils.i(mWebView.getUrl());
        if (mIsPassBack) {
            JSEvent.callOriginalJSMethod(mWebView, "onBackPressed", "");
        } else {
            String currentUrl = mWebView.getUrl();
            if (null != mWebView && mWebView.canGoBack()) {
                WebBackForwardList historyList = mWebView.copyBackForwardList();
                if (null != historyList) {
                    int currentIndex = historyList.getCurrentIndex();
                    if (currentIndex > 0) {
                        // Skip all trailing history entries that point to the current url
                        int stepBack = 0;
                        // Walks from the newest entry down while entries equal the current URL.
                        // Example: history [A, B, B] with current URL B gives stepBack 2, so
                        // goBackOrForward(-2) lands on A. If the newest entry differs, stepBack
                        // stays 0 and a plain goBack runs.
                        for (int i = historyList.getSize() - 1; 0 <= i; i--) {
                            WebHistoryItem item = historyList.getItemAtIndex(i);
                            String url = null;
                            if (null != item) {
                                url = item.getUrl();
                            }
                            if (!TextUtils.equals(url, currentUrl)) {
                                break;
                            } else {
                                stepBack++;
                            }
                        }
                        if (0 < stepBack) {
                            mWebView.goBackOrForward(-stepBack);
                        } else {
                            mWebView.goBack();
                        }
                    }
                }
            } else {
                // The SDK callback returning true consumes the press and keeps the activity open.
                HJWebBrowserSDK.BackPressedCallback backPressedCallback = HJWebBrowserSDK.getInstance().getBackPressedCallback();
                if (null != backPressedCallback && backPressedCallback.onBackPressed(mWebView)) {
                    return;
                }
                try {
                    if (null != getActivity()) {
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Empty hook called at the end of initViews, after the standard views are bound, so subclasses
     * can find extra views.
     */
    protected void initExtendViews() {

    }

    private boolean isUrlAndNetworkOK(Context context, String url) {
        return null != getActivity() && (!TextUtils.isEmpty(url) && url.contains("://")
                && NetworkUtils.isNetWorkAvailable(context) || !TextUtils.isEmpty(url) && url.contains("android_asset"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the page react to the fragment's lifecycle by calling its onResume/onPause JS
        // functions.
        JSEvent.callOriginalJSMethod(mWebView, "onResume", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        JSEvent.callOriginalJSMethod(mWebView, "onPause", "");
    }

    /**
     * 已登录时请求授权并将其写入cookie，未登录时直接加载页面
     */
    private void handleWebAccountInfoCookie() {

        // The logged-in path loads nothing itself; the success branch reloads after writing
        // cookies, and the failure branch either retries after a token refresh or reloads.
        if (AccountIntruder.getInstance().isLogin()) {
            AccountIntruder.getInstance().requestClubAuth(new AccountHandler.RequestClubAuthCallback() {
                @Override
                public void onSuccess(String cookieName, String cookieValue, List<String> domains) {
                    handleClubAuthCookieSuccess(cookieName, cookieValue, domains);
                }

                @Override
                public void onFailure(int failCode) {
                    handleInvalidAccessToken(failCode);
                }
            });
        } else {
            // Reloads the page already shown, if any, else the initial URL, carrying the token and
            // user-agent headers.
            loadUrlWithHeaders(mWebView, TextUtils.isEmpty(mWebView.getUrl()) ? mUrl : mWebView.getUrl());
        }
    }

    /**
     * Only the invalid-token code triggers a refresh and a rerun of the whole cookie flow. A
     * failed refresh leaves the page as it is, and any other code just reloads without auth
     * cookies.
     */
    private void handleInvalidAccessToken(int failCode) {
        if (AccountIntruder.getInstance().getInvalidAccessTokenCode() == failCode) {
            AccountIntruder.getInstance().refreshToken(new AccountHandler.Callback() {
                @Override
                public void onSuccess() {
                    handleWebAccountInfoCookie();
                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            loadUrlWithHeaders(mWebView, TextUtils.isEmpty(mWebView.getUrl()) ? mUrl : mWebView.getUrl());
        }
    }

    /**
     * Writes name=value and an HJUserAgent cookie for every domain and joins the domains for later
     * removal. Example: ["a", "b"] is stored as "a,b".
     */
    private void handleClubAuthCookieSuccess(String cookieName, String cookieValue, List<String> domains) {
        if (null != getActivity()) {
            CookieSyncManager.createInstance(getActivity());
            CookieManager.getInstance().setAcceptCookie(true);
            String linkDomains = "";
            for (int i = 0; i < domains.size(); i++) {
                CookieManager.getInstance().setCookie(domains.get(i), cookieName + "=" + cookieValue);
                CookieManager.getInstance().setCookie(domains.get(i), HJ_USER_AGENT + "=" + RunTimeManager.instance().getUserAgent());
                linkDomains += domains.get(i);
                if (i < domains.size() - 1) {
                    linkDomains += ",";
                }
            }
            // The sync is followed by a 500 ms pause on the calling thread and then a reload, so
            // the reload is issued after the cookies were written.
            CookieSyncManager.getInstance().sync();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mWebView.reload();

            // Recorded even when the list is empty, in which case the stored value is "" and
            // removeCookie skips its loop.
            PreferenceHelper.putString(JS_WEB_VIEW_DOMAINS, linkDomains);
        }
    }

    /**
     * 携带access_token和HJUserAgent请求头加载url，并在UA后追加应用标识
     */
    private void loadUrlWithHeaders(WebView webView, String url) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(ACCESS_TOKEN, AccountIntruder.getInstance().getUserToken());
        headerMap.put(HJ_USER_AGENT, RunTimeManager.instance().getUserAgent());
        String old_userAgent = webView.getSettings().getUserAgentString();

        LogUtils.i("old_userAgent: " + old_userAgent);

        String userAgentSuffix = "/HJApp 1.0/" + RunTimeManager.instance().getApplicationContext().getPackageName();
        // The suffix is appended only when absent, so repeated loads do not grow the UA. Example:
        // "UA" becomes "UA/HJApp 1.0/<package>" once and stays so.
        String new_userAgent = old_userAgent.contains(userAgentSuffix) ? old_userAgent : old_userAgent + userAgentSuffix;
        webView.getSettings().setUserAgentString(new_userAgent);
        // Clears the error flag so this load counts as a success in onPageFinished unless
        // onReceivedError fires first.
        mIsWebViewError = false;
        webView.loadUrl(url, headerMap);
        LogUtils.i("new_userAgent: " + webView.getSettings().getUserAgentString());

    }

    /**
     * 清除会话cookie以及上次写入的各域名下的cookie
     */
    private void removeCookie() {
        if (null != getActivity()) {
            CookieSyncManager.createInstance(getActivity());
            CookieSyncManager.getInstance().startSync();
            // Drops session cookies, then writes an empty cookie string for each domain recorded
            // by handleClubAuthCookieSuccess.
            CookieManager.getInstance().removeSessionCookie();
            CookieSyncManager.getInstance().sync();

            CookieManager.getInstance().setAcceptCookie(true);
            String lastSetDomains = PreferenceHelper.getString(JS_WEB_VIEW_DOMAINS, "");
            if (!TextUtils.isEmpty(lastSetDomains)) {
                String[] domains = lastSetDomains.split(",");
                for (int i = 0; i < domains.length; i++) {
                    CookieManager.getInstance().setCookie(domains[i], "");
                }
            }
            // Blocks for 500 ms before returning, so callers that load next run after this wait.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The layout must contain all of these ids; the casts and setOnClickListener calls fail
     * otherwise.
     */
    private void initViews(View v) {
        mWebView = (HJWebView) v.findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        mLoadingView = v.findViewById(R.id.loading_view);
        mLogoImageView = (ImageView) v.findViewById(R.id.logo_image_view);
        mLoadingTextView = (TextView) v.findViewById(R.id.loading_text_view);
        mRetryButton = (Button) v.findViewById(R.id.web_view_retry_button);
        mCloseImageWebPageView = (ImageView) v.findViewById(R.id.web_browse_close_button);
        mRetryButton.setOnClickListener(this);
        mCloseImageWebPageView.setOnClickListener(this);
        initExtendViews();
    }

    /**
     * A null bundle leaves mUrl null and the defaults in place: pass-back off and progress bar
     * shown.
     */
    private void handleIntentData(Bundle bundle) {
        if (null != bundle) {
            mUrl = bundle.getString(JS_WEB_VIEW_URL);
            mIsPassBack = bundle.getBoolean(JS_WEB_VIEW_IS_PASS_BACK, false);
            mIsShowProgressBar = bundle.getBoolean(JS_WEB_VIEW_IS_SHOW_PROGRESS_BAR, true);
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Registers under the same "HJApp" name, so the newly added event replaces the object scripts
     * see.
     */
    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onJSEventAdd(JSEvent jsEvent) {
        mWebView.addJavascriptInterface(jsEvent, "HJApp");
    }

    /**
     * Puts only the URL in the arguments, so pass-back and progress-bar flags keep their defaults.
     * The event is stored statically, so it also applies to any fragment whose view is created
     * afterwards.
     */
    public static <T extends JSEvent> JSWebViewFragment newInstanse(String url, T jsEvent) {
        mJsEvent = jsEvent;
        JSWebViewFragment fragment = new JSWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(JS_WEB_VIEW_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the loading overlay with the loading text only for loadable URLs; the retry button is
     * hidden and the close button removed until the page finishes.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.i("web view life cycle:" + url);
        if (isUrlAndNetworkOK(getActivity(), url)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLogoImageView.setVisibility(View.VISIBLE);
            mLoadingTextView.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.INVISIBLE);
            mCloseImageWebPageView.setVisibility(View.GONE);
            mLoadingTextView.setText(getString(R.string.web_browser_loading));
        }
    }

    /**
     * Passes the flag collected during this load, so a page that raised onReceivedError ends with
     * the failure overlay.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.i("web view life cycle:" + url);
        onLoadPageFinished(mIsWebViewError, url);
    }

    /**
     * The overlay stays visible only on error; the retry button and the failure text are set
     * either way. A pending history clear runs once here, after the page that follows token
     * handling.
     */
    public void onLoadPageFinished(boolean isWebViewError, String failingUrl) {
        mIsWebViewError = isWebViewError;
        mLoadingView.setVisibility(isWebViewError ? View.VISIBLE : View.GONE);
        mFailingUrl = failingUrl;
        mRetryButton.setVisibility(View.VISIBLE);
        mLogoImageView.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(R.string.web_browser_loading_fail);
        if (mIsNeedClearHistory) {
            mWebView.clearHistory();
            mIsNeedClearHistory = false;
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // The bar shows only when enabled and below 100; for example progress 100 hides it.
        mProgressBar.setVisibility(mIsShowProgressBar && progress < 100 ? View.VISIBLE : View.GONE);
        mProgressBar.setProgress(progress);
    }

    /**
     * Only records the failure; the overlay appears when onPageFinished follows with the flag set.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        LogUtils.i("web view life cycle:" + failingUrl);
        mFailingUrl = failingUrl;
        mIsWebViewError = true;
    }

    /**
     * These JS dialog and console hooks return false, leaving handling to the web view's default
     * behaviour.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return false;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return false;
    }

    @Override
    public boolean onJsTimeout() {
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        return false;
    }

    /**
     * The first call saves the UI flags and orientation, adds the view full-size to the decor,
     * hides the system bars and forces landscape. A call while a view is already shown hides it
     * instead.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (null == mCustomView && null != getActivity()) {
            mCustomView = view;
            mOriginalSystemUiVisibility = getActivity().getWindow().getDecorView()
                    .getSystemUiVisibility();
            mOriginalOrientation = getActivity().getRequestedOrientation();
            mCustomViewCallback = callback;
            FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
            if (null != decor && null != mCustomView) {
                decor.addView(mCustomView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }

            if (null != getActivity().getWindow() && null != getActivity().getWindow().getDecorView()) {
                // API 16 to 18 get fullscreen layout flags without immersive mode; older versions
                // only hide navigation; 19 and later add SYSTEM_UI_FLAG_IMMERSIVE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    getActivity().getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } else {
                    getActivity().getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }

            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            onHideCustomView();
        }
    }

    /**
     * Restores exactly what onShowCustomView saved and notifies the callback once, then drops it
     * so a second hide does not notify again.
     */
    @Override
    public void onHideCustomView() {
        if (null != getActivity()) {
            FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
            if (null != decor && null != mCustomView) {
                decor.removeView(mCustomView);
            }
            mCustomView = null;

            if (null != getActivity().getWindow() && null != getActivity().getWindow().getDecorView()) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            }

            getActivity().setRequestedOrientation(mOriginalOrientation);

            if (null != mCustomViewCallback) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
        }
    }

    /**
     * An SDK callback is asked first. Non-http schemes such as "mailto:x" are handed to a
     * resolving activity and always consumed, even when none exists. The expiry page is consumed
     * and handled later; any other URL loads in the web view.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtils.i("web view life cycle:" + url);
        boolean overrideFlag = true;
        HJWebBrowserSDK.WebViewCallback webViewCallback = HJWebBrowserSDK.getInstance().getWebViewCallback();
        if (null != webViewCallback && webViewCallback.shouldOverrideUrlLoading(webView, url)) {
            return true;
        }
        if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) {

            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (null != getActivity() && null != in.resolveActivity(getActivity().getPackageManager())) {
                startActivity(in);
            }

        } else if (url.contains(INVALID_TOKEN_ERROR_URL)) {

            interceptUrl(url);

        } else {
            overrideFlag = false;
        }
        return overrideFlag;
    }

    /**
     * Empty titles are ignored, so the activity keeps its previous title.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (!TextUtils.isEmpty(title) && null != getActivity()) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        LogUtils.i(url);

        return url.contains("hjlocalresource://") ?
                handleLocalResourceRequest(url) : url.contains(mLocalUrlPrefix) ?
                handleLocalUrlRequest(url) : null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Adds the HJUserAgent value to this request's header map before choosing a local or
        // normal response.
        request.getRequestHeaders().put(HJ_USER_AGENT, RunTimeManager.instance().getUserAgent());
        return url.contains("hjlocalresource://") ?
                handleLocalResourceRequest(url) : url.contains(mLocalUrlPrefix) ?
                handleLocalUrlRequest(url) : null;
    }

    /**
     * Maps the URL to a file path through HJUploadResourceMap. An empty path or unopened file
     * yields null, so the web view falls back to its own loading. The MIME type comes from the
     * text after the last dot, for example "a.min.js" gives "js", looked up in the mime.txt table.
     */
    private WebResourceResponse handleLocalResourceRequest(String url) {
        WebResourceResponse response = null;
        InputStream inputStream = null;
        LogUtils.i();
        String path = HJUploadResourceMap.getPath(url);
        LogUtils.i("handleLocalResourceRequest url:" + url + ",path:" + path);
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                inputStream = new FileInputStream(file);
                LogUtils.i("read offline sdcard file:" + path);
            } catch (FileNotFoundException e) {
                // A missing file is reported to the debug listener, when one is registered, as
                // well as printed.
                HJWebViewLog hjWebViewLog = new HJWebViewLog("read offline sdcard file:" + e.toString(), HJLogType.DEBUG, 1);
                if (JSSDK.getInstance().getOnDebugInfoListener() != null) {
                    JSSDK.getInstance().getOnDebugInfoListener().sendDebugInfo(hjWebViewLog);
                }
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (inputStream != null) {
                String[] temp = path.split("\\.");
                String suffix = temp[temp.length - 1];
                String encoding = "utf-8";
                String type = Html5MimeUtil.getMimeContentType(RunTimeManager.instance().getApplicationContext(), "mime.txt").get(suffix);
                response = new WebResourceResponse(type, encoding, inputStream);
            }
        }
        return response;
    }

    /**
     * Example: the prefix followed by "page/index.html#top" gives fileName "page/index.html".
     * Assets are read when mLocalPath is an asset path, otherwise the file under mLocalPath is
     * read. The response uses the same extension-based MIME lookup as local resources.
     */
    private WebResourceResponse handleLocalUrlRequest(String url) {
        LogUtils.i();
        String fileName = url.substring(mLocalUrlPrefix.length(),
                url.length()).split("#")[0];
        LogUtils.i("handleLocalResourceRequest url:" + url + ",fileName:" + fileName);
        InputStream inputStream = null;
        if (mLocalPath.contains("android_asset/")) {
            inputStream = AssetUtils.getFromAssets(RunTimeManager.instance().getApplicationContext(), fileName);
        } else {
            try {
                String path = mLocalPath + fileName;
                File file = new File(path);
                // Rejects names whose canonical path leaves mLocalPath, such as ones containing
                // "../". The rejection takes the same FileNotFoundException path, so it is logged
                // and yields null.
                if (!isInsideLocalPath(file)) {
                    throw new FileNotFoundException(path);
                }
                inputStream = new FileInputStream(file);
                LogUtils.i("read offline sdcard file:" + path);
            } catch (FileNotFoundException e) {
                HJWebViewLog hjWebViewLog = new HJWebViewLog("read offline sdcard file:" + e.toString(), HJLogType.DEBUG, 1);
                if (JSSDK.getInstance().getOnDebugInfoListener() != null) {
                    JSSDK.getInstance().getOnDebugInfoListener().sendDebugInfo(hjWebViewLog);
                }
                e.printStackTrace();
            }
        }

        WebResourceResponse response;
        if (null == inputStream) {
            response = null;
        } else {
            String[] temp = fileName.split("\\.");
            String suffix = temp[temp.length - 1];
            String encoding = "utf-8";
            String type = Html5MimeUtil.getMimeContentType(RunTimeManager.instance().getApplicationContext(), "mime.txt").get(suffix);
            response = new WebResourceResponse(type, encoding, inputStream);
        }

        return response;
    }

    /**
     * Compares canonical paths, so "." and ".." segments and links are resolved first. The added
     * separator stops a base "/data/off" from accepting "/data/offline2/x". An IOException counts
     * as outside.
     */
    private boolean isInsideLocalPath(File file) {
        try {
            String basePath = new File(mLocalPath).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.equals(basePath) || filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Posts to the main looper so token handling runs after shouldOverrideUrlLoading has returned;
     * nothing happens when the fragment is detached.
     */
    private void interceptUrl(final String url) {
        if (null != getActivity()) {
            final Handler handler = new Handler(getActivity().getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleOverdueTokenPage(url);
                }
            });
        }
    }

    /**
     * Everything after the first "returnurl=" is taken as the return URL and kept only when
     * isTrustedUrl accepts it against mUrl. Example: "...expired.aspx?returnurl=X" gives X when
     * trusted, else "", which falls back to mUrl. Both refresh outcomes set the history-clear flag
     * and load that target. Failure also shows a toast, closes the trial, opens login and resets
     * cookies.
     */
    private void handleOverdueTokenPage(String url) {
        if (url.contains(INVALID_TOKEN_ERROR_URL)) {
            String returnUrl = "";
            String[] urls = url.split("returnurl=");
            if (urls.length > 1 && WebBrowserAccountUtils.isTrustedUrl(urls[1], mUrl)) {
                returnUrl = urls[1];
            }
            final String finalReturnUrl = returnUrl;

            AccountIntruder.getInstance().refreshToken(new AccountHandler.Callback() {
                @Override
                public void onSuccess() {
                    mIsNeedClearHistory = true;
                    handleWebAccountInfoCookie();
                    loadUrlWithHeaders(mWebView, TextUtils.isEmpty(finalReturnUrl) ? mUrl : finalReturnUrl);
                }

                @Override
                public void onFailure() {
                    mIsNeedClearHistory = true;
                    ToastUtils.show(RunTimeManager.instance().getApplicationContext(),
                            getString(R.string.vaild_token_to_login));
                    AccountIntruder.getInstance().closeTrial();
                    AccountIntruder.getInstance().startLoginActivity(getActivity());
                    handleWebAccountInfoCookie();
                    removeCookie();
                    loadUrlWithHeaders(mWebView, TextUtils.isEmpty(finalReturnUrl) ? mUrl : finalReturnUrl);
                }
            });
        }
    }


    /**
     * Retry acts only after a failure URL was recorded. It reloads, and if mUrl still is not
     * loadable it shows the failure overlay again at once. Close notifies the static listener
     * before finishing the activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.web_view_retry_button) {
            if (!TextUtils.isEmpty(mFailingUrl)) {
                mIsWebViewError = false;
                mWebView.reload();
                if (!isUrlAndNetworkOK(getActivity(), mUrl)) {
                    onLoadPageFinished(true, mUrl);
                }
            }
        } else if (v.getId() == R.id.web_browse_close_button) {
            if (null != mJSWebViewActivityListener) {
                mJSWebViewActivityListener.onFinish();
            }
            if (null != getActivity()) {
                getActivity().finish();
            }
        }
    }

    /**
     * Unregisters from the manager and account helper that onCreateView registered with, so no
     * callbacks reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WebBrowserManager.getInstance().unregisterWebBrowserManagerListener(this);
        WebBrowserAccountHelper.instance().unRegisterObserver(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Runs on the main looper because it shows UI. ShareInfo fields are copied into a ShareModel,
     * with the extra data carried in mTag, and the listener is set after the panel is shown.
     */
    @Override
    public void onShare(Activity activity, final ShareInfo shareInfo, final String callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ShareModel shareModel = new ShareModel();
                shareModel.shareTitle = shareInfo.getTitle();
                shareModel.description = shareInfo.getDescription();
                shareModel.link = shareInfo.getLink();
                shareModel.imageUrl = shareInfo.getImageUrl();
                shareModel.mTag = shareInfo.getExtraData();
                ShareManager.instance(RunTimeManager.instance().getApplicationContext())
                        .showHalfScreenSharePanel(getActivity(), shareModel, shareInfo.getTitle());
                setShareListener(callback);
            }
        });
    }

    private void setShareListener(final String callback) {
        // Replaces the listener on the shared ShareManager, so only the latest share's callback
        // name is answered.
        ShareManager.instance(RunTimeManager.instance().getApplicationContext()).setOnShareListener(new ShareManager.OnShareListener() {
            @Override
            public void onShare(ShareModel shareModel, ShareChannel shareChannel) {
                HashMap<String, String> map = new HashMap<>();
                try {
                    // mTag holds a JSON object string whose keys become BI event parameters.
                    // Malformed JSON fails in the constructor and leaves the map empty.
                    String jsonExtraData = (String) shareModel.mTag;
                    if (!TextUtils.isEmpty(jsonExtraData)) {
                        JSONObject jsonObject = new JSONObject(jsonExtraData);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = jsonObject.getString(key);
                            map.put(key, value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BIIntruder.instance().onSocialShareEvent(RunTimeManager.instance().getApplicationContext(),
                        String.valueOf(shareChannel.getValue()), shareModel.link, map);
            }

            @Override
            public void onShareSuccess(ShareModel shareModel, ShareChannel shareChannel) {
                // The JS function named by callback receives status 0 on success and -1 on
                // failure, plus the channel value under "platform".
                String jsonUserInfo = JSONUtil.getInstance()
                        .addStatus(0)
                        .addMessage(getString(R.string.share_success))
                        .addExtraData(PLATFORM, shareChannel.getValue())
                        .build();

                JSEvent.callJSMethod(mWebView, callback, jsonUserInfo);
            }

            @Override
            public void onShareFail(ShareModel shareModel, ShareChannel shareChannel) {
                String jsonUserInfo = JSONUtil.getInstance()
                        .addStatus(-1)
                        .addMessage(getString(R.string.share_fail))
                        .addExtraData(PLATFORM, shareChannel.getValue())
                        .build();

                JSEvent.callJSMethod(mWebView, callback, jsonUserInfo);
            }
        });
    }

    /**
     * Reloads whatever the web view currently shows; does nothing before the view is created.
     */
    public void refreshWebView() {
        if (null != mWebView) {
            mWebView.reload();
        }
    }

    @Override
    public void onNeedCloseWindow() {
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    /**
     * Forwards native media start and stop to the page's onNativeMediaPlay/onNativeMediaStop JS
     * functions.
     */
    @Override
    public void onNativeMediaPlay() {
        JSEvent.callOriginalJSMethod(mWebView, "onNativeMediaPlay", "");
    }

    @Override
    public void onNativeMediaStop() {
        JSEvent.callOriginalJSMethod(mWebView, "onNativeMediaStop", "");
    }

    /**
     * Read on every touch by the listener installed in initWebView, so it can be set or replaced
     * at any time.
     */
    public void setWebViewOnOnTouchListener(WebViewOnOnTouchListener webViewOnOnTouchListener) {
        mWebViewOnOnTouchListener = webViewOnOnTouchListener;
    }

    /**
     * Downloads are not handled in the web view; the URL goes to an ACTION_VIEW activity, and any
     * failure to start one is caught and printed.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login and logout run the same sequence: clear stored cookies, then rerun the account flow,
     * which reloads with or without auth cookies.
     */
    @Override
    public void onLogin() {
        removeCookie();
        handleWebAccountInfoCookie();
    }

    @Override
    public void onLogout() {
        removeCookie();
        handleWebAccountInfoCookie();
    }

    /**
     * Returning true consumes the touch so the web view never sees it.
     */
    public interface WebViewOnOnTouchListener {
        boolean onTouch(View v, MotionEvent event);
    }


}
