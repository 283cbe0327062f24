/*
 * Shares a ShareModel to WeChat, either to one chat or to the timeline, by turning it into a
 * SendMessageToWX request. Both public entry points pass a scene to shareToWX. shareToWX first
 * checks that WeChat is installed and supports the API; if not, it shows a toast. When WeChat is
 * available, the registered share listener is told the channel. A scheduled task then builds the
 * media object, message and thumbnail in onDoInBackground and hands the finished request to
 * onPostExecuteForeground, which sends it through the shared API instance from SocialSDK.
 */
package com.quavivik.share.wx;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.common.concurrent.TaskScheduler;
import com.quavivik.share.R;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.ShareManager;
import com.quavivik.share.ShareUtils;
import com.quavivik.share.model.AudioShareMedia;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.model.VideoShareMedia;
import com.quavivik.social.sdk.SocialSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXShare {

    /**
     * 分享到微信好友
     */
    public static void shareToWXFriends(Activity activity, final ShareModel shareModel) {
        shareToWX(activity, shareModel, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享到微信朋友圈
     */
    public static void shareToWXCircle(Activity activity, final ShareModel shareModel) {
        shareToWX(activity, shareModel, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Returns true as soon as WeChat passes the availability check, so true does not mean the
     * message reached WeChat; the request is sent later by the task.
     */
    private static boolean shareToWX(final Activity activity, ShareModel shareModel, int scene) {
        boolean result = false;

        if (SocialSDK.isWXEnable(activity)) {
            result = true;

            if (ShareManager.instance(activity).getOnShareListener() != null) {
                // The listener hears about the share before the request is built or sent. The
                // timeline scene maps to the circle channel and every other scene to the friend
                // channel.
                ShareManager.instance(activity).getOnShareListener().onShare(shareModel, scene == SendMessageToWX.Req.WXSceneTimeline ? ShareChannel.CHANNEL_WX_CIRCLE : ShareChannel.CHANNEL_WX_FRIEND);
            }

            TaskScheduler.execute(new TaskScheduler.Task<ShareModel, SendMessageToWX.Req>(shareModel) {

                @Override
                protected SendMessageToWX.Req onDoInBackground(ShareModel shareModel) {
                    // The media kind comes from the first matching case: audio media, then video
                    // media, then a non-empty link, then text or a default web page, and last
                    // image only, which depends on the scene. transaction records the case and
                    // later prefixes the request id.
                    WXMediaMessage.IMediaObject mediaObject = null;
                    String transaction = null;
                    if (shareModel.shareMedia instanceof AudioShareMedia) {
                        transaction = "music";
                        WXMusicObject music = new WXMusicObject();
                        AudioShareMedia audioShareMedia = (AudioShareMedia) shareModel.shareMedia;
                        music.musicUrl = audioShareMedia.audioUrl;
                        mediaObject = music;

                    } else if (shareModel.shareMedia instanceof VideoShareMedia) {
                        transaction = "video";
                        WXVideoObject video = new WXVideoObject();
                        VideoShareMedia videoShareMedia = (VideoShareMedia) shareModel.shareMedia;
                        video.videoUrl = videoShareMedia.videoUrl;
                        mediaObject = video;

                    } else if (!TextUtils.isEmpty(shareModel.link)) {
                        transaction = "webpage";
                        WXWebpageObject webPageMedia = new WXWebpageObject();
                        webPageMedia.webpageUrl = shareModel.link;
                        mediaObject = webPageMedia;
                    } else if (!TextUtils.isEmpty(shareModel.shareTitle) || !TextUtils.isEmpty(shareModel.description) || TextUtils.isEmpty(shareModel.imageUrl)) {
                        // If any of title, description or image is missing, a text message is
                        // sent. For example, title "Hi" and description "there" give "Hi there ",
                        // and an empty title starts the text with the default title.
                        if (TextUtils.isEmpty(shareModel.shareTitle) || TextUtils.isEmpty(shareModel.description) || TextUtils.isEmpty(shareModel.imageUrl)) {
                            transaction = "text";
                            WXTextObject textMedia = new WXTextObject();
                            textMedia.text = "";
                            if (!TextUtils.isEmpty(shareModel.shareTitle)) {
                                textMedia.text += shareModel.shareTitle;
                            } else {
                                textMedia.text += ShareManager.sDefaultTitle;
                            }

                            if (!TextUtils.isEmpty(shareModel.description)) {
                                textMedia.text += " " + shareModel.description + " ";
                            }

                            mediaObject = textMedia;
                        } else {
                            // Reached when title, description and image are all set but there is
                            // no link, so the default URL is used as the page.
                            transaction = "webpage";
                            WXWebpageObject webPageMedia = new WXWebpageObject();
                            webPageMedia.webpageUrl = ShareManager.sDefaultUrl;
                            mediaObject = webPageMedia;
                        }
                    } else if (scene == SendMessageToWX.Req.WXSceneTimeline) { // 分享到朋友圈
                        transaction = "webpage";
                        WXWebpageObject webPageMedia = new WXWebpageObject();
                        webPageMedia.webpageUrl = shareModel.imageUrl;
                        mediaObject = webPageMedia;
                    } else { // 分享到好友
                        transaction = "img";
                        WXImageObject imageObject = new WXImageObject();
                        // A network address is passed as a remote image URL; anything else is
                        // treated as a local file path.
                        if (ShareUtils.isNetworkAddress(shareModel.imageUrl)) {
                            imageObject.imageUrl = shareModel.imageUrl;
                        } else {
                            imageObject.imagePath = shareModel.imageUrl;
                        }

                        mediaObject = imageObject;
                    }

                    WXMediaMessage msg = new WXMediaMessage(mediaObject);

                    // The title falls back to the default for every media kind, while the
                    // description is passed as given and may be null.
                    msg.title = TextUtils.isEmpty(shareModel.shareTitle) ? ShareManager.sDefaultTitle : shareModel.shareTitle;
                    msg.description = shareModel.description;

                    // The thumbnail is loaded only when an image is set, and it is loaded inside
                    // the task rather than by the caller of shareToWX.
                    if (!TextUtils.isEmpty(shareModel.imageUrl)) {
                        msg.setThumbImage(ShareUtils.loadThumbBitmap(activity, shareModel));
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.scene = scene;
                    req.transaction = buildTransaction(transaction);
                    req.message = msg;
                    return req;
                }

                @Override
                protected void onPostExecuteForeground(SendMessageToWX.Req req) {
                    // Returns the instance that was created and registered during the isWXEnable
                    // check, since SocialSDK caches it.
                    SocialSDK.getWXAPI(activity).sendReq(req);
                }
            });
        } else {
            // The toast is posted through runOnUiThread so it can show even when shareToWX is
            // called off the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, R.string.hjs_no_weixin, Toast.LENGTH_LONG).show();
                }
            });
        }
        return result;
    }

    /**
     * For example, type "img" and a clock reading of 12345 ms give "img12345". A null type yields
     * just the millisecond count.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
