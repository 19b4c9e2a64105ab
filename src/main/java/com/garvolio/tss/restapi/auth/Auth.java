/*
 * Holds a username and password and turns them into a request signature: the method, URI and
 * hashed password are joined with "&", that string is hashed again, and the result is prefixed
 * with a fixed scheme word and the username.
 */
package com.garvolio.tss.restapi.auth;

import com.garvolio.tss.restapi.utils.MD5;

/**
 * 存储验证信息
 * 
 *
 */
public class Auth {
	/**
	 * 用户名
	 */
	private String username;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 构造函数
	 * @param username 用户名
	 * @param password 密码
	 */
	public Auth(String username,String password){
		this.username=username;
		this.password=password;
	}
	/**
	 * 获取密码
	 * @return 密码
	 */
	public String getPassword() {
		return this.password;
	}
	/**
	 *  获取用户名
	 * @return 用户名
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * 设置密码
	 * @param pwd 密码
	 */
	public void setPassword(String pwd) {
		this.password=pwd;
	}
	/**
	 * 设置用户名
	 * @param user 用户名
	 */
	public void setUsername(String user) {
		this.username=user;
	}
	/**
	 * 签名
	 * @param method 请求方式
	 * @param uri 请求地址
	 * @param contentType 数据类型
	 * @param timestamp 时间戳
	 * @return 签名字符串
	 */
	public String sign(String method,String uri,String contentType,long timestamp){
		// Example: method GET and uri /a/b give "GET&/a/b&" followed by
		// MD5.getHashString(password), so the raw password never enters the signed string.
		StringBuffer buff=new StringBuffer(method).append("&").append(uri).append("&").append(MD5.getHashString(password));
		// The returned value has the form "<prefix> username:hash", with one space after the
		// prefix.
		return "garvolio "+username+":"+MD5.getHashString(buff.toString());
	}
}
