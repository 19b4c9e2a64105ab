/*
 * Login request and response in one object. The request side carries the account, password and
 * device details (phone model, OS version and app version) behind accessors. The response side is
 * a set of public fields for user info, class relations, contacts, classes and courses. The
 * constructor sets biz operate and biz type, whose values match GetNewLoginInfo's constants.
 */
package com.welnotra.data;

import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.UserInfo;

import java.io.Serializable;
import java.util.List;

/** 登陆 公告 课程表信息 对象 **/
public class LoginInfo extends BaseData implements Serializable {

	private static final long serialVersionUID = -1980967114085162315L;

	/**
	 * Relative path for the login request.
	 */
	public static final String HTTP_SERVICE_TYPE = "/user/login";

	public static final String BIZ_TYPE = "user";
	public static final String BIZ_OPERATER = "getNewLoginInfo";

	/**
	 * 手机品牌（型号）
	 */
	private String phoneBrandModel;

	/**
	 * 操作系统版本（型号）
	 */
	private String osVersion;

	/**
	 * app版本（型号）
	 */
	private String appVersion;

	/**
	 * @return appVersion app版本（型号）
	 */
	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * @return osVersion 操作系统版本（型号）
	 */
	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * @return phoneBrandModel 获取手机品牌（型号）
	 */
	public String getPhoneBrandModel() {
		return phoneBrandModel;
	}

	/**
	 * @return userAccount 获取用户账号
	 */
	public String getUserAccount() {
		return userAccount;
	}

	/**
	 * @return userPassword 获取用户密码
	 */
	public String getUserPassword() {
		return userPassword;
	}

	/**
	 * @param appVersion 设置app版本（型号）
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * @param osVersion 设置操作系统版本（型号）
	 */
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * @param phoneBrandModel 设置手机品牌（型号）
	 */
	public void setPhoneBrandModel(String phoneBrandModel) {
		this.phoneBrandModel = phoneBrandModel;
	}

	/**
	 * @param userAccount 设置用户账号
	 */
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	/**
	 * @param userPassword 设置用户密码
	 */
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	/**
	 * 用户账号
	 */
	private String userAccount;

	/**
	 * 用户密码
	 */
	private String userPassword;

	/**
	 * Response fields that nothing here assigns; they stay null until the reply is filled in.
	 */
	public UserInfoData userInfoData;
	public List<ClassRelationalData> userRelationals;
	public List<UserInfo> contactDatas;
	public List<ClassInfo> classInfos;
	public List<Course> courses;

	/**
	 * Sets only the biz strings; the message type and biz type enums stay null.
	 */
	public LoginInfo() {

		this.setBizOperate(BIZ_OPERATER);
		this.setBizType(BIZ_TYPE);
	}
}
