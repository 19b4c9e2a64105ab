/*
 * Static lookups of textType codes. getGroupWidthTitleNoPic returns the same text code as
 * getChatTextTypeNoPic, so a titled notice and plain chat text carry equal codes.
 */
package com.welnotra.data;

import com.welnotra.data.chat.ContentType;

/** The textType a locally written message carries (Content.textType); the codes are ContentType's. */
public class TextType {

	public static int getChatTextTypeNoPic() {
		return ContentType.text.getCode();
	}

	public static int getChatTextTypeWithPic() {
		return ContentType.image.getCode();
	}

	/** A notice: a title with its text, no picture. */
	public static int getGroupWidthTitleNoPic() {
		return ContentType.text.getCode();
	}
}
