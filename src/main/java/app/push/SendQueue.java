/*
 * Singleton queue that orders pending sessions with PostComparator and lets at most maxInProgress
 * of them be sent at once. enqueue adds a session and onPostFinished frees its slot. Both are
 * synchronized and both call sendNext, which starts a SendTask for each session it moves from
 * postQueue into postsInProgress.
 */
package app.push;

import java.util.Comparator;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class SendQueue {

    // maximum number of posts sent at the same time
    private static int maxInProgress = 1;

    private final Queue<TrackedSession> postQueue;
    private final ConcurrentHashMap<Integer, TrackedSession> postsInProgress;
    PolicyListener currentListener;

    /**
     * Static and only ever incremented, so numbers keep growing across calls. PostComparator uses
     * them to keep first-in order among sessions of equal state.
     */
    static final AtomicLong sequence = new AtomicLong(0);

    /**
     * This field initializer runs before the constructor body, so the comparator already exists
     * when the PriorityBlockingQueue is built.
     */
    Comparator comparator = new PostComparator(this);
    static SendQueue instance = null;

    public final synchronized void onPostFinished(TrackedSession post) {

        postsInProgress.remove(post.getHash());
        DebugLog.logDebug("info:" + post.getPriority());
        DebugLog.logDebug("mPostsInProgress.size():" + postsInProgress.size());
        DebugLog.logDebug("mPostQueue.size():" + postQueue.size());
        sendNext(currentListener);
    }

    SendQueue(){
        currentListener = null;
        postQueue = new PriorityBlockingQueue<>(1, comparator);
        postsInProgress = new ConcurrentHashMap<>();
    }

    public static synchronized SendQueue getInstance() {
        return SendQueueHolder.instance;
    }

    private void sendNext(PolicyListener listener) {
        TrackedSession session = null;
        DebugLog.logDebug("mPostsInProgress.size():" + postsInProgress.size());
        // With maxInProgress at 1, a session enqueued while another is sending stays in postQueue
        // until that send reaches onPostFinished.
        while ((postsInProgress.size()) < maxInProgress
                && (session = postQueue.poll()) != null) {
            // Sessions are keyed by getHash, so onPostFinished removes the entry with the same
            // hash.
            postsInProgress.put(session.getHash(), session);
            DebugLog.logDebug("info:" + session.getPriority());
            SendTask sendTask = new SendTask(listener);
            DebugLog.logDebug("task:" + sendTask);
            sendTask.execute(new TrackedSession[] {
                session
            });
            DebugLog.logDebug("");
        }
    }

    public final synchronized void enqueue(TrackedSession session,
            PolicyListener policyCallback) {
        // set current policy Status
        currentListener = policyCallback;

        // skip posts that are already queued
        if (postQueue.contains(session))
            return;
        session.setSequence(sequence.getAndIncrement());
        postQueue.add(session);

        // try to send queued posts
        DebugLog.logDebug("info:" + session.getPriority());
        DebugLog.logDebug("mPostsInProgress.size():" + postsInProgress.size());
        DebugLog.logDebug("mPostQueue.size():" + postQueue.size());
        sendNext(currentListener);
    }
}
