/*
 * Describes members leaving a group, either by themselves or removed by another member. Each
 * leaver is a quitUserData holding a user id and a screen position, and the getters pass the
 * operator and the leavers on as JSON through BaseData's helpers. The constructor fixes the
 * quitGroup operation and the groupChat business and message types.
 */
package com.welnotra.data.groupchat;

import com.welnotra.data.BaseData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.datainfo.MessageUser;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 成员退出群组 (quitGroup): groupUsers leave, or are removed by operatorUser. */
public class QuitGroupData extends BaseData {
	private static final long serialVersionUID = 1L;

	public String groupId;
	/**
	 * Starts empty, so it is never null on a new object; add one quitUserData for each member who
	 * leaves.
	 */
	public ArrayList<quitUserData> groupUsers = new ArrayList<quitUserData>();
	public MessageUser operatorUser;
	public String quitReason;

	public QuitGroupData() {
		setBizOperate("quitGroup");
		setBizType("groupChat");
		setMessageType(MessageType.groupChat);
		setMessageBizType(MessageBizType.message);
	}

	public JSONObject getOperatorUser() {
		return toJsonObject(operatorUser);
	}

	public JSONArray getQuitUsers() {
		return toJsonArray(groupUsers);
	}

	/** A member who leaves; position is the member's place in the list on screen. */
	public static class quitUserData implements Serializable {
		private static final long serialVersionUID = 1L;

		public String userId;
		public int position;

		/**
		 * A static nested class, so it is built without a QuitGroupData instance, for example new
		 * QuitGroupData.quitUserData(userId, 2).
		 */
		public quitUserData(String userId, int position) {
			this.userId = userId;
			this.position = position;
		}

		public String getQuitUserID() {
			return userId;
		}

		public int getIndexFromUI() {
			return position;
		}
	}
}
