/*
 * Exception for HTTP request failures that adds no state of its own. Every constructor forwards to
 * ClientException, so cause, message and code behave exactly as they do there.
 */
package com.garvolio.tss.restapi.exception;

/**
 * Http请求异常类  继承ClientException
 * 
 *
 */
public class HttpRequestException extends ClientException {
	
	/**
	 * 构造函数
	 * @param message 异常信息
	 */
	public HttpRequestException(String message) {
		super(message);
	}
	/**
	 * 构造函数
	 * @param e 异常类
	 */
	public HttpRequestException(Throwable e) {
		this(e, e.getMessage());
	}
	/**
	 * 构造函数
	 * @param e 异常类
	 * @param message 异常信息
	 */
	public HttpRequestException(Throwable e, String message) {
		super(e,message);
	}
}
