/*
 * Stand-in for com.tt.android.util.TTDialogUtil of the in-house "TT" utility library, not the original
 * library: a small working replacement that shows the app's short messages as a Toast.
 */
package com.tt.android.util;

import android.content.Context;
import android.widget.Toast;

public final class TTDialogUtil {

	private TTDialogUtil() {
	}

	public static void showMyToast(Context context, String msg) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
	}
}
