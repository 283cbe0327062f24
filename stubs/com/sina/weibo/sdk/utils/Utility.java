/*
 * Plain stand-in for the Weibo 3.x SDK's helpers (com.sina.weibo.sdk.utils.Utility), which no
 * registry serves under this package.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    /** A new unique id for a message part. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
