/*
 * Forwards an analytics event from the web page to BIIntruder with a default type id, then tells
 * the page callback that the call succeeded.
 */
package com.quavivik.js.processor;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.framework.bi.BIIntruder;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.model.BIEvent;

/**
 * [bi处理类]
 *
 */
public class BIEventProcessor implements BaseDataProcessor {
	
	/**
	 * Type id used when the page sends a null or empty one.
	 */
	public static final String COMMON_CLICK_EVENT_TYPE_ID = "1100";

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		BIEvent biEvent = (BIEvent) data;
		// Example: a type id of "" or null becomes "1100"; any other text is passed on unchanged.
		String typeId = TextUtils.isEmpty(biEvent.getTypeID()) ? COMMON_CLICK_EVENT_TYPE_ID : biEvent.getTypeID();
		BIIntruder.instance().onEvent(context, biEvent.getData(), typeId, biEvent.getEventID());
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}
}
