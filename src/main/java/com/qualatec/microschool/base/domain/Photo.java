/*
 * Describes one stored photo: its numeric id, description, URL, status and creation time, plus the
 * id of the user it belongs to. It can be created empty and filled through setters, or all at once
 * through the six-argument constructor.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Photo implements Serializable {

    private static final long serialVersionUID = 1L;

    public Photo() {
    }

    /**
     * Copies the arguments into fields without checks. createTime keeps the same Date object the
     * caller passed in, so mutating that Date later changes this photo's time too.
     */
    public Photo(int photoId, String photoDesc, String photoURL, String status, Date createTime, String userId) {
        super();
        this.photoId = photoId;
        this.photoDesc = photoDesc;
        this.photoURL = photoURL;
        this.status = status;
        this.createTime = createTime;
        this.userId = userId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;

    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;

    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;

    }

    public void setStatus(String status) {
        this.status = status;

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

    /**
     * Primitive int, so a Photo built with the empty constructor reports id 0 until setPhotoId
     * runs. A stored 0 cannot be told apart from an unset id.
     */
    private int photoId;

    private String photoDesc;

    private String photoURL;

    private String status;

    private Date createTime;

    private String userId;

}
