/*
 * Serializable in-memory form of one stored conversation. makeSessionOrNoticeValues turns its
 * public fields into ContentValues for a database insert or update. toString gives a short summary
 * for logs.
 */
package com.welnotra.data;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.Date;

/**
 * 会话: one row of tmsg_manage (SessionManagerRowMapper reads it back).
 */
public class SessionManagerData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String sessionID;
	public String targetId;
	/** MessageType prefix. */
	public int type;
	public String contentText;
	public String noticeTitle;
	/** 1 hides the session from the lists. */
	public int state;
	public Date creatDate;
	public String lastChatDateString;
	public String sender;
	public int unreadNum;
	/** ReceiverType type. */
	public String receiverType;

	/**
	 * Keys are the table's column names. creatDate is not written; the date goes in as the text in
	 * lastChatDateString, and null strings become null columns.
	 */
	public static ContentValues makeSessionOrNoticeValues(SessionManagerData data) {
		ContentValues values = new ContentValues();
		values.put("session_id", data.sessionID);
		values.put("targetId", data.targetId);
		values.put("type", data.type);
		values.put("text", data.contentText);
		values.put("notice_title", data.noticeTitle);
		values.put("state", data.state);
		values.put("last_chat_date", data.lastChatDateString);
		values.put("sender", data.sender);
		values.put("unread_num", data.unreadNum);
		values.put("receiver_type", data.receiverType);
		return values;
	}

	@Override
	public String toString() {
		// Leaves out text, sender, state and receiverType, so logs do not include message content.
		return "SessionManagerData [sessionID=" + sessionID + ", targetId=" + targetId + ", type=" + type
				+ ", noticeTitle=" + noticeTitle + ", unreadNum=" + unreadNum + ", lastChatDate="
				+ lastChatDateString + "]";
	}
}
