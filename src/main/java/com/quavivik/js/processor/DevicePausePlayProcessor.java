/*
 * Pauses DeviceStartPlayProcessor's shared player only when its status is PLAYING, sets the status
 * to PAUSE so that a later device_startPlay with no URL resumes playback, and tells the browser
 * that native media stopped. In any other state nothing changes, and the page is answered with
 * success either way.
 */
package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.browser.WebBrowserManager;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.util.media.PlayStatus;

/**
 * [device_pausePlay处理类] pauses what device_startPlay plays; device_startPlay without a URL
 * resumes it.
 */
public class DevicePausePlayProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		if (DeviceStartPlayProcessor.sStatus == PlayStatus.PLAYING) {
			DeviceStartPlayProcessor.sPlayer.pause();
			DeviceStartPlayProcessor.sStatus = PlayStatus.PAUSE;
			WebBrowserManager.getInstance().onNativeMediaStop();
		}
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}
}
