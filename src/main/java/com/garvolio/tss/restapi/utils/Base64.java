/*
 * Static-only front for commons-codec Base64 encoding and decoding; the private constructor keeps
 * the class from being instantiated.
 */
package com.garvolio.tss.restapi.utils;

/**
 * Base64 utils
 * 
 * 
 */
public class Base64 {
    private Base64() {
    }

    public static byte[] decodeBase64(String source) {
        // Each method passes its argument to the method of the same name in commons-codec.
        return org.apache.commons.codec.binary.Base64.decodeBase64(source);
    }

    public static byte[] decodeBase64(byte[] source) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(source);
    }

    public static byte[] encodeBase64(byte[] source) {
        return org.apache.commons.codec.binary.Base64.encodeBase64(source);
    }

    public static String encodeBase64String(byte[] buffer) {
        return org.apache.commons.codec.binary.Base64
                .encodeBase64String(buffer);
    }

    /**
     * The URL-safe variants use '-' and '_' instead of '+' and '/' and add no '=' padding, so the
     * output can sit in a URL or file name unescaped.
     */
    public static byte[] encodeBase64URLSafe(byte[] source) {
        return org.apache.commons.codec.binary.Base64
                .encodeBase64URLSafe(source);
    }

    public static String encodeBase64URLSafeString(byte[] source) {
        return org.apache.commons.codec.binary.Base64
                .encodeBase64URLSafeString(source);
    }
}
