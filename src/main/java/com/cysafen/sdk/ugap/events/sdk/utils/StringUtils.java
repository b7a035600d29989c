/*
 * Cuts a string to at most a given length; the one-argument form caps it at BIG_TRUNCATE_LEN, so a
 * 2000-character value keeps its first 1024.
 */
package com.cysafen.sdk.ugap.events.sdk.utils;

public class StringUtils {
    public static int LITTLE_TRUNCATE_LEN = 16;
    public static int TRUNCATE_LEN = 256;
    public static int BIG_TRUNCATE_LEN = 1024;
    public static String truncate(String value, int length) {
        if (value.length() > length)
            return value.substring(0, length);
        else
            return value;
    }

    public static String truncate(String value) {
        return truncate(value, BIG_TRUNCATE_LEN);
    }
}
