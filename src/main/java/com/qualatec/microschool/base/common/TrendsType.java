/*
 * Classifies trend items by Integer code, 1 or 9, each with a Chinese description. The trailing
 * comma before the semicolon is legal Java.
 */
package com.qualatec.microschool.base.common;

public enum TrendsType {
    
    education(1, "教育动态"),
    infant(9, "幼儿资讯"),
    ;
    
    Integer code;
    
    String desc;

    TrendsType(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }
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
