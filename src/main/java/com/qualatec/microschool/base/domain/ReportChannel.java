/*
 * A plain serializable bean holding eight Integer counters for one report row: four counts of new
 * users and four running totals of messages, notices and groups. Each counter has a getter and
 * setter with snake_case names. toString dumps every field by reflection.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class ReportChannel implements Serializable{
	/**
	 * All counters are boxed Integers, so any counter that was never set stays null, not 0.
	 */
	Integer newUser;     // 新增用户数 
	Integer newActiveUser; // 新增活跃用户 
	Integer newMobileUser;// 新增移动设备访问用户 
	Integer totalMessage; // 累计消息总数 
	Integer totalHomeNotice;// 累计班通知总数 
	Integer totalP2p;// 累计私信总数 
	Integer totalOfficeNotice; // 累计校务通知总数 
	Integer totalGroup;// 累计群组总数
	
	
	/**
	 * Accessor names are snake_case, so bean introspection sees properties such as new_active_user
	 * rather than the camelCase field names. Renaming an accessor changes which property a
	 * bean-based mapper reads or writes.
	 */
	public Integer getNew_active_user() {
		return newActiveUser;
	}
	public Integer getNew_mobile_user() {
		return newMobileUser;
	}
	public Integer getNew_user() {
		return newUser;
	}
	public Integer getTotal_group() {
		return totalGroup;
	}
	public Integer getTotal_home_notice() {
		return totalHomeNotice;
	}
	public Integer getTotal_message() {
		return totalMessage;
	}
	public Integer getTotal_office_notice() {
		return totalOfficeNotice;
	}
	public Integer getTotal_p2p() {
		return totalP2p;
	}
	public void setNew_active_user(Integer newActiveUser) {
		this.newActiveUser = newActiveUser;
	}
	public void setNew_mobile_user(Integer newMobileUser) {
		this.newMobileUser = newMobileUser;
	}
	public void setNew_user(Integer newUser) {
		this.newUser = newUser;
	}
	public void setTotal_group(Integer totalGroup) {
		this.totalGroup = totalGroup;
	}
	public void setTotal_home_notice(Integer totalHomeNotice) {
		this.totalHomeNotice = totalHomeNotice;
	}
	public void setTotal_message(Integer totalMessage) {
		this.totalMessage = totalMessage;
	}
	public void setTotal_office_notice(Integer totalOfficeNotice) {
		this.totalOfficeNotice = totalOfficeNotice;
	}
	public void setTotal_p2p(Integer totalP2p) {
		this.totalP2p = totalP2p;
	}
	@Override
	public String toString(){
		// Reflection prints the camelCase field names, not the snake_case property names, and
		// shows null for unset counters.
		return ReflectionToStringBuilder.toString(this);
	}
}
