/*
 * Request for the user service's forgetPassword operation; bizOperate and bizType are fixed, and
 * the account cannot change after construction.
 */
package com.welnotra.data;

/** 忘记密码 (forgetPassword). */
public class GetPasswordData extends BaseData {
	private static final long serialVersionUID = 1L;

	private String userAccount;

	public GetPasswordData(String userAccount) {
		setBizOperate("forgetPassword");
		setBizType("user");
		this.userAccount = userAccount;
	}

	public String getUserAccount() {
		return userAccount;
	}
}
