/*
 * Homework receipt payload on top of ChatData. Its constructor only sets this class's message biz
 * constants.
 */
package com.welnotra.data;

import com.welnotra.datainfo.ChatData;

public class HomeWorkReceiverData extends ChatData {

	private static final long serialVersionUID = -5921836074049749993L;

	public static final String BIZ_TYPE = "message";
	public static final String BIZ_OPERATER = "receiverHomeWork";

	public HomeWorkReceiverData() {
		this.setBizOperate(BIZ_OPERATER);
		this.setBizType(BIZ_TYPE);
	}
}
