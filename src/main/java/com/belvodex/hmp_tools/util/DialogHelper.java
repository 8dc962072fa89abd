package com.belvodex.hmp_tools.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Alert and confirm dialogs built from string resources.
 */
public class DialogHelper {

	public static void Alert(Context context, int titleRes, int msgRes, int btnRes,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(titleRes).setMessage(msgRes)
				.setPositiveButton(btnRes, listener).create().show();
	}

	public static void Confirm(Context context, int titleRes, int msgRes, int okRes,
			DialogInterface.OnClickListener okListener, int cancelRes,
			DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(context).setTitle(titleRes).setMessage(msgRes)
				.setPositiveButton(okRes, okListener)
				.setNegativeButton(cancelRes, cancelListener).create().show();
	}
}
