/*
 * A serializable record of feedback submitted by a user for a school, with content text and a
 * submission time, exposed through getters and setters.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Suggestion implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Primitive int, so an unsaved suggestion reads 0.
	 */
	private int suggestionId;
	
	private String userId;

	private String schoolId;

	private String suggestionContent;

	private Date suggestionTime;

	public String getSchoolId() {
		return schoolId;
	}

	public String getSuggestionContent() {
		return suggestionContent;
	}

	/**
	 * Widens the int field to long on read, while the setter still takes an int, so ids above the
	 * int range cannot be stored.
	 */
	public long getSuggestionId() {
		return suggestionId;
	}
	public Date getSuggestionTime() {
		return suggestionTime;
	}

	public String getUserId() {
		return userId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public void setSuggestionContent(String suggestionContent) {
		this.suggestionContent = suggestionContent;
	}
	public void setSuggestionId(int id) {
		this.suggestionId = id;
	}
	public void setSuggestionTime(Date suggestionTime) {
		this.suggestionTime = suggestionTime;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString(){
		return ReflectionToStringBuilder.toString(this);
	}
}
