/*
 * Numbers user roles from 0 to 8, each with a Chinese description. Codes 0 to 4 match the first
 * five codes of UserType, and 5 to 8 divide administrators and teachers further.
 */
package com.qualatec.microschool.base.common;

public enum RoleType {
    sys(0 ,"系统管理员"),
    teacher(1 ,"老师"),
    parent(2, "家长"),
    student(3 ,"学生"),
    agent(4,"代理"),
    schoolMaster(5,"学校管理员"),
    gradeMaster(6,"年级管理员"),
    adviser(7, "班主任"),
    nonAdviser(8, "科任老师")
    ;

    private int code;
    private String desc;
    
    private RoleType(int code, String desc) {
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
