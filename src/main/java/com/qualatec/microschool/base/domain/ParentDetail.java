/*
 * Extends User with parent-specific data: a parent id, an SMS status code, a workplace and a
 * free-text memo. The fields inherited from User are not touched here.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class ParentDetail extends User implements Serializable {

    private static final long serialVersionUID = 1L;

    public ParentDetail() {
    }

    public String getMemo() {
        return memo;
    }

    public String getParentId() {
        return parentId;
    }

    public Integer getSmsStatus() {
        return smsStatus;
    }

    public String getWorkCompany() {
        return workCompany;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSmsStatus(Integer smsStatus) {
        this.smsStatus = smsStatus;
    }

    public void setWorkCompany(String workCompany) {
        this.workCompany = workCompany;
    }

    /**
     * ReflectionToStringBuilder also appends the fields inherited from User, so the output covers
     * both the parent-specific and the base user data.
     */
    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

    private String parentId;

    /**
     * Nullable Integer, so an unset status reads as null rather than 0.
     */
    private Integer smsStatus;

    private String workCompany;

    private String memo;

}
