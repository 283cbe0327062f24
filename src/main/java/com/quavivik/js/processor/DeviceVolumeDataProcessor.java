/*
 * Sets the music stream volume by scaling the page's value from 0 to 1 onto the stream's step
 * count, passing flags of 0 so that no volume UI appears, and then answers success.
 */
package com.quavivik.js.processor;

import android.content.Context;
import android.media.AudioManager;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.model.DeviceVolumeData;

/**
 * [device_volume处理类] sets the media volume (0 to 1 of its range).
 */
public class DeviceVolumeDataProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Rounds to the nearest step: with 15 steps, 0.5 gives 7.5, which rounds to 8, and 0.2
		// gives 3.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(((DeviceVolumeData) data).getVolume() * max), 0);
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}
}
