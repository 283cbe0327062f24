/*
 * Resolves a local id to its file through HJUploadResourceMap and hands the path to
 * UploadAPI.uploadAudio. The page's callback is answered later from the API callback, with the
 * uploaded url on success or the server's message on failure. An id missing from the map is
 * rejected at once, without any request.
 */
package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.framework.api.BaseAPICallback;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.api.HJUploadResourceMap;
import com.quavivik.js.api.UploadAPI;
import com.quavivik.js.api.UploadResult;
import com.quavivik.js.model.DeviceUploadAudioData;

/**
 * [device_uploadAudio处理类] uploads the recording with the given local id and answers with its
 * URL on the server.
 */
public class DeviceUploadAudioProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, final String callback, final JSCallback jsCallback) {
		String path = HJUploadResourceMap.getPath(((DeviceUploadAudioData) data).getLocalId());
		if (path == null) {
			String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_FAIL).addMessage("unknown localId").build();
			JSEvent.callJSMethod(jsCallback, callback, status);
			return;
		}
		UploadAPI.uploadAudio(path, new BaseAPICallback<UploadResult>() {
			@Override
			public void onRequestSuccess(UploadResult obj, int statusCode) {
				// An answer without a data object still reports success, with a null url.
				String url = obj.getUploadInfo() == null ? null : obj.getUploadInfo().getUrl();
				String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS)
						.addExtraData("url", url).build();
				JSEvent.callJSMethod(jsCallback, callback, status);
			}

			@Override
			public void onRequestFail(UploadResult obj, int statusCode) {
				// obj is checked for null, in which case an empty message is sent.
				String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_FAIL)
						.addMessage(obj == null ? "" : obj.getMessage()).build();
				JSEvent.callJSMethod(jsCallback, callback, status);
			}
		});
	}
}
