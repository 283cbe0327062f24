/*
 * Carries the log text in the field file, which Gson writes under the key file.
 */
package com.quavivik.bisdk.model.reporter;

/**
 * A crash log report: the crash log it hands on.
 */
public class CrashLogInfo extends BaseInfo {

    private String file;

    public CrashLogInfo(CommonInfo common) {
        super(common);
    }

    public void setFile(String file) {
        this.file = file;
    }
}
