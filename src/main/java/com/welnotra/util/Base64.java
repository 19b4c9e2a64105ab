/*
 * Wraps java.util.Base64. Encoding uses the basic alphabet without line breaks. Decoding uses the
 * MIME decoder, which skips line breaks and other characters outside the alphabet, so wrapped
 * input is accepted. Text is converted through UTF-8 in both directions.
 */
package com.welnotra.util;

import java.nio.charset.StandardCharsets;

/** Base64 of text (UTF-8) and of bytes, as the message bodies and the account store use it. */
public class Base64 {

	public static String encode(String text) {
		return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	public static String decode(String text) {
		return new String(java.util.Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
	}

	public static byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
