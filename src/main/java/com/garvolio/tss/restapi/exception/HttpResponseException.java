/*
 * Exception for HTTP response failures that adds nothing of its own. Every constructor forwards to
 * ServerException, so handlers for ServerException catch it and handlers for ClientException do
 * not.
 */
package com.garvolio.tss.restapi.exception;

/**
 * Http响应异常类
 * 
 *
 */
public class HttpResponseException extends ServerException {
	/**
	 * 构造函数
	 * @param message 异常信息
	 */
	public HttpResponseException(String message) {
		super(message);
	}
	/**
	 * 构造函数
	 * @param e 异常类
	 */
	public HttpResponseException(Throwable e) {
		this(e, e.getMessage());
	}
	/**
	 * 构造函数
	 * @param e 异常类
	 * @param message 异常信息
	 */
	public HttpResponseException(Throwable e, String message) {
		super(e,message);
	}
}
