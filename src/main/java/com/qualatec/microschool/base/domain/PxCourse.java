/*
 * Describes one course tied to an organization through orgId: type, teaching mode, student type,
 * schedule text, teacher, grade, picture, priority, status and classroom. Each String setter trims
 * surrounding whitespace and passes null through unchanged. The Long, Integer and Date setters
 * store their argument as is. String values read back are therefore already trimmed, however they
 * were entered.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

public class PxCourse implements Serializable {
    /**
     * Long rather than long, so the id can be null instead of defaulting to 0.
     */
    private Long courseId;

    /**
     * Typed Long like PxOrg.orgId, so compare the two with equals, not ==. Two Long objects both
     * holding 1000 are not == because they fall outside the -128 to 127 cache.
     */
    private Long orgId;

    private String courseName;

    private String courseType;

    private String teachType;

    private String studentType;

    private String teachTime;

    private String courseDesc;

    private String teacher;

    private String spart;

    private String grade;

    private String coursePic;

    /**
     * Nullable Integer; unboxing an unset priority into an int throws NullPointerException, so any
     * sort on it has to handle null.
     */
    private Integer coursePriority;

    private Date createTime;

    private Date updateTime;

    private String resCode;

    private String courseStatus;

    private String classRoom;

    public String getClassRoom() {
        return classRoom;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public Long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursePic() {
        return coursePic;
    }

    public Integer getCoursePriority() {
        return coursePriority;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getCourseType() {
        return courseType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getGrade() {
        return grade;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getResCode() {
        return resCode;
    }

    public String getSpart() {
        return spart;
    }

    public String getStudentType() {
        return studentType;
    }

    public String getTeachTime() {
        return teachTime;
    }

    public String getTeachType() {
        return teachType;
    }

    public String getTeacher() {
        return teacher;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Trims leading and trailing whitespace. "  Room 3 " is stored as "Room 3", a blank "   "
     * becomes the empty string, and null stays null without a NullPointerException. Every other
     * String setter in this class follows the same rule.
     */
    public void setClassRoom(String value) {
        this.classRoom = value == null ? null : value.trim();
    }

    public void setCourseDesc(String value) {
        this.courseDesc = value == null ? null : value.trim();
    }

    /**
     * Numeric and date setters store their argument unchanged; only Strings are trimmed.
     */
    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String value) {
        this.courseName = value == null ? null : value.trim();
    }

    public void setCoursePic(String value) {
        this.coursePic = value == null ? null : value.trim();
    }

    public void setCoursePriority(Integer coursePriority) {
        this.coursePriority = coursePriority;
    }

    public void setCourseStatus(String value) {
        this.courseStatus = value == null ? null : value.trim();
    }

    public void setCourseType(String value) {
        this.courseType = value == null ? null : value.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setGrade(String value) {
        this.grade = value == null ? null : value.trim();
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setResCode(String value) {
        this.resCode = value == null ? null : value.trim();
    }

    public void setSpart(String value) {
        this.spart = value == null ? null : value.trim();
    }

    public void setStudentType(String value) {
        this.studentType = value == null ? null : value.trim();
    }

    public void setTeachTime(String value) {
        this.teachTime = value == null ? null : value.trim();
    }

    public void setTeachType(String value) {
        this.teachType = value == null ? null : value.trim();
    }

    public void setTeacher(String value) {
        this.teacher = value == null ? null : value.trim();
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
