/*
 * Made by AnalyticsAgent's begin and read by its end, so the timestamp is the moment the page or
 * scene began.
 */
package com.quavivik.bisdk.model;

import com.quavivik.bisdk.utils.AnalyticsBaseInfo;

/**
 * The start of a page or scene: its name and when it began, as formatted time and as a
 * millisecond timestamp.
 */
public class SceneData {

    private final String sceneName;

    private final long timestamp;

    public SceneData(String sceneName) {
        this.sceneName = sceneName;
        this.timestamp = System.currentTimeMillis();
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getTime() {
        // Formatted on each call from the stored milliseconds.
        return AnalyticsBaseInfo.getTime(timestamp);
    }

    public long getTimestamp() {
        return timestamp;
    }
}
