/*
 * Starts and stops the shared UploadManager timer from the stored "policy_interval" value, which
 * defaults to 30000 ms, and marks the config as fetched. Timer state lives in the manager's timer,
 * timerTask and timerRunning fields, which PolicyTimerTask also clears.
 */
package app.push;

import java.util.Timer;

final class PolicyController implements PolicyListener {

    final UploadManager manager;

    PolicyController(UploadManager uploadManager) {
        manager = uploadManager;
    }

    public final void startTimer() {
        long peroid = PostStore.getLong(PostStore.getAppContext(), "policy_interval", 30000L);

        // Only a positive interval starts the timer, and timerRunning blocks a second schedule.
        // The first tick comes one full interval after scheduling, e.g. 30000 ms.
        if (peroid > 0 && !manager.timerRunning) {
            DebugLog.logDebug("start timer. peroid:" + peroid);
            if (manager.timer == null) {
                // daemon timer
                manager.timer = new Timer(true);
            }

            if (manager.timerTask == null) {
                manager.timerTask = new PolicyTimerTask(manager);
                manager.timer.schedule(manager.timerTask, peroid, peroid);
                manager.timerRunning = true;
            }
        }
    }

    public final void stopTimer() {
        long peroid = PostStore.getLong(PostStore.getAppContext(), "policy_interval", 30000L);
        // Stopping happens only when the stored interval is zero or negative, so a call made while
        // the interval is still positive leaves the timer running.
        if (peroid <= 0 && manager.timerRunning) {
            DebugLog.logDebug("stop timer.");

            if (null != manager.timerTask) {
                manager.timerTask.cancel();
                manager.timerTask = null;
            }

            if (null != manager.timer) {
                manager.timer.cancel();
                manager.timer.purge();
                manager.timer = null;
            }

            manager.timerRunning = false;
        }
    }

    // notify to configure module
    public final void applyConfig() {
        DebugLog.logDebug("applyConfig");
        boolean configGotDone = true;
        // Once this flag is true, UploadHandler lets non-major sessions past its config check.
        PostStore.putValue(PostStore.getAppContext(), "get_log_config_done", configGotDone);

        if (manager.configListener != null) {
            SessionCallback listener = manager.configListener;
            PostStore.getAppContext();
            listener.onFlush();
        }
    }
}
