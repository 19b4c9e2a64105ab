/*
 * Tracks a message's send status by the short code that is stored and reported, each paired with a
 * display name; strValueOf turns a stored code back into a constant.
 */
package com.welnotra.data.chat;

/** 消息状态: status is what the msg_status column and the status report carry. */
public enum StatusType {
	S("S", "发送中"), SD("SD", "已送达"), R("R", "已读"), F("F", "发送失败");

	private final String status;
	private final String statusName;

	private StatusType(String status, String statusName) {
		this.status = status;
		this.statusName = statusName;
	}

	/** A status that is none of these (such as a received message's) reads as delivered. */
	public static StatusType strValueOf(String status) {
		for (StatusType type : values()) {
			// equals is called on the constant's code, so null matches nothing and also falls
			// through to SD.
			if (type.status.equals(status)) {
				return type;
			}
		}
		return SD;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}
}
