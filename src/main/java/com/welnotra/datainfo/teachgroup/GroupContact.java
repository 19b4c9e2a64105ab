/*
 * Serializable node of a contact-group tree: children nests subgroups, groupUsers holds members,
 * and parentId points to the parent group. makeGroupValues flattens six fields into a
 * ContentValues row keyed by column name, and leaves the counts, flags and lists out.
 */
package com.welnotra.datainfo.teachgroup;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupContact implements Serializable {

	private static final long serialVersionUID = 1136247484563328306L;
	public int groupId;
	public String text;
	public String createUser;
	public String createTime;
	public String schoolId;
	public int contactsNum;
	public int selectedNum;
	public int parentId;
	public boolean leaf;
	public ArrayList<GroupMember> groupUsers;
	public ArrayList<GroupContact> children;
	public boolean expand;

	public boolean selected;
	
	public ContentValues makeGroupValues()
	{
			ContentValues contentValues = new ContentValues();
			// groupId is stored as text, so 42 becomes "42", while parentId is stored as an int.
			contentValues.put("group_id", this.groupId+"");
			contentValues.put("group_name", text);
			contentValues.put("creater_id",createUser);
			contentValues.put("create_time",createTime);
			contentValues.put("school_Id",schoolId);
			contentValues.put("parent_id",parentId);
			return contentValues;
	}
}
