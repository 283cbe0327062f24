/*
 * Runs on each timer tick. It cancels the shared timer when the stored interval is zero or
 * negative or the post table is empty. Otherwise it asks the config listener to resume.
 */
package app.push;

import android.content.Context;

import java.util.TimerTask;

final class PolicyTimerTask extends TimerTask {

    final UploadManager manager;

    PolicyTimerTask(UploadManager uploadManager) {
        manager = uploadManager;
    }

    @Override
    public final void run() {
        Context context = PostStore.getAppContext();
        DebugLog.logDebug("wakeup now.");

        long value = PostStore.getLong(context, "policy_interval", 30000L);

        // The interval is read again on every tick, so a config response that stores 0 stops the
        // timer on the next tick without any other call.
        if (value <= 0) {
            DebugLog.logDebug("stop timer.");
            if (manager.timerRunning) {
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
            return;
        }

        long postCount = PostStore.countPosts(context);

        // Clearing timer, timerTask and timerRunning here lets a later PolicyController.startTimer
        // build and schedule a fresh Timer.
        if (postCount <= 0)
        {
            DebugLog.logDebug("db empty.");
            DebugLog.logDebug("stop timer.");

            if (manager.timerRunning) {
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
            return;
        }

        // With no configListener set, a tick that finds queued posts does nothing.
        if (manager.configListener != null)
            manager.configListener.onResume();


    }
}
