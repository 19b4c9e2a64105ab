/*
 * Payload tagged at construction with the delete-group operation and the shared notice type; the
 * group is named only by its numeric groupId, not by a full GroupContact.
 */
package com.welnotra.datainfo.teachgroup;

import com.welnotra.data.BaseData;

public class DeleteContactGroupData extends BaseData{
	
	private static final long serialVersionUID = 9044867505135267395L;
	
	public static final String BIZ_OPERATER ="deleteContactGroupNotice";

	public static final  String BIZ_TYPE ="ContactGroupNotice";
	
	public int groupId;
	
	public DeleteContactGroupData()
	{
		setBizOperate(BIZ_OPERATER);
		setBizType(BIZ_TYPE);
	}
	
}
