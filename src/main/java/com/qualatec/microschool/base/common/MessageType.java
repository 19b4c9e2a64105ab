/*
 * Pairs each kind of message with an integer code and a Chinese description, and getDescByCode
 * scans values() to turn a stored code back into its description. Codes follow no declaration
 * order, and two of them extend another constant's code with a trailing 1 (12 to 121, 13 to 131).
 */
package com.qualatec.microschool.base.common;

public enum MessageType {
    
    /**
     * 点对点消息
     */
    ptp(2 ,"点对点消息"),
    
    /**
     * 通知
     */
    notice(1, "通知"),
    
    /**
     * 作业
     */
    homework(10, "作业"),
    
    /**
     * 通知回复
     */
    noticeResponse(11, "通知回复"),
    
    /**
     * 家校信息
     */
    homeSchoolNotice(12, "家校信息"),
    
    /**
     * 家校信息回复
     */
    homeSchoolNoticeResponse(121, "家校信息回复"),
    
    /**
     * 办公信息
     */
    officeNotice(13, "办公信息"),
    
    /**
     * 办公信息回复
     */
    officeNoticeResponse(131, "办公信息回复"),
    
    groupChat(3, "群聊"),
    
    /**
     * 激活码
     */
    activation(4, "激活码"),
    
    /**
     * 订购
     */
    order(6, "订购"),
    
    /**
     * 系统推送信息
     */
    systemPush(5, "系统推送信息"),
    
    /**
     * html5应用token
     */
    token(7, "html5应用token"),
    
    /**
     * 学校公告推送
     */
    announcement(8, "学校公告推送"),
    
    /**
     * 幼儿资讯推送
     */
    infantInformation(9, "幼儿资讯推送")
    ;

    private int code;
    private String desc;

    private MessageType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * The Integer argument is unboxed for the == test, so a null code throws NullPointerException.
     * A code that matches no constant, such as 99, returns null.
     */
    public static String getDescByCode(Integer code){
        for (MessageType nt : MessageType.values()) {
            if (nt.getCode() == code) {
                return nt.getDesc();
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Changing code or desc alters the shared constant for every caller, and getDescByCode then
     * matches on the new value.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
