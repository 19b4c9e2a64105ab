/*
 * Collects constants shared across the app: storage and extra keys, intent action and refresh
 * names, message-state labels, fixed chat and session IDs, folder paths, UI type codes and
 * send-target codes. Nearly all values are fixed literals. The exceptions are SDK_VERSION, read
 * from the device when the class loads, and the two invite texts built from
 * WelnotraApplication.APPNAME. The folder paths each begin with a slash, so they join by plain
 * concatenation: FOLDER_ROOT + FOLDER_APP gives "/welnotra/app". Several int codes repeat across
 * groups (0, 1 and 2 recur), so a code's meaning depends on which group it is compared against.
 * USER_ACCOUNT_MANAGER is the preference key under which WelnotraCacheData stores its Base64
 * account map.
 */
package com.welnotra.base;

import android.os.Build;

/**
 * 应用程序用到的常量
 * 
 *
 */
public class WelnotraConstant {
	
	/**
	 * Key names like this one are used to store and read a value, so the writer and the reader
	 * must use the same constant.
	 */
	public static final String WEB_APP_URL_KEY = "web_app_url";
	
	public static final String CHAT_STATE_RECEIVER_READ = "receiverRead";
	
	/**
	 * Both invite texts are assembled from WelnotraApplication.APPNAME, so that name appears
	 * wherever these strings are shown.
	 */
	public static final String INVITE_PTP_IMAGE_MSG_SEND = "他目前是短信用户，不能接收图片。推荐他下载"
			+ WelnotraApplication.APPNAME + "客户端吧~";
	
	public static final String INVITE_CONTENT = "推荐您安装使用" + WelnotraApplication.APPNAME
			+ "客户端，全方位了解孩子的校园生活！" + "帐号为您的手机号码，初始密码为手机号的后6位。" + "客户端免费下载地址："
			+ "\r\n" + "http://appdownload.example/download/index" + "\r\n";

	/**
	 * Evaluated once at class initialisation from Build.VERSION.SDK_INT, so it is the device's API
	 * level for the whole run and not a compile-time constant.
	 */
	public static final int SDK_VERSION = Build.VERSION.SDK_INT;
	
	public static final String LAST_UPDATE_TIME = "last_update_time" ;
	/**
	 * Kept as strings so the leading zeros stay; parsed as ints they would become 0 and 1. Each ID
	 * pairs with the tag text declared after it.
	 */
	public static final String CHATROOM_ID = "0000" ;
	public static final String SCHOOL_TEACHER_ID = "0001" ;
	
	public static final String CHATROOM_TAG = "聊天室" ;
	public static final String SCHOOL_TEACHER_TAG = "全校同事" ;
	
	public static final String sysWeixioUserID = "10000";
	
	public static final int DEFAULT_CONNECTION_TIME_OUT = 5000;
	
	/**
	 * A bare file name with no folder, so the caller decides which directory it goes in.
	 */
	public static final String ACCOUNT_LIST_FILE = "accountlist.txt" ;
	
	public static final String AUTO_UPDATE_KEY = "auto_update" ;
	
	/**
	 * Three distinct codes, 1 to 3, for showing, closing and changing the content of a dialog. A
	 * receiver can tell them apart only by value, so any code added to the set needs a value none
	 * of these use.
	 */
	public static final int HANDLER_MESSAGE_DIALOG_SHOW = 1;
	
	public static final int HANDLER_MESSAGE_DIALOG_CLOSE = 2;
	
	public static final int HANDLER_MESSAGE_DIALOG_CHANGE_CONTENT = 3;
	//服务器端域名
	public static final String OPENFIRE_DOMAIN = "chatserver.example";
	
	/**
	 * 移动
	 */
	public static final String OPERATORS_CODE_MOBILE = "1";
	/**
	 * 联通
	 */
	public static final String OPERATORS_CODE_WO = "2";
	
	/**
	 * 联通中试台
	 */
	public static final String OPERATORS_CODE_WO_HENGYANG = "3";
	/**
	 * 基地
	 */
	public static final String OPERATORS_CODE_BASE = "0";
	
	public static final String ALL_GRADE_INFO_ID = "all_grade_info";
	
	/**
	 * REFRESH_ names are matched as exact strings; a sender and a listener agree only if both use
	 * the same constant.
	 */
	public static final String REFRESH_PARENTINGKNOWLEDGEL_MSG = "RefreshParentingKnowledge";//刷新育儿指导
	
	public static final String REFRESH_LOADING_CONTACTS_FINISH = "RefreshLoadingContactsFinish";
	
	/**
	 * Every BUNDLE_KEY_ value in this block is distinct, so no two of these keys overwrite each
	 * other when used in the same set of extras.
	 */
	public static final String BUNDLE_KEY_CONTACT_LIST_DATA = "bundle_key_contact_list_data";
	
	public static final String BUNDLE_KEY_CONTACT_DATA = "bundle_key_contact_data";
	
	public static final String BUNDLE_KEY_CHAT_SESSION_MANAGER_DATA = "bundle_key_chat_session_manager_data";
	
	public static final String BUNDLE_KEY_REQUEST_DATA = "bundle_key_request_data";
	
	public static final String BUNDLE_KEY_CLASS_LIST_DATA = "bundle_key_class_list_data";
	
	public static final String BUNDLE_KEY_UI_CHAT_TYPE = "bundle_key_ui_chat_type";
	
	public static final String BUNDLE_KEY_HOMEPAGE_NEWMSG = "bundle_key_homepage_newmsg";
	
	public static final String REFRESH_HOMEPAGE_SCROLLBAR = "RefresHomePageScrollBar";
	
	public static final String REFRESH_HOMEPAGE_NEWMSG = "RefresHomePageNewMsg";
	
	public static final String BUNDLE_KEY_UI_GROUP_CHAT_TITLE = "bundle_key_ui_group_chat_title";
	
	public static final String BUNDLE_KEY_UI_ADDRESS_CLASSNAME = "bundle_key_ui_address_classname";
	
	public static final String BUNDLE_KEY_UI_ADDRESS_CLASSID = "bundle_key_ui_address_classid";
	
	public static final String BUNDLE_KEY_UI_HOMEWORK_CLASS_LIST = "bundle_key_ui_homework_class_list";
	
	public static final String BUNDLE_KEY_UI_CALSS_LIST = "bundle_key_ui_class_list";
	
	public static final String BUNDLE_KEY_UI_MOTTO = "bundle_key_ui_motto";
	
	public static final String BUNDLE_KEY_UI_TEACHER_NAME = "bundle_key_ui_teacher_name";
	
	/**
	 * The two senddata keys carry the take-photo flag and the send target type; the type values
	 * are the SENDDATA_TYPE_ codes declared further down.
	 */
	public static final String BUNDLE_KEY_SENDDATA_TAKEPHOTO_ENABLE = "bundle_key_senddata_takephoto_enable";
	
	public static final String BUNDLE_KEY_SENDDATA_TYPE = "bundle_key_senddata_type";
	

	/**
	 * Two reserved values, -1 for no teach group and 0 for the root; INT_ERROR also uses -1.
	 */
	public static final int TEACHGROUP_ID_NONE = -1;
	
	public static final int TEACHGROUP_ID_ROOT = 0;
	
	/**
	 * Joins the REFRESH_ names above and, like them, is matched as an exact string.
	 */
	public static final String REFRESH_ASSISTANT_MSG= "RefreshAssistant";//刷新成长小助手
	
	public static final String REFRESH_MSG_LISTVIEW = "RefreshMsgListView";//刷新消息列表
	/**
	 * 作业默认ID
	 */
	public static final String HOMEWORKS_SESSION_ID = "HomeWorks";
	/**
	 * 通知默认ID
	 */
	public static final String SCHOOL_NOTICE_SESSION_ID = "SchoolNotice";
	/**
	 * 家长心得默认ID
	 */
	public static final String PARENTING_KNOWLEDGE_SESSION_ID = "Parentingknowledge";
	
	public static final String PRINCIPAL_MAIL_SESSION_ID = "principalMail";
	/**
	 * session 默认显示
	 */
	public static final int SESSION_MANAGER_GROUP_CHAT_NORMAL = 0;
	/**
	 * 隐藏Session
	 * 
	 */
	public static final int SESSION_MANAGER_HIDE = 1;
	/**
	 * @Fields UI_MAINWEIXIAO_PAGE_INDEX ：消息界面页位置(Activity传递参数)
	 */
	public static final String UI_MAINWEIXIAO_PAGE_INDEX = "ui_mainweixiao_page_index";
	
	/**
	 * @Fields UI_MAINWEIXIAO_MSG_LIST ：Activity 消息界面
	 */
	public static final int UI_MAINWEIXIAO_MSG_LIST = 1;
	
	/**
	 * @Fields UI_MAINWEIXIAO_CONTACTS ：Activity 联系人界面
	 */
	public static final int UI_MAINWEIXIAO_CONTACTS = 2;
	
	
	/**
	 * Business priority 1000 ranks above view priority 500, so any new level should be placed
	 * relative to these two.
	 */
	public static final int INTENT_PRIORITY_BUSINESS = 1000;
	public static final int INTENT_PRIORITY_VIEW = 500;
	
	
	/**
	 * @Fields PSEUDO_PASSWORD ：伪密码
	 */
	public static final String PSEUDO_PASSWORD = "123456";
	
	/**
	 * @Fields UI_GROUP_CHAT_SELECT_CONTACT ：联系人选择
	 */
	public static final String UI_GROUP_CHAT_SELECT_CONTACT = "ui_group_chat_select_contact";
	
	/**
	 * @Fields UI_P2P_CHAT_TYPE ：点对点聊天
	 */
	public static final int UI_P2P_CHAT_TYPE = 0;

	/**
	 * @Fields UI_GROUP_CHAT_TYPE ：群聊聊天
	 */
	public static final int UI_GROUP_CHAT_TYPE = 1;
	
	
	
	/**
	 * @Fields INTENT_MESSAGE_GROUP_CHAT_DISMISS ：群聊解散通知Action
	 */
	public static final String INTENT_MESSAGE_GROUP_CHAT_DISMISS = "intent_message_group_chat_dismiss";
	
	/**
	 * @Fields INTENT_MESSAGE_GROUP_CHAT_ADD_MEMBER ：群聊增加成员Action
	 */
	public static final String INTENT_MESSAGE_GROUP_CHAT_ADD_MEMBER = "intent_message_group_chat_add_member";

	/**
	 * @Fields INTENT_MESSAGE_GROUP_CHAT_DELETE_MEMBER ：群聊删除成员Action
	 */
	public static final String INTENT_MESSAGE_GROUP_CHAT_DELETE_MEMBER = "intent_message_group_chat_delete_member";
	
	/**
	 * @Fields INTENT_MESSAGE_GROUP_CHAT_EDIT_TITLE ：群聊编辑名称Action
	 */
	public static final String INTENT_MESSAGE_GROUP_CHAT_EDIT_TITLE = "intent_message_group_chat_edit_titler";
	
	/**
	 * @Fields INTENT_MESSAGE_NEW_CREATE_LOCAL_GROUP_CHAT_DATA：创建本地群聊数据
	 */
	public static final String INTENT_MESSAGE_NEW_CREATE_LOCAL_GROUP_CHAT_DATA = "intent_message_new_create_local_group_chat_data";
	
	/**
	 * @Fields INTENT_MESSAGE_P2P_STATUS_REPORT ：点对点状态报告Action
	 */
	public static final String INTENT_MESSAGE_P2P_STATUS_REPORT = "intent_message_p2p_status_report";
	
	/**
	 * @Fields UI_CONTACT_LIST_TYPE ：联系人选择列表
	 */
	public static final int UI_CONTACT_LIST_TYPE = 0;
	
	/**
	 * @Fields UI_CONTACT_LIST_WITH_CHECKBOX_TYPE ：联系人带复选框列表
	 */
	public static final int UI_CONTACT_LIST_WITH_CHECKBOX_TYPE = 1;
	
	/**
	 * @Fields UI_CONTACT_LIST_WITH_CHECKBOX_FILTER_TYPE ：联系人带复选框实现过滤
	 */
	public static final int UI_CONTACT_LIST_WITH_CHECKBOX_FILTER_TYPE = 2;
	
	/**
	 * @Fields UI_PTP_NEW_GROUP_CHAT ：创建一个新的群
	 */
	public static final int UI_PTP_NEW_GROUP_CHAT = 1;
	
	/**
	 * @Fields UI_CREAT_NEW_GROUP_CHAT ：从点聊建立群聊
	 */
	public static final int UI_CREAT_NEW_GROUP_CHAT = 0;

	/**
	 * @Fields UI_GROUP_CHAT_ADD_MEMEBER ：群聊空间增加人员
	 */
	public static final int UI_GROUP_CHAT_ADD_MEMEBER = 2;
	
	/**
	 * @Fields FOLDER_ROOT ：根目录
	 */
	public static final String FOLDER_ROOT = "/welnotra";
	
	/**
	 * @Fields FOLDER_APP ：应用目录
	 */
	public static final String FOLDER_APP = "/app";
	
	/**
	 * @Fields FOLDER_IMAGE_CROP ：剪切临时目录
	 */
	public static final String FOLDER_IMAGE_CROP = "/crop";
	
	/**
	 * @Fields FOLDER_LIST_IMG ：列表图片目录
	 */
	public static final String FOLDER_LIST_IMG = "/listimg";
	
	/**
	 * @Fields INT_ERROR ：整型错误值
	 */
	public static final int INT_ERROR = -1;
	
	/**
	 * @Fields LOGIN_ACCOUNT ：登录账号
	 */
	public static final String LOGIN_ACCOUNT = "account";
	
	
	/**
	 * @Fields LOGIN_OLD_PASSWD ：登录原密码
	 */
	public static final String LOGIN_OLD_PASSWD = "oldpasswd";

	/**
	 * @Fields LOGIN_PASSWD ：登录密码
	 */
	public static final String LOGIN_PASSWD = "passwd";

	/**
	 * @Fields USER_ACCOUNT_MANAGER ：用户账号管理缓存
	 */
	public static final String USER_ACCOUNT_MANAGER = "welnotraAccountManager";
	
	/**
	 * @Fields INFORMATION_LOGIN_PHONE_CHECK ：用户号码错误
	 */
	public static final String INFORMATION_LOGIN_PHONE_CHECK = "您输入的帐号错误，请重新输入！";

	/**
	 * @Fields CHAT_DB_NAME_DEFAULT ：消息数据库名称缺省
	 */
	public static final String CHAT_DB_NAME_DEFAULT = "chat_";
	
	/**
	 * @Fields MSG_STATE_SENDING ：发送中
	 */
	public static final String MSG_STATE_SENDING = "发送中";

	/**
	 * @Fields MSG_STATE_SENDED ：已发送
	 */
	public static final String MSG_STATE_SENDED = "已发送";

	/**
	 * @Fields MSG_STATE_FAILED ：发送失败
	 */
	public static final String MSG_STATE_FAILED = "发送失败";

	/**
	 * @Fields MSG_STATE_READED ：已阅读
	 */
	public static final String MSG_STATE_READED = "已阅读";

	/**
	 * @Fields MSG_STATE_RECEIVING ：接收中
	 */
	public static final String MSG_STATE_RECEIVING = "接收中";

	/**
	 * The MSG_STATE_ values are display text, so any code that stores or compares a state must use
	 * these constants; changing the wording changes what matches.
	 */
	public static final String MSG_STATE_RECEIVED = "已接收";
	

	/**
	 * The remote URL key and the length key belong to the same audio message and are used
	 * together.
	 */
	public static final String MSG_AUDIO_URL = "msg_audio_remote_url";
	
	public static final String MSG_AUDIO_LENGTH = "msg_audio_length";
	
	/**
	 * Distinct action strings for locally created chat, notice and homework data, so a listener
	 * can filter on exactly one of them.
	 */
	public static final String INTENT_MESSAGE_NEW_CREATE_LOCAL_CHAT_HANDLE_DATA = "intent_message_new_create_local_chat_handle_data";
	
	public static final String INTENT_MESSAGE_NEW_CREATE_LOCAL_NOTICE_HANDLE_DATA = "intent_message_new_create_local_notice_handle_data";
	
	public static final String INTENT_MESSAGE_NEW_CREATE_LOCAL_HOMEWORK_RECEIVER_DATA = "intent_message_new_create_local_homework_reciver_data";

	/**
	 * Send targets 0 to 3 line up with the class, grade, school and office caches in
	 * WelnotraCacheData.
	 */
	public static final int SENDDATA_TYPE_CLASS = 0;
	public static final int SENDDATA_TYPE_GRADE = 1;
	public static final int SENDDATA_TYPE_SCHOOL = 2;
	public static final int SENDDATA_TYPE_OFFICE = 3;
	
	public static final String UI_UPDATE_USERINF = "updateUserInfForUI";
	
	/**
	 * Its value 2 equals SENDDATA_TYPE_SCHOOL, so the number alone does not show which of the two
	 * constants was meant.
	 */
	public static final int SEND_HOMEWORK_TYPE = 2;
}
