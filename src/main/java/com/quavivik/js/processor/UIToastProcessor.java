/*
 * Shows the page's message as a toast, then reports success to the page callback.
 */
package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.common.util.ToastUtils;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.model.UIToast;

public class UIToastProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		// The reply does not wait for the toast to appear or disappear.
		ToastUtils.show(context, ((UIToast)data).getMessage());
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}

}
