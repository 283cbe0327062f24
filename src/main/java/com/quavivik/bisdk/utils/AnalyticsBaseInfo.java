/*
 * Gathers device and environment facts for analytics reports through static reads of the platform
 * and of shared storage. Feature checks ask the PackageManager, and root detection walks PATH.
 * Location and network reads swallow runtime failures such as a refused permission, and the user
 * id comes from SharedDatabase, where it was stored earlier. No method keeps state between calls.
 */
package com.quavivik.bisdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.quavivik.bisdk.analytics.constant.SdkConstants;
import com.quavivik.bisdk.database.SharedDatabase;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.common.util.NetworkUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device facts that the reports carry. A value the app may not read (missing permission) is
 * given as empty, or as absent for the location.
 */
public class AnalyticsBaseInfo {

    /**
     * Reports whether the hardware declares the feature, not whether it is switched on; the GPS,
     * Wi-Fi and accelerometer checks below work the same way.
     */
    public static boolean haveBT(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    public static boolean haveGPS(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    public static boolean haveWifi(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }

    public static boolean haveGravity(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }

    public static String getWifiMac(Context context) {
        return DeviceUtils.getMacAddress(context);
    }

    /**
     * True when an executable su lies on the PATH.
     */
    public static boolean isRooted() {
        // PATH entries are tried in order and the search stops at the first executable su; for a
        // PATH of /sbin:/system/bin it tests /sbin/su, then /system/bin/su.
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        for (String dir : path.split(":")) {
            if (new File(dir, "su").canExecute()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last known position of any provider, or null.
     */
    public static Location getLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are listed, and the first one that holds a fix wins, so the
            // result need not be the newest fix across providers.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (RuntimeException e) {
            // no permission to read the location
        }
        return null;
    }

    public static String getTime(long timestamp) {
        // Formats in the device's default time zone, and Locale.US keeps the digits ASCII whatever
        // the user's language; a timestamp of 0 reads 1970-01-01 00:00:00 only on a UTC device.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timestamp));
    }

    /**
     * "wifi", the mobile network's type name, or "offline" without an active network.
     */
    public static String getNetwork(Context context) {
        try {
            NetworkInfo info = NetworkUtils.getNetworkInfo(context);
            // A type name such as WIFI or MOBILE is lower-cased to wifi or mobile; a runtime
            // failure while reading, such as a refused permission, gives the empty string instead.
            return info == null ? "offline" : info.getTypeName().toLowerCase(Locale.US);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The id that AnalyticsAgent.bindUserId stored, or "".
     */
    public static String getUserId() {
        return SharedDatabase.instance().getString(SdkConstants.PREFERENCE_KEY_USER_ID, "");
    }

    /**
     * The system property ro.serialno, or "".
     */
    public static String getSerialnum() {
        String serial = DeviceUtils.getSerialNumber();
        return serial == null ? "" : serial;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }
}
