/*
 * A light user summary whose identity is its userId: equals and hashCode both look only at that
 * field, so two instances with the same id but a different nick, mobile or icon count as the same
 * element in sets and as the same map key. It also carries the classes the user belongs to.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class UserBase implements Serializable {

    private String userId;
    private String userNick;
    private String userAccount;
    private String userMobile;

    private String userIcon;// 用户头像
    private List<GroupContact> groupContacts; //教师所在班级

    @Override
    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj == null) {
            return false;
        }
        // The same-reference check comes before the userId comparison, so an instance with a null
        // userId still equals itself.
        if (this == obj) {
            return true;
        }
        // Returns false when either userId is null.
        if (obj instanceof UserBase) {
            UserBase ub = (UserBase) obj;
            return ub.getUserId() != null && ub.getUserId().equals(this.userId);
        }
        return flag;
    }

    public List<GroupContact> getGroupContacts() {
        return groupContacts;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserNick() {
        return userNick;
    }

    @Override
    public int hashCode() {
        // Only userId is appended, matching equals, so equal objects always hash alike; a null
        // userId yields one fixed hash.
        HashCodeBuilder hcb = new HashCodeBuilder();
        return hcb.append(userId).toHashCode();
    }

    public void setGroupContacts(List<GroupContact> groupContacts) {
        this.groupContacts = groupContacts;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }
}
