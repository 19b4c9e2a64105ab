/*
 * Null-tolerant string tests, zero-padding, suffix removal and UTF-8 URL encoding.
 */
package com.qualatec.microschool.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串工具类
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** 数字n左补0到digits位，如complemented(3, 7)为"007" */
	public static String complemented(int digits, int n) {
		// The width is a minimum, not a limit: complemented(2, 123) gives "123", and a negative
		// number counts its sign, so complemented(3, -7) gives "-07".
		return String.format("%0" + digits + "d", n);
	}

	/** 去掉结尾的remove（仅当str以它结尾时） */
	public static String removeEnd(String str, String remove) {
		if (isEmpty(str) || isEmpty(remove) || !str.endsWith(remove)) {
			return str;
		}
		// Cuts exactly remove.length() characters: removeEnd("a.txt", ".txt") gives "a".
		return str.substring(0, str.length() - remove.length());
	}

	/** 按UTF-8进行URL编码 */
	public static String urlEncode(String str) {
		try {
			// URLEncoder produces form encoding, so a space becomes '+'.
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every JVM must support UTF-8, so this path is not reached in practice.
			throw new IllegalStateException(e);
		}
	}
}
