/*
 * Parses a MIME-type asset into a map from extension to type and caches the result per asset name
 * in a static map. The method's lock keeps two threads from parsing the same file twice.
 */
package com.quavivik.browser.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * MIME types by file extension, read from an asset whose lines are "extension type" ('#' starts a
 * comment). Each asset is read once.
 */
public class Html5MimeUtil {

    private static final Map<String, Map<String, String>> sTypes = new HashMap<String, Map<String, String>>();

    public static synchronized Map<String, String> getMimeContentType(Context context, String assetFile) {
        Map<String, String> types = sTypes.get(assetFile);
        if (types == null) {
            types = new HashMap<String, String>();
            InputStream in = AssetUtils.getFromAssets(context, assetFile);
            // A missing asset leaves an empty map, which is cached too, so later calls return it
            // without retrying.
            if (in != null) {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    for (String line; (line = reader.readLine()) != null; ) {
                        String[] parts = line.trim().split("\\s+");
                        // Lines without exactly two tokens are skipped, so a blank line, which
                        // gives one empty token, is ignored. "mp4 video/mp4" maps mp4, "#mp4
                        // video/mp4" is a comment, and a later line for the same extension
                        // replaces an earlier one.
                        if (parts.length == 2 && !parts[0].startsWith("#")) {
                            types.put(parts[0], parts[1]);
                        }
                    }
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The shared map is made read-only, so no caller can change what other callers get.
            types = Collections.unmodifiableMap(types);
            sTypes.put(assetFile, types);
        }
        return types;
    }
}
