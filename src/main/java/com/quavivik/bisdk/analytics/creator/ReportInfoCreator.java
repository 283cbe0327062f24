/*
 * Builds the report objects the analytics SDK sends: client, event, scene-end, error, log-config
 * and crash-log info. Each one wraps a CommonInfo from createCommonInfo. All but the log-config
 * and crash-log reports also carry an extra JSON string from createExtraJson, which for event,
 * scene-end and client reports advances counters through CountUtils and writes them to
 * SharedDatabase. Device values come from PersistentDataCreator and session ids from
 * SessionIdCreator. One shared instance holds the Context set by configure. All creators are
 * synchronized on it, so reports built concurrently through it do not interleave their counter
 * updates.
 */
package com.quavivik.bisdk.analytics.creator;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.TrafficStats;
import android.os.Build;
import android.text.TextUtils;

import com.quavivik.bisdk.analytics.constant.SdkConstants;
import com.quavivik.bisdk.database.SharedDatabase;
import com.quavivik.bisdk.model.SceneData;
import com.quavivik.bisdk.model.keys.ExtraKey;
import com.quavivik.bisdk.model.reporter.ActivityInfo;
import com.quavivik.bisdk.model.reporter.ClientInfo;
import com.quavivik.bisdk.model.reporter.CommonInfo;
import com.quavivik.bisdk.model.reporter.CrashLogInfo;
import com.quavivik.bisdk.model.reporter.ErrorInfo;
import com.quavivik.bisdk.model.reporter.EventInfo;
import com.quavivik.bisdk.model.reporter.LogConfigInfo;
import com.quavivik.bisdk.utils.AnalyticsBaseInfo;
import com.quavivik.bisdk.utils.CountUtils;
import com.quavivik.common.util.LogUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;

/**
 * 用于创建上报的信息
 */
public class ReportInfoCreator {
    /**
     * 默认使用ALAIS
     */
    public static final boolean DEFAULT_USED_ALAIS = true;

    /**
     * Null until configure is called. Reports skip Context-based fields while it is null.
     */
    private Context context;

    /**
     * Created eagerly during class initialization, which the JVM runs once and makes visible to
     * all threads; with the private constructor below, this is the only instance.
     */
    private static ReportInfoCreator sInstance = new ReportInfoCreator();

    private ReportInfoCreator() {

    }

    /**
     * 获取ReportInfoCreator的单例
     */
    public static ReportInfoCreator instance() {
        return sInstance;
    }

    /**
     * 配置上下文
     *
     * @param context
     */
    public void configure(Context context) {
        // Until this runs, reports leave out the Context-based fields.
        this.context = context;
    }

    /**
     * 获取当前上下文
     */
    public Context getContext() {
        // Returns null until configure has been called; this is the Context the create methods
        // pass on to createCommonInfo and createExtraJson.
        return context;
    }

    /**
     * 创建clientinfo
     *
     * @param param
     */
    public synchronized ClientInfo createClientInfo(HashMap<String, String> param) {
        // Common fields are filled first; the fixed values that follow mark every client report as
        // a mobile device with Java support and with no flash version or default browser.
        ClientInfo info = new ClientInfo(createCommonInfo(context));
        info.setMobileDevice(true);
        info.setFlashVersion(null);
        info.setJavaSupport(true);
        info.setDefaultBrowser(null);
        info.setManufacturer(Build.MANUFACTURER);
        info.setModel(Build.MODEL);
        info.setModuleName(Build.PRODUCT);
        info.setLanguage(Locale.getDefault().getLanguage());
        // IMSI and IMEI come from PersistentDataCreator and are set whether or not a Context is
        // configured.
        info.setImsi(PersistentDataCreator.instance().getImsi());
        info.setImei(PersistentDataCreator.instance().getImei());
        if (context != null) {
            info.setHasBluetooth(AnalyticsBaseInfo.haveBT(context));
            info.setHasGps(AnalyticsBaseInfo.haveGPS(context));
            info.setHasWifi(AnalyticsBaseInfo.haveWifi(context));
            info.setHasGravity(AnalyticsBaseInfo.haveGravity(context));
            info.setWifiMac(AnalyticsBaseInfo.getWifiMac(context));
            // isRooted takes no Context but sits inside this check, so without a Context the
            // jailbroken flag is never set.
            info.setJailbroken(AnalyticsBaseInfo.isRooted());
            Location location = AnalyticsBaseInfo.getLocation(context);
            // getLocation may return null, in which case latitude and longitude are not set.
            if (location != null) {
                info.setLatitude(location.getLatitude());
                info.setLongitude(location.getLongitude());
            }
        }
        // ACTION_CLIENT_DATA makes createExtraJson advance the global and client counters and add
        // the login type; passing the current session id adds session_id when it is non-empty.
        info.setExtJson(createExtraJson(context, SdkConstants.ACTION_CLIENT_DATA, SessionIdCreator.instance().getSessionId(), param));
        info.setUsedAlais(DEFAULT_USED_ALAIS);
        return info;
    }

    /**
     * 创建事件信息
     *
     * @param pageName
     * @param param
     * @param values
     */
    public synchronized EventInfo createEventInfo(String pageName, HashMap<String, String> param, String... values) {
        EventInfo info = new EventInfo(createCommonInfo(context));
        // values is positional: index 0 event type, 1 event id, 2 acc, 3 label, 4 event JSON.
        // Entries past index 4 are ignored and missing ones stay empty strings. For example, the
        // two values click and btn give type click and id btn, with empty acc, label and JSON; an
        // explicit null array leaves all five empty.
        int valuesLen = 0;
        if (values != null) {
            valuesLen = values.length;
        }
        String eventType = "";
        String eventId = "";
        String eventLabel = "";
        String eventJson = "";
        String acc = "";
        if (valuesLen > 0) {
            eventType = values[0];
        }
        if (valuesLen > 1) {
            eventId = values[1];
        }
        if (valuesLen > 2) {
            acc = values[2];
        }
        if (valuesLen > 3) {
            eventLabel = values[3];
        }
        if (valuesLen > 4) {
            eventJson = values[4];
        }
        info.setEventType(eventType);
        info.setEventId(eventId);
        info.setAcc(acc);
        info.setLabel(eventLabel);
        info.setEventJson(eventJson);
        info.setActivity(pageName);
        // The session id goes on the EventInfo itself; createExtraJson gets null instead, so the
        // event's extra JSON has counters but no session_id key.
        info.setSessionId(SessionIdCreator.instance().getSessionId());
        info.setUsedAlais(DEFAULT_USED_ALAIS);
        info.setExtJson(createExtraJson(context, SdkConstants.ACTION_EVENT, null, param));
        return info;
    }

    /**
     * 创建切入切出信息
     *
     * @param scene
     * @param param
     */
    public synchronized ActivityInfo createActivityInfo(SceneData scene, HashMap<String, String> param) {
        // One timestamp serves both the end time string and the duration, so the two agree; for a
        // scene whose getTimestamp is 1000 and a current time of 4500, duration is 3500.
        // createCommonInfo reads the clock again, so its timestamp may be slightly later. scene
        // must not be null.
        long timestamp = System.currentTimeMillis();
        ActivityInfo info = new ActivityInfo(createCommonInfo(context));
        info.setSessionId(SessionIdCreator.instance().getSessionId());
        info.setActivities(scene.getSceneName());
        info.setStartMillis(scene.getTime());
        info.setEndMillis(AnalyticsBaseInfo.getTime(timestamp));
        info.setDuration(timestamp - scene.getTimestamp());
        // ACTION_SCENE_END advances the session and global counters and adds the login type;
        // sessionId is null here, so the extra JSON has no session_id key, only the field set
        // above.
        info.setExtJson(createExtraJson(context, SdkConstants.ACTION_SCENE_END, null, param));
        info.setUsedAlais(DEFAULT_USED_ALAIS);
        return info;
    }

    /**
     * 创建错误信息
     *
     * @param pageName
     * @param stackInfo
     * @param param
     */
    public synchronized ErrorInfo createErrorInfo(String pageName, String stackInfo, HashMap<String, String> param) {
        ErrorInfo info = new ErrorInfo(createCommonInfo(context));
        info.setStacktrace(stackInfo);
        info.setActivity(pageName);
        // ACTION_ERROR matches no case in createExtraJson, so error reports advance no counters
        // and carry no login type, but they do get session_id when one exists.
        info.setExtJson(createExtraJson(context, SdkConstants.ACTION_ERROR, SessionIdCreator.instance().getSessionId(), param));
        info.setUsedAlais(DEFAULT_USED_ALAIS);
        return info;
    }

    /**
     * 创建日志收集配置信息
     */
    public synchronized LogConfigInfo createLogConfigInfo() {
        // Carries only the common fields and the alias flag; no extra JSON is built, so no counter
        // changes.
        LogConfigInfo info = new LogConfigInfo(createCommonInfo(context));
        info.setUsedAlais(DEFAULT_USED_ALAIS);
        return info;
    }

    /**
     * 创建crashLog 信息
     *
     * @param file
     */
    public synchronized CrashLogInfo createCrashLogInfo(String file) {
        CrashLogInfo crashlog = new CrashLogInfo(createCommonInfo(context));
        crashlog.setUsedAlais(DEFAULT_USED_ALAIS);
        // The file string is stored as given, without being read or checked here.
        crashlog.setFile(file);
        return crashlog;
    }

    /**
     * 创建公共信息
     *
     * @param context
     */
    protected synchronized CommonInfo createCommonInfo(Context context) {
        // Takes its Context as a parameter, though every caller here passes the field. Being
        // synchronized on the same instance as its callers does not block, since Java monitors are
        // reentrant. The single timestamp feeds both time and timestamp, so the formatted and
        // numeric values describe the same instant.
        long timestamp = System.currentTimeMillis();
        CommonInfo info = new CommonInfo();
        info.setAppkey(PersistentDataCreator.instance().getAppKey());
        info.setOsVersion(PersistentDataCreator.instance().getOsVersion());
        info.setDeviceId(PersistentDataCreator.instance().getDeviceId());
        info.setResolution(PersistentDataCreator.instance().getResolution());
        info.setDeviceName(PersistentDataCreator.instance().getDeviceName());
        info.setAppVersion(PersistentDataCreator.instance().getAppVersion());
        if (context != null) {
            // Network type needs a Context; without one it stays unset, while the other fields,
            // which are fetched without a Context, are still filled.
            info.setNetwork(AnalyticsBaseInfo.getNetwork(context));
        }
        info.setUserId(AnalyticsBaseInfo.getUserId());
        info.setTime(AnalyticsBaseInfo.getTime(timestamp));
        info.setMccmnc(PersistentDataCreator.instance().getMccmnc());
        info.setChannel(PersistentDataCreator.instance().getChannel());
        info.setTimestamp(timestamp);
        info.setUsedAlais(DEFAULT_USED_ALAIS);
        return info;
    }

    /**
     * 创建扩展节点的json数据
     *
     * @param context
     * @param type
     * @param sessionId
     * @param param
     */
    private synchronized String createExtraJson(Context context, int type, String sessionId, HashMap<String, String> param) {
        // Builds the JSON by hand, with every value quoted as a string, counters included; param
        // keys and values are escaped. Only event, scene end and client data reports increment and
        // store counters. Other types get just the device fields, session_id, params and traffic.
        SharedDatabase sharedDatabase = SharedDatabase.instance();
        // Read on every call, with default 0 when nothing is stored, but appended only for
        // scene-end and client reports.
        String loginType = sharedDatabase.getString(SdkConstants.PREFERENCE_KEY_LOGIN_TYPE, "0");

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Device values are appended as they are, unescaped; a null from these getters is written
        // by StringBuilder as the text null inside the quotes.
        sb.append("\"imei\":\"").append(PersistentDataCreator.instance().getImei()).append("\"");
        sb.append(", ");
        sb.append("\"android_id\":\"").append(PersistentDataCreator.instance().getDeviceId()).append("\"");
        sb.append(", ");
        sb.append("\"wifi_mac\":\"").append(AnalyticsBaseInfo.getWifiMac(context)).append("\"");
        sb.append(", ");
        sb.append("\"serial_num\":\"").append(AnalyticsBaseInfo.getSerialnum()).append("\"");
        sb.append(", ");
        sb.append("\"bisdk_version\":\"").append(SdkConstants.SDK_VERSION).append("\"");
        sb.append(", ");
        sb.append("\"uuid\":\"").append(PersistentDataCreator.instance().getUuid()).append("\"");
        sb.append(", ");
        sb.append("\"serial\":\"").append(AnalyticsBaseInfo.getSerial()).append("\"");
        // Stays 0 for types other than the three counted ones, and is only used inside the switch.
        long globalCount = 0;
        switch (type) {
            case SdkConstants.ACTION_EVENT:
                long eventCount = CountUtils.getIncrementEventAnalyticsTimes();
                globalCount = CountUtils.getIncrementGlobeAnalyticsTimes();
                // Both new counter values are stored right after incrementing; the global counter
                // is advanced by all three counted types, while each type also has its own
                // counter.
                sharedDatabase.put(SdkConstants.PREFERENCE_GLOBE_ANALYTICS_TIMES, globalCount);
                sharedDatabase.put(SdkConstants.PREFERENCE_EVENT_ANALYTICS_TIMES, eventCount);
                sb.append(", ");
                sb.append("\"").append(ExtraKey.ANALYTICS_INDEX.getName()).append("\"").append(":").append("\"").append(globalCount).append("\"");
                sb.append(", ");
                sb.append("\"").append(ExtraKey.ANALYTICS_EVENT_INDEX.getName()).append("\"").append(":").append("\"").append(eventCount).append("\"");
                LogUtils.d("AnalyticsFeature", "Feature: event count:" + eventCount + " - globe count:" + globalCount);
                break;
            case SdkConstants.ACTION_SCENE_END:
                long sessionCount = CountUtils.getIncrementSessionAnalyticsTimes();
                globalCount = CountUtils.getIncrementGlobeAnalyticsTimes();
                sharedDatabase.put(SdkConstants.PREFERENCE_GLOBE_ANALYTICS_TIMES, globalCount);
                sharedDatabase.put(SdkConstants.PREFERENCE_SESSION_ANALYTICS_TIMES, sessionCount);
                sb.append(", ");
                sb.append("\"").append(ExtraKey.ANALYTICS_INDEX.getName()).append("\"").append(":").append("\"").append(globalCount).append("\"");
                sb.append(", ");
                sb.append("\"").append(ExtraKey.ANALYTICS_SESSION_INDEX.getName()).append("\"").append(":").append("\"").append(sessionCount).append("\"");
                LogUtils.d("AnalyticsFeature", "Feature: session count:" + sessionCount + " - globe count:" + globalCount);
                sb.append(", ");
                sb.append("\"").append(SdkConstants.EXT_KEY_LOGIN_TYPE).append("\"").append(":").append("\"").append(loginType).append("\"");
                break;
            case SdkConstants.ACTION_CLIENT_DATA:
                globalCount = CountUtils.getIncrementGlobeAnalyticsTimes();
                long clientCount = CountUtils.getIncrementClientAnalyticsTimes();
                sharedDatabase.put(SdkConstants.PREFERENCE_GLOBE_ANALYTICS_TIMES, globalCount);
                sharedDatabase.put(SdkConstants.PREFERENCE_CLIENT_ANALYTICS_TIMES, clientCount);
                sb.append(", ");
                sb.append("\"").append(ExtraKey.ANALYTICS_INDEX.getName()).append("\"").append(":").append("\"").append(globalCount).append("\"");
                sb.append(", ");
                sb.append("\"").append(ExtraKey.ANALYTICS_CLIENT_INDEX.getName()).append("\"").append(":").append("\"").append(clientCount).append("\"");
                LogUtils.d("AnalyticsFeature", "Feature: client count:" + clientCount + " - globe count:" + globalCount);
                sb.append(", ");
                sb.append("\"").append(SdkConstants.EXT_KEY_LOGIN_TYPE).append("\"").append(":").append("\"").append(loginType).append("\"");
                break;
        }
        // TextUtils.isEmpty treats null and empty alike; event and scene-end callers pass null, so
        // only client and error reports can get session_id.
        if (!TextUtils.isEmpty(sessionId)) {
            sb.append(", ");
            sb.append("\"session_id\":\"").append(sessionId).append("\"");
        }
        if (param != null && param.size() > 0) {
            for (String key : param.keySet()) {
                sb.append(", ");
                // String.valueOf turns a null map value into the text null before quoting. HashMap
                // gives no fixed key order, and a param key equal to one written above, such as
                // imei, yields the same key twice in the text.
                sb.append(JSONObject.quote(key)).append(":").append(JSONObject.quote(String.valueOf(param.get(key))));// 上报字段
            }
        }

        // rx_byte and tx_byte are cumulative totals for the app's uid. TrafficStats gives -1 where
        // this is unsupported. Without a Context, or if the package lookup fails, both keys are
        // left out and the object still closes below.
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo;
            try {
                // Only the uid of the returned ApplicationInfo is read, to query the traffic
                // totals for this app.
                appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                sb.append(", ");
                sb.append("\"").append("rx_byte").append("\"").append(":").append("\"").append(TrafficStats.getUidRxBytes(appInfo.uid)).append("\"");
                sb.append(", ");
                sb.append("\"").append("tx_byte").append("\"").append(":").append("\"").append(TrafficStats.getUidTxBytes(appInfo.uid)).append("\"");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        sb.append("}");
        return sb.toString();
    }
}
