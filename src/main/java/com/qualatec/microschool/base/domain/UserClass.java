/*
 * Extends ClassInfo with the two member lists of one class: teachers as User objects and children
 * as StudentDetail objects. Both are null until set and are stored as given.
 */
package com.qualatec.microschool.base.domain;

import java.util.List;

public class UserClass extends ClassInfo {
    private static final long serialVersionUID = 1L;
    private List<User> contacts;// 老师列表
    private List<StudentDetail> studentContacts;// 小朋友列表

    public List<User> getContacts() {
        return contacts;
    }

    public List<StudentDetail> getStudentContacts() {
        return studentContacts;
    }

    public void setContacts(List<User> contacts) {
        this.contacts = contacts;
    }

    public void setStudentContacts(List<StudentDetail> studentContacts) {
        this.studentContacts = studentContacts;
    }
}
