/*
 * Shares a ShareModel to Sina Weibo through the Weibo SDK. shareToSinaWeibo checks that the Weibo
 * app is installed and supports sharing, notifies the ShareManager listener, then chooses a
 * single-message or a multi-message request. Both senders build their message in a TaskScheduler
 * background task, where bitmaps are loaded, and send it from the foreground callback. They then
 * report success or failure to the listener according to the boolean from sendRequest.
 * buildWeiboMediaObject is used by both paths to turn audio, video or other content into the
 * matching SDK media object.
 */
package com.quavivik.share.weibo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavivik.common.concurrent.TaskScheduler;
import com.quavivik.common.util.ToastUtils;
import com.quavivik.share.R;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.ShareManager;
import com.quavivik.share.ShareUtils;
import com.quavivik.share.model.AudioShareMedia;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.model.VideoShareMedia;
import com.quavivik.social.sdk.SocialSDK;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShare
{
	public static IWeiboShareAPI getWeiboShareAPI(Context context)
	{

		// A new API object is created on the application context with the Weibo key from SocialSDK
		// and registered on every call; nothing is kept between shares.
		IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(context.getApplicationContext(), SocialSDK.getWeiboKey(context));

		weiboShareAPI.registerApp();

		return weiboShareAPI;
	}

	/**
	 * 
	 * @param context
	 * @param shareModel
	 */
	public static void shareToSinaWeibo(Activity context, final ShareModel shareModel)
	{

		LogUtil.enableLog();
		ToastUtils.show(context, context.getString(R.string.msg_share_prepare));

		final IWeiboShareAPI weiboShareAPI = getWeiboShareAPI(context);
		// If either check fails, only a toast is shown and the listener's onShare is never called.
		if (weiboShareAPI.isWeiboAppInstalled())
		{
			if (weiboShareAPI.isWeiboAppSupportAPI())
			{
				if (ShareManager.instance(context).getOnShareListener() != null)
				{
					ShareManager.instance(context).getOnShareListener().onShare(shareModel, ShareChannel.CHANNEL_SINA_WEIBO);
				}

				// 微博客户端版本支持多消息分享
				if (weiboShareAPI.getWeiboAppSupportAPI() >= 10351)
				{
					// A multi-message needs a title plus an image or a media object. Example:
					// title "T" with an image gives multi; empty title with an image gives single;
					// title "T" with neither image nor media gives single.
					if ((TextUtils.isEmpty(shareModel.imageUrl) && shareModel.shareMedia == null) || TextUtils.isEmpty(shareModel.shareTitle))
					{
						sendWeiboSingleMessage(weiboShareAPI, context, shareModel);
					}
					else
					{
						sendWeiboMultiMessage(weiboShareAPI, context, shareModel);
					}
				}
				else
				{
					// Clients below the API level tested above get only the single-message form.
					sendWeiboSingleMessage(weiboShareAPI, context, shareModel);
				}
			}
			else
			{
				ToastUtils.show(context, R.string.msg_weibo_app_no_share_function);
			}
		}
		else
		{
			ToastUtils.show(context, R.string.hjs_no_weibo_sina);
		}
	}

	/**
	 * Builds one WeiboMessage holding a single media object in the background, then sends it from
	 * the foreground callback. The branches are checked in order: audio, then video, then
	 * image-only, then text.
	 */
	private static void sendWeiboSingleMessage(final IWeiboShareAPI weiboShareAPI, final Activity context, final ShareModel shareModel)
	{

		TaskScheduler.execute(new TaskScheduler.Task<ShareModel, WeiboMessage>(shareModel)
		{

			@Override
			protected WeiboMessage onDoInBackground(
			                                        ShareModel shareModel)
			{

				// 初始化微博的分享消息
				WeiboMessage weibo = new WeiboMessage();

				// 音频分享
				if (shareModel.shareMedia instanceof AudioShareMedia)
				{
					// Audio and video both go through the shared builder with single set to true,
					// so their title and description are filled in.
					weibo.mediaObject = buildWeiboMediaObject(context, shareModel, true);
				}
				// 视频分享
				else if (shareModel.shareMedia instanceof VideoShareMedia)
				{
					weibo.mediaObject = buildWeiboMediaObject(context, shareModel, true);
				}
				// 分享单图：标题和文字都为空
				else if (TextUtils.isEmpty(shareModel.shareTitle) && TextUtils.isEmpty(shareModel.description) && !TextUtils.isEmpty(shareModel.imageUrl))
				{

					// Image-only share: the bitmap is loaded from imageUrl and passed through
					// ShareUtils.comp before being attached, and tapping it leads to the image
					// address.
					ImageObject mediaObject = new ImageObject();
					mediaObject.identify = Utility.generateGUID();

					mediaObject.title = "";
					mediaObject.description = "";
					mediaObject.setImageObject(ShareUtils.comp(ShareManager.loadBitmap(context, shareModel.imageUrl)));
					mediaObject.actionUrl = shareModel.imageUrl;

					weibo.mediaObject = mediaObject;
				}
				// 分享文字或图文
				else
				{

					// 分享文字选TextObject
					TextObject mediaObject = new TextObject();
					// The text branch covers everything else, including a title or description
					// with an image, which is attached only as a thumbnail.
					mediaObject.identify = Utility.generateGUID();

					mediaObject.title = TextUtils.isEmpty(shareModel.shareTitle) ? "" : shareModel.shareTitle;
					mediaObject.description = TextUtils.isEmpty(shareModel.description) ? "" : shareModel.description;
					mediaObject.actionUrl = shareModel.link;

					if (!TextUtils.isEmpty(shareModel.imageUrl))
					{
						mediaObject.setThumbImage(ShareUtils.loadThumbBitmap(context, shareModel));
					}

					// Example: title "T", description "D", link "L" gives "T D L". Title "T" alone
					// gives "T ", because the link needs a description.
					StringBuilder textBuild = new StringBuilder();
					if (!TextUtils.isEmpty(shareModel.shareTitle))
					{
						textBuild.append(shareModel.shareTitle).append(" ");
					}
					if (!TextUtils.isEmpty(shareModel.description))
					{
						textBuild.append(shareModel.description).append(" ");
					}
					// 非网页分享才可以将链接放在分享内容
					if (!TextUtils.isEmpty(shareModel.description) && !TextUtils.isEmpty(shareModel.link))
					{
						textBuild.append(shareModel.link);
					}
					mediaObject.text = textBuild.toString();
					weibo.mediaObject = mediaObject;
				}

				return weibo;
			}

			@Override
			protected void onPostExecuteForeground(WeiboMessage weibo)
			{
				// 发送请求消息到微博，唤起微博分享界面
				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				// The current time in milliseconds serves as the transaction id for the request.
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.message = weibo;
				// The listener gets onShareSuccess as soon as sendRequest returns true. A false
				// return shows a failure toast and calls onShareFail.
				boolean result = weiboShareAPI.sendRequest(context, request);
				if (!result)
				{
					ToastUtils.show(context, R.string.msg_share_fail);
					if (ShareManager.instance(context).getOnShareListener() != null)
					{
						ShareManager.instance(context).getOnShareListener().onShareFail(shareModel, ShareChannel.CHANNEL_SINA_WEIBO);
					}
				}
				else
				{
					if (ShareManager.instance(context).getOnShareListener() != null)
					{
						ShareManager.instance(context).getOnShareListener().onShareSuccess(shareModel, ShareChannel.CHANNEL_SINA_WEIBO);
					}
				}

			}
		});

	}

	/**
	 * single decides whether title and description go on the media object; in multi-message mode
	 * they are left empty. sendWeiboMultiMessage puts them in a separate TextObject, but only when
	 * both are non-empty. Audio gives a MusicObject, video a VideoObject, and anything else a
	 * WebpageObject whose actionUrl is the model's link.
	 */
	private static BaseMediaObject buildWeiboMediaObject(
	                                                     Activity context, final ShareModel shareModel, final boolean single)
	{

		BaseMediaObject media;

		if (shareModel.shareMedia instanceof AudioShareMedia)
		{
			MusicObject musicObject = new MusicObject();
			musicObject.identify = Utility.generateGUID();
			// 设置音乐标题,仅单消息时使用
			musicObject.title = single ? shareModel.shareTitle : "";

			// 设置音乐描述,仅单消息时使用
			musicObject.description = single ? shareModel.description : "";

			// 此字段用户设置点击后跳转的页面
			musicObject.h5Url = shareModel.link;
			// defaultText joins title, description and link with single spaces and no emptiness
			// checks, e.g. "T D L".
			musicObject.defaultText = shareModel.shareTitle + " " + shareModel.description + " " + shareModel.link;

			if (!TextUtils.isEmpty(shareModel.imageUrl))
			{
				musicObject.setThumbImage(ShareUtils.loadThumbBitmap(context, shareModel));
			}

			// 设置音乐播放地址
			String audioUrl = ((AudioShareMedia) shareModel.shareMedia).audioUrl;
			// The one audio URL serves as the tap target, the data URL and the HD data URL;
			// duration is copied from the media.
			musicObject.actionUrl = audioUrl;
			musicObject.dataUrl = audioUrl;
			musicObject.dataHdUrl = audioUrl;
			musicObject.duration = ((AudioShareMedia) shareModel.shareMedia).duration;

			media = musicObject;
		}
		// 视频分享，取视频链接做跳转
		else if (shareModel.shareMedia instanceof VideoShareMedia)
		{
			VideoObject videoObject = new VideoObject();
			videoObject.identify = Utility.generateGUID();
			// 设置视频标题,仅单消息时使用
			videoObject.title = single ? shareModel.shareTitle : "";

			// 设置视频描述,仅单消息时使用
			videoObject.description = single ? shareModel.description : "";

			// 此字段用户设置点击后跳转的页面
			videoObject.h5Url = shareModel.link;
			videoObject.defaultText = shareModel.shareTitle + " " + shareModel.description + " " + shareModel.link;

			if (!TextUtils.isEmpty(shareModel.imageUrl))
			{
				videoObject.setThumbImage(ShareUtils.loadThumbBitmap(context, shareModel));
			}

			// 设置视频播放地址
			String videoUrl = ((VideoShareMedia) shareModel.shareMedia).videoUrl;

			// Video mirrors audio: the video URL fills all three URL fields, and duration comes
			// from the media.
			videoObject.actionUrl = videoUrl;
			videoObject.dataUrl = videoUrl;
			videoObject.dataHdUrl = videoUrl;
			videoObject.duration = ((VideoShareMedia) shareModel.shareMedia).duration;

			media = videoObject;
		}
		// 网页，文字，图文分享
		else
		{
			WebpageObject mediaObject = new WebpageObject();

			mediaObject.identify = Utility.generateGUID();

			mediaObject.title = single ? shareModel.shareTitle : "";
			mediaObject.description = single ? shareModel.description : "";
			mediaObject.actionUrl = shareModel.link;

			// 默认分享的文本
			StringBuilder textBuild = new StringBuilder();
			if (!TextUtils.isEmpty(shareModel.shareTitle))
			{
				textBuild.append(shareModel.shareTitle).append(" ");
			}
			if (!TextUtils.isEmpty(shareModel.description))
			{
				textBuild.append(shareModel.description).append(" ");
			}

			// 标题和描述都有时才加入分享的url
			if (!TextUtils.isEmpty(shareModel.shareTitle) && !TextUtils.isEmpty(shareModel.description) && !TextUtils.isEmpty(shareModel.link))
			{
				textBuild.append(shareModel.link);
			}

			mediaObject.defaultText = textBuild.toString();

			if (!TextUtils.isEmpty(shareModel.imageUrl))
			{
				// A thumbnail is attached only when imageUrl is non-empty; the other branches
				// follow the same rule.
				mediaObject.setThumbImage(ShareUtils.loadThumbBitmap(context, shareModel));
			}

			media = mediaObject;
		}

		return media;

	}

	/**
	 * Builds a WeiboMultiMessage in the background: a media object always, a text part only when
	 * title and description are both non-empty, and an image part only when imageUrl is non-empty.
	 */
	private static void sendWeiboMultiMessage(final IWeiboShareAPI weiboShareAPI, final Activity context, final ShareModel shareModel)
	{

		TaskScheduler.execute(new TaskScheduler.Task<ShareModel, WeiboMultiMessage>(shareModel)
		{

			@Override
			protected WeiboMultiMessage onDoInBackground(
			                                             ShareModel shareModel)
			{

				WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
				// Built with single set to false, so the media carries no title or description of
				// its own.
				weiboMessage.mediaObject = buildWeiboMediaObject(context, shareModel, false);

				// 文字跟链接，网页本身会带链接
				if (!TextUtils.isEmpty(shareModel.shareTitle) && !TextUtils.isEmpty(shareModel.description))
				{
					// 分享文字选TextObject
					TextObject mediaObject = new TextObject();
					mediaObject.identify = Utility.generateGUID();

					mediaObject.title = shareModel.shareTitle;
					mediaObject.description = shareModel.description;
					mediaObject.actionUrl = shareModel.link;

					StringBuilder textBuild = new StringBuilder();
					textBuild.append(shareModel.shareTitle).append(" ").append(shareModel.description).append(" ");
					// The link is added to the text unless the media is a WebpageObject. Example:
					// audio with title "T", description "D", link "L" gives "T D L ".
					if (!(weiboMessage.mediaObject instanceof WebpageObject))
					{
						textBuild.append(shareModel.link).append(" ");
					}
					mediaObject.text = textBuild.toString();
					weiboMessage.textObject = mediaObject;
				}
				// 分享单图
				if (!TextUtils.isEmpty(shareModel.imageUrl))
				{
					ImageObject mediaObject = new ImageObject();
					mediaObject.identify = Utility.generateGUID();

					mediaObject.title = TextUtils.isEmpty(shareModel.shareTitle) ? "" : shareModel.shareTitle;
					mediaObject.description = TextUtils.isEmpty(shareModel.description) ? "" : shareModel.description;
					mediaObject.actionUrl = shareModel.link;

					// The full bitmap from imageUrl is loaded and passed through ShareUtils.comp
					// on this background thread before being attached.
					mediaObject.setImageObject(ShareUtils.comp(ShareManager.loadBitmap(context, shareModel.imageUrl)));

					weiboMessage.imageObject = mediaObject;
				}

				return weiboMessage;
			}

			@Override
			protected void onPostExecuteForeground(
			                                       WeiboMultiMessage weiboMessage)
			{
				// 发送请求消息到微博，唤起微博分享界面
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = weiboMessage;
				// Sent and reported the same way as the single message, but the multi-message
				// request type carries it.
				boolean result = weiboShareAPI.sendRequest(context, request);
				if (!result)
				{
					ToastUtils.show(context, R.string.msg_share_fail);
					if (ShareManager.instance(context).getOnShareListener() != null)
					{
						ShareManager.instance(context).getOnShareListener().onShareFail(shareModel, ShareChannel.CHANNEL_SINA_WEIBO);
					}
				}
				else
				{
					if (ShareManager.instance(context).getOnShareListener() != null)
					{
						ShareManager.instance(context).getOnShareListener().onShareSuccess(shareModel, ShareChannel.CHANNEL_SINA_WEIBO);
					}
				}

			}
		});
	}

}
