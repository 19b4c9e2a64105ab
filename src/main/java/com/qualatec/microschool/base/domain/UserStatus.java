/*
 * Serializable snapshot of one user's session on a terminal: login status, login and logout times,
 * and client details such as app, XMPP and OS versions, device IMEI and phone brand. It is built
 * either empty and filled by setters, or in one step by the ten-argument constructor. Setters
 * store values unchanged, with no trimming. toString reflects over all fields.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * 用户状态对象
 *
 */
public class UserStatus implements Serializable {
	/**
	 * Explicit serial version, so Java serialization does not derive one from the class shape;
	 * changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String userId;
	private String terminal;
	/**
	 * Boxed Integer, so it may be null; nothing here restricts its values.
	 */
	private Integer loginStatus;
	private Date loginTime;
	private Date logoutTime;
	// 客户端版本
	private String appVersion;
	private String imei;
	//手机操作系统
	private String osVersion;
    
	// 手机品牌
	private String phoneBrand;
	
	// Xmpp版本
	private String xmppVersion;

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public UserStatus() {}

	/**
	 * Parameter order differs from field order: xmppVersion comes right after appVersion and
	 * before imei, osVersion and phoneBrand. Positional callers must follow this signature, e.g.
	 * (..., "2.1", "3.0", imei, os, brand) sets appVersion to "2.1" and xmppVersion to "3.0".
	 */
	public UserStatus(String userId, String terminal, Integer loginStatus, Date loginTime, Date logoutTime, String appVersion,
			String xmppVersion, String imei, String osVersion, String phoneBrand) {
		super();
		this.userId = userId;
		this.terminal = terminal;
		this.loginStatus = loginStatus;
		this.loginTime = loginTime;
		this.logoutTime = logoutTime;
		this.osVersion = osVersion;
		this.imei = imei;
		this.appVersion = appVersion;
		this.xmppVersion = xmppVersion;
		this.phoneBrand = phoneBrand;
	}

	public String getAppVersion() {
        return appVersion;
    }

    public String getImei() {
        return imei;
    }

    public Integer getLoginStatus() {
        return loginStatus;
    }

    public Date getLoginTime() {
        return loginTime;
    }

    public Date getLogoutTime() {
        return logoutTime;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getUserId() {
        return userId;
    }

    public String getXmppVersion() {
        return xmppVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLoginStatus(Integer loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    public void setLogoutTime(Date logoutTime) {
        this.logoutTime = logoutTime;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setXmppVersion(String xmppVersion) {
        this.xmppVersion = xmppVersion;
    }

    @Override
    public String toString() {
        // Reflection-based, so every field, including both dates, appears as name=value.
        return ReflectionToStringBuilder.toString(this);
    }

}
