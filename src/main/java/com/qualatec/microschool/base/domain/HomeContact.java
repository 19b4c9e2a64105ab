/*
 * Models one home-school contact sheet: the student, teacher and parent ids and names, both sides'
 * comments, an average score and the detail rows. Every field is a plain property with a getter
 * and setter. No constructor is declared, so an instance starts with all fields null.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * 家校联系单
 */
public class HomeContact implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 联系单id
     */
    private Integer contactId;
    /**
     * 联系日期
     */
    private String timeRange;
    /**
     * 学生id
     */
    private String studentId;
    /**
     * 学生头像
     */
    private String studentIcon;
    /**
     * 老师id
     */
    private String teacherId;
    /**
     * 家长id
     */
    private String parentId;
    /**
     * 学生名
     */
    private String studentNick;
    /**
     * 老师名
     */
    private String teacherNick;
    /**
     * 家长名
     */
    private String parentNick;
    /**
     * 老师评语
     */
    private String teacherComment;
    /**
     * 家长留言
     */
    private String parentComment;
    /**
     * 最近更新
     */
    private Date updateTime;
    /**
     * 平均分
     */
    private Integer avgPoint;
    /**
     * 是否可评价
     */
    private String commentAble;
    /**
     * 联系详情
     */
    private List<HomeContactDetail> details;

    /**
     * avgPoint is only stored here; nothing in this class computes it from the points of the
     * details.
     */
    public Integer getAvgPoint() {
        return avgPoint;
    }

    /**
     * commentAble is kept as a String, not a boolean, and this class does not interpret its value.
     */
    public String getCommentAble() {
        return commentAble;
    }

    public Integer getContactId() {
        return contactId;
    }

    public List<HomeContactDetail> getDetails() {
        return details;
    }

    public String getParentComment() {
        return parentComment;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentNick() {
        return parentNick;
    }

    public String getStudentIcon() {
        return studentIcon;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentNick() {
        return studentNick;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherNick() {
        return teacherNick;
    }

    /**
     * timeRange holds the contact date as text; no Date parsing or range check happens here.
     */
    public String getTimeRange() {
        return timeRange;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setAvgPoint(Integer avgPoint) {
        this.avgPoint = avgPoint;
    }

    public void setCommentAble(String commentAble) {
        this.commentAble = commentAble;
    }

    public void setContactId(Integer contactId) {
        this.contactId = contactId;
    }

    /**
     * Keeps the given list itself, so rows the caller adds to it later appear in this sheet; null
     * is accepted and returned as is.
     */
    public void setDetails(List<HomeContactDetail> details) {
        this.details = details;
    }

    public void setParentComment(String parentComment) {
        this.parentComment = parentComment;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentNick(String parentNick) {
        this.parentNick = parentNick;
    }

    public void setStudentIcon(String studentIcon) {
        this.studentIcon = studentIcon;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentNick(String studentNick) {
        this.studentNick = studentNick;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherNick(String teacherNick) {
        this.teacherNick = teacherNick;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    /**
     * updateTime is stored as the same Date object the caller passed, so later changes to it show
     * through.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Reflection prints details through the list's toString, which in turn uses each
        // HomeContactDetail's own reflection-based toString.
        return ReflectionToStringBuilder.toString(this);
    }
}
