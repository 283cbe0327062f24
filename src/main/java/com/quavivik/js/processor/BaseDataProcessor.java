package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;

/**
 * [数据处理类]
 *
 */
public interface BaseDataProcessor {
	/**
	 * 处理数据
	 * 
	 * @param data 数据实体
	 * @param callback 页面回调函数名
	 * @param jsCallback 回调
	 */
	<D extends BaseJSModelData> void process(Context context, D data, String callback, JSCallback jsCallback);
}
