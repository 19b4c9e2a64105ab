/*
 * Hashes a string's UTF-8 bytes with the JDK MessageDigest and returns them as lower-case hex.
 */
package com.qualatec.microschool.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具类
 */
public class DigestUtils {

	/** 字符串（UTF-8）的MD5，32位小写十六进制 */
	public static String md5(String str) throws NoSuchAlgorithmException {
		// A new MessageDigest is taken on each call, so calls share no state.
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// & 0xff makes the byte non-negative and %02x keeps the leading zero, so each byte
			// always gives exactly two digits.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
