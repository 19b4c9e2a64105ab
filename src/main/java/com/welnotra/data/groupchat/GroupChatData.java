/*
 * Wraps one ChatData message sent to a group; the constructor fixes groupChat as both operation
 * and business type, and chatMessage stays null until the caller sets it.
 */
package com.welnotra.data.groupchat;

import com.welnotra.data.BaseData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.datainfo.ChatData;

/** 群组聊天 (groupChat): one message to a group. */
public class GroupChatData extends BaseData {
	private static final long serialVersionUID = 1L;

	public ChatData chatMessage;

	public GroupChatData() {
		setBizOperate("groupChat");
		setBizType("groupChat");
		setMessageType(MessageType.groupChat);
		setMessageBizType(MessageBizType.message);
	}
}
