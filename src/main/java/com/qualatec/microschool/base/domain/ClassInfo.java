/*
 * Serializable bean pairing a class ID with its name through plain getters and setters; both
 * fields stay null until they are set.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

/**
 * 班级信息
 */
public class ClassInfo implements Serializable {
    /**
     * Fixed so serialized instances stay readable while the class keeps a compatible shape.
     */
    private static final long serialVersionUID = 1L;
    private String classId; // 班级ID
    private String className; // 班级名称

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
