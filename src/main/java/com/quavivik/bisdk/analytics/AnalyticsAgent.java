/*
 * Turns app calls into report objects and stores each one as a JSON row. Pages and scenes are
 * paired through sOpenScenes: begin stores a SceneData under a key, and end removes it and records
 * an activity report. Every report passes through record, which serializes it with Gson and
 * inserts it under a kind id. Event overloads fill ReportInfoCreator's value order and put timing
 * data in the JSON slot.
 */
package com.quavivik.bisdk.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.quavivik.bisdk.analytics.constant.EVENT_TYPE;
import com.quavivik.bisdk.analytics.constant.SdkConstants;
import com.quavivik.bisdk.analytics.creator.ReportInfoCreator;
import com.quavivik.bisdk.database.SharedDatabase;
import com.quavivik.bisdk.model.SceneData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.push.EventId;

/**
 * The BI SDK's entry. Each call builds its report through ReportInfoCreator and keeps it, in
 * order, in the table "reports" of the database bisdk_reports.db (kind = the SdkConstants
 * ACTION_ id, report = the report as JSON). init must run first. Nothing is sent to a server.
 */
public class AnalyticsAgent {

    private static final String TAG = "AnalyticsAgent";

    /**
     * One Gson instance is shared; Gson can be used from several threads at once.
     */
    private static final Gson GSON = new Gson();

    /** Pages and scenes begun and not yet ended. */
    private static final Map<String, SceneData> sOpenScenes = new HashMap<>();

    /**
     * Replaced by each init; record dereferences it, so a report made before init throws a
     * NullPointerException.
     */
    private static ReportStore sStore;

    private static boolean sDebugMode;

    /**
     * Makes the handler-installing onCrashLog act only once per process.
     */
    private static boolean sCrashHandlerSet;

    /**
     * Opens the store, configures ReportInfoCreator and keeps the client report.
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        SharedDatabase.instance().init(appContext);
        ReportInfoCreator.instance().configure(appContext);
        // Uses the same monitor as record, begin and end; closing the old helper first keeps a
        // repeated init from leaving an open database behind.
        synchronized (AnalyticsAgent.class) {
            if (sStore != null) {
                sStore.close();
            }
            sStore = new ReportStore(appContext);
        }
        // Every init records a fresh client report.
        record(SdkConstants.ACTION_CLIENT_DATA, ReportInfoCreator.instance().createClientInfo(null));
    }

    /**
     * With true each report is also written to the log.
     */
    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /**
     * The user id goes into the common part of the reports that follow.
     */
    public static void bindUserId(String userId) {
        SharedDatabase.instance().put(SdkConstants.PREFERENCE_KEY_USER_ID, userId);
    }

    /**
     * The login type goes into the extra JSON of the scene end and client reports that follow.
     */
    public static void bindLoginType(String loginType) {
        SharedDatabase.instance().put(SdkConstants.PREFERENCE_KEY_LOGIN_TYPE, loginType);
    }

    public static void onResume(String page) {
        // The page name is both the key and the stored scene name, so onPause must pass the same
        // string.
        begin(page, page);
    }

    public static void onPause(String page) {
        onPause(page, null);
    }

    /**
     * Ends the page that onResume began with an activity report of its duration.
     */
    public static void onPause(String page, HashMap<String, String> extras) {
        end(page, extras);
    }

    public static void onSceneStart(String page, String sceneName) {
        // For example, page "Home" and scene "Banner" give key "Home/Banner" with stored name
        // "Banner"; onSceneEnd("Home", "Banner") rebuilds the same key.
        begin(page + "/" + sceneName, sceneName);
    }

    public static void onSceneEnd(String page, String sceneName) {
        onSceneEnd(page, sceneName, null);
    }

    /**
     * Ends the scene that onSceneStart began on the same page with an activity report of its
     * duration.
     */
    public static void onSceneEnd(String page, String sceneName, HashMap<String, String> extras) {
        end(page + "/" + sceneName, extras);
    }

    public static void onEvent(String page, String eventType) {
        event(page, null, eventType);
    }

    public static void onEvent(String page, String eventType, JSONObject data) {
        // The data goes in the fifth slot, and id, acc and label are left empty.
        event(page, null, eventType, "", "", "", data == null ? "" : data.toString());
    }

    public static void onEvent(String page, String eventType, HashMap<String, String> extras) {
        event(page, extras, eventType);
    }

    public static void onEvent(String page, String eventType, long duration) {
        // For example, a duration of 1500 gives {"__duration__":1500}.
        event(page, null, eventType, "", "", "", timeJson(null, duration));
    }

    public static void onEvent(String page, String eventType, long startTime, long endTime) {
        // For example, 1000 and 4000 give {"__ct__":1000,"__duration__":3000}.
        event(page, null, eventType, "", "", "", timeJson(startTime, endTime - startTime));
    }

    public static void onEvent(String page, String eventType, Long startTime, Long endTime, HashMap<String, String> extras) {
        // If either time is null, the duration is null and is left out of the JSON.
        Long duration = startTime == null || endTime == null ? null : endTime - startTime;
        event(page, extras, eventType, "", "", "", timeJson(startTime, duration));
    }

    /**
     * An event with ReportInfoCreator's values in its order: type, id, acc, label, JSON.
     */
    public static void onEvent(String page, HashMap<String, String> extras, String... values) {
        event(page, extras, values);
    }

    public static void onSocialShareEvent(String page, String type) {
        onSocialShareEvent(page, type, null, null);
    }

    public static void onSocialShareEvent(String page, String type, String target) {
        onSocialShareEvent(page, type, target, null);
    }

    /**
     * A share event: the platform and the shared link go with the extras.
     */
    public static void onSocialShareEvent(String page, String type, String target, HashMap<String, String> extras) {
        // Copies the extras so the caller's map is untouched; any "platform" or "link" the caller
        // passed is overwritten.
        HashMap<String, String> params = extras == null ? new HashMap<String, String>() : new HashMap<>(extras);
        params.put("platform", type);
        if (target != null) {
            params.put("link", target);
        }
        // The T_SOCIAL code and the share id take the type and id slots.
        event(page, params, EVENT_TYPE.T_SOCIAL.toString(), EventId.ID_SHARE.toString());
    }

    /**
     * Keeps a crash log report of the given log.
     */
    public static void onCrashLog(Context context, String data) {
        record(SdkConstants.ACTION_CRASH, ReportInfoCreator.instance().createCrashLogInfo(data));
    }

    /**
     * From now on an uncaught exception is kept as an error report of the context's page, then
     * handed on to the handler that was there before.
     */
    public static synchronized void onCrashLog(Context context) {
        // Only the first call installs a handler, so later calls keep the page of the first
        // context.
        if (sCrashHandlerSet) {
            return;
        }
        sCrashHandlerSet = true;
        // The page is the class name of the given context, for example the activity that made the
        // call.
        final String page = context.getClass().getName();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                record(SdkConstants.ACTION_ERROR, ReportInfoCreator.instance().createErrorInfo(page, Log.getStackTraceString(error), null));
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    private static synchronized void begin(String key, String sceneName) {
        // A second begin with the same key replaces the start time, so the later start is the one
        // measured.
        sOpenScenes.put(key, new SceneData(sceneName));
    }

    /**
     * An end without a begin is dropped.
     */
    private static synchronized void end(String key, HashMap<String, String> extras) {
        // Removing the entry means a second end for the same key finds nothing and is dropped.
        SceneData scene = sOpenScenes.remove(key);
        if (scene != null) {
            record(SdkConstants.ACTION_SCENE_END, ReportInfoCreator.instance().createActivityInfo(scene, extras));
        }
    }

    private static void event(String page, HashMap<String, String> extras, String... values) {
        record(SdkConstants.ACTION_EVENT, ReportInfoCreator.instance().createEventInfo(page, extras, values));
    }

    /**
     * The times of a timed event as JSON: "__ct__" the start, "__duration__" the length; a null
     * one is left out.
     */
    private static String timeJson(Long startTime, Long duration) {
        // LinkedHashMap keeps "__ct__" before "__duration__" in the output; Gson's default
        // handling omits the null values.
        Map<String, Long> times = new LinkedHashMap<>();
        times.put("__ct__", startTime);
        times.put("__duration__", duration);
        return GSON.toJson(times);
    }

    /**
     * Synchronized on the class like begin, end and init's block; end calls this while holding
     * that lock, which works because the lock is reentrant.
     */
    private static synchronized void record(int kind, Object report) {
        String json = GSON.toJson(report);
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("report", json);
        // insert reports failure by returning -1, which is ignored here.
        sStore.getWritableDatabase().insert("reports", null, values);
        if (sDebugMode) {
            Log.d(TAG, json);
        }
    }

    /**
     * The local store of the reports, written only by the agent.
     */
    private static class ReportStore extends SQLiteOpenHelper {

        ReportStore(Context context) {
            // Version 1, with an empty onUpgrade, so a raised version would keep the existing
            // table unchanged.
            super(context, "bisdk_reports.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE reports (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER NOT NULL, report TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
