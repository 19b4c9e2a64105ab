/*
 * Lists message content kinds, each carrying a code equal to its constant name; setCode changes
 * that code for every user of the constant.
 */
package com.qualatec.microschool.base.common;

public enum ContentType {

	text("text"), img("img"), video("video"), voice("voice"), mix("mix");

	private String code;

	private ContentType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
