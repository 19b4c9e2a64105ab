/*
 * Represents the outcome of an operation. Callers obtain one only through fail or success, then
 * chain setDesc and setParam to attach a message and named values, which isSuccess, getDesc and
 * getParamValueByKey read back.
 */
package com.qualatec.microschool.base.common;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Result {
	private static final Logger logger = LoggerFactory.getLogger(Result.class);
	private boolean success;
	private String desc;
	/**
	 * Each instance gets its own map, and setParam with an existing key replaces the old value.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();

	private Result() {
		// prevent new
	}

	private Result(boolean success, String desc) {
		this.success = success;
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Returns null both for an absent key and for a key stored with a null value.
	 */
	public Object getParamValueByKey(String key) {
		return params.get(key);
	}

	public boolean isSuccess() {
		return success;
	}

	public Result setDesc(String desc) {
		this.desc = desc;
		return this;
	}

	public Result setParam(String key, Object value) {
		params.put(key, value);
		return this;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}

	public static Result fail(String desc) {
		return new Result(false, desc);
	}

	public static Result success() {

		// Success carries an empty description rather than null, while fail keeps whatever desc it
		// is given, null included.
		return new Result(true, "");
	}

}
