/*
 * Request payload for a class's contacts. It carries the service path constant and a list of class
 * IDs, which the constructor starts empty. Only bizOperate is set, so bizType stays null.
 */
package com.welnotra.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取班级联系人
 * 
 * 
 */
public class GetClassContactsData extends BaseData {
	private static final long serialVersionUID = -6647659153395133620L;
	/**
	 * Relative path for this request, kept beside the biz operate name.
	 */
	public static final String HTTP_SERVICE_TYPE = "/contacts/listClassContacts";

	public static final String BIZ_OPERATER = "getClassContactsInfo";

	/**
	 * 班级号码列表
	 */
	private List<String> classIDArray;

	public GetClassContactsData() {
		this.setBizOperate(BIZ_OPERATER);
		this.classIDArray = new ArrayList<String>();
	}

	public List<String> getClassIDArray() {
		return this.classIDArray;
	}

	public void setClassIDArray(List<String> classIDArray) {
		this.classIDArray = classIDArray;
	}
}
