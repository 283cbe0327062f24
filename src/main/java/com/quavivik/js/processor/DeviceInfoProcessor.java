package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;

/**
 * [设备信息获取处理类]
 *
 */
public class DeviceInfoProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String forkJoinResult, JSCallback jsCallback)
	{
	}

}
