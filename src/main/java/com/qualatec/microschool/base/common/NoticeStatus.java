/*
 * Gives each notice delivery state a one-letter string code, from sent and delivered through
 * failed, read and blocked.
 */
package com.qualatec.microschool.base.common;

public enum NoticeStatus {
    send("S"),         //已发送
    arrival("A"),      //已送达
    fail("F"),         //发送失败
    read("R"),         //已读
    shied("I");        //已屏蔽

    private String code;
    
    private NoticeStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
