/*
 * Records SMS outcomes as numeric strings, so codes must be compared with equals, and "-9" is a
 * string, not a number.
 */
package com.qualatec.microschool.base.common;

public enum SmsStatus {
    sendToGatewayFail("-9"),
    sendToGatewaySuccess("0"),
    sendSuccess("1"),
    gatewayFail("3"),
    fail("4"),
    contentIsNull("5"),
    containsSensitiveWord("9")

    ;

    private String code;

    private SmsStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
