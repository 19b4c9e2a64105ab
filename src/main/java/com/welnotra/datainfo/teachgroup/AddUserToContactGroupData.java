/*
 * Payload that the constructor tags with the add-user operation and the notice type shared by the
 * group payloads, pairing the target group with the list of user id strings it concerns.
 */
package com.welnotra.datainfo.teachgroup;

import com.welnotra.data.BaseData;

import java.util.ArrayList;

public class AddUserToContactGroupData extends BaseData{
	
	private static final long serialVersionUID = 393618408904980700L;
	
	public static final String BIZ_OPERATER ="addUserToGroupNotice";

	public static final  String BIZ_TYPE ="ContactGroupNotice";
	
	public GroupContact group;
	
	public ArrayList<String> userIds;

	public AddUserToContactGroupData()
	{
		setBizOperate(BIZ_OPERATER);
		setBizType(BIZ_TYPE);
	}
}
