/*
 * Starts one microphone recording at a time, into a cache file, and keeps the MediaRecorder and
 * its path in static fields that DeviceStopRecordProcessor reads and clears. A second start while
 * a recording runs is refused without touching the running recorder.
 */
package com.quavivik.js.processor;

import android.content.Context;
import android.media.MediaRecorder;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;

import java.io.File;
import java.io.IOException;

/**
 * [device_startRecord处理类] records from the microphone into an AAC file in the cache folder,
 * until device_stopRecord.
 */
public class DeviceStartRecordProcessor implements BaseDataProcessor {

	/** The recording under way (main thread only), and its file. */
	static MediaRecorder sRecorder;
	static String sPath;

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		String status;
		if (sRecorder != null) {
			status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_FAIL).addMessage("already recording").build();
		} else {
			// The millisecond timestamp in the name keeps successive recordings in separate files,
			// and the local ids made from their paths distinct.
			String path = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
			MediaRecorder recorder = new MediaRecorder();
			try {
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				recorder.setOutputFile(path);
				recorder.prepare();
				recorder.start();
				// The statics are set only after start succeeds, so a failed setup leaves no
				// recorder for device_stopRecord to find; the catch releases the failed recorder.
				sRecorder = recorder;
				sPath = path;
				status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
			} catch (IOException | RuntimeException e) {
				recorder.release();
				status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_FAIL).addMessage(e.toString()).build();
			}
		}
		JSEvent.callJSMethod(jsCallback, callback, status);
	}
}
