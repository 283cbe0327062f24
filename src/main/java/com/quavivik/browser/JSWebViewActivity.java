/*
 * Hands each launch's JS event and options to the new screen through a static table, keyed by a
 * number carried in the Intent, then builds the window, action bar and page fragment from them in
 * onCreate. Registration with WebBrowserInstanceManager happens in onPostCreate and is undone in
 * onDestroy. The share callback and bar listener are taken in every onResume and released in
 * onDestroy only while this screen still holds them. The lifecycle callback hears of each step
 * after the framework's own handling.
 */
package com.quavivik.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quavivik.acionbar.ActionBarActivity;
import com.quavivik.browser.fragment.JSWebViewFragment;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.browser.util.WebBrowserActionBarUtils;
import com.quavivik.browser.util.WebBrowserShareUtils;
import com.quavivik.browser.view.HJWebView;
import com.quavivik.common.util.DisplayUtils;
import com.quavivik.js.ActionBarCallbackManager;
import com.quavivik.js.model.NavigatorActionData;

/**
 * The browser screen that HJWebBrowserSDK.start opens: the action bar styled from the options,
 * above a JSWebViewFragment (the page with the "HJApp" bridge, its progress bar and its loading
 * and error view). While it is in front it takes the page's title, action-bar items and share
 * requests. Its web view, JS event, bar and options are registered under the options' tag in
 * WebBrowserInstanceManager while it lives, and the options' lifecycle callback follows it.
 */
public class JSWebViewActivity extends ActionBarActivity implements ShareInstance.ShareCallback,
        WebBrowserActionBarUtils.OnActionBarActivityCallback, ActionBarCallbackManager.OnActionBarChangedListener {

    private static final String EXTRA_URL = "js_web_view_url";
    private static final String EXTRA_LAUNCH = "js_web_view_launch";

    /** The JS event and options of each launch until its screen takes them; neither fits an Intent. */
    private static final SparseArray<Object[]> sLaunches = new SparseArray<Object[]>();
    /**
     * Pre-incremented before each use, so launch numbers start at 1 and the Intent default of 0
     * never matches an entry.
     */
    private static int sLaunchCount;

    private JSWebViewFragment mFragment;
    private WebBrowserJSEvent mJSEvent;
    private WebBrowserOptions mOptions;
    private ActionBarOptions mActionBarOptions;
    private WebBrowserLifeCycleCallback mLifeCycleCallback;
    private long mStartTime;

    public static <T extends WebBrowserJSEvent> void start(Context context, String url, T jsEvent, WebBrowserOptions options) {
        // The first launch is stored under 1 and the second under 2; each entry stays until the
        // screen it belongs to reads it in onCreate.
        sLaunches.put(++sLaunchCount, new Object[]{jsEvent, options});
        Intent intent = new Intent(context, JSWebViewActivity.class)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_LAUNCH, sLaunchCount);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs NEW_TASK, or Android refuses the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStartTime = System.currentTimeMillis();
        int launchId = getIntent().getIntExtra(EXTRA_LAUNCH, 0);
        Object[] launch = sLaunches.get(launchId);
        // Taking the entry out keeps the static table from holding the event and options once this
        // screen has them.
        sLaunches.remove(launchId);
        // A screen rebuilt after its process died has lost its launch: it opens with the global options.
        mJSEvent = launch != null ? (WebBrowserJSEvent) launch[0] : null;
        mOptions = launch != null ? (WebBrowserOptions) launch[1] : HJWebBrowserSDK.getInstance().getWebBrowserOptions();
        mActionBarOptions = mOptions.getActionBarOptions() != null
                ? mOptions.getActionBarOptions() : HJWebBrowserSDK.getInstance().getActionBarOptions();
        // A missing lifecycle callback is replaced by an empty one, so the lifecycle methods below
        // can call it without null checks.
        mLifeCycleCallback = mOptions.getWebBrowserLifeCycleCallback() != null ? mOptions.getWebBrowserLifeCycleCallback()
                : new WebBrowserLifeCycleCallback.SimpleWebBrowserLifeCycleCallback() { };

        if (mOptions.isSupportFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // setStatusBarColor exists only from API 21 (Lollipop); older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(mOptions.getStatusBarColor());
        }
        // The FrameLayout's id is the container that the fragment transaction below replaces into.
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.js_web_view_content);
        setContentView(content);
        setTitle(mOptions.getWebBrowserTitle());
        // The options keep the height in dp; DisplayUtils.dp2px converts it before it is written
        // into the bar's layout params.
        getHJActionBar().getActionBar().getLayoutParams().height = DisplayUtils.dp2px(mActionBarOptions.getHeight());
        WebBrowserActionBarUtils.initActionBar(this, mActionBarOptions, mOptions.isShowActionBar(), mOptions.isShowShareMenu(),
                false, null, this, getIntent().getStringExtra(EXTRA_URL), mOptions.getActionBarIconOptions());

        mFragment = JSWebViewFragment.newInstanse(getIntent().getStringExtra(EXTRA_URL), mJSEvent);
        // Both flags are added to the fragment's arguments before the commit, so they are present
        // when the fragment starts.
        mFragment.getArguments().putBoolean(JSWebViewFragment.JS_WEB_VIEW_IS_PASS_BACK, mOptions.isPassBack());
        mFragment.getArguments().putBoolean(JSWebViewFragment.JS_WEB_VIEW_IS_SHOW_PROGRESS_BAR, mOptions.isShowLoadingProgressBar());
        // commitNow runs the transaction at once, so the fragment is attached before onCreate
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.js_web_view_content, mFragment).commitNow();
    }

    /** The fragment makes its web view when the screen starts, so the page is registered here. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String tag = mOptions.getTag();
        WebBrowserInstanceManager manager = WebBrowserInstanceManager.getInstance();
        manager.putWebView(tag, getWebView());
        manager.putJSEvent(tag, mJSEvent);
        manager.putActionBar(tag, getHJActionBar());
        // The callback and action-bar options registered here are the ones from the options as
        // given, which may be null, not the fallbacks this screen uses itself.
        manager.putLifeCycleCallback(tag, mOptions.getWebBrowserLifeCycleCallback());
        manager.putActionBarOption(tag, mOptions.getActionBarOptions());
        manager.putActionBarIconOption(tag, mOptions.getActionBarIconOptions());
        mLifeCycleCallback.onWebCreate(this, getWebView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each singleton holds a single receiver, so the screen coming to the front takes both
        // over from any screen beneath it.
        ShareInstance.getInstance().setShareCallback(this);
        ActionBarCallbackManager.getInstance().setOnActionBarChangedListener(this);
        mLifeCycleCallback.onWebResume(this, getWebView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifeCycleCallback.onWebPause(this, getWebView());
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLifeCycleCallback.onWebStop(this, getWebView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lifecycle callback hears of the destroy while the tag's entries are still
        // registered.
        mLifeCycleCallback.onWebDestroy(this, getWebView());
        String tag = mOptions.getTag();
        WebBrowserInstanceManager manager = WebBrowserInstanceManager.getInstance();
        // The tag's entries are another screen's when that screen registered it first.
        if (manager.getWebView(tag) == getWebView()) {
            manager.removeWebView(tag);
            manager.removeJSEvent(tag);
            manager.removeActionBar(tag);
            manager.removeLifeCycleCallback(tag);
            manager.removeActionBarOption(tag);
            manager.removeActionBarIconOption(tag);
        }
        // Cleared only if the callback is still this screen, so a screen that took it in its own
        // onResume keeps it.
        if (ShareInstance.getInstance().getShareCallback() == this) {
            ShareInstance.getInstance().setShareCallback(null);
        }
        if (ActionBarCallbackManager.getInstance().getOnActionBarChangedListener() == this) {
            ActionBarCallbackManager.getInstance().setOnActionBarChangedListener(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLifeCycleCallback.onWebActivityResult(this, getWebView(), requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The framework's back handling is not called, so leaving the screen is left to the
        // fragment.
        mFragment.onBackPressed();
    }

    /** Shares through the host's HJWebBrowserSDK.ShareCallback, else the share panel. */
    @Override
    public void onShare(Activity activity, ShareInfo shareInfo, String callback) {
        // Uses the activity given by the caller, together with the source taken from this screen's
        // options.
        WebBrowserShareUtils.share(activity, shareInfo, mOptions.getSource(), callback);
    }

    @Override
    public void onSetActionBarEnable(boolean isEnable) {
        getHJActionBar().getActionBar().setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActionBarTitleChanged(String title) {
        setTitle(title);
    }

    @Override
    public void onActionBarActionChanged(NavigatorActionData data) {
        // Rebuilds the bar's items from the page's navigator list, styled with this screen's bar
        // options.
        WebBrowserActionBarUtils.setJSControlActionItem(this, data.getNavigatorInfoList(), mActionBarOptions, true, false,
                this, getHJActionBar().getActionBar());
    }

    public void onLoadPageFinished(boolean isError, String url) {
        mFragment.onLoadPageFinished(isError, url);
    }

    public void onShowLoadingView(String url) {
        // Reuses the fragment's page-started handling, with no favicon, to bring up the loading
        // view for url.
        mFragment.onPageStarted(getWebView(), url, null);
    }

    public String getCurrentUrl() {
        return getWebView().getUrl();
    }

    public long getStartTime() {
        return mStartTime;
    }

    public HJWebView getWebView() {
        // The cast relies on the fragment's web view being an HJWebView.
        return (HJWebView) mFragment.getWebView();
    }
}
