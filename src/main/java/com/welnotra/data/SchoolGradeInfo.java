/*
 * Holds the reply's class list. ClassInfo here is the datainfo type, and the list starts empty and
 * is returned itself, so it is never null.
 */
package com.welnotra.data;

import com.welnotra.datainfo.ClassInfo;

import java.util.ArrayList;
import java.util.List;

/** The getSchoolGradeInfo reply: every class of the school, each with its grade. */
public class SchoolGradeInfo extends BaseData {
	private static final long serialVersionUID = 1L;

	private List<ClassInfo> gradeClassInfo = new ArrayList<ClassInfo>();

	public List<ClassInfo> getGradeClassInfo() {
		return gradeClassInfo;
	}
}
