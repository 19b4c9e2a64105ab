/*
 * Carries a group chat's data as a serializable bean: its id, type, title, creator and status, the
 * creator's profile details, and several member lists. Members appear both as MessageUser objects
 * in groupUsers and as plain user ids in groupUserList, and nothing here keeps the two in step.
 * Apart from getStatus, which maps a null status to 0, every accessor stores or returns its field
 * unchanged.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * 群组消息
 */
public class GroupMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * schoolId
     */
    private String creatorSchoolId;
    /**
     * 用户昵称
     */
    private String creatorUserNick;
    /**
     * 用户头像
     */
    private String creatorUserIcon;
    /**
     * 用户电话
     */
    private String creatorUserMobile;
    /**
     * 家长对应的学生id
     */
    private String creatorStudentId;
    /**
     * 群创建者
     */
    private MessageUser creator;
    /**
     * 执行退出、加入动作人员
     */
    private MessageUser operator;
    /**
     * 群类型
     */
    private String groupType;
    /**
     * 群成员
     */
    private List<MessageUser> groupUsers;

    /**
     * 退出群用户在原加入群中的信息
     */
    private List<MessageUser> quitUsers;

    /**
     * 家长聊聊（私聊）中该孩子的关联家长或者老师
     */
    private List<String> studentsContacts;

    /**
     * 群ID
     */
    private String groupId;
    /**
     * 创建者
     */
    private String createUser;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 消息标题
     */
    private String messageTitle;
    /**
     * 加入组用户的userId集合
     */
    private List<String> groupUserList;

    /**
     * Leaves all seventeen fields null, so getStatus reports 0 until a status is set.
     */
    public GroupMessage() {
    }

    /**
     * Sets six fields and leaves the creator profile strings, creator, operator, groupType,
     * groupUsers, quitUsers and studentsContacts null. A null status argument is accepted and
     * later read as 0.
     */
    public GroupMessage(String groupId, String createUser, Integer status,
            Date createTime, String messageTitle, List<String> groupUserList) {
        this.groupId = groupId;
        this.createUser = createUser;
        this.status = status;
        this.createTime = createTime;
        this.messageTitle = messageTitle;
        this.groupUserList = groupUserList;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public MessageUser getCreator() {
        return creator;
    }

    public String getCreatorSchoolId() {
        return creatorSchoolId;
    }

    public String getCreatorStudentId() {
        return creatorStudentId;
    }

    public String getCreatorUserIcon() {
        return creatorUserIcon;
    }

    public String getCreatorUserMobile() {
        return creatorUserMobile;
    }

    public String getCreatorUserNick() {
        return creatorUserNick;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public List<String> getGroupUserList() {
        return groupUserList;
    }

    public List<MessageUser> getGroupUsers() {
        return groupUsers;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public MessageUser getOperator() {
        return operator;
    }

    /**
     * quitUsers is kept apart from groupUsers; nothing in this class removes a user from one list
     * when adding to the other.
     */
    public List<MessageUser> getQuitUsers() {
        return quitUsers;
    }

    /**
     * status is an Integer but this returns int, so a null status is returned as 0, the int
     * default.
     */
    public int getStatus() {
        return status == null ? 0 : status;
    }

    public List<String> getStudentsContacts() {
        return studentsContacts;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
     * Stores the creator object independently of createUser and the creatorUser strings; setting
     * one does not fill the others.
     */
    public void setCreator(MessageUser creator) {
        this.creator = creator;
    }

    public void setCreatorSchoolId(String creatorSchoolId) {
        this.creatorSchoolId = creatorSchoolId;
    }

    public void setCreatorStudentId(String creatorStudentId) {
        this.creatorStudentId = creatorStudentId;
    }

    public void setCreatorUserIcon(String creatorUserIcon) {
        this.creatorUserIcon = creatorUserIcon;
    }

    public void setCreatorUserMobile(String creatorUserMobile) {
        this.creatorUserMobile = creatorUserMobile;
    }

    public void setCreatorUserNick(String creatorUserNick) {
        this.creatorUserNick = creatorUserNick;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getGroupUserList; the other list setters behave the same way.
     */
    public void setGroupUserList(List<String> groupUserList) {
        this.groupUserList = groupUserList;
    }

    public void setGroupUsers(List<MessageUser> groupUsers) {
        this.groupUsers = groupUsers;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    /**
     * operator is a separate MessageUser from creator, so a join or quit can name someone other
     * than the group's creator.
     */
    public void setOperator(MessageUser operator) {
        this.operator = operator;

    }

    public void setQuitUsers(List<MessageUser> quitUsers) {
        this.quitUsers = quitUsers;
    }

    /**
     * The setter accepts null, which getStatus then reports as 0.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStudentsContacts(List<String> studentsContacts) {
        this.studentsContacts = studentsContacts;
    }
    @Override
    public String toString() {
        // Prints every field by reflection, so the MessageUser objects and the lists appear
        // through their own toString output.
        return ReflectionToStringBuilder.toString(this);
    }
}
