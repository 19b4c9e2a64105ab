/*
 * Request that creates a group from groupInfo; the constructor fixes the createGroup operation and
 * the groupChat business and message types, leaving only the group to fill.
 */
package com.welnotra.data.groupchat;

import com.welnotra.data.BaseData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;

/** 创建群组 (createGroup): the group as groupInfo. */
public class CreateGroupChatData extends BaseData {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so callers can set groupInfo's fields directly.
	 */
	public GroupInfoData groupInfo = new GroupInfoData();

	public CreateGroupChatData() {
		setBizOperate("createGroup");
		setBizType("groupChat");
		setMessageType(MessageType.groupChat);
		setMessageBizType(MessageBizType.message);
	}
}
