/*
 * Unchecked exception for client-side errors. It keeps its own copies of cause, message and an
 * integer code, and getCause and getMessage return those copies, so the setters change what
 * callers see after construction. The code stays 0 unless setCode is called.
 */
package com.garvolio.tss.restapi.exception;

/**
 * Client异常类
 * 
 *
 */
public class ClientException extends RuntimeException {
	private Throwable cause;
	private int code;
	private String message;

	/**
	 * 构造函数
	 */
	public ClientException(String message) {
		// This constructor leaves the stored cause null.
		super(message);
		this.message = message;
	}
	/**
	 * 构造函数
	 */
	public ClientException(Throwable e) {
		// The message defaults to the cause's own message and may therefore be null.
		this(e, e.getMessage());
	}
	/**
	 * 构造函数
	 * @param e 异常类
	 * @param message 异常信息
	 */
	public ClientException(Throwable e, String message) {
		super(message, e);
		this.cause = e;
		this.message = message;
	}
	
	@Override
	public Throwable getCause() {
		return cause;
	}

	/**
	 * 获取状态码
	 * @return 状态码
	 */
	public int getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return message;
	}

	/**
	 * 设置异常类
	 * @param cause 异常类
	 */
	public void setCause(Throwable cause) {
		this.cause = cause;
	}
	/**
	 * 设置状态码
	 * @param code 状态码
	 */
	public void setCode(int code) {
		this.code = code;
	}
	/**
	 * 设置异常信息
	 * @param message 异常信息
	 */
	public void setMessage(String message) {
		this.message = message;
	}
}
