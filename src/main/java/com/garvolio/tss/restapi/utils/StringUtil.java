/*
 * Blank test: trim() strips every character at or below U+0020, tabs and newlines included.
 */
package com.garvolio.tss.restapi.utils;

/**
 * String utils
 */
public class StringUtil {

    /**
     * null, "" 或只含空白字符时为 true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
