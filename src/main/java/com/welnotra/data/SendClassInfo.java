/*
 * Public-field holder; sendContactList starts empty, so contacts can be added without a null
 * check, though callers may still replace it.
 */
package com.welnotra.data;

import java.io.Serializable;
import java.util.ArrayList;

/** A class picked as a notice's receivers, with the contacts picked in it. */
public class SendClassInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String classId;
	public String className;
	public ArrayList<ContactViewData> sendContactList = new ArrayList<ContactViewData>();
}
