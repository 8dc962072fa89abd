/*
 * Stand-in for com.tt.android.util.TTDBUtil of the in-house "TT" utility library, not the original
 * library: a small working replacement; the table of a record class is named after the class.
 */
package com.tt.android.util;

public final class TTDBUtil {

	private TTDBUtil() {
	}

	/** The class's simple name, e.g. "ThreadInfo". */
	public static String getTableName(Class<?> clazz) {
		return clazz.getSimpleName();
	}
}
