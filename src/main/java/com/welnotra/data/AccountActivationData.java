/*
 * Message payload for account activation. The constructor sets the inherited biz operate and biz
 * type from this class's constants and stores the given user ID as the account. The sender stays
 * null until setSender is called.
 */
package com.welnotra.data;

/**
 *账户激活
 */
public class AccountActivationData extends BaseData {
	private static final long serialVersionUID = 2370264360368583017L;

	public static final String BIZ_TYPE = "OrderService";
	public static final String BIZ_OPERATER = "requestOrder";
	
	private String sender;
	/**
	 * 用户账号
	 */
	public String userAccount;

	/**
	 * @param userID
	 *            用户账号
	 */
	public AccountActivationData(String userID) {
		this.setBizOperate(BIZ_OPERATER);
		this.setBizType(BIZ_TYPE);
		this.userAccount = userID;
	}
	
	public String getSender() {
		return sender;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}


}
