/*
 * Logout payload with a public user ID. Its constructor sets this class's user biz constants.
 */
package com.welnotra.data;

import java.io.Serializable;

public class LogoutData extends BaseData implements Serializable {
	private static final long serialVersionUID = -7830206022186463249L;
	public static final String BIZ_TYPE = "user";
	public static final String BIZ_OPERATER = "logout";

	public String userId;

	public LogoutData() {
		this.setBizOperate(BIZ_OPERATER);
		this.setBizType(BIZ_TYPE);
	}

}
