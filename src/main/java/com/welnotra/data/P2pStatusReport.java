/*
 * Message-read receipt whose constructor fixes the operation, ChatService bizType and
 * point-to-point message types. The users are stored as MessageUser objects, but their getters
 * return the org.json form.
 */
package com.welnotra.data;

import com.google.gson.annotations.SerializedName;
import com.welnotra.datainfo.MessageUser;

import org.json.JSONObject;

/** 点对点消息状态回执 (p2pStatusReport): the reader tells the sender a message was read. */
public class P2pStatusReport extends BaseData {
	private static final long serialVersionUID = 1L;

	/**
	 * Gson reads and writes this field under the key "id", not "msgId".
	 */
	@SerializedName("id")
	private String msgId;
	private String status;
	public MessageUser sender;
	private MessageUser receiver;

	public P2pStatusReport() {
		setBizOperate("p2pStatusReport");
		setBizType("ChatService");
		setMessageType(MessageType.ptp);
		setMessageBizType(MessageBizType.message);
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The getters and setters are asymmetric: a setter takes a MessageUser, but the matching
	 * getter returns the toJsonObject form.
	 */
	public JSONObject getSender() {
		return toJsonObject(sender);
	}

	public void setSender(MessageUser sender) {
		this.sender = sender;
	}

	public JSONObject getReceiver() {
		return toJsonObject(receiver);
	}

	public void setReceiver(MessageUser receiver) {
		this.receiver = receiver;
	}
}
