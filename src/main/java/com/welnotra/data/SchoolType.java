/*
 * Maps each school kind to the server's numeric type code, 1 to 6.
 */
package com.welnotra.data;

/** 学校类型; the numbers are the server's school type codes ("04" is a nursery). */
public enum SchoolType {
	primary(1), junior(2), primary_junior(3), nursery(4), senior(5), junior_senior(6);

	private final int sourceNumberPrefix;

	private SchoolType(int sourceNumberPrefix) {
		this.sourceNumberPrefix = sourceNumberPrefix;
	}

	/** null for an unknown type, such as the -1 stored before a school is loaded. */
	public static SchoolType valueOf(int sourceNumberPrefix) {
		for (SchoolType type : values()) {
			if (type.sourceNumberPrefix == sourceNumberPrefix) {
				return type;
			}
		}
		return null;
	}

	public int getSourceNumberPrefix() {
		return sourceNumberPrefix;
	}
}
