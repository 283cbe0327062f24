/*
 * Gathers the analytics SDK's shared constants: its version string, the manifest meta-data keys
 * for app key and channel, integer action codes that tell report kinds apart, and the string keys
 * for stored settings, counters and report fields. ReportInfoCreator passes ACTION_EVENT,
 * ACTION_SCENE_END, ACTION_CLIENT_DATA and ACTION_ERROR to createExtraJson, whose switch advances
 * counters only for the first three. It also reads or writes SharedDatabase under the login type
 * and analytics-times keys. The action codes run from 0 to 12 without gaps, and two equal codes
 * could not both be case labels of one switch.
 */
package com.quavivik.bisdk.analytics.constant;

/**
 * Interface fields are implicitly public, static and final, so SDK_VERSION, NULL_CONTEXT and
 * EXT_KEY_LOGIN_TYPE are as public as the rest. Each is a compile-time constant that users copy in
 * when compiled, so changing a value means recompiling them.
 */
public interface SdkConstants {
    /**
     * BI SDK 自身的版本号
     */
    static final String SDK_VERSION = "3.1.0.20160701";

    /**
     * 用来获取AndroidManifest 中的appkey值的key
     */
    public static final String META_APPKEY = "ANS_APPKEY";
    /**
     * 用来获取AndroidManifest 中的ANS_CHANNEL值的key
     */
    public static final String META_CHANNEL_ID = "ANS_CHANNEL";

    /**
     * ACTION启动标识
     **/
    public static final int ACTION_START_UP = 0;
    /**
     * 切入切出场景标识
     **/
    public static final int ACTION_SCENE_BEGIN = 1;
    /**
     * 切入切出场景标识
     **/
    public static final int ACTION_SCENE_END = 2;
    /**
     * 事件统计标识
     **/
    public static final int ACTION_EVENT = 3;
    /**
     * 错误信息上传标识
     **/
    public static final int ACTION_ERROR = 4;
    /**
     * crash信息上传标识
     **/
    public static final int ACTION_CRASH = 5;
    /**
     * 在线配置上传标识
     **/
    public static final int ACTION_ONLINE_CONFIG = 6;
    /**
     * 上报客户端信息标识
     **/
    public static final int ACTION_CLIENT_DATA = 7;
    /**
     * 批量上传标识
     **/
    public static final int ACTION_BATCH_UPLOAD = 8;

    /**
     * 上报自定义标签标识
     **/
    public static final int ACTION_TAG = 9;

    /**
     * app升级数据上报标识
     */
    public static final int ACTION_APPUPDATE = 10;
    /**
     * app日志数据上报标识
     */
    public static final int ACTION_LOG_CONFIG = 11;

    /**
     * 旧版本数据上报
     */
    public static final int ACTION_OLDDATA_UPLOAD = 12;

    /**
     * share preference name
     */
    public static final String PREFERENCE_NAME = "analytics";
    /**
     * Each key below is the exact string under which a value is stored, so changing a string
     * leaves values already stored under the old one unread; code should use the constant rather
     * than retype the text.
     */
    public static final String PREFERENCE_KEY_ONOFF = "onOff";
    public static final String PREFERENCE_KEY_DUMP_FILE_PATH = "dump_file_path";
    public static final String PREFERENCE_KEY_SDK_VERSION = "version";
    public static final String PREFERENCE_KEY_SDK_GET_LOG_CONFIG_DONE = "get_log_config_done";
    public static final String PREFERENCE_KEY_SDK_ENABLE_CRASH_HANDLER = "enable_crash_handler";
    /**
     * ReportInfoCreator reads this key with a default of 0 and writes the result into scene-end
     * and client extra JSON under EXT_KEY_LOGIN_TYPE.
     */
    public static final String PREFERENCE_KEY_LOGIN_TYPE = "login_type";
    public static final String PREFERENCE_KEY_ONLY_WIFI = "only_wifi";

    public static final String PREFERENCE_KEY_POLICY_SORT = "policy_sort";
    public static final String PREFERENCE_KEY_POLICY_INTERVAL = "policy_interval";
    public static final String PREFERENCE_KEY_LOGCONFIG = "analytics_logconfig";
    public static final String PREFERENCE_KEY_START_TIME = "start_time";
    public static final String PREFERENCE_KEY_USER_ID = "user_id";
    public static final String PREFERENCE_KEY_SESSION_ID = "session_id";
    public static final String PREFERENCE_KEY_SESSION_START_TIMESTAMP = "session_start_timestamp";
    public static final String PREFERENCE_KEY_SESSION_MAX_LIFE_TIME = "session_max_life_time";
    public static final String PREFERENCE_KEY_SESSION_PATH = "session_path";
    public static final String PREFERENCE_KEY_SESSION_SCENE_BEGIN_TIMESTAMP = "session_scene_begin_timestamp";

    /**
     * createExtraJson stores the global counter after every event, scene-end and client report,
     * and stores the event, session and client counters after reports of their own type.
     */
    public static final String PREFERENCE_GLOBE_ANALYTICS_TIMES = "globe_analytics_times";
    public static final String PREFERENCE_SESSION_ANALYTICS_TIMES = "session_analytics_times";
    public static final String PREFERENCE_EVENT_ANALYTICS_TIMES = "event_analytics_times";
    public static final String PREFERENCE_ERROR_ANALYTICS_TIMES = "error_analytics_times";
    public static final String PREFERENCE_CLIENT_ANALYTICS_TIMES = "client_analytics_times";

    /**
     * The twelve common keys match, one for one, the CommonInfo fields createCommonInfo sets other
     * than the alias flag, from app key to timestamp.
     */
    public static final String PREFERENCE_COMMON_APP_KEY = "common_app_key";
    public static final String PREFERENCE_COMMON_CHANNEL = "common_channel";
    public static final String PREFERENCE_COMMON_DEVICE_ID = "common_device_id";
    public static final String PREFERENCE_COMMON_OS_VERSION = "common_os_version";
    public static final String PREFERENCE_COMMON_DEVICE_NAME = "common_device_name";
    public static final String PREFERENCE_COMMON_RESOLUTION = "common_resolution";
    /**
     * Stored strings do not always follow the constant names: this one is comm_app_version, and
     * the start group below has module_name, imei and others without the start prefix.
     */
    public static final String PREFERENCE_COMMON_APP_VERSION = "comm_app_version";
    public static final String PREFERENCE_COMMON_NETWORK = "common_network";
    public static final String PREFERENCE_COMMON_USER_ID = "common_user_id";
    public static final String PREFERENCE_COMMON_TIME = "common_time";
    public static final String PREFERENCE_COMMON_MCC_MNC = "common_mcc_mnci";
    public static final String PREFERENCE_COMMON_TIMESTAMP = "common_timestamp";

    /**
     * The nineteen start keys match, one for one, the ClientInfo properties createClientInfo sets
     * other than the common fields and the alias flag.
     */
    public static final String PREFERENCE_START_MANUFACTURER = "start_manufacturer";
    public static final String PREFERENCE_START_MODEL = "start_model";
    public static final String PREFERENCE_START_MODULE_NAME = "module_name";
    public static final String PREFERENCE_START_LANGUAGE = "start_language";
    public static final String PREFERENCE_START_HAS_BT = "has_bt";
    public static final String PREFERENCE_START_HAS_WIFI = "has_wifi";
    public static final String PREFERENCE_START_HAS_GRAVITY = "has_gravity";
    public static final String PREFERENCE_START_HAS_GPS = "has_gps";
    public static final String PREFERENCE_START_IS_MOBILE_DEVICE = "start_mobile_device";
    public static final String PREFERENCE_START_FLASH_VERSION = "flash_version";
    public static final String PREFERENCE_START_JAVA_SUPPORT = "start_java_support";
    public static final String PREFERENCE_START_IMSI = "start_imsi";
    public static final String PREFERENCE_START_IMEI = "imei";
    public static final String PREFERENCE_START_WIFI_MAC = "start_wifi_mac";
    public static final String PREFERENCE_START_DEFAULT_BROWSER = "start_default_browser";
    public static final String PREFERENCE_START_IS_JAILBROKEN = "is_jailbroken";
    public static final String PREFERENCE_START_EXT_JSON = "start_ext_json";
    public static final String PREFERENCE_START_LATITUDE = "latitude";
    public static final String PREFERENCE_START_LONGITUDE = "longitude";

    /**
     * One key for each ActivityInfo value createActivityInfo sets: session id, scene names, start
     * and end time, duration and extra JSON.
     */
    public static final String PREFERENCE_ACTIVITY_SESSION_ID = "activity_session_id";
    public static final String PREFERENCE_ACTIVITY_ACTIVITIES = "activity_activities";
    public static final String PREFERENCE_ACTIVITY_START_MILLIS = "activity_start_millis";
    public static final String PREFERENCE_ACTIVITY_END_MILLIS = "activity_end_millis";
    public static final String PREFERENCE_ACTIVITY_DURATION = "activity_duration";
    public static final String PREFERENCE_ACTIVITY_EXT_JSON = "activity_ext_json";

    /**
     * 系统未提供上下文的key值
     */
    static final String NULL_CONTEXT = "null_context";

    /**
     * 登录类型的key值
     */
    static final String EXT_KEY_LOGIN_TYPE = "__logintype__";

}
