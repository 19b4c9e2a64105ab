/*
 * Formats and parses dates with a new SimpleDateFormat per call, in the default locale and time
 * zone, and counts whole years between two dates.
 */
package com.qualatec.microschool.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import lombok.SneakyThrows;

/**
 * 日期格式化工具类
 */
public class DateFormatUtils {

	/** formatDateFormStr(String)的默认格式 */
	public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 当前时间按pattern格式化 */
	public static String now(String pattern) {
		return format(new Date(), pattern);
	}

	/** 按默认格式yyyy-MM-dd HH:mm:ss解析 */
	public static Date formatDateFormStr(String str) {
		return formatDateFormStr(str, DEFAULT_PATTERN);
	}

	/** 按pattern解析，解析失败时抛出ParseException */
	@SneakyThrows
	public static Date formatDateFormStr(String str, String pattern) {
		// SneakyThrows rethrows the checked ParseException without a throws clause, so a malformed
		// str reaches callers as an undeclared exception.
		return new SimpleDateFormat(pattern).parse(str);
	}

	/** from到to之间经过的整年数（未满一年不计） */
	public static int distanceYear(Date from, Date to) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(from);
		c2.setTime(to);
		// Years are first counted by calendar year, then reduced by one if the anniversary has not
		// yet come: from 2000-06-15 to 2010-06-14 gives 10, moving c1 to 2010-06-15 puts it after
		// c2, so the result is 9.
		int years = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
		c1.add(Calendar.YEAR, years);
		if (c1.after(c2)) {
			years--;
		}
		return years;
	}
}
