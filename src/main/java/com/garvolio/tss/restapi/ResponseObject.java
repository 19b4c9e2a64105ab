/*
 * Holds an HTTP status code and a body that is either a stream or JSON text, with contentType
 * deciding which accessor returns it. The stream and JSON accessors read contentType, so it must
 * be set first.
 */
package com.garvolio.tss.restapi;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.garvolio.tss.restapi.exception.DataParserException;

public class ResponseObject {

    private int    httpCode;
    /**
     * 返回内容（流或JSON文本）
     */
    private Object content;
    /**
     * 返回类型
     */
    private String contentType;

    /**
     * Leaves contentType null, so the accessors that read it throw NullPointerException until
     * setContentType is called.
     */
    public ResponseObject(int httpCode) {
        super();
        this.httpCode = httpCode;
    }

    public ResponseObject(int httpCode, String contentType) {
        super();
        this.httpCode = httpCode;
        this.contentType = contentType;
    }

    public Object getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public InputStream getInputStream() {
        // Uses a prefix match, so a stream type with parameters still counts here, unlike
        // isStream's exact match.
        return contentType.startsWith("application/octet-stream") ? (InputStream) content : null;
    }

    public JSONObject getJsonObject() {
        try {
            // Parses only when contentType is the empty string and returns null otherwise.
            return contentType.equals("") ? new JSONObject(content.toString()) : null;
        } catch (JSONException e) {
            throw new DataParserException(e);
        }
    }

    public boolean isResult() {
        // Only status 200 counts; 201 or 204 give false.
        return httpCode == 200 ? true : false;
    }

    public boolean isStream() {
        return contentType.equals("application/octet-stream");
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

}
