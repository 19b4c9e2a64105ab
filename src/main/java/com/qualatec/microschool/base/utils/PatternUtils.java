/*
 * Regex helper whose match uses find, so a pattern succeeds on any matching substring unless it is
 * anchored, as ALL_DIGIT_REGEX_STR is.
 */
package com.qualatec.microschool.base.utils;

import java.util.regex.Pattern;

public class PatternUtils {

    public static final String ALL_DIGIT_REGEX_STR = "^[0-9]\\d*$";

    public static void main(String[] args) {
        System.err.println(match("   <img askjfhkahsfkjakshfj>", "\\w*<img\\w*"));
    }

    public static boolean match(String str, String regex) {
        return Pattern.compile(regex).matcher(str).find();
    }

}
