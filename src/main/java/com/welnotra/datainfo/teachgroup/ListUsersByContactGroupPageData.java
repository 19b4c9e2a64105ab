/*
 * Payload tagged at construction with the paged user-listing operation and the service type,
 * carrying the group id, the school id and the currentPage and pageSize paging values.
 */
package com.welnotra.datainfo.teachgroup;

import com.welnotra.data.BaseData;

public class ListUsersByContactGroupPageData extends BaseData{
	
	private static final long serialVersionUID = -9170385028053613041L;
	
	public static final String BIZ_OPERATER ="listUsersByContactGroup_page";

	public static final  String BIZ_TYPE ="ContactGroupService";
	
	public int groupId;
	
	public int currentPage;
	
	public int pageSize;
	
	public String schoolId;

	public ListUsersByContactGroupPageData()
	{
		setBizOperate(BIZ_OPERATER);
		setBizType(BIZ_TYPE);
	}
}
