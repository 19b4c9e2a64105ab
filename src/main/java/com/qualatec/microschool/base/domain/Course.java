/*
 * Serializable type with no fields; instances carry no data of their own.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

/**
 * 课程信息（老师所教课程，TeacherDetail.courses的元素）
 */
public class Course implements Serializable {
    private static final long serialVersionUID = 1L;
}
