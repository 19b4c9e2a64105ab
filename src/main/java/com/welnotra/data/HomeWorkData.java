/*
 * Homework message payload on top of ChatData. The constructor sets this class's message biz
 * constants, and public fields carry the title, content and class ID.
 */
package com.welnotra.data;

import com.welnotra.datainfo.ChatData;

public class HomeWorkData extends ChatData {
	private static final long serialVersionUID = -5166519373249027143L;
	public static final String BIZ_TYPE = "message";
	public static final String BIZ_OPERATER = "addHomeWorks";

	public HomeWorkData() {
		this.setBizOperate(BIZ_OPERATER);
		this.setBizType(BIZ_TYPE);
	}

	/**
	 * 作业标题
	 */
	public String title;

	/**
	 * 作业内容
	 */
	public String content;
	/**
	 * 班级号码
	 */
	public String classId;

}
