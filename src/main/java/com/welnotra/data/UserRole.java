/*
 * Holds two code tables for user roles: UserRole, whose codes 0 to 8 cover administrative and
 * teaching roles, and the nested UserType, whose codes are the ones UserInfoData compares its
 * userType against. Lookups by number go through valueOf(int), which getDescByType also uses.
 */
package com.welnotra.data;

import com.welnotra.base.WelnotraApplication;

public enum UserRole
{
    /**
     * These codes overlap with UserType but do not agree past 3: here 4 is Agent, while in
     * UserType it is administrator.
     */
    Administrator(0, "系统管理员"), teacher(1, "老师"), patriarch(2, "家长"), sturent(
            3, "学生"), Agent(4, "代理"),schoolAdministrator(5,"学校管理员"),gradeAdministrator(6,"年级管理员"),headTeacher(7, "班主任"),substituteTeacher(8, "科任老师");
    
    private int code;
    
    private String desc;
    
    private UserRole(int code, String desc)
    {
        this.code = code;
        this.desc = desc;
    }
    
    /**
     * Depends on valueOf(int), so only codes 1, 5, 6, 7 and 8 return a description; every other
     * code, including 0 and 2, returns an empty string.
     */
    public static String getDescByType(int code)
    {
        UserRole role = UserRole.valueOf(code);
        if (null != role)
        {
            return role.getDesc();
        }
        return "";
    }
    
    /**
     * Mixes UserRole.UserType.teacher, code 1, with UserRole codes 7 and 8; true for 1, 7 or 8.
     */
    public static boolean isTeacher(int type)
    {
        return (type == UserRole.UserType.teacher.getCode() || type == headTeacher.code
                || type == headTeacher.code || type == substituteTeacher.code);
        
    }
    
    /**
     * Overloads the generated valueOf(String); it checks five constants in turn and returns null
     * for any other code.
     */
    public static UserRole valueOf(int code)
    {
        if (code == UserRole.teacher.getCode())
        {
            return UserRole.teacher;
        }
        else if (code == UserRole.headTeacher.getCode())
        {
            return UserRole.headTeacher;
        }
        else if (code == UserRole.substituteTeacher.getCode())
        {
            return UserRole.substituteTeacher;
        }
        else if(code == UserRole.schoolAdministrator.getCode())
        {
            return UserRole.schoolAdministrator;
        }else if(code == UserRole.gradeAdministrator.getCode())
        {
            return UserRole.gradeAdministrator;
        }
        return null;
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
     * Enum constants are single shared instances, so a new code set here changes every later
     * comparison and lookup that reads it.
     */
    public void setCode(int code)
    {
        this.code = code;
    }
    
    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public enum UserType
    {
        /**
         * The sysWelnotra description is built once, when the enum is loaded, from
         * WelnotraApplication.APPNAME.
         */
        teacher(1, "老师"), patriarch(2, "家长"), student(3, "学生"), administrator(4, "管理员"), sysWelnotra(
                10000, WelnotraApplication.APPNAME+"团队"), principalMail(88888, "校长信箱");

        private int code;

        private String desc;

        private UserType(int code, String desc)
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

        public void setCode(int code)
        {
            this.code = code;
        }

        public void setDesc(String desc)
        {
            this.desc = desc;
        }
    }
}
