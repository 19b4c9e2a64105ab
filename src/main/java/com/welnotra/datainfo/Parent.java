/*
 * Profile of one parent, which getContact can turn into a UserInfo.
 */
package com.welnotra.datainfo;

import java.io.Serializable;

/**
 * 家长信息
 * 
 */
public class Parent implements Serializable {

	private static final long serialVersionUID = 3787932491029048626L;

	public String userId;
	public String userAccount;
	public String userNick;
	public String userMobile;
	public String birthday;
	public int userType;
	public String introduction;
	public String personalSignature;  //个性签名
	
	/**
	 * Copies the profile into a new UserInfo, with introduction landing in introduce; icon, email,
	 * sex, schools and the other unmatched fields stay at their defaults.
	 */
	public UserInfo getContact(){
		UserInfo userInfo = new UserInfo();
		userInfo.userId = userId;
		userInfo.userAccount = userAccount;
		userInfo.userNick = userNick;
		userInfo.userMobile = userMobile;
		userInfo.userType = userType;
		userInfo.birthday = birthday;
		userInfo.introduce = introduction;
		userInfo.personalSignature = personalSignature;
		return userInfo;
	}
}
