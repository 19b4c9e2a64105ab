/*
 * Notice of a group's new title and of who changed it; the constructor fixes the operation and
 * message kinds. The operator is handed on as a JSONObject built by BaseData's toJsonObject.
 */
package com.welnotra.data.groupchat;

import com.welnotra.data.BaseData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.datainfo.MessageUser;

import org.json.JSONObject;

/** 群组改名 (changeGroupTitle). */
public class ChangeGroupTitleData extends BaseData {
	private static final long serialVersionUID = 1L;

	public String groupId;
	public String title;
	public MessageUser operatorUser;

	public ChangeGroupTitleData() {
		setBizOperate("changeGroupTitle");
		setBizType("groupChat");
		setMessageType(MessageType.groupChat);
		setMessageBizType(MessageBizType.message);
	}

	/**
	 * Returns a JSON form of operatorUser, not the MessageUser field itself.
	 */
	public JSONObject getOperatorUser() {
		return toJsonObject(operatorUser);
	}
}
