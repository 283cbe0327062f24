/*
 * Supplies the device and app values for reports. It reads through the Context that
 * ReportInfoCreator holds rather than keeping its own, so it sees a new Context as soon as
 * ReportInfoCreator is configured again. Telephony reads turn a null result or a RuntimeException,
 * such as a SecurityException without phone permission, into an empty string. getUuid keeps its id
 * in SharedDatabase.
 */
package com.quavivik.bisdk.analytics.creator;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.quavivik.bisdk.analytics.constant.SdkConstants;
import com.quavivik.bisdk.database.SharedDatabase;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.common.util.PackageUtils;

import java.util.UUID;

/**
 * The device and app values of the reports, read through the Context that ReportInfoCreator was
 * configured with. A device id the app may not read or the device lacks is given as "", and so is
 * each Context-based value before a Context is configured.
 */
public class PersistentDataCreator {

    private static final String KEY_UUID = "uuid";

    private static PersistentDataCreator sInstance = new PersistentDataCreator();

    private PersistentDataCreator() {
    }

    public static PersistentDataCreator instance() {
        return sInstance;
    }

    private Context context() {
        return ReportInfoCreator.instance().getContext();
    }

    private static String text(String value) {
        // Maps null to "", so callers never get null from the getters that use it.
        return value == null ? "" : value;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getImsi() {
        try {
            // With no Context, telephony() throws a NullPointerException, which this catch also
            // turns into "".
            return text(telephony().getSubscriberId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public String getImei() {
        try {
            return text(telephony().getDeviceId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public String getAppKey() {
        return context() == null ? "" : PackageUtils.getMetaData(context(), SdkConstants.META_APPKEY);
    }

    public String getChannel() {
        return context() == null ? "" : PackageUtils.getMetaData(context(), SdkConstants.META_CHANNEL_ID);
    }

    public String getOsVersion() {
        // Read from Build, so it is available even before a Context is configured.
        return Build.VERSION.RELEASE;
    }

    public String getDeviceId() {
        return context() == null ? "" : text(Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Width x height in pixels, e.g. "1080x1920".
     */
    public String getResolution() {
        if (context() == null) {
            return "";
        }
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        // For example, a 1080-pixel-wide, 1920-pixel-high display gives "1080x1920".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * The model, led by the maker's name unless the model already starts with it.
     */
    public String getDeviceName() {
        // For example, maker "Acme" with model "X1" gives "Acme X1", while model "Acme X1" stays
        // as is; the startsWith check is case-sensitive.
        return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The version name and code, e.g. "3.2.0.58".
     */
    public String getAppVersion() {
        return DeviceUtils.getAppVersion(context());
    }

    public String getMccmnc() {
        try {
            return text(telephony().getNetworkOperator());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * A random id made on first use and kept for the install.
     */
    public String getUuid() {
        SharedDatabase db = SharedDatabase.instance();
        // Needs SharedDatabase.init to have run; the first call creates and stores the id, and
        // later calls read it back.
        String uuid = db.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            db.put(KEY_UUID, uuid);
        }
        return uuid;
    }
}
