/*
 * Handles a login request from the page by opening the login screen only when no user is logged
 * in; the callback gets no reply in either case.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.processor.BaseDataProcessor;

/**
 * 登录数据处理
 */
public class ServiceLoginDataProcessor implements BaseDataProcessor{
	@Override
	public <D extends BaseJSModelData> void process(final Context context, D data, String bridgeName, JSCallback jsCallback) {
        if (!AccountIntruder.getInstance().isLogin()) {
            AccountIntruder.getInstance().startLoginActivity(context);
        }
	}
}
