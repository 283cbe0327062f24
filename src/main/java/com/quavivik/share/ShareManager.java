/*
 * Singleton that starts shares on each channel and reports the outcome of the WX ones. Each
 * shareTo method first stores a ShareSession of model and channel, then calls the channel helper.
 * When a WX response comes through the callback registered with BaseWXEntryActivity, the last
 * stored session goes to the OnShareListener and a result toast is shown. The constructor also
 * sets sDefaultTitle to the app label and caches the app icon as a file. loadBitmap falls back on
 * that file when a share image is missing or fails to load.
 */
package com.quavivik.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.common.concurrent.TaskScheduler;
import com.quavivik.common.storage.HJStorageHelper;
import com.quavivik.common.util.SecurityUtils;
import com.quavivik.common.util.ToastUtils;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.qq.QQShare;
import com.quavivik.share.weibo.WeiboShare;
import com.quavivik.share.wx.WXShare;
import com.quavivik.social.sdk.wx.BaseWXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.io.File;

/**
 * 分享管理类
 */
public class ShareManager {

    private static final int THUMB_SIZE = 150;

    private static final String APP_ID_KEY = "APP_ID";

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * Path of the cached app icon PNG. parseAppIcon sets it during construction, so it stays null
     * until instance has been called once.
     */
    public static String sDefaultImageLocal;

    /** 默认分享链接 **/
    public static String sDefaultUrl = "http://www.share.example";

    /** 默认分享标题 **/
    public static String sDefaultTitle = "";

    /**
     * Lives for the whole process. The Context from the first instance call supplies the title,
     * icon and cache path; later calls ignore their argument.
     */
    private static ShareManager sInstance;

    /**
     * Replaced by every shareTo call, so a WX response is reported against the most recent share.
     * It is null until the first share.
     */
    private ShareSession mShareSession;

    private OnShareListener mOnShareListener;

    /**
     * Registered as the static send-message callback on BaseWXEntryActivity in the constructor.
     */
    private BaseWXEntryActivity.OnSendMessageToWXCallback mOnSendMessageToWXCallback = new BaseWXEntryActivity.OnSendMessageToWXCallback() {

        @Override
        public void onWXResp(Context context, SendMessageToWX.Resp resp) {

            int result = 0;

            // ERR_OK reports success, and cancel or auth denial report failure. Any other code
            // only shows the unknown-error toast and never reaches the listener.
            switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.hjs_errcode_success;
                if (mOnShareListener != null) {
                    mOnShareListener.onShareSuccess(mShareSession
                            .getShareModel(), mShareSession.getShareChannel());
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.hjs_errcode_cancel;
                if (mOnShareListener != null) {
                    mOnShareListener.onShareFail(mShareSession.getShareModel(),
                            mShareSession.getShareChannel());
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.hjs_errcode_deny;
                if (mOnShareListener != null) {
                    mOnShareListener.onShareFail(mShareSession.getShareModel(),
                            mShareSession.getShareChannel());
                }
                break;
            default:
                result = R.string.hjs_errcode_unknown;
                break;
            }

            // Every branch above assigns a string resource id, so result is always a valid message
            // here.
            Toast.makeText(context, result, Toast.LENGTH_LONG).show();

        }

        @Override
        public void onWXReq(Context context, SendMessageToWX.Req req) {
        }
    };

    private ShareManager(Context context) {
        BaseWXEntryActivity
                .setOnSendMessageToWXCallback(mOnSendMessageToWXCallback);

        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration
                    .createDefault(context);
            ImageLoader.getInstance().init(config);
        }

        // Replaces the empty default title with the application label from the package manager.
        sDefaultTitle = context.getPackageManager()
                .getApplicationLabel(context.getApplicationInfo()).toString();

        parseAppIcon(context);
    }

    /**
     * 单例方法有线程安全隐患，只做简单处理
     */
    public static ShareManager instance(Context context) {
        // The null check is repeated inside the lock, so two threads that both pass the first
        // check still build only one instance.
        if (sInstance == null) {
            synchronized (ShareManager.class) {
                if (sInstance == null) {
                    sInstance = new ShareManager(context);
                }
            }
        }

        return sInstance;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }

    public OnShareListener getOnShareListener() {
        return mOnShareListener;
    }

    private void parseAppIcon(final Context context) {
        // 解析APP图标，用于默认分享图
        // sDefaultImageLocal is set before the first share reads it; the icon is written on the
        // scheduler thread, only when the file is absent, so an existing file is reused as is.
        sDefaultImageLocal = HJStorageHelper
                .getExternalImageCachePath(context)
                + File.separator
                + context.getPackageName()
                + "_share.png";
        TaskScheduler.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    File file = new File(sDefaultImageLocal);
                    if (!file.exists()) {
                        Drawable drawable = context.getPackageManager()
                                .getApplicationIcon(context.getPackageName());

                        Bitmap bmp = ShareUtils
                                .convertDrawable2Bitmap(drawable);

                        ShareUtils.saveBitmapToFile(bmp, sDefaultImageLocal);

                        // The bitmap only serves to produce the file, so it is recycled once
                        // saved.
                        if (bmp != null && !bmp.isRecycled()) {
                            bmp.recycle();
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 如果app没有配置分享链接，则用这个地址作为默认地址
     */
    public void setDefaultUrl(String url) {
        // An empty or non-network value is ignored, and the previous default stays.
        if (!TextUtils.isEmpty(url) && ShareUtils.isNetworkAddress(url)) {
            sDefaultUrl = url;
        }
    }

    /**
     * 显示全屏分享面板，FullScreenShareActivity 需要在AndroidManifest中注册
     */
    public void showFullScreenSharePanel(Context context, ShareModel shareModel) {
        FullScreenShareActivity.start(context, shareModel);
    }

    /**
     * 显示屏幕下半部的面板
     */
    public void showHalfScreenSharePanel(Activity activity,
            ShareModel shareModel, CharSequence shareTitle) {
        SharePanelDialog dlg = new SharePanelDialog(activity, shareModel);
        dlg.setTitle(shareTitle);
        dlg.show();
    }

    /**
     * 分享到微信好友
     * 
     * @see #showFullScreenSharePanel(Context, ShareModel)
     */
    public void shareToWXFriends(Activity activity, ShareModel shareModel) {
        mShareSession = new ShareSession(shareModel,
                ShareChannel.CHANNEL_WX_FRIEND);
        WXShare.shareToWXFriends(activity, shareModel);
    }

    /**
     * 分享到微信朋友圈
     * 
     * @see #showFullScreenSharePanel(Context, ShareModel)
     */
    public void shareToWXCircle(Activity activity, ShareModel shareModel) {
        mShareSession = new ShareSession(shareModel,
                ShareChannel.CHANNEL_WX_CIRCLE);
        WXShare.shareToWXCircle(activity, shareModel);
    }

    /**
     * 分享到新浪微博
     * 
     * @see #showFullScreenSharePanel(Context, ShareModel)
     */
    public void shareToSinaWeibo(Activity activity, ShareModel shareModel) {
        mShareSession = new ShareSession(shareModel,
                ShareChannel.CHANNEL_SINA_WEIBO);
        WeiboShare.shareToSinaWeibo(activity, shareModel);
    }

    /**
     * 分享到QQ
     * 
     * @see #showFullScreenSharePanel(Context, ShareModel)
     */
    public void shareToQQ(Activity activity, ShareModel shareModel) {
        mShareSession = new ShareSession(shareModel,
                ShareChannel.CHANNEL_QQ_FRIEND);
        QQShare.shareToQQ(activity, shareModel);
    }

    /**
     * 分享到QQ空间
     * 
     * @see #showFullScreenSharePanel(Context, ShareModel)
     */
    public void shareToQZone(Activity activity, ShareModel shareModel) {
        mShareSession = new ShareSession(shareModel,
                ShareChannel.CHANNEL_QQ_ZONE);
        QQShare.shareToQZone(activity, shareModel);
    }

    /**
     * The file is named by the MD5 of the URI. Each distinct URI gets its own file, and the same
     * URI always maps to the same file, which lets loadBitmap reuse a download.
     */
    public static String buildSharePicPath(Context context, String suggestUri) {
        return HJStorageHelper.getExternalImageCachePath(context)
                + File.separator + SecurityUtils.MD5.get32MD5String(suggestUri)
                + "_share.png";
    }

    /**
     * Loads synchronously, blocking the caller, and scales toward IMAGE_WIDTH by IMAGE_HEIGHT. A
     * network URI is cached: the first call downloads it and saves it to buildSharePicPath, and a
     * second call with the same URI reads that file instead. Any other non-empty value is treated
     * as a local file path.
     */
    public static Bitmap loadBitmap(Context context, String suggestUri) {
        Bitmap result = null;

        ImageSize targetSize = new ImageSize(ShareUtils.IMAGE_WIDTH, ShareUtils.IMAGE_HEIGHT);
        // An empty URI goes straight to the icon file and skips the fallback and the toast below.
        // It returns null quietly if the icon has not been written yet.
        if (TextUtils.isEmpty(suggestUri)) {
            result = ImageLoader.getInstance().loadImageSync(
                    "file://" + sDefaultImageLocal, targetSize);
        } else {

            if (ShareUtils.isNetworkAddress(suggestUri)) {
                String suggestLocal = buildSharePicPath(context, suggestUri);
                File file = new File(suggestLocal);

                if (!file.exists()) {
                    result = ImageLoader.getInstance().loadImageSync(
                            suggestUri, targetSize);

                    // The download is written to the cache file so the next call for this URI
                    // takes the file branch.
                    ShareUtils.saveBitmapToFile(result, suggestLocal);
                } else {
                    result = ImageLoader.getInstance().loadImageSync("file://"
                            + suggestLocal, targetSize);
                }
            } else {
                // 本地图片
                result = ImageLoader.getInstance().loadImageSync(
                        "file://" + suggestUri, targetSize);
            }

            // Whichever branch failed, the app icon file is tried as a substitute.
            if (result == null) {
                // 用默认图标替代
                result = ImageLoader.getInstance().loadImageSync(
                        "file://" + sDefaultImageLocal, targetSize);
            }

            // Only reached when both the requested image and the icon failed; the caller still
            // gets null after the toast.
            if (result == null) {
                ToastUtils.show(context,
                        context.getString(R.string.msg_request_img_error));
            }
        }

        return result;
    }

    public ShareSession getShareSession() {
        return mShareSession;
    }

    /**
     * onShareSuccess and onShareFail are invoked from the WX response handler above.
     */
    public interface OnShareListener {
        void onShare(ShareModel shareModel, ShareChannel channel);

        void onShareSuccess(ShareModel shareModel, ShareChannel channel);

        void onShareFail(ShareModel shareModel, ShareChannel channel);
    }
}
