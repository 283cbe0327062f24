/*
 * Starts MainTabActivity with the shelf parsed from the shipped books_frame.xml, as
 * LoadingActivity hands it on. It checks the tabs, pages, forum and settings buttons, update
 * dialog, back handling and logout. A local HTTP server answers the update and promotion requests,
 * and setUp writes the server's addresses into the application's metadata. Each test picks the
 * JSON answers by setting the two answer fields before start. events reads back the BI events the
 * activity stored, so a test can check what a tap sent.
 */
package com.quavivik.contentframe.ui;

import static com.quavivik.browser.JSWebViewActivityTest.await;
import static com.quavivik.browser.JSWebViewActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.account.AccountManager;
import com.quavivik.bisdk.analytics.AnalyticsAgentTest;
import com.quavivik.browser.fragment.JSWebViewFragment;
import com.quavivik.contentframe.R;
import com.quavivik.contentframe.data.converter.IConverter;
import com.quavivik.contentframe.data.converter.ShelfConverter;
import com.quavivik.contentframe.data.modle.Shelf;
import com.quavivik.contentframe.util.RuntimeConstantData;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The main screen, started with the shipped shelf as LoadingActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /**
     * Every activity started, so tearDown can close each one; the forum test starts two.
     */
    private final List<ActivityController<MainTabActivity>> controllers = new ArrayList<>();
    private Application app;
    private HttpServer server;
    /**
     * Set by tests before start and read on the server's handler threads, hence volatile. The
     * defaults answer version code 58 and no promotion update.
     */
    private volatile String updateAnswer = "{\"versionCode\":58}";
    private volatile String generalizeAnswer = "{\"hasUpdate\":false}";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared before every test so the main screen is not started as a first launch.
        RuntimeConstantData.isFirstLaunch = false;
        // Port 0 lets the system pick a free port, which is read back below to build the base
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update", exchange -> answer(exchange, updateAnswer));
        server.createContext("/generalize", exchange -> answer(exchange, generalizeAnswer));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        meta("HJ_UPDATE_URL", base + "/update");
        meta("HJ_GENERALIZE_URL", base + "/generalize");
        // This address is checked only as the More page's argument; no server context serves it.
        meta("HJ_MORE_URL", base + "/more.html");
    }

    @After
    public void tearDown() {
        for (ActivityController<MainTabActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop(0);
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The exact body length is sent as the content length, and closing the body stream ends
        // the exchange.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void meta(String key, String value) {
        // Writes into the application metadata that the package manager hands out. setUp sets its
        // values before start, and the forum test sets its values before the second start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    private MainTabActivity start() throws Exception {
        // Parsed fresh from the assets and carried in the intent_data_shelf extra, the same way
        // the launch hands the shelf to this screen.
        Shelf shelf = ShelfConverter.getInstance().parser(app.getAssets().open("books_frame.xml"), IConverter.ParserType.XML, null);
        Intent intent = new Intent(app, MainTabActivity.class).putExtra("intent_data_shelf", shelf);
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    private static TabLayout tabs(MainTabActivity activity) {
        return (TabLayout) activity.findViewById(R.id.cf_tabmain_tabs);
    }

    private static View tabView(MainTabActivity activity, int position, int id) {
        // Looks the id up inside the tab's custom view, so each tab's own text and new-icon are
        // reached.
        return tabs(activity).getTabAt(position).getCustomView().findViewById(id);
    }

    /** The BI event types stored so far, in order (ContentAppBIHandler's AnalyticsAgent store). */
    private List<String> events() throws Exception {
        // Each entry is the event type followed by its extJson, or by nothing when there is none.
        // startsWith therefore checks the type, and contains checks the extra fields.
        List<String> types = new ArrayList<>();
        for (JSONObject report : AnalyticsAgentTest.reports(app, -1)) {
            if (report.has("eventType")) {
                types.add(report.getString("eventType") + report.optString("extJson", ""));
            }
        }
        return types;
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void bothTabsShowWithTheirTitlesAndTheLearningPageListsTheBooks() throws Exception {
        MainTabActivity activity = start();
        assertEquals("Learning", ((TextView) tabView(activity, 0, R.id.cf_bottom_text)).getText().toString());
        assertEquals("More", ((TextView) tabView(activity, 1, R.id.cf_bottom_text)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.cf_tabmain_viewpage);
        assertEquals(0, pager.getCurrentItem());

        // The Learning page's adapter holds the book names themselves, in shelf order.
        ListView books = (ListView) ((LearningFragment) page(activity, 0)).getView();
        assertEquals(2, books.getAdapter().getCount());
        assertEquals("Book 1", books.getAdapter().getItem(0));
        assertEquals("Book 2", books.getAdapter().getItem(1));
        JSWebViewFragment more = (JSWebViewFragment) page(activity, 1);
        // The More page is given the HJ_MORE_URL metadata value as its URL argument.
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/more.html",
                more.getArguments().getString(JSWebViewFragment.JS_WEB_VIEW_URL));
    }

    private static Fragment page(MainTabActivity activity, int position) {
        return ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.cf_tabmain_viewpage)).getAdapter()).getItem(position);
    }

    @Test
    public void selectingATabShowsItsPageAndSendsItsEvent() throws Exception {
        MainTabActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.cf_tabmain_viewpage);
        tabs(activity).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // Each selection must add its own event last: tab_more for the second tab and tab_book for
        // the first.
        assertTrue(last(events()).startsWith("tab_more"));
        tabs(activity).getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(last(events()).startsWith("tab_book"));
    }

    @Test
    public void promotionDataWithAnUpdateShowsTheRedDotOnTabOne() throws Exception {
        // Set before start so the activity's first promotion request already gets an update. await
        // then waits for the red dot on tab one, while tab zero's dot stays gone.
        generalizeAnswer = "{\"hasUpdate\":true}";
        MainTabActivity activity = start();
        await(() -> tabView(activity, 1, R.id.cf_bottom_new_icon).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tabView(activity, 0, R.id.cf_bottom_new_icon).getVisibility());
    }

    @Test
    public void forumButtonShowsOnlyWhenSetAndATapOpensTheForumWhileADragDoesNot() throws Exception {
        // Without HJ_BBS_URL the forum button is hidden. The values are then set, and a second
        // activity is started to see them.
        assertEquals(View.GONE, start().findViewById(R.id.cf_tabmain_bbs).getVisibility());

        meta("HJ_BBS_URL", "http://127.0.0.1/bbs");
        meta("HJ_BBS_UA", "forum-agent");
        MainTabActivity activity = start();
        View button = activity.findViewById(R.id.cf_tabmain_bbs);
        assertEquals(View.VISIBLE, button.getVisibility());
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;

        // A drag from the button's middle to its parent's top left corner moves it and opens nothing.
        int[] corner = new int[2];
        ((View) button.getParent()).getLocationInWindow(corner);
        // Offsetting the parent's corner by half the button's size puts the drag's end where the
        // button's middle would be if the button sat in that corner.
        float cornerX = corner[0] + button.getWidth() / 2f;
        float cornerY = corner[1] + button.getHeight() / 2f;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_MOVE, cornerX, cornerY);
        touch(activity, MotionEvent.ACTION_UP, cornerX, cornerY);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The drag moved the button, so its middle is measured again before the tap.
        button.getLocationInWindow(at);
        x = at[0] + button.getWidth() / 2f;
        y = at[1] + button.getHeight() / 2f;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        // Down and up three pixels apart must still count as a tap. The tap starts BBSActivity
        // with the URL and user agent as extras.
        touch(activity, MotionEvent.ACTION_UP, x + 3, y);
        Intent bbs = shadowOf(app).getNextStartedActivity();
        assertEquals(BBSActivity.class.getName(), bbs.getComponent().getClassName());
        assertEquals("http://127.0.0.1/bbs", bbs.getStringExtra("HJ_BBS_URL"));
        assertEquals("forum-agent", bbs.getStringExtra("HJ_BBS_UA"));
    }

    private static void touch(MainTabActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no modifier keys, and the event goes back to
        // the pool once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void settingsOpensTheSettingsScreenAndSendsItsEvent() throws Exception {
        MainTabActivity activity = start();
        activity.findViewById(R.id.cf_tabmain_setting).performClick();
        assertEquals(SettingGlobeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        String event = last(events());
        // Besides its type, the event's extJson must carry a triggerpath of book.
        assertTrue(event, event.startsWith("setting_click") && event.contains("\"triggerpath\":\"book\""));
    }

    @Test
    public void aNewerVersionOnTheUpdateServerShowsTheDialog() throws Exception {
        // Version code 59 is above the default answer's 58, and the expected message carries this
        // answer's versionName.
        updateAnswer = "{\"versionCode\":59,\"versionName\":\"3.3.0\"}";
        start();
        await(() -> null != ShadowAlertDialog.getLatestAlertDialog());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 3.3.0 is available.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backOnTheMorePageGoesBackInTheWebPageFirst() throws Exception {
        MainTabActivity activity = start();
        tabs(activity).getTabAt(1).select();
        JSWebViewFragment more = (JSWebViewFragment) page(activity, 1);
        ShadowWebView web = shadowOf(more.getWebView());
        // With two pages in history, the first back goes from b.html to a.html and keeps the
        // activity. With no page left to go back to, the second back finishes it.
        web.pushEntryToHistory("http://127.0.0.1/a.html");
        web.pushEntryToHistory("http://127.0.0.1/b.html");

        activity.onBackPressed();
        assertEquals("http://127.0.0.1/a.html", more.getWebView().getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutFinishesTheMainScreen() throws Exception {
        MainTabActivity activity = start();
        // Only AccountManager is called; the activity must finish without any call made on it.
        AccountManager.instance().logout();
        assertTrue(activity.isFinishing());
    }
}
