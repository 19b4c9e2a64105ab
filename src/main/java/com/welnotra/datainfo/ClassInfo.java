/*
 * Describes one class a user belongs to and the user's role in it, and maps it to database column
 * values. The school and contact ids come from the caller rather than from the schoolId and userId
 * fields.
 */
package com.welnotra.datainfo;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * 班级类
 * 
 */
public class ClassInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String classId;//班级ID
	public String className;//班级名称
	public int grade; //班级年级
	public int classUserType;  //用户在该班级的角色(UserRole枚举)
	public int  totalNum;//该班级总的学生数量
	public int  selectedNum;//该班级被选中的数量
	public String schoolId;//所属学校ID
	public String userId;//用户ID


	public static ContentValues makeClassInfoValues(String schoolID, String userID, ClassInfo classInfo) {
		ContentValues values = new ContentValues();
		values.put("class_name", classInfo.className);
		values.put("class_id", classInfo.classId);
		values.put("calss_grade", classInfo.grade);
		values.put("class_type", classInfo.classUserType);
		values.put("contact_id", userID);
		values.put("school_id", schoolID);
		return values;
	}
	

	//班级类型 
	public enum ClassType {	              
		/**
		 * Two class scopes, each with a numeric type and a description. The setters change the
		 * shared enum constant, so a change is seen by every use.
		 */
		teacherClass(0, "任课老师或班主任所在的班级"),
		schoolClass(1, "全校所有班级");	 
	
		private ClassType(int type, String desc) {
			this.setType(type);
			this.desc = desc;
		}

		private int type;
		private String desc;

	    public int getType() {
	        return type;
	    }

	    public void setType(int type) {
	        this.type = type;
	    }

	    public String getDesc() {
	        return desc;
	    }

	    public void setDesc(String desc) {
	        this.desc = desc;
	    }
	}
}
