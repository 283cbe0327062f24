/*
 * Closes the hosting screen when the page asks; nothing is ever reported back to the page
 * callback.
 */
package com.quavivik.js.processor;

import android.app.Activity;
import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;

/**
 * [关闭当前Activity处理类]
 *
 */
public class CloseWindowDataProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		// Any context that is not an Activity is ignored silently.
		if (context != null && context instanceof Activity) {
			((Activity) context).finish();
		}
	}

}
