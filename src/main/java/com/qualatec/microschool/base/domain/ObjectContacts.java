/*
 * Node of a contact tree. Each entry holds one contact's id, student id, type, name, mobile and
 * icon, and items holds child entries of the same type, so entries can nest to any depth. itemShow
 * starts true and changes only through its setter.
 */
package com.qualatec.microschool.base.domain;

import java.util.List;

public class ObjectContacts {
    public String getId() {
        return id;
    }

    public List<ObjectContacts> getItems() {
        return items;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getType() {
        return type;
    }

    public String getUserIcon() {
        return userIcon;
    }
    
    public boolean isItemShow() {
		return itemShow;
	}

	public void setId(String id) {
        this.id = id;
    }
	
	public void setItemShow(boolean itemShow) {
		this.itemShow = itemShow;
	}

	/**
	 * The list is stored as given, so later changes to it show through getItems. Passing null
	 * leaves the node with no children.
	 */
	public void setItems(List<ObjectContacts> items) {
        this.items = items;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    private String id;
    private String studentId; 
    private String type;
    private String name;
    private String mobile;
    private String userIcon;
    /**
     * Defaults to true, so a newly built node counts as shown unless a caller turns it off.
     */
    private boolean itemShow = true;
    private List<ObjectContacts> items;
}
