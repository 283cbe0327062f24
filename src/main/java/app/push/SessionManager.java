/*
 * Routes tracking actions from dispatch to the callback. The callback builds parameter sets, which
 * sendData turns into JSON, stores through PostStore and passes to UploadManager. One common
 * parameter set is cached, and its time, user and network slots are rewritten on every use.
 * Session state (id, scene name, start markers) lives in PostStore. The class also switches the
 * process-wide uncaught-exception handler and makes a fresh session id when the stored session has
 * outlived its maximum life.
 */
package app.push;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.quavivik.common.util.DeviceUtils;

import java.util.HashMap;

public final class SessionManager {
	SessionCallback callback = new SessionCallbackImpl(this);
	Context context = null;
	private ParamSet commonParams = null;
	/**
	 * Null until a start completes; dispatch takes a null value to mean that start must run first.
	 */
	ParamSet extraParams = null;
	
	CrashHandler crashHandler = new CrashHandler();
	/**
	 * The handler that was in place before this class installed its own; CrashHandler forwards to
	 * it, and disabling restores it.
	 */
	static Thread.UncaughtExceptionHandler defaultCrashHandler = null;
	static int crashCount = 0;
	
	SessionManager() {
	}
	
	final ParamSet getCommonParams(Context context) {
		// Static device details are filled into the cached set only once; the slots after this
		// block are rewritten on every call.
		if (commonParams == null) {
			commonParams = ModelFactory.createModel(0);
			if (context != null && commonParams != null) {
				commonParams.put(0, DeviceUtils.getAppKey(context));
				commonParams.put(1, Build.VERSION.RELEASE);
				commonParams.put(2, DeviceId.getDeviceHash(context));
				StringBuilder sb = new StringBuilder();
				DisplayMetrics dm = new DisplayMetrics();
				dm = context.getResources().getDisplayMetrics();
				// For example, a 1080 by 1920 screen gives 1080x1920.
				sb.append(dm.widthPixels).append("x").append(dm.heightPixels);
				commonParams.put(3, sb.toString());
				String deviceBrand = null;
				String deviceName = null;
				sb = new StringBuilder();
				deviceBrand = Build.MANUFACTURER;
				deviceName = Build.MODEL;
				// A model name that already starts with the brand is used alone: brand Foo with
				// model Foo1 gives Foo1, while model Bar gives Foo Bar.
				if (deviceBrand != null && deviceName != null) {
					if (deviceName.startsWith(deviceBrand)) {
						sb.append(deviceName);
					}
					else {
						sb.append(deviceBrand).append(" ").append(deviceName);
					}
				}
				else {
					sb.append("unknow");
				}
				commonParams.put(4, sb.toString());
				commonParams.put(5, DeviceUtils.getAppVersion(context));
				String operator = "";
				if (context != null) {
					TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					if (tm != null) {
						operator = tm.getNetworkOperator();
						if (StringUtil.isEmpty(operator) || operator.length() < 4) {
							operator = "";
						}
					}
				}
				commonParams.put(9, operator);
				commonParams.put(10, DeviceUtils.getChannel(context));
			}
		}
		String userId = "";
		if (context != null) {
			userId = PostStore.getString(context, "user_id", "");
		}
		commonParams.put(7, userId);
		// Slot 11 holds whole seconds, so 1700000000123 ms gives 1700000000.
		commonParams.put(11, String.valueOf(System.currentTimeMillis() / 1000));
		
		String networkType = "";
		if (context != null && DeviceUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo networkInfo = manager.getActiveNetworkInfo();
				String name = null;
				if (networkInfo != null) {
					name = networkInfo.getTypeName().toLowerCase();
					// For any active network other than wifi, the mobile network's extra info is
					// recorded instead of the type name when the device has a mobile network.
					if (StringUtil.isEmpty(name) || !name.equals("wifi")){
						networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						if (networkInfo != null) {
							name = networkInfo.getExtraInfo();
						}
					}
				}
				
				// With no active network, or a non-wifi one whose mobile extra info is empty, the
				// value is offline; without the permission it stays empty.
				if (StringUtil.isEmpty(name)) {
					name = "offline";
				}
				networkType = name;
			}
		}
		commonParams.put(6, networkType);
		commonParams.put(8, DeviceUtils.getCurrentTime());
		
		return commonParams;
	}
	
	/**
	 * Returns the stored record id, or -1 when the JSON is empty or storing fails; only a record
	 * that was stored is submitted.
	 */
	static long sendData(Context context, int pageId, int dataType, ParamSet... params) {
		String data = JsonBuilder.buildJsonString(params);
		DebugLog.logDebug("data:" + data);
		long rid = -1;
		if (!StringUtil.isEmpty(data)) {
			rid = PostStore.insertPost(context, dataType, data);
			if (rid != -1) {
				UploadManager.getInstance().submit(rid, pageId);
			}
			else {
				DebugLog.logDebug("save data failed.");
			}
		}
		return rid;
	}
	
	public static synchronized SessionManager getInstance() {
		return SessionManagerHolder.instance;
	}
	
	/**
	 * Resets both start markers, so onSceneEnd then sees a zero begin timestamp and will not end a
	 * session.
	 */
	protected static void clearSessionStart(Context context) {
		if (context != null) {
			PostStore.putValue(context, "start_time", "");
			PostStore.putValue(context, "session_scene_begin_timestamp", Long.valueOf(0L));
		}
	}
	
	/**
	 * Persists the begin time in ms, the formatted start time and the scene name, which later
	 * events and onSceneEnd read.
	 */
	protected static void beginSession(Context context, String sessionId, String sceneName) {
		DebugLog.logDebug("sendBeginData sceneName:" + sceneName);
		
		String startTime = DeviceUtils.getCurrentTime();
		ParamSet paramSet = ModelFactory.createModel(3);
		paramSet.put(0, sessionId);
		paramSet.put(3, sceneName);
		paramSet.put(1, startTime);
		
		PostStore.putValue(context, "session_scene_begin_timestamp", Long.valueOf(System.currentTimeMillis()));
		PostStore.putValue(context, "start_time", startTime);
		PostStore.putValue(context, "session_path", sceneName);
	}
	
	public static void enableCrashHandler(Context context, boolean enable) {
		// The earlier handler is captured only while none is held, so later calls can still
		// restore it.
		if (defaultCrashHandler == null) {
			defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		PostStore.putValue(context, "enable_crash_handler", Boolean.valueOf(enable));
		if (PostStore.getBoolean(context, "enable_crash_handler")) {
			setDefaultHandler(CrashHandler.getInstance(context));
		}
		else {
			setDefaultHandler(defaultCrashHandler);
		}
	}
	
	private static void setDefaultHandler(Thread.UncaughtExceptionHandler handler) {
		// A null handler is ignored, so disabling when no earlier handler existed leaves the
		// current one installed.
		if (handler != null && Thread.getDefaultUncaughtExceptionHandler() != handler) {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}
	
	protected static String getSessionId(Context context) {
		return PostStore.getString(context, "session_id", null);
	}
	
	/**会话超时时生成新的会话id并返回false，否则返回true*/
	protected static boolean isSessionAlive(Context context) {
		long currentTimestamp = System.currentTimeMillis();
		long createTimestamp = PostStore.getLong(context, "session_start_timestamp", 0L);
		// With the default 30000 ms lifetime and no stored start (0), the first check always
		// counts as expired.
		long lifetime = PostStore.getLong(context, "session_max_life_time", 30000L);
		if (currentTimestamp - createTimestamp > lifetime) {
			// The identifier is tried in turn as android_id, the phone's device id, MAC, Bluetooth
			// address and serial, then hashed together with the current time.
			String androidId = "";
			if (context != null) {
				androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
				if (StringUtil.isEmpty(androidId) && DeviceUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
					TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					androidId = tm.getDeviceId();
				}
				if (StringUtil.isEmpty(androidId)) {
					androidId = DeviceUtils.getMacAddress(context);
				}
				if (StringUtil.isEmpty(androidId)) {
					androidId = "";
					if (context != null && DeviceUtils.hasPermission(context, "android.permission.BLUETOOTH")) {
						BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
						if (bluetoothAdapter != null) {
							androidId = bluetoothAdapter.getAddress();
						}
					}
				}
				if (StringUtil.isEmpty(androidId)) {
					androidId = Build.SERIAL;
				}
			}
			
			// session_start_timestamp is not moved here, only in endSession, so the session stays
			// expired until a session ends.
			PostStore.putValue(context, "session_id", Md5Util.md5(String.valueOf(androidId) + DeviceUtils.getCurrentTime()));
			return false;
		}
		
		return true;
	}
	
	static boolean isOnOffDisabled(Context context) {
		// Any non-zero stored onOff value disables the start step; the default 0 enables it.
		return PostStore.getInt(context, "onOff", 0) != 0;
	}
	
	/**
	 * On the first call, storage is initialised and onStart runs before the action. While onOff
	 * blocks onStart, extraParams stays null and this repeats on every call. Types 1 and 2 use
	 * args[0] as the scene name, or the context's class name when args is null or empty. Types 5,
	 * 6 and unknown types do nothing.
	 */
	public final void dispatch(Context context, int type, HashMap keyValueMap, String... args) {
		DebugLog.logDebug("action:" + type);
		DebugLog.logDebug("context:" + context);
		boolean justStarted = (extraParams == null);
		if (justStarted) {
			DebugLog.logDebug("");
			PostStore.initContext(context);
			callback.onStart(context);
		}
		String name;
		switch (type) {
		case 1:
			// Without args the scene name comes from the context's class, so the context must be
			// non-null here.
			name = (args == null || args.length == 0) ? context.getClass().getName() : args[0];
			callback.onSceneBegin(context, name);
			break;
		case 2:
			name = (args == null || args.length == 0) ? context.getClass().getName() : args[0];
			callback.onSceneEnd(context, name);
			break;
		case 3:
			callback.onEvent(context, keyValueMap, args);
			break;
		case 4: 
			name = (args == null || args.length == 0) ? null : args[0];
			callback.onSessionEvent(context, name);
			break;
		case 5:
			break;
		case 6:
			break;
		case 8:
			callback.onFlush();
			break;
		case 11:
			callback.onPause();
			break;
		default:
			break;
		}
	}
	
	protected final void endSession(Context context) {
		String sessionPath = PostStore.getString(context, "session_path", null);
		String startTime = PostStore.getString(context, "start_time", null);
		ParamSet commonParams = getCommonParams(context);
		ParamSet paramSet = ModelFactory.createModel(3);
		String sessionId = PostStore.getString(context, "session_id", null);
		long endTimestamp = System.currentTimeMillis();
		long timestampBegin = PostStore.getLong(context, "session_scene_begin_timestamp", 0L);
		// For example, a scene begun at 1000 ms and ended at 4500 ms gives a duration of 3500.
		long duration = endTimestamp - timestampBegin;
		paramSet.put(0, sessionId);
		paramSet.put(3, sessionPath);
		paramSet.put(1, startTime);
		paramSet.put(2, DeviceUtils.getCurrentTime());
		paramSet.put(4, Long.valueOf(duration));
		long rid = sendData(context, 2, 3, commonParams, paramSet);
		// Markers are cleared and the next session start is set to the end time only after the
		// record is stored, so a failed store leaves the scene open.
		if (rid != -1) {
			clearSessionStart(context);
			PostStore.putValue(context, "session_start_timestamp", Long.valueOf(endTimestamp));
		}
	}
}
