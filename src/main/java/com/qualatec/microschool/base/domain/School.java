package com.qualatec.microschool.base.domain;

import com.qualatec.microschool.base.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * School record; roles, classInfos and schoolPhotos are held as given and are not filled by the
 * full constructor.
 */
public class School implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Role> roles;// 当前用户的角色列表
	
	
	private String masterMobile;//园长或者校长电话
	
	
	private String motto;//校训
	
	private String prePath;// 上传文件替换路径
	
	private String logo;//LOGO
	/**
	 * Stored as a string, so callers compare against "1" and "2", not integers.
	 */
	private String classRoomSwitch;//班级公共课程开关   1.关  2.开

	private List<String> schoolPhotos;	// 学校环境照片
	
	
	
	private List<UserClass> classInfos; // 班级	

	/**
	 * SCHOOL_ID
	 * 学校编号
	 */
	private String schoolId;

	/**
	 * AREA_ID
	 * 省市 区县
	 */
	private Integer areaId;

	/**
	 * USER_ID
	 * 管理员ID
	 */
	private String masterId;

	/**
	 * SCHOOL_NAME
	 * 学校名称
	 */
	private String schoolName;

	/**
	 * ADDRESS
	 * 地址
	 */
	private String address;

	/**
	 * DESCRIPTION
	 * 描述
	 */
	private String description;

	/**
	 * 1：启用2：未启用 3：停用
	 * STATUS
	 */
	private Integer status;

	/**
	 * LAST_UPDATE_TIME
	 * 最近修改日期
	 */
	private Date lastUpdateTime;



	/**
	 * LAST_UPDATE_USER
	 * 最近修改人
	 */
	private String lastUpdateUser;

	/**
	 * CREATE_TIME
	 * 创建日期
	 */
	private Date createTime;

	/**
	 * TYPE
	 * 类型
	 */
	private String type;

	/**
	 * RUNNING_MODEL
	 * 办学模式
	 */
	private String runningModel;

	/**
	 * HOMEPAGE
	 * 主页
	 */
	private String homepage;

	/**
	 * ZIPCODE
	 * 邮编
	 */
	private Integer zipCode;

	/**
	 * AREA_COVER
	 * 占地面积
	 */
	private Integer areaCover;

	/**
	 * BUILTUP_AREA
	 * 建筑面积
	 */
	private Integer builtupArea;

	/**
	 * PHONE_NO
	 * 电话
	 */
	private String phoneNo;

	/**
	 * AGENT_ID
	 * 代理编号
	 */
	private String agentId;

	/**
	 * USER_NAME
	 * 学校管理员
	 */
	private String masterName;



	public School(){
		
	}
	/**
	 * The argument order differs from field order: masterName comes right after status, ahead of
	 * lastUpdateTime. Logo, motto, prePath, masterMobile and classRoomSwitch are not set here.
	 */
	public School(String schoolId, Integer areaId, String masterId, String schoolName,
			String address, String description, Integer status,String masterName, Date lastUpdateTime,
			 String lastUpdateUser, Date createTime, String type,
			String runningModel, String homepage, Integer zipCode, Integer areaCover,
			Integer builtupArea, String phoneNo, String agentId) {
		super();
		this.schoolId = schoolId;
		this.areaId = areaId;
		this.masterId = masterId;
		this.schoolName = schoolName;
		this.address = address;
		this.description = description;
		this.status = status;
		this.lastUpdateTime = lastUpdateTime;
		this.lastUpdateUser = lastUpdateUser;
		this.createTime = createTime;
		this.type = type;
		this.runningModel = runningModel;
		this.homepage = homepage;
		this.zipCode = zipCode;
		this.areaCover = areaCover;
		this.builtupArea = builtupArea;
		this.phoneNo = phoneNo;
		this.agentId = agentId;
		this.masterName = masterName;


	}

	/**
	 * Turns the description into HTML-ready text: each CRLF pair becomes a line break tag and each
	 * space becomes a non-breaking space entity, e.g. "a b\r\nc" gives "a&nbsp;b<br/>c".
	 */
	public String formatDiscription(){
		// An empty or null description yields "" rather than null.
		String needDiscription="";
		if(!StringUtils.isEmpty(description)){
			// Only the two-character CRLF sequence is replaced; a lone "\n" or "\r" passes through
			// unchanged. Other HTML characters in the text are not escaped.
			needDiscription=description.replaceAll("\r\n", "<br/>").replaceAll(" ", "&nbsp;");
		}
		return needDiscription;
	}

	/**
	 * get: ADDRESS 地址.
	 *
	 * @return  the  ADDRESS 地址
	 */
	public String getAddress(){
		return address;
	}

	/**
	 * get: AGENT_ID 代理编号.
	 *
	 * @return  the  AGENT_ID 代理编号
	 */
	public String getAgentId(){
		return agentId;
	}

	/**
	 * get: AREA_COVER 占地面积.
	 *
	 * @return  the  AREA_COVER 占地面积
	 */
	public Integer getAreaCover(){
		return areaCover;
	}

	/**
	 * get: AREA_ID 省市 区县.
	 *
	 * @return  the  AREA_ID 省市 区县
	 */
	public Integer getAreaId(){
		return areaId;
	}

	/**
	 * get: BUILTUP_AREA 建筑面积.
	 *
	 * @return  the  BUILTUP_AREA 建筑面积
	 */
	public Integer getBuiltupArea(){
		return builtupArea;
	}

	/**
	 * get: CREATE_TIME 创建日期.
	 *
	 * @return  the  CREATE_TIME 创建日期
	 */
	public Date getCreateTime(){
		return createTime;
	}

	/**
	 * get: DESCRIPTION 描述.
	 *
	 * @return  the  DESCRIPTION 描述
	 */
	public String getDescription(){
		return description;
	}

	/**
	 * get: HOMEPAGE 主页.
	 *
	 * @return  the  HOMEPAGE 主页
	 */
	public String getHomepage(){
		return homepage;
	}

	/**
	 * get: LAST_UPDATE_TIME 最近修改日期.
	 *
	 * @return  the  LAST_UPDATE_TIME 最近修改日期
	 */
	public Date getLastUpdateTime(){
		return lastUpdateTime;
	}

	/**
	 * get: LAST_UPDATE_USER 最近修改人.
	 *
	 * @return  the  LAST_UPDATE_USER 最近修改人
	 */
	public String getLastUpdateUser(){
		return lastUpdateUser;
	}

	/**
	 * get: LOGO LOGO URl.
	 *
	 * @return  the  LOGO LOGO URl
	 */
	public String getLogo(){
		return logo;
	}

	/**
	 * get: USER_ID 管理员ID.
	 *
	 * @return  the  USER_ID 管理员ID
	 */
	public String getMasterId(){
		return masterId;
	}

	/**
	 * get:园长或者校长电话
	 *
	 * @return  the  园长或者校长电话
	 */
	public String getMasterMobile() {
		return masterMobile;
	}

	/**
	 * get: USER_NAME 学校管理员.
	 *
	 * @return  the  USER_NAME 学校管理员
	 */
	public String getMasterName(){
		return masterName;
	}

	/**
	 * get: 校训.
	 *
	 * @return  the 校训
	 */
	public String getMotto() {
		return motto;
	}

	/**
	 * get: PHONE_NO 电话.
	 *
	 * @return  the  PHONE_NO 电话
	 */
	public String getPhoneNo(){
		return phoneNo;
	}

	/**
	 * get:上传文件替换路径
	 *
	 * @return  the 上传文件替换路径
	 */
	public String getPrePath() {
		return prePath;
	}


	/**
	 * get: ROLES.
	 *
	 * @return  the  ROLES
	 */
	public List<Role> getRoles(){
		return roles;
	}

	/**
	 * get: RUNNING_MODEL 办学模式.
	 *
	 * @return  the  RUNNING_MODEL 办学模式
	 */
	public String getRunningModel(){
		return runningModel;
	}

	/**
	 * get: SCHOOL_ID 学校编号.
	 *
	 * @return  the  SCHOOL_ID 学校编号
	 */
	public String getSchoolId(){
		return schoolId;
	}

	/**
	 * get: SCHOOL_NAME 学校名称.
	 *
	 * @return  the  SCHOOL_NAME 学校名称
	 */
	public String getSchoolName(){
		return schoolName;
	}

	/**
	 * get: STATUS 1：启用2：未启用 3：停用.
	 *
	 * @return  the  STATUS 1：启用2：未启用 3：停用
	 */
	public Integer getStatus(){
		return status;
	}

	/**
	 * get: TYPE 类型.
	 *
	 * @return  the  TYPE 类型
	 */
	public String getType(){
		return type;
	}

	/**
	 * get: ZIPCODE 邮编.
	 *
	 * @return  the  ZIPCODE 邮编
	 */
	public Integer getZipCode(){
		return zipCode;
	}

	/**
	 * set: ADDRESS 地址.
	 *
	 * @param  address  the ADDRESS 地址
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * set: AGENT_ID 代理编号.
	 *
	 * @param  agentId  the AGENT_ID 代理编号
	 */
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	/**
	 * set: AREA_COVER 占地面积.
	 *
	 * @param  areaCover  the AREA_COVER 占地面积
	 */
	public void setAreaCover(Integer areaCover) {
		this.areaCover = areaCover;
	}

	/**
	 * set: AREA_ID 省市 区县.
	 *
	 * @param  areaId  the AREA_ID 省市 区县
	 */
	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	/**
	 * set: BUILTUP_AREA 建筑面积.
	 *
	 * @param  builtupArea  the BUILTUP_AREA 建筑面积
	 */
	public void setBuiltupArea(Integer builtupArea) {
		this.builtupArea = builtupArea;
	}

	/**
	 * set: CREATE_TIME 创建日期.
	 *
	 * @param  createTime  the CREATE_TIME 创建日期
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * set: DESCRIPTION 描述.
	 *
	 * @param  description  the DESCRIPTION 描述
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * set: HOMEPAGE 主页.
	 *
	 * @param  homepage  the HOMEPAGE 主页
	 */
	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	/**
	 * set: LAST_UPDATE_TIME 最近修改日期.
	 *
	 * @param  lastUpdateTime  the LAST_UPDATE_TIME 最近修改日期
	 */
	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * set: LAST_UPDATE_USER 最近修改人.
	 *
	 * @param  lastUpdateUser  the LAST_UPDATE_USER 最近修改人
	 */
	public void setLastUpdateUser(String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}

	/**
	 * set: LOGO LOGO URl.
	 *
	 * @param  logo  the LOGO LOGO URl
	 */
	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * set: USER_ID 管理员ID.
	 *
	 * @param  masterId  the USER_ID 管理员ID
	 */
	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	/**
	 * set:园长或者校长电话
	 *
	 * @param  masterMobile  the 园长或者校长电话
	 */
	public void setMasterMobile(String masterMobile) {
		this.masterMobile = masterMobile;
	}

	/**
	 * set: USER_NAME 学校管理员.
	 *
	 * @param  masterName  the USER_NAME 学校管理员
	 */
	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}

	/**
	 * set:校训
	 *
	 * @param  motto  the 校训
	 */
	public void setMotto(String motto) {
		this.motto = motto;
	}

	/**
	 * set: PHONE_NO 电话.
	 *
	 * @param  phoneNo  the PHONE_NO 电话
	 */
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * set:上传文件替换路径
	 *
	 * @param  prePath  the 上传文件替换路径
	 */
	public void setPrePath(String prePath) {
		this.prePath = prePath;
	}

	/**
	 * set: ROLES.
	 *
	 * @param  list  the ROLES
	 */
	public void setRoles(List<Role> list) {
		this.roles = list;
	}

	/**
	 * set: RUNNING_MODEL 办学模式.
	 *
	 * @param  runningModel  the RUNNING_MODEL 办学模式
	 */
	public void setRunningModel(String runningModel) {
		this.runningModel = runningModel;
	}

	/**
	 * set: SCHOOL_ID 学校编号.
	 *
	 * @param  schoolId  the SCHOOL_ID 学校编号
	 */
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	/**
	 * set: SCHOOL_NAME 学校名称.
	 *
	 * @param  schoolName  the SCHOOL_NAME 学校名称
	 */
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	/**
	 * set: STATUS 1：启用2：未启用 3：停用.
	 *
	 * @param  status  the STATUS 1：启用2：未启用 3：停用
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * set: TYPE 类型.
	 *
	 * @param  type  the TYPE 类型
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * set: ZIPCODE 邮编.
	 *
	 * @param  zipCode  the ZIPCODE 邮编
	 */
	public void setZipCode(Integer zipCode) {
		this.zipCode = zipCode;
	}

	/**
	 * The output includes every field, including the nested roles and class lists.
	 */
	@Override
	public String toString(){
		return ReflectionToStringBuilder.toString(this);
	}

	public List<UserClass> getClassInfos() {
		return classInfos;
	}

	public void setClassInfos(List<UserClass> classInfos) {
		this.classInfos = classInfos;
	}
	public List<String> getSchoolPhotos() {
		return schoolPhotos;
	}

	public void setSchoolPhotos(List<String> schoolPhotos) {
		this.schoolPhotos = schoolPhotos;
	}
	public String getClassRoomSwitch() {
		return classRoomSwitch;
	}

	public void setClassRoomSwitch(String classRoomSwitch) {
		this.classRoomSwitch = classRoomSwitch;
	}
}
