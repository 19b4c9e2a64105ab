/*
 * Assessment growth-record payload. The constructor tags the inherited biz operate and biz type
 * with this class's assessment constants, and all record fields come from GrowthProcessData.
 */
package com.welnotra.data;

/**
 * 增加成长记录——评价
 *
 */
public class AddAssessment extends GrowthProcessData {
	private static final long serialVersionUID = 136582360132380198L;
	public static final String BIZ_TYPE = "assessment";
	public static final String BIZ_OPERATER = "addAssessment";
	
	public AddAssessment() {
		this.setBizOperate(BIZ_OPERATER);
		this.setBizType(BIZ_TYPE);
	}
	
}
