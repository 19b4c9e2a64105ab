/*
 * Request for a school's masters; the constructor fixes SchoolService, querySchoolMasters and
 * system-message types.
 */
package com.welnotra.data;

import java.io.Serializable;
import java.util.ArrayList;

/** 校长 (querySchoolMasters): the masters of a school. */
public class SchoolMastersData extends BaseData {
	private static final long serialVersionUID = 1L;

	public String schoolId;
	public ArrayList<SchoolMaster> schoolMasters;

	public SchoolMastersData() {
		setBizOperate("querySchoolMasters");
		setBizType("SchoolService");
		setMessageType(MessageType.sysMessage);
		setMessageBizType(MessageBizType.sysMessage);
	}

	/**
	 * Serializable so that the schoolMasters list can be serialized along with the enclosing
	 * object; the fields are public and have no accessors.
	 */
	public static class SchoolMaster implements Serializable {
		private static final long serialVersionUID = 1L;

		public String userId;
		public String userNick;
		public String userIcon;
	}
}
