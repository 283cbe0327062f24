/*
 * A background thread that asks the splash ad server for one ad, stores its details in SplashPrefs
 * and saves its picture in a directory on external storage. run lets SplashAdvertServerConfig load
 * first, then posts a JSON request, parses the first app in the reply, writes the prefs and
 * downloads the image on this same thread. A static instance allows only one such thread at a time
 * and is cleared when run ends, so a later call can start another. While the picture is being
 * written, the per-URL flag in SplashPrefs is false, and loadSplashModel checks that flag before
 * decoding.
 */
package app.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashDownloadThread extends Thread {

    private Context context;
    private String saveDir;
    /**
     * Non-null from creation until run finishes; createInstance returns null during that time.
     */
    private static SplashDownloadThread instance;
    //此处采用单例模式，防止激活多个下载线程
    public static SplashDownloadThread createInstance(Context context,String savePath){
        if (instance == null) {
            instance = new SplashDownloadThread(context,savePath);
            return instance;
        }
        return null;
    }

    private SplashDownloadThread(Context context,String savePath) {
        this.context = context;
        this.saveDir = savePath;
    }

    @Override
    public void run() {
        super.run();

        // Runs before requestSplash, which reads SplashAdvertServerConfig.url.
        SplashAdvertServerConfig.request();

        requestSplash();

        // Reset so the next createInstance call builds a new thread, since a Thread object can be
        // started only once.
        instance = null;
    }

    private void requestSplash(){
        SplashLogger.log("splash http request start...");
        String url = SplashAdvertServerConfig.url;
        String body = buildRequestBody();

        // These defaults remain when status is non-zero or the app list is empty; imageUrl then
        // stays empty and nothing is saved.
        String imageUrl = "";
        String bgColor = "";
        String actionUrl = "";
        int actionType = 0;
        String packageName = "";
        String adId = "";
        String adType = "";
        String scheme = "";
        String adTitle = "";
        boolean existAppIsDisplay = true;
        String rst = HttpHelper.postRequest(url, body);
        // A null reply leaves prefs and files untouched.
        if(rst == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(rst);
            // org.json getters throw when a key is missing or has the wrong type, and the catch
            // below then drops the whole reply.
            int status = obj.getInt("status");
            if(status == 0){
                SplashLogger.log("splash http resp status 0 : success...");
                JSONObject content = obj.getJSONObject("content");
                if(content!=null){
                    // The numeric ids are stored as decimal strings, e.g. 42 becomes "42".
                    adId = ""+content.getInt("ad_id");
                    adType = ""+content.getInt("ad_type");
                    existAppIsDisplay = content.getBoolean("ad_existappisdisplay");
                    JSONArray apps = content.getJSONArray("ad_app_list");
                    // Only the first entry is used; isNull(0) is also true for an empty array, so
                    // an empty list is skipped.
                    if(apps != null && !apps.isNull(0)){
                        JSONObject item = apps.getJSONObject(0);
                        imageUrl = item.getString("app_imageurl");
                        bgColor = item.getString("app_bgcolor");
                        actionUrl = item.getString("app_actionurl");
                        actionType = item.getInt("app_actiontype");
                        packageName = item.getString("package_name");
                        scheme = item.getString("app_scheme");
                        adTitle = item.getString("advert_title");
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SplashLogger.log("updateSplashAction http exception : " + e.getMessage());
            return;
        }

        // Prefs are written first; the local picture path in prefs changes only once
        // downloadPicture finds or saves the file.
        if(imageUrl!= null && !"".equals(imageUrl)){
            SplashPrefs.saveSplashData(context, bgColor, imageUrl, actionUrl, actionType, existAppIsDisplay, packageName, adId, adType, scheme, adTitle);
            //同步下载图片
            downloadPicture(imageUrl);
        }
    }

    /**
     * If a put throws, the error is printed and whatever was added so far is still sent.
     */
    private String buildRequestBody(){
        JSONObject root = new JSONObject();
        try {
            root.put("action", "appadvert");

            JSONObject params = new JSONObject();
            params.put("platform", 1);
            params.put("package_name", DeviceInfo2.getPackageName(context));
            params.put("advert_type", 6);
            params.put("bundle_id", "");
            // Milliseconds since the epoch at the time the request is built.
            params.put("time_stamp", System.currentTimeMillis());
            params.put("app_info", DeviceInfo2.getAppInfo(context));
            params.put("screen_paramter", DeviceInfo2.getScreenParams(context));

            root.put("data", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    private void downloadPicture(String url){
        SplashLogger.log("splash picture check...");
        // The file name is the text after the last slash, e.g. a URL ending in img/a.png gives
        // a.png.
        int slashIndex = url.lastIndexOf("/");
        String name = null;
        if(slashIndex >= 0 && url.length() > slashIndex){
            name = url.substring(slashIndex + 1);
        }

        int last = saveDir.lastIndexOf("/");
        // Avoids a doubled separator: saveDir "splash/" gives "splash/a.png", while saveDir
        // "splash" gives "splash" plus File.separator plus "a.png".
        String path = saveDir + File.separator + name;//默认不以"/"结尾的情况

        if(last >= 0 && saveDir.length() == last + 1){
            path = saveDir + name;
        }
        // Both paths are relative to external storage, like the path saved to prefs and resolved
        // again in loadSplashModel.
        File dest = new File(Environment.getExternalStorageDirectory(), path);
        File baseDir = new File(Environment.getExternalStorageDirectory(), saveDir);
        // Canonical paths resolve ".." segments, so a name that would resolve outside saveDir is
        // rejected before anything is fetched or written.
        if(!isInsideDir(baseDir, dest)){
            SplashLogger.log("splash picture name invalid : " + name);
            return;
        }
        // An existing file is reused without checking its contents, so a new picture with the same
        // file name is not fetched again.
        if(dest.exists()){//说明已经下载过，直接跳过了
            SplashLogger.log("splash picture exists...");
            SplashPrefs.saveSdcardPath(context, path);
            return;
        }
        SplashLogger.log("splash picture download start...");

        Bitmap bitmap = HttpHelper.fetchBitmap(url);
        // The save happens only while the flag is true; it is set to false for the write and back
        // to true afterwards, even when saveBitmap returns null.
        if(bitmap != null && SplashPrefs.getFlag(context, url)) {
            SplashPrefs.saveFlag(context, url, false);
            SplashLogger.log("download bitmap success...");
            File file = BitmapUtil.saveBitmap(dest,bitmap);
            // When saving fails, the stored sdcard path keeps its previous value.
            if(file != null){
                SplashLogger.log("save sdcard path success... " + path);
                SplashPrefs.saveSdcardPath(context, path);
            }
            SplashPrefs.saveFlag(context, url, true);
        }
    }

    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Adding the separator keeps a sibling such as "splash2" from passing as inside
            // "splash"; the base directory itself also fails, and an IOException counts as
            // outside.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
