/*
 * Payload tagged at construction with the tree-listing operation and the service type, carrying
 * only a schoolId.
 */
package com.welnotra.datainfo.teachgroup;

import com.welnotra.data.BaseData;

public class ListContactGroupTreeData extends BaseData {
	
	private static final long serialVersionUID = -1577410319980566066L;
	public static final String BIZ_OPERATER ="listContactGroupTree";

	public static final  String BIZ_TYPE ="ContactGroupService";
	
	public String schoolId;
	public ListContactGroupTreeData()
	{
		setBizOperate(BIZ_OPERATER);
		setBizType(BIZ_TYPE);
	}
}
