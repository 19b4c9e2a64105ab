/*
 * Serializable group member holding profile fields and a selection flag. makeGroupMemberValues
 * builds the membership row from the group, school and user ids, and convertContact copies four
 * profile fields into a new UserInfo.
 */
package com.welnotra.datainfo.teachgroup;

import android.content.ContentValues;

import com.welnotra.datainfo.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupMember implements Serializable {
	private static final long serialVersionUID = -6002079787479295827L;
	public int groupId;
	public String userId;
	public String userNick;
	public String userIcon;
	public String userAccount;
	public String userMobile;
	public String schoolId;
	public String contactFirstLetter;

	public boolean selected;
	public ArrayList<GroupContact> groupContacts;

	public ContentValues makeGroupMemberValues()
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("group_id", this.groupId+"");
		// Concatenation stores the school id as text, so a null value becomes "null".
		contentValues.put("school_Id", this.schoolId+"");
		contentValues.put("user_id", this.userId);
		
		return contentValues;
	}

	public UserInfo convertContact() {
		// The icon, school, first letter, selection and group fields are not copied into the
		// result.
		UserInfo userInfo = new UserInfo();
		userInfo.userId =userId;
		userInfo.userNick = userNick;
		userInfo.userAccount =userAccount;
		userInfo.userMobile =userMobile;
		return userInfo;
	}
}
