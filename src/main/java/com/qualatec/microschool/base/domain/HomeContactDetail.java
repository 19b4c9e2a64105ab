/*
 * Holds one scored line of a contact sheet: its own id, the owning sheet's contactId, a type, a
 * name and a point value. It declares no serialVersionUID, so Java computes one from the class's
 * shape.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * 家校联系单详情
 */
public class HomeContactDetail implements Serializable {
	/**
	 * 详情id
	 */
	private Integer detailId;
	/**
	 * 联系单id
	 */
	private Integer contactId;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 分数
	 */
	private Integer point;

	public Integer getContactId() {
		return contactId;
	}

	public Integer getDetailId() {
		return detailId;
	}

	public String getName() {
		return name;
	}

	/**
	 * point is an Integer, so an unscored row can hold null rather than 0.
	 */
	public Integer getPoint() {
		return point;
	}

	public String getType() {
		return type;
	}

	public void setContactId(Integer contactId) {
		this.contactId = contactId;
	}

	public void setDetailId(Integer detailId) {
		this.detailId = detailId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoint(Integer point) {
		this.point = point;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}

}
