/*
 * Holds a message header as four strings with getters and setters: a version, a request id, and a
 * major and minor business type.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * 包头
 */
public class Head implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 版本号
     */
    private String version;
    /**
     * 请求id
     */
    private String messageId;
    /**
     * 主消息类型，用于大分类（简称大类型）
     */
    private String bizType;
    /**
     * 同大类型下的细分
     */
    private String bizOp;

    public Head() {
    }

    /**
     * The first parameter is messageId and the second is version, the reverse of the field order.
     * Because both are Strings, swapping these arguments compiles and puts each value in the other
     * field.
     */
    public Head(String messageId, String version, String bizType, String bizOp) {
        this.version = version;
        this.messageId = messageId;
        this.bizType = bizType;
        this.bizOp = bizOp;
    }

    public String getBizOp() {
        return bizOp;
    }

    public String getBizType() {
        return bizType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getVersion() {
        return version;
    }

    public void setBizOp(String bizOp) {
        this.bizOp = bizOp;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }
}
