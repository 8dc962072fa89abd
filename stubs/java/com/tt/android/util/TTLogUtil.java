/*
 * Stand-in for com.tt.android.util.TTLogUtil of the in-house "TT" utility library, not the original
 * library: a small working replacement that writes the app's messages through android.util.Log.
 */
package com.tt.android.util;

import android.util.Log;

public final class TTLogUtil {

	private static final String TAG = "TTLog";

	private TTLogUtil() {
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
