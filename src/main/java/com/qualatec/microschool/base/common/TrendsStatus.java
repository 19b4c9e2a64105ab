/*
 * Gives trend items a status code from 0 to 3 with a Chinese description, stored as a boxed
 * Integer.
 */
package com.qualatec.microschool.base.common;

public enum TrendsStatus {
    
    init(0,"初始待审核"),
    del(1, "删除"),
    check(2,"已审核待发布"),
    publish(3,"已发布并推送"),
    ;
    
    Integer code;
    
    String desc;

    TrendsStatus(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }
    /**
     * Returns an Integer, so comparisons with another Integer should use equals rather than ==.
     */
    public Integer getCode() {
        return code;
    }
    public String getDesc() {
        return desc;
    }
    public void setCode(Integer code) {
        this.code = code;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    
}
