/*
 * Attendance growth-record payload. The constructor tags the inherited biz operate and biz type
 * with this class's attendance constants, and all record fields come from GrowthProcessData.
 */
package com.welnotra.data;

/**
 * 增加成长记录——考勤
 *
 */
public class AddAttendance extends GrowthProcessData {
	private static final long serialVersionUID = -9046959774716324607L;
	public static final String BIZ_TYPE = "attendance";
	public static final String BIZ_OPERATER = "addAttendance";
	
	public AddAttendance() {
		this.setBizOperate(BIZ_OPERATER);
		this.setBizType(BIZ_TYPE);
	}

}
