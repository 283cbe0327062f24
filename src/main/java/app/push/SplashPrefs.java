/*
 * SharedPreferences storage for the cached splash ad, kept in the private file sp_splash.
 * saveSplashData writes the ad fields together and the getters read them one by one; the local
 * picture path is saved on its own once the file is on disk. Every ad key gets the app's package
 * name and version code appended, so after a version change the getters return their defaults
 * until a new ad is saved. The per-URL flags use the bare URL as key and so carry over.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

public class SplashPrefs {

    public static final String PREFS_NAME = "sp_splash";
    public static final String KEY_PIC_DOWNLOAD_PATH = "splash_pic_download_path";
    public static final String KEY_COLOR = "splash_color";
    public static final String KEY_TYPE = "splash_type";
    public static final String KEY_PIC_SDCARD_PATH = "splash_pic_sdcard_path";
    public static final String KEY_URI = "splash_uri";
    public static final String KEY_EXIST_APP_DISPLAY = "splash_existappisdisplay";
    public static final String KEY_PACKAGE_NAME = "splash_package_name";
    public static final String KEY_AD_ID = "splash_ad_id";
    public static final String KEY_AD_TYPE = "splash_ad_type";
    public static final String KEY_SCHEME = "splash_scheme";
    public static final String KEY_AD_TITLE = "splash_ad_title";


    /**
     * All fields go into one editor and one commit, so they are replaced together. picPath is the
     * remote image URL and goes under KEY_PIC_DOWNLOAD_PATH, not the local file path.
     */
    public static void saveSplashData(Context context, String color, String picPath, String uri, int type, boolean existAppIsDisplay, String packageName, String adId, String adType, String scheme, String adTitle) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(buildKey(context, KEY_PIC_DOWNLOAD_PATH), picPath);
        editor.putString(buildKey(context, KEY_COLOR), color);
        editor.putInt(buildKey(context, KEY_TYPE), type);
        editor.putString(buildKey(context, KEY_URI), uri);
        editor.putBoolean(buildKey(context, KEY_EXIST_APP_DISPLAY), existAppIsDisplay);
        editor.putString(buildKey(context, KEY_PACKAGE_NAME), packageName);
        editor.putString(buildKey(context, KEY_AD_ID), adId);
        editor.putString(buildKey(context, KEY_AD_TYPE), adType);
        editor.putString(buildKey(context, KEY_SCHEME), scheme);
        editor.putString(buildKey(context, KEY_AD_TITLE), adTitle);

        // commit writes synchronously on the calling thread; its boolean result is ignored here.
        editor.commit();
    }

    /**
     * Called only after the picture file exists, either found already on disk or just saved.
     */
    public static void saveSdcardPath(Context context, String path) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(buildKey(context, KEY_PIC_SDCARD_PATH), path);

        editor.commit();
    }

    /**
     * Keyed by the bare URL rather than through buildKey, so flags are shared across app versions,
     * and nothing here removes them.
     */
    public static void saveFlag(Context context, String url, boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(url, flag);

        editor.commit();
    }

    public static boolean getFlag(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Defaults to true, so a URL never flagged counts as ready; only the explicit false set
        // during a save reads as busy.
        return sp.getBoolean(url, true);
    }

    public static String getPicDownloadPath(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // The remote image URL, which loadSplashModel uses as the flag key.
        return sp.getString(buildKey(context, KEY_PIC_DOWNLOAD_PATH), "");
    }

    public static String getColor(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return sp.getString(buildKey(context, KEY_COLOR), "");
    }

    public static String getPicSdcardPath(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Relative to external storage; empty until saveSdcardPath has run for the current
        // version.
        return sp.getString(buildKey(context, KEY_PIC_SDCARD_PATH), "");
    }

    public static int getType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // 0 when unset, which equals ActionType.ACTION_NONE, so nothing is launched.
        return sp.getInt(buildKey(context, KEY_TYPE), 0);
    }

    public static String getUri(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return sp.getString(buildKey(context, KEY_URI), "");
    }

    public static boolean getExistAppIsDisplay(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Defaults to true when unset, the same default the download thread starts from.
        return sp.getBoolean(buildKey(context, KEY_EXIST_APP_DISPLAY), true);
    }

    public static String getPackageName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return sp.getString(buildKey(context, KEY_PACKAGE_NAME), "");
    }

    public static String getAdId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return sp.getString(buildKey(context, KEY_AD_ID), "");
    }

    public static String getAdType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return sp.getString(buildKey(context, KEY_AD_TYPE), "");
    }

    public static String getScheme(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return sp.getString(buildKey(context, KEY_SCHEME), "");
    }

    public static String getAdTitle(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return sp.getString(buildKey(context, KEY_AD_TITLE), "");
    }

    private static String buildKey(Context context, String key) {
        // E.g. key splash_color for package a.b at version code 7 becomes splash_color_a.b_7.
        return key + "_" + DeviceInfo2.getPackageName(context) + "_" + DeviceInfo2.getVersionCode(context);
    }
}
