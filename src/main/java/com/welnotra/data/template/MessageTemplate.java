/*
 * Holds one message template as a plain bean: an action id and an action code paired with the
 * template's text content, set and read through accessors that do no validation.
 */
package com.welnotra.data.template;

/**
 * 消息模板类
 * 
 */
public class MessageTemplate{
	
	private int actionId;
	private int actionCode;
	private String content;

	public int getActionCode() {
		return actionCode;
	}

	public int getActionId() {
		return actionId;
	}

	public String getContent() {
		return content;
	}

	public void setActionCode(int actionCode) {
		this.actionCode = actionCode;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public void setContent(String content) {
		this.content = content;
	}	

}
