/*
 * Payload that the constructor tags, through the inherited setters, with the add-group operation
 * and the shared notice type, and that carries the group in groupContact.
 */
package com.welnotra.datainfo.teachgroup;

import com.welnotra.data.BaseData;

public class AddContactGroupData extends BaseData {
	
	private static final long serialVersionUID = -1406736477950287456L;

	public static final String BIZ_OPERATER ="addContactGroupNotice";

	public static final  String BIZ_TYPE ="ContactGroupNotice";
	
	public GroupContact groupContact;
	
	public AddContactGroupData()
	{
		setBizOperate(BIZ_OPERATER);
		setBizType(BIZ_TYPE);
	}
	
}
