/*
 * Profile of one student, including the school and class attended and the relation to a parent.
 * makeChildValues writes a subset of these fields as a row keyed to the given parent.
 */
package com.welnotra.datainfo;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * 学生
 */
public class Student implements Serializable {
	private static final long serialVersionUID = -9010870756581307764L;
	
	public String userId;        //学生ID
	public String userNick;      //学生昵称
	public String userIcon;  //学生头像
	public String userType;      //用户类型
	public String userMobile;    //学生手机号
	public String userEmail;     //学生电子邮箱
	public String schoolName;    //学校名称
	public String schoolType;    //学校类型
	public String schoolId;      //学校ID
	public String birthday;      //生日
	public String introduce;     //用户自我介绍
	public String relation;      //与这个孩子的关系
	public String classId;  //班级id
	public String className;  //班级名字
	public String personalSignature;
	public String grade;//年级
	public String parentId;	//家长Id
	
	
	/**
	 * The parentID argument, not the parentId field, fills parent_id, and personalSignature goes
	 * to the motto column. userType, mobile, email, school type, grade and introduce are not
	 * written.
	 */
	public static ContentValues makeChildValues(String parentID, Student child) {
		ContentValues values = new ContentValues();
		values.put("userId", child.userId);
		values.put("userNick", child.userNick);
		values.put("schoolid", child.schoolId);
		values.put("schoolName", child.schoolName);
		values.put("classId", child.classId);
		values.put("className", child.className);
		values.put("userIcon", child.userIcon);
		values.put("motto", child.personalSignature);
		values.put("birthday", child.birthday);
		values.put("relation", child.relation);
		values.put("parent_id", parentID);
		return values;
	}
	
}
