/*
 * Marks received notices as their own type; it adds no fields or behavior to ChatData.
 */
package com.welnotra.data;

import com.welnotra.datainfo.ChatData;

/** A received notice; content is the raw JSON that parseContent reads. */
public class NoticeHandleData extends ChatData {
	private static final long serialVersionUID = 1L;
}
