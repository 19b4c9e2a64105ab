/*
 * Carries one row of a teacher ranking by messages sent: the teacher's id and display name, the
 * send count and the rank. It only stores values; neither the count nor the rank is computed here.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

/**
 * <b>功能描述：</b>教师发送短信数排行<br>
 */
public class TeacherSendRank implements Serializable{

	private String userId; //教师id
	
	private String userNick; //教师姓名
	
	private Integer messageNum; //短信或公告发送数量
	
	private Integer rank; //排行
	
	

	public Integer getMessageNum() {
		return messageNum;
	}

	public Integer getRank() {
		return rank;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setMessageNum(Integer messageNum) {
		this.messageNum = messageNum;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	
	
}
