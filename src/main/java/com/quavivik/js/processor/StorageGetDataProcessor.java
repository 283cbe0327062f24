/*
 * Reads a stored string for the page's key from PreferenceHelper and returns it as extra data in a
 * success reply.
 */
package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.framework.preference.PreferenceHelper;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.model.StorageGetData;

public class StorageGetDataProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		StorageGetData storageData = (StorageGetData)data;
		// A key that was never set, or was removed, gives an empty string, and this is still
		// reported as success.
		String value = PreferenceHelper.getString(storageData.getKey(), "");
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).addExtraData(value).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}

}
