/*
 * Hands out one session id across calls and keeps it, with the time of its last use, in
 * SharedDatabase.
 */
package com.quavivik.bisdk.analytics.creator;

import com.quavivik.bisdk.analytics.constant.SdkConstants;
import com.quavivik.bisdk.database.SharedDatabase;

import java.util.UUID;

/**
 * The session of the reports: a session ends when no report asked for it for longer than the
 * stored session_max_life_time (30 s by default); the next report starts a new one.
 */
public class SessionIdCreator {

    private static SessionIdCreator sInstance = new SessionIdCreator();

    private SessionIdCreator() {
    }

    public static SessionIdCreator instance() {
        return sInstance;
    }

    /**
     * With the default 30000 ms and a last use at 10000, a call at 35000 sees a gap of 25000 and
     * keeps the id, while a call at 70000 sees 35000 and makes a new one. Every call stores now,
     * so each request extends the session.
     */
    public synchronized String getSessionId() {
        SharedDatabase db = SharedDatabase.instance();
        long now = System.currentTimeMillis();
        String sessionId = db.getString(SdkConstants.PREFERENCE_KEY_SESSION_ID, null);
        long last = db.getLong(SdkConstants.PREFERENCE_KEY_SESSION_START_TIMESTAMP, 0);
        long lifeTime = db.getLong(SdkConstants.PREFERENCE_KEY_SESSION_MAX_LIFE_TIME, 30000);
        // A missing timestamp defaults to 0, so a stored id with no stored time is replaced.
        if (sessionId == null || now - last > lifeTime) {
            // A 32-character hex id, with the dashes removed.
            sessionId = UUID.randomUUID().toString().replace("-", "");
            db.put(SdkConstants.PREFERENCE_KEY_SESSION_ID, sessionId);
        }
        db.put(SdkConstants.PREFERENCE_KEY_SESSION_START_TIMESTAMP, now);
        return sessionId;
    }
}
