/*
 * Gives each bridge test a fresh Robolectric activity and an HJWebView with a JSEvent registered
 * under "HJApp". Tests call bridge methods on hjApp, run the main looper with idle or awaitCall,
 * and read the answer with reply, which parses the last javascript: URL the view loaded.
 * startServer runs a loopback HTTP server and stores its URL in the app's meta-data, so code that
 * looks up "HJ_API_<host>" reaches it. stopServer closes that server after each test.
 */
package com.quavivik.js;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quavivik.browser.view.HJWebView;
import com.quavivik.framework.app.RunTimeManager;
import com.quavivik.framework.preference.PreferenceHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A page's side of the bridge: an HJWebView with a JSEvent added under "HJApp" as the browser
 * fragment adds it; replies are read from the javascript: call that the view ran.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestCase {

    /**
     * Built again before every test, so no dialog, preference or loaded URL carries over from one
     * test to the next.
     */
    protected Activity activity;
    protected HJWebView webView;
    protected JSEvent hjApp;
    /**
     * Set only by startServer and stays null otherwise, which is why stopServer checks it first.
     */
    private HttpServer server;

    @Before
    public void setUpBridge() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The runtime manager and preference helper are set up before the view and bridge are
        // built.
        RunTimeManager.instance().init(activity, "1.0", "test");
        PreferenceHelper.init(activity);
        webView = new HJWebView(activity, null);
        JSEvent jsEvent = new JSEvent();
        // The JSEvent gets the activity for its dialogs and toasts, and gets the view to send
        // replies to, which is where reply later finds them.
        jsEvent.registerContext(activity);
        jsEvent.setJSCallback(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(jsEvent, "HJApp");
        // Tests use the object the shadow view holds under "HJApp", which is the one the page's
        // scripts would call.
        hjApp = (JSEvent) shadowOf(webView).getJavascriptInterface("HJApp");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Runs every task already posted to the main looper. Bridge handlers post their UI work and
     * replies there, so a test must call this before it reads a result.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a server on this machine; returns its base URL and points meta-data HJ_API_<host> at it. */
    protected String startServer(String host, HttpHandler handler) throws IOException {
        // Port 0 makes the system choose a free port, so tests never clash over a fixed one.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("HJ_API_" + host, url);
        return url;
    }

    protected static String body(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        // The bytes are decoded as UTF-8, which is the encoding respond uses for replies.
        return out.toString("UTF-8");
    }

    protected static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is the byte count rather than the char count, so non-ASCII bodies are not cut
        // short.
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Runs the main looper until the view has called callback (background work may come first). */
    protected void awaitCall(String callback) throws InterruptedException {
        // Waits up to 1000 rounds of idle plus a 10 ms sleep, roughly ten seconds, so that
        // background HTTP threads can post their reply to the main looper.
        for (int i = 0; i < 1000; i++) {
            idle();
            // Only the most recent loaded URL is seen. A call to a different callback that comes
            // after the awaited one hides it.
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url != null && url.startsWith("javascript:" + callback + "(")) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the page's " + callback + " was not called");
    }

    /** The JSON that the last call handed to callback, read as the page's JS engine reads the string literal. */
    protected JSONObject reply(String callback) throws JSONException {
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:" + callback + "('";
        // The reply must be a single-quoted string literal passed to callback, as in
        // javascript:cb('{...}').
        assertTrue(url, url != null && url.startsWith(prefix) && url.endsWith("')"));
        String literal = url.substring(prefix.length(), url.length() - 2);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            // A backslash escapes the next char. \n and \r become a newline and a carriage return,
            // and any other escaped char is kept as it is. For example, a\\b \'c\' reads as a\b
            // 'c'.
            if (c == '\\') {
                c = literal.charAt(++i);
                c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
            }
            text.append(c);
        }
        return new JSONObject(text.toString());
    }
}
