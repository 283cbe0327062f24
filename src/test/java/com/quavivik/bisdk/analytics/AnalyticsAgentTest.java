/*
 * Checks what the BI calls store by reading the report rows back from the SDK's SQLite database
 * under Robolectric. Each test drives BIIntruder or ContentAppBIHandler, then queries the
 * "reports" table by kind. It parses each row's JSON, including the nested extJson string that
 * carries extras and counters. The counts asserted here rely on each test starting with no stored
 * reports.
 */
package com.quavivik.bisdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.quavivik.bisdk.analytics.constant.SdkConstants;
import com.quavivik.bisdk.analytics.creator.ReportInfoCreator;
import com.quavivik.bisdk.model.keys.ExtraKey;
import com.quavivik.contentframe.agent.ContentAppBIHandler;
import com.quavivik.framework.bi.BIIntruder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The BI calls go through BIIntruder to ContentAppBIHandler, set up by MainApplication.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAgentTest {

    private Application app;
    private BIIntruder bi;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        bi = BIIntruder.instance();
    }

    /** The stored reports of one kind (all kinds for -1), in order. */
    public static List<JSONObject> reports(Context app, int kind) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("bisdk_reports.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Rows are ordered by _id, so the list follows storage order. A negative kind drops the
        // where clause and returns every kind.
        Cursor c = db.query("reports", new String[]{"report"}, kind < 0 ? null : "kind = ?",
                kind < 0 ? null : new String[]{String.valueOf(kind)}, null, null, "_id");
        while (c.moveToNext()) {
            list.add(new JSONObject(c.getString(0)));
        }
        c.close();
        db.close();
        return list;
    }

    private static long counter(JSONObject report, ExtraKey key) throws Exception {
        // extJson is stored as a JSON string inside the report, so it is parsed a second time
        // before the counter is read as a long.
        return new JSONObject(report.getString("extJson")).getLong(key.getName());
    }

    @Test
    public void eventWithExtrasIsStoredWithPageTypeAndExtras() throws Exception {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("triggerpath", "book");
        bi.onEvent(app, "setting_click", extras);

        List<JSONObject> events = reports(app, SdkConstants.ACTION_EVENT);
        assertEquals(1, events.size());
        JSONObject event = events.get(0);
        // The context passed in is the Application, so its class name is what lands in the
        // activity field.
        assertEquals(app.getClass().getName(), event.getString("activity"));
        assertEquals("setting_click", event.getString("eventType"));
        assertEquals("book", new JSONObject(event.getString("extJson")).getString("triggerpath"));
    }

    @Test
    public void extrasWithQuotesAndBackslashesKeepTheirText() throws Exception {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("title", "say \"hi\" \\ bye");
        bi.onEvent(app, "share_click", extras);

        JSONObject event = reports(app, SdkConstants.ACTION_EVENT).get(0);
        // Parsing extJson back must give the same text, which shows that quotes and backslashes in
        // an extra survive being stored.
        assertEquals("say \"hi\" \\ bye", new JSONObject(event.getString("extJson")).getString("title"));
    }

    @Test
    public void reportsBeforeAContextIsSetLeaveOutTheTraffic() throws Exception {
        ReportInfoCreator creator = ReportInfoCreator.instance();
        // With no context set, the error report's extJson must lack rx_byte. The finally block
        // configures the app again, so the tests after this one get a creator that has a context.
        creator.configure(null);
        try {
            JSONObject error = new JSONObject(new Gson().toJson(creator.createErrorInfo("page", "trace", null)));
            assertFalse(new JSONObject(error.getString("extJson")).has("rx_byte"));
        } finally {
            creator.configure(app);
        }
    }

    @Test
    public void sceneStartAndEndGiveOneActivityReportWithDuration() throws Exception {
        bi.onSceneStart(app, "reading");
        // The 200 ms sleep sets the lower bound on the stored duration, and 60000 rejects a value
        // far above the time that passed. The second onSceneEnd has no matching start and must not
        // add a report.
        Thread.sleep(200);
        bi.onSceneEnd(app, "reading");
        bi.onSceneEnd(app, "reading");

        List<JSONObject> scenes = reports(app, SdkConstants.ACTION_SCENE_END);
        assertEquals(1, scenes.size());
        assertEquals("reading", scenes.get(0).getString("activities"));
        long duration = scenes.get(0).getLong("duration");
        assertTrue("duration " + duration, duration >= 200 && duration < 60000);
    }

    @Test
    public void eachKindsCounterGoesUpByOnePerReport() throws Exception {
        // Two rounds of an event, a resume and a pause. After AnalyticsAgent.init the store holds
        // six reports: two each of client data, event and scene end.
        for (int i = 0; i < 2; i++) {
            bi.onEvent(app, "tab_book", null);
            bi.onResume(app);
            bi.onPause(app);
        }
        AnalyticsAgent.init(app);

        List<JSONObject> all = reports(app, -1);
        assertEquals(6, all.size());
        // ANALYTICS_INDEX runs 1 to 6 over all rows in storage order. Each kind's own index runs 1
        // and 2 within that kind.
        for (int i = 0; i < all.size(); i++) {
            assertEquals(i + 1, counter(all.get(i), ExtraKey.ANALYTICS_INDEX));
        }
        List<JSONObject> clients = reports(app, SdkConstants.ACTION_CLIENT_DATA);
        List<JSONObject> events = reports(app, SdkConstants.ACTION_EVENT);
        List<JSONObject> scenes = reports(app, SdkConstants.ACTION_SCENE_END);
        for (int i = 0; i < 2; i++) {
            assertEquals(i + 1, counter(clients.get(i), ExtraKey.ANALYTICS_CLIENT_INDEX));
            assertEquals(i + 1, counter(events.get(i), ExtraKey.ANALYTICS_EVENT_INDEX));
            assertEquals(i + 1, counter(scenes.get(i), ExtraKey.ANALYTICS_SESSION_INDEX));
        }
    }

    @Test
    public void bindUserIdShowsInNextReportsCommonPart() throws Exception {
        ContentAppBIHandler.instance().bindUserId(app, "u42");
        bi.onEvent(app, "tab_more", null);

        List<JSONObject> all = reports(app, -1);
        // The first row comes from bindUserId itself, before the id shows in the common part. The
        // event stored after it carries "u42".
        assertEquals("", all.get(0).getJSONObject("common").getString("userId"));
        assertEquals("u42", all.get(1).getJSONObject("common").getString("userId"));
    }

    @Test
    public void nullContextIsDroppedByTheHandler() throws Exception {
        // The extras map is supplied, yet the null context makes the handler drop the call, so no
        // event row is written.
        bi.onEvent(null, "tab_book", new HashMap<String, String>());

        assertEquals(0, reports(app, SdkConstants.ACTION_EVENT).size());
    }
}
