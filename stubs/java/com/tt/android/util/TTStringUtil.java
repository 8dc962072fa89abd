/*
 * Stand-in for com.tt.android.util.TTStringUtil of the in-house "TT" utility library, not the original
 * library: a small working replacement written from the app's callers (empty checks and the
 * yyyy-MM-dd date text that the date fields, TTDatePickerDialog and the daily counters share).
 */
package com.tt.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TTStringUtil {

	/** The one date format of the date fields; TTDatePickerDialog writes it too. */
	public static final String DATE_FORMAT = "yyyy-MM-dd";

	private TTStringUtil() {
	}

	/** True for null or "". */
	public static boolean isNullorEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** Today as yyyy-MM-dd. */
	public static String getCurrentDate() {
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
	}

	/** Parses yyyy-MM-dd; text that does not parse gives the current date, never null. */
	public static Date getDateFromStr(String str) {
		if (str != null) {
			try {
				return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(str.trim());
			} catch (ParseException e) {
				// falls through to today
			}
		}
		return new Date();
	}

	public static int getYear(Date date) {
		return field(date, Calendar.YEAR);
	}

	/** 0-based month, as DatePickerDialog takes it. */
	public static int getMonth(Date date) {
		return field(date, Calendar.MONTH);
	}

	/** Day of the month. */
	public static int getDay(Date date) {
		return field(date, Calendar.DAY_OF_MONTH);
	}

	private static int field(Date date, int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(field);
	}
}
