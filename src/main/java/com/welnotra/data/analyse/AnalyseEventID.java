/*
 * Central list of event IDs and label strings for usage statistics, grouped by the section
 * markers: app usage, login and logout, feature-screen clicks, chat, contacts, and sending and
 * liking notices. EVENT_ constants name an action, and LABEL_ constants give a sub-category
 * recorded with an event.
 */
package com.welnotra.data.analyse;

/**
 * Holds only static constants, so it is never instantiated. The string values, not the field
 * names, serve as the identifiers, so editing a value yields a different ID from the one used
 * before.
 */
public class AnalyseEventID
{
    // ***************************统计应用的使用情况***************************
    /**
     * 进入应用
     */
    public static final String EVENT_IN_APPLICATION = "InApp";
    
    /**
     * 检查更新
     */
    public static final String EVENT_CHECK_UPDATE = "CheckUpdate";
    // ***************************统计应用的使用情况***************************
    
    // ***************************统计帐号登录行为***************************
    /**
     * 用户登录
     */
    public static final String EVENT_LOGIN = "Login";
    
    /**
     * Labels placed with EVENT_LOGIN that tell teacher, parent and unknown accounts apart;
     * LABEL_USER_UNKNOW keeps its spelling as written.
     */
    public static final String LABEL_USER_TEACHER = "Teacher";
    
    public static final String LABEL_USER_PARENT = "Parent";
    
    public static final String LABEL_USER_UNKNOW = "Unknow";
    
    /**
     * 用户退出帐号
     */
    public static final String EVENT_LOGOUT = "Logout";
    
    // ***************************统计帐号登录行为***************************
    
    // ***************************统计反馈界面点击情况***************************
    /**
     * 快速评价
     */
    public static final String EVENT_QUICK_ASSESS = "QuickAssess";
    
    /**
     * 考勤
     */
    public static final String LABEL_ASSESS_ATTENDANCE = "Attend";
    
    /**
     * 评价
     */
    public static final String LABEL_ASSESS_ASSESS = "Assess";
    
    /**
     * 帮助
     */
    public static final String EVENT_HELPS = "Helps";
    
    /**
     * 学校公告
     */
    public static final String EVENT_SCHOOL_ALNNOUNCEMENT = "SchooAlnnouncement";
    
    /**
     * 学校主页
     */
    public static final String EVENT_SHCOOL_INFO = "SchoolInfo";
    
    /**
     * 分数
     */
    public static final String EVENT_SCORE = "Score";
    
    /**
     * 视频直播
     */
    public static final String EVENT_VIDEO = "Video";
    
    /**
     * 幼儿园托管
     */
    public static final String EVENT_CHILD_CARE_IN = "ChildCareIn";
    
    /**
     * 幼儿园托管明细
     */
    public static final String EVENT_CHILD_CARE_DETAIL = "ChildCareDetail";
    
    /**
     * 老师秀
     */
    public static final String EVENT_TEACHER_SHOW = "TeacherShow";
    
    /**
     * 联系我们
     */
    public static final String EVENT_CONTACTS = "Contacts";
    
    /**
     * 动态
     */
    public static final String EVENT_TRENDS = "Trends";
    
    /**
     * 食谱
     */
    public static final String EVENT_RECIPE = "Recipe";
    
    /**
     * 课程表
     */
    public static final String EVENT_CURRICULUM = "Curriculum";
    
    // ***************************统计反馈界面点击情况***************************
    
    // ***************************统计聊天情况***************************
    public static final String EVENT_GROUP_CHAT = "GroupChat";
    
    /**
     * One-to-one chat event, placed beside EVENT_GROUP_CHAT; the three LABEL_CHAT_ values below it
     * name the kind of message.
     */
    public static final String EVENT_CHAT = "Chat";
    
    public static final String LABEL_CHAT_TEXT = "Text";
    
    public static final String LABEL_CHAT_PICTURE = "Picture";
    
    /**
     * Its value is lowercase, unlike Text and Picture, and string IDs differ by case, so any code
     * that compares labels must use this exact text.
     */
    public static final String LABEL_CHAT_VOICE = "voice";
    
    /**
     * 创建群聊房间个数
     */
    public static final String EVENT_CREATE_GROUP_CHAT_ROOM = "CreateGroupChatRoom";
    // ***************************统计聊天情况***************************
    
    // ***************************本地通讯录统计（通讯录界面）***************************
    /**
     * 进入通讯录界面
     */
    public static final String EVENT_CONTACT_HOME = "ContactHome";
    // ***************************本地通讯录统计（通讯录界面）***************************
    
    // ***************************通知详情页面统计点赞、分享***************************
    /**
     * 发送家园通知
     */
    public static final String EVENT_HOME_NOTICE_SEND = "HomeNoticeSend";
    
    /**
     * 家长对家园通知点赞
     */
    public static final String EVENT_HOME_NOTICE_REPLY = "HomeNoticeReply";
    
    /**
     * 发送作业
     */
    public static final String EVENT_SEND_HOMEWORK = "Homework";
    
    /**
     * 发送校内通知
     */
    public static final String EVENT_OFFICE_NOTICE_SEND = "OfficeNoticeSend";
    
    /**
     * 教师对校内通知点赞
     */
    public static final String EVENT_OFFICE_NOTICE_REPLY = "OfficeNoticeReply";
    // ***************************通知详情页面统计点赞、分享***************************
}
