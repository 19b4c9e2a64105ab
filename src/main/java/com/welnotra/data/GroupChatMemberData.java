/*
 * One group-chat member, made of an ID and a role type. The static makeChaterValues writes both
 * into the same member columns that ContactViewData uses, but without a target ID.
 */
package com.welnotra.data;

import android.content.ContentValues;

public class GroupChatMemberData {
	
	private String chaterID;

	//  群聊角色类型
	private int chaterType;
	
	/**
	 * Static, so it reads only the given member; a fresh member yields a null ID and type 0.
	 */
	public static ContentValues makeChaterValues(GroupChatMemberData data) {
		ContentValues values = new ContentValues();

		values.put("group_chat_contact_id", data.getChaterID());
		values.put("group_chat_contact_type", data.getChaterType());
		
		return (values);
	}
	
	public String getChaterID() {
		return (this.chaterID);
	}

	public int getChaterType() {
		return (this.chaterType);
	}

	public void setChaterID(String chaterID) {
		this.chaterID = chaterID;
	}

	public void setChaterType(int chaterType) {
		this.chaterType = chaterType;
	}
	
	
}
