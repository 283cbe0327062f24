/*
 * Handles a bridge request from the page to show its loading view. From a JSWebViewActivity it
 * shows the loading view for the current URL, logs the milliseconds since the activity's start
 * time, and replies on the given bridge name with a status-0 success message. Calls from any other
 * context, or with a null one, are dropped without a reply.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.browser.JSWebViewActivity;
import com.quavivik.browser.R;
import com.quavivik.common.util.LogUtils;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.processor.BaseDataProcessor;

/**
 * webview显示加载Loading数据处理
 */
public class ShowLoadingDataProcessor implements BaseDataProcessor {
	@Override
	public <D extends BaseJSModelData> void process(Context context, D data, String bridgeName, JSCallback jsCallback) {
		if(context != null && context instanceof JSWebViewActivity){
			JSWebViewActivity activity = (JSWebViewActivity)context;
			activity.onShowLoadingView(activity.getCurrentUrl());
			LogUtils.i("--TIME--:第" + (System.currentTimeMillis() - activity.getStartTime()) + "毫秒,web开始调用显示Loading");
			String showLoading = JSONUtil.getInstance().addStatus(0).addMessage(context.getString(R.string.web_browser_request_success)).build();
			JSEvent.callJSMethod(jsCallback, bridgeName, showLoading);
		}
		
	}
}
