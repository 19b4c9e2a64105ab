package com.welnotra.data;

import com.welnotra.base.WelnotraApplication;

/**
 * Codes here differ from UserRole: 4 is administrator here but Agent there. 10000 and 88888 mark
 * system and principal-mailbox senders rather than people.
 */
public enum UserRole$UserType
{
    teacher(1, "老师"), patriarch(2, "家长"), student(3, "学生"), administrator(4, "管理员"), sysWelnotra(
            10000, WelnotraApplication.APPNAME+"团队"), principalMail(88888, "校长信箱");

    private int code;

    private String desc;

    private UserRole$UserType(int code, String desc)
    {
        this.code = code;
        this.desc = desc;
    }

    public int getCode()
    {
        return code;
    }

    public String getDesc()
    {
        return desc;
    }

    /**
     * Mutates the shared constant; getUserIcon and getUserNick in UserInfoData read patriarch's
     * code each call.
     */
    public void setCode(int code)
    {
        this.code = code;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }
}
