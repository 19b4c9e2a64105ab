/*
 * Defines response outcomes as pairs of a numeric code string and a Chinese message, with lookups
 * in both directions. getCodeByDesc walks the constants in declaration order and returns the code
 * of the first one whose message appears inside the given text. getDescByCode needs an exact code
 * match. Both return the values of unknowSeviceErrorDesc when nothing matches or the input is
 * null, so neither lookup ever returns null.
 */
package com.qualatec.microschool.base.common;

public enum Code {
	
	/**
	 * Codes are compared as strings, so "0" finds this entry but "00" or "00000" does not.
	 */
	success("0", "请求成功"),    
	databaseError("10000","数据库操作没有成功"),
	activeUserFail("10001","激活用户失败"),
	noticeUserLoginFail("10003","用户登录通知失败"),    
	requestParameterFormatError("20000","请求参数检查异常"),    
	userAccountValidateFail("20001","用户账户验证失败，不是有效的用户账户"),        
	noUserInfo("20002","用户名不存在"),    
	alreadyActivation("20003","您已激活微校"),    
	passwordNotMatch("20004","用户名或密码错误，请重新输入！"),    
	userAccountAlreadyExist("20005","用户账号已经存在"),        
	parameterIsEmpty("20006","参数不能为空"),        
	parameterValidateFail("20007","参数验证失败"),        
	curriculumIsNull("20008","课程表为空"),        
	noParent("20009","没有找到家长"),  
	noStudent("20010","没有找到学生"),
	userStatusAnomaly("20011","用户状态异常"),		
	chatGroupStatusError("20012","消息群组不存在或者状态异常"),
	userAlreadyInGroup("20013","用户已经是群组成员"),
	userAlreadyOnline("20014","用户已经在线"),
	receiverError("20015","错误的接收者"),
	userNotActivity("20016","用户未激活，请激活微校"),
	mobileLoginForbidden("20017","该账号暂不支持客户端登录"),
	noTeacher("20018","没有找到老师"),
	notGroupUsers("20019","发送者不是群组成员"),
	already_attention("20020","该班级已经关注"),	
	no_home_contact_detail("20021","没有家园联系册详情"),
	noClassInfo("20022","没有班级信息"),
	delete_user_error("20023","删除用户失败"),
	send_auth_token_fail("20024","下发验证码失败"),
	auth_token_expire("20025","验证码无效"),	
	userAccountAlreadyModify("20026","用户账号已经修改过一次"),	
	
	/**
	 * Numbering jumps from 20026 to 20030; lookups match exact strings, so the gap needs no
	 * handling.
	 */
	add_student_fail("20030","新增学生失败"),
	add_student_and_parent_relation_fail("20031","新增学生和家长关系失败"),
	add_parent_fail("20032","新增家长失败"),
	add_user_to_class_fail("20033","向班级新增用户失败"),
	update_parent_fail("20034","更新家长失败"),
	update_student_and_parent_relation_fail("20035","更新学生和家长关系失败"),	
	update_student_fail("20036","更新学生信息失败"),
	
	need_at_last_one_parents("20037","至少需要一名家长"),			
	teacher_already_in_school("20038","老师已经在该学校"),
	parent_more_than_one("20039","邀请家长用户不止一个"),
	student_and_parent_relation_already_exist("20040","学生家长关系已存在"),
	class_and_teahcer_relation_already_exist("20041","老师已存在班级中"),
	already_banding("20042","微信用户已经绑定"),

	/*****业务类错误****/
	
	unknowMessageContentType("29998","未知消息内容类型"),
	unknowMessageType("29999","未知消息类型"),
	sendMessageToServerError("30000","发送消息失败"),
	createMessageGroupError("30001","创建消息群组失败"),
	updateNoticeStatusFail("30002","更新通知回执失败"),
	addUserToGroupError("30003","往群组中增加成员失败"),		
	no_receivers("30004","没有接收者"),
	
	
	userOrderRequestFail("40000","发送订购短信失败"),
	userOrderAddFail("40001","用户订购失败"),
	
	userScorePublishFail("50000","发布用户成绩失败"),
	userScoreUpdateFail("50001","修改用户成绩失败"),
	userScoreAddFail("50002","添加用户成绩失败"),
	userScoreDelFail("50003","删除用户成绩失败"),
	userScoreListFail("50004","获取用户成绩失败"),	
	addAnnouncementFail("60000","添加公告失败"),
	delAnnouncementFail("60001","删除公告失败"),
	updateAnnouncementFail("60002","更新公告失败"),	
	addTrendsFail("70000","添加动态失败"),
	delTrendsFail("70001","删除动态失败"),
	updateTrendsFail("70002","更新动态失败"),	
	userDevelopmentUpdateFail("80000","用户成长档案更新失败"),
	serverError("90000","服务器异常"),	
	serviceAlreadyDeprecated("90001","服务已经下线，或者服务不存在"),
	clientNeedUpdate("90002","尊敬的用户，您的客户端版本过低，请到微校官网升级至最新的客户端版本享受更丰富的内容！"),
	/**
	 * Fallback for both lookups; if another constant were also given "99999", getDescByCode would
	 * return that earlier-declared one instead.
	 */
	unknowSeviceErrorDesc("99999","未知服务错误描述");	
	
	private String code;
	
	/**
	 * Besides being shown to users, the message is the search key of getCodeByDesc.
	 */
	private String desc;

	private Code(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	/**
	 * Matching is by containment, not equality: for "服务器异常: timeout" the loop reaches serverError,
	 * finds its message inside the text and returns "90000". If one message were contained in
	 * another, the constant declared first would win.
	 */
	public static String getCodeByDesc(String desc) {
		for (Code code : Code.values()) {
			// A null desc fails this test for every constant, so the loop ends and the fallback
			// code is returned.
			if (desc !=null && desc.contains(code.getDesc())) {
				return code.getCode();
			}
		}
		return unknowSeviceErrorDesc.getCode();
	}
	
	/**
	 * Returns the message of the first constant whose code equals the argument; "90000" gives
	 * serverError's message, while null or an unknown code such as "9" gives the fallback message.
	 */
	public static String getDescByCode(String code) {
		for (Code c : Code.values()) {
			if (code !=null && code.equals(c.getCode())) {
				return c.getDesc();
			}
		}
		return unknowSeviceErrorDesc.getDesc();
	}
	
	
	public static void main(String[] args) {
		System.out.print(Code.getDescByCode("90000"));
	}

	public String getCode() {
		return code;
	}
	
	public String getDesc() {
		return desc;
	}

	/**
	 * Each enum constant is a single shared instance, so this changes the code seen by every
	 * caller in the JVM and by both lookups.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	
}
