/*
 * Immutable log record (message, level and count) that is handed to JSSDK's debug listener.
 */
package com.quavivik.js.model;

/**
 * One bridge debug record for JSSDK.OnDebugInfoListener.
 */
public class HJWebViewLog {

    private final String mMessage;
    private final HJLogType mType;
    private final int mCount;

    public HJWebViewLog(String message, HJLogType type, int count) {
        mMessage = message;
        mType = type;
        mCount = count;
    }

    public String getMessage() {
        return mMessage;
    }

    public HJLogType getType() {
        return mType;
    }

    public int getCount() {
        return mCount;
    }
}
