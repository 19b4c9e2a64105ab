/*
 * Request that carries a group whose members are added; the constructor stamps the operation name,
 * the groupChat business type and the message kinds, so callers only fill groupInfo.
 */
package com.welnotra.data.groupchat;

import com.welnotra.data.BaseData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;

/** 为群组添加成员 (addUserToGroup): the group as groupInfo. */
public class AddUserToGroupChatData extends BaseData {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty GroupInfoData, so groupInfo is never null on a new object.
	 */
	public GroupInfoData groupInfo = new GroupInfoData();

	public AddUserToGroupChatData() {
		setBizOperate("addUserToGroup");
		setBizType("groupChat");
		setMessageType(MessageType.groupChat);
		setMessageBizType(MessageBizType.message);
	}
}
