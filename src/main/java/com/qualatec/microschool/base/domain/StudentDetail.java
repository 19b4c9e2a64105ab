/*
 * A student profile layered on User. It adds school and class placement, family contacts and lists
 * of parents, assessments and attendance. Two static factories turn map data into instances
 * through JsonUtils, passing a map from property name to element class for the nested lists. The
 * parent list is kept in its own field, and the parents accessor pair is overridden to use it.
 */
package com.qualatec.microschool.base.domain;

import com.qualatec.microschool.base.json.JsonUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class StudentDetail extends User implements Serializable{


	private static final long serialVersionUID = 1L;
	private Integer studentId;//学生ID
	private String fatherName;//父亲姓名
	private String motherName;//母亲姓名
	/**
	 * 学号
	 */
	private String studentNo;
	/**
	 * 是否住宿：1：不住宿2：住宿
	 */
	private Integer lodgingStatus;
	/**
	 * 籍贯
	 */
	private String nativePlace;
	/**
	 * 入学时间
	 */
	private Date joinTime;
	/**
	 * 家庭座机
	 */
	private String familyPhone;
	/**
	 * 家庭住址
	 */
	private String familyAdd;
	/**
	 * 学校ID
	 */
	private String schoolId;
	
	/**
	 * Unlike the other added fields, this one carries no description; it pairs with schoolId and
	 * is filled by its setter.
	 */
	private String schoolName;

	/**
	 * 班级ID
	 */
	private String classId;
	/**
	 * 班级名称
	 */
	private String className;
	/**
	 * 家长列表
	 */
	private List<ParentDetail> parents2;
	
	/**
	 * 评语列表
	 */
	private List<Assessment> assessmentList;	
	
	/**
	 * 考勤
	 */
	private List<Attendance> attendanceList;
	
	/**
	 * Keys name bean properties, not fields: "parents" matches the overridden
	 * getParents/setParents pair, whose backing field is parents2. The other two keys give the
	 * element classes for the assessment and attendance lists.
	 */
	public static List<StudentDetail> fromJson(List<Map<String, Object>> list){
		Map<String, Class> classMap = new HashMap<>();	
		classMap.put("assessmentList", Assessment.class);
		classMap.put("attendanceList", Attendance.class);
		classMap.put("parents", ParentDetail.class);
		return JsonUtils.toBeans(list, StudentDetail.class, classMap);
	}
	
	/**
	 * Only the parents list gets an element class here. Unlike fromJson, nothing is registered for
	 * assessmentList or attendanceList. The result is cast from the raw return of
	 * JsonUtils.toBean.
	 */
	public static StudentDetail toStudentDetailJson(Map<String, Object> map){
		Map classMap = new HashMap();	
		classMap.put("parents", ParentDetail.class);
		return (StudentDetail) JsonUtils.toBean(map, StudentDetail.class, classMap);
	}

	public List<Assessment> getAssessmentList() {
		return assessmentList;
	}

	public List<Attendance> getAttendanceList() {
		return attendanceList;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getFamilyAdd() {
		return familyAdd;
	}

	public String getFamilyPhone() {
		return familyPhone;
	}


	public String getFatherName() {
		return fatherName;
	}

	public Date getJoinTime() {
		return joinTime;
	}

	public Integer getLodgingStatus() {
		return lodgingStatus;
	}

	public String getMotherName() {
		return motherName;
	}
	public String getNativePlace() {
		return nativePlace;
	}
	/**
	 * Overrides User's getter to read parents2, so any code holding a User reference sees this
	 * class's parent list.
	 */
	@Override
	public List<ParentDetail> getParents() {
		return parents2;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public String getSchoolName() {
		return schoolName;
	}
	
	public Integer getStudentId() {
		return studentId;
	}
	public String getStudentNo() {
		return studentNo;
	}
	public void setAssessmentList(List<Assessment> assessmentList) {
		this.assessmentList = assessmentList;
	}

	public void setAttendanceList(List<Attendance> attendanceList) {
		this.attendanceList = attendanceList;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setClassName(String className) {
		this.className = className;
	}

	public void setFamilyAdd(String familyAdd) {
		this.familyAdd = familyAdd;
	}

	public void setFamilyPhone(String familyPhone) {
		this.familyPhone = familyPhone;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}
	public void setJoinTime(Date joinTime) {
		this.joinTime = joinTime;
	}
	public void setLodgingStatus(Integer lodgingStatus) {
		this.lodgingStatus = lodgingStatus;
	}
	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}
	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}
	/**
	 * Writes parents2, not a User field, keeping it paired with the overridden getter above.
	 */
	@Override
	public void setParents(List<ParentDetail> parents2) {
		this.parents2 = parents2;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}
	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}
	/**
	 * ReflectionToStringBuilder walks up the class hierarchy by default, so the output includes
	 * inherited User fields as well as the added ones, listing parents2 under that name.
	 */
	@Override
	public String toString(){
		return ReflectionToStringBuilder.toString(this);
	}
}
