/*
 * Payload tagged at construction with the update-group operation and the shared notice type,
 * carrying the group as a full GroupContact.
 */
package com.welnotra.datainfo.teachgroup;

import com.welnotra.data.BaseData;

public class UpdateContactGroupData extends BaseData {
	
	private static final long serialVersionUID = 1827392018980465455L;
	
	public static final String BIZ_OPERATER ="updateContactGroupNotice";

	public static final  String BIZ_TYPE ="ContactGroupNotice";
	
	public GroupContact groupContact;
	
	public UpdateContactGroupData()
	{
		setBizOperate(BIZ_OPERATER);
		setBizType(BIZ_TYPE);
	}
	
}
