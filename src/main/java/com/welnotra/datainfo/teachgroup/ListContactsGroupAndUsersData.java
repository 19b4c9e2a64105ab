/*
 * Payload tagged at construction with the group-and-users listing operation and the service type;
 * it carries a schoolId and can hold a list of group nodes with their members.
 */
package com.welnotra.datainfo.teachgroup;

import com.welnotra.data.BaseData;

import java.util.ArrayList;

public class ListContactsGroupAndUsersData extends BaseData {
	
	private static final long serialVersionUID = 8684288880455339775L;
	
	public static final String BIZ_OPERATER ="listContactsGroupAndUsers";

	public static final  String BIZ_TYPE ="ContactGroupService";
	
	public String schoolId;
	
	public ArrayList<GroupContact> groupContacts;

	public ListContactsGroupAndUsersData()
	{
		setBizOperate(BIZ_OPERATER);
		setBizType(BIZ_TYPE);
	}
}
