/*
 * Maps each message kind to its numeric prefix and a Chinese label. Prefixes are unique, but they
 * are not consecutive: 7 is unused, and the reply types use 121 and 131.
 */
package com.welnotra.data;

/**
 * 消息类型. The prefix starts every message id (WelnotraApplication.generateMessageID) and is the
 * type a session or chat row stores; the prefixes shared with the server are its codes.
 */
public enum MessageType {

	notice(1, "通知"), ptp(2, "点对点消息"), groupChat(3, "群聊"), activateAccount(4, "激活"),
	systemPush(5, "系统推送信息"), sysMessage(6, "系统消息"), schoolNotice(8, "学校公告"),
	infantInformation(9, "育儿知识"), sendHomeWork(10, "作业"), noticeResponse(11, "通知回复"),
	eduToHome(12, "家校信息"), officeMsg(13, "办公信息"), getPassword(14, "获取密码"),
	listDevelopment(15, "成长记录"), eduToHomeResponse(121, "家校信息回复"),
	officeResponse(131, "办公信息回复");

	private final int sourceNumberPrefix;
	private final String desc;

	private MessageType(int sourceNumberPrefix, String desc) {
		this.sourceNumberPrefix = sourceNumberPrefix;
		this.desc = desc;
	}

	/** null when no type has this prefix. */
	public static MessageType valueOf(int sourceNumberPrefix) {
		for (MessageType type : values()) {
			if (type.sourceNumberPrefix == sourceNumberPrefix) {
				return type;
			}
		}
		return null;
	}

	public int getSourceNumberPrefix() {
		return sourceNumberPrefix;
	}

	public String getDesc() {
		return desc;
	}
}
