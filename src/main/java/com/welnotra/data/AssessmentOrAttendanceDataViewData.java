/*
 * Holds one student's attendance or assessment result for display and turns it into database
 * column values. makeAssessmentValues reads the getters to build a ContentValues row and uses its
 * type argument to choose which result column to fill. The message ID lives in a field of its own,
 * reached through overridden getMsgID and setMsgID.
 */
package com.welnotra.data;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * 考勤或评价的显示数据
 *
 */
public class AssessmentOrAttendanceDataViewData extends BaseData implements Serializable{

	private static final long serialVersionUID = 1082616692537357927L;
	
	/**
	 * Backs the overridden message ID accessors, so BaseData's own msgID field is never read or
	 * written through this class's getMsgID or setMsgID.
	 */
	private String msgID3;
	/**
	 * 老师的id
	 */
	private String teacherId;
	/**
	 * 所操作的学生id
	 */
	private String studentID;
	/**
	 * 班级的id
	 */
	private String classId;
	/**
	 * 考核结果
	 */
	private int assessmentType;
	/**
	 * 签到签离结果
	 */
	private int attendanceType;
	/**
	 * 学生姓名
	 */
	private String studentName;
	/**
	 * 学生头像
	 */
	private String studentAvatar;
	/**
	 * 创建时间
	 */
	private String createTime;
	private String subjectName;
	private String subjects;

	/**
	 * @param type
	 *            0写入考勤结果，1写入考核结果
	 */
	public static ContentValues makeAssessmentValues(AssessmentOrAttendanceDataViewData assessmentOrAttendanceData,int type) {
		// Static, so the row comes only from the argument's getters; the class, student and
		// subjects columns are written whatever the type is.
		ContentValues values = new ContentValues();
		// Type 0 writes only attendance_type and type 1 writes only assessment_type. Any other
		// value, such as 2, writes neither, and the row holds just class_id, student_id and
		// subjects.
		if(0 == type) {
			values.put("attendance_type", assessmentOrAttendanceData.getAttendanceType());
		}else if(1 ==type) {
			values.put("assessment_type", assessmentOrAttendanceData.getAssessmentType());
		}
		values.put("class_id", assessmentOrAttendanceData.getClassid());
		values.put("student_id", assessmentOrAttendanceData.getStudentID());
		values.put("subjects", assessmentOrAttendanceData.getSubjects());
		return (values);
	}
	
	public int getAssessmentType() {
		return (this.assessmentType);
	}

	public int getAttendanceType() {
		return (this.attendanceType);
	}

	public String getClassid() {
		return (this.classId);
	}

	public String getCreateTime() {
		return (this.createTime);
	}

	/**
	 * Returns msgID3 rather than the base field, so code that holds this object as a BaseData gets
	 * this value too.
	 */
	@Override
	public String getMsgID() {
		return (this.msgID3);
	}

	public String getStudentAvatar() {
		return (this.studentAvatar);
	}

	public String getStudentID() {
		return (this.studentID);
	}

	public String getStudentName() {
		return (this.studentName);
	}

	public String getSubjectName() {
		return (this.subjectName);
	}

	public String getSubjects() {
		return (this.subjects);
	}

	public String getTeacherid() {
		return (this.teacherId);
	}

	public void setAssessmentType(int assessmentType) {
		this.assessmentType = assessmentType;
	}

	public void setAttendanceType(int attendanceType) {
		this.attendanceType = attendanceType;
	}

	public void setClassid(String classid) {
		this.classId = classid;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Writes msgID3 only, leaving the inherited msgID as it was.
	 */
	@Override
	public void setMsgID(String msgID) {
		this.msgID3 = msgID;
	}

	public void setStudentAvatar(String studentAvatar) {
		this.studentAvatar = studentAvatar;
	}

	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setSubjects(String subjects) {
		this.subjects = subjects;
	}

	public void setTeacherid(String teacherid) {
		this.teacherId = teacherid;
	}

}
