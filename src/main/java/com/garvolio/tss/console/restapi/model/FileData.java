/*
 * Holds one stored file's metadata (bucket, name, MD5, size, type, create time and URL) as plain
 * mutable fields, with getters and setters that do no checks.
 */
package com.garvolio.tss.console.restapi.model;

import java.util.Date;

public class FileData {

	/**
	 * 空间名称
	 */
	private String bucket;

	/**
	 * 文件名称
	 */
	private String name;

	/**
	 * 文件md5签名
	 */
	private String md5;

	/**
	 * 文件大小
	 */
	private int size;

	/**
	 * 文件类型
	 */
	private int type;

	/**
	 * 文件创建/修改时间
	 */
	private Date createTime;

	/**
	 * 文件URL
	 */
	private String url;

	public String getBucket() {
		return bucket;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getMd5() {
		return md5;
	}

	public String getName() {
		return name;
	}

	/**
	 * The size is an int, so it tops out at 2,147,483,647.
	 */
	public int getSize() {
		return size;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	/**
	 * Stores the given Date reference as is, so later changes to that object show through
	 * getCreateTime.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
