/*
 * Handles a share request from the page. A null data object gets an immediate status -1 reply.
 * Otherwise the registered share callback receives the activity, the share info and the bridge
 * name. A listener set on ShareManager later replies on the same bridge name with status 0 or -1,
 * plus the chosen channel's value under platform.
 */
package com.quavivik.browser.processor;

import android.app.Activity;
import android.content.Context;

import com.quavivik.browser.R;
import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.common.util.LogUtils;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.processor.BaseDataProcessor;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.ShareManager;
import com.quavivik.share.model.ShareModel;

/**
 *  分享信息数据处理
 */
public class ShareInfoDataProcessor implements BaseDataProcessor{
	@Override
	public <D extends BaseJSModelData> void process(final Context context, D data, final String bridgeName, final JSCallback jsCallback) {
		if (data == null) {
			String content = JSONUtil.getInstance().addStatus(-1).addMessage("share fail,maybe share data json was wrong.").build();
			JSEvent.callJSMethod(jsCallback, bridgeName, content);
		}else{
			// Without a registered share callback or a context, the request is only logged and the
			// page gets no reply.
			if (ShareInstance.getInstance().getShareCallback() != null && context != null) {
				// The context is cast to Activity and data to ShareInfo, so a caller passing other
				// types gets a ClassCastException here.
				ShareInstance.getInstance().getShareCallback().onShare((Activity) context, (ShareInfo) data, bridgeName);
				// The listener is set only after onShare has been called.
				ShareManager.instance(context).setOnShareListener(new ShareManager.OnShareListener() {
					@Override
					public void onShareSuccess(ShareModel shareModel, ShareChannel shareChannel) {
						String shareMessage = JSONUtil.getInstance().addStatus(0)
								.addMessage(context.getString(R.string.share_success))
								.addExtraData("platform", shareChannel.getValue()).build();
						JSEvent.callJSMethod(jsCallback, bridgeName, shareMessage);
					}

					@Override
					public void onShareFail(ShareModel shareModel,
							ShareChannel shareChannel) {
						String shareMessage = JSONUtil.getInstance().addStatus(-1)
								.addMessage(context.getString(R.string.share_fail))
								.addExtraData("platform", shareChannel.getValue()).build();
						JSEvent.callJSMethod(jsCallback, bridgeName, shareMessage);
						
					}
					// Start-of-share events send nothing to the page.
					@Override
					public void onShare(ShareModel shareModel, ShareChannel shareChannel) {
						
					}
				});
			} else {
				LogUtils.e("no share call back");
			}
		}

	}
}
