/*
 * Static lookups of device and app identifiers: serial number, device id, MAC address, app
 * version, the current time and two manifest meta-data values. Each call reads the platform
 * services or the package manager afresh. Each returns an empty string, or sometimes null, instead
 * of throwing when something is missing.
 */
package com.quavivik.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DeviceUtils {
	
	/**
	 * システムプロパティ ro.serialno を取得する（失敗時は null）
	 */
	public static String getSerialNumber() {
	  
	  String ret = null;
	  
	  try {
		  // SystemProperties is outside the public SDK, so it is reached by reflection.
		  Class<?> c = Class.forName("android.os.SystemProperties");
		  Method get = c.getMethod("get", String.class, String.class);
		  // The method is static, so the receiver passed to invoke is ignored. The "" default
		  // means a property that is not set comes back as "" rather than null.
		  ret = (String) get.invoke(c, "ro.serialno", "");
	  } catch (Exception ignored) {
	  }
	  
	  return ret;
	}
	
	public static String getAppKey(Context context) {
		return readMetaData(context, "ANS_APPKEY");
	}
	
	/**
	 * Asks the package manager whether this package itself holds the permission, so any Context of
	 * the app gives the same answer.
	 */
	public static boolean hasPermission(Context context, String name) {
		boolean hasPerm = true;
		if (PackageManager.PERMISSION_GRANTED != context.getPackageManager().checkPermission(name,
				context.getPackageName())) {
			hasPerm = false;
		}
		return hasPerm;
	}
	
	public static String getCurrentTime() {
		Date date = new Date();
		// Uses the default locale and time zone. A new formatter is made on each call, since
		// SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
	
	/**
	 * The IMEI where it can be read (before Android 10, with READ_PHONE_STATE), else ANDROID_ID;
	 * never null.
	 */
	public static String getDeviceID(Context context) {
		String device = "";
		if (context != null && Build.VERSION.SDK_INT < 29 && hasPermission(context, "android.permission.READ_PHONE_STATE")) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null; the isEmpty test below treats that like "" and falls
			// back to ANDROID_ID.
			device = (tm == null ? "" : tm.getDeviceId());
		}
		if (TextUtils.isEmpty(device) && context != null) {
			device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return device == null ? "" : device;
	}
	
	public static String getMacAddress(Context context) {
		String mac = "";
		if (context != null && hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
			WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			mac = (wifiMan == null ? "" : wifiMan.getConnectionInfo().getMacAddress());
		}
		return mac;
	}
	
	public static String getAppVersion(Context context) {
	    
	    String version = "";
	
	    if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                if (info != null) {
                    // For example, versionName "1.2" with versionCode 5 gives "1.2.5".
                    version = info.versionName + "." + info.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
	    }
	    
	    return version;
	}
	
	public static String getChannel(Context context) {
		return readMetaData(context, "ANS_CHANNEL");
	}
	
	private static String readMetaData(Context context, String key) {
	    
		String result = "";
		
		if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null) {
                	// Bundle.getString gives null when the key is absent or holds a non-string
                	// value such as a number, so the result can be null even when the meta-data is
                	// present.
                	result = info.metaData.getString(key);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
		}
		
		return result;
	}
	
}
