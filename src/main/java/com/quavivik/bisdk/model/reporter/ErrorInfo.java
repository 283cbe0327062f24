/*
 * Gson writes stacktrace, activity and extJson as plain strings, and extJson stays an escaped JSON
 * string rather than a nested object.
 */
package com.quavivik.bisdk.model.reporter;

/**
 * An error report: the stack trace and the page it came from.
 */
public class ErrorInfo extends BaseInfo {

    private String stacktrace;
    private String activity;
    private String extJson;

    public ErrorInfo(CommonInfo common) {
        super(common);
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }
}
