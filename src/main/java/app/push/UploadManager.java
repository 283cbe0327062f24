/*
 * Process-wide entry point for uploads. submit hands a session to UploadHandler on its own
 * "sender_thread", and dispatch passes it on to SendQueue. The timer fields are state shared with
 * PolicyController and PolicyTimerTask.
 */
package app.push;

import android.os.HandlerThread;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public final class UploadManager {

    UploadManager() {

        // session timer initialize
        timer = null;
        timerTask = null;
        timerRunning = false;
        configListener = null;
        handler = null;

        // construct a thread, handler, and callback
        HandlerThread uploadThread = new HandlerThread("sender_thread");
        uploadThread.start();
        handler = new UploadHandler(this, uploadThread.getLooper());
        callback = new PolicyController(this);
    }

    Timer timer;
    TimerTask timerTask;
    boolean timerRunning;
    SessionCallback configListener;
    UploadHandler handler;
    /**
     * The PolicyController built in the constructor. dispatch passes it to SendQueue with each
     * enqueue.
     */
    PolicyListener callback;

    public static synchronized UploadManager getInstance() {
        return UploadManagerHolder.instance;
    }


    public final void submit(final long postId, int priority) {
        // generate a Message as arg

        TrackedSession info = new TrackedSession(postId, priority);
        // The message has what 0 and the session as obj; UploadHandler reads only obj.
        Message msg = handler.obtainMessage(0, info);
        handler.sendMessage(msg);
    }

    final void dispatch(TrackedSession info, boolean isMajor) {
        // non-major posts are only queued while "onOff" is 0
        if (isMajor || PostStore.getInt(PostStore.getAppContext(), "onOff", 0) == 0) {
            SendQueue queue = SendQueue.getInstance();
            queue.enqueue(info, callback);
        }
    }

}
