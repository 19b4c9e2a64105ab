/*
 * Request that looks up a notice by group id; the constructor fixes the operation and message
 * types, so callers set only groupId.
 */
package com.welnotra.data;

/** 根据groupId查通知 (queryNoticeByGroupId). */
public class QueryNoticeByGroupId extends BaseData {
	private static final long serialVersionUID = 1L;

	private String groupId;

	public QueryNoticeByGroupId() {
		setBizOperate("queryNoticeByGroupId");
		setBizType("message");
		setMessageType(MessageType.sysMessage);
		setMessageBizType(MessageBizType.message);
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
