/*
 * Stand-in for the maker's framework library (com.quavivik.framework.bi), which can't be had:
 * the handler that BIIntruder hands each analytics call to. Declares exactly the calls that the
 * app's handler (contentframe.agent.ContentAppBIHandler) implements.
 */
package com.quavivik.framework.bi;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public interface BIHandler {

    void onResume(Context context);

    void onPause(Context context);

    void onPause(Context context, HashMap<String, String> extras);

    void onStartup(Context context);

    void onSceneStart(Context context, String page);

    void onSceneEnd(Context context, String page);

    void onSceneEnd(Context context, String page, HashMap<String, String> extras);

    void onEvent(Context context, String eventType);

    void onEvent(Context context, String eventType, JSONObject data);

    void onEvent(Context context, String eventType, HashMap<String, String> extras);

    void onEvent(Context context, HashMap<String, String> extras, String... argments);

    void onEvent(Context context, String eventType, long duration);

    void onEvent(Context context, String eventType, long startTime, long endTime);

    void onEvent(Context context, String eventType, Long startTime, Long endTime, HashMap<String, String> extras);

    void onCrashLog(Context context, String data);

    void onCrashLog(Context context);

    void onSocialShareEvent(Context context, String type);

    void onSocialShareEvent(Context context, String type, String target);

    void onSocialShareEvent(Context context, String type, String target, HashMap<String, String> extras);

    void onError(Context context, String stackTrace);

    void onError(Context context, Throwable error);

    void bindUserId(Context context, String userId);

    void bindLoginType(String loginType);
}
