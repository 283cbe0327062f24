/*
 * A data holder filled through setters and turned into JSON by Gson, which reads the private
 * fields by name, so renaming a field renames its JSON key.
 */
package com.quavivik.bisdk.model.reporter;

/**
 * A page or scene report: its name, start and end time and the duration in milliseconds.
 */
public class ActivityInfo extends BaseInfo {

    private String sessionId;
    private String activities;
    private String startMillis;
    private String endMillis;
    /**
     * A primitive, so an unset duration is written as 0 rather than left out.
     */
    private long duration;
    /**
     * Extra JSON kept as a string, so Gson writes it as an escaped string rather than a nested
     * object.
     */
    private String extJson;

    public ActivityInfo(CommonInfo common) {
        super(common);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public void setStartMillis(String startMillis) {
        this.startMillis = startMillis;
    }

    public void setEndMillis(String endMillis) {
        this.endMillis = endMillis;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }
}
