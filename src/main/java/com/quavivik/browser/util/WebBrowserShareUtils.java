/*
 * Builds and launches shares for the web browser and records them for analytics. share hops to the
 * main thread, copies a ShareInfo into a ShareModel, and either hands it to the SDK share callback
 * or opens the share panel and registers a listener; that listener logs the chosen channel and
 * reports the result to a page JS function. A BI event is logged in both cases. handleScreenShot
 * is the share-button path: it signals start, shows a toast and loading dialog, writes a
 * screenshot on a background task, then on the foreground builds a ShareInfo from the action-bar
 * title and URL and passes it to ShareInstance's callback.
 */
package com.quavivik.browser.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavivik.acionbar.ActionBarActivity;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.JSWebViewActivity;
import com.quavivik.browser.R;
import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.common.concurrent.TaskScheduler;
import com.quavivik.common.util.TimeUtils;
import com.quavivik.common.util.ToastUtils;
import com.quavivik.framework.bi.BIIntruder;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.LoadingDialog;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.ShareManager;
import com.quavivik.share.model.ShareModel;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebBrowserShareUtils
 * 此类主要工作是将分享需要的步骤封装成一个功能便于重用
 * 还有一个图片截图的函数，因为在分享里面有相关功能。
 * 该类的功能就是提供 WebView 直接的分享功能
 */
public class WebBrowserShareUtils {

    public static final String BI_WEB_VIEW_SHARE_EVENT_NAME = "Bi_webView_share";

    public static final String URL = "url", TITLE = "title", SOURCE = "source", PLATFORM = "platform", LINK = "link";

    /**
     * Resolved under the external storage root when a screenshot file name is built.
     */
    public static final String PATH = "HJApp/web/cache/screenshot";


    /**
     * 分享内容，回调通用接口
     * @param activity
     * @param shareInfo
     * @param source
     * @param callback
     */
    public static void share(final Activity activity, final ShareInfo shareInfo, final String source, final String callback) {
        // Posting to the main looper lets callers on any thread start a share; the work runs
        // later, after this method returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ShareModel shareModel = new ShareModel();
                shareModel.shareTitle = shareInfo.getTitle();

                shareModel.description = shareInfo.getDescription();

                shareModel.link = shareInfo.getLink();

                shareModel.imageUrl = shareInfo.getImageUrl();

                // setShareListener later reads mTag back as a String holding a JSON object and
                // merges its keys into the share event.
                shareModel.mTag = shareInfo.getExtraData();

                // When the SDK has a share callback it takes over entirely: no panel, no listener,
                // and so no result is sent to the page's JS callback from here.
                if (HJWebBrowserSDK.getInstance().getShareCallback() != null) {
                    HJWebBrowserSDK.getInstance().getShareCallback().onShare(activity, shareModel);
                } else {
                    ShareManager.instance(activity).showHalfScreenSharePanel(activity, shareModel, shareInfo.getTitle());

                    // The callback argument names the page JS function that receives the success
                    // or failure JSON.
                    setShareListener(activity, source, callback);
                }

                // Logged when the share is offered, not when it completes, and in both branches.
                setBIEventForShare(activity, shareModel, source);
            }
        });
    }

    /**
     * 数据追踪 分享时间的触发
     * @param activity
     * @param shareModel
     * @param source
     */
    public static void setBIEventForShare(Activity activity, ShareModel shareModel, String source) {
        HashMap<String, String> biData = new HashMap<>();
        biData.put(URL, shareModel.link);
        biData.put(TITLE, shareModel.shareTitle);
        biData.put(SOURCE, source);
        BIIntruder.instance().onEvent(activity, BI_WEB_VIEW_SHARE_EVENT_NAME, biData);
    }

    /**
     * Runs the screenshot capture off the main thread and brackets it with the callback's start
     * and finish, which the share button uses to block repeat taps.
     */
    public static void handleScreenShot(final ActionBarActivity activity, final String url, final
                                        ShareScreenShotCallback callback) {
        //开始截图
        callback.onScreenShotStart();
        //显示toast显示信息
        ToastUtils.show(activity, activity.getString(R.string.screen_shot_share_ing));

        // The same dialog instance shown here is dismissed when the background task posts its
        // result.
        final LoadingDialog loadingDialog = LoadingDialog.getInstance();

        loadingDialog.show(activity);

        // 异步完成截图操作
        TaskScheduler.execute(new TaskScheduler.Task<Void, String>(null) {
            @Override
            protected String onDoInBackground(Void aVoid) {
                //向存储卡中存储
                String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + PATH + File.separator + TimeUtils.getCurrentYearMonthDayMinuteSecondTime() + ".jpg";
                // The file name is the current time to the second plus ".jpg", so two captures
                // within the same second get the same path.
                File shareImageFile = new File(imagePath);
                ScreenShotUtil.takeScreenShotToMemory(activity, shareImageFile);
                // The path is returned after the capture call, and the foreground step uses it as
                // the share image.
                return shareImageFile.getAbsolutePath();
            }

            @Override
            protected void onPostExecuteForeground(String screenShotImagePath) {
                //截图顺利完成之后返回的操作
                loadingDialog.dismiss();
                // 截图成功，开启分享界面
                ShareInfo shareInfo = new ShareInfo();
                // The title is read from the action bar when the capture finishes, not when the
                // share button was tapped.
                shareInfo.setTitle((activity.getHJActionBar().getTitle().getText()).toString());
                shareInfo.setDescription(url);
                shareInfo.setLink(url);
                shareInfo.setImageUrl(screenShotImagePath);
                // Without a ShareInstance callback nothing is shared, but the dialog is still
                // dismissed and finish still fires.
                if (ShareInstance.getInstance().getShareCallback() != null) {
                    ShareInstance.getInstance().getShareCallback().onShare(activity, shareInfo, "");
                }
                // Called last, which clears the in-flight flag in the share button's click
                // handler.
                callback.onScreenShotFinish();
            }
        });
    }

    public static void setShareListener(final Context context, final String source, final String callback) {
        ShareManager.instance(context).setOnShareListener(new ShareManager.OnShareListener() {
            @Override
            public void onShare(ShareModel sharedModel, ShareChannel shareChannel) {
                HashMap<String, String> biData = new HashMap<>();

                try {
                    // Each key of the JSON object is copied as a string, so {"id":"7"} adds id=7.
                    // A parse error is printed, and any keys copied before it are kept.
                    String jsonExtraData = (String) sharedModel.mTag;
                    if (!TextUtils.isEmpty(jsonExtraData)) {
                        JSONObject extraJsonData = new JSONObject(jsonExtraData);
                        Iterator<String> iterator = extraJsonData.keys();
                        String key, value;
                        while (iterator.hasNext()) {
                            key = iterator.next();
                            value = extraJsonData.getString(key);
                            biData.put(key, value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Added after the extra data, so these three entries override extra keys with the
                // same names.
                biData.put(PLATFORM, String.valueOf(shareChannel.getValue()));
                biData.put(LINK, sharedModel.link);
                biData.put(SOURCE, source);

                BIIntruder.instance().onSocialShareEvent(context, String.valueOf(shareChannel.getValue()), sharedModel.link, biData);
            }

            @Override
            public void onShareSuccess(ShareModel shareModel, ShareChannel shareChannel) {
                // Success sends status 0 and failure sends -1, each with the channel value as
                // platform; the context must be a JSWebViewActivity for the cast.
                String shareSuccessJson = JSONUtil.getInstance().addStatus(0).addMessage(context.getString(R.string.share_success)).addExtraData("platform", shareChannel.getValue()).build();
                JSEvent.callJSMethod(((JSWebViewActivity) context).getWebView(), callback, shareSuccessJson);
            }

            @Override
            public void onShareFail(ShareModel shareModel, ShareChannel shareChannel) {
                String shareFailJson = JSONUtil.getInstance().addStatus(-1)
                .addMessage(context.getString(R.string.share_fail)).addExtraData("platform", shareChannel.getValue()).build();
                JSEvent.callJSMethod(((JSWebViewActivity) context).getWebView(), callback, shareFailJson);
            }
        });
    }

    public interface ShareScreenShotCallback {
        void onScreenShotStart();

        void onScreenShotFinish();
    }
}
