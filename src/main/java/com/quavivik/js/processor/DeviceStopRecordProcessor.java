/*
 * Takes the recorder left by DeviceStartRecordProcessor, stops and releases it, and registers its
 * file in HJUploadResourceMap under a local id built from the MD5 of the path. The page receives
 * that id as localId in the reply's extra data.
 */
package com.quavivik.js.processor;

import android.content.Context;
import android.media.MediaRecorder;

import com.quavivik.common.util.SecurityUtils;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.api.HJUploadResourceMap;

/**
 * [device_stopRecord处理类] ends the recording and answers with its local id, which
 * device_uploadAudio takes and the page may play.
 */
public class DeviceStopRecordProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, JSCallback jsCallback) {
		MediaRecorder recorder = DeviceStartRecordProcessor.sRecorder;
		String status;
		if (recorder == null) {
			status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_FAIL).addMessage("not recording").build();
		} else {
			// Cleared before stop, so that even a failed stop leaves things ready for a new
			// device_startRecord; the finally block releases the recorder on both paths.
			DeviceStartRecordProcessor.sRecorder = null;
			try {
				recorder.stop();
				// The same path always gives the same id, so each recording gets a new id only
				// because its file name carries the start time.
				String localId = "hjlocalresource://audioid" + SecurityUtils.MD5.get32MD5String(DeviceStartRecordProcessor.sPath);
				HJUploadResourceMap.putData(localId, DeviceStartRecordProcessor.sPath);
				status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS)
						.addExtraData("localId", localId).build();
			} catch (RuntimeException e) {
				// stop() fails when nothing was recorded
				status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_FAIL).addMessage(e.toString()).build();
			} finally {
				recorder.release();
			}
		}
		JSEvent.callJSMethod(jsCallback, callback, status);
	}
}
