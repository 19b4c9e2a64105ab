/*
 * One timetable entry: week and period as strings, course, teacher and class ids, plus status,
 * update and isSelf flags, with no logic attached.
 */
package com.welnotra.datainfo;

import java.io.Serializable;

public class Curriculum implements Serializable {
	private static final long serialVersionUID = 6673611864840248052L;
	public String week; 	// 周次
	public String period;   // 节
	public String course;  		// 科目;
	public String teacher_id;  //任课老师id
	public String class_id;  //课程所属班级id
	public String id;
	public int status; //课程的状态
	public boolean update;
	public boolean isSelf;  //是否是当前用户新增课程
}
