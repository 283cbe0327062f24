/*
 * eventType, eventId, acc, label and eventJson follow the value order that AnalyticsAgent's
 * onEvent uses. eventJson and extJson are JSON kept as strings, so Gson escapes them instead of
 * nesting them.
 */
package com.quavivik.bisdk.model.reporter;

/**
 * An event report: its type, id, acc, label and JSON, the page it came from and the session.
 */
public class EventInfo extends BaseInfo {

    private String eventType;
    private String eventId;
    private String acc;
    private String label;
    private String eventJson;
    private String activity;
    private String sessionId;
    private String extJson;

    public EventInfo(CommonInfo common) {
        super(common);
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEventJson(String eventJson) {
        this.eventJson = eventJson;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }
}
