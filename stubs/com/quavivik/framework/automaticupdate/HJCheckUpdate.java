/*
 * Small replacement for the framework library's update check
 * (com.quavivik.framework.automaticupdate.HJCheckUpdate), which can't be had.
 *
 * checkVersion(alias) asks the update server, off the main thread, for the newest version:
 *   GET <HJ_UPDATE_URL>?alias=<alias>
 * where HJ_UPDATE_URL is the application's meta-data of that name. The answer is a JSON object:
 *   {"versionCode": 59, "versionName": "3.3.0"}
 * (versionName is optional). When versionCode is above the app's own, an AlertDialog with the
 * app's icon and name tells the user of that version, on the screen in front. A failed request
 * or a bad answer shows nothing.
 */
package com.quavivik.framework.automaticupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quavivik.common.util.PackageUtils;
import com.quavivik.framework.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HJCheckUpdate implements Application.ActivityLifecycleCallbacks {

    public static final String META_UPDATE_URL = "HJ_UPDATE_URL";
    private static final String TAG = "HJCheckUpdate";

    private final Application application;
    private final int         iconResId;
    private final String      appName;
    private Activity          resumed;
    private String            newVersion;

    public HJCheckUpdate(Context context, int iconResId, String appName) {
        this.application = (Application) context.getApplicationContext();
        this.iconResId = iconResId;
        this.appName = appName;
    }

    public void checkVersion(String alias) {
        final String url;
        String base = PackageUtils.getMetaData(application, META_UPDATE_URL);
        if (null == base) {
            return;
        }
        try {
            url = null == alias ? base
                    : base + (base.contains("?") ? "&" : "?") + "alias=" + URLEncoder.encode(alias, "UTF-8");
        } catch (IOException e) {
            return;
        }
        // The dialog needs a screen; the one in front when the answer comes is tracked from now.
        application.registerActivityLifecycleCallbacks(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String found = fetchNewerVersion(url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == found) {
                            application.unregisterActivityLifecycleCallbacks(HJCheckUpdate.this);
                        } else {
                            newVersion = found;
                            showIfPossible();
                        }
                    }
                });
            }
        }, TAG).start();
    }

    /** The newer version's name, or null when there is none or the server can't tell. */
    @SuppressWarnings("deprecation")
    private String fetchNewerVersion(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                JSONObject answer = new JSONObject(read(conn.getInputStream()));
                int latest = answer.getInt("versionCode");
                int own = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
                return latest > own ? answer.optString("versionName", String.valueOf(latest)) : null;
            } finally {
                conn.disconnect();
            }
        } catch (IOException | JSONException | PackageManager.NameNotFoundException e) {
            Log.w(TAG, "update check failed: " + e);
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private void showIfPossible() {
        if (null == newVersion || null == resumed) {
            return;
        }
        new AlertDialog.Builder(resumed)
                .setIcon(iconResId)
                .setTitle(appName)
                .setMessage(resumed.getString(R.string.update_new_version, newVersion))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        newVersion = null;
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
        showIfPossible();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
