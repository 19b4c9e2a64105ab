/*
 * Public-field holder for a picked school; isSelect starts false until set.
 */
package com.welnotra.data;

import java.io.Serializable;

/** A school picked as a notice's receivers. */
public class SendSchoolInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String schoolId;
	public String schoolName;
	public boolean isSelect;
}
