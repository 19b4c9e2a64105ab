/*
 * Holds the server's text for a password-change notice as a plain bean property.
 */
package com.welnotra.data;

/** The server's notice that the password was changed on the PC: the user must log in again. */
public class PCPWChangeNotice extends BaseData {
	private static final long serialVersionUID = 1L;

	private String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
