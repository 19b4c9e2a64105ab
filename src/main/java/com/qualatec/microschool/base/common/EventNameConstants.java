/*
 * Gathers the string names of events passed between services: user and parent lookups, login
 * status, read records, message caching, notice pushes, scores, class growth, download logs and
 * chat group operations. Each value is a public static final String, so the compiler inlines it
 * into callers, and changing a value needs those callers to be recompiled. The values mix
 * camelCase and snake_case and do not always match their constant names, so matching must use the
 * exact string.
 */
package com.qualatec.microschool.base.common;

/**
 * The constant name and its value can differ, as with LIST_USER_SCORES, whose value is
 * "getUserScores". Search by value when tracing an event. Group names come in pairs such as
 * GROUP_CREATE and GROUP_CREATE_NOTICE. GROUP_GET_GROUP_USERS_ID_BY_GROUP_ID's value has no
 * "group_" prefix, so prefix filtering would miss it.
 */
public class EventNameConstants {
	/** 用户修改密码*/
	public static final String USER_UPDATE_PASSWORD = "updatePassWord";
	/** 用户家长批量添加学生和家长 */
	public static final String USER_ADD_STUDENT_AND_PARENT = "user_add_student_and_parent";
	/** 用户通过名字和手机号或者班级名字和手机号或者手机号查询用户信息 */
	public static final String USER_QUERY_USERINFO_BY_USER_TYPE = "user_query_userinfo_by_user_type";
	/** 用户通过用户id获取班级信息 */
	public static final String USER_QUERY_CLASSINFO_BY_USER_ID = "user_query_classinfo_by_user_id";
	/** 用户根据家长的uid得到所有的孩子的班级集合 */
	public static final String USER_GET_STUDENTS_BY_PARENT_USER_ID = "user_get_students_by_parent_user_id";
	/** 用户根据学生的uid得到所有的家长 */
	public static final String USER_GET_PARENTS_BY_STUDENT_USER_ID = "user_get_parents_by_student_user_id";
	/** 用户上下线后的通知getList接口调用 */
	public static final String USER_CHANGE_USER_LOGIN_STATUS = "user_change_user_login_status";
	/** 用户手机上线`发送新消息推送的getList接口调用 */
	public static final String USER_NEW_SEND_USER_LOGIN_STATUS_NOTICE_MESSAGE = "user_new_send_user_login_status_notice_message";
	/** 用户手机上线`发送缓存的getList接口调用 */
	public static final String USER_SEND_USER_LOGIN_STATUS_NOTICE_MESSAGE = "user_send_user_login_status_notice_message";
	/** 用户手机下线`发送缓存的getList接口调用 */
	public static final String USER_SEND_USER_LOGOUT_STATUS_NOTICE_MESSAGE = "user_send_user_logout_status_notice_message";
	
	/**消息阅读后添加AgentRecord*/
	public static final String ADD_AGENT = "addAgent";
	/**获取消息阅读情况*/
	public static final String GET_ALL_AGENT_BY_PARENT_ID="getAllAgentByParentId";
	/**获取单个阅读记录情况*/
	public static final String GET_AGENT_BY_ID="getAgentById";
	/**根据id删除消息阅读记录*/
	public static final String DELETE_AGENT="deleteAgent";
	/**根据id更新消息阅读记录*/
	public static final String UPDATE_AGENT="updateAgent";
	/**消息添加消息缓存*/
	public static final String MESSAGE_ADD_MESSAGE="message_add_message";
	/**聊天消息添加消息缓存*/
	public static final String MESSAGE_ADD_CHAT_MESSAGE="message_add_chatMessage";
	
	/** 一键推送：用户修改了通知表的主班主任*/
	public static final String NOTICE_UPDATE_ClASS_TEACHER = "notice_update_class_teacher";
	/** 一键推送：用户修改了通知表的联系人 这此都归结成消息*/
	@Deprecated
	public static final String NOTICE_USER_SEND_UPDATE_CLASS_USERS = "notice_user_send_update_class_users";
	/** 一键推送：用户修改了通知表的联系人 */
	public static final String NOTICE_USER_SEND_UPDATE_CONTACTS_NOTICE = "notice_user_send_update_contacts_notice";
	/** 一键推送：用户更新公告的状态(private 变为 public)*/
	public static final String NOTICE_UPDATE_NOTICE_STATUS = "notice_updateNoticeStatus";

	
	/** 动态**/
	public static final String SYS_QUERY_DYNAMIC="sys_queryDynamic";
	/** 添加系统服务日志**/
	public static final String SYS_ADD_SYS_SERVICE_LOG="sys_addSysServiceLog";
	
	/** 年级与班级建填接口**/
	public static final String BATCH_ADD_STUDENTS="batchAddStudents";
	
	/** 查询班级所有学生接口**/
	public static final String LIST_STUDENT_BY_CLASSID="listStudentByClassId";
	
	/** 成绩录入接口成绩录入**/
	public static final String ADD_SCORES="addScores";
	

	/** 成绩修改接口**/
	public static final String UPDATE_SCORES="updateScores";
	
	/** 成绩删除接口**/
	public static final String DELETE_SCORES="deleteScores";
	
	/** 成绩单删除接口**/
	public static final String DELETE_SCORE="deleteScore";
	
	/**  家长查看孩子成绩接口**/
	public static final String LIST_USER_SCORES="getUserScores";
	
	/**  成绩单发布接口**/
	public static final String PUBLISH_SCORES="publishScores";
	
	/**  个人成绩信息**/
	public static final String LIST_SINGLE_SCORES="listSingleScores";
	
	/**  个人单科成绩信息**/
	public static final String LIST_USER_SINGLE_SCORES="getUserSingleScore";
	
	/**
	 * Its value "releaseScores" is a separate event from PUBLISH_SCORES, whose value is
	 * "publishScores".
	 */
	public static final String RELEASES_CORES="releaseScores";
	
	
	/**  班级成绩**/
	public static final String  LIST_CLASS_SCORES="listClassScores";
	
	
	/**  个人成绩报告**/
	public static final String SHOW_PERSONAL_SCORE_REPORT="getPersonalScoreReport";
	
	/** 班级成长接口 */
	public static final String DEVELOPMENT_CREATE_DEVELOPMENT_WITH_PHOTO = "create_development_with_photo";
	
	/**客户端下载日志*/
	public static final String CLIENT_DOWNLOAD_LOG_INSERT = "client_download_log_insert";

	/***********************************环信群组相关事件************************************/
	/**创建群组接口*/
	public static final String GROUP_CREATE = "group_create";

	/**创建群组通知接口*/
	public static final String GROUP_CREATE_NOTICE = "group_create_notice";
	
	/**群组修改标题接口*/
	public static final String GROUP_CHANGE_TITLE = "group_change_title";

	/**群组修改标题通知接口*/
	public static final String GROUP_CHANGE_TITLE_NOTICE = "group_change_title_notice";
	
	/** 根据群组id获取群组信息接口*/
	public static final String GROUP_GET_GROUP_BY_ID = "group_get_group_by_id";

	/** 根据群组id获取userId集合*/
	public static final String GROUP_GET_GROUP_USERS_ID_BY_GROUP_ID = "get_group_users_id_by_group_id";
	
	/**添加用户接口*/
	public static final String GROUP_ADD_USER = "group_add_user";

	/**添加用户通知接口*/
	public static final String GROUP_ADD_USER_NOTICE = "group_add_user_notice";
	
	/**解散群组接口*/
	public static final String GROUP_DISMISS = "group_dismiss";

	/**解散群组通知接口*/
	public static final String GROUP_DISMISS_NOTICE = "group_dismiss_notice";
	
	/**退出群组接口*/
	public static final String GROUP_QUIT = "group_quit";

	/**退出群组通知接口*/
	public static final String GROUP_QUIT_NOTICE = "group_quit_notice";
}
