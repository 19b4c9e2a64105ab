/*
 * Builds the success-or-failure response body: a success flag, a code, a message, a data map and a
 * head map. The static builders set the first three, and put and setHead fill the maps in a
 * chained style. toMap then shapes the output, adding a checksum when the head asks for version
 * 2.0.
 */
package com.qualatec.microschool.base.common;

import com.qualatec.microschool.base.json.JsonUtils;
import com.qualatec.microschool.base.utils.DigestUtils;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonResult {
	private static final Logger logger = LoggerFactory.getLogger(JsonResult.class);

	/**
	 * 根据是否成功构造一个json串.
	 * @param data 数据
	 */
	public static JsonResult buildJsonResult(boolean success,Map<String,Object> data ,String message){
		if(!success){
			return fail(message);
		}else{
			// The four-argument constructor takes the code before the message, while the
			// three-argument one takes the message first. The data map is stored as given, not
			// copied.
			return new JsonResult(success, Code.success.getCode(), message,data);
		}
	}

	/**
	 * 失败构造一个json串.
	 */
	public static JsonResult fail(String message){
		// The failure code is looked up from the message text through Code.getCodeByDesc, so the
		// data map stays empty.
		return new JsonResult(false, message,Code.getCodeByDesc(message));
	}

	/**
	 * 失败构造一个json串.
	 */
	public static JsonResult fail(String code, String message){
		return new JsonResult(false,message, code);
	}

	public static JsonResult success() {
		return new JsonResult(true,Code.success.getDesc(), Code.success.getCode());
	}

	/** 是否成功*/
	private boolean success = true;

	/** 消息头*/
	private Map<String, Object> head = new HashMap<String, Object>();

	/** 数据体*/
	private Map<String, Object> data = new HashMap<String, Object>();

	/** 消息描述*/
	private String message;

	/**成功标识代码 */
	private String code;

	private JsonResult() {
	}

	private JsonResult(boolean success,String message,String code) {
		this.success = success;
		this.message = message;
		this.code = code;
	}

	private JsonResult(boolean success, String code,String message,Map<String, Object> data) {
		super();
		this.code = code;
		this.data = data;
		this.message = message;
		this.success = success;
	}

	public String getCode() {
		return code;
	}

	public Map<String, Object> getData() {
		return data;
	}

	public Map<String, Object> getHead() {
		return head;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * Writes into whichever map data holds, which is the caller's own map when buildJsonResult
	 * supplied it.
	 */
	public JsonResult put(String key, Object value) {
		this.data.put(key, value);
		return this;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public JsonResult setHead(String key, Object value) {
		this.head.put(key, value);
		return this;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String toJson(){
		return JsonUtils.toJson(this);
	}

	public Map<String, Object> toMap(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", success);
		map.put("code", code);
		map.put("message", message);
		// The head value goes through String.valueOf, so setHead("version", 2.0) yields "2.0" and
		// takes the checksum branch, while the integer 2 yields "2" and does not.
		String version = String.valueOf(getHead().get("version") == null ? "1.0" : getHead().get("version"));
		if("2.0".equals(version)){
			// In version 2.0, data is sent as a JSON string, and crc is the MD5 of that exact
			// string plus a fixed suffix. Clients must hash the string as received.
			String dataJson = JsonUtils.toJson(data);
			try {
				this.setHead("version", version);//添加版本号
				this.setHead("crc",DigestUtils.md5(dataJson+"CRC_SALT_PLACEHOLDER"));//添加crc的校验码
			} catch (NoSuchAlgorithmException e) {
			}
			map.put("head", this.head);
			map.put("data", dataJson);
		}else{
			// Outside version 2.0, head is left out of the map and data stays a map.
			map.put("data", data);
		}
		return map;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}
	
}
