/*
 * Serializable record of one attendance entry, shaped like Assessment: action id, student and
 * teacher ids and names, custom evaluation, subject, type and message id. Unlike Assessment,
 * attendanceType is a boxed Integer, so it may be null, and its getter and setter pass null
 * through.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Attendance implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The constructor does not set this field, so it stays null until setAttendanceId runs.
     */
    private Integer attendanceId;
    private Integer actionId;
    private String userId;
    private String teacherId;
    private String teacherName;
    private Date createTime;
    private String customEvaluation;
    private String subject;
    private String studentNick;
    private String teacherNick;
    /**
     * Boxed, so an unset type is null, not 0. Callers that unbox getAttendanceType must check for
     * null first.
     */
    private Integer attendanceType;
    private String messageId;

    public Attendance() {

    }

    /**
     * Stores each argument directly, so a null attendanceType is kept as null.
     */
    public Attendance(Integer actionId, String userId, String teacherId,
            String teacherName, Date createTime, String customEvaluation,
            String subject, String studentNick, String teacherNick,
            Integer attendanceType, String messageId) {
        this.actionId = actionId;
        this.userId = userId;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.createTime = createTime;
        this.customEvaluation = customEvaluation;
        this.subject = subject;
        this.studentNick = studentNick;
        this.teacherNick = teacherNick;
        this.attendanceType = attendanceType;
        this.messageId = messageId;
    }

    public Integer getActionId() {
        return actionId;
    }

    public Integer getAttendanceId() {
        return attendanceId;
    }

    public Integer getAttendanceType() {
        return attendanceType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCustomEvaluation() {
        return customEvaluation;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getStudentNick() {
        return studentNick;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherNick() {
        return teacherNick;
    }

    public String getUserId() {
        return userId;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public void setAttendanceId(Integer attendanceId) {
        this.attendanceId = attendanceId;
    }

    public void setAttendanceType(Integer attendanceType) {
        this.attendanceType = attendanceType;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCustomEvaluation(String customEvaluation) {
        this.customEvaluation = customEvaluation;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setStudentNick(String studentNick) {
        this.studentNick = studentNick;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherNick(String teacherNick) {
        this.teacherNick = teacherNick;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Reflection lists every field, printing null for any that were never set.
        return ReflectionToStringBuilder.toString(this);
    }

}
