/*
 * Ignores both the context and the data and answers the page's callback with success at once; the
 * processor itself takes no other action.
 */
package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;

/**
 * [event_emit处理类] acknowledges the page's event; a host receives it by overriding
 * JSEvent.event_emit.
 */
public class EventEmitResultProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}
}
