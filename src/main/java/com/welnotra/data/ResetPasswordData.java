/*
 * Password reset request: the constructor fixes the user service operation, and callers set the
 * account, the SMS code and the new password.
 */
package com.welnotra.data;

/** 重置密码 (resetPassword) with the code sent by SMS. */
public class ResetPasswordData extends BaseData {
	private static final long serialVersionUID = 1L;

	private String userAccount;
	private String authToken;
	/**
	 * Sent exactly as the caller sets it; nothing in this class hashes or checks it.
	 */
	private String newPassword;

	public ResetPasswordData() {
		setBizOperate("resetPassword");
		setBizType("user");
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
