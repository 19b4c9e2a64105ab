/*
 * Contact list payload that holds three parallel lists: users, user-to-class relations and
 * parents. The constructor creates all three empty, so the getters return lists rather than null
 * until a setter replaces them. addParentData wraps its arguments in the nested ParentData bean
 * and appends it. ParentData can map any parent to database columns. The getters hand out the live
 * lists, so changes made through them change this object.
 */
package com.welnotra.data;

import android.content.ContentValues;

import com.welnotra.datainfo.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *<p>
 *联系人列表数据：用户列表、班级联系人关系和家长列表
 *
 */
public class ContactsArrayListData extends BaseData {
	private static final long serialVersionUID = 7268498472867205253L;

	// 用户列表
	private List<UserInfo> contactDatas;
	/**
	 * 班级联系人关系
	 */
	private List<ClassRelationalData> userRelationals;
	
	/**
	 * 家长对象集合
	 */
	private List<ParentData> parentList;
	/**
	 * 可序列化的家长联系人数据类
	 *
	 */
	public static class ParentData implements Serializable{
		/**
		 * Parent record nested here so it serializes along with the outer list.
		 */
		private static final long serialVersionUID = 2576032730081827529L;
		private String parentId;
		private String parentName;
		private String userID;
		private String parentMobile;
		
		public ParentData(String parentId, String parentName,
				String userID, String parentMobile) {
			// The explicit super() call only reaches Object; all four fields are then taken as
			// given, nulls included.
			super();
			this.parentId = parentId;
			this.parentName = parentName;
			this.userID = userID;
			this.parentMobile = parentMobile;
		}
		
		public String getParentId() {
			return this.parentId;
		}
		
		public String getParentMobile() {
			return this.parentMobile;
		}
		
		public String getParentName() {
			return this.parentName;
		}
		
		public String getUserID() {
			return this.userID;
		}
		
		/**
		 * 插入数据库的家长数据格式化
		 */
		public ContentValues makeParentlValues(ParentData parentData) {
			// Instance method that ignores its own fields and reads only the parentData argument.
			// Calling p.makeParentlValues(p) maps p, while q.makeParentlValues(p) also maps p.
			ContentValues values = new ContentValues();

			values.put("parent_id", parentData.getParentId());
			values.put("parent_name", parentData.getParentName());
			// The parent's linked user ID goes into the user_id column, next to the parent's own
			// parent_id.
			values.put("user_id", parentData.getUserID());
			values.put("parent_mobile",
					parentData.getParentMobile());

			return values;
		}
		
		public void setParentId(String parentId) {
			this.parentId = parentId;
		}
		
		public void setParentMobile(String parentMobile) {
			this.parentMobile = parentMobile;
		}
		
		public void setParentName(String parentName) {
			this.parentName = parentName;
		}
		
		public void setUserID(String userID) {
			this.userID = userID;
		}
	}
	
	/**
	 * userRelationals is set through its setter while the other two lists are assigned directly;
	 * either way all three start empty.
	 */
	public ContactsArrayListData() {
		this.contactDatas = new ArrayList<UserInfo>();
		this.setUserRelationals(new ArrayList<ClassRelationalData>());
		this.parentList = new ArrayList<ParentData>();
	}

	/**
	 * @param parentId
	 *            家长id
	 * @param parentName
	 *            家长姓名
	 * @param userID
	 *            用户id
	 * @param parentMobile
	 *            家长手机
	 */
	public void addParentData(String parentId, String parentName,
			String userID, String parentMobile) {
		// Appends with no check for duplicates, so adding the same parent twice stores two
		// entries. It adds to whatever list setParentList last installed, so a null list there
		// makes the add throw a NullPointerException.
		ParentData parentData = new ParentData(parentId, parentName,
				userID, parentMobile);
		this.parentList.add(parentData);
	}
	
	public List<UserInfo> getContactDatas() {
		return this.contactDatas;
	}
	
	public List<ParentData> getParentList() {
		return this.parentList;
	}
	/**
	 * Returns the live list, so callers that add to it change this payload.
	 */
	public List<ClassRelationalData> getUserRelationals() {
		return this.userRelationals;
	}
	
	public void setContactDatas(List<UserInfo> contactDatas) {
		this.contactDatas = contactDatas;
	}
	
	public void setParentList(List<ParentData> parentList) {
		this.parentList = parentList;
	}

	public void setUserRelationals(List<ClassRelationalData> userRelationals) {
		this.userRelationals = userRelationals;
	}

}
