/*
 * Stores the page's value under its key in PreferenceHelper, serialized to JSON text first so that
 * values which are not strings can be kept.
 */
package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.restvolley.GsonUtils;
import com.quavivik.framework.preference.PreferenceHelper;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.model.StorageSetData;

public class StorageSetDataProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		StorageSetData storageData = (StorageSetData)data;
		// StorageGetDataProcessor returns this JSON text exactly as stored, not the original
		// value.
		String json = GsonUtils.toJsonString(storageData.getValue());
		PreferenceHelper.putString(storageData.getKey(), json);
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}

}
