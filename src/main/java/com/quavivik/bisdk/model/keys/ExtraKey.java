/*
 * Maps each counter to the key string used in the extra JSON; getName returns that string, not the
 * constant's name.
 */
package com.quavivik.bisdk.model.keys;

/**
 * Keys of the report counters in a report's extra JSON.
 */
public enum ExtraKey {
    /** Counts event, scene end and client reports together. */
    ANALYTICS_INDEX("__index__"),
    ANALYTICS_EVENT_INDEX("__event_index__"),
    ANALYTICS_SESSION_INDEX("__session_index__"),
    ANALYTICS_CLIENT_INDEX("__client_index__");

    private final String name;

    ExtraKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
