/*
 * Contact record carried with base request data: account, nickname, mobile and profile fields for
 * one user, plus the parents and students linked to that contact.
 */
package com.welnotra.datainfo;

import com.welnotra.data.BaseData;

import java.util.ArrayList;

/**
 * 联系人信息类
 *
 */
public class ContactUserInfo extends BaseData {
	private static final long serialVersionUID = -4161950307857614964L;
	public String userId;					// 用户唯一ID
	public String userAccount;    			// 用户帐号
	public String userNick;					// 用户昵称
	public String userMobile;    			// 用户手机号
	public String birthday;					// 生日
	public int userType;      				// 用户类型
	public String introduction;
	public String userIcon;
	public String classUserType;  //用户在该班级的角色(UserRole枚举)
	public ArrayList<Parent> parents;		// 家长列表
	public ArrayList<Student> students;
	public String personalSignature;  //个性签名
}
