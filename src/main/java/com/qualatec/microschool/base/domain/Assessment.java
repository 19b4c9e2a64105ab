/*
 * Serializable record of one assessment. It holds the action it belongs to, student and teacher
 * ids and names, a custom evaluation, a subject, a type and a message id. The all-field
 * constructor and the setters fill it, the getters read it, and toString dumps every field by
 * reflection. The id is the only field the constructor leaves for setAssessmentId.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Assessment implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer assessmentId;                                     // AssessmentId
	private Integer actionId;                                        // ActionId
	private String userId; 	                                         // UserId
	private String teacherId;                                        //老师ID
	private String teacherName;                                      //老师名字
	private Date createTime;                                         // CreateTime
    private String customEvaluation;                                 // CustomEvaluation
    private String subject;                                          //课程概要
	private String studentNick;                                      // 学生名字
	private String teacherNick;                                      // 老师昵称
	/**
	 * This field is a primitive int, while its getter and setter use Integer, so it defaults to 0
	 * and can never hold null.
	 */
	private int assessmentType;                                      // AssessmentType
	private String messageId;                                        // MessageId


	public Assessment() {

	}

	/**
	 * assessmentType is unboxed on assignment, so passing null throws NullPointerException.
	 * assessmentId stays null.
	 */
	public Assessment(Integer actionId, String userId, String teacherId,
            String teacherName, Date createTime, String customEvaluation,
            String subject, String studentNick, String teacherNick,
            Integer assessmentType, String messageId) {
        this.actionId = actionId;
        this.userId = userId;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.createTime = createTime;
        this.customEvaluation = customEvaluation;
        this.subject = subject;
        this.studentNick = studentNick;
        this.teacherNick = teacherNick;
        this.assessmentType = assessmentType;
        this.messageId = messageId;
    }

    public Integer getActionId() {
        return actionId;
    }

    public Integer getAssessmentId() {
        return assessmentId;
    }

    /**
     * Boxes the int, so this never returns null, and an unset type reads as 0.
     */
    public Integer getAssessmentType() {
        return assessmentType;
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

    public void setAssessmentId(Integer assessmentId) {
        this.assessmentId = assessmentId;
    }

    /**
     * Unboxes its argument, so a null argument throws NullPointerException instead of clearing the
     * type.
     */
    public void setAssessmentType(Integer assessmentType) {
        this.assessmentType = assessmentType;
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
        // Prints assessmentType as its int value, which is 0 when the type was never set.
        return ReflectionToStringBuilder.toString(this);
    }

}
