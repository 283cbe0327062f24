/*
 * Releases DeviceStartPlayProcessor's shared player in whatever state it is in (loading, paused or
 * finished) and sets its status to STOP. The browser hears that media stopped only if the status
 * was PLAYING, so a pause followed by a stop notifies it once. The page is answered with success
 * even when there was no player.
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
 * [device_stopPlay处理类] stops what device_startPlay plays and frees the player.
 */
public class DeviceStopPlayProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		if (DeviceStartPlayProcessor.sPlayer != null) {
			boolean wasPlaying = DeviceStartPlayProcessor.sStatus == PlayStatus.PLAYING;
			DeviceStartPlayProcessor.release();
			DeviceStartPlayProcessor.sStatus = PlayStatus.STOP;
			if (wasPlaying) {
				WebBrowserManager.getInstance().onNativeMediaStop();
			}
		}
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}
}
