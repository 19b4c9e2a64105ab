/*
 * Serializable record of a school announcement: title, content, summary and icon, the owning
 * school, the creator and publisher with their times, plus Integer status and type. Its only logic
 * is createTimeStr, which renders the creation time as a date-only string. Everything else is
 * plain field access.
 */
package com.qualatec.microschool.base.domain;

import com.qualatec.microschool.base.utils.DateFormatUtils;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Announcement implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String publishUser;
    /**
     * publishTime and updateTime are separate from createTime and are filled only through their
     * setters.
     */
    private Date publishTime;
    private Date updateTime;
    private String title;
    private String content;
    private String schoolId;
    private String createUser;
    private Date createTime;
    private Integer status;
    private Integer type;
    private String icon;
    private String summary;

    public Announcement() {

    }

    /**
     * Sets only the creation-side fields, so id, publishUser, publishTime and updateTime stay null
     * until their setters run.
     */
    public Announcement(String title, String content, String schoolId,
            String createUser, Date createTime, Integer status, Integer type,
            String icon, String summary) {
        this.title = title;
        this.content = content;
        this.schoolId = schoolId;
        this.createUser = createUser;
        this.createTime = createTime;
        this.status = status;
        this.type = type;
        this.icon = icon;
        this.summary = summary;
    }

    /**
     * Returns an empty string for a null createTime instead of passing null to DateFormatUtils.
     * Otherwise the pattern yyyy-MM-dd drops the time of day, so two announcements created on the
     * same day print the same string. Because the name has no get prefix, this is not a JavaBeans
     * property.
     */
    public String createTimeStr() {
        return createTime == null ? "" : DateFormatUtils.format(createTime,
                "yyyy-MM-dd");
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public String getPublishUser() {
        return publishUser;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

}
