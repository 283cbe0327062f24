/*
 * Wraps the Android DownloadManager to enqueue an APK download, query it by id and remove it.
 * enqueueDownload returns the id that queryDownload and removeDownload take, or -1 on failure.
 */
package app.push;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 下载帮助类
 */
public class DownloadHelper {

	private static DownloadHelper instance;
	
	public static DownloadHelper getInstance() {
		if (instance == null) {
			instance = new DownloadHelper();
		}

		return instance;
	}
	
	/**
	 * 下载任务入列
	 */
	public long enqueueDownload(Context context, DownloadInfo downloadInfo,
			Uri uri) {
		
		try {
			Uri resource = Uri.parse(downloadInfo.getUrl());
			DownloadManager manager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(
					resource);
			request.setTitle(downloadInfo.getTitle());
			// With a null uri no destination is set and the DownloadManager's default location is
			// used.
			if (uri != null) {
				request.setDestinationUri(uri);
			}
			
			request.setMimeType("application/vnd.android.package-archive");
			
			return manager.enqueue(request);
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// -1 signals any failure, such as a URL that cannot be parsed, and matches DownloadInfo's
		// default id.
		return -1;
	}
	
	/**
	 * 查询下载
	 */
	public Cursor queryDownload(Context context, long downloadId) {
		
		try {
			DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			return manager.query(query);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Returns null on failure; a returned cursor belongs to the caller, who must close it.
		return null;
	}
	
	/**
	 * 关闭下载
	 */
	public void removeDownload(Context context, long downloadId) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// Unlike the other two methods, failures here are not caught and reach the caller.
		manager.remove(downloadId);
	}
}
