package com.belvodex.hmp_tools.util;

import android.widget.TextView;

/** Blank checks for strings and text views. */
public class BaseStringUtil {

	/** True for null, "" or only white space. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isBlank(TextView view) {
		return view == null || isBlank(view.getText() == null ? null : view.getText().toString());
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/** True for null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean textIsNotBlank(TextView view) {
		return !isBlank(view);
	}

	/** "" for null. */
	public static String GetString(String s) {
		return s == null ? "" : s;
	}
}
