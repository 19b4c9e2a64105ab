/*
 * Maps a message's content type between the number stored in the database and the string sent in
 * JSON; both lookups scan the four constants and fall back to text.
 */
package com.welnotra.data.chat;

/** 消息内容类型: code is Content.textType and the text_type column, strCode the JSON "contentType". */
public enum ContentType {
	/**
	 * The image constant's string is img, not its constant name, so name() and valueOf cannot
	 * stand in for these codes.
	 */
	text(1, "text"), image(2, "img"), voice(3, "voice"), mix(4, "mix");

	private final int code;
	private final String strCode;

	private ContentType(int code, String strCode) {
		this.code = code;
		this.strCode = strCode;
	}

	/** An unknown or missing type reads as text. */
	public static ContentType strValueOf(String strCode) {
		for (ContentType type : values()) {
			// equals is called on the constant's own code, so a null argument matches nothing and
			// gives text rather than throwing.
			if (type.strCode.equals(strCode)) {
				return type;
			}
		}
		return text;
	}

	/** An unknown code reads as text. */
	public static ContentType codeValueOf(int code) {
		for (ContentType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		return text;
	}

	public int getCode() {
		return code;
	}

	public String getStrCode() {
		return strCode;
	}
}
