/*
 * Holds one product's id, name, fee, memo, status and create and update times. It is a plain bean
 * filled through setters, and toString prints all its fields by reflection.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Product implements Serializable {

    /**
     * Changing this value makes previously serialized Product objects fail to deserialize.
     */
    private static final long serialVersionUID = -4174158092354768647L;

    public Date getCreateTime() {
        return createTime;
    }

    public float getFee() {
        return fee;
    }

    public String getMemo() {
        return memo;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

    private String productId;

    private String productName;

    /**
     * Primitive float, so it is 0 on a new Product and can never be null. Being binary floating
     * point, a value such as 0.1 is stored only approximately, and sums of fees can drift by small
     * fractions.
     */
    private float fee;

    private String memo;

    private Integer status;

    private Date createTime;

    private Date updateTime;

}
