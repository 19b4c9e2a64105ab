/*
 * Numbers account types from 0 to 5, each with a Chinese description. Codes 0 to 4 match RoleType,
 * but code 5 here is internet, while RoleType uses 5 for schoolMaster.
 */
package com.qualatec.microschool.base.common;

public enum UserType {
    sys(0 ,"系统管理员"),
    teacher(1 ,"老师"),
    parent(2, "家长"),
    student(3 ,"学生"),
    agent(4,"代理"),
    internet(5, "互联网")
    ;

    private int code;
    private String desc;
    
    private UserType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
    public int getCode() {
        return code;
    }
    public String getDesc() {
        return desc;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
}
