/*
 * Uploads a previously picked local image for the page. The local resource id is resolved to a
 * file path, the file is compressed on a background task, and the result is uploaded with
 * UploadAPI. The page callback gets success right away. The upload's outcome goes to the success
 * or fail callback names stored in JSSDK's callback map. Their keys include the uri, so uploads of
 * different images keep separate callbacks.
 */
package com.quavivik.js.processor;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.common.concurrent.Task;
import com.quavivik.common.concurrent.TaskScheduler;
import com.quavivik.common.util.LogUtils;
import com.quavivik.framework.api.BaseAPICallback;
import com.quavivik.imageselector.utils.CompressImageUtil;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.JSSDK;
import com.quavivik.js.api.HJUploadResourceMap;
import com.quavivik.js.api.UploadAPI;
import com.quavivik.js.api.UploadResult;
import com.quavivik.js.model.FileUploadImageData;

public class FileUploadImageProcessor implements BaseDataProcessor {

	@Override
	public void process(Context context, BaseJSModelData data, String callback, final JSCallback jsCallback) {
		final FileUploadImageData fileData = (FileUploadImageData) data;
		String uri = fileData.getUri();
		// Only ids made by FileChooseImageProcessor are uploaded; for any other uri nothing is
		// uploaded and only the immediate success below is sent.
		if (uri.startsWith("hjlocalresource://imageid")) {
			final String path = HJUploadResourceMap.getPath(uri);
			uploadImage(uri, path, jsCallback);
			JSSDK.getInstance().getCallbackMaps()
					.put(FileUploadImageProcessor.class.getSimpleName() + uri + "_success_callback", fileData.getSuccessCallback());
			JSSDK.getInstance().getCallbackMaps()
					.put(FileUploadImageProcessor.class.getSimpleName() + uri + "_fail_callback", fileData.getFailCallback());
		}
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
	}

	private void uploadImage(final String uri, final String path, final JSCallback jsCallback) {
		TaskScheduler.execute(new Task<String, String>(path) {

			@Override
			protected String onDoInBackground(String param) {
				// Compression runs off the main thread; the upload itself is started from the
				// foreground step that follows.
				return CompressImageUtil.compressFile(path);
			}

			@Override
			protected void onPostExecuteForeground(String result) {
				// 压缩失败时上传原图
				UploadAPI.uploadImage(TextUtils.isEmpty(result) ? path : result, new BaseAPICallback<UploadResult>() {

					@Override
					public void onRequestSuccess(UploadResult obj, int statusCode) {
						// A response that has no upload info is handled as a failure through the
						// same path.
						if (obj != null && obj.getUploadInfo() != null) {
							LogUtils.i("upload success" + obj.getUploadInfo().getUrl());
							String status = JSONUtil.getInstance().addExtraData("url", obj.getUploadInfo().getUrl()).build();
							JSEvent.callJSMethod(jsCallback, (String) JSSDK.getInstance().getCallbackMaps()
									.get(FileUploadImageProcessor.class.getSimpleName() + uri + "_success_callback"), status);
						} else {
							onRequestFail(obj, statusCode);
						}
					}

					@Override
					public void onRequestFail(UploadResult obj, int statusCode) {
						LogUtils.i("upload fail" + statusCode);
						// The fail message is the result's code followed by its message, or empty
						// when no result object came back.
						String status = JSONUtil.getInstance().addExtraData("message", obj == null ? "" : obj.getCode() + obj.getMessage()).build();
						JSEvent.callJSMethod(jsCallback, (String) JSSDK.getInstance().getCallbackMaps()
								.get(FileUploadImageProcessor.class.getSimpleName() + uri + "_fail_callback"), status);
					}
				});
			}

		});
	}
}
