/*
 * Serializable record of one download: its DownloadManager id, source URL, title and completed
 * flag.
 */
package app.push;

import java.io.Serializable;

public class DownloadInfo implements Serializable {

	private static final long serialVersionUID = -8047396823861946788L;
	private long id;//下载码
	private String url;//下载路径
	private String title="";
	private boolean completed;
	public DownloadInfo() {
		// -1 means no download has been enqueued, the same value DownloadHelper.enqueueDownload
		// returns on failure.
		id = -1;
		completed = false;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isCompleted() {
		return completed;
	}
	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
	
}
