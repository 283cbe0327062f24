/*
 * Static helper class for a push-messaging client. It reports device, network and battery facts,
 * manages device identifiers, checks the app's manifest setup, and posts notifications and
 * broadcasts. Every literal string it uses comes from the STRINGS2 table, which the static
 * initializer fills at class load through decodeChars and then xorDecode. getUniqueId keeps one id
 * in three stores (preferences, a system setting and an external file) and copies a found value
 * into the stores that lack it. getDeviceIdentifier separately caches an id derived from device
 * sources, and both paths screen candidates with isAllowedName against ignoredPrefixes.
 * checkPushSetup may register PushReceiver at runtime, which unregisterPushReceiver later undoes
 * through the shared pushReceiver field.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.InstrumentedListActivity;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.ui.PushActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no instance state. Its static fields are set once by
 * the initializer at the bottom, so every method depends on that initializer having finished.
 */
public final class UrlBuilder {
    /**
     * Holds the 130 strings used as system service names, intent actions, extra and preference
     * keys, permission names and log text. Entry i is written by the i-th step of the static
     * initializer, so index positions are the contract between that initializer and every caller.
     */
    private static final String STRINGS2[] = new String[130];
    /**
     * Directory built at class load from the external storage root plus a fixed suffix;
     * saveIdToStorage creates it before writing cacheFilePath, and readIdFromFile reads that file
     * back.
     */
    private static final String storageDirPath;
    private static final String cacheFilePath;
    /**
     * File that getOrCreateInstallId reads for an existing install id and writes a new one into;
     * nothing in this class creates its parent directory.
     */
    private static final String idFilePath;
    /**
     * Records which store produced the value getUniqueId last returned, as an IdSource ordinal. It
     * is public and mutable, holds 1 until getUniqueId first runs, and is overwritten on every
     * return path of that method.
     */
    public static int idSource = 1;
    /**
     * Permissions that checkPushSetup treats as mandatory: one missing grant makes it fail. The
     * static initializer fills the list, and checkPushSetup appends the package-specific
     * permission to it before looping.
     */
    private static final ArrayList<String> requiredPermissions;
    /**
     * Permissions whose missing grant only produces a warning in checkPushSetup.
     */
    private static final ArrayList<String> optionalPermissions;
    /**
     * Second warning-only list; checkPushSetup adds an extra suffix from table entry 124 to its
     * warnings.
     */
    private static final ArrayList<String> recommendedPermissions;
    /**
     * Values that isAllowedName rejects as identifier candidates, by equality or as a prefix. The
     * static initializer fills it, addIgnoredPrefix extends it, and nothing removes entries.
     */
    private static List<String> ignoredPrefixes;
    /**
     * Receiver created by registerPushReceivers when the manifest declares no PushReceiver. The
     * same instance is reused on later registrations, and unregisterPushReceiver passes it to
     * unregisterReceiver.
     */
    private static PushReceiver pushReceiver;
    /**
     * Certificate subject that verifySignature compares with each signing certificate of the
     * running package. It is built from the last table entry, so the table must be filled before
     * it.
     */
    private static final X500Principal signerPrincipal;

    // Decodes an obfuscated string table entry with a rotating XOR key
    private static String xorDecode(final char[] strs) {
        // Each character is XORed in place with a key chosen by its index modulo 5, cycling 40,
        // 14, 92, 117, 57. For example, index 7 gives 7 % 5 = 2 and key 92, and index 9 gives key
        // 57. XOR is its own inverse, so applying the same key cycle twice restores the input.
        final int len = strs.length;
        for (int i = 0; ; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 57;
                    break;
            }
            strs[i] = (char) (strs[i] ^ key);
            // The loop stops after processing the last index, because the check runs after the XOR
            // of position i.
            if (len <= i + 1) {
                break;
            }
        }
        // Interning makes equal table strings share one instance, so they can also be compared by
        // reference.
        return new String(strs).intern();
    }

    /**
     * Maps the active network to one of five table strings: no network, Wi-Fi, LTE, a group of
     * UMTS, HSDPA and EVDO subtypes, or a group of CDMA, EDGE and GPRS subtypes. Any other network
     * type, or any unlisted mobile subtype, returns the initial value unchanged.
     */
    public static String getNetworkType(Context context) {
        String netType = "";
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(STRINGS2[6]);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. That case gets its
        // own table value rather than the initial one.
        if (networkInfo == null) {
            netType = STRINGS2[33];
        } else {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = STRINGS2[32];
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // The subtype is read only for mobile networks. Subtypes outside the three
                // branches, such as HSPA+ or EHRPD, match nothing and fall through.
                int nSubType = networkInfo.getSubtype();
                if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
                    netType = STRINGS2[30];
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    netType = STRINGS2[31];
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                        || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                        || nSubType == TelephonyManager.NETWORK_TYPE_GPRS) {
                    netType = STRINGS2[34];
                }
            }
        }
        return netType;
    }

    /**
     * True only when an active network exists and reports itself connected; a network that is
     * still connecting gives false.
     */
    public static boolean isNetworkConnected(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(STRINGS2[6]);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Each call creates a new partial wake lock and stores it in WakeLockHolder, replacing
     * whatever lock was stored before. releaseWakeLock works only on the lock currently stored
     * there.
     */
    public static void acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(STRINGS2[56]);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, STRINGS2[57]);
        // Turning reference counting off means a single release frees the lock, no matter how many
        // acquire calls were made on it.
        wakeLock.setReferenceCounted(false);
        WakeLockHolder.getInstance().setWakeLock(wakeLock);
        if (!WakeLockHolder.getInstance().getWakeLock().isHeld()) {
            WakeLockHolder.getInstance().getWakeLock().acquire();
        }
        Logger2.traceDebug();
    }

    /**
     * Releases the lock currently stored in WakeLockHolder. A null stored value or a lock that is
     * not held is a no-op. A RuntimeException from release is caught and logged, so callers never
     * see it.
     */
    public static void releaseWakeLock() {
        PowerManager.WakeLock mWakelock = WakeLockHolder.getInstance().getWakeLock();
        if (mWakelock != null) {
            if (mWakelock.isHeld()) {
                try {
                    mWakelock.release();
                } catch (RuntimeException e) {
                    new StringBuilder(STRINGS2[26]).append(e).toString();
                    Logger2.traceDebug();
                }
            }
            Logger2.traceDebug();
        }
    }

    /**
     * Returns a table fallback when the display metrics are null; otherwise the pixel width
     * followed by the pixel height, both in the current orientation.
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        return displaymetrics == null ? STRINGS2[99] : displaymetrics.widthPixels + "" + displaymetrics.heightPixels;
    }

    /**
     * Builds one line of fields joined by table entry 100. The fields are: the Android release and
     * SDK level, the model, a value read through ReflectInvoker, the device name, the channel, the
     * caller's wm argument, a source-directory flag and the screen size.
     */
    public static String getDeviceInfo(Context context, String wm) {
        String androidVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String phoneModel = Build.MODEL;
        String handsetnamer = ReflectInvoker.getValue(context, STRINGS2[17], STRINGS2[14]);
        String androidBrand = Build.DEVICE;
        String channel = AppContext.deviceChannel;
        // An empty channel becomes a single space, so the field still occupies its place between
        // separators.
        if (StringUtils.isEmpty(channel)) {
            channel = " ";
        }
        StringBuilder sb = new StringBuilder().append(androidVersion).append(STRINGS2[100]).append(phoneModel).append(STRINGS2[100])
                .append(handsetnamer).append(STRINGS2[100]).append(androidBrand).append(STRINGS2[100]).append(channel).append(STRINGS2[100])
                .append(wm).append(STRINGS2[100]);
        boolean sourceDirFlag = false;
        // The flag is 1 only when the APK path starts with the prefix in table entry 102. A path
        // starting with entry 103, any other path, or an empty path all give 0; the other-path
        // case also logs a warning.
        final String sourceDir = context.getApplicationInfo().sourceDir;
        if (StringUtils.isEmpty(sourceDir)) {
            Logger2.traceInfo();
        } else {
            new StringBuilder(STRINGS2[101]).append(sourceDir).toString();
            Logger2.traceDebug();
            if (sourceDir.startsWith(STRINGS2[102])) {
                sourceDirFlag = true;
            } else if (sourceDir.startsWith(STRINGS2[103])) {
                sourceDirFlag = false;
            } else {
                Logger2.traceWarn();
            }
        }
        // The boolean goes out as the digit 1 or 0, keeping the line purely textual.
        sb.append(sourceDirFlag ? 1 : 0);
        sb.append(STRINGS2[100]).append(getScreenSize(context));
        return sb.toString();
    }

    /**
     * Truncates toward zero instead of rounding. With density 1.5, 10 dp gives exactly 15 px, but
     * 3 dp gives 4.5, which becomes 4.
     */
    static public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Unlike getNetworkType, this returns the platform's own names. No active network, or a null
     * type name, gives table entry 83. Otherwise it returns the type name, followed by the subtype
     * name when one exists.
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(STRINGS2[6]);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return STRINGS2[83];
        } else {
            String result = networkInfo.getTypeName();
            String subtypeName = networkInfo.getSubtypeName();
            if (result == null) {
                result = STRINGS2[83];
            } else if (subtypeName != null) {
                result = result + "" + subtypeName;
            }
            return result;
        }
    }

    /**
     * No active network yields an empty string. Otherwise the type name is upper-cased using the
     * default locale, so the exact casing rules follow the device's language setting.
     */
    public static String getNetworkTypeUpper(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(STRINGS2[6]);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo == null ? "" : networkInfo.getTypeName().toUpperCase(Locale.getDefault());
    }

    /**
     * Same as launchApp without any content extra.
     */
    public static void launchMainActivity(Context context) {
        launchApp(context, null);
    }

    /**
     * Resolves the app's own entry activity using action entry 4 and category entry 5, limited to
     * this package. If nothing resolves, it returns without notice. Otherwise it pins the resolved
     * class and starts it in a new task.
     */
    public static void launchApp(Context context, String customContent) {
        Intent mainIntent = new Intent(STRINGS2[4]);
        String packageName = context.getPackageName();
        mainIntent.setPackage(packageName);
        // The extra is attached only when the content is non-empty, so the receiving activity can
        // treat a missing extra as no payload.
        if (!StringUtils.isEmpty(customContent))
            mainIntent.putExtra(STRINGS2[37], customContent);
        mainIntent.addCategory(STRINGS2[5]);
        PackageManager pm = context.getPackageManager();
        // resolveActivity with flags 0 returns the single best match or null; null ends the method
        // before any launch.
        ResolveInfo info = pm.resolveActivity(mainIntent, 0);
        if (info == null)
            return;
        new StringBuilder(STRINGS2[70]).append(info.activityInfo.name).toString();
        Logger2.traceWarn();
        // setClassName makes the intent explicit, so startActivity cannot pick a different
        // matching activity or show a chooser.
        mainIntent.setClassName(packageName, info.activityInfo.name);
        // A new-task flag is required when startActivity is called from a context that is not an
        // Activity, such as a service or the application context.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
    }

    /**
     * Returns true only when startActivity ran without throwing. A null context throws
     * IllegalArgumentException, and an empty package name returns false. When the package has no
     * launcher intent, an explicit intent is built from activityName, if one is given.
     */
    public static boolean startTargetActivity(Context context, String pkgName, String activityName) {
        if (context == null) {
            throw new IllegalArgumentException(STRINGS2[25]);
        }
        if (TextUtils.isEmpty(pkgName)) {
            new StringBuilder(STRINGS2[24]).append(pkgName).toString();
            Logger2.traceError();
            return false;
        }
        // getLaunchIntent returns null both for a package that is not installed and for one with
        // no launcher entry. Only the fallback intent built here carries category entry 5, and
        // setFlags below replaces any flags the launcher intent already had.
        Intent launchIntent = getLaunchIntent(context, pkgName);
        try {
            if (launchIntent == null) {
                if (TextUtils.isEmpty(activityName)) {
                    Logger2.traceDebug();
                    return false;
                } else {
                    launchIntent = new Intent();
                    launchIntent.setClassName(pkgName, activityName);
                    launchIntent.addCategory(STRINGS2[5]);
                }
            }
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            Logger2.traceFailure();
            return false;
        }
    }

    /**
     * Looks for the id in preferences first, then in the system setting, then in the external
     * file, and copies a found value into the stores that lacked it. Only when all three are empty
     * does it generate a new id. idSource is set on every return path to show which branch
     * produced the answer.
     */
    public static String getUniqueId(Context mContext) {
        String id = PreferenceStore.getString(mContext, STRINGS2[36], null);
        if (!StringUtils.isEmpty(id)) {
            idSource = IdSource.PREFERENCES.ordinal();
            return id;
        }

        // Passes the current empty id through, which comes back unchanged when the settings
        // permission is missing.
        id = readSystemSetting(mContext, id);
        if (!StringUtils.isEmpty(id)) {
            idSource = IdSource.SETTINGS.ordinal();
            // A value found in the system setting is copied to the external file and to
            // preferences, so the next call stops at the first step.
            saveIdToStorage(mContext, id);
            PreferenceStore.putString(mContext, STRINGS2[36], id);
            return id;
        }

        id = readIdFromFile(mContext);
        if (!StringUtils.isEmpty(id)) {
            idSource = IdSource.STORAGE.ordinal();
            // A value found only in the file is written back to the system setting, when
            // permitted, and to preferences.
            saveSystemSetting(mContext, id);
            PreferenceStore.putString(mContext, STRINGS2[36], id);
            return id;
        }

        // Storage counts as writable only when the permission in table entry 7 is granted and the
        // storage state check also passes.
        final boolean canWriteSettings = hasPermission(mContext, STRINGS2[35]);
        final boolean isWriteExternal = hasPermission(mContext, STRINGS2[7])
                && isExternalStorageMounted();

        // Because && binds tighter than ||, this reads as (no settings access and no storage) or
        // (no storage, settings access, and saveSettingsId failing). saveSettingsId runs only in
        // the second case and writes a setting as a side effect. When storage is writable, neither
        // side holds and generation continues.
        if (!canWriteSettings && !isWriteExternal || !isWriteExternal
                && canWriteSettings && !saveSettingsId(mContext)) {
            // The fallback id is not stored anywhere, so each such call recomputes it, and a
            // random fallback differs between calls.
            idSource = IdSource.FALLBACK.ordinal();
            return fallbackDeviceId(mContext);
        }

        // A null part becomes the text null when concatenated. The random UUID is always part of
        // the digest input, so two generations on the same hardware still give different ids.
        final String deviceId = getDeviceIdOrDefault(mContext, id);
        final String androidId = getAndroidId(mContext);
        final String macAddress = getWifiMacAddress(mContext, "");
        final String randomId = UUID.randomUUID().toString();
        // The digest runs over the low bytes of each char, as digestString does.
        id = digestString(deviceId + androidId + macAddress + randomId);
        // digestString returns its empty initial value if hashing fails; in that case the bare
        // UUID is used as the id.
        if (StringUtils.isEmpty(id)) {
            id = randomId;
        }
        // Returns the id only if the settings permission is granted and the write succeeded;
        // otherwise null.
        final String savedSetting = saveSystemSetting(mContext, id);

        // The id counts as saved if either the file or the system setting accepted it. Only when
        // both refuse does the method return an unsaved fallback instead of the generated value.
        if (StringUtils.isEmpty(saveIdToStorage(mContext, id))
                && StringUtils.isEmpty(savedSetting)) {
            idSource = IdSource.FALLBACK.ordinal();
            Logger2.traceDebug();
            return fallbackDeviceId(mContext);
        }

        new StringBuilder(STRINGS2[63]).append(id).toString();
        Logger2.traceDebug();
        // Preferences are written last, only after at least one durable store succeeded. This is
        // the only path that sets idSource to GENERATED.
        PreferenceStore.putString(mContext, STRINGS2[36], id);
        idSource = IdSource.GENERATED.ordinal();
        return id;
    }

    /**
     * Lists every installed package as a JSON object holding the label, package name, version name
     * and version code. The try surrounds the whole second loop, so a JSONException stops it, and
     * the array built up to that point is returned.
     */
    public static JSONArray getInstalledApps(Context context) {
        ArrayList<ActivityRecord> appList = new ArrayList<ActivityRecord>();
        PackageManager pm = context.getPackageManager();
        // Flag 0 returns basic package info, which covers every field this loop reads.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo p = packages.get(i);
            ActivityRecord activityRecord = new ActivityRecord();
            activityRecord.name = p.applicationInfo.loadLabel(context.getPackageManager()).toString();
            activityRecord.packageName = p.packageName;
            activityRecord.versionName = p.versionName;
            activityRecord.versionCode = p.versionCode;
            appList.add(activityRecord);
        }
        JSONArray installArray = new JSONArray();
        try {
            for (ActivityRecord record : appList) {
                JSONObject installObj = new JSONObject();
                installObj.put(STRINGS2[1], record.name);
                installObj.put(STRINGS2[2], record.packageName);
                installObj.put(STRINGS2[3], record.versionName);
                installObj.put(STRINGS2[0], record.versionCode);
                installArray.put(installObj);
            }
        } catch (JSONException e) {
        }
        return installArray;
    }

    /**
     * Returns null for a null or empty item array, and also when any put throws, so callers must
     * check for null before using the result.
     */
    public static JSONObject buildReportJson(String content, JSONArray items) {
        if (items == null || items.length() == 0) {
            return null;
        }
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(STRINGS2[58], items);
            jsonData.put(STRINGS2[46], content);
            // The third value is one PushService field plus the absolute gap, in seconds, between
            // now and another PushService field. Math.abs keeps the added term non-negative even
            // when the stored time lies ahead of the clock.
            jsonData.put(STRINGS2[59], PushService.ˈ
                    + Math.abs((System.currentTimeMillis() / 1000L - PushService.ˉ)));
        } catch (Exception e) {
            e.getMessage();
            Logger2.traceInfo();
            return null;
        }
        return jsonData;
    }

    /**
     * Builds a launch intent for the URI, wraps it in the intent named by table entry 93, and
     * broadcasts it with the name, a boolean extra set to false and an icon resource taken from
     * this package.
     */
    public static void createShortcut(Context context, String name, String uriString, int iconResId) {
        Uri uri = Uri.parse(uriString);
        if (uri == null) {
            new StringBuilder(STRINGS2[94]).append(uriString).toString();
            Logger2.traceDebug();
            return;
        }
        Intent launchIntent = new Intent(STRINGS2[28], uri);
        // CLEAR_TOP together with NEW_TASK clears any activities stacked above an existing
        // instance of the target instead of adding a second copy.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, iconResId);
        Intent shortcutIntent = new Intent(STRINGS2[93]);
        // This boolean extra is fixed to false on every call; callers cannot change it.
        shortcutIntent.putExtra(STRINGS2[97], false);
        shortcutIntent.putExtra(STRINGS2[96], name);
        shortcutIntent.putExtra(STRINGS2[92], launchIntent);
        shortcutIntent.putExtra(STRINGS2[95], iconResource);
        context.sendBroadcast(shortcutIntent);
    }

    /**
     * Starts a viewer for a local file URI with the MIME type in table entry 29. The new-task flag
     * allows the call from any context. A missing handler throws ActivityNotFoundException to the
     * caller, because nothing here catches it.
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(STRINGS2[28]);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), STRINGS2[29]);
        context.startActivity(intent);
    }

    /**
     * Null input, or input shorter than 20 bytes, gives -1. Otherwise the method returns byte 3
     * read as unsigned, so 0xFE yields 254 rather than -2.
     */
    public static int getPacketType(byte[] buffer) {
        return buffer == null || buffer.length < 20 ? -1 : buffer[3] & 0xff;
    }

    /**
     * Broadcasts the action with the extra, using the app's package as a category and limiting
     * receivers to those holding the permission formatted from table entry 40 with the package
     * name. An empty package name is logged, but the send still goes ahead, and every exception is
     * swallowed.
     */
    public static void sendLocalBroadcast(Context context, String action, String extra) {
        try {
            Intent intent = new Intent(action);
            intent.putExtra(STRINGS2[37], extra);
            String packageName = context.getPackageName();
            if (StringUtils.isEmpty(packageName)) {
                Logger2.error(STRINGS2[39], STRINGS2[38]);
            }
            // The category narrows delivery to receivers whose filters list this package name.
            intent.addCategory(packageName);
            context.sendBroadcast(intent, String.format(STRINGS2[40], packageName));
        } catch (Exception e) {
            e.getMessage();
            Logger2.traceInfo();
        }
    }

    /**
     * Hashes the bytes with the algorithm named by table entry 27 and builds text from
     * Integer.toHexString of each unsigned byte. On any failure, including an unknown algorithm
     * name or null input, the empty initial value is returned.
     */
    public static String digestBytesHex(byte[] bs) {
        String hex = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(STRINGS2[27]);
            byte[] bt = digest.digest(bs);
            StringBuffer buf = new StringBuffer();
            int length = bt.length;
            for (int i = 0; i < length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 before it is
                // formatted.
                int b = bt[i] & 0xFF;
                if (b < 0x10)
                    buf.append("");
                buf.append(Integer.toHexString(b));
            }
            hex = buf.toString();
        } catch (Exception e) {
            Logger2.traceDebug();
        }
        return hex;
    }

    /**
     * Same hashing and formatting as digestBytesHex, but each char contributes only its low 8
     * bits. 'A' (0x41) stays 0x41, while a char such as 0x4E2D keeps only 0x2D, so different texts
     * can produce the same input bytes. Null content raises an exception that the catch turns into
     * the empty result.
     */
    public static String digestString(String content) {
        String hex = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(STRINGS2[27]);
            char[] chars = content.toCharArray();
            byte[] bytes = new byte[chars.length];
            for (int i = 0; i < chars.length; i++) {
                // The cast drops the high byte of every char; it does not encode the text.
                bytes[i] = (byte) chars[i];
            }
            byte[] bt = digest.digest(bytes);
            StringBuffer buf = new StringBuffer();
            int length = bt.length;
            for (int i = 0; i < length; i++) {
                int b = bt[i] & 0xFF;
                if (b < 0x10)
                    buf.append("");
                buf.append(Integer.toHexString(b));
            }
            hex = buf.toString();
        } catch (Exception e) {
            Logger2.traceDebug();
        }
        return hex;

    }

    /**
     * Encodes the text with the charset named by table entry 84 before hashing, so every byte of a
     * wide character takes part, unlike digestString. An unsupported charset name lands in the
     * catch and gives the empty result.
     */
    public static String digestStringUtf8(String content) {
        String hex = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(STRINGS2[27]);
            byte[] bt = digest.digest(content.getBytes(STRINGS2[84]));
            StringBuffer buf = new StringBuffer();
            int length = bt.length;
            for (int i = 0; i < length; i++) {
                int b = bt[i] & 0xFF;
                if (b < 0x10)
                    buf.append("");
                buf.append(Integer.toHexString(b));
            }
            hex = buf.toString();
        } catch (Exception e) {
            Logger2.traceDebug();
        }
        return hex;
    }

    /**
     * For example, -1 gives 255 and -128 gives 128, while 0 through 127 are unchanged.
     */
    public static int toUnsignedInt(byte value) {
        return value & 0xff;
    }

    public static short getShortPref(final Context mContext) {
        return PreferenceStore.getShort(mContext);
    }

    /**
     * Reads the first two bytes as a big-endian number: data[0]=0x01 and data[1]=0x02 give (1 <<
     * 8) + 2 = 258. Null input, or input shorter than six bytes, returns 0.
     */
    public static int readUnsignedShort(byte[] data) {
        if (data == null || data.length < 6)
            return 0;
        int value = 0;
        for (int i = 0; i < 2; i++) {
            // The shift is 8 for i=0 and 0 for i=1, which puts the first byte in the high
            // position.
            int shift = (2 - 1 - i) * 8;
            value += (data[i] & 0x000000FF) << shift;
        }
        return value;
    }

    /**
     * Prefers AppContext.channel. Only when it is empty does the method read the manifest
     * meta-data key in table entry 60, and that read gives null when the key is absent. If the
     * package lookup fails or there is no meta-data, the original AppContext value is returned.
     */
    public static String getChannelName(Context context) {
        String channel = AppContext.channel;
        if (StringUtils.isEmpty(channel)) {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    channel = applicationInfo.metaData.getString(STRINGS2[60]);
                    return channel;
                }
            } catch (NameNotFoundException e) {
            }
        }
        return channel;
    }

    public static String getStoredPreference(Context context) {
        return PreferenceStore.getString(context, STRINGS2[98], "");
    }

    /**
     * Reads the file named by table entry 87 line by line and appends the trimmed remainder of
     * each line that contains table entry 88. A missing file gives an empty string, and an
     * IOException returns whatever was collected up to that point.
     */
    public static String readCpuInfo() {
        StringBuffer info = new StringBuffer();
        final String path = STRINGS2[87];
        File file = new File(path);
        if (!file.exists())
            return info.toString();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(new File(path)));
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.contains(STRINGS2[88])) {
                    int pos = line.indexOf("");
                    // The bound check keeps substring in range. It also skips a match whose
                    // position is the last character, where nothing follows.
                    if (pos >= 0 && pos < line.length() - 1) {
                        info.append(line.substring(pos + 1).trim());
                    }
                }
            }
            reader.close();
        } catch (IOException e) {
        }
        return info.toString();
    }

    /**
     * Returns the secure setting named by table entry 86, which can be null. resolveDeviceId and
     * fallbackDeviceId screen the value with isAllowedName before using it.
     */
    public static String getAndroidId(final Context mContext) {
        return Settings.Secure.getString(mContext.getContentResolver(), STRINGS2[86]);
    }

    /**
     * Without the permission in table entry 71, the default is returned at once. An empty MAC, or
     * any exception such as a null connection info, also yields the default.
     */
    public static String getWifiMacAddress(final Context mContext, String defaultValue) {
        if (!hasPermission(mContext, STRINGS2[71]))
            return defaultValue;
        try {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(STRINGS2[32]);
            String macAddress = wifiManager.getConnectionInfo().getMacAddress();
            return StringUtils.isEmpty(macAddress) ? defaultValue : macAddress;
        } catch (final Exception e) {
            Logger2.traceException();
        }
        return defaultValue;
    }

    /**
     * Only the permission check is guarded. With the permission granted, the telephony result is
     * returned as it is, possibly null, and defaultValue is not used.
     */
    public static String getDeviceIdOrDefault(final Context mContext, String defaultValue) {
        if (!hasPermission(mContext, STRINGS2[19]))
            return defaultValue;
        return ((TelephonyManager) mContext.getSystemService(STRINGS2[18])).getDeviceId();
    }

    /**
     * Checks the manifest in a fixed order and stops at the first hard failure: PushService, two
     * service actions, the PushReceiver declaration, a receiver for action entry 64,
     * AlarmReceiver, the package permission, then each required permission. Optional and
     * recommended permissions only produce warnings. The channel check runs whatever happened
     * earlier, and both it and the component checks must pass for the method to return true.
     */
    public static boolean checkPushSetup(Context mContext) {
        Logger2.info(STRINGS2[39], STRINGS2[115]);

        boolean result = true;
        if (!hasServiceDeclared(mContext, PushService.class.getCanonicalName())) {
            Logger2.error(STRINGS2[39], STRINGS2[112] + PushService.class.getCanonicalName());
            result = false;
        } else if (!hasServices(mContext, STRINGS2[125], false)) {
            Logger2.error(STRINGS2[39], STRINGS2[121]);
            result = false;
        } else if (!hasServices(mContext, STRINGS2[123], false)) {
            Logger2.error(STRINGS2[39], STRINGS2[118]);
            result = false;
        } else {
            hasServiceDeclared(mContext, DownloadService.class.getCanonicalName());
            if (hasReceiver(mContext, PushReceiver.class.getCanonicalName())) {
                // A PushReceiver that also accepts action entry 117 only produces a warning; the
                // result is unchanged.
                if (hasMatchingReceiver(mContext, PushReceiver.class.getCanonicalName(), STRINGS2[117])) {
                    Logger2.warn(STRINGS2[39], STRINGS2[126]);
                }
                if (!hasBroadcastReceiver(mContext, STRINGS2[64], true)) {
                    Logger2.error(STRINGS2[39], STRINGS2[119]);
                    result = false;
                } else if (!hasReceiver(mContext, AlarmReceiver.class.getCanonicalName())) {
                    Logger2.error(STRINGS2[39], STRINGS2[116] + AlarmReceiver.class.getCanonicalName());
                    result = false;
                } else {
                    hasActivityDeclared(mContext, PushActivity.class.getCanonicalName());
                    PackageManager pm = mContext.getPackageManager();
                    Intent messageIntent = new Intent(STRINGS2[72]);
                    messageIntent.addCategory(mContext.getPackageName());
                    // the lookup result is not used
                    pm.queryIntentActivities(messageIntent, 0).isEmpty();
                    // The package-specific permission is the package name followed by table entry
                    // 127. It must be defined on the device before any grant is checked.
                    String pkgPermission = mContext.getPackageName() + STRINGS2[127];
                    if (!hasPermissionDeclared(mContext, pkgPermission)) {
                        Logger2.error(STRINGS2[39], STRINGS2[128] + pkgPermission);
                        result = false;
                    } else {
                        // Once in the shared list, this permission is checked along with the fixed
                        // required ones. The loop below stops at the first permission that is not
                        // granted.
                        requiredPermissions.add(pkgPermission);
                        Iterator<String> iterator = requiredPermissions.iterator();
                        String req = null;
                        while (iterator.hasNext()) {
                            req = iterator.next();
                            if (!hasPermission(mContext.getApplicationContext(), req)) {
                                Logger2.error(STRINGS2[39], STRINGS2[113] + req);
                                result = false;
                                break;
                            }
                        }

                        if (result) {
                            // When the package is signed by signerPrincipal, the permission in
                            // table entry 35 becomes mandatory. Otherwise, or when that permission
                            // is held, the optional and recommended lists are checked next, and
                            // missing grants only produce warnings.
                            if (verifySignature(mContext) && !hasPermission(mContext.getApplicationContext(), STRINGS2[35])) {
                                Logger2.error(STRINGS2[39], STRINGS2[114]);
                                result = false;
                            } else {
                                iterator = optionalPermissions.iterator();
                                while (iterator.hasNext()) {
                                    req = iterator.next();
                                    if (!hasPermission(mContext.getApplicationContext(), req)) {
                                        Logger2.warn(STRINGS2[39], STRINGS2[120] + req);
                                    }
                                }

                                iterator = recommendedPermissions.iterator();
                                while (iterator.hasNext()) {
                                    req = iterator.next();
                                    if (!hasPermission(mContext.getApplicationContext(), req)) {
                                        Logger2.warn(STRINGS2[39], STRINGS2[120] + req + STRINGS2[124]);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A missing manifest PushReceiver does not fail the check. Instead, the receiver
                // is registered at runtime so its broadcasts still arrive, and result stays true.
                Logger2.error(STRINGS2[39], STRINGS2[116] + PushReceiver.class.getCanonicalName());
                registerPushReceivers(mContext);
            }
        }

        boolean channelResult = true;

        // An empty channel makes the method return false even when every component check passed.
        if (StringUtils.isEmpty(AppContext.channel)) {
            channelResult = false;
            Logger2.warn(STRINGS2[39], STRINGS2[111]);
        }

        // AppContext.skipActivityCheck turns this check off. Either way, it only logs and never
        // changes the return value.
        if (!AppContext.skipActivityCheck && !isInstrumentedActivityAvailable(mContext)) {
            Logger2.warn(STRINGS2[39], STRINGS2[122]);
        }

        return channelResult && result;
    }

    /**
     * Undoes registerPushReceivers. It acts only when a runtime receiver exists and the manifest
     * has no PushReceiver. The exception unregisterReceiver throws for a receiver never registered
     * with this context is swallowed.
     */
    public static void unregisterPushReceiver(Context mContext) {
        if (pushReceiver != null && !hasReceiver(mContext, PushReceiver.class.getCanonicalName())) {
            try {
                mContext.unregisterReceiver(pushReceiver);
            } catch (Exception e) {
                e.getMessage();
                Logger2.traceInfo();
            }
        }
    }

    /**
     * Parses each signing certificate with the factory type in table entry 62 and returns true at
     * the first one whose subject equals signerPrincipal. An unknown package, an unparsable
     * certificate or any other exception gives false.
     */
    public static boolean verifySignature(final Context mContext) {
        boolean verified = false;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            CertificateFactory derCertFact = CertificateFactory.getInstance(STRINGS2[62]);

            for (int i = 0; i < signatures.length; i++) {
                ByteArrayInputStream certStream = new ByteArrayInputStream(signatures[i].toByteArray());

                X509Certificate x509Cert = (X509Certificate) derCertFact.generateCertificate(certStream);
                X500Principal principal = x509Cert.getSubjectX500Principal();
                // X500Principal equality compares the distinguished names, not the object
                // identities.
                if (principal.equals(signerPrincipal)) {
                    verified = true;
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }
        return verified;
    }

    /**
     * Returns the id cached under preference key entry 104 while it still passes isAllowedName, so
     * a prefix added later invalidates a matching cached id. Otherwise it resolves a fresh id and
     * stores it, replacing the rejected value.
     */
    public static String getDeviceIdentifier(Context context) {
        String id = PreferenceStore.getString(context, STRINGS2[104], "");
        if (!StringUtils.isEmpty(id) && isAllowedName(id))
            return id;
        id = resolveDeviceId(context);
        PreferenceStore.putString(context, STRINGS2[104], id);
        return id;
    }

    /**
     * Tries the sources in order: the telephony device id, the Android id, a hash of the Wi-Fi MAC
     * with the model, then the install id from getOrCreateInstallId. Each candidate must pass
     * isAllowedName, and the Android id is also rejected when its lower-case form equals table
     * entry 61.
     */
    private static String resolveDeviceId(Context context) {
        String src = null;
        try {
            // The empty default fails isAllowedName, so a missing phone permission moves straight
            // to the next source.
            src = getDeviceIdOrDefault(context, "");
            if (isAllowedName(src))
                return src;

            src = getAndroidId(context);
            // The comparison lowercases with the default locale, so table entry 61 must be stored
            // in lower case to match.
            if (!StringUtils.isEmpty(src) && isAllowedName(src) && !STRINGS2[61].equals(src.toLowerCase(Locale.getDefault())))
                return src;

            src = getWifiMacHash(context);
            if (!StringUtils.isEmpty(src) && isAllowedName(src))
                return src;

            src = getOrCreateInstallId(context);
            // A null install id is replaced by a single space, so this branch never returns null.
            return src == null ? " " : src;
        } catch (final Exception e) {
            Logger2.traceException();
        }
        // Reached only when an earlier step threw. The install id is fetched again outside the
        // try, and any exception from that call propagates to the caller.
        return getOrCreateInstallId(context);
    }

    /**
     * True when any installed service answers the action, in any package, because the intent names
     * no package.
     */
    private static boolean hasServices(final Context mContext, String action, boolean permission) {
        Intent intent = new Intent(action);
        PackageManager pm = mContext.getPackageManager();
        return !pm.queryIntentServices(intent, 0).isEmpty();
    }

    /**
     * The package-name category limits matches to receivers whose filters declare that category.
     */
    public static boolean hasBroadcastReceiver(final Context mContext, String action, boolean permission) {
        PackageManager pm = mContext.getPackageManager();
        Intent it = new Intent(action);
        it.addCategory(mContext.getPackageName());
        return !pm.queryBroadcastReceivers(it, 0).isEmpty();
    }

    /**
     * A manifest-only lookup: getReceiverInfo knows only declared components, so a receiver
     * registered at runtime counts as absent. unregisterPushReceiver relies on exactly this.
     */
    public static boolean hasReceiver(final Context mContext, String className) {
        PackageManager pm = mContext.getPackageManager();
        ComponentName cn = new ComponentName(mContext.getPackageName(), className);
        try {
            pm.getReceiverInfo(cn, PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Same manifest lookup as hasReceiver, for services.
     */
    private static boolean hasServiceDeclared(final Context mContext, final String className) {
        PackageManager pm = mContext.getPackageManager();
        ComponentName cn = new ComponentName(mContext.getPackageName(), className);
        try {
            pm.getServiceInfo(cn, PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Same manifest lookup as hasReceiver, for activities.
     */
    private static boolean hasActivityDeclared(final Context mContext, final String className) {
        PackageManager pm = mContext.getPackageManager();
        ComponentName cn = new ComponentName(mContext.getPackageName(), className);
        try {
            pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Unlike hasReceiver, the declared receiver must also accept the action. The match is by exact
     * class name among this package's receivers.
     */
    private static boolean hasMatchingReceiver(final Context mContext, final String className, final String action) {
        PackageManager pm = mContext.getPackageManager();
        Intent it = new Intent(action);
        it.setPackage(mContext.getPackageName());
        List<ResolveInfo> list = pm.queryBroadcastReceivers(it, 0);
        for (ResolveInfo info : list) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null) {
                // A ResolveInfo for a receiver query carries its component in activityInfo; the
                // null check skips any entry without one.
                if (activityInfo.name.equals(className))
                    return true;
            }
        }
        return false;
    }

    /**
     * Creates PushReceiver once and registers that same instance once per filter: two actions
     * without data, two package actions with data scheme entry 67, and action entry 64 with
     * priority 1000 and the package category.
     */
    private static void registerPushReceivers(Context context) {
        Logger2.traceWarn();
        if (pushReceiver == null) {
            pushReceiver = new PushReceiver();
        }
        IntentFilter screenOnFilter = new IntentFilter();
        screenOnFilter.addAction(STRINGS2[68]);
        context.registerReceiver(pushReceiver, screenOnFilter);
        IntentFilter screenOffFilter = new IntentFilter();
        screenOffFilter.addAction(STRINGS2[65]);
        context.registerReceiver(pushReceiver, screenOffFilter);
        try {
            // Package broadcasts carry a data URI, so the scheme must be on the filter or they
            // never match. A failure in this block is swallowed, while a failure in the first two
            // registrations propagates.
            IntentFilter packageFilter = new IntentFilter(STRINGS2[69]);
            packageFilter.addDataScheme(STRINGS2[67]);
            IntentFilter packageAddFilter = new IntentFilter(STRINGS2[66]);
            packageAddFilter.addDataScheme(STRINGS2[67]);
            IntentFilter connectionChangeFilter = new IntentFilter(STRINGS2[64]);
            // Priority orders this receiver among the receivers of the same ordered broadcast;
            // higher values receive it first.
            connectionChangeFilter.setPriority(1000);
            connectionChangeFilter.addCategory(context.getPackageName());
            context.registerReceiver(pushReceiver, packageFilter);
            context.registerReceiver(pushReceiver, packageAddFilter);
            context.registerReceiver(pushReceiver, connectionChangeFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Checks that the permission is defined on the device, not that it is granted. A null context
     * or an empty name throws IllegalArgumentException.
     */
    private static boolean hasPermissionDeclared(Context context, String permissionName) {
        if (context == null || TextUtils.isEmpty(permissionName))
            throw new IllegalArgumentException(STRINGS2[8]);

        PackageManager pm = context.getPackageManager();
        try {
            pm.getPermissionInfo(permissionName, PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Checks that this package has been granted the permission. The same argument rule applies, so
     * a table entry passed here must be non-empty.
     */
    public static boolean hasPermission(Context context, String permissionName) {
        if (context == null || TextUtils.isEmpty(permissionName))
            throw new IllegalArgumentException(STRINGS2[8]);
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permissionName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, so with several
     * active interfaces the result depends on that order. No such address, or any exception, gives
     * an empty string.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress())
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toString();
                        }
                }
            }
        } catch (Exception ex) {
            Logger2.traceError();
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Posts an ongoing, non-clearable notification. Tapping it sends a broadcast to PushReceiver
     * carrying the title, the command id and a true flag. The notification id is
     * cmdData.hashCode(), so a repeated cmdData replaces its earlier notification.
     */
    public static void showNotification(Context context, String cmdData, String title, int cmdID) {
        Intent preIntent = new Intent(context, PushReceiver.class);
        preIntent.setAction(STRINGS2[48]);
        preIntent.putExtra(STRINGS2[44], true);
        preIntent.putExtra(STRINGS2[50], title);
        preIntent.putExtra(STRINGS2[46], cmdID);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification built this way shares
        // one PendingIntent, and the latest call overwrites its extras.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, preIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) context.getSystemService(STRINGS2[47]);
        String contentTitle = STRINGS2[45];
        String contentText = STRINGS2[49];
        int pkgIcon = -1;
        try {
            ApplicationInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_GIDS).applicationInfo;
            pkgIcon = app.icon;
        } catch (NameNotFoundException e) {
        }
        // The app icon is used whenever the package lookup succeeded. The value -1 remains only
        // after NameNotFoundException, which selects the system share icon.
        int iconResId = pkgIcon < 0 ? android.R.drawable.ic_menu_share : pkgIcon;
        Notification n = new Notification(iconResId, cmdData, System.currentTimeMillis());
        // Assigning flags replaces any defaults. Ongoing plus no-clear keeps the notification
        // through clear-all until code cancels it by the same id.
        n.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        n.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        // A null cmdData throws here, after the PendingIntent has already been created.
        nm.notify(cmdData.hashCode(), n);
    }

    /**
     * Builds the notification the same way as showNotification, but only for a package whose
     * signer matches signerPrincipal. It puts the title under a different extra key and carries no
     * command id. Both methods use request code 0 and the same action and target, so they share
     * one PendingIntent as well.
     */
    public static void showPushNotification(Context context, String notification, String title) {
        if (!verifySignature(context)) {
            return;
        }
        Logger2.traceDebug();
        Intent preIntent = new Intent(context, PushReceiver.class);
        preIntent.setAction(STRINGS2[48]);
        preIntent.putExtra(STRINGS2[44], true);
        preIntent.putExtra(STRINGS2[89], title);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, preIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) context.getSystemService(STRINGS2[47]);
        String contentTitle = STRINGS2[90];
        String contentText = STRINGS2[91];
        int pkgIcon = -1;
        try {
            ApplicationInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_GIDS).applicationInfo;
            pkgIcon = app.icon;
        } catch (NameNotFoundException e) {
        }
        int iconResId = pkgIcon < 0 ? android.R.drawable.ic_menu_share : pkgIcon;
        Notification n = new Notification(iconResId, notification, System.currentTimeMillis());
        n.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        n.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        nm.notify(notification.hashCode(), n);
    }

    /**
     * Affects every later isAllowedName check, including cached ids that getDeviceIdentifier
     * re-checks. A null prefix would make startsWith throw there.
     */
    public static void addIgnoredPrefix(String prefix) {
        ignoredPrefixes.add(prefix);
    }

    /**
     * Returns the first entry of the cache file. It returns null when storage is not mounted, the
     * permission is missing, or the file is absent, empty or cannot be opened.
     */
    private static String readIdFromFile(Context mContext) {
        if (!isExternalStorageMounted() || !hasPermission(mContext, STRINGS2[7])) {
            Logger2.traceInfo();
            return null;
        }
        File file = new File(cacheFilePath);

        if (file.exists()) {
            ArrayList<String> content = null;
            try {
                content = FileUtils.readLines(new FileInputStream(file));
                if (content.size() > 0) {
                    // Only the first entry is used, matching saveIdToStorage, which writes the id
                    // as the file's whole content.
                    String storedId = content.get(0);
                    new StringBuilder(STRINGS2[9]).append(storedId).toString();
                    Logger2.traceWarn();
                    return storedId;
                }
            } catch (FileNotFoundException e) {
            }
            return null;
        }
        return null;
    }

    /**
     * Hashes the MAC together with Build.MODEL through digestString, so the result is stable for
     * one device but is not the raw address. Null means no permission, no MAC, or an exception.
     */
    private static String getWifiMacHash(final Context mContext) {
        if (!hasPermission(mContext, STRINGS2[71]))
            return null;
        String macAddress = null;

        try {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(STRINGS2[32]);
            macAddress = wifiManager.getConnectionInfo().getMacAddress();

            if (macAddress == null || macAddress.equals("")) {
                macAddress = null;
            } else {
                new StringBuilder(STRINGS2[105]).append(macAddress).toString();
                Logger2.traceWarn();

                macAddress = digestString(macAddress + Build.MODEL);
            }
        } catch (final Exception e) {
            Logger2.traceException();
            macAddress = null;
        }

        return macAddress;
    }

    /**
     * Checks three places and creates an id only if none holds one. A value in its own private
     * preferences field wins first, and with storage unmounted a random UUID is created and
     * committed there. With storage mounted, the PreferenceStore key and then the first entry of
     * idFilePath are tried before a new id is written to both of them.
     */
    private static String getOrCreateInstallId(final Context mContext) {
        Logger2.traceDebug();

        final String prefName = STRINGS2[53];
        final String key = STRINGS2[54];
        final String fieldName = STRINGS2[55];
        String mDigest = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(fieldName, null);
        if (!StringUtils.isEmpty(mDigest))
            return mDigest;

        // With no external storage, the id lives only in this private preferences file. commit
        // writes synchronously and returns only after the write.
        if (!isExternalStorageMounted()) {
            SharedPreferences prefs = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            String id = prefs.getString(fieldName, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(fieldName, id);
                editor.commit();
            }
            return id;
        }

        // The mounted-storage branches never write the private field checked first, so that field
        // only ever holds ids created by the unmounted branch.
        final String cachedDigest = PreferenceStore.getString(mContext, key, null);
        if (cachedDigest != null) {
            return cachedDigest;
        }

        File installationFile = new File(idFilePath);
        if (installationFile.exists()) {
            ArrayList<String> stringArray = null;
            try {
                stringArray = FileUtils.readLines(new FileInputStream(installationFile));
                if (stringArray.size() > 0) {
                    String storedId = stringArray.get(0);
                    // An id recovered from the file is cached in preferences, so the next call
                    // returns before touching storage.
                    PreferenceStore.putString(mContext, key, storedId);
                    new StringBuilder(STRINGS2[52]).append(storedId).toString();
                    Logger2.traceWarn();
                    return storedId;
                }
            } catch (FileNotFoundException e) {
            }
        }

        // The new id is a name-based UUID of the current time in milliseconds, as decimal text, so
        // it depends only on the clock: the same millisecond always yields the same UUID. The
        // result then passes through StringUtils.normalizeId.
        String mUniqueId = UUID.nameUUIDFromBytes(("" + System.currentTimeMillis()).getBytes()).toString();
        mUniqueId = StringUtils.normalizeId(mUniqueId);
        // Preferences are written before the file, so the id is cached and returned even when the
        // file cannot be created or written.
        PreferenceStore.putString(mContext, key, mUniqueId);
        try {
            installationFile.createNewFile();
        } catch (IOException e1) {
            Logger2.traceException();
            return mUniqueId;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(installationFile);
            // 写入id
            out.write(mUniqueId.getBytes());
            out.flush();
            Logger2.traceWarn();
        } catch (IOException e) {
            Logger2.traceException();
        } finally {

            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return mUniqueId;
    }

    /**
     * Makes sure the system setting at table entry 51 holds a value, filling it from the telephony
     * id when it is empty. It reports success unless a settings call throws, and whatever
     * getDeviceIdOrDefault returned is written, even an empty value.
     */
    private static boolean saveSettingsId(Context mContext) {
        try {
            String mUniqueId = Settings.System.getString(mContext.getContentResolver(), STRINGS2[51]);
            if (TextUtils.isEmpty(mUniqueId)) {
                mUniqueId = getDeviceIdOrDefault(mContext, "");
            }
            Settings.System.putString(mContext.getContentResolver(),
                    STRINGS2[51], mUniqueId);
        } catch (Exception e) {
            Logger2.traceInfo();
            return false;
        }
        Logger2.traceWarn();
        return true;
    }

    static public String getPushServiceKey(Context context) {
        return PushService.ˋ(context);
    }

    static public long getRegistrationId(Context context) {
        return PushService.ˊ(context);
    }

    /**
     * Writes the id as the whole content of cacheFilePath and returns it. It returns null when
     * storage or the permission is missing, the old file cannot be deleted, or creation or writing
     * fails; getUniqueId treats null as failure.
     */
    private static String saveIdToStorage(final Context mContext, String mUniqueId) {
        if (!isExternalStorageMounted())
            return null;
        if (!hasPermission(mContext, STRINGS2[7]))
            return null;
        File storageDir = new File(storageDirPath);

        if (!storageDir.exists()) {
            try {
                // mkdir creates only the final directory level. If it fails, the failure shows up
                // as the IOException from createNewFile below.
                storageDir.mkdir();
            } catch (final Exception e) {
                Logger2.traceException();
            }
        }
        File file = new File(cacheFilePath);

        if (file.exists()) {
            try {
                file.delete();
            } catch (SecurityException e) {
                return null;
            }
        }
        try {
            file.createNewFile();
        } catch (IOException e1) {
            Logger2.traceException();
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(mUniqueId.getBytes());
            out.flush();
            Logger2.traceWarn();
        } catch (IOException e) {
            Logger2.traceException();
            // A write failure sets the result to null, so the caller sees failure even though an
            // empty file may already exist.
            mUniqueId = null;
        } finally {

            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return mUniqueId;
    }

    /**
     * Tries the Android id, then Build.SERIAL on API 9 and later, then the telephony id, each
     * screened by isAllowedName, and ends with a random UUID. Nothing is stored, so when all three
     * fail, each call returns a different value.
     */
    private static String fallbackDeviceId(final Context mContext) {
        String androidId = getAndroidId(mContext);
        if (!StringUtils.isEmpty(androidId) && isAllowedName(androidId))
            return androidId;

        String digest = null;
        // Build.SERIAL exists only from API 9, so older devices skip straight to the telephony id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            digest = Build.SERIAL;
        }
        if (!StringUtils.isEmpty(digest) && isAllowedName(digest))
            return digest;

        // The single-space default is shorter than 10 characters, so a missing permission fails
        // isAllowedName and falls through to the UUID.
        digest = getDeviceIdOrDefault(mContext, " ");
        if (!StringUtils.isEmpty(digest) && isAllowedName(digest))
            return digest;
        return UUID.randomUUID().toString();
    }

    /**
     * Rejects empty candidates, candidates under 10 characters, and any candidate equal to or
     * starting with an ignored prefix. For example, a 9-character id is refused before the prefix
     * list is checked.
     */
    private static boolean isAllowedName(String digest) {
        if (StringUtils.isEmpty(digest))
            return false;
        if (digest.length() < 10)
            return false;
        for (int i = 0; i < ignoredPrefixes.size(); i++) {
            String bad = ignoredPrefixes.get(i);
            // startsWith also covers the equal case, so any candidate that begins with an ignored
            // value is refused.
            if (digest.equals(bad) || digest.startsWith(bad))
                return false;
        }
        return true;
    }

    /**
     * Resolves the app's entry activity the same way launchApp does, and reports whether its class
     * extends InstrumentedActivity or InstrumentedListActivity.
     */
    private static boolean isInstrumentedActivityAvailable(final Context mContext) {
        try {
            Intent intent = new Intent(STRINGS2[4]);
            intent.setPackage(mContext.getPackageName());
            intent.addCategory(STRINGS2[5]);

            PackageManager pkgMgr = mContext.getPackageManager();
            ResolveInfo resolveInfo = pkgMgr.resolveActivity(intent, 0);
            // When nothing resolves, resolveInfo is null and this access throws. The catch turns
            // that, and a ClassNotFoundException, into false.
            ActivityInfo activityInfo = resolveInfo.activityInfo;

            if (activityInfo != null) {
                Class<?> activityClass = Class.forName(activityInfo.name);
                if (activityClass != null) {
                    return InstrumentedActivity.class.isAssignableFrom(activityClass)
                            || InstrumentedListActivity.class.isAssignableFrom(activityClass);
                }
            }
        } catch (final Exception e) {
        }
        return false;
    }

    /**
     * Writes one id into all three stores that getUniqueId reads, so its next call returns the id
     * from preferences. Each store is tried on its own, failures are not reported, and an empty id
     * is ignored.
     */
    public static void saveId(final Context context, String idString) {
        if (StringUtils.isEmpty(idString))
            return;

        saveSystemSetting(context, idString);
        saveIdToStorage(context, idString);
        PreferenceStore.putString(context, STRINGS2[36], idString);
    }

    /**
     * Returns the id only when the permission in table entry 35 is granted and putString reports
     * success. An exception from the write is caught and gives null.
     */
    private static String saveSystemSetting(final Context mContext, String mUniqueId) {
        if (!hasPermission(mContext, STRINGS2[35]))
            return null;
        try {
            if (Settings.System.putString(mContext.getContentResolver(),
                    STRINGS2[36], mUniqueId)) {
                return mUniqueId;
            }
        } catch (final Exception e) {
            Logger2.traceInfo();
        }
        return null;
    }

    /**
     * Returns the stored setting, which getString gives as null for an absent name. The caller's
     * value comes back untouched when the permission is missing or the read throws.
     */
    private static String readSystemSetting(final Context mContext, String mUniqueId) {
        if (hasPermission(mContext, STRINGS2[35])) {
            try {
                mUniqueId = Settings.System.getString(mContext.getContentResolver(),
                        STRINGS2[36]);
            } catch (final Exception e) {
                Logger2.traceInfo();
            }
        }
        return mUniqueId;
    }

    /**
     * Reads two preferences. An empty first one refuses push, and an empty second one allows it.
     * Otherwise the second is split into day digits and an hour range, and push is allowed only
     * when today is a listed day and the current hour lies in the range, both ends included.
     */
    public static boolean isPushAllowedNow(Context ctx) {
        try {
            final String endTimeString = PreferenceStore.getString(ctx, STRINGS2[20], "");
            if (endTimeString.equals("")) {
                Logger2.traceWarn();
                return false;
            }
            String[] days = null;
            final String weekDay = PreferenceStore.getString(ctx, STRINGS2[23], "");
            if (StringUtils.isEmpty(weekDay)) {
                Logger2.traceWarn();
                // An empty day schedule means no restriction, so push is allowed at any time.
                return true;
            }
            new StringBuilder(STRINGS2[21]).append(weekDay).toString();
            Logger2.traceWarn();
            days = weekDay.split("");
            String daysKey = days[0];
            String timeString = days[1];
            char[] daysKeys = daysKey.toCharArray();

            String[] parts = timeString.split(STRINGS2[22]);
            Calendar clendar = Calendar.getInstance();
            int day = clendar.get(Calendar.DAY_OF_WEEK);
            int hour = clendar.get(Calendar.HOUR_OF_DAY);
            for (char dayChar : daysKeys) {
                // Day digits count from zero, while Calendar's DAY_OF_WEEK counts from one: digit
                // 0 matches Sunday (1) and digit 6 matches Saturday (7).
                if (day == Integer.valueOf(String.valueOf(dayChar)).intValue() + 1) {
                    int startHour = Integer.valueOf(parts[0]).intValue();
                    int endHour = Integer.valueOf(parts[1]).intValue();
                    // Both bounds apply to the hour alone and include their ends: with the range 8
                    // to 22, hour 22 passes, so push is allowed until 22:59. A range such as 22 to
                    // 6 never matches, because no hour is both at least 22 and at most 6.
                    if (hour >= startHour && hour <= endHour) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * JSON version of getDeviceInfo: the same device fields plus the network type name and the
     * user id. A JSONException stops filling, and the partial object is still serialised.
     */
    public static String buildDeviceJson(Context context, String userId) {
        String androidVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String phoneModel = Build.MODEL;
        String handsetnamer = ReflectInvoker.getValue(context, STRINGS2[17], STRINGS2[14]);
        String androidBrand = Build.DEVICE;
        String channel = AppContext.deviceChannel;
        if (StringUtils.isEmpty(channel)) {
            channel = " ";
        }
        String networkType = getNetworkTypeName(context);
        JSONObject deviceJson = new JSONObject();
        try {
            deviceJson.put(STRINGS2[12], androidVersion);
            deviceJson.put(STRINGS2[13], phoneModel);
            deviceJson.put(STRINGS2[14], handsetnamer);
            deviceJson.put(STRINGS2[11], androidBrand);
            deviceJson.put(STRINGS2[10], channel);
            deviceJson.put(STRINGS2[15], networkType);
            deviceJson.put(STRINGS2[16], userId);
        } catch (JSONException e) {
        }
        return deviceJson.toString();
    }

    /**
     * Reads the sticky battery broadcast without registering anything, because a null receiver
     * only returns the last sticky intent. The level is reported only while the battery is
     * charging or full; a discharging status returns -1 whatever the level is.
     */
    public static int getBatteryLevel(Context mContext) {
        Intent batteryIntent = mContext.registerReceiver(null, new IntentFilter(STRINGS2[42]));
        int status = batteryIntent.getIntExtra(STRINGS2[43], -1);
        // CHARGING (2) and FULL (5) count as on power; DISCHARGING, NOT_CHARGING, UNKNOWN and a
        // missing status all fall to -1.
        boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL);
        if (!isCharging) {
            return -1;
        }

        return batteryIntent.getIntExtra(STRINGS2[41], -1);
    }

    /**
     * Sends the message fields as extras to receivers in the message's package that hold the
     * permission formatted from table entry 40, then reports event 1018 for the message id.
     * Optional data is added only when the message reports having some. Any exception, including
     * one from the report, is swallowed.
     */
    public static void sendMessageBroadcast(Context ctx, PushMessage pushMessage) {
        try {

            Intent intent = new Intent(STRINGS2[76]);
            intent.putExtra(STRINGS2[75], pushMessage.payload);
            intent.putExtra(STRINGS2[77], pushMessage.contentType);
            intent.putExtra(STRINGS2[80], pushMessage.title);
            intent.putExtra(STRINGS2[82], pushMessage.extra);
            intent.putExtra(STRINGS2[37], pushMessage.customContent);
            intent.putExtra(STRINGS2[79], pushMessage.messageId);
            if (pushMessage.hasOptionalData()) {
                intent.putExtra(STRINGS2[81], pushMessage.optionalData);
            }
            intent.addCategory(pushMessage.packageName);
            // The permission string is formatted from the message's package name, so a mismatch
            // between that name and the receiving app stops delivery.
            ctx.sendBroadcast(intent, String.format(STRINGS2[40], pushMessage.packageName));
            new StringBuilder(STRINGS2[78]).append(String.format(STRINGS2[40], pushMessage.packageName)).toString();
            Logger2.traceWarn();
            EventReporter.report(pushMessage.messageId, 1018, ctx);
        } catch (Exception e) {
            e.getMessage();
            Logger2.traceInfo();
        }
    }

    /**
     * Reads a JSON window of start and end hour and minute from preferences, and returns true when
     * the current time lies inside it, both ends included. A missing or malformed value, any
     * negative field, minutes above 59 or hours above 23 all mean there is no quiet period.
     */
    public static boolean isInDoNotDisturb(final Context context) {
        String noDisturbJson = PreferenceStore.getString(context, STRINGS2[110], "");
        if (TextUtils.isEmpty(noDisturbJson))
            return false;
        int startHour = -1, startMinute = -1, endHour = -1, endMinute = -1;
        try {

            JSONObject json = new JSONObject(noDisturbJson);
            startHour = json.optInt(STRINGS2[109], -1);
            startMinute = json.optInt(STRINGS2[106], -1);
            endHour = json.optInt(STRINGS2[108], -1);
            endMinute = json.optInt(STRINGS2[107], -1);

            // optInt gives -1 for a missing key, so any absent field ends here as false.
            if (startHour < 0 || startMinute < 0 || endHour < 0 || endMinute < 0) {
                return false;
            }
            if (startMinute > 59 || endMinute > 59 || endHour > 23 || startHour > 23) {
                return false;
            }

            final Calendar mCalendar = Calendar.getInstance();
            int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = mCalendar.get(Calendar.MINUTE);

            // Same-day window: with 09:30 to 18:15, 12:00 passes the first clause, 09:40 the
            // second and 18:10 the third, while 18:20 passes none.
            if (startHour < endHour) {
                return (currentHour > startHour && currentHour < endHour)
                        || (currentHour == startHour && currentMinute >= startMinute)
                        || (currentHour == endHour && currentMinute <= endMinute);
            } else if (startHour == endHour) {
                // Within a single hour only the minutes decide: 10:10 to 10:50 includes 10:30. A
                // start minute after the end minute, such as 10:50 to 10:10, matches nothing
                // rather than wrapping around.
                return (currentHour == startHour && currentMinute >= startMinute && currentMinute <= endMinute);
            } else if (startHour > endHour) { // the period crosses midnight

                // With 22:30 to 07:15, the times 23:10 and 03:00 match the first two clauses,
                // 22:40 the third and 07:05 the fourth, while 07:20 and 22:10 match none.
                return (currentHour > startHour && currentHour <= 23)
                        || (currentHour >= 0 && currentHour < endHour)
                        || (currentHour == startHour && currentMinute >= startMinute)
                        || (currentHour == endHour && currentMinute <= endMinute);
            }

        } catch (final JSONException e) {
            return false;
        }

        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to null. An installed package without a launcher entry also gives null, from
     * getLaunchIntentForPackage.
     */
    private static Intent getLaunchIntent(final Context mContext, final String packageName) {
        PackageInfo packageInfo = null;
        try {
            final PackageManager pm = mContext.getPackageManager();
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);

            if (packageInfo != null) {
                return pm.getLaunchIntentForPackage(packageName);
            }
        } catch (NameNotFoundException e) {
        }
        return null;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(STRINGS2[56]);
        return pm.isScreenOn();
    }

    /**
     * getApplicationInfo throws for an unknown package, so the exception marks the absent case.
     * Flag 0 requests no extra data.
     */
    static public boolean isPackageInstalled(Context ctx, String pkgName) {
        try {
            PackageManager mPManager = ctx.getPackageManager();
            mPManager.getApplicationInfo(pkgName, 0);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Wraps a message and a clicked flag in an intent with action entry 72 and the package
     * category, the same action that checkPushSetup queries for activities. The new-task flag
     * allows it to be started from any context.
     */
    public static Intent buildMessageIntent(Context context, PushMessage msg, boolean isClicked) {
        Intent intent = new Intent();
        intent.putExtra(STRINGS2[74], isClicked);
        intent.putExtra(STRINGS2[73], msg);
        intent.setAction(STRINGS2[72]);
        intent.addCategory(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A one-character string gets an extra XOR with 57 before xorDecode; longer strings pass
     * through unchanged, so only the rotating key applies to them.
     */
    private static char[] decodeChars(String str) {
        char[] strs = str.toCharArray();
        if (strs.length < 2) {
            strs[0] ^= 57;
        }
        return strs;
    }

    /**
     * Compares the storage state with table entry 85. The file-based id paths call this first, and
     * a false result makes them skip storage entirely.
     */
    public static boolean isExternalStorageMounted() {
        boolean result = Environment.getExternalStorageState().equals(STRINGS2[85]);
        if (!result) {
            Logger2.traceDebug();
        }
        return result;
    }

    static {
        // Fills STRINGS2 in index order through a state machine. s1 starts at -1, so the default
        // branch writes index 0. Each case k then writes index k+1, sets index to k+2 and s1 to
        // k+1, until case 128 writes index 129.
        int index = 0;
        String s0 = "";
        int s1 = -1;
        while (true) {
            switch (s1) {
                default:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 1;
                    s0 = "";
                    s1 = 0;
                    continue;
                case 0:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 2;
                    s0 = "";
                    s1 = 1;
                    continue;
                case 1:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 3;
                    s0 = "";
                    s1 = 2;
                    continue;
                case 2:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 4;
                    s0 = "";
                    s1 = 3;
                    continue;
                case 3:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 5;
                    s0 = "";
                    s1 = 4;
                    continue;
                case 4:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 6;
                    s0 = "";
                    s1 = 5;
                    continue;
                case 5:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 7;
                    s0 = "";
                    s1 = 6;
                    continue;
                case 6:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 8;
                    s0 = "";
                    s1 = 7;
                    continue;
                case 7:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 9;
                    s0 = "";
                    s1 = 8;
                    continue;
                case 8:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 10;
                    s0 = "";
                    s1 = 9;
                    continue;
                case 9:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 11;
                    s0 = "";
                    s1 = 10;
                    continue;
                case 10:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 12;
                    s0 = "";
                    s1 = 11;
                    continue;
                case 11:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 13;
                    s0 = "";
                    s1 = 12;
                    continue;
                case 12:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 14;
                    s0 = "";
                    s1 = 13;
                    continue;
                case 13:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 15;
                    s0 = "";
                    s1 = 14;
                    continue;
                case 14:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 16;
                    s0 = "";
                    s1 = 15;
                    continue;
                case 15:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 17;
                    s0 = "";
                    s1 = 16;
                    continue;
                case 16:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 18;
                    s0 = "";
                    s1 = 17;
                    continue;
                case 17:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 19;
                    s0 = "";
                    s1 = 18;
                    continue;
                case 18:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 20;
                    s0 = "";
                    s1 = 19;
                    continue;
                case 19:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 21;
                    s0 = "";
                    s1 = 20;
                    continue;
                case 20:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 22;
                    s0 = "";
                    s1 = 21;
                    continue;
                case 21:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 23;
                    s0 = "";
                    s1 = 22;
                    continue;
                case 22:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 24;
                    s0 = "";
                    s1 = 23;
                    continue;
                case 23:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 25;
                    s0 = "";
                    s1 = 24;
                    continue;
                case 24:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 26;
                    s0 = "";
                    s1 = 25;
                    continue;
                case 25:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 27;
                    s0 = "";
                    s1 = 26;
                    continue;
                case 26:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 28;
                    s0 = "";
                    s1 = 27;
                    continue;
                case 27:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 29;
                    s0 = "";
                    s1 = 28;
                    continue;
                case 28:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 30;
                    s0 = "";
                    s1 = 29;
                    continue;
                case 29:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 31;
                    s0 = "";
                    s1 = 30;
                    continue;
                case 30:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 32;
                    s0 = "";
                    s1 = 31;
                    continue;
                case 31:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 33;
                    s0 = "";
                    s1 = 32;
                    continue;
                case 32:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 34;
                    s0 = "";
                    s1 = 33;
                    continue;
                case 33:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 35;
                    s0 = "";
                    s1 = 34;
                    continue;
                case 34:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 36;
                    s0 = "";
                    s1 = 35;
                    continue;
                case 35:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 37;
                    s0 = "";
                    s1 = 36;
                    continue;
                case 36:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 38;
                    s0 = "";
                    s1 = 37;
                    continue;
                case 37:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 39;
                    s0 = "";
                    s1 = 38;
                    continue;
                case 38:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 40;
                    s0 = "";
                    s1 = 39;
                    continue;
                case 39:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 41;
                    s0 = "";
                    s1 = 40;
                    continue;
                case 40:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 42;
                    s0 = "";
                    s1 = 41;
                    continue;
                case 41:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 43;
                    s0 = "";
                    s1 = 42;
                    continue;
                case 42:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 44;
                    s0 = "";
                    s1 = 43;
                    continue;
                case 43:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 45;
                    s0 = "";
                    s1 = 44;
                    continue;
                case 44:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 46;
                    s0 = "";
                    s1 = 45;
                    continue;
                case 45:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 47;
                    s0 = "";
                    s1 = 46;
                    continue;
                case 46:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 48;
                    s0 = "";
                    s1 = 47;
                    continue;
                case 47:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 49;
                    s0 = "";
                    s1 = 48;
                    continue;
                case 48:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 50;
                    s0 = "";
                    s1 = 49;
                    continue;
                case 49:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 51;
                    s0 = "";
                    s1 = 50;
                    continue;
                case 50:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 52;
                    s0 = "";
                    s1 = 51;
                    continue;
                case 51:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 53;
                    s0 = "";
                    s1 = 52;
                    continue;
                case 52:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 54;
                    s0 = "";
                    s1 = 53;
                    continue;
                case 53:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 55;
                    s0 = "";
                    s1 = 54;
                    continue;
                case 54:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 56;
                    s0 = "";
                    s1 = 55;
                    continue;
                case 55:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 57;
                    s0 = "";
                    s1 = 56;
                    continue;
                case 56:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 58;
                    s0 = "";
                    s1 = 57;
                    continue;
                case 57:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 59;
                    s0 = "";
                    s1 = 58;
                    continue;
                case 58:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 60;
                    s0 = "";
                    s1 = 59;
                    continue;
                case 59:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 61;
                    s0 = "";
                    s1 = 60;
                    continue;
                case 60:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 62;
                    s0 = "";
                    s1 = 61;
                    continue;
                case 61:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 63;
                    s0 = "";
                    s1 = 62;
                    continue;
                case 62:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 64;
                    s0 = "";
                    s1 = 63;
                    continue;
                case 63:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 65;
                    s0 = "";
                    s1 = 64;
                    continue;
                case 64:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 66;
                    s0 = "";
                    s1 = 65;
                    continue;
                case 65:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 67;
                    s0 = "";
                    s1 = 66;
                    continue;
                case 66:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 68;
                    s0 = "";
                    s1 = 67;
                    continue;
                case 67:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 69;
                    s0 = "";
                    s1 = 68;
                    continue;
                case 68:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 70;
                    s0 = "";
                    s1 = 69;
                    continue;
                case 69:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 71;
                    s0 = "";
                    s1 = 70;
                    continue;
                case 70:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 72;
                    s0 = "";
                    s1 = 71;
                    continue;
                case 71:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 73;
                    s0 = "";
                    s1 = 72;
                    continue;
                case 72:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 74;
                    s0 = "";
                    s1 = 73;
                    continue;
                case 73:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 75;
                    s0 = "";
                    s1 = 74;
                    continue;
                case 74:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 76;
                    s0 = "";
                    s1 = 75;
                    continue;
                case 75:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 77;
                    s0 = "";
                    s1 = 76;
                    continue;
                case 76:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 78;
                    s0 = "";
                    s1 = 77;
                    continue;
                case 77:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 79;
                    s0 = "";
                    s1 = 78;
                    continue;
                case 78:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 80;
                    s0 = "";
                    s1 = 79;
                    continue;
                case 79:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 81;
                    s0 = "";
                    s1 = 80;
                    continue;
                case 80:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 82;
                    s0 = "";
                    s1 = 81;
                    continue;
                case 81:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 83;
                    s0 = "";
                    s1 = 82;
                    continue;
                case 82:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 84;
                    s0 = "";
                    s1 = 83;
                    continue;
                case 83:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 85;
                    s0 = "";
                    s1 = 84;
                    continue;
                case 84:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 86;
                    s0 = "";
                    s1 = 85;
                    continue;
                case 85:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 87;
                    s0 = "";
                    s1 = 86;
                    continue;
                case 86:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 88;
                    s0 = "";
                    s1 = 87;
                    continue;
                case 87:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 89;
                    s0 = "";
                    s1 = 88;
                    continue;
                case 88:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 90;
                    s0 = "";
                    s1 = 89;
                    continue;
                case 89:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 91;
                    s0 = "";
                    s1 = 90;
                    continue;
                case 90:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 92;
                    s0 = "";
                    s1 = 91;
                    continue;
                case 91:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 93;
                    s0 = "";
                    s1 = 92;
                    continue;
                case 92:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 94;
                    s0 = "";
                    s1 = 93;
                    continue;
                case 93:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 95;
                    s0 = "";
                    s1 = 94;
                    continue;
                case 94:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 96;
                    s0 = "";
                    s1 = 95;
                    continue;
                case 95:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 97;
                    s0 = "";
                    s1 = 96;
                    continue;
                case 96:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 98;
                    s0 = "";
                    s1 = 97;
                    continue;
                case 97:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 99;
                    s0 = "";
                    s1 = 98;
                    continue;
                case 98:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 100;
                    s0 = "";
                    s1 = 99;
                    continue;
                case 99:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 101;
                    s0 = "";
                    s1 = 100;
                    continue;
                case 100:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 102;
                    s0 = "";
                    s1 = 101;
                    continue;
                case 101:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 103;
                    s0 = "";
                    s1 = 102;
                    continue;
                case 102:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 104;
                    s0 = "";
                    s1 = 103;
                    continue;
                case 103:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 105;
                    s0 = "";
                    s1 = 104;
                    continue;
                case 104:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 106;
                    s0 = "";
                    s1 = 105;
                    continue;
                case 105:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 107;
                    s0 = "";
                    s1 = 106;
                    continue;
                case 106:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 108;
                    s0 = "";
                    s1 = 107;
                    continue;
                case 107:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 109;
                    s0 = "";
                    s1 = 108;
                    continue;
                case 108:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 110;
                    s0 = "";
                    s1 = 109;
                    continue;
                case 109:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 111;
                    s0 = "";
                    s1 = 110;
                    continue;
                case 110:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 112;
                    s0 = "";
                    s1 = 111;
                    continue;
                case 111:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 113;
                    s0 = "";
                    s1 = 112;
                    continue;
                case 112:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 114;
                    s0 = "";
                    s1 = 113;
                    continue;
                case 113:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 115;
                    s0 = "";
                    s1 = 114;
                    continue;
                case 114:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 116;
                    s0 = "";
                    s1 = 115;
                    continue;
                case 115:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 117;
                    s0 = "";
                    s1 = 116;
                    continue;
                case 116:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 118;
                    s0 = "";
                    s1 = 117;
                    continue;
                case 117:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 119;
                    s0 = "";
                    s1 = 118;
                    continue;
                case 118:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 120;
                    s0 = "";
                    s1 = 119;
                    continue;
                case 119:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 121;
                    s0 = "";
                    s1 = 120;
                    continue;
                case 120:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 122;
                    s0 = "";
                    s1 = 121;
                    continue;
                case 121:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 123;
                    s0 = "";
                    s1 = 122;
                    continue;
                case 122:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 124;
                    s0 = "";
                    s1 = 123;
                    continue;
                case 123:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 125;
                    s0 = "";
                    s1 = 124;
                    continue;
                case 124:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 126;
                    s0 = "";
                    s1 = 125;
                    continue;
                case 125:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 127;
                    s0 = "";
                    s1 = 126;
                    continue;
                case 126:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 128;
                    s0 = "";
                    s1 = 127;
                    continue;
                case 127:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    index = 129;
                    s0 = "";
                    s1 = 128;
                    continue;
                case 128:
                    STRINGS2[index] = xorDecode(decodeChars(s0));
                    break;
            }
            // The inner break leaves only the switch; this outer break ends the while loop after
            // its 130 passes.
            break;
        }

        // The prefix list is built after the table, and static initialisation finishes before any
        // other code in the class can run, so isAllowedName never sees it unset.
        ignoredPrefixes = new ArrayList<String>();
        ignoredPrefixes.add(xorDecode(decodeChars("")));
        ignoredPrefixes.add(xorDecode(decodeChars("")));
        ignoredPrefixes.add(xorDecode(decodeChars("")));
        ignoredPrefixes.add(xorDecode(decodeChars("")));
        // Must follow the table loop, because it reads the last entry, index 129.
        signerPrincipal = new X500Principal(STRINGS2[129]);

        // All three paths are fixed at class load from the external storage root at that moment; a
        // later change to that root does not update them.
        storageDirPath = new StringBuilder(Environment.getExternalStorageDirectory().getPath()).append(xorDecode(decodeChars(""))).toString();
        idFilePath = new StringBuilder(Environment.getExternalStorageDirectory().getPath()).append(xorDecode(decodeChars(""))).toString();
        cacheFilePath = new StringBuilder(Environment.getExternalStorageDirectory().getPath()).append(xorDecode(decodeChars(""))).toString();

        // The required and recommended lists reuse table entries 7 and 71, the same permissions
        // checked for external storage writes and Wi-Fi MAC reads, so those checks and
        // checkPushSetup test identical names.
        requiredPermissions = new ArrayList<String>();
        optionalPermissions = new ArrayList<String>();
        requiredPermissions.add(xorDecode(decodeChars("")));
        requiredPermissions.add(xorDecode(decodeChars("")));
        requiredPermissions.add(STRINGS2[7]);
        requiredPermissions.add(xorDecode(decodeChars("")));

        // Missing grants from this list only cause warnings in checkPushSetup, never a false
        // result.
        optionalPermissions.add(xorDecode(decodeChars("")));
        optionalPermissions.add(xorDecode(decodeChars("")));
        // A missing grant from this list gets a warning with the extra suffix from table entry
        // 124.
        recommendedPermissions = new ArrayList<String>();
        recommendedPermissions.add(xorDecode(decodeChars("")));
        recommendedPermissions.add(xorDecode(decodeChars("")));
        recommendedPermissions.add(xorDecode(decodeChars("")));
        recommendedPermissions.add(STRINGS2[71]);
    }
}
