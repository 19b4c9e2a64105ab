/*
 * Tags school stages with two-digit string codes. The codes run from 01 to 06 but are declared out
 * of order, and 03 and 06 stand for combined stages.
 */
package com.qualatec.microschool.base.common;

public enum SchoolType {
    nursery("04", "幼儿园"),
    primary("01", "小学"),
    junior("02", "初中"),
    senior("05", "高中"),
    primary_junior("03", "小，初"),
    junior_senior("06", "初，高")
    ;

    /**
     * The fields are package-private, so code in the same package can write them directly.
     */
    String code;
    String desc;
    private SchoolType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
    public String getCode() {
        return code;
    }
    public String getDesc() {
        return desc;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
}
