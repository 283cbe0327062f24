/*
 * Carries out each session step for a SessionManager. It builds parameter sets from device state
 * and stored values, then turns them into posted records through the manager's sendData. It also
 * sends page codes to the upload queue. Device details are collected once into the manager's
 * extraParams, while language and location are refreshed on each start. Scene begin and end read
 * and write the session id, scene name and timestamps that are kept in PostStore.
 */
package app.push;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.quavivik.common.util.DeviceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

final class SessionCallbackImpl implements SessionCallback {
	final SessionManager manager;
	
	SessionCallbackImpl(SessionManager manager) {
		super();
		this.manager = manager;
	}
	
	@Override
	public final void onStart(Context context) {
		UploadManager.getInstance().configListener = manager.callback;
		// Submits code 11 with no record id, the same call onPause makes; code 12, as in onResume,
		// follows once the start data is queued.
		UploadManager.getInstance().submit(-1, 11);
		// A non-zero stored onOff value stops the start here, so extraParams stays null and the
		// next dispatch treats itself as a fresh start again.
		if (manager.isOnOffDisabled(context)) {
			return;
		}
		ParamSet commonParams = manager.getCommonParams(context);
		// Device details are collected only once; later starts reuse the same set and refresh only
		// slots 4, 15 and 16.
		if (manager.extraParams == null) {
			manager.extraParams = ModelFactory.createModel(1);
			if (context != null && manager.extraParams != null) {
				String subscriberId = "";
				TelephonyManager tm = null;
				if (context != null && DeviceUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
					tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					if (tm != null) {
						subscriberId = tm.getSubscriberId() == null ? "" : tm.getSubscriberId();
					}
				}
				manager.extraParams.put(0, subscriberId);
				
				manager.extraParams.put(1, DeviceUtils.getMacAddress(context));
				manager.extraParams.put(2, Build.MANUFACTURER);
				manager.extraParams.put(3, Build.MODEL);
				
				manager.extraParams.put(5, true);
				manager.extraParams.put(6, null);
				manager.extraParams.put(7, true);
				manager.extraParams.put(8, null);
				
				manager.extraParams.put(9, Build.PRODUCT);
				manager.extraParams.put(10, DeviceUtils.getDeviceID(context));
				
				// Slots 11 to 14 record only whether each system service or adapter exists, not
				// whether it is enabled.
				manager.extraParams.put(11, (context != null)
						? ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)) != null : false);
				manager.extraParams.put(12, BluetoothAdapter.getDefaultAdapter() != null);
				manager.extraParams.put(13, (context != null)
						? ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)) != null : false);
				manager.extraParams.put(14, (context != null) 
						? ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)) != null : false);
				// 在PATH的各目录中查找可执行的su
				boolean rooted = false;
				String[] paths = System.getenv("PATH").split(":");
				for (int i = 0; i < paths.length; i++) {
					File su = new File(paths[i] + File.separator + "su");
					// The assignment inside the condition keeps the executable check, so a su that
					// is not executable leaves rooted false and the search goes on.
					if (su.exists() && (rooted = su.canExecute())) {
						break;
					}
				}
				manager.extraParams.put(17, rooted);
			}
			
		}
		if (context != null) {
			manager.extraParams.put(4, Locale.getDefault().getLanguage());
			Location loc;
			LocationManager locMan;
			loc = null;
			// Location is read only when fine location, coarse location and internet permissions
			// are all granted.
			if (context != null && DeviceUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
					&& DeviceUtils.hasPermission(context, "android.permission.INTERNET")
					&& DeviceUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
				locMan = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				if (locMan != null) {
					Criteria criteria = new Criteria();
					criteria.setAccuracy(Criteria.ACCURACY_COARSE);
					criteria.setPowerRequirement(Criteria.POWER_LOW);
					criteria.setAltitudeRequired(false);
					criteria.setBearingRequired(false);
					criteria.setSpeedRequired(false);
					criteria.setCostAllowed(false);
					// Passing false lets getBestProvider name a provider that is currently
					// disabled.
					String name = locMan.getBestProvider(criteria, false);
					if (name != null) {
						loc = locMan.getLastKnownLocation(name);
					}
				}
			}
			// With no last known fix, slots 15 and 16 keep whatever an earlier start stored.
			if (loc != null) {
				manager.extraParams.put(15, "" + loc.getLatitude());
				manager.extraParams.put(16, "" + loc.getLongitude());
			}
		}
		
		manager.sendData(context, 7, 1, commonParams, manager.extraParams);
		UploadManager.getInstance().submit(-1, 12);
	}
	
	@Override
	public final void onEvent(Context context, HashMap keyValueMap, String... args) {
		String eventId = "";
		String category = "";
		String label = "";
		String platform = "";
		String link = "";
		// Missing trailing args default to empty strings, in the order event id, category, label,
		// platform, link.
		int len = args.length;
		eventId = (len > 0) ? args[0] : "";
		category = (len > 1) ? args[1] : "";
		label = (len > 2) ? args[2] : "";
		platform = (len > 3) ? args[3] : "";
		link = (len > 4) ? args[4] : "";
		String dataString = JsonBuilder.mapToJsonString(keyValueMap);
		// A non-empty fifth arg replaces the map's JSON as the extra value, so the map is then not
		// sent.
		String extra = StringUtil.isEmpty(link) ? dataString : link;
		// Attaches the scene name stored by beginSession, or null if no scene has begun.
		String sessionPath = PostStore.getString(context, "session_path", null);
		ParamSet commonParams = manager.getCommonParams(context);
		ParamSet paramSet = ModelFactory.createModel(2);
		paramSet.put(0, eventId);
		paramSet.put(1, category);
		paramSet.put(2, extra);
		paramSet.put(3, platform);
		paramSet.put(4, sessionPath);
		paramSet.put(5, label);
		manager.sendData(context, 3, 2, commonParams, paramSet);
	}
	
	@Override
	public final void onPause() {
		UploadManager.getInstance().submit(-1, 11);
	}
	
	@Override
	public final void onResume() {
		UploadManager.getInstance().submit(-1, 12);
	}
	
	@Override
	public final void onSceneBegin(Context context, String sceneName) {
		// The id is read before isSessionAlive runs, because that call may store a new id when the
		// session has expired.
		String sessionId = SessionManager.getSessionId(context);
		String oldSessionId = sessionId;
		DebugLog.logDebug("sessionId:" + sessionId);
		DebugLog.logDebug("sceneName:" + sceneName);
		if (SessionManager.isSessionAlive(context)) {
			SessionManager.clearSessionStart(context);
		}
		else {
			// After expiry the new id is read again, and the old start markers are cleared only if
			// an id existed before.
			sessionId = SessionManager.getSessionId(context);
			if (!StringUtil.isEmpty(oldSessionId)) {
				SessionManager.clearSessionStart(context);
			}
		}
		SessionManager.beginSession(context, sessionId, sceneName);
	}
	
	@Override
	public final void onSceneEnd(Context context, String sceneName) {
		String sessionId = SessionManager.getSessionId(context);
		String sessionPath = PostStore.getString(context, "session_path", null);
		long timestampBegin = PostStore.getLong(context, "session_scene_begin_timestamp", 0L);
		DebugLog.logDebug("onSceneEnd timestamp:" + timestampBegin);

		// The session ends only when an id exists, a scene with this name is open (case ignored)
		// and its begin timestamp has not been reset to 0; sceneName must be non-null.
		if (!StringUtil.isEmpty(sessionId) && !StringUtil.isEmpty(sessionPath) && sceneName.equalsIgnoreCase(sessionPath) && timestampBegin != 0) {
			manager.endSession(context);
		}
	}
	
	@Override
	public final void onSessionEvent(Context context, String eventId) {
		ParamSet commonParams = manager.getCommonParams(context);
		// Session events carry the stored scene name in slot 1 and go out as data type 4 under
		// page code 4.
		ParamSet paramSet = ModelFactory.createModel(4);
		paramSet.put(1, PostStore.getString(context, "session_path", null));
		paramSet.put(0, eventId);
		manager.sendData(context, 4, 4, commonParams, paramSet);
	}
	
	@Override
	public final void onFlush() {
		// Flush only asks the upload manager to run code 8 with no specific record.
		UploadManager.getInstance().submit(-1, 8);
	}
}
