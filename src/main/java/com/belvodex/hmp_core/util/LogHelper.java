/*
 * Passes info, debug and error messages on to android.util.Log under the caller's tag.
 */
package com.belvodex.hmp_core.util;

import android.util.Log;

/** Wrapper over android.util.Log. */
public class LogHelper {

	public static void i(String tag, String msg) {
		// String.valueOf turns a null message into the text "null" before logging.
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
