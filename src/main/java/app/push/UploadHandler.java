/*
 * Runs on the sender thread and decides, for each submitted session, whether to queue it now or
 * leave it for the timer. Priorities 11, 7 and 12 are queued at once. Every other priority waits
 * until applyConfig has set "get_log_config_done", and then the stored interval decides.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UploadHandler extends Handler {

    final UploadManager manager;

    public UploadHandler(UploadManager uploadManager, Looper looper) {
        super(looper);
        manager = uploadManager;
    }

    @Override
    public final void handleMessage(Message msg) {

        TrackedSession info = (TrackedSession) msg.obj;
        DebugLog.logDebug("info.getActionType()" + info.getPriority());
        boolean isMajor = false;
        switch (info.getPriority()) {
            case 11:
            case 7:
            case 12:
                isMajor = true;
                break;
            default:
                isMajor = false;
                break;
        }

        if (isMajor) {
            manager.dispatch(info, true);
        } else {
            boolean configGotDone = PostStore.getBoolean(PostStore.getAppContext(), "get_log_config_done");
            DebugLog.logDebug("configDone" + configGotDone);

            if (!configGotDone)
                return;

            long peroid = PostStore.getLong(PostStore.getAppContext(), "policy_interval", 30000L);
            DebugLog.logDebug("policy" + (peroid > 0 ? 1 : (peroid == 0 ? 0 : -1)));
            // An interval of 0 stops any running timer and queues each session as it arrives.
            if (peroid == 0) {
                DebugLog.logDebug("");
                manager.callback.stopTimer();
                manager.dispatch(info, false);
                return;
            } else if (peroid != -1) {
                DebugLog.logDebug("");
                switch (info.getPriority()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 8:
                        //检查本地数据库是否有数据来决定是否启动timer
                        if (PostStore.countPosts(PostStore.getAppContext()) > 0) {
                            manager.callback.startTimer();
                        }
                        break;
                    default:
                        break;
                }
                return;
            } else {
                DebugLog.logDebug("");
                manager.callback.stopTimer();
                return;
            }
        }

    }

}
