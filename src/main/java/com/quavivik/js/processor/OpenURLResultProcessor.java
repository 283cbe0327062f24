/*
 * Opens the URL sent by the page in whatever app handles a view intent for it, then reports
 * success.
 */
package com.quavivik.js.processor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.model.OpenURLResult;

public class OpenURLResultProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		Uri uri = Uri.parse(((OpenURLResult) data).getURL());
		// Success is sent right after the activity is started, whatever the viewer then does.
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}

}
