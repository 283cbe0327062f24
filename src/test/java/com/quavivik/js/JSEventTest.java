/*
 * Covers bridge calls that need no screen of their own: bad JSON, a method that is not
 * implemented, event and BI reporting, device id and IP, network status, and key/value storage.
 * Every call answers the callback name given as its second argument, and reply reads that answer
 * after idle has run the posted work. BI calls are caught by a dynamic proxy set as BIIntruder's
 * handler, or are read back from the analytics store.
 */
package com.quavivik.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.quavivik.bisdk.analytics.AnalyticsAgentTest;
import com.quavivik.bisdk.analytics.constant.SdkConstants;
import com.quavivik.framework.bi.BIHandler;
import com.quavivik.framework.bi.BIIntruder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Bridge calls without a screen of their own: argument parsing, events, BI, device, storage, reachability. */
public class JSEventTest extends BridgeTestCase {

    /**
     * Filled by the proxy handler in the order the BI methods are called.
     */
    private final List<String> biCalls = new ArrayList<String>();

    private void recordBI() {
        BIIntruder.instance().setHandler((BIHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BIHandler.class}, (proxy, method, args) -> {
                    // Records the method name and every argument after the first, for example
                    // onEvent[buy, {id=7}].
                    biCalls.add(method.getName() + Arrays.deepToString(Arrays.copyOfRange(args, 1, args.length)));
                    return null;
                }));
    }

    @Test
    public void malformedJsonIsAnsweredWithStatusMinusOne() throws Exception {
        // The call runs on a separate thread, as WebView does for JavaScript interface calls. join
        // waits for it, and idle then runs the reply it posted to the main looper.
        Thread javaBridge = new Thread(() -> hjApp.ui_toast("{message:", "cb"));
        javaBridge.start();
        javaBridge.join();
        idle();
        JSONObject reply = reply("cb");
        assertEquals(-1, reply.getInt("status"));
        // The message is compared word for word, so any change to the bridge's text for bad JSON
        // must be made here too.
        assertEquals("js invoke native arg of json was null.", reply.getString("message"));
    }

    @Test
    public void notImplementedMethodShowsItsToast() {
        hjApp.fileTransfer_upload("{}", "cb");
        idle();
        // The expected toast text comes from the app's not_implement_current_method string
        // resource.
        assertEquals(activity.getString(R.string.not_implement_current_method), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventEmitIsAcknowledged() throws Exception {
        hjApp.event_emit("{\"eventName\":\"ready\"}", "cb");
        idle();
        // The whole reply is compared, so it must carry exactly a status and a message and no
        // data.
        assertEquals("{\"status\":0,\"message\":\"success\"}", reply("cb").toString());
    }

    @Test
    public void biOnEventIsStoredWithThePagesTypeIdAndData() throws Exception {
        hjApp.bi_onEvent("{\"type_id\":\"1200\",\"event_id\":\"lesson_open\",\"data\":{\"lesson\":\"7\"}}", "cb");
        // This event has no type_id and is expected to be stored with the type 1100, as the assert
        // below shows.
        hjApp.bi_onEvent("{\"event_id\":\"word_saved\",\"data\":{\"word\":\"Haus\"}}", "cb");
        idle();
        assertEquals(0, reply("cb").getInt("status"));
        List<String> stored = new ArrayList<String>();
        // Each stored event keeps its data as a JSON string under extJson, so it is parsed again
        // to read lesson or word.
        for (JSONObject event : AnalyticsAgentTest.reports(activity, SdkConstants.ACTION_EVENT)) {
            JSONObject extras = new JSONObject(event.getString("extJson"));
            stored.add(event.getString("eventType") + " " + event.getString("eventId") + " "
                    + extras.optString("lesson") + extras.optString("word"));
        }
        // The order is the order of the calls, and each entry is "type event value".
        assertEquals(Arrays.asList("1200 lesson_open 7", "1100 word_saved Haus"), stored);
    }

    @Test
    public void businessEmitGoesToBI() throws Exception {
        recordBI();
        // The method name is spelled bussiness_emit, as the bridge declares it.
        hjApp.bussiness_emit("{\"eventName\":\"buy\",\"data\":{\"id\":\"7\"}}", "cb");
        idle();
        assertEquals(Arrays.asList("onEvent[buy, {id=7}]"), biCalls);
        assertEquals(0, reply("cb").getInt("status"));
    }

    @Test
    public void deviceInfoAnswersTheDeviceIdAndIp() throws Exception {
        // Setting ANDROID_ID fixes the value that device_info must return as "ID".
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        hjApp.device_info("", "cb");
        idle();
        JSONObject data = reply("cb").getJSONObject("data");
        assertEquals("abc123", data.getString("ID"));
        // Only the presence of "ip" is checked, because its value depends on the machine running
        // the test.
        assertTrue(data.has("ip"));
    }

    @Test
    public void networkReachabilityKeepsTheStatusBesideTheNetworkType() throws Exception {
        hjApp.network_reachability("", "cb");
        idle();
        JSONObject reply = reply("cb");
        assertEquals(0, reply.getInt("status"));
        // The network type sits under data.status, beside the top-level status of the reply, and
        // must be one of four names.
        assertTrue(reply.getJSONObject("data").getString("status").matches("WIFI|WWAN|NONE|UNKNOWN"));
    }

    @Test
    public void storageSetGetRemove() throws Exception {
        // The stored value is an object whose text has both an apostrophe and double quotes, so it
        // tests the quoting on its way back through the javascript: literal.
        hjApp.storage_set("{\"key\":\"k\",\"value\":{\"a\":\"it's \\\"x\\\"\"}}", "set");
        hjApp.storage_get("{\"key\":\"k\"}", "get");
        idle();
        assertEquals("it's \"x\"", reply("get").getJSONObject("data").getString("a"));
        hjApp.storage_remove("{\"key\":\"k\"}", "remove");
        hjApp.storage_get("{\"key\":\"k\"}", "get");
        idle();
        // After remove, the same key answers with data set to JSON null.
        assertTrue(reply("get").isNull("data"));
    }
}
