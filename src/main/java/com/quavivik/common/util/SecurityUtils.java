/*
 * MD5 hashing of strings into hex text.
 */
package com.quavivik.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SecurityUtils {

    public static final class MD5 {

        /**
         * The MD5 of data's bytes as 32 lower-case hex digits ("" if MD5 is unavailable).
         */
        public static String get32MD5String(String data) {
            String calculatedDigest = "";
            try {
                // Get a MD5 instance
                MessageDigest md = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so the same text may hash
                // differently where that charset differs.
                md.update(data.getBytes());

                byte[] digest = md.digest();

                // 16 digest bytes, two hex digits each.
                StringBuilder hex = new StringBuilder(digest.length * 2);
                for (byte b : digest) {
                    // Writes the high nibble, then the low one; for example, the byte 0x0A gives
                    // "0a". Keeping the leading zero means the result always has 32 digits.
                    hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
                }
                calculatedDigest = hex.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return calculatedDigest;
        }

    }
}
