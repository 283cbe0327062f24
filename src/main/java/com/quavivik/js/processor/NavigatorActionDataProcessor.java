/*
 * Passes the page's right-side action bar settings to the listener registered with
 * ActionBarCallbackManager, then reports success.
 */
package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.js.ActionBarCallbackManager;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.model.NavigatorActionData;

/**
 * [右侧ActionBar处理类]
 *
 */
public class NavigatorActionDataProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		// With no listener registered, nothing changes and the page callback is never called.
		if (ActionBarCallbackManager.getInstance().getOnActionBarChangedListener() != null) {
			ActionBarCallbackManager.getInstance().getOnActionBarChangedListener().onActionBarActionChanged((NavigatorActionData) data);
			
			String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
			JSEvent.callJSMethod(jsCallback, callback, status);
		}
	}

}
