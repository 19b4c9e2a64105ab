/*
 * Payload for an update to a class's teacher contacts. The constructor sets the contact biz
 * constants and starts with empty relation and teacher lists. Callers fill in the class ID and the
 * lists through the getters or setters.
 */
package com.welnotra.data;

import com.welnotra.datainfo.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级老师变动联系人更新
 *
 */
public class ClassTeacherChanged extends BaseData {
	private static final long serialVersionUID = 8009660023581904236L;

	public static final String BIZ_TYPE = "contact";
	public static final String BIZ_OPERATER = "updateTeacherContacts";
	private String classID;
	private List<ClassRelationalData> classRelationList;
	private List<UserInfo> teacherList;
	
	public ClassTeacherChanged() {
		this.setBizOperate(BIZ_OPERATER);
		this.setBizType(BIZ_TYPE);
		
		// Because both lists start empty, the getters return a list rather than null until a
		// setter replaces it, and a setter may pass null.
		this.classRelationList = new ArrayList<ClassRelationalData>();
		this.teacherList = new ArrayList<UserInfo>();
	}
	
	public String getClassID() {
		return this.classID;
	}
	
	public List<ClassRelationalData> getClassRelationList() {
		return this.classRelationList;
	}
	
	public List<UserInfo> getTeacherList() {
		return this.teacherList;
	}
	
	public void setClassID(String classID) {
		this.classID = classID;
	}
	
	public void setClassRelationList(List<ClassRelationalData> classRelationList) {
		this.classRelationList = classRelationList;
	}
	
	public void setTeacherList(List<UserInfo> teacherList) {
		this.teacherList = teacherList;
	}
}
