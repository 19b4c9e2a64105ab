/*
 * Request payload with public user ID and terminal fields. It has no constructor, so bizType and
 * bizOperate stay null unless set. Its constants match LoginInfo's.
 */
package com.welnotra.data;

public class GetNewLoginInfo extends BaseData {
	private static final long serialVersionUID = 3744275468852718271L;
	public static final String BIZ_TYPE = "user";
	public static final String BIZ_OPERATER = "getNewLoginInfo";
	/**
	 * 用户id
	 */
	public String userId;
	/**
	 * 用户的终端类型
	 */
	public String userTerminal;
}
