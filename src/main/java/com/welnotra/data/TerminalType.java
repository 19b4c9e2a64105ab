/*
 * Maps each terminal kind to the server's two-digit string code, read through getCode; there is no
 * lookup from code to constant.
 */
package com.welnotra.data;

/** 终端类型; the codes are the server's (com.qualatec.microschool.base.common.TerminalType). */
public enum TerminalType {
	pc("01"), sms("03"), iphone("41"), android("50"), unknow("00");

	private final String code;

	private TerminalType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
