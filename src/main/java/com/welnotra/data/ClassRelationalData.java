/*
 * Links one user to one class with a duty type, optionally with a description, and maps the link
 * to database columns. makeUserRelationalValues is static and reads only its argument's getters.
 * It writes the user, class and duty type, but not describe.
 */
package com.welnotra.data;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * ClassRelationalData 数据类，班级联系人关系，用于ContactsArrayListData
 *
 */
public class ClassRelationalData implements Serializable {

	private static final long serialVersionUID = -8582581630079956455L;

	/** 用户ID */
	private String userID;
	/** 班级号码 */
	private  String classID;
	/** 职责 */
	private int dutyType;
	/**
	 * Optional text set only by the four-argument constructor or setDescribe, and never written to
	 * ContentValues.
	 */
	private String describe;

	/**
	 * Leaves both IDs and describe null and dutyType at 0; callers fill them through the setters.
	 */
	public ClassRelationalData() {

	}

	/**
	 * ClassRelationalData 构造器
	 * 
	 * @param userID
	 *            用户ID
	 * @param classID
	 *            班级号码
	 * @param dutyType
	 *            职责
	 */
	public ClassRelationalData(String userID, String classID, int dutyType) {
		this.userID = userID;
		this.classID = classID;
		this.dutyType = dutyType;
	}
	
	public ClassRelationalData(String userID, String classID, int dutyType,String describe) {
		this.userID = userID;
		this.classID = classID;
		this.dutyType = dutyType;
		this.describe=describe;
	}
	
	/**
	 * The user ID goes into the contact_id column, not a user column. Because the method reads the
	 * argument's getters, a row built from new ClassRelationalData() holds null IDs and duty_type
	 * 0.
	 */
	public static ContentValues makeUserRelationalValues(
			ClassRelationalData contactsArrayListData) {
		ContentValues values = new ContentValues();

		values.put("contact_id",
				contactsArrayListData.getUserID());
		values.put("class_id", contactsArrayListData.getClassID());
		values.put("duty_type",
				contactsArrayListData.getDutyType());

		return values;
	}


	public String getClassID() {
		return this.classID;
	}
	
	public String getDescribe() {
		return this.describe;
	}
	


	public int getDutyType() {
		return this.dutyType;
	}
	




	public String getUserID() {
		return this.userID;
	}
	
	public void setClassID(String classID) {
		this.classID = classID;
	}
	
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	
	public void setDutyType(int dutyType) {
		this.dutyType = dutyType;
	}
	



	public void setUserID(String userID) {
		this.userID = userID;
	}
	


}
