/*
 * Deletes the page's key from PreferenceHelper and reports success once the remove call returns.
 */
package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.framework.preference.PreferenceHelper;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.model.StorageRemoveData;

public class StorageRemoveDataProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		StorageRemoveData storageData = (StorageRemoveData)data;
		// Only the single key named by the page is removed.
		PreferenceHelper.remove(storageData.getKey());
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}

}
