/*
 * Answers a page's service_refreshToken call by asking AccountIntruder for a refresh and replying
 * through the bridge once the result arrives.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.browser.R;
import com.quavivik.browser.account.AccountHandler;
import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.processor.BaseDataProcessor;

/**
 * 刷新token: replies {status 0, data {access_token}} with the new token, or status -1.
 */
public class ServiceRefreshTokenDataProcessor implements BaseDataProcessor {
	@Override
	public <D extends BaseJSModelData> void process(final Context context, D data, final String bridgeName, final JSCallback jsCallback) {
		// The parameters are final because the callback may run after process returns; with no
		// account handler, it fails at once, before process returns.
		AccountIntruder.getInstance().refreshToken(new AccountHandler.Callback() {
			@Override
			public void onSuccess() {
				String content = JSONUtil.getInstance().addStatus(0).addMessage(context.getString(R.string.web_browser_request_success))
						.addExtraData("access_token", AccountIntruder.getInstance().getUserToken()).build();
				JSEvent.callJSMethod(jsCallback, bridgeName, content);
			}

			@Override
			public void onFailure() {
				String content = JSONUtil.getInstance().addStatus(-1).addMessage(context.getString(R.string.vaild_token_to_login)).build();
				JSEvent.callJSMethod(jsCallback, bridgeName, content);
			}
		});
	}
}
