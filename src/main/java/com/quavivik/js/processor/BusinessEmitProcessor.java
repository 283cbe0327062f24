/*
 * Forwards the page's event name and data map to BIIntruder with the context, then answers the
 * page's callback. The answer is success whenever onEvent returns without throwing.
 */
package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.framework.bi.BIIntruder;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.model.BusinessEmit;

/**
 * [bussiness_emit处理类] hands the page's statistics event to BI.
 */
public class BusinessEmitProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		// Relies on the dispatcher pairing bussiness_emit with BusinessEmit; any other data type
		// would throw ClassCastException here.
		BusinessEmit emit = (BusinessEmit) data;
		BIIntruder.instance().onEvent(context, emit.getEventName(), emit.getData());
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}
}
