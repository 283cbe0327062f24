package com.quavivik.contentframe;

/**
 * Values that MainApplication sets at start.
 */
public class ConstantData {
    /** The old resource folder name: the last segment of the package name. */
    public static String OLD_RESOURCE_PATH_NAME;
    /** The download provider's authority: the package name. */
    public static String DOWNLOAD_AUTHORITY;
}
