/*
 * A handler bound to a download service. Each message it receives cancels the notification whose
 * id equals the message's what value, through NotificationHelper.cancelById.
 */
package app.push;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.service.DownloadService;

public final class DownloadServiceHandler extends Handler {
	final DownloadService service;

	public DownloadServiceHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		NotificationHelper.cancelById(service, msg.what);
	}
}
