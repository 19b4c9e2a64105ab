/*
 * Formats and parses times with SimpleDateFormat in the US locale and the default time zone.
 * parseDateTimeFromSqlite falls back from the full pattern to a date-only one. The display helpers
 * use getDayDiffFromToday to choose between a time alone, the 今天/昨天 forms and a full date.
 */
package com.welnotra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 时间工具: the app writes times as "yyyy-MM-dd HH:mm:ss", as the server and the database do. */
public class DateTimeHelper {
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/**
	 * A new instance per call because SimpleDateFormat is not thread-safe. The US locale keeps
	 * digits in ASCII whatever the device language is.
	 */
	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US);
	}

	public static String now() {
		return format(DATE_TIME).format(new Date());
	}

	public static Date getNowTime_Date() {
		return new Date();
	}

	/** null when the text is no such time. */
	public static Date parseDateTime(String text) {
		if (text == null) {
			return null;
		}
		try {
			// parse reads from the start of the text and ignores any trailing text. The default
			// lenient mode rolls out-of-range fields over into the next unit instead of failing.
			return format(DATE_TIME).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** A time from the database or the server; a bare date reads as its midnight. */
	public static Date parseDateTimeFromSqlite(String text) {
		Date date = parseDateTime(text);
		// Tried only when the full pattern failed. A date-only text reads as midnight in local
		// time.
		if (date == null && text != null) {
			try {
				date = format("yyyy-MM-dd").parse(text);
			} catch (ParseException e) {
				return null;
			}
		}
		return date;
	}

	/** The month a date falls in, as the suffix of the period's table name. */
	public static String tableNameFormat(Date date) {
		return format("yyyyMM").format(date);
	}

	/** The time part of message ids and photo names. */
	public static String TimeForMsgID() {
		return format("yyyyMMddHHmmss").format(new Date());
	}

	/** A chat time for the bubble's date line: the time alone today, else with its date. */
	public static String getShowFormatDateTime2(String text) {
		Date date = parseDateTimeFromSqlite(text);
		if (date == null) {
			// Unparseable text is returned as it came, and null stays null.
			return text;
		}
		return format(getDayDiffFromToday(date, 0) ? "HH:mm" : "yyyy-MM-dd HH:mm").format(date);
	}

	/** 今天, 昨天 or the date, for the growth records. */
	public static String getRelatives(Date date) {
		if (date == null) {
			return "";
		}
		if (getDayDiffFromToday(date, 0)) {
			return "今天 " + format("HH:mm").format(date);
		}
		if (getDayDiffFromToday(date, 1)) {
			return "昨天 " + format("HH:mm").format(date);
		}
		return format("yyyy-MM-dd").format(date);
	}

	/** Whether date falls days days before today. */
	public static boolean getDayDiffFromToday(Date date, int days) {
		Calendar day = Calendar.getInstance();
		// Moves "today" back by days, then compares year and day-of-year, which handles year
		// boundaries. For example, days 1 on the first day of a year compares against the last day
		// of the previous year.
		day.add(Calendar.DAY_OF_YEAR, -days);
		Calendar other = Calendar.getInstance();
		other.setTime(date);
		return day.get(Calendar.YEAR) == other.get(Calendar.YEAR)
				&& day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
	}
}
