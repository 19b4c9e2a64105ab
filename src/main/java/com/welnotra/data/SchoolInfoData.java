/*
 * Public-field holder for a school; schoolPhotos stays null until a reply fills it.
 */
package com.welnotra.data;

import java.util.ArrayList;

/** 学校信息 (querySchoolDetail): the reply is the "school" object. */
public class SchoolInfoData extends BaseData {
	private static final long serialVersionUID = 1L;

	public String schoolId;
	/** SchoolType number, as text. */
	public String type;
	public ArrayList<String> schoolPhotos;
}
