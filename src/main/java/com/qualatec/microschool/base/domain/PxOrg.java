/*
 * Describes one organization: its id, a second org id in upOrgId, a numeric numberid, name,
 * address, phone, coordinates, description, transport text, display priority and timestamps. As in
 * PxCourse, the String setters trim and pass null through, and the other setters store values
 * unchanged.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

public class PxOrg implements Serializable {
    private Long orgId;

    /**
     * Holds another organization's id, using the same Long type as orgId; it is null when unset.
     */
    private Long upOrgId;

    private Long numberid;

    private String orgName;

    private String orgAddress;

    private String orgTel;

    /**
     * Coordinates are kept as trimmed text, with no parsing or range check here. " 116.39 " is
     * stored as "116.39", and a value that is not a number is kept as is.
     */
    private String longitude;

    private String latitude;

    private String orgDesc;

    private String byBus;

    /**
     * Nullable Integer, so sorting by it has to handle null before unboxing.
     */
    private Integer orgPriority;

    private Date createTime;

    private Date updateTime;

    public String getByBus() {
        return byBus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Long getNumberid() {
        return numberid;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public String getOrgDesc() {
        return orgDesc;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public Integer getOrgPriority() {
        return orgPriority;
    }

    public String getOrgTel() {
        return orgTel;
    }

    public Long getUpOrgId() {
        return upOrgId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setByBus(String value) {
        this.byBus = value == null ? null : value.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setLatitude(String value) {
        this.latitude = value == null ? null : value.trim();
    }

    public void setLongitude(String value) {
        this.longitude = value == null ? null : value.trim();
    }

    public void setNumberid(Long numberid) {
        this.numberid = numberid;
    }

    public void setOrgAddress(String value) {
        this.orgAddress = value == null ? null : value.trim();
    }

    public void setOrgDesc(String value) {
        this.orgDesc = value == null ? null : value.trim();
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String value) {
        this.orgName = value == null ? null : value.trim();
    }

    public void setOrgPriority(Integer orgPriority) {
        this.orgPriority = orgPriority;
    }

    public void setOrgTel(String value) {
        this.orgTel = value == null ? null : value.trim();
    }

    public void setUpOrgId(Long upOrgId) {
        this.upOrgId = upOrgId;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
