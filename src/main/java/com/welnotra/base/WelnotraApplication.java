/*
 * The Android Application subclass is the process-wide hub for the client. On start it loads
 * server addresses and feature switches from a raw properties resource, binds the background
 * service, and stores the XMPP server settings in preferences. It then builds the message center,
 * alert sound, cloud storage and cache. Almost all state sits in static fields and the default
 * SharedPreferences (mSettings), so every static helper depends on onCreate having run first.
 * Login data flows through configureAccount into preferences and the cached UserInfo,
 * getUsersConfig rebuilds it lazily, and RemoveConfigData wipes it and closes the per-user
 * database. Other helpers build session and message IDs, XMPP connection configs, per-school
 * preference entries and lazily decoded default bitmaps.
 */
package com.welnotra.base;

import com.welnotra.R;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import asmack.org.jivesoftware.smack.ConnectionConfiguration;
import asmack.org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import asmack.org.jivesoftware.smack.XMPPConnection;

import com.mobclick.android.MobclickAgent;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.UserAccountData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.data.template.MessageTemplate;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.network.TTURLCache;
import com.welnotra.network.TTURLRequestQueue;
import com.welnotra.operate.XmppMessageCenter;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.DateTimeHelper;
import com.welnotra.util.TSSCloudStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import unnamed.ContactNameComparator;
import unnamed.UmengUpdateResultListener;
import unnamed.AppStartupDelayThread;
import unnamed.ShortSleepThread;
import unnamed.NoticeReadReceiptThread;
import unnamed.HomeworkReadReceiptThread;

/**
 * Static helpers reach instance members through currentApplication, which onCreate sets, so the
 * one Application object serves as a process singleton.
 */
public class WelnotraApplication extends Application {
	// ===========================常量定义====================================

	public static final boolean DEBUG = true;
	public static final String SERVER_JID = "10000@campus-im.example/android";
	private static final String logTag = WelnotraApplication.class
			.getSimpleName();
	/********************** 业务类型－.<b>BIZY for business</b> **************************/
	public static final String BIZY_UPDATE_USER = "updateUser";
	public static final String BIZY_GROUP_CHAT = "groupChat";

	/******************** 业务子类型－.<b>BZTY for biztype</b> ***********************/
	public static final String BZTY_GET_LONGIN = "getLoginInfo";
	public static final String BZTY_IS_USER = "isLoginUser";
	public static final String BZTY_LOGIN_SUCESS_XMPP = "xmppLoginSucess";
	public static final String BZTY_LOGIN_FAIL_XMPP = "xmppLoginFail";
	// 按班级群发
	public static final String BZTY_GROUP_MESSAGE = "sendGroupMessage";
	// 接收通知
	public static final String BZTY_RECEIVE_NOTICE = "groupMessageHandler";
	// 接收作业
	public static final String BZTY_RECEIVE_HOMEWORK = "receiverHomeWork";
	// 获取系统消息
	public static final String BZTY_GET_SYSMSG = "listSysMessage";
	// 接收评语
	public static final String BZTY_LIST_DEVELOPMENT = "listDevelopment";
	// 发布考勤
	public static final String BZTY_ADD_ATTENDANCE = "addAttendance";
	// 成长足迹
	public static final String BZTY_ADD_ASSESSMENT = "addAssessment";
	// 家长发送作业
	public static final String BZTY_SEND_HOMEWORK = "addHomeWorks";
	// 家长和老师之间聊天或者语音
	public static final String BZTY_DO_CHAT = "doChat";

	/********************** 网络拓扑-网络各节点的连接或传输类型 **************************/
	public static final String LINK_PTP = "p2p";
	public static final String LINK_PTS = "p2s";
	public static final String LINK_STP = "s2p";
	public static final String LINK_PTM = "p2m";

	/********************** 网络连接默认配置信息 **************************/
	public static String OPENFIRE_SERVICE_ADDRESS;
	public static String OPENFIRE_SERVICE_NAME;
	public static String OPENFIRE_SERVICE_PORT;
	public static final String DEFAULT_XMPP_PORT = "5222";
	public static String DEFAULT_WEB_SERVICE_URL;
	/** 对象存储的WEB-SERVICE功能对应的路由优化的WEB-SERVICE URL地址 */
	public static String DEFAULT_WEB_SERVICE_ROUTE_URL;
	
	/********************** 网络连接服务的参数配置信息 **************************/
	// 网络连接优先级存储key
	public static final String CONNECTION_PRIORITY_KEY = "connection_priority";
	// 连接器身份标示信息存储key
	public static final String CONNECTION_RESOURCE_KEY = "connection_resource";
	// 自动离开留言存储key
	public static final String AUTO_AWAY_MSG_KEY = "auto_away_msg";
	// Debug模式开关设置存储key
	public static final String SMACK_DEBUG_KEY = "smack_debug";
	// 连接超时时间
	public static final long DEFAULT_TIMEOUT = 30000l;

	/********************** UI界面专用 **************************/
	// Intent参数传递KEY
	public static final String STATUS_KEY = "status";

	/********************** XmppMessageCenter **************************/
	public static final int NOTIFICATION_ID = 10000;

	/********************** 用户账户相关-XML配置 **************************/
	// 账户密码存储
	public static final String USER_MOBILE_NUMBER = "mobile_number";
	public static final String USER_ACCOUNT_KEY = "user_account";
	public static final String USER_PASSWORD_KEY = "user_password";
	// 昵称存储key
	public static final String USER_NICK_KEY = "user_nick";
	public static final String USER_ID_KEY = "user_id";
	public static final String USER_TERMINAL_KEY = "user_terminal";
	public static final String USER_SEX_KEY = "user_sex";
	public static final String USER_STATUS_KEY = "user_status";
	public static final String CURRENT_SCHOOL_ID = "current_school_id";
	public static final String CURRENT_STUDENT_ID = "current_student_id";

	// 用户个性签名
	public static final String USER_SIGNATURE_KEY = "user_personal_signature";
	public static final String USER_BIRTHDAY_KEY = "user_birthday";
	// 用户个人简介
	public static final String USER_INTRODUCE_KEY = "user_introduce";
	// 用户类型
	public static final String USER_TYPE_KEY = "user_type";
	// 用户头像
	public static final String USER_ICON_KEY = "user_icon";
	// 用户的学校id
	public static final String USER_SCHOOL_ID = "school_id";
	// 用户座右铭
	public static final String USER_MOTTO_KEY = "user_motto";
	// 自动更新用户联系人
	public static final String IS_NEED_GET_GRADE_INF = "is_need_get_grade_inf";
	// 家长孩子
	public static final String USER_CHILD_ID = "chilid_id";
	// 老师班级
	public static final String USER_CLASS_NAME = "class_name";
	// 学校类型
	public static final String USER_SCHOOL_TYPE = "school_type";
	// 学校照片
	public static final String USER_SCHOOL_PIC_LIST = "school_pic_list";
	// 账户通知设置可配置内容读取
	/** 添加通知声音 */
	public static final String NOTIFICATION_SOUND_KEY = "notification_sound";
	/** 添加通知震动 */
	public static final String NOTIFICATION_VIBRATE_KEY = "notification_vibrate";

	// 计算消息id的公用属性
	private static String messageIdSuffix = "05";
	// ==================================公共配置==================================

	public static final String USER_EMAIL = "school_email";
	public static final String USER_PARENT_KEY = "user_parentNick";
	public static final String PARENTING_KNOWLEDGE_ONOFF = "parenting_knowledge_onoff";
	public static final String REMIND_ONOFF = "remind_onoff";
	public static final String HOMESCHOOL_GUIDE_SET = "homeschool_guide_set";
	public static final String TEACHER_GROUP_RELOGIN = "teacher_group_relogin";
	public static final String GET_CONTACTS_ERROR = "get_contacts_error";
	public static final String MY_CURRICULUM = "my_curriculum";
	// 群发接收
	public static final String GROUP_RECEIVE = "group_receive";
	
	/*************************Intent参数设置****************************/
	/** 服务程序 **/
	public static Intent WELNOTRA_SERVICE_INTENT = null;
	public static final String ACCOUNT_LOCAL_CHANGED = "account_local_changed";
	/**
	 * Both constants hold the same preference key, so writing either flag overwrites the other and
	 * reading either returns the same value.
	 */
	public static final String ACCOUNT_SERVER_CHANGED = ACCOUNT_LOCAL_CHANGED;
	// 数据库升级到版本7的标志
	public static final String DBUPGRADE_FROM_6_TO_7 = "dbupgrade_from_6_to_7";
	public static String TESTTAG = "test";
	// =====================================参数属性======================================

	// 程序引用警报音
	private SoundPool soundPool;
	private int soundId;

	private XmppMessageCenter xmppMessageCenter = null;
	/**
	 * This connection object is created with the application and shared with XmppMessageCenter in
	 * onCreate, so both use the same bound service.
	 */
	private WelnotraServiceConnection serviceConnection = new WelnotraServiceConnection();
	/**
	 * These three copies are taken from the OPENFIRE_* values in onCreate, and getConnectionConfig
	 * builds every XMPP configuration from them.
	 */
	private static String serviceAddress;
	private static String serviceName;
	private static String servicePort;

	/**
	 * The name of the open per-user database file, set before the database is opened;
	 * closeDatabase and deleteDatabase do nothing while it is null or empty.
	 */
	private static String dbName;
	public static int networkType = 0;
	/**
	 * The state stays appNoState until setApplicationState is called.
	 */
	private static ApplicationState applicationState = ApplicationState.appNoState;
	// 程序初次加载，联系人同步状态标志
	public static volatile boolean isLoadingContactsCancel = false;

	// 介绍
	public static String DEFAULT_WEBAPP_URL;
	public static String DEFAULT_WEBAPP_URL_FOR_AUTH401;
	// WEB-SERVICE digest 认证的帐号和密码
	public static String WEB_SERVICE_DIGEST_USER;
	public static String WEB_SERVICE_DIGEST_PASSWORD;
	/**
	 * Set in onCreate; isNetworkAvailable, RemoveConfigData and playSound dereference it, so they
	 * must not run before then.
	 */
	private static WelnotraApplication currentApplication = null;

	// 默认头像 头像1
	private static Bitmap defaultHeadIcon = null;
	// 园长的头像
	private static Bitmap principalHeadIcon = null;
	// 微校工作人员的默认头像
	private static Bitmap defaultWelnotraHeadIcon = null;
	// 默认图片图标
	private static Bitmap defaultImageIcon = null;
	// 默认保存语音左的语音背景。
	private static Bitmap defaultAudioMsgLeft = null;
	// 默认保存语音右的语音背景。
	private static Bitmap defaultAudioMsgRight = null;
	// 设置默认家校通圈子的头像
	private static Bitmap defaultHomeSchoolIcon = null;

	// 设置办公信息头像
	private static Bitmap defaultOfficeinfoIcon = null;

	private static File savePictureFile = null;
	private List<MessageTemplate> teacherTemplates = null;

	/** 程序名称 */
	public static String APPNAME = "";

	public static final int NOTIFICATION_ID_UPGRADE = 10001;
	private boolean autoUpdate;
	private boolean pepEnabled;

	public static String OPERATORS_CODE;

	/** 图片服务器字符集 */
	public static String IMAGE_SERVER_CHARSET;
	/** 连接图片服务器超时时间 */
	public static int IMAGE_SERVER_CONNECT_TIMEOUT;
	/** 图片服务器网络超时时间 */
	public static int IMAGE_SERVER_NETWORK_TIMEOUT;
	/** 图片服务器跟踪器的HTTP端口 */
	public static int IMAGE_SERVER_TRACKER_HTTP_PORT;
	/** 反盗链令牌（目前不用） */
	public static Boolean IMAGE_SERVER_ANTI_STEAL_TOKEN;
	/** 秘钥 */
	public static String IMAGE_SERVER_SECRET_KEY;
	/** 图片服务器地址 */
	public static String IMAGE_SERVER_TRACKER_SERVER;
	/** 图片服务器URL */
	public static String IMAGE_SERVER_CLOUD_STORAGE_URL;
	public static boolean IMAGE_SERVIER_TTS;
	/**
	 * Volatile because a contact-loading thread writes it while cancelLoadContactsSync and
	 * isContactsOk read it from other threads.
	 */
	public static volatile boolean isLoadingContacts = false;

	/*
	 * 功能开关
	 */
	// 版本升级
	public static boolean F_VER_UPGRADE;
	// 班级教师分组
	public static boolean F_TACHER_GROUP;
	// 启用GZIP数据压缩
	public static boolean F_GZIP;
	// 在客户交流中隐藏“园务通知”
	public static boolean F_HIDDEN_SCHOOLNOTICE;

	public static final String USE_AUTO_AWAY_KEY = "use_auto_away";

	// 根据contact.userID得到sessionId
	public static String createSessionId(ContactViewData contact) {
		// Parent user IDs get the child's ID appended, so one parent chatting about two children
		// gets two sessions; for example, a userID that starts with the parent code plus "123",
		// with targetId "S9", becomes that ID plus "_S9". Any other ID is returned unchanged.
		String sessionId = contact.userID;
		if (sessionId.startsWith(String.valueOf(UserType.patriarch.getCode())))
			sessionId += "_" + contact.targetId;
		return sessionId;
	}

	public static String createSessionId(MessageUser targetUser) {
		// Same rule as the ContactViewData overload, but the suffix comes from studentId.
		String sessionId = targetUser.userId;
		if (sessionId.startsWith(String.valueOf(UserType.patriarch.getCode())))
			sessionId += "_" + targetUser.studentId;
		return sessionId;
	}

	// 欢迎界面是否已经加载完成
	public static boolean isWelcomeLoaded() {
		// The flag defaults to false until setWelcomeLoaded writes it.
		return mSettings.getBoolean("IS_WELCOME_LOADED", false);
	}

	public static void setWelcomeLoaded(boolean bool) {
		mSettings.edit().putBoolean("IS_WELCOME_LOADED", bool).commit();
	}

	public static void setSavePictrueFile(File file) {
		savePictureFile = file;
	}

	public static File getSavePictrueFile() {
		return savePictureFile;
	}

	// 获得教师模板的数据
	public List<MessageTemplate> getmTemplates() {
		return teacherTemplates;
	}

	public void setmTemplates(List<MessageTemplate> mTemplates) {
		teacherTemplates = mTemplates;
	}

	// 清除当前教师模板数据
	public void clearTeacherTemplates() {
		// The list is cleared before the field is dropped, so any caller still holding the list
		// from getmTemplates also sees it empty.
		if (teacherTemplates != null) {
			teacherTemplates.clear();
		}
		teacherTemplates = null;
	}

	// 设置程序的当前状态
	public static void setApplicationState(ApplicationState applicationState) {
		WelnotraApplication.applicationState = applicationState;
	}

	// 获取app版本名称
	public String getAppVersionName() {
		String packageName = getPackageName();
		PackageManager pManager = getPackageManager();
		try {
			// Flag 0 asks only for basic package info; the catch returns the fixed text
			// "noAppVersion" so callers never get null.
			PackageInfo pInfo = pManager.getPackageInfo(packageName, 0);
			return pInfo.versionName;
		} catch (NameNotFoundException e) {
			return "noAppVersion";
		}
	}

	// 获取operatingSystem系统的版本
	public String getOSVersionName() {
		return "SDK:" + Build.VERSION.SDK + ",Release:" + Build.VERSION.RELEASE;
	}

	// 获取手机品牌和型号
	public String getPhoneBrandModel() {
		return Build.BRAND + " " + Build.MODEL;
	}

	public static WelnotraApplication getCurrentApplicationMyself() {
		return currentApplication;
	}

	/**
	 * Opened lazily by checkUserTable or creatDatabase, and shared statically by the whole
	 * process.
	 */
	public static WelnotraDatabase mDb;
	public static Context mContext;
	public static WelnotraCacheData mCacheData;
	private boolean serviceBound = false;

	// 程序退出
	public static void RemoveConfigData() {
		// Logout resets every account key to an empty string or -1; the -1 type and status match
		// the defaults getUsersConfig reads when nothing is stored.
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(USER_ACCOUNT_KEY, "");
		editor.putString(USER_PASSWORD_KEY, "");
		editor.putString(USER_ID_KEY, "");
		editor.putString(USER_NICK_KEY, "");
		editor.putString(USER_ICON_KEY, "");
		editor.putString(USER_MOBILE_NUMBER, "");
		editor.putString(USER_EMAIL, "");
		editor.putLong(USER_TYPE_KEY, -1);

		editor.putString(USER_SIGNATURE_KEY, "");
		editor.putString(USER_BIRTHDAY_KEY, "");
		editor.putString(USER_INTRODUCE_KEY, "");
		editor.putString(USER_TERMINAL_KEY, "");
		editor.putString(USER_SEX_KEY, "");
		editor.putInt(USER_STATUS_KEY, -1);

		// 通知接收设置初始化
		editor.putBoolean(PARENTING_KNOWLEDGE_ONOFF, true);
		editor.putBoolean(REMIND_ONOFF, true);
		// 园讯指南
		editor.putBoolean(HOMESCHOOL_GUIDE_SET, false);

		editor.putString(CURRENT_SCHOOL_ID, "");
		editor.putString(CURRENT_STUDENT_ID, "");
		// 是否需要获取教师的联系人
		editor.putBoolean(IS_NEED_GET_GRADE_INF + WelnotraApplication.getCurrentScopeId(), true);
		// This must run before mUserInfoData is nulled further down, because removeSchoolInfo
		// walks that user's schools or students to find the keys to remove.
		removeSchoolInfo(editor);
		editor.putString(USER_SCHOOL_ID, "");

		editor.putString(USER_MOTTO_KEY, "");
		editor.commit();
		
		// Contacts are removed through the DAO while the database is still open; the database is
		// closed only afterward.
		mCacheData.getmWelnotraContactDao().RemoveAll();
		closeDatabase();
		// Dropping the cached user makes the next getUsersConfig call rebuild it from the
		// now-empty preferences.
		WelnotraCacheData.mUserInfoData = null;

		// 清空图片，TTSCache和内存
		TTURLCache.getSharedCache().removeAll(false);
		TTURLRequestQueue.mainQueue().removeAll();
		getCurrentApplicationMyself().clearTeacherTemplates();
	}

	// 登录成功后保存账户信息
	public static void configureAccount(UserInfo userInfo) {
		// Nothing is saved unless the user is non-null and the ID and password are not empty
		// strings; on success the same object becomes the cached user.
		if (userInfo != null && !"".equals(userInfo.userId) && !"".equals(userInfo.userPassword)) {
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putString(USER_ID_KEY, userInfo.userId);
			editor.putString(USER_NICK_KEY, userInfo.userNick);
			editor.putString(USER_ICON_KEY, userInfo.userIcon);
			editor.putString(USER_MOBILE_NUMBER, userInfo.userMobile);
			editor.putString(USER_EMAIL, userInfo.userEmail);
			editor.putLong(USER_TYPE_KEY, userInfo.userType);
			editor.putString(USER_SIGNATURE_KEY, userInfo.personalSignature);
			editor.putString(USER_BIRTHDAY_KEY, userInfo.birthday);
			editor.putString(USER_INTRODUCE_KEY, userInfo.introduce);
			editor.putString(USER_TERMINAL_KEY, userInfo.userTerminal);
			editor.putString(USER_SEX_KEY, userInfo.sex);
			editor.putInt(USER_STATUS_KEY, userInfo.status);
			editor.putString(USER_ACCOUNT_KEY, userInfo.userAccount);
			editor.putString(USER_PASSWORD_KEY, userInfo.userPassword);
			// The modify flag arrives as a string and is stored as a boolean; Boolean.valueOf
			// returns true only for "true" in any letter case.
			editor.putBoolean(ACCOUNT_LOCAL_CHANGED, Boolean.valueOf(userInfo.modifyAccountFlag));
			editor.commit();
			WelnotraCacheData.mUserInfoData = userInfo;
		}
	}

	/**
	 * One shared ContactNameComparator instance, handed out by getComparator for sorting contacts.
	 */
	private static Comparator<Object> comparator = new ContactNameComparator();

	public static Comparator<Object> getComparator() {
		return comparator;
	};
	public static long startTime;

	private Date getLastUpdateTime() {
		// An empty stored value means no update check has been recorded, and it yields null, which
		// isNeedUpdate treats as an update being due.
		String str = mSettings.getString("last_update_time", "");
		if (str.length() == 0)
			return null;
		else
			return DateTimeHelper.parseDateTime(str);
	}

	public void setUpdateDate() {
		String now = DateTimeHelper.now();
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString("last_update_time", now);
		editor.commit();
	}

	// 数据库升级到版本V7的标志
	public static boolean getDBUpgradeFrom6To7() {
		return mSettings.getBoolean(DBUPGRADE_FROM_6_TO_7, false);
	}

	public static void setDBUpgradeFrom6To7(boolean dbUpgradeFlag) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(DBUPGRADE_FROM_6_TO_7, dbUpgradeFlag);
		editor.commit();
	}

	// 当微校是登录状态 切换用户
	public static void changeUserAccount(String userAccount) {
		// 切换本地记录的用户，自动登录
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(USER_ACCOUNT_KEY, userAccount);
		editor.commit();
		// Only the account is changed, both in preferences and in the cached user; this call needs
		// mUserInfoData to be non-null.
		WelnotraCacheData.mUserInfoData.userAccount = userAccount;
	}

	/**
	 * While isStart is false, playSound only increments count and never plays the sound; onCreate
	 * resets isStart to false.
	 */
	public int count = 0;
	public boolean isStart = false;

	public void playSound() {
		// Once started, the alarm plays at full volume on both channels with no loop and normal
		// rate, but only if the remind switch is on (default true) and isBackground reports the
		// client in the foreground.
		if (!isStart) {
			count++;
		} else {
			boolean showNotification = mSettings.getBoolean(REMIND_ONOFF, true);
			if (showNotification) {
				if (!getCurrentApplicationMyself().isBackground())
					soundPool.play(soundId, 1, 1, 0, 0, 1);
			}
		}
	}

	// 获取儿童用户或教师所选定学校或班级信息
	private static String getCurrentScopeId() {
		String scopeUserId;
		// For a parent the scope is the selected student; for every other user type it is the
		// selected school.
		if (getUsersConfig().userType == UserType.patriarch.getCode())
			scopeUserId = getCurStudentId();
		else
			scopeUserId = getCurSchoolId();
		return scopeUserId;
	}

	// 检查版本更新
	public void UpdateAgentFun(Context context, boolean showResult) {
		// The listener gets showResult and the context so it can decide whether to report the
		// result of the check; update(context) starts the check.
		MobclickAgent.updateAutoPopup = true;
		MobclickAgent.setUpdateListener(new UmengUpdateResultListener(this, showResult, context));
		MobclickAgent.update(context);
	}

	// 保存引导页已显示的状态
	public void configGuidePageData() {
		// An existing account record is updated in place; otherwise a new record keyed by the
		// cached user ID and mobile number is made. Either way the guide-page value is set to 2
		// and the current app version is stored before the record is written back.
		UserAccountData accountData = mCacheData.getUserAccountManager().get(getUsersConfig().userId);
		String appVersionName = getCurrentApplicationMyself().getAppVersionName();
		if (accountData != null) {
			accountData.setGuidePageGone(2);
			accountData.setVersions(appVersionName);
			mCacheData.addUserAccountIntoManager(accountData);
		} else {
			UserAccountData newAccountData = new UserAccountData();
			newAccountData.setUserID(getUsersConfig().userId);
			newAccountData.setUserAccount(getUsersConfig().userMobile);
			newAccountData.setGuidePageGone(2);
			newAccountData.setVersions(appVersionName);
			mCacheData.addUserAccountIntoManager(newAccountData);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The first sound request after start goes through the counting branch of playSound until
		// isStart is set to true.
		isStart = false;
		APPNAME = getApplicationContext().getResources().getString(
				R.string.app_name);
		// Properties must load first, because the three service fields copied next and the feature
		// flags used later come from them.
		loadProperties();
		serviceAddress = OPENFIRE_SERVICE_ADDRESS;
		serviceName = OPENFIRE_SERVICE_NAME;
		servicePort = OPENFIRE_SERVICE_PORT;
		WELNOTRA_SERVICE_INTENT = new Intent(this, WelnotraService.class);
		currentApplication = this;
		// 绑定服务
		if (!serviceBound)
			serviceBound = bindService(WELNOTRA_SERVICE_INTENT,
					serviceConnection, Context.BIND_AUTO_CREATE);
		// 初始化配置信息
		mSettings = PreferenceManager.getDefaultSharedPreferences(this);
		// mSettings is assigned just above and must be set before anything that reads preferences,
		// such as getUsersConfig further down.
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean("settings_key_specific_server", true);
		editor.putString("settings_key_xmpp_server_address", serviceAddress);
		editor.putString("settings_key_xmpp_server_name", serviceName);
		// A missing or empty port falls back to DEFAULT_XMPP_PORT in the stored settings.
		if (servicePort != null && !"".equals(servicePort))
			editor.putString("settings_key_xmpp_port", servicePort);
		else
			editor.putString("settings_key_xmpp_port", DEFAULT_XMPP_PORT);
		editor.commit();

		xmppMessageCenter = new XmppMessageCenter(this, serviceConnection);
		// Up to 10 sounds can play at once on the system stream; load returns the ID that
		// playSound later uses.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundId = soundPool.load(this, R.raw.alarm, 0);
		// 初使化TSS对象存储器
		cloudStorage = new TSSCloudStorage(getApplicationContext());
		// 初始化缓存
		mCacheData = new WelnotraCacheData(this);
		// The cached user is rebuilt from the preferences, so after a restart a logged-in account
		// is known before any screen opens.
		WelnotraCacheData.mUserInfoData = getUsersConfig();
		mContext = getApplicationContext();
		// Only a stored ID and password cause the user tables to be checked and created and the
		// user's data to be loaded; data loading is skipped while the 6-to-7 database upgrade flag
		// is set.
		if (isAccountConfigured()) {
			checkUserTable();
			// 创建数据库.
			mCacheData.iniDbTable();
			// 加载用户数据
			if (!getDBUpgradeFrom6To7())
				WelnotraCacheData.mUserInfoData.loadAllData();
		}
	}

	public void checkUserTable() {
		// On first use the database is opened as "welnotra_" plus the cached user ID plus ".db";
		// for user "42" that gives "welnotra_42.db".
		if (mDb == null) {
			setDbName("welnotra_" + WelnotraCacheData.mUserInfoData.userId
					+ ".db");
			mDb = WelnotraDatabase.getInstance(mContext, getDbName());
		}
		SQLiteDatabase dbExit = mDb.getDb(true);
		// User type 1 gets the assessment table, and the teacher-group tables when that feature is
		// on; type 2 gets the growth table; other types get no extra tables.
		if (getUserType() == 1) {
			if (F_TACHER_GROUP) {
				// The group tables are created only when both are missing, and the relogin flag
				// then records that group data must be fetched again.
				if (!mDb
						.tabIsExist(WelnotraContent.TeachGroupTable.TABLE_NAME)
						&& !mDb.tabIsExist(WelnotraContent.TeachGroupMemberTable.TABLE_NAME)) {
					WelnotraDatabase.createTeacherGroupTables(dbExit);
					setTeacherGroupRelogin(true);
				}
			}
			// This runs on every type-1 check, whether or not the table already exists.
			WelnotraDatabase.creatAssessmentTable(dbExit);
		} else if (getUserType() == 2) {
			WelnotraDatabase.creatGrowthTable(dbExit);
		}
	}

	@Override
	public void onLowMemory() {
		// Only a console line is printed; no memory is freed here.
		super.onLowMemory();
		// 在程序内存过低时，如果想要后台服务尽量不被杀掉，可以在此增加重新启动服务的代码
		System.out
				.println("=================================onLowMemory");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// 一般不会执行。

	}

	// 重置密码
	public void resetPassword(String newPasword) {
		// The new password is sent through the bound service connection first, then stored locally
		// and in the cached user.
		String userId = getUsersConfig().userId;
		serviceConnection.getmConnection().resetLonAccount(userId, newPasword);
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(USER_PASSWORD_KEY, newPasword);
		WelnotraCacheData.mUserInfoData.userPassword = newPasword;
		editor.commit();
	}

	// 保存生日信息
	public void saveUserBirthday(String birthday) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(USER_BIRTHDAY_KEY, birthday);
		editor.commit();
	}

	// 保存图标信息
	public void saveUserIcon(String targetId, String userIcon) {
		SharedPreferences.Editor editor = mSettings.edit();
		// A teacher's call always updates the teacher's own icon, whatever targetId is. For other
		// users the own icon changes only when targetId matches the user ID.
		if (getUsersConfig().userType == UserType.teacher.getCode()) {
			getUsersConfig().userIcon = userIcon;
			editor.putString(USER_ICON_KEY, userIcon);
			editor.commit();
		} else {
			if (getUsersConfig().userId.equals(targetId)) {
				getUsersConfig().userIcon = userIcon;
				editor.putString(USER_ICON_KEY, userIcon);
				editor.commit();
			} else {
				// Otherwise the first cached student with that ID gets the icon, and the database
				// row is updated even when no cached student matched.
				if (getUsersConfig().students != null) {
					for (Student st : getUsersConfig().students) {
						if (st.userId.equals(targetId)) {
							st.userIcon = userIcon;
							break;
						}
					}
				}
				DBModel.updateStudentIcon(targetId, userIcon);
			}
		}
	}

	// 注销的时候清除停知消息
	public void clearNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the notification posted with NOTIFICATION_ID is removed.
		notificationManager.cancel(NOTIFICATION_ID);
	}

	// 加载本地属性文件
	public static Properties props;

	private void loadProperties() {
		// The file is the raw resource named "welnotra"; if it cannot be found or read, the method
		// returns with every setting below left at its previous value.
		props = new Properties();
		try {
			int id = getResources().getIdentifier("welnotra", "raw", getPackageName());
			props.load(getResources().openRawResource(id));
		} catch (Exception e) {
			Log.e(logTag, "Could not find the properties file.", e);
			return;
		}

		//  运营商代码
		OPERATORS_CODE = props.getProperty("OperatorsCode", null);
		// A missing operator code is replaced by "0", so the key suffixes below are never built
		// from null.
		if (OPERATORS_CODE == null) {
			Log.e(logTag, "运营商代码为空,设置基本环境！");
			OPERATORS_CODE = "0";
		}
		boolean isLocal = Boolean.parseBoolean(props.getProperty("Local", "false"));
		// With Local true the suffix is empty, so keys end in a bare underscore, for example
		// "OPENFIRE_SERVICE_ADDRESS_"; with Local false and operator code "2" the key becomes
		// "OPENFIRE_SERVICE_ADDRESS_2".
		String localLable = isLocal ? "" : OPERATORS_CODE;

		// Openfire服务器地址
		OPENFIRE_SERVICE_ADDRESS = props.getProperty(
				"OPENFIRE_SERVICE_ADDRESS_" + localLable, null);
		// Each required value that is missing ends the method early, so every later setting,
		// including the feature flags at the end, keeps its previous value.
		if (OPENFIRE_SERVICE_ADDRESS == null) {
			Log.e(logTag, "OPENFIRE_SERVICE_ADDRESS不能为空");
			return;
		}

		// Openfire服务的主机名，在一台服务器上可以运行多个openfire
		OPENFIRE_SERVICE_NAME = props.getProperty("OPENFIRE_SERVICE_NAME_"
				+ localLable, null);
		if (OPENFIRE_SERVICE_NAME == null) {
			Log.e(logTag, "OPENFIRE_SERVICE_NAME不能为空");
			return;
		}

		// Openfire服务器端口号
		OPENFIRE_SERVICE_PORT = props.getProperty("OPENFIRE_SERVICE_PORT_"
				+ localLable, null);
		// The port alone is optional and falls back to the default XMPP port.
		if (OPENFIRE_SERVICE_PORT == null) {
			OPENFIRE_SERVICE_PORT = DEFAULT_XMPP_PORT;
		}

		// 默认APP的WEB-SERVICE URL地址
		DEFAULT_WEB_SERVICE_URL = props.getProperty("DEFAULT_WEB_SERVICE_URL_"
				+ localLable, null);
		if (DEFAULT_WEB_SERVICE_URL == null) {
			Log.e(logTag, "DEFAULT_WEB_SERVICE_URL不能为空");
			return;
		}

		// 默认APP功能中对象存储的WEB-SERVICE功能对应的路由优化的WEB-SERVICE URL地址
		DEFAULT_WEB_SERVICE_ROUTE_URL = props.getProperty("DEFAULT_WEB_SERVICE_ROUTE_URL_"
				+ localLable, null);
		if (DEFAULT_WEB_SERVICE_ROUTE_URL == null) {
			Log.e(logTag, "DEFAULT_WEB_SERVICE_ROUTE_URL不能为空");
			return;
		}

		DEFAULT_WEBAPP_URL = props.getProperty("DEFAULT_WEBAPP_URL_"
				+ localLable, null);
		if (DEFAULT_WEBAPP_URL == null) {
			Log.e(logTag, "DEFAULT_WEBAPP_URL不能为空");
			return;
		}
		// Unlike the URLs above, the auth-401 URL and the digest credentials may be absent, in
		// which case they stay null.
		DEFAULT_WEBAPP_URL_FOR_AUTH401 = props.getProperty("DEFAULT_WEBAPP_URL_FOR_AUTH401_"
				+ localLable, null);
		WEB_SERVICE_DIGEST_USER = props.getProperty("WebServiceDigestUser");
		WEB_SERVICE_DIGEST_PASSWORD = props.getProperty("WebServiceDigestPassword");
		// The image-server settings are read only when ImageServerTTS is false; otherwise they
		// keep their previous values.
		IMAGE_SERVIER_TTS = Boolean.parseBoolean(props.getProperty("ImageServerTTS", "false"));
		if (!IMAGE_SERVIER_TTS) {
			// The image keys use an underscore plus the code as their suffix, for example
			// "IMAGE_SERVER_CHARSET_2", or no suffix at all when Local is true; each key has its
			// own default value.
			String extLabel = isLocal ? "" : "_" + OPERATORS_CODE;
			IMAGE_SERVER_CONNECT_TIMEOUT = Integer.parseInt(props.getProperty(
					"IMAGE_SERVER_CONNECT_TIMEOUT" + extLabel, "0"));
			IMAGE_SERVER_NETWORK_TIMEOUT = Integer.parseInt(props.getProperty("IMAGE_SERVER_NETWORK_TIMEOUT"+ extLabel, "0"));
			IMAGE_SERVER_CHARSET = props.getProperty("IMAGE_SERVER_CHARSET" + extLabel, "utf-8");
			IMAGE_SERVER_TRACKER_HTTP_PORT = Integer.parseInt(props.getProperty("IMAGE_SERVER_TRACKER_HTTP_PORT"+ extLabel, "80"));
			IMAGE_SERVER_ANTI_STEAL_TOKEN = null;
			IMAGE_SERVER_SECRET_KEY = props.getProperty("IMAGE_SERVER_SECRET_KEY" + extLabel, "");
			IMAGE_SERVER_TRACKER_SERVER = props.getProperty("IMAGE_SERVER_TRACKER_SERVER" + extLabel, "");
			IMAGE_SERVER_CLOUD_STORAGE_URL = props.getProperty("IMAGE_SERVER_CLOUD_STORAGE_URL" + extLabel, "");
		}
		// Version upgrade defaults to on, while the other three switches default to off when their
		// keys are absent.
		F_VER_UPGRADE = Boolean.parseBoolean(props.getProperty("VersionUpgrade", "true"));
		F_TACHER_GROUP = Boolean.parseBoolean(props.getProperty("TeacherGroup", "false"));
		F_GZIP = Boolean.parseBoolean(props.getProperty("Gzip", "false"));
		F_HIDDEN_SCHOOLNOTICE = Boolean.parseBoolean(props.getProperty("HiddenSchoolNotice", "false"));

	}

	// 取消通讯录加载
	public static void cancelLoadContactsSync() {
		// Returns at once if no load is running, so calling it when idle costs nothing.
		if (!isLoadingContacts)
			return;
		Log.d("LoadingActivity", "取消通讯录...");
		// After the cancel flag is raised, the caller waits in short sleeps until the loading
		// thread clears either the cancel flag or the loading flag; if the caller is interrupted,
		// it restores its interrupt status and stops waiting.
		isLoadingContactsCancel = true;
		// 阻塞程序，直到加载线程确认取消或已结束
		while (isLoadingContactsCancel && isLoadingContacts) {
			ShortSleepThread sleeper = new ShortSleepThread();
			sleeper.start();
			try {
				sleeper.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	// 通讯录加载提示是否已显示
	private static boolean contactsLoadingNotified = false;
	/**
	 * Resetting the flag to false lets isContactsOk show its toast again.
	 */
	public static void setContactsLoadingNotified(boolean contactsLoadingNotified) {
		WelnotraApplication.contactsLoadingNotified = contactsLoadingNotified;
	}
	
	public static boolean isContactsOk(Context context, String userID) {
		final boolean error = getContactsErrorFlag(userID);
		String text = null;
		boolean ret = false;
		// The method returns true only when there is no stored error for the user and no load is
		// running. In that blocked state, only the first call shows a toast, error text taking
		// priority, and starts the delay thread; later calls return false silently.
		if (error || isLoadingContacts) {
			if (contactsLoadingNotified) {
				ret = false;
			} else {
				if (error) {
					text = "通讯录加载时出错，请重新登陆";
					ret = false;
				} else {
					text = "通讯录努力加载中，请稍候...";
					ret = false;
				}
				// The flag is set before the toast is shown, so repeated taps while contacts load
				// do not stack messages.
				contactsLoadingNotified = true;
				Toast.makeText(context, text, Toast.LENGTH_LONG).show();
				// 延时线程，用于查下是否要通知通讯录加载情况
				new AppStartupDelayThread().start();
			}
		} else {
			ret = true;
		}
		return ret;
	}

	public static boolean getTeacherGroupRelogin() {
		return mSettings.getBoolean(
				WelnotraApplication.TEACHER_GROUP_RELOGIN, false);
	}

	public static void setTeacherGroupRelogin(boolean bol) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(WelnotraApplication.TEACHER_GROUP_RELOGIN, bol);
		editor.commit();
	}

	// 用户
	public static boolean isNeedGetSchoolGradeInf() {
		// The flag is read under the key IS_NEED_GET_GRADE_INF plus the current scope ID and
		// defaults to true, so every new school or child starts as needing a fetch.
		String schoolId = getCurrentScopeId();
		return mSettings.getBoolean(IS_NEED_GET_GRADE_INF + schoolId, true);
	}

	public static void setNeedGetSchoolGradeInf(boolean needGet) {
		String schoolId = getCurrentScopeId();
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(IS_NEED_GET_GRADE_INF + schoolId, needGet);
		editor.commit();
	}

	public static int getUserType() {
		// The type comes from the cached user, so it is -1 when no type was stored.
		return Integer.valueOf(getUsersConfig().userType);
	}

	public static String getUserAccount() {
		return mSettings.getString(USER_ACCOUNT_KEY, "");
	}

	public static String getUserPassword() {
		return mSettings.getString(USER_PASSWORD_KEY, "");
	}

	// 获得教师所选的学校的id
	public static String getCurSchoolId() {
		return mSettings.getString(CURRENT_SCHOOL_ID, "");
	}

	public static void setCurSchoolId(String schoolId) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(CURRENT_SCHOOL_ID, schoolId);
		editor.commit();
	}

	public static String getCurStudentId() {
		return mSettings.getString(CURRENT_STUDENT_ID, "");
	}

	public static void setCurStudentId(String currentStudentId) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(CURRENT_STUDENT_ID, currentStudentId);
		editor.commit();
	}

	/**
	 * 获取配置信息
	 * 
	 * @Description: 用来显示配置的信息.
	 */
	public static UserInfo getUsersConfig() {
		// The user is built only once from preferences and then returned from cache, so later
		// preference writes are not seen unless the cache is replaced or nulled. ID, nick, icon,
		// email, account and password are trimmed.
		if (WelnotraCacheData.mUserInfoData != null)
			return WelnotraCacheData.mUserInfoData;
		WelnotraCacheData.mUserInfoData = new UserInfo();
		WelnotraCacheData.mUserInfoData.userId = mSettings.getString(
				USER_ID_KEY, "").trim();
		WelnotraCacheData.mUserInfoData.userNick = mSettings.getString(
				USER_NICK_KEY, "").trim();
		WelnotraCacheData.mUserInfoData.userIcon = mSettings.getString(
				USER_ICON_KEY, "").trim();
		WelnotraCacheData.mUserInfoData.userMobile = mSettings.getString(
				USER_MOBILE_NUMBER, "");
		WelnotraCacheData.mUserInfoData.userEmail = mSettings.getString(
				USER_EMAIL, "").trim();

		// The type is stored as a long but used as an int.
		WelnotraCacheData.mUserInfoData.userType = (int) mSettings.getLong(
				USER_TYPE_KEY, -1);
		WelnotraCacheData.mUserInfoData.personalSignature = mSettings.getString(
				USER_SIGNATURE_KEY, "");
		WelnotraCacheData.mUserInfoData.birthday = mSettings.getString(
				USER_BIRTHDAY_KEY, "");
		WelnotraCacheData.mUserInfoData.introduce = mSettings.getString(
				USER_INTRODUCE_KEY, "");
		WelnotraCacheData.mUserInfoData.userTerminal = mSettings.getString(
				USER_TERMINAL_KEY, "");
		// ==========================
		WelnotraCacheData.mUserInfoData.userAccount = mSettings.getString(
				USER_ACCOUNT_KEY, "").trim();
		WelnotraCacheData.mUserInfoData.userPassword = mSettings.getString(
				USER_PASSWORD_KEY, "").trim();
		WelnotraCacheData.mUserInfoData.sex = mSettings.getString(USER_SEX_KEY,
				"");
		WelnotraCacheData.mUserInfoData.status = mSettings.getInt(
				USER_STATUS_KEY, -1);
		WelnotraCacheData.mUserInfoData.modifyAccountFlag = Boolean.toString(
				mSettings.getBoolean(ACCOUNT_LOCAL_CHANGED, false));

		return WelnotraCacheData.mUserInfoData;
	}

	/**
	 * 判断当前账户是否已配置（账号和密码均不为空）<br>
	 * 
	 * @return boolean : true-已配置，false-未配置
	 */
	public static boolean isAccountConfigured() {
		String accountId = mSettings.getString(USER_ID_KEY, "");
		String accountPassword = mSettings.getString(USER_PASSWORD_KEY, "");
		// The check reads preferences directly rather than the cached user, and needs both the ID
		// and password to be non-empty; isPSEUDO_PASSWORD is also checked, but it returns a
		// constant.
		return !(("".equals(accountId)) || ("".equals(accountPassword)) || isPSEUDO_PASSWORD());
	}

	public static boolean isPSEUDO_PASSWORD() {
		// Always returns false, so it never blocks isAccountConfigured.
		return false;
	}

	// 设置账户是否改变
	public static void setAccountLocalChangedFlag(boolean accountLocalChanged) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(ACCOUNT_LOCAL_CHANGED, accountLocalChanged);
		editor.commit();
	}

	public static boolean getAccountLocalChangedFlag() {
		return mSettings.getBoolean(ACCOUNT_LOCAL_CHANGED, false);
	}

	/**
	 * Only parent session IDs hold a child: "X_Y" yields "Y". Any other split count is logged and
	 * yields null, and non-parent IDs also yield null.
	 */
	public static String getChildIdFromSessionId(String sessionId) {
		String childId = null;
		// 如果当前账号是家长
		if (sessionId.startsWith(String.valueOf(UserType.patriarch.getCode()))) {
			// split drops trailing empty parts, so "X_" gives one part and is treated as an error.
			String[] s = sessionId.split("_");
			if (s != null && s.length == 2) {
				childId = s[1];
			} else {
				Log.e(TESTTAG, "sessionId 有误!");
			}
		}
		return childId;
	}

	public static String getContactIdFromSessionId(String sessionId) {
		String contactId = null;
		// 如果当前账号是家长
		if (sessionId.startsWith(String.valueOf(UserType.patriarch.getCode()))) {
			// "X_Y" yields "X", a bare parent ID counts as the old format and is returned as is,
			// and more than one underscore yields null. Non-parent IDs are already contact IDs.
			String[] s = sessionId.split("_");
			if (s != null && s.length == 2) {
				contactId = s[0];
			} else if (s != null && s.length == 1) {
				contactId = s[0];
				Log.e(TESTTAG, "sessionId 为旧格式!");
			} else {
				contactId = null;
				Log.e(TESTTAG, "sessionId 有误!");
			}
		} else {
			contactId = sessionId;
		}
		return contactId;
	}

	// =================================数据库操作==============================================
	/**
	 * 用于创建数据库.
	 * 
	 * @Description: 用于创建数据库.
	 */
	public void creatDatabase(String dbName) {
		// The name is recorded before opening so that closeDatabase and deleteDatabase target this
		// file.
		setDbName(dbName);
		mDb = WelnotraDatabase.getInstance(mContext, dbName);
		mCacheData.iniDbTable();
		Log.i(logTag, "打开数据库：" + dbName);
	}

	/**
	 * 关闭数据库
	 * 
	 * @Description: 关闭数据库
	 */
	public static void closeDatabase() {
		// Both the raw SQLite handle and the helper instance are closed, then the cached tables
		// and send cache are cleared; dbName itself is kept.
		if (dbName != null && dbName.length() > 0) {
			mDb.getDb(true).close();
			WelnotraDatabase.getInstance(mContext, dbName).close();
			mCacheData.clearDbTable();
			mCacheData.clearSendCache();
			Log.i(logTag, "关闭数据库：" + dbName);
		}
	}

	/**
	 * 删除数据库
	 * 
	 * @Description: 删除数据库
	 */
	public static void deleteDatabase() {
		if (dbName != null && dbName.length() > 0) {
			// Context.deleteDatabase returns false when no such file exists, and the result is
			// only logged.
			boolean ret = mContext.deleteDatabase(dbName);
			Log.i(logTag, "删除数据库：" + dbName + " result = " + ret);
		}
	}

	// 鉴定用户是否联网的方法
	public static boolean isNetworkAvailable() {
		// The result is true only when an active network exists and reports itself connected; a
		// missing service or no active network gives false.
		Boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) currentApplication
				.getSystemService(CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null)
				result = ni.isConnected();
		}
		return result;
	}

	/**
	 * 创建消息ID(前缀会员必须转换)
	 * 
	 * @param messageType
	 * @param messageBiz
	 * @Description:创建消息ID(前缀会员必须转换)
	 */
	public static String generateMessageID(MessageType messageType,
			MessageBizType messageBiz) {
		// The ID is a string concatenation of source prefix, business code, the fixed suffix, a
		// formatted time, the epoch milliseconds and a random number. The last part is 1000 plus
		// random times 9000, truncated, so it is always four digits from 1000 to 9999.
		return String.valueOf(messageType.getSourceNumberPrefix())
				+ String.valueOf(messageBiz.getCode()) + messageIdSuffix
				+ DateTimeHelper.TimeForMsgID()
				+ System.currentTimeMillis()
				+ String.valueOf(((int) (1000 + Math.random() * (10000 - 1000))));
	}

	public static boolean getParentingKnowledge() {
		return mSettings.getBoolean(PARENTING_KNOWLEDGE_ONOFF, true);
	}

	public static void setParentingknowledgeOnoff(boolean parentingknowledgeOnoff) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(PARENTING_KNOWLEDGE_ONOFF, parentingknowledgeOnoff);
		editor.commit();
	}

	public static boolean getRemindOnoff() {
		return mSettings.getBoolean(REMIND_ONOFF, true);
	}

	public static void setRemindOnoff(boolean remindOnoff) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(REMIND_ONOFF, remindOnoff);
		editor.commit();
	}

	public static XMPPConnection getAnonymousConnection() {
		return new XMPPConnection(getConnectionConfig());
	}

	public static ConnectionConfiguration getConnectionConfig() {
		// The address, port and service name are the values copied in onCreate; the port string is
		// parsed here, so it must be numeric. The Smack debugger is turned on only when the
		// smack_debug preference is true.
		ConnectionConfiguration connectionConfig = new ConnectionConfiguration(
				serviceAddress, Integer.parseInt(servicePort),
				serviceName);
		if (mSettings.getBoolean(SMACK_DEBUG_KEY, false)) {
			connectionConfig.setDebuggerEnabled(true);
		}
		// 登录时发送在线状态
		connectionConfig.setSendPresence(true);
		// 关闭sasl方式认证
		connectionConfig.setSASLAuthenticationEnabled(false);
		// 允许自动重连
		connectionConfig.setReconnectionAllowed(true);
		// 关闭安全模式
		connectionConfig.setSecurityMode(SecurityMode.disabled);

		// 登录时不加载花名册
		connectionConfig.setRosterLoadedAtLogin(false);

		// A 5000 ms connect timeout, separate from DEFAULT_TIMEOUT.
		connectionConfig.setConnectionTimeOut(5000);
		return connectionConfig;
	}

	public static float getDensityDpi() {
		// The int field is widened to float; it stays 0 until setDensityDpi is called.
		return densityDpi;
	}

	public static void setDensityDpi(int densityDpi) {
		WelnotraApplication.densityDpi = densityDpi;
	}

	// 联系人错误
	public static boolean getContactsErrorFlag(String userId) {
		// The error flag is stored per user as GET_CONTACTS_ERROR plus the user ID, and defaults
		// to false.
		return mSettings.getBoolean(GET_CONTACTS_ERROR + userId, false);
	}

	public static void setContactsErrorFlag(String userId, boolean b) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(GET_CONTACTS_ERROR + userId, b);
		editor.commit();
	}

	public static String getDbName() {
		return dbName;
	}

	public static void setDbName(String dbName) {
		WelnotraApplication.dbName = dbName;
	}

	public static int densityDpi = 0;

	public static ApplicationState getApplicationState() {
		return applicationState;
	}

	// 语音消息背景
	public Bitmap getDefaultAudioMsgLeft() {
		// Each default bitmap is decoded from its resource on first request and then kept in a
		// static field for the rest of the process.
		if (defaultAudioMsgLeft == null) {
			defaultAudioMsgLeft = BitmapFactory.decodeStream(getApplicationContext().getResources().openRawResource(R.drawable.msg_left));
		}
		return defaultAudioMsgLeft;
	}

	// 语音消息背景
	public Bitmap getDefaultAudioMsgRight() {
		if (defaultAudioMsgRight == null) {
			defaultAudioMsgRight = BitmapFactory.decodeStream(getApplicationContext().getResources().openRawResource(R.drawable.msg_right));
		}
		return defaultAudioMsgRight;
	}

	// 头像
	public Bitmap getDefaultHeadIcon() {
		if (defaultHeadIcon == null) {
			defaultHeadIcon = BitmapFactory.decodeStream(getApplicationContext().getResources().openRawResource(R.drawable.headicon));
		}
		return defaultHeadIcon;
	}

	// 默认微校图标
	public Bitmap getDefaultWelnotraHeadIcon() {
		if (defaultWelnotraHeadIcon == null) {
			// The choice depends on OPERATORS_CODE at the first call; the cached bitmap is not
			// swapped if the code changes later.
			if ("1".equals(OPERATORS_CODE))
				defaultWelnotraHeadIcon = BitmapFactory.decodeStream(getApplicationContext().getResources().openRawResource(R.drawable.welnotra));
			else
				defaultWelnotraHeadIcon = BitmapFactory.decodeStream(getApplicationContext().getResources().openRawResource(R.drawable.welnotra2));
		}
		return defaultWelnotraHeadIcon;
	}

	// 默认通用图标
	public Bitmap getDefaultImageIcon() {
		if (defaultImageIcon == null) {
			defaultImageIcon = BitmapFactory.decodeStream(getApplicationContext().getResources().openRawResource(R.drawable.image));
		}
		return defaultImageIcon;
	}

	// 默认家校通图标
	public Bitmap getDefaultHomeSchoolIcon() {
		if (defaultHomeSchoolIcon == null) {
			defaultHomeSchoolIcon = BitmapFactory.decodeStream(getApplicationContext().getResources().openRawResource(R.drawable.homeschool));
		}
		return defaultHomeSchoolIcon;
	}

	// 办公信息图标
	public Bitmap getDefaultOfficeinfoIcon() {
		if (defaultOfficeinfoIcon == null) {
			defaultOfficeinfoIcon = BitmapFactory.decodeStream(getApplicationContext().getResources().openRawResource(R.drawable.officeinfo));
		}
		return defaultOfficeinfoIcon;
	}

	// 园长的默认图标
	public Bitmap getPrincipalHeadIcon() {
		if (principalHeadIcon == null) {
			principalHeadIcon = BitmapFactory.decodeStream(getApplicationContext().getResources().openRawResource(R.drawable.default_icon_principal));
		}
		return principalHeadIcon;
	}

	// =================================系统设置相关设定==============================================
	// 是否自动更新应用
	public boolean isAutoUpdate() {
		// The value defaults to true; setAutoUpdate also copies it into the autoUpdate field, but
		// this getter reads only the preference.
		return mSettings.getBoolean("auto_update", true);
	}

	public void setAutoUpdate(boolean auto_update) {
		this.autoUpdate = auto_update;
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean("auto_update", auto_update);
		editor.commit();
	}

	public boolean isNeedUpdate() {
		Date updateTime = getLastUpdateTime();
		// An update is due when no time is stored or when the date helper returns false for the
		// stored time with offset 0.
		if (updateTime == null || !DateTimeHelper.getDayDiffFromToday(updateTime, 0))
			return true;
		else
			return false;
	}

	public boolean isBackground() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single top task is checked, and the app counts as in the foreground only when
		// that task's base activity is WelnotraClient.
		List<RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
		for (RunningTaskInfo appProcess : appProcesses) {
			if (WelnotraClient.class.getName().equals(appProcess.baseActivity.getClassName())) {
				return false;
			}
		}
		return true;
	}
	
	public XmppMessageCenter getXmppMessageCenter() {
		return xmppMessageCenter;
	}

	public void setXmppMessageCenter(XmppMessageCenter xmppMessageCenter) {
		this.xmppMessageCenter = xmppMessageCenter;
	}

	public static SharedPreferences mSettings;
	private static TSSCloudStorage cloudStorage;

	public static TSSCloudStorage getCloudStorageObj() {
		return cloudStorage;
	}

	public static String getPreferenceString(String key, String defValue) {
		// Unlike most getters here, this one works before onCreate and returns the default while
		// mSettings is null.
		if (mSettings != null)
			return mSettings.getString(key, defValue);
		else
			return defValue;
	}

	public boolean isPepEnabled() {
		return pepEnabled;
	}

	public void setPepEnabled(boolean pepEnabled) {
		this.pepEnabled = pepEnabled;
	}

	// 保存学校照片
	public static void saveSchoolPhoto(String schoolId, String photoUrl) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(WelnotraApplication.USER_SCHOOL_PIC_LIST + schoolId,
				photoUrl);
		editor.commit();
	}

	// 保存当前学校信息
	public static void saveSchoolInfo(String schoolId, int type, ArrayList<String> photoList) {
		SharedPreferences.Editor editor = mSettings.edit();
		// The photos are joined with ";" after each entry, so ["a","b"] is stored as "a;b;";
		// photoList must not be null.
		String pictureList = "";
		for (String pic : photoList) {
			pictureList += pic + ";";
		}
		editor.putInt(WelnotraApplication.USER_SCHOOL_TYPE + schoolId, type);
		editor.putString(WelnotraApplication.USER_SCHOOL_PIC_LIST + schoolId, pictureList);

		editor.commit();
	}

	// 当切换用户时，清空当前保存的学校信息
	public static void removeSchoolInfo(SharedPreferences.Editor editor) {
		// Teachers' keys are removed per school and other users' keys per child's school;
		// getUsersConfig ensures the cached user exists before its lists are read.
		if (WelnotraApplication.getUsersConfig().userType == UserType.teacher
				.getCode()) {
			if (WelnotraCacheData.mUserInfoData.schools != null) {
				for (School school : WelnotraCacheData.mUserInfoData.schools) {
					editor.remove(WelnotraApplication.USER_SCHOOL_PIC_LIST
							+ school.schoolId);
					editor.remove(WelnotraApplication.USER_SCHOOL_TYPE
							+ school.schoolId);
				}
			}
		} else {
			if (WelnotraCacheData.mUserInfoData.students != null) {
				for (Student student : WelnotraCacheData.mUserInfoData.students) {
					editor.remove(WelnotraApplication.USER_SCHOOL_PIC_LIST
							+ student.schoolId);
					editor.remove(WelnotraApplication.USER_SCHOOL_TYPE
							+ student.schoolId);
				}
			}
		}
	}

	/*
	 * 从已设置的SharedPreferences中获取当前学校信息
	 */
	public static int getSchoolType(String schoolId) {
		return mSettings.getInt(USER_SCHOOL_TYPE + schoolId, -1);
	}

	public static ArrayList<String> getSchoolPhotos(String schoolId) {
		// split on ";" drops the trailing empty part, and the loop skips empty strings, so "a;b;"
		// gives [a, b] and a missing value gives an empty list.
		String[] temp = mSettings.getString(USER_SCHOOL_PIC_LIST + schoolId, "").split(";");
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] != null && temp[i].length() > 0) {
				list.add(temp[i]);
			}
		}
		return list;
	}

	/** 发送学生或者家长作业的查看执行状态 */
	public static void sendHomeworkStatusReport(String homeWorkId) {
		// The read receipt is sent on its own thread, so the caller returns at once.
		new HomeworkReadReceiptThread(homeWorkId).start();
	}

	/** 发送学生或者家长通知的查看执行状态 */
	public static void sendNoticeStatusReport(String xtype, String userId) {
		// Like the homework receipt, this runs on a new thread and does not block.
		new NoticeReadReceiptThread(xtype, userId).start();
	}

	public static String getTargetId() {
		// Teachers get the current school ID and every other type gets the current student ID, so
		// for types that are neither parent nor teacher this differs from getCurrentScopeId.
		return getUserType() == UserType.teacher.getCode() ? getCurSchoolId() : getCurStudentId();
	}
}
