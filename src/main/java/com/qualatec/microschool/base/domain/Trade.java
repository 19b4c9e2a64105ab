/*
 * Records one payment transaction for a user, linking it to an order serial number, an amount, a
 * time, a type, a processing status and a reconciliation result. The class only stores values and
 * leaves status changes and reconciliation to other code; toString lists every field by
 * reflection.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Trade implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized Trade objects readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1412652924654297936L;

    private Integer tradeId;// int primary key auto_increment
    private String userId;// 关联的用户id
    private String tradeSnid;// 关联的订单流水号
    /**
     * The amount is a primitive float, so it reads 0.0 before being set, while the Integer fields
     * such as type, status and checkFlag read null and must be null-checked before unboxing.
     */
    private float amout;// 月租费（单位元）
    private Date tradeTime;// 交易时间
    private Integer type;// 1=充值 2=开通家校通(默认开一年) 3=续费（默认续一年） 4=充红包
    private Integer status;// 0=待付费，1=处理中，2=付费成功，-1=失败
    /**
     * The checkFlag and checkTime fields are set by separate setters; nothing here ties a
     * checkTime to checkFlag being 1.
     */
    private Integer checkFlag;// 对账结果 0表示未对账 1表示对账成功
    private Date checkTime; // 对账时间

    public float getAmout() {
        return amout;
    }

    public Integer getCheckFlag() {
        return checkFlag;
    }

    public Date getCheckTime() {
        return checkTime;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTradeId() {
        return tradeId;
    }

    public String getTradeSnid() {
        return tradeSnid;
    }

    public Date getTradeTime() {
        return tradeTime;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAmout(float amout) {
        this.amout = amout;
    }

    public void setCheckFlag(Integer checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTradeId(Integer tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeSnid(String tradeSnid) {
        this.tradeSnid = tradeSnid;
    }

    public void setTradeTime(Date tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

}
