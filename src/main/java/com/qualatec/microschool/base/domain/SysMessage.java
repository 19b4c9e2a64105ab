/*
 * A serializable system message with a type, title, content, status, creation time and target
 * audience code. It can be built all at once through the full constructor or field by field
 * through setters.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class SysMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    private int id;
    /**
     * messageType, status and targetType are primitive ints, so a no-arg instance has 0 in each,
     * which is not one of the target codes listed on the accessors.
     */
    private int messageType;
    private String messageContent;
    private String messageTitle;
    private int status;
    /**
     * Held as a String, not a Date, so its format is whatever the caller passes in; no parsing or
     * validation happens here.
     */
    private String createTime;
    private int targetType;

    public SysMessage() {
    }

    /**
     * Assigns each argument directly, with no range check on the type, status or target codes.
     */
    public SysMessage(int id, int messageType, String messageContent,
                      String messageTitle, int status, String createTime, int targetType) {
        this.id = id;
        this.messageType = messageType;
        this.messageContent = messageContent;
        this.messageTitle = messageTitle;
        this.status = status;
        this.createTime = createTime;
        this.targetType = targetType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * get: TARGET_TYPE 1. 家长 2.教师 3 园长或者校长或者管理 4. 全部.
     *
     * @return the TARGET_TYPE 1. 家长 2.教师 3 园长或者校长或者管理 4. 全部
     */
    public int getTargetType() {
        return targetType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * set: TARGET_TYPE 1. 家长 2.教师 3 园长或者校长或者管理 4. 全部.
     *
     * @param targetType the TARGET_TYPE 1. 家长 2.教师 3 园长或者校长或者管理 4. 全部
     */
    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    @Override
    public String toString() {
        // Prints the createTime string as stored, alongside the numeric codes.
        return ReflectionToStringBuilder.toString(this);
    }
}
