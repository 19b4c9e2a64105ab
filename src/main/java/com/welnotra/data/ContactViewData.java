/*
 * View model for one contact row, made of public fields for the user, name, avatar, first letter,
 * class, term and group-chat role. makeGroupChatMemberValue turns the group-chat part into
 * database columns.
 */
package com.welnotra.data;

import android.content.ContentValues;

import java.io.Serializable;

public class ContactViewData implements Serializable {
	private static final long serialVersionUID = -5532374192823510133L;
	/**
	 * 用户id
	 */
	public String userID;
	/**
	 * 姓名第一个的拼音字母
	 */
	public String contactFirstLetter;
	/**
	 *  头像
	 */
	public String contactAvatar;
	
	/**
	 * 联系人姓名
	 */
	public String contactName;
	//联系人类型
	public int contactType = 0;
	
	//学生名字
	public String studentName;
	
	//班级Id
	public String classID;
	
	//班级名字
	public String className ;
	/**
	 * 学期类型
	 */
	public String termType;
	
	//群聊角色
	public int groupChatRoleType;
	
	//群聊对象id
	public String targetId;
	
	/**
	 * Selection flag, false by default; it is not written to any ContentValues here.
	 */
	public boolean isSelect = false;

	/**
	 * @return 群聊成员联系人
	 */
	public ContentValues makeGroupChatMemberValue() {
		// Writes only three columns: userID as the member ID, groupChatRoleType as the member type
		// and targetId as the chat target. Names, class and the selection flag are left out.
		ContentValues values = new ContentValues();
		values.put("group_chat_contact_id",
					userID);
		values.put("group_chat_contact_type",
					groupChatRoleType);
		values.put("group_chat_contact_targetid",
					targetId);
		return (values);
	}

}
