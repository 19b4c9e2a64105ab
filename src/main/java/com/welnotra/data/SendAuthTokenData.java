/*
 * Request for a verification code; the constructor fixes the user service operation, so callers
 * set only the account.
 */
package com.welnotra.data;

/** 发送验证码 (sendAuthToken) to the account's phone. */
public class SendAuthTokenData extends BaseData {
	private static final long serialVersionUID = 1L;

	private String userAccount;

	public SendAuthTokenData() {
		setBizOperate("sendAuthToken");
		setBizType("user");
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
}
