/*
 * Adds no fields, so its JSON holds only the common part and the alias flag from BaseInfo.
 */
package com.quavivik.bisdk.model.reporter;

/**
 * A request for the log collection settings; it carries only the common part.
 */
public class LogConfigInfo extends BaseInfo {

    public LogConfigInfo(CommonInfo common) {
        super(common);
    }
}
