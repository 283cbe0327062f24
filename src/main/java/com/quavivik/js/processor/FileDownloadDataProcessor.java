/*
 * Downloads a URL off the main thread and answers the page with the saved file's path. process
 * hands the URL to a background Task, and download streams it into the app's download folder. The
 * foreground step then builds one of two replies: success with the path, or failure with the error
 * text.
 */
package com.quavivik.js.processor;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.quavivik.common.concurrent.Task;
import com.quavivik.common.concurrent.TaskScheduler;
import com.quavivik.common.util.SecurityUtils;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.JSCallback;
import com.quavivik.js.JSEvent;
import com.quavivik.js.JSONUtil;
import com.quavivik.js.model.FileDownloadData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * [file_download处理类] downloads the URL into the app's download folder and answers with the
 * file's path.
 */
public class FileDownloadDataProcessor implements BaseDataProcessor {

	@Override
	public void process(final Context context, BaseJSModelData data, final String callback, final JSCallback jsCallback) {
		TaskScheduler.execute(new Task<String, String>(((FileDownloadData) data).getUrl()) {
			// The background step writes this only when an IOException ends the download. The
			// foreground step reads it, and there a null path marks that failure.
			private String mError;

			@Override
			protected String onDoInBackground(String url) {
				try {
					return download(context, url).getAbsolutePath();
				} catch (IOException e) {
					mError = e.toString();
					return null;
				}
			}

			@Override
			protected void onPostExecuteForeground(String path) {
				String status = path == null
						? JSONUtil.getInstance().addStatus(JSEvent.STATUS_FAIL).addMessage(mError).build()
						: JSONUtil.getInstance().addStatus(JSEvent.STATUS_SUCCESS).addMessage(JSEvent.SUCCESS)
								.addExtraData("path", path).build();
				JSEvent.callJSMethod(jsCallback, callback, status);
			}
		});
	}

	private static File download(Context context, String url) throws IOException {
		InputStream in = new URL(url).openConnection().getInputStream();
		// getExternalFilesDir can return null when external storage is unavailable, and the file
		// then goes to internal storage instead.
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		String name = Uri.parse(url).getLastPathSegment();
		File file = new File(dir != null ? dir : context.getFilesDir(),
				TextUtils.isEmpty(name) ? SecurityUtils.MD5.get32MD5String(url) : name);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream. Only the n bytes actually read are
			// written, since the last chunk is usually shorter than 8192.
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		return file;
	}
}
