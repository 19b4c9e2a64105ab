/*
 * Describes one language available for localisation: a numeric id, a name, a status and a memo.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * 国际化用到的语言表
 */
public class Language implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 国际化ID */
	private int languageId;
	/** 语言名称 */
	private String name;
	/** 状态 */
	private int status;
	/** 说明备注 */
	private String memo;

	/**
	 * Exposes languageId under the property name id, so JavaBeans introspection sees id while
	 * toString shows languageId.
	 */
	public int getId()
	{
		return languageId;
	}

	public String getMemo()
	{
		return memo;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * status is a primitive int, so an unset status reads as 0.
	 */
	public int getStatus()
	{
		return status;
	}

	public void setId(int languageId)
	{
		this.languageId = languageId;
	}

	public void setMemo(String memo)
	{
		this.memo = memo;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	@Override
	public String toString()
	{
		return ReflectionToStringBuilder.toString(this);
	}

}
