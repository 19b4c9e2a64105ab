/*
 * Holds one message-list entry as a serializable bean: ids, state, the text and its types, sender
 * and receiver, title and times, plus the school and student ids of both sides. The
 * twelve-argument constructor fills the core fields, and the sender and recipient extras are
 * filled through setters. Every accessor stores or returns its field unchanged.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * 消息表
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 消息ID */
	private String messageId;
	/** 消息状态 */
	private String state;
	/** 消息内容 */
	private String text;
	/** 消息内容类型 */
	private Integer textType;
	/** 消息类型 */
	private Integer type;
	/** 主消息类型业务类型 */
	private Integer bizType;
	/** 写入消息列表的时间 */
	private String time;
	/** 最后更新时间 */
	private Date lastUpdateTime;
	/** 终端 */
	private String terminal;
	/** 消息标题 */
	private String title;
	/** 发送者 */
	private String sender;
	/** 接收者 */
	private String receiver;

	private String senderName;

	/**
	 * contentType is a String kept apart from the Integer textType; this class does not relate the
	 * two.
	 */
	private String contentType;

	private String senderSchoolId;

	private String senderStudentId;

	private String recSchoolId;

	private String recStudentId;

	/**
	 * Leaves all eighteen fields null.
	 */
	public Message() {
	}

	/**
	 * Parameters run sender, receiver, time, while the assignments follow field order. Because
	 * sender, receiver and time are all Strings, passing them in the wrong order compiles and
	 * fills the wrong fields. senderName, contentType and the four school and student ids are not
	 * parameters and stay null.
	 */
	public Message(String messageId, String state, String text,
			Integer textType, Integer type, Integer bizType, String sender,
			String receiver, String time, Date lastUpdateTime, String terminal,
			String title) {
		super();
		this.messageId = messageId;
		this.state = state;
		this.text = text;
		this.textType = textType;
		this.type = type;
		this.bizType = bizType;
		// time is stored as text, unlike lastUpdateTime, and nothing here converts between the
		// two.
		this.time = time;
		this.lastUpdateTime = lastUpdateTime;
		this.terminal = terminal;
		this.title = title;
		this.sender = sender;
		this.receiver = receiver;
	}

	/**
	 * bizType, textType and type are Integer, so each can be null rather than 0.
	 */
	public Integer getBizType() {
		return bizType;
	}

	public String getContentType() {
		return contentType;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getRecSchoolId() {
		return recSchoolId;
	}

	public String getRecStudentId() {
		return recStudentId;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getSender() {
		return sender;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getSenderSchoolId() {
		return senderSchoolId;
	}

	public String getSenderStudentId() {
		return senderStudentId;
	}

	public String getState() {
		return state;
	}

	public String getTerminal() {
		return terminal;
	}

	public String getText() {
		return text;
	}

	public Integer getTextType() {
		return textType;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public Integer getType() {
		return type;
	}

	public void setBizType(Integer bizType) {
		this.bizType = bizType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setRecSchoolId(String recSchoolId) {
		this.recSchoolId = recSchoolId;
	}

	public void setRecStudentId(String recStudentId) {
		this.recStudentId = recStudentId;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSenderSchoolId(String senderSchoolId) {
		this.senderSchoolId = senderSchoolId;
	}

	public void setSenderStudentId(String senderStudentId) {
		this.senderStudentId = senderStudentId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextType(Integer textType) {
		this.textType = textType;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(Integer type) {
		this.type = type;
	}
	@Override
	public String toString() {
		// Prints all eighteen fields by reflection, so long text bodies appear in full.
		return ReflectionToStringBuilder.toString(this);
	}
}
