/*
 * One service call log record: the class and method invoked, when the call happened, how long it
 * took, the calling source, a status code and a failure reason. The fields are set one by one
 * through setters, with no constructor beyond the default.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class SysServiceLog implements Serializable {

    private Integer id;// 序列号

    private String serviceClass;// 服务类名

    private String serviceMethod;// 服务方法名

    private Date invokeTime;// 服务调用时间

    /**
     * A boxed Long, so it stays null until set; the unit is whatever the caller measured in.
     */
    private Long consumingTime;// 服务调用消耗时间

    private String terminal;// 服务调用来源

    /**
     * Stored as a String, so the status code is compared as text, not as a number.
     */
    private String status;// 服务调用状态成功0 失败1

    private String failReason;// 服务调用失败原因

    public Long getConsumingTime() {
        return consumingTime;
    }

    public String getFailReason() {
        return failReason;
    }

    public Integer getId() {
        return id;
    }

    public Date getInvokeTime() {
        return invokeTime;
    }

    public String getServiceClass() {
        return serviceClass;
    }

    public String getServiceMethod() {
        return serviceMethod;
    }

    public String getStatus() {
        return status;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setConsumingTime(Long consumingTime) {
        this.consumingTime = consumingTime;
    }

    /**
     * set: SERVICE_FAILURE_REASON 服务调用失败原因.
     *
     * @param failureReason the SERVICE_FAILURE_REASON 服务调用失败原因
     */
    public void setFailReason(String failureReason) {
        // The parameter name differs from the field name, but the value lands in failReason, and
        // the bean property name comes from the accessor, failReason.
        this.failReason = failureReason;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInvokeTime(Date invokeTime) {
        this.invokeTime = invokeTime;
    }

    public void setServiceClass(String serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void setServiceMethod(String serviceMethod) {
        this.serviceMethod = serviceMethod;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    @Override
    public String toString() {
        // Lists every field by reflection, showing null for anything a caller did not set, such as
        // failReason on a successful call.
        return ReflectionToStringBuilder.toString(this);
    }
}
