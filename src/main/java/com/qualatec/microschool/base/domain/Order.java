/*
 * Holds one order: the user, the product, its status, pay type and trade reference, and the time
 * limits attached to it. It can be built empty and filled through setters, or in one step through
 * the ten-argument constructor; toString dumps all fields by reflection. The Integer fields can be
 * null, unlike primitives. Callers that unbox status, timeLimit, limitType or payType into an int
 * get a NullPointerException when the value is unset.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Order implements Serializable {

    /**
     * Changing this value makes previously serialized Order objects fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 8218739148265633657L;

    public Order() {
        super();
    }

    /**
     * Assigns each argument straight to its field with no checks, so null arguments stay null.
     * timeLimit (an Integer) and limitTime (a Date) are separate arguments, and each is stored on
     * its own.
     */
    public Order(String orderId, String userId, String productId, Integer status, Date orderTime, Integer timeLimit, Date limitTime, Integer limitType, Integer payType,
            String tradeSnid) {
        super();
        this.orderId = orderId;
        this.userId = userId;
        this.productId = productId;
        this.status = status;
        this.orderTime = orderTime;
        this.timeLimit = timeLimit;
        this.limitTime = limitTime;
        this.limitType = limitType;
        this.payType = payType;
        this.tradeSnid = tradeSnid;
    }

    public Date getLimitTime() {
        return limitTime;
    }

    public Integer getLimitType() {
        return limitType;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public Date getOrderTime() {
        return orderTime;
    }

    public Integer getPayType() {
        return payType;
    }

    public String getProductId() {
        return this.productId;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Integer getTimeLimit() {
        return timeLimit;
    }

    public String getTradeSnid() {
        return tradeSnid;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setLimitTime(Date limitTime) {
        this.limitTime = limitTime;
    }

    public void setLimitType(Integer limitType) {
        this.limitType = limitType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(Date orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTimeLimit(Integer timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setTradeSnid(String tradeSnid) {
        this.tradeSnid = tradeSnid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Dumps all non-static fields by reflection, so fields added later appear without editing this
     * method.
     */
    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

    private String orderId;

    private String userId;

    private String productId;

    private Integer status;

    private Date orderTime;

    private Integer timeLimit;

    private Date limitTime;

    private Integer limitType;

    private Integer payType;

    private String tradeSnid;

}
