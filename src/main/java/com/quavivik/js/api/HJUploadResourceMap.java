/*
 * A process-wide synchronized table from local ids to file paths, filled by
 * DeviceStopRecordProcessor and read by the play and upload processors; nothing here removes
 * entries, and putting an existing id replaces its path.
 */
package com.quavivik.js.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Local ids ("hjlocalresource://...") that the page got for local files, and their paths.
 */
public class HJUploadResourceMap {

    private static final Map<String, String> sPaths = Collections.synchronizedMap(new HashMap<String, String>());

    public static void putData(String key, String path) {
        sPaths.put(key, path);
    }

    /** The path, or null for an unknown id. */
    public static String getPath(String key) {
        return sPaths.get(key);
    }
}
