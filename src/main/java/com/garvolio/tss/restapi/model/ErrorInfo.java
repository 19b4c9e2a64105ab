/*
 * Result subtype describing a failed call through an error code, message, details and an HTTP
 * status, each a plain property with no checks; the strings stay null and httpstatus 0 until set.
 */
package com.garvolio.tss.restapi.model;

/**
 * Error Info
 * 
 */
public class ErrorInfo extends Result {

    /**
     * Error code
     */
    private String code;
    /**
     * Error details
     */
    private String detail;
    /**
     * HTTP status
     */
    private int httpstatus;
    /**
     * Error message
     */
    private String message;

    public String getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public int getHttpstatus() {
        return httpstatus;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Any int is stored as given; no range of status codes is enforced.
     */
    public void setHttpstatus(int httpstatus) {
        this.httpstatus = httpstatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
