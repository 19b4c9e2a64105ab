/*
 * One school of a user, with its classes, the user's roles there and a photo list.
 * makeSchoolValues writes only the id, name and type, plus the caller's user id, as a row.
 */
package com.welnotra.datainfo;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学校
 */
public class School implements Serializable {
	private static final long serialVersionUID = -5618161166401934839L;
	public String schoolId;             //学校ID
	public String schoolName;           //学校名称
	public String type;           //学校类型
	public ArrayList<ClassInfo>   classInfos;     //学校下的班级
	public ArrayList<Role>   roles;          //老师在本校所拥有的职务
	public List<String> schoolPhotos; //学校相册
	public String userId;//用户ID
	
	public static ContentValues makeSchoolValues(String userId, School school) {
		ContentValues values = new ContentValues();
		values.put("schoolId", school.schoolId);
		values.put("schoolName", school.schoolName);
		values.put("schoolType", school.type);
		values.put("userId", userId);
		return values;
	}
}
