/*
 * Carries a list of UserInfo contacts on top of the fields inherited from BaseData.
 */
package com.welnotra.datainfo.contact;

import com.welnotra.data.BaseData;
import com.welnotra.datainfo.UserInfo;

import java.util.ArrayList;

public class ContactList extends BaseData {
	private static final long serialVersionUID = 1;
	public ArrayList<UserInfo> contacts;
}
