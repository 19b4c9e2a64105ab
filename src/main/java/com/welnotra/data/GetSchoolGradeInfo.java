/*
 * Request payload for a school's grade list. It holds the service path and a school ID, and its
 * constructor sets only bizOperate.
 */
package com.welnotra.data;

public class GetSchoolGradeInfo extends BaseData {
	private static final long serialVersionUID = 5324267886843249837L;
	public static final String HTTP_SERVICE_TYPE = "/class/listGrade";

	public static final String BIZ_OPERATER = "getSchoolGradeInfo";

	private String schoolID;

	public GetSchoolGradeInfo() {
		this.setBizOperate(BIZ_OPERATER);
	}

	public String getSchoolID() {
		return this.schoolID;
	}

	public void setSchoolID(String schoolID) {
		this.schoolID = schoolID;
	}
}
