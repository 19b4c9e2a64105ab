/*
 * A score sheet for one class: a title, a type code, timestamps and a list of per-student detail
 * entries. The entries carry the individual score strings, whose display rounding happens in the
 * detail getter. createTimeStr renders the creation time as year/month/day for display.
 */
package com.qualatec.microschool.base.domain;

import com.qualatec.microschool.base.utils.DateFormatUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Scores implements Serializable {
	private static final long serialVersionUID = 2475336527348650702L;

	private Integer scoreId;//成绩ID
	
	private String classId;//班级id
	
	private String title;//标题
	
	private Date createTime;//创建时间
	
	private Date lastUpdateTime;//最近修改时间
	
	/**
	 * Boxed Integer, so an unset type is null rather than any of the listed codes.
	 */
	private Integer scoreType;//        1:日程成绩 2：周成绩 3：月成绩
	
	private Integer status;


	/**
	 * Held by reference as given to the constructor or setter; a null list stays null and is not
	 * replaced with an empty one.
	 */
	private List<ScoreDetail> scoreDetails;//成绩集合
	public Scores(){
		
	}
	/**
	 * Every field is assigned directly from its argument, including the detail list, which is not
	 * copied.
	 */
	public Scores(Integer scoreId,String classId,String title,Date createTime,
			Date lastUpdateTime,Integer scoreType,Integer status,List<ScoreDetail> scoreDetailsn){
		this.scoreId = scoreId;
		this.classId = classId;
		this.title = title;
		this.createTime = createTime;
		this.lastUpdateTime = lastUpdateTime;
		this.scoreType = scoreType;
		this.status = status;
		this.scoreDetails = scoreDetailsn;
		
	}
	
	/**
	 * Uses the project DateFormatUtils with the pattern yyyy/MM/dd, giving a slash-separated date
	 * with no time part.
	 */
	public String createTimeStr(){

		return DateFormatUtils.format(createTime, "yyyy/MM/dd");

	}

	public String getClassId() {
		return classId;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}
	public List<ScoreDetail> getScoreDetails() {
		return scoreDetails;
	}
	public Integer getScoreId() {
		return scoreId;
	}
	public Integer getScoreType() {
		return scoreType;
	}
	public Integer getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public void setScoreDetails(List<ScoreDetail> scoreDetails) {
		this.scoreDetails = scoreDetails;
	}
	public void setScoreId(Integer scoreId) {
		this.scoreId = scoreId;
	}
	public void setScoreType(Integer scoreType) {
		this.scoreType = scoreType;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public String toString(){
		return ReflectionToStringBuilder.toString(this);
	}
}
