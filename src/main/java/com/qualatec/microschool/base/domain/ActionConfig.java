/*
 * Serializable data holder for one configured action: an Integer id and code, a name, a title and
 * content, Integer status and type, a creation time and a teacher's string id. It holds no logic.
 * Values arrive through the all-field constructor or the setters and are read through the getters
 * and a reflective toString.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class ActionConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer actionId;
    private Date createTime;
    private String title;
    private String content;
    private Integer status;
    private Integer type;
    private String actionName;
    private Integer actionCode;
    private String teacherId;

    /**
     * Leaves every field null, so callers must set each field before they read it.
     */
    public ActionConfig() {

    }

    /**
     * Assigns each argument directly, the Date included, with no null check.
     */
    public ActionConfig(Integer actionId, Date createTime, String title,
            String content, Integer status, Integer type, String actionName,
            Integer actionCode, String teacherId) {
        this.actionId = actionId;
        this.createTime = createTime;
        this.title = title;
        this.content = content;
        this.status = status;
        this.type = type;
        this.actionName = actionName;
        this.actionCode = actionCode;
        this.teacherId = teacherId;
    }

    /**
     * Accessors are ordered alphabetically by property name, not in the order the fields are
     * declared.
     */
    public Integer getActionCode() {
        return actionCode;
    }

    public Integer getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public void setActionCode(Integer actionCode) {
        this.actionCode = actionCode;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {

        // ReflectionToStringBuilder lists every instance field by reflection, so newly added
        // fields appear without any change to this method.
        return ReflectionToStringBuilder.toString(this);
    }

}
