/*
 * Request payload for a school's teacher contacts. It holds the service path, a school ID and a
 * constructor that sets only bizOperate, which leaves bizType null.
 */
package com.welnotra.data;

/**
 * 获取全校老师联系人
 * 
 * 
 */
public class GetSchoolContactsData extends BaseData {
	private static final long serialVersionUID = -2152970642162750216L;
	public static final String HTTP_SERVICE_TYPE = "/contacts/listSchoolTeacherContacts";

	public static final String BIZ_OPERATER = "getSchoolContactsInfo";

	private String schoolID;

	public GetSchoolContactsData() {
		this.setBizOperate(BIZ_OPERATER);
	}

	public String getSchoolID() {
		return this.schoolID;
	}

	public void setSchoolID(String schoolID) {
		this.schoolID = schoolID;
	}
}
