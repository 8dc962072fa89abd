package com.belvodex.hmp_tools.util;

import android.content.Context;

import com.tt.android.util.TTNetWorkUtil;

/** Connectivity check. */
public class NetworkDetector {

	public static boolean isNetworkAvailable(Context context) {
		return TTNetWorkUtil.isNetworkConnected(context);
	}
}
