/*
 * Lists add, delete and update operations on teachers, students, parents and contact groups, each
 * with a string code read through getCode.
 */
package com.qualatec.microschool.base.common;

public enum NoticeOperate {
    addTeacherToSchool("addTeacherToSchool"),
    addTeacherToClass("addTeacherToClass"),
    addStudent("addStudent"),
    addParent("addParent"),
    deleteTeacherFromSchool("deleteTeacherFromSchool"),
    deleteTeacherFromClass("deleteTeacherFromClass"),
    deleteTeacher("deleteTeacher"),
    deleteStudent("deleteStudent"),
    deleteParent("deleteParent"),
    /**
     * This is the only constant whose code differs from its name: it carries "update", so name()
     * and getCode() are not interchangeable here.
     */
    updateUserInfo("update"),
    deleteStudentFromClass("deleteStudentFromClass"),
    addStudentToClass("addStudentToClass"),
    addParentToStudent("addParentToStudent"),
    addUserToGroupNotice("addUserToGroupNotice"),
    deleteUserFromGroupNotice("deleteUserFromGroupNotice"),
    updateContactGroupNotice("updateContactGroupNotice"),
    deleteContactGroupNotice("deleteContactGroupNotice"),
    addContactGroupNotice("addContactGroupNotice")
    ;

    private String code;

    private NoticeOperate(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Reassigning the code changes it on the shared constant for every caller.
     */
    public void setCode(String code) {
        this.code = code;
    }
    
    
}
