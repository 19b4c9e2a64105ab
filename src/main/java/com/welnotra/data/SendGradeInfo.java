/*
 * Public-field holder; classIdList starts empty and holds the class ids as plain strings, and
 * isSelect starts false.
 */
package com.welnotra.data;

import java.io.Serializable;
import java.util.ArrayList;

/** A grade picked as a notice's receivers. */
public class SendGradeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String gradeId;
	public String gradeName;
	public ArrayList<String> classIdList = new ArrayList<String>();
	public boolean isSelect;
}
