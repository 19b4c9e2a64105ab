/*
 * Records an invitation from one user to another concerning a student, with its status and
 * creation time. Every String setter trims leading and trailing whitespace and keeps null as null,
 * so values set through these setters never carry outer spaces. inviteId and createTime are stored
 * unchanged.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * No toString override or serialVersionUID is declared, so printing shows only Object's default
 * form and serialization uses a computed id.
 */
public class Invite implements Serializable {
    private Integer inviteId;

    private String inviteUserId;

    private String inviteUserNick;

    private String studentId;

    private String studentNick;

    private String inviteesUserId;

    private String inviteesUserNick;

    private String inviteesUserMobile;

    private Date createTime;

    private String status;

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getInviteId() {
        return inviteId;
    }

    public String getInviteUserId() {
        return inviteUserId;
    }

    public String getInviteUserNick() {
        return inviteUserNick;
    }

    public String getInviteesUserId() {
        return inviteesUserId;
    }

    public String getInviteesUserMobile() {
        return inviteesUserMobile;
    }

    public String getInviteesUserNick() {
        return inviteesUserNick;
    }

    public String getStatus() {
        return status;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentNick() {
        return studentNick;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setInviteId(Integer inviteId) {
        this.inviteId = inviteId;
    }

    public void setInviteUserId(String inviteUserId) {
        // Example: " u1 " is stored as "u1", and a string of only spaces becomes the empty string,
        // not null.
        this.inviteUserId = inviteUserId == null ? null : inviteUserId.trim();
    }

    public void setInviteUserNick(String inviteUserNick) {
        this.inviteUserNick = inviteUserNick == null ? null : inviteUserNick
                .trim();
    }

    public void setInviteesUserId(String inviteesUserId) {
        this.inviteesUserId = inviteesUserId == null ? null : inviteesUserId
                .trim();
    }

    public void setInviteesUserMobile(String inviteesUserMobile) {
        this.inviteesUserMobile = inviteesUserMobile == null ? null
                : inviteesUserMobile.trim();
    }

    public void setInviteesUserNick(String inviteesUserNick) {
        this.inviteesUserNick = inviteesUserNick == null ? null
                : inviteesUserNick.trim();
    }

    public void setStatus(String status) {
        // status is kept as a String; after trimming, "A " and "A" are stored as the same value.
        this.status = status == null ? null : status.trim();
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId == null ? null : studentId.trim();
    }

    public void setStudentNick(String studentNick) {
        this.studentNick = studentNick == null ? null : studentNick.trim();
    }
}
