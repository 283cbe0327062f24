/*
 * Stand-in for the maker's download library (com.quavivik.download), which can't be had: its
 * configuration, of which the application sets only the database name.
 */
package com.quavivik.download;

public class DownloadConfiguration {

    private static String sDBName;

    /** The name of the database where the download library keeps its downloads. */
    public static void setDBName(String dbName) {
        sDBName = dbName;
    }
}
