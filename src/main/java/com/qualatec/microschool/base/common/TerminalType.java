/*
 * Identifies a client type by a two-digit string code and a description, and getTerminalByCode
 * maps a code back to that description.
 */
package com.qualatec.microschool.base.common;

public enum TerminalType {
    pc("01", "PC端"),
    phone("02", "手机客户端"),
    sms("03", "短信客户端"),
    ios("40", "IOS客户端"),
    iphone("41", "iphone"),
    itouch("42", "itouch"),
    ipad("43", "ipad"),
    android("50", "安卓客户端"),
    system("99", "系统"),
    unknow("00", "未知")
    ;

    private String code;
    private String desc;

    TerminalType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Calls equals on the argument, so a null code throws NullPointerException. An unmatched code
     * returns null, not the description of unknow ("00").
     */
    public static String getTerminalByCode(String code) {
        for (TerminalType terminal : TerminalType.values()) {
            if (code.equals(terminal.getCode())) {
                return terminal.getDesc();
            }
        }
        return null;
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
