/*
 * Sends a ShareModel to QQ or Qzone through the Tencent object from SocialSDK. Each entry point
 * first shows a "preparing" toast and tells the ShareManager listener which channel was chosen,
 * then fills a Bundle with title, summary, jump link and image. Empty fields fall back to
 * ShareManager's default title, URL and local image. Qzone builds its Bundle on the calling
 * thread. QQ builds it in a TaskScheduler background task and calls shareToQQ from the foreground
 * callback, with a QQShareListener receiving the result.
 */
package com.quavivik.share.qq;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavivik.common.concurrent.TaskScheduler;
import com.quavivik.common.util.ToastUtils;
import com.quavivik.share.QQShareListener;
import com.quavivik.share.QZoneShareListener;
import com.quavivik.share.R;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.ShareManager;
import com.quavivik.share.ShareUtils;
import com.quavivik.share.model.AudioShareMedia;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.model.VideoShareMedia;
import com.quavivik.social.sdk.SocialSDK;

import java.util.ArrayList;

public class QQShare
{

	public static void shareToQZone(Activity context, ShareModel shareModel)
	{

		ToastUtils.show(context, context.getString(R.string.msg_share_prepare));

		// The listener is told about the share before any parameters are built, so it fires even
		// if the share later fails.
		if (ShareManager.instance(context).getOnShareListener() != null)
		{
			ShareManager.instance(context).getOnShareListener().onShare(shareModel, ShareChannel.CHANNEL_QQ_ZONE);
		}

		// Qzone always uses req_type 1. When the description is empty, the summary is a single
		// space rather than being left out.
		final Bundle params = new Bundle();

		// 分享类型：图文
		params.putInt("req_type", 1);
		// 分享的标题
		params.putString("title", TextUtils.isEmpty(shareModel.shareTitle) ? ShareManager.sDefaultTitle : shareModel.shareTitle);

		// 分享的摘要，默认拼空格
		params.putString("summary", TextUtils.isEmpty(shareModel.description) ? " " : shareModel.description);

		// 内容跳转链接
		String targetUrl = shareModel.link;
		// 音频分享，取音频链接做跳转
		if (shareModel.shareMedia instanceof AudioShareMedia)
		{
			// A media URL replaces any link the model has. If that URL does not pass
			// isNetworkAddress, the fallback below still applies.
			targetUrl = ((AudioShareMedia) shareModel.shareMedia).audioUrl;
		}
		// 视频分享，取视频链接做跳转
		else if (shareModel.shareMedia instanceof VideoShareMedia)
		{
			targetUrl = ((VideoShareMedia) shareModel.shareMedia).videoUrl;
		}

		// 链接不是网络地址时，仅图片分享取图片地址，否则取默认地址
		if (!ShareUtils.isNetworkAddress(targetUrl))
		{
			// Fallback example: with an empty title and description and an imageUrl that passes
			// isNetworkAddress, the image itself becomes the jump target. In every other case the
			// default URL is used.
			if (TextUtils.isEmpty(shareModel.shareTitle) && TextUtils.isEmpty(shareModel.description) && ShareUtils.isNetworkAddress(shareModel.imageUrl))
			{
				targetUrl = shareModel.imageUrl;
			}
			else
			{
				targetUrl = ShareManager.sDefaultUrl;
			}
		}
		params.putString("targetUrl", targetUrl);

		// 多组图片地址用ArrayList
		ArrayList<String> imageUrls = new ArrayList<String>();
		// Qzone takes its images as a list, and this list holds exactly one entry.
		imageUrls.add(TextUtils.isEmpty(shareModel.imageUrl) ? ShareManager.sDefaultImageLocal : shareModel.imageUrl);
		params.putStringArrayList("imageUrl", imageUrls);

		SocialSDK.getTencent(context).shareToQzone(context, params, new QZoneShareListener(context));
	}

	/**
	 * True only when the model carries an image with no title and no description. shareToQQ tests
	 * this before the media type.
	 */
	private static boolean isImageShare(ShareModel shareModel)
	{

		// 仅拥有分享图片(标题和文字都为空)
		return TextUtils.isEmpty(shareModel.shareTitle) && TextUtils.isEmpty(shareModel.description) && !TextUtils.isEmpty(shareModel.imageUrl);
	}

	/**
	 * The Bundle is built off the main thread in onDoInBackground. onPostExecuteForeground then
	 * hands it to the Tencent SDK, so the share screen opens only after the Bundle is built.
	 */
	public static void shareToQQ(final Activity context, final ShareModel shareModel)
	{
		ToastUtils.show(context, context.getString(R.string.msg_share_prepare));

		if (ShareManager.instance(context).getOnShareListener() != null)
		{
			ShareManager.instance(context).getOnShareListener().onShare(shareModel, ShareChannel.CHANNEL_QQ_FRIEND);
		}

		TaskScheduler.execute(new TaskScheduler.Task<ShareModel, Bundle>(shareModel)
		{
			/**
			 * 后台生成分享参数
			 * 
			 * @param shareModel
			 * @return 分享参数
			 */
			@Override
			protected Bundle onDoInBackground(ShareModel shareModel)
			{

				final Bundle params = new Bundle();
				// type stays 1 unless the model holds audio. It is written as req_type (1
				// image-and-text, 2 audio).
				int type = 1;

				// 默认使用分享链接
				String targetUrl = shareModel.link;

				// 仅图片分享（标题和文字都为空）
				if (isImageShare(shareModel))
				{
					// The image-only check comes first, so a model with audio or video but no
					// title or description is sent as an image share pointing at imageUrl.
					type = 1;
					targetUrl = shareModel.imageUrl;

				}
				// 音频分享，传音频链接
				else if (shareModel.shareMedia instanceof AudioShareMedia)
				{

					// For audio, targetUrl stays the model's link, and the audio address goes in
					// its own audio_url field.
					type = 2;
					params.putString("audio_url", ((AudioShareMedia) shareModel.shareMedia).audioUrl);
				}
				// 视频分享，取视频链接做跳转
				else if (shareModel.shareMedia instanceof VideoShareMedia)
				{
					type = 1;
					targetUrl = ((VideoShareMedia) shareModel.shareMedia).videoUrl;
				}

				// 分享类型：1 图文，2 声音
				params.putInt("req_type", type);

				// 5 为应用分享，此时不填标题、链接、摘要和图片
				if (type != 5)
				{
					// type is only ever set to 1 or 2 above, so this block runs for every request.
					// A targetUrl that fails isNetworkAddress is replaced by the default URL.
					params.putString("title", TextUtils.isEmpty(shareModel.shareTitle) ? ShareManager.sDefaultTitle : shareModel.shareTitle);

					if (!ShareUtils.isNetworkAddress(targetUrl))
					{
						targetUrl = ShareManager.sDefaultUrl;
					}
					params.putString("targetUrl", targetUrl);

					// The description is passed as is, with no default, unlike the Qzone summary.
					params.putString("summary", shareModel.description);

					// 图片为空时使用默认分享图
					params.putString("imageUrl", TextUtils.isEmpty(shareModel.imageUrl) ? ShareManager.sDefaultImageLocal : shareModel.imageUrl);
				}
				return params;
			}

			@Override
			protected void onPostExecuteForeground(
			                                       Bundle bundle)
			{

				// Runs on the foreground side of the task, using the outer Activity both to get
				// the Tencent instance and as the share context.
				SocialSDK.getTencent(context).shareToQQ(context, bundle, new QQShareListener(context));
			}
		});
	}

}
