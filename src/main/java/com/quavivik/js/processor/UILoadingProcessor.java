/*
 * Shows or hides the shared loading dialog for the page. A show call keeps its callback in the
 * SDK's callback map instead of answering it. The hide call answers that stored callback and then
 * its own, both with success.
 */
package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.JSSDK;
import com.quavivik.js.LoadingDialog;
import com.quavivik.js.model.UILoading;

/**
 * [ui_loading处理类] shows the loading dialog; the callback of that call is answered when a
 * later ui_loading hides it.
 */
public class UILoadingProcessor implements BaseDataProcessor {

	private static final String CALLBACK_KEY = UILoadingProcessor.class.getSimpleName() + "_callback";

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		if (((UILoading) data).isShow()) {
			LoadingDialog.getInstance().show(context);
			// Every show stores under this one key, so a hide answers whatever callback the key
			// holds at that time.
			JSSDK.getInstance().getCallbackMaps().put(CALLBACK_KEY, callback);
		} else {
			LoadingDialog.getInstance().dismiss();
			String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
			// remove takes the entry out of the map, so a show's callback is answered by one hide
			// only.
			JSEvent.callJSMethod(jsCallback, (String) JSSDK.getInstance().getCallbackMaps().remove(CALLBACK_KEY), status);
			JSEvent.callJSMethod(jsCallback, callback, status);
		}
	}
}
