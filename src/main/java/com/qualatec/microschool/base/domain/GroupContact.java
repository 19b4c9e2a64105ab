/*
 * Represents a contact group and builds a display tree of groups from a flat list. createTree
 * starts at the receiving instance and calls buildChildren, which scans the whole list for entries
 * whose parentId equals the current node's groupId. It copies a few fields of each match into a
 * new child node, marks it leaf or expandable through hasChildren, and recurses into that copy.
 * Each node's contactsNum ends as its own count plus the totals of its whole subtree, and fromJson
 * separately rebuilds an instance from JSON.
 */
package com.qualatec.microschool.base.domain;

import com.qualatec.microschool.base.json.JsonUtils;
import com.qualatec.microschool.base.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.GroupContactPredicate;

public class GroupContact implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory
            .getLogger(GroupContact.class);
    private Integer groupId;
    private String text;
    private String createUser;
    private Integer status;
    private Date createTime;
    private Date lastUpdateTime;
    private String schoolId;
    private Integer parentId;
    private Boolean checked;
    private Boolean disabled;
    private String iconCls;
    private List<UserBase> groupUsers;
    private List<GroupContact> children;
    private Boolean leaf;
    private Boolean expand;
    /**
     * Public, and reached through getGroupUserList and setGroupUserList, whose names differ from
     * the field's.
     */
    public List<String> userIds;
    private Integer contactsNum;

    public GroupContact() {
        // Starts the count at 0 so buildChildren can add subtree totals to it without unboxing
        // null.
        contactsNum = 0;
    }

    /**
     * 根据指定groupContact生成树型结构，返回累计的联系人数
     *
     * @param groupContactList
     * @param groupContact
     */
    private int buildChildren(List<GroupContact> groupContactList,
            GroupContact groupContact) {
        // Creates the list only when absent, so children already present are kept and new ones are
        // appended after them.
        if (groupContact.children == null) {
            groupContact.children = new ArrayList<GroupContact>();
        }
        if (CollectionUtils.isNotEmpty(groupContactList)) {
            for (GroupContact g : groupContactList) {
                GroupContact children = new GroupContact();
                // equals is called on each element's parentId, so every element of the list must
                // have a non-null parentId. A node whose groupId is null matches nothing and gets
                // no children.
                if (g.getParentId().equals(groupContact.getGroupId())) {
                    children.setGroupId(g.getGroupId());
                    children.setText(g.getText());
                    if (hasChildren(groupContactList, g)) {
                        children.setExpand(true);
                        children.setLeaf(false);
                    } else {
                        children.setLeaf(true);
                        children.setExpand(false);
                    }
                    children.setCreateUser(g.getCreateUser());
                    // Only groupId, text, createUser, contactsNum and the leaf and expand flags
                    // reach the copy; schoolId, status, times and users are left out of the tree.
                    children.setContactsNum(g.getContactsNum());
                    groupContact.children.add(children);
                    // The copy's subtree total is added to this node's running count. Example: a
                    // root at 0 has children A (3) and B (2), with C (1) under A; C returns 1, A
                    // becomes 4, the root becomes 4, then B returns 2 and the root ends at 6. The
                    // list must hold no cycle of parentId links, as nothing stops the recursion
                    // from revisiting a group.
                    int result = buildChildren(groupContactList, children)
                            + groupContact.contactsNum;
                    groupContact.setContactsNum(result);
                }
            }
        }
        return groupContact.contactsNum;

    }

    private boolean hasChildren(List<GroupContact> groupContactList,
            GroupContact groupContact) {
        // Keeps the elements that a GroupContactPredicate built from this instance and the
        // candidate accepts; any survivor makes the candidate expandable rather than a leaf.
        List<GroupContact> list = (List<GroupContact>) CollectionUtils
                .filterList(groupContactList, new GroupContactPredicate(this,
                        groupContact));
        return CollectionUtils.isNotEmpty(list);
    }

    public static GroupContact fromJson(String json) {
        // Tells JsonUtils.toBean which element class each list property holds: UserBase for
        // groupUsers and GroupContact for children.
        Map<String, Class> classMap = new HashMap<String, Class>();
        classMap.put("groupUsers", UserBase.class);
        classMap.put("children", GroupContact.class);
        return (GroupContact) JsonUtils
                .toBean(json, GroupContact.class, classMap);
    }

    /**
     * 根据指定GroupContactList生成树型结构
     *
     * @param groupContactList
     */
    public GroupContact createTree(List<GroupContact> groupContactList) {
        // Neither children nor contactsNum is reset first, so calling this twice on one root
        // appends a second set of children and adds the totals again.
        buildChildren(groupContactList, this);
        return this;
    }

    public Boolean getChecked() {
        return checked;
    }

    public List<GroupContact> getChildren() {
        return children;
    }

    public Integer getContactsNum() {
        return contactsNum;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public Boolean getDisabled() {
        return disabled;
    }

    public Boolean getExpand() {
        return expand;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public List<String> getGroupUserList() {
        return userIds;
    }

    public List<UserBase> getGroupUsers() {
        return groupUsers;
    }

    public String getIconCls() {
        return iconCls;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public Boolean getLeaf() {
        return leaf;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setChildren(List<GroupContact> children) {
        this.children = children;
    }

    public void setContactsNum(Integer contactsNum) {
        this.contactsNum = contactsNum;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    public void setExpand(Boolean expand) {
        this.expand = expand;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setGroupUserList(List<String> groupUserList) {
        this.userIds = groupUserList;
    }

    public void setGroupUsers(List<UserBase> groupUsers) {
        this.groupUsers = groupUsers;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

}
