/*
 * Base class for message payloads. It holds the routing fields a message carries: biz type, biz
 * operate, the MessageType and MessageBizType enums, and a message ID. It also holds reply fields:
 * error code, error description, service type, state and an attached response. Subclasses set
 * bizType and bizOperate in their constructors, and some override the message ID accessors. Two
 * static helpers turn beans into org.json values through Gson.
 */
package com.welnotra.data;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseData 类是消息数据的基类
 *
 */
public class BaseData implements Serializable {

	/**
	 * Status strings; nothing in these files compares state against them.
	 */
	public static final String S_SUCCESS = "success";
	public static final String S_ERROR = "error";

	private static final long serialVersionUID = 7136434254604003852L;
	private MessageBizType messageBizType;
	private MessageType messageType;
	private String bizOperate;
	private String bizType;
	private String msgID;

	private String errorCode;
	private String errorDesc;
	private String servicetype;
	private String state;
	/**
	 * Another BaseData hung off this one, so a request object can carry its reply object.
	 */
	private BaseData responseData;

	public String getBizOperate() {
		return bizOperate;
	}

	public String getBizType() {
		return bizType;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public MessageBizType getMessageBizType() {
		return messageBizType;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	public String getMsgID() {
		return msgID;
	}

	public BaseData getResponseData() {
		return responseData;
	}

	public String getServicetype() {
		return servicetype;
	}

	public String getState() {
		return state;
	}

	public void setBizOperate(String bizOperate) {
		this.bizOperate = bizOperate;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public void setMessageBizType(MessageBizType messageBizType) {
		this.messageBizType = messageBizType;
	}

	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public void setResponseData(BaseData responseData) {
		this.responseData = responseData;
	}

	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}

	public void setState(String state) {
		this.state = state;
	}

	/** A bean as the JSON object the message body carries (Gson leaves nulls out). */
	protected static JSONObject toJsonObject(Object bean) {
		// Gson writes the bean to a JSON string, and org.json parses that string back. Any
		// JSONException becomes an unchecked IllegalArgumentException, so callers need no throws
		// clause.
		try {
			return new JSONObject(new Gson().toJson(bean));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** A list of beans as a JSON array. */
	protected static JSONArray toJsonArray(Object beans) {
		// Works like toJsonObject. If Gson's output is not a JSON array, for example when a single
		// bean is passed, the JSONArray constructor throws, and that surfaces as
		// IllegalArgumentException.
		try {
			return new JSONArray(new Gson().toJson(beans));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
