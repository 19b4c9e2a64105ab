/*
 * Lists the business kinds a message can carry, each with an int code and a Chinese label.
 */
package com.qualatec.microschool.base.common;

public enum MessageBizType {

    message(0, "消息"),
    homework(1, "作业"),
    attendance(2, "考勤"),
    assessment(3, "评价"),
    syllabusUpdate(4, "课程表更新"),
    updateUser(5, "用户信息更新"),
    updateContacts(6, "联系人信息更新"),
    /**
     * Codes do not follow declaration order. For example, scoreUpdate has ordinal 7 but code 11,
     * so use getCode, not ordinal().
     */
    scoreUpdate(11, "成绩单更新"),
    token(8, "html5应用token"),
    announcement(11, "学校公告推送"),
    infantInformation(12, "幼儿资讯推送"), /** -- 一键推送 -- */
    onKeyPush(13, "一键推送"),
    score(9, "成绩")
            ;

    private int code;
    private String desc;

    private MessageBizType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
    * @param code the code to set
    */

    public void setCode(int code) {
        this.code = code;
    }

    /**
    * @param desc the desc to set
    */

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
