package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastHelper {

	public static void showToast(Context context, String message) {
		if (context != null && message != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToast(Context context, int resId) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}
}
