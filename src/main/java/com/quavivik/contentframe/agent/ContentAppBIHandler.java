/*
 * Eagerly created singleton that receives BI lifecycle, scene, event and share callbacks and
 * forwards them to AnalyticsAgent, using the calling context's class name as the source key.
 * MainApplication installs it as the BIIntruder handler in the main process. Most callbacks return
 * silently on a null context; the crash-log and user-binding methods forward without that check,
 * and the startup and error callbacks do nothing.
 */
package com.quavivik.contentframe.agent;

import android.content.Context;

import com.quavivik.bisdk.analytics.AnalyticsAgent;
import com.quavivik.framework.bi.BIHandler;
import com.quavivik.pushsdk.PushSdkProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * BI 事件处理 接口实现类
 */
public class ContentAppBIHandler implements BIHandler {


    /**
     * Created at class load, so instance never returns null and needs no locking.
     */
    private static ContentAppBIHandler sInstance = new ContentAppBIHandler();

    /**
     * Private so that instance is the only way to get a handler.
     */
    private ContentAppBIHandler() {
    }

    public static ContentAppBIHandler instance() {
        return sInstance;
    }

    @Override
    public void onResume(Context context) {
        if (null == context) {
            return;
        }
        // Only the class name is reported, so two instances of the same activity share one key.
        AnalyticsAgent.onResume(context.getClass().getName());
    }

    @Override
    public void onPause(Context context) {
        if (null == context) {
            return;
        }
        AnalyticsAgent.onPause(context.getClass().getName());
    }

    @Override
    public void onPause(Context context, HashMap<String, String> extras) {
        if (null == context) {
            return;
        }
        AnalyticsAgent.onPause(context.getClass().getName(), extras);
    }


    /**
     * Startup is not reported anywhere.
     */
    @Override
    public void onStartup(Context context) {
    }

    @Override
    public void onSceneStart(Context context, String page) {
        if (null == context) {
            return;
        }
        AnalyticsAgent.onSceneStart(context.getClass().getName(), page);
    }

    @Override
    public void onSceneEnd(Context context, String page) {
        if (null == context) {
            return;
        }
        AnalyticsAgent.onSceneEnd(context.getClass().getName(), page);
    }

    @Override
    public void onEvent(Context context, String eventType, JSONObject data) {
        if (null == context) {
            return;
        }
        AnalyticsAgent.onEvent(context.getClass().getName(), eventType, data);
    }

    @Override
    public void onSceneEnd(Context context, String page, HashMap<String, String> extras) {
        if (null == context) {
            return;
        }
        AnalyticsAgent.onSceneEnd(context.getClass().getName(), page, extras);
    }

    /**
     * Passes the context object itself, unlike most callbacks, and does not check it for null.
     */
    @Override
    public void onCrashLog(Context context, String data) {
        AnalyticsAgent.onCrashLog(context, data);
    }

    @Override
    public void onCrashLog(Context context) {
        AnalyticsAgent.onCrashLog(context);
    }

    @Override
    public void onSocialShareEvent(Context context, String type) {
        if (context == null) {
            return;
        }
        // Share events come in three arities, each mapping to the AnalyticsAgent overload that
        // takes the same extra arguments.
        AnalyticsAgent.onSocialShareEvent(context.getClass().getName(), type);
    }

    @Override
    public void onSocialShareEvent(Context context, String type, String target) {
        if (context == null) {
            return;
        }
        AnalyticsAgent.onSocialShareEvent(context.getClass().getName(), type, target);
    }

    @Override
    public void onSocialShareEvent(Context context, String type, String target, HashMap<String, String> extras) {
        if (context == null) {
            return;
        }
        AnalyticsAgent.onSocialShareEvent(context.getClass().getName(), type, target, extras);
    }

    /**
     * The only callback that reports to two agents: AnalyticsAgent gets the class name, while
     * MobclickAgent gets the context itself, both with the same event type and extras.
     */
    @Override
    public void onEvent(Context context, String eventType, HashMap<String, String> extras) {
        if (null == context) {
            return;
        }
        AnalyticsAgent.onEvent(context.getClass().getName(), eventType, extras);
        MobclickAgent.onEvent(context,eventType,extras);
    }

    @Override
    public void onEvent(Context context, HashMap<String, String> extras, String... argments) {
        if (null == context) {
            return;
        }
        // argments in ReportInfoCreator's order: type, id, acc, label, JSON.
        AnalyticsAgent.onEvent(context.getClass().getName(), extras, argments);
    }

    /**
     * Errors, whether given as text or as a Throwable, are dropped without reporting.
     */
    @Override
    public void onError(Context context, String stackTrace) {
    }

    @Override
    public void onError(Context context, Throwable error) {
    }

    @Override
    public void onEvent(Context context, String eventType) {
        if (null == context) {
            return;
        }
        AnalyticsAgent.onEvent(context.getClass().getName(), eventType);
    }


    /**
     * The context is ignored, so this runs even with a null context; the same user ID is bound for
     * both analytics and push.
     */
    @Override
    public void bindUserId(Context context, String userId) {
        AnalyticsAgent.bindUserId(userId);
        PushSdkProvider.bindUserId(userId);
    }

    @Override
    public void bindLoginType(String loginType) {
        AnalyticsAgent.bindLoginType(loginType);
    }

    @Override
    public void onEvent(Context context, String eventType, long duration) {
        if (null == context) {
            return;
        }
        AnalyticsAgent.onEvent(context.getClass().getName(), eventType, duration);
    }


    @Override
    public void onEvent(Context context, String eventType, long startTime, long endTime) {
        if (null == context) {
            return;
        }
        AnalyticsAgent.onEvent(context.getClass().getName(), eventType, startTime, endTime);
    }

    /**
     * The boxed times are passed on as they are, so a null start or end reaches AnalyticsAgent as
     * null.
     */
    @Override
    public void onEvent(Context context, String eventType, Long startTime, Long endTime, HashMap<String, String> extras) {
        if (null == context) {
            return;
        }
        AnalyticsAgent.onEvent(context.getClass().getName(), eventType, startTime, endTime, extras);
    }


}
