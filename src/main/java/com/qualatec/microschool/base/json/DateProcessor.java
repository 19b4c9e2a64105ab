package com.qualatec.microschool.base.json;

import com.qualatec.microschool.base.utils.DateFormatUtils;

import java.util.Date;

import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * json-lib value processor that turns date values into strings in the pattern given at
 * construction; values of any other type become null.
 */
public class DateProcessor implements JsonValueProcessor {

	private String pattern;

	public DateProcessor(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public Object processArrayValue(Object value, JsonConfig config) {
		if (value instanceof Date[]) {
			Date[] array = (Date[]) value;
			String[] dstArray = new String[array.length];

			// Each element is formatted into the same index, so the output array has the same
			// length as the input.
			for (int i = 0; i < array.length; i++) {
				dstArray[i] = DateFormatUtils.format(array[i], pattern);
			}
			return dstArray;
		} else if (value instanceof java.sql.Date[]) {
			java.sql.Date[] array = (java.sql.Date[]) value;
			String[] dstArray = new String[array.length];

			for (int i = 0; i < array.length; i++) {
				dstArray[i] = DateFormatUtils.format(new Date(
						array[i].getTime()), pattern);
			}
		}
		return null;
	}

	@Override
	public Object processObjectValue(String key, Object value, JsonConfig config) {

		// java.sql.Date extends java.util.Date, so values of both types are formatted by this
		// branch.
		if (value instanceof Date) {
			return DateFormatUtils.format((Date) value, pattern);
		} else if (value instanceof java.sql.Date) {
			return DateFormatUtils.format(
					new Date(((java.sql.Date) value).getTime()), pattern);
		}

		// Non-date values, including null, yield null.
		return null;
	}

}
