/*
 * Paging request and result for growth records. It has a user, page size, last file ID and
 * returned list, and no constructor, so bizType and bizOperate stay null.
 */
package com.welnotra.data;

import java.util.List;

/**
 * 成长档案
 * 
 * 
 */
public class GrowUpFilesData extends BaseData {

	private static final long serialVersionUID = -3551035293646630349L;

	public static final String BIZ_OPERATER = "listDevelopment";

	public String userId;
	public int pageSize;
	public int lastFileId;
	
	public List<GrowthProcessData> growthProcessDataList;

}
