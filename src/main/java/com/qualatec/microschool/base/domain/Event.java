/*
 * Holds one class event as a plain serializable bean with nine private fields. Each field is read
 * and written through a getter and setter pair, and a reflection-based toString serves logging.
 * Nothing validates or derives values; every setter stores what it is given.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * 事件类
 */
public class Event implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 事件ID
     */
    private long eventId;
    /**
     * 班级ID
     */
    private String classId;
    /**
     * 事件主题
     */
    private String eventTitle;
    /**
     * 事件发布时间
     */
    private Date publishTime;
    /**
     * 事件内容描述
     */
    private String eventContent;
    /**
     * 发布人
     */
    private String publishUser;
    /**
     * 最后更新时间
     */
    private Date lastUpdateTime;

    /**
     * 状态
     */
    private int status;

    /**
     * Leaves eventId and status at 0 and every object field null, so callers fill it through the
     * setters.
     */
    public Event() {
    }

    /**
     * Sets eight of the nine fields in declaration order; schoolId is not a parameter and stays
     * null until setSchoolId is called. The two Date arguments are stored as the same objects, so
     * a caller that later changes them changes this event too.
     */
    public Event(long eventId, String classId, String eventTitle,
            Date publishTime, String eventContent, String publishUser,
            Date lastUpdateTime, int status) {
        this.eventId = eventId;
        this.classId = classId;
        this.eventTitle = eventTitle;
        this.publishTime = publishTime;
        this.eventContent = eventContent;
        this.publishUser = publishUser;
        this.lastUpdateTime = lastUpdateTime;
        this.status = status;
    }

    public String getClassId() {
        return classId;
    }

    public String getEventContent() {
        return eventContent;
    }

    public long getEventId() {
        return eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public String getPublishUser() {
        return publishUser;
    }

    /**
     * Reads schoolId, which is declared after the setters rather than with the other fields.
     */
    public String getSchoolId() {
        return schoolId;
    }

    public int getStatus() {
        return status;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishUser(String publishUser) {
        this.publishUser = publishUser;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 学校ID
     */
    private String schoolId;

    @Override
    public String toString() {
        // Lists every field by reflection, schoolId included, so fields added later show up
        // without editing this method.
        return ReflectionToStringBuilder.toString(this);
    }
}
