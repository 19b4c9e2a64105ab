/*
 * Names who a message goes to; each constant's type string is the same as its constant name.
 */
package com.welnotra.data.chat;

/** 接收者类型; the types are the server's receiver codes. */
public enum ReceiverType {
	school("school"), grade("grade"), classRoom("classRoom"), other("other");

	private final String type;

	private ReceiverType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
