/*
 * Small null-handling and length helpers for strings.
 */
package com.syvinor.shake.internal.utils;

import java.util.Arrays;

public final class StringUtils {

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    /**
     * Cuts by byte count in the default charset, not by characters: with maxBytes 3, abcdef
     * becomes abc. A null input throws.
     */
    public static String truncateUtf8(String input, int maxBytes) {
        byte[] bytes = input.getBytes();

        // String fits as it is:
        if (bytes.length <= maxBytes) {
            return input;
        }

        return new String(Arrays.copyOfRange(bytes, 0, maxBytes));
    }

    public static boolean isNullOrEmpty(String str) {
        if (str == null) {
            return true;
        }

        return str.isEmpty();
    }
}
