/*
 * Read receipt whose constructor fixes the operation and message types; groupId and status are
 * public fields that callers set directly.
 */
package com.welnotra.data;

import com.welnotra.datainfo.MessageUser;

import org.json.JSONObject;

/** 通知/作业已读回执 (noticeStatusReport). */
public class NoticeStatusReport extends BaseData {
	private static final long serialVersionUID = 1L;

	public String groupId;
	public String status;
	public MessageUser sender;

	public NoticeStatusReport() {
		setBizOperate("noticeStatusReport");
		setBizType("message");
		setMessageType(MessageType.sysMessage);
		setMessageBizType(MessageBizType.message);
	}

	public JSONObject getSender() {
		// Returns the sender converted by toJsonObject, not the MessageUser field itself.
		return toJsonObject(sender);
	}
}
