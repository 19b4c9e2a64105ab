/*
 * Payload tagged at construction with the remove-user operation and the shared notice type,
 * pairing a numeric groupId with a list of user id strings.
 */
package com.welnotra.datainfo.teachgroup;

import com.welnotra.data.BaseData;

import java.util.ArrayList;

public class DeleteUserFromGroupData extends BaseData {

	private static final long serialVersionUID = 4420009176167701158L;
	
	public static final String BIZ_OPERATER ="deleteUserFromGroupNotice";

	public static final  String BIZ_TYPE ="ContactGroupNotice";
	
	public int groupId;
	
	public ArrayList<String> userIds;

	public DeleteUserFromGroupData()
	{
		setBizOperate(BIZ_OPERATER);
		setBizType(BIZ_TYPE);
	}
}
