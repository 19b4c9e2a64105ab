/*
 * Extends User with teacher-specific data: a numeric teacher id and type, a certificate number, a
 * post, taught courses, class memberships and a flag for weekly SMS sending. All inherited User
 * state and behaviour, such as age() and the null-safe getSchools, apply unchanged.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class TeacherDetail extends User implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * This Integer key is separate from the inherited String userId; setting one never sets the
	 * other.
	 */
	private Integer teacherId; // 主键id

	private Integer teacherType; // 教师类型

	private String educationCardNo; // 教师资格证号

	private String memo; // 备注

	private Date joinTime; //加入家校通时间

	private String position; //担任职务
	
	private List<Course> courses; //所教课程信息
	
	private List<GroupContact> groupContacts; //教师所在班级
	
	/**
	 * A primitive int that starts at 1, so a new instance allows sending until something calls
	 * setSmsStatus(0); nothing in this class resets it.
	 */
	private int smsStatus = 1; //1:可以继续发送短信，0：本周短信不能再发送了

	public List<Course> getCourses() {
		return courses;
	}

	public String getEducationCardNo() {
		return educationCardNo;
	}
	
	public List<GroupContact> getGroupContacts() {
		return groupContacts;
	}

	public Date getJoinTime() {
		return joinTime;
	}

	public String getMemo() {
		return memo;
	}

	public String getPosition() {
		return position;
	}

	public int getSmsStatus() {
		return smsStatus;
	}

	public Integer getTeacherId() {
		return teacherId;
	}
	

	public Integer getTeacherType() {
		return teacherType;
	}



	public void setCourses(List<Course> courses) {
		this.courses = courses;
	}




	public void setEducationCardNo(String educationCardNo) {
		this.educationCardNo = educationCardNo;
	}

	public void setGroupContacts(List<GroupContact> groupContacts) {
		this.groupContacts = groupContacts;
	}

	public void setJoinTime(Date joinTime) {
		this.joinTime = joinTime;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setPosition(String position) {
		this.position = position;
	}
	public void setSmsStatus(int smsStatus) {
		this.smsStatus = smsStatus;
	}
	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}

	public void setTeacherType(Integer teacherType) {
		this.teacherType = teacherType;
	}
	@Override
	public String toString() {
		// ReflectionToStringBuilder walks superclasses by default, so the output includes every
		// non-static, non-transient field inherited from User as well as the teacher fields.
		return ReflectionToStringBuilder.toString(this);
	}
	
	
}
