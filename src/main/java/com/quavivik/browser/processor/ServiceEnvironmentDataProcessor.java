/*
 * Answers a bridge request for environment data. It builds one status-0 success message that
 * carries the current user token under access_token and the runtime user agent under
 * hj_user_agent, then sends it back through the given callback and bridge name. Both values are
 * read at the moment of the call, so the page always sees the present state.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.browser.R;
import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.framework.app.RunTimeManager;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.processor.BaseDataProcessor;

/**
 *  系统环境信息数据处理
 */
public class ServiceEnvironmentDataProcessor implements BaseDataProcessor{
	@Override
	public <D extends BaseJSModelData> void process(final Context context, D data, String bridgeName, JSCallback jsCallback) {
		String envContent = JSONUtil.getInstance().addStatus(0).addMessage(context.getString(R.string.web_browser_request_success))
									.addExtraData("access_token", AccountIntruder.getInstance().getUserToken())
									.addExtraData("hj_user_agent", RunTimeManager.instance().getUserAgent()).build();
		JSEvent.callJSMethod(jsCallback, bridgeName, envContent);
	}
}
