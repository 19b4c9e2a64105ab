/*
 * A serializable bean holding cumulative report totals: a report time plus five Integer counts for
 * schools, classes and users. Its snake_case accessors follow the same naming as the per-channel
 * report bean.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class ReportTotal implements Serializable {
	/**
	 * The Date is stored by reference as passed, so a caller that later mutates that Date object
	 * also changes this report's time.
	 */
	Date reportTime ;// 统计时间 
	Integer schoolNum;// 累计学校数 
	Integer classNum;// 累计班级数 
	Integer totalUser; // 累计用户数
	Integer totalActiveUser;// 累计活跃用户 
	Integer totalMobileUser;// 累计移动设备访问用户 
	
	
	/**
	 * Snake_case accessor names make bean introspection expose properties such as class_num and
	 * report_time rather than the field names.
	 */
	public Integer getClass_num() {
		return classNum;
	}
	public Date getReport_time() {
		return reportTime;
	}
	public Integer getSchool_num() {
		return schoolNum;
	}
	public Integer getTotal_active_user() {
		return totalActiveUser;
	}
	public Integer getTotal_mobile_user() {
		return totalMobileUser;
	}
	public Integer getTotal_user() {
		return totalUser;
	}
	public void setClass_num(Integer classNum) {
		this.classNum = classNum;
	}
	public void setReport_time(Date reportTime) {
		this.reportTime = reportTime;
	}
	public void setSchool_num(Integer schoolNum) {
		this.schoolNum = schoolNum;
	}
	public void setTotal_active_user(Integer totalActiveUser) {
		this.totalActiveUser = totalActiveUser;
	}
	public void setTotal_mobile_user(Integer totalMobileUser) {
		this.totalMobileUser = totalMobileUser;
	}
	public void setTotal_user(Integer totalUser) {
		this.totalUser = totalUser;
	}
	@Override
	public String toString(){
		return ReflectionToStringBuilder.toString(this);
	}
}
