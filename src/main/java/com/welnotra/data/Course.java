/*
 * Course record with ID, name, school, status, teacher and class, plus a mapping to database
 * columns. makeCoursesInfoValues reads the private fields of the Course it is given directly,
 * since it is in the same class, and ignores the Course it is called on.
 */
package com.welnotra.data;

import android.content.ContentValues;

import java.io.Serializable;

public class Course implements Serializable {
	private static final long serialVersionUID = 7756207942393596717L;
	/** 课程ID */
	private String courseId;
	/** 课程名字 */
	private String courseName;
	/** 学校ID */
	private String schoolId;
	/** 状态 */
	private int status;
	/** 讲师ID */
	private String teacherID;
	/** 班级ID */
	private String classID;

	public String getClassID() {
		return this.classID;
	}

	public String getCourseId() {
		return this.courseId;
	}

	/**
	 * @return 课程名字
	 */
	public String getCourseName() {
		return this.courseName;
	}

	/**
	 * @return 学校ID
	 */
	public String getSchoolId() {
		return this.schoolId;
	}

	/**
	 * @return 状态
	 */
	public int getStatus() {
		return this.status;
	}

	/**
	 * @return 讲师ID
	 */
	public String getTeacherID() {
		return this.teacherID;
	}

	/**
	 * Reads the argument, not this. Calling a.makeCoursesInfoValues(b) yields b's columns, so
	 * callers usually pass the object itself.
	 */
	public ContentValues makeCoursesInfoValues(Course coursesInfoData) {
		ContentValues values = new ContentValues();

		values.put("course_id", coursesInfoData.courseId);
		values.put("course_name", coursesInfoData.courseName);
		values.put("school_id", coursesInfoData.schoolId);
		// Status is stored as an int column, with 0 as the default on a course that was never set.
		values.put("status", coursesInfoData.status);
		values.put("teacher_id", coursesInfoData.teacherID);
		values.put("class_id", coursesInfoData.classID);

		return (values);
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTeacherID(String teacherID) {
		this.teacherID = teacherID;
	}

}
