/*
 * Stand-in for com.tt.android.util.TTNetWorkUtil of the in-house "TT" utility library, not the original
 * library: a small working replacement that asks ConnectivityManager for the active network.
 */
package com.tt.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class TTNetWorkUtil {

	private TTNetWorkUtil() {
	}

	/** True when there is an active, connected network. */
	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
