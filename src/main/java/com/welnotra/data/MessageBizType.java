/*
 * Enum of message business types, each with a numeric code and a display text. The codes are not
 * the ordinals: 8 is absent, and getPassword(11) is declared before activateAccount(10).
 */
package com.welnotra.data;

import com.welnotra.base.WelnotraApplication;

/**消息业务类型**/
public enum MessageBizType {

	message(0,"消息"), homework(1,"作业"), attendance(2,"考勤"), assessment(3,"评价"), syllabusUpdate(4,"课程表更新"),updateUser(5,"用户信息更新"),login(6,"登录"),
	sysMessage(7,"登录"), 
	listDevelopment(9,"获取历史成长记录"),
	getPassword(11,"获取密码"),
	/**
	 * The text is joined with the application name when the enum is first loaded.
	 */
	activateAccount(10,"激活" +WelnotraApplication.APPNAME );

	private int code;
	private String desc;

	MessageBizType(int code,String desc){
		this.code=code;
		this.desc=desc;
	}
	public int getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}

	/**
	 * Enum constants are single shared instances, so this changes the code every user of the
	 * constant sees for the rest of the process.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Like setCode, this changes the text for every use of the constant.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
