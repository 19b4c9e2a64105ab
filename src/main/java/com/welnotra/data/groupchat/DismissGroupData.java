/*
 * Notice that a group's owner ended it: groupId names the group and operatorUser the person who
 * did it. The constructor fixes the dismissGroup operation and message kinds, and getOperatorUser
 * passes the operator on as JSON through toJsonObject.
 */
package com.welnotra.data.groupchat;

import com.welnotra.data.BaseData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.datainfo.MessageUser;

import org.json.JSONObject;

/** 群主解散群组 (dismissGroup). */
public class DismissGroupData extends BaseData {
	private static final long serialVersionUID = 1L;

	public String groupId;
	public MessageUser operatorUser;

	public DismissGroupData() {
		setBizOperate("dismissGroup");
		setBizType("groupChat");
		setMessageType(MessageType.groupChat);
		setMessageBizType(MessageBizType.message);
	}

	public JSONObject getOperatorUser() {
		return toJsonObject(operatorUser);
	}
}
