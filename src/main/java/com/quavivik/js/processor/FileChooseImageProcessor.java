/*
 * Opens an image picker for the page and reports the picked images back as local resource ids. The
 * page callback gets success at once, before the user picks anything. The later success, fail and
 * cancel callback names are parked in JSSDK's callback map and read back inside the picker's
 * callback. Picked file paths are stored in HJUploadResourceMap under those ids, which
 * FileUploadImageProcessor later resolves into files to upload.
 */
package com.quavivik.js.processor;

import android.content.Context;

import com.quavivik.common.util.SecurityUtils;
import com.quavivik.common.util.ToastUtils;
import com.quavivik.imageselector.ImageSelector;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.JSSDK;
import com.quavivik.js.api.HJUploadResourceMap;
import com.quavivik.js.model.FileChooseImageData;

import java.util.ArrayList;
import java.util.List;

public class FileChooseImageProcessor implements BaseDataProcessor {

	@Override
	public void process(final Context context, BaseJSModelData data, String callback,final JSCallback jsCallback) {
		FileChooseImageData fileData = (FileChooseImageData) data;
		String status = JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS).build();
		JSEvent.callJSMethod(jsCallback, callback, status);
		// The keys are fixed for this class, so a second choose call replaces the callback names
		// of an earlier one that is still open.
		JSSDK.getInstance().getCallbackMaps()
				.put(FileChooseImageProcessor.class.getSimpleName() + "_success_callback", fileData.getSuccessCallback());
		JSSDK.getInstance().getCallbackMaps()
				.put(FileChooseImageProcessor.class.getSimpleName() + "_fail_callback", fileData.getFailCallback());
		JSSDK.getInstance().getCallbackMaps()
				.put(FileChooseImageProcessor.class.getSimpleName() + "_cancel_callback", fileData.getCancelCallback());
		// The picker is limited to the page's maximum picture count.
		ImageSelector.getInstance().showPickImageDialog(context, null, fileData.getMaxPictureCount());
		ImageSelector.getInstance().setCallback(new ImageSelector.Callback() {
			
			@Override
			public void onSuccess(ArrayList<String> imagePaths) {
				if (imagePaths != null && imagePaths.size() > 0) {
					List<String> localIds = new ArrayList<String>();
					for (int i = 0; i < imagePaths.size(); i++) {
						String imagePath = imagePaths.get(i);
						// The id is the prefix plus the MD5 string of the path, so the same path
						// always yields the same id and overwrites the same map entry.
						String key = "hjlocalresource://imageid" + SecurityUtils.MD5.get32MD5String(imagePath);
						HJUploadResourceMap.putData(key, imagePath);
						localIds.add(key);
					}
					String status = JSONUtil.getInstance().addExtraData("localIds", localIds).build();
					JSEvent.callJSMethod(
							jsCallback,
							(String) JSSDK.getInstance().getCallbackMaps()
									.get(FileChooseImageProcessor.class.getSimpleName() + "_success_callback"), status);
				} else {
					// A null or empty result is treated as a cancel, and the cancel callback gets
					// an empty string.
					JSEvent.callJSMethod(
							jsCallback,
							(String) JSSDK.getInstance().getCallbackMaps()
									.get(FileChooseImageProcessor.class.getSimpleName() + "_cancel_callback"), "");
				}
			}
			
			@Override
			public void onFailure(String msg) {
				// The failure text is shown as a toast and also sent to the fail callback under
				// "message".
				ToastUtils.show(context, msg);
				String status = JSONUtil.getInstance().addExtraData("message", msg).build();
				JSEvent.callJSMethod(
						jsCallback,
						(String) JSSDK.getInstance().getCallbackMaps()
								.get(FileChooseImageProcessor.class.getSimpleName() + "_fail_callback"), status);
			}
		});
	}

}
