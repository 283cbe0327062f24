/*
 * Static entry points that check their arguments and then delegate to the SplashController
 * singleton: start a download into a folder on external storage, load the cached splash item, and
 * run an item's action. A null context or item is logged and ignored, while a null or empty folder
 * path throws.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.quavivik.ads.api.entity.HJAdsItem;

import java.io.File;

public class SplashHelper {

    private static final String TAG = "HJSpreadLog";

    public static void downloadSplash(Context context, String sdcardPath) {
        if (context == null) {
            Log.e(TAG, "context is null");
            return;
        }
        // This is the only argument check that throws instead of returning.
        if (sdcardPath == null || sdcardPath.equals("")) {
            throw new IllegalStateException("sdcard path must not be null.");
        }

        try {
            // The folder is resolved against external storage and must already exist, because
            // nothing here creates it; if the check throws, the error is printed and the download
            // still starts.
            File path = new File(Environment.getExternalStorageDirectory(), sdcardPath);
            if (!path.isDirectory() || !path.exists()) {
                Log.e(TAG, "the folder does not exist");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SplashController.getInstance().startDownload(context, sdcardPath);
    }

    public static HJAdsItem loadSplashModel(Context context) {
        if (context == null) {
            Log.e(TAG, "context is null");
            return null;
        }
        return SplashController.getInstance().loadSplashModel(context);
    }

    public static void handleSplashAction(Activity mContext, HJAdsItem model, SplashCallback callback) {
        if (mContext == null) {
            Log.e(TAG, "context is null");
            return;
        }
        if (model == null) {
            Log.e(TAG, "SplashModel is null");
            return;
        }
        String uri = model.getActionUri();
        String scheme = model.getScheme();
        // Needs a non-empty action URI or scheme; with neither, nothing launches and the callback
        // is skipped.
        if ((uri == null || (uri != null && uri.equals(""))) && (scheme == null || (scheme != null && scheme.equals("")))) {
            Log.e(TAG, "actionUri is:" + uri);
            Log.e(TAG, "actionScheme is:" + scheme);
            Log.e(TAG, "actionType is:" + model.getActionType());
            return;
        }
        boolean flag = SplashController.getInstance().performAction(mContext, model);
        // The callback fires only when performAction returned true, so ACTION_NONE or a failed
        // launch means no callback.
        if (flag && callback != null) {
            callback.onSplashReady(model);
        }
    }
}
