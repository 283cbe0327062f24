/*
 * Answers a page's service_isAppExist call. It casts the data to CheckAppExistData, asks AppUtil
 * whether that package is installed, and sends the JSON reply through the bridge named bridgeName.
 * The status is always 0, so the answer is carried only by isExist.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.browser.R;
import com.quavivik.browser.model.CheckAppExistData;
import com.quavivik.browser.util.AppUtil;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.processor.BaseDataProcessor;

/**
 * 查询本地app是否存在: replies {status 0, data {isExist}}.
 */
public class CheckAppExistDataProcessor implements BaseDataProcessor {
	@Override
	public <D extends BaseJSModelData> void process(Context context, D data, String bridgeName, JSCallback jsCallback) {
		boolean isExist = AppUtil.isAppInstalled(context, ((CheckAppExistData) data).getPackageName());
		String content = JSONUtil.getInstance().addStatus(0).addMessage(context.getString(R.string.web_browser_request_success))
				.addExtraData("isExist", isExist).build();
		JSEvent.callJSMethod(jsCallback, bridgeName, content);
	}
}
