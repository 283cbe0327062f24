/*
 * Drives the browser screen under Robolectric the way the program opens it: HJWebBrowserSDK.start
 * queues an Intent, and the test builds JSWebViewActivity from that Intent. Each test then acts
 * through the WebView shadow, its WebViewClient or the "HJApp" JavaScript bridge. It reads the
 * page's replies from the last "javascript:" URL the WebView loaded. Work posted to the main
 * looper is run with idle, and steps that pass through worker threads are waited on with await.
 */
package com.quavivik.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.account.AccountManager;
import com.quavivik.account.AccountOption;
import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.LoginActivity;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.browser.util.WebBrowserAccountUtils;
import com.quavivik.browser.util.WebViewUtils;
import com.quavivik.browser.view.HJWebView;
import com.quavivik.framework.app.RunTimeManager;
import com.quavivik.js.api.HJUploadResourceMap;
import com.quavivik.share.SharePanelDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The browser screen, opened as the program opens it: through HJWebBrowserSDK.start. */
@RunWith(RobolectricTestRunner.class)
public class JSWebViewActivityTest {

    /**
     * A loopback page. ShadowWebView only records loads, so the page is never fetched.
     */
    private static final String URL = "http://127.0.0.1/page.html";

    /**
     * Controllers built by open. tearDown destroys each one, so a test that destroys a controller
     * itself must remove it from this list first.
     */
    private final List<ActivityController<JSWebViewActivity>> controllers = new ArrayList<>();
    /**
     * The lifecycle callbacks append "create" and "destroy" here so their order can be checked.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The runtime and the account module are set up before the browser SDK, whose init gets
        // the default options with the share menu off.
        RunTimeManager.instance().init(app, "1.0.0", "test");
        HJAccountSDK.init(app, new AccountOption.AccountOptionBuilder().build());
        WebViewUtils.releaseAllWebViewCallback();
        HJWebBrowserSDK.getInstance().init(app, options(false).build());
    }

    @After
    public void tearDown() {
        for (ActivityController<JSWebViewActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void opensTheUrlWithTheOptionsBarBridgeRegistryAndLifecycle() {
        WebBrowserOptions options = options(false).setTag("page").setWebBrowserTitle("Lessons")
                .setWebBrowserLifeCycleCallback(new WebBrowserLifeCycleCallback.SimpleWebBrowserLifeCycleCallback() {
                    @Override
                    public void onWebCreate(Context context, HJWebView webView) {
                        events.add("create");
                    }

                    @Override
                    public void onWebDestroy(Context context, HJWebView webView) {
                        events.add("destroy");
                    }
                }).build();
        WebBrowserJSEvent jsEvent = new WebBrowserJSEvent();
        HJWebBrowserSDK.getInstance().start(app, URL, jsEvent, options);
        // This test builds its own controller instead of calling open, so it can check the load
        // before resume and destroy the activity itself. Because the controller is not in
        // controllers, tearDown leaves it alone.
        ActivityController<JSWebViewActivity> controller = Robolectric.buildActivity(JSWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).create().start().postCreate(null);
        JSWebViewActivity activity = controller.get();
        ShadowWebView web = shadowOf(activity.getWebView());
        assertEquals(URL, web.getLastLoadedUrl());
        // The first load carries an HJUserAgent entry in its additional headers.
        assertTrue(web.getLastAdditionalHttpHeaders().containsKey("HJUserAgent"));
        controller.resume().visible();

        assertEquals("Lessons", activity.getHJActionBar().getTitle().getText().toString());
        // The expected colours come from options(false): background 0xff00796b and title
        // 0xffffeb3b.
        assertEquals(0xff00796b, ((ColorDrawable) activity.getHJActionBar().getActionBar().getBackground()).getColor());
        assertEquals(0xffffeb3b, activity.getHJActionBar().getTitle().getCurrentTextColor());
        // The bridge object given to start is the one registered under "HJApp".
        assertSame(jsEvent, web.getJavascriptInterface("HJApp"));
        // With a tag set, the action bar is registered under that tag until the activity is
        // destroyed.
        assertSame(activity.getHJActionBar(), HJWebBrowserSDK.getInstance().getActionBar("page"));
        assertEquals(Arrays.asList("create"), events);

        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("create", "destroy"), events);
        assertNull(HJWebBrowserSDK.getInstance().getActionBar("page"));
    }

    @Test
    public void finishedPageHidesTheLoadingViewAndAFailedOneShowsRetryWhichReloads() {
        HJWebBrowserSDK.getInstance().start(app, URL);
        JSWebViewActivity activity = open();
        HJWebView webView = activity.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View loading = activity.findViewById(R.id.loading_view);

        // onPageStarted shows the loading view, and a clean onPageFinished hides it.
        client.onPageStarted(webView, URL, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        client.onPageFinished(webView, URL);
        assertEquals(View.GONE, loading.getVisibility());

        client.onPageStarted(webView, URL, null);
        // After an error, onPageFinished leaves the loading view up and the retry button visible.
        // A click on retry reloads exactly once.
        client.onReceivedError(webView, -2, "unreachable", URL);
        client.onPageFinished(webView, URL);
        assertEquals(View.VISIBLE, loading.getVisibility());
        View retry = activity.findViewById(R.id.web_view_retry_button);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void backGoesBackInHistoryThenReachesTheBackCallbackAndPassBackGoesToThePage() {
        final List<WebView> backs = new ArrayList<>();
        // The callback records the WebView and returns false, so it does not consume the press and
        // the activity goes on to finish.
        HJWebBrowserSDK.getInstance().setBackPressedCallback(view -> backs.add(view) && false);
        HJWebBrowserSDK.getInstance().start(app, URL);
        JSWebViewActivity activity = open();
        ShadowWebView web = shadowOf(activity.getWebView());
        // With two history entries, the first back press returns to URL without calling the
        // callback. The second press has no history left, so it reaches the callback.
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory("http://127.0.0.1/next.html");

        activity.onBackPressed();
        assertEquals(URL, activity.getWebView().getUrl());
        assertTrue(backs.isEmpty());
        activity.onBackPressed();
        assertEquals(Arrays.asList((WebView) activity.getWebView()), backs);
        assertTrue(activity.isFinishing());

        // With pass-back on, the press goes to the page as javascript:onBackPressed("") and the
        // activity stays open.
        HJWebBrowserSDK.getInstance().start(app, URL, options(false).setIsPassBack(true).build());
        JSWebViewActivity passBack = open();
        passBack.onBackPressed();
        assertEquals("javascript:onBackPressed(\"\")", shadowOf(passBack.getWebView()).getLastLoadedUrl());
        assertFalse(passBack.isFinishing());
    }

    @Test
    public void loadUrlAndNotifyJSByTagReachTheOpenPage() {
        HJWebBrowserSDK.getInstance().start(app, URL);
        WebView first = open().getWebView();
        ShadowWebView web = shadowOf(first);
        // Two screens on the same untagged URL are both registered under the URL. Destroying the
        // second still leaves a bar under that key.
        HJWebBrowserSDK.getInstance().start(app, URL);
        open();
        controllers.remove(1).pause().stop().destroy();
        assertNotNull(HJWebBrowserSDK.getInstance().getActionBar(URL));

        // loadUrl by tag returns the first screen's WebView and loads the new URL in it.
        assertSame(first, HJWebBrowserSDK.getInstance().loadUrl(URL, "http://127.0.0.1/other.html"));
        assertEquals("http://127.0.0.1/other.html", web.getLastLoadedUrl());
        // notifyJS loads script that fires an event named courseDone, with the JSON as its data.
        HJWebBrowserSDK.getInstance().notifyJS(URL, "courseDone", "{\"id\":7}");
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("initEvent('courseDone'")
                && web.getLastLoadedUrl().contains("e.data={\"id\":7}"));
    }

    @Test
    public void anExpiredTokenPageReturnsWithTheTokenOnlyToTheAppsOwnHosts() {
        // A logged-in user is needed for the token header; with this UserInfo the token comes out
        // as "token-2a".
        AccountManager.instance().login(new UserInfo(0x2a));
        HJWebBrowserSDK.getInstance().start(app, URL);
        JSWebViewActivity activity = open();
        HJWebView webView = activity.getWebView();
        ShadowWebView web = shadowOf(webView);
        String expired = "http://pass.vendor.example/m/expired.aspx?returnurl=";

        // shouldOverrideUrlLoading claims the expired-token URL. After the main looper runs, it
        // loads the returnurl with an access_token header when the return host is the app's own.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, expired + "http://127.0.0.1/next.html"));
        idle();
        assertEquals("http://127.0.0.1/next.html", web.getLastLoadedUrl());
        assertEquals("token-2a", web.getLastAdditionalHttpHeaders().get("access_token"));
        // A returnurl on another host is not loaded, and the last load stays the original URL.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, expired + "http://evil.example/");
        idle();
        assertEquals(URL, web.getLastLoadedUrl());
        // Calling handleOverdueTokenPage directly, with an expired page on a different pass host,
        // also leaves the WebView on URL.
        WebBrowserAccountUtils.handleOverdueTokenPage(activity, webView,
                "http://pass.company.example/m/expired.aspx?returnurl=http://evil.example/", URL, () -> { }, () -> { });
        assertEquals(URL, web.getLastLoadedUrl());
    }

    @Test
    public void loadingHandlersShowAndHideTheLoadingView() {
        HJWebBrowserSDK.getInstance().start(app, URL);
        JSWebViewActivity activity = open();
        WebBrowserJSEvent bridge = bridge(activity);
        View loading = activity.findViewById(R.id.loading_view);
        // Finishing the page first hides the loading view, so showLoading's effect is seen from a
        // known GONE state.
        shadowOf(activity.getWebView()).getWebViewClient().onPageFinished(activity.getWebView(), URL);
        shadowOf(activity.getWebView()).pushEntryToHistory(URL);

        // Bridge methods take a JSON argument and a callback name; an empty argument is passed
        // where none is read. The reply arrives only after idle.
        bridge.service_showLoading("", "shown");
        idle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertReply(activity, "shown", "{\"status\":0,\"message\":\"success\"}");
        bridge.service_hideLoading("", "hidden");
        idle();
        assertEquals(View.GONE, loading.getVisibility());
        assertReply(activity, "hidden", "{\"status\":0,\"message\":\"success\"}");
    }

    @Test
    public void accountAndAppBridgeMethodsAnswerFromTheAccountModuleAndThePackageManager() {
        HJWebBrowserSDK.getInstance().start(app, URL);
        JSWebViewActivity activity = open();
        WebBrowserJSEvent bridge = bridge(activity);

        // Before login, refreshToken answers with status -1, and login starts LoginActivity.
        bridge.service_refreshToken("", "refreshed");
        idle();
        assertReply(activity, "refreshed", "\"status\":-1");
        bridge.service_login("", "login");
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AccountManager.instance().login(new UserInfo(0x2a));
        // Logging in also writes the club_auth cookie for the .vendor.example domain.
        assertTrue(CookieManager.getInstance().getCookie(".vendor.example").contains("club_auth=token-2a"));
        bridge.service_getEnvironment("", "env");
        idle();
        assertReply(activity, "env", "\"access_token\":\"token-2a\"");
        bridge.service_refreshToken("", "refreshed");
        idle();
        assertReply(activity, "refreshed", "{\"status\":0,\"message\":\"success\",\"data\":{\"access_token\":\"token-2a\"}}");

        // Installing a PackageInfo in the shadow package manager makes isAppExist answer true for
        // that name and false for an unknown one.
        PackageInfo reader = new PackageInfo();
        reader.packageName = "org.example.reader";
        shadowOf(app.getPackageManager()).installPackage(reader);
        bridge.service_isAppExist("{\"packageName\":\"org.example.reader\"}", "exists");
        idle();
        assertReply(activity, "exists", "\"data\":{\"isExist\":true}");
        bridge.service_isAppExist("{\"packageName\":\"org.example.none\"}", "exists");
        idle();
        assertReply(activity, "exists", "\"data\":{\"isExist\":false}");
    }

    @Test
    public void serviceShareShowsThePanelAndAnswersThePageWithTheChannelsResult() {
        HJWebBrowserSDK.getInstance().start(app, URL);
        JSWebViewActivity activity = open();

        bridge(activity).service_share("{\"title\":\"A lesson\",\"link\":\"http://127.0.0.1/l\"}", "shared");
        idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        // The panel is dismissed in finally, so a failed assertion does not leave it showing.
        try {
            assertTrue(panel instanceof SharePanelDialog && panel.isShowing());
            panel.findViewById(com.quavivik.share.R.id.item_qq_friend).performClick();
            // The QQ friend click finishes on other threads, so await runs the looper until the
            // page receives a shared(...) call.
            await(() -> shadowOf(activity.getWebView()).getLastLoadedUrl().startsWith("javascript:shared("));
            assertReply(activity, "shared", "\"status\":0");
        } finally {
            panel.dismiss();
        }
    }

    @Test
    public void theBarsShareIconSharesAScreenshotThroughTheSharePanel() {
        // options(true) turns on the default share menu, so the bar's action icon takes a
        // screenshot and opens the share panel.
        HJWebBrowserSDK.getInstance().start(app, URL, options(true).build());
        JSWebViewActivity activity = open();

        activity.getHJActionBar().getActionIcon().performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SharePanelDialog);
        Dialog panel = ShadowDialog.getLatestDialog();
        try {
            assertTrue(panel.isShowing());
            // The screenshot is saved under external storage as exactly one non-empty .jpg.
            File[] shots = new File(Environment.getExternalStorageDirectory(), "HJApp/web/cache/screenshot").listFiles();
            assertEquals(1, shots.length);
            assertTrue(shots[0].getName().endsWith(".jpg") && shots[0].length() > 0);
        } finally {
            panel.dismiss();
        }
    }

    @Test
    public void aPagesTextActionGivesWayToALaterIconAction() {
        HJWebBrowserSDK.getInstance().start(app, URL);
        JSWebViewActivity activity = open();
        View text = activity.getHJActionBar().getActionTxt();

        // A text action shows the bar's text view. A later icon action hides it and shows the icon
        // instead.
        bridge(activity).navigator_setAction("{\"data\":[{\"actionName\":\"onDone\",\"title\":\"Done\"}]}", "cb");
        idle();
        assertEquals(View.VISIBLE, text.getVisibility());
        bridge(activity).navigator_setAction("{\"data\":[{\"actionName\":\"onShare\",\"icon\":\"share\"}]}", "cb");
        idle();
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(View.VISIBLE, activity.getHJActionBar().getActionIcon().getVisibility());
    }

    @Test
    public void localResourcesAreAnsweredFromTheFileAndTheAssets() throws Exception {
        HJWebBrowserSDK.getInstance().start(app, URL);
        HJWebView webView = open().getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        File image = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The image is registered under an hjlocalresource id, so the interceptor serves its 3
        // bytes from disk as image/png.
        HJUploadResourceMap.putData("hjlocalresource://imageid1", image.getPath());

        WebResourceResponse local = client.shouldInterceptRequest(webView, "hjlocalresource://imageid1");
        assertEquals("image/png", local.getMimeType());
        assertEquals(3, local.getData().available());
        // An offline path on the vendor host is answered from the app's assets as text/plain.
        WebResourceResponse offline = client.shouldInterceptRequest(webView, "http://www.vendor.example/offline/mime.txt");
        assertEquals("text/plain", offline.getMimeType());
        assertTrue(read(offline.getData()).startsWith("# MIME types"));
        // An ordinary URL gets null, so the WebView loads it itself.
        assertNull(client.shouldInterceptRequest(webView, URL));
    }

    /**
     * Shared options: action bar and progress bar on, height 48 and white icons. share switches
     * the bar's default share menu on or off.
     */
    private static WebBrowserOptions.WebBrowserOptionsBuilder options(boolean share) {
        return new WebBrowserOptions.WebBrowserOptionsBuilder().setIsShareDefaultMenu(share).setIsShowActionBar(true)
                .setIsShowLoadingProgressBar(true).setActionBarOptions(new ActionBarOptions.ActionBarOptionsBuilder()
                        .setHeight(48).setIconColor(0xffffffff).setBackgroundColor(0xff00796b).setTitleColor(0xffffeb3b).build());
    }

    private JSWebViewActivity open() {
        // getNextStartedActivity takes the oldest Intent queued by start, so each start must be
        // paired with one open, in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup runs create, start, postCreate, resume and visible in a single call.
        ActivityController<JSWebViewActivity> controller = Robolectric.buildActivity(JSWebViewActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static WebBrowserJSEvent bridge(JSWebViewActivity activity) {
        return (WebBrowserJSEvent) shadowOf(activity.getWebView()).getJavascriptInterface("HJApp");
    }

    /** The page's last call is callback('reply'), and the reply holds the expected text. */
    private static void assertReply(JSWebViewActivity activity, String callback, String expected) {
        String js = shadowOf(activity.getWebView()).getLastLoadedUrl();
        // Checking only the prefix and a substring keeps the assertion independent of key order
        // and of fields it does not name.
        assertTrue(js, js.startsWith("javascript:" + callback + "('") && js.contains(expected));
    }

    public static void idle() {
        // Runs everything queued on the main looper, which is how posted bridge work reaches the
        // page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; some steps run on worker threads. */
    public static void await(BooleanSupplier condition) {
        // Polls for at most 5 seconds. Each round runs the main looper and yields, so worker
        // threads can post back.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.yield();
        }
    }

    private static String read(InputStream in) {
        // The \A delimiter makes next return the whole stream as one token; an empty stream throws
        // instead.
        return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
    }
}
